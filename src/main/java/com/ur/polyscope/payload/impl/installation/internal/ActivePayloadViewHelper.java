/*
 * Builds the panel that explains the active payload: a static factory puts the localized HTML text
 * beside a warning icon in a bordered panel, using the view context's font factory for a small
 * italic font.
 */
package com.ur.polyscope.payload.impl.installation.internal;

import com.ur.polyscope.payload.internal.resources.ImageResource;
import com.ur.polyscope.payload.internal.resources.TextResource;
import com.ur.swing.URFontFactory;
import com.ur.swing.ViewContext;
import com.ur.swing.g5.G5LookAndFeel;
import com.ur.util.swing.HTML;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;

public final class ActivePayloadViewHelper {

    /**
     * Private constructor prevents instances; the class offers only the static factory.
     */
    private ActivePayloadViewHelper() {}

    public static JPanel getActivePayloadExplanation(TextResource textResource, ViewContext viewContext) {

        final URFontFactory fontFactory = viewContext.getFontFactory();

        JPanel result = new JPanel(new BorderLayout());

        // The outer empty border gives margins of 10, 7, 5 and 15 pixels (top, left, bottom,
        // right) around a one-pixel line in the between-card colour.
        result.setBorder(new CompoundBorder(
                BorderFactory.createEmptyBorder(10, 7, 5, 15),
                BorderFactory.createLineBorder(G5LookAndFeel.BETWEEN_CARD_COLOR,1)));

        JLabel explanation = new JLabel(HTML.html(textResource.activePayloadExplanation()),
                ImageResource.formWarning(),
                SwingConstants.LEADING);

        explanation.setBorder(BorderFactory.createEmptyBorder(0, 12, 0, 15));
        explanation.setFont(fontFactory.getRelativeFont(URFontFactory.Style.ITALIC, URFontFactory.Size.SMALL));

        explanation.setIconTextGap(15);

        result.add(explanation);

        return result;
    }
}
