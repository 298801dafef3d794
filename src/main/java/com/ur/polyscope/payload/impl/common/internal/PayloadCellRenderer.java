/*
 * Adapts InstallationPayloadRenderer to list cell rendering for Payload elements, copying its text
 * and icon onto the label and passing error checks straight through.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.domain.payload.Payload;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;

@SuppressWarnings("common-java:DuplicatedBlocks")
public class PayloadCellRenderer implements ElementCellRenderer<Payload> {

  private final InstallationPayloadRenderer renderer;

  @Inject
  public PayloadCellRenderer(InstallationPayloadRenderer renderer) {
    this.renderer = renderer;
  }

  public boolean supportsType(Object element) {
    // Null gives false, since instanceof is false for null.
    return (element instanceof Payload);
  }

  @Override
  public void renderElement(JLabel label, JList list, Payload value) {
    String text = renderer.getText(value);
    label.setText(text);

    Icon icon = renderer.getIcon(value);
    // A null icon from the renderer removes any icon the label already had.
    label.setIcon(icon);
  }

  @Override
  public boolean hasError(Payload element) {
    return renderer.hasError(element);
  }
}
