/*
 * Single shared source through which PayloadPackageConsumer publishes each PayloadAttributesModel
 * to the broadcaster's subscribers.
 */
package com.ur.polyscope.payload.impl.robotstate.model;

import com.ur.monitor.ModelSource;
import com.ur.monitor.Source;

import javax.inject.Singleton;

@Singleton
@Source(PayloadAttributesModel.class)
public class PayloadSource extends ModelSource<PayloadAttributesModel> {

    public void emit(PayloadAttributesModel model) {
        broadcaster.next(model);
    }

}
