/*
 * Renders the input or output term type column of the signal table by mapping the class argument
 * to the matching signal attribute for the base renderer.
 */
package ui.dlg.signal;

import ui.data.Floorplan;
import ui.data.device.InTermType;
import ui.data.device.pkge.OutTermType;
import ui.data.signal.Signal;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.debug.HDebugUtils;

/**
 * This class is responsible for rendering the term type columns of design
 * signals.
 */
public class TermTypeRenderer extends SignalTableRenderer {

    @SuppressWarnings("unchecked")
    public TermTypeRenderer(AbstractSelectableTablePanel parent, 
            Floorplan floorplan, Class clz) {
        // Any class other than InTermType maps to OUT_TERM here. The class check comes afterwards
        // because the super call must be the first statement.
        super(parent, floorplan, 
              InTermType.class.equals(clz)? Signal.AttributeType.IN_TERM: Signal.AttributeType.OUT_TERM);
        m_class = clz;
        if (!InTermType.class.equals(clz) && !OutTermType.class.equals(clz)) {
            HDebugUtils.throwIllegalArgumentException("the class must be either InTermType or OutTermType", true);
            return;
        }
    }

    @SuppressWarnings("unchecked")
    Class m_class;
}
