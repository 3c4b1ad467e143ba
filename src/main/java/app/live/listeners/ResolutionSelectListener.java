/*
 * Applies a picked resolution and rate item on the camera live screen, but only if its id differs
 * from the current one. It records the id on the activity and in MirrorPrefs. If a camera
 * controller exists, it copies frame rate, target bitrate, min and max bitrate and the adjust
 * strategy into the controller's EncodeConfig, converts the height into a resolution level, and
 * applies the config. It then asks the activity to refresh its rate settings.
 */
package app.live.listeners;

import android.view.View;

import app.live.camera.EncodeConfig;
import com.live.camera.CameraController;
import app.live.model.VideoRateDescription;
import app.live.panel.adapter.PicItemAdapter;
import e.d.d.prefs.MirrorPrefs;
import com.jaldarix.universallive.activity.LiveCameraActivity;

public final class ResolutionSelectListener implements PicItemAdapter.OnItemClickListener {

    public final LiveCameraActivity activity;

    public ResolutionSelectListener(LiveCameraActivity liveCameraActivity) {
        this.activity = liveCameraActivity;
    }

    @Override
    public final void onItemClick(View view, VideoRateDescription videoRateDescription) {
        int level;
        EncodeConfig encodeConfig;
        LiveCameraActivity liveCameraActivity = this.activity;
        int currentRateId = liveCameraActivity.getDefaultIndex();
        int rateId = videoRateDescription.id;
        // Tapping the item that is already selected does nothing.
        if (currentRateId != rateId) {
            liveCameraActivity.setDefaultIndex(rateId);
            liveCameraActivity.setSelectedRateDes(videoRateDescription);
            MirrorPrefs mirrorPrefs = liveCameraActivity.getMirrorPrefs();
            mirrorPrefs.setVideoRateId(rateId);
            CameraController cameraController = liveCameraActivity.getCameraController();
            int res = videoRateDescription.res;
            // With no controller, no config is changed and applyConfig is skipped below.
            if (cameraController == null) {
                encodeConfig = null;
            } else {
                encodeConfig = cameraController.config;
            }
            if (encodeConfig != null) {
                encodeConfig.frameRate = videoRateDescription.fr;
                // Adjustment is switched on every time, bounded by the vrmax and vrmin values set
                // next.
                encodeConfig.adjustEnabled = true;
                encodeConfig.maxLiveVideoRate = videoRateDescription.vrmax;
                encodeConfig.minLiveVideoRate = videoRateDescription.vrmin;
                encodeConfig.adjustStrategy = videoRateDescription.strategy;
                encodeConfig.liveVideoRate = videoRateDescription.vr;
                // Map the vertical resolution to the encoder's resolution level
                if (res == 360) {
                    level = 0;
                } else if (res == 540) {
                    level = 1;
                } else if (res == 720) {
                    level = 2;
                } else if (res == 1080) {
                    level = 31;
                } else {
                    // Any other height throws here, after the id and preferences have already been
                    // saved.
                    throw new IllegalArgumentException("level not support, level=" + res);
                }
                encodeConfig.resolution = level;
            }
            CameraController cameraControllerToApply = liveCameraActivity.getCameraController();
            if (cameraControllerToApply != null) {
                cameraControllerToApply.applyConfig(encodeConfig);
            }
            liveCameraActivity.applyRateSettings();
        }
    }
}
