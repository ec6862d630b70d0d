package com.norberen.wlgclient.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Builds a text of coloured parts: new HtmlBuilder().appendColoredText("恭喜", "#858585")...build().
 */
public class HtmlBuilder {

    private final StringBuilder html = new StringBuilder();

    /** Appends text in the colour given as "#rrggbb". */
    public HtmlBuilder appendColoredText(String text, String color) {
        html.append("<font color=\"").append(color).append("\">")
                .append(TextUtils.htmlEncode(String.valueOf(text)))
                .append("</font>");
        return this;
    }

    @SuppressWarnings("deprecation")
    public Spanned build() {
        return Html.fromHtml(html.toString());
    }
}
