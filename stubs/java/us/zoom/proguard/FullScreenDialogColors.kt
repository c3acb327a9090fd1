// Stand-in for the meeting SDK's full-screen-dialog colours: background, header bar, icon content, title.
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class FullScreenDialogColors(val background: Color, val header: Color, val content: Color, val title: Color)
