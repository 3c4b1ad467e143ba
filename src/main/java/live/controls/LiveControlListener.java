package live.controls;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaldarix.universallive.R;
import com.jaldarix.universallive.activity.LiveScreenActivity;
import com.jaldarix.universallive.service.LiveService;

import app.actionsheet.LiveWidget;
import ui.binding.LiveControlBinding;
import ui.binding.LiveControlBindingBase;
import e.d.d.prefs.LivePrefs;
import app.util.ToastUtils;

import java.util.Objects;

/**
 * Click handler for one live control, chosen by the action code given at construction. Every
 * action does nothing when the binding has no live widget.
 */
public final class LiveControlListener implements View.OnClickListener {
    public final LiveControlHost host;
    public final int action;

    public LiveControlListener(LiveControlHost view, int action) {
        this.host = view;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        LiveControlHost liveControlHost = this.host;
        int action = this.action;
        // The host must be a LiveControlBinding, or this cast throws ClassCastException. A null
        // host passes the cast and then fails the requireNonNull check below.
        LiveControlBindingBase liveControlBindingBase = (LiveControlBinding) liveControlHost;
        Objects.requireNonNull(liveControlBindingBase);
        switch (action) {
            case 1: {
                LiveWidget liveWidget = liveControlBindingBase.liveState;
                if (liveWidget != null) {
                    // This sets state 1 outright and drops bit 31. Action 10 also sets 1 but keeps
                    // that bit.
                    liveWidget.setWindowState(1);
                    return;
                }
                return;
            }
            case 2: {
                LiveWidget liveWidget2 = liveControlBindingBase.liveState;
                if (liveWidget2 != null) {
                    Objects.requireNonNull(liveWidget2);
                    Intent intent = new Intent(liveWidget2.widgetContext, LiveScreenActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. It is needed when the context is
                    // not an Activity.
                    intent.addFlags(268435456);
                    liveWidget2.widgetContext.startActivity(intent);
                    return;
                }
                return;
            }
            case 3: {
                LiveWidget liveWidget3 = liveControlBindingBase.liveState;
                if (liveWidget3 != null) {
                    // Flip first, because the rebind, the toast and the service extra all read the
                    // new value. Here true means muted, so the toast text is chosen on the negated
                    // flag.
                    liveWidget3.micMuted = !liveWidget3.micMuted;
                    liveWidget3.binding.setLiveState(liveWidget3);
                    ToastUtils.showToast(!liveWidget3.micMuted ? R.string.live_mic_on : R.string.live_mic_off);
                    Context context = liveWidget3.widgetContext;
                    boolean muted = liveWidget3.micMuted;
                    boolean isRunning = LiveService.isRunning;
                    Intent intent = new Intent(context, LiveService.class);
                    intent.setAction("action_set_mute");
                    intent.putExtra("action_key_mute", muted);
                    // startService also starts the service if it is not running, so the mute
                    // change always reaches it.
                    context.startService(intent);
                    return;
                }
                return;
            }
            case 4: {
                LiveWidget liveWidget4 = liveControlBindingBase.liveState;
                if (liveWidget4 != null) {
                    // Unlike the mute toggle, this value is also written to preferences, so it
                    // survives restarts.
                    liveWidget4.inGameAudioOn = !liveWidget4.inGameAudioOn;
                    LivePrefs livePrefs = liveWidget4.livePrefs;
                    livePrefs.setInGameAudio(liveWidget4.inGameAudioOn);
                    liveWidget4.binding.setLiveState(liveWidget4);
                    ToastUtils.showToast(liveWidget4.inGameAudioOn ? R.string.live_in_game_audio_on : R.string.live_in_game_audio_off);
                    Context context = liveWidget4.widgetContext;
                    boolean inGameAudio = liveWidget4.inGameAudioOn;
                    boolean isRunning = LiveService.isRunning;
                    Intent intent = new Intent(context, LiveService.class);
                    intent.setAction("action_set_in_game_audio");
                    intent.putExtra("action_key_in_game_audio", inGameAudio);
                    context.startService(intent);
                    return;
                }
                return;
            }
            case 5: {
                LiveWidget liveWidget5 = liveControlBindingBase.liveState;
                if (liveWidget5 != null) {
                    liveWidget5.liveResumed = !liveWidget5.liveResumed;
                    liveWidget5.binding.setLiveState(liveWidget5);
                    ToastUtils.showToast(liveWidget5.liveResumed ? R.string.live_state_on : R.string.live_state_off);
                    // On means resume and off means pause. Each click sends exactly one of the two
                    // actions.
                    if (liveWidget5.liveResumed) {
                        Context context = liveWidget5.widgetContext;
                        boolean isRunning = LiveService.isRunning;
                        Intent intent = new Intent(context, LiveService.class);
                        intent.setAction("action_resume_live");
                        context.startService(intent);
                        return;
                    } else {
                        Context context = liveWidget5.widgetContext;
                        boolean isRunning = LiveService.isRunning;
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
                LiveWidget liveWidget6 = liveControlBindingBase.liveState;
                if (liveWidget6 != null) {
                    // Clears only bit 31. For example, 0x80000002 & MAX_VALUE = 2.
                    liveWidget6.setWindowState(liveWidget6.windowState & Integer.MAX_VALUE);
                    return;
                }
                return;
            }
            case 7: {
                LiveWidget liveWidget7 = liveControlBindingBase.liveState;
                if (liveWidget7 != null) {
                    // Sets bit 31 and keeps the low bits. For example, 2 | MIN_VALUE = 0x80000002,
                    // which is a negative int.
                    liveWidget7.setWindowState(liveWidget7.windowState | Integer.MIN_VALUE);
                    return;
                }
                return;
            }
            case 8: {
                LiveWidget liveWidget8 = liveControlBindingBase.liveState;
                if (liveWidget8 != null) {
                    // Unlike actions 9 and 10, this drops bit 31.
                    liveWidget8.setWindowState(4);
                    return;
                }
                return;
            }
            case 9: {
                LiveWidget liveWidget9 = liveControlBindingBase.liveState;
                if (liveWidget9 != null) {
                    // keep the high flag bit of the current window state
                    if ((liveWidget9.windowState & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                        // Gives 0x80000002. The low part is replaced by 2.
                        liveWidget9.setWindowState(2 | Integer.MIN_VALUE);
                        return;
                    } else {
                        liveWidget9.setWindowState(2);
                        return;
                    }
                } else {
                    return;
                }
            }
            case 10: {
                LiveWidget liveWidget10 = liveControlBindingBase.liveState;
                if (liveWidget10 == null) {
                    return;
                }
                // Same rule as action 9, but with state 1.
                if ((liveWidget10.windowState & Integer.MIN_VALUE) == Integer.MIN_VALUE) {
                    liveWidget10.setWindowState(1 | Integer.MIN_VALUE);
                } else {
                    liveWidget10.setWindowState(1);
                }
                return;
            }
            // Unknown action codes are ignored.
            default:
                return;
        }
    }

    public interface LiveControlHost {
    }
}
