/*
 * Builds TopicRepository instances from two stored providers, one for a NewDesignerService and one
 * for an AppDatabase. Each get() call asks both providers again and forwards the results to
 * newInstance, which invokes the constructor directly. create is a static alias for the
 * constructor.
 */
package cn.com.fentara.magazine.modul.topic;

import cn.com.fentara.magazine.api.NewDesignerService;
import cn.com.fentara.magazine.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicRepository_Factory implements Factory<TopicRepository> {
  private final Provider<NewDesignerService> newDesignerServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public TopicRepository_Factory(Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.newDesignerServiceProvider = newDesignerServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  /**
   * Nothing is cached here, so each call yields a separate TopicRepository built from the
   * providers' current values.
   */
  @Override
  public TopicRepository get() {
    return newInstance(newDesignerServiceProvider.get(), appDatabaseProvider.get());
  }

  public static TopicRepository_Factory create(
      Provider<NewDesignerService> newDesignerServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new TopicRepository_Factory(newDesignerServiceProvider, appDatabaseProvider);
  }

  public static TopicRepository newInstance(NewDesignerService newDesignerService,
      AppDatabase appDatabase) {
    return new TopicRepository(newDesignerService, appDatabase);
  }
}
