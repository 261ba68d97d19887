/*
 * Drives a designer's content screens end to end against a local backend that lives for the whole
 * class, so a change saved by one case can still be there in a later one. Each case logs in and
 * launches real activities and fragments. It waits on the main looper until network-fed lists,
 * dialogs or toasts appear, then relaunches the screen to check what the server kept. The helpers
 * follow one pattern: launch builds an activity with extras, row waits until a list position is
 * bound, editIn runs a child editor and delivers its result back to the caller, and page finds a
 * fragment's view.
 */
package cn.com.fentara.magazine.modul.personal.management

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.bean.AddTrendsBean
import cn.com.fentara.magazine.modul.personal.bean.EditIntoBean
import cn.com.fentara.magazine.modul.personal.bean.ManagementTeamMemberBean
import cn.com.fentara.magazine.modul.personal.setting.info.AddTeamActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The designer's content jobs: share and team tabs, property editing, dynamics and official content, articles. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ManagementJobsTest {

    companion object {
        /**
         * Shared by every case in the class: started once before the first and stopped after the
         * last.
         */
        private lateinit var server: BackendServer

        @BeforeClass @JvmStatic
        fun startBackend() {
            server = AppBackend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = server.stop()
    }

    @Before
    fun login() {
        // Runs before each case, so the tests start logged in as the designer whose seeded shares,
        // team, properties and article the assertions expect.
        PersonalKit.login("13900000001", "design2001")
        PersonalKit.online()
    }

    /** Runs the main looper, its clock moving, until [done] holds (limit 20 s). */
    private fun waitUntil(done: () -> Boolean) {
        // The deadline uses the wall clock, while idleFor advances the looper's own clock. Each 50
        // ms step runs due tasks and timers, and the 10 ms sleep gives background threads time to
        // post their replies.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        // Re-checks the condition so that a timeout fails with "timed out" instead of returning
        // quietly.
        assertTrue("timed out", done())
    }

    private fun RecyclerView.row(position: Int): View {
        // Holders are bound only after data and layout arrive, so this polls instead of reading
        // once. Once the wait passes, the !! below cannot fail.
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun <A : Activity> launch(type: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).setup().get()

    /** Runs the editor [request] started from [caller] with [field] typed, and hands its result back. */
    private fun <A : Activity> editIn(caller: Activity, request: Intent, editor: Class<A>, field: Int, text: String) {
        // The editor is built from the very intent the caller started for a result, so it sees the
        // same extras, such as the bean with its position.
        val screen = Robolectric.buildActivity(editor, request).setup().get()
        screen.findViewById<EditText>(field).setText(text)
        (screen as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        // Robolectric does not pass results between activities by itself. receiveResult feeds the
        // editor's code and intent into the caller's result handling.
        shadowOf(caller).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    private inline fun <reified F : Fragment> FragmentActivity.page(): View =
        supportFragmentManager.fragments.filterIsInstance<F>().first().requireView()

    @Test
    fun shareAndTeamTabsListAndOpenTheirEditors() {
        val activity = launch(ManagementActivity::class.java)
        activity.findViewById<View>(R.id.tvShare).performClick()
        val shares = activity.page<ManagementShareFragment>().findViewById<RecyclerView>(R.id.rvShare)
        // Two rows are the add tile at position 0 plus the one seeded share at position 1.
        waitUntil { shares.adapter!!.itemCount == 2 }
        assertEquals("北欧风软装清单", shares.row(1).findViewById<TextView>(R.id.tvTitle).text.toString())
        // a tap on the 添加分享 tile lands on its nearest clickable view: the new-share editor (mode 2)
        generateSequence(shares.row(0).findViewById<View>(R.id.tvShare)) { it.parent as? View }.first { it.isClickable }.performClick()
        // nextStartedActivityForResult removes the intent it returns, so the next read below sees
        // the intent started by the following tap.
        assertEquals(2, shadowOf(activity).nextStartedActivityForResult.intent.getIntExtra("key_add_trends_type", 0))
        shares.row(1).findViewById<View>(R.id.clContent).performClick()
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        // An existing share opens the article editor in mode 4 with its id as key_data. The
        // article test below launches the editor with the same pair.
        assertEquals(listOf(AddTrendsActivity::class.java.name, 4, "802"),
            listOf(edit.component!!.className, edit.getIntExtra("key_add_trends_type", 0), edit.getStringExtra("key_data")))

        activity.findViewById<View>(R.id.tvTeamMember).performClick()
        val team = activity.page<ManagementTeamMemberFragment>().findViewById<RecyclerView>(R.id.rvCase)
        waitUntil { team.adapter!!.itemCount == 2 }
        team.row(1).findViewById<View>(R.id.clItem).performClick()
        val member = shadowOf(activity).nextStartedActivityForResult.intent
        val sent = member.getSerializableExtra("key_data") as ManagementTeamMemberBean.Members
        // An existing member is sent with addType 1, which is what makes the editor save a change
        // rather than a new member.
        assertEquals(listOf("赵工", 1), listOf(sent.teamName, sent.addType))
        val editor = Robolectric.buildActivity(AddTeamActivity::class.java, member).setup().get()
        editor.findViewById<EditText>(R.id.mNameEd).setText("赵工长")
        editor.findViewById<View>(R.id.tvSave).performClick()
        // The wait needs both the toast and finishing, so the save reply has arrived before the
        // list is reloaded.
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" && editor.isFinishing }
        // A new management screen loads the team again from the server, which shows the rename was
        // stored rather than only displayed.
        val again = launch(ManagementActivity::class.java).apply { findViewById<View>(R.id.tvTeamMember).performClick() }
        val members = again.page<ManagementTeamMemberFragment>().findViewById<RecyclerView>(R.id.rvCase)
        waitUntil { members.adapter!!.itemCount == 2 && members.row(1).findViewById<TextView>(R.id.tvName).text.toString() == "赵工长" }
    }

    @Test
    fun propertiesEditedAfterADragAndSavedInTheirNewOrder() {
        val activity = launch(EditIntoActivity::class.java)
        val shown = activity.findViewById<RecyclerView>(R.id.selectRc)
        val hidden = activity.findViewById<RecyclerView>(R.id.normalRc)
        // Seeded with 5 shown and 1 hidden property. The wait covers the load that follows the
        // network reply.
        waitUntil { shown.adapter!!.itemCount == 5 && hidden.adapter!!.itemCount == 1 }
        (shown.adapter as EditIntoSelectAdapter).onItemSwap(0, 1) // a drag of the first row below the second
        // Runs whatever the swap posted to the looper before the moved row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        shown.row(1).findViewById<View>(R.id.clInto).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // Position 1 shows the editor receives the row's place after the swap, not the place it
        // was loaded at.
        assertEquals(1, (request.getSerializableExtra("data") as EditIntoBean).position)
        editIn(activity, request, EditIntoChangeActivity::class.java, R.id.edInto, "空间留白")
        // Adding the hidden row moves it into the shown list, which makes the 6 rows checked after
        // saving.
        hidden.row(0).findViewById<View>(R.id.ivAdd).performClick()
        activity.findViewById<View>(R.id.mHeadLayout).findViewById<View>(R.id.tv_right).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "编辑简介信息成功" && activity.isFinishing }

        val again = launch(EditIntoActivity::class.java)
        val saved = again.findViewById<RecyclerView>(R.id.selectRc)
        waitUntil { saved.adapter!!.itemCount == 6 }
        val names = (saved.adapter as EditIntoSelectAdapter).data.map { it.name + "=" + it.value }
        // The list holds the edited value at index 1 and keeps the order left by the swap. The
        // property taken from the hidden list is last, and the other properties keep their empty
        // or seeded values.
        assertEquals(listOf("从业年限=8", "设计理念=空间留白", "擅长风格=", "公司规模=10-50人", "设计费=", "服务范围=北京"), names)
    }

    @Test
    fun propertiesListedOnceAfterTheScreenIsRecreated() {
        // Gives [shown count, hidden count] for a screen, read from the adapters' item counts.
        val rows: (Activity) -> List<Int> = { screen -> listOf(R.id.selectRc, R.id.normalRc).map { screen.findViewById<RecyclerView>(it).adapter!!.itemCount } }
        val controller = Robolectric.buildActivity(EditIntoActivity::class.java).setup()
        // The model is fetched from the first instance. A recreate keeps the ViewModelStore, so
        // the new screen shares this same model.
        val model = ViewModelProvider(controller.get())[EditIntoViewModel::class.java]
        waitUntil { model.data.value != null }
        val first = model.data.value
        val shown = rows(controller.get()) // 5 and 1 as seeded, unless an earlier case saved others
        val activity = controller.recreate().get() // as on a rotation: the new screen loads the properties again
        // Identity, not equality, is checked: a new list object means the reload after recreate
        // has finished.
        waitUntil { model.data.value !== first }
        // Equal counts mean the reload replaced the rows instead of appending a second copy.
        assertEquals(shown, rows(activity))
    }

    @Test
    fun releaseHubCountsOfficialContentThatIsAddedToMyDynamics() {
        val hub = launch(ReleaseDynamicActivity::class.java)
        // The count of 3 matches the three official items listed below.
        waitUntil { hub.findViewById<TextView>(R.id.tvCount).text.toString() == "3" }
        hub.findViewById<View>(R.id.clSelect).performClick()
        assertEquals(OfficialContentActivity::class.java.name, shadowOf(hub).nextStartedActivity.component!!.className)

        val official = launch(OfficialContentActivity::class.java)
        val list = official.findViewById<RecyclerView>(R.id.rvOfficial)
        waitUntil { list.adapter!!.itemCount == 3 }
        list.row(1).findViewById<View>(R.id.tvAddStatus).performClick()
        // Adding goes through a confirmation dialog first, so the status only changes after its
        // confirm button is tapped.
        waitUntil { official.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = official.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first()
        PersonalKit.tap(dialog.dialog!!.window!!.decorView, "确定")
        waitUntil { list.row(1).findViewById<TextView>(R.id.tvAddStatus).text.toString() == "已添加到我的动态" }

        // A fresh screen reloads the statuses from the server. Only the confirmed item at index 1
        // shows as added.
        val again = launch(OfficialContentActivity::class.java).findViewById<RecyclerView>(R.id.rvOfficial)
        waitUntil { again.adapter!!.itemCount == 3 }
        assertEquals(listOf("添加到我的动态", "已添加到我的动态", "添加到我的动态"),
            (0..2).map { again.row(it).findViewById<TextView>(R.id.tvAddStatus).text.toString() })
    }

    @Test
    fun articleEditedAfterADragIsSavedInTheOrderShown() {
        // Mode 4 with an id opens that existing article for editing, the same extras the share tab
        // sends.
        val open: Intent.() -> Unit = { putExtra("key_add_trends_type", 4); putExtra("key_data", "802") }
        val activity = launch(AddTrendsActivity::class.java, open)
        val rows = activity.findViewById<RecyclerView>(R.id.rlContent)
        // Waits for both the title and the single body row, since both come from the same load.
        waitUntil { activity.findViewById<EditText>(R.id.edTitle).text.toString() == "北欧风软装清单" && rows.adapter!!.itemCount == 1 }
        // The new subtitle is appended at index 1, and the swap then moves it to index 0.
        activity.findViewById<View>(R.id.addSmallTitle).performClick()
        (rows.adapter as AddTrendsAdapter).onItemSwap(1, 0) // the new subtitle dragged to the top
        activity.findViewById<View>(R.id.addText).performClick() // left blank, so not saved
        rows.row(0).findViewById<View>(R.id.clSubTitle).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        // The subtitle row's editor receives pos 0, its place after the swap.
        assertEquals(0, (request.getSerializableExtra("data") as AddTrendsBean).pos)
        editIn(activity, request, AddTrendsContentActivity::class.java, R.id.edContent, "用料")
        waitUntil { rows.row(0).findViewById<TextView>(R.id.tvSubTitle).text.toString() == "用料" }
        activity.findViewById<View>(R.id.mHeadLayout).findViewById<View>(R.id.tv_right).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "修改成功" && activity.isFinishing }
        // A successful save also finishes with RESULT_OK, so the opening screen can tell the
        // article changed.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val again = launch(AddTrendsActivity::class.java, open)
        val saved = again.findViewById<RecyclerView>(R.id.rlContent)
        waitUntil { saved.adapter!!.itemCount == 2 }
        // The saved article holds 2 rows: the subtitle (type 2) first, then the original text row
        // (type 1). The blank text row added earlier is not stored.
        assertEquals(listOf("2:用料", "1:浅色木地板配白墙。"), (saved.adapter as AddTrendsAdapter).getData().map { "${it.type}:${it.value}" })
    }

    @Test
    fun shareComposedWithACoverIsPublishedAndListed() {
        // This second login replaces the one from login(), since the assertions need a designer
        // who starts with no shares.
        PersonalKit.login("13900000002", "design2002") // a designer with no shares yet
        // Granting both permissions up front lets the cover tap open the picker without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES)
        val activity = launch(AddTrendsActivity::class.java) { putExtra("key_add_trends_type", 2) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the gallery ignores taps in the clock's first 600 ms
        activity.findViewById<View>(R.id.coverImg).performClick()
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val gallery = shadowOf(activity).nextStartedActivityForResult.intent
        // Writes a 36×33 PNG into the cache directory to serve as the picked cover file.
        val cover = File(activity.cacheDir, "cover.png").apply { outputStream().use { Bitmap.createBitmap(36, 33, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // putIntentResult packs the media list into a picker-style result. Only cutPath is set,
        // pointing at the PNG.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(LocalMedia().apply { cutPath = cover.path })))
        waitUntil { activity.findViewById<View>(R.id.llAddCover).visibility == View.GONE } // uploaded and shown
        activity.findViewById<EditText>(R.id.edTitle).setText("新分享")
        // A new share starts with one text row at position 0, which is filled through its editor
        // below.
        activity.findViewById<RecyclerView>(R.id.rlContent).row(0).findViewById<View>(R.id.clText).performClick()
        editIn(activity, shadowOf(activity).nextStartedActivityForResult.intent, AddTrendsContentActivity::class.java, R.id.edContent, "第一段")
        activity.findViewById<View>(R.id.mHeadLayout).findViewById<View>(R.id.tv_right).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "添加成功" && activity.isFinishing }

        val management = launch(ManagementActivity::class.java)
        management.findViewById<View>(R.id.tvShare).performClick()
        val shares = management.page<ManagementShareFragment>().findViewById<RecyclerView>(R.id.rvShare)
        // Two rows are the add tile plus the newly published share, which this designer did not
        // have before.
        waitUntil { shares.adapter!!.itemCount == 2 }
        assertEquals("新分享", shares.row(1).findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
