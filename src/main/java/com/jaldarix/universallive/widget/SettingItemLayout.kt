/*
 * Settings row view that inflates setting_item_layout through data binding and binds it to one
 * SettingItem model filled from XML attributes. Changing value updates the model and rebinds it.
 * The toggle listener is kept in a field so that setCheckedNoEvent can detach it, change the
 * switch and reattach it without firing. In the layout editor only plain inflation happens, and
 * viewBinding is left unset there.
 */
package com.jaldarix.universallive.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import ui.binding.SettingItemBinding
import com.jaldarix.universallive.R
import com.jaldarix.universallive.model.SettingItem

class SettingItemLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    /**
     * Set only outside edit mode. The value setter and both toggle methods read it.
     */
    lateinit var viewBinding: SettingItemBinding
    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null
    /**
     * The placeholder values are replaced from attributes in init. Attribute strings missing from
     * the XML become empty strings.
     */
    val settingItem = SettingItem("", "", 0, 0)
    var value: String
        get() = settingItem.value
        set(value) {
            settingItem.value = value
            // Setting item through its setter makes the binding read the updated model again.
            viewBinding.setItem(settingItem)
        }

    init {
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.setting_item_layout, this, true)
        } else {
            // attribute indices: 0 background, 1 button style, 2 style, 3 title, 4 value
            context.obtainStyledAttributes(attrs, R.styleable.SettingItemLayout).let { typedArray ->
                settingItem.title = typedArray.getString(R.styleable.SettingItemLayout_sil_title)
                    ?: ""
                settingItem.value = typedArray.getString(R.styleable.SettingItemLayout_sil_value)
                    ?: ""
                // style also picks the default background below: 0 uses background_level_2, and
                // any other value uses background_in_trans_level_2.
                settingItem.style =
                    typedArray.getInt(R.styleable.SettingItemLayout_sil_style, 0)
                settingItem.buttonStyle = typedArray.getInt(
                    R.styleable.SettingItemLayout_sil_buttonStyle,
                    0
                )
                viewBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.setting_item_layout,
                    this,
                    true
                )
                // The model is bound after its fields are filled, so the first bind already shows
                // the XML values.
                viewBinding.item = settingItem

                // An explicit sil_background color takes precedence over the style-based defaults.
                if (typedArray.hasValue(R.styleable.SettingItemLayout_sil_background)) {
                    viewBinding.root.setBackgroundColor(
                        typedArray.getColor(
                            R.styleable.SettingItemLayout_sil_background,
                            Color.TRANSPARENT
                        )
                    )
                } else if (settingItem.style == 0) {
                    viewBinding.root.setBackgroundResource(R.color.background_level_2)
                } else {
                    viewBinding.root.setBackgroundResource(R.color.background_in_trans_level_2)
                }
                // recycle releases the TypedArray, so no attribute may be read after this point.
                typedArray.recycle()
            }
        }
    }

    /**
     * Removing the listener around the change keeps this programmatic update from reaching it.
     */
    fun setCheckedNoEvent(isCheck: Boolean) {
        viewBinding.toggleSwitch.setOnCheckedChangeListener(null)
        viewBinding.toggleSwitch.isChecked = isCheck
        viewBinding.toggleSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    /**
     * Keeps the listener so that setCheckedNoEvent can restore it after a silent change.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
        viewBinding.toggleSwitch.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}
