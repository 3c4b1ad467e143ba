/*
 * Extends the action sheet with a fixed-height scrolling list of SelectorItem values, one of them
 * marked as selected. The parent init inflates binding first, so this init can add the list into
 * binding.contentLayout. updateSelector loads values and the selected value into SelectorAdapter,
 * and scrollToSelected then scrolls to that value; taps go through the adapter, which calls the
 * same listener and dismisses the sheet.
 */
package app.actionsheet.selector

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actionsheet.ActionSheetDialog
import app.actionsheet.model.ActionSheetItem
import app.actionsheet.model.SelectorItem
import ui.binding.ListLayoutBinding
import com.jaldarix.universallive.R

class SelectorActionSheet(context: Context, actionSheetClickAction: ((Int, ActionSheetItem) -> Unit)) :
    ActionSheetDialog(context, actionSheetClickAction) {

    lateinit var selectorBinding: ListLayoutBinding
    var adapter: SelectorAdapter? = null
    var layoutManager: LinearLayoutManager? = null

    init {
        selectorBinding = DataBindingUtil.inflate(layoutInflater, R.layout.action_sheet_selector, null, false)

        adapter = SelectorAdapter(this, itemClickListener)
        layoutManager = LinearLayoutManager(this.context)
        layoutManager?.orientation = RecyclerView.VERTICAL
        layoutManager?.setReverseLayout(false)
        selectorBinding.listView.layoutManager = layoutManager
        selectorBinding.listView.adapter = adapter
        selectorBinding.listView.itemAnimator = null //不播放增删动画
        selectorBinding.listView.setHasFixedSize(true)

        val view = selectorBinding.root
        // Height is in dp: at density 2.0, 300 * 2.0 + 0.5 = 600.5 truncates to 600 px; the 0.5
        // rounds to nearest.
        val height: Int? = 300

        // Multiply the height by density to make it relative to screen density
        val calculatedHeight = height?.let {
            val density = context.resources.displayMetrics.density
            (it * density + 0.5f).toInt()
        } ?: 0
        // Set the calculated height to the LayoutParams
        val viewLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculatedHeight)

        // The list sits inside contentLayout, so the inherited setItems, which clears that layout,
        // would remove it.
        binding.contentLayout.addView(view, viewLayoutParams)
    }

    /**
     * Uses the first item whose title equals selectedValue; with no match or an empty list it
     * scrolls to position 0.
     */
    fun scrollToSelected() {
        layoutManager?.let {
            val index = adapter?.let { selectorAdapter ->
                var selected = 0
                for ((i, item) in selectorAdapter.items.withIndex()) {
                    if (selectorAdapter.selectedValue == item.title) {
                        selected = i
                        break
                    }
                }
                selected
            }
            it.scrollToPosition(index!!)
        }
    }

    /**
     * Replaces the list and rebinds every row; call scrollToSelected afterwards, since it reads
     * these items.
     */
    fun updateSelector(items: List<SelectorItem>, selectValue: String) {
        adapter?.let {
            it.items.clear()
            it.items.addAll(items)
        }
        adapter?.selectedValue = selectValue
        adapter?.notifyDataSetChanged()
    }
}
