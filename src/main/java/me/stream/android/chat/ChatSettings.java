/*
 * Keeps five chat display preferences in SharedPreferences and mirrors each one in a
 * BehaviorSubject, so observers get the current value and every later change. The constructor
 * seeds each subject from the stored value or its default. Each setter writes its preference with
 * apply and then pushes the same value to its subject. monitorChatSettings combines the five
 * subjects into immutable Data snapshots and emits a new snapshot whenever any one of them
 * changes.
 */
package me.stream.android.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.functions.Function5;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Named;

import me.stream.android.ApplicationScope;
import me.stream.android.ScreenScope;

@ScreenScope
public class ChatSettings {

    /**
     * SharedPreferences keys; renaming one makes values already stored under the old key
     * invisible, and the default is used instead.
     */
    private static final String CHAT_SIZE_BASE = "CHAT_SIZE_BASE";
    private static final String CHAT_SHOW_CONDENSED_CHAT = "CHAT_SHOW_CONDENSED_CHAT";
    private static final String CHAT_SHOW_TIMESTAMPS = "CHAT_SHOW_TIMESTAMPS";
    private static final String CHAT_SHOW_TROLLS = "CHAT_SHOW_TROLLS";
    private static final String CHAT_HIDE_KEYBOARD_AFTER_SENDING_MESSAGE = "CHAT_HIDE_KEYBOARD_AFTER_SENDING_MESSAGE";

    /**
     * Each subject holds the latest value of one setting and replays it to new subscribers.
     */
    private final BehaviorSubject<Float> mTextSizeSubject;
    private final BehaviorSubject<Boolean> mShowCondensedChatSubject;
    private final BehaviorSubject<Boolean> mShowTimestampsSubject;
    private final BehaviorSubject<Boolean> mShowTrollsSubject;
    private final BehaviorSubject<Boolean> mHideKeyboardAfterSendingMessageSubject;

    private final SharedPreferences mSharedPreferences;
    private final Context mContext;
    private final float mDefaultChatSize;

    @Inject
    public ChatSettings(SharedPreferences sharedPreferences, @ApplicationScope Context context, @Named("defaultChatSize") float defaultChatSize) {
        mTextSizeSubject = BehaviorSubject.create();
        mShowCondensedChatSubject = BehaviorSubject.create();
        mShowTimestampsSubject = BehaviorSubject.create();
        mShowTrollsSubject = BehaviorSubject.create();
        mHideKeyboardAfterSendingMessageSubject = BehaviorSubject.create();

        mSharedPreferences = sharedPreferences;
        mContext = context;
        mDefaultChatSize = defaultChatSize;

        // Seeding every subject here lets combineLatest in monitorChatSettings emit at once on
        // subscription; otherwise nothing would be emitted until all five settings had been set.
        mTextSizeSubject.onNext(getChatTextSize());
        mShowCondensedChatSubject.onNext(shouldShowCondensedChat());
        mShowTimestampsSubject.onNext(shouldShowTimestamps());
        mShowTrollsSubject.onNext(shouldShowTrolls());
        mHideKeyboardAfterSendingMessageSubject.onNext(shouldHideKeyboardAfterSendingMessage());
    }

    /**
     * apply writes to disk asynchronously, while the subject updates at once, so observers see the
     * change before the write finishes. Setting an unchanged value still emits again and produces
     * a new Data with equal contents.
     */
    public void setShowCondensedChat(boolean showCondensedChat) {
        mSharedPreferences.edit().putBoolean(CHAT_SHOW_CONDENSED_CHAT, showCondensedChat).apply();
        mShowCondensedChatSubject.onNext(showCondensedChat);
    }

    public void setShowTimestamps(boolean showTimestamps) {
        mSharedPreferences.edit().putBoolean(CHAT_SHOW_TIMESTAMPS, showTimestamps).apply();
        mShowTimestampsSubject.onNext(showTimestamps);
    }

    public void setShowTrolls(boolean showTrolls) {
        mSharedPreferences.edit().putBoolean(CHAT_SHOW_TROLLS, showTrolls).apply();
        mShowTrollsSubject.onNext(showTrolls);
    }

    public void setHideKeyboardAfterSendingMessage(boolean hide) {
        mSharedPreferences.edit().putBoolean(CHAT_HIDE_KEYBOARD_AFTER_SENDING_MESSAGE, hide).apply();
        mHideKeyboardAfterSendingMessageSubject.onNext(hide);
    }

    public void setChatTextSize(final float textSize) {
        mSharedPreferences.edit().putFloat(CHAT_SIZE_BASE, textSize).apply();
        mTextSizeSubject.onNext(textSize);
    }

    /**
     * Defaults when nothing is stored: condensed chat off; timestamps, trolls and hiding the
     * keyboard on.
     */
    private boolean shouldShowCondensedChat() {
        return mSharedPreferences.getBoolean(CHAT_SHOW_CONDENSED_CHAT, false);
    }

    private boolean shouldShowTimestamps() {
        return mSharedPreferences.getBoolean(CHAT_SHOW_TIMESTAMPS, true);
    }

    private boolean shouldShowTrolls() {
        return mSharedPreferences.getBoolean(CHAT_SHOW_TROLLS, true);
    }

    private boolean shouldHideKeyboardAfterSendingMessage() {
        return mSharedPreferences.getBoolean(CHAT_HIDE_KEYBOARD_AFTER_SENDING_MESSAGE, true);
    }

    /**
     * The density-based default is used only when no size is stored. Example: defaultChatSize 42
     * on a display of density 3.0 gives 14. setChatTextSize stores its argument without
     * conversion, and a stored value is returned as is.
     */
    private float getChatTextSize() {
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);

        return mSharedPreferences.getFloat(CHAT_SIZE_BASE, (mDefaultChatSize / metrics.density));
    }

    /**
     * Each call returns a new combined Flowable. BUFFER keeps every pending change for a slow
     * subscriber rather than dropping any.
     */
    public Flowable<Data> monitorChatSettings() {
        return Flowable.combineLatest(
                mTextSizeSubject.toFlowable(BackpressureStrategy.BUFFER),
                mShowCondensedChatSubject.toFlowable(BackpressureStrategy.BUFFER),
                mShowTimestampsSubject.toFlowable(BackpressureStrategy.BUFFER),
                mShowTrollsSubject.toFlowable(BackpressureStrategy.BUFFER),
                mHideKeyboardAfterSendingMessageSubject.toFlowable(BackpressureStrategy.BUFFER),
                new Function5<Float, Boolean, Boolean, Boolean, Boolean, Data>() {
                    @Override
                    public Data apply(Float textSize, Boolean showCondensedChat, Boolean showTimestamps, Boolean showTrolls, Boolean hideKeyboard) {
                        return new Data(textSize, showCondensedChat, showTimestamps, showTrolls, hideKeyboard);
                    }
                }
        );
    }

    /**
     * Immutable snapshot of all five settings at one moment, built by monitorChatSettings.
     */
    public static class Data {

        private final float mTextSize;
        private final boolean mShowCondensedChat;
        private final boolean mShowTimestamps;
        private final boolean mShowTrolls;
        private final boolean mHideKeyboardAfterSendingMessage;

        public Data(float textSize, boolean showCondensedChat, boolean showTimestamps, boolean showTrolls, boolean hideKeyboardAfterSendingMessage) {
            mTextSize = textSize;
            mShowCondensedChat = showCondensedChat;
            mShowTimestamps = showTimestamps;
            mShowTrolls = showTrolls;
            mHideKeyboardAfterSendingMessage = hideKeyboardAfterSendingMessage;
        }

        public float getTextSize() {
            return mTextSize;
        }

        public boolean shouldShowCondensedChat() {
            return mShowCondensedChat;
        }

        public boolean shouldShowTimestamps() {
            return mShowTimestamps;
        }

        public boolean shouldShowTrolls() {
            return mShowTrolls;
        }

        public boolean shouldHideKeyboardAfterSendingMessage() {
            return mHideKeyboardAfterSendingMessage;
        }
    }
}
