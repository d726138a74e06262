/*
 * Holds a snapshot of the signed-in account's profile, copied out of the raw API object by
 * createFromApiMe, which is the only way to get an instance. It keeps identity fields, flags and
 * the permission map, and turns the avatar and banner links into plain or sized image URLs through
 * ImageUrlFromTemplate. The permission-name constants are the keys that callers pass to
 * permitted() to check whether an action is allowed.
 */
package me.stream.data.profile;

import java.io.Serializable;
import java.util.Map;

import me.stream.data.common.Link;
import me.stream.data.util.ImageUrlFromTemplate;

import org.jetbrains.annotations.NotNull;

@SuppressWarnings("unused")
public class Me implements Serializable {
    /**
     * Keys into the permissions map, meant for permitted(). Each constant's value is simply its
     * own camel-case name as a string.
     */
    public static final String ACT_AS_USER = "actAsUser";
    public static final String ADMIN_RATE = "adminRate";
    public static final String BAN = "ban";
    public static final String BAN_CHANNEL = "banChannel";
    public static final String CHAT = "chat";
    public static final String COMMENT = "comment";
    public static final String CREATE_MESSAGE = "createMessage";
    public static final String DELETE_MESSAGE = "deleteMessage";
    public static final String DONATE = "donate";
    public static final String FLAG = "flag";
    public static final String FOLLOW = "follow";
    public static final String GET_NOTES = "getNotes";
    public static final String GET_NOTE_COUNT = "getNoteCount";
    public static final String GIVE_ADMIN = "giveAdmin";
    public static final String LIKE = "like";
    public static final String MANAGE_CONTEST = "manageContest";
    public static final String MANAGE_DONATIONS = "manageDonations";
    public static final String MUTE_VOD = "muteVod";
    public static final String REFER_OTHER_USERS = "referOtherUsers";
    public static final String REPLY_TO_MESSAGE = "replyToMessage";
    public static final String REPOST_MESSAGE = "repostMessage";
    public static final String SPAM_USER = "spamUser";
    public static final String STOP_STREAM = "stopStream";
    public static final String STREAM = "stream";
    public static final String SUSPEND = "suspend";
    public static final String SUSPEND_CHANNEL = "suspendChannel";
    public static final String TAKE_ADMIN = "takeAdmin";
    public static final String UNFLAG = "unflag";
    public static final String UPDATE_USER_NOTE = "updateUserNote";
    public static final String VIEW_MESSAGE_FEED = "viewMessageFeed";

    private String mSlug;
    private String mUsername;
    private String mDisplayName;
    private String mEmail;
    private String mNewEmail;
    /**
     * Maps a permission name to whether it is granted. It is taken as returned by the raw object's
     * getPermissions().
     */
    private Map<String, Boolean> mPermissions;
    private Link mAvatar;
    private Link mBanner;
    private String mBirthdate;
    private String mLocation;
    private String mPublicId;
    private boolean mVerified;
    private boolean mRandomUsername;
    private boolean mHasPassword;
    private String mPendingNotice;

    /**
     * Private, so createFromApiMe is the only way to make an instance, and that method refuses any
     * input whose slug is null.
     */
    private Me() {}

    /**
     * Copies each field from the raw object one by one. It returns null instead of an object when
     * the slug is missing, so callers must check for null.
     */
    static public Me createFromApiMe(me.stream.data.profile.internal.raw.Me me) {
        // This early return is what backs the @NotNull on getSlug(). Without it, an instance could
        // hold a null slug.
        if (me.getSlug() == null) {
            return null;
        }

        Me me_ = new Me();

        me_.mBirthdate = me.getBirthdate();

        me_.mUsername = me.getUsername();
        me_.mDisplayName = me.getDisplayName();
        me_.mEmail = me.getEmail();
        me_.mLocation = me.getLocation();
        me_.mSlug = me.getSlug();
        me_.mPermissions = me.getPermissions();
        me_.mVerified = me.isVerified();
        me_.mPublicId = me.getPublicId();
        me_.mRandomUsername = me.isRandomUsername();
        me_.mHasPassword = me.hasPassword();
        me_.mNewEmail = me.getNewEmail();
        me_.mPendingNotice = me.getPendingNotice();

        // With no links block, the avatar and banner stay null, so every URL getter below returns
        // null.
        if (me.getLinks() != null) {
            me_.mAvatar = me.getLinks().getAvatar();
            // If there is no primary avatar, the fallback avatar is used instead. The banner has
            // no fallback.
            if (me_.mAvatar == null)
                me_.mAvatar = me.getLinks().getFallbackAvatar();
            me_.mBanner = me.getLinks().getBanner();
        }

        return me_;
    }

    public String getBirthdate() { return mBirthdate; }
    public String getUsername() { return mUsername; }
    public String getDisplayName() { return mDisplayName; }
    public String getEmail() { return mEmail; }
    public String getLocation() { return mLocation; }
    public @NotNull String getSlug() { return mSlug; }
    public String getNewEmail() { return mNewEmail; }
    public String getPendingNotice() { return mPendingNotice; }

    public Link getAvatar() { return mAvatar; }

    public String getAvatarUrl() { return mAvatar == null ? null : mAvatar.getHref(); }
    /**
     * Gives null when there is no avatar. Otherwise the sizing is left to ImageUrlFromTemplate,
     * using the link and the requested width and height.
     */
    public String getAvatarUrl(int width, int height) {
        if (mAvatar != null)
            return ImageUrlFromTemplate.getUrl(mAvatar, width, height);
        return null;
    }
    /**
     * Prefers the link's template. For a link with a template it returns the template, and for one
     * with only an href it returns the href.
     */
    public String getAvatarUrlTemplate() {
        if (mAvatar != null) {
            if (mAvatar.getTemplate() == null)
                return mAvatar.getHref();
            return mAvatar.getTemplate();
        }
        return null;
    }

    public String getBannerUrl() { return mBanner == null ? null : mBanner.getHref(); }
    public String getBannerUrl(int width, int height) {
        if (mBanner != null)
            return ImageUrlFromTemplate.getUrl(mBanner, width, height);
        return null;
    }

    public boolean isVerified() { return mVerified; }
    public boolean isRandomUsername() { return mRandomUsername; }
    public boolean hasPassword() { return mHasPassword; }
    public String getPublicId() { return mPublicId; }

    /**
     * A name that is absent from the map counts as not permitted. A name that is present returns
     * its stored flag, so a key mapped to false also gives false.
     */
    public boolean permitted(String name) {
        if (mPermissions.containsKey(name))
            return mPermissions.get(name);
        else
            return false;
    }
}
