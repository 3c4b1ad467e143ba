/*
 * Applies a panel state change to the danmaku list. State 0 marks the adapter as showing, and any
 * other value marks it hidden. On showing, danmakus queued while hidden are moved from the pending
 * list into the adapter, and the panel's total count rises by the number added.
 */
package app.danmaku.scroll;

import com.jaldarix.universallive.danmaku.business.view.DanmakuPanel;

import app.danmaku.adapter.DanmakuListAdapter;

import java.util.ArrayList;
import java.util.List;

public final class DanmakuScrollTask implements Runnable {

    public final DanmakuPanel panel;
    public final int state;

    public DanmakuScrollTask(DanmakuPanel panel, int state) {
        this.panel = panel;
        this.state = state;
    }

    @Override
    public final void run() {
        DanmakuPanel owner = this.panel;
        int state = this.state;

        boolean showing = state == 0;
        DanmakuListAdapter danmakuListAdapter = owner.getDanmakuListAdapter();

        danmakuListAdapter.setShowing(showing);

        if (showing) {
            int origin = owner.getAllDanmakuCount();
            ArrayList pending = null;
            List pendingDanmakus = danmakuListAdapter.getPendingDanmakus();
            // Only an ArrayList pending list is drained; otherwise added stays 0 and the count is
            // unchanged.
            if (pendingDanmakus instanceof ArrayList) {
                pending = (ArrayList) pendingDanmakus;
            }

            int added = 0;
            if (pending != null) {
                // The copy is taken before clear so the adapter still receives the items after the
                // pending list is emptied.
                ArrayList newLists = new ArrayList(pending);
                pending.clear();
                added = danmakuListAdapter.addDanmakus(newLists, 2);
            }

            owner.setAllDanmakuCount(origin + added);
        }
    }
}
