package com.ur.polyscope.payload.common;

import com.ur.swing.RenderingStrategy;

/**
 * Gives the text, icon and error state used to show payloads in lists.
 */
public interface PayloadRenderingStrategyProvider {
    RenderingStrategy getPayloadRenderingStrategy();
}
