// Stand-in for the host application's number input field.
package com.ur.swing.number;

import com.ur.swing.InputView;
import com.ur.swing.units.ValueConverter;
import com.ur.swing.validation.ValidationStrategy;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * A text field holding a model value through its converter: setValue shows
 * converter.fromModel(value), getValue returns converter.fromGui(text). Enter fires the action
 * listeners with this field as source, unless the error strategy rejects the text: then the last
 * accepted text comes back and the field is marked red with the message as tooltip. Text failing
 * the warning strategy is only marked (yellow). The unit is drawn at the right end.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NumberField extends JTextField implements InputView {

    private static final Color ERROR_COLOR = new Color(0xF4, 0xB0, 0xB0);
    private static final Color WARNING_COLOR = new Color(0xFF, 0xE8, 0x9C);

    private final ValueConverter converter;
    private final Color normalBackground;
    private final Border normalBorder;
    private ValidationStrategy errorValidationStrategy;
    private ValidationStrategy warningValidationStrategy;
    private NumberFormat format;
    private Mode mode;
    private String unit;
    private int unitWidth = -1;
    private String acceptedText = "";
    private String rejectionMessage;
    private boolean settingText;

    public NumberField(ValueConverter converter, ActionListener actionListener) {
        this.converter = converter;
        this.unit = converter.getUnit();
        this.normalBackground = getBackground();
        this.normalBorder = getBorder();
        setHorizontalAlignment(RIGHT);
        setColumns(6);
        ((AbstractDocument) getDocument()).setDocumentFilter(new NumberFilter());
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                edited();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                edited();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        if (actionListener != null) {
            addActionListener(actionListener);
        }
        updateUnitMargin();
    }

    /**
     * A number field keeps its preferred size in a form that is too narrow, rather than shrinking.
     */
    @Override
    public java.awt.Dimension getMinimumSize() {
        return isMinimumSizeSet() ? super.getMinimumSize() : getPreferredSize();
    }

    public void setValue(Object modelValue) {
        String text = String.valueOf(converter.fromModel(modelValue));
        if (format != null) {
            try {
                String formatted = format.format(Double.parseDouble(text));
                Double.parseDouble(formatted);
                text = formatted;
            } catch (NumberFormatException e) {
                // keep the converter's text when the format's text could not be read back
            }
        }
        showText(text);
        acceptedText = text;
        rejectionMessage = null;
        updateMarking();
    }

    public Object getValue() {
        return converter.fromGui(getText().trim());
    }

    @Override
    public void setErrorValidationStrategy(ValidationStrategy strategy) {
        this.errorValidationStrategy = strategy;
    }

    public ValidationStrategy getWarningValidationStrategy() {
        return warningValidationStrategy;
    }

    @Override
    public void setWarningValidationStrategy(ValidationStrategy strategy) {
        this.warningValidationStrategy = strategy;
    }

    @Override
    public void setFormat(NumberFormat format) {
        this.format = format;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        updateUnitMargin();
        repaint();
    }

    public void setUnitWidth(int unitWidth) {
        this.unitWidth = unitWidth;
        updateUnitMargin();
        revalidate();
    }

    /**
     * Called on Enter: fires only for text the error strategy accepts.
     */
    @Override
    protected void fireActionPerformed() {
        String text = getText().trim();
        if (errorValidationStrategy != null && !errorValidationStrategy.isValid(text)) {
            String message = errorValidationStrategy.getErrorMessage(text);
            showText(acceptedText);
            rejectionMessage = (message == null || message.isEmpty()) ? "Invalid value: " + text : message;
            updateMarking();
            return;
        }
        acceptedText = getText();
        rejectionMessage = null;
        updateMarking();
        super.fireActionPerformed();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (unit != null && !unit.isEmpty()) {
            FontMetrics metrics = g.getFontMetrics(getFont());
            // the unit sits in the right margin that updateUnitMargin keeps free of text
            int x = getWidth() - getInsets().right + 2;
            int y = (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent();
            g.setColor(isEnabled() ? getForeground() : getDisabledTextColor());
            g.drawString(unit, x, y);
        }
    }

    private void showText(String text) {
        settingText = true;
        try {
            setText(text);
        } finally {
            settingText = false;
        }
    }

    private void edited() {
        if (!settingText) {
            rejectionMessage = null;
            updateMarking();
        }
    }

    private void updateMarking() {
        String text = getText().trim();
        String tooltip = null;
        Color background = normalBackground;
        boolean error = rejectionMessage != null;
        if (error) {
            tooltip = rejectionMessage;
        } else if (!isValid(errorValidationStrategy, text)) {
            error = true;
            tooltip = message(errorValidationStrategy, text);
        } else if (!isValid(warningValidationStrategy, text)) {
            background = WARNING_COLOR;
            tooltip = message(warningValidationStrategy, text);
        }
        if (error) {
            background = ERROR_COLOR;
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.RED), normalBorder));
        } else {
            setBorder(normalBorder);
        }
        setBackground(background);
        setToolTipText(tooltip);
    }

    /**
     * A strategy that cannot judge the text yet (it throws) does not mark the field.
     */
    private static boolean isValid(ValidationStrategy strategy, String text) {
        try {
            return strategy == null || strategy.isValid(text);
        } catch (RuntimeException e) {
            return true;
        }
    }

    private static String message(ValidationStrategy strategy, String text) {
        try {
            return strategy.getErrorMessage(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void updateUnitMargin() {
        int width = unitWidth;
        if (width < 0) {
            width = (unit == null || unit.isEmpty()) ? 0 : getFontMetrics(getFont()).stringWidth(unit) + 6;
        }
        Insets margin = getMargin();
        setMargin(new Insets(margin.top, margin.left, margin.bottom, width));
    }

    /**
     * Lets only number characters in, and no minus sign in PositiveNumbers mode.
     */
    private class NumberFilter extends DocumentFilter {
        @Override
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
            super.insertString(fb, offset, filter(text), attr);
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            super.replace(fb, offset, length, filter(text), attrs);
        }

        private String filter(String text) {
            if (text == null || settingText) {
                return text;
            }
            StringBuilder accepted = new StringBuilder();
            for (char c : text.toCharArray()) {
                boolean number = Character.isDigit(c) || c == '.' || c == ',' || c == 'e' || c == 'E' || c == '+' || c == '-';
                if (number && !(c == '-' && mode == Mode.PositiveNumbers)) {
                    accepted.append(c);
                }
            }
            return accepted.toString();
        }
    }
}
