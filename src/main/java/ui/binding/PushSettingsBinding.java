/*
 * Holds direct references to the views of a push settings screen so callers can reach each control
 * through a field. A concrete subclass resolves the views and passes them into the constructor.
 * The constructor first gives the root view and local field count to ViewDataBinding, then stores
 * the views. Every field is final, so each reference is fixed once the binding has been built.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.jaldarix.universallive.widget.SettingItemLayout;

/**
 * Being abstract, it is only ever created through a subclass, and its public final fields are
 * everything it exposes to callers.
 */
public abstract class PushSettingsBinding extends ViewDataBinding {
    /**
     * The constructor takes three SettingItemLayout parameters, and these two fields take the
     * second and third of them, not the first.
     */
    public final com.jaldarix.universallive.widget.SettingItemLayout serverConfigItem;
    public final com.jaldarix.universallive.widget.SettingItemLayout serviceConfigItem;
    public final TextView currentSettingDesc;
    public final TextView currentSettingDetail;
    public final ImageView navLeft;
    public final FrameLayout progressOverlay;
    public final View pushMask;
    /**
     * secretInput and serverInput share the EditText type, so swapping their assignments below
     * would still compile but would wire each field to the other box.
     */
    public final EditText secretInput;
    public final EditText serverInput;
    public final Button pushStartButton;
    /**
     * Five ImageView fields follow, and each is matched to the constructor parameter of the same
     * name in the assignments below.
     */
    public final ImageView secretClearButton;
    public final ImageView secretEyeButton;
    public final TextView secretLinkText;
    public final ImageView secretScannerButton;
    public final ImageView serverClearButton;
    public final ImageView serverScannerButton;

    /**
     * Parameters are positional and many share a type: three SettingItemLayouts, two EditTexts and
     * five ImageViews. Swapping two of the same type still compiles and binds the wrong view, so
     * this order must match the casts in PushSettingsBindingImpl.
     */
    public PushSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.jaldarix.universallive.widget.SettingItemLayout advanceSettingsItem,
            com.jaldarix.universallive.widget.SettingItemLayout serverConfigItem,
            com.jaldarix.universallive.widget.SettingItemLayout serviceConfigItem,
            TextView currentSettingDesc, TextView currentSettingDetail,
            ConstraintLayout navBarLayout, ImageView navLeft, TextView navTitle, ProgressBar progress,
            FrameLayout progressOverlay,
            View pushMask,
            ConstraintLayout pushRootLayout,
            EditText secretInput, EditText serverInput,
            Button pushStartButton,
            ImageView secretClearButton, ImageView secretEyeButton, TextView secretLinkText,
            ImageView secretScannerButton,
            ImageView serverClearButton, ImageView serverScannerButton) {
        // Java requires the superclass call first, so ViewDataBinding holds the root and field
        // count before any view field is set.
        super(_bindingComponent, _root, _localFieldCount);
        this.serverConfigItem = serverConfigItem;
        this.serviceConfigItem = serviceConfigItem;
        this.currentSettingDesc = currentSettingDesc;
        this.currentSettingDetail = currentSettingDetail;
        this.navLeft = navLeft;
        this.progressOverlay = progressOverlay;
        this.pushMask = pushMask;
        this.secretInput = secretInput;
        this.serverInput = serverInput;
        this.pushStartButton = pushStartButton;
        this.secretClearButton = secretClearButton;
        this.secretEyeButton = secretEyeButton;
        this.secretLinkText = secretLinkText;
        this.secretScannerButton = secretScannerButton;
        this.serverClearButton = serverClearButton;
        this.serverScannerButton = serverScannerButton;
    }

}
