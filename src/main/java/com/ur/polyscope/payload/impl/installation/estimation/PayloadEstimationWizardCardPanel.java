/*
 * Builds the payload estimation wizard as a sequence of six pages: an introduction with an image,
 * four pose pages and a finishing page. The four pose pages receive the same 3D canvas and the
 * same PayloadEstimationModel, each with its own index from 0 to 3, and the finishing page reads
 * that model too. The host passes a PayloadEstimationWizardCallback through enter. Finish then
 * hands the model's payload and CoG to it, and Cancel calls onCancel, each before the superclass
 * handles the action. On completion the model is cleared, so a later run starts from empty data.
 */
package com.ur.polyscope.payload.impl.installation.estimation;

import static java.util.Arrays.asList;

import com.ur.polyscope.move.legacy.MoveRequester;
import com.ur.polyscope.move.legacy.PositionRequester;
import com.ur.polyscope.payload.PayloadControllerRPC;
import com.ur.polyscope.payload.impl.installation.estimation.entities.PayloadEstimationModel;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.visualizer.canvas.VisualizerFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.WidgetFactory;
import com.ur.swing.wizard.AbstractWizardPage;
import com.ur.swing.wizard.G5WizardCardPanel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

public class PayloadEstimationWizardCardPanel extends G5WizardCardPanel {

  /**
   * Help topic id attached to this panel at the end of the constructor.
   */
  private static final String HELP_ID_ESTIMATION_WIZARD = "gui:installation:payload:estimation:wizard";

  /**
   * Stays null until enter receives a callback; while it is null, Finish and Cancel report nothing
   * and only run the superclass behaviour.
   */
  private PayloadEstimationWizardCallback callback;
  /**
   * One model per panel instance, shared by every pose page and the finishing page, so values
   * collected on earlier pages are available on the last one.
   */
  private PayloadEstimationModel model = new PayloadEstimationModel();

  @SuppressWarnings("initialization")
  @Inject
  public PayloadEstimationWizardCardPanel(
          ViewContext viewContext,
          VisualizerFactory visualizerFactory,
          Provider<PayloadControllerRPC> providerControllerRPC,
          PositionRequester positionRequester,
          MoveRequester moveRequester,
          WidgetFactory widgetFactory) {
    super(viewContext.getTextResource(TextResource.class).payloadEstimation());

    final TextResource tr = viewContext.getTextResource(TextResource.class);
    final List<AbstractWizardPage> pageList = new ArrayList<>();

    // one canvas shared by all pose pages
    final Component robotCanvas3D = visualizerFactory.createCanvas();
    visualizerFactory.setDebugName(robotCanvas3D, "Payload Estimation 3D Canvas");

    // The order of this list is the order the wizard walks through: intro, the pose pages for
    // indices 0, 1, 2 and 3, then the finishing page.
    pageList.addAll(
        asList(
            new TextAndImageWizardPage(
                tr.payloadEstimationWizardIntroTitle(),
                tr.payloadEstimationWizardIntroDescription(),
                ImageResource.payloadEstimation()),
            new PayloadEstimationSelectPoseWizardPage(
                tr.payloadEstimationWizardStep1Title(),
                viewContext,
                visualizerFactory,
                robotCanvas3D,
                tr.payloadEstimationWizardStep1Description(),
                this,
                model,
                0,
                providerControllerRPC,
                positionRequester,
              moveRequester),
            new PayloadEstimationSelectPoseWizardPage(
                tr.payloadEstimationWizardStep2Title(),
                viewContext,
                visualizerFactory,
                robotCanvas3D,
                tr.payloadEstimationWizardStep2Description(),
                this,
                model,
                1,
                providerControllerRPC,
                positionRequester,
              moveRequester),
            new PayloadEstimationSelectPoseWizardPage(
                tr.payloadEstimationWizardStep3Title(),
                viewContext,
                visualizerFactory,
                robotCanvas3D,
                tr.payloadEstimationWizardStep3Description(),
                this,
                model,
                2,
                providerControllerRPC,
                positionRequester,
              moveRequester),
            new PayloadEstimationSelectPoseWizardPage(
                tr.payloadEstimationWizardStep4Title(),
                viewContext,
                visualizerFactory,
                robotCanvas3D,
                tr.payloadEstimationWizardStep4Description(),
                this,
                model,
                3,
                providerControllerRPC,
                positionRequester,
              moveRequester),
            new PayloadEstimationFinaliseWizardPage(
                tr.payloadEstimationWizardFinishTitle(), tr, model, widgetFactory)));

    addDummyIconsToPages(pageList);

    setPageList(pageList);

    viewContext.getHelpIdAssigner().assignHelpId(this, HELP_ID_ESTIMATION_WIZARD);
  }

  /**
   * Any argument that is not a PayloadEstimationWizardCallback, including null, is ignored and
   * leaves an earlier callback in place.
   */
  @Override
  public void enter(Object o) {
    if (o instanceof PayloadEstimationWizardCallback) {
      callback = (PayloadEstimationWizardCallback) o;
    }
  }

  /**
   * Clears the shared model before the superclass completes, so the next run starts from an empty
   * model.
   */
  @Override
  protected void completedActionPerformed() {
    model.clear();
    super.completedActionPerformed();
  }

  /**
   * Reads payload and CoG from the model at the moment Finish is pressed and reports them before
   * the superclass finish handling runs.
   */
  @Override
  protected void finishActionPerformed(ActionEvent e) {
    if (callback != null) {
      callback.onOk(model.getPayload(), model.getCog());
    }
    super.finishActionPerformed(e);
  }

  /**
   * Notifies the callback before the superclass cancel handling; the model is not cleared on this
   * path.
   */
  @Override
  protected void cancelActionPerformed(ActionEvent e) {
    if (callback != null) {
      callback.onCancel();
    }
    super.cancelActionPerformed(e);
  }
}
