package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// The buttons of the subscription dialog (see SubscriptionAlertDialogActivityZmCustomDialogClosure2x1); the labels
// are composable lambdas made by functions, as a class can't stand for one.

/** the OK button's label */
internal fun SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x1(
    okButton: String,
    dirty: Int
): @Composable RowScope.() -> Unit = {
    Text(text = okButton, color = MaterialTheme.colorScheme.onPrimaryContainer)
}

/** cancel: reports the dismissal, hides the dialog and closes its activity */
internal class SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x2(
    private val onDismissClicked: () -> Unit,
    private val setShowDialog: (Boolean) -> Unit,
    private val activity: ComponentActivity
) : () -> Unit {
    override fun invoke() {
        onDismissClicked()
        setShowDialog(false)
        activity.finish()
    }
}

/** the cancel button's label */
internal fun SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x3(
    cancelButton: String,
    dirty: Int
): @Composable RowScope.() -> Unit = {
    Text(text = cancelButton, color = MaterialTheme.colorScheme.onSecondaryContainer)
}
