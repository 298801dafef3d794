/*
 * Builds the three CoG number fields, each using a length converter. The widget factory and help
 * ID assigner are taken from the injected view context once, at construction. Each call to
 * getEntryFields makes fresh fields that share the caller's listener, the same help ID and the
 * configurator bound under the "cog-input" name.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Factory for CogInput UI elements.
 *
 */

public class CogInputFactory {

  private static final String HELP_ID_COG = "gui:installation:payload:cog";

  @SuppressWarnings("common-java:DuplicatedBlocks")
  private final WidgetFactory widgetFactory;
  private final HelpIdAssigner helpIdAssigner;
  private final InputViewConfigurator cogInputViewConfigurator;

  @Inject
  public CogInputFactory(ViewContext viewContext, @Named("cog-input") InputViewConfigurator cogInputViewConfigurator) {
    this.cogInputViewConfigurator = cogInputViewConfigurator;
    this.widgetFactory = viewContext.createWidgetFactory();
    this.helpIdAssigner = viewContext.getHelpIdAssigner();
  }

  @SuppressWarnings("common-java:DuplicatedBlocks")
  public NumberField[] getEntryFields(ActionListener actionListener) {
    // The loop indexes COG_FIELD_NAMES with the same i, so that array needs an entry for each of
    // the three positions or the loop throws.
    NumberField[] cogFields = new NumberField[3];
    for (int i = 0; i < cogFields.length; i++) {
      cogFields[i] = widgetFactory.createNumberField(actionListener, UnitsValueConverterFactory.getLengthConverter(), false);
      cogFields[i].setName(com.ur.polyscope.application.driver.payload.names.CogInputFactory.COG_FIELD_NAMES[i]);
      cogFields[i].setUnitWidth(35);
      helpIdAssigner.assignHelpId(cogFields[i], HELP_ID_COG);
      // The shared configurator runs after the local setup, so any name, unit width or other
      // setting it applies replaces the values set just above.
      cogInputViewConfigurator.configure(cogFields[i]);
    }
    return cogFields;
  }

}
