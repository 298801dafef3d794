/*
 * Shows the read-only outcome of the estimation wizard: a status LED and text, the estimated
 * payload weight, and the X, Y and Z centre of gravity. All widgets are built once in the
 * constructor and laid out top to bottom. Each time the page is entered, it refills them from the
 * shared estimation model filled by the pose pages. Only the finish button is enabled here, and
 * exit passes nothing on.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.polyscope.payload.impl.installation.estimation.entities.PayloadEstimationModel;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Length;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.WidgetFactory;
import com.ur.swing.number.NumberField;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PayloadEstimationFinaliseWizardPage extends AbstractWizardPage {
    private final PayloadEstimationModel payloadEstimationModel;
    private WidgetFactory widgetFactory;
    private final TextResource textResource;
    private JLabel stateLabel;
    private NumberField payloadTextField;
    private NumberField cogXTextField;
    private NumberField cogYTextField;
    private NumberField cogZTextField;

    /**
     * initComponents runs here, so every field is non-null before enter can be called.
     */
    public PayloadEstimationFinaliseWizardPage(String title, TextResource textResource, PayloadEstimationModel payloadEstimationModel, WidgetFactory widgetFactory) {
        super(title);
        this.textResource = textResource;
        this.payloadEstimationModel = payloadEstimationModel;
        this.widgetFactory = widgetFactory;
        initComponents();
    }

    private void initComponents() {
        // A vertical BoxLayout stacks the children in the order they are added at the end of
        // initComponents.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        stateLabel = new JLabel();
        stateLabel.setAlignmentX(CENTER_ALIGNMENT);
        stateLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Names built from the class's simple name let each widget be found by name.
        stateLabel.setName(PayloadEstimationFinaliseWizardPage.class.getSimpleName() + ".stateLabel");
        JPanel statePanel = new JPanel();
        statePanel.setAlignmentX(CENTER_ALIGNMENT);
        statePanel.add(stateLabel);

        Box descriptionPanel = Box.createVerticalBox();
        descriptionPanel.setAlignmentX(CENTER_ALIGNMENT);
        descriptionPanel.add(AbstractWizardPage.toHTMLFormattedJLabel(textResource.payloadEstimationWizardFinishDescription()));

        JLabel payloadLabel = new JLabel(textResource.payload());
        payloadLabel.setAlignmentX(CENTER_ALIGNMENT);

        // The weight converter controls how the value set in enter is displayed; no initial value
        // is given, and the field is read-only because the page only reports the result.
        payloadTextField = (NumberField) widgetFactory.createNumberField(null, UnitsValueConverterFactory.getWeightConverter());
        payloadTextField.setColumns(8);
        payloadTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        payloadTextField.setEditable(false);
        payloadTextField.setName(PayloadEstimationFinaliseWizardPage.class.getSimpleName() + ".payloadTextField");

        JPanel payloadPanel = new JPanel();
        payloadPanel.setAlignmentX(CENTER_ALIGNMENT);
        payloadPanel.add(Box.createHorizontalStrut(20));
        payloadPanel.add(payloadTextField);

        JLabel cogLabel = new JLabel(textResource.CenterOfGravity());
        cogLabel.setAlignmentX(CENTER_ALIGNMENT);
        JLabel cogXLabel = new JLabel("CX");
        JLabel cogYLabel = new JLabel("CY");
        JLabel cogZLabel = new JLabel("CZ");
        cogXTextField = (NumberField) widgetFactory.createNumberField(null, UnitsValueConverterFactory.getLengthConverter());
        cogYTextField = (NumberField) widgetFactory.createNumberField(null, UnitsValueConverterFactory.getLengthConverter());
        cogZTextField = (NumberField) widgetFactory.createNumberField(null, UnitsValueConverterFactory.getLengthConverter());

        cogXTextField.setColumns(8);
        cogXTextField.setEditable(false);
        cogXTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        cogXTextField.setName(PayloadEstimationFinaliseWizardPage.class.getSimpleName() + ".cogXTextField");
        cogYTextField.setColumns(8);
        cogYTextField.setEditable(false);
        cogYTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        cogYTextField.setName(PayloadEstimationFinaliseWizardPage.class.getSimpleName() + ".cogYTextField");
        cogZTextField.setColumns(8);
        cogZTextField.setEditable(false);
        cogZTextField.setHorizontalAlignment(SwingConstants.RIGHT);
        cogZTextField.setName(PayloadEstimationFinaliseWizardPage.class.getSimpleName() + ".cogZTextField");

        // Labels go in column 0 and fields in column 1, with X, Y and Z in rows 0, 1 and 2.
        JPanel cogGridPanel = new JPanel(new GridBagLayout());
        cogGridPanel.setAlignmentX(CENTER_ALIGNMENT);

        cogGridPanel.add(cogXLabel, createGBCs(0, 0));
        cogGridPanel.add(cogXTextField, createGBCs(1, 0));
        cogGridPanel.add(cogYLabel, createGBCs(0, 1));
        cogGridPanel.add(cogYTextField, createGBCs(1, 1));
        cogGridPanel.add(cogZLabel, createGBCs(0, 2));
        cogGridPanel.add(cogZTextField, createGBCs(1, 2));

        // Minimum size 0 by 0, preferred height Short.MAX_VALUE, maximum Short.MAX_VALUE both
        // ways, so this filler takes the spare height and the content stays at the top.
        Box.Filler glue = new Box.Filler(new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE), new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));

        add(statePanel);
        add(Box.createVerticalStrut(15));
        add(descriptionPanel);
        add(Box.createVerticalStrut(25));
        add(payloadLabel);
        add(payloadPanel);
        add(Box.createVerticalStrut(25));
        add(cogLabel);
        add(cogGridPanel);
        add(glue);
    }

    /**
     * Only the cell position and a 2-pixel inset on every side are set; everything else keeps the
     * GridBagConstraints defaults.
     */
    private GridBagConstraints createGBCs(int gridX, int gridY) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridX;
        gbc.gridy = gridY;
        gbc.insets = new Insets(2, 2, 2, 2);
        return gbc;
    }

    @Override
    public void setupWizardButtons() {
        // Only a finish-enable event is fired; no event is sent for the other buttons.
        fireButtonEvent(ButtonEvent.ButtonEventType.ENABLE_BUTTON, AbstractWizardPage.BUTTON_FINISH);
    }

    @Override
    public void enter(Object object) {
        // The green LED shows only for the OK state; every other state shows red.
        stateLabel.setIcon(
                payloadEstimationModel.getState() == PayloadEstimationModel.PayloadEstimationState.OK ?
                        ImageResource.greenLed() :
                        ImageResource.redLed()
        );

        stateLabel.setText(payloadEstimationModel.getState().toString());
        payloadTextField.setValue(payloadEstimationModel.getPayload());
        // Each coordinate of the model's centre of gravity is wrapped as an SI length before
        // display.
        cogXTextField.setValue(Length.from(payloadEstimationModel.getCog().getX(), Length.Unit.SI));
        cogYTextField.setValue(Length.from(payloadEstimationModel.getCog().getY(), Length.Unit.SI));
        cogZTextField.setValue(Length.from(payloadEstimationModel.getCog().getZ(), Length.Unit.SI));
    }

    @Override
    public Object exit() {
        // Returns null, so no data goes forward from this page.
        return null;
    }

    /**
     * The fields are returned as JTextField, which hides the NumberField type from callers.
     */
    public JTextField getPayloadTextField() {
        return payloadTextField;
    }

    public JTextField getCogXTextField() {
        return cogXTextField;
    }

    public JTextField getCogYTextField() {
        return cogYTextField;
    }

    public JTextField getCogZTextField() {
        return cogZTextField;
    }
}
