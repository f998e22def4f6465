/*
 * Stand-in for the Google Mobile Ads reward item, handed to the listener when a reward is granted.
 */
package com.google.android.gms.ads.reward;

/**
 * It has no type or amount here, unlike the real reward item.
 */
public class RewardItem {
}
