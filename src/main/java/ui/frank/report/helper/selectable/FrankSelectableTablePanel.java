/*
 * Base class for table panels that bind to the Frank tab and always enable select-by-equivalence;
 * one constructor fixes the selection flag at true, the other lets subclasses choose it.
 */
package ui.frank.report.helper.selectable;

import ui.dlg.common.PASelectableTablePanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;

public abstract class FrankSelectableTablePanel extends PASelectableTablePanel {
    protected FrankSelectableTablePanel(HResource resource) {
        super(FrankUtils.getFrankTab(), true, resource);
        setSelectByEquivalence(true);
    }

    /**
     * Lets a subclass pass false where the one-argument constructor hardwires true;
     * select-by-equivalence is set regardless.
     */
    protected FrankSelectableTablePanel(HResource resource, boolean implementSelection) {
        super(FrankUtils.getFrankTab(), implementSelection, resource);
        setSelectByEquivalence(true);
    }
}
