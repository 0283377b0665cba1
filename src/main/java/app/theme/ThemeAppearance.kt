@file:JvmName("ThemeAppearance")

package app.theme

import androidx.core.graphics.ColorUtils

/**
 * Whether the toolbar is light: its background is closer to white than to black, so the status
 * bar above it needs dark icons.
 */
fun ToolbarTheme.isLightAppearance(): Boolean = ColorUtils.calculateLuminance(backgroundColor) > 0.5
