/*
 * Shows a grid of camera options plus a vertical picture list, starting item states from
 * LiveService's mute flag and from the host activity's mirror and camera-facing state.
 * Construction inflates the binding, sets up the grid with 3 columns in landscape and 4 in
 * portrait, sets up the picture list and hooks up the click handlers. Grid item clicks go to a
 * CameraMorePanelListener built on this panel, and the close and back icons return to the main
 * header and may hide the panel and report the current mode.
 */
package com.jaldarix.universallive.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.databinding.DataBindingUtil
import com.live.camera.CameraController
import ui.binding.MorePanelBinding
import app.live.panel.CameraMorePanelListener
import app.live.panel.adapter.MorePanelAdapter
import app.live.panel.adapter.PicItemAdapter
import app.ui.grid.GridSpacingDecoration
import com.jaldarix.universallive.R
import com.jaldarix.universallive.activity.LiveCameraActivity
import com.jaldarix.universallive.service.LiveService

class CameraMorePanel(context: Context, attrs: AttributeSet)
    : RelativeLayout(context, attrs), View.OnClickListener {

    private lateinit var mContext: Context
    lateinit var mViewBinding: MorePanelBinding
    lateinit var mAdapter: MorePanelAdapter
    lateinit var mPicAdapter: PicItemAdapter
    /**
     * The grid setup dereferences this with !!, so the panel can only be constructed with a
     * LiveCameraActivity context.
     */
    var cameraActivity: LiveCameraActivity? = null

    /**
     * Passed to onClose. When the sub-left icon is tapped, 0 means "return to the main panel
     * without closing".
     */
    var mode: Int = 0

    interface OnCloseListener {
        fun onClose(mode: Int)
    }

    var closeListener: OnCloseListener? = null

    init {
        mContext = context
        val camera = context as? LiveCameraActivity
        cameraActivity = camera
        val orientation = context.resources.configuration.orientation

        mViewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.live_camera_more_panel,
            this, true
        )
        mAdapter = MorePanelAdapter(context)
        // Item 3 starts selected whenever the service's shared mute flag is set, even if no pusher
        // is active.
        if (LiveService.isMuted) {
            mAdapter.toggleItemSelected(3)
        }

        // Item 2 starts selected when there is no camera activity or its mirror is open.
        if (camera == null || camera.isMirrorOpen()) {
            mAdapter.toggleItemSelected(2)
        }

        // Without an activity the camera counts as a back camera. Item 2 is enabled only for a
        // front camera: front gives isBackCamera false, so the item is enabled.
        val isBackCamera = camera?.isFrontCamera?.not() ?: true
        mAdapter.setItemEnabled(2, !isBackCamera)
        mViewBinding.moreList.adapter = mAdapter

        // The decoration below repeats the same 3/4 choice, so the spacing matches the grid's
        // column count.
        val isLandscape = cameraActivity?.isLandscape!!
        val spanCount = if (isLandscape) 3 else 4
        val layoutManager = GridLayoutManager(context, spanCount)
        mViewBinding.moreList.setItemAnimator(null)
        mViewBinding.moreList.setHasFixedSize(true)
        mViewBinding.moreList.layoutManager = layoutManager
        // 20dp item spacing converted to pixels
        val spacing = (20.0f * mContext.resources.displayMetrics.density + 0.5f).toInt()
        mViewBinding.moreList.addItemDecoration(
            GridSpacingDecoration(
                spacing,
                if (cameraActivity?.isLandscape!!) 3 else 4
            )
        )

        mViewBinding.closeButton.setOnClickListener(this)
        mViewBinding.leftIcon.setOnClickListener(this)
        mViewBinding.subLeftIcon.setOnClickListener(this)

        mPicAdapter = PicItemAdapter(true)
        mViewBinding.subPicList.adapter = mPicAdapter
        val subLayoutManager = LinearLayoutManager(mContext)
        subLayoutManager.orientation = LinearLayoutManager.VERTICAL
        subLayoutManager.setReverseLayout(false)
        mViewBinding.subPicList.setItemAnimator(null)
        mViewBinding.subPicList.setHasFixedSize(true)
        mViewBinding.subPicList.layoutManager = subLayoutManager

        // The item listener is attached last, after both adapters and layouts are in place.
        mAdapter.listener = CameraMorePanelListener(this)
    }

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
        closeListener = onCloseListener
    }

    fun setOnPicItemClickListener(listener: PicItemAdapter.OnItemClickListener) {
        mPicAdapter.itemClickListener = listener
    }

    fun setLivePusher(pusher: CameraController?) {
    }

    /**
     * This only swaps the sub layout for the header. The panel's own visibility is left unchanged.
     */
    fun showMainPanel() {
        mViewBinding.subLayout.visibility = View.GONE
        mViewBinding.headerLayout.visibility = View.VISIBLE
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Close and left icon reset the panel to the main view, hide it and report the current
            // mode.
            R.id.more_panel_close, R.id.more_panel_left_icon -> {
                showMainPanel()
                visibility = View.GONE
                closeListener?.onClose(mode)
            }
            R.id.more_panel_sub_left_icon -> {
                // In mode 0 the sub-left icon only goes back to the main view and keeps the panel
                // visible. Any other mode also hides the panel and notifies the listener.
                if (mode == 0) {
                    showMainPanel()
                } else {
                    showMainPanel()
                    visibility = View.GONE
                    closeListener?.onClose(mode)
                }
            }
            else -> {}
        }
    }
}
