package cn.com.fentara.magazine.modul.personal.draft.data

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import cn.com.fentara.magazine.modul.personal.draft.bean.Draft

/**
 * Room invalidates the PagingSource from getAllDraft whenever the drafts table changes, so rows
 * written by the mediator show up in the paged list.
 */
@Dao
interface DraftDao {
    @Transaction
    @Query("SELECT * FROM drafts ORDER BY lastReleaseTime DESC")
    fun getAllDraft(): PagingSource<Int, Draft>

    @Query("DELETE FROM drafts")
    suspend fun clearAll()

    /**
     * REPLACE overwrites rows with the same primary key, so a page fetched again does not
     * duplicate drafts.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDrafts(drafts: Array<Draft>)

    @Transaction
    @Delete
    suspend fun removeDraft(drafts: Array<Draft>)
}
