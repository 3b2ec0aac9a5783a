/*
 * Shows read-only properties of an address space in a one-sheet dialog: base name, relative full
 * name, range, width and the owning block. initPropertyPanels stores the space, creates the panels
 * and fills them from it, and onCancel refills them. No field can be edited, so apply saves
 * nothing and the general sheet never reports a modification.
 */
package ui.views.systembuilder;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrSpace;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBAddrSpacePropPanels extends PAPropertyPanels {
	/** General properties sheet index. */
	public static final int GENERAL_PANEL = 0;
	/** Options properties sheet index. */
	public static final int OPTIONS_PANEL = 1;

	public static final int NUM_OF_PANELS = 1;

	// General tab.
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_fullNameTF;
	/**
	 * The caption and the block label are shown or hidden together, depending on whether the
	 * space's parent is the system root block.
	 */
	private JLabel m_masterLabel;
	private RSBBaseLabel m_blockLabel;
	private HTextField m_rangeTF;
	private HTextField m_widthTF;
	/**
	 * Space being shown; initPropertyPanels sets it before any fill method reads it.
	 */
	private RSBAddrSpace m_addrSpace;

	/**
	 * ctor
	 * 
	 * @param tab
	 * @param parent
	 *            parent component
	 */
	public RSBAddrSpacePropPanels(ProjectTab tab, Component parent) {
		super(tab, parent);
	}

	protected boolean isDesignObject() {
		return true;
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#createPropertyPanels()
	 */
	protected void createPropertyPanels() {
		createGeneralPanel();
	}

	/**
	 * create general panel
	 */
	private void createGeneralPanel() {
		m_generalPanel = new ScrollableGridPanel();
		GridPanel gp = m_generalPanel.getGridPanel();
		int gridx = 0;
		int gridy = 0;
		String propName = "Base name: ";
		String propValue = "";
		m_nameTF = gp.createPropertyField(gridx, gridy, propName, propValue,
				false);
		gridy++;

		m_fullNameTF = gp
				.createPropertyField(gridx, gridy++, "Full name: ", "", false);

		m_rangeTF = gp.createPropertyField(gridx, gridy++, "Range: ", "", false);

		m_widthTF = gp.createPropertyField(gridx, gridy++, "Width: ", "", false);

		m_masterLabel = gp.createLabel(gridx, gridy, "Master block: ");
		m_blockLabel = new RSBBaseLabel(m_projTab, m_parent);
		// The caption and the block label share one row, and gridy is not advanced after it
		// because this is the last row.
		gp.addComponent(1, gridy, m_blockLabel, false);
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#initPropertyPanels(Selectable)
	 */
	protected void initPropertyPanels(Selectable object) {
		// The object must be an RSBAddrSpace, or the cast throws. The panels are created before
		// initGeneralPanel writes into their fields.
		m_addrSpace = (RSBAddrSpace) object;
		createPanels();
		initGeneralPanel();
	}

	/**
	 * Initialize the UI items for the general panel.
	 */
	private void initGeneralPanel() {
		m_nameTF.setText(m_addrSpace.getName());
		m_fullNameTF.setText(RSBSystem.getRelativeName(m_addrSpace));

		m_blockLabel.init(m_addrSpace.getParent());
		// The block row is hidden when the parent equals the system's root block. getParent must
		// not return null here, because equals is called on it.
		boolean isMasterVisible = !m_addrSpace.getParent().equals(
				m_projTab.getDesign().getSystem().getRootBlock());
		m_masterLabel.setVisible(isMasterVisible);
		m_blockLabel.setVisible(isMasterVisible);

		m_rangeTF.setText(m_addrSpace.getRangeString());
		// The width is boxed to a Long and formatted by Strings.commafyNumber before it is shown.
		m_widthTF.setText(Strings.commafyNumber(Long.valueOf(m_addrSpace.getWidth())));
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#getNumOfPanels()
	 */
	public int getNumOfPanels() {
		return NUM_OF_PANELS;
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#getPanel(int)
	 */
	public JPanel getPanel(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return m_generalPanel;
		default:
			return super.getPanel(panelIdx);
		}
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#getPanelTitle(int)
	 */
	public String getPanelTitle(int panelIdx) {
		String title;
		switch (panelIdx) {
		case GENERAL_PANEL:
			title = "General";
			break;
		default:
			title = super.getPanelTitle(panelIdx);
			if (title == null)
				title = "Unknown";
			break;
		}
		return title;
	}

	/**
	 * Indexes outside this class fall back to the base resource, and then to the UNKNOWN resource
	 * when the base returns null.
	 */
	public HResource getPanelResource(int panelIdx) {
		HResource resource = null;
		String tip = "";
		switch (panelIdx) {
		case GENERAL_PANEL:
			tip = "General";
			resource = PAResourceQtoS.RSBAddrSpacePropPanels_GENERAL;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			if (resource == null) {
				tip = "Unknown";
				resource = PAResourceQtoS.RSBAddrSpacePropPanels_UNKNOWN;
			}
			break;
		}
		return resource;
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#onApply(int)
	 */
	public void onApply(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			saveGeneralPanel();
			break;
		default:
			break;
		}
		// The base onApply still runs for every index, even though the local save does nothing.
		super.onApply(panel);
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#onCancel(int)
	 */
	public void onCancel(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			// Cancelling reloads every field from the address space.
			initGeneralPanel();
			break;
		default:
			break;
		}
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#isModified(int)
	 */
	public boolean isModified(int panelIdx) {
		switch (panelIdx) {
		case GENERAL_PANEL:
			return isGeneralModified();
		default:
			return super.isModified(panelIdx);
		}
	}

	/**
	 * @return always false; the general panel fields are read-only
	 */
	private boolean isGeneralModified() {
		return false;
	}

	/**
	 * Nothing to save; the general panel fields are read-only.
	 */
	private void saveGeneralPanel() {
	}
}
