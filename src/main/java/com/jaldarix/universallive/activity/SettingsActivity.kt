/*
 * Shows the stored orientation, resolution and frame-rate settings and lets the user change each
 * one through an action-sheet picker. onCreate copies the three values from LivePrefs into the
 * binding. onClick dispatches on the view id: on the first tap it builds a dialog for that setting
 * and reuses it on later taps. Each dialog's selection callback writes the chosen title to the
 * on-screen item and then to the store, so the two stay in step; the nav_left id closes the
 * screen.
 */
package com.jaldarix.universallive.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.jaldarix.universallive.R

import app.actionsheet.ActionSheetDialog
import app.actionsheet.model.ActionSheetItem
import ui.binding.OrientationSettingsBinding
import e.d.d.prefs.LivePrefs

class SettingsActivity : AppCompatActivity(), View.OnClickListener{
    private lateinit var viewBinding : OrientationSettingsBinding

    /**
     * Each dialog stays null until the first tap on its row and is then kept, so it is built at
     * most once per activity instance.
     */
    private var orientationDialog : ActionSheetDialog? = null
    private var resolutionDialog : ActionSheetDialog? = null
    private var fpsDialog : ActionSheetDialog? = null

    private val settingsStore = LivePrefs()

    /**
     * Only an item's title is read back, and that exact string is what gets stored; picking
     * "Landscape" saves "Landscape".
     */
    private var orientationOptions = listOf(
        ActionSheetItem(0, "Auto"),
        ActionSheetItem(0, "Portrait"),
        ActionSheetItem(0, "Landscape"),
    )

    /**
     * Values are kept as text, so choosing "720" stores the string "720", not a number.
     */
    private var resolutionOptions = listOf(
        ActionSheetItem(0, "360"),
        ActionSheetItem(0, "540"),
        ActionSheetItem(0, "720"),
        ActionSheetItem(0, "1080"),
    )

    private var fpsOptions = listOf(
        ActionSheetItem(0, "20"),
        ActionSheetItem(0, "25"),
        ActionSheetItem(0, "30"),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_settings, null, false)
        setContentView(viewBinding.root)

        // The binding starts with the stored values; after this, only the dialog callbacks in
        // onClick change them.
        viewBinding.orientationItem.value = settingsStore.orientation
        viewBinding.resolutionItem.value = settingsStore.resolution
        viewBinding.fpsItem.value = settingsStore.fps
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, so no branch matches and the click is ignored.
        when(v?.id) {
            R.id.nav_left -> {
                finish()
            }
            R.id.orientation -> {
                if (orientationDialog == null) {
                    orientationDialog = ActionSheetDialog(this, orientationOptions) { _, item ->
                        viewBinding.orientationItem.value = item.title
                        settingsStore.orientation = item.title
                    }
                    orientationDialog?.setTitle("choose orientation")
                }
                orientationDialog?.show()
            }
            R.id.resolution -> {
                if (resolutionDialog == null) {
                    resolutionDialog = ActionSheetDialog(this, resolutionOptions) { _, item ->
                        viewBinding.resolutionItem.value = item.title
                        settingsStore.resolution = item.title
                    }
                    resolutionDialog?.setTitle("choose resolution")
                }
                resolutionDialog?.show()
            }
            R.id.fps -> {
                if (fpsDialog == null) {
                    fpsDialog = ActionSheetDialog(this, fpsOptions) { _, item ->
                        viewBinding.fpsItem.value = item.title
                        settingsStore.fps = item.title
                    }
                    fpsDialog?.setTitle("choose fps")
                }
                fpsDialog?.show()
            }
        }
    }
}
