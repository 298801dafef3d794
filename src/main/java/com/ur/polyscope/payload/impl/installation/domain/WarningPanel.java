/*
 * Uses a single label to tell the user what is wrong with a payload's mass, centre of gravity or
 * inertia. All message texts, including the rated payload limit in the user's weight unit, are
 * formatted once in the constructor. updateWarning and updateWarningOrErrorMessage each choose one
 * message by priority, with mass problems first, and an empty text hides the label. setInvisible
 * hides the label without changing its text.
 */
package com.ur.polyscope.payload.impl.installation.domain;

import com.ur.polyscope.application.driver.payload.names.PayloadReferenceView;
import com.ur.polyscope.payload.TextResource;
import com.ur.polyscope.payload.impl.common.domain.PayloadValidationRulesImpl;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.robot.configuration.RobotPayload;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import static com.ur.util.swing.HTML.fontSize;
import static com.ur.util.swing.HTML.html;
import static com.ur.util.swing.HTML.p;

public class WarningPanel extends JPanel {

    private final JLabel warningLabel;
    private final PayloadValidationRulesImpl payloadValidationRules;

    /**
     * The robot's maximum payload, read with getMaximumPayload(false) and kept in SI units.
     */
    private final Weight maxPayloadSoftLimitSI;
    private final String rememberPayloadWarning;
    private final String payloadExceededWarning;
    private final String combinedMassAndCogWarning;
    private final String errorInInstallationPayloadMsg;
    private final String payloadCogComboAffectPerformanceWarning;

    public WarningPanel(TextResource textResource, RobotPayload robotPayload,
                        PayloadValidationRulesImpl payloadValidationRules) {
        this.payloadValidationRules = payloadValidationRules;

        ValueConverter<String, Weight> weightConverter = UnitsValueConverterFactory.getWeightConverter();
        maxPayloadSoftLimitSI = Weight.from(robotPayload.getMaximumPayload(false).asDouble(), Weight.Unit.SI);
        // Converts the SI limit to the display unit's text, parses it back to a double and
        // reformats it with the converter's own format, so the number in payloadExceededWarning
        // uses that formatting.
        String maxPayloadConverted = weightConverter.getFormat().format(Double.parseDouble(weightConverter.fromModel(maxPayloadSoftLimitSI)));
        String unit = weightConverter.getUnit();

        rememberPayloadWarning = html(p(fontSize("4", textResource.rememberPayloadWarning())));
        payloadExceededWarning = html(p(fontSize("4", textResource.ratedpPayloadExceeded(maxPayloadConverted, unit))));
        combinedMassAndCogWarning = html(p(fontSize("4", textResource.payloadAndCogWarning())));
        errorInInstallationPayloadMsg = html(p(fontSize("4", textResource.payloadHasErrorInInstallation())));
        payloadCogComboAffectPerformanceWarning = html(p(fontSize("4", textResource.payloadCogComboAffectPerformanceWarning())));

        // Until the first update, the label shows the mass-and-COG warning with a warning icon.
        String warning = html(p(fontSize("4", textResource.payloadAndCogWarning())));
        warningLabel = new JLabel(warning, ImageResource.formWarning(), SwingConstants.LEFT);
        warningLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
        warningLabel.setName(PayloadReferenceView.PAYLOAD_WARNING_LABEL);

        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        // The 40-pixel rigid area keeps the panel's height while the label is hidden, since
        // BoxLayout gives invisible components no size.
        add(Box.createRigidArea(new Dimension(0, 40)));
        add(warningLabel);
        setBorder(new EmptyBorder(0, 0, 0, 0));
    }

    /**
     * Mass checks win: a zero mass, or one above the upper soft limit, shows its own text even if
     * the mass and COG pair is also invalid. Only when neither applies does an invalid pair give
     * the combined warning.
     */
    public void updateWarning(Weight mass, Vector3d cog) {
        String warning = getWarningTextForMassValidation(mass);
        if (warning.equals("") && !payloadValidationRules.isMassAndCOGValid(mass, cog)) {
            warning = combinedMassAndCogWarning;
        }

        warningLabel.setText(warning);
        warningLabel.setIcon(ImageResource.formWarning());
        boolean showWarning = !warning.equals("");
        warningLabel.setVisible(showWarning);
    }

    /**
     * Returns an empty string when the mass is neither zero nor above the upper soft limit, and
     * callers treat that as no mass warning.
     */
    private String getWarningTextForMassValidation(Weight mass) {
        String warning = "";
        if (payloadValidationRules.isMassZero(mass)) {
            warning = rememberPayloadWarning;
        } else if (payloadValidationRules.isMassAboveUpperSoftLimit(mass)) {
            warning = payloadExceededWarning;
        }
        return warning;
    }

    /**
     * Example: a non-zero mass within the limit, with a valid mass and COG pair but failing the
     * inertia check, gets the installation error text, the cancel icon and a visible label. If the
     * mass and COG pair fails instead, the label shows the performance warning with the warning
     * icon, and inertia is not checked.
     */
    public void updateWarningOrErrorMessage(Weight mass, Vector3d cog, Matrix3d inertiaMatrix) {
        String text = getWarningTextForMassValidation(mass);
        boolean showError = false;
        if (text.equals("")) {
            if (!payloadValidationRules.isMassAndCOGValid(mass, cog)) {
                text = payloadCogComboAffectPerformanceWarning;
            } else if (!payloadValidationRules.isMassAndCOGAndInertiaValid(mass, cog, inertiaMatrix)) {
                text = errorInInstallationPayloadMsg;
                showError = true;
            }
        }
        Icon icon =  showError ? ImageResource.gtkCancel(): ImageResource.formWarning();
        warningLabel.setIcon(icon);
        warningLabel.setText(text);

        boolean showWarning = !text.equals("");
        warningLabel.setVisible(showWarning || showError);
    }


    public void setInvisible() {
        warningLabel.setVisible(false);
    }
}
