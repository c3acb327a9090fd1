// Stand-in for the meeting SDK's UI kit action sheet: a column of rows; a click reports the row and closes the sheet.
package us.zoom.uinova.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import us.zoom.proguard.ActionSheetItem

@Composable
fun BaseActionSheet(items: List<ActionSheetItem>, onItemClick: () -> Unit, onSelect: (Int, ActionSheetItem) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        items.forEachIndexed { index, item ->
            Text(
                text = item.title,
                color = item.textColor ?: Color.Unspecified,
                modifier = Modifier.fillMaxWidth().clickable {
                    onSelect(index, item)
                    onItemClick()
                }.padding(16.dp)
            )
        }
    }
}
