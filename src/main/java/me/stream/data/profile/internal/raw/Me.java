/*
 * Mirrors the JSON body of the user record for Gson, with each field bound to its JSON key through
 * @SerializedName. The getters hand back the parsed values unchanged. The nested Links class holds
 * the avatar, fallbackAvatar and banner links found under _links, and two getters reach into the
 * avatar link for its URL and template, returning null when the link is absent. MeApiRequest
 * requires getSlug() to be non-null before turning this into the domain Me.
 */
package me.stream.data.profile.internal.raw;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import me.stream.data.common.Link;

public class Me {
    @SerializedName("_links")
    Links mLinks;
    /**
     * Keys missing from the JSON leave the int and boolean fields at 0 and false, so an absent
     * "avatar" cannot be told apart from a value of 0.
     */
    @SerializedName("avatar")
    int mAvatarVersion;
    @SerializedName("banner")
    int mBannerVersion;
    @SerializedName("birthdate")
    String mBirthdate;
    @SerializedName("displayName")
    String mDisplayName;
    @SerializedName("email")
    String mEmail;
    @SerializedName("hasPassword")
    boolean mHasPassword;
    @SerializedName("location")
    String mLocation;
    @SerializedName("newEmail")
    String mNewEmail;
    @SerializedName("owner")
    boolean mOwner;
    @SerializedName("pendingNotice")
    String mPendingNotice;
    /**
     * Stays null when the response has no "permissions" key; otherwise Gson fills it with
     * string-to-Boolean entries.
     */
    @SerializedName("permissions")
    Map<String, Boolean> mPermissions;
    @SerializedName("publicId")
    String mPublicId;
    @SerializedName("randomUsername")
    boolean mRandomUsername;
    @SerializedName("slug")
    String mSlug;
    @SerializedName("username")
    String mUsername;
    @SerializedName("verified")
    boolean mVerified;

    /**
     * Only these three keys are read, and Gson ignores any other entry under _links.
     */
    public static class Links {
        @SerializedName("avatar")
        Link mAvatar;
        @SerializedName("fallbackAvatar")
        Link mFallbackAvatar;
        @SerializedName("banner")
        Link mBanner;

        public Link getAvatar() {
            return this.mAvatar;
        }

        public Link getFallbackAvatar() {
            return this.mFallbackAvatar;
        }

        public Link getBanner() {
            return this.mBanner;
        }
    }

    public Links getLinks() {
        return this.mLinks;
    }

    public int getAvatarVersion() {
        return this.mAvatarVersion;
    }

    public int getBannerVersion() {
        return this.mBannerVersion;
    }

    public String getBirthdate() {
        return this.mBirthdate;
    }

    public String getDisplayName() {
        return this.mDisplayName;
    }

    public String getEmail() {
        return this.mEmail;
    }

    public String getLocation() {
        return this.mLocation;
    }

    public boolean isOwner() {
        return this.mOwner;
    }

    public boolean isRandomUsername() {
        return this.mRandomUsername;
    }

    public String getSlug() {
        return this.mSlug;
    }

    public String getUsername() {
        return this.mUsername;
    }

    public boolean isVerified() {
        return this.mVerified;
    }

    public String getPublicId() {
        return this.mPublicId;
    }

    /**
     * Returns the parsed map itself rather than a copy, so changes a caller makes show up in this
     * object.
     */
    public Map<String, Boolean> getPermissions() {
        return this.mPermissions;
    }

    public String getPendingNotice() {
        return this.mPendingNotice;
    }

    public String getNewEmail() {
        return this.mNewEmail;
    }

    /**
     * Guards both levels: a response with no _links, or with _links but no avatar, yields null
     * rather than throwing; otherwise the result is the avatar link's href.
     */
    public String getAvatar() {
        return (this.mLinks == null || this.mLinks.getAvatar() == null) ? null : this.mLinks.getAvatar().getHref();
    }

    /**
     * Applies the same null guard as getAvatar but returns the avatar link's template string
     * instead of its href.
     */
    public String getAvatarTemplate() {
        return (this.mLinks == null || this.mLinks.getAvatar() == null) ? null : this.mLinks.getAvatar().getTemplate();
    }

    public boolean hasPassword() {
        return this.mHasPassword;
    }
}
