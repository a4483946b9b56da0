/* Stand-in for the Audience Network ad SDK, which can't be had here: the error its listeners get. */
package com.facebook.ads;

public class AdError {
}
