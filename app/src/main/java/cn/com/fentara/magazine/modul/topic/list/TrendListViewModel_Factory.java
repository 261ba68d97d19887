/*
 * Builds TrendListViewModel objects for Dagger from four providers: three topic use cases and the
 * topic repository. The providers are stored once, at construction. Every get() call reads each
 * provider and passes the four results to newInstance, which runs the view model's constructor.
 * create() is the static way to obtain a factory from the providers, and newInstance lets a caller
 * that already holds the four objects skip the providers entirely.
 */
package cn.com.fentara.magazine.modul.topic.list;

import cn.com.fentara.magazine.modul.topic.TopicRepository;
import cn.com.fentara.magazine.modul.topic.usecase.CollectOrNoCollectTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.DeleteTrendUseCase;
import cn.com.fentara.magazine.modul.topic.usecase.LikeOrDisLikeTrendUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrendListViewModel_Factory implements Factory<TrendListViewModel> {
  private final Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider;

  private final Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider;

  private final Provider<DeleteTrendUseCase> deleteTrendUseCaseProvider;

  private final Provider<TopicRepository> topicRepositoryProvider;

  /**
   * Only the providers are kept here; nothing is resolved until get() runs, so the dependencies
   * are looked up lazily, once per view model built.
   */
  public TrendListViewModel_Factory(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider,
      Provider<DeleteTrendUseCase> deleteTrendUseCaseProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    this.likeOrDisLikeTrendUseCaseProvider = likeOrDisLikeTrendUseCaseProvider;
    this.collectOrNoCollectTrendUseCaseProvider = collectOrNoCollectTrendUseCaseProvider;
    this.deleteTrendUseCaseProvider = deleteTrendUseCaseProvider;
    this.topicRepositoryProvider = topicRepositoryProvider;
  }

  @Override
  public TrendListViewModel get() {
    // A new TrendListViewModel is made on every call; whether the use cases and repository inside
    // it are shared or fresh depends on how each provider is scoped, not on this factory.
    return newInstance(likeOrDisLikeTrendUseCaseProvider.get(), collectOrNoCollectTrendUseCaseProvider.get(), deleteTrendUseCaseProvider.get(), topicRepositoryProvider.get());
  }

  public static TrendListViewModel_Factory create(
      Provider<LikeOrDisLikeTrendUseCase> likeOrDisLikeTrendUseCaseProvider,
      Provider<CollectOrNoCollectTrendUseCase> collectOrNoCollectTrendUseCaseProvider,
      Provider<DeleteTrendUseCase> deleteTrendUseCaseProvider,
      Provider<TopicRepository> topicRepositoryProvider) {
    // Returns a new factory on each call; unlike the key factory, no single shared instance is
    // kept.
    return new TrendListViewModel_Factory(likeOrDisLikeTrendUseCaseProvider, collectOrNoCollectTrendUseCaseProvider, deleteTrendUseCaseProvider, topicRepositoryProvider);
  }

  public static TrendListViewModel newInstance(
      LikeOrDisLikeTrendUseCase likeOrDisLikeTrendUseCase,
      CollectOrNoCollectTrendUseCase collectOrNoCollectTrendUseCase,
      DeleteTrendUseCase deleteTrendUseCase, TopicRepository topicRepository) {
    // Argument order follows the view model constructor: like, collect, delete, then repository.
    return new TrendListViewModel(likeOrDisLikeTrendUseCase, collectOrNoCollectTrendUseCase, deleteTrendUseCase, topicRepository);
  }
}
