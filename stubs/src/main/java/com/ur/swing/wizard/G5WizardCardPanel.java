// Stand-in for the host application's wizard screen.
package com.ur.swing.wizard;

import com.ur.swing.CardPanel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows one page at a time, with the page titles (and their icons) listed on the left and
 * Cancel/Prev/Next/Finish buttons below. Before each page sets its buttons, Prev is enabled
 * except on the first page, Next except on the last, Finish is disabled and Next has its default
 * text; the page's button events then change them (Prev never enables on the first page, nor
 * Next on the last). Finish and Cancel end the wizard through completedActionPerformed.
 */
public class G5WizardCardPanel extends CardPanel {

    private static final String NEXT_TEXT = "Next >";

    private final JPanel pagePanel = new JPanel(new CardLayout());
    private final JPanel stepPanel = new JPanel();
    private final List<JLabel> stepLabels = new ArrayList<>();
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton prevButton = new JButton("< Prev");
    private final JButton nextButton = new JButton(NEXT_TEXT);
    private final JButton finishButton = new JButton("Finish");
    private List<AbstractWizardPage> pages = new ArrayList<>();
    private int current = -1;

    public G5WizardCardPanel(String title) {
        setLayout(new BorderLayout());
        JLabel titleLabel = new JLabel(HTML.html(HTML.fontBold(title)));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        stepPanel.setLayout(new BoxLayout(stepPanel, BoxLayout.Y_AXIS));
        stepPanel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 16));

        cancelButton.setName("wizard.cancel");
        prevButton.setName(AbstractWizardPage.BUTTON_PREV);
        nextButton.setName(AbstractWizardPage.BUTTON_NEXT);
        finishButton.setName(AbstractWizardPage.BUTTON_FINISH);
        cancelButton.addActionListener(this::cancelActionPerformed);
        prevButton.addActionListener(e -> showPage(current - 1));
        nextButton.addActionListener(e -> showPage(current + 1));
        finishButton.addActionListener(this::finishActionPerformed);

        JPanel buttonPanel = new JPanel(new BorderLayout());
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.add(cancelButton);
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        right.add(prevButton);
        right.add(nextButton);
        right.add(finishButton);
        buttonPanel.add(left, BorderLayout.WEST);
        buttonPanel.add(right, BorderLayout.EAST);

        add(titleLabel, BorderLayout.NORTH);
        add(stepPanel, BorderLayout.WEST);
        add(pagePanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }

    /** Installs the pages in order and enters the first one. */
    protected void setPageList(List<AbstractWizardPage> pageList) {
        pages = new ArrayList<>(pageList);
        pagePanel.removeAll();
        stepPanel.removeAll();
        stepLabels.clear();
        for (int i = 0; i < pages.size(); i++) {
            AbstractWizardPage page = pages.get(i);
            pagePanel.add(page, String.valueOf(i));
            JLabel stepLabel = new JLabel(page.getTitle(), page.getIcon(), JLabel.LEFT);
            stepLabel.setBorder(BorderFactory.createEmptyBorder(4, 0, 4, 0));
            stepLabels.add(stepLabel);
            stepPanel.add(stepLabel);
            page.addPropertyChangeListener(AbstractWizardPage.ICON_PROPERTY,
                e -> stepLabel.setIcon((Icon) e.getNewValue()));
            page.setButtonEventListener(event -> handleButtonEvent(page, event));
        }
        stepPanel.add(Box.createVerticalGlue());
        current = -1;
        showPage(0);
    }

    /** Gives every page without an icon a blank one as large as the largest page icon. */
    protected void addDummyIconsToPages(List<AbstractWizardPage> pageList) {
        int width = 0;
        int height = 0;
        for (AbstractWizardPage page : pageList) {
            if (page.getIcon() != null) {
                width = Math.max(width, page.getIcon().getIconWidth());
                height = Math.max(height, page.getIcon().getIconHeight());
            }
        }
        Icon blank = new BlankIcon(width == 0 ? 16 : width, height == 0 ? 16 : height);
        for (AbstractWizardPage page : pageList) {
            if (page.getIcon() == null) {
                page.setIcon(blank);
            }
        }
    }

    protected void finishActionPerformed(ActionEvent e) {
        completedActionPerformed();
    }

    protected void cancelActionPerformed(ActionEvent e) {
        completedActionPerformed();
    }

    /** Leaves the current page, rewinds to the first page and returns to the previous screen. */
    protected void completedActionPerformed() {
        showPage(0);
        if (flipManager != null) {
            flipManager.returnToPreviousCard();
        }
    }

    private void showPage(int index) {
        if (index < 0 || index >= pages.size()) {
            return;
        }
        Object data = null;
        if (current >= 0) {
            data = pages.get(current).exit();
            stepLabels.get(current).setFont(stepLabels.get(current).getFont().deriveFont(Font.PLAIN));
        }
        current = index;
        ((CardLayout) pagePanel.getLayout()).show(pagePanel, String.valueOf(index));
        stepLabels.get(index).setFont(stepLabels.get(index).getFont().deriveFont(Font.BOLD));
        AbstractWizardPage page = pages.get(index);
        page.enter(data);
        prevButton.setEnabled(index > 0);
        nextButton.setEnabled(index < pages.size() - 1);
        nextButton.setText(NEXT_TEXT);
        finishButton.setEnabled(false);
        page.setupWizardButtons();
        revalidate();
        repaint();
    }

    private void handleButtonEvent(AbstractWizardPage page, ButtonEvent event) {
        if (current < 0 || pages.get(current) != page) {
            return;
        }
        if (event.getType() == ButtonEvent.ButtonEventType.CHANGE_BUTTON_TEXT) {
            nextButton.setText(event.getValue());
            return;
        }
        boolean enable = event.getType() == ButtonEvent.ButtonEventType.ENABLE_BUTTON;
        if (AbstractWizardPage.BUTTON_NEXT.equals(event.getValue())) {
            nextButton.setEnabled(enable && current < pages.size() - 1);
        } else if (AbstractWizardPage.BUTTON_PREV.equals(event.getValue())) {
            prevButton.setEnabled(enable && current > 0);
        } else if (AbstractWizardPage.BUTTON_FINISH.equals(event.getValue())) {
            finishButton.setEnabled(enable);
        }
    }

    private static final class BlankIcon implements Icon {
        private final int width;
        private final int height;

        BlankIcon(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
        }

        @Override
        public int getIconWidth() {
            return width;
        }

        @Override
        public int getIconHeight() {
            return height;
        }
    }
}
