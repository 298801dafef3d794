// Stand-in for the host application's converter between model values and GUI text.
package com.ur.swing.units;

import java.text.DecimalFormat;

/**
 * Converts a model value M to its GUI form G in the display unit, and back.
 */
public interface ValueConverter<G, M> {

    G fromModel(M modelValue);

    M fromGui(G guiValue);

    /**
     * The format used to show values in the display unit.
     */
    DecimalFormat getFormat();

    /**
     * The name of the display unit, e.g. "kg".
     */
    String getUnit();
}
