/*
 * Hands Dagger a BipService made from an OkHttpClient: get() resolves the client provider and
 * passes the client to RetrofitDi's provideBipService.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.BipService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideBipService, which provides BipService.
 */
public final class RetrofitDi_ProvideBipServiceFactory implements Factory<BipService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideBipServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BipService get() {
    // The client is resolved and the module method called on every call, so no BipService is kept
    // here.
    return provideBipService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideBipServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideBipServiceFactory(okHttpClientProvider);
  }

  public static BipService provideBipService(OkHttpClient okHttpClient) {
    // Null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideBipService(okHttpClient));
  }
}
