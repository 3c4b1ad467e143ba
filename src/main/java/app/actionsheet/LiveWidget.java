/*
 * Floating live-stream control panel built on the draggable FloatingWindow. The constructor
 * inflates the layout, registers a stats listener that stores bitrate and frame rate and posts
 * message 1 to uiHandler, subscribes to in-game audio events that refresh the mute, audio and
 * resume flags, seeds both danmaku panels with a fake message, and for a Twitch user starts a
 * websocket danmaku source. setWindowState picks the layout and resizes the window, and
 * handleMessage writes the stored stats to the views.
 */
package app.actionsheet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import net.obrovia.BitrateMonitor;
import app.danmaku.factory.FakeMessageFactory;
import app.danmaku.source.DanmakuSourceRegistry;
import app.danmaku.source.WebSocketDanmakuSource;
import ui.binding.LiveControlBinding;
import e.d.d.event.InGameAudioEvent;
import e.d.d.prefs.LivePrefs;
import app.live.stream.util.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import com.jaldarix.universallive.LiveApplication;
import com.jaldarix.universallive.R;

public class LiveWidget extends FloatingWindow implements Handler.Callback {
    /**
     * Field initializers have already run at this point. livePrefs and uiHandler are usable
     * here, and the binding assigned below is not overwritten by the `= null` initializer.
     */
    public LiveWidget(Context context) {
        super(context);
        this.widgetContext = context;

        // Attaching inflates the layout as a child of this view; setLiveState binds the widget
        // itself, which ServiceStateConsumer repeats after each flag change.
        LiveControlBinding binding =
                (LiveControlBinding) androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.live_widget, this, true);

        this.binding = binding;
        this.binding.setLiveState(this);

        // get monitor state
        BitrateMonitor monitor = BitrateMonitor.getInstance();
        WidgetStatsListener statsListener = new WidgetStatsListener(this);
        if (!monitor.listeners.contains(statsListener)) {
            monitor.listeners.add(statsListener);
        }
        // Every InGameAudioEvent refreshes the flag fields through ServiceStateConsumer. The handle
        // is kept in subscription.
        subscription = (EventBus.Holder.instance.toObservable(InGameAudioEvent.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceStateConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());

        // some fake messages
        String username = livePrefs.getTwitchUserName();
        String fakeMessage;
        // Pushing to Twitch with a username gives the welcome string with that name, and without
        // one the no-username string; not pushing to Twitch gives the not-Twitch string.
        if (livePrefs.isPushingToTwitch()) {
            if (TextUtils.isEmpty(username)) {
                fakeMessage = widgetContext.getResources().getString(R.string.danmaku_fake_twitch_no_username);
            } else {
                fakeMessage = widgetContext.getResources().getString(R.string.danmaku_fake_twitch_welcome, username);
            }
        } else {
            fakeMessage = widgetContext.getResources().getString(R.string.danmaku_fake_not_twitch);
        }
        // Both panels get the same message with id -1001, so it shows in whichever panel is
        // visible.
        binding.danmakuPanelSingle.onMessage(FakeMessageFactory.INSTANCE.createFakeMessage(-1001, fakeMessage));
        binding.danmakuPanelWidget.onMessage(FakeMessageFactory.INSTANCE.createFakeMessage(-1001, fakeMessage));

        // danmaku
        if (livePrefs.isPushingToTwitch() && !TextUtils.isEmpty(username)) {
            danmakuSource = (WebSocketDanmakuSource) DanmakuSourceRegistry.getOrCreateSource(username);
            danmakuSource.addLoadListener(binding.danmakuPanelSingle);
            danmakuSource.addLoadListener(binding.danmakuPanelWidget);
            danmakuSource.start(null, null);
        }
    }

    public Context widgetContext;
    public boolean attached;
    /**
     * Bound to the main looper, so handleMessage touches views on the main thread whichever thread
     * sends message 1.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), this);

    /**
     * Latest stats from WidgetStatsListener; handleMessage reads them, and levels 2, 1 and
     * anything else show green, yellow and red.
     */
    public int kbps = 0;
    public int fps = 0;


    public int fpsLevel = 2;
    public int bitrateLevel = 2;

    public boolean micMuted = false;
    public boolean inGameAudioOn = false;
    public boolean liveResumed = true;

    public int windowState = -2147483647;
    public LiveControlBinding binding = null;
    public Disposable subscription = null;
    public LivePrefs livePrefs = new LivePrefs();

    public WebSocketDanmakuSource danmakuSource = null;
    public boolean initialized = false;

    public static int positionY;
    public static int stateHeight, menuHeight, miniHeight, miniWidth, width, singleHeight, maxHeight;
    public boolean running;

    // widget dimensions
    static {
        Context context = LiveApplication.getInstance();
        menuHeight = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_menu_height);

        miniHeight = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_mini_height);

        miniWidth = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_mini_width);

        width = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_width);
        singleHeight = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_single_height);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen.live_widget_state_max_height);
    }

    /**
     * Exactly 4 gives the mini layout and size. Any other state uses the full width: the 2 bit
     * picks maxHeight with the single danmaku panel, and the 1 bit picks singleHeight with the
     * widget panel; the 2 bit wins if both are set. The top bit adds menuHeight, so 0x80000002
     * gives maxHeight + menuHeight, and a state with neither low bit gets only the menu height or
     * 0.
     */
    public final void setWindowState(int state) {
        // update window state
        windowState = state;
        int height = 0;
        int windowWidth = 0;

        if (state == 4) { // mini state
            binding.stateContainer.setVisibility(View.VISIBLE);
            binding.stateMenu.setVisibility(View.GONE);
            height = miniHeight;
            windowWidth = miniWidth;
        } else {
            windowWidth = width;
            binding.stateMenu.setVisibility(View.VISIBLE);
            binding.stateContainer.setVisibility(View.GONE);
            binding.share.setVisibility(View.VISIBLE);
            binding.fpsButton.setVisibility(View.GONE);

            if ((state & 2) == 2) {
                height = maxHeight;
                binding.share.setVisibility(View.GONE);
                binding.fpsButton.setVisibility(View.VISIBLE);
                binding.danmakuPanelSingle.setVisibility(View.VISIBLE);
                binding.danmakuPanelWidget.setVisibility(View.GONE);
                binding.danmakuPanelSingle.mViewBinding.titleText.performClick();
            } else if ((state & 1) == 1) {
                height = singleHeight;
                binding.danmakuPanelSingle.setVisibility(View.GONE);
                binding.danmakuPanelWidget.setVisibility(View.VISIBLE);
            }

            // highest bit: menu shown
            if ((state & 0x80000000) == 0x80000000) {
                binding.stateNormal.setVisibility(View.VISIBLE);
                height += menuHeight;
            } else {
                binding.stateNormal.setVisibility(View.GONE);
            }
        }

        // The cast holds only after the view was added through a WindowManager.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();

        layoutParams.width = windowWidth;
        layoutParams.height = height;

        // An exception here, such as when the view is not in the window manager, is ignored: the
        // fields and visibility have changed, but the window keeps its old size.
        try {
            windowManager.updateViewLayout(this, layoutParams);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1 while running is true updates the views: the fps view shows kbps
        // formatted by BitrateMonitor, and the speed view shows the frame rate with an fps suffix.
        if (msg.what == 1 && running) {
            binding.fps.setText(BitrateMonitor.formatBitrate(kbps, true));
            binding.speed.setText(fps + "fps");

            if (bitrateLevel == 2) {
                binding.fps.setTextColor(widgetContext.getResources().getColor(R.color.green));
            } else if (bitrateLevel == 1) {
                binding.fps.setTextColor(widgetContext.getResources().getColor(R.color.yellow));
            } else {
                binding.fps.setTextColor(widgetContext.getResources().getColor(R.color.red));
            }

            if (fpsLevel == 2) {
                binding.speed.setTextColor(widgetContext.getResources().getColor(R.color.green));
            } else if (fpsLevel == 1) {
                binding.speed.setTextColor(widgetContext.getResources().getColor(R.color.yellow));
            } else {
                binding.speed.setTextColor(widgetContext.getResources().getColor(R.color.red));
            }
        }
        return false;
    }

}
