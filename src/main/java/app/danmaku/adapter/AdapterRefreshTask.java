/*
 * Scrolls the adapter's recycler view to the adapter's last index when run, so the scroll can be
 * posted and carried out later.
 */
package app.danmaku.adapter;

public final class AdapterRefreshTask implements Runnable {
    public final DanmakuListAdapter adapter;

    public AdapterRefreshTask(DanmakuListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        DanmakuListAdapter adapter = this.adapter;
        adapter.getRecyclerView().scrollToPosition(adapter.getLastIndex());
    }
}
