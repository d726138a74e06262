/*
 * Clickable text span whose text and background colours switch between a normal pair and a pressed
 * pair, according to a flag set from outside. The span draws no underline, and subclasses supply
 * onClick.
 */
package me.stream.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TouchableSpan extends ClickableSpan {

    private final int mNormalLinkColor;

    private final int mNormalLinkColorBg;

    private final int mPressedLinkColor;

    private final int mPressedLinkColorBg;

    private boolean mIsPressed;

    public TouchableSpan(int normalLinkColor,
                         int normalLinkColorBg,
                         int pressedLinkColor,
                         int pressedLinkColorBg) {
        super();
        this.mNormalLinkColor = normalLinkColor;
        this.mNormalLinkColorBg = normalLinkColorBg;
        this.mPressedLinkColor = pressedLinkColor;
        this.mPressedLinkColorBg = pressedLinkColorBg;
    }

    /**
     * Only stores the flag; the new colours appear the next time the span's draw state is updated,
     * when the text is redrawn.
     */
    public void setPressed(boolean pressed) {
        this.mIsPressed = pressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and the underline first, and the lines below overwrite both,
        // so they must stay after this call.
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedLinkColor : mNormalLinkColor);
        ds.bgColor = mIsPressed ? mPressedLinkColorBg : mNormalLinkColorBg;
        ds.setUnderlineText(false);
    }
}
