/*
 * Drives a live-stream control bar from a LiveWidget. setLiveState stores the widget, sets dirty
 * bit 0 and requests a rebind. executeBindings then turns the widget's liveResumed, micMuted and
 * inGameAudioOn flags into the state, mic and audio icons. The constructor maps 17 views, creates
 * one LiveControlListener per clickable view with this binding as host, and sets bit 1 so the
 * first pass also attaches the listeners. dirtyFlags is only touched under the binding's lock.
 * executeBindings takes a copy and clears the field before touching any view.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.actionsheet.LiveWidget;
import live.controls.LiveControlListener;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;
import com.jaldarix.universallive.view.helper.DataBindingAdapters;

/**
 * Binds liveState to three icon images and wires ten click listeners, one for each clickable view.
 */
public class LiveControlBindingImpl extends LiveControlBinding implements LiveControlListener.LiveControlHost {

    /**
     * Only slots 11 to 16 are found by id. Slots 0 to 10 are matched by their layout binding tags,
     * which the constructor clears.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Each listener is created once in the constructor and reused. executeBindings attaches it
     * whenever bit 1 is set, so invalidateAll reattaches the same objects.
     */
    public final View.OnClickListener exitClickListener;
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener audioClickListener;
    public final View.OnClickListener settingsClickListener;
    public final View.OnClickListener fpsButtonClickListener;
    public final View.OnClickListener shareClickListener;
    public final View.OnClickListener menuClickListener;
    public final View.OnClickListener stateClickListener;
    public final View.OnClickListener micClickListener;
    public final View.OnClickListener stateContainerClickListener;
    /**
     * Bit value 1 means liveState changed and 2 means a full invalidation. executeBindings ORs 4
     * to 128 only into its local copy. The field starts at -1 until the constructor sets it to 2.
     */
    public long dirtyFlags = -1;

    public LiveControlBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots, numbered 0 to 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewsWithIds));
    }
    private LiveControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. Each cast fails
        // at construction if the layout holds a different view type in that slot.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ImageView) bindings[10]
            , (ImageView) bindings[6]
            , (DanmakuPanel) bindings[16]
            , (DanmakuPanel) bindings[15]
            , (TextView) bindings[12]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (LinearLayout) bindings[0]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[14]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[13]
            );
        // These views were matched by tag, not id. Each tag is cleared once its view is matched.
        this.exit.setTag(null);
        this.fpsButton.setTag(null);
        this.back.setTag(null);
        this.settings.setTag(null);
        this.audio.setTag(null);
        this.state.setTag(null);
        this.mic.setTag(null);
        this.share.setTag(null);
        this.bottomBar.setTag(null);
        this.menu.setTag(null);
        this.stateContainer.setTag(null);
        // Stores this binding on the root under the data-binding key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Each listener's number equals that view's slot in bindings, for example exit is slot 8
        // and stateContainer is slot 1.
        exitClickListener = new LiveControlListener(this,8);
        backClickListener = new LiveControlListener(this,6);
        audioClickListener = new LiveControlListener(this,4);
        settingsClickListener = new LiveControlListener(this,2);
        fpsButtonClickListener = new LiveControlListener(this,10);
        shareClickListener = new LiveControlListener(this,9);
        menuClickListener = new LiveControlListener(this,7);
        stateClickListener = new LiveControlListener(this,5);
        micClickListener = new LiveControlListener(this,3);
        stateContainerClickListener = new LiveControlListener(this,1);
        synchronized(this) {
            // Bit 1 (value 2) marks a full invalidation. It makes the first pass attach listeners
            // and set the icons.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void executeBindings() {
        long value;
        synchronized(this) {
            // Reading and clearing under the lock means a setLiveState during this pass sets a
            // fresh bit for the next pass instead of being lost.
            value = dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass uses one widget even if liveState is replaced meanwhile.
        LiveWidget widget = liveState;
        int audioImage = 0;
        int micImage;
        int stateImage;
        // bit 0: liveState changed, bit 1: full invalidation
        if ((value & 3) != 0) {
            boolean stateOn = false;
            boolean micMuted = false;
            boolean audioOn = false;
            // A null widget leaves all three flags false. That gives the state-off, unmuted mic
            // and audio-off icons.
            if (widget != null) {
                stateOn = widget.liveResumed;
                micMuted = widget.micMuted;
                audioOn = widget.inGameAudioOn;
            }
            if ((value & 3) != 0) {
                value |= stateOn
                    ? 128L
                    : 64L;
            }
            if ((value & 3) != 0) {
                value |= micMuted ? 32L : 16L;
            }
            if ((value & 3) != 0) {
                value |= audioOn ? 8L : 4L;
            }
            stateImage = stateOn
                ? R.mipmap.icon_live_state_on
                : R.mipmap.icon_live_state_off;
            micImage = micMuted
                ? R.mipmap.icon_live_mic_mute
                : R.mipmap.icon_live_mic;
            audioImage = audioOn
                ? R.mipmap.icon_in_game_audio_on
                : R.mipmap.icon_in_game_audio_off;
        } else {
            // Assigned only for definite assignment. The images are applied only when (value & 3)
            // != 0, which this branch excludes.
            stateImage = 0;
            micImage = 0;
        }
        // Listeners are attached only on a full invalidation (the constructor or invalidateAll),
        // not on each liveState change.
        if ((2 & value) != 0) {
            // setOnClickListener replaces any previous listener, so repeating this on every full
            // invalidation still leaves exactly one listener per view.
            this.exit.setOnClickListener(exitClickListener);
            this.fpsButton.setOnClickListener(fpsButtonClickListener);
            this.back.setOnClickListener(backClickListener);
            this.settings.setOnClickListener(settingsClickListener);
            this.audio.setOnClickListener(audioClickListener);
            this.state.setOnClickListener(stateClickListener);
            this.mic.setOnClickListener(micClickListener);
            this.share.setOnClickListener(shareClickListener);
            this.menu.setOnClickListener(menuClickListener);
            this.stateContainer.setOnClickListener(stateContainerClickListener);
        }
        // Runs for either a liveState change or a full invalidation, so after invalidateAll the
        // icons match the current widget.
        if ((value & 3) != 0) {
            // audioImage starts at 0, but this block runs only when the branch above has set all
            // three images.
            DataBindingAdapters.setImageResource(this.audio, audioImage);
            DataBindingAdapters.setImageResource(this.state, stateImage);
            DataBindingAdapters.setImageResource(this.mic, micImage);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the starting -1, counts as pending.
            return dirtyFlags != 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs. Bit 1 covers everything bit 0 would, so a pending bit 0
            // needs no keeping.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setLiveState(LiveWidget liveState) {
        // Assigned before the dirty bit is set, so the next executeBindings reads the new value.
        this.liveState = liveState;
        synchronized(this) {
            // ORed in so a pending full invalidation (bit 1) is kept.
            this.dirtyFlags |= 1l;
        }
        // Announces property id 1 to property listeners before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside a LiveWidget reaches the views
        // only through another setLiveState call.
        return false;
    }

    static {
        // Filled in a static block, which runs when the class is initialized and so before any
        // constructor can pass the map to mapBindings.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.speed, 11);
        viewsWithIds.put(R.id.fps, 12);
        viewsWithIds.put(R.id.state_normal, 13);
        viewsWithIds.put(R.id.state_menu, 14);
        viewsWithIds.put(R.id.danmaku_panel_widget, 15);
        viewsWithIds.put(R.id.danmaku_panel_single, 16);
    }
}
