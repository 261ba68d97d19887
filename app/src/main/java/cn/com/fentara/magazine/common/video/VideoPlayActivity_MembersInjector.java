/*
 * Fills VideoPlayActivity's player field from a Provider of ExoPlayer whenever Dagger injects the
 * activity; create and the constructor only store the provider.
 */
package cn.com.fentara.magazine.common.video;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayActivity_MembersInjector implements MembersInjector<VideoPlayActivity> {
  private final Provider<ExoPlayer> playerProvider;

  public VideoPlayActivity_MembersInjector(Provider<ExoPlayer> playerProvider) {
    this.playerProvider = playerProvider;
  }

  public static MembersInjector<VideoPlayActivity> create(Provider<ExoPlayer> playerProvider) {
    return new VideoPlayActivity_MembersInjector(playerProvider);
  }

  @Override
  public void injectMembers(VideoPlayActivity instance) {
    // The provider is asked again on each injection, so whether activities share a player depends
    // on how ExoPlayer is bound.
    injectPlayer(instance, playerProvider.get());
  }

  public static void injectPlayer(VideoPlayActivity instance, ExoPlayer player) {
    // Assigns the field directly, so player must stay visible to this package and is unset until
    // injectMembers runs.
    instance.player = player;
  }
}
