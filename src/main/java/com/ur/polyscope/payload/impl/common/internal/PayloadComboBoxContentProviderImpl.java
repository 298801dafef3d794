/*
 * Serves the payload lists for combo boxes, reading PayloadSettings through the installation
 * lookup on every call. Grouping and filtering go to a PayloadComboBoxContentHandler created once
 * in the constructor. Each InstallationPayloadComponent in the result is wrapped through
 * PayloadFactory before it is returned.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.polyscope.installation.InstallationComponentLookup;
import com.ur.polyscope.payload.PayloadSettings;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComboBoxContentProvider;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.polyscope.payload.urcap.PayloadFactory;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PayloadComboBoxContentProviderImpl implements PayloadComboBoxContentProvider {

  private final PayloadComboBoxContentHandler payloadComboBoxContentHandler;
  private final InstallationComponentLookup lookup;
  private final PayloadFactory payloadFactory;

  @Inject
  public PayloadComboBoxContentProviderImpl(InstallationComponentLookup lookup, PayloadFactory payloadFactory, TextResource textResource) {
    this.lookup = lookup;
    this.payloadFactory = payloadFactory;
    payloadComboBoxContentHandler = new PayloadComboBoxContentHandler(textResource);
  }

  @Override
  public List<Object> getContributedPayloads() {
    PayloadSettings settings = lookup.getComponent(PayloadSettings.class);
    ArrayList<Object> content = new ArrayList<>();
    for (Object entry : payloadComboBoxContentHandler.getURCapPayloadComboBoxContent(settings.getAllPayloads())) {
      // Headings, and any entry that isn't an InstallationPayloadComponent, are added as they are;
      // only installation components become wrappers.
      if (entry instanceof InstallationPayloadComponent) {
        content.add(payloadFactory.createPayloadWrapper((InstallationPayloadComponent) entry));
      } else {
        content.add(entry);
      }
    }
    return content;
  }

  @Override
  public List<Object> getUserDefinedPayloads() {
    PayloadSettings settings = lookup.getComponent(PayloadSettings.class);
    ArrayList<Object> content = new ArrayList<>();
    for (Object entry : payloadComboBoxContentHandler.getUserDefinedPayloads(settings.getAllPayloads())) {
      // The cast requires every defined user-defined payload to be an
      // InstallationPayloadComponent; any other type throws ClassCastException here.
      content.add(payloadFactory.createPayloadWrapper((InstallationPayloadComponent) entry));
    }
    return content;
  }

}
