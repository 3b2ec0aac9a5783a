package ui.views.systembuilder;

import java.awt.Component;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBDsaPlatform;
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

/**
 * The property panels where the DSA platform properties can be entered.
 */ 
public class RSBDsaPlatformPropPanels extends PAPropertyPanels
{
	// panel identifiers:
	public static final int GENERAL_PANEL  = 0;
	/**
	 * There is only one panel, so any other index goes to the base class.
	 */
	public static final int NUM_OF_PANELS = 1;

	/**
	 * General panel showing selection values
	 */
	private ScrollableGridPanel m_generalPanel;
	
	/**
	 * Board name
	 */
	private HTextField m_boardTF;

	/**
	 * Vendor name
	 */
	private HTextField m_vendorTF;

	/**
	 * Name of the DSA Platform
	 */
	private HTextField m_nameTF;

	/**
	 * Version of the DSA Platform
	 */
	private HTextField m_versionTF;

	/*
	 * IP properties panel
	 */
	private IPPropPanel m_ipPanel;
	
	/*
	 * The DSA platform being displayed
	 */
	private RSBDsaPlatform m_dsaPlatform;

	/**
	 * Constructor
	 */
	public RSBDsaPlatformPropPanels(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}

	/**
	 * Determines of the displays properties for design level objects.
	 */
	protected boolean isDesignObject()
	{
		return true;
	}
	
	/**
	 * Creates panels to display according to the nodes types selected.
	 */
	protected void createPropertyPanels()
	{
		createGeneralPanel();		
	}

	/**
	 * Creates the General panel to display properties for all the nodes used internally.
	 */
	private void createGeneralPanel()
	{
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		
		int gridx = 0;
		int gridy = 0;
		String tip = "Platform name";
		String propName = "Name: ";
		String propValue = "";
		// gridy++ puts each field on its own row: name at 0, vendor 1, board 2, version 3.
		m_nameTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
			PAResourceQtoS.RSBDsaPlatformPropPanels_PLATFORM_NAME, true, false);

		tip = "Vendor name";
		propName = "Vendor: ";
		propValue = "";
		m_vendorTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
			PAResourceQtoS.RSBDsaPlatformPropPanels_VENDOR_NAME, true, false);
		
		tip = " Board name";
		propName = "Board: ";
		propValue = "";
		m_boardTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
			PAResourceQtoS.RSBDsaPlatformPropPanels_BOARD_NAME, true, false);

		tip = " Version name";
		propName = "Version: ";
		propValue = "";
		m_versionTF = createGridPanelTextField(gp, 0, gridx, gridy++, propName, propValue, null, 
			PAResourceQtoS.RSBDsaPlatformPropPanels_VERSION_NAME, true, false);
	}

	@Override
	protected void doApply(int panel)
	{
		// Apply only when the general panel has been modified.
		if (panel == GENERAL_PANEL && isModified(panel)) {
			// This calls the no-argument doApply of the base class, so an unchanged panel skips
			// the apply step.
			super.doApply();
		}
	}

	/**
	 * Initial properties panel for the selected nodes.
	 */
	@Override
	protected void initPropertyPanels(Selectable object)
	{
		// The argument is ignored; the platform always comes from the SystemTab's system. A null
		// platform makes initGeneralPanel return, which leaves the fields as they were.
		m_dsaPlatform = ((SystemTab)m_projTab).getSystem().getDsaPlatform();
		createPanels();
		
		initGeneralPanel();
	}

	/**
	 * Initializes the fields in the general panel.
	 */
	private void initGeneralPanel()
	{
		if (m_dsaPlatform == null) {
			// This should not happen, but we should consider for this case
			return;
		}
		// Fields can be edited only when the tab is writable.
		boolean isEditable = !((SystemTab)m_projTab).isReadOnly();
		m_nameTF.setText(m_dsaPlatform.getName());
		m_nameTF.setEditable(isEditable);

		m_vendorTF.setText(m_dsaPlatform.getVendor());
		m_vendorTF.setEditable(isEditable); 

		m_boardTF.setText(m_dsaPlatform.getBoard());
		m_boardTF.setEditable(isEditable); 

		m_versionTF.setText(m_dsaPlatform.getVersion());
		m_versionTF.setEditable(isEditable); 
	}

	/**
	 * Gets the number of the panels to display.
	 */
	public int getNumOfPanels()
	{
		return NUM_OF_PANELS;
	}
	
	/**
	 * Gets the panel for the specified property panel.
	 */
	public JPanel getPanel(int panelIdx)
	{
		switch ( panelIdx )
		{
			case GENERAL_PANEL:
				return m_generalPanel;
			default:
				return super.getPanel(panelIdx);
		}
	}

	/**
	 * Gets the title for the specified property panel.
	 */
	public String getPanelTitle(int panelIdx)
	{
		switch ( panelIdx )
		{
			case GENERAL_PANEL:
				return "General";
			default:
				return super.getPanelTitle(panelIdx);
		}
	}

	/**
	 * Gets the resource for the specified property panel.
	 */
	public HResource getPanelResource(int panelIdx)
	{
		HResource resource = null;
		String tip = "";
		switch ( panelIdx )
		{
			case GENERAL_PANEL:
				tip = "General";
				resource = PAResourceQtoS.RSBDsaPlatformPropPanels_GENERAL;
				break;
			default:
				break;
		}
		// A null resource (any index but 0) defers to the base class.
		return (resource == null) ? super.getPanelResource(panelIdx) : resource;
	}
	
	@Override
	public void clear()
	{
		// The platform is dropped before the base clear, so a later isModified or save cannot act
		// on a stale one.
		m_dsaPlatform = null;
		super.clear();
	}
	
	/**
	 * Handles the apply click event.
	 */
	public void onApply(int panel)
	{
		switch ( panel )
		{
			case GENERAL_PANEL:
				if( !saveGeneralPanel()) {
					// When validation fails, the fields go back to the stored values and
					// super.onApply is skipped.
					onCancel(GENERAL_PANEL);
					return;
				}
				break;
		}
		super.onApply(panel);
	}
	
	public void onCancel(int panel)
	{
		// restore the displayed values.
		switch ( panel )
		{
			case GENERAL_PANEL:
				initGeneralPanel();
				break;
		}
		super.onCancel(panel);
	}

	/**
	 * Determines if the given panel is modified.
	 */
	
	public boolean isModified(int panelIdx)
	{
		switch ( panelIdx )
		{
			case GENERAL_PANEL:
				return isGeneralModified();
			default:
				return super.isModified(panelIdx);
		}
	}

	/**
	 * Determines if the General panel is modified.
	 */
	private boolean isGeneralModified()
	{
		// Compared after trimming, so whitespace alone around a value does not count as a change.
		// Needs a non-null platform whose getters all return non-null.
		return !(m_dsaPlatform.getName().equals(m_nameTF.getText().trim())) ||
			!(m_dsaPlatform.getVendor().equals(m_vendorTF.getText().trim())) ||
			!(m_dsaPlatform.getBoard().equals(m_boardTF.getText().trim())) ||
			!(m_dsaPlatform.getVersion().equals(m_versionTF.getText().trim()));
	}

	/**
	 * Saves the displayed information to the correct nodes.
	 */
	private boolean saveGeneralPanel()
	{
		String name = m_nameTF.getText().trim();
		String vendor = m_vendorTF.getText().trim();
		String board = m_boardTF.getText().trim();
		String version = m_versionTF.getText().trim();

		// A name is checked only when it changed, but it cannot be empty. Vendor and board may be
		// cleared, since an empty value skips the check.
		if ( !(m_dsaPlatform.getName().equals(name)) && !checkName(name, "name") ) {
			return false;
		}
		if ( vendor.length() > 0 && !(m_dsaPlatform.getVendor().equals(vendor)) && !checkName(vendor, "vendor name") ) {
			return false;
		}
		if ( board.length() > 0 && !(m_dsaPlatform.getBoard().equals(board)) && !checkName(board, "board name") ) {
			return false;
		}
		if ( version.length() > 0 && !(m_dsaPlatform.getVersion().equals(version))) {
			try {
				// A changed version must parse as a float and is saved in float form, for example
				// "2" becomes "2.0" and "1.10" becomes "1.1".
				Float val = Float.parseFloat(version);
				version = Float.toString(val);
			} catch (NumberFormatException nfe) {
				String appName = HSystem.getAppName();
				String msg = "Invalid version '" + version + "'.. Please enter a valid number.";
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
						appName, JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		// Every field is written together, even those that did not change.
		RSBCommands.setPfmName(m_project, ((SystemTab)m_projTab).getBDSrcFile().getFullPath(),
				vendor, board, name, version);

		return true;
	}
	

	/**
	 * Checks the given name and warns the user when it is invalid.
	 */
	private boolean checkName(String name, String type) {
		String appName = HSystem.getAppName();
		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid " + type;
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(m_projTab.getTopLevelFrame(), appName,
					"for " + type);
			return false;
		}
		if (!isAlphaNumeric(name)) {
			String msg = "Invalid " + type;
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	
	public boolean isAlphaNumeric(String str) {
		if (!Strings.isValid(str)) {
			return false;
		}
		// Stricter than a plain alphanumeric test: only ASCII letters, digits, underscore and dot,
		// with at least one character, so "v1.2_a" passes and "a-b" fails.
		Pattern p = Pattern.compile("^[A-Za-z0-9_.]+$");
		return p.matcher(str).matches();
	}

}
