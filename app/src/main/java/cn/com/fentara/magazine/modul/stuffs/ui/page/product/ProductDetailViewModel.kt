/*
 * Drives a product detail screen. On creation it reads the product and image ids from saved state,
 * clears stored comments, loads the product into viewState and publishes the id into _productId.
 * Publishing the id starts the paged comment flow, which is cached in viewModelScope. User actions
 * such as posting, liking, deleting, expanding and collapsing replies call CommentRepository and
 * mirror the results into the stored comments. One-off outcomes are emitted through viewEvents.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.product

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import cn.com.fentara.magazine.domain.SharedFlowEvents
import cn.com.fentara.magazine.domain.setEvent
import cn.com.fentara.magazine.domain.setState
import cn.com.fentara.magazine.modul.comment.data.CommentListRequest
import cn.com.fentara.magazine.modul.comment.data.CommentRepository
import cn.com.fentara.magazine.modul.comment.data.CommentType
import cn.com.fentara.magazine.modul.comment.model.Comment
import cn.com.fentara.magazine.modul.comment.model.toComment
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository
import cn.com.fentara.magazine.modul.stuffs.model.StuffProduct
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    private val commentRepository: CommentRepository,
    private val stuffsRepository: StuffsRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    private val _viewStates = MutableStateFlow(ProductDetailState())
    val viewState: StateFlow<ProductDetailState> = _viewStates.asStateFlow()

    private val _viewEvents = SharedFlowEvents<ProductDetailEvent>()
    val viewEvents: SharedFlow<List<ProductDetailEvent>> = _viewEvents.asSharedFlow()

    private val _productId = MutableStateFlow<Int?>(null)

    init {
        viewModelScope.launch {
            // Stored comments are cleared before _productId is set, and the comment flow waits for
            // a non-null id, so paging starts only after this clear.
            commentRepository.cleanAllCommentInDb()
            val productId = savedStateHandle.get<String>("extra_product_id")
            val imageId = savedStateHandle.get<String>("extra_image_id")
            // A missing or blank id leaves the state untouched, so there is no loading status and
            // no comment list.
            if (productId.isNullOrBlank())
                return@launch
            _viewStates.setState { copy(status = RequestStatus.Loading) }
            // A non-numeric id makes toInt throw inside this coroutine.
            _productId.value = productId.toInt()
            val product = stuffsRepository.getStuffProductDetail(productId, imageId)
            // A null detail result sets the Fail status.
            product?.let {
                _viewStates.setState { copy(status = RequestStatus.Success, product = it) }
            } ?: _viewStates.setState {
                copy(status = RequestStatus.Fail)
            }
        }
    }

    /**
     * distinctUntilChanged keeps a repeated id from restarting the comment paging.
     */
    private val commentListRequestFlow = _productId
        .filterNotNull()
        .distinctUntilChanged()
        .map {
            CommentListRequest(id = it, commentType = CommentType.Stuff)
        }

    val commentListPagingDataFlow: Flow<PagingData<Comment>> = commentListRequestFlow
        .flatMapLatest {
            commentRepository.getCommentList(it)
        }.map {
            it.map { r ->
                _viewStates.setState { copy(count = r.parentComment.countTotal) }
                r.toComment()
            }
        }.cachedIn(viewModelScope)

    /**
     * Set showLoading back to false before the result is read, so the indicator clears even when
     * res is null.
     */
    fun addComment(commentContent: String, replyFloor: Int = 0, product: StuffProduct) {
        viewModelScope.launch {
            _viewStates.setState { copy(showLoading = true) }
            val res = commentRepository.addComment(commentContent, product.id, product.name, replyFloor)
            _viewStates.setState { copy(showLoading = false) }
            // A null response counts as failure.
            val isPostSuccess = res?.isPostSuccess() ?: false
            // A server message takes priority. When it is absent, a default text is chosen from
            // the outcome, so res == null yields the failure text.
            val resultMsg = res?.resultMsg ?: if (isPostSuccess) {
                "您的评论已经成功发表。注：评论在审核后才能出现在列表中,谢谢！"
            } else {
                "评论失败"
            }
            _viewEvents.setEvent(ProductDetailEvent.PostCommentResult(isPostSuccess, resultMsg))
        }
    }

    fun setTipsShouldBeShown(shouldBeShown: Boolean) {
        _viewStates.setState { copy(tipsShouldBeShown = shouldBeShown) }
    }

    //点赞/点踩
    fun likeOrDisLike(comment: Comment, like: Boolean) = viewModelScope.launch {
        val res = commentRepository.likeOrDisLikeComment(comment.topicId, comment.id!!, like)
        // Without a result, nothing is written locally.
        res ?: return@launch
        commentRepository.updateLikeOrDisLikeCommentInDb(comment, res, like)
    }

    //删除评论
    fun deleteComment(commentId: Int, topicID: Int) = viewModelScope.launch {
        val res = commentRepository.deleteComment(topicID, commentId)
        // When the delete fails, the stored comment stays and no event is sent.
        if (!res) return@launch
        commentRepository.deleteCommentInDb(commentId)
        _viewEvents.setEvent(ProductDetailEvent.DeleteSuccess)
    }

    //查看更多二级评论
    fun getMoreComment(comment: Comment) = viewModelScope.launch {
        val commentId = comment.id ?: return@launch
        val pageNm = comment.subCommentPageNum
        val visitCount = comment.subCommentVisitCount
        // Worked example: with subCommentCount 12 and visitCount 5, size is 7 and changeSize is 5,
        // so the visible count becomes 10. On the next call size is 2, so the count becomes 12.
        val size = comment.subCommentCount - visitCount
        val changeSize = if (size >= 5) 5 else size
        //本地二级评论已经全部显示完，需要向后台请求新数据
        if (comment.subComments.size < comment.subCommentCount) {
            //文章id
            val articleId = _productId.value!!
            // Requests the page after the last one fetched, pageNm + 1, for this product's replies
            // to commentId.
            val request = CommentListRequest(articleId, CommentType.Stuff, 3, commentId)
            val moreComment = commentRepository.getMoreSubComment(request, pageNm + 1)
            if (moreComment.isNotEmpty()) {
                // One transaction for the three writes, so the list reloads once, after all of
                // them: a write made while it reloads after the first would not show.
                commentRepository.inTransaction {
                    commentRepository.saveMoreSubCommentInDb(commentId, moreComment)
                    commentRepository.updateParentCommentSubPage(pageNm + 1, commentId)
                    commentRepository.updateParentCommentSubVisitCount(visitCount + changeSize, commentId)
                }
                // Returning here avoids repeating the visit-count update already made inside the
                // transaction.
                return@launch
            }
        }
        // This is reached when every reply is already held or the fetch returned nothing, and it
        // only reveals more of the stored replies.
        commentRepository.updateParentCommentSubVisitCount(visitCount + changeSize, commentId)
    }

    //收起评论
    fun doCollapse(comment: Comment) = viewModelScope.launch {
        val commentId = comment.id!!
        // Resetting the visit count to zero, rather than removing replies, keeps the fetched
        // replies and page number for the next expand.
        commentRepository.updateParentCommentSubVisitCount(0, commentId)
        _viewEvents.setEvent(ProductDetailEvent.CollapseComment(comment))
    }
}
