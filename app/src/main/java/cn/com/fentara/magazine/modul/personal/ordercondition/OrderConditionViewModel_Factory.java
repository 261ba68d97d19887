/*
 * Supplies OrderConditionViewModel instances to Dagger from a DesignerFunctionRepository provider.
 * Each get call fetches a repository from the provider and hands it to newInstance, which runs the
 * constructor. create builds a factory around a given provider.
 */
package cn.com.fentara.magazine.modul.personal.ordercondition;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OrderConditionViewModel_Factory implements Factory<OrderConditionViewModel> {
  private final Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider;

  public OrderConditionViewModel_Factory(
      Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider) {
    this.designerFunctionRepositoryProvider = designerFunctionRepositoryProvider;
  }

  @Override
  public OrderConditionViewModel get() {
    // The provider is read on each call, so whether view models share one repository depends on
    // that provider's scope.
    return newInstance(designerFunctionRepositoryProvider.get());
  }

  public static OrderConditionViewModel_Factory create(
      Provider<DesignerFunctionRepository> designerFunctionRepositoryProvider) {
    return new OrderConditionViewModel_Factory(designerFunctionRepositoryProvider);
  }

  public static OrderConditionViewModel newInstance(
      DesignerFunctionRepository designerFunctionRepository) {
    return new OrderConditionViewModel(designerFunctionRepository);
  }
}
