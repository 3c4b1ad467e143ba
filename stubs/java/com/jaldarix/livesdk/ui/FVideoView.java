// Stand-in for the streaming SDK's preview view with its debug overlay.
package com.jaldarix.livesdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FVideoView extends FrameLayout {
  public final DebugInfoView debugInfoView;

  public FVideoView(Context context) {
    this(context, null);
  }

  public FVideoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    debugInfoView = new DebugInfoView(context);
  }

  public static class DebugInfoView {
    public final StringBuilder logBuilder = new StringBuilder();
    public final TextView logText;
    public final TextView statusText;

    DebugInfoView(Context context) {
      logText = new TextView(context);
      statusText = new TextView(context);
    }
  }
}
