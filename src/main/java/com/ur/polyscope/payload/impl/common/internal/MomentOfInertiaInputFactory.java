/*
 * Builds the number fields for inertia entry, all using the same moment-of-inertia converter. It
 * makes six editable fields wired to the caller's listener and a help ID, plus three more fields
 * built with a null listener. Each field has its unit text blanked. getInertiaUnitText returns the
 * converter's unit string, which the fields themselves leave empty.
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
 * Factory for MOI UI elements.
 *
 */

public class MomentOfInertiaInputFactory {

  private static final String HELP_ID_INERTIA = "gui:installation:payload:inertia";

  private final InputViewConfigurator moiInputViewConfigurator;

  @SuppressWarnings("common-java:DuplicatedBlocks")
  private final WidgetFactory widgetFactory;
  private final HelpIdAssigner helpIdAssigner;

  @Inject
  public MomentOfInertiaInputFactory(
      ViewContext viewContext,
      @Named("momentofinertia-input") InputViewConfigurator moiInputViewConfigurator) {
    this.moiInputViewConfigurator = moiInputViewConfigurator;
    this.widgetFactory = viewContext.createWidgetFactory();
    this.helpIdAssigner = viewContext.getHelpIdAssigner();
  }

  @SuppressWarnings("common-java:DuplicatedBlocks")
  public NumberField[] getEntryFields(ActionListener actionListener) {
    // Each field is named from INERTIA_FIELD_NAMES at the same index, so that array needs at least
    // six entries.
    NumberField[] inertiaMatrixFields = new NumberField[6];
    for (int i = 0; i < inertiaMatrixFields.length; i++) {
      inertiaMatrixFields[i] =
          widgetFactory.createNumberField(
              actionListener, UnitsValueConverterFactory.getMomentOfInertiaConverter(true));
      // The unit label on the field is cleared and its width kept narrow; the unit string is
      // available from getInertiaUnitText instead.
      inertiaMatrixFields[i].setUnit("");
      inertiaMatrixFields[i].setUnitWidth(10);
      inertiaMatrixFields[i].setName(
          com.ur.polyscope.application.driver.payload.names.MomentOfInertiaInputFactory.INERTIA_FIELD_NAMES[i]);
      helpIdAssigner.assignHelpId(inertiaMatrixFields[i], HELP_ID_INERTIA);
      moiInputViewConfigurator.configure(inertiaMatrixFields[i]);
    }
    return inertiaMatrixFields;
  }

  @SuppressWarnings("common-java:DuplicatedBlocks")
  public NumberField[] getDuplicatedFields() {
    // These three fields are named from DUPE_FIELD_NAMES by index. They get a null listener
    // instead of a caller's, and unlike the entry fields they are assigned no help ID.
    NumberField[] fields = new NumberField[3];
    for (int i = 0; i < fields.length; i++) {
      fields[i] =
          widgetFactory.createNumberField(
              null, UnitsValueConverterFactory.getMomentOfInertiaConverter(true));
      fields[i].setUnit("");
      fields[i].setUnitWidth(10);
      fields[i].setName(
          com.ur.polyscope.application.driver.payload.names.MomentOfInertiaInputFactory.DUPE_FIELD_NAMES[i]);
      moiInputViewConfigurator.configure(fields[i]);
    }
    return fields;
  }

  @SuppressWarnings("common-java:DuplicatedBlocks")
  public String getInertiaUnitText() {
    // Built with the same true argument as the fields, so the text matches their converter's unit.
    return UnitsValueConverterFactory.getMomentOfInertiaConverter(true).getUnit();
  }

}
