/*
 * Holds direct, final references to the views of the camera streaming settings screen, so screen
 * code can reach each widget without looking it up. A concrete subclass builds an instance once
 * and passes the already inflated views to the constructor. The binding component, root view and
 * local field count go on unchanged to ViewDataBinding. The class adds no behavior of its own, and
 * none of its fields can be repointed after construction.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.livesdk.ui.FVideoView;
import com.jaldarix.universallive.view.CameraMorePanel;
import com.jaldarix.universallive.widget.SettingItemLayout;

/**
 * Base for the camera settings screen. The constructor takes 26 arguments but stores 22; navLeft,
 * navTitle, progress and pushRoot are accepted and not kept.
 */
public abstract class CameraSettingsBinding extends ViewDataBinding {
    public final ImageView cameraAdvanced;
    /**
     * Holds another binding object rather than a single view, so the views that binding wraps are
     * reached one level deeper through this field.
     */
    public final LiveCameraAfterLiveBinding liveCameraAfterLive;
    public final ImageView cameraMore;
    public final CameraMorePanel cameraMorePanelRoot;
    public final SettingItemLayout configPushServer;
    public final SettingItemLayout configPushService;
    public final ConstraintLayout navBar;
    public final FrameLayout progressOverlay;
    public final EditText pushSecret;
    public final EditText pushServer;
    public final Button pushStart;
    public final ImageView secretClear;
    public final ImageView secretEye;
    public final TextView secretLink;
    public final ImageView secretScanner;
    public final ImageView serverClear;
    public final ImageView serverScanner;
    public final ConstraintLayout settingRoot;
    public final FVideoView videoView;
    public final LinearLayout bottomLayout;
    public final TextView danmakuConnect;
    public final LinearLayout startLayout;
    /**
     * Each argument position maps to one specific field, and many neighbouring parameters share a
     * type (ImageView, EditText, ConstraintLayout). A swapped argument therefore still compiles
     * but wires the wrong view to a field, so any change to the layout must keep the caller and
     * this parameter list in step.
     */
    public CameraSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView cameraAdvanced, LiveCameraAfterLiveBinding liveCameraAfterLive
            , ImageView cameraMore, CameraMorePanel cameraMorePanelRoot
            , SettingItemLayout configPushServer, SettingItemLayout configPushService
            , ConstraintLayout navBar, ImageView navLeft, TextView navTitle
            , ProgressBar progress, FrameLayout progressOverlay
            , ConstraintLayout pushRoot, EditText pushSecret, EditText pushServer
            , Button pushStart, ImageView secretClear, ImageView secretEye
            , TextView secretLink, ImageView secretScanner, ImageView serverClear
            , ImageView serverScanner, ConstraintLayout settingRoot, FVideoView videoView
            , LinearLayout bottomLayout, TextView danmakuConnect, LinearLayout startLayout) {
        // Runs before any field is assigned and passes the binding component, root view and local
        // field count straight through to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.cameraAdvanced = cameraAdvanced;
        this.liveCameraAfterLive = liveCameraAfterLive;
        this.cameraMore = cameraMore;
        this.cameraMorePanelRoot = cameraMorePanelRoot;
        this.configPushServer = configPushServer;
        this.configPushService = configPushService;
        this.navBar = navBar;
        this.progressOverlay = progressOverlay;
        this.pushSecret = pushSecret;
        this.pushServer = pushServer;
        this.pushStart = pushStart;
        this.secretClear = secretClear;
        this.secretEye = secretEye;
        this.secretLink = secretLink;
        this.secretScanner = secretScanner;
        this.serverClear = serverClear;
        this.serverScanner = serverScanner;
        this.settingRoot = settingRoot;
        this.videoView = videoView;
        this.bottomLayout = bottomLayout;
        this.danmakuConnect = danmakuConnect;
        this.startLayout = startLayout;
    }
}
