/*
 * Base class for tree-table panels that attach to the Frank tab and always switch on
 * select-by-equivalence.
 */
package ui.frank.report.helper.selectable;

import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;

public abstract class FrankSelectableTreeTablePanel extends PASelectableTreeTablePanel {
    public FrankSelectableTreeTablePanel(HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);
        setSelectByEquivalence(true);
    }
}
