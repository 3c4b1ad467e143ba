package app.util

object ProfileResolver {

    @JvmStatic
    fun resolveProfile(level: Int, useAlt: Boolean, mode: Int): Int {
        return when (mode) {
            0 -> when (level) {
                360 -> if (useAlt) 0 else 3
                540 -> if (useAlt) 1 else 4
                720 -> if (useAlt) 2 else 5
                1080 -> if (useAlt) 31 else 30
                else -> throw IllegalArgumentException("level not support, level=$level")
            }
            1 -> when (level) {
                360 -> if (useAlt) 20 else 23
                540 -> if (useAlt) 21 else 24
                720 -> if (useAlt) 22 else 25
                1080 -> if (useAlt) 33 else 32
                else -> throw IllegalArgumentException("level not support, level=$level")
            }
            else -> throw IllegalArgumentException("level not support, level=$level")
        }
    }
}
