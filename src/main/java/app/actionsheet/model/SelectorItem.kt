/*
 * A selector entry: type 2 with the given value as title.
 */
package app.actionsheet.model

class SelectorItem(value: String) : ActionSheetItem(2, value)
