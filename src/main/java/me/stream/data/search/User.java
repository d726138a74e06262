/*
 * Turns user data from three sources into one search-result shape: a raw search channel, a
 * subscription-list user, or a single stream. Each static factory copies the identity strings and
 * converts the raw streams into Stream objects. It sets the active flag when at least one
 * converted stream is active, takes the avatar link (falling back to fallbackAvatar), and reads
 * the following flag from interactions. getAvatarUrl(width, height) then resolves a sized avatar
 * from the stored template or plain URL. equals and hashCode cover every field.
 */
package me.stream.data.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.stream.data.common.Link;
import me.stream.data.search.raw.ChannelV2;
import me.stream.data.search.raw.SearchResponse;
import me.stream.data.subscription.StreamSubscriptionList;
import me.stream.data.util.ImageUrlFromTemplate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class User implements SearchResultItem {
	/**
	 * In createFromStream this holds a Collections.singletonList, which is immutable, so callers
	 * that add to or remove from the result of getStreams throw UnsupportedOperationException.
	 */
	private List<Stream> mStreams;
	private String mUsername;
	private String mUserSlug;
	private String mDisplayName;
	private String mUserPublicId;

	private boolean mFollowing;
	/**
	 * Derived by the factories from the streams rather than read from a single API field, except
	 * in createFromStream, which copies the stream's own flag.
	 */
	private boolean mActive;

	@Nullable
	private String mAvatarUrl;
	@Nullable
	private String mAvatarUrlTemplate;

	/**
	 * Private so that instances come only from the static factories, which assign the fields
	 * directly.
	 */
	private User() {
	}

	public List<Stream> getStreams() {
		return mStreams;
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

	public String getUserPublicId() {
		return mUserPublicId;
	}

	public boolean isFollowing() {
		return mFollowing;
	}

	public boolean isActive() {
		return mActive;
	}

	@Nullable
	public String getAvatarUrl() {
		return mAvatarUrl;
	}

	@Nullable
	public String getAvatarUrlTemplate() {
		return mAvatarUrlTemplate;
	}

	/**
	 * The template wins when present; with a null template the size arguments are ignored and the
	 * plain href is returned, which may itself be null.
	 */
	@Nullable
	public String getAvatarUrl(int width, int height) {
		if (mAvatarUrlTemplate == null) {
			return mAvatarUrl;
		}

		return ImageUrlFromTemplate.getUrl(mAvatarUrlTemplate, width, height);
	}

	@NotNull
	public static List<User> createListFromResponse(SearchResponse response, String source) {
		// A missing section at any level yields a fresh mutable empty list, so callers never
		// receive null.
		if (response.getUsers() == null || response.getUsers().getEmbeddedChannels() == null ||
				response.getUsers().getEmbeddedChannels().getChannels() == null) {
			return new ArrayList<>();
		}

		List<User> userList = new ArrayList<>();

		for (ChannelV2 rawUser : response.getUsers().getEmbeddedChannels().getChannels()) {
			User user = createFromApi(rawUser, source);

			if (user != null) {
				userList.add(user);
			}
		}

		return userList;
	}

	/**
	 * rawUser must be non-null, since its getters are called before any check.
	 */
	public static User createFromApi(ChannelV2 rawUser, String source) {
		User user = new User();
		user.mUsername = rawUser.getUsername();
		user.mUserSlug = rawUser.getSlug();
		user.mDisplayName = rawUser.getDisplayName();
		user.mUserPublicId = rawUser.getUserPublicId();

		// When _embedded is present its stream list is used even if that list is null; top-level
		// streams are read only when _embedded is absent.
		List<me.stream.data.search.raw.Stream> streams =
				rawUser.get_embedded() != null ? rawUser.get_embedded().getStreams() : rawUser.getStreams();
		user.mStreams = Stream.Companion.createListFromApiStreamList(streams, source);

		// The flag is only ever set to true and the loop does not stop early. For example, streams
		// [inactive, active, inactive] give active = true, and an empty list leaves it false.
		for (Stream stream : user.mStreams) {
			if (stream.isActive()) {
				user.mActive = true;
			}
		}

		ChannelV2.Links links = rawUser.get_links();

		if (links != null) {
			// The fallback is used only when avatar is null. An avatar object with a null href is
			// kept as is, not replaced.
			Link avatar = links.getAvatar() != null ? links.getAvatar() : links.getFallbackAvatar();

			if (avatar != null) {
				user.mAvatarUrl = avatar.getHref();
				user.mAvatarUrlTemplate = avatar.getTemplate();
			}
		}

		// Without interactions the following flag keeps its default of false.
		if (rawUser.getInteractions() != null) {
			user.mFollowing = rawUser.getInteractions().getFollowing();
		}

		return user;
	}

	/**
	 * Same mapping as createFromApi, but for the subscription-list user type. Here a null stream
	 * list becomes an empty mutable list instead of being passed on.
	 */
	public static User createFromStreamSubscriptionListApi(
			StreamSubscriptionList.ApiResponse.Embedded.User apiUser, String source) {
		User user = new User();

		user.mUsername = apiUser.getUsername();
		user.mUserSlug = apiUser.getSlug();
		user.mDisplayName = apiUser.getDisplayName();
		user.mUserPublicId = apiUser.getUserPublicId();

		if (apiUser.getStreams() != null) {
			user.mStreams = Stream.Companion.createListFromApiStreamList(apiUser.getStreams(), source);
		} else {
			user.mStreams = new ArrayList<>();
		}

		for (Stream stream : user.mStreams) {
			if (stream.isActive()) {
				user.mActive = true;
			}
		}

		StreamSubscriptionList.ApiResponse.Embedded.User.Links links = apiUser.get_links();

		if (links != null) {
			Link avatar = links.getAvatar() != null ? links.getAvatar() : links.getFallbackAvatar();

			if (avatar != null) {
				user.mAvatarUrl = avatar.getHref();
				user.mAvatarUrlTemplate = avatar.getTemplate();
			}
		}

		// The && short-circuit gives false when interactions are missing, the same default as
		// createFromApi.
		user.mFollowing = apiUser.getInteractions() != null && apiUser.getInteractions().getFollowing();

		return user;
	}

	@NotNull
	public static User createFromStream(Stream stream) {
		User user = new User();

		user.mUsername = stream.getUsername();
		user.mUserSlug = stream.getUserSlug();
		user.mDisplayName = stream.getDisplayName();
		user.mUserPublicId = stream.getUserPublicId();
		user.mStreams = Collections.singletonList(stream);

		user.mActive = stream.isActive();

		final Stream.StreamImages images = stream.getStreamImages();

		user.mAvatarUrl = images.getAvatarUrl();
		user.mAvatarUrlTemplate = images.getAvatarUrlTemplate();

		user.mFollowing = stream.isFollowing();

		return user;
	}

	@Override
	public String toString() {
		return "User{"+
				"mStreams=" + mStreams +
				", mUsername='" + mUsername + '\'' +
				", mUserSlug='" + mUserSlug + '\'' +
				", mDisplayName='" + mDisplayName + '\'' +
				", mUserPublicId='" + mUserPublicId + '\'' +
				", mFollowing=" + mFollowing +
				", mActive=" + mActive +
				", mAvatarUrl='" + mAvatarUrl + '\'' +
				", mAvatarUrlTemplate='" + mAvatarUrlTemplate + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		// The getClass comparison means an instance of a subclass never equals a plain User.
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		User user = (User) o;

		if (mFollowing != user.mFollowing) return false;
		if (mActive != user.mActive) return false;
		if (mStreams != null ? !mStreams.equals(user.mStreams) : user.mStreams != null) return false;
		if (mUsername != null ? !mUsername.equals(user.mUsername) : user.mUsername != null) return false;
		if (mUserSlug != null ? !mUserSlug.equals(user.mUserSlug) : user.mUserSlug != null) return false;
		if (mDisplayName != null ? !mDisplayName.equals(user.mDisplayName) : user.mDisplayName != null) return false;
		if (mUserPublicId != null ? !mUserPublicId.equals(user.mUserPublicId) : user.mUserPublicId != null)
			return false;
		if (mAvatarUrl != null ? !mAvatarUrl.equals(user.mAvatarUrl) : user.mAvatarUrl != null) return false;
		return mAvatarUrlTemplate != null ? mAvatarUrlTemplate.equals(user.mAvatarUrlTemplate) :
				user.mAvatarUrlTemplate == null;

	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier hash over the same nine fields that equals compares, with null as
		// 0 and booleans as 1 or 0, so equal users hash alike.
		int result = mStreams != null ? mStreams.hashCode() : 0;
		result = 31 * result + (mUsername != null ? mUsername.hashCode() : 0);
		result = 31 * result + (mUserSlug != null ? mUserSlug.hashCode() : 0);
		result = 31 * result + (mDisplayName != null ? mDisplayName.hashCode() : 0);
		result = 31 * result + (mUserPublicId != null ? mUserPublicId.hashCode() : 0);
		result = 31 * result + (mFollowing ? 1 : 0);
		result = 31 * result + (mActive ? 1 : 0);
		result = 31 * result + (mAvatarUrl != null ? mAvatarUrl.hashCode() : 0);
		result = 31 * result + (mAvatarUrlTemplate != null ? mAvatarUrlTemplate.hashCode() : 0);
		return result;
	}
}
