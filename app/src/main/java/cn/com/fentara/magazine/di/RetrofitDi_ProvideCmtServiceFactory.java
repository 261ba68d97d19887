/*
 * Hands Dagger a CmtService: get() resolves the OkHttpClient provider and passes the client to
 * RetrofitDi's provideCmtService; the comment repository factory takes the result.
 */
package cn.com.fentara.magazine.di;

import cn.com.fentara.magazine.api.CmtService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.provideCmtService, which provides CmtService.
 */
public final class RetrofitDi_ProvideCmtServiceFactory implements Factory<CmtService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitDi_ProvideCmtServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CmtService get() {
    // Each call resolves the client and runs the module method again; nothing is cached here.
    return provideCmtService(okHttpClientProvider.get());
  }

  public static RetrofitDi_ProvideCmtServiceFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitDi_ProvideCmtServiceFactory(okHttpClientProvider);
  }

  public static CmtService provideCmtService(OkHttpClient okHttpClient) {
    // A null service from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.provideCmtService(okHttpClient));
  }
}
