// Stand-in for the host application's installation menu categories.
package com.ur.polyscope.installation.menu;

public enum InstallationMenuCategory {
    GENERAL
}
