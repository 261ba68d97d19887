/*
 * Runs the comment and remote-key DAOs against an in-memory Room AppDatabase, built per test
 * instance and closed after each test. Comments are inserted as CommentRoomModel rows and read
 * back from the first refresh page of the DAO's paging source.
 */
package cn.com.fentara.magazine.modul.comment.data

import androidx.paging.PagingSource
import androidx.room.Room
import cn.com.fentara.magazine.db.AppDatabase
import cn.com.fentara.magazine.db.RemoteKeys
import cn.com.fentara.magazine.db.RemoteKeysDao
import cn.com.fentara.magazine.modul.comment.model.CommentEntity
import cn.com.fentara.magazine.modul.comment.model.CommentRoomModel
import cn.com.fentara.magazine.modul.comment.model.SubCommentEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommentDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val dao = db.commentsDao()

    @After
    fun close() = db.close()

    /**
     * Builds a parent comment with the given id and one reply per reply id. Each reply refers back
     * to the parent id, and the parent's reply count equals the number of replies.
     */
    private fun comment(id: Int, vararg replyIds: Int) = CommentRoomModel(
        CommentEntity(id, null, "", "user$id", false, "comment $id", false, 0, 0L, "", replyIds.size, id, 3, 9),
        replyIds.map { SubCommentEntity(it, id, null, "", "user$it", false, null, null, "reply $it", false, 0, 0L, "", 0, 9, false) }
    )

    /**
     * Loads a refresh page of up to 20 rows and casts it to Page, so an error result fails the
     * test with a cast exception.
     */
    private suspend fun firstPage() =
        (dao.getCommentList().load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data

    @Test
    fun pagedCommentsKeepServerOrderAcrossPagesWithTheirOwnReplies() = runBlocking(Dispatchers.IO) {
        dao.insert(comment(30, 301, 302), comment(10))
        // A short pause separates the batches. The expected order is 30, 10, 20: each batch keeps
        // its own order, and the later batch comes after.
        Thread.sleep(20)
        dao.insert(comment(20, 201))

        val page = firstPage()

        assertEquals(listOf(30, 10, 20), page.map { it.parentComment.id })
        // Reply ids are sorted before comparing, so only which replies belong to each parent is
        // checked, not their order.
        assertEquals(listOf(listOf(301, 302), emptyList(), listOf(201)), page.map { it.subComments.map { r -> r.id }.sorted() })
    }

    @Test
    fun likeGoesToTheReplyWhenNoParentHasThatId() = runBlocking(Dispatchers.IO) {
        dao.insert(comment(10, 101))

        // Id 101 matches only a reply, so count 5 and the like flag go to that reply. Id 10 then
        // sets the parent's count to 7.
        dao.likeOrDisLikeComment(5, true, 101)
        dao.likeOrDisLikeComment(7, true, 10)

        val stored = firstPage().single()
        assertEquals(7, stored.parentComment.likeCount)
        assertEquals(listOf(5 to true), stored.subComments.map { it.likeCount to it.isLike })
    }

    @Test
    fun aCommentsPageKeyStaysWhenACollectedStuffWithTheSameIdIsKeyed() = runBlocking(Dispatchers.IO) {
        val keys = db.remoteKeysDao()
        keys.insertAll(listOf(RemoteKeys("7", null, 2, RemoteKeysDao.TYPE_COMMENTS)))
        // The same content id 7 is keyed again under another type. Both keys must then read back
        // with their own nextKey, 2 and 3.
        keys.insertAll(listOf(RemoteKeys("7", 1, 3, RemoteKeysDao.TYPE_COLLECT_STUFF)))

        assertEquals(2, keys.remoteKeysContentId("7", RemoteKeysDao.TYPE_COMMENTS)?.nextKey)
        assertEquals(3, keys.remoteKeysContentId("7", RemoteKeysDao.TYPE_COLLECT_STUFF)?.nextKey)
    }
}
