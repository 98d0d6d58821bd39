package com.galribex.playvideo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

/**
 * The saved theme index, sort order and list/grid choice, kept in default shared preferences, and
 * the helpers that set the mont fonts from assets.
 */
public class PreferenceUtil {
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    /**
     * Index into App.colors and the styles t1 to t15; 0 until a swatch is picked.
     */
    public int getTheme() {
        return preferences.getInt("theme", 0);
    }

    public void setTheme(int theme) {
        preferences.edit().putInt("theme", theme).apply();
    }

    /**
     * One of MediaQuery.getAllVideo's order codes; 0, newest first, until one is picked.
     */
    public int getSortOrder() {
        return preferences.getInt("sort_order", 0);
    }

    public void saveSortOrder(int order) {
        preferences.edit().putInt("sort_order", order).apply();
    }

    /**
     * True for the one-column list, false for the two-column grid; the list until toggled.
     */
    public boolean getViewType() {
        return preferences.getBoolean("view_type", true);
    }

    public void saveViewType(boolean list) {
        preferences.edit().putBoolean("view_type", list).apply();
    }

    public static void applyFontToMenuItem(MenuItem item, Context context) {
        item.setTitle(typeface(Typeface.createFromAsset(context.getAssets(), "mont_semibold.ttf"), item.getTitle().toString()));
    }

    /**
     * Sets the bold font on the toolbar's title text.
     */
    public static void changeToolbarFont(Toolbar toolbar, Context context) {
        Typeface bold = Typeface.createFromAsset(context.getAssets(), "mont_bold.ttf");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(bold);
            }
        }
    }

    /**
     * The text with the whole of it drawn in the given font.
     */
    public static SpannableString typeface(final Typeface font, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new MetricAffectingSpan() {
            @Override
            public void updateMeasureState(TextPaint paint) {
                paint.setTypeface(font);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setTypeface(font);
            }
        }, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }
}
