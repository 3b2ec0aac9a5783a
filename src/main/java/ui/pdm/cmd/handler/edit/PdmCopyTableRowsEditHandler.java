/*
 * Copies the selected table rows by queuing a task that receives this handler, so copied-row
 * details can be stored here; the paste handler later reads them back to validate a paste. Running
 * is gated by the base selection check alone.
 */
package ui.pdm.cmd.handler.edit;

import java.util.List;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.task.tableedit.PdmCopyTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.utils.collection.couples.Triplet;
import ui.views.BaseTab;

public class PdmCopyTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

	private Triplet<Integer, Integer, List<Integer>> m_copiedCacheInfo;
	public PdmCopyTableRowsEditHandler(BaseTab baseTab) {
		super(baseTab);
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public String getHandlerName() {
		return PdmCopyTableRowsEditHandler.class.getSimpleName();
	}

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmCopyTableRowsEditTask(m_baseTab, this));
    }

    public void setCopiedCacheInfo(Triplet<Integer, Integer, List<Integer>> copiedCacheInfo)
    {
        m_copiedCacheInfo = copiedCacheInfo;
    }

    public Triplet<Integer, Integer, List<Integer>> getCopiedCacheInfo()
    {
        return m_copiedCacheInfo;
    }

    /**
     * Expects setCopiedCacheInfo to have stored a non-null triplet; the paste handler checks
     * getCopiedCacheInfo before calling this.
     */
    public List<Integer> getCopiedCacheIndices()
    {
        return m_copiedCacheInfo.getObj3();
    }
    
    
}
