// Stand-in for the host application's confirmation dialog message.
package com.ur.swing.dialog;

public class ConfirmationMessage {

    private final String title;
    private final String message;
    private final String okText;
    private final String cancelText;

    public ConfirmationMessage(String title, String message, String okText, String cancelText) {
        this.title = title;
        this.message = message;
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getOkText() {
        return okText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
