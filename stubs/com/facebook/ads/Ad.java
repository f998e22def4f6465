/*
 * Stand-in for the Facebook Audience Network ad, the type its listener receives.
 */
package com.facebook.ads;

public interface Ad {
}
