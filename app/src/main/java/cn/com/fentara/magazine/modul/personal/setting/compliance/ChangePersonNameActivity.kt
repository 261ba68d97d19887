/*
 * Edits the user's nickname on a Compose screen hosted by a Hilt-injected activity. Edits in the
 * text field go to the view model's updateName, and the save button or the keyboard's Done action
 * go to doChangeName. The view model's uiState supplies the shown name and the loading flag. Its
 * one-off viewEvents are collected in a separate coroutine that either shows a toast or hides the
 * keyboard and closes the activity.
 */
package cn.com.fentara.magazine.modul.personal.setting.compliance

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.com.fentara.magazine.common.utils.ToastUtils
import cn.com.fentara.magazine.ui.component.PCLoading
import cn.com.fentara.magazine.ui.component.PCTextField
import cn.com.fentara.magazine.ui.theme.ThemeYellow
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
/**
 * desc: 修改昵称
 */
class ChangePersonNameActivity : Hilt_ChangePersonNameActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Compose content is handed to ChangePersonNameActivityOnCreateContent with this
        // activity as its argument.
        setContent {
            ChangePersonNameActivityOnCreateContent(this)
        }
    }

    /**
     * The default viewModel() call fetches the view model from the nearest ViewModelStoreOwner, so
     * the same instance and its state survive recomposition.
     */
    @Composable
    fun ChangePersonNamePage(changePersonNameViewModel: ChangePersonNameViewModel = viewModel()) {
        val uiState = changePersonNameViewModel.uiState
        val keyboardController = LocalSoftwareKeyboardController.current
        // Keying on Unit starts the collector once, when the page enters composition, and does not
        // restart it on recomposition, so events are not collected twice; it is cancelled when the
        // page leaves composition.
        LaunchedEffect(Unit) {
            changePersonNameEffect(
                changePersonNameViewModel,
                keyboardController,
                this@ChangePersonNameActivity
            )
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            ChangePersonNameView(
                uiState.name,
                nameChangeAction(changePersonNameViewModel),
                saveNameAction(changePersonNameViewModel)
            )
            // Drawn after the form inside the Box, so the spinner sits centered on top of it while
            // loading is true.
            if (uiState.loading) {
                PCLoading(modifier = Modifier.align(Alignment.Center))
            }
        }
    }

    @Composable
    private fun ChangePersonNameView(
        name: String,
        onNameChange: (String) -> Unit,
        saveName: () -> Unit
    ) {
        // The controller can be null when no software keyboard is available, hence the safe calls.
        val keyboardController = LocalSoftwareKeyboardController.current
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = "名称", fontSize = 16.sp)
                // weight(1f) lets the field take all row width left after the label; Done on the
                // keyboard saves directly, without hiding the keyboard first.
                PCTextField(
                    name, onNameChange,
                    Modifier.weight(1f),
                    true,
                    PaddingValues(horizontal = 20.dp, vertical = 23.dp),
                    "请输入新的昵称",
                    true,
                    1,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(onDone = { saveName() })
                )
            }
            // Enabled only for non-blank text, so "" or "   " disables saving; clicking hides the
            // keyboard before saving.
            Button(
                onClick = {
                    keyboardController?.hide()
                    saveName()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 35.dp),
                enabled = name.isNotBlank(),
                shape = RoundedCornerShape(22.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = ThemeYellow,
                    contentColor = Color.Black
                )
            ) {
                ChangePersonNameButtonText()
            }
        }
    }

    /**
     * Renders the form alone with a fixed name and no-op callbacks, so no view model is needed.
     */
    @Preview
    @Composable
    private fun ChangePersonNameViewPreview() {
        ChangePersonNameView(
            name = "PCHouse",
            onNameChange = { },
            saveName = { }
        )
    }
}

/**
 * Shows each result toast; a successful change hides the keyboard and closes the page.
 */
private suspend fun changePersonNameEffect(
    viewModel: ChangePersonNameViewModel,
    keyboardController: SoftwareKeyboardController?,
    activity: ChangePersonNameActivity
) {
    // collect never completes on its own; this function returns only when the LaunchedEffect
    // coroutine is cancelled.
    viewModel.viewEvents.collect {
        when (it) {
            is ChangePersonNameUiEvent.ShowResultToast -> ToastUtils.show(it.toast)
            // The keyboard is hidden before finish so it does not linger over the previous screen.
            ChangePersonNameUiEvent.ChangeNameSuccess -> {
                keyboardController?.hide()
                activity.finish()
            }
        }
    }
}

/**
 * A bound reference to this view model's updateName, used as the text field's change callback.
 */
private fun nameChangeAction(viewModel: ChangePersonNameViewModel): (String) -> Unit = viewModel::updateName

/**
 * A bound reference to doChangeName, shared by the button and the keyboard's Done action.
 */
private fun saveNameAction(viewModel: ChangePersonNameViewModel): () -> Unit = viewModel::doChangeName

/**
 * The save button's label.
 */
@Composable
private fun ChangePersonNameButtonText() {
    Text(text = "保存")
}
