/*
 * Common base for the values stored in the per-key regex maps.
 */
package app.config

open class StyleValue {

}
