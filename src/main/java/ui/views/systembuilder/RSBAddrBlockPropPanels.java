/*
 * Shows and edits the properties of one address block on a single "General" page.
 * initPropertyPanels stores the block in m_addrBlock and fills the fields from it, so it must run
 * before onCancel or applyUsage, which both read that field. The page shows the block's names, the
 * block two levels up, its base, range and high address and whether its segment is fixed. All of
 * these are only displayed. The Usage combo is the one live control: each selection change runs
 * applyUsage, which sends a new value to the block's first slave interface through RSBCommands.
 * Panel indexes other than GENERAL_PANEL go to the superclass.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrRelations;
import ui.data.systembuilder.RSBBaseInterfaceVector;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.systembuilder.utils.RSBUtils;

/**
 * Class used to represent the property panels for an RSBAddrBlock.
 */
public class RSBAddrBlockPropPanels extends PAPropertyPanels
{
	/** Index identifying the general panel */
	public static final int GENERAL_PANEL = 0;
	/** Index identifying the options panel */
	public static final int OPTIONS_PANEL = 1;
	/** Number of panels */
	public static final int NUM_OF_PANELS = 1;

	/** The panel for general property settings. */
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_fullNameTF;
	private RSBBaseLabel m_blockLabel;
	/**
	 * Block on display, set by initPropertyPanels. initGeneralPanel, onCancel and applyUsage all
	 * dereference it, so they must not run before it is set.
	 */
	private RSBAddrBlock m_addrBlock;
	private HTextField m_baseAddressTF;
	private HTextField m_highAddressTF;
	private HTextField m_rangeTF;
	private HTextField m_fixedSegmentTF;
	/**
	 * Holds two entries in fixed order: index 0 is "Memory" and index 1 is "Register".
	 * initGeneralPanel maps stored values to these indexes, and applyUsage lowercases the chosen
	 * entry to compare it with the stored value.
	 */
	private HComboBox m_usageCB;

	/*******************************************************************************
	 *
	 * Method:  Constructor
	 *
	 *******************************************************************************/
	public RSBAddrBlockPropPanels(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}

	/*******************************************************************************
	 *
	 * Method:  isDesignObject
	 *
	 *******************************************************************************/
	@Override
	protected boolean isDesignObject()
	{
		return true;
	}

	/*******************************************************************************
	 *
	 * Method:  createPropertyPanels
	 *
	 *******************************************************************************/
	@Override
	protected void createPropertyPanels()
	{
		createGeneralPanel();
	}

	/*******************************************************************************
	 *
	 * Method:  createGeneralPanel
	 *
	 *******************************************************************************/
	private void createGeneralPanel()
	{
		// Build the general panel.
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();

		// gridx stays 0 for every property, which puts the caption in column 0. gridy moves down
		// one row per property: name on row 0, full name 1, slave block 2, base address 3, range
		// 4, high address 5, fixed segment 6 and usage 7.
		int gridx = 0;
		int gridy = 0;

		// Name Text Field
		String propName = "Base name: ";
		String propValue = "";

		m_nameTF = gp.createPropertyField(gridx, gridy, propName, propValue, false);

		// Full-name Text Field
		gridy++;
		// The postfix increment puts Full name on row 1 and leaves gridy at 2, so the Slave block
		// caption below takes row 2 without its own increment.
		m_fullNameTF = gp.createPropertyField(gridx, gridy++, "Full name: ", "", false);

		// Parent Label
		gp.createLabel(gridx, gridy, "Slave block: ");
		m_blockLabel = new RSBBaseLabel(m_projTab, m_parent);
		// The label goes in column 1, beside its caption in column 0.
		gp.addComponent(1, gridy, m_blockLabel, false);

		// Base address
		gridy++;
		m_baseAddressTF = createGridPanelTextField(gp, 0, gridx, gridy, "Base Address:", "", null,
														PAResourceQtoS.RSBAddrBlockPropPanels_BASE_ADDRESS, 
														false, true);

		// Range
		gridy++;
		m_rangeTF = createGridPanelTextField(gp, 0, gridx, gridy, "Range:", "", null,
											PAResourceQtoS.RSBAddrBlockPropPanels_RANGE, 
											false, true);

		// High Address Text Field
		gridy++;
		m_highAddressTF = createGridPanelTextField(gp, 0, gridx, gridy, "High Address:", "", null,
											PAResourceQtoS.RSBAddrBlockPropPanels_HIGH_ADDRESS, 
											false, true);

		// Fixed segment
		gridy++;
		m_fixedSegmentTF = createGridPanelTextField(gp, 0, gridx, gridy, "Fixed Segment:", "", null,
											PAResourceQtoS.RSBAddrBlockPropPanels_FIXED_SEGMENT, 
											false, true);

		// The insertion order fixes the combo indexes that initGeneralPanel selects by number.
		ArrayList arr = new ArrayList();
		arr.add("Memory");
		arr.add("Register");

		gridy++;
		// Cast to HComboBox so that getSelectedValue can be read in applyUsage.
		m_usageCB = (HComboBox)gp.createComboBox(gridx, gridy,
												 "Usage:",
												 PAResourceQtoS.RSBAddrSegmentPropPanels_USAGE,
												 arr.iterator(),
												 false, true);

		// Apply the usage as soon as the selection changes.
		m_usageCB.addActionListener(new ActionListener() {
			// Runs applyUsage, which compares the chosen entry with the stored USAGE value.
			// Picking the entry that matches the stored value sends no command.
			public void actionPerformed(ActionEvent e)
			{
				applyUsage();
			}
		});
	}

	/*******************************************************************************
	 *
	 * Method:  initPropertyPanels
	 *
	 *******************************************************************************/
	@Override
	protected void initPropertyPanels(Selectable object)
	{
		// The selected object must be an RSBAddrBlock, or this cast throws ClassCastException.
		m_addrBlock = (RSBAddrBlock)object;

		// initGeneralPanel writes into the fields that createGeneralPanel creates, so those fields
		// must exist before the next call.
		createPanels();

		// Init the properties in the General panel.
		initGeneralPanel();
	}

	/*******************************************************************************
	 *
	 * Method:  initGeneralPanel
	 *
	 *******************************************************************************/	
	private void initGeneralPanel()
	{
		m_nameTF.setText(m_addrBlock.getName());
		m_fullNameTF.setText(RSBSystem.getRelativeName(m_addrBlock));
		// Shows the block two levels up the parent chain. Both getParent calls must return
		// non-null.
		m_blockLabel.init(m_addrBlock.getParent().getParent());

		// The base and high addresses are formatted through getPrettyHexString. The range is shown
		// exactly as the block returns it.
		m_baseAddressTF.setText(RSBUtils.getPrettyHexString(m_addrBlock.getBaseAddressString()));
		m_rangeTF.setText(m_addrBlock.getRangeString());
		m_highAddressTF.setText(RSBUtils.getPrettyHexString(m_addrBlock.getHighAddressString()));
		// Reads "True" exactly when the block has a base address, and "False" otherwise.
		m_fixedSegmentTF.setText(m_addrBlock.hasBaseAddress() ? "True" : "False");

		RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
		// The project tab must be a SystemTab; the address relations of its system give the
		// block's slave interfaces.
		RSBAddrRelations rel = ((SystemTab)m_projTab).getSystem().getAddrRelations();

		rel.getSlaveInterfaces(m_addrBlock, vec);

		// With no slave interfaces the combo's enabled state and selection are left as they were.
		if(vec.size() > 0)
		{
			String curValue = m_addrBlock.getPropertyValue("USAGE", m_projTab.getDesign().getSystem().getEngineMgr());

			// The combo is enabled only when the block has a non-empty USAGE value and its first
			// slave interface is an RSBExternalInterface. A value of "memory" selects index 0;
			// "register", or any other non-empty value, selects index 1.
			if(curValue != null && curValue.length() > 0 && vec.createIter().next() instanceof RSBExternalInterface)
			{
				m_usageCB.setEnabled(true);
				m_usageCB.setSelectedIndex(curValue.equals("memory") ? 0 : 1);
			}
			else
			{
				m_usageCB.setEnabled(false);
			}
		}
	}

	/*******************************************************************************
	 *
	 * Method:  getNumOfPanels
	 *
	 *******************************************************************************/
	@Override
	public int getNumOfPanels() 
	{
		return NUM_OF_PANELS;
	}

	/*******************************************************************************
	 *
	 * Method:  getPanel
	 *
	 *******************************************************************************/
	@Override
	public JPanel getPanel(int panelIdx) 
	{
		// Determine which panel is needed.
		switch (panelIdx)		
		{
			// Only index 0 is built here; any other index uses the superclass panel.
			case GENERAL_PANEL:
				return m_generalPanel;
	
			default:
				return super.getPanel(panelIdx);
		}
	}

	/*******************************************************************************
	 *
	 * Method:  getPanelTitle
	 *
	 *******************************************************************************/
	@Override
	public String getPanelTitle(int panelIdx)
	{
		String title;

		// Determine which panel is needed.
		switch (panelIdx)		
		{
			case GENERAL_PANEL:
			{
				title = "General";
				break;
			}

			default:
			{
				// If the superclass has no title for the index, "Unknown" is used, so the result
				// is never null.
				title = super.getPanelTitle(panelIdx);
				if (title == null)
				{
					title = "Unknown";
				}
				break;
			}
		}
		return title;
	}

	/*******************************************************************************
	 *
	 * Method:  getPanelResource
	 *
	 *******************************************************************************/
	@Override
	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;

		String tip = "";

		// Determine which panel is needed.
		switch(panelIdx)
		{
			case GENERAL_PANEL:
			{
				tip = "General";
				resource = PAResourceQtoS.RSBAddrBlockPropPanels_GENERAL;

				break;
			}

			default:
			{
				// If the superclass has no resource for this index, RSBAddrBlockPropPanels_UNKNOWN
				// is used.
				resource = super.getPanelResource(panelIdx);

				if(resource == null)
				{
					tip = "Unknown";
					resource = PAResourceQtoS.RSBAddrBlockPropPanels_UNKNOWN;
				}

				break;
			}
		}

		return resource;
	}

	/*******************************************************************************
	 *
	 * Method:  onApply
	 *
	 *******************************************************************************/
	@Override
	public void onApply(int panel)
	{
		// Determine which panel is needed.
		switch (panel)
		{	
			case GENERAL_PANEL:
				// Save changes in the General panel.
				saveGeneralPanel();
				break;

			default:
				break;
		}

		// Runs for every panel index, after this class's own save for the General panel.
		super.onApply(panel);
	}

	/*******************************************************************************
	 *
	 * Method:  onCancel
	 *
	 *******************************************************************************/
	@Override
	public void onCancel(int panel)
	{

		// Determine which panel is needed.
		switch (panel)
		{
			// Discards edits by reloading every General field from m_addrBlock, including the
			// Usage selection.
			case GENERAL_PANEL:
				
				// Reset changed made in the General panel.
				initGeneralPanel();

				break;

			default:
				break;
		}
	}

	/*******************************************************************************
	 *
	 * Method:  isModified
	 *
	 *******************************************************************************/
	@Override
	public boolean isModified(int panelIdx)
	{
		switch (panelIdx)
		{
			case GENERAL_PANEL:
			{
				return isGeneralModified();				
			}

			default:
			{
				return super.isModified(panelIdx);				
			}
		}
	}

	/*******************************************************************************
	 *
	 * Method:  isGeneralModified
	 *
	 *******************************************************************************/
	private boolean isGeneralModified()
	{
		return(false);
	}

	/*******************************************************************************
	 *
	 * Method:  saveGeneralPanel
	 *
	 *******************************************************************************/
	private void saveGeneralPanel()
	{

	}

	/*******************************************************************************
	 *
	 * Method:  applyUsage
	 *
	 *******************************************************************************/
	private void applyUsage()
	{
		// A null stored value means nothing is sent. The combo text is lowercased, so "Register"
		// is compared as "register".
		String curValue = m_addrBlock.getPropertyValue("USAGE", m_projTab.getDesign().getSystem().getEngineMgr());
		String value = ((String)m_usageCB.getSelectedValue()).toLowerCase();

		if(curValue != null && !curValue.equals(value))
		{
			RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
			RSBAddrRelations rel = ((SystemTab)m_projTab).getSystem().getAddrRelations();

			rel.getSlaveInterfaces(m_addrBlock, vec);

			if(vec.size() > 0)
			{
				// Sends the new value to the first slave interface only. initGeneralPanel enables
				// the combo only when that interface is an RSBExternalInterface, which makes this
				// cast hold.
				RSBCommands.setUsageParam(m_project, m_projTab.getDesign().getSystem(), (RSBExternalInterface)vec.createIter().next(), value);
			}
		}
	}
}
