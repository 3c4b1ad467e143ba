/*
 * Feeds danmaku messages into a RecyclerView, either appending them to a capped scrolling list or,
 * in single mode, showing only the newest one. Incoming batches go through addDanmakus. While
 * hidden they are buffered. While at the bottom with a delay they are posted one by one through
 * the main-thread handler to handleMessage. Otherwise they are added at once.
 * DanmakuScrollListener updates isAtBottom, which decides both the paced path and auto-scrolling.
 * View holders are chosen per message type from the factory's holder config, and each bind pushes
 * the shared converter, click listener, cache and line spacing into the item.
 */
package app.danmaku.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.StyleConfig
import app.danmaku.DanmakuContext
import app.danmaku.model.DanmakuMessage
import app.danmaku.source.DanmakuSourceRegistry
import app.danmaku2.DanmakuElementList
import app.danmaku2.DanmakuItem
import app.live.danmaku.ui.adapter.holder.BaseDanmakuViewHolder
import app.live.danmaku.ui.adapter.holder.BindingDanmakuViewHolder
import app.live.danmaku.ui.adapter.holder.EmptyViewHolder
import app.live.danmaku.ui.adapter.holder.TextDanmakuViewHolder
import com.alibaba.fastjson.JSONArray
import com.jaldarix.universallive.R
import danmaku.render.factory.DanmakuConverter
import danmaku.render.factory.LiveDanmakuConverter
import danmaku.style.CompactItemStyle
import danmaku.style.DanmakuItemStyle
import danmaku.style.DefaultItemStyle
import danmaku.style.FixedHeightItemStyle
import danmaku.style.WrappedItemStyle
import richtext.element.listener.ElementClickListener
import richtext.element.message.MessageEntity
import ui.binding.DanmakuSingleItemBinding
import ui.binding.DanmakuItemBinding

/**
 * The adapter is its own Handler.Callback, so every message sent through mainHandler comes back to
 * handleMessage on the main thread.
 */
class DanmakuListAdapter @JvmOverloads constructor(
    var context: Context,
    listView: RecyclerView,
    displayType: Int,
    isSingleMode: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    /**
     * Backing list whose indices are the adapter positions, so every change to it is followed by a
     * matching notify call.
     */
    val danmakus = ArrayList<DanmakuItem>()
    /**
     * Messages received while isShowing is false; addDanmakus caps it by dropping the oldest 250
     * once more than 500 are held.
     */
    var pendingDanmakus: List<DanmakuMessage>? = ArrayList()
    val mainHandler = Handler(Looper.getMainLooper(), this)
    val converter: DanmakuConverter
    val recyclerView: RecyclerView = listView
    val layoutManager: LinearLayoutManager = listView.layoutManager as LinearLayoutManager
    /**
     * Written by DanmakuScrollListener on scroll-state changes; when true, batches with a delay
     * are paced in and the list follows the newest item.
     */
    @Volatile
    var isAtBottom = true
    var isShowing = true
    var displayType = 0
    var isSingleMode = false
    /**
     * Count at which trimOldItems removes the oldest half; zero or less turns trimming off.
     */
    var maxCount: Int = 2000
    var clickListener: ElementClickListener? = null
    var lineSpacing = 0

    /**
     * The converter is built once here from the factory's configs for the constructor's
     * displayType, so changing displayType later does not rebuild it.
     */
    init {
        this.displayType = displayType
        this.isSingleMode = isSingleMode

        val business = DanmakuContext.danmakuBusiness
        val primaryStyle = business.messageFactory.getElementConfig(this.displayType)
        val secondaryStyle = business.messageFactory.getDanmakuConfig(this.displayType)
        converter = LiveDanmakuConverter(StyleConfig(primaryStyle, secondaryStyle))
    }

    fun addDanmakus(videoDanmakus: List<DanmakuMessage>, totalDelay: Int): Int {
        if (isShowing) {
            if (videoDanmakus.isNotEmpty()) {
                // Example: 4 messages with totalDelay 2 give perDelay 500 ms, posted at 0, 500,
                // 1000 and 1500 ms; the batch size is returned at once although the items arrive
                // later.
                if (isAtBottom && totalDelay > 0) {
                    // Spread the batch evenly over totalDelay seconds
                    val perDelay = totalDelay * 1000 / videoDanmakus.size
                    var delay = 0L
                    for (entry in videoDanmakus) {
                        val message = mainHandler.obtainMessage(1)
                        message.obj = entry
                        mainHandler.sendMessageDelayed(message, delay)
                        delay += perDelay
                    }
                } else {
                    if (!isSingleMode) {
                        for (entry in videoDanmakus) {
                            danmakus.add(
                                DanmakuElementList(
                                    DanmakuContext.application,
                                    this.displayType,
                                    entry
                                )
                            )
                        }
                        // The inserted range starts at the size before the batch; when the list
                        // holds only one item the whole set is refreshed instead.
                        if (danmakus.size > 1 && danmakus.size - videoDanmakus.size >= 0) {
                            notifyItemRangeInserted(
                                danmakus.size - videoDanmakus.size,
                                videoDanmakus.size
                            )
                        } else {
                            notifyDataSetChanged()
                        }
                        trimOldItems()
                        if (isAtBottom) {
                            scrollToBottom()
                        }
                    } else {
                        // Single mode keeps only the last message of the batch, replacing whatever
                        // was shown.
                        danmakus.clear()
                        val entry = videoDanmakus.last()
                        danmakus.add(
                            DanmakuElementList(
                                DanmakuContext.application,
                                this.displayType,
                                entry
                            )
                        )
                        notifyDataSetChanged()
                    }
                }
                return videoDanmakus.size
            }
        } else {
            // Buffer while hidden; drop the older entries once more than 500 are pending
            if ((pendingDanmakus?.size ?: 0) > 500) {
                // Example: with 501 pending, indices 250 to 500 are kept, 251 entries, and the new
                // batch is then appended after them.
                pendingDanmakus = ArrayList(pendingDanmakus?.subList(250, pendingDanmakus!!.size) ?: ArrayList())
            }
            (pendingDanmakus as? ArrayList<DanmakuMessage>)?.addAll(videoDanmakus)
        }
        // Reached when the batch is empty or the adapter is hidden; both shown paths return the
        // batch size above.
        return 0
    }

    /**
     * Runs after each append; with maxCount 2000, reaching 2000 items removes the first 1000,
     * calling clearElements on each before it is dropped.
     */
    fun trimOldItems() {
        if (maxCount <= 0 || danmakus.size < maxCount) return
        val removeCount = maxCount / 2
        if (removeCount <= 0) return
        val subList = danmakus.subList(0, removeCount)
        for (danmaku in subList) {
            danmaku.clearElements()
        }
        subList.clear()
        danmakus.removeAll(subList)
        // The removed items were the oldest, at the top, so positions from 0 are reported.
        notifyItemRangeRemoved(0, removeCount)
    }

    /**
     * Gives 0 for an empty list as well, so callers check the size before using it as a real
     * position.
     */
    val lastIndex: Int
        get() = if (itemCount > 0) itemCount - 1 else 0

    fun scrollToBottom() {
        if (danmakus.size <= 0) {
            return
        }

        // Off the main thread the scroll is handed to the business handler as an
        // AdapterRefreshTask instead of touching the RecyclerView directly.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            DanmakuContext.danmakuBusiness.handler.post(AdapterRefreshTask(this@DanmakuListAdapter))
        } else {
            recyclerView.scrollToPosition(lastIndex)
        }
    }

    override fun getItemCount(): Int {
        return danmakus.size
    }

    /**
     * The view type is the message's msgType, which onCreateViewHolder looks up in the holder
     * config.
     */
    override fun getItemViewType(position: Int): Int {
        return danmakus[position].danmakuData.msgType
    }

    /**
     * Only what 1, as posted by addDanmakus, is handled; it returns true even when obj is not a
     * MessageEntity, so such a message is consumed without effect. Other codes return false and
     * fall through to the Handler's own handling.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            val obj = msg.obj
            if (obj is MessageEntity) {
                if (isSingleMode) {
                    danmakus.clear()
                    danmakus.add(
                        DanmakuElementList(
                            DanmakuContext.application,
                            this.displayType,
                            obj
                        )
                    )
                    notifyDataSetChanged()
                } else {
                    danmakus.add(
                        DanmakuElementList(
                            DanmakuContext.application,
                            this.displayType,
                            obj
                        )
                    )
                    // The new item sits at lastIndex; the very first item triggers a full refresh
                    // instead.
                    if (danmakus.size > 1) {
                        notifyItemInserted(lastIndex)
                    } else {
                        notifyDataSetChanged()
                    }

                    trimOldItems()
                    if (isAtBottom) {
                        scrollToBottom()
                    }
                }
            }
            return true
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast expects every holder made by onCreateViewHolder to extend
        // BaseDanmakuViewHolder.
        val h = holder as BaseDanmakuViewHolder<DanmakuItem>
        val danmakuElementList = danmakus[position]
        // Backgrounds are cleared before each bind so one set for an earlier item is not kept on a
        // reused view.
        if (holder is TextDanmakuViewHolder) {
            holder.danmakuView.background = null
        }
        h.itemView.background = null
        // Adapter-wide settings are pushed into the item on every bind, so changes to
        // clickListener or lineSpacing reach items when they are next bound.
        danmakuElementList.converter = converter
        danmakuElementList.clickListener = this.clickListener
        danmakuElementList.elementCache = DanmakuSourceRegistry.sharedCache
        danmakuElementList.lineSpacing = this.lineSpacing
        h.bind(danmakuElementList)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holderType: String? = null
        val context = this.context
        var displayType = this.displayType
        val isSingleMode = this.isSingleMode

        // The holder config maps a holder name to a JSON array of message types, and the first
        // name whose array contains viewType wins. Any failure while reading it is printed and
        // leaves holderType null, which falls through to the normal holders.
        try {
            val business = DanmakuContext.danmakuBusiness
            val holderMap = business.messageFactory.getHolderConfig()
            if (holderMap != null) {
                outer@ for ((key, value) in holderMap.entries) {
                    val name = key as String
                    for (number in value as JSONArray) {
                        if (number == viewType) {
                            holderType = name
                            break@outer
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The style depends on displayType and, for type 2, on single mode; unknown types get the
        // default style.
        val itemStyle: DanmakuItemStyle = when (displayType) {
            0 -> DefaultItemStyle()
            1 -> CompactItemStyle()
            2 -> {
                if (isSingleMode) FixedHeightItemStyle()
                else WrappedItemStyle()
            }
            else -> DefaultItemStyle()
        }

        // Empty holders are a blank Space 15 dp high, rounded to pixels: at density 2.0 that is
        // 30.5, truncated to 30 px.
        if (holderType == "EmptyHolder") {
            val view = Space(context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (15.0f * context.resources.displayMetrics.density + 0.5f).toInt()
            )
            return EmptyViewHolder(view)
        } else if (!isSingleMode) {
            val binding: DanmakuItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.video_common_item,
                viewGroup,
                false
            )
            return TextDanmakuViewHolder(binding.root, binding.danmakuContent, itemStyle)
        } else {
            val binding: DanmakuSingleItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.video_common_single_item,
                viewGroup,
                false
            )
            return BindingDanmakuViewHolder(binding, itemStyle)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val h = holder as BaseDanmakuViewHolder<*>
        super.onViewRecycled(h)
        // The holder's own recycle runs after the base call each time RecyclerView recycles a
        // view.
        h.recycle()
    }
}
