/*
 * Runs the history DAO on a fresh in-memory Room database for each test instance, and closes the
 * database after each test. Four inserts show that a row is keyed by content id and type together.
 * A repeat of the same pair replaces the row with its new title and time, while a different type
 * is kept as a separate row. The first emission of the history flow lists rows by last time,
 * newest first.
 */
package cn.com.fentara.magazine.modul.personal.history

import androidx.room.Room
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.modul.personal.history.data.HistoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Browse history in Room: one row per content and type, the latest viewed first. */
@RunWith(RobolectricTestRunner::class)
class HistoryDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val dao = db.historyDao()

    @After
    fun close() = db.close()

    @Test
    fun viewingAgainMovesTheItemToTheTopWithoutADuplicate() = runBlocking(Dispatchers.IO) {
        dao.insertHistory(HistoryModel(contentId = "7", title = "案例7", type = 1, lastTime = 100))
        dao.insertHistory(HistoryModel(contentId = "8", title = "文章8", type = 2, lastTime = 200))
        dao.insertHistory(HistoryModel(contentId = "7", title = "案例7", type = 2, lastTime = 300))
        dao.insertHistory(HistoryModel(contentId = "7", title = "案例7 改", type = 1, lastTime = 400))

        val list = dao.getHistories().first()

        // Traced: 7/1 at time 100 is replaced by 7/1 at 400, leaving times 400 (7/1), 300 (7/2)
        // and 200 (8/2), which newest first gives this list.
        assertEquals(listOf("7/1/案例7 改", "7/2/案例7", "8/2/文章8"), list.map { "${it.contentId}/${it.type}/${it.title}" })
    }
}
