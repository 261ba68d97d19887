/*
 * Declares suspend GETs that page the comments for a URL, like or unlike a comment, create a
 * comment and delete one. Nullable query values such as parentId and childPageSize are left out of
 * the URL when null.
 */
package cn.com.fentara.magazine.api

import cn.com.fentara.magazine.model.common.BaseResponse
import cn.com.fentara.magazine.modul.comment.model.CommentListResponse
import cn.com.fentara.magazine.modul.comment.model.LikeOrDisLikeResponse
import cn.com.fentara.magazine.modul.comment.model.PostCommentResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 评论相关api
 */
interface CmtService {

    @GET("/intf/listComment")
    suspend fun getCommentList(
        @Query("url") url: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("cmtId") parentId: Int?,
        @Query("type") type: Int,
        @Query("childPageSize") childPageSize: Int?,

        ): BaseResponse<CommentListResponse>

    /**
     * The response decodes straight into LikeOrDisLikeResponse rather than a BaseResponse wrapper.
     */
    @GET("/intf/cmtLikeOrDel")
    suspend fun likeOrDisLikeComment(
        @Query("topicId") topicId: Int,
        @Query("userId") userId: String,
        @Query("cmtId") cmtId: Int,
        @Query("type") type: Int,

        ): LikeOrDisLikeResponse

    /**
     * The webSite query is fixed in the path and Retrofit appends the arguments after it;
     * replyFloor goes out under the name replyFloor2.
     */
    @GET("/action/comment/create_utf8.jsp?webSite=pchouse")
    suspend fun addComment(
        @Query("content") content: String,
        @Query("url") url: String,
        @Query("title") title: String,
        @Query("replyFloor2") replyFloor: Int,
    ): PostCommentResponse

    @GET("/intf/delComment")
    suspend fun deleteComment(
        @Query("topicId") topicId: Int,
        @Query("cmtId") cmtId: Int
    ): BaseResponse<Any>


}
