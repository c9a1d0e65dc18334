// Stand-in for the analytics SDK's TDGAAccount (com.tendcloud.tenddata), which no registry serves:
// logs what it is told. Only the members the game calls.
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAAccount {
    public enum AccountType { ANONYMOUS }

    private final String id;

    private TDGAAccount(String id) {
        this.id = id;
    }

    public static TDGAAccount setAccount(String accountId) {
        Log.i(TalkingDataGA.TAG, "account " + accountId);
        return new TDGAAccount(accountId);
    }

    public void setAccountType(AccountType type) {
        Log.i(TalkingDataGA.TAG, "account " + id + " type " + type);
    }

    public void setGameServer(String server) {
        Log.i(TalkingDataGA.TAG, "account " + id + " server " + server);
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, "account " + id + " level " + level);
    }
}
