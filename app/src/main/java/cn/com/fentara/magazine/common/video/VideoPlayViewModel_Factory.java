/*
 * Builds VideoPlayViewModel instances for Dagger from four providers: three use cases and a
 * SavedStateHandle. create only stores the providers. Each get call pulls a value from every
 * provider at that moment and hands them to newInstance. newInstance passes them to the
 * constructor in the same order. newInstance can also be called directly with ready-made
 * dependencies, bypassing the providers entirely.
 */
package cn.com.fentara.magazine.common.video;

import androidx.lifecycle.SavedStateHandle;

import cn.com.fentara.magazine.domain.common.CollectOrNoCollectUseCase;
import cn.com.fentara.magazine.domain.common.GetAllBipDataUseCase;
import cn.com.fentara.magazine.domain.common.LikeOrDisLikeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayViewModel_Factory implements Factory<VideoPlayViewModel> {
    private final Provider<LikeOrDisLikeUseCase> likeOrDisLikeUseCaseProvider;

    private final Provider<CollectOrNoCollectUseCase> collectOrNoCollectUseCaseProvider;

    private final Provider<GetAllBipDataUseCase> getAllBipDataUseCaseProvider;

    private final Provider<SavedStateHandle> savedStateHandleProvider;

    public VideoPlayViewModel_Factory(Provider<LikeOrDisLikeUseCase> likeOrDisLikeUseCaseProvider,
                                      Provider<CollectOrNoCollectUseCase> collectOrNoCollectUseCaseProvider,
                                      Provider<GetAllBipDataUseCase> getAllBipDataUseCaseProvider,
                                      Provider<SavedStateHandle> savedStateHandleProvider) {
        this.likeOrDisLikeUseCaseProvider = likeOrDisLikeUseCaseProvider;
        this.collectOrNoCollectUseCaseProvider = collectOrNoCollectUseCaseProvider;
        this.getAllBipDataUseCaseProvider = getAllBipDataUseCaseProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
    }

    @Override
    public VideoPlayViewModel get() {
        // Providers are resolved per call rather than at factory construction, so each ViewModel
        // receives whatever the bindings yield when it is created; the argument order here must
        // match newInstance and the constructor.
        return newInstance(likeOrDisLikeUseCaseProvider.get(), collectOrNoCollectUseCaseProvider.get(), getAllBipDataUseCaseProvider.get(), savedStateHandleProvider.get());
    }

    public static VideoPlayViewModel_Factory create(
            Provider<LikeOrDisLikeUseCase> likeOrDisLikeUseCaseProvider,
            Provider<CollectOrNoCollectUseCase> collectOrNoCollectUseCaseProvider,
            Provider<GetAllBipDataUseCase> getAllBipDataUseCaseProvider,
            Provider<SavedStateHandle> savedStateHandleProvider) {
        return new VideoPlayViewModel_Factory(likeOrDisLikeUseCaseProvider, collectOrNoCollectUseCaseProvider, getAllBipDataUseCaseProvider, savedStateHandleProvider);
    }

    /**
     * Static so callers holding concrete dependencies can build the ViewModel without creating
     * provider objects; reordering or adding parameters requires the same change in get and in the
     * VideoPlayViewModel constructor.
     */
    public static VideoPlayViewModel newInstance(LikeOrDisLikeUseCase likeOrDisLikeUseCase,
                                                 CollectOrNoCollectUseCase collectOrNoCollectUseCase,
                                                 GetAllBipDataUseCase getAllBipDataUseCase,
                                                 SavedStateHandle savedStateHandle) {
        return new VideoPlayViewModel(likeOrDisLikeUseCase, collectOrNoCollectUseCase, getAllBipDataUseCase, savedStateHandle);
    }
}
