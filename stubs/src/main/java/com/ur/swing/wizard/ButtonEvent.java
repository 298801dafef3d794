// Stand-in for the host application's wizard button event.
package com.ur.swing.wizard;

/**
 * A page's request to its wizard: enable or disable the named button, or change the Next button's
 * text (the value is then the new text).
 */
public class ButtonEvent {

    public enum ButtonEventType {
        ENABLE_BUTTON,
        DISABLE_BUTTON,
        CHANGE_BUTTON_TEXT
    }

    private final ButtonEventType type;
    private final String value;

    public ButtonEvent(ButtonEventType type, String value) {
        this.type = type;
        this.value = value;
    }

    public ButtonEventType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
