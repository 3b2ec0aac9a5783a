// Stand-in for the outside graph library: where along or beside an edge a label goes.
package com.yworks.yfiles.layout;

/** Stand-in LabelPlacements. */
public enum LabelPlacements {
    ANYWHERE, ON_EDGE, LEFT_OF_EDGE, RIGHT_OF_EDGE, AT_SOURCE, AT_TARGET, AT_CENTER;

    /** The constant with that name (case ignored), or AT_CENTER when there is none. */
    public static LabelPlacements fromName(String name) {
        for (LabelPlacements p : values())
            if (p.name().equalsIgnoreCase(name))
                return p;
        return AT_CENTER;
    }
}
