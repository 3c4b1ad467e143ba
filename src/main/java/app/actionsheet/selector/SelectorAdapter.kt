/*
 * Binds SelectorItem values to rows of the selector list and handles their taps. Each bound row
 * gets the adapter as click listener and its position as tag; onClick reads the tag back, invokes
 * the callback and dismisses the owning sheet.
 */
package app.actionsheet.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.actionsheet.model.ActionSheetItem
import app.actionsheet.model.SelectorItem
import ui.binding.ItemSelectBinding
import com.jaldarix.universallive.R

/**
 * The callback is the sheet's listener captured at construction, so later changes to
 * sheet.itemClickListener do not reach it.
 */
class SelectorAdapter(var sheet: SelectorActionSheet, var itemClickListener: ((Int, ActionSheetItem) -> Unit)?) :
    RecyclerView.Adapter<SelectorAdapter.SelectorViewHolder>(), View.OnClickListener {

    var items = mutableListOf<SelectorItem>()
    var selectedValue = ""

    override fun getItemCount(): Int = items.size

    /**
     * Rows are recycled, so both branches set icon and color; otherwise a reused row could keep a
     * stale check mark.
     */
    override fun onBindViewHolder(holder: SelectorViewHolder, position: Int) {
        val item = items[position]
        holder.binding.rootLayout.setOnClickListener(this)
        holder.binding.rootLayout.tag = position
        holder.binding.valueText.text = item.title

        // Matching is by title, so every item whose title equals selectedValue is highlighted.
        if (item.title == selectedValue) {
            holder.binding.selectIcon.setImageResource(R.mipmap.icon_checked)
            holder.binding.valueText.setTextColor(holder.itemView.resources.getColor(R.color.green_normal))
        } else {
            holder.binding.selectIcon.setImageResource(R.color.trans)
            holder.binding.valueText.setTextColor(holder.itemView.resources.getColor(R.color.white))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only taps on the item_root view are handled; the position comes from the tag set in
            // onBindViewHolder.
            R.id.item_root -> {
                val position = v.tag as Int
                val item = items[position]
                itemClickListener?.invoke(position, item)
                sheet.dismiss()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectorViewHolder {
        val binding = DataBindingUtil.inflate<ItemSelectBinding>(LayoutInflater.from(parent.context), R.layout.action_sheet_selector_item, parent, false)
        return SelectorViewHolder(binding)
    }

    class SelectorViewHolder(val binding: ItemSelectBinding) : RecyclerView.ViewHolder(binding.root)
}
