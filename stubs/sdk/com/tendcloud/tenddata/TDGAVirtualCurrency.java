// Stand-in for the analytics SDK's TDGAVirtualCurrency (com.tendcloud.tenddata), which no registry
// serves: logs what it is told. Only the members the game calls.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAVirtualCurrency {
    private TDGAVirtualCurrency() {
    }

    public static void onChargeRequest(String orderId, String iapId, double amount, String currency,
            double virtualAmount, String paymentType) {
        Log.i(TalkingDataGA.TAG, "charge request " + orderId + " " + iapId + " " + amount + " " + currency
                + " -> " + virtualAmount + " via " + paymentType);
    }

    public static void onChargeSuccess(String orderId) {
        Log.i(TalkingDataGA.TAG, "charge success " + orderId);
    }

    public static void onReward(double amount, String reason) {
        Log.i(TalkingDataGA.TAG, "reward " + amount + " for " + reason);
    }
}
