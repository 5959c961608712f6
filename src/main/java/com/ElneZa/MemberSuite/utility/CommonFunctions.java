/*
 * Static helpers shared by the screens: text and network checks, Base64 decoding, server dates
 * turned into display text, dp-to-pixel sizing, file extension and MIME lookups, the GMT time, and
 * the JSON body of a web service call. No method keeps state between calls.
 */
package com.ElneZa.MemberSuite.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.ElneZa.MemberSuite.AppSharedPref;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CommonFunctions {

    // Dates arrive from the API and the user store in this form.
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * Whitespace-only text counts as empty: " " gives false, while " a " gives true.
     */
    public static boolean HasValue(String value) {
        return value != null && value.trim().length() > 0;
    }

    public static boolean checkNetworkRechability(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as not reachable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String convertBase64ToString(String base64) {
        // The decoded bytes are read as UTF-8 text.
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * A release date in the resource library's short form, e.g. "Mar 05, 2024".
     */
    public static String convertDateResLib(String date) {
        return convertDateToString("MMM dd, yyyy", date);
    }

    /**
     * Formats a server date with the given pattern; a date that does not parse is returned as it is.
     */
    public static String convertDateToString(String format, String date) {
        try {
            // Parsed with US symbols so that the device language cannot break it; parse reads from
            // the start of the text and ignores anything after the pattern.
            Date parsed = new SimpleDateFormat(SERVER_DATE_FORMAT, Locale.US).parse(date);
            // The output uses the device locale: "2024-03-05T09:00:00" with "MMM dd, yyyy" gives
            // "Mar 05, 2024" on an English device.
            return new SimpleDateFormat(format, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }

    public static int convertDpToPixel(float dp, Context context) {
        // Rounded to the nearest pixel, so 16dp at density 1.5 gives 24.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static TextView getCoustomTextviewRegular(Context context) {
        TextView textView = new TextViewPlus(context);
        textView.setTypeface(Typeface.DEFAULT);
        return textView;
    }

    public static TextView getCoustomTextviewbold(Context context) {
        TextView textView = new TextViewPlus(context);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        return textView;
    }

    /**
     * The text after the last dot, or "" when there is none.
     */
    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // "a.b.pdf" gives "pdf", and both "report." and "README" give "".
        return dot < 0 ? "" : fileName.substring(dot + 1);
    }

    public static String getGMTDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        // Formatted in GMT, so the result does not depend on the device's time zone.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return dateFormat.format(new Date());
    }

    public static String getMimeType(String fileName) {
        // The extension is lower-cased first, so "Report.PDF" is looked up as "pdf"; an unknown or
        // empty extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(fileName).toLowerCase(Locale.US));
    }

    /**
     * The JSON body of a web service request: the signed-in member and the call's own values.
     */
    public static String getRequestBody(String ID, String Type, String Value) {
        JSONObject body = new JSONObject();
        try {
            // The member ID is read from the shared preferences on each call.
            body.put("UserID", AppSharedPref.getString(AppSharedPref.USER_ID));
            body.put("ID", ID);
            body.put("Type", Type);
            body.put("Value", Value);
        } catch (JSONException e) {
            // On a JSON error the body built so far is still returned.
            AndroidLog.e("CommonFunctions", e.getMessage());
        }
        return body.toString();
    }

    public static boolean isTablet(Context context) {
        // Only the size bits of screenLayout are compared, so large and extra-large screens both
        // count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
