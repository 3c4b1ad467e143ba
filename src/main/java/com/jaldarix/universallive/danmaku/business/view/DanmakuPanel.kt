/*
 * A RelativeLayout that shows a scrolling list of danmaku messages and handles new batches as they
 * arrive. The init block reads the styled attributes and builds the view model. It then inflates
 * the layout and attaches a DanmakuLayoutManager, a DanmakuListAdapter and an item decoration to
 * the RecyclerView; outside single mode it also adds a scroll listener. onMessage hands each batch
 * to the adapter; while the list is not at the bottom, it counts the unseen messages and shows a
 * "more" tip. onClick clears that count and returns to the bottom. Detaching clears the adapter's
 * pending callbacks and its list, and visibility changes post a DanmakuScrollTask.
 */
package com.jaldarix.universallive.danmaku.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.jaldarix.universallive.R
import com.jaldarix.universallive.danmaku.business.view.widget.DanmakuLayoutManager

import ui.binding.ListPanelBinding
import app.danmaku.DanmakuContext
import app.danmaku.factory.LazyLists
import app.danmaku.model.DanmakuList
import chat.badge.state.DanmakuPanelViewModel
import app.danmaku.source.EventHandler
import app.danmaku.scroll.DanmakuScrollListener
import app.danmaku.scroll.DanmakuScrollTask
import app.danmaku.adapter.DanmakuListAdapter
import danmaku.decoration.ItemSpacingDecoration
import richtext.element.listener.ElementClickListener

/**
 * @Description:  这个类主要是处理弹幕的显示和调用
 */
class DanmakuPanel(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), View.OnClickListener,
    EventHandler {
    /**
     * Called on every touch dispatched to this panel, before its children receive it.
     */
    private var touchListener: (() -> Unit)? = null

    /**
     * Counts messages that arrived while the list was not at the bottom; onClick resets it to 0.
     */
    var newDanmakuCount: Int = 0
    /**
     * Running sum of the counts returned by addDanmakus; no shown code resets it.
     */
    var allDanmakuCount = 0

    lateinit var mDanmakuPanelViewModel: DanmakuPanelViewModel
    lateinit var mViewBinding: ListPanelBinding

    private val lazyLists = LazyLists

    /**
     * When false, the counter and tip text still update, but the tip is never made visible.
     */
    private var showMoreTips = true
    private var scrollEnabled = true

    /**
     * 消息之间的间隔
     */
    private var msgSpace = 0

    /**
     * 消息之间的间隔，和msgSpace一样
     */
    var lineHeight: Int = 0
    var styleFlagOne: Boolean = false
    var styleFlagTwo: Boolean = false
    var maxCount: Int = 0
    var displayType: Int = 0
    var isSingleMode: Boolean = false
    /**
     * Read with getLayoutDimension, so it holds either an exact pixel size or a
     * MATCH_PARENT/WRAP_CONTENT constant, with WRAP_CONTENT as the default.
     */
    private var layoutHeight: Int = 0

    private lateinit var mLayoutManager: DanmakuLayoutManager
    private lateinit var mDanmakuListAdapter: DanmakuListAdapter

    val danmakuListAdapter: DanmakuListAdapter
        get() = mDanmakuListAdapter

    /**
     * Always 0, taken from FAKE_COUNT.
     */
    val fakeDanmakuCount: Int
        get() = FAKE_COUNT


    companion object {
        private val FAKE_COUNT = 0
        /**
         * A static field shared by every panel instance.
         */
        @JvmField
        var sharedState = 0
    }

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.DanmakuPanel
        );

        // 默认间隔 6dp 转为像素
        val defaultSpace = (6f * context.resources.displayMetrics.density + 0.5f).toInt()
        // Worked example for the fallback: at density 3, 6 * 3 + 0.5 = 18.5, truncated to 18 px.
        msgSpace = typedArray.getDimensionPixelSize(
            R.styleable.DanmakuPanel_dp_itemSpace,
            defaultSpace
        )
        // Reads the same attribute as msgSpace and falls back to msgSpace, so the two always end
        // up equal.
        lineHeight = typedArray.getDimensionPixelSize(
            R.styleable.DanmakuPanel_dp_itemSpace,
            msgSpace
        )

        styleFlagOne = typedArray.getBoolean(R.styleable.DanmakuPanel_dp_flagA, false)
        styleFlagTwo = typedArray.getBoolean(R.styleable.DanmakuPanel_dp_flagB, false)
        // Defaults to 2000; it is copied into the adapter below.
        maxCount = typedArray.getInt(R.styleable.DanmakuPanel_dp_maxCount, 2000)
        displayType = typedArray.getInt(R.styleable.DanmakuPanel_dp_showType, 0)
        showMoreTips = typedArray.getBoolean(R.styleable.DanmakuPanel_dp_showMoreTips, true)
        isSingleMode = typedArray.getBoolean(R.styleable.DanmakuPanel_dp_singleMode, false)
        scrollEnabled = typedArray.getBoolean(R.styleable.DanmakuPanel_dp_scrollEnabled, true)
        layoutHeight = typedArray.getLayoutDimension(R.styleable.DanmakuPanel_dp_listHeight, ViewGroup.LayoutParams.WRAP_CONTENT)


        mDanmakuPanelViewModel = DanmakuPanelViewModel(context, displayType)
        mDanmakuPanelViewModel.listMarginTop.set(
            typedArray.getDimensionPixelSize(
                R.styleable.DanmakuPanel_dp_listMarginTop,
                0
            )
        )
        mDanmakuPanelViewModel.listMarginBottom.set(
            typedArray.getDimensionPixelSize(
                R.styleable.DanmakuPanel_dp_listMarginBottom,
                0
            )
        )
        mDanmakuPanelViewModel.moreTipsMarginTop.set(
            typedArray.getDimensionPixelSize(
                R.styleable.DanmakuPanel_dp_moreTipsMarginTop,
                0
            )
        )
        mDanmakuPanelViewModel.moreTipsMarginBottom.set(
            typedArray.getDimensionPixelSize(
                R.styleable.DanmakuPanel_dp_moreTipsMarginBottom,
                0
            )
        )

        // The typed array is recycled after the last attribute read, so no attribute can be read
        // after this line.
        typedArray.recycle()
        // attachToRoot is true, so the inflated layout becomes a child of this panel.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.danmaku_panel, this, true);

        mLayoutManager = DanmakuLayoutManager(context)

        mLayoutManager.apply {
            recycleChildrenOnDetach = true
            orientation = RecyclerView.VERTICAL
            reverseLayout = false
        }

        mViewBinding.itemList.apply {
            // Applies the height read from dp_listHeight to the list.
            this.layoutParams.height = layoutHeight
            this.layoutManager = this@DanmakuPanel.mLayoutManager
            // Without an item animator, inserted messages appear with no change animation.
            this.itemAnimator = null
            this.overScrollMode = View.OVER_SCROLL_NEVER
            this.setHasFixedSize(true)
        }

        mDanmakuListAdapter = DanmakuListAdapter(
            context,
            mViewBinding.itemList,
            displayType,
            isSingleMode
        )

        // The adapter gets maxCount and lineHeight after it is built.
        mDanmakuListAdapter.apply {
            maxCount = this@DanmakuPanel.maxCount
            lineSpacing = lineHeight
        }

        mViewBinding.itemList.adapter = mDanmakuListAdapter

        mViewBinding.itemList.addItemDecoration(
            ItemSpacingDecoration(
                msgSpace,
                displayType
            )
        )

        /**
         * 单条展示模式，不需要自动滚动
         */
        if (isSingleMode) {
        } else {
            mViewBinding.itemList.addOnScrollListener(DanmakuScrollListener(this))
        }

        // For displayType 1 the list is anchored to the parent's bottom instead of its top; the
        // params are reassigned so the rule change is applied.
        if (displayType == 1) {
            val layoutParams =
                mViewBinding.itemList.layoutParams as RelativeLayout.LayoutParams
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            mViewBinding.itemList.layoutParams = layoutParams
        }

        //点击显示更多弹幕
        mViewBinding.titleText.setOnClickListener(this)

        mViewBinding.itemList.setPadding(0, 0, 0, 0)
        mLayoutManager.scrollEnabled = scrollEnabled
        // executePendingBindings applies the view model bindings at once rather than on the next
        // frame.
        mViewBinding.setItems(mDanmakuPanelViewModel)
        mViewBinding.executePendingBindings()
    }

    /**
     * 这里是收到新弹幕的处理方式
     */
    override fun onMessage(detail: DanmakuList) {
        // An empty batch leaves every counter and the tip untouched.
        if (detail.danmakus.size > 0) {
            // The count returned by the adapter drives both counters below.
            var insertCount = mDanmakuListAdapter.addDanmakus(detail.danmakus, 0)
            allDanmakuCount += insertCount
            if (!mDanmakuListAdapter.isAtBottom) {
                newDanmakuCount += insertCount
                // 42 shows as "42"; 100 or more shows as "99+".
                val temp = if (newDanmakuCount <= 99) "$newDanmakuCount" else "99+"
                mViewBinding.titleText.text =
                    resources.getString(R.string.danmaku_model_more_msg_tips, temp)
                // This guard keeps the tip hidden when a batch added nothing and the count is
                // still 0.
                if (newDanmakuCount != 0 && showMoreTips) {
                    mViewBinding.titleText.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The listener runs first; the return value is still whatever normal dispatch decides.
        touchListener?.invoke()
        return super.dispatchTouchEvent(event)
    }

    fun setDanmakuClickListener(danmakuClickListener: ElementClickListener) {
        mDanmakuListAdapter.clickListener = danmakuClickListener
    }

    fun setDanmakuPanelTouchListener(touchDelegate: () -> Unit) {
        touchListener = touchDelegate
    }


    fun getRecycleView(): RecyclerView {
        return mViewBinding.itemList
    }


    /**
     * 点击更多弹幕的处理方式
     * 回到底部
     */
    override fun onClick(v: View) {
        // Acts only for the container_more_danmaku id. It marks the adapter as at the bottom,
        // hides the tip and resets the count before scrolling.
        if (v.id == R.id.container_more_danmaku) {
            mDanmakuListAdapter.isAtBottom = true
            mViewBinding.titleText.visibility = View.GONE
            newDanmakuCount = 0
            mDanmakuListAdapter.scrollToBottom()
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing null removes every pending callback and message on the adapter's handler, and
        // then its list is emptied.
        mDanmakuListAdapter.mainHandler.removeCallbacksAndMessages(null)
        mDanmakuListAdapter.danmakus.clear()
    }


    /**
     * 可见性变化时，把滚动处理任务投递到弹幕业务的Handler
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The task is posted rather than run inline, so it runs later on the business handler's
        // looper with the visibility captured here.
        DanmakuContext.danmakuBusiness.handler
            .post(DanmakuScrollTask(this, visibility))
    }

}
