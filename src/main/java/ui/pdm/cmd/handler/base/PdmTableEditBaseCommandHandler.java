/*
 * Adds a table-selection gate to PDM handlers: canRun requires PDM mode, an open engine project
 * and selection details, and keeps those details in m_selDetails for subclasses that call
 * super.canRun first and then read it.
 */
package ui.pdm.cmd.handler.base;

import java.util.List;

import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Triplet;
import ui.views.BaseTab;

public abstract class PdmTableEditBaseCommandHandler extends PdmBaseCommandHandler {

    /**
     * Reset to null at the start of each canRunTableEdit and again on any failure there; because
     * the && in canRun short-circuits, outside PDM mode it keeps its earlier value.
     */
    protected Triplet<Integer, Integer, List<Integer>> m_selDetails = null;
	public PdmTableEditBaseCommandHandler(BaseTab baseTab) {
		super(baseTab);
	}

	protected boolean canRunTableEdit(boolean isValidateSelection)
	{
	    m_selDetails = null;
	    if (!PdmProjectUtils.isEngineProjectOpen())
		{
			return false;
		}
        m_selDetails = PdmUtils.getActiveTableMultiSelectionsDetails();
        m_selDetails = PdmUtils.getActiveTableMultiSelectionsDetails();
        if( m_selDetails == null )
        {
            return false;
        }
        // check if selection is valid
        if( isValidateSelection && !HCollectionUtils.isValid(m_selDetails.getObj3()) )
        {
            m_selDetails = null;
            return false;
        }
        return true;
	}

    @Override
    protected boolean canRun()
    {
        return super.canRun() && canRunTableEdit(true);
    }
}
