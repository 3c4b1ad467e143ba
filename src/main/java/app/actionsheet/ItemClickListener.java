/*
 * Click handler for one action sheet row: it passes the row's position and item to the sheet's
 * item click callback when one is set, then dismisses the sheet only if the item's type is 0, so
 * other types leave it open.
 */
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

    public final void onClick(View it) {
        ActionSheetDialog sheet = this.owner;
        int position = this.position;
        ActionSheetItem item = this.item;
        // These throw if the owner or item is null, before any callback runs.
        Intrinsics.checkNotNullParameter(sheet, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        Function2 listener = sheet.getItemClickListener();
        if (listener != null) {
            listener.invoke(position, item);
        }

        if (item.getType() == 0) {
            sheet.dismiss();
        }

    }
}
