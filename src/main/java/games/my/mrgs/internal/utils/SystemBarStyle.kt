package games.my.mrgs.internal.utils

import android.graphics.Color

/**
 * How a system bar is drawn when the window goes edge to edge: its scrim color and whether its icons
 * are dark.
 */
class SystemBarStyle private constructor(
    val lightScrim: Int,
    val darkScrim: Int,
    val darkIcons: Boolean,
) {
    companion object {
        /** Light icons over the given scrim (for dark content). */
        @JvmStatic
        fun dark(scrim: Int): SystemBarStyle = SystemBarStyle(scrim, scrim, false)

        /** Dark icons over the light scrim. */
        @JvmStatic
        fun light(scrim: Int, darkScrim: Int): SystemBarStyle = SystemBarStyle(scrim, darkScrim, true)

        @JvmStatic
        fun auto(lightScrim: Int = Color.TRANSPARENT, darkScrim: Int = Color.TRANSPARENT): SystemBarStyle =
            SystemBarStyle(lightScrim, darkScrim, true)
    }
}
