// Stand-in for the host's plug-in API: creates positions from coordinates in a length unit.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Length;

import javax.inject.Singleton;

@Singleton
public class PositionFactory {

    public Position createPosition(double x, double y, double z, Length.Unit unit) {
        double toMeters = metersPerUnit(unit);
        return new MetricPosition(x * toMeters, y * toMeters, z * toMeters);
    }

    private static double metersPerUnit(Length.Unit unit) {
        switch (unit.name()) {
            case "M":
                return 1.0;
            case "MM":
                return 0.001;
            case "IN":
                return 0.0254;
            default:
                throw new IllegalArgumentException("Unsupported length unit: " + unit);
        }
    }

    /** Keeps the coordinates in metres. */
    private static final class MetricPosition implements Position {
        private final double x;
        private final double y;
        private final double z;

        MetricPosition(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public double getX(Length.Unit unit) {
            return x / metersPerUnit(unit);
        }

        @Override
        public double getY(Length.Unit unit) {
            return y / metersPerUnit(unit);
        }

        @Override
        public double getZ(Length.Unit unit) {
            return z / metersPerUnit(unit);
        }
    }
}
