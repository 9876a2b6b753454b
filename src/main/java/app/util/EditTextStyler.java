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
        if (Build.VERSION.SDK_INT >= 29) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                cursor.mutate().setTint(color);
                editText.setTextCursorDrawable(cursor);
            }
            Drawable handle = editText.getTextSelectHandle();
            if (handle != null) {
                handle.mutate().setTint(color);
                editText.setTextSelectHandle(handle);
            }
            Drawable left = editText.getTextSelectHandleLeft();
            if (left != null) {
                left.mutate().setTint(color);
                editText.setTextSelectHandleLeft(left);
            }
            Drawable right = editText.getTextSelectHandleRight();
            if (right != null) {
                right.mutate().setTint(color);
                editText.setTextSelectHandleRight(right);
            }
        }
    }
}
