// Stand-in for the analytics SDK's TDGAMission (com.tendcloud.tenddata), which no registry serves:
// logs what it is told. Only the members the game calls.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAMission {
    private TDGAMission() {
    }

    public static void onBegin(String mission) {
        Log.i(TalkingDataGA.TAG, "mission begin " + mission);
    }

    public static void onCompleted(String mission) {
        Log.i(TalkingDataGA.TAG, "mission completed " + mission);
    }

    public static void onFailed(String mission, String cause) {
        Log.i(TalkingDataGA.TAG, "mission failed " + mission + ": " + cause);
    }
}
