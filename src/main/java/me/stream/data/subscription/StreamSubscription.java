/*
 * Holds one subscription entry as sixteen final fields, set once in the constructor and exposed
 * through getters only. It extends BaseSubscription, so it can sit alongside the other
 * subscription subtypes under a single type.
 */
package me.stream.data.subscription;

import me.stream.data.common.Link;
import me.stream.data.search.User;

/**
 * There are no setters, so a changed value needs a new object. User and Link are stored by
 * reference, so their own state can still change.
 */
public class StreamSubscription extends BaseSubscription{
    private final String mUserSlug;
    private final String mUsername;
    private final String mDisplayName;
    private final String mUserPublicId;
    private final String mAvatarUrl;
    private final User mUser;
    private final Link mSubscribeRecurring;
    private final boolean mRecurring;
    private final String mHumanAmount;
    /**
     * Kept as a primitive int, so it cannot be null and defaults to zero only if the caller passes
     * zero.
     */
    private final int mCoinsAmount;
    private final boolean mSubscribedWithCoins;
    private final String mApproximateRecurDate;
    private final String mRecurText;
    private final String mButtonText;
    private final String mSubbedSince;
    private final boolean mSubGift;

    /**
     * Parameters are positional and many adjacent ones are Strings, so passing two of them in the
     * wrong order compiles without error. Nulls are stored as given and returned unchanged by the
     * getters, with no validation or defaulting anywhere in the class.
     */
    public StreamSubscription(String userSlug, String username, String displayName, String userPublicId, String avatarUrl, User user, Link subscribeRecurring, boolean recurring, String humanAmount, int coinsAmount, boolean subscribedWithCoins, String approximateRecurDate, String recurText, String buttonText, String subbedSince, boolean subGift) {
        mUserSlug = userSlug;
        mUsername = username;
        mDisplayName = displayName;
        mUserPublicId = userPublicId;
        mAvatarUrl = avatarUrl;
        mUser = user;
        mSubscribeRecurring = subscribeRecurring;
        mRecurring = recurring;
        mHumanAmount = humanAmount;
        mCoinsAmount = coinsAmount;
        mSubscribedWithCoins = subscribedWithCoins;
        mApproximateRecurDate = approximateRecurDate;
        mRecurText = recurText;
        mButtonText = buttonText;
        mSubbedSince = subbedSince;
        mSubGift = subGift;
    }

    public String getUserSlug() {
        return mUserSlug;
    }

    public String getUsername() {
        return mUsername;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUserPublicId() {
        return mUserPublicId;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public User getUser() {
        return mUser;
    }

    public Link getSubscribeRecurring() {
        return mSubscribeRecurring;
    }

    public boolean isRecurring() {
        return mRecurring;
    }

    public String getHumanAmount() {
        return mHumanAmount;
    }

    public int getCoinsAmount() {
        return mCoinsAmount;
    }

    public boolean isSubscribedWithCoins() {
        return mSubscribedWithCoins;
    }

    public String getApproximateRecurDate() {
        return mApproximateRecurDate;
    }

    public String getRecurText() {
        return mRecurText;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getSubbedSince() {
        return mSubbedSince;
    }

    public boolean isSubGift() {
        return mSubGift;
    }
}
