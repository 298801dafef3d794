/*
 * Wraps the injected payload estimation card panel in a CardPanelWrapper so it can be supplied
 * wherever that wrapper type is expected.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.swing.CardPanelWrapper;

import javax.inject.Inject;

public abstract class PayloadEstimationWizardPanelWrapper
    extends CardPanelWrapper<PayloadEstimationWizardCardPanel> {
  @Inject
  public PayloadEstimationWizardPanelWrapper(PayloadEstimationWizardCardPanel panel) {
    super(panel);
  }
}
