/*
 * A Compose text input that wraps BasicTextField with a hint overlay, yellow selection colours,
 * optional delayed auto-focus and keyboard actions that clear focus before passing on to the
 * caller's handlers. The caller owns the text string. The component keeps its own TextFieldValue
 * so the cursor and selection survive recomposition, and only the text is taken from the caller.
 * Each edit passes through the Enter block and the filter, is then stored locally, and is reported
 * through onTextChange only when the text differs from the last value seen.
 */
package cn.com.fentara.magazine.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cn.com.fentara.magazine.ui.theme.InputHint
import cn.com.fentara.magazine.ui.theme.ThemeYellow
import kotlinx.coroutines.delay

/**
 * Default style for the typed text.
 */
private val textTextStyle = TextStyle(
    color = Color.Black,
    fontSize = 15.sp,
)

/**
 * Default hint style, slightly smaller than the typed text and in the InputHint colour.
 */
private val hintTextStyle = TextStyle(
    color = InputHint,
    fontSize = 13.5.sp,
)


@Composable
fun PCTextField(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    autoFocus: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    hintText: String = "",
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    textStyle: TextStyle = textTextStyle,
    hintStyle: TextStyle = hintTextStyle,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cursorBrush: Brush = SolidColor(ThemeYellow),
    focusRequester: FocusRequester = remember { FocusRequester() },
    filterInput: (String) -> Boolean = { true },
    isBlockEnter: Boolean = false,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // This state has no key, so it outlives changes to text. The cursor starts at the end of the
    // initial text, so "abc" gives TextRange(3).
    val textFieldValue = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }
    // The caller's text always wins, while the selection and composition come from local state. An
    // edit the caller does not accept is therefore replaced by the caller's value on the next
    // composition.
    val textValue = textFieldValue.value.copy(text = text)
    // This state is keyed on text, so it resets to the caller's value whenever a new one arrives.
    // It stops onTextChange from firing for edits that leave the text unchanged.
    val lastTextValue = remember(text) { mutableStateOf(text) }
    val focusManager: FocusManager = LocalFocusManager.current

    // When autoFocus is true, focus is requested 100 ms after the effect starts. The request runs
    // again each time autoFocus changes to true.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            delay(100)
            focusRequester.requestFocus()
        }
    }

    // Done, Go, Search and Send clear focus first, which hides the keyboard, and then call the
    // caller's handler if one is set. Next and Previous only pass the action on.
    val customKeyboardActions = KeyboardActions(
        onDone = {
            focusManager.clearFocus()
            keyboardActions.onDone?.invoke(this)
        },
        onGo = {
            focusManager.clearFocus()
            keyboardActions.onGo?.invoke(this)
        },
        onNext = {
            keyboardActions.onNext?.invoke(this)
        },
        onPrevious = {
            keyboardActions.onPrevious?.invoke(this)
        },
        onSearch = {
            focusManager.clearFocus()
            keyboardActions.onSearch?.invoke(this)
        },
        onSend = {
            focusManager.clearFocus()
            keyboardActions.onSend?.invoke(this)
        }
    )

    // Selection handles use ThemeYellow, and selected text is highlighted with the same colour at
    // half alpha.
    CompositionLocalProvider(
        LocalTextSelectionColors provides TextSelectionColors(
            handleColor = ThemeYellow,
            backgroundColor = ThemeYellow.copy(alpha = 0.5f)
        )
    ) {
        SelectionContainer(
            modifier = modifier
        ) {
            BasicTextField(
                value = textValue,
                onValueChange = { newValue ->
                    // An entered line break ends the input instead of being inserted
                    if (isBlockEnter && newValue.text.contains("\n")) {
                        // The whole edit is dropped, so neither the line break nor any other
                        // change in that edit reaches the state.
                        focusManager.clearFocus()
                        return@BasicTextField
                    }
                    if (!filterInput(newValue.text)) return@BasicTextField
                    textFieldValue.value = newValue
                    if (lastTextValue.value != newValue.text) {
                        // For example, moving the cursor in "abc" keeps the text the same, so only
                        // the selection is stored. Typing "d" stores "abcd" and reports it once.
                        lastTextValue.value = newValue.text
                        onTextChange(newValue.text)
                    }
                },
                modifier = Modifier.focusRequester(focusRequester),
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = customKeyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                visualTransformation = visualTransformation,
                onTextLayout = onTextLayout,
                cursorBrush = cursorBrush,
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.padding(contentPadding)) {
                        // The hint depends on the caller's text, not the local state. It is drawn
                        // under the inner field in the same padded Box.
                        if (text.isEmpty()) {
                            BasicText(text = hintText, style = hintStyle)
                        }
                        innerTextField()
                    }
                }
            )
        }
    }
}

/**
 * The preview shows an empty field with its hint and a field that already has text.
 */
@Composable
@Preview(backgroundColor = 0xffffff)
private fun PCTextInputPreview() {
    Column(modifier = Modifier) {
        PCTextField(
            text = "",
            onTextChange = {},
            hintText = "请输入新的昵称"
        )
        Spacer(Modifier.height(8.dp))
        PCTextField(
            text = "PCHouse",
            onTextChange = {},
            hintText = "请输入新的昵称"
        )
    }
}
