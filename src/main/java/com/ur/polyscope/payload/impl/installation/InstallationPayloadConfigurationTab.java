/*
 * Builds the payload tab of the installation screen. The tab holds a list view of installation
 * payloads in the center and a 3D visualization panel on the right, and the list view is told to
 * update that panel. It also keeps a warning icon on itself and on the payload menu entry while
 * the installation default payload has zero mass. That check runs at construction and on every
 * installation load or modification made outside loading. While the tab is entered, a second
 * listener refreshes the list view from each newly loaded installation; enter registers it, exit
 * disposes it, and both also forward to the two child views.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.loading.InstallationLoadingContext;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.impl.installation.domain.InstallationPayloadsListView;
import com.ur.polyscope.payload.impl.installation.visualization.PayloadVisualizationPanel;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.swing.CardPanel;
import com.ur.swing.FlipManager;
import com.ur.swing.SwingUtil;
import com.ur.swing.card.ShowIconListener;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.event.EventManager;
import com.ur.util.event.Subscription;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.swing.Icon;

@Singleton
public class InstallationPayloadConfigurationTab extends CardPanel {

    private InstallationPayloadsListView installationPayloadsListView;
    private final InstallationComponentLookup lookup;
    private final PayloadVisualizationPanel payloadVisualizationPanel;
    private final EventManager eventManager;

    /**
     * Created once and reused, so every enter registers this same listener instance; the
     * subscription field below records whether it is currently registered.
     */
    private InstallationStateListener refreshOnInstallationLoad = new RefreshOnInstallationLoaded();
    /**
     * Starts as Subscription.NULL so the first enter can call dispose on it before any real
     * registration exists.
     */
    private Subscription refreshOnInstallationLoadSub = Subscription.NULL;

    private final Provider<InstallationPayloadMenuExtension> installationPayloadMenuExtensionProvider;
    /**
     * Filled lazily by setIcon from the provider on first use, so constructing the tab never
     * requests the menu extension.
     */
    private InstallationPayloadMenuExtension installationPayloadMenuExtension;
    private InstallationLoadingContext installationLoadingContext;

    @Inject
    public InstallationPayloadConfigurationTab(InstallationComponentLookup lookup, EventManager eventManager,
            PayloadVisualizationPanel payloadVisualizationPanel,
            InstallationPayloadsListView installationPayloadsListView,
            Provider<InstallationPayloadMenuExtension> installationPayloadMenuExtensionProvider,
            InstallationLoadingContext installationLoadingContext) {
        this.installationPayloadsListView = installationPayloadsListView;
        this.eventManager = eventManager;
        this.lookup = lookup;
        this.payloadVisualizationPanel = payloadVisualizationPanel;
        this.installationPayloadMenuExtensionProvider = installationPayloadMenuExtensionProvider;
        this.installationLoadingContext = installationLoadingContext;
        initPanel();
    }

    private void initPanel() {
        setLayout(new BorderLayout(5, 5));
        setBackground(G5LookAndFeel.BETWEEN_CARD_COLOR);

        add(installationPayloadsListView, BorderLayout.CENTER);
        add(this.payloadVisualizationPanel, BorderLayout.EAST);
        // Registered strongly and never disposed here, so warning-icon updates keep arriving even
        // while the tab is not entered.
        eventManager.addStrongListener(InstallationStateListener.class,
                new UpdateWarningIconOnInstallationChange());
        // Sets the initial icon from the current installation's default payload; a null default
        // leaves the icon as it is.
        updateWarningIcon(lookup.getComponent(PayloadSettings.class).getInstallationDefaultPayload());
        this.installationPayloadsListView.setPayload3DUpdate(payloadVisualizationPanel);
    }

    private class UpdateWarningIconOnInstallationChange extends InstallationStateListener.Template {
        @Override
        public void installationLoaded(final Installation installation) {
            // The update is queued through SwingUtil.invokeLater and reads the payload settings of
            // the installation passed in, not those from the lookup.
            SwingUtil.invokeLater(
                    () -> updateWarningIcon(
                            installation.getComponent(PayloadSettings.class).getInstallationDefaultPayload()));
        }

        @Override
        public void installationModified() {
            // Modifications reported while an installation is loading are skipped; for a load,
            // installationLoaded sets the icon instead.
            if (!installationLoadingContext.isLoading()) {
                updateWarningIcon(
                        lookup.getComponent(PayloadSettings.class).getInstallationDefaultPayload());
            }
        }
    }

    private class RefreshOnInstallationLoaded extends InstallationStateListener.Template {
        @Override
        public void installationLoaded(final Installation installation) {
            SwingUtil.invokeLater(() -> updateComponents(installation));
        }
    }

    @Override
    public void setFlipManager(FlipManager fm) {
        super.setFlipManager(fm);
        installationPayloadsListView.setFlipManager(fm);
    }

    @Override
    public void enter(Object arg) {
        super.enter(arg);
        installationPayloadsListView.enter(arg);
        payloadVisualizationPanel.enter(arg);
        // Disposing the previous subscription first keeps the refresh listener registered at most
        // once if enter is called again without exit.
        refreshOnInstallationLoadSub.dispose();
        refreshOnInstallationLoadSub =
                eventManager.addStrongListener(InstallationStateListener.class, refreshOnInstallationLoad);
        // A null installation makes updateComponents read the current settings through the lookup,
        // so the list shows the default payload as soon as the tab opens.
        updateComponents(null);
    }

    @Override
    public Object exit() {
        // Resetting to Subscription.NULL, the field's starting value, keeps the next enter from
        // disposing this already disposed subscription a second time.
        refreshOnInstallationLoadSub.dispose();
        refreshOnInstallationLoadSub = Subscription.NULL;
        payloadVisualizationPanel.exit();
        installationPayloadsListView.exit();
        return super.exit();
    }

    private void updateComponents(Installation installation) {
        PayloadSettings payloadSettings;
        if (installation == null)
            payloadSettings = lookup.getComponent(PayloadSettings.class);
        else
            payloadSettings = installation.getComponent(PayloadSettings.class);
        InstallationPayloadComponent defaultPayload = payloadSettings.getInstallationDefaultPayload();
        installationPayloadsListView.setDomain(defaultPayload);
    }

    private void updateWarningIcon(InstallationPayloadComponent payload) {
        // No default payload means no change, and the previous icon stays.
        if (payload == null) {
            return;
        }
        Weight mass = payload.getMass();
        // Only a mass equal to Weight.ZERO shows the warning; any other mass, however small,
        // switches to the blank icon.
        if (Weight.ZERO.equals(mass)) {
            setIcon(ImageResource.formWarning(), this);
        } else {
            setIcon(ImageResource.blank(), this);
        }
    }

    private void setIcon(Icon icon, Component component) {
        // The menu extension is fetched on the first icon change and kept for all later ones.
        if (installationPayloadMenuExtension == null) {
            installationPayloadMenuExtension = installationPayloadMenuExtensionProvider.get();
        }
        installationPayloadMenuExtension.setIcon(icon);
        // The same icon also goes out through the ShowIconListener event, with this tab passed as
        // the component it belongs to.
        eventManager.fireEvent(ShowIconListener.class, listener -> listener.setIcon(component, icon));
    }
}
