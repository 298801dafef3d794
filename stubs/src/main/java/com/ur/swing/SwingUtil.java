// Stand-in for the host application's Swing helpers.
package com.ur.swing;

import javax.swing.SwingUtilities;

public final class SwingUtil {

    private SwingUtil() {
    }

    /**
     * Runs the task later on the Swing event thread.
     */
    public static void invokeLater(Runnable task) {
        SwingUtilities.invokeLater(task);
    }
}
