// Stand-in for the outside graph library: the labeling stage of a multi-stage layout.
package com.yworks.yfiles.layout;

/** Stand-in LabelLayoutTranslator. */
public class LabelLayoutTranslator {
    private boolean m_autoFlipping = true;

    public boolean isAutoFlippingEnabled() {
        return m_autoFlipping;
    }

    public void setAutoFlippingEnabled(boolean enabled) {
        m_autoFlipping = enabled;
    }
}
