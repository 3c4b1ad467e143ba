/*
 * Builds a bottom sheet that lists ActionSheetItem rows and reports taps through
 * itemClickListener. Construction inflates the card layout in initViews, and setItems rebuilds
 * contentLayout from a list, with a text row for type 0 and a title-plus-button row for any other
 * type. Each row gets an ItemClickListener holding its index and item, which calls the sheet's
 * listener and closes the sheet only for text rows.
 */
package app.actionsheet

import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import app.actionsheet.model.ActionSheetItem
import ui.binding.ActionButtonBinding
import ui.binding.ActionTextBinding
import ui.binding.LinearCardBinding
import com.jaldarix.universallive.R
import com.google.android.material.bottomsheet.BottomSheetDialog

open class ActionSheetDialog(
    context: Context,
    var itemClickListener: ((Int, ActionSheetItem) -> Unit)
) : BottomSheetDialog(context) {

    lateinit var binding: LinearCardBinding
    /**
     * Mirrors the last list passed to setItems; the index given to the click callback is a
     * position in this list.
     */
    val items: MutableList<ActionSheetItem> = ArrayList()

    init {
        initViews()
    }

    /**
     * Runs the primary constructor first, so the layout exists when setItems fills it.
     */
    constructor(context: Context, itemList: List<ActionSheetItem>, itemClickListener: ((Int, ActionSheetItem) -> Unit)) : this(context, itemClickListener) {
        setItems(itemList)
    }

    fun initViews() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.action_sheet_dialog, null, false)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setContentView(binding.rootLayout)
    }

    /**
     * An empty title hides the title view instead of showing a blank line.
     */
    fun setTitle(title: String) {
        if (title.isEmpty()) {
            binding.titleView.visibility = View.GONE
        } else {
            binding.titleView.text = title
            binding.titleView.visibility = View.VISIBLE
        }
    }

    /**
     * Clears both items and contentLayout first, so a second call leaves only the second list.
     */
    fun setItems(itemList: List<ActionSheetItem>) {
        items.clear()
        items.addAll(itemList)

        binding.contentLayout.removeAllViews()
        for ((index, item) in items.withIndex()) {
            val view: View
            val click: View
            if (item.type == 0) {
                val itemBinding = DataBindingUtil.inflate<ActionTextBinding>(
                    layoutInflater,
                    R.layout.action_sheet_item,
                    binding.contentLayout, false
                )
                itemBinding.actionText.text = item.title
                view = itemBinding.rootLayout
                click = view
            } else {
                val itemBinding = DataBindingUtil.inflate<ActionButtonBinding>(
                    layoutInflater,
                    R.layout.action_sheet_item_button,
                    binding.contentLayout, false
                )
                itemBinding.actionText.text = item.title
                itemBinding.actionButton.text = item.subtitle
                // State 0 enables the button and 1 disables it; null or any other value leaves it
                // as inflated.
                when(item.state) {
                    0 -> {
                        itemBinding.actionButton.isEnabled = true
                        itemBinding.actionButton.isClickable = true
                    }
                    1 -> {
                        itemBinding.actionButton.isEnabled = false
                        itemBinding.actionButton.isClickable = false
                    }
                }
                view = itemBinding.rootLayout
                // On button rows only the button takes taps, so a disabled button gives no
                // callback.
                click = itemBinding.actionButton
            }
            view.tag = index
            click.setOnClickListener(ItemClickListener(this, index = index, item = item))
            binding.contentLayout.addView(view)
        }
    }


    class ItemClickListener(private var sheet: ActionSheetDialog, private var index: Int, private var item: ActionSheetItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Reads sheet.itemClickListener at tap time, so a listener replaced after setItems
            // still takes effect.
            sheet.itemClickListener.invoke(index, item)
            // Button rows (type other than 0, e.g. permissions) keep the sheet open
            if (item.type == 0) sheet.dismiss()
        }

    }

}
