// Stand-in for the host application's extension point that maps card classes to the classes shown for them.
package com.ur.swing;

import java.util.Map;

public interface CardPanelMappedContribution {

    /**
     * Card class asked for → card class to show instead.
     */
    Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution();
}
