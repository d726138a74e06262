/*
 * Holds a current and a minimum version, each as a number and a display text. The constructor
 * stores all four values in final fields and the getters only read them back. Nothing here
 * compares the two numbers, so any check happens in callers.
 */
package me.stream.model;

public class MinimumVersion {

	private final int mCurrentVersion;
	private final String mCurrentVersionText;
	private final int mMinimumVersion;
	private final String mMinimumVersionText;


	public MinimumVersion(
			int currentVersion,
			String currentVersionText,
			int minimumVersion,
			String minimumVersionText
	) {
		mCurrentVersion = currentVersion;
		mCurrentVersionText = currentVersionText;
		mMinimumVersion = minimumVersion;
		mMinimumVersionText = minimumVersionText;
	}


	public int getCurrentVersion() {
		return mCurrentVersion;
	}

	public String getCurrentVersionText() {
		return mCurrentVersionText;
	}

	public int getMinimumVersion() {
		return mMinimumVersion;
	}

	public String getMinimumVersionText() {
		return mMinimumVersionText;
	}

}
