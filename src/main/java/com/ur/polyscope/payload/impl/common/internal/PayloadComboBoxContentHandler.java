/*
 * Sorts payload components into combo-box content in three groups. Defined user-defined payloads
 * come first, then defined contributed payloads under one heading per owner display name, then
 * undefined payloads under a single heading. For references, both the user-defined test and the
 * owner name come from the component they dereference to. Each filter copies the input into a new
 * list before removing entries, so the caller's collection is not changed.
 * getURCapPayloadComboBoxContent returns only the contributed group, as a plain list.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.renderers.contributed.ContributedComboBoxModel;
import com.ur.swing.renderers.contributed.ContributedHeading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.DefaultComboBoxModel;

public class PayloadComboBoxContentHandler {

  private final TextResource textResource;

  public PayloadComboBoxContentHandler(TextResource textResource) {
    this.textResource = textResource;
  }

  public DefaultComboBoxModel getPayloadComboBoxModel(Collection<? extends DomainComponent> payloads) {
    ContributedComboBoxModel model = new ContributedComboBoxModel();
    // The order of these three calls sets the order in the combo box: user-defined, then
    // contributed by owner, then undefined.
    setUserDefinedPayloadComboBoxModel(model, payloads);
    setURCapPayloadComboBoxModel(model, payloads);
    setUndefinedPayloadsComboBoxModel(model, payloads);
    return model;
  }

  private void setUndefinedPayloadsComboBoxModel(DefaultComboBoxModel model, Collection<? extends DomainComponent> payloads) {
    List<DomainComponent> undefinedPayloads = getUndefinedPayloads(payloads);
    // When every payload is defined, no heading is added, so the undefined group never shows
    // empty.
    if (undefinedPayloads.size() == 0) {
      return;
    }
    ContributedHeading heading = new ContributedHeading(textResource.undefinedPayload());
    model.addElement(heading);
    for (DomainComponent each : undefinedPayloads) {
      model.addElement(each);
    }
  }

  private Map<ContributedHeading, List<DomainComponent>> getURCapPayloadVendorMap(Collection<? extends DomainComponent> allPayloads) {
    // A TreeMap with no comparator sorts owner groups by ContributedHeading's natural ordering,
    // which requires it to be Comparable. Headings that compare equal share one group.
    Map<ContributedHeading, List<DomainComponent>> urCapPayloadVendorMap = new TreeMap<>();
    List<DomainComponent> contributedPayloads = getContributedPayloads(allPayloads);

    for (DomainComponent payloadContributed : contributedPayloads) {

      if (payloadContributed == null) {
        continue;
      }

      String ownerDisplayName;
      if (payloadContributed instanceof PayloadReferenceComponent) {
        // For a reference, the owner comes from the dereferenced component. Any other entry is
        // cast to InstallationPayloadComponent, so a different type throws ClassCastException.
        ownerDisplayName = ((PayloadReferenceComponent) payloadContributed).dereference().getContributorInfo().getOwnerDisplayName();
      } else {
        ownerDisplayName = ((InstallationPayloadComponent) payloadContributed).getContributorInfo().getOwnerDisplayName();
      }

      // A new heading is made for each payload. Finding an existing group relies on the map's key
      // comparison treating headings with the same owner name as one key.
      ContributedHeading urCapHeading = new ContributedHeading(ownerDisplayName);
      List<DomainComponent> payloads = urCapPayloadVendorMap.get(urCapHeading);
      if (payloads == null) {
        payloads = new ArrayList<>();
      }

      payloads.add(payloadContributed);

      // For an existing group this put just rebinds the same list to the same key.
      urCapPayloadVendorMap.put(urCapHeading, payloads);

    }
    return urCapPayloadVendorMap;
  }

  private void setURCapPayloadComboBoxModel(DefaultComboBoxModel model, Collection<? extends DomainComponent> payloads) {
    Map<ContributedHeading, List<DomainComponent>> urCapPayloadVendorMap = getURCapPayloadVendorMap(payloads);
    for (Map.Entry<ContributedHeading, List<DomainComponent>> entry : urCapPayloadVendorMap.entrySet()) {
      model.addElement(entry.getKey());
      for (DomainComponent payloadContributed : entry.getValue()) {
        model.addElement(payloadContributed);
      }
    }
  }

  private void setUserDefinedPayloadComboBoxModel(DefaultComboBoxModel model, Collection<? extends DomainComponent> payloads) {
    List<DomainComponent> userDefinedPayloads = getUserDefinedPayloads(payloads);
    for (DomainComponent payload : userDefinedPayloads) {
      model.addElement(payload);
    }
  }

  /**
   * Gives the same owner grouping as the combo-box model, flattened so each heading is followed by
   * its payloads, e.g. [heading1, p1, p2, heading2, p3].
   */
  public List<Object> getURCapPayloadComboBoxContent(Collection<? extends DomainComponent> payloads) {
    ArrayList<Object> contributedPayloads = new ArrayList<>();
    Map<ContributedHeading, List<DomainComponent>> urCapPayloadVendorMap = getURCapPayloadVendorMap(payloads);
    for (Map.Entry<ContributedHeading, List<DomainComponent>> entry : urCapPayloadVendorMap.entrySet()) {
      contributedPayloads.add(entry.getKey());
      for (DomainComponent payloadContributed : entry.getValue()) {
        contributedPayloads.add(payloadContributed);
      }
    }
    return contributedPayloads;
  }

  private List<DomainComponent> getContributedPayloads(Collection<? extends DomainComponent> allPayloads) {
    // Copying into a LinkedList leaves the input untouched and makes iterator removal cheap.
    List<DomainComponent> payloads = new LinkedList<>(allPayloads);

    Iterator<DomainComponent> iterator = payloads.iterator();
    while (iterator.hasNext()) {
      DomainComponent payload = iterator.next();
      // Keeps only payloads that are defined and not user-defined.
      if (!payload.isDefined() || isUserDefined(payload)) {
        iterator.remove();
      }
    }

    return payloads;
  }

  /**
   * Keeps only defined, user-defined payloads; the content provider also calls this directly.
   */
  public List<DomainComponent> getUserDefinedPayloads(Collection<? extends DomainComponent> allPayloads) {
    List<DomainComponent> payloads = new LinkedList<>(allPayloads);

    Iterator<DomainComponent> iterator = payloads.iterator();
    while (iterator.hasNext()) {
      DomainComponent payload = iterator.next();
      if (!payload.isDefined() || !isUserDefined(payload)) {
        iterator.remove();
      }
    }

    return payloads;
  }

  private List<DomainComponent> getUndefinedPayloads(Collection<? extends DomainComponent> allPayloads) {
    List<DomainComponent> payloads = new LinkedList<>(allPayloads);

    Iterator<DomainComponent> iterator = payloads.iterator();
    while (iterator.hasNext()) {
      DomainComponent payload = iterator.next();
      // Keeps only undefined payloads, whether user-defined or not.
      if (payload.isDefined()) {
        iterator.remove();
      }
    }

    return payloads;
  }

  private boolean isUserDefined(DomainComponent payload) {
    // A reference answers through the component it dereferences to. Anything else must be a
    // PayloadComponent or the cast throws.
    if (payload instanceof PayloadReferenceComponent) {
      return ((PayloadReferenceComponent) payload).dereference().isUserDefined();
    }
    return ((PayloadComponent) payload).isUserDefined();
  }
}
