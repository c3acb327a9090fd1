package androidx.compose.material3

import androidx.compose.runtime.saveable.SaverScope

@OptIn(ExperimentalMaterial3Api::class)
private val TimePickerStateSaveFunction: (saverScope: SaverScope, it: TimePickerState) -> List<Any> =
    { saverScope: SaverScope, it: TimePickerState ->
        listOf(it.hour, it.minute, it.is24hour)
    }
