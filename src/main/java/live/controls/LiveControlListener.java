/*
 * Turns clicks on live-stream controls into changes on the binding's LiveWidget. Each listener
 * holds one fixed action number and, on click, reads liveState from the host binding. Some actions
 * rewrite the widget's window state. One opens LiveScreenActivity. Others toggle the mic, in-game
 * audio or the live pause, and each toggle follows the same order: flip the widget field, rebind
 * so the view shows it, toast the new value, then tell LiveService by intent. If liveState is
 * null, or the action number is not 1 to 10, the click does nothing.
 */
package live.controls;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.activity.LiveScreenActivity;
import com.jaldarix.universallive.service.LiveService;

import app.actionsheet.LiveWidget;
import ui.binding.LiveControlBindingImpl;
import ui.binding.LiveControlBinding;
import e.d.d.prefs.LivePrefs;
import app.util.ToastUtils;

import java.util.Objects;

public final class LiveControlListener implements View.OnClickListener {
    public final LiveControlHost host;
    /**
     * Fixed at construction and read on every click; it selects the switch branch below.
     */
    public final int action;

    public LiveControlListener(LiveControlHost view, int action) {
        this.host = view;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        LiveControlHost liveControlHost = this.host;
        int action = this.action;
        // The host must be a LiveControlBindingImpl, or this cast throws ClassCastException. A null
        // host passes the cast and then fails the requireNonNull check below.
        LiveControlBinding liveControlBindingBase = (LiveControlBindingImpl) liveControlHost;
        Objects.requireNonNull(liveControlBindingBase);
        switch (action) {
            // Sets the window state to plain 1. Unlike case 10, this also drops the high flag bit.
            case 1: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    liveWidget.setWindowState(1);
                    return;
                }
                return;
            }
            case 2: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    Objects.requireNonNull(liveWidget);
                    Intent intent = new Intent(liveWidget.widgetContext, LiveScreenActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    liveWidget.widgetContext.startActivity(intent);
                    return;
                }
                return;
            }
            case 3: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // The flag is flipped before the toast and the intent are built, so both carry
                    // the new value. For example, if micMuted was false it becomes true, the toast
                    // shows live_mic_off, and action_key_mute is sent as true.
                    liveWidget.micMuted = !liveWidget.micMuted;
                    liveWidget.binding.setLiveState(liveWidget);
                    ToastUtils.showToast(!liveWidget.micMuted ? R.string.live_mic_on : R.string.live_mic_off);
                    Context context = liveWidget.widgetContext;
                    boolean muted = liveWidget.micMuted;
                    Intent intent = new Intent(context, LiveService.class);
                    intent.setAction("action_set_mute");
                    intent.putExtra("action_key_mute", muted);
                    context.startService(intent);
                    return;
                }
                return;
            }
            case 4: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    liveWidget.inGameAudioOn = !liveWidget.inGameAudioOn;
                    // The new in-game audio value is saved to LivePrefs before the view is rebound
                    // and the service is told.
                    LivePrefs livePrefs = liveWidget.livePrefs;
                    livePrefs.setInGameAudio(liveWidget.inGameAudioOn);
                    liveWidget.binding.setLiveState(liveWidget);
                    ToastUtils.showToast(liveWidget.inGameAudioOn ? R.string.live_in_game_audio_on : R.string.live_in_game_audio_off);
                    Context context = liveWidget.widgetContext;
                    boolean inGameAudio = liveWidget.inGameAudioOn;
                    Intent intent = new Intent(context, LiveService.class);
                    intent.setAction("action_set_in_game_audio");
                    intent.putExtra("action_key_in_game_audio", inGameAudio);
                    context.startService(intent);
                    return;
                }
                return;
            }
            case 5: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    liveWidget.liveResumed = !liveWidget.liveResumed;
                    liveWidget.binding.setLiveState(liveWidget);
                    ToastUtils.showToast(liveWidget.liveResumed ? R.string.live_state_on : R.string.live_state_off);
                    // The branch is chosen from the value after the flip. A widget that was paused
                    // becomes resumed and sends action_resume_live; a resumed one sends
                    // action_pause_live.
                    if (liveWidget.liveResumed) {
                        Context context = liveWidget.widgetContext;
                        Intent intent = new Intent(context, LiveService.class);
                        intent.setAction("action_resume_live");
                        context.startService(intent);
                        return;
                    } else {
                        Context context = liveWidget.widgetContext;
                        Intent intent = new Intent(context, LiveService.class);
                        intent.setAction("action_pause_live");
                        context.startService(intent);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 6: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // Masking with Integer.MAX_VALUE clears only the sign bit and keeps the lower
                    // state bits. For example, MIN_VALUE|2 becomes 2.
                    liveWidget.setWindowState(liveWidget.windowState & Integer.MAX_VALUE);
                    return;
                }
                return;
            }
            case 7: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // ORing with Integer.MIN_VALUE sets the sign bit and leaves the lower bits as
                    // they are. For example, 1 becomes MIN_VALUE|1.
                    liveWidget.setWindowState(liveWidget.windowState | Integer.MIN_VALUE);
                    return;
                }
                return;
            }
            case 8: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // Sets plain 4, dropping the high flag bit if it was set.
                    liveWidget.setWindowState(4);
                    return;
                }
                return;
            }
            case 9: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // keep the high flag bit of the current window state
                    if ((liveWidget.windowState & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                        liveWidget.setWindowState(2 | Integer.MIN_VALUE);
                        return;
                    } else {
                        liveWidget.setWindowState(2);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 10: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget == null) {
                    return;
                }
                // Same as case 9 but with state 1. For example, MIN_VALUE|4 becomes MIN_VALUE|1,
                // and 4 becomes 1.
                if ((liveWidget.windowState & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                    liveWidget.setWindowState(1 | Integer.MIN_VALUE);
                } else {
                    liveWidget.setWindowState(1);
                }
                return;
            }
            default:
                return;
        }
    }

    public interface LiveControlHost {
    }
}
