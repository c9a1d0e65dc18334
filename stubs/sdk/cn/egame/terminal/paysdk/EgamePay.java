// Stand-in for the pay SDK's EgamePay (cn.egame.terminal.paysdk), which no registry serves.
// Only the members the game calls. No money moves here: pay answers unpaid unless a test says
// otherwise; exit answers as the player would in the SDK's exit dialog (confirm unless a test
// says cancel); moreGame only says that it would open the operator's page.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;
import java.util.Map;

public final class EgamePay {
    private static final String TAG = "EgamePay";
    /** Error code given with payFailed when a test asks for a failure. */
    public static final int ERROR_NOT_PAID = -1;

    /** How the next payments are answered: CANCEL (the default), FAILED, or SUCCESS (tests only). */
    public enum Answer { CANCEL, FAILED, SUCCESS }

    private static volatile Answer payAnswer = Answer.CANCEL;
    private static volatile boolean exitConfirms = true;

    private EgamePay() {
    }

    /** For tests only: how pay answers from now on. */
    public static void setPayAnswerForTest(Answer answer) {
        payAnswer = answer == null ? Answer.CANCEL : answer;
    }

    /** For tests only: whether the player confirms (true, the default) or cancels the exit dialog. */
    public static void setExitConfirmsForTest(boolean confirms) {
        exitConfirms = confirms;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        Answer answer = payAnswer;
        Log.i(TAG, "pay " + params + " -> " + answer);
        switch (answer) {
            case SUCCESS:
                listener.paySuccess(params);
                break;
            case FAILED:
                listener.payFailed(params, ERROR_NOT_PAID);
                break;
            default:
                listener.payCancel(params);
        }
    }

    public static void exit(Activity activity, EgameExitListener listener) {
        boolean confirm = exitConfirms;
        Log.i(TAG, "exit dialog -> " + (confirm ? "confirm" : "cancel"));
        if (confirm) {
            listener.exit();
        } else {
            listener.cancel();
        }
    }

    public static void moreGame(Activity activity) {
        Log.i(TAG, "moreGame: would open the operator's page of more games");
    }
}
