// Stand-in for the host application's wizard page.
package com.ur.swing.wizard;

import com.ur.util.swing.HTML;

import java.awt.Component;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** One page of a G5WizardCardPanel; it drives the wizard's buttons through fireButtonEvent. */
public abstract class AbstractWizardPage extends JPanel {

    public static final String BUTTON_NEXT = "wizard.next";
    public static final String BUTTON_PREV = "wizard.prev";
    public static final String BUTTON_FINISH = "wizard.finish";

    static final String ICON_PROPERTY = "wizardPageIcon";

    private final String title;
    private Icon icon;
    private Consumer<ButtonEvent> buttonEventListener;

    protected AbstractWizardPage(String title) {
        this.title = title;
    }

    public abstract void enter(Object o);

    public abstract Object exit();

    /** Fires the button events that set the wizard's buttons for this page. */
    public abstract void setupWizardButtons();

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    /** The icon shown next to the page title in the wizard's step list. */
    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        firePropertyChange(ICON_PROPERTY, old, icon);
    }

    /** Button is BUTTON_NEXT/BUTTON_PREV/BUTTON_FINISH, or the new Next text for CHANGE_BUTTON_TEXT. */
    protected void fireButtonEvent(ButtonEvent.ButtonEventType type, String button) {
        if (buttonEventListener != null) {
            buttonEventListener.accept(new ButtonEvent(type, button));
        }
    }

    void setButtonEventListener(Consumer<ButtonEvent> listener) {
        this.buttonEventListener = listener;
    }

    public static JLabel toHTMLFormattedJLabel(String text) {
        JLabel label = new JLabel(HTML.html(text));
        label.setAlignmentX(Component.CENTER_ALIGNMENT);
        return label;
    }
}
