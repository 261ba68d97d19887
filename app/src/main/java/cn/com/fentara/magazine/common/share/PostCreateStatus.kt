/*
 * Lists the stages a share-image fetch moves through, from idle to success or failure.
 */
package cn.com.fentara.magazine.common.share

enum class PostCreateStatus {
    IDLE,
    LOADING,
    FAIL,
    SUCCESS,
}
