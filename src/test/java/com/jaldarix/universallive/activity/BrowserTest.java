/*
 * Goes from LiveScreenActivity to the browser: after the config is loaded, the test picks YouTube
 * as the push service, taps the secret link and checks that the started intent opens
 * BrowserActivity. It then builds that activity from the intent and reads the last URL its WebView
 * loaded.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jaldarix.universallive.R;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The secret link opens the browser on the service's key page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
  @After
  public void reset() {
    RxJavaPlugins.reset();
  }

  @Test
  public void secretLinkOpensTheKeyPageInTheWebView() {
    loadConfigInPlace();
    LiveScreenActivity live = Robolectric.buildActivity(LiveScreenActivity.class).setup().get();
    idle();
    live.findViewById(R.id.config_push_service).performClick();
    tapInDialog("YouTube");
    live.findViewById(R.id.secret_link).performClick();
    Intent open = shadowOf(live).getNextStartedActivity();
    assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());

    BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
    // The content frame's first child is the page root and the WebView is its last child, so this
    // lookup depends on the layout's child order.
    ViewGroup page = (ViewGroup) ((ViewGroup) browser.findViewById(android.R.id.content)).getChildAt(0);
    WebView web = (WebView) page.getChildAt(page.getChildCount() - 1);
    // The url extra is passed through unchanged and loaded, and it must be the key page expected
    // for YouTube.
    assertEquals(open.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    assertEquals("https://studio.youtube.com/", shadowOf(web).getLastLoadedUrl());
  }
}
