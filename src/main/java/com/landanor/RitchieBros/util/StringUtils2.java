/*
 * Small string helpers: converting HTML to a Spanned, writing a label with a spaced colon, keeping
 * only number-like characters, appending a query parameter to a URL, and replacing utm parameters
 * with the app's configured set.
 */
package com.landanor.RitchieBros.util;

import android.net.Uri;
import android.text.Html;
import android.text.Spanned;

import java.net.URI;

import app.di.AppConfig;
import okhttp3.HttpUrl;

public final class StringUtils2 {

    public static Spanned fromHtml(String htmlString) {
        // The two-argument Html.fromHtml overload exists from API 24.
        return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
    }

    /**
     * "Price:" and "Price" both become "Price :", while null or "" gives "". Only one trailing
     * colon is removed, so "a::" becomes "a: :".
     */
    public static String addColonSuffix(String text) {
        if (text == null) return "";

        int textLength = text.length();
        if (textLength == 0) return "";

        char suffixChar = text.charAt(textLength - 1);
        if (suffixChar == ':')
            return text.substring(0, text.length() - 1) + " :";
        else
            return text + " :";
    }

    public static String stripNonNumeric(String aString) {
        // Keeps digits, '?', '!' and '.'; for example, "$1,234.50" becomes "1234.50". A null
        // argument throws NullPointerException.
        return aString.replaceAll("[^0-9?!\\.]", "");

    }

    public static String appendQueryParam(String url, String queryParam) {
        try {
            Uri uri = Uri.parse(url);
            String existingQuery = uri.getEncodedQuery();
            String query = existingQuery != null ? "&" + queryParam : queryParam;
            String built = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), query, uri.getFragment()).toString();
            if (existingQuery == null) return built;
            int queryStart = built.indexOf('?') + 1;
            return built.substring(0, queryStart) + existingQuery + built.substring(queryStart);
        } catch (Exception e) {
            // On any exception the error is reported and the input URL is returned unchanged.
            ErrorReporter.report(e);
            return url;
        }
    }

    public static String removeUtmParams(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // A URL that HttpUrl cannot parse comes back as given, and no configured parameters are
        // added.
        if (httpUrl == null) return url;

        HttpUrl processedUrl = httpUrl.newBuilder()
                .removeAllQueryParameters("utm_source")
                .removeAllQueryParameters("utm_campaign")
                .removeAllQueryParameters("utm_medium")
                .build();
        // All values of the three utm keys are removed before the configured string is appended as
        // a raw query fragment.
        return appendQueryParam(processedUrl.toString(), AppConfig.utmParameters);
    }

}
