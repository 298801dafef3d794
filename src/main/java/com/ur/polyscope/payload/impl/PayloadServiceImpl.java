/*
 * Manages installation payloads and defers their creation while an installation load is under way.
 * As an installation state listener, installationUnderWay empties a queue and sends new payloads
 * to it. postLoad turns that off and flushes the queue into PayloadSettings under unique names,
 * marking the installation dirty. A failed load discards the queue. Other lookups and removals go
 * straight to the PayloadSettings, fetched fresh through PayloadSettingProvider on every call.
 * Contributor-based adds first round the mass to the GUI weight format.
 */
package com.ur.polyscope.payload.impl;

import com.ur.lang.naming.NamingService;
import com.ur.polyscope.installation.Installation;
import com.ur.polyscope.installation.InstallationModifier;
import com.ur.polyscope.installation.InstallationStateListener;
import com.ur.polyscope.installation.domain.PostCreateInstallation;
import com.ur.polyscope.installation.domain.PostSetInstallation;
import com.ur.polyscope.installation.domain.UnderWayInstallation;
import com.ur.polyscope.installation.domain.UnderwayInstallationProvider;
import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.valueobjects.Weight;
import com.ur.polyscope.valueobjects.converters.UnitsValueConverterFactory;
import com.ur.swing.units.ValueConverter;
import com.ur.util.event.EventNotificationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

@Singleton
public class PayloadServiceImpl extends InstallationStateListener.Template implements PayloadService,
    UnderWayInstallation, PostCreateInstallation, PostSetInstallation {
  /**
   * Each get looks up PayloadSettings again from the installation that
   * UnderwayInstallationProvider returns, so no settings instance is cached across installation
   * changes.
   */
  public static class PayloadSettingProvider implements Provider<PayloadSettings> {

    private final UnderwayInstallationProvider underwayInstallationProvider;

    @Inject
    PayloadSettingProvider(UnderwayInstallationProvider underwayInstallationProvider) {
      this.underwayInstallationProvider = underwayInstallationProvider;
    }

    @Override
    public PayloadSettings get() {
      return underwayInstallationProvider.getUnderwayInstallation()
          .getComponent(PayloadSettings.class);
    }
  }

  /**
   * True from installationUnderWay until postLoad or installationLoadFailed; while it is set,
   * doAddPayload queues payloads in delayedPayloads instead of adding them to the settings.
   */
  private boolean delayCreation = false;
  private final ArrayList<InstallationPayloadComponent> delayedPayloads = new ArrayList<>();

  private final PayloadServiceImpl.PayloadSettingProvider settingsProvider;
  private final InstallationModifier installationModifier;
  private final Provider<NamingService> namingServiceProvider;

  @Inject
  public PayloadServiceImpl(PayloadServiceImpl.PayloadSettingProvider settingsProvider,
                            InstallationModifier installationModifier,
                            Provider<NamingService> namingServiceProvider) {

    this.settingsProvider = settingsProvider;
    this.installationModifier = installationModifier;
    this.namingServiceProvider = namingServiceProvider;

    // Registers for InstallationStateListener events, which is how installationUnderWay, postLoad
    // and installationLoadFailed get called.
    EventNotificationService.register(this, InstallationStateListener.class, this);
  }

  protected boolean isDelayed() {
    return delayCreation;
  }

  public void installationUnderWay(Installation robotInstallation) {
    delayCreation = true;
    startDelayCreation();
  }

  /**
   * The flag is cleared before the queue is flushed, so adds made after this point go directly to
   * the settings.
   */
  public void postLoad(Installation newInstallation) {
    delayCreation = false;
    stopDelayCreation();
  }

  /**
   * Queued payloads are dropped here and never reach any installation.
   */
  public void installationLoadFailed() {
    delayCreation = false;
    delayCreationFailed();
  }

  public void postCreate(Installation installation) {
    createDefaultPayload();
  }

  private void createDefaultPayload() {
    // Inserted at index 0 so that, when the queue is processed, the default payload is added
    // before any queued contributor payloads and claims its name first.
    delayedPayloads.add(0, new InstallationPayloadComponent("Payload"));
  }

  public InstallationPayloadComponent addPayload(String name, Weight mass, Vector3d centerOfGravity, Matrix3d inertia) {
    // This variant keeps the mass as given, with no rounding, and records an UNKNOWN contributor.
    PayloadComponent newPayload = new PayloadComponent(mass, centerOfGravity, inertia, true);
    return doAddPayload(name, newPayload, InstallationPayloadComponent.UNKNOWN, true);
  }

  @Override
  public InstallationPayloadComponent addPayload(String name, Weight mass, Vector3d centerOfGravity, Matrix3d inertia,
                                                 ContributorInfo contributorInfo) {
    // Rounding before construction means the stored mass matches what the weight field displays.
    Weight massRoundUp = roundUpMass(mass);
    PayloadComponent newPayload = new PayloadComponent(massRoundUp, centerOfGravity, inertia);
    return doAddPayload(name, newPayload, contributorInfo, true);
  }

  @Override
  public InstallationPayloadComponent addPayload(String name, Weight mass, Vector3d centerOfGravity,
                                                 ContributorInfo contributorInfo) {
    Weight massRoundUp = roundUpMass(mass);
    // No inertia is supplied, so a zeroed Matrix3d is used and customInertia is false.
    PayloadComponent newPayload = new PayloadComponent(massRoundUp, centerOfGravity, new Matrix3d());
    return doAddPayload(name, newPayload, contributorInfo, false);
  }

  private InstallationPayloadComponent doAddPayload(String name, PayloadComponent newPayload,
                                                    ContributorInfo contributorInfo, boolean customInertia) {
    // When not delayed, the settings add the payload directly. When delayed, the returned object
    // is the queued entry itself, and the settings later receive a new PayloadComponent built from
    // its values.
    if (!isDelayed()) {
      return settingsProvider.get().addPayload(name, newPayload, contributorInfo, customInertia);
    } else {
      InstallationPayloadComponent delayedPayload = new InstallationPayloadComponent(name, newPayload,
          contributorInfo, customInertia);
      delayedPayloads.add(delayedPayload);
      return delayedPayload;
    }
  }

  @Override
  public boolean removePayload(InstallationPayloadComponent installationPayloadComponent) {
    return settingsProvider.get().removePayload(installationPayloadComponent);
  }

  @Override
  public boolean removeDelayedPayload(InstallationPayloadComponent installationPayloadComponent) {
    // Affects only the queue; payloads already in the settings are removed through removePayload.
    return delayedPayloads.remove(installationPayloadComponent);
  }

  @Override
  public InstallationPayloadComponent getPayloadByContributorInfo(ContributorInfo contributorInfo) {
    return settingsProvider.get().getPayloadByContributionInfo(contributorInfo);
  }

  @Override
  public InstallationPayloadComponent getDelayedPayloadByContributorInfo(ContributorInfo contributorInfo) {
    // Returns the first queued entry whose contributor owner id and id both match, or null;
    // entries without contributor info are skipped, and contributorInfo itself must not be null.
    for (InstallationPayloadComponent delayedPayload : delayedPayloads) {
      ContributorInfo info = delayedPayload.getContributorInfo();
      if (info != null && info.getOwnerId().equals(contributorInfo.getOwnerId())
          && info.getId().equals(contributorInfo.getId())) {
        return delayedPayload;
      }
    }

    return null;
  }

  @Override
  public void setInstallationDefaultPayload(InstallationPayloadComponent payloadComponent) {
    settingsProvider.get().setAsInstallationDefaultPayload(payloadComponent);
  }

  @Override
  public InstallationPayloadComponent getInstallationDefaultPayload() {
    return settingsProvider.get().getInstallationDefaultPayload();
  }

  public void removeURCapsPayloadsWithOwnerId(String ownerId) {
    List<InstallationPayloadComponent> allPayloads = settingsProvider.get().getAllPayloads();

    // Removes matching payloads from the installation settings first, then drops matching entries
    // that are still queued.
    for (InstallationPayloadComponent each : allPayloads) {
      if (each.getContributorInfo().getOwnerId().equals(ownerId)) {
        removePayload(each);
      }
    }

    // An explicit Iterator is used so entries can be removed from the queue while traversing it.
    Iterator<InstallationPayloadComponent> iterator = delayedPayloads.iterator();

    while (iterator.hasNext()) {
      InstallationPayloadComponent next = iterator.next();
      if (next.getContributorInfo().getOwnerId().equals(ownerId)) {
        iterator.remove();
      }
    }
  }

  @Override
  public PayloadComponent getActivePayload() {
    return settingsProvider.get().getActivePayload();
  }

  @Override
  public InstallationPayloadComponent getPayloadByName(String name) {
    return settingsProvider.get().getPayloadByName(name);
  }

  @Override
  public List<InstallationPayloadComponent> getAllPayloads() {
    return settingsProvider.get().getAllPayloads();
  }

  /**
   * Skips the delay check, so the payload goes into the current settings even while a load is
   * under way.
   */
  public InstallationPayloadComponent addPayloadWithoutDelay(String name, Weight mass, Vector3d centerOfGravity,
                                                             Matrix3d inertia) {
    PayloadComponent newPayload = new PayloadComponent(mass, centerOfGravity, inertia, true);
    return settingsProvider.get().addPayload(name, newPayload, InstallationPayloadComponent.UNKNOWN, true);
  }

  // Rounds the mass to the precision shown by the GUI weight format.
  private Weight roundUpMass(Weight mass) {
    ValueConverter<String, Weight> weightConverter = UnitsValueConverterFactory.getWeightConverter();
    // The mass is converted to its GUI string, formatted again with the GUI format, and parsed
    // back; with a two-decimal format, for example, a string of 1.2345 becomes 1.23 before fromGui
    // turns it back into a Weight.
    String s = weightConverter.fromModel(mass);
    double massDouble = Double.parseDouble(s);

    String massFormatted = weightConverter.getFormat().format(massDouble);

    return weightConverter.fromGui(massFormatted);
  }

  private void startDelayCreation() {
    // Starting a load discards anything queued earlier, including a default payload queued by
    // postCreate before this call.
    delayedPayloads.clear();
  }

  private void stopDelayCreation() {
    processDelayedPayloads();
  }

  private void delayCreationFailed() {
    delayedPayloads.clear();
  }

  /**
   * Queue order is kept, so earlier entries get their names first and later clashes get renamed;
   * for example, a queued "Payload" meeting an existing one is given whatever unique name
   * makeUniqueName returns.
   */
  private void processDelayedPayloads() {
    for (InstallationPayloadComponent delayedPayload : delayedPayloads) {
      String name = namingServiceProvider.get().makeUniqueName(InstallationPayloadComponent.class, delayedPayload.getName());
      settingsProvider.get().addPayload(name, new PayloadComponent(
          delayedPayload.getMass(),
          delayedPayload.getCenterOfGravity(),
          delayedPayload.getInertiaMatrix()), delayedPayload.getContributorInfo(),
          delayedPayload.isCustomInertiaEnabled());

      // Marks the installation dirty once for each payload added, so a non-empty flush leaves the
      // installation marked modified.
      installationModifier.makeDirty();
    }

    // Cleared after the loop because removing entries during the for-each would throw
    // ConcurrentModificationException.
    delayedPayloads.clear();
  }
}
