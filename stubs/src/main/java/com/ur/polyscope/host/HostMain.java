// Stand-in for the host application's start: loads the plug-in as the host does and shows its screens.
package com.ur.polyscope.host;

import com.google.inject.Injector;
import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.GuiceInjection;
import com.ur.injection.ServicesBinder;
import com.ur.lang.react.Recipe;
import com.ur.monitor.model.Arm;
import com.ur.polyscope.controllerinterface.ControllerInterface;
import com.ur.polyscope.installation.InstallationManager;
import com.ur.polyscope.move.legacy.ArmSource;
import com.ur.polyscope.payload.impl.internal.Activator;
import com.ur.polyscope.program.Program;
import com.ur.reference.ReferenceService;
import com.ur.util.event.EventNotificationService;

import org.apache.felix.framework.FrameworkFactory;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.launch.Framework;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Starts an embedded OSGi framework, lets the plug-in's Activator register its ServicesBinders,
 * builds one injector from them and the host's own services, creates a new installation and
 * connects the stand-in controller.
 */
public class HostMain {

    public static void main(String[] args) throws Exception {
        Injector injector = start();
        SwingUtilities.invokeLater(() -> new HostWindow(injector).setVisible(true));
    }

    public static Injector start() throws Exception {
        EventNotificationService.removeAllListeners();
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("host-osgi").toString());
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        Framework framework = new FrameworkFactory().newFramework(config);
        framework.start();
        BundleContext context = framework.getBundleContext();
        new Activator().start(context);

        List<ServicesBinder> binders = new ArrayList<>();
        for (ServiceReference<ServicesBinder> reference : context.getServiceReferences(ServicesBinder.class, null)) {
            binders.add(context.getService(reference));
        }
        binders.add(new HostServicesBinder());
        Injector injector = new GuiceInjection(binders, binder ->
                binder.bind(ReferenceService.class).annotatedWith(Program.class).to(ReferenceService.class)).getInjector();

        injector.getInstance(InstallationManager.class).newInstallation();
        injector.getInstance(ControllerInterface.class).connect();
        return injector;
    }

    /** The host's own published robot model. */
    private static class HostServicesBinder implements ServicesBinder {
        @Override
        public void bind(Binder binder) {
            binder.bindProvider(new TypeLiteral<Recipe<Arm>>() {
            }, ArmSource.class);
        }

        @Override
        public void load(Builder builder) {
        }
    }
}
