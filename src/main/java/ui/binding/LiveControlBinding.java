/*
 * Exposes the views of the live control overlay as final fields: image buttons, text readouts,
 * menu containers and two danmaku panels. It also holds one mutable LiveWidget value. A concrete
 * subclass supplies the inflated views through the constructor and implements setLiveState, the
 * entry point for handing a LiveWidget to the binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.actionsheet.LiveWidget;

import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

public abstract class LiveControlBinding extends ViewDataBinding {
    public final ImageView exit;
    public final ImageView fpsButton;
    public final ImageView back;
    public final DanmakuPanel danmakuPanelSingle;
    public final DanmakuPanel danmakuPanelWidget;
    public final TextView fps;
    public final ImageView settings;
    public final ImageView audio;
    public final ImageView state;
    public final ImageView mic;
    public final ImageView share;
    public final LinearLayout bottomBar;
    public final ConstraintLayout menu;
    public final TextView speed;
    public final ConstraintLayout stateMenu;
    public final ConstraintLayout stateContainer;
    public final ConstraintLayout stateNormal;
    /**
     * The constructor never assigns this field, so it is null until something sets it, and any
     * code that reads it must allow for that.
     */
    public LiveWidget liveState;
    public LiveControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView exit, ImageView fpsButton, ImageView back, DanmakuPanel danmakuPanelSingle
            , DanmakuPanel danmakuPanelWidget, TextView fps, ImageView settings
            , ImageView audio, ImageView state, ImageView mic, ImageView share
            , LinearLayout bottomBar, ConstraintLayout menu, TextView speed
            , ConstraintLayout stateMenu, ConstraintLayout stateContainer
            , ConstraintLayout stateNormal) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exit = exit;
        this.fpsButton = fpsButton;
        this.back = back;
        this.danmakuPanelSingle = danmakuPanelSingle;
        this.danmakuPanelWidget = danmakuPanelWidget;
        this.fps = fps;
        this.settings = settings;
        this.audio = audio;
        this.state = state;
        this.mic = mic;
        this.share = share;
        this.bottomBar = bottomBar;
        this.menu = menu;
        this.speed = speed;
        this.stateMenu = stateMenu;
        this.stateContainer = stateContainer;
        this.stateNormal = stateNormal;
    }
    /**
     * Declared abstract, so storing the LiveWidget and updating the overlay from it are left to
     * the concrete subclass rather than done here.
     */
    public abstract void setLiveState(LiveWidget liveState);
}
