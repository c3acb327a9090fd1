/*
 * Broadcast receiver that, for any broadcast it gets, logs and queues an empty intent as work for
 * NotificationService, which then posts a notification.
 */
package com.alridex.veda.helper.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiverRevised extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {

        Intent serviceIntent= new Intent();

        Log.d("Alarm Days", "not less AlarmReceiverRevised onReceive");

        NotificationService.enqueueWork(context,serviceIntent);
    }
}
