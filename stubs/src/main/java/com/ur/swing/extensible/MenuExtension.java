// Stand-in for the host application's menu extension point.
package com.ur.swing.extensible;

import javax.swing.Action;

/**
 * An action contributed to a host menu (the menu is named by the class's {@link Extension});
 * the host shows its NAME and SMALL_ICON and places it as create() says.
 */
public interface MenuExtension extends Action {

    MenuContribution create();

    /** Where a menu action goes: its group (e.g. "basic") and its order within the menu. */
    class MenuContribution {

        private final Action action;
        private final String group;
        private int priority;

        public MenuContribution(Action action, String group) {
            this.action = action;
            this.group = group;
        }

        /** Places the contribution after the entries of lower priority. */
        public static MenuContribution locateAfter(int priority, MenuContribution contribution) {
            contribution.priority = priority;
            return contribution;
        }

        public Action getAction() {
            return action;
        }

        public String getGroup() {
            return group;
        }

        public int getPriority() {
            return priority;
        }
    }
}
