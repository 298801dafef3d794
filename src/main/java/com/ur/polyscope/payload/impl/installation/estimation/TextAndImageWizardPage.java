/*
 * Shows a description above a centered image as a wizard page that holds no state and always
 * allows moving forward or back.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;

/** Simple wizard page with title, description and an image */
public class TextAndImageWizardPage extends AbstractWizardPage {

  public TextAndImageWizardPage(String title, String description, Icon image) {
    super(title);

    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    add(Box.createVerticalStrut(20));
    JLabel descriptionLabel = toHTMLFormattedJLabel(description);
    // The label's maximum width follows the image: a 300 pixel wide icon gives 340, and no image
    // gives 400.
    int maxwidth = (image == null) ? 400 : image.getIconWidth() + 40;
    descriptionLabel.setMaximumSize(new Dimension(maxwidth, 100));
    add(descriptionLabel);
    add(Box.createVerticalStrut(50));
    JLabel imageLabel = new JLabel(image);
    imageLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
    add(imageLabel);
    // A growable filler keeps the content at the top.
    add(new Box.Filler(new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE)));
  }

  @Override
  public void enter(Object o) {
  }

  @Override
  public Object exit() {
    return null;
  }

  /**
   * Next and Previous are enabled and Finish is disabled, so the wizard cannot be finished from
   * this page.
   */
  @Override
  public void setupWizardButtons() {
    fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, BUTTON_NEXT);
    fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, BUTTON_PREV);
    fireButtonEvent(ButtonEvent.ButtonEventType.DISABLE_BUTTON, BUTTON_FINISH);
  }
}
