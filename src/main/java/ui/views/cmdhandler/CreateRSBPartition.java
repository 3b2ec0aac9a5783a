/*
 * Block-design command that opens the partition dialog on a SystemTab. Visibility depends only on
 * ParamMgr flags, and enablement on the active selection being a hierarchical block. Running it
 * first requires a validated design.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateRSBPartitionDialog;
import ui.views.systembuilder.SystemTab;

public class CreateRSBPartition extends ProjectCommandHandler
{
	private SystemTab m_sysTab;

	public CreateRSBPartition(SystemTab tab)
	{
		super(tab);
		m_sysTab = tab;
	}

	@Override
	protected boolean canRun()
	{
		Selectable sel = m_sysTab.getSelection().getActiveSelectedObject();
		return (sel instanceof RSBHierarchicalBlock);
	}
	
	@Override
	public boolean canShow()
	{
		// Shown only with both PR flow flags set and block containers disabled, whatever is
		// selected.
		return (ParamMgr.isPRFlow() && ParamMgr.isPRFlowIPI() && !ParamMgr.isBlockContainerEnabled());
	}
	
	@Override
	public String getHandlerName()
	{
		return "CreateRSBPartition";
	}

	@Override
	protected void run()
	{

		// An unvalidated design gets a warning and no dialog.
		if (!m_sysTab.getSystem().isValidated()){

			String msg = "Block Design is not in validated state. Please run Validate Design and resolve errors before creating a partition.";
			HOptionPane.showMessageDialog(m_sysTab.getMainWindow(), msg, "Create Partition",
			JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		CreateRSBPartitionDialog dlg = new CreateRSBPartitionDialog(m_sysTab.getMainWindow(), m_sysTab);
		dlg.showDialog();
	}
}
