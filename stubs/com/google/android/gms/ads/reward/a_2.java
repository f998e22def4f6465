/*
 * Stand-in for the Google Mobile Ads reward item: its type and amount.
 */
package com.google.android.gms.ads.reward;

public class a_2 {
    private final String type;
    private final int amount;

    public a_2(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
