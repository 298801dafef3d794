// Stand-in for the host application's form layout builder.
package com.ur.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out components in rows on a GridBagLayout. Each component takes the next column(s) of
 * the current row; end() starts the next row. The form keeps to the top left of its panel.
 */
public class FormBuilder {

    private static final int GAP = 3;
    private static final int SPACER_SIZE = 10;

    public enum PanelConstraints {
        SPAN_1_ROW(0, 1),
        SPAN_2_ROWS(0, 2),
        SPAN_7_ROWS(0, 7),
        SPAN_8_ROWS(0, 8),
        SPAN_2_COLUMNS(2, 0),
        SPAN_3_COLUMNS(3, 0),
        SPAN_4_COLUMNS(4, 0),
        SPAN_6_COLUMNS(6, 0),
        SPAN_7_COLUMNS(7, 0);

        private final int columns;
        private final int rows;

        PanelConstraints(int columns, int rows) {
            this.columns = columns;
            this.rows = rows;
        }
    }

    private final List<Cell> cells = new ArrayList<>();
    private final Set<Integer> groupedColumns = new HashSet<>();
    private int row;
    private int column;
    private int rowCount;
    private int columnCount;

    public FormBuilder component(Component component, PanelConstraints... constraints) {
        int width = 1;
        int height = 1;
        for (PanelConstraints constraint : constraints) {
            width = Math.max(width, constraint.columns);
            height = Math.max(height, constraint.rows);
        }
        cells.add(new Cell(component, column, row, width, height));
        column += width;
        columnCount = Math.max(columnCount, column);
        rowCount = Math.max(rowCount, row + height);
        return this;
    }

    public FormBuilder label(String text, PanelConstraints... constraints) {
        // Marked-up text (e.g. HTML.fontBold) is shown as HTML.
        boolean markup = text != null && text.startsWith("<") && !text.startsWith("<html>");
        return component(new JLabel(markup ? "<html>" + text + "</html>" : text), constraints);
    }

    public FormBuilder headerLabel(String text, PanelConstraints... constraints) {
        JLabel label = new JLabel(text);
        label.setFont(label.getFont().deriveFont(Font.BOLD, label.getFont().getSize2D() + 2));
        return component(label, constraints);
    }

    public FormBuilder componentWithLabel(String text, Component component) {
        return label(text).component(component);
    }

    /**
     * An empty cell.
     */
    public FormBuilder spacer() {
        return spacer(1);
    }

    /**
     * The given number of empty cells.
     */
    public FormBuilder spacer(int columns) {
        for (int i = 0; i < columns; i++) {
            component(Box.createRigidArea(new Dimension(SPACER_SIZE, SPACER_SIZE)));
        }
        return this;
    }

    public FormBuilder end() {
        return end(1);
    }

    /**
     * Moves down the given number of rows (past components spanning rows) and back to column 0.
     */
    public FormBuilder end(int rows) {
        row += rows;
        column = 0;
        return this;
    }

    /**
     * Gives the listed columns one common width, that of the widest one-column component in them.
     */
    public FormBuilder groupColumns(int... columns) {
        for (int groupedColumn : columns) {
            groupedColumns.add(groupedColumn);
        }
        return this;
    }

    public JPanel getPanel() {
        return setOnPanel(new JPanel());
    }

    /**
     * Lays the form out on the given panel, replacing its layout and content.
     */
    public JPanel setOnPanel(JPanel panel) {
        GridBagLayout layout = new GridBagLayout();
        panel.removeAll();
        panel.setLayout(layout);
        int groupWidth = 0;
        for (Cell cell : cells) {
            if (cell.width == 1 && groupedColumns.contains(cell.x)) {
                groupWidth = Math.max(groupWidth, cell.component.getPreferredSize().width);
            }
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = cell.x;
            c.gridy = cell.y;
            c.gridwidth = cell.width;
            c.gridheight = cell.height;
            c.anchor = GridBagConstraints.NORTHWEST;
            c.fill = GridBagConstraints.BOTH;
            // The wider left gap leaves room for forms whose border pulls them a few pixels left.
            c.insets = new Insets(GAP, 2 * GAP, GAP, GAP);
            panel.add(cell.component, c);
        }
        if (!groupedColumns.isEmpty()) {
            int[] widths = new int[columnCount + 1];
            for (int groupedColumn : groupedColumns) {
                if (groupedColumn < widths.length) {
                    widths[groupedColumn] = groupWidth + 3 * GAP;
                }
            }
            layout.columnWidths = widths;
        }
        // Fillers take the spare room, so the form keeps to the top left.
        GridBagConstraints horizontalFiller = new GridBagConstraints();
        horizontalFiller.gridx = columnCount;
        horizontalFiller.gridy = 0;
        horizontalFiller.weightx = 1;
        panel.add(Box.createHorizontalGlue(), horizontalFiller);
        GridBagConstraints verticalFiller = new GridBagConstraints();
        verticalFiller.gridx = 0;
        verticalFiller.gridy = Math.max(rowCount, row);
        verticalFiller.weighty = 1;
        panel.add(Box.createVerticalGlue(), verticalFiller);
        return panel;
    }

    private static final class Cell {
        private final Component component;
        private final int x;
        private final int y;
        private final int width;
        private final int height;

        Cell(Component component, int x, int y, int width, int height) {
            this.component = component;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
