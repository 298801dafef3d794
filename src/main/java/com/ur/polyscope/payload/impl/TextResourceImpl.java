/*
 * Looks up the payload module's localized messages in a resource bundle read as UTF-8, returning
 * the key wrapped in exclamation marks when a lookup fails. Each instance holds the bundle for its
 * requested locale plus a root-locale bundle, and getDefaultLocale hands out a second instance
 * built on that root bundle.
 */
package com.ur.polyscope.payload.impl;

import com.ur.lang.resources.LocaleProvider;
import com.ur.lang.resources.UTF8Control;
import com.ur.polyscope.payload.TextResource;
import com.ur.util.IterableEnumerationWrapper;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.inject.Inject;

public class TextResourceImpl implements TextResource {

	/**
	 * Keeps only the text after the last "resources/" segment, so the bundle base name is relative
	 * to the resources root.
	 */
	private final String fileName = "/home/builduser/workspace/pol_polyscope-application/v1.11_toll-gate_pol_polyscope-application/polyscope-payload-api/src/main/resources/i18n/polyscope-payload-api_translation"
			.substring("/home/builduser/workspace/pol_polyscope-application/v1.11_toll-gate_pol_polyscope-application/polyscope-payload-api/src/main/resources/i18n/polyscope-payload-api_translation"
					.lastIndexOf("resources/") + "resources/".length());

    private ResourceBundle resource;
    private ResourceBundle defaultResource;
	
	@Inject
    public TextResourceImpl(LocaleProvider localeProvider){
        this(localeProvider.getLocale());
    }

    public TextResourceImpl(Locale locale) {
        // The root bundle is loaded only so getDefaultLocale can offer untranslated texts.
        defaultResource = ResourceBundle.getBundle(fileName, Locale.ROOT, new UTF8Control());
        resource = ResourceBundle.getBundle(fileName, locale, new UTF8Control());
    }

    /**
     * Used by getDefaultLocale; both fields share one bundle, so lookups and the default point at
     * the same texts.
     */
    private TextResourceImpl(ResourceBundle defaultResource){
        this.defaultResource = defaultResource;
        this.resource = defaultResource;
    }
	
	@Override
	public String payloadAndCogWarning() {
		// Any failure, such as a missing key, yields a marker like "!payloadAndCogWarning!"
		// instead of an exception.
		try {
			return resource.getString("payloadAndCogWarning");
		} catch (Exception e) {
			return "!payloadAndCogWarning!";
		}
	}
	
	
	public String rememberPayloadWarningField() {
		try {
			return resource.getString("rememberPayloadWarningField");
		} catch (Exception e) {
			return "!rememberPayloadWarningField!";
		}
	}
	
	@Override
	public String payloadHasErrorInInstallation() {
		try {
			return resource.getString("payloadHasErrorInInstallation");
		} catch (Exception e) {
			return "!payloadHasErrorInInstallation!";
		}
	}
	
	@Override
	public String ratedpPayloadExceeded(String value, String units) {
		try {
			String rv = resource.getString("ratedpPayloadExceeded");
			// The placeholders are matched as regular expressions; "" + value turns a null
			// argument into the text "null", e.g. "{value} {units}" with null and "kg" gives "null
			// kg".
			rv = rv.replaceAll("\\{value\\}","" + value);
			rv = rv.replaceAll("\\{units\\}","" + units);
			return rv;
		} catch (Exception e) {
			return "!ratedpPayloadExceeded!";
		}
	}
	
	@Override
	public String rememberPayloadWarning() {
		try {
			return resource.getString("rememberPayloadWarning");
		} catch (Exception e) {
			return "!rememberPayloadWarning!";
		}
	}
	
	@Override
	public String payloadCogComboAffectPerformanceWarning() {
		try {
			return resource.getString("payloadCogComboAffectPerformanceWarning");
		} catch (Exception e) {
			return "!payloadCogComboAffectPerformanceWarning!";
		}
	}

	@Deprecated
	public String get(String id) {
		try {
			return resource.getString(id);
		} catch (Exception e) {
			return "!" + id + "!";
		}
	}

	public boolean contains(String id) {
		// Checks the requested-locale bundle and its parent chain, not only the keys defined in
		// the locale's own file.
		return this.resource.containsKey(id);
	}

	public Iterable<String> getKeys() {
		return new IterableEnumerationWrapper<>(resource.getKeys());
	}

    public TextResource getDefaultLocale() {
        return new TextResourceImpl(defaultResource);
    }


}
