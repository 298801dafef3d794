// Stand-in for the host application's menu extension point.
package com.ur.swing.extensible;

import javax.swing.Action;

/**
 * An action contributed to a host menu (the menu is named by the class's {@link Extension});
 * the host shows its NAME and SMALL_ICON and places it as create() says.
 */
public interface MenuExtension extends Action {

    MenuContribution create();

    /** Where a menu action goes; the stand-in host lists the entries in the order it gets them. */
    class MenuContribution {

        public MenuContribution(Action action, String group) {
        }

        public static MenuContribution locateAfter(int priority, MenuContribution contribution) {
            return contribution;
        }
    }
}
