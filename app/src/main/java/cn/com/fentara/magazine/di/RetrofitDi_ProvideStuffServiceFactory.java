/*
 * Hands Dagger a StuffService: get() resolves the OkHttpClient provider and passes the client to
 * RetrofitDi's provideStuffService; the StuffsRepository factory takes the result.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.StuffService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideStuffService, which provides StuffService.
 */
public final class RetrofitDi_ProvideStuffServiceFactory implements Factory<StuffService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideStuffServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public StuffService get() {
    // Each call resolves the client and runs the module method again, keeping no service.
    return provideStuffService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideStuffServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideStuffServiceFactory(okHttpClientProvider);
  }

  public static StuffService provideStuffService(OkHttpClient okHttpClient) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideStuffService(okHttpClient));
  }
}
