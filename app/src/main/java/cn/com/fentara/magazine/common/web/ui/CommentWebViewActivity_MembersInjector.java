/*
 * Injects the activity's ExoPlayer field from a Dagger provider. injectMembers asks the provider
 * for a player and passes it to injectSimpleExoPlayer, which assigns it straight to the activity's
 * simpleExoPlayer field.
 */
package cn.com.fentara.magazine.common.web.ui;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CommentWebViewActivity_MembersInjector implements MembersInjector<CommentWebViewActivity> {
  private final Provider<ExoPlayer> simpleExoPlayerProvider;

  public CommentWebViewActivity_MembersInjector(Provider<ExoPlayer> simpleExoPlayerProvider) {
    this.simpleExoPlayerProvider = simpleExoPlayerProvider;
  }

  public static MembersInjector<CommentWebViewActivity> create(
      Provider<ExoPlayer> simpleExoPlayerProvider) {
    return new CommentWebViewActivity_MembersInjector(simpleExoPlayerProvider);
  }

  @Override
  public void injectMembers(CommentWebViewActivity instance) {
    // The provider is queried on every call, so whether the activity gets a shared player or a
    // fresh one depends on how ExoPlayer is bound.
    injectSimpleExoPlayer(instance, simpleExoPlayerProvider.get());
  }

  public static void injectSimpleExoPlayer(CommentWebViewActivity instance,
      ExoPlayer simpleExoPlayer) {
    instance.simpleExoPlayer = simpleExoPlayer;
  }
}
