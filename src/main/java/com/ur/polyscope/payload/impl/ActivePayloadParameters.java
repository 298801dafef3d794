/*
 * Tracks the current payload from a subscribed recipe of PayloadAttributesModel values. Each
 * received model is turned into a PayloadComponent and stored as the active payload. The payload
 * it replaces is kept, and ActivePayloadChanged listeners are told of both the old and the new
 * value.
 */
package com.ur.polyscope.payload.impl;

import com.ur.lang.react.Consumer;
import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;
import com.ur.polyscope.payload.observers.ActivePayloadChanged;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.NotificationStrategy;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActivePayloadParameters {

    /**
     * Stays null until the recipe delivers its first model, so getActivePayload returns null
     * before then.
     */
    private PayloadComponent activePayload;
    private PayloadComponent lastActivePayload;

    @Inject
    public ActivePayloadParameters(@Source(PayloadAttributesModel.class) Recipe<PayloadAttributesModel> payloadRecipe) {
        payloadRecipe.subscribe(new Consumer<PayloadAttributesModel>() {
            @Override
            public void accept(PayloadAttributesModel payloadAttributesModel) {
                PayloadComponent receivedPayload = new PayloadComponent(
                        payloadAttributesModel.mass,
                        payloadAttributesModel.cog,
                        payloadAttributesModel.inertiaMatrix);
                if (receivedPayload != activePayload) {
                    // The previous value is saved before the overwrite so the notification can
                    // carry both the old and the new payload.
                    lastActivePayload = activePayload;
                    activePayload = receivedPayload;
                    notifyActivePayloadModified(lastActivePayload, activePayload);
                }
            }
        });
    }

    public PayloadComponent getActivePayload() {
        return this.activePayload;
    }

    /**
     * Parameters are final so the anonymous NotificationStrategy can capture them for each
     * listener call.
     */
    private void notifyActivePayloadModified(final PayloadComponent lastActivePayload, final PayloadComponent payloadComponent) {
        EventNotificationService.notify(ActivePayloadChanged.class, new NotificationStrategy<ActivePayloadChanged>() {
            @Override
            public void notify(ActivePayloadChanged listener) {
                listener.activePayloadChanged(lastActivePayload, payloadComponent);
            }
        });
    }
}
