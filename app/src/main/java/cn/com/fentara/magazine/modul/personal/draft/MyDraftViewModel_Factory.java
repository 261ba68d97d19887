/*
 * Builds MyDraftViewModel instances for Dagger by holding one provider per constructor dependency,
 * the delete use case and the draft repository. Dagger obtains the factory through create(), and
 * each get() pulls a value from both providers and hands them to newInstance.
 */
package cn.com.fentara.magazine.modul.personal.draft;

import cn.com.fentara.magazine.domain.draft.DeleteDraftUseCase;
import cn.com.fentara.magazine.modul.personal.draft.data.DraftRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyDraftViewModel_Factory implements Factory<MyDraftViewModel> {
  private final Provider<DeleteDraftUseCase> deleteDraftUseCaseProvider;

  private final Provider<DraftRepository> draftRepositoryProvider;

  public MyDraftViewModel_Factory(Provider<DeleteDraftUseCase> deleteDraftUseCaseProvider,
      Provider<DraftRepository> draftRepositoryProvider) {
    this.deleteDraftUseCaseProvider = deleteDraftUseCaseProvider;
    this.draftRepositoryProvider = draftRepositoryProvider;
  }

  /**
   * Both providers are asked again on every call, so whether two view models share a use case or
   * repository depends on how those providers are scoped.
   */
  @Override
  public MyDraftViewModel get() {
    return newInstance(deleteDraftUseCaseProvider.get(), draftRepositoryProvider.get());
  }

  public static MyDraftViewModel_Factory create(
      Provider<DeleteDraftUseCase> deleteDraftUseCaseProvider,
      Provider<DraftRepository> draftRepositoryProvider) {
    return new MyDraftViewModel_Factory(deleteDraftUseCaseProvider, draftRepositoryProvider);
  }

  /**
   * Static path for when the dependencies are already in hand; the arguments go straight into the
   * MyDraftViewModel constructor in the same order.
   */
  public static MyDraftViewModel newInstance(DeleteDraftUseCase deleteDraftUseCase,
      DraftRepository draftRepository) {
    return new MyDraftViewModel(deleteDraftUseCase, draftRepository);
  }
}
