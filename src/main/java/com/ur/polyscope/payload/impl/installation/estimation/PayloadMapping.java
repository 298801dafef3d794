/*
 * Registers the payload estimation card panel through a class-to-class map and provides a
 * NavigateBackWrapper around the estimation button panel.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.swing.CardPanel;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.card.NavigateBackWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PayloadMapping implements CardPanelMappedContribution {

  @Override
  public Map<Class<? extends CardPanel>, Class<? extends CardPanel>> mappedContribution() {

    // Anonymous HashMap subclass filled in its initializer; its single entry maps the wizard panel
    // class to itself.
    return new HashMap<Class<? extends CardPanel>, Class<? extends CardPanel>>() {
      {
        put(PayloadEstimationWizardCardPanel.class, PayloadEstimationWizardCardPanel.class);
      }
    };
  }

  public static class PayloadConfigurationWithNavigateBack extends NavigateBackWrapper {
    @Inject
    public PayloadConfigurationWithNavigateBack(
        PayloadEstimationButtonPanel payloadEstimationButtonPanel) {
      super(payloadEstimationButtonPanel);
    }
  }
}
