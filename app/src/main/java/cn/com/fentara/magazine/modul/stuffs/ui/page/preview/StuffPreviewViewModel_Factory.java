/*
 * Builds StuffPreviewViewModel instances for Dagger from a FocusOrNoFocusUseCase and a
 * StuffsRepository. get() asks each stored provider for a value and passes both to newInstance,
 * which calls the constructor with the use case first.
 */
package cn.com.fentara.magazine.modul.stuffs.ui.page.preview;

import cn.com.fentara.magazine.domain.common.FocusOrNoFocusUseCase;
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffPreviewViewModel_Factory implements Factory<StuffPreviewViewModel> {
  /**
   * Supplies the use case passed as the constructor's first argument, asked for anew on each
   * get().
   */
  private final Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider;

  /**
   * Supplies the repository passed as the constructor's second argument.
   */
  private final Provider<StuffsRepository> stuffsRepositoryProvider;

  public StuffPreviewViewModel_Factory(
      Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider,
      Provider<StuffsRepository> stuffsRepositoryProvider) {
    this.focusOrNoFocusUseCaseProvider = focusOrNoFocusUseCaseProvider;
    this.stuffsRepositoryProvider = stuffsRepositoryProvider;
  }

  @Override
  public StuffPreviewViewModel get() {
    // The order matters because the constructor takes the use case before the repository, and
    // swapping them would not compile.
    return newInstance(focusOrNoFocusUseCaseProvider.get(), stuffsRepositoryProvider.get());
  }

  public static StuffPreviewViewModel_Factory create(
      Provider<FocusOrNoFocusUseCase> focusOrNoFocusUseCaseProvider,
      Provider<StuffsRepository> stuffsRepositoryProvider) {
    return new StuffPreviewViewModel_Factory(focusOrNoFocusUseCaseProvider, stuffsRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without
   * providers.
   */
  public static StuffPreviewViewModel newInstance(
      FocusOrNoFocusUseCase focusOrNoFocusUseCase, StuffsRepository stuffsRepository) {
    return new StuffPreviewViewModel(focusOrNoFocusUseCase, stuffsRepository);
  }
}
