// Stand-in for the host application's installation menu entry placement.
package com.ur.polyscope.installation.menu;

import com.ur.swing.extensible.MenuExtension;

import javax.swing.Action;

/**
 * A menu contribution in one category of the installation menu.
 */
public class InstallationMenuContribution extends MenuExtension.MenuContribution {

    public InstallationMenuContribution(Action action, InstallationMenuCategory category) {
        super(action, category.name());
    }
}
