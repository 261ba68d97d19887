/*
 * Chooses which comment endpoint CommentListRequest.getUrl builds.
 */
package cn.com.fentara.magazine.modul.comment.data

enum class CommentType {
    Case,
    Topic,
    Stuff
}
