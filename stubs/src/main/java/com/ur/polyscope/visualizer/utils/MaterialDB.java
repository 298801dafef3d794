// Stand-in for the host renderer's material library.
package com.ur.polyscope.visualizer.utils;

import javax.media.j3d.Material;
import javax.vecmath.Color3f;

public final class MaterialDB {

    public enum MaterialID {
        BLACK_RUBBER,
        METAL
    }

    private MaterialDB() {
    }

    /** A new material each call, so callers may change it. */
    public static Material get(MaterialID id) {
        switch (id) {
            case BLACK_RUBBER:
                return new Material(new Color3f(0.02f, 0.02f, 0.02f), new Color3f(0f, 0f, 0f),
                        new Color3f(0.1f, 0.1f, 0.1f), new Color3f(0.2f, 0.2f, 0.2f), 10f);
            case METAL:
            default:
                return new Material(new Color3f(0.25f, 0.25f, 0.27f), new Color3f(0f, 0f, 0f),
                        new Color3f(0.6f, 0.6f, 0.65f), new Color3f(0.9f, 0.9f, 0.9f), 64f);
        }
    }
}
