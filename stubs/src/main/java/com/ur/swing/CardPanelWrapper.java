// Stand-in for the host application's card that wraps another card.
package com.ur.swing;

import java.awt.BorderLayout;

/**
 * Shows the wrapped card and passes the flip manager, enter and exit on to it.
 */
public class CardPanelWrapper<T extends CardPanel> extends CardPanel {

    protected final T panel;

    public CardPanelWrapper(T panel) {
        this.panel = panel;
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
    }

    @Override
    public void setFlipManager(FlipManager flipManager) {
        super.setFlipManager(flipManager);
        panel.setFlipManager(flipManager);
    }

    @Override
    public void enter(Object argument) {
        super.enter(argument);
        panel.enter(argument);
    }

    @Override
    public Object exit() {
        return panel.exit();
    }
}
