/*
 * Opens the collections screen for a logged-in user. It waits until the Compose tab bar shows a
 * count for each of the five kinds and the case page's list holds one item. Both checks poll
 * through PersonalKit.waitFor because the counts and the list arrive from the backend.
 */
package cn.com.fentara.magazine.modul.personal.collect

import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import cn.com.fentara.magazine.R
import cn.com.fentara.magazine.backend.AppBackend
import cn.com.fentara.magazine.modul.personal.PersonalKit
import cn.com.fentara.magazine.modul.personal.PersonalKit.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** My collections: the counts per kind and the collected cases, from the server. */
@RunWith(RobolectricTestRunner::class)
class CollectActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = AppBackend.start()
        PersonalKit.login("13800000001", "abc12345")
    }

    @After
    fun stop() = server.stop()

    @Test
    fun countsAndCollectedCasesShow() {
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        waitFor { PersonalKit.texts(activity.window.decorView).containsAll(listOf("案例 1", "好物 1", "美图 1", "视频 1", "话题 1")) }
        // The case page is the child fragment of the first fragment whose class is the case list
        // fragment.
        val page = activity.supportFragmentManager.fragments.first().childFragmentManager.fragments
            .first { it is cn.com.fentara.magazine.modul.personal.collect.cases.CaseCollectCollectListFragment }
        // The page's view or adapter may not exist yet, so the null-safe chain counts them as 0
        // until they do.
        waitFor { (page.view?.findViewById<RecyclerView>(R.id.rv_collect_list)?.adapter?.itemCount ?: 0) == 1 }
    }
}
