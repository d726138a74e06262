/*
 * Gson model of one stream as the search API returns it. It holds identity and owner strings, live
 * state, viewer stats in numeric and preformatted form, and media and image links. It also carries
 * viewer interactions, topics, multistream references, and donation, coin-subscription and ad
 * settings. Missing primitive keys deserialize to false or 0 and missing objects to null. So a
 * zero count or false flag can mean either a real value or an absent key.
 */
package me.stream.data.search.raw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import me.stream.data.common.Link;
import me.stream.data.common.raw.Tag;

import org.jetbrains.annotations.Nullable;

public class Stream {
	/**
	 * Read by the search User factories, which mark a user active when any of their streams has
	 * this set.
	 */
	@SerializedName("active")
	private boolean mActive;
	@SerializedName("title")
	private String mTitle;
	@SerializedName("description")
	private String mDescription;
	@SerializedName("username")
	private String mUsername;
	@SerializedName("userSlug")
	private String mUserSlug;
	@SerializedName("userPublicId")
	private String mUserPublicId;
	@SerializedName("displayName")
	private String mDisplayName;
	@SerializedName("clientName")
	private String mClientName;
	@SerializedName("clientSlug")
	private String mClientSlug;
	@SerializedName("publicId")
	private String mPublicId;
	@SerializedName("uid")
	private String mUid;
	@SerializedName("slug")
	private String mSlug;
	@SerializedName("manifest")
	private String mManifest;
	@SerializedName("location")
	private String mLocation;
	@SerializedName("chatroomId")
	private String mChatroomId;
	@SerializedName("interactions")
	private Interactions mInteractions;
	/**
	 * Stays 0 when the key is absent.
	 */
	@SerializedName("lastStarted")
	private long mLastStarted;
	@SerializedName("stats")
	private Stats mStats;
	@SerializedName("tags")
	private List<Tag> mTags;
	@SerializedName("_links")
	private Links mLinks;
	/**
	 * Inside this class the simple name Topic resolves to the nested Stream.Topic, not the
	 * package-level Topic that SearchResponse.Topics uses.
	 */
	@SerializedName("topics")
	private List<Topic> mTopics;
	@SerializedName("multistreams")
	private List<MultiStream> mMultiStreams;
	@SerializedName("donateProfile")
	DonateProfile mDonateProfile;
	/**
	 * The JSON key "subscribeCoins" maps to this object here, while inside Links the same key maps
	 * to a plain URL string.
	 */
	@SerializedName("subscribeCoins")
	SubscribeData mSubscribeCoins;
	@SerializedName("ads")
	private Ads mAds;

	@Nullable
	public Links getLinks() {
		return mLinks;
	}

	public boolean isActive() {
		return mActive;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getUsername() {
		return mUsername;
	}

	public String getUserSlug() {
		return mUserSlug;
	}

	public String getDisplayName() {
		return mDisplayName;
	}

	public String getClientName() {
		return mClientName;
	}

	public String getClientSlug() {
		return mClientSlug;
	}

	public long getLastStarted() {
		return mLastStarted;
	}

	public String getUid() {
		return mUid;
	}

	public String getUserPublicId() {
		return mUserPublicId;
	}

	public String getChatroomId() {
		return mChatroomId;
	}

	public String getPublicId() {
		return mPublicId;
	}

	public String getLocation() {
		return mLocation;
	}

	public String getSlug() {
		return mSlug;
	}

	@Nullable
	public Stats getStats() {
		return mStats;
	}

	public Interactions getInteractions() {
		return mInteractions;
	}

	@Nullable
	public List<Tag> getTags() {
		return mTags;
	}

	@Nullable
	public List<Topic> getTopics() {
		return mTopics;
	}

	public List<MultiStream> getMultiStreams() {
		return mMultiStreams;
	}

	public DonateProfile getDonateProfile() {
		return mDonateProfile;
	}

	public SubscribeData getSubscribeCoins() {
		return mSubscribeCoins;
	}

	@Nullable
	public String getManifest() {
		return mManifest;
	}

	public Ads getAds() {
		return mAds;
	}

	/**
	 * Media and image links for the stream; any of them is null when its key is missing. The
	 * avatar and fallbackAvatar pair mirrors the one in ChannelLinks.
	 */
	public class Links {
		@SerializedName("preview")
		private Link mPreview;
		@SerializedName("previewSquare")
		private Link mPreviewSquare;
		@SerializedName("thumbnail")
		private Link mThumbnail;
		@SerializedName("thumbnailSquare")
		private Link mThumbnailSquare;
		@SerializedName("hlsmp4")
		private Link mHLSMp4;
		@SerializedName("lodefmjpeg")
		private Link mLodefMjpeg;
		@SerializedName("avatar")
		private Link mAvatar;
		@SerializedName("fallbackAvatar")
		private Link mFallbackAvatar;
		@SerializedName("banner")
		private Link mBanner;
		/**
		 * A plain string, not a Link, so it has no template.
		 */
		@SerializedName("subscribeCoins")
		private String mSubscribeCoinsUrl;

		public Link getHLSMp4() {
			return mHLSMp4;
		}

		public Link getLodefMjpeg() {
			return mLodefMjpeg;
		}

		@Nullable
		public Link getThumbnail() {
			return mThumbnail;
		}

		@Nullable
		public Link getThumbnailSquare() {
			return mThumbnailSquare;
		}

		@Nullable
		public Link getPreview() {
			return mPreview;
		}

		@Nullable
		public Link getPreviewSquare() {
			return mPreviewSquare;
		}

		@Nullable
		public Link getBanner() {
			return mBanner;
		}

		@Nullable
		public Link getAvatar() {
			return mAvatar;
		}

		public Link getFallbackAvatar() {
			return mFallbackAvatar;
		}

		public String getSubscribeCoinsUrl() {
			return mSubscribeCoinsUrl;
		}
	}

	/**
	 * The same counters in two forms: Raw holds numbers and Human holds display strings as sent by
	 * the server.
	 */
	public class Stats {
		@SerializedName("raw")
		private Raw mRaw;
		@SerializedName("human")
		private Human mHuman;

		@Nullable
		public Human getHuman() {
			return mHuman;
		}

		@Nullable
		public Raw getRaw() {
			return mRaw;
		}
	}

	/**
	 * Each counter is a long that defaults to 0, so an absent counter cannot be told apart from a
	 * real zero.
	 */
	public class Raw {
		@SerializedName("likes")
		private long mLikes;
		@SerializedName("dislikes")
		private long mDislikes;
		@SerializedName("followers")
		private long mFollowers;
		@SerializedName("following")
		private long mFollowing;
		@SerializedName("viewers")
		private long mViewers;
		@SerializedName("totalViews")
		private long mTotalViews;
		@SerializedName("subscribers")
		private long mSubscribers;

		public long getLikes() {
			return mLikes;
		}

		public long getDislikes() {
			return mDislikes;
		}

		public long getFollowers() {
			return mFollowers;
		}

		public long getFollowing() {
			return mFollowing;
		}

		public long getViewers() {
			return mViewers;
		}

		public long getTotalViews() {
			return mTotalViews;
		}

		public long getSubscribers() {
			return mSubscribers;
		}
	}

	/**
	 * Each value is a server-formatted string and is null when its key is missing.
	 */
	public class Human {
		@SerializedName("likes")
		private String mLikes;
		@SerializedName("dislikes")
		private String mDislikes;
		@SerializedName("followers")
		private String mFollowers;
		@SerializedName("following")
		private String mFollowing;
		@SerializedName("viewers")
		private String mViewers;
		@SerializedName("totalViews")
		private String mTotalViews;
		@SerializedName("subscribers")
		private String mSubscribers;

		public String getLikes() {
			return mLikes;
		}

		public String getDislikes() {
			return mDislikes;
		}

		public String getFollowers() {
			return mFollowers;
		}

		public String getFollowing() {
			return mFollowing;
		}

		public String getViewers() {
			return mViewers;
		}

		public String getTotalViews() {
			return mTotalViews;
		}

		public String getSubscribers() {
			return mSubscribers;
		}
	}

	/**
	 * Relations of the viewer to this stream; both flags default to false when missing.
	 */
	public class Interactions {
		@SerializedName("following")
		private boolean mFollowing;
		@SerializedName("subscribed")
		private boolean mSubscribed;

		public boolean isFollowing() {
			return mFollowing;
		}

		public boolean isSubscribed() {
			return mSubscribed;
		}
	}

	/**
	 * One entry of the stream's multistreams list, carrying only slug, title, public id and
	 * chatroom id.
	 */
	public static class MultiStream {
		@SerializedName("slug")
		private String mSlug;
		@SerializedName("title")
		private String mTitle;
		@SerializedName("publicId")
		private String mPublicId;
		@SerializedName("chatroomId")
		private String mChatroomId;

		public String getTitle() {
			return mTitle;
		}

		public String getPublicId() {
			return mPublicId;
		}

		public String getSlug() {
			return mSlug;
		}

		public String getChatroomId() {
			return mChatroomId;
		}
	}

	public static class DonateProfile {
		@SerializedName("enabled")
		boolean mEnabled;

		public boolean isEnabled() {
			return mEnabled;
		}
	}

	/**
	 * Fields are public and read directly, with no getters; amount defaults to 0 when absent.
	 */
	public static class SubscribeData {
		@SerializedName("currency")
		public String mCurrency;
		@SerializedName("amount")
		public int mAmount;
	}

	/**
	 * Ad settings: the preroll key is stored as a URL template, and retries defaults to 0 when
	 * missing.
	 */
	public static class Ads {
		@SerializedName("prerollUrl")
		String mPrerollUrlTemplate;
		@SerializedName("retries")
		int mRetries;

		public String getPrerollUrlTemplate() {
			return mPrerollUrlTemplate;
		}

		public int getRetries() {
			return mRetries;
		}
	}

	/**
	 * Public fields with no getters; this is the topic type used by mTopics above.
	 */
	public static class Topic {
		@SerializedName("id")
		public String mId;
		@SerializedName("name")
		public String mName;
		@SerializedName("slug")
		public String mSlug;
	}
}
