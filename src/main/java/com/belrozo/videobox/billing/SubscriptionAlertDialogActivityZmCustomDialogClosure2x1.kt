/*
 * Draws the body of a custom alert dialog as a composable function object: a rounded surface
 * holding a centred column with a title, a message and two full-width text buttons. The caller
 * supplies all text and callbacks through the constructor, and invoke lays them out top to bottom
 * each time it is composed. The OK button calls onOkClicked directly. The cancel button's click
 * handler and both button labels are separate objects built from the captured values, and the
 * dirty flags are passed on to the labels unchanged.
 */
package com.belrozo.videobox.billing

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import us.zoom.videomeetings.R

/**
 * Because the class implements a composable function type, an instance can be passed wherever
 * composable content is expected. Every property is a read-only val set at construction.
 */
internal class SubscriptionAlertDialogActivityZmCustomDialogClosure2x1(
    private val title: String,
    // Change flags of the enclosing dialog, handed on to the button labels
    private val dirty: Int,
    private val message: String,
    private val onOkClicked: () -> Unit,
    private val okButton: String,
    private val onDismissClicked: () -> Unit,
    private val setShowDialog: (Boolean) -> Unit,
    private val activity: ComponentActivity,
    private val cancelButton: String
) : @Composable () -> Unit {

    /**
     * Must run inside a composition, because it calls dimensionResource and reads MaterialTheme
     * for shapes, colours and typography.
     */
    @Composable
    override fun invoke() {
        // The corner radius comes from the medium margin dimension, and the theme's background
        // colour fills the surface behind the text.
        Surface(
            shape = RoundedCornerShape(dimensionResource(R.dimen.zm_margin_medium)),
            color = MaterialTheme.colorScheme.background
        ) {
            Box(contentAlignment = Alignment.Center) {
                // The column fills the surface's width, and the large margin pads all four sides.
                // Children are centred horizontally, while Arrangement.Center only has an effect
                // when the column has spare height.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(R.dimen.zm_margin_large)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Title
                    Text(
                        text = title,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.zm_margin_large)))

                    // Message
                    Text(
                        text = message,
                        textAlign = TextAlign.Center,
                        fontSize = 16.sp,
                        style = MaterialTheme.typography.bodySmall
                    )

                    // The message is separated from the buttons by the 32dp dimension rather than
                    // the large margin used between the title and the message.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.zm_margin_32dp)))

                    // OK Button
                    TextButton(
                        onClick = onOkClicked,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.zm_dialog_margin_12dp)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primaryContainer
                        ),
                        content = SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x1(okButton, dirty)
                    )

                    // A large-margin gap sits between the two buttons. The cancel button below
                    // gets its click handler from an object built with onDismissClicked,
                    // setShowDialog and activity, rather than calling onDismissClicked directly.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.zm_margin_large)))

                    // Cancel Button
                    TextButton(
                        onClick = SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x2(
                            onDismissClicked,
                            setShowDialog,
                            activity
                        ),
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(dimensionResource(R.dimen.zm_dialog_margin_12dp)),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.secondaryContainer
                        ),
                        content = SubscriptionAlertDialogActivityZmCustomDialogClosure2x1x1x1x1x3(cancelButton, dirty)
                    )

                    // This medium-margin spacer sits inside the padded column, so the space under
                    // the cancel button is this gap plus the large padding.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.zm_margin_medium)))
                }
            }
        }
    }
}
