/*
 * Forwards a click on a text danmaku row to an optional ElementClickListener. It passes the
 * holder's root view, the fixed label CommonHolder and the clicked DanmakuMessage. With a null
 * listener, the click does nothing.
 */
package app.live.danmaku.ui.adapter.holder;

import android.view.View;

import app.danmaku.model.DanmakuMessage;
import richtext.element.listener.ElementClickListener;

public final class CommonHolderClickListener implements View.OnClickListener {
    public final ElementClickListener listener;
    public final TextDanmakuViewHolder holder;
    public final DanmakuMessage videoDanmaku;

    public CommonHolderClickListener(ElementClickListener listener, TextDanmakuViewHolder holder, DanmakuMessage videoDanmaku) {
        this.listener = listener;
        this.holder = holder;
        this.videoDanmaku = videoDanmaku;
    }

    @Override
    public final void onClick(View view) {
        ElementClickListener listener = this.listener;
        TextDanmakuViewHolder holder = this.holder;
        DanmakuMessage videoDanmaku = this.videoDanmaku;
        if (listener != null) {
            listener.onClick(holder.getRootView(), "CommonHolder", videoDanmaku);
        }
    }
}
