/*
 * Builds the property view for a block: a General panel with an editable name and a read-only
 * parent name, a Tcl properties panel from the superclass, and an IP panel. The IP panel is
 * offered only when the system has an IP instance with data for the block. initPropertyPanels
 * stores the block, and the panel count and the init methods read it. Applying the General panel
 * checks the name with checkName and renames through RSBCommands; cancelling reloads the name from
 * the block.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.design.source.IPPropPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBBlockPropPanels extends PAPropertyPanels
{
	public static final int GENERAL_PANEL = 0; 
	
	private static final int TCL_PROPERTIES_PANEL = 1;
	
	public static final int IP_PANEL = 2; 
	
	/**
	 * getNumOfPanels returns this only when IP data exists; otherwise it returns 2, which leaves
	 * out index 2.
	 */
	public static final int NUM_OF_PANELS = 3; // includes GENERAL_PANEL + TCL_PROPERTIES_PANEL + IP_PANEL
	
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_parentNameTF;		
	private IPPropPanel m_ipPanel;
	private RSBBlock m_block;
	
	public RSBBlockPropPanels(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}
	
	/**
	 * Class is a design object
	 */
	protected boolean isDesignObject()
	{
		return true;
	}

 	protected void createPropertyPanels()
	{
		createGeneralPanel();
		createIPPanel();		
		createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
	}

	private void createGeneralPanel()
	{
		m_generalPanel = new ScrollableGridPanel();
		
		// put fields in a grid panel
		GridPanel gp = m_generalPanel.getGridPanel();

		int gridx = 0;
		int gridy = 0;

		String tip = "Name";
		String propName = "Name: "; 
		String propValue = "";
		boolean editable = true;
		boolean multiple = false; 
		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy, propName, propValue, null,
				PAResourceQtoS.RSBBlockPropPanels_NAME, editable, multiple);
		gridy++;

		propName = "Parent name: ";
		propValue = "";
		editable = false;
		// Read-only; it is filled from the block's parent in initGeneralPanel.
		m_parentNameTF = gp.createPropertyField(gridx, gridy, propName, propValue, editable);
	}
	
	private void createIPPanel()
	{
		m_ipPanel = new IPPropPanel(m_projTab);
	}
	
	/**
	 * Only the General panel is handled: the no-argument superclass doApply runs only when the
	 * name differs from the block's name. Other panels do nothing here.
	 */
	protected void doApply(int panel)
	{
		switch (panel)
		{		
			case GENERAL_PANEL:				
				if (isModified(panel))
					super.doApply();
				break;
		}
	}
	
	/**
	 * Initialize the panels for the given block
	 */
	protected void initPropertyPanels(Selectable object)
	{
		m_block = (RSBBlock) object;
		
		createPanels();
		
		initGeneralPanel();
		initIPPanel();
		initTclPropertiesPanel(m_block);	
	}

	private void initGeneralPanel()
	{
		boolean isEditable = !m_projTab.getDesign().getSystem().isPartofAppCore(m_block) && !((SystemTab) m_projTab).isReadOnly();
			
		if (m_block != null)
			m_nameTF.setText(m_block.getName());
		
		// Shows the relative name of the parent's parent, or "Top" when there is no block or no
		// parent.
		if (m_block != null && m_block.getParent() != null)
			m_parentNameTF.setText(RSBSystem.getRelativeName(m_block.getParent().getParent()));
		else
			m_parentNameTF.setText("Top");

		// Blocks in the app core and tabs in read-only mode keep the name field fixed.
		m_nameTF.setEditable(isEditable);
	}
	
	private void initIPPanel()
	{
		IPInst inst = ((SystemTab) m_projTab).getSystem().requestIPInst(m_block);
		// Without an instance and IP data the IP panel is not set, so it keeps whatever object it
		// held before.
		if (inst != null && inst.getIPData() != null)
			m_ipPanel.setObject(new IPDataWrapper(inst.getIPData()));
	}

	/**	
	 * @return	the number of panels in this view
	 */
	public int getNumOfPanels()
	{
		// Default of 2 covers General and Tcl. Example: a block with IP data gives 3, so index 2
		// (IP) is shown; after clear() nulls m_block, the count drops back to 2.
		int num = 2; // default
		if (m_block != null)
		{
			IPInst inst = ((SystemTab) m_projTab).getSystem().requestIPInst(m_block);
			if (inst != null && inst.getIPData() != null)
				num = NUM_OF_PANELS;
		}
		
		return num;
	}

	public JPanel getPanel(int panelIdx)
	{
		JPanel panel;

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				panel = m_generalPanel;
				break;
				
			case IP_PANEL:
				panel = m_ipPanel;
				break;

			default:
				panel = super.getPanel(panelIdx);
		}

		return panel;
	}

	public String getPanelTitle(int panelIdx)
	{
		String title;

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				title = "General";
				break;
				
			case IP_PANEL:
				title = m_ipPanel.getName();
				break;

			default:
				title = super.getPanelTitle(panelIdx);
		}

		return title;
	}

	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;
		String tip = "";

		switch (panelIdx)
		{
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceQtoS.RSBBlockPropPanels_GENERAL;
				break;
				
			case IP_PANEL:
				tip = "IP";
				resource = PAResourceQtoS.RSBBlockPropPanels_IP;
				break;
		}
		
		// Tcl and unknown indices get their resource from the superclass.
		return resource == null ? super.getPanelResource(panelIdx) : resource;
	}


	public void clear()
	{
		// Nulling the block first makes getNumOfPanels fall back to 2 once the view is cleared.
		m_block = null;
		super.clear();
	}

	public void onApply(int panel)
	{
		switch (panel)
		{		
			case GENERAL_PANEL:
				// saveGeneralPanel also returns false when the name is unchanged, so that case
				// reloads the panel too. For General, the early return skips super.onApply; other
				// panels reach it.
				if (!saveGeneralPanel())
				{
					onCancel(GENERAL_PANEL);
					return;
				}
				break;
		}
		super.onApply(panel);	
	}

	public void onCancel(int panel)
	{
		switch (panel)
		{		
			case GENERAL_PANEL:
				initGeneralPanel();
				break;
		}
		// Unlike onApply, the superclass cancel runs for every panel, General included.
		super.onCancel(panel);		
	}
	
	/**
	 * Check if the parameters have been modified
	 * m_panelIdx == TCL_PROPERTIES_PANEL => use default
	 */
	public boolean isModified(
		int panelIdx)		
	{
		boolean modified = false;
		
		switch (panelIdx)
		{
			case GENERAL_PANEL:
				modified = isGeneralModified();
				break;
				
			default:
				modified = super.isModified(panelIdx);
		}
			
		return modified;
	}
	
	private boolean isGeneralModified()
	{
		return !m_block.getName().equals(m_nameTF.getText());
	}
	
	/**
	 * @return	true if the new name was saved; false otherwise
	 */
	private boolean saveGeneralPanel()
	{
		// Short-circuit order means checkName, and its error dialogs, runs only when the name has
		// actually changed.
		if (!m_block.getName().equals(m_nameTF.getText()) && checkName())
		{			
			RSBCommands.setBlockName(m_project, 
				m_projTab.getDesign().getSystem(),
 				m_block, 
 				m_nameTF.getText());
			return true;
		}
		
		return false;
	}
	
	private boolean checkName()
	{
		// Checks run in order, and the first failure shows an error dialog and returns false:
		// invalid string, non-English characters, RSBDesign's legal-name rule, non-alphanumeric
		// characters, then a name already used in the parent.
		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();
		
		if (!Strings.isValid(name))
		{
			String msg = "Please enter a valid block name";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// check for foreign chars
		if (!Strings.isStringEnglishLanguage(name) )
		{
			SwingUtils.issueUseASCIIMessage(m_projTab.getTopLevelFrame(), appName, "for the block");
			return false;
		}
		
		String reason = RSBDesign.checkLegalName(name);
		if (reason != null && reason.length() > 0)
		{
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), reason, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// check for valid chars
		if (!Strings.isAlphaNumeric(name, true))
		{
			String msg = "Invalid name for block";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
			
		// is unique name?
		RSBBlock blk = (RSBBlock) m_block.getParent().getBlock(name);
		if (blk != null)
		{
			// Finding the same block (same base pointer) is accepted, so renaming a block to its
			// own name never counts as a clash.
			if (m_block.getBasePtr() != blk.getBasePtr())
			{
				String msg;
				// If the block found differs only by case, for example an existing "Ctrl" against
				// a new "ctrl", the message points out the case difference; otherwise it reports
				// an exact duplicate.
				if (!blk.getName().equals(name) && blk.getName().toLowerCase().equals(name.toLowerCase()))
				{
					msg = "An existing block named '" + blk.getName() + "' differs from new name '" + name + "' " + 
									"only by case. Please enter another name.";                               
				}
				else
				{
					msg = "A block named '" + name + "' already exists. Please enter another name.";
				}
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, appName, JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
}
