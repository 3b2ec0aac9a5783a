/*
 * Thin subclass whose constructors each forward to HPartialLineBorder, with indent defaulting to
 * true where it is not given. The variants differ only in whether a decoration component, a
 * showBorder flag and a decoration position are passed along; the indent and showBorder variant
 * passes a null decoration.
 */
package ui.utils.swing.border;

import javax.swing.JComponent;

public class HTitledBorder
    extends HPartialLineBorder
{
    public HTitledBorder(String title) {
        this(title, true);
    }

    public HTitledBorder(String title, JComponent decoration) {
        this(title, true, decoration);
    }

    public HTitledBorder(String title, boolean indent) {
        super(title, indent);
    }

    public HTitledBorder(String title, boolean indent, boolean showBorder) {
        super(title, indent, showBorder, null);
    }

    public HTitledBorder(String title, boolean indent, JComponent decoration) {
        super(title, indent, decoration);
    }

    public HTitledBorder(String title, boolean indent, boolean showBorder, JComponent decoration) {
        super(title, indent, showBorder, decoration);
    }

    public HTitledBorder(String title, boolean indent, boolean showBorder, JComponent decoration, int decorationPosition) {
        super(title, indent, showBorder, decoration, decorationPosition);
    }

}
