// Stand-in for the meeting SDK's alert-dialog colours: container, title and text (one content colour), shadow.
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class AlertDialogColors(val container: Color, val content: Color, val shadow: Color) {
    val title: Color get() = content
    val text: Color get() = content
}
