/*
 * Produces a validation strategy for payload names entered against a combo box of payloads. Both
 * validity and error text query the naming service for the InstallationPayloadComponent kind. The
 * selected payload's own name is read at each check, so keeping a payload's unchanged name passes.
 */
package com.ur.polyscope.payload.impl.installation.internal;

import com.ur.lang.naming.NamingService;
import com.ur.polyscope.payload.common.InstallationPayloadComponent;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.validation.ValidationStrategy;

import javax.inject.Inject;
import javax.swing.JComboBox;

public class PayloadNameValidator {

    private final NamingService namingService;
    private final TextResource textResource;

    @Inject
    public PayloadNameValidator(NamingService namingService, TextResource textResource) {
        this.namingService = namingService;
        this.textResource = textResource;
    }

    public ValidationStrategy getPayloadNameValidationStrategy(final JComboBox jComboBox) {
        return new ValidationStrategy() {

            @Override
            public boolean isValid(String name) {
                // When nothing or a non-payload item is selected, oldName keeps its default and
                // the naming-service checks decide.
                String oldName = "";

                Object selectedItem = jComboBox.getModel().getSelectedItem();
                if(selectedItem instanceof InstallationPayloadComponent) {
                    oldName = ((InstallationPayloadComponent)selectedItem).getName();
                }

                // A name passes if the service calls it valid and unused, or if it equals the
                // selected payload's current name; keeping the name of the payload being edited is
                // accepted even though the service reports it as used.
                if((namingService.isNameValid(InstallationPayloadComponent.class, name)
                        && !namingService.isNameUsed(InstallationPayloadComponent.class, name))
                        || name.equals(oldName)) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public String getErrorMessage(String name) {
                // An empty name yields no message.
                if (name.length() == 0) {
                    return "";
                } else {
                    int maximumLength = namingService.maxNameLength(InstallationPayloadComponent.class);
                    // Length is checked first, so a name that is too long reports the maximum
                    // length even if it is also illegal.
                    if (name.length() > maximumLength) {
                        return textResource.maximumTextLength(maximumLength);
                    } else if (namingService.isNameValid(InstallationPayloadComponent.class, name) && !namingService.isReservedName(name)) {
                        if (namingService.isNameUsed(InstallationPayloadComponent.class, name)) {
                            return textResource.nameIsAlreadyUsed();
                        } else {
                            return textResource.illegalName();
                        }
                    } else {
                        return textResource.illegalName();
                    }
                }

            }
        };
    }
}
