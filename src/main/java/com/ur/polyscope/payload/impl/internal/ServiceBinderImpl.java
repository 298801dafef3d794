/*
 * Declares the wiring for the payload bundle's injector. bind maps payload interfaces to their
 * implementations, contributes classes to extension points, passes some classes to
 * requestStaticBinding, and registers one provider for a generic type. The same class can appear
 * in several lines, as PayloadServiceImpl and PayloadFactoryImpl do, once as an interface
 * implementation and again as an extension point contribution. load asks the builder for a
 * PayloadReferenceHandlingStrategy instance. Activator registers an instance of this class as a
 * ServicesBinder service.
 */
package com.ur.polyscope.payload.impl.internal;

import com.google.inject.TypeLiteral;
import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.lang.naming.NamedEntitySource;
import com.ur.lang.naming.NamingStrategy;
import com.ur.lang.react.Recipe;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.controllerinterface.RobotStatePackageConsumer;
import com.ur.polyscope.installation.InstallationComponent;
import com.ur.polyscope.installation.InstallationComponentConversionStrategy;
import com.ur.polyscope.installation.domain.PostCreateInstallation;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.payload.InputViewConfigurator;
import com.ur.polyscope.payload.PayloadControllerRPC;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.payload.common.PayloadRenderingStrategyProvider;
import com.ur.polyscope.payload.common.PayloadValidationRules;
import com.ur.polyscope.payload.common.SphereOfWaterInertiaMatrixFactory;
import com.ur.polyscope.payload.impl.PayloadServiceImpl;
import com.ur.polyscope.payload.impl.PayloadSettingsImpl;
import com.ur.polyscope.payload.impl.common.domain.CogDistanceInputConfigurator;
import com.ur.polyscope.payload.impl.common.domain.MassInputConfigurator;
import com.ur.polyscope.payload.impl.common.domain.MomentOfInertiaInputConfigurator;
import com.ur.polyscope.payload.impl.common.domain.PayloadValidationRulesImpl;
import com.ur.polyscope.payload.impl.common.domain.SphereOfWaterInertiaMatrixFactoryImpl;
import com.ur.polyscope.payload.impl.common.internal.CogInputFactory;
import com.ur.polyscope.payload.impl.common.internal.MomentOfInertiaInputFactory;
import com.ur.polyscope.payload.impl.common.internal.PayloadCellRenderer;
import com.ur.polyscope.payload.impl.common.internal.PayloadComboBoxContentProviderImpl;
import com.ur.polyscope.payload.impl.common.internal.PayloadRenderingStrategyProviderImpl;
import com.ur.polyscope.payload.impl.common.internal.TransitionTimeInputFactory;
import com.ur.polyscope.payload.impl.common.internal.WeightInputFactory;
import com.ur.polyscope.payload.impl.common.view.PayloadDetailsView;
import com.ur.polyscope.payload.impl.common.view.PayloadInertiaView;
import com.ur.polyscope.payload.impl.common.view.PayloadPanel;
import com.ur.polyscope.payload.impl.common.view.PayloadSelectionView;
import com.ur.polyscope.payload.impl.installation.InstallationPayloadMenuExtension;
import com.ur.polyscope.payload.impl.installation.InstallationPayloadNamingStrategy;
import com.ur.polyscope.payload.impl.installation.NamedPayloadSource;
import com.ur.polyscope.payload.impl.installation.PayloadReferenceHandlingStrategy;
import com.ur.polyscope.payload.impl.installation.PayloadSettingsConversionStrategy;
import com.ur.polyscope.payload.impl.installation.domain.PayloadInitializationView;
import com.ur.polyscope.payload.impl.installation.estimation.PayloadMapping;
import com.ur.polyscope.payload.impl.installation.internal.PayloadNameValidator;
import com.ur.polyscope.payload.impl.installation.internal.PayloadsListCreator;
import com.ur.polyscope.payload.impl.installation.visualization.ActivePayloadVisualizerElement;
import com.ur.polyscope.payload.impl.robotstate.ControllerRPC;
import com.ur.polyscope.payload.impl.robotstate.HMC;
import com.ur.polyscope.payload.impl.robotstate.PayloadPackageConsumer;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadAttributesModel;
import com.ur.polyscope.payload.impl.robotstate.model.PayloadSource;
import com.ur.polyscope.payload.impl.urcapapi.PayloadContributionModelImpl;
import com.ur.polyscope.payload.impl.urcapapi.PayloadFactoryImpl;
import com.ur.polyscope.payload.impl.urcapapi.PayloadModelImpl;
import com.ur.polyscope.payload.impl.urcapapi.PayloadNodeConfigFactoryImpl;
import com.ur.polyscope.payload.impl.urcapapi.PayloadReferenceOwnerManagerImpl;
import com.ur.polyscope.payload.impl.urcapapi.SetPayloadNodeProxy;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.payload.internal.resources.impl.TextResourceImpl;
import com.ur.polyscope.payload.urcap.PayloadFactory;
import com.ur.polyscope.payload.urcap.PayloadReferenceOwnerManager;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.polyscope.visualizer.element.VisualizerElement;
import com.ur.swing.CardPanelMappedContribution;
import com.ur.swing.extensible.FooterExtension;
import com.ur.swing.extensible.MenuExtension;
import com.ur.swing.renderers.ElementCellRenderer;
import com.ur.urcap.api.domain.payload.PayloadContributionModel;
import com.ur.urcap.api.domain.payload.PayloadModel;
import com.ur.urcap.api.domain.program.nodes.builtin.SetPayloadNode;
import com.ur.urcap.api.domain.program.nodes.builtin.configurations.setpayloadnode.PayloadNodeConfigFactory;

public class ServiceBinderImpl implements ServicesBinder {

    /**
     * Several interfaces, such as ViewComponent and InputViewConfigurator, get more than one
     * implementation; bindClass binds each under the name that its @HasKey annotation gives.
     */
    @Override
    public void bind(Binder binder) {
        // Two interfaces share the simple name TextResource, one in the internal resources package
        // and one in the payload package, so the second binding spells both names out in full.
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(com.ur.polyscope.payload.TextResource.class, com.ur.polyscope.payload.impl.TextResourceImpl.class);
        binder.bindClass(ViewComponent.class, PayloadDetailsView.class);
        binder.bindClass(ViewComponent.class, PayloadInertiaView.class);

        binder.bindClass(PayloadSettings.class, PayloadSettingsImpl.class);
        // PayloadServiceImpl also goes to three installation extension points just below, so the
        // same class serves as the PayloadService and is contributed to the underway, post-create
        // and post-set installation points.
        binder.bindClass(PayloadService.class, PayloadServiceImpl.class);

        binder.bindToExtensionPoint(UnderWayInstallation.class, PayloadServiceImpl.class);
        binder.bindToExtensionPoint(PostCreateInstallation.class, PayloadServiceImpl.class);
        binder.bindToExtensionPoint(PostSetInstallation.class, PayloadServiceImpl.class);

        // These classes, like the input factories and HMC further down, are given to
        // requestStaticBinding alone, with no interface for callers to inject.
        binder.requestStaticBinding(PayloadNameValidator.class);
        binder.requestStaticBinding(PayloadsListCreator.class);

        binder.bindClass(ViewComponent.class, PayloadSelectionView.class);

        // Three configurators share InputViewConfigurator, one each for CoG distance, mass and
        // moment of inertia input.
        binder.bindClass(InputViewConfigurator.class, CogDistanceInputConfigurator.class);
        binder.bindClass(InputViewConfigurator.class, MassInputConfigurator.class);
        binder.bindClass(InputViewConfigurator.class, MomentOfInertiaInputConfigurator.class);

        binder.requestStaticBinding(CogInputFactory.class);
        binder.requestStaticBinding(MomentOfInertiaInputFactory.class);
        binder.requestStaticBinding(WeightInputFactory.class);
        binder.requestStaticBinding(TransitionTimeInputFactory.class);

        // The contribution names the PayloadSettings interface, not a class, so what joins the
        // InstallationComponent extension point follows the PayloadSettings binding above, which
        // is PayloadSettingsImpl.
        binder.bindToExtensionPoint(InstallationComponent.class, PayloadSettings.class);
        binder.bindToExtensionPoint(MenuExtension.class, InstallationPayloadMenuExtension.class);
        binder.bindToExtensionPoint(RobotStatePackageConsumer.class, PayloadPackageConsumer.class);

        // The anonymous TypeLiteral subclass keeps the generic argument that a class literal loses
        // to erasure, so PayloadSource is the provider for injection points that ask for exactly
        // Recipe<PayloadAttributesModel>.
        binder.bindProvider(new TypeLiteral<Recipe<PayloadAttributesModel>>() {
        }, PayloadSource.class);

        // PayloadPanel is a FooterExtension contribution, unlike the payload views that are bound
        // as ViewComponent.
        binder.bindToExtensionPoint(FooterExtension.class, PayloadPanel.class);

        binder.bindClass(ViewComponent.class, PayloadInitializationView.class);

        // PayloadSettingsConversionStrategy joins InstallationComponentConversionStrategy,
        // alongside PayloadSettings being an InstallationComponent above.
        binder.bindToExtensionPoint(InstallationComponentConversionStrategy.class, PayloadSettingsConversionStrategy.class);

        // NamedPayloadSource here and InstallationPayloadNamingStrategy further down both join
        // naming extension points.
        binder.bindToExtensionPoint(NamedEntitySource.class, NamedPayloadSource.class);
        binder.bindToExtensionPoint(CardPanelMappedContribution.class, PayloadMapping.class);

        binder.bindClass(PayloadControllerRPC.class, ControllerRPC.class);

        // PayloadContributionModel and PayloadModel, like SetPayloadNode and
        // PayloadNodeConfigFactory at the end, are URCap API interfaces; these bindings give them
        // their payload implementations.
        binder.bindClass(PayloadContributionModel.class, PayloadContributionModelImpl.class);
        binder.bindClass(PayloadModel.class, PayloadModelImpl.class);

        // PayloadFactoryImpl is both a ValueParser contribution and the PayloadFactory
        // implementation.
        binder.bindToExtensionPoint(ValueParser.class, PayloadFactoryImpl.class);
        binder.bindClass(PayloadFactory.class, PayloadFactoryImpl.class);

        binder.bindClass(PayloadReferenceOwnerManager.class, PayloadReferenceOwnerManagerImpl.class);
        binder.requestStaticBinding(HMC.class);

        // The rendering strategy and combo box content providers are bound to implementations from
        // the common internal package.
        binder.bindClass(PayloadRenderingStrategyProvider.class, PayloadRenderingStrategyProviderImpl.class);
        binder.bindClass(PayloadComboBoxContentProvider.class, PayloadComboBoxContentProviderImpl.class);

        binder.bindToExtensionPoint(NamingStrategy.class, InstallationPayloadNamingStrategy.class);

        binder.bindClass(PayloadValidationRules.class, PayloadValidationRulesImpl.class);

        binder.bindClass(SphereOfWaterInertiaMatrixFactory.class, SphereOfWaterInertiaMatrixFactoryImpl.class);

        binder.bindToExtensionPoint(ElementCellRenderer.class, PayloadCellRenderer.class);

        // ActivePayloadVisualizerElement is the VisualizerElement contribution;
        // PayloadVisualizerElement, which needs a Recipe<Arm> in its constructor, is not bound
        // here.
        binder.bindToExtensionPoint(VisualizerElement.class, ActivePayloadVisualizerElement.class);

        binder.bindClass(SetPayloadNode.class, SetPayloadNodeProxy.class);
        binder.bindClass(PayloadNodeConfigFactory.class, PayloadNodeConfigFactoryImpl.class);
    }

    @Override
    public void load(Builder builder) {
        // The returned instance is not kept, so the call matters only for whatever creating the
        // strategy and its dependencies does.
        builder.get(PayloadReferenceHandlingStrategy.class);
    }
}
