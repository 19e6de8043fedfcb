package com.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.model.protocol.bean.PushB;
import com.app.msg.MsgReceiver;
import com.app.receiver.Receiver;
import com.calrolor.main.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * While logged in, polls the unread count and new notifications every POLL_INTERVAL. Chat and
 * details notifications also go to the status bar unless do-not-disturb is on.
 */
public class MessageService extends Service {

    /**
     * Thirty seconds between poll requests; the wait starts as a request is sent, not when it is
     * answered.
     */
    public static final long POLL_INTERVAL = 30 * 1000;
    private static final String CHANNEL_ID = "messages";

    private Handler handler;
    private int nextNotifyId = 0;

    /**
     * It reschedules itself even when logged out, so polling picks up again after login without a
     * restart.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            poll();
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Channels exist only from Android O on; the builder at 512 needs this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notify_channel_messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The poll and every later post run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        handler.post(poll);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system restarts the service after killing it, which restarts polling through
        // onCreate.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        // Without this, the runnable would keep posting itself after the service is gone.
        handler.removeCallbacks(poll);
        super.onDestroy();
    }

    private void poll() {
        IUserController userController = ControllerFactory.getUserController();
        if (!userController.isLogin()) {
            return;
        }
        userController.getNotifies(new RequestDataCallback<NotifiesP>() {
            @Override
            public void dataCallback(NotifiesP obj) {
                // A failed poll changes nothing; the next one asks again.
                if (obj == null || obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
                    return;
                }
                // The count is taken from every successful answer, even one without notifications.
                ControllerFactory.getAppController().setUnReadMessageCount(obj.getUnread_count());
                if (obj.getNotifies() != null) {
                    for (NotifiesItemB notify : obj.getNotifies()) {
                        handle(notify);
                    }
                }
            }
        });
    }

    private void handle(NotifiesItemB notify) {
        String type = notify.getType();
        // Pushes go only to deskPush: they do not reach MsgReceiver or the status bar.
        if (MsgReceiver.TYPE_PUSH.equals(type)) {
            deskPush(notify);
            return;
        }
        // Every other type is broadcast in the app, even when do-not-disturb is on.
        MsgReceiver.send(this, notify);
        if ((MsgReceiver.TYPE_CHAT.equals(type) || MsgReceiver.TYPE_DETAILS.equals(type))
                && !ControllerFactory.getUserController().isNoDisturb()) {
            showNotification(notify);
        }
    }

    /** A tap broadcasts to the app's Receiver, which opens the chat or the sender's details. */
    private void showNotification(NotifiesItemB notify) {
        AppConfig config = RuntimeData.getInstance().getAppConfig();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // At most notificationCount stay in the bar: the newest takes the oldest one's id.
        int id = nextNotifyId;
        // With notificationCount 3 the ids run 0, 1, 2, 0, so the fourth notification replaces the
        // first.
        nextNotifyId = (nextNotifyId + 1) % config.notificationCount;
        // setPackage keeps the broadcast inside this app.
        Intent click = new Intent(Receiver.ACTION_NOTIFY_CLICK).setPackage(getPackageName());
        click.putExtra(Receiver.EXTRA_UID, notify.getUid());
        click.putExtra(Receiver.EXTRA_TYPE, notify.getType());
        // The id as request code gives each slot its own PendingIntent; a reused slot gets the new
        // extras through FLAG_UPDATE_CURRENT.
        PendingIntent pending = PendingIntent.getBroadcast(this, id, click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // -1 means no notification icon of its own, so the app icon is used.
        int icon = config.notificationIcon != -1 ? config.notificationIcon : config.iconResourceId;
        builder.setSmallIcon(icon)
                .setContentTitle(notify.getTitle())
                .setContentText(notify.getDesc())
                .setContentIntent(pending)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }

    /** The push opens without the picture when it can't be loaded. */
    private void deskPush(final NotifiesItemB notify) {
        // The picture is fetched off the main thread, where Android forbids network access.
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(notify.getImage()).openStream();
                    // decodeStream returns null for data it cannot decode, which leaves the push
                    // without a picture.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final PushB push = new PushB();
                push.setTitle(notify.getTitle());
                push.setDesc(notify.getDesc());
                push.setBitmap(bitmap);
                // The router is called back on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ControllerFactory.getAppController().getFunctionRouter().deskPush(push);
                    }
                });
            }
        }.start();
    }
}
