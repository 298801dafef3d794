// Stand-in for the host renderer's factory of robot canvases for wizards.
package com.ur.polyscope.visualizer.canvas;

import com.ur.monitor.model.JointPositionVector;
import com.ur.polyscope.visualizer.element.VisualizerElement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Canvases showing the robot together with the visualizer elements of the extension point.
 */
@Singleton
public class VisualizerFactory {

    private final RobotCanvas3DFactory robotCanvas3DFactory;
    private final Provider<Set<VisualizerElement>> visualizerElements;
    private final Map<Component, RobotCanvas3D> canvases = new ConcurrentHashMap<>();

    @Inject
    public VisualizerFactory(RobotCanvas3DFactory robotCanvas3DFactory, Provider<Set<VisualizerElement>> visualizerElements) {
        this.robotCanvas3DFactory = robotCanvas3DFactory;
        this.visualizerElements = visualizerElements;
    }

    public Component createCanvas() {
        RobotCanvas3D canvas = robotCanvas3DFactory.buildMetalRobot();
        canvas.showDynamicElements(new ArrayList<>(visualizerElements.get()));
        canvases.put(canvas.getComponent(), canvas);
        canvas.enter();
        return canvas.getComponent();
    }

    public void setDebugName(Component canvas, String name) {
        canvas.setName(name);
    }

    /** Draws the robot of a canvas made here at the given joints. */
    public void showRobot(Component canvas, JointPositionVector jointPositionVector) {
        RobotCanvas3D robotCanvas = canvases.get(canvas);
        if (robotCanvas == null) {
            throw new IllegalArgumentException("Not a canvas of this factory: " + canvas);
        }
        robotCanvas.setJointAngleVector(jointPositionVector);
    }
}
