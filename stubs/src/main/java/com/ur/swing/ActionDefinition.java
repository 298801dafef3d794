// Stand-in for the host application's menu action definition.
package com.ur.swing;

import javax.swing.Action;

/**
 * An action the host puts in a menu; its "Function" value says how the entry is shown.
 */
public interface ActionDefinition extends Action {

    enum Function {
        SUB_SECTION_HEADER
    }
}
