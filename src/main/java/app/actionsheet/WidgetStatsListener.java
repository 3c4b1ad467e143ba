/*
 * Bitrate listener that stores each stats update in its widget's fields and sends message 1 to the
 * widget's main-looper handler, which renders them; resets are ignored.
 */
package app.actionsheet;

import net.obrovia.BitrateMonitor.BitrateListener;

public class WidgetStatsListener implements BitrateListener {
    public final LiveWidget owner;

    public WidgetStatsListener(LiveWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onStatsUpdate(int kbps, int fps, int bitrateLevel, int fpsLevel) {
        LiveWidget liveWidget = this.owner;
        liveWidget.kbps = kbps;
        liveWidget.fps = fps;
        liveWidget.fpsLevel = fpsLevel;
        liveWidget.bitrateLevel = bitrateLevel;
        liveWidget.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onReset() {

    }
}
