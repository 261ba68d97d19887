/*
 * Builds TrendCollectViewModel instances from four dependencies: a LikeOrDisLikeTrendUseCase, a
 * CollectOrNoCollectTrendUseCase, a FocusOrNoFocusUseCase and a TopicRepository. The four
 * providers are stored at construction. Each get() call asks every provider for a value and passes
 * them in constructor order to newInstance, which builds the view model directly. create is a
 * static alias for the constructor, and newInstance also serves callers that already hold the
 * dependencies.
 */
package cn.com.fentara.magazine.modul.topic.collect;

import cn.com.fentara.magazine.domain.common.FocusOrNoFocusUseCase;
import cn.com.fentara.magazine.modul.topic.TopicRepository;
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendCollectViewModel_Factory implements Factory<TrendCollectViewModel> {
  private final Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider;

  private final Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider;

  private final Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  public TrendCollectViewModel_Factory(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider,
      Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    this.likeOrDisLikeTrendUseCaseProvider = likeOrDisLikeTrendUseCaseProvider;
    this.collectOrNoCollectTrendUseCaseProvider = collectOrNoCollectTrendUseCaseProvider;
    this.focusOrNoFocusUseCaseProvider = focusOrNoFocusUseCaseProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
  }

  /**
   * The providers are queried on each call rather than once in the constructor. Two calls
   * therefore give two view models, which may receive different dependency instances depending on
   * each provider's scoping.
   */
  @Override
  public TrendCollectViewModel get() {
    return newInstance(likeOrDisLikeTrendUseCaseProvider.get(), collectOrNoCollectTrendUseCaseProvider.get(), focusOrNoFocusUseCaseProvider.get(), topicRepositoryProvider.get());
  }

  public static TrendCollectViewModel_Factory create(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider,
      Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    return new TrendCollectViewModel_Factory(likeOrDisLikeTrendUseCaseProvider, collectOrNoCollectTrendUseCaseProvider, focusOrNoFocusUseCaseProvider, topicRepositoryProvider);
  }

  /**
   * The parameter order here must match both get() and the TrendCollectViewModel constructor,
   * because all four arguments are positional.
   */
  public static TrendCollectViewModel newInstance(LikeOrDisLikeTrendUseCase likeOrDisLikeTrendUseCase,
      CollectOrNoCollectTrendUseCase collectOrNoCollectTrendUseCase,
      FocusOrNoFocusUseCase focusOrNoFocusUseCase, TopicRepository topicRepository) {
    return new TrendCollectViewModel(likeOrDisLikeTrendUseCase, collectOrNoCollectTrendUseCase, focusOrNoFocusUseCase, topicRepository);
  }
}
