// Stand-in for the host renderer's per-frame task applying the view state to a canvas.
package com.ur.polyscope.visualizer.canvasbehavior;

import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;

import java.util.function.Consumer;

public class UpdateZoomInCanvas implements Consumer<RobotCanvas3D> {

    private final ViewBehaviorWrapper wrapper;

    public UpdateZoomInCanvas(ViewBehaviorWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void accept(RobotCanvas3D canvas) {
        canvas.setViewTarget(wrapper.getViewTarget());
        canvas.setViewDistance(wrapper.getViewDistance());
    }
}
