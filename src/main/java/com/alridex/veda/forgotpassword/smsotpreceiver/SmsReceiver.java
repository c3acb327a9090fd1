/*
 * Declares a broadcast receiver whose onReceive takes no action on the incoming context or intent.
 */
package com.alridex.veda.forgotpassword.smsotpreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
