/*
 * Builds and posts a notification from a title, body, creation time, intent and optional image
 * URL. showNotification chooses the tap PendingIntent. It then shows a big-picture notification
 * when the image URL downloads, and otherwise hands off to postNotification. postNotification uses
 * a custom approve/reject layout for gatekeeper visitor actions and an inbox-style text layout for
 * everything else; it also creates the channel on API 26+, plays the default sound and posts under
 * notificationId. Both paths copy the dep_id and dep_name extras onto the application object, and
 * parseToMillis turns createdAt into the time shown.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.lorvarel.godrej_properties.CommonFiles.pushnotification.broadcastlisteners.VisitorApproveRejectReceiver;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class NotificationHelper {

    /**
     * Must be the LorvarelApplication instance whenever an intent carries dep_name and a non-zero
     * dep_id, because that branch casts it; any other context throws ClassCastException there.
     */
    public Context context;
    /**
     * Shared by the notificationId initializer and by the approve and reject request codes in
     * postNotification.
     */
    public Random random;
    /**
     * Fixed once per helper. nextInt(8999) gives 0 to 8998, so the id falls between 1000 and 9998.
     * It is both the posting id and the tap PendingIntent's request code, so a second post from
     * the same helper replaces the first.
     */
    public int notificationId = (random = new Random()).nextInt(8999) + 1000;
    /**
     * Used as the builder's channel and as the id of the channel created on API 26+.
     */
    public String channelId = "Northwind";
    public CharSequence channelName = "Northwind Homes";


    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Converts a yyyy-MM-dd HH:mm:ss string, read in the device's default time zone, to epoch
     * milliseconds for setWhen; a malformed or empty string returns 0.
     */
    public static long parseToMillis(String dateString) {

        if (dateString != null) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

            try {
                return dateFormat.parse(dateString).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            // A null string yields the current time cut to whole seconds by the format-then-parse
            // round trip, so a time ending in 05.750 seconds comes back ending in 05.000.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String date = dateFormat.format(calendar.getTime());
            try {
                return dateFormat.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
                return 0;
            }
        }

    }

    /**
     * intent must not be null, because its extras are read first. Only a valid image URL that
     * downloads gives the big-picture notification; every other case goes through
     * postNotification.
     */
    public void showNotification(String title, final String body, final String createdAt, Intent intent, String imageUrl) {

        // A null or empty body posts nothing.
        if (TextUtils.isEmpty(body))
            return;

        PendingIntent resultPendingIntent;
        // Intents carrying force_close or userId keep their own flags; all others get flags that
        // clear the existing task.
        if (intent.getExtras() != null && (intent.getExtras().containsKey("force_close") || intent.getExtras().containsKey("userId"))) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code and matching intent, so the newest message's extras are delivered.
            resultPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultPendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (!TextUtils.isEmpty(imageUrl)) {

            // Only strings longer than four characters that match the web URL pattern are fetched;
            // for example, abc falls back to the text notification.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                // download the big picture for the notification
                Bitmap bitmap;
                try {
                    // Opens a blocking HTTP connection, so this path must run off the main thread.
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    bitmap = BitmapFactory.decodeStream(connection.getInputStream());
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                }

                if (bitmap != null) {
                    // dep_id and dep_name are copied onto the application object only when both
                    // are present and dep_id is non-zero.
                    if (intent.getExtras() != null && intent.getExtras().containsKey("dep_id") &&
                            intent.getExtras().containsKey("dep_name") && intent.getExtras().getInt("dep_id") != 0) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ((LorvarelApplication) context).depId = intent.getExtras().getInt("dep_id");
                        ((LorvarelApplication) context).depName = intent.getExtras().getString("dep_name");
                    }
                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                    bigPictureStyle.setBigContentTitle(title);
                    bigPictureStyle.setSummaryText(Html.fromHtml(body).toString());
                    bigPictureStyle.bigPicture(bitmap);
                    mBuilder.setTicker(title);
                    // setWhen is called twice; the later call, with the parsed createdAt time, is
                    // the value that stays.
                    mBuilder.setWhen(0);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setSound(alarmSound);
                    mBuilder.setStyle(bigPictureStyle);
                    mBuilder.setWhen(parseToMillis(createdAt));
                    mBuilder.setSmallIcon(R.drawable.ic_launcher);
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                    mBuilder.setContentText(body);
                    NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                    bigText.bigText(body);
                    mBuilder.setStyle(bigPictureStyle);
                    Notification notification = mBuilder.build();

                    NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posted under the fixed id 101 instead of notificationId, so each big-picture
                    // notification replaces the previous one. The channel is created only in
                    // postNotification, so on API 26+ this post shows only after that method has
                    // created the channel.
                    mNotifyMgr.notify(101, notification);
                } else {
                    postNotification(mBuilder, R.drawable.ic_launcher, R.mipmap.ic_launcher, title, body, createdAt, resultPendingIntent, alarmSound, intent);
                }
            } else {
                postNotification(mBuilder, R.drawable.ic_launcher, R.mipmap.ic_launcher, title, body, createdAt, resultPendingIntent, alarmSound, intent);
            }
        } else {
            postNotification(mBuilder, R.drawable.ic_launcher, R.mipmap.ic_launcher, title, body, createdAt, resultPendingIntent, alarmSound, intent);

            try {
                Uri notification1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(LorvarelApplication.getInstance().getApplicationContext(), notification1);
                r.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * icon becomes the text layout's small icon. smallIcon is the visitor layout's small icon and
     * the source of the text layout's large icon bitmap.
     */
    public final void postNotification(NotificationCompat.Builder mBuilder, int icon, int smallIcon, String title, String body, String createdAt, PendingIntent resultPendingIntent, Uri alarmSound, Intent intent) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(body);

        if (intent.getExtras() != null && intent.getExtras().containsKey("dep_id") &&
                intent.getExtras().containsKey("dep_name") && intent.getExtras().getInt("dep_id") != 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((LorvarelApplication) context).depId = intent.getExtras().getInt("dep_id");
            ((LorvarelApplication) context).depName = intent.getExtras().getString("dep_name");
        }

        String nType = intent.getStringExtra("ntype");
        String action_category = intent.getStringExtra("action_category");

        Notification notification;
        // The visitor layout needs both extras, compared without regard to case. For example,
        // ntype NewVisitorGateKeeper with action_category visitoraction qualifies; a missing or
        // different value gives the text layout.
        if (!TextUtils.isEmpty(nType) && nType.equalsIgnoreCase("newvisitorgatekeeper") &&
                !TextUtils.isEmpty(action_category) && action_category.equalsIgnoreCase("VisitorAction")) {
            String host_id = intent.getStringExtra("host_id");
            String visitorImage = intent.getStringExtra("visitor_image");
            String gateKeeperId = intent.getStringExtra("gateKeeper_Id");

            // The approve and reject broadcasts go to the same receiver and differ only in
            // approve, 1 or 2. Each carries nId, the id this notification is posted under.
            Intent approve = new Intent(context, VisitorApproveRejectReceiver.class);
            approve.putExtra("host_id", host_id);
            approve.putExtra("approve", "1");
            approve.putExtra("gateKeeper_Id", gateKeeperId);
            approve.putExtra("nId", notificationId);
            // Separate request codes keep the two PendingIntents apart. Intent matching ignores
            // extras, so with one shared code FLAG_UPDATE_CURRENT would give both buttons the
            // reject extras.
            int approveRequestCode = random.nextInt(8999) + 1000;
            PendingIntent approvePendingIntent = PendingIntent.getBroadcast(context, approveRequestCode, approve, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent reject = new Intent(context, VisitorApproveRejectReceiver.class);
            reject.putExtra("host_id", host_id);
            reject.putExtra("approve", "2");
            reject.putExtra("gateKeeper_Id", gateKeeperId);
            reject.putExtra("nId", notificationId);
            int rejectRequestCode = random.nextInt(8999) + 1000;
            PendingIntent rejectPendingIntent = PendingIntent.getBroadcast(context, rejectRequestCode, reject, PendingIntent.FLAG_UPDATE_CURRENT);

            // One custom layout serves as both the collapsed and the expanded view.
            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.ll_new_visitor_approve_reject_layout);
            contentView.setTextViewText(R.id.tvNotification, body);
            // get() blocks until Glide finishes, so this must run off the main thread. A failed or
            // missing image leaves only the layout's own picture in place.
            try {
                // load the visitor picture synchronously at 512x512
                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(visitorImage);
                FutureTarget<Bitmap> futureTarget = requestBuilder.submit(512, 512);
                Bitmap myBitmap = futureTarget.get();
                contentView.setImageViewBitmap(R.id.ivProfilePic, myBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentView.setOnClickPendingIntent(R.id.tvApprove, approvePendingIntent);
            contentView.setOnClickPendingIntent(R.id.tvReject, rejectPendingIntent);


            mBuilder.setSmallIcon(smallIcon);
            mBuilder.setTicker(title);
            mBuilder.setWhen(0);
            mBuilder.setAutoCancel(true);
            // DecoratedCustomViewStyle keeps the system header around the custom layout.
            mBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
            mBuilder.setCustomContentView(contentView);
            mBuilder.setCustomBigContentView(contentView);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSound(alarmSound);
            mBuilder.setWhen(parseToMillis(createdAt));
            mBuilder.setSmallIcon(smallIcon);
            mBuilder.setChannelId(channelId);
            mBuilder.setVibrate(new long[]{15000});
            notification = mBuilder.build();
        } else {
            mBuilder.setTicker(title);
            mBuilder.setWhen(0);
            mBuilder.setAutoCancel(true);
            mBuilder.setContentTitle(title);
            mBuilder.setContentIntent(resultPendingIntent);
            mBuilder.setSound(alarmSound);
            mBuilder.setStyle(inboxStyle);
            mBuilder.setWhen(parseToMillis(createdAt));
            mBuilder.setSmallIcon(icon);
            mBuilder.setChannelId(channelId);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), smallIcon));
            mBuilder.setContentText(body);
            notification = mBuilder.build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            int importance = NotificationManager.IMPORTANCE_LOW;
            // Creating a channel that already exists does not change its importance, so editing
            // IMPORTANCE_LOW here affects only devices where the channel is new.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setShowBadge(false);
            mNotifyMgr.createNotificationChannel(channel);
        }
        // IMPORTANCE_LOW channels make no sound on API 26+, so the default sound is played
        // directly. Any failure, such as no ringtone being available, is only logged.
        try {
            Uri notification1 = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(LorvarelApplication.getInstance().getApplicationContext(), notification1);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }


        mNotifyMgr.notify(notificationId, notification);
    }

}
