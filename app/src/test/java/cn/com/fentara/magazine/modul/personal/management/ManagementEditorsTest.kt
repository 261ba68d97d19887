/*
 * Drives two single-field editor screens under Robolectric and checks what each hands back. Each
 * case starts an editor with a serializable bean under the "data" extra, fills its text field and
 * closes it with a back press. It then reads the result code and the bean returned under the same
 * "data" key. The shared helper edit does the starting, typing and back press, so each case only
 * checks the outcome of that back press.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The editors that article rows and designer properties open, and what they hand back. */
@RunWith(RobolectricTestRunner::class)
class ManagementEditorsTest {

    /**
     * The reified A lets one helper build any editor class. setup() runs create, start and resume,
     * so the field exists before text is typed into it.
     */
    private inline fun <reified A : Activity> edit(data: java.io.Serializable, field: Int, text: String): A {
        val intent = Intent(RuntimeEnvironment.getApplication(), A::class.java).putExtra("data", data)
        val activity = Robolectric.buildActivity(A::class.java, intent).setup().get()
        activity.findViewById<EditText>(field).setText(text)
        (activity as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        return activity
    }

    @Test
    fun articleRowsComeBackEditedWithTheirPlace() {
        // Type 1 is a text row. The padded input comes back trimmed in both content and value,
        // subTitle stays empty, and pos 2 is kept so the caller can put the row back at its place.
        val text = edit<AddTrendsContentActivity>(AddTrendsBean().apply { type = 1; pos = 2 }, R.id.edContent, "  客厅改造  ")
        assertEquals(Activity.RESULT_OK, shadowOf(text).resultCode)
        val back = shadowOf(text).resultIntent.getSerializableExtra("data") as AddTrendsBean
        assertEquals(listOf("客厅改造", "", "客厅改造", 2), listOf(back.content, back.subTitle, back.value, back.pos))

        // Type 2 is a subtitle row, so the same field fills subTitle instead of content.
        val subTitle = edit<AddTrendsContentActivity>(AddTrendsBean().apply { type = 2 }, R.id.edContent, "小标题")
        assertEquals("小标题", (shadowOf(subTitle).resultIntent.getSerializableExtra("data") as AddTrendsBean).subTitle)

        // Input made only of spaces trims to nothing and yields RESULT_CANCELED, so no empty row
        // is returned.
        val blank = edit<AddTrendsContentActivity>(AddTrendsBean().apply { type = 1 }, R.id.edContent, "   ")
        assertEquals(Activity.RESULT_CANCELED, shadowOf(blank).resultCode)
    }

    @Test
    fun propertyEditorReturnsTheNewValue() {
        // Only value is typed over. The expected result keeps name and position 3 unchanged, so
        // the caller can find which property row to update.
        val bean = EditIntoBean().apply { name = "公司名称"; value = "旧"; position = 3 }
        val activity = edit<EditIntoCompanyChangeActivity>(bean, R.id.edCompanyName, "新家居")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val back = shadowOf(activity).resultIntent.getSerializableExtra("data") as EditIntoBean
        assertEquals(listOf("公司名称", "新家居", 3), listOf(back.name, back.value, back.position))
    }
}
