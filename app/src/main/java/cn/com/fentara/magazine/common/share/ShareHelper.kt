/*
 * Turns app share payloads into UMeng media and sends them. Each public form builds one
 * BaseMediaObject from its payload. describe fills in the title, description and optional
 * thumbnail. share then runs a ShareAction on the activity behind the context, with the chosen
 * platform and listener. Only the image forms send share text; the others pass null.
 */
package cn.com.fentara.magazine.common.share

import android.content.Context
import android.util.Base64
import cn.com.fentara.magezine.util.ContextHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMVideo
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.media.UMusic

/**
 * Shares through UMeng: each form builds the UMeng media for one kind of [AppShareItem] payload and
 * hands it to a ShareAction on the given platform; [listener] hears how it ended.
 */
object ShareHelper {

    /**
     * With no activity behind the context this reports false without asking UMeng.
     */
    fun isInstallApp(context: Context, shareMedia: SHARE_MEDIA): Boolean {
        val activity = ContextHelper.getActivity(context) ?: return false
        return UMShareAPI.get(context).isInstall(activity, shareMedia)
    }

    /** A base64 image (a poster drawn by the page). */
    fun shareImage(context: Context, base64Image: String, text: String? = null, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // An invalid base64 string makes decode throw IllegalArgumentException, so nothing is
        // shared.
        val image = UMImage(context, Base64.decode(base64Image, Base64.DEFAULT))
        share(context, image, text, shareMedia, listener)
    }

    fun shareImage(context: Context, image: AppShareItem.Image, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // The item's text goes with the image as share text.
        share(context, UMImage(context, image.image), image.text, shareMedia, listener)
    }

    fun shareWebPage(
        context: Context,
        url: String?,
        title: String?,
        descr: String?,
        thumImage: String?,
        shareMedia: SHARE_MEDIA,
        listener: UMShareListener
    ) {
        // A null title, description or thumbnail leaves that field unset on the UMWeb.
        share(context, describe(context, UMWeb(url), title, descr, thumImage), null, shareMedia, listener)
    }

    fun shareWebPage(context: Context, webPage: AppShareItem.WebPage, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // This only unpacks the item into the parameter form above.
        shareWebPage(context, webPage.url, webPage.title, webPage.descr, webPage.thumImage, shareMedia, listener)
    }

    fun shareMiniProgram(context: Context, miniProgram: AppShareItem.MiniProgram, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // path and userName are copied onto the UMMin before describe adds the fields shared by
        // every kind.
        val min = UMMin(miniProgram.webpageUrl).apply {
            path = miniProgram.path
            userName = miniProgram.userName
        }
        share(context, describe(context, min, miniProgram.title, miniProgram.descr, miniProgram.thumImage), null, shareMedia, listener)
    }

    fun shareVideo(context: Context, video: AppShareItem.Video, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        share(context, describe(context, UMVideo(video.url), video.title, video.descr, video.thumImage), null, shareMedia, listener)
    }

    /** The music itself is dataUrl; a page without one shares its url. */
    fun shareMusic(context: Context, music: AppShareItem.Music, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // A null dataUrl falls back to url; for example, an item with only a page url shares that
        // page as the music link.
        val media = UMusic(music.dataUrl ?: music.url)
        share(context, describe(context, media, music.title, music.descr, music.thumImage), null, shareMedia, listener)
    }

    private fun describe(context: Context, media: BaseMediaObject, title: String?, descr: String?, thumImage: String?) =
        media.apply {
            // this.title is needed because the parameter shadows the media's own title.
            this.title = title
            description = descr
            // A null or blank thumbImage leaves the media without a thumbnail instead of loading
            // an empty image.
            if (!thumImage.isNullOrBlank()) setThumb(UMImage(context, thumImage))
        }

    private fun share(context: Context, media: BaseMediaObject, text: String?, shareMedia: SHARE_MEDIA, listener: UMShareListener) {
        // The callback is set before share() starts the action, so the listener hears every
        // outcome.
        ShareAction(ContextHelper.getActivity(context))
            .setPlatform(shareMedia)
            .withMedia(media)
            .withText(text)
            .setCallback(listener)
            .share()
    }
}
