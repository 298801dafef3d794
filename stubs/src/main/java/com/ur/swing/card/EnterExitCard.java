// Stand-in for the host application's shown/hidden card callbacks.
package com.ur.swing.card;

/**
 * A view the host tells when it is shown (enter, with the argument it is shown for) and when it
 * is left (exit, which may hand back a result).
 */
public interface EnterExitCard {

    void enter(Object argument);

    Object exit();
}
