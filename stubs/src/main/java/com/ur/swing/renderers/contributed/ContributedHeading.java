// Stand-in for the host application's heading row in contributed combo boxes.
package com.ur.swing.renderers.contributed;

import java.util.Comparator;
import java.util.Objects;

/** A non-selectable heading naming the plug-in whose items follow it; ordered and equal by name. */
public class ContributedHeading implements Comparable<ContributedHeading> {

    private static final Comparator<String> ORDER =
        Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER.thenComparing(Comparator.naturalOrder()));

    private final String displayName;

    public ContributedHeading(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int compareTo(ContributedHeading other) {
        return ORDER.compare(displayName, other.displayName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContributedHeading && Objects.equals(displayName, ((ContributedHeading) o).displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(displayName);
    }

    @Override
    public String toString() {
        return String.valueOf(displayName);
    }
}
