// Stand-in for the host's provider of the user interface language.
package com.ur.lang.resources;

import java.util.Locale;

import javax.inject.Singleton;

@Singleton
public class LocaleProvider {

    public Locale getLocale() {
        return Locale.getDefault();
    }
}
