/*
 * Swaps a view's typeface for a bundled URW DIN font from the app assets, choosing Medium when the
 * current typeface is bold and Regular otherwise. loadTypeface caches each loaded Typeface by
 * asset path in a static map, so each font file is read at most once per process while it loads
 * successfully.
 */
package com.wm.hype.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

public class FontUtils {

    /**
     * Maps an asset path to its loaded Typeface; entries are never removed.
     */
    private static HashMap<String, Typeface> typefaceCache=new HashMap<>();

    public static Typeface loadTypeface(String font, Context context) {
        Typeface tf= typefaceCache.get(font);
        if (tf==null) {
            try {
                tf= Typeface.createFromAsset(context.getAssets(), font);

            } catch (Exception e) {
                // A failed load is not cached, so the next call tries the asset again; the caller
                // then receives null.
                return null;
            }
            typefaceCache.put(font, tf);
        }
        return tf;
    }

    public static void applyTypeface(Context context, View v) {
        // A null view is ignored, so callers can pass the result of a lookup directly.
        if (v == null)
            return;
        if (v instanceof TextView) {

            TextView textView = (TextView) v;
            String fontPath;
            Typeface currentTypeface = textView.getTypeface();
            // Only the bold flag is checked, so bold text keeps a heavier look through Medium
            // while italic or other styles get Regular.
            if (currentTypeface != null && currentTypeface.isBold())
                fontPath = "fonts/URWDIN_Medium.ttf";
            else
                fontPath = "fonts/URWDIN_Regular.ttf";
            Typeface newTypeface = loadTypeface(fontPath, context);

            // A null typeface from a failed load makes the TextView fall back to the default font.
            textView.setTypeface(newTypeface);

        } else if (v instanceof EditText) {
            EditText view = (EditText)v;
            String fontPath;
            Typeface currentTypeface = view.getTypeface();
            if (currentTypeface != null && currentTypeface.isBold())
                fontPath = "fonts/URWDIN_Medium.ttf";
            else
                fontPath = "fonts/URWDIN_Regular.ttf";
            Typeface newTypeface = loadTypeface(fontPath, context);

            view.setTypeface(newTypeface);

        }  else if (v instanceof Button) {
            Button view = (Button)v;
            String fontPath;
            Typeface currentTypeface = view.getTypeface();
            if (currentTypeface != null && currentTypeface.isBold())
                fontPath = "fonts/URWDIN_Medium.ttf";
            else
                fontPath = "fonts/URWDIN_Regular.ttf";
            Typeface newTypeface = loadTypeface(fontPath, context);

            view.setTypeface(newTypeface);

        } else if (v instanceof AutoCompleteTextView) {
            AutoCompleteTextView view = (AutoCompleteTextView) v;
            String fontPath;
            Typeface currentTypeface = view.getTypeface();
            if (currentTypeface != null && currentTypeface.isBold())
                fontPath = "fonts/URWDIN_Medium.ttf";
            else
                fontPath = "fonts/URWDIN_Regular.ttf";
            Typeface newTypeface = loadTypeface(fontPath, context);

            view.setTypeface(newTypeface);

        }
    }
}
