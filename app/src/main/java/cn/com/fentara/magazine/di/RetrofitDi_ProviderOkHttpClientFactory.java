/*
 * Hands Dagger the OkHttpClient that the service factories here take, by calling RetrofitDi's
 * providerOkHttpClient, which needs no inputs; each get() calls it again.
 */
package cn.com.fentara.magazine.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for RetrofitDi.providerOkHttpClient, which provides OkHttpClient.
 */
public final class RetrofitDi_ProviderOkHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return providerOkHttpClient();
  }

  public static RetrofitDi_ProviderOkHttpClientFactory create() {
    // The factory holds no state, so create returns one shared instance; the holder class defers
    // building it until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient providerOkHttpClient() {
    return Preconditions.checkNotNullFromProvides(RetrofitDi.INSTANCE.providerOkHttpClient());
  }

  private static final class InstanceHolder {
    private static final RetrofitDi_ProviderOkHttpClientFactory INSTANCE = new RetrofitDi_ProviderOkHttpClientFactory();
  }
}
