/*
 * Data returned after posting a topic; every field is nullable, so callers must handle absent
 * values.
 */
package cn.com.fentara.magazine.modul.topic.usecase

data class PostTrendResponse(val accountId: Int?, val id: Int?, val name: String?)
