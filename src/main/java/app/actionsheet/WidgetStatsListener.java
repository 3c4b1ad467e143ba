package app.actionsheet;

import net.obrovia.BitrateMonitor.BitrateListener;

public class WidgetStatsListener implements BitrateListener {
    public final LiveWidget owner;

    public WidgetStatsListener(LiveWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onStatsUpdate(int kbps, int br1, int fpsLevel, int bitrateLevel) {
        LiveWidget liveWidget = this.owner;
        liveWidget.kbps = kbps;
        liveWidget.fps = br1;
        liveWidget.fpsLevel = bitrateLevel;
        liveWidget.bitrateLevel = fpsLevel;
        liveWidget.uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onReset() {

    }
}
