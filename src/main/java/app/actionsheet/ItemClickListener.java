package app.actionsheet;

import android.view.View;

import app.actionsheet.model.ActionSheetItem;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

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
        Intrinsics.checkNotNullParameter(var10000, "this$0");
        Intrinsics.checkNotNullParameter(var10002, "$item");
        Function2 var6 = var10000.getItemClickListener();
        if (var6 != null) {
            var6.invoke(var10001, var10002);
        }

        if (var10002.getType() == 0) {
            var10000.dismiss();
        }

    }
}
