// Stand-in for the host application's screen card.
package com.ur.swing;

import com.ur.swing.card.EnterExitCard;

import javax.inject.Inject;
import javax.swing.JPanel;

/**
 * A screen shown by the {@link FlipManager}, which calls enter when it is shown and exit when it
 * is left. Cards made by the injector get the flip manager injected; the flip manager also hands
 * itself to each card it shows.
 */
public class CardPanel extends JPanel implements EnterExitCard {

    @Inject
    protected FlipManager flipManager;

    public void setFlipManager(FlipManager flipManager) {
        this.flipManager = flipManager;
    }

    public FlipManager getFlipManager() {
        return flipManager;
    }

    @Override
    public void enter(Object argument) {
    }

    @Override
    public Object exit() {
        return null;
    }
}
