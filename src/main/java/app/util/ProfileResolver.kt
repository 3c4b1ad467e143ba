/*
 * Maps a resolution level, orientation and aspect-ratio flag to an integer profile code.
 */
package app.util

object ProfileResolver {

    @JvmStatic
    fun resolveProfile(level: Int, portrait: Boolean, aspectRatio: Int): Int {
        return when (aspectRatio) {
            0 -> when (level) {
                360 -> if (portrait) 0 else 3
                540 -> if (portrait) 1 else 4
                720 -> if (portrait) 2 else 5
                1080 -> if (portrait) 31 else 30
                else -> throw IllegalArgumentException("level not support, level=$level")
            }
            1 -> when (level) {
                360 -> if (portrait) 20 else 23
                540 -> if (portrait) 21 else 24
                720 -> if (portrait) 22 else 25
                1080 -> if (portrait) 33 else 32
                else -> throw IllegalArgumentException("level not support, level=$level")
            }
            else -> throw IllegalArgumentException("level not support, level=$level")
        }
    }
}
