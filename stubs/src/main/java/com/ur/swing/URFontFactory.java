// Stand-in for the host application's font factory.
package com.ur.swing;

import java.awt.Font;

import javax.inject.Singleton;
import javax.swing.UIManager;

/**
 * Fonts derived from the look and feel's label font.
 */
@Singleton
public class URFontFactory {

    public enum Style {
        BOLD(Font.BOLD),
        ITALIC(Font.ITALIC);

        private final int awtStyle;

        Style(int awtStyle) {
            this.awtStyle = awtStyle;
        }
    }

    public enum Size {
        SMALL(0.85f),
        HUGE(3.0f);

        private final float scale;

        Size(float scale) {
            this.scale = scale;
        }
    }

    public Font getRelativeFont(Style style, Size size) {
        Font base = UIManager.getFont("Label.font");
        if (base == null) {
            base = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
        }
        return base.deriveFont(style.awtStyle, base.getSize2D() * size.scale);
    }
}
