/*
 * Creates AllowAskViewModel instances for Dagger from a single provider of
 * DesignerFunctionRepository, a type from the ordercondition package; get resolves that provider
 * and forwards the repository to newInstance, which calls the constructor.
 */
package cn.com.fentara.magazine.modul.personal.allowask;

import cn.com.fentara.magazine.modul.personal.ordercondition.DesignerFunctionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllowAskViewModel_Factory implements Factory<AllowAskViewModel> {
  private final Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider;

  public AllowAskViewModel_Factory(
      Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider) {
    this.designerFunctionRepositoryProvider = designerFunctionRepositoryProvider;
  }

  @Override
  public AllowAskViewModel get() {
    // A new ViewModel is built on every call; whether the repository is shared depends on how its
    // provider is scoped.
    return newInstance(designerFunctionRepositoryProvider.get());
  }

  public static AllowAskViewModel_Factory create(
      Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider) {
    return new AllowAskViewModel_Factory(designerFunctionRepositoryProvider);
  }

  public static AllowAskViewModel newInstance(
      DesignerFunctionRepository designerFunctionRepository) {
    return new AllowAskViewModel(designerFunctionRepository);
  }
}
