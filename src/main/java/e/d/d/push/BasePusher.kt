package e.d.d.push

/**
 * BasePusher
 */
open class BasePusher{
}
