/*
 * Builds and runs a one-sheet property dialog for an address segment. Its general panel shows the
 * segment's name, relative full name, first slave interface and usage, plus its base address,
 * range, high address and excluded flag. initPropertyPanels stores the segment, creates the panels
 * and fills them; onCancel refills them from the segment, and onApply saves a rename through
 * checkName and RSBCommands.setSegmentName. A usage change does not wait for apply: the combo box
 * listener sends it at once through RSBCommands.setUsageParam.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.RSBCommands;
import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrRelations;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBAddrSpace;
import ui.data.systembuilder.RSBBaseInterfaceVector;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

public class RSBAddrSegmentPropPanels extends PAPropertyPanels {
	/** General properties sheet index. */
	public static final int GENERAL_PANEL = 0;
	/** Options properties sheet index. */
	public static final int OPTIONS_PANEL = 1;

	/**
	 * Sheet count reported by getNumOfPanels; with a value of 1, only index GENERAL_PANEL is in
	 * range.
	 */
	public static final int NUM_OF_PANELS = 1;

	// General tab.
	private ScrollableGridPanel m_generalPanel;
	private HTextField m_nameTF;
	private HTextField m_fullNameTF;
	private RSBBaseLabel m_slaveInterfaceLabel;
	private HComboBox m_usageCB;
	/**
	 * Segment being shown, set by initPropertyPanels and read by every init, apply and check
	 * method, so none of them may run before it is set.
	 */
	private RSBAddrSegment m_addrSeg;
	private HTextField m_baseAddressTF;
	private HTextField m_highAddressTF;
	private HTextField m_rangeTF;
	private HTextField m_excludedTF;

	/**
	 * ctor
	 * 
	 * @param tab
	 * @param parent
	 *            parent component
	 */
	public RSBAddrSegmentPropPanels(ProjectTab tab, Component parent) {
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
		String tip = "Name";
		String propName = "Name: ";
		String propValue = "";
		// The name field holds the only value saveGeneralPanel writes back, as a rename.
		m_nameTF = createGridPanelTextField(gp, 0, gridy, gridy, propName,
				propValue, null, PAResourceQtoS.RSBAddrSegmentPropPanels_NAME,
				true, false); 
		gridy++;

		m_fullNameTF = gp.createPropertyField(gridx, gridy++, "Full name: ", "", false);

		// Slave interface name.
		gp.createLabel(gridx, gridy, "Slave Interface: ", null, null);
		// Filled by initGeneralPanel with the first slave interface found for the segment's
		// address block.
		m_slaveInterfaceLabel = new RSBBaseLabel(m_projTab, m_parent);
		gp.addComponent(1, gridy++, m_slaveInterfaceLabel, false);

		/*
		 * Usage combo box.
		 */
		ArrayList arr = new ArrayList();
		arr.add("Memory");
		arr.add("Register");
		m_usageCB = gp.createComboBox(
				gridx, gridy++, "Usage:", PAResourceQtoS.RSBAddrSegmentPropPanels_USAGE,
				arr.iterator(), false, true);
		// The listener applies usage as soon as the selection changes, outside the apply/cancel
		// cycle.
		m_usageCB.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RSBAddrSegmentPropPanels.this.applyUsage();
			}
		});
		gridy++;
		/*
		 * Base address.
		 */
		m_baseAddressTF = createGridPanelTextField(gp, 0, gridx, gridy,
				"Base Address:", "", null,
				PAResourceQtoS.RSBAddrSegmentPropPanels_BASE_ADDRESS, false, true); 
		gridy++;
		/*
		 * Range.
		 */
		m_rangeTF = createGridPanelTextField(gp, 0, gridx, gridy, "Range:", "",
				null, PAResourceQtoS.RSBAddrSegmentPropPanels_RANGE, false, true); 
		gridy++;
		/*
		 * High address.
		 */
		m_highAddressTF = createGridPanelTextField(gp, 0, gridx, gridy,
				"High Address:", "", null,
				PAResourceQtoS.RSBAddrSegmentPropPanels_HIGH_ADDRESS, false, true); 
		gridy++;
		/*
		 * Excluded.
		 */
		m_excludedTF = createGridPanelTextField(gp, 0, gridx, gridy,
				"Excluded:", "", null, PAResourceQtoS.RSBAddrSegmentPropPanels_EXCLUDED, false, true);
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#initPropertyPanels(Selectable)
	 */
	protected void initPropertyPanels(Selectable object) {
		// The object must be an RSBAddrSegment, or the cast throws. The panels are created before
		// they are filled, since initGeneralPanel writes into the widget fields.
		m_addrSeg = (RSBAddrSegment) object;
		createPanels();
		initGeneralPanel();
	}

	/**
	 * Initialize the UI items for the general panel.
	 */
	private void initGeneralPanel() {
		// Fields are made editable only when the system tab is not read-only; the usage combo box
		// follows the same flag.
		boolean isEditable = !((SystemTab) m_projTab).isReadOnly();
		m_nameTF.setText(m_addrSeg.getName());
		m_nameTF.setEditable(isEditable);
		m_fullNameTF.setText(RSBSystem.getRelativeName(m_addrSeg));

		/*
		 * Get the slave interfaces.
		 */
		RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
		RSBAddrRelations rel = (((SystemTab) m_projTab).getSystem()
				.getAddrRelations());
		// Collects the slave interfaces of the segment's address block into vec, and only the
		// first one is used. When there are none, the label and the combo box keep whatever state
		// they had before.
		rel.getSlaveInterfaces(m_addrSeg.getAddressBlock(), vec);
		if (vec.size() > 0) {
			m_slaveInterfaceLabel.init(vec.createIter().next());
			String curValue = m_addrSeg.getAddressBlock().getPropertyValue(
					"USAGE", m_projTab.getDesign().getSystem().getEngineMgr());
			// Usage is editable only when the block has a non-empty USAGE value and the first
			// slave is an RSBExternalInterface. The match is case-sensitive: "memory" selects
			// index 0, while any other value, such as "register" or "Memory", selects 1.
			if (curValue != null
					&& curValue.length() > 0
					&& (vec.createIter().next()) instanceof RSBExternalInterface) {
				m_usageCB.setEnabled(isEditable);
				m_usageCB.setSelectedIndex(curValue.equals("memory") ? 0 : 1);
			} else {
				m_usageCB.setEnabled(false);
			}
		}
		m_baseAddressTF.setText(m_addrSeg.getLogicalBaseAddress());
		m_rangeTF.setText(m_addrSeg.getLogicalRange());
		m_highAddressTF.setText(m_addrSeg.getLogicalHighAddress());
		// The excluded flag is shown as the text "Yes" or "No".
		if (m_addrSeg.isExcluded())
			m_excludedTF.setText("Yes");
		else
			m_excludedTF.setText("No");
	}

	/**
	 * apply the Usage param
	 */
	private void applyUsage() {
		// applyUsage lower-cases the selected item, so "Register" becomes "register", and acts
		// only when USAGE is non-null and differs. The cast relies on the first slave being an
		// RSBExternalInterface, the same condition under which initGeneralPanel enables the combo
		// box.
		String curValue = m_addrSeg.getAddressBlock().getPropertyValue(
				"USAGE", m_projTab.getDesign().getSystem().getEngineMgr());
		String value = m_usageCB.getSelectedValue().toLowerCase();
		if (curValue != null && !curValue.equals(value)) {
			RSBBaseInterfaceVector vec = new RSBBaseInterfaceVector();
			RSBAddrRelations rel = (((SystemTab) m_projTab).getSystem()
					.getAddrRelations());
			rel.getSlaveInterfaces(m_addrSeg.getAddressBlock(), vec);
			if (vec.size() > 0) {
				RSBCommands.setUsageParam(m_project, m_projTab.getDesign()
						.getSystem(), (RSBExternalInterface) vec.createIter()
						.next(), value);
			}
		}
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
		// Indexes outside this class fall back to the base class title, and to "Unknown" when that
		// is null.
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
			resource = PAResourceQtoS.RSBAddrSegmentPropPanels_GENERAL;
			break;
		default:
			resource = super.getPanelResource(panelIdx);
			if (resource == null) {
				tip = "Unknown";
				resource = PAResourceQtoS.RSBAddrSegmentPropPanels_UNKNOWN;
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
		// The base onApply runs for every panel index, after any local save.
		super.onApply(panel);
	}

	/**
	 * @see ui.dlg.common.PAPropertyPanels#onCancel(int)
	 */
	public void onCancel(int panel) {
		switch (panel) {
		case GENERAL_PANEL:
			// Cancelling discards edits by reloading every field from the segment.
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
	 * @return true if modified, false otherwise
	 */
	private boolean isGeneralModified() {
		// Only the name is compared, after trimming, so "seg1 " against a stored "seg1" counts as
		// unmodified. Usage is already applied on selection.
		return !m_addrSeg.getName().equals(m_nameTF.getText().trim());
	}

	/**
	 * Runs the checks in order and stops at the first failure, showing one error dialog and
	 * returning false.
	 */
	private boolean checkName() {
		String appName = HSystem.getAppName();
		String name = m_nameTF.getText();
		if (!Strings.isValid(name)) {
			String msg = "Please enter a valid master segment name"; 
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (!Strings.isStringEnglishLanguage(name)) {
			SwingUtils.issueUseASCIIMessage(
					m_projTab.getTopLevelFrame(), appName, "for the address segment"); 
			return false;
		}
		if (!Strings.isAlphaNumeric(name, true)) {
			String msg = "Invalid name for address segment";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// The parent must be an RSBAddrSpace. A name already used by any segment in that space is
		// rejected.
		RSBAddrSpace parent = (RSBAddrSpace) m_addrSeg.getParent();
		if (parent.getAddrSegmentByName(name) != null) {
			String msg = "An address named '"
					+ name
					+ "' already exists. Please enter another name."; 
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
					appName, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * save general panel values
	 */
	private void saveGeneralPanel() {
		String newName = m_nameTF.getText().trim();
		// Short-circuit order matters: checkName and its dialogs run only when the trimmed name
		// actually differs.
		if (!m_addrSeg.getName().equals(newName) && checkName()) {
			RSBCommands.setSegmentName(m_project, m_projTab.getDesign()
					.getSystem(), m_addrSeg, newName);
		}
	}
}
