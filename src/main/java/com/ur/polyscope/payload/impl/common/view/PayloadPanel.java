/*
 * A card for the robot initialization screen that hosts the injected active-payload view and keeps
 * it in sync with the installation's payload settings. enter loads the active payload, if there is
 * one, and subscribes to PayloadAttributesModel emissions so each emission reloads it on the UI
 * thread. exit disposes that subscription, so enter and exit must come in pairs. createFooter
 * returns this panel itself.
 */
package com.ur.polyscope.payload.impl.common.view;

import com.ur.lang.react.Recipe;
import com.ur.monitor.Source;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.ViewContext;
import com.ur.swing.card.EnterExitCard;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.g5.CardBorder;
import com.ur.util.event.Subscription;

import java.awt.BorderLayout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.JComponent;
import javax.swing.JPanel;

@Extension("InitializeRobot")
public class PayloadPanel extends JPanel implements FooterExtension, EnterExitCard {
    private final InstallationComponentLookup installationComponentLookup;
    private final ViewComponent activePayloadView;
    private final Recipe<PayloadAttributesModel> payloadRecipe;

    private Subscription activePayloadSubscription;

    @Inject
    public PayloadPanel(@Named("payload-initialization") ViewComponent activePayloadView,
                        ViewContext viewContext,
                        InstallationComponentLookup installationComponentLookup,
                        @Source(PayloadAttributesModel.class) Recipe<PayloadAttributesModel> payloadRecipe) {
        this.activePayloadView = activePayloadView;
        this.installationComponentLookup = installationComponentLookup;
        this.payloadRecipe = payloadRecipe;
        initView(viewContext);
    }

    private void initView(ViewContext viewContext) {
        TextResource textResource = viewContext.getTextResource(TextResource.class);
        setBorder(new CardBorder(textResource.payload()));
        setLayout(new BorderLayout());

        // The injected view's component sits at the top of the border layout and is created once,
        // in the constructor.
        add(activePayloadView.asComponent(), BorderLayout.PAGE_START);
    }

    @Override
    public void enter(Object data) {
        // Looked up on each enter; the subscription lambda captures this instance and rereads its
        // active payload on every emission.
        PayloadSettings payloadSettings = installationComponentLookup.getComponent(PayloadSettings.class);
        if (payloadSettings.getActivePayload() != null) {
            setDomainOnView(payloadSettings);
        }

        // Every model emission refreshes the view on the UI thread, as enter does, until exit
        // disposes the subscription.
        activePayloadSubscription = payloadRecipe
                .executeOnUIThread()
                .subscribe(model -> {
                    if (payloadSettings.getActivePayload() != null) {
                        setDomainOnView(payloadSettings);
                    }
                });
    }

    @Override
    public Object exit() {
        // Assumes a matching enter; a second exit without one would find the field null.
        activePayloadSubscription.dispose();
        activePayloadSubscription = null;
        return null;
    }

    @Override
    public JComponent createFooter() {
        putClientProperty("placement", 0);
        return this;
    }

    private void setDomainOnView(PayloadSettings payloadSettings) {
        // Resetting to ZERO_PAYLOAD first means the view is always handed a different domain
        // before the active payload, even when that payload is the same object as last time.
        activePayloadView.setDomain(PayloadComponent.ZERO_PAYLOAD);
        activePayloadView.setDomain(payloadSettings.getActivePayload());
    }
}
