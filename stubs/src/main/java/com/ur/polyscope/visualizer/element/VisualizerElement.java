// Stand-in for the host renderer's extension point for elements drawn with the robot.
package com.ur.polyscope.visualizer.element;

import javax.media.j3d.Node;

public interface VisualizerElement {

    VisualizerElementType getElementType();

    /** The element's scene graph, added to a canvas once. */
    Node getElementNode();

    /** Called on every frame while the canvas runs. */
    void update();
}
