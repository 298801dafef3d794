/*
 * When the OSGi bundle starts, registers a ServiceBinderImpl and a ProgramServiceBinder as
 * ServicesBinder services with no properties; stop does nothing, and OSGi unregisters a bundle's
 * services when it stops.
 */
package com.ur.polyscope.payload.impl.internal;

import com.ur.injection.ServicesBinder;
import com.ur.polyscope.payload.impl.program.ProgramServiceBinder;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {
    @Override
    public void start(BundleContext context) {
        context.registerService(ServicesBinder.class, new ServiceBinderImpl(), null);
        context.registerService(ServicesBinder.class, new ProgramServiceBinder(), null);
    }

    @Override
    public void stop(BundleContext context) {

    }
}
