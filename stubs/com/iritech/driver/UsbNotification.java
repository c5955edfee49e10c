// Stand-in for the IriTech SDK's USB notification helper (part of a device's library, not
// served by any registry): it posts and cancels one Android notification.
package com.iritech.driver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class UsbNotification {
    private static final String CHANNEL = "iritech_usb";
    private static final int ID = 2000;

    private final Context context;

    private UsbNotification(Context context) {
        this.context = context;
    }

    public static UsbNotification getInstance(Context context) {
        return new UsbNotification(context);
    }

    public void createNotification(String message) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "USB", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(ID, new Notification.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("USB")
                .setContentText(message)
                .build());
    }

    public void cancelNofitications() {
        context.getSystemService(NotificationManager.class).cancel(ID);
    }
}
