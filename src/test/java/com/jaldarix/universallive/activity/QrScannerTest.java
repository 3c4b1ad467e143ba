/*
 * Robolectric test of the QR path. It renders a QR code for an RTMP URL into a 240 by 240 PNG in
 * the cache dir and stores that file's path as ConfigPrefs' scan frame image, which
 * ScannerActivity then decodes. The live screen's scanner button starts the scanner for a result,
 * and the scanner built from that intent must finish at once. Its result, fed back to the live
 * screen, must fill the URL field. NATIVE graphics mode gives real pixels for setPixel and
 * compress.
 */
package com.jaldarix.universallive.activity;

import static com.jaldarix.universallive.activity.ScreenViews.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaldarix.universallive.R;

import e.d.d.prefs.ConfigPrefs;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A QR code seen by the scanner's camera comes back in the field that asked for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScannerTest {
  final Application app = RuntimeEnvironment.getApplication();

  @After
  public void reset() {
    RxJavaPlugins.reset();
  }

  @Test
  public void scannedUrlLandsInTheUrlField() throws Exception {
    String url = "rtmp://127.0.0.1:1935/live";
    BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
    Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
    // The matrix was requested at 240 by 240, so each of its cells maps to one pixel, black where
    // set.
    for (int x = 0; x < 240; x++)
      for (int y = 0; y < 240; y++) frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
    File file = new File(app.getCacheDir(), "camera-frame.png");
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    frame.compress(Bitmap.CompressFormat.PNG, 100, png);
    Files.write(file.toPath(), png.toByteArray());
    new ConfigPrefs().setScanFrameImage(file.getPath());
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

    loadConfigInPlace();
    LiveScreenActivity live = Robolectric.buildActivity(LiveScreenActivity.class).setup().get();
    idle();
    live.findViewById(R.id.server_scanner).performClick();
    ShadowActivity.IntentForResult asked = shadowOf(live).getNextStartedActivityForResult();
    // Built from the very intent the live screen asked with, so its extras reach the scanner
    // unchanged.
    ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, asked.intent).setup().get();
    idle();

    assertTrue(scanner.isFinishing());
    // Robolectric does not pass results between activities, so the scanner's result code and
    // intent are handed to the live screen by hand.
    shadowOf(live).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    assertEquals(url, live.getPushServer().getText().toString());
  }
}
