/*
 * Base class for list panels that bind to the Frank tab and switch on select-by-equivalence for
 * every subclass.
 */
package ui.frank.report.helper.selectable;

import ui.dlg.common.PASelectableListPanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;

public abstract class FrankSelectableListPanel extends PASelectableListPanel {
    public FrankSelectableListPanel(HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);
        setSelectByEquivalence(true);
    }
}
