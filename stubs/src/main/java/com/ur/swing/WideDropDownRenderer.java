// Stand-in for the host application's combo-box popup widener.
package com.ur.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Widens a combo box's popup to fit the longest item text (as the rendering strategy gives it),
 * up to the maximum width, and never narrower than the combo box.
 */
public class WideDropDownRenderer implements PopupMenuListener {

    private final RenderingStrategy renderingStrategy;
    private final int maximumWidth;

    public WideDropDownRenderer(RenderingStrategy renderingStrategy, int maximumWidth) {
        this.renderingStrategy = renderingStrategy;
        this.maximumWidth = maximumWidth;
    }

    @Override
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        if (!(e.getSource() instanceof JComboBox)) {
            return;
        }
        JComboBox<?> comboBox = (JComboBox<?>) e.getSource();
        Object child = comboBox.getAccessibleContext().getAccessibleChild(0);
        if (!(child instanceof ComboPopup)) {
            return;
        }
        JScrollPane scrollPane = (JScrollPane) SwingUtilities.getAncestorOfClass(JScrollPane.class,
                ((ComboPopup) child).getList());
        if (scrollPane == null) {
            return;
        }
        FontMetrics metrics = comboBox.getFontMetrics(comboBox.getFont());
        int needed = 0;
        for (int i = 0; i < comboBox.getItemCount(); i++) {
            Object item = comboBox.getItemAt(i);
            String text = renderingStrategy.getText(item);
            Icon icon = renderingStrategy.getIcon(item);
            int width = (text == null ? 0 : metrics.stringWidth(text)) + (icon == null ? 0 : icon.getIconWidth() + 4);
            needed = Math.max(needed, width + 30);
        }
        int width = Math.max(comboBox.getWidth(), Math.min(needed, maximumWidth));
        Dimension size = new Dimension(width, scrollPane.getPreferredSize().height);
        scrollPane.setPreferredSize(size);
        scrollPane.setMaximumSize(size);
    }

    @Override
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    @Override
    public void popupMenuCanceled(PopupMenuEvent e) {
    }
}
