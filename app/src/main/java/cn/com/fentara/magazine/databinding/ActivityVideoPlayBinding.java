/*
 * Inflates or wraps the video-play screen layout and keeps typed references to its views, so
 * callers find each view by id only once. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and hands the results to the private constructor. If an id is not
 * found, bind stops at that view and throws a NullPointerException naming its resource. The root
 * must be a CoordinatorLayout, and it also serves as clVideoContainer.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * Instances come only from bind, because the constructor is private, so every public field of an
 * existing binding refers to a view that was found.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind stores the same object in clVideoContainer.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Barrier bCollect;

  @NonNull
  public final Barrier bLike;

  @NonNull
  public final ConstraintLayout clVideo;

  @NonNull
  public final ConstraintLayout clVideoBottom;

  /**
   * Not found by id: bind assigns the root view itself here, so this field and getRoot() return
   * one object.
   */
  @NonNull
  public final CoordinatorLayout clVideoContainer;

  @NonNull
  public final ConstraintLayout clVideoTop;

  @NonNull
  public final FrameLayout flVideoBack;

  @NonNull
  public final FrameLayout flVideoCollect;

  @NonNull
  public final FrameLayout flVideoLike;

  @NonNull
  public final ImageView ivPlayerLike;

  @NonNull
  public final ImageView ivVideoCollect;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final ImageView ivVideoStatus;

  @NonNull
  public final SeekBar sbVideo;

  /**
   * The media3 PlayerView found under sv_video; the binding only holds the reference and sets up
   * no player.
   */
  @NonNull
  public final PlayerView svVideo;

  @NonNull
  public final TextView tvVideoCollectNum;

  @NonNull
  public final TextView tvVideoLikeNum;

  @NonNull
  public final TextView tvVideoTime;

  /**
   * Only stores references; all lookups and checks happen in bind before this runs.
   */
  private ActivityVideoPlayBinding(@NonNull CoordinatorLayout rootView, @NonNull Barrier bCollect,
      @NonNull Barrier bLike, @NonNull ConstraintLayout clVideo,
      @NonNull ConstraintLayout clVideoBottom, @NonNull CoordinatorLayout clVideoContainer,
      @NonNull ConstraintLayout clVideoTop, @NonNull FrameLayout flVideoBack,
      @NonNull FrameLayout flVideoCollect, @NonNull FrameLayout flVideoLike,
      @NonNull ImageView ivPlayerLike, @NonNull ImageView ivVideoCollect,
      @NonNull ImageView ivVideoPlay, @NonNull ImageView ivVideoStatus, @NonNull SeekBar sbVideo,
      @NonNull PlayerView svVideo, @NonNull TextView tvVideoCollectNum,
      @NonNull TextView tvVideoLikeNum, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.bCollect = bCollect;
    this.bLike = bLike;
    this.clVideo = clVideo;
    this.clVideoBottom = clVideoBottom;
    this.clVideoContainer = clVideoContainer;
    this.clVideoTop = clVideoTop;
    this.flVideoBack = flVideoBack;
    this.flVideoCollect = flVideoCollect;
    this.flVideoLike = flVideoLike;
    this.ivPlayerLike = ivPlayerLike;
    this.ivVideoCollect = ivVideoCollect;
    this.ivVideoPlay = ivVideoPlay;
    this.ivVideoStatus = ivVideoStatus;
    this.sbVideo = sbVideo;
    this.svVideo = svVideo;
    this.tvVideoCollectNum = tvVideoCollectNum;
    this.tvVideoLikeNum = tvVideoLikeNum;
    this.tvVideoTime = tvVideoTime;
  }

  /**
   * Returns the CoordinatorLayout that bind received, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater turns none of the layout root's layout_* attributes into
   * LayoutParams, and the view stays detached until the caller adds it, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater while attachToRoot stays false lets the root's layout_*
   * attributes become LayoutParams for that parent's type; attaching is then a separate step.
   */
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated activity_video_play root; if it is not a CoordinatorLayout, the
   * casts below fail with ClassCastException.
   */
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id before searching, so after a break, id names the view that was
    // missing; for example, if cl_video is absent, b_collect and b_like were found and id equals
    // R.id.cl_video.
    missingId: {
      id = R.id.b_collect;
      // findChildViewById searches below rootView and yields null when no view has the id;
      // assigning to a typed local throws ClassCastException if the view found is of another
      // class.
      Barrier bCollect = ViewBindings.findChildViewById(rootView, id);
      if (bCollect == null) {
        break missingId;
      }

      id = R.id.b_like;
      Barrier bLike = ViewBindings.findChildViewById(rootView, id);
      if (bLike == null) {
        break missingId;
      }

      id = R.id.cl_video;
      ConstraintLayout clVideo = ViewBindings.findChildViewById(rootView, id);
      if (clVideo == null) {
        break missingId;
      }

      id = R.id.cl_video_bottom;
      ConstraintLayout clVideoBottom = ViewBindings.findChildViewById(rootView, id);
      if (clVideoBottom == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and no null check.
      CoordinatorLayout clVideoContainer = (CoordinatorLayout) rootView;

      id = R.id.cl_video_top;
      ConstraintLayout clVideoTop = ViewBindings.findChildViewById(rootView, id);
      if (clVideoTop == null) {
        break missingId;
      }

      id = R.id.fl_video_back;
      FrameLayout flVideoBack = ViewBindings.findChildViewById(rootView, id);
      if (flVideoBack == null) {
        break missingId;
      }

      id = R.id.fl_video_collect;
      FrameLayout flVideoCollect = ViewBindings.findChildViewById(rootView, id);
      if (flVideoCollect == null) {
        break missingId;
      }

      id = R.id.fl_video_like;
      FrameLayout flVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (flVideoLike == null) {
        break missingId;
      }

      id = R.id.iv_player_like;
      ImageView ivPlayerLike = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerLike == null) {
        break missingId;
      }

      id = R.id.iv_video_collect;
      ImageView ivVideoCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCollect == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_status;
      ImageView ivVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoStatus == null) {
        break missingId;
      }

      id = R.id.sb_video;
      SeekBar sbVideo = ViewBindings.findChildViewById(rootView, id);
      if (sbVideo == null) {
        break missingId;
      }

      id = R.id.sv_video;
      PlayerView svVideo = ViewBindings.findChildViewById(rootView, id);
      if (svVideo == null) {
        break missingId;
      }

      id = R.id.tv_video_collect_num;
      TextView tvVideoCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCollectNum == null) {
        break missingId;
      }

      id = R.id.tv_video_like_num;
      TextView tvVideoLikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLikeNum == null) {
        break missingId;
      }

      id = R.id.tv_video_time;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as clVideoContainer.
      return new ActivityVideoPlayBinding((CoordinatorLayout) rootView, bCollect, bLike, clVideo,
          clVideoBottom, clVideoContainer, clVideoTop, flVideoBack, flVideoCollect, flVideoLike,
          ivPlayerLike, ivVideoCollect, ivVideoPlay, ivVideoStatus, sbVideo, svVideo,
          tvVideoCollectNum, tvVideoLikeNum, tvVideoTime);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // because the lookups stop at the first miss, only one missing view is reported even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
