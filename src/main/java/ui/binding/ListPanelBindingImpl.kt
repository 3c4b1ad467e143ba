/*
 * Keeps the top and bottom margins of a panel's title text and item list in step with four
 * ObservableField<Int> sizes on a DanmakuPanelViewModel. setItems and the field-change callbacks
 * OR bits into dirtyFlags. executeBindings takes and clears the flags under the lock, re-reads and
 * re-registers each size whose mask matches, and writes only the matching margins into the views'
 * RelativeLayout params. The registration index used in executeBindings is the localFieldId that
 * onFieldChange later receives, which routes the change to the helper that sets that field's bit.
 */
package ui.binding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import chat.badge.state.DanmakuPanelViewModel

/**
 * 面板布局的数据绑定：按 [DanmakuPanelViewModel] 的四个尺寸设置标题与列表的上下外边距
 */
class ListPanelBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ListPanelBinding(component, view, /* localFieldCount= */ 4
    , bindings[2] as TextView?, bindings[1] as RecyclerView?, bindings[0] as RelativeLayout?) {

    /**
     * Bits: 0x1 listMarginTop, 0x2 listMarginBottom, 0x4 moreTipsMarginBottom, 0x8 moreTipsMarginTop, 0x10 item replaced, 0x20 rebind
     * everything.
     */
    private var dirtyFlags: Long = -1L

    /**
     * No id map is passed, so the three slots come from mapBindings alone. The primary constructor
     * casts slot 0 to the header layout, slot 1 to the item list and slot 2 to the title text.
     */
    constructor(component: DataBindingComponent?, view: View) :
            this(component, view,
                ViewDataBinding.mapBindings(component, view, 3, null, null))

    init {
        this.titleText.tag = null
        this.itemList.tag = null
        this.headerLayout.tag = null
        // Stores this binding on the root under the data-binding key after the mapped views' tags
        // are cleared.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this)
        synchronized(this) {
            // Every mask in executeBindings includes 0x20, so setting it forces all four margins
            // to be read and applied.
            dirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits, because 0x20 alone already selects every read and every
            // write in executeBindings.
            dirtyFlags = 0x20L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * localFieldId is the index given to updateRegistration: 0 listMarginTop, 1 listMarginBottom, 2 moreTipsMarginBottom, 3 moreTipsMarginTop.
     * Note that moreTipsMarginBottom owns bit 0x4 and moreTipsMarginTop owns bit 0x8.
     */
    override fun onFieldChange(
        localFieldId: Int, observable: Any?,
        fieldId: Int
    ): Boolean {
        return when (localFieldId) {
            // Index 0 was registered with listMarginTop, so the observable here is that field.
            // When a helper returns true, the base class requests a rebind.
            0 -> onChangePanelItemListMarginTop(observable as ObservableField<Int>?, fieldId)
            1 -> onChangePanelItemListMarginBottom(observable as ObservableField<Int>?, fieldId)
            2 -> onChangePanelItemMoreTipsMarginBottom(observable as ObservableField<Int>?, fieldId)
            3 -> onChangePanelItemMoreTipsMarginTop(observable as ObservableField<Int>?, fieldId)
            else -> false
        }
    }

    private fun onChangePanelItemListMarginTop(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
        return when (localFieldId) {
            // Only fieldId 0, the whole-value change of the observable, marks the field dirty.
            // Other property ids are ignored.
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x1L
                }
                true
            }
            else -> false
        }
    }

    private fun onChangePanelItemListMarginBottom(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
        // This uses the same rule as listMarginTop, but sets bit 0x2 for listMarginBottom.
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x2L
                }
                true
            }
            else -> false
        }
    }

    private fun onChangePanelItemMoreTipsMarginBottom(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
        // The call is routed here from localFieldId 2 and sets 0x4, the bit that every
        // moreTipsMarginBottom mask contains.
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x4L
                }
                true
            }
            else -> false
        }
    }

    private fun onChangePanelItemMoreTipsMarginTop(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
        // The call is routed here from localFieldId 3 and sets 0x8, which selects only the title's
        // top margin.
        return when (localFieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 0x8L
                }
                true
            }
            else -> false
        }
    }

    /**
     * Bit 0x10 is part of every size mask, so a new item re-reads and re-registers all four sizes.
     */
    override fun setItems(item: DanmakuPanelViewModel?) {
        // The item is stored before the bit is set, so a pass that sees 0x10 reads the new item.
        this.mItems = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
        // Announces property id 3 to property listeners, then schedules the pass.
        notifyPropertyChanged(3)
        requestRebind()
    }

    override fun executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives mid-bind sets fresh
        // bits for the next pass instead of being lost.
        val dirtyFlagsLocal: Long
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        // The item is read once, so one pass uses a single item even if setItems runs during it.
        val panelItem: DanmakuPanelViewModel? = this.mItems
        // These zero defaults reach a view only when their mask matches, and in that case the read
        // block below has already replaced them.
        var panelItemMoreTipsMarginTopValue = 0
        var panelItemListMarginTopValue = 0
        var panelItemListMarginBottomValue = 0
        var panelItemMoreTipsMarginBottomValue = 0
        // 0x3f is the union of all six bits. For example, setItems alone leaves 0x10, which
        // matches all four masks (0x31, 0x32, 0x34 and 0x38), so every size is re-read.
        if (dirtyFlagsLocal and 0x3fL != 0L) {
            if (dirtyFlagsLocal and 0x31L != 0L) {
                val panelItemListMarginTopGet = panelItem?.listMarginTop
                // Moves subscription index 0 to the current item's field, so changes to a replaced
                // item's field stop being followed.
                updateRegistration(
                    /* index= */ 0,
                    /* object= */ panelItemListMarginTopGet
                )
                // safeUnbox maps a missing item or an empty field to 0, which resets that margin
                // to 0.
                panelItemListMarginTopValue = ViewDataBinding.safeUnbox(
                    panelItemListMarginTopGet?.get()
                )
            }
            // 0x32 is listMarginBottom's own bit plus the item bit (0x10) and the full-rebind bit
            // (0x20). The other three masks follow the same pattern.
            if (dirtyFlagsLocal and 0x32L != 0L) {
                val panelItemListMarginBottomGet = panelItem?.listMarginBottom
                // Index 1 matches the listMarginBottom case in onFieldChange.
                updateRegistration(
                    /* index= */ 1,
                    /* object= */ panelItemListMarginBottomGet
                )
                panelItemListMarginBottomValue = ViewDataBinding.safeUnbox(
                    panelItemListMarginBottomGet?.get()
                )
            }
            if (dirtyFlagsLocal and 0x34L != 0L) {
                // moreTipsMarginBottom uses bit 0x4 and registration index 2.
                val panelItemMoreTipsMarginBottomGet = panelItem?.moreTipsMarginBottom
                updateRegistration(
                    /* index= */ 2,
                    /* object= */ panelItemMoreTipsMarginBottomGet
                )
                panelItemMoreTipsMarginBottomValue = ViewDataBinding.safeUnbox(
                    panelItemMoreTipsMarginBottomGet?.get()
                )
            }
            if (dirtyFlagsLocal and 0x38L != 0L) {
                // moreTipsMarginTop uses bit 0x8 and registration index 3.
                val panelItemMoreTipsMarginTopGet = panelItem?.moreTipsMarginTop
                updateRegistration(
                    /* index= */ 3,
                    /* object= */ panelItemMoreTipsMarginTopGet
                )
                panelItemMoreTipsMarginTopValue = ViewDataBinding.safeUnbox(
                    panelItemMoreTipsMarginTopGet?.get()
                )
            }
        }
        // Each margin is written only under the same mask that read its value. For example, a
        // moreTipsMarginTop change (0x8) touches only titleText.topMargin.
        if (dirtyFlagsLocal and 0x34L != 0L) {
            // The params are assigned back to the view so the new margin takes effect in layout.
            val params = this.titleText.layoutParams as RelativeLayout.LayoutParams
            // moreTipsMarginBottom drives the title's bottom margin.
            params.bottomMargin = panelItemMoreTipsMarginBottomValue
            this.titleText.layoutParams = params
        }
        if (dirtyFlagsLocal and 0x38L != 0L) {
            // When both title bits are set, this block reads params that already hold the new
            // bottom margin, so both margins survive the second assignment.
            val params = this.titleText.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = panelItemMoreTipsMarginTopValue
            this.titleText.layoutParams = params
        }
        // listMarginBottom and listMarginTop drive the item list's margins. After invalidateAll
        // (0x20), all four blocks run and each view's params are reassigned twice.
        if (dirtyFlagsLocal and 0x32L != 0L) {
            val params = this.itemList.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = panelItemListMarginBottomValue
            this.itemList.layoutParams = params
        }
        if (dirtyFlagsLocal and 0x31L != 0L) {
            val params = this.itemList.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = panelItemListMarginTopValue
            this.itemList.layoutParams = params
        }
    }
}
