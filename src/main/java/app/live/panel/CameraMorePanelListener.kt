/*
 * Handles taps on the camera more panel by changing the camera activity behind the panel:
 * switching cameras, mirroring, mute, flash and opening the quality page. The adapter flips an
 * item's selection before it calls this listener. Each branch either acts on that new state or
 * puts it back, as flash does on the front camera.
 */
package app.live.panel

import android.view.View
import android.widget.Toast

import app.live.panel.adapter.MorePanelAdapter

import camera.ActionEvent

import com.jaldarix.universallive.LiveApplication
import com.jaldarix.universallive.service.LiveService
import com.jaldarix.universallive.view.CameraMorePanel

class CameraMorePanelListener(private val panel: CameraMorePanel) : MorePanelAdapter.OnItemSelectedListener {

    override fun onItemSelected(itemId: Int, selected: Boolean) {
        when (itemId) {
            MorePanelAdapter.MORE_ITEM_ID_SWITCH_CAMERA -> {
                val activity = panel.cameraActivity ?: return
                // Ignore a switch that follows the previous one within a second.
                if (System.currentTimeMillis() - activity.lastClickTime < 1000) {
                    activity.lastClickTime = System.currentTimeMillis()
                    return
                }
                activity.getCameraController()?.eventChannel?.let { channel ->
                    channel.eventBus?.post(ActionEvent(channel))
                }
                activity.isFrontCamera = !activity.isFrontCamera
                // The front camera gets the saved mirror choice back; the back camera is never mirrored.
                if (activity.isFrontCamera) {
                    activity.getCameraController()?.setMirror(activity.isMirrorOpen())
                } else {
                    activity.getCameraController()?.setMirror(false)
                }
                // Mirror is usable only on the front camera, and disabling the item also removes
                // its click handler in the adapter.
                activity.viewBinding.cameraMorePanelRoot.mAdapter.setItemEnabled(MorePanelAdapter.MORE_ITEM_ID_MIRROR, activity.isFrontCamera)
                // If the flash is on when switching to the front camera, this turns it off and
                // flips the flash tile so it no longer shows as on.
                if (activity.isFrontCamera && activity.isFlashEnabled) {
                    activity.toggleFlash()
                    activity.viewBinding.cameraMorePanelRoot.mAdapter.toggleItemSelected(MorePanelAdapter.MORE_ITEM_ID_FLASH)
                }
                activity.lastClickTime = System.currentTimeMillis()
            }
            MorePanelAdapter.MORE_ITEM_ID_MIRROR -> {
                val activity = panel.cameraActivity ?: return
                // On the back camera the tap is neither saved nor applied.
                if (activity.isFrontCamera) {
                    activity.mirrorPrefs.mirrorOpen = selected
                    activity.getCameraController()?.setMirror(selected)
                }
            }
            MorePanelAdapter.MORE_ITEM_ID_MUTE -> {
                val activity = panel.cameraActivity ?: return
                // Flips the activity's own flag instead of using selected, then sends the new
                // state to LiveService.
                val state = !activity.isMuted
                activity.isMuted = state
                LiveService.LiveServiceCommands.setMute(activity, state)
            }
            MorePanelAdapter.MORE_ITEM_ID_HDSD -> {
                // Swaps the main header for the sub-page titled Quality.
                panel.mViewBinding.headerLayout.visibility = View.GONE
                panel.mViewBinding.subLayout.visibility = View.VISIBLE
                panel.mViewBinding.subHeaderLayout.visibility = View.VISIBLE
                panel.mViewBinding.subTitle.text = "Quality"
            }
            MorePanelAdapter.MORE_ITEM_ID_FLASH -> {
                val activity = panel.cameraActivity
                // With no activity nothing happens. On the front camera, the selection the adapter
                // just added is cleared again and a toast explains why.
                if (activity == null || !activity.isFrontCamera) {
                    activity?.toggleFlash()
                } else {
                    panel.mAdapter.setItemSelected(MorePanelAdapter.MORE_ITEM_ID_FLASH, false)
                    Toast.makeText(LiveApplication.getInstance(), "Can not use in front camera.", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

}
