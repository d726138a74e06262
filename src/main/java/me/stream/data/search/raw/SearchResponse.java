/*
 * Gson model of the search API response, split by result kind: live streams, multistreams, users,
 * topics, and VOD archives under the "vod" key. Most sections pair a _links object with an
 * _embedded wrapper that holds the list. Any section or wrapper missing from the JSON stays null,
 * which is why readers such as User.createListFromResponse check each level. The two static
 * wrappers build a response holding only the live or only the archives section, so a
 * single-section result can go wherever a full SearchResponse is expected.
 */
package me.stream.data.search.raw;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SearchResponse {
	@SerializedName("live")
	Live mLive;
	@SerializedName("multistreams")
	Multistreams mMultiStreams;
	@SerializedName("users")
	Users mUsers;
	@SerializedName("topics")
	Topics mTopics;
	@SerializedName("vod")
	Archives mArchives;

	public Live getLive() {
		return mLive;
	}

	public Multistreams getMultiStreams() {
		return mMultiStreams;
	}

	public Users getUsers() {
		return mUsers;
	}

	public Topics getTopics() {
		return mTopics;
	}

	public Archives getArchives() {
		return mArchives;
	}

	/**
	 * Prints only the live section, under the label StreamListResponse. The other sections never
	 * appear in log output.
	 */
	@Override
	public String toString() {
		return "StreamListResponse{" +
				"mLive=" + mLive +
				'}';
	}

	public static class Live {
		@SerializedName("_links")
		Links mLinks;
		@SerializedName("_embedded")
		EmbeddedStreams mEmbedded;

		@Nullable
		public Links getLinks() {
			return mLinks;
		}

		public EmbeddedStreams getEmbedded() {
			return mEmbedded;
		}
	}

	public static class Multistreams {
		@SerializedName("_links")
		Links mLinks;
		@SerializedName("_embedded")
		EmbeddedMultistreams mEmbedded;

		@Nullable
		public Links getLinks() {
			return mLinks;
		}

		public EmbeddedMultistreams getEmbedded() {
			return mEmbedded;
		}
	}

	public static class Users {
		@SerializedName("_links")
		Links mLinks;
		@SerializedName("_embedded")
		EmbeddedChannels mEmbeddedChannels;

		@Nullable
		public Links getLinks() {
			return mLinks;
		}

		public EmbeddedChannels getEmbeddedChannels() {
			return mEmbeddedChannels;
		}
	}

	public static class Topics {
		@SerializedName("_links")
		Links mLinks;
		/**
		 * Unlike the other sections, topics sit directly under a "topics" key with no _embedded
		 * wrapper.
		 */
		@SerializedName("topics")
		List<Topic> mTopics;

		@Nullable
		public Links getLinks() {
			return mLinks;
		}

		public List<Topic> getTopics() {
			return mTopics;
		}
	}

	public static class Archives {
		@SerializedName("_links")
		Links mLinks;
		@SerializedName("_embedded")
		EmbeddedArchives mEmbedded;

		@Nullable
		public Links getLinks() {
			return mLinks;
		}

		public EmbeddedArchives getEmbedded() {
			return mEmbedded;
		}
	}

	static public class EmbeddedStreams {
		@SerializedName("streams")
		List<Stream> mStreams;

		public List<Stream> getStreams() {
			return mStreams;
		}

		@Override
		public String toString() {
			// Logs the list size, or the word null, instead of the elements, to keep the output
			// short.
			return "Embedded{" +
					"mStreams.size=" + (mStreams == null? "null" : mStreams.size()) +
					'}';
		}
	}

	public static class EmbeddedMultistreams {
		@SerializedName("multistreams")
		List<MultiStreamMini> mMultiStreams;

		public List<MultiStreamMini> getMultiStreams() {
			return mMultiStreams;
		}

		@Override
		public String toString() {
			return "EmbeddedMultistreams{" +
					"mMultiStreams=" + mMultiStreams +
					'}';
		}
	}

	public static class EmbeddedChannels {
		@SerializedName("channels")
		List<ChannelV2> mChannels;

		public List<ChannelV2> getChannels() {
			return mChannels;
		}
	}

	public static class EmbeddedArchives {
		/**
		 * The archive list is read from the "vod" key inside _embedded.
		 */
		@SerializedName("vod")
		List<Archive> mArchives;

		public List<Archive> getArchives() {
			return mArchives;
		}

		@Override
		public String toString() {
			return "Embedded{" +
					"mArchives.size=" + (mArchives == null? "null" : mArchives.size()) +
					'}';
		}
	}

	/**
	 * Both URLs stay null when their keys are absent from the JSON.
	 */
	public static class Links {
		@SerializedName("self")
		String mSelf;
		@SerializedName("next")
		String mNext;

		@Nullable
		public String getSelf() {
			return mSelf;
		}

		@Nullable
		public String getNext() {
			return mNext;
		}
	}

	/**
	 * The other four sections of the returned response are left null.
	 */
	public static SearchResponse wrapApiResultIntoSearchResponse(SearchResponse.Live search) {
		SearchResponse response = new SearchResponse();
		response.mLive = search;
		return response;
	}

	public static SearchResponse wrapApiResultIntoSearchResponse(SearchResponse.Archives search) {
		SearchResponse response = new SearchResponse();
		response.mArchives = search;
		return response;
	}
}
