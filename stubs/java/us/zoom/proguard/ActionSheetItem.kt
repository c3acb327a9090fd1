// Stand-in for the meeting SDK's action-sheet row: its title, text colour, icon and subtitle.
package us.zoom.proguard

import androidx.compose.ui.graphics.Color

class ActionSheetItem(val title: String, val textColor: Color?, val iconRes: Int?, val subtitle: String?)
