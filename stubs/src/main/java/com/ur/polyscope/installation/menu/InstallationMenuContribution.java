// Stand-in for the host application's installation menu entry placement.
package com.ur.polyscope.installation.menu;

import com.ur.swing.extensible.MenuExtension;

import javax.swing.Action;

/**
 * A menu contribution placed in one category of the installation menu; the group is the
 * category's name.
 */
public class InstallationMenuContribution extends MenuExtension.MenuContribution {

    private final InstallationMenuCategory category;

    public InstallationMenuContribution(Action action, InstallationMenuCategory category) {
        super(action, category.name());
        this.category = category;
    }

    public InstallationMenuCategory getCategory() {
        return category;
    }
}
