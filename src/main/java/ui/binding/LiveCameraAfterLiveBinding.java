/*
 * Abstract base for a screen with a ConstraintLayout root, a DanmakuPanel, and speed and fps text
 * views, which it holds as final non-null fields for subclasses.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

/**
 * Stores the panel, the speed and fps text views, and the root. The close icon passed as the first
 * argument is dropped.
 */
public abstract class LiveCameraAfterLiveBinding extends ViewDataBinding {

  @NonNull
  public final DanmakuPanel danmakuPanel;

  @NonNull
  public final TextView fpsText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView speedText;


  /**
   * Subclasses pass their slots in this argument order. Swapping the two TextView arguments would
   * still compile but would swap speed and fps.
   */
  public LiveCameraAfterLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView close, DanmakuPanel danmakuPanel, TextView fpsText,
      ConstraintLayout rootLayout, TextView speedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.danmakuPanel = danmakuPanel;
    this.fpsText = fpsText;
    this.rootLayout = rootLayout;
    this.speedText = speedText;
  }
}
