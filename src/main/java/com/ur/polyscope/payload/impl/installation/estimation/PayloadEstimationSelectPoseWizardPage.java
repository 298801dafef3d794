/*
 * One step of the estimation wizard: the user selects a robot pose, and the page records that pose
 * together with the current TCP force and torque into one numbered slot of the shared estimation
 * model. After each recording, the controller is asked for an estimate once every slot is filled.
 * The result sets the model's state, payload and centre of gravity. The state drives a status LED
 * and text at the top of the page and decides whether Next is enabled on the last pose page.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import com.ur.monitor.model.JointPositionVector;
import com.ur.monitor.model.Pose6d;
import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.payload.PayloadControllerRPC;
import com.ur.polyscope.payload.common.PayloadEstimationResult;
import com.ur.polyscope.payload.common.Wrench;
import com.ur.polyscope.payload.impl.installation.estimation.entities.PayloadEstimationMeasurement;
import com.ur.polyscope.payload.impl.installation.estimation.entities.PayloadEstimationModel;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import com.ur.swing.CardPanel;
import com.ur.swing.ViewContext;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.ButtonEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.inject.Provider;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PayloadEstimationSelectPoseWizardPage extends SelectPoseWizardPage {
	
	/**
	 * get() is called each time the controller is needed rather than once at construction.
	 */
	private Provider<PayloadControllerRPC> providerControllerRPC;
	
	private PayloadEstimationModel payloadEstimationModel;
	private JLabel stateLabel;
	/**
	 * Index of the model's measurement slot this page writes, and the test for whether this is the
	 * last pose page.
	 */
	private int pointIndex;

	public PayloadEstimationSelectPoseWizardPage(String title, ViewContext viewContext,
			VisualizerFactory visualizerFactory, Component robotCanvas3D, String description, CardPanel cardPanel, PayloadEstimationModel payloadEstimationModel, int pointIndex, Provider<PayloadControllerRPC> providerControllerRPC, PositionRequester positionRequester, MoveRequester moveRequester) {
		super(title, viewContext, visualizerFactory, robotCanvas3D, description, null, cardPanel, positionRequester, moveRequester);

		this.payloadEstimationModel = payloadEstimationModel;
		this.providerControllerRPC = providerControllerRPC;
		this.pointIndex = pointIndex;
		
		createSouthPanel();
	}
	
	/**
	 * States without a case fall through to the gray LED.
	 */
	private static Icon getIconForState(PayloadEstimationModel.PayloadEstimationState state) {
		switch (state) {
		case NOT_ENOUGH_POINTS:
			return ImageResource.grayLed();
		case POINTS_NOT_DIVERSE:
			return ImageResource.redLed();
		case OK:
			return ImageResource.greenLed();
		}
		return ImageResource.grayLed();
	}
	
	
	private void createSouthPanel() {
		JLabel infoTip = toHTMLFormattedJLabel(viewContext.getTextResource(TextResource.class).payloadEstimationWizardTipToUseArrows());
		infoTip.setIcon(ImageResource.metalInfo());
		
        JPanel southPane = new JPanel();
        southPane.setLayout(new BoxLayout(southPane, BoxLayout.Y_AXIS));
        southPane.add(infoTip);
        southPane.add(Box.createVerticalStrut(30));
        // Added after the superclass constructor, so it goes into the page's south region next to
        // whatever the superclass laid out.
        add(southPane, BorderLayout.SOUTH);
	}
	
	@Override
	protected JComponent createTopComponent() {
		
		JPanel panel = new JPanel();
		
        // Placeholder text and icon; updateComponents replaces both from the model state.
        stateLabel = new JLabel(PayloadEstimationModel.PayloadEstimationState.NOT_ENOUGH_POINTS.toString(), ImageResource.redLed(), SwingConstants.CENTER);
        // Keeps the label's font name and size and only makes it bold.
        stateLabel.setFont(new Font(stateLabel.getFont().getName(), Font.BOLD, stateLabel.getFont().getSize()));
        stateLabel.setName(PayloadEstimationSelectPoseWizardPage.class.getSimpleName() + ".stateLabel");
        panel.add(stateLabel);
        
        panel.setAlignmentX(CENTER_ALIGNMENT);
        
		return panel;
	}
	
	private void calculatePayloadEstimationState() {
		int completedMeasurements = payloadEstimationModel.getCompletedMeasurementCount();
		// The controller is asked only when every slot is complete; for example, with 4 slots and
		// 3 completed, the state becomes NOT_ENOUGH_POINTS and no call is made.
		if (completedMeasurements == payloadEstimationModel.getMeasurementList().size()) {
			PayloadControllerRPC controllerRPC = providerControllerRPC.get();
			Pose6d[] poses = new Pose6d[completedMeasurements];
			Wrench[] wrenches = new Wrench[completedMeasurements];
			// Since the count equals the list size here, the loop copies every measurement in list
			// order into parallel pose and wrench arrays.
			for (int i=0; i<completedMeasurements; i++) {
				PayloadEstimationMeasurement measurement = payloadEstimationModel.getMeasurementList().get(i);
				poses[i] = measurement.getPose();
				wrenches[i] = measurement.getWrench();
			}
			
			PayloadEstimationResult result = controllerRPC.estimatePayload(poses, wrenches);
			if (result.isEstimated()) {
				payloadEstimationModel.setState(PayloadEstimationModel.PayloadEstimationState.OK);
				payloadEstimationModel.setPayload(result.getPayload());
				payloadEstimationModel.setCog(result.getCog());
			}
			else {
				payloadEstimationModel.setState(PayloadEstimationModel.PayloadEstimationState.POINTS_NOT_DIVERSE);
				payloadEstimationModel.setPayload(Weight.ZERO);
				payloadEstimationModel.setCog(null);
			}
		}
		else {
			// Payload and centre of gravity are left as they were; only the state changes.
			payloadEstimationModel.setState(PayloadEstimationModel.PayloadEstimationState.NOT_ENOUGH_POINTS);
		}
	}
	
	@Override
	protected void setPoseAndJointPositionVector(Pose6d pose, JointPositionVector jointPositionVector, Pose6d tcpOffset) {
		// The superclass records the selection first; the force read afterwards is the
		// controller's value at the time of selection.
		super.setPoseAndJointPositionVector(pose, jointPositionVector, tcpOffset);
		
		PayloadControllerRPC controllerRPC = providerControllerRPC.get();
		
		Wrench wrench = controllerRPC.getTCPForce(false);
		
		// Writes into this page's slot, so choosing a new pose on the same page replaces its
		// earlier measurement.
		payloadEstimationModel.setMeasurement(pointIndex, new PayloadEstimationMeasurement(pose, jointPositionVector, wrench));
		
		calculatePayloadEstimationState();
	}
	
	private boolean stateOkOrNotFinalPosePage() {
		// True on every page except the last, and on the last only when the state is OK; for
		// example, with 4 slots, pages 0 to 2 always pass and page 3 needs a successful estimate.
		if ((payloadEstimationModel.getState() == PayloadEstimationModel.PayloadEstimationState.OK) || (pointIndex != (payloadEstimationModel.getMeasurementList().size() - 1))) {
			return true;
		}
		return false;
	}
	
    @Override
    public void setupWizardButtons() {
        // Next also needs a selected pose; Previous is always enabled and Finish always disabled,
        // leaving the finish step to the final page.
        final ButtonEvent.ButtonEventType nextButtonState = isPoseSelected() && stateOkOrNotFinalPosePage() ? ButtonEvent.ButtonEventType.ENABLE_BUTTON : ButtonEvent.ButtonEventType.DISABLE_BUTTON;
        final ButtonEvent.ButtonEventType previousButtonState = ButtonEvent.ButtonEventType.ENABLE_BUTTON;
        final ButtonEvent.ButtonEventType finishButtonState = ButtonEvent.ButtonEventType.DISABLE_BUTTON;
        
        fireButtonEvent(nextButtonState, AbstractWizardPage.BUTTON_NEXT);
        fireButtonEvent(previousButtonState, AbstractWizardPage.BUTTON_PREV);
        fireButtonEvent(finishButtonState, AbstractWizardPage.BUTTON_FINISH);
        fireButtonEvent(ButtonEvent.ButtonEventType.CHANGE_BUTTON_TEXT, "STEP");
    }	
	
	@Override
	protected void updateComponents() {
		// The superclass updates first; then the LED and the localized state text are refreshed
		// from the model.
		super.updateComponents();
		stateLabel.setIcon(getIconForState(payloadEstimationModel.getState()));
		stateLabel.setText(PayloadEstimationModel.getPayloadEstimationStateString(payloadEstimationModel.getState(), viewContext.getTextResource(TextResource.class)));
	}

}
