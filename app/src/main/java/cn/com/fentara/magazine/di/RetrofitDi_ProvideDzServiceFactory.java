/*
 * Hands Dagger a DzService: get() resolves the OkHttpClient provider and passes the client to
 * RetrofitDi's provideDzService; the city and order-condition repository factories take the
 * result.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.DzService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideDzService, which provides DzService.
 */
public final class RetrofitDi_ProvideDzServiceFactory implements Factory<DzService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideDzServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DzService get() {
    // No instance is kept, so every call resolves the client and builds through the module method
    // again.
    return provideDzService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideDzServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideDzServiceFactory(okHttpClientProvider);
  }

  public static DzService provideDzService(OkHttpClient okHttpClient) {
    // Throws NullPointerException on a null module result.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideDzService(okHttpClient));
  }
}
