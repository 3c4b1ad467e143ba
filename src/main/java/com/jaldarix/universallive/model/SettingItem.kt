/*
 * One settings row: its title and value text plus a row style and a button style code.
 */
package com.jaldarix.universallive.model

data class SettingItem(
    /**
     * 标题
     */
    var title: String,

    /**
     * 值
     */
    var value: String,

    /**
     * 样式
     */
    var style: Int,

    /**
     * 按钮样式
     */
    var buttonStyle: Int
) {
    companion object {
        const val STYLE_NORMAL = 0
        const val STYLE_CAMERA = 1

        /**
         * Button codes reuse the values 0 and 1, so they are distinct from row styles only by
         * field.
         */
        const val BUTTON_STYLE_NORMAL = 0
        const val BUTTON_STYLE_SWITCH = 1
    }
}
