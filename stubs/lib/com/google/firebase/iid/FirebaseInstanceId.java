// Stand-in for Firebase's FirebaseInstanceId: keeps the current token, which the push service stand-in
// (FirebaseMessagingService) sets before it tells the app of a new one.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Null until setToken runs; the library would start fetching a token instead.
     */
    public String getToken() {
        return token;
    }

    /** Not in the real API: the push service stand-in issues the token through this. */
    public void setToken(String token) {
        this.token = token;
    }
}
