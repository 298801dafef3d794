// Stand-in for the host application's widget factory.
package com.ur.swing;

import com.ur.swing.number.NumberField;
import com.ur.swing.units.ValueConverter;

import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * Creates plain Swing widgets.
 */
@SuppressWarnings("rawtypes")
public class WidgetFactory {

    /**
     * An editable number field; the listener (may be null) is told on each accepted Enter.
     */
    public NumberField createNumberField(ActionListener actionListener, ValueConverter converter) {
        return createNumberField(actionListener, converter, false);
    }

    public NumberField createNumberField(ActionListener actionListener, ValueConverter converter, boolean readOnly) {
        NumberField field = new NumberField(converter, actionListener);
        field.setEditable(!readOnly);
        return field;
    }

    public JComboBox createComboBox() {
        return new JComboBox();
    }
}
