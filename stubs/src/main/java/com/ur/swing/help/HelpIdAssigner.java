// Stand-in for the host application's help-id assignment.
package com.ur.swing.help;

import javax.swing.JComponent;

/**
 * Links a component to a page of the help system.
 */
public interface HelpIdAssigner {

    void assignHelpId(JComponent component, String helpId);
}
