/*
 * Hands Dagger a MyService: get() resolves the OkHttpClient provider and passes the client to
 * RetrofitDi's provideMyService.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.MyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideMyService, which provides MyService.
 */
public final class RetrofitDi_ProvideMyServiceFactory implements Factory<MyService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideMyServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public MyService get() {
    // Every call resolves the client and calls the module method again; no MyService is cached by
    // this factory.
    return provideMyService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideMyServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideMyServiceFactory(okHttpClientProvider);
  }

  public static MyService provideMyService(OkHttpClient okHttpClient) {
    // A null from the module method throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideMyService(okHttpClient));
  }
}
