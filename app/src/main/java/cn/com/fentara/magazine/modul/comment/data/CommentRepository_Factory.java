/*
 * Builds CommentRepository objects for Dagger from two providers, one for CmtService and one for
 * AppDatabase. The constructor and create() only store the providers. Each get() call asks both
 * providers again and passes their results through newInstance to the repository constructor.
 */
package cn.com.fentara.magazine.modul.comment.data;

import cn.com.fentara.magazine.api.CmtService;
import cn.com.fentara.magazine.db.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentRepository_Factory implements Factory<CommentRepository> {
  private final Provider<CmtService> cmtServiceProvider;

  private final Provider<AppDatabase> appDatabaseProvider;

  public CommentRepository_Factory(Provider<CmtService> cmtServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    this.cmtServiceProvider = cmtServiceProvider;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public CommentRepository get() {
    // The service is fetched before the database, matching the CommentRepository constructor's
    // parameter order.
    return newInstance(cmtServiceProvider.get(), appDatabaseProvider.get());
  }

  public static CommentRepository_Factory create(Provider<CmtService> cmtServiceProvider,
      Provider<AppDatabase> appDatabaseProvider) {
    return new CommentRepository_Factory(cmtServiceProvider, appDatabaseProvider);
  }

  public static CommentRepository newInstance(CmtService cmtService, AppDatabase appDatabase) {
    return new CommentRepository(cmtService, appDatabase);
  }
}
