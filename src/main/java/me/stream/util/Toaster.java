/*
 * Shows toasts through the context injected under ApplicationScope, so callers need no Context of
 * their own. Both overloads pass the text or string resource and the duration, such as
 * Toast.LENGTH_SHORT, straight to Toast.
 */
package me.stream.util;

import android.content.Context;
import android.widget.Toast;

import javax.inject.Inject;

import me.stream.android.ApplicationScope;

public class Toaster {

    private final Context mContext;

    @Inject
    public Toaster(@ApplicationScope Context context) {
        super();
        this.mContext = context;
    }

    public void show(CharSequence text, int duration) {
        Toast.makeText(mContext, text, duration).show();
    }

    public void show(int resId, int duration) {
        Toast.makeText(mContext, resId, duration).show();
    }
}
