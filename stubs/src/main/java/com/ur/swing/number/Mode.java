// Stand-in for the host application's number-field input mode.
package com.ur.swing.number;

public enum Mode {
    /**
     * No minus sign can be typed.
     */
    PositiveNumbers
}
