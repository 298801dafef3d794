// Stand-in for the host application's renderer for contributed combo boxes.
package com.ur.swing.renderers.contributed;

import com.ur.swing.RenderingStrategy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows items with the strategy's text and icon (red text when in error), and ContributedHeading
 * rows as bold grey headings that never look selected.
 */
public class ContributedComboBoxRenderer extends DefaultListCellRenderer {

    private final RenderingStrategy renderingStrategy;

    public ContributedComboBoxRenderer(RenderingStrategy renderingStrategy) {
        this.renderingStrategy = renderingStrategy;
    }

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                                                  boolean cellHasFocus) {
        boolean heading = value instanceof ContributedHeading;
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected && !heading,
            cellHasFocus && !heading);
        label.setText(renderingStrategy.getText(value));
        label.setIcon(heading ? null : renderingStrategy.getIcon(value));
        if (heading) {
            label.setFont(label.getFont().deriveFont(Font.BOLD));
            label.setForeground(Color.GRAY);
            label.setBorder(BorderFactory.createEmptyBorder(4, 2, 2, 2));
        } else if (renderingStrategy.hasError(value)) {
            label.setForeground(Color.RED);
        }
        return label;
    }
}
