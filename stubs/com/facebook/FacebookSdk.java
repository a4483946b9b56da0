/* Stand-in for the Facebook SDK, which can't be had here: it only takes the app id. */
package com.facebook;

public class FacebookSdk {

    public static void setApplicationId(String applicationId) {
    }
}
