/*
 * Shows a fixed row of option tiles for switch, mirror, quality and flash, and keeps two id lists
 * that decide how each tile is drawn. onBindViewHolder picks a disabled, selected or normal look
 * from those lists and stores the row position in the root view's tag. onClick reads that tag to
 * find the item, flips its selection and then reports the new state to the listener. The setters
 * let outside code change state without calling the listener. Every change calls
 * notifyDataSetChanged, so all rows are redrawn.
 */
package app.live.panel.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.live.model.SettingOption

import com.jaldarix.universallive.R

class MorePanelAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * List order fixes each tile's position, which onClick recovers from the view tag.
     */
    val items = mutableListOf<SettingOption>()

    /**
     * Used as a set: each add is guarded by contains, so an id appears at most once. remove(id)
     * removes the value, not the element at that index.
     */
    private val selectedIds = mutableListOf<Int>()

    /**
     * Ids shown disabled; only items with a nonzero disabledIcon actually render disabled.
     */
    private val disabledIds = mutableListOf<Int>()

    var listener: OnItemSelectedListener? = null

    init {
        items.add(SettingOption(MORE_ITEM_ID_SWITCH_CAMERA, R.mipmap.icon_live_switch_camera, 0,
                "Switch", "", 0, ""))
        items.add(SettingOption(MORE_ITEM_ID_MIRROR, R.mipmap.icon_live_mirror,
                R.mipmap.icon_live_mirror, "Mirror Off", "Mirror On", R.drawable.icon_live_mirror_disable,
                "Mirror Off"))
        items.add(SettingOption(MORE_ITEM_ID_HDSD, R.mipmap.icon_live_hd, 0,
                "Quality", "", 0, ""))
        items.add(SettingOption(MORE_ITEM_ID_FLASH, R.mipmap.icon_live_flash_off,
                R.mipmap.icon_live_flash_on, "Flash Off", "Flash On", 0, ""))
    }

    /**
     * Calling this twice with the same arguments changes nothing; the list never holds duplicates.
     */
    fun setItemEnabled(id: Int, enabled: Boolean) {
        if (enabled) {
            if (disabledIds.contains(id)) {
                disabledIds.remove(id)
            }
        } else {
            if (!disabledIds.contains(id)) {
                disabledIds.add(id)
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Unlike a tap, this never calls the listener, so a listener can call it to undo a selection.
     */
    fun setItemSelected(id: Int, selected: Boolean) {
        if (selected) {
            if (!selectedIds.contains(id)) {
                selectedIds.add(id)
            }
        } else {
            if (selectedIds.contains(id)) {
                selectedIds.remove(id)
            }
        }
        notifyDataSetChanged()
    }

    fun toggleItemSelected(id: Int) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id)
        } else {
            selectedIds.add(id)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion throws if the inflated layout lacks this id.
         */
        var icon: ImageView = itemView.findViewById<ImageView>(R.id.more_panel_item_img)!!

        var description: TextView = itemView.findViewById<TextView>(R.id.more_panel_item_des)!!

        var root: View = itemView.findViewById<View>(R.id.more_panel_root)!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemViewHolder
        val item = items[position]
        if (disabledIds.contains(item.id) && item.disabledIcon != 0) {
            holder.description.text = item.disabledDescription
            holder.description.setTextColor(mContext.resources.getColor(R.color.text_color_disable))
            holder.icon.setImageResource(item.disabledIcon)
            // A disabled row gets no click handler, so tapping it does nothing until it is enabled
            // again.
            holder.root.setOnClickListener(null)
        } else {
            // An item with selectedIcon 0 keeps its normal look even while selected, as Switch
            // and Quality do.
            if (selectedIds.contains(item.id) && item.selectedIcon != 0) {
                holder.description.text = item.selectedDescription
                holder.description.setTextColor(mContext.resources.getColor(R.color.white))
                holder.icon.setImageResource(item.selectedIcon)
            } else {
                holder.description.text = item.description
                holder.description.setTextColor(mContext.resources.getColor(R.color.white))
                holder.icon.setImageResource(item.icon)
            }
            holder.root.setOnClickListener(this)
        }
        // Set on every bind because recycled views may show a different position.
        holder.root.tag = position
    }

    override fun onClick(v: View?) {
        // Ignores views whose tag is not a position, such as views that were never bound.
        if (v?.tag is Int) {
            val position = v.tag as Int
            when (v.id) {
                R.id.more_panel_root -> {
                    val item = items[position]
                    // Selection changes before the listener runs, so any setItemSelected call made
                    // by the listener wins over this toggle.
                    if (selectedIds.contains(item.id)) {
                        selectedIds.remove(item.id)
                        listener?.onItemSelected(item.id, false)
                    } else {
                        selectedIds.add(item.id)
                        listener?.onItemSelected(item.id, true)
                    }
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(itemId: Int, selected: Boolean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.live_camera_more_panel_item, parent, false))
    }

    companion object {
        /**
         * These are keys compared against SettingOption ids, not positions in items.
         */
        const val MORE_ITEM_ID_SWITCH_CAMERA = 0x01
        const val MORE_ITEM_ID_MIRROR = 0x02
        const val MORE_ITEM_ID_MUTE = 0x03
        const val MORE_ITEM_ID_HDSD = 0x04
        const val MORE_ITEM_ID_FLASH = 0x05
    }

}
