/*
 * A StyleValue carrying one optional string key and one optional string value.
 */
package app.config

class KeyValueSetting : StyleValue() {
    var key: String? = null
    var value: String? = null
}
