/*
 * On each broadcast, advances today's prayer schedule to its next time index. Then posts a fixed
 * "AZAN" notification on the channel that ControllerRequest creates.
 */
package com.weldeFen.muslim;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.weldeFen.muslim.fawkes.Schedule;
import com.muslimsGate.R;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Schedule.today().nextTimeIndex();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, ControllerRequest.Channel_1_id)
                .setSmallIcon(R.drawable.logo11)
                .setContentTitle("AZAN")
                .setContentText("hello")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

        // The fixed id 200 makes each new notification replace the previous one instead of
        // stacking.
        notificationManagerCompat.notify(200,builder.build());

    }
}
