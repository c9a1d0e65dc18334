// Stand-in for the pay SDK's EgamePayListener (cn.egame.terminal.paysdk), which no registry serves:
// the answer to EgamePay.pay. Only the members the game calls.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int errorCode);

    void payCancel(Map<String, String> params);
}
