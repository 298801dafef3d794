// Stand-in for the host application's look-and-feel constants.
package com.ur.swing.g5;

import java.awt.Color;

public final class G5LookAndFeel {

    /**
     * The background seen between cards.
     */
    public static final Color BETWEEN_CARD_COLOR = new Color(0xD5, 0xDA, 0xDF);

    private G5LookAndFeel() {
    }
}
