// Stand-in for the host application's configurable input field.
package com.ur.swing;

import com.ur.swing.number.Mode;
import com.ur.swing.validation.ValidationStrategy;

import java.text.NumberFormat;

/**
 * An input field that rejects text failing its error strategy, marks text failing its warning
 * strategy, shows values with its format, and takes input as its mode allows.
 */
public interface InputView {

    void setErrorValidationStrategy(ValidationStrategy strategy);

    void setWarningValidationStrategy(ValidationStrategy strategy);

    void setFormat(NumberFormat format);

    void setMode(Mode mode);
}
