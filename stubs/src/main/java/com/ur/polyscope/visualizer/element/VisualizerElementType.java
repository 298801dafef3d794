// Stand-in for the host renderer's kinds of scene elements.
package com.ur.polyscope.visualizer.element;

public enum VisualizerElementType {
    PAYLOAD_COG
}
