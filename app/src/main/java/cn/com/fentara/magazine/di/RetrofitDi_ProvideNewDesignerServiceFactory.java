/*
 * Hands Dagger a NewDesignerService: get() resolves the OkHttpClient provider and passes the
 * client to RetrofitDi's provideNewDesignerService. Most repository factories in this package take
 * this service.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.NewDesignerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideNewDesignerService, which provides NewDesignerService.
 */
public final class RetrofitDi_ProvideNewDesignerServiceFactory implements Factory<NewDesignerService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideNewDesignerServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public NewDesignerService get() {
    // Nothing is cached, so each call resolves the client and builds through the module method
    // again.
    return provideNewDesignerService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideNewDesignerServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideNewDesignerServiceFactory(okHttpClientProvider);
  }

  public static NewDesignerService provideNewDesignerService(OkHttpClient okHttpClient) {
    // Throws NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideNewDesignerService(okHttpClient));
  }
}
