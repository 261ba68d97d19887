/*
 * Cold flow that turns picked media into uploaded photos: each collect collects the source again
 * through a new PostTopicPhotoCollector, so collecting it twice uploads every image twice.
 */
package cn.com.fentara.magazine.modul.topic.post

import cn.com.fentara.magazine.modul.topic.usecase.PostTopicPhoto
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PostTopicPhotoFlow(
    private val source: Flow<LocalMedia>,
    private val model: PostTopicViewModel
) : Flow<PostTopicPhoto> {

    override suspend fun collect(collector: FlowCollector<PostTopicPhoto>) {
        source.collect(PostTopicPhotoCollector(collector, model))
    }
}
