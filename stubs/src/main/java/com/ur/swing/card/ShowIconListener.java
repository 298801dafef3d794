// Stand-in for the host application's listener for icons shown beside screens.
package com.ur.swing.card;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Told, through the event manager, that a screen component wants the given icon shown for it.
 */
public interface ShowIconListener {

    void setIcon(Component component, Icon icon);
}
