// Stand-in for the host application's menu action that opens a screen.
package com.ur.swing;

import java.awt.event.ActionEvent;

import javax.inject.Inject;

/**
 * Opens the screen class (with its argument) through the flip manager, which the injector sets
 * on instances it creates.
 */
public class ShowScreenActionImpl extends AbstractActionDefinition {

    private final Class<? extends CardPanel> screenClass;
    private final Object argument;

    @Inject
    private FlipManager flipManager;

    public ShowScreenActionImpl(Class<? extends CardPanel> screenClass, Object argument) {
        this.screenClass = screenClass;
        this.argument = argument;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        flipManager.switchTo(screenClass, argument);
    }
}
