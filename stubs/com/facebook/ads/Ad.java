/* Stand-in for the Audience Network ad SDK, which can't be had here: an ad, as its listeners see it. */
package com.facebook.ads;

public interface Ad {
}
