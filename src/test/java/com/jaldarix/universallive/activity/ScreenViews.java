/*
 * Static helpers shared by the activity tests. loadConfigInPlace swaps RxJava's io scheduler for
 * trampoline, so it must run before an activity is built and be undone with RxJavaPlugins.reset().
 * idle drains the main looper. findText and tap locate a view by its shown text and click it as a
 * user would, then idle so the click's effects land.
 */
package com.jaldarix.universallive.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.shadows.ShadowDialog;

/** Finding and tapping views by their text, as a user does. */
final class ScreenViews {
  /** The push-service config loads on the io scheduler; run it in place. */
  static void loadConfigInPlace() {
    RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  static TextView findText(View view, String text) {
    // The search runs depth first in child order, so the first match in layout order wins.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findText(group.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Taps the first view showing the text, or the nearest parent of it that takes clicks. */
  static void tap(View root, String text) {
    View view = findText(root, text);
    if (view == null) throw new AssertionError("no view shows " + text);
    while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
    view.performClick();
    idle();
  }

  static void tapInDialog(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    tap(dialog.getWindow().getDecorView(), text);
  }
}
