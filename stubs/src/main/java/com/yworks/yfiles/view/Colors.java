// Stand-in for the outside graph library: named colors.
package com.yworks.yfiles.view;

import java.awt.Color;

/** Stand-in Colors. */
public final class Colors {
    public static final Color BLACK = Color.BLACK;
    public static final Color WHITE = Color.WHITE;
    public static final Color LIGHT_GRAY = new Color(211, 211, 211);

    private Colors() {
    }
}
