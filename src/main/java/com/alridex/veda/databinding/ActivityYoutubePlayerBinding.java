/*
 * Binding of activity_youtube_player, the YouTube video player screen.
 */
package com.alridex.veda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Base binding for activity_youtube_player. It holds the included toolbar's binding and the
 * YouTubePlayerView, and creates instances through inflate and bind.
 */
public abstract class ActivityYoutubePlayerBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar_new layout, not a View.
   */
  @NonNull
  public final ToolbarNewBinding toolbarYoutubePlayer;

  /**
   * The player view from the layout.
   */
  @NonNull
  public final YouTubePlayerView videoPlayer;

  /**
   * Stores the toolbar binding and player found by the subclass; _localFieldCount counts observed
   * fields.
   */
  protected ActivityYoutubePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolbarNewBinding toolbarYoutubePlayer, YouTubePlayerView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarYoutubePlayer = toolbarYoutubePlayer;
    this.videoPlayer = videoPlayer;
  }

  /**
   * Uses the default component; attachToRoot decides whether the layout is added to root.
   */
  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_youtube_player and returns its binding, typed to this
    // class.
    return ViewDataBinding.<ActivityYoutubePlayerBinding>inflateInternal(inflater, R.layout.activity_youtube_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityYoutubePlayerBinding>inflateInternal(inflater, R.layout.activity_youtube_player, null, false, component);
  }

  /**
   * The view must be the root of an activity_youtube_player layout.
   */
  public static ActivityYoutubePlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityYoutubePlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the binding found for this layout id.
    return (ActivityYoutubePlayerBinding)bind(component, view, R.layout.activity_youtube_player);
  }
}
