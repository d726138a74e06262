/*
 * Gson model of an author: each field is filled from the JSON key named in its SerializedName
 * annotation. Getters return the raw values, except the avatar getter, which falls back to a
 * second URL.
 */
package me.stream.data.common.raw;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public class Author {
    @SerializedName("username")
    String mUsername;
    @SerializedName("displayName")
    String mDisplayName;
    @SerializedName("slug")
    String mUserSlug;
    @SerializedName("publicId")
    String mUserPublicId;
    @SerializedName("avatar")
    String mAvatarUrl;
    @SerializedName("fallbackAvatar")
    String mFallbackAvatarUrl;

    public String getUsername() {
        return mUsername;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getUserSlug() {
        return mUserSlug;
    }

    public String getUserPublicId() {
        return mUserPublicId;
    }

    @Nullable
    public String getAvatarUrl() {
        // A null or empty avatar both count as missing: with avatar "" and fallbackAvatar "a.png"
        // this returns "a.png", and with neither set it returns null.
        if (mAvatarUrl == null || "".equals(mAvatarUrl)) {
            return mFallbackAvatarUrl;
        }

        return mAvatarUrl;
    }

    @Override
    public String toString() {
        // Shows the raw avatar field, not the result after the fallback, so an empty avatar prints
        // as ''.
        return "Author{" +
                "mUsername='" + mUsername + '\'' +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mUserSlug='" + mUserSlug + '\'' +
                ", mUserPublicId='" + mUserPublicId + '\'' +
                ", mAvatarUrl='" + mAvatarUrl + '\'' +
                ", mFallbackAvatarUrl='" + mFallbackAvatarUrl + '\'' +
                '}';
    }
}
