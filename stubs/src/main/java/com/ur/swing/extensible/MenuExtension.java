// Stand-in for the host application's menu extension point.
package com.ur.swing.extensible;

import javax.swing.Action;

/**
 * An action contributed to a host menu (the menu is named by the class's {@link Extension});
 * the host shows the NAME and SMALL_ICON of the action that create() hands it.
 */
public interface MenuExtension extends Action {

    MenuContribution create();

    /** Where a menu action goes; the stand-in host lists the entries in the order it gets them. */
    class MenuContribution {
        private final Action action;

        public MenuContribution(Action action, String group) {
            this.action = action;
        }

        public Action getAction() {
            return action;
        }

        public static MenuContribution locateAfter(int priority, MenuContribution contribution) {
            return contribution;
        }
    }
}
