// Stand-in for the host application's context handed to views.
package com.ur.swing;

import com.google.inject.Injector;
import com.ur.swing.help.HelpIdAssignerExt;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What views get from the host: their text resources (the injector's bindings), form builders,
 * widget factories, the help-id assigner and the font factory.
 */
@Singleton
public class ViewContext {

    private final Injector injector;

    @Inject
    public ViewContext(Injector injector) {
        this.injector = injector;
    }

    public <T> T getTextResource(Class<T> resourceClass) {
        return injector.getInstance(resourceClass);
    }

    public FormBuilder createFormBuilder() {
        return new FormBuilder();
    }

    public WidgetFactory createWidgetFactory() {
        return injector.getInstance(WidgetFactory.class);
    }

    public HelpIdAssignerExt getHelpIdAssigner() {
        return injector.getInstance(HelpIdAssignerExt.class);
    }

    public URFontFactory getFontFactory() {
        return injector.getInstance(URFontFactory.class);
    }
}
