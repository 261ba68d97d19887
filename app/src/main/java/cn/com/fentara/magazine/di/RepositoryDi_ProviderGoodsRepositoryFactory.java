/*
 * Hands Dagger a StuffsRepository for RepositoryDi's providerGoodsRepository binding, so a
 * StuffsRepository is what an injection site asks for despite the Goods name. get() resolves the
 * StuffService, NewDesignerService and AppDatabase providers in that order and forwards them to
 * the module method, which is also callable directly with ready objects.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.api.StuffService;
import cn.com.fentara.magazine.db.AppDatabase;
import cn.com.fentara.magazine.modul.stuffs.data.StuffsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for RepositoryDi.providerGoodsRepository, which provides StuffsRepository.
 */
public final class RepositoryDi_ProviderGoodsRepositoryFactory implements Factory<StuffsRepository> {
  private final Provider<StuffService> stuffServiceProvider;

  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RepositoryDi_ProviderGoodsRepositoryFactory(Provider<StuffService> stuffServiceProvider, Provider<NewDesignerService> newDesignerServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    this.stuffServiceProvider = stuffServiceProvider;
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public StuffsRepository get() {
    // Each call resolves all three providers anew and calls the module method again; nothing is
    // kept between calls.
    return providerGoodsRepository(stuffServiceProvider.get(), newDesignerServiceProvider.get(), appDatabaseProvider.get());
  }

  public static RepositoryDi_ProviderGoodsRepositoryFactory create(Provider<StuffService> stuffServiceProvider, Provider<NewDesignerService> newDesignerServiceProvider, Provider<AppDatabase> appDatabaseProvider) {
    return new RepositoryDi_ProviderGoodsRepositoryFactory(stuffServiceProvider, newDesignerServiceProvider, appDatabaseProvider);
  }

  public static StuffsRepository providerGoodsRepository(StuffService stuffService, NewDesignerService newDesignerService, AppDatabase appDatabase) {
    // A null return from the module method is turned into a NullPointerException rather than
    // handed on.
    return Preconditions.checkNotNullFromProvides(RepositoryDi.INSTANCE.providerGoodsRepository(stuffService, newDesignerService, appDatabase));
  }
}
