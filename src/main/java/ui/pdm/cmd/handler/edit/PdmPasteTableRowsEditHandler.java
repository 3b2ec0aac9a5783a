/*
 * Pastes rows copied by the copy handler at a single selected row. canRun enables paste only when
 * the system clipboard holds HTML, the local PDM clipboard text matches a fresh CSV export of the
 * copied rows, and the executive agrees; it stores the copied indices that addTasks hands to the
 * paste task.
 */
package ui.pdm.cmd.handler.edit;

import java.util.List;

import ui.pdm.cmd.handler.base.PdmTableEditBaseCommandHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.task.tableedit.PdmPasteTableRowsEditTask;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.treetable.PdmGenericTreeTablePanel;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTableUtils;
import ui.views.BaseTab;

public class PdmPasteTableRowsEditHandler extends PdmTableEditBaseCommandHandler {

    /**
     * Set only by canRun, so addTasks depends on a successful canRun having run before it.
     */
    private List<Integer> m_copiedIndices;

    public PdmPasteTableRowsEditHandler(BaseTab baseTab) {
        super(baseTab);
    }

    @Override
    protected boolean canRun() {
        if( ! super.canRun() )
            return false;

        // Both the system clipboard text and the local PDM clipboard text must pass
        // Strings.isValid before any content checks.
        String clipboard = HUtils.getStringFromClipboard();
        String clipboardPdm = PdmUtils.getClipboardContentsLocal();

        if (!Strings.isValid(clipboard))
        {
            return false;
        }

        if (!Strings.isValid(clipboardPdm))
        {
            return false;
        }
        
        // check if clipboard content is HTML
        if (!HtmlUtils.isHtml(clipboard))
        {
            return false;
        }
        
        // local PDM clipboard content must start with a number
        if (!Strings.isNumeric(clipboardPdm.charAt(0)))
        {
            return false;
        }
        // check if there are more than one number
        if (!clipboardPdm.contains(","))
        {
            return false;
        }
        
        // will need information about *copied table indices*
        PdmCopyTableRowsEditHandler commandCopy = (PdmCopyTableRowsEditHandler)getBaseTab().getCommand(PdmCommand.COPY);
        if( commandCopy == null || commandCopy.getCopiedCacheInfo() == null )
        {
            return false;
        }

        if( m_selDetails.getObj3().size() > 1 ) {
            // not a single selection
            return false;
        }
        
        m_copiedIndices = commandCopy.getCopiedCacheIndices();
        
        if( !HCollectionUtils.isValid(m_copiedIndices) )
        {
            return false;
        }
        
        PdmGenericTreeTablePanel activeTreeTablePanel = PdmUtils.getActiveTreeTablePanel();
        if( activeTreeTablePanel == null )
        {
            return false;
        }
        
        // Re-exports the copied indices from the current active table; for example, indices [2, 5]
        // yield the CSV of those two rows as they stand now.
        String pdmCachedToClipboard = HTableUtils.covertRowsToCSV(activeTreeTablePanel.getTable(), m_copiedIndices);
        if (!Strings.isValid(pdmCachedToClipboard))
        {
            return false;
        }

        // following compare *probably* finds out that content are coming not from internal PDM copy buffer
        if (!clipboardPdm.equals(pdmCachedToClipboard))
        {
            return false;
        }
        
        // The source is the copied index list and the target is the single selected index.
        return PdmExecutive.sharedInstance().canPaste(m_selDetails.getObj1(), m_selDetails.getObj2(), m_copiedIndices, m_selDetails.getObj3().get(0));
    }

    @Override
    public boolean canShow() {
        return true;
    }

    @Override
    public String getHandlerName() {
        return PdmPasteTableRowsEditHandler.class.getSimpleName();
    }

    @Override
    protected void addTasks()
    {
        PdmUtils.getLongTasksList().add(new PdmPasteTableRowsEditTask(m_baseTab, m_copiedIndices));
    }
}
