// Stand-in for the analytics SDK's TDGAItem (com.tendcloud.tenddata), which no registry serves:
// logs what it is told. Only the members the game calls.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAItem {
    private TDGAItem() {
    }

    public static void onPurchase(String item, int count, double price) {
        Log.i(TalkingDataGA.TAG, "item purchase " + item + " x" + count + " price " + price);
    }

    public static void onUse(String item, int count) {
        Log.i(TalkingDataGA.TAG, "item use " + item + " x" + count);
    }
}
