/* Stand-in for the Audience Network ad SDK, which can't be had here: the banner sizes in use. */
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50
}
