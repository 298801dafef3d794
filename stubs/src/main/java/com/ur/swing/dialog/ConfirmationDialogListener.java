// Stand-in for the host application's confirmation dialog listener.
package com.ur.swing.dialog;

public interface ConfirmationDialogListener {

    void onOkClicked();

    void onCancelClicked();
}
