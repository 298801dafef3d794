/*
 * Lays out the payload visualization card: the 3D canvas fills the centre and the tool flange
 * image sits below, with 5-pixel gaps on the between-card background. Enter, exit and payload
 * selection are forwarded only to the canvas; the flange view does not change.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.g5.G5LookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.JPanel;

public class PayloadVisualizationPanel extends JPanel implements EnterExitCard, Payload3DUpdate {

    private final Payload3DCanvas payload3DCanvas;
    private final PayloadToolFlangeView payloadToolFlangeView;

    @Inject
    public PayloadVisualizationPanel(Payload3DCanvas payload3DCanvas,
                                     PayloadToolFlangeView payloadToolFlangeView) {
        this.payload3DCanvas = payload3DCanvas;
        this.payloadToolFlangeView = payloadToolFlangeView;
        setLayout(new BorderLayout(5, 5));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);
        // The preferred size of 575 by 655 is what the parent layout is asked for; the canvas
        // takes the space the flange view leaves.
        setPreferredSize(new Dimension(575, 655));
        add(this.payload3DCanvas, BorderLayout.CENTER);
        add(this.payloadToolFlangeView, BorderLayout.SOUTH);
    }

    @Override
    public void enter(Object o) {
        payload3DCanvas.enter(o);
    }

    @Override
    public Object exit() {
        payload3DCanvas.exit();
        return null;
    }

    @Override
    public void setSelectedPayload(PayloadComponent payload) {
        payload3DCanvas.setSelectedPayload(payload);
    }
}
