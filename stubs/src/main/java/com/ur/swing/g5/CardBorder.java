// Stand-in for the host application's titled card border.
package com.ur.swing.g5;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * A card's frame with its title at the top.
 */
public class CardBorder extends TitledBorder {

    public CardBorder(String title) {
        super(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR, 2),
                BorderFactory.createEmptyBorder(4, 4, 4, 4)), title);
        Font font = UIManager.getFont("Label.font");
        if (font != null) {
            setTitleFont(font.deriveFont(Font.BOLD));
        }
    }
}
