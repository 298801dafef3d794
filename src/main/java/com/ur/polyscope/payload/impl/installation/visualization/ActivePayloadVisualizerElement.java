/*
 * Draws the robot's current payload. On each update it reads the latest payload attributes model
 * and builds a PayloadComponent from mass, centre of gravity and inertia. It resizes the drawn box
 * only when that component differs from the previous one, then delegates to the base update.
 */
package com.ur.polyscope.payload.impl.installation.visualization;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.monitor.model.Arm;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;

import javax.inject.Inject;
import javax.inject.Provider;

public class ActivePayloadVisualizerElement extends PayloadVisualizerElement {

    private final Provider<PayloadAttributesModel> payloadAttributesModelProvider;
    private PayloadComponent currentPayload;

    @Inject
    public ActivePayloadVisualizerElement(@Source(Arm.class) Recipe<Arm> armRecipe,
                                          @Source(PayloadAttributesModel.class) Recipe<PayloadAttributesModel> payloadAttributesModelRecipe) {
        super(armRecipe);
        this.payloadAttributesModelProvider = payloadAttributesModelRecipe.lastProvider();
    }

    @Override
    public void update() {
        PayloadAttributesModel model = payloadAttributesModelProvider.get();
        PayloadComponent payload = new PayloadComponent(model.mass, model.cog, model.inertiaMatrix);

        // Comparing with the cached component skips resizing when the attributes are unchanged;
        // the first call resizes because currentPayload starts null.
        if(!payload.equals(this.currentPayload)) {
            setBoxDimensions(payload);
            this.currentPayload = payload;
        }

        super.update();
    }
}
