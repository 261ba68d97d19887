/*
 * Creates StuffsRepository objects for Dagger from three providers: a StuffService, a
 * NewDesignerService and an AppDatabase. create() only stores the providers. Each get() resolves
 * all three and passes them to newInstance, which calls the constructor in that argument order.
 * newInstance can also be called directly with ready-made dependencies, bypassing the providers.
 */
package cn.com.fentara.magazine.modul.stuffs.data;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.api.StuffService;
import cn.com.fentara.magazine.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StuffsRepository_Factory implements Factory<StuffsRepository> {
  private final Provider<StuffService> stuffServiceProvider;

  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public StuffsRepository_Factory(Provider<StuffService> stuffServiceProvider,
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.stuffServiceProvider = stuffServiceProvider;
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StuffsRepository get() {
    // Every provider is resolved again on each call, so each get() builds a new repository.
    // Whether the services and database are shared depends on how those providers are scoped.
    return newInstance(stuffServiceProvider.get(), newDesignerServiceProvider.get(), appDatabaseProvider.get());
  }

  public static StuffsRepository_Factory create(Provider<StuffService> stuffServiceProvider,
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new StuffsRepository_Factory(stuffServiceProvider, newDesignerServiceProvider, appDatabaseProvider);
  }

  public static StuffsRepository newInstance(StuffService stuffService,
      NewDesignerService newDesignerService, AppDatabase appDatabase) {
    return new StuffsRepository(stuffService, newDesignerService, appDatabase);
  }
}
