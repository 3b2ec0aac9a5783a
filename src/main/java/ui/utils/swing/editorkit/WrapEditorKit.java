package ui.utils.swing.editorkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BoxView;
import javax.swing.text.ComponentView;
import javax.swing.text.Element;
import javax.swing.text.IconView;
import javax.swing.text.LabelView;
import javax.swing.text.ParagraphView;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

/**
 * A styled editor kit that wraps long words (text without spaces, such as paths) at the width of
 * the pane instead of scrolling sideways.
 */
public class WrapEditorKit extends StyledEditorKit {

    /**
     * One factory per kit, reused for every view the kit creates.
     */
    private final ViewFactory m_factory = new WrapColumnFactory();

    @Override
    public ViewFactory getViewFactory() {
        return m_factory;
    }

    private static class WrapColumnFactory implements ViewFactory {
        public View create(Element elem) {
            String kind = elem.getName();
            // Only content runs get the breakable view. The other element kinds get the standard
            // views.
            if (AbstractDocument.ContentElementName.equals(kind)) {
                return new WrapLabelView(elem);
            } else if (AbstractDocument.ParagraphElementName.equals(kind)) {
                return new ParagraphView(elem);
            } else if (AbstractDocument.SectionElementName.equals(kind)) {
                return new BoxView(elem, View.Y_AXIS);
            } else if (StyleConstants.ComponentElementName.equals(kind)) {
                return new ComponentView(elem);
            } else if (StyleConstants.IconElementName.equals(kind)) {
                return new IconView(elem);
            }
            // Elements of an unknown kind fall back to a plain text run.
            return new LabelView(elem);
        }
    }

    /** A text run that may be broken anywhere (its minimum width is 0). */
    private static class WrapLabelView extends LabelView {
        WrapLabelView(Element elem) {
            super(elem);
        }

        @Override
        public float getMinimumSpan(int axis) {
            // A minimum width of 0 lets the paragraph break this run at any position, not only at
            // spaces. The height is unchanged, so line heights stay the same.
            return (axis == View.X_AXIS) ? 0 : super.getMinimumSpan(axis);
        }
    }
}
