/*
 * Supplies ExoPlayer to Dagger by taking a Context from its provider on each get and passing it to
 * AppDi.provideSimpleExoPlayer. Nothing is cached in this class; every get calls the module method
 * again.
 */
package cn.com.fentara.magazine.di;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for AppDi.provideSimpleExoPlayer, which provides ExoPlayer.
 */
public final class AppDi_ProvideSimpleExoPlayerFactory implements Factory<ExoPlayer> {
  private final Provider<Context> contextProvider;

  public AppDi_ProvideSimpleExoPlayerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExoPlayer get() {
    return provideSimpleExoPlayer(contextProvider.get());
  }

  public static AppDi_ProvideSimpleExoPlayerFactory create(Provider<Context> contextProvider) {
    return new AppDi_ProvideSimpleExoPlayerFactory(contextProvider);
  }

  public static ExoPlayer provideSimpleExoPlayer(Context context) {
    // If the module returns null, this throws NullPointerException, so a null player never reaches
    // an injection site.
    return Preconditions.checkNotNullFromProvides(AppDi.INSTANCE.provideSimpleExoPlayer(context));
  }
}
