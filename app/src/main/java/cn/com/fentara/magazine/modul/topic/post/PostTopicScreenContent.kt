/*
 * Lays out the post-topic form as a composable that takes the scaffold's inner padding: a bold
 * title input, a taller content input, the image list, and a row pairing a label with the current
 * topic tag. Displayed values come from the PoseTopicViewState passed in, and edits go back
 * through the viewModel change methods, so the screen keeps no state of its own. The activity is
 * brought in as receiver so that TitleInput, ImageList and viewModel resolve against it.
 */
package cn.com.fentara.magazine.modul.topic.post

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cn.com.fentara.magazine.modul.topic.component.TopicTag
import cn.com.fentara.magazine.ui.theme.itemBackground

class PostTopicScreenContent(private val uiState: PoseTopicViewState,
                             private val activity: PostTopicComposeActivity) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // innerPadding is applied before the 16dp horizontal padding, so the side margins add on
        // top of it.
        Column(modifier = Modifier
            .padding(innerPadding)
            .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            val titleTextStyle = TextStyle.Default.copy(
                fontSize = 16.sp, fontWeight = FontWeight.Bold)
            with(activity) {
                // The title allows 30 characters over 2 lines and passes canNewLine = false,
                // unlike the content input.
                TitleInput(
                    text = uiState.title,
                    textChange = viewModel::changeTitle,
                    maxCount = 30, maxLine = 2,
                    hint = "填写标题更容易被推荐哦", textStyle = titleTextStyle,
                    canNewLine = false)
            }
            val contentTextStyle = TextStyle.Default.copy(fontSize = 14.5.sp)
            with(activity) {
                // The content allows 200 characters over 7 lines and keeps a 130dp minimum height,
                // so the field stays tall even when empty.
                TitleInput(
                    text = uiState.content,
                    textChange = viewModel::changeContent,
                    modifier = Modifier.defaultMinSize(minHeight = 130.dp),
                    hint = "图片好看与文字描述清晰，更容易被评为“精选”内容",
                    maxCount = 200,
                    maxLine = 7, textStyle = contentTextStyle)
            }
            with(activity) {
                ImageList()
            }

            Spacer(modifier = Modifier.height(20.dp))

            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Text("添加话题",
                    modifier = Modifier.padding(end = 16.dp),
                    color = Color.Black,
                    fontSize = 13.5.sp, fontWeight = FontWeight.W400)

                // With SpaceBetween, the tag for uiState.topicName sits at the far end of the row
                // from the label.
                TopicTag(uiState.topicName, modifier = Modifier.background(itemBackground))
            }
        }
    }

}
