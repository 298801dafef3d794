/*
 * Builds the single number field for a transition time, with a time converter, a two-decimal
 * format, a fixed name and a help ID. The configurator can be injected, or built from the
 * ViewContext's TextResource when only a context is given.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.lang.DecimalFormatFactory;
import com.ur.polyscope.payload.impl.common.domain.TransitionTimeInputConfigurator;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssigner;
import com.ur.swing.number.NumberField;

import java.awt.event.ActionListener;

import javax.inject.Inject;

public class TransitionTimeInputFactory {

  private static final String HELP_ID_TRANSITION_TIME = "gui:installation:payload:transition";
  private static final String TRANSITION_TIME_FIELD = "transitionTimeField";

  private final TransitionTimeInputConfigurator transitionTimeInputViewConfigurator;
  private final WidgetFactory widgetFactory;
  private final HelpIdAssigner helpIdAssigner;

  public TransitionTimeInputFactory(ViewContext panelContext) {
    // This constructor builds the configurator from the context's TextResource and passes it to
    // the injected constructor.
    this(panelContext, new TransitionTimeInputConfigurator(panelContext.getTextResource(TextResource.class)));
  }

  @Inject
  public TransitionTimeInputFactory(ViewContext panelContext, TransitionTimeInputConfigurator transitionTimeInputViewConfigurator) {
    this.transitionTimeInputViewConfigurator = transitionTimeInputViewConfigurator;
    this.widgetFactory = panelContext.createWidgetFactory();
    this.helpIdAssigner = panelContext.getHelpIdAssigner();
  }

  public NumberField getEntryField(ActionListener actionListener) {
    NumberField transitionTimeField =
        widgetFactory.createNumberField(actionListener, UnitsValueConverterFactory.getTimeConverter(true), false);
    // The configurator runs before setFormat and setUnitWidth, so if it sets a format or unit
    // width, the values below replace them.
    transitionTimeInputViewConfigurator.configure(transitionTimeField);
    // Pattern ##0.00 shows two decimal places and at least one integer digit, e.g. 5 shows as 5.00
    // and 0.5 as 0.50.
    transitionTimeField.setFormat(DecimalFormatFactory.createHalfEvenDecimalFormat("##0.00"));

    transitionTimeField.setUnitWidth(35);
    transitionTimeField.setName(TRANSITION_TIME_FIELD);
    helpIdAssigner.assignHelpId(transitionTimeField, HELP_ID_TRANSITION_TIME);
    return transitionTimeField;
  }

}
