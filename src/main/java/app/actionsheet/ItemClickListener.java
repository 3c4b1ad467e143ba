package app.actionsheet;

import android.view.View;

import app.actionsheet.model.ActionSheetItem;

import h.m.b.p;
import h.m.c.g_2;

public final class ItemClickListener implements View.OnClickListener {
    public ItemClickListener(ActionSheetDialog owner, int position, ActionSheetItem item) {
        this.owner = owner;
        this.position = position;
        this.item = item;
    }

    public final ActionSheetDialog owner;
    public final int position;
    public final ActionSheetItem item;

    /**
     * Reports the click with its position to the dialog's callback first. Afterwards the sheet is
     * dismissed only for items of type 0; other types leave it open.
     */
    public final void onClick(View it) {
        ActionSheetDialog var10000 = this.owner;
        int var10001 = this.position;
        ActionSheetItem var10002 = this.item;
        g_2.d(var10000, "this$0");
        g_2.d(var10002, "$item");
        p var6 = var10000.itemClickListener;
        if (var6 != null) {
            var6.b(var10001, var10002);
        }

        if (var10002.type == 0) {
            var10000.dismiss();
        }

    }
}
