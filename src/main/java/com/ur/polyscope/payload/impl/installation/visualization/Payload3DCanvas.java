/*
 * Shows a 3D robot canvas card with a box for the selected payload. The constructor builds a metal
 * robot view with one payload visualizer element and finger-drag view shifting. It then attaches a
 * zoom renderer whose wrapper also feeds the zoom updater. enter makes the view visible, starts
 * it, runs the zoom updater and subscribes to arm data so joint angles follow the arm; exit
 * disposes that subscription and hides and stops the view.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;
import com.ur.polyscope.visualizer.canvas.RobotCanvas3DFactory;
import com.ur.polyscope.visualizer.canvasbehavior.URCanvas3DFingerDragViewShifter;
import com.ur.polyscope.visualizer.canvasbehavior.UpdateZoomInCanvas;
import com.ur.polyscope.visualizer.canvasbehavior.ViewBehaviorWrapper;
import com.ur.polyscope.visualizer.canvasbehavior.ZoomRenderer;
import com.ur.polyscope.visualizer.geomfeature.FeaturesLookup;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.g5.CardBorder;
import com.ur.util.event.Subscription;

import java.awt.BorderLayout;
import java.util.Collections;

import javax.inject.Inject;
import javax.swing.JPanel;

public class Payload3DCanvas extends JPanel implements EnterExitCard {

    private final RobotCanvas3DFactory robotCanvas3DFactory;
    private final Recipe<Arm> armRecipe;

    private RobotCanvas3D robotView3DPanel;
    private Subscription armSubscription;
    /**
     * Created in the constructor before initRobotView3DPanel, which registers it as the canvas's
     * only dynamic element; setSelectedPayload resizes it.
     */
    private final PayloadVisualizerElement payloadVisualizerElement;
    private UpdateZoomInCanvas updateZoomInCanvas;

    @Inject
    public Payload3DCanvas(RobotCanvas3DFactory robotCanvas3DFactory,
                           @Source(Arm.class) Recipe<Arm> armRecipe,
                           TextResource textResource,
                           FeaturesLookup featuresLookup) {
        this.robotCanvas3DFactory = robotCanvas3DFactory;
        this.armRecipe = armRecipe;
        this.payloadVisualizerElement = new PayloadVisualizerElement(armRecipe);
        setLayout(new BorderLayout());
        setBorder(new CardBorder(textResource.payloadVisualization()));
        // Must run before the zoom setup below, which reads robotView3DPanel.
        initRobotView3DPanel();

        ViewBehaviorWrapper wrapper = new ViewBehaviorWrapper(featuresLookup);
        ZoomRenderer zr = new ZoomRenderer(robotView3DPanel.getComponent(), wrapper);
        robotView3DPanel.addJ3DComponent(zr);
        updateZoomInCanvas = new UpdateZoomInCanvas(wrapper);
    }

    private class ArmConsumer implements Consumer<Arm> {
        @Override
        public void accept(Arm arm) {
            // Runs on the UI thread through executeOnUIThread and copies the actual joint
            // positions into the canvas.
            robotView3DPanel.setJointAngleVector(arm.getActualJointsPosition());

        }
    }

    private void initRobotView3DPanel() {
        robotView3DPanel = robotCanvas3DFactory.buildMetalRobot();
        robotView3DPanel.setDebugName("G5 PAYLOAD 3D Canvas");
        robotView3DPanel.setRobotAttached(true);
        // Starts hidden; enter makes it visible.
        robotView3DPanel.setVisible(false);
        robotView3DPanel.showDynamicElements(Collections.singletonList(payloadVisualizerElement));

        // The result is not assigned, so any effect comes from the constructor being given the
        // canvas.
        new URCanvas3DFingerDragViewShifter(robotView3DPanel);

        add(robotView3DPanel.getComponent(), BorderLayout.CENTER);
    }

    @Override
    public void enter(Object o) {
        robotView3DPanel.setVisible(true);
        robotView3DPanel.enter();

        robotView3DPanel.alwaysRun(updateZoomInCanvas);
        // The subscription is created here and disposed in exit, so exit requires a prior enter to
        // have set armSubscription.
        armSubscription = armRecipe.executeOnUIThread().subscribe(new ArmConsumer());
    }

    @Override
    public Object exit() {
        armSubscription.dispose();
        robotView3DPanel.setVisible(false);
        robotView3DPanel.exit();
        return null;
    }

    /**
     * Package-private method called by PayloadVisualizationPanel; it changes only the box size,
     * not the arm pose.
     */
    void setSelectedPayload(PayloadComponent payload) {
        payloadVisualizerElement.setBoxDimensions(payload);
    }
}
