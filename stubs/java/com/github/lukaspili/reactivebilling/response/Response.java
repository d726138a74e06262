// Stand-in for reactive-billing (Google Play in-app billing wrapper), which no registry serves: a
// billing answer carrying Play's response code (0 = OK).
package com.github.lukaspili.reactivebilling.response;

public class Response {
    private final int responseCode;

    public Response(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /** Same as getResponseCode; the app reads it under both names. */
    public int getCode() {
        return responseCode;
    }

    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{responseCode=" + responseCode + "}";
    }
}
