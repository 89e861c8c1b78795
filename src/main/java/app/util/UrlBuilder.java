/*
 * Static helpers that the screens call to build request URLs step by step and to fill views. A URL
 * starts as a StringBuilder holding a base that ends in a key such as "token=". A helper then
 * appends the stored token or society id, optionally followed by the next key, and a final helper
 * returns the string. Every helper mutates the builder it is given, so one builder serves one URL.
 * The alias methods each forward to one base helper and add nothing.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONObject;

import java.io.File;

import app.prefs.AppPreferences;
import app.ui.util.DateTimeUtils;

/**
 * The small steps that the screens repeat: starting a request URL, appending the session token or
 * society id from {@link AppPreferences}, putting built text into a TextView, copying a dialog's
 * window attributes, and logging a reply. Several names do the same thing: each is the name that
 * its callers use.
 */
public class UrlBuilder {

    // ---- starting a builder

    public static StringBuilder startWith(String text) {
        // Creates a fresh builder on every call; the text may be a full base URL or a label prefix
        // for the text helpers below.
        return new StringBuilder().append(text);
    }

    public static StringBuilder start(String text) {
        return startWith(text);
    }

    public static StringBuilder startBuilder(String text) {
        return startWith(text);
    }

    public static StringBuilder createBuilder(String text) {
        return startWith(text);
    }

    public static StringBuilder newBuilder(String text) {
        return startWith(text);
    }

    public static StringBuilder newUrlBuilder(String text) {
        return startWith(text);
    }

    /** Shows the progress view (View.VISIBLE or 0), then starts the builder with the URL. */
    public static StringBuilder beginUrl(View progress, int visibility, String url) {
        // The visibility value is passed through unchecked, so any View visibility constant works.
        progress.setVisibility(visibility);
        return startWith(url);
    }

    public static StringBuilder startUrl(View progress, int visibility, String url) {
        return beginUrl(progress, visibility, url);
    }

    /** Shows the progress dialog, then starts the builder with the URL. */
    public static StringBuilder startWithDialog(Dialog progressDialog, String url) {
        progressDialog.show();
        return startWith(url);
    }

    /** Makes sure the progress dialog shows, and starts an empty request body. */
    public static JSONObject createParams(Dialog progressDialog) {
        // The body starts empty; callers put their fields into the returned object.
        progressDialog.show();
        return new JSONObject();
    }

    public static StringBuilder concatBuilder(String first, String second) {
        // Joins the two parts with nothing between them, e.g. ("a", "&") gives "a&".
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newJoinedBuilder(String first, String second) {
        return concatBuilder(first, second);
    }

    public static StringBuilder appendWithSeparator(String text, String separator) {
        // The separator is added after the text, not between two values.
        return concatBuilder(text, separator);
    }

    /** For example ("https://…/food_orders/", "12", ".json?token=") ready for the token. */
    public static StringBuilder concat(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder buildUrl(String first, String second, String third) {
        return concat(first, second, third);
    }

    public static String join(String first, String second, String third) {
        // Unlike concat, this returns the finished string, so no further key can be appended.
        return concat(first, second, third).toString();
    }

    // ---- session values from the preferences

    /** Appends the session token (the URL ends in "token=") and returns the URL. */
    public static String appendToken(AppPreferences prefs, StringBuilder url) {
        // Mutates and finishes the given builder: the caller's builder holds the token afterwards,
        // and a second call would append the token again.
        return url.append(prefs.getToken()).toString();
    }

    public static String buildTokenUrl(AppPreferences prefs, StringBuilder url) {
        return appendToken(prefs, url);
    }

    public static String buildUrl(AppPreferences prefs, StringBuilder url) {
        return appendToken(prefs, url);
    }

    /** Appends the session token, then the next key, e.g. "&society_id=". */
    public static void appendTokenWith(AppPreferences prefs, StringBuilder url, String nextKey) {
        // Returns nothing because the caller keeps appending to the same builder, e.g. "…token=" +
        // token + "&society_id=", then finishes with appendSocietyId.
        url.append(prefs.getToken()).append(nextKey);
    }

    public static void appendTokenThen(AppPreferences prefs, StringBuilder url, String nextKey) {
        appendTokenWith(prefs, url, nextKey);
    }

    public static void appendPreference(AppPreferences prefs, StringBuilder url, String nextKey) {
        // Despite its name, this always appends the token, not some other preference.
        appendTokenWith(prefs, url, nextKey);
    }

    public static void appendParam(AppPreferences prefs, StringBuilder url, String nextKey) {
        appendTokenWith(prefs, url, nextKey);
    }

    /** Appends the society id (the URL ends in "society_id=" or the like) and returns the URL. */
    public static String appendSocietyId(AppPreferences prefs, StringBuilder url) {
        // The society id is appended as AppPreferences returns it, and the builder is finished as
        // a string.
        return url.append(prefs.getSocietyId()).toString();
    }

    public static String appendPreferenceAndBuild(AppPreferences prefs, StringBuilder url) {
        return appendSocietyId(prefs, url);
    }

    public static String buildFinalUrl(AppPreferences prefs, StringBuilder url) {
        return appendSocietyId(prefs, url);
    }

    /** Appends the society id, then the next key, e.g. "&token=". */
    public static void appendSocietyId(AppPreferences prefs, StringBuilder url, String nextKey) {
        // This overload keeps the builder open, mirroring appendTokenWith but with the society id
        // first.
        url.append(prefs.getSocietyId()).append(nextKey);
    }

    // ---- text

    /** Appends the value to the builder and shows the whole text in the view. */
    public static void setTextWithString(StringBuilder text, String value, TextView view) {
        // The label builder keeps the appended value, so reusing it for a second view would carry
        // the first value along.
        view.setText(text.append(value).toString());
    }

    public static void setPrefixedText(StringBuilder text, String value, TextView view) {
        setTextWithString(text, value, view);
    }

    public static void setPrefixedTextSafe(StringBuilder text, String value, TextView view) {
        setTextWithString(text, value, view);
    }

    public static void setSuffixText(StringBuilder text, String suffix, TextView view) {
        setTextWithString(text, suffix, view);
    }

    public static void appendAndSetText(StringBuilder text, String value, TextView view) {
        setTextWithString(text, value, view);
    }

    public static void appendStringToText(StringBuilder text, String value, TextView view) {
        setTextWithString(text, value, view);
    }

    public static void setTextWithInt(StringBuilder text, int value, TextView view) {
        // The int is appended in decimal, e.g. ("Flat ", 12) shows "Flat 12".
        view.setText(text.append(value).toString());
    }

    public static void setPrefixedText(StringBuilder text, int value, TextView view) {
        setTextWithInt(text, value, view);
    }

    public static void appendIntToText(StringBuilder text, int value, TextView view) {
        setTextWithInt(text, value, view);
    }

    public static void setTextWithFloat(StringBuilder text, float value, TextView view) {
        // The float text follows Float.toString, e.g. 250f shows "250.0" and 1e7f shows "1.0E7",
        // with no rounding or currency format.
        view.setText(text.append(value).toString());
    }

    public static void setAmountText(StringBuilder text, float amount, TextView view) {
        setTextWithFloat(text, amount, view);
    }

    /** Appends the date as "dd/MM/yyyy hh:mm a" and shows the whole text in the view. */
    public static void setFormattedDate(String isoDate, StringBuilder text, TextView view) {
        view.setText(text.append(DateTimeUtils.formatDateAndTime(isoDate)).toString());
    }

    public static String appendIntAndString(StringBuilder text, int value, String end) {
        // For example, ("Step ", 2, " of 5") gives "Step 2 of 5", and the builder keeps that text
        // too.
        return text.append(value).append(end).toString();
    }

    public static String buildProgress(StringBuilder text, int value, String end) {
        return appendIntAndString(text, value, end);
    }

    /** The id text followed by the number, e.g. ("42", 1) gives "421". */
    public static String buildId(String id, int suffix) {
        return id + suffix;
    }

    public static String textOf(TextView view) {
        return view.getText().toString();
    }

    public static String getText(TextView view) {
        return textOf(view);
    }

    public static int textLength(TextView view) {
        // Counts the characters of the view's current text, so an empty field gives 0.
        return textOf(view).length();
    }

    // ---- intents

    public static Intent createIntent(Context context, Class<?> screen, String key, String value) {
        // putExtra returns the same intent, so it comes back with the extra already set.
        return new Intent(context, screen).putExtra(key, value);
    }

    public static void putExtraWithPrefix(String prefix, String value, Intent intent, String key) {
        // The prefix and the value are joined with no space, e.g. ("#", "7") stores "#7" under the
        // key.
        intent.putExtra(key, prefix + value);
    }

    // ---- views and dialogs

    /** Starts the window's layout parameters from the dialog's current ones. */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams params) {
        // The dialog must already have a window; params then holds a copy that the caller can
        // change without affecting the dialog until it applies them.
        params.copyFrom(dialog.getWindow().getAttributes());
    }

    public static void setDialogLayout(Dialog dialog, WindowManager.LayoutParams params) {
        copyWindowAttributes(dialog, params);
    }

    public static void applyDialogParams(Dialog dialog, WindowManager.LayoutParams params) {
        copyWindowAttributes(dialog, params);
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        // parent supplies only the context; root and attach are passed through, so with attach
        // false the view comes back unattached.
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** Adds the tab (TabLayout selects it when it is the first) and returns the next index. */
    public static int addTab(TabLayout layout, TabLayout.Tab tab, int index, int step) {
        layout.addTab(tab);
        // Returns index plus step so the caller can keep a running tab index, e.g. index 0 with
        // step 1 gives 1.
        return index + step;
    }

    /** Shows the file's name in the label and starts loading the type icon. */
    public static RequestCreator load(File file, TextView nameView, int iconRes) {
        nameView.setText(file.getName());
        // The returned request is not yet bound to a target; the caller chains into() to show the
        // icon.
        return Picasso.get().load(iconRes);
    }

    public static void showMessage(Context context, int messageRes, Context resources) {
        // The message is looked up in the third argument's resources, while the toast is shown in
        // the first context.
        Toast.makeText(context, resources.getResources().getString(messageRes), Toast.LENGTH_SHORT).show();
    }

    // ---- logging

    public static void logResponse(String label, JSONObject response) {
        // The label and the reply are joined with no separator and logged at debug level under the
        // tag "UrlBuilder".
        Log.d("UrlBuilder", label + response);
    }

    public static void logJson(String label, JSONObject response) {
        logResponse(label, response);
    }

    public static void log(String label, JSONObject response) {
        logResponse(label, response);
    }
}
