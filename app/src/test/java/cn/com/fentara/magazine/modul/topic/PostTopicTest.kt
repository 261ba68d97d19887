/*
 * Posts a trend to a named topic through the Compose post screen, while a registered broadcast
 * receiver counts how often the list is told. A first post without pictures must only show a
 * toast. Two generated PNG pictures are then added and reordered through the view model, the post
 * goes out, and the screen finishes. Finally the backend's list of my trends is fetched through
 * the app's Retrofit service and compared field by field. Each test starts the backend and logs in
 * first, and everything runs inside withoutEndlessFrames.
 */
package cn.com.fentara.magazine.modul.topic

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import backend.BackendServer
import cn.com.fentara.magazine.api.NewDesignerService
import cn.com.fentara.magazine.common.config.HttpConfig
import cn.com.fentara.magazine.modul.topic.post.PostTopicComposeActivity
import cn.com.fentara.magazine.network.RetrofitManager
import cn.com.fentara.magazine.receiver.HandlePostedTrend
import cn.com.fentara.magazine.receiver.PostedTrendReceiver
import cn.com.fentara.magezine.util.registerReceiverCompat
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Posting a trend to a topic: text, pictures picked and reordered, uploaded, posted; the list hears of it. */
@RunWith(RobolectricTestRunner::class)
class PostTopicTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // The backend must be running before login, which asks it for the account.
        server = startBackend()
        login("13800000001", "abc12345")
    }

    @After
    fun tearDown() = server.stop()

    /** A picture as the picker hands it over: its media id, a file of [width] x [height]. */
    private fun picture(id: Long, width: Int, height: Int): LocalMedia {
        // The name follows the media id, so pictures with different ids get different files. A
        // repeated id would overwrite the earlier file.
        val name = "picture$id"
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "$name.png")
        // A blank bitmap of the requested size is saved as PNG. PNG is lossless, so the server can
        // read back the same width and height.
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Both the file URI and the real path are set on the media.
        return LocalMedia().apply { this.id = id; path = Uri.fromFile(file).toString(); realPath = file.path }
    }

    @Test
    fun aTrendWithReorderedPicturesIsPostedToItsTopicAndTheListIsTold() = withoutEndlessFrames {
        // Counts the refreshAndBackTop calls the receiver makes, so the test can check that
        // exactly one broadcast arrived.
        var told = 0
        RuntimeEnvironment.getApplication().registerReceiverCompat(PostedTrendReceiver().apply {
            handlePostedTrend = object : HandlePostedTrend {
                override fun refreshAndBackTop() {
                    told++
                }
            }
        }, IntentFilter(PostedTrendReceiver.action))
        val intent = Intent(RuntimeEnvironment.getApplication(), PostTopicComposeActivity::class.java)
            .putExtra(PostTopicComposeActivity.keyTopicName, "晒晒我家")
        val activity = Robolectric.buildActivity(PostTopicComposeActivity::class.java, intent).setup().get()
        waitFor("post screen") { "发布" in shownTexts() }

        // The fields are taken in drawing order: the first holds the trend's name and the second
        // its content, as the final assertion checks.
        val fields = shownNodes().filter { SemanticsActions.SetText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("小阳台"))
        fields[1].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("绿植都长起来了"))
        tap("发布")
        // Without pictures the post is refused with a toast, and the screen stays open.
        waitFor("no-picture toast") { ShadowToast.getTextOfLatestToast() == "请至少上传1张图片" }

        // two pictures from the gallery, the second dragged before the first
        activity.viewModel.addImages(listOf(picture(1, 80, 60), picture(2, 40, 30)))
        // Moves index 1 to index 0, so [80x60, 40x30] becomes [40x30, 80x60]. That is why the
        // widths read back as [40, 80].
        activity.viewModel.reorderPhoto(1, 0)
        tap("发布")
        // The screen finishing is taken as the sign that upload and post both succeeded.
        waitFor("posted and closed") { activity.isFinishing }
        assertEquals(1, told)

        // Page 1 with size 10. The first record is taken to be the trend just posted.
        val mine = runBlocking {
            RetrofitManager.getApiService(HttpConfig.URL_NEW_DESIGNER, NewDesignerService::class.java).fetchMyTrendList(1, 10)
        }.data!!.records.first()
        // The topic name must equal the one passed in the intent extra.
        assertEquals(listOf("小阳台", "绿植都长起来了", "晒晒我家"), listOf(mine.name, mine.content, mine.topicName))
        assertEquals(listOf(40, 80), mine.photoList!!.map { it.width })
    }
}
