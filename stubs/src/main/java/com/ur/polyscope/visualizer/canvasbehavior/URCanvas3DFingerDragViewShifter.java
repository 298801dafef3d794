// Stand-in for the host renderer's drag-to-turn-the-view behaviour.
package com.ur.polyscope.visualizer.canvasbehavior;

import com.ur.polyscope.visualizer.canvas.RobotCanvas3D;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dragging on the canvas turns the view around the viewed point.
 */
public class URCanvas3DFingerDragViewShifter {

    private static final double RADIANS_PER_PIXEL = 0.01;

    private Point last;

    public URCanvas3DFingerDragViewShifter(RobotCanvas3D canvas) {
        MouseAdapter drag = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                last = e.getPoint();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (last != null) {
                    canvas.rotateView(-(e.getX() - last.x) * RADIANS_PER_PIXEL, (e.getY() - last.y) * RADIANS_PER_PIXEL);
                }
                last = e.getPoint();
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                last = null;
            }
        };
        canvas.getComponent().addMouseListener(drag);
        canvas.getComponent().addMouseMotionListener(drag);
    }
}
