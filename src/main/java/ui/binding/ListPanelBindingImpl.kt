package ui.binding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import chat.badge.state.BadgeLiveSizes

/**
 * 面板布局的数据绑定：按 [BadgeLiveSizes] 的四个尺寸设置标题与列表的上下外边距
 */
class ListPanelBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<Any?>
) : ListPanelBinding(component, view, /* localFieldCount= */ 4
    , os[2] as TextView?, os[1] as RecyclerView?, os[0] as RelativeLayout?) {

    /**
     * Bits: 0x1 size1, 0x2 size2, 0x4 size4, 0x8 size3, 0x10 item replaced, 0x20 rebind
     * everything.
     */
    private var dirtyFlags: Long = -1L

    constructor(component: DataBindingComponent?, view: View) :
            this(component, view,
                ViewDataBinding.mapBindings(component, view, 3, null, null))

    init {
        this.titleText.tag = null
        this.itemList.tag = null
        this.headerLayout.tag = null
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
     * localFieldId is the index given to updateRegistration: 0 size1, 1 size2, 2 size4, 3 size3.
     * Note that size4 owns bit 0x4 and size3 owns bit 0x8.
     */
    override fun onFieldChange(
        localFieldId: Int, observable: Any?,
        fieldId: Int
    ): Boolean {
        return when (localFieldId) {
            0 -> onChangePanelItemSize1(observable as ObservableField<Int>?, fieldId)
            1 -> onChangePanelItemSize2(observable as ObservableField<Int>?, fieldId)
            2 -> onChangePanelItemSize4(observable as ObservableField<Int>?, fieldId)
            3 -> onChangePanelItemSize3(observable as ObservableField<Int>?, fieldId)
            else -> false
        }
    }

    private fun onChangePanelItemSize1(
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

    private fun onChangePanelItemSize2(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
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

    private fun onChangePanelItemSize4(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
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

    private fun onChangePanelItemSize3(
        observable: ObservableField<Int>?,
        localFieldId: Int
    ): Boolean {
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
    override fun setItems(item: BadgeLiveSizes?) {
        this.mItems = item
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x10L
        }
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
        val panelItem: BadgeLiveSizes? = this.mItems
        var panelItemSize3Value = 0
        var panelItemSize1Value = 0
        var panelItemSize2Value = 0
        var panelItemSize4Value = 0
        if (dirtyFlagsLocal and 0x3fL != 0L) {
            if (dirtyFlagsLocal and 0x31L != 0L) {
                val panelItemSize1Get = panelItem?.size1
                // Moves subscription index 0 to the current item's field, so changes to a replaced
                // item's field stop being followed.
                updateRegistration(
                    /* index= */ 0,
                    /* object= */ panelItemSize1Get
                )
                // safeUnbox maps a missing item or an empty field to 0, which resets that margin
                // to 0.
                panelItemSize1Value = ViewDataBinding.safeUnbox(
                    panelItemSize1Get?.get()
                )
            }
            if (dirtyFlagsLocal and 0x32L != 0L) {
                val panelItemSize2Get = panelItem?.size2
                updateRegistration(
                    /* index= */ 1,
                    /* object= */ panelItemSize2Get
                )
                panelItemSize2Value = ViewDataBinding.safeUnbox(
                    panelItemSize2Get?.get()
                )
            }
            if (dirtyFlagsLocal and 0x34L != 0L) {
                val panelItemSize4Get = panelItem?.size4
                updateRegistration(
                    /* index= */ 2,
                    /* object= */ panelItemSize4Get
                )
                panelItemSize4Value = ViewDataBinding.safeUnbox(
                    panelItemSize4Get?.get()
                )
            }
            if (dirtyFlagsLocal and 0x38L != 0L) {
                val panelItemSize3Get = panelItem?.size3
                updateRegistration(
                    /* index= */ 3,
                    /* object= */ panelItemSize3Get
                )
                panelItemSize3Value = ViewDataBinding.safeUnbox(
                    panelItemSize3Get?.get()
                )
            }
        }
        // Each margin is written only under the same mask that read its value. For example, a
        // size3 change (0x8) touches only titleText.topMargin.
        if (dirtyFlagsLocal and 0x34L != 0L) {
            // The params are assigned back to the view so the new margin takes effect in layout.
            val params = this.titleText.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = panelItemSize4Value
            this.titleText.layoutParams = params
        }
        if (dirtyFlagsLocal and 0x38L != 0L) {
            val params = this.titleText.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = panelItemSize3Value
            this.titleText.layoutParams = params
        }
        if (dirtyFlagsLocal and 0x32L != 0L) {
            val params = this.itemList.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = panelItemSize2Value
            this.itemList.layoutParams = params
        }
        if (dirtyFlagsLocal and 0x31L != 0L) {
            val params = this.itemList.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = panelItemSize1Value
            this.itemList.layoutParams = params
        }
    }
}
