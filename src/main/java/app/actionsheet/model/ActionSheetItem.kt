/*
 * Row data; type 0 shows a text row, others a button row.
 */
package app.actionsheet.model

open class ActionSheetItem(
    val type: Int,
    val title: String,
    var itemId: Int? = 0,
    var subtitle: String? = "",
    var state: Int? = 0
)
