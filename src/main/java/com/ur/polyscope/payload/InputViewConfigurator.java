package com.ur.polyscope.payload;

import com.ur.swing.InputView;

/**
 * Sets the validation, format and mode of one input field.
 */
public interface InputViewConfigurator {
    void configure(InputView entryField);
}
