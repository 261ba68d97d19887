/*
 * Supplies DesignerViewModel instances to Dagger from two providers, one for
 * GetDesignerTopDataUseCase and one for DesignerRepository. Nothing is resolved at construction or
 * in create(). Each get() call asks both providers afresh and forwards the results through
 * newInstance, so whether these objects are shared is decided by the providers' scopes.
 */
package cn.com.fentara.magazine.modul.designer;

import cn.com.fentara.magazine.modul.designer.data.DesignerRepository;
import cn.com.fentara.magazine.modul.designer.usecase.GetDesignerTopDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DesignerViewModel_Factory implements Factory<DesignerViewModel> {
  private final Provider<GetDesignerTopDataUseCase> getDesignerTopDataUseCaseProvider;

  private final Provider<DesignerRepository> designerRepositoryProvider;

  public DesignerViewModel_Factory(
      Provider<GetDesignerTopDataUseCase> getDesignerTopDataUseCaseProvider,
      Provider<DesignerRepository> designerRepositoryProvider) {
    this.getDesignerTopDataUseCaseProvider = getDesignerTopDataUseCaseProvider;
    this.designerRepositoryProvider = designerRepositoryProvider;
  }

  @Override
  public DesignerViewModel get() {
    // The use case comes first and the repository second, matching the DesignerViewModel
    // constructor's parameter order.
    return newInstance(getDesignerTopDataUseCaseProvider.get(), designerRepositoryProvider.get());
  }

  public static DesignerViewModel_Factory create(
      Provider<GetDesignerTopDataUseCase> getDesignerTopDataUseCaseProvider,
      Provider<DesignerRepository> designerRepositoryProvider) {
    return new DesignerViewModel_Factory(getDesignerTopDataUseCaseProvider, designerRepositoryProvider);
  }

  public static DesignerViewModel newInstance(GetDesignerTopDataUseCase getDesignerTopDataUseCase,
      DesignerRepository designerRepository) {
    return new DesignerViewModel(getDesignerTopDataUseCase, designerRepository);
  }
}
