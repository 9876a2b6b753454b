/*
 * applyColor always tints the background (the underline), then on Q and later replaces the cursor
 * and the three selection-handle drawables with copies tinted by tint.
 */
package app.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Tints an EditText's underline, cursor and selection handles in one colour. Before API 29 only the
 * underline is tinted.
 */
public class EditTextStyler {

    public static void applyColor(EditText editText, int color) {
        editText.setBackgroundTintList(ColorStateList.valueOf(color));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editText.setTextCursorDrawable(tint(editText.getTextCursorDrawable(), color));
            editText.setTextSelectHandle(tint(editText.getTextSelectHandle(), color));
            editText.setTextSelectHandleLeft(tint(editText.getTextSelectHandleLeft(), color));
            editText.setTextSelectHandleRight(tint(editText.getTextSelectHandleRight(), color));
        }
    }

    private static Drawable tint(Drawable drawable, int color) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the drawable; the drawable passed in must be non-null.
        drawable.mutate().setTint(color);
        return drawable;
    }
}
