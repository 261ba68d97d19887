/*
 * Hands Dagger an MRobotService: get() resolves the OkHttpClient provider and passes the client to
 * RetrofitDi's provideMRobotService; the draft repository factory takes the result.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.MRobotService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideMRobotService, which provides MRobotService.
 */
public final class RetrofitDi_ProvideMRobotServiceFactory implements Factory<MRobotService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideMRobotServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MRobotService get() {
    // Resolved and built anew on each call, as the factory stores no service.
    return provideMRobotService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideMRobotServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideMRobotServiceFactory(okHttpClientProvider);
  }

  public static MRobotService provideMRobotService(OkHttpClient okHttpClient) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideMRobotService(okHttpClient));
  }
}
