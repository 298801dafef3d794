/*
 * Supplies label text, an icon and an error flag for the payload-related objects shown in lists
 * and combo boxes. Each method runs the object through a chain of instanceof checks, so where an
 * object matches more than one test, the earlier check decides. The default and active payloads
 * are read fresh from PayloadService on each getIcon call. References are resolved by key through
 * the same service.
 */
package com.ur.polyscope.payload.impl.common.internal;

import com.ur.lang.EqualsUtil;
import com.ur.polyscope.payload.PayloadService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.common.PayloadComponent;
import com.ur.polyscope.payload.common.PayloadReferenceComponent;
import com.ur.polyscope.payload.common.PayloadSelection;
import com.ur.polyscope.payload.impl.common.domain.InertiaDecomposition;
import com.ur.polyscope.payload.impl.urcapapi.PayloadImpl;
import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.RenderingStrategy;
import com.ur.swing.renderers.contributed.ContributedHeading;
import com.ur.urcap.api.domain.payload.Payload;
import com.ur.util.swing.TwoIcons;

import javax.inject.Inject;
import javax.swing.Icon;

public class InstallationPayloadRenderer implements RenderingStrategy {

  private final TextResource textResource;
  private final PayloadService payloadService;

  @Inject
  public InstallationPayloadRenderer(PayloadService payloadService, TextResource textResource) {
    this.payloadService = payloadService;
    this.textResource = textResource;
  }

  @Override
  public String getText(Object obj) {
    // Null gives empty text; without this check the final toString call would throw.
    if (obj == null) {
      return "";
    }

    if (obj instanceof InstallationPayloadComponent) {
      return ((InstallationPayloadComponent) obj).getName();
    }

    // A PayloadComponent not caught by the check above shows the generic custom-payload text
    // rather than a name of its own.
    if (obj instanceof PayloadComponent) {
      return textResource.customPayload();
    }

    if (obj instanceof PayloadReferenceComponent) {
      return ((PayloadReferenceComponent) obj).getKey();
    }

    if (obj instanceof PayloadSelection) {
      PayloadSelection selection = (PayloadSelection) obj;
      PayloadSelection.SelectionType type = selection.getPayloadSelectionType();
      switch (type) {
        case CUSTOM_MASS:
          return textResource.customPayload();
        case USE_ACTIVE_PAYLOAD:
          return textResource.activePayload();
        // Any selection type other than the two above falls back to the select-a-payload prompt.
        default:
          return textResource.SelectPayload();
      }
    }

    if (obj instanceof Payload) {
      return ((Payload) obj).getDisplayName();
    }

    if (obj instanceof ContributedHeading) {
      return ((ContributedHeading) obj).getDisplayName();
    }

    // Anything unrecognised shows its toString text.
    return obj.toString();
  }

  @Override
  public Icon getIcon(Object obj) {
    // A PayloadImpl wrapper is swapped for what getDereference returns, so the checks below
    // compare the underlying component with the service's default and active payloads.
    if (obj instanceof PayloadImpl) {
      obj = ((PayloadImpl) obj).getDereference();
    }

    if (obj instanceof PayloadComponent) {
      InstallationPayloadComponent defaultPayload = payloadService.getInstallationDefaultPayload();
      PayloadComponent activePayload = payloadService.getActivePayload();

      Icon iconSelected = null;
      Icon iconActive = null;

      // The default and active tests are independent, so one payload can be both, and then both
      // icons are drawn together.
      if (EqualsUtil.equals(defaultPayload, obj)) {
        iconSelected = ImageResource.defaultIconSelected();
      }

      if (EqualsUtil.equals(activePayload, obj)) {
        iconActive = ImageResource.setactive();
      }

      if (iconSelected != null && iconActive != null) {
        // The icons are placed side by side with a 2-pixel gap, e.g. two 16-wide icons give 16 + 2
        // + 16 = 34; the fixed 20 is passed along with it.
        int width = iconSelected.getIconWidth() + 2 + iconActive.getIconWidth();
        return new TwoIcons(iconSelected, iconActive, width, 20);
      }
      if (iconSelected != null) {
        return iconSelected;
      }
      if (iconActive != null) {
        return iconActive;
      }

    } else if (obj instanceof PayloadReferenceComponent) {
      // The reference is rendered as the payload its key names. If the lookup returns null, the
      // recursive call matches no branch and returns null.
      return getIcon(payloadService.getPayloadByName(((PayloadReferenceComponent) obj).getKey()));
    }
    // Null means no icon: the payload is neither default nor active, or its type isn't handled.
    return null;
  }

  @Override
  public boolean hasError(Object obj) {

    if (obj instanceof Payload) {
      Payload payload = (Payload) obj;
      // An unresolvable Payload is always flagged, whatever its implementation.
      if (!payload.isResolvable()) {
        return true;
      } else {
        // If it's resolvable, make sure it conforms to the expected implementation
        if (!(payload instanceof PayloadImpl)) {
          return false; // Don't need to validate; can't
        }

        obj = ((PayloadImpl) payload).getDereference();
        // and let the PayloadComponent check process below validate it.
      }
    }

    // Reached directly or through a dereferenced PayloadImpl; it is an error when the component is
    // undefined or its inertia fails InertiaDecomposition.isValid.
    if (obj instanceof InstallationPayloadComponent) {
      PayloadComponent payloadComponent = (PayloadComponent) obj;

      if (!(payloadComponent.isDefined()) || !InertiaDecomposition.isValid(payloadComponent)) {
        return true;
      }
      return false;
    }

    if (obj instanceof PayloadReferenceComponent) {
      // Unlike the direct branch, a reference whose key finds no payload also counts as an error.
      PayloadComponent payloadComponent = payloadService.getPayloadByName(((PayloadReferenceComponent) obj).getKey());
      if (payloadComponent == null || !payloadComponent.isDefined() || !InertiaDecomposition.isValid(payloadComponent)) {
        return true;
      }
      return false;
    }

    // Any other object, including null, shows no error.
    return false;
  }
}
