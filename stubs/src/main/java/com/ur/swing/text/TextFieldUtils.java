// Stand-in for the host application's text-entry helpers.
package com.ur.swing.text;

import com.ur.swing.validation.ValidationStrategy;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public final class TextFieldUtils {

    /**
     * Test hook: when set, asked instead of the dialogs with the prefilled text and the message
     * for the previous answer (null at first); returns the answer, or null to cancel.
     */
    public static volatile java.util.function.BiFunction<String, String, String> answerHook;

    private TextFieldUtils() {
    }

    /**
     * Makes the button open a text input prefilled with the holder's text. A valid answer goes to
     * the holder; an invalid one shows the validator's message and asks again. Cancel changes
     * nothing.
     */
    public static void bindTextPicker(final JButton button, final TextHolder holder, final ValidationStrategy validator) {
        button.addActionListener(e -> {
            String text = holder.getText();
            String message = null;
            while (true) {
                java.util.function.BiFunction<String, String, String> hook = answerHook;
                String answer = hook != null ? hook.apply(text, message) : (String) JOptionPane.showInputDialog(button, null,
                        button.getToolTipText(), JOptionPane.PLAIN_MESSAGE, null, null, text);
                if (answer == null) {
                    return;
                }
                if (validator == null || validator.isValid(answer)) {
                    holder.setText(answer);
                    return;
                }
                message = validator.getErrorMessage(answer);
                if (hook == null && message != null && !message.isEmpty()) {
                    JOptionPane.showMessageDialog(button, message, null, JOptionPane.ERROR_MESSAGE);
                }
                text = answer;
            }
        });
    }
}
