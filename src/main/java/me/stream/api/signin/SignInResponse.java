/*
 * Maps the JSON reply of a sign-in call through Gson: an access token, an error code and
 * description, and a list of reasons. Any field missing from the JSON stays null, so callers must
 * check each getter they use.
 */
package me.stream.api.signin;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SignInResponse {

    @SerializedName(value = "access_token")
    String mAccessToken;

    @SerializedName(value = "reasons")
    List<Reason> mReasons;

    @SerializedName(value = "error")
    String mError;

    @SerializedName(value = "error_description")
    String mErrorDescription;

    public String getAccessToken() {
        return mAccessToken;
    }

    public List<Reason> getReasons() {
        return mReasons;
    }

    public String getError() {
        return mError;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    /**
     * One reason entry with a level, message, code and field. It has no getters, so its content
     * can only be read through toString.
     */
    public static class Reason {

        @SerializedName("level")
        String mLevel;

        @SerializedName("message")
        String mMessage;

        @SerializedName("code")
        String mCode;

        @SerializedName("field")
        String mField;

        @Override
        public String toString() {
            // A null field prints as the text null inside quotes, for example
            // Reason{mLevel='null', ...}.
            final StringBuilder sb = new StringBuilder("Reason{");
            sb.append("mLevel='").append(mLevel).append('\'');
            sb.append(", mMessage='").append(mMessage).append('\'');
            sb.append(", mCode='").append(mCode).append('\'');
            sb.append(", mField='").append(mField).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }
}
