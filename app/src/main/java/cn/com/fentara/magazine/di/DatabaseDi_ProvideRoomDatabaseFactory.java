/*
 * Creates the AppDatabase for Dagger by passing the Context from its provider to
 * DatabaseDi.provideRoomDatabase each time get is called. The factory holds only that provider and
 * caches no database itself.
 */
package cn.com.fentara.magazine.di;

import android.content.Context;

import cn.com.fentara.magazine.db.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for DatabaseDi.provideRoomDatabase, which provides AppDatabase.
 */
public final class DatabaseDi_ProvideRoomDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  public DatabaseDi_ProvideRoomDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    return provideRoomDatabase(contextProvider.get());
  }

  public static DatabaseDi_ProvideRoomDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseDi_ProvideRoomDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideRoomDatabase(Context context) {
    // checkNotNullFromProvides turns a null database from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(DatabaseDi.INSTANCE.provideRoomDatabase(context));
  }
}
