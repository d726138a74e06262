/*
 * Gson model of a channel's avatar, fallbackAvatar and banner links. Keys absent from the JSON
 * leave the fields null.
 */
package me.stream.data.search.raw;

import com.google.gson.annotations.SerializedName;

import me.stream.data.common.Link;

public class ChannelLinks {
	@SerializedName("avatar")
	private Link mAvatar;
	@SerializedName("fallbackAvatar")
	private Link mFallbackAvatar;
	@SerializedName("banner")
	private Link mBanner;

	public Link getBanner() {
		return mBanner;
	}

	public Link getAvatar() {
		return mAvatar;
	}

	public Link getFallbackAvatar() {
		return mFallbackAvatar;
	}
}
