// Stand-in for the host application's help-id assignment.
package com.ur.swing.help;

import javax.inject.Singleton;
import javax.swing.JComponent;

/**
 * Keeps the help id on the component as the client property {@link #HELP_ID_PROPERTY}.
 */
@Singleton
public class HelpIdAssignerExt implements HelpIdAssigner {

    public static final String HELP_ID_PROPERTY = "HelpId";

    @Override
    public void assignHelpId(JComponent component, String helpId) {
        component.putClientProperty(HELP_ID_PROPERTY, helpId);
    }
}
