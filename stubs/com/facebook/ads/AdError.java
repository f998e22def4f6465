/*
 * Stand-in for the Facebook Audience Network ad error, handed to the listener when a load fails.
 */
package com.facebook.ads;

/**
 * It has no error code or message here, unlike the real AdError.
 */
public class AdError {
}
