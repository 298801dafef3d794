// Stand-in for the host renderer's zoom behaviour (mouse wheel on the canvas).
package com.ur.polyscope.visualizer.canvasbehavior;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;

/**
 * A scene behaviour zooming the wrapped view by the wheel turns on its component.
 */
public class ZoomRenderer extends Behavior {

    private final Component component;
    private final ViewBehaviorWrapper wrapper;
    private final WakeupCriterion wheel = new WakeupOnAWTEvent(AWTEvent.MOUSE_WHEEL_EVENT_MASK);

    public ZoomRenderer(Component component, ViewBehaviorWrapper wrapper) {
        this.component = component;
        this.wrapper = wrapper;
        setSchedulingBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
    }

    @Override
    public void initialize() {
        wakeupOn(wheel);
    }

    @Override
    public void processStimulus(Enumeration criteria) {
        while (criteria.hasMoreElements()) {
            Object criterion = criteria.nextElement();
            if (criterion instanceof WakeupOnAWTEvent) {
                for (AWTEvent event : ((WakeupOnAWTEvent) criterion).getAWTEvent()) {
                    if (event instanceof MouseWheelEvent && event.getSource() == component) {
                        wrapper.zoom(Math.pow(1.1, ((MouseWheelEvent) event).getPreciseWheelRotation()));
                    }
                }
            }
        }
        wakeupOn(wheel);
    }
}
