/*
 * Handles the create-partition command for two kinds of selection. A block-design hierarchical
 * block on a SystemTab needs a validated design. It switches the project to the
 * partial-reconfiguration flow if needed, then opens the block-design partition dialog. A
 * design-graph node is first checked for partition eligibility. Its module name, library and an
 * optional source file that picks between same-named modules are gathered, and the nested dialog
 * asks for a partition name and an optional reconfigurable module name. On OK the dialog checks
 * both names and runs a long task that cannot be cancelled: it creates the partition definition
 * and then, when allowed, the first module.
 */
package ui.views.cmdhandler;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphElement;
import ui.data.design.DesignGraphNode;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.configuration.PRCommands;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.configuration.EnablePartialReconfigFlow;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CreateRSBPartitionDialog;
import ui.views.systembuilder.SystemTab;

public class CreatePartitionDefinition extends ProjectCommandHandler
{
	public CreatePartitionDefinition(ProjectTab projTab)
	{
		super(projTab);
	}

	@Override
	public boolean canShow()
    {
	    return true;
    }

	@Override
	protected boolean canRun()
	{
		// Enabled only when exactly one design-graph node or block-design hierarchical block is
		// selected and the partial-reconfiguration flow is on, for the project or through
		// ParamMgr; the selected object's own partition check then decides.
		SelectableType typ[] = new SelectableType[] { RDISelectableType.DESIGN_GRAPH_NODE,
		        PASelectableType.RSB_HIERBLOCK };
		ArrayList<Selectable> selObjects = m_projTab.getSelection().findObjects(typ);
		if ((selObjects != null) && (selObjects.size() == 1)
		        && (m_project.isPRFlow() || ParamMgr.isPRFlowIPI()))
		{
			if (selObjects.get(0) instanceof RSBBlock)
				return ((RSBBlock) selObjects.get(0)).canCreatePartition();
			else if (selObjects.get(0) instanceof DesignGraphNode)
				return ((DesignGraphNode) selObjects.get(0)).canBeMadeIntoPartition(new StringVector());
			return true;
		}
		return false;
	}

	@Override
	protected void run()
	{
		// A selected hierarchical block takes precedence, but only on a SystemTab; otherwise
		// control falls through to the design-graph node path.
		Selectable selectionObj = m_projTab.getSelection().findObject(PASelectableType.RSB_HIERBLOCK);
		// Handle the Block Design case first.
		if (selectionObj != null && m_projTab instanceof SystemTab)
		{
			// If this is a partition, we need to offer the flow change assistant
			final String fullPath = ((RSBBlock) selectionObj).getFullName();

			// Stops with a warning before any flow change when the block design has not been
			// validated.
			if (!((SystemTab)m_projTab).getSystem().isValidated()){

				String msg = "Block Design is not in validated state. Please run Validate Design and resolve errors before creating a partition.";
				HOptionPane.showMessageDialog(m_projTab.getMainWindow(), msg, "Create Partition",
				JOptionPane.WARNING_MESSAGE);
				return;
			}

			// Only the block's full name is captured, so the callback looks the block up again
			// when it runs; it does nothing if the tab is dead or the name no longer resolves,
			// otherwise it selects the block and opens the dialog.
			Runnable runAfter = new Runnable()
			{
				@Override
				public void run()
				{
					if (!m_projTab.isDead())
					{
						RSBBlock blk = ((SystemTab)m_projTab).getSystem().getBlock(fullPath);
						if (blk != null)
						{
							m_projTab.getSelection().replace(blk, this);
							CreateRSBPartitionDialog dlg = new CreateRSBPartitionDialog(m_projTab.getMainWindow(), (SystemTab) m_projTab);
							dlg.showDialog();
						}
					}
				}
			};

			// The callback runs at once when the project already uses the PR flow, otherwise it is
			// handed to enablePRFlow.
			if (m_project.isPRFlow())
				runAfter.run(); // infact already PR flow... execute post
			else
				EnablePartialReconfigFlow.enablePRFlow(m_projTab, runAfter);
			return;
		}

		selectionObj = m_projTab.getSelection().findObject(RDISelectableType.DESIGN_GRAPH_NODE);
		// With neither a hierarchical block on a SystemTab nor a design-graph node selected, the
		// command does nothing.
		if (selectionObj == null)
		{
			return;
		}

		DesignGraphNode dgNode = (DesignGraphNode) selectionObj;
		StringVector reasons = new StringVector();
		// A node that cannot become a partition stops here, and the collected reasons are shown as
		// their string form.
		if (!dgNode.canBeMadeIntoPartition(reasons))
		{
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reasons.toString(),
			        "Create Partition Definition", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		String topModName = "";
		String topModLibrary = "";
		boolean missingNode = false;
		boolean canBeMadeIntoRM = false;
		if (selectionObj != null)
		{
			topModName = dgNode.getElementPrimaryName();
			DesignGraphElement elm = dgNode.getElement();
			if(ParamMgr.isHSV2017()){
				if(elm==null ){
				// When there is no element, everything up to and including the first dot is
				// dropped: "lib.mod" gives index 4 and becomes "mod", while "mod" (index 0) and
				// "lib." (nothing after the dot) stay unchanged.
				int index = topModName.indexOf(".")+1;
				if(index> 0 && topModName.length() > index)
				topModName =  topModName.substring(index);
				}
			}
			if (elm != null)
			{
				// The library is passed on only when it differs from the project default; a null
				// library counts as empty, so an element in the default library leaves
				// topModLibrary empty.
				String defaultLib = m_project.getDefaultLibrary();
				String elmLib = (elm.getLibraryName() != null) ? elm.getLibraryName() : "";
				if (!elmLib.equals(defaultLib))
				{
					topModLibrary = elmLib;
				}
			}
			missingNode = dgNode.isMissing();
			// The same reasons vector is reused, so a refusal message below also shows whatever
			// this module check adds.
			canBeMadeIntoRM = dgNode.isValidReconfigModule(reasons);
		}

		String defineFromFile = "";
		// When a source file is also selected and its file set's design graph does not hold this
		// module name uniquely, the file's full path is passed along to pick the definition;
		// otherwise defineFromFile stays empty.
		Selectable sel = m_projTab.getSelection().findObject(RDISelectableType.SRC_FILE);
		if ((!topModName.isEmpty()) && (sel != null))
		{
			SrcFile srcFile = (SrcFile) sel;
			DesignGraph dg = m_project.getFileMgr().getDesignGraph(srcFile.getFileSet());
			if ((dg != null) && (!dg.isUniqueModule(topModName)))
			{
				defineFromFile = srcFile.getFullPath();

			}
		}

		// The dialog opens only when the node is a valid reconfigurable module; otherwise the
		// reasons are shown and nothing is created.
		if(canBeMadeIntoRM){

		CreatePartitionDialog dialog = new CreatePartitionDialog(getProjectTab(), topModName, topModLibrary,
		        missingNode, canBeMadeIntoRM, defineFromFile);
		dialog.showDialog();
		}
		else
		{
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reasons.toString(),
	        "Create Partition Definition", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	@Override
	public String getHandlerName()
	{
		return "CreatePartitionDefinition";
	}

	/**
	 * Collects the partition definition name and, when allowed, the first reconfigurable module
	 * name, using the module, library and file values gathered by run().
	 */
	private class CreatePartitionDialog extends BaseMsgDialog
	{
		private final static String TITLE = "Create Partition Definition";

		private HTextField m_partitionNameText;
		private HTextField m_reconfigModuleText;
		private String m_topModName;
		private String m_topLibraryName;
		private String m_defineFromFile = "";
		private boolean m_missingFiles = false;
		private boolean m_canBeMadeIntoRM = false;

		public CreatePartitionDialog(ProjectTab tab, String modName, String libraryName,
		        boolean missingFiles, boolean canBeMadeIntoRM, String defineFromFile)
		{
			super(tab.getTopLevelFrame(), TITLE);
			m_project = tab.getProject();
			m_topModName = modName;
			m_topLibraryName = libraryName;
			m_missingFiles = missingFiles;
			m_canBeMadeIntoRM = canBeMadeIntoRM;
			m_defineFromFile = defineFromFile;
			// All fields are assigned before init() is called; getInfoText and createActionContent
			// read m_canBeMadeIntoRM and m_missingFiles.
			init();
			setPreferredWidth(SwingUtils.scaleSize(400.0F));
		}

		@Override
		protected String getInfoText()
		{
			String msg = "Specify the name for the Partition Definition. ";
			if(m_canBeMadeIntoRM) {
				msg += "You can  set up the first Reconfigurable Module using the RTL from the Reconfigurable Module name." ;
			}
			return msg;
		}

		@Override
		protected Component createActionContent()
		{
			GridPanel panel = new GridPanel();

			int y = 0;
			String tip = "Partition Definition Name: ";
			m_partitionNameText = panel.createTextField(0, y++, tip, "",
			        PAResourceAtoD.CreatePartitionDefinition_PARTITION_DEFINITION_NAME, true, true);
			tip = "Reconfigurable Module Name: ";

			// The module field is prefilled with the active selected node's primary name, with
			// null becoming empty. It is hidden unless an RM can be made and the node's files are
			// present.
			String reconfigModule = "";
			if (m_projTab.getSelection().getActiveSelectedObject() instanceof DesignGraphNode)
			{
				reconfigModule = ((DesignGraphNode) m_projTab.getSelection().getActiveSelectedObject()).getElementPrimaryName();
			}
			m_reconfigModuleText = panel.createTextField(0, y++, tip, (reconfigModule == null) ? ""
			        : reconfigModule,
			        PAResourceAtoD.CreatePartitionDefinition_RECONFIGURABLE_MODULE_NAME, true, true);
			m_reconfigModuleText.setVisible(m_canBeMadeIntoRM);
			if (m_missingFiles)
			{
				m_reconfigModuleText.setVisible(false);
			}

			return panel;
		}

		@Override
		public void onOK()
		{
			// Checks run in order, and each failure shows an error and returns before
			// super.onOK(), so the dialog stays open for another try.
			String partitionName = (m_partitionNameText.getText() == null) ? "" : m_partitionNameText.getText();

			if (!Strings.isLegalObjectName(partitionName))
			{
				HOptionPane.showMessageDialog(this, "The Partition Definition name \""
				        + partitionName + " \" is not a valid name. "
				        + "Please provide a valid name\n", "Error Creating Partition Definition",
				        JOptionPane.ERROR_MESSAGE);
				return;
			}

			if (!m_projTab.getProject().getPartitionMgr().isUniquePartitionDefName(partitionName))
			{
				HOptionPane.showMessageDialog(this, "The Partition Definition name \""
				        + partitionName + " \" is not unique. "
				        + "Please provide a valid name\n", "Error Creating Partition Definition",
				        JOptionPane.ERROR_MESSAGE);
				return;
			}

			String reconfigModule = (m_reconfigModuleText.getText() == null) ? ""
			        : m_reconfigModuleText.getText();
			// Legality is checked only when an RM can be made, even if the field is hidden because
			// files are missing.
			if (m_canBeMadeIntoRM)
			{
				if (!Strings.isLegalObjectName(reconfigModule))
				{
					HOptionPane.showMessageDialog(this, "The Reconfigurable Module name \""
					        + reconfigModule + " \" is not a valid name. "
					        + "Please provide a valid name\n",
					        "Error Creating Reconfigurable Module", JOptionPane.ERROR_MESSAGE);
					return;
				}
			}

			// Uniqueness is skipped for an empty name or when files are missing.
			if (!reconfigModule.isEmpty() && !m_missingFiles && 
			        !m_projTab.getProject().getPartitionMgr().isUniqueReconfigModuleName(reconfigModule))
			{
				HOptionPane.showMessageDialog(this, "The Reconfigurable Module name \""
				        + reconfigModule + " \" is not unique. "
				        + "Please provide a valid name\n",
				        "Error Creating Reconfigurable Module", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The task cannot be cancelled and reports determinate progress; endTask does nothing.
			LongTask task = new LongTask()
			{
				@Override
				public String getTaskTitle()
				{
					return "Create Partition Definition";
				}

				@Override
				public String getTaskInitialMessage()
				{
					return "Creating Partition Def";
				}

				@Override
				public boolean canCancelTask()
				{
					return false;
				}

				@Override
				public void runTask() throws CommandFailedException
				{
					// First Create PartitionDefn
					PRCommands.createPartitionDefinition(m_projTab.getProject(), partitionName,
					        m_topModName, m_topLibraryName);

					// The module is created only when allowed and the node's files exist, after
					// the partition definition it belongs to.
					if (m_canBeMadeIntoRM && !m_missingFiles)
					{
						boolean isGateLevel = false;
						String nodeFile = "";
						Selectable selectionObj = m_projTab.getSelection().findObject(
						        RDISelectableType.DESIGN_GRAPH_NODE);
						if (selectionObj != null)
						{
							DesignGraphNode dgNode = (DesignGraphNode) selectionObj;
							// EDIF or DCP sources count as gate level and pass the node's own file
							// path. Other sources pass defineFromFile, which is empty unless run()
							// found the module name not unique.
							isGateLevel = ((dgNode.getSrcFile().getType().isEdifType()) || (dgNode.getSrcFile().getType().isDCPType()));
							if (isGateLevel)
							{
								nodeFile = dgNode.getSrcFile().getFullPath();
							}
						}

						PRCommands.createRM(m_projTab.getProject(), reconfigModule, "",
						        m_topModName, partitionName, isGateLevel,
						        isGateLevel ? nodeFile : m_defineFromFile);
					}
				}

				@Override
				public void endTask(int state)
				{

				}

				@Override
				public boolean isIndeterminate()
				{
					return false;
				}

				@Override
				public boolean showProgressBarImmediately()
				{
					return false;
				}
			};
			// The task runs through a ProgressDialog, with error display switched on before it
			// starts.
			ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
			dlg.setDisplayError(true);
			dlg.startLongTask();

			super.onOK();
		}

	}

}
