/*
 * Builds a selector action sheet over a plain activity with two items and shows it. It checks that
 * the rows lay out top to bottom, that the second row shows its title, and that tapping that row
 * reports its index and title to the callback and dismisses the sheet.
 */
package app.actionsheet.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actionsheet.model.SelectorItem;

import com.jaldarix.universallive.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The selector sheet lists its items as rows, one under the other; a tap reports the row and closes the sheet. */
@RunWith(RobolectricTestRunner.class)
public class SelectorActionSheetTest {
    @Test
    public void rowsShowAndTapReportsItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        // The callback records each pick as index:title. Returning Unit.INSTANCE satisfies the
        // Kotlin function type.
        SelectorActionSheet sheet = new SelectorActionSheet(activity, (index, item) -> {
            picked.add(index + ":" + item.getTitle());
            return Unit.INSTANCE;
        });
        sheet.updateSelector(Arrays.asList(new SelectorItem("720p"), new SelectorItem("1080p")), "1080p");
        sheet.show();
        // Runs queued main looper work, so the list is laid out before its children are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = sheet.selectorBinding.listView;
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(0).getBottom() > 0);
        // A second row that starts at or below the first row's bottom shows the rows are stacked
        // vertically, not overlapping.
        assertTrue(list.getChildAt(1).getTop() >= list.getChildAt(0).getBottom());
        TextView second = list.getChildAt(1).findViewById(R.id.item_value);
        assertEquals("1080p", second.getText().toString());

        list.getChildAt(1).performClick();
        // Index 1 with title 1080p means the callback received the tapped row's position and item,
        // not the preselected value.
        assertEquals(Arrays.asList("1:1080p"), picked);
        assertFalse(sheet.isShowing());
    }
}
