// Stand-in for the host application's marker for localized text resources.
package com.ur.swing.i18n;

public interface LocalizationResource {
}
