/*
 * An AppCompatEditText that catches selection callbacks reporting a start or end of -1. Instead of
 * passing them to the superclass, it moves the selection to the start of the text. Callbacks with
 * valid indexes go to the normal handler unchanged.
 */
package me.stream.workarounds;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWorkaround137509 extends AppCompatEditText {

    public EditTextWorkaround137509(Context context) {
        super(context);
    }

    public EditTextWorkaround137509(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditTextWorkaround137509(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    @Override
    protected void onSelectionChanged(int start, int end) {
        // Either index alone at -1 is enough, so a callback with start 3 and end -1 takes this
        // branch.
        if(start == -1 || end == -1) {
            Editable text = getText();
            // When getText() is null or not Spannable, the callback is simply dropped. Nothing is
            // reset and the superclass never sees it.
            if (text instanceof Spannable)
                Selection.setSelection((Spannable)text, 0, 0);
        } else {
            super.onSelectionChanged(start, end);
        }
    }
}
