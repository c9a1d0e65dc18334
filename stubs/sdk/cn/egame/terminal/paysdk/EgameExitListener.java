// Stand-in for the pay SDK's EgameExitListener (cn.egame.terminal.paysdk), which no registry serves:
// the answer of the SDK's exit dialog. Only the members the game calls.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
    void exit();

    void cancel();
}
