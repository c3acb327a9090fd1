/*
 * Packs a time picker's hour, minute and 24-hour flag, in that order, into a list for saved state.
 */
package androidx.compose.material3

import androidx.compose.runtime.saveable.SaverScope

@OptIn(ExperimentalMaterial3Api::class)
private val TimePickerStateSaveFunction: (saverScope: SaverScope, state: TimePickerState) -> List<Any> =
    { saverScope: SaverScope, state: TimePickerState ->
        listOf(state.hour, state.minute, state.is24hour)
    }
