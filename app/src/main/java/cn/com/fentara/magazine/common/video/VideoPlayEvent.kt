/*
 * Closed set of video play events; the only case carries toast text to display.
 */
package cn.com.fentara.magazine.common.video

sealed class VideoPlayEvent {

    class ShowResultToast(val toast: String) : VideoPlayEvent()

}
