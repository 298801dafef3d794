/*
 * Builds the mass entry field for the payload view: a number field using the weight converter,
 * configured by the injected mass configurator, then sized, named and given the payload help id.
 * Each call creates a new field wired to the caller's listener.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.polyscope.payload.impl.common.domain.MassInputConfigurator;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.help.HelpIdAssignerExt;
import com.ur.swing.number.NumberField;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.inject.Inject;

public class WeightInputFactory {
    private static final String HELP_ID_MASS = "gui:installation:payload";
    private final WidgetFactory widgetFactory;
    private final MassInputConfigurator payloadInputViewConfigurator;
    private final HelpIdAssignerExt helpIdAssigner;

    @Inject
    public WeightInputFactory(ViewContext viewContext, MassInputConfigurator weightInputViewConfigurator) {
        payloadInputViewConfigurator = weightInputViewConfigurator;
        widgetFactory = viewContext.createWidgetFactory();
        helpIdAssigner = viewContext.getHelpIdAssigner();
    }

    public NumberField getEntryField(ActionListener actionListener) {
        NumberField weightField = widgetFactory.createNumberField(actionListener, UnitsValueConverterFactory.getWeightConverter(), false);
        // The configurator runs before sizing and naming, so the size, unit width and name set
        // below win over anything it sets for those properties.
        payloadInputViewConfigurator.configure(weightField);
        weightField.setPreferredSize(new Dimension(80, 28));
        weightField.setUnitWidth(35);

        // Fully qualified because that constant's class has the same simple name as this class.
        weightField.setName(com.ur.polyscope.application.driver.payload.names.WeightInputFactory.WEIGHT_FIELD_NAME);
        helpIdAssigner.assignHelpId(weightField, HELP_ID_MASS);
        return weightField;
    }
}
