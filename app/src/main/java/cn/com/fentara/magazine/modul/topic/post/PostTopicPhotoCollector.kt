/*
 * Uploads each picked local image through the view model's upload use case and passes on a
 * PostTopicPhoto with its public URL and size. An error result or missing data throws, which stops
 * the collection, and a width or height the server leaves null is filled from the local file's
 * measured size.
 */
package cn.com.fentara.magazine.modul.topic.post

import cn.com.fentara.magazine.base.App
import cn.com.fentara.magazine.domain.common.UploadImageRequest
import cn.com.fentara.magazine.model.data
import cn.com.fentara.magazine.model.error
import cn.com.fentara.magazine.modul.topic.usecase.PostTopicPhoto
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.MediaUtils
import kotlinx.coroutines.flow.FlowCollector

internal class PostTopicPhotoCollector(
    private val downstream: FlowCollector<PostTopicPhoto>,
        private val model: PostTopicViewModel
) : FlowCollector<LocalMedia> {
    override suspend fun emit(value: LocalMedia) {
        val result = model.uploadImageUseCase(UploadImageRequest(value.path))
        if (result.error) {
            throw Exception("上传失败")
        }
        val data = result.data ?: throw Exception("上传失败")
        val imageSize = MediaUtils.getImageSize(App.mContext, value.path)
        downstream.emit(
            PostTopicPhoto(
                photoUrl = data.publicUrl,
                width = data.width ?: imageSize.width,
                height = data.height ?: imageSize.height
            )
        )
    }
}
