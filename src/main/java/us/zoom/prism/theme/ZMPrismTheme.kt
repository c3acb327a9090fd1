/*
 * A Compose theme that resolves a flavor to a palette, provides it through LocalZMPrismColors, and
 * overrides Material's surface colors with it.
 */
package us.zoom.prism.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider

import us.zoom.proguard.ZMPrismColors

/**
 * Code outside any ZMPrismTheme reads a fresh default ZMPrismColors.
 */
val LocalZMPrismColors = staticCompositionLocalOf<ZMPrismColors> { ZMPrismColors() }

@Composable
fun ZMPrismTheme(
    flavor: ThemeFlavor = ThemeFlavor.Light,
    content: @Composable () -> Unit
) {
    // System is resolved here from the device's dark setting, so System's own colors are never
    // used.
    val themeFlavor = if (flavor == ThemeFlavor.System) {
        if (isSystemInDarkTheme()) ThemeFlavor.Dark else ThemeFlavor.Light
    } else {
        flavor
    }
    CompositionLocalProvider(
        LocalZMPrismColors provides themeFlavor.colors
    ) {
        // Only surface and onSurface change; other colors come from the enclosing scheme.
        MaterialTheme(
            colorScheme = MaterialTheme.colorScheme.copy(
                surface = themeFlavor.colors.surface(),
                onSurface = themeFlavor.colors.onSurface()
            ),
            content = content
        )
    }
}
