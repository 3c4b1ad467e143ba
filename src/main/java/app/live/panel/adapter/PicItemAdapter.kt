/*
 * RecyclerView adapter for rate presets that tracks the selection as a single id rather than a
 * position. setData replaces both the list and the selection and rebinds every row. A click
 * updates the id, rebinds, and then calls the listener.
 */
package app.live.panel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.live.model.VideoRateDescription
import com.jaldarix.universallive.R
import ui.binding.VideoRateBinding

/**
 * Rate preset rows (name, detail, check mark on the selected id). A tap selects the row and
 * reports it. The dark style (camera panel) draws the texts white.
 */
class PicItemAdapter(private val darkStyle: Boolean = false) : RecyclerView.Adapter<PicItemAdapter.ItemViewHolder>(), View.OnClickListener {

    interface OnItemClickListener {
        fun onItemClick(view: View, item: VideoRateDescription)
    }

    var itemClickListener: OnItemClickListener? = null
    private var items: List<VideoRateDescription> = emptyList()
    /**
     * With -1, no row is checked unless an item has the id -1.
     */
    private var selectedId = -1

    class ItemViewHolder(val binding: VideoRateBinding) : RecyclerView.ViewHolder(binding.root)

    fun setData(list: List<VideoRateDescription>, selectedId: Int) {
        items = list
        this.selectedId = selectedId
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<VideoRateBinding>(LayoutInflater.from(parent.context),
            R.layout.videorate_des_view_item, parent, false)
        // The colours are set once when a holder is created, not on each bind.
        if (darkStyle) {
            val white = parent.context.resources.getColor(R.color.white)
            binding.videoRateDesc.setTextColor(white)
            binding.videoRateDetail.setTextColor(white)
        }
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.videoRateDesc.text = item.des
        holder.binding.videoRateDetail.text = item.detail
        holder.binding.videoRateSelect.visibility = if (item.id == selectedId) View.VISIBLE else View.INVISIBLE
        // onClick finds the item through the position stored in the tag, and every bind refreshes
        // it.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The cast throws if a view without an Int tag is passed in.
        val item = items[v.tag as Int]
        selectedId = item.id
        // Rebinding every row moves the check mark from the old selection to the new one before
        // the listener runs.
        notifyDataSetChanged()
        itemClickListener?.onItemClick(v, item)
    }
}
