// Stand-in for the host application's confirmation dialog factory.
package com.ur.swing.dialog;

import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.inject.Singleton;
import javax.swing.JOptionPane;

@Singleton
public class ConfirmationDialogCreator {

    /** Test hook: when set, the answer given instead of showing the dialog (true = ok). */
    private volatile Boolean answer;

    public void setAnswer(Boolean answer) {
        this.answer = answer;
    }

    /**
     * Shows a modal yes/cancel dialog; the first option calls onOkClicked, anything else
     * (the cancel option or closing the dialog) calls onCancelClicked.
     */
    public void showConfirmationDialog(ConfirmationMessage message, ConfirmationDialogListener listener) {
        if (answer != null) {
            if (answer) {
                listener.onOkClicked();
            } else {
                listener.onCancelClicked();
            }
            return;
        }
        Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        Object[] options = {message.getOkText(), message.getCancelText()};
        int choice = JOptionPane.showOptionDialog(owner, message.getMessage(), message.getTitle(),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (choice == 0) {
            listener.onOkClicked();
        } else {
            listener.onCancelClicked();
        }
    }
}
