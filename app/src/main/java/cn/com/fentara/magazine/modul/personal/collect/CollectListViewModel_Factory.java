/*
 * Creates CollectListViewModel instances for Dagger from two providers, one for
 * GetCollectionNumUseCase and one for PersonRepository. get resolves both in that order and passes
 * them to the static newInstance, which calls the constructor, while the static create builds this
 * factory from the same two providers.
 */
package cn.com.fentara.magazine.modul.personal.collect;

import cn.com.fentara.magazine.domain.personal.GetCollectionNumUseCase;
import cn.com.fentara.magazine.modul.personal.PersonRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CollectListViewModel_Factory implements Factory<CollectListViewModel> {
  private final Provider<GetCollectionNumUseCase> getCollectionNumUseCaseProvider;

  private final Provider<PersonRepository> personRepositoryProvider;

  public CollectListViewModel_Factory(
      Provider<GetCollectionNumUseCase> getCollectionNumUseCaseProvider,
      Provider<PersonRepository> personRepositoryProvider) {
    this.getCollectionNumUseCaseProvider = getCollectionNumUseCaseProvider;
    this.personRepositoryProvider = personRepositoryProvider;
  }

  @Override
  public CollectListViewModel get() {
    // Both providers are queried on every call, so each call yields a new ViewModel even when the
    // dependencies themselves are shared through their scope.
    return newInstance(getCollectionNumUseCaseProvider.get(), personRepositoryProvider.get());
  }

  public static CollectListViewModel_Factory create(
      Provider<GetCollectionNumUseCase> getCollectionNumUseCaseProvider,
      Provider<PersonRepository> personRepositoryProvider) {
    return new CollectListViewModel_Factory(getCollectionNumUseCaseProvider, personRepositoryProvider);
  }

  public static CollectListViewModel newInstance(
      GetCollectionNumUseCase getCollectionNumUseCase, PersonRepository personRepository) {
    return new CollectListViewModel(getCollectionNumUseCase, personRepository);
  }
}
