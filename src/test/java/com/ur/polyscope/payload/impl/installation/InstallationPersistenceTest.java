/*
 * Checks that payload settings survive saving and loading an installation. Each test starts a
 * fresh host and resolves the installation manager, the payload service and, on demand, the
 * current installation's PayloadSettings. Test installations are small XML documents built by
 * installationXml and payloadXml and written into a JUnit temp directory. One test registers a
 * PayloadObserver that adds a plug-in payload through PayloadContributionModel whenever a
 * user-defined payload is added during a load. It uses this to check that a contribution made
 * mid-load is applied after a successful load and dropped after a failed one.
 */
package com.ur.polyscope.payload.impl.installation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Injector;
import com.ur.polyscope.host.HostMain;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationManager;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadObserver;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.PayloadServiceImpl;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributorInfoImpl;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.program.ProgramStorage;
import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.payload.PayloadNotFoundException;
import com.ur.urcap.api.domain.value.PositionFactory;
import com.ur.urcap.api.domain.value.simple.Length;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.util.event.EventNotificationService;
import com.ur.util.event.Subscription;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstallationPersistenceTest {

    /**
     * Contributor info that owns the payload added through the service; it is compared after
     * reloading to show the contributor survives persistence.
     */
    private static final ContributorInfo GRIPPER = new PayloadContributorInfoImpl("gripper.plugin", "g1", "Gripper - Acme");

    /**
     * JUnit supplies a new directory for each test, and every XML file the tests write goes there.
     */
    @TempDir
    Path dir;

    private Injector injector;
    private InstallationManager installations;
    private PayloadService service;

    @BeforeEach
    void start() throws Exception {
        // Each test gets its own host, so payloads and installations from one test never reach the
        // next.
        injector = HostMain.start();
        installations = injector.getInstance(InstallationManager.class);
        service = injector.getInstance(PayloadService.class);
    }

    /**
     * Looked up again on every call instead of being cached, so after load or newInstallation it
     * returns the component of whatever installation is current.
     */
    private PayloadSettings settings() {
        return injector.getInstance(InstallationComponentLookup.class).getComponent(PayloadSettings.class);
    }

    private File file(String name, String xml) throws IOException {
        return Files.writeString(dir.resolve(name), xml).toFile();
    }

    private static String installationXml(String payloads) {
        return "<Installation><PayloadSettings>" + payloads + "</PayloadSettings></Installation>";
    }

    /**
     * Only name and default flag vary; mass, CoG and inertia are fixed, so every generated payload
     * is complete. For example, payloadXml("A", true) yields a Payload element with name='A' and
     * defaultPayload='true'.
     */
    private static String payloadXml(String name, boolean isDefault) {
        return "<Payload name='" + name + "' mass='1.0' defaultPayload='" + isDefault + "' centerOfGravity='0,0,0.01'"
                + " inertiaParameters='0,0,0,0,0,0' customInertiaEnabled='false'/>";
    }

    /**
     * Keeps list order, so assertions on the result also check the order of payloads.
     */
    private static List<String> names(List<InstallationPayloadComponent> payloads) {
        return payloads.stream().map(InstallationPayloadComponent::getName).collect(Collectors.toList());
    }

    /** Another plug-in adds a payload through the API while a user payload is read from a file. */
    private Subscription contributeWhileLoading() {
        // The returned Subscription must be disposed to stop contributing; until then every later
        // load can add a payload.
        return EventNotificationService.register(this, PayloadObserver.class, new PayloadObserver() {
            @Override
            public void added(InstallationPayloadComponent payload) {
                // Only user-defined additions during a load trigger a contribution, and the
                // contributed payload is not user-defined (asserted below), so adding it does not
                // trigger another one.
                if (installations.isLoading() && payload.isUserDefined()) {
                    contribute();
                }
            }

            @Override
            public void removed(InstallationPayloadComponent payload) {
            }

            @Override
            public void nameChanged(InstallationPayloadComponent payload, String oldName, String newName) {
            }
        });
    }

    /**
     * Adds key "k1" named "Tool", 0.5 kg at 50 mm along z; the name clashes with a loaded "Tool",
     * so the payload ends up as "Tool_1".
     */
    private void contribute() {
        injector.getInstance(PayloadContributionModel.class).addPayload("k1", "Tool", Weight.from(0.5, Weight.Unit.SI),
                new PositionFactory().createPosition(0, 0, 50, Length.Unit.MM));
    }

    @Test
    void savedInstallationLoadsBackItsPayloads() throws Exception {
        // Symmetric inertia with diagonal 0.01, 0.02, 0.03 and products xy 0.001, xz 0.002, yz
        // 0.003; the script check below expects them as [Ixx, Iyy, Izz, Ixy, Ixz, Iyz].
        Matrix3d inertia = new Matrix3d(0.01, 0.001, 0.002, 0.001, 0.02, 0.003, 0.002, 0.003, 0.03);
        PayloadSettings settings = settings();
        InstallationPayloadComponent tool = settings.addPayload("Tool",
                new PayloadComponent(Weight.from(2.5, Weight.Unit.SI), new Vector3d(0.01, -0.02, 0.1), inertia),
                InstallationPayloadComponent.UNKNOWN, true);
        settings.setAsInstallationDefaultPayload(tool);
        service.addPayload("Gripper", Weight.from(1.2, Weight.Unit.SI), new Vector3d(0, 0, 0.05), GRIPPER);
        // Snapshot taken before saving; compared by equals against the reloaded list.
        List<InstallationPayloadComponent> saved = settings.getAllPayloads();
        File file = dir.resolve("installation.xml").toFile();

        // newInstallation between save and load forces the payloads to be rebuilt from the file
        // rather than kept in memory.
        installations.save(file);
        installations.newInstallation();
        installations.load(file);

        PayloadSettings loaded = settings();
        assertEquals(saved, loaded.getAllPayloads()); // names, mass, CoG, inertia, custom flag, contributor
        assertTrue(loaded.getPayloadByName("Tool").isCustomInertiaEnabled());
        assertEquals(GRIPPER, loaded.getPayloadByName("Gripper").getContributorInfo());
        assertEquals(tool, loaded.getInstallationDefaultPayload());
        // The default payload Tool drives the script: mass 2.5, its CoG, then the inertia in the
        // order noted above.
        assertTrue(injector.getInstance(ProgramStorage.class).generateScript()
                .contains("set_target_payload(2.5, [0.01, -0.02, 0.1], [0.01, 0.02, 0.03, 0.001, 0.002, 0.003])"));
        // A plain load leaves the installation clean, unlike the load with a contribution in the
        // next test.
        assertFalse(installations.isDirty());
    }

    @Test
    void lifecycleAppliesQueuedContributionsAfterALoadAndDropsThemWhenItFails() throws Exception {
        InstallationPayloadConfigurationTab screen = injector.getInstance(InstallationPayloadConfigurationTab.class);
        Action menuEntry = injector.getInstance(InstallationPayloadMenuExtension.class);
        // Looked up before entering the screen; later compared with the default payload to check
        // the selection follows a load.
        JComboBox<?> list = find(JComboBox.class, screen);
        // The screen is entered on the Swing event thread, as Swing components require.
        SwingUtilities.invokeAndWait(() -> screen.enter(null));
        Installation created = installations.getCurrentInstallation();
        // A new installation holds one payload, "Payload", which is also the default.
        assertEquals(List.of("Payload"), names(settings().getAllPayloads()));
        assertEquals("Payload", settings().getInstallationDefaultPayload().getName());
        assertSame(ImageResource.formWarning(), menuEntry.getValue(Action.SMALL_ICON));
        // Active during both loads below: the failing one and the successful one.
        Subscription contributor = contributeWhileLoading();

        // "Other" is complete and triggers a contribution, then "Bad" carries only a name, so
        // reading it fails with an IOException.
        File broken = file("broken.xml", installationXml(payloadXml("Other", true) + "<Payload name='Bad'/>"));
        assertThrows(IOException.class, () -> installations.load(broken));

        // A failed load keeps the previous installation current, and the PayloadNotFoundException
        // for "k1" shows the contribution queued during it was dropped.
        assertSame(created, installations.getCurrentInstallation());
        assertThrows(PayloadNotFoundException.class,
                () -> injector.getInstance(PayloadContributionModel.class).removePayload("k1"));

        Installation loaded = installations.load(file("ok.xml", installationXml(payloadXml("Tool", true))));
        // Disposed first so later additions contribute nothing; the empty invokeAndWait then lets
        // events already queued on the event thread run before the UI assertions.
        contributor.dispose();
        SwingUtilities.invokeAndWait(() -> { });

        assertSame(loaded, installations.getCurrentInstallation());
        // The contribution is applied after the loaded "Tool" and takes the next free name,
        // "Tool_1".
        assertEquals(List.of("Tool", "Tool_1"), names(settings().getAllPayloads()));
        InstallationPayloadComponent contributed = settings().getPayloadByName("Tool_1");
        assertFalse(contributed.isUserDefined());
        assertEquals("Tool", settings().getInstallationDefaultPayload().getName());
        // The contribution applied after the load marks the installation dirty, while "Tool" stays
        // the default.
        assertTrue(installations.isDirty());
        assertSame(settings().getInstallationDefaultPayload(), list.getSelectedItem());
        assertSame(ImageResource.blank(), menuEntry.getValue(Action.SMALL_ICON));

        // Removal by owner id takes away only the contributed payload and leaves the user payload.
        injector.getInstance(PayloadServiceImpl.class)
                .removeURCapsPayloadsWithOwnerId(contributed.getContributorInfo().getOwnerId());
        assertEquals(List.of("Tool"), names(settings().getAllPayloads()));
    }

    /**
     * Depth-first search in component order that returns the first instance of the type, or null
     * if none exists.
     */
    private static <T> T find(Class<T> type, Container container) {
        for (Component child : container.getComponents()) {
            T found = type.isInstance(child) ? type.cast(child)
                    : child instanceof Container ? find(type, (Container) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void anInstallationWithoutPayloadsIsRefusedWithAMissingPayloadCause() {
        // An installation whose PayloadSettings holds no payload is refused, with
        // MissingPayloadException as the cause of the IOException.
        IOException failure = assertThrows(IOException.class,
                () -> installations.load(file("empty.xml", installationXml(""))));

        assertTrue(failure.getCause() instanceof MissingPayloadException);
    }

    @Test
    void theLastDefaultFlagReadWins() throws Exception {
        // A and C both claim the default; C is read last and becomes the default.
        installations.load(file("defaults.xml",
                installationXml(payloadXml("A", true) + payloadXml("B", false) + payloadXml("C", true))));

        assertEquals("C", settings().getInstallationDefaultPayload().getName());
    }
}
