/*
 * Has no members, and callers reach it only through its empty companion.
 */
package app.live.core

/**
 * App-wide settings holder; the screens only touch its companion.
 */
class AppConfig {
    companion object
}
