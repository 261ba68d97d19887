/*
 * Supplies ImageGalleryViewModel instances to Dagger by taking a like/dislike use case and a
 * collect use case from their providers and handing them to the view model constructor. create()
 * only wraps the providers and resolves nothing. get() resolves both providers on every call, so
 * whether the use cases are shared depends on how those providers are scoped.
 */
package cn.com.fentara.magazine.modul.common.gallery;

import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageGalleryViewModel_Factory implements Factory<ImageGalleryViewModel> {
  private final Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider;

  private final Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider;

  public ImageGalleryViewModel_Factory(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider) {
    this.likeOrDisLikeTrendUseCaseProvider = likeOrDisLikeTrendUseCaseProvider;
    this.collectOrNoCollectTrendUseCaseProvider = collectOrNoCollectTrendUseCaseProvider;
  }

  @Override
  public ImageGalleryViewModel get() {
    // The like use case is resolved first, and the argument order must match newInstance and the
    // ImageGalleryViewModel constructor.
    return newInstance(likeOrDisLikeTrendUseCaseProvider.get(), collectOrNoCollectTrendUseCaseProvider.get());
  }

  public static ImageGalleryViewModel_Factory create(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider) {
    return new ImageGalleryViewModel_Factory(likeOrDisLikeTrendUseCaseProvider, collectOrNoCollectTrendUseCaseProvider);
  }

  public static ImageGalleryViewModel newInstance(
      LikeOrDisLikeTrendUseCase likeOrDisLikeTrendUseCase,
      CollectOrNoCollectTrendUseCase collectOrNoCollectTrendUseCase) {
    return new ImageGalleryViewModel(likeOrDisLikeTrendUseCase, collectOrNoCollectTrendUseCase);
  }
}
