/*
 * Property delegate that stores one value under a key in a named private SharedPreferences file.
 * The file is opened lazily on first access, which needs LiveApplication to exist.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

import com.jaldarix.universallive.LiveApplication

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceProperty<T>(private val spName: String, private val key: String,
                            private val defaultValue: T) : ReadWriteProperty<Any?, T> {

    private val preferences: SharedPreferences by lazy {
        LiveApplication.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    /**
     * Dispatches on the runtime type of the value and stores it with apply(), which does not wait
     * for the write to finish. Any type other than the five listed throws at that point.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(preferences.edit()) {
        when (value) {
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Float -> putFloat(key, value)
            else -> throw IllegalArgumentException("This type can not be save into Preferences")
        }.apply()
    }

    /**
     * The type is chosen from defaultValue, so T must be Long, String, Int, Boolean or Float. A
     * missing String comes back as an empty string.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(preferences) {
        @Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY")
        return when (defaultValue) {
            is Long -> getLong(key, defaultValue)
            is String -> getString(key, defaultValue) ?: ""
            is Int -> getInt(key, defaultValue)
            is Boolean -> getBoolean(key, defaultValue)
            is Float -> getFloat(key, defaultValue)
            else -> throw IllegalArgumentException("This type can not be save into Preferences")
        } as T
    }
}
