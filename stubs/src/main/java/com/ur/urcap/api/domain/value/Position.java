// Stand-in for the host's plug-in API: a position in space, read in any length unit.
package com.ur.urcap.api.domain.value;

import com.ur.urcap.api.domain.value.simple.Length;

public interface Position {

    double getX(Length.Unit unit);

    double getY(Length.Unit unit);

    double getZ(Length.Unit unit);
}
