// Stands in for the scanner's device camera: each preview frame is read from the image file that the ConfigPrefs setting scanFrameImage names.
package app.core.scan.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import e.d.d.prefs.ConfigPrefs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class CameraInstance {
    public interface PreviewCallback {
        void onPreview(LuminanceSource frame);
    }

    private static final long FRAME_INTERVAL_MS = 200;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean open;
    private int frames;

    public CameraInstance(CameraSettings settings) {
    }

    public void open() {
        open = true;
    }

    public void close() {
        open = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isCameraClosed() {
        return !open;
    }

    /** Hands the next frame to the callback on the main thread; the first one at once. */
    public void requestPreview(PreviewCallback callback) {
        handler.postDelayed(() -> {
            if (!open) return;
            LuminanceSource frame = readFrame();
            if (frame != null) callback.onPreview(frame);
        }, frames++ == 0 ? 0 : FRAME_INTERVAL_MS);
    }

    private LuminanceSource readFrame() {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(new ConfigPrefs().getScanFrameImage()).toPath());
        } catch (IOException e) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }
}
