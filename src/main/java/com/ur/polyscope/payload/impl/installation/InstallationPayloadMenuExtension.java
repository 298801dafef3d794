/*
 * Contributes a menu action that opens InstallationPayloadConfigurationTab and is labelled with
 * the localized payload text, an internal name and a help id. create places it in the general
 * installation menu category at priority 990. setIcon lets the configuration tab change the
 * action's small icon.
 */
package com.ur.polyscope.payload.impl.installation;

import com.ur.polyscope.installation.menu.InstallationMenuCategory;
import com.ur.polyscope.installation.menu.InstallationMenuContribution;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.ShowScreenActionImpl;
import com.ur.swing.extensible.Extension;
import com.ur.swing.extensible.MenuExtension;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.swing.Icon;

@Singleton
@Extension("InstallationMenu")
public class InstallationPayloadMenuExtension extends ShowScreenActionImpl implements MenuExtension {

    public static final int PRIORITY = 990;
    private static final String HELP_ID_PAYLOAD = "gui:installation:payload";

    @Inject
    public InstallationPayloadMenuExtension(TextResource textResource) {
        super(InstallationPayloadConfigurationTab.class, null);
        this.putValue(NAME, textResource.payload());
        // The internal name comes from a separate class that shares this class's simple name but
        // lives in another package.
        this.putValue("InternalName",
                com.ur.polyscope.application.driver.payload.names.InstallationPayloadMenuExtension.PAYLOAD_BUTTON_NAME);
        this.putValue("HelpId", HELP_ID_PAYLOAD);
    }

    @Override
    public MenuContribution create() {
        // locateAfter with PRIORITY orders this entry among the other menu contributions by that
        // number.
        return MenuContribution.locateAfter(PRIORITY,
                new InstallationMenuContribution(
                        this,
                        InstallationMenuCategory.GENERAL));
    }

    /**
     * Package-private; the configuration tab calls it to show or clear the zero-mass warning on
     * this entry.
     */
    void setIcon(Icon icon) {
        this.putValue(SMALL_ICON, icon);
    }

}
