/*
 * Static helpers for Android screens. Many convert date and time strings between formats: a null
 * input or the literal text "null" often becomes a placeholder such as "No Date" or "No Time".
 * ISO-style values written date'T'time are split on "T", so one helper formats the date half as
 * dd/MM/yyyy and formatTimeFromIso formats the clock half as 12-hour text. formatDateAndTime,
 * formatDateTime and formatIsoDateTime join those halves with a space. Other helpers show dialogs
 * and toasts, queue downloads, adjust bottom navigation and scrolling, and test dates against now.
 * Every formatter is built inside its own call, so no parsing state is shared.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lorvarel.godrej_properties.LorvarelApplication;
import com.lorvarel.godrej_properties.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class DateTimeUtils {
    public static Dialog createCustomDialog(Context context ) {
        Dialog dialog = new Dialog(context);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window background is made transparent so only what the communiti_custom_dialog
        // layout draws is visible. The window's current attributes are then copied and only width
        // and height are overridden with WRAP_CONTENT, so the dialog sizes to its content. The
        // dialog is returned unshown.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.setContentView(R.layout.communiti_custom_dialog);


        return dialog;
    }

    /**
     * Switches the audio mode to MODE_IN_COMMUNICATION with the speakerphone on, plays the
     * key-click sound effect, and starts the blink animation on the given view. The audio mode and
     * speakerphone settings stay changed after the method returns.
     */
    public static void playBlinkAlert(Context context, View identifyBlinkView){
        Animation aniBlink = AnimationUtils.loadAnimation(context,
                R.anim.blink);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);

        identifyBlinkView.startAnimation(aniBlink);
    }
    public static void showToast(Context ctx, String message) {

        Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same as showToast: a short-duration toast.
     */
    public static void showMessage(Context ctx, String message) {
        showToast(ctx, message);
    }

    /**
     * Closes the soft keyboard that the view's window holds.
     */
    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the title on the screen's bar.
     */
    public static void setTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    /**
     * Turns a 24-hour "H:mm" time into 12-hour text with the pattern "K:mm a", where K counts
     * hours 0 to 11, so "14:05" becomes "2:05 PM" and "00:15" becomes "0:15 AM". The AM/PM text
     * follows the default locale. The literal "null" gives "No data", text that fails to parse is
     * returned unchanged, and date must be non-null because equals is called on it.
     */
    public static String formatTime12h(String date) {

        SimpleDateFormat _24FormatTime = null;
        SimpleDateFormat _12HoursTime = null;


        String yes = date;
        if (!date.equals("null")) {
            try {
                _24FormatTime = new SimpleDateFormat(
                        "H:mm");
                Date parse = _24FormatTime.parse(date);

                // The two println calls only write the parsed Date and its K:mm form to standard
                // output; neither affects the returned text.
                System.out.println(parse);

                _24FormatTime = new SimpleDateFormat(
                        "K:mm");
                System.out.println(_24FormatTime.format(parse));


                _12HoursTime = new SimpleDateFormat("K:mm a");


                yes = _12HoursTime.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            yes = "No data";
        }


        return yes;


    }

    /**
     * Returns the clock part of an ISO date-time through formatTimeFromIso, or "No Time" for the
     * literal "null"; date must be non-null.
     */
    public static String formatTimeSafe(String date) {

        String yes = "";
        if (!date.equals("null")) {
            yes = formatTimeFromIso(date);
        } else {
            yes = "No Time";
        }


        return yes;


    }

    /**
     * Assumes the navigation view's first child is its menu view and that each item has a child
     * with id icon. Each icon is resized to 48dp high by 32dp wide, converted to pixels with the
     * screen density, so at density 2.0 it becomes 96 by 64 pixels.
     */
    @SuppressLint("RestrictedApi")
    public static void resizeNavIcons(BottomNavigationView bottomNavigationView,Context context) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View iconView = menuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int heightInDp = 48;
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, displayMetrics);
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Forwards the category to the application object's trackEvent.
     */
    public static void trackUserEvent(Context mCtx,String category){

        HashMap<String, String> props = new HashMap<String, String>();
        SharedPreferences prefs = mCtx.getSharedPreferences("LORVAREL_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();



        String email = prefs.getString("Email", "");
        LorvarelApplication.getInstance().trackEvent(category);

    }

    /**
     * Parses both "HH:mm" times onto the same day and returns true only when time1 is strictly
     * earlier: "09:30" against "10:00" is true, and equal times are false. If either string fails
     * to parse, the exception is printed and the result is false.
     */
    public static boolean isTimeBefore(String time1,String time2){
        String pattern = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        boolean before=false;
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            before = date1.before(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if(before)
            return true;
        else
            return false;
    }

    /**
     * Reads a timestamp in "yyyy-MM-dd'T'HH:mm:ss.SSS" form followed by a zone the z pattern
     * accepts. It writes a two-digit day, the full English month name, a comma and the year. The
     * instant is formatted in the device's default time zone, so the day shown can differ from the
     * day in the input. Both null and "null" give "No Date".
     */
    public static String formatLongDate(String date) {

        String yes = "";
        if (date != null) {
            if (!date.equals("null")) {

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.ENGLISH);
                SimpleDateFormat sfd = new SimpleDateFormat("dd MMMM', 'yyyy", Locale.ENGLISH);


                Date parse = null;
                try {
                    parse = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                yes = sfd.format(parse);


            } else {
                yes = "No Date";
            }
        } else {
            yes = "No Date";
        }

        return yes;


    }

    /**
     * Joins formatDateOnly's dd/MM/yyyy date and formatTimeFromIso's "hh:mm a" time with a space,
     * so an input whose time part is T14:05:00 ends in "02:05 PM". date must be non-null, and an
     * input without "T" makes formatTimeFromIso throw. The literal "null" gives "No Date".
     */
    public static String formatDateAndTime(String date) {

        String yes = "";
        if (!date.equals("null")) {

            String s = formatDateOnly(date);
            String s1 = formatTimeFromIso(date);

            yes = s + " " + s1;

        } else {
            yes = "No Date";
        }


        return yes;


    }

    /**
     * Cuts off everything from the first "T", so full timestamps work too, then reorders the
     * yyyy-MM-dd date into dd/MM/yyyy. null and "" give "No Date". Any other failure, including
     * the literal "null", returns the input as it stands after the cut.
     */
    public static String toSlashDate(String date) {

        String yes = "No data";
        if (date != null) {

            if (!date.equals("")) {

                try {
                    if (date.contains("T")) {
                        date = date.substring(0, date.indexOf("T"));
                    }


                    SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


                    java.util.Date datetimne = simpl.parse(date);


                    SimpleDateFormat simp = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String strDate = simp.format(datetimne);
                    yes = (strDate);


                } catch (Exception e) {
                    e.printStackTrace();
                    yes = date;
                }
            } else {
                yes = "No Date";
            }
        } else {
            yes = "No Date";
        }
        return yes;

    }

    /**
     * Parses and re-formats with the same yyyy-MM-dd pattern, which pads one-digit months and days
     * to two digits. Because SimpleDateFormat is lenient by default, out-of-range fields roll
     * over, so a month of 13 becomes January of the next year. Text after the date, such as a "T"
     * time part, is ignored by parse. null and "null" give "No Date".
     */
    public static String normalizeDate(String date) {

        String yes = "";
        if (date != null) {
            if (!date.equals("null")) {


                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date parse = null;
                try {
                    parse = inputFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                yes = sdf.format(parse);


            } else {
                yes = "No Date";
            }

        } else {
            yes = "No Date";
        }

        return yes;


    }

    /**
     * Takes the text before "T", reorders it from yyyy-MM-dd to dd/MM/yyyy and drops the time. Any
     * exception returns the input unchanged. Exceptions include a missing "T" (split[1] is out of
     * range), a time part shorter than five characters, and an unparsable date. null and "null"
     * give "No Date".
     */
    public static String formatDateOnly(String date) {

        String yes = "";
        if (date != null) {
            if (!date.equals("null")) {


                try {


                    String[] split = date.split("T");

                    String date_s = split[0];
                    String time_s = split[1];
                    SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


                    java.util.Date datetimne = simpl.parse(date_s);

                    String substring = time_s.substring(0, 5);


                    SimpleDateFormat simp = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    String strDate = simp.format(datetimne);
                    yes = yes + strDate;


                } catch (ParseException e) {
                    e.printStackTrace();
                    yes = date;
                } catch (Exception e) {
                    e.printStackTrace();
                    yes = date;
                }

            } else {
                yes = "No Date";
            }

        } else {
            yes = "No Date";
        }

        return yes;


    }

    /**
     * Converts a day, full English month name and year separated by spaces ("dd MMMM yyyy") into
     * dd/MM/yyyy; null and "null" give "No Date".
     */
    public static String convertLongToSlashDate(String date) {

        String yes = "";
        if (date != null) {
            if (!date.equals("null")) {


                SimpleDateFormat simpl = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
                Date parse = null;
                try {
                    parse = simpl.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                SimpleDateFormat simp = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);


                yes = yes + simp.format(parse);


            } else {
                yes = "No Date";
            }
        } else {
            yes = "No Date";
        }

        return yes;


    }

    /**
     * Reorders yyyy-MM-dd into dd/MM/yyyy. The outer catch returns the input unchanged for any
     * exception, so unparsable text passes through as is. null and "null" give "No Date".
     */
    public static String formatDateSafe(String date) {
        try {


            String yes = "";
            if (date != null) {

                if (!date.equals("null")) {


                    String sourceFormat = "yyyy-MM-dd";
                    String targetFormat = "dd/MM/yyyy";
                    SimpleDateFormat sdf1 = new SimpleDateFormat(sourceFormat, Locale.ENGLISH);
                    SimpleDateFormat sdf2 = new SimpleDateFormat(targetFormat, Locale.ENGLISH);

                    Date parse = null;
                    try {
                        parse = sdf1.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    yes = sdf2.format(parse);


                } else {
                    yes = "No Date";
                }
            } else {
                yes = "No Date";
            }

            return yes;
        } catch (Exception e) {
            e.printStackTrace();
            return date;
        }


    }

    /**
     * Like formatDateAndTime, but formats the date part inline: the text before "T" becomes
     * dd/MM/yyyy, and formatTimeFromIso's time is appended after a space. No exception from the
     * split is caught here, so date must be non-null and contain "T".
     */
    public static String formatDateTime(String date) {

        String yes = "";
        if (!date.equals("null")) {
            String[] split = date.split("T");

            String date_s = split[0];
            String time_s = split[1];
            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


            java.util.Date datetimne = null;
            try {
                datetimne = simpl.parse(date_s);
                String substring = time_s.substring(0, 5);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            SimpleDateFormat simp = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            String strDate = simp.format(datetimne);
            yes = yes + strDate;


            yes += (" " + formatTimeFromIso(date));
        } else {
            yes = "No Date";
        }


        return yes;


    }

    /**
     * Same conversion as toSlashDate, but null itself is not checked, while the literal "null"
     * gives "No Date". An empty string fails to parse and comes back as "" through the catch.
     */
    public static String toSlashDateSafe(String date) {

        String yes = "No data";
        if (!(date.equals("null"))) {

            try {
                if (date.contains("T")) {
                    date = date.substring(0, date.indexOf("T"));
                }


                SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);


                java.util.Date datetimne = simpl.parse(date);


                SimpleDateFormat simp = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                String strDate = simp.format(datetimne);
                yes = (strDate);


            } catch (Exception e) {
                e.printStackTrace();
                yes = date;
            }
        } else {
            yes = "No Date";
        }
        return yes;

    }

    /**
     * Combines toSlashDate and formatTimeFromIso with a space; null and "" give "No Date". Unlike
     * toSlashDate alone, the input needs a "T" here, because formatTimeFromIso indexes the part
     * after it.
     */
    public static String formatIsoDateTime(String date) {

        String yes = "";
        if (date != null) {

            if (!date.equals("")) {

                String s = toSlashDate(date);
                String s1 = formatTimeFromIso(date);

                yes = s + " " + s1;

            } else {
                yes = "No Date";
            }
        } else {
            yes = "No Date";
        }

        return yes;


    }


    /**
     * Queues the URL with the system DownloadManager, which fetches it in the background into the
     * public Downloads folder. The file is saved under the name URLUtil guesses from the URL, and
     * a notification shows while the download runs and after it completes. The method returns as
     * soon as the request is queued.
     */
    public static void downloadFile(Context ctx, String url) {
        DateTimeUtils.showToast(ctx, "Downloading file...");
        String fileName = URLUtil.guessFileName(url, null, null);

        Random generator = new Random();
        int n = 1000;
        n = generator.nextInt(n);


        File direct =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Creates the public Downloads folder if it is absent, before a destination inside it is
        // set on the request.
        direct.mkdirs();
        DownloadManager downloadManager = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        downloadManager.enqueue(request);
    }


    /**
     * Compresses the bitmap to JPEG at quality 90 and returns the bytes as Base64 text.
     * Base64.DEFAULT wraps the output into lines, so the text contains newline characters. A null
     * bitmap returns null.
     */
    public static String encodeBitmapBase64(Bitmap selectedBitmap) {

        if (selectedBitmap != null) {
            String encodedImage;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] imageBytes = baos.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            return encodedImage;
        }
        return null;
    }


    /**
     * Reorders yyyy-MM-dd into dd/MM/yyyy with the default locale; unparsable input returns ""
     * rather than the input.
     */
    public static String reformatDate(String strDate) {
        String reformattedStr = "";

        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdfInput.parse(strDate);

            SimpleDateFormat sdfOutput = new SimpleDateFormat("dd/MM/yyyy");
            reformattedStr = sdfOutput.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reformattedStr;
    }

    /**
     * Builds "Android SDK: " followed by the device's API level and, in parentheses, its release
     * name.
     */
    public static String getAndroidVersionInfo() {
        String summary = "";
        String version = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        summary = "Android SDK: " + sdkVersion + " (" + version + ")";
        return summary;
    }

    /**
     * Parses a dd/MM/yyyy date as local midnight and measures the time from now to it in
     * fractional days. It returns true when that is at most days, so past dates give true for any
     * days of zero or more. With days = 3, a date 2.5 days ahead is true and one 3.2 days ahead is
     * false. Unparsable input gives false.
     */
    public static boolean isWithinDays(String strDate, int days) {

        SimpleDateFormat sdfInput = new SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH);
        Date expiryDate = null;
        try {
            expiryDate = sdfInput.parse(strDate);

            long diff = expiryDate.getTime() - Calendar.getInstance().getTime().getTime();
            float v = (float) diff / (1000 * 60 * 60 * 24);
            if (v <= days)
                return true;
            else
                return  false;



        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Adds getTop up the parent chain until the parent is the root view, giving the view's top in
     * root coordinates without scroll offsets. For a view 10px below the top of a parent that sits
     * 40px below the root, the result is 50.
     */
    public static int getViewTopInRoot(View targetView) {
        if (targetView.getParent() == targetView.getRootView()) {
            return targetView.getTop();
        } else {
            return targetView.getTop() + getViewTopInRoot((View) targetView.getParent());
        }
    }


    /**
     * True while the activity is neither finishing nor destroyed; isDestroyed needs API level 17
     * or later.
     */
    public static boolean isActivityAlive(Activity context) {

        return !context.isFinishing()
                && !context.isDestroyed();

    }


    /**
     * Parses yyyy-MM-dd as the start of that day in local time and compares it with now. Today's
     * date is already false; only tomorrow or later is true.
     */
    public static boolean isDateInFuture(String strDate) {


        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date expiryDate = null;

        try {
            expiryDate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date date = Calendar.getInstance().getTime();

        return expiryDate.after(date);

    }

    /**
     * Takes the first five characters after "T" as an "HH:mm" clock time and rewrites it as
     * zero-padded 12-hour "hh:mm a": "...T14:05:00" gives "02:05 PM" and "...T00:15" gives "12:15
     * AM". The input must be non-null and contain "T" followed by at least five characters, or an
     * unchecked exception escapes. "null" gives "No Time". A time that fails to parse comes back
     * as the raw five characters. No time-zone conversion is applied.
     */
    public static String formatTimeFromIso(String date) {

        SimpleDateFormat _24FormatTime = null;
        SimpleDateFormat _12HoursTime = null;
        SimpleDateFormat _24FormatTimeRev = null;

        String yes = "";
        if (!date.equals("null")) {
            String[] split = date.split("T");

            String time_s = split[1];
            String substring = time_s.substring(0, 5);
            yes = substring;
            try {
                _24FormatTime = new SimpleDateFormat(
                        "H:mm");
                Date parse = _24FormatTime.parse(yes);

                System.out.println(parse);
                _24FormatTimeRev = new SimpleDateFormat(
                        "hh:mm a");
                System.out.println(_24FormatTimeRev.format(parse));


                _12HoursTime = new SimpleDateFormat("hh:mm a");


                yes = _12HoursTime.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            yes = "No Time";
        }


        return yes;


    }

    /**
     * Uses reflection to set the menu view's private mShiftingMode field to false. It then turns
     * shifting off on each item and re-applies each item's checked state so the items redraw. If
     * the field is absent, the exceptions are swallowed, and because the loop sits in the same
     * try, no item is changed either.
     */
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);

                item.setShifting(false);

                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }

    public static void scrollToView(final View nestedScrollView, final View targetView) {
        targetView.requestFocus();
        Rect rect = new Rect();
        nestedScrollView.getHitRect(rect);
        // getLocalVisibleRect overwrites the hit rectangle in rect with the target's visible part,
        // and returns false when no part of the target is visible. Only then is a scroll
        // scheduled.
        boolean localVisibleRect = targetView.getLocalVisibleRect(rect);

        if (!localVisibleRect) {
            // The Handler is bound to the calling thread's looper, so this must be called on a
            // looper thread such as the main thread. The offsets are read in a later message, not
            // during this call.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    int childOffset = getViewTopInRoot(targetView);
                    // Get parent offset
                    int parentOffset = getViewTopInRoot(nestedScrollView);
                    // smoothScrollBy takes a delta, so the current scroll is subtracted from the
                    // target position: the child's top relative to the scroll view minus a 120px
                    // margin. With the child at 900, the scroll view at 100 and scrollY at 200,
                    // the delta is 900 - 100 - 120 - 200 = 480 over 250 ms. x is scrolled back to
                    // 0. nestedScrollView must be a NestedScrollView for the cast.
                    int offsetPx = 120;

                    // Scroll to child.
                    ((NestedScrollView) nestedScrollView).smoothScrollBy(0 - nestedScrollView.getScrollX(), childOffset - parentOffset - offsetPx - nestedScrollView.getScrollY(), 250);

                }
            });
        }
    }

    /**
     * Maps the first character, case-insensitively, to the matching letter drawable a52 to z52.
     * Any other first character, such as a digit or a non-Latin letter, falls back to z52. An
     * empty name throws from charAt.
     */
    public static int getLetterDrawable(String managerName) {
        int drawableId = R.drawable.z52;
        String firstLetter = String.valueOf(managerName.charAt(0));
        if(firstLetter.equalsIgnoreCase("a")){
            drawableId =R.drawable.a52;
        }else if(firstLetter.equalsIgnoreCase("b")){
            drawableId =R.drawable.b52;
        }else if(firstLetter.equalsIgnoreCase("c")){
            drawableId =R.drawable.c52;
        }else if(firstLetter.equalsIgnoreCase("d")){
            drawableId =R.drawable.d52;
        }else if(firstLetter.equalsIgnoreCase("e")){
            drawableId =R.drawable.e52;
        }else if(firstLetter.equalsIgnoreCase("f")){
            drawableId =R.drawable.f52;
        }else if(firstLetter.equalsIgnoreCase("g")){
            drawableId =R.drawable.g52;
        }else if(firstLetter.equalsIgnoreCase("h")){
            drawableId =R.drawable.h52;
        }else if(firstLetter.equalsIgnoreCase("i")){
            drawableId =R.drawable.i52;
        }else if(firstLetter.equalsIgnoreCase("j")){
            drawableId =R.drawable.j52;
        }else if(firstLetter.equalsIgnoreCase("k")){
            drawableId =R.drawable.k52;
        }else if(firstLetter.equalsIgnoreCase("l")){
            drawableId =R.drawable.l52;
        }else if(firstLetter.equalsIgnoreCase("m")){
            drawableId =R.drawable.m52;
        }else if(firstLetter.equalsIgnoreCase("n")){
            drawableId =R.drawable.n52;
        }else if(firstLetter.equalsIgnoreCase("o")){
            drawableId =R.drawable.o52;
        }else if(firstLetter.equalsIgnoreCase("p")){
            drawableId =R.drawable.p52;
        }else if(firstLetter.equalsIgnoreCase("q")){
            drawableId =R.drawable.q52;
        }else if(firstLetter.equalsIgnoreCase("r")){
            drawableId =R.drawable.r52;
        }else if(firstLetter.equalsIgnoreCase("s")){
            drawableId =R.drawable.s52;
        }else if(firstLetter.equalsIgnoreCase("t")){
            drawableId =R.drawable.t52;
        }else if(firstLetter.equalsIgnoreCase("u")){
            drawableId =R.drawable.u52;
        }else if(firstLetter.equalsIgnoreCase("v")){
            drawableId =R.drawable.v52;
        }else if(firstLetter.equalsIgnoreCase("w")){
            drawableId =R.drawable.w52;
        }else if(firstLetter.equalsIgnoreCase("x")){
            drawableId =R.drawable.x52;
        }else if(firstLetter.equalsIgnoreCase("y")){
            drawableId =R.drawable.y52;
        }else if(firstLetter.equalsIgnoreCase("z")) {
            drawableId =R.drawable.z52;
        }
          return drawableId;
    }

    /**
     * The English name of a month numbered from 1 (January) to 12, as the month list
     * R.array.month_spinner spells it.
     */
    public static String getMonthName(int month) {
        // getMonths is zero-based, so month 1 reads index 0 (January); a month of 0 or below
        // throws ArrayIndexOutOfBoundsException.
        return new java.text.DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    /**
     * Sets the title of the screen now shown, through the application.
     */
    public static void setScreenTitle(Context context, String title) {
        LorvarelApplication.getInstance().setScreenTitle(title);
    }
}
