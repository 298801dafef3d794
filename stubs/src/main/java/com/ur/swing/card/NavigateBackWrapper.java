// Stand-in for the host application's card wrapper with a back button.
package com.ur.swing.card;

import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Shows the wrapped card with a Back button that returns to the card shown before it.
 */
public class NavigateBackWrapper extends CardPanelWrapper<CardPanel> {

    public NavigateBackWrapper(CardPanel panel) {
        super(panel);
        JButton back = new JButton("< Back");
        back.addActionListener(e -> {
            if (getFlipManager() != null) {
                getFlipManager().returnToPreviousCard();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(back);
        add(buttons, BorderLayout.SOUTH);
    }
}
