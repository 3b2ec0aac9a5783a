package ui.data.xgd.db.prim.text;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.XgdAbstractObj;
import ui.data.xgd.db.prim.XgdAbstractPrim;
import ui.data.xgd.protobuf.HDGD;

/**
 * Data representation of a group of XGD labels.
 *
 */
public final class XgdLabelGroup extends XgdAbstractPrim {
    private final int m_tag;
    private final XgdLabel[] m_label;

    /**
     * Initialize from protobuf message
     *
     * @param xlg protobuf label group message
     */
    public XgdLabelGroup(HDGD.XgdLabelGroup xlg) {
        super();
        m_tag = xlg.getTag();
        int count = xlg.getLabelCount();
        m_label = new XgdLabel[count];
        for (int ii = 0; ii < count; ii++) {
            HDGD.XgdLabel xl = xlg.getLabel(ii);
            m_label[ii] = new XgdLabel(xl);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean draw(Xgd xgd, XgdAbstractObj caller, int macroX, int macroY) {
        return _drawLabelGroup(xgd, macroX, macroY, false);
    }

    /**
     * Draw label group primitive.
     *
     * @param xgd graphics context
     * @param macroX x origin in device coordinates
     * @param macroY y origin in device coordinates
     * @param isForce true=draw regardless of size, otherwise, do not draw if too small
     * @return true=all labels drawn, false=at least one label too small to draw
     */
    public final boolean draw(Xgd xgd, int macroX, int macroY, boolean isForce) {
        return _drawLabelGroup(xgd, macroX, macroY, isForce);
    }

    
    /**
     * Drawing is all or nothing as far as size goes: the first unforced label to fit switches the
     * rest to forced, so the group shows every name or none.
     */
    private boolean _drawLabelGroup(Xgd xgd, int macroX, int macroY, boolean isForce) {
        int count = m_label.length;
        boolean success = true;   // assume all drawn
        if (!isForce) {
            // draw one label and succeed, if possible
            for (int ii = 0; ii < count; ii++) {
                // Each call draws into the shared rectangle on the manager, so labels must be
                // drawn one at a time.
                if (m_label[ii].draw(xgd, m_tag, macroX, macroY, isForce)) {
                    isForce = true;
                    break;
                } else {
                    // If no label fits, the result stays false and nothing else is drawn; with no
                    // labels at all the result is true.
                    success = false;
                }
            }
        }
        if (isForce) {
            // draw all labels, if possible
            success = true; // assume all drawn
            for (int ii = 0; ii < count; ii++) {
                if (!m_label[ii].draw(xgd, m_tag, macroX, macroY, isForce)) {
                    success = false;
                }
            }
        }
        return success;
    }

    @Override
    public int getTag() {
        return m_tag;
    }
}
