/*
 * Builds a two-pane page for choosing on-chip peripherals: a table on the left with one
 * radio-style Enable cell per option, and a scrollable column of settings panels on the right
 * under an overlay. initModel turns the enum rows into a cell array of labels and parameter
 * objects, and PeripheralTableModel reads and writes enable state through those parameters.
 * refreshPage then walks the rows, shows the right-side panels named by each enabled row, and
 * hides the overlay once a row other than the two None rows is enabled. Hyperlink buttons send the
 * navigator panel to a mapped page name. The table must exist before the settings pane is built,
 * because building that pane calls refreshPage, which reads the table and the row list.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.mmi.pages;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz._HyperLinkButton;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.propeditor.CellHelpers;

public class MMIPeripheralsPage extends SubcoreXguiBasePage {
	public static final String NONE_ENABLE_PARAM      = "None";
	public static final String TEN_GBE_PANEL_NAME     = "10 GbE";
	public static final String USB_PANEL_NAME         = "USB";
	public static final String PCIE_CONTROLLER_0_HYPERLINK_TEXT = "PCIe Controller 0";
	public static final String PCIE_CONTROLLER_1_HYPERLINK_TEXT = "PCIe Controller 1";
	public static final String DP_HYPERLINK_TEXT      = "Display Port";
	
	/**
	 * Maps hyperlink text to the page name given to the navigator panel; the two PCIe keys differ
	 * from their values only in letter case, and Display Port goes to a page with another name.
	 */
	private HashMap<String, String> m_mmiPageNameMap = new HashMap<String, String>() {{
		put(PCIE_CONTROLLER_0_HYPERLINK_TEXT, "PCIE Controller 0");
		put(PCIE_CONTROLLER_1_HYPERLINK_TEXT, "PCIE Controller 1");
		put(DP_HYPERLINK_TEXT,                "DPDC Configuration");
	}};

	/**
	 * One constant per table row, in display order. The rows above DUMMY all read their enable
	 * state through getMdb5Gt and the rows below it through getUdhGt, so each block acts as one
	 * radio group. DUMMY has no parameters and is drawn as a heading row.
	 */
	public enum MMIPeripheral {
		MDB5_NONE      ("None",              null,                      null,                 "getMdb5Gt", NONE_ENABLE_PARAM,     null,              null),
		PCIE0_X4          ("PCIe0 x4",          "Lane[0:3]",               null,                 "getMdb5Gt", "PCIe0_x4",            null,              new String[] {PCIE_CONTROLLER_0_HYPERLINK_TEXT}),
		PCIE0_X2_PCIE1_X2 ("PCIe0 x2, PCIe1 x2","Lane[0:1],  Lane[2:3]",   null,                 "getMdb5Gt", "PCIe0_x2_PCIe1_x2",   null,              new String[] {PCIE_CONTROLLER_0_HYPERLINK_TEXT, PCIE_CONTROLLER_1_HYPERLINK_TEXT}),
		TEN_GBE_HSDP      ("10 GbE, HSDP",      "Lane1,  Lane2",           null,                 "getMdb5Gt", "10GbE_HSDP",          TEN_GBE_PANEL_NAME, null),
		PCIE0_X2_HSDP     ("PCIe0 x2, HSDP",    "Lane[0:1],  Lane2",       null,                 "getMdb5Gt", "PCIe0_x2_HSDP",       null,              new String[] {PCIE_CONTROLLER_0_HYPERLINK_TEXT}),       // Note, hyperlink to MMI (left side)
		PCIE0_X2_10_GbE   ("PCIe0 x2, 10 GbE", "Lane[0:1],  Lane3",       null,                 "getMdb5Gt", "PCIe0_x2_10GbE",      TEN_GBE_PANEL_NAME, new String[] {PCIE_CONTROLLER_0_HYPERLINK_TEXT}),	    // Note, hyperlink to MMI (left side)
		PCIE0_X2          ("PCIe0 x2",          "Lane[0:1]",               null,                 "getMdb5Gt", "PCIe0_x2",            null,              new String[] {PCIE_CONTROLLER_0_HYPERLINK_TEXT}),		   // Note, hyperlink to MMI (left side)
		PCIE1_X2          ("PCIe1 x2",          "Lane[2:3]",               null,                 "getMdb5Gt", "PCIe1_x2",            null,              new String[] {PCIE_CONTROLLER_1_HYPERLINK_TEXT}),       // Note, hyperlink to MMI (left side)
		TEN_GBE           ("10 GbE",            null,                      "getGemLanes",        "getMdb5Gt", "10GbE",               TEN_GBE_PANEL_NAME, null),
		HSDP              ("HSDP",              "Lane2",                   null,                 "getMdb5Gt", "HSDP",                null,              null),
		DUMMY              ("Dummy",            null,                      null,                  null,       null,                   null,              null),   // Dummy Row used to get heading labels
		UDH_NONE          ("None",              null,                      null,                 "getUdhGt",  NONE_ENABLE_PARAM,     null,              null),
		USB               ("USB",               "Lane[0:1]",               null,                 "getUdhGt",  "USB",                 USB_PANEL_NAME,    null),
		USB_DP_X1         ("USB, DP x1",        "Lane[0:1],  Lane2",       null,                 "getUdhGt",  "DP_X1_+_USB",         USB_PANEL_NAME,   new String[] {DP_HYPERLINK_TEXT}),               // Note, hyperlink to MMI (left side)
		USB_DP_X2         ("USB, DP x2",        "Lane[0:1],  Lane[2:3]",   null,                 "getUdhGt",  "DP_X2_+_USB",         USB_PANEL_NAME,   new String[] {DP_HYPERLINK_TEXT}),               // Note, hyperlink to MMI (left side)
		DP_X1             ("DP x1",             "Lane[0]",                 null,                 "getUdhGt",  "DP_X1",               null,              new String[] {DP_HYPERLINK_TEXT}),               // Note, hyperlink to MMI (left side)
		DP_X2             ("DP x2",             "Lane[0:1]",               null,                 "getUdhGt",  "DP_X2",               null,              new String[] {DP_HYPERLINK_TEXT}),               // Note, hyperlink to MMI (left side)
		DP_X4             ("DP x4",             "Lane[0:3]",               null,                 "getUdhGt",  "DP_X4",               null,              new String[] {DP_HYPERLINK_TEXT}),               // Note, hyperlink to MMI (left side)
		;

		private final String m_Name;
		/**
		 * Fixed lane text for the PHY Lane Mapping column, used only when m_PhyLaneMappingParam is
		 * null.
		 */
		private final Object m_PhyLaneMappingLabel;
		/**
		 * Name of a getter passed to invokeFunction for rows whose lane mapping comes from a
		 * parameter; TEN_GBE is the only such row.
		 */
		private final String m_PhyLaneMappingParam;
		private final String m_EnableParam;
		/**
		 * The value the enable parameter must hold for this row to show as enabled, and the value
		 * written when the row is clicked.
		 */
		private final String m_EnableParamValue;
		/**
		 * Matched against TEN_GBE_PANEL_NAME or USB_PANEL_NAME in refreshPage to show that
		 * settings panel.
		 */
		private final String m_RightSideViewItem;
		/**
		 * Declared as Object but cast to String[] in refreshPage; each entry is a hyperlink text
		 * that selects a right-side hyperlink panel.
		 */
		private final Object m_TreeViewItems;
		
		MMIPeripheral(String name, Object phyLaneMappingLabel, String phyLaneMappingParam, String enableParam, String enableParamValue, String rightSideViewItem, Object treeViewItems) {
			m_Name = name;
			m_PhyLaneMappingLabel = phyLaneMappingLabel;
			m_PhyLaneMappingParam = phyLaneMappingParam;
			m_EnableParam = enableParam;
			m_EnableParamValue = enableParamValue;
			m_RightSideViewItem = rightSideViewItem;
			m_TreeViewItems = treeViewItems;
		}

		public String getName() {
			return m_Name;
		}

		public Object getPhyLaneMappingLabel() {
			return m_PhyLaneMappingLabel;
		}

		public String getPhyLaneMappingParam() {
			return m_PhyLaneMappingParam;
		}
		
		public String getEnableParam() {
			return m_EnableParam;
		}

		public String getEnableParamValue() {
			return m_EnableParamValue;
		}
		
		public String getRightSideViewItem() {
			return m_RightSideViewItem;
		}

		public Object getTreeViewItems() {
			return m_TreeViewItems;
		}
	};
	
	protected HTable m_peripheralTable;
	protected PeripheralTableModel m_peripheralModel;
	protected HPanel m_peripheralSettings;
	/**
	 * Filled with an empty map in initModel; nothing on this page adds entries to it.
	 */
	protected HashMap<String, Integer> m_rowIndexMap;
	/**
	 * Holds the enum values in declaration order, so a model row index is also an index into this
	 * list, and the table model, renderers and refreshPage rely on that.
	 */
	protected ArrayList<MMIPeripheral> m_peripherals;
	private PsPmcNavigatorPanel m_navigatorPanel;
	private HDefaultOverlayable m_overlay;
	private GridPanel m_tenGbePanel;
	private GridPanel m_usbPanel;
	private GridPanel m_pcie0Panel;
	private GridPanel m_pcie1Panel;
	private GridPanel m_dpPanel;
	
	public MMIPeripheralsPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel, HACGCJModel hipModel, PsPmcNavigatorPanel navigatorPanel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
		
		m_navigatorPanel = navigatorPanel;
	}

	@Override
	protected JComponent buildContent() {
		// Table pane first, then settings pane: createPeripheralsSettingsPanel ends with
		// refreshPage, which needs the table and row list that createPeripheralTablePanel sets up.
		HSplitPane splitpane = new HSplitPane(1);

		splitpane.add(createPeripheralTablePanel());
		splitpane.add(createPeripheralsSettingsPanel());
		splitpane.setShowGripper(true);		
		splitpane.setProportionalLayout(true);
		// One proportion for two panes, giving the first (table) pane about 40 percent of the
		// width.
		double[] proportions = {0.4};
		splitpane.setProportions(proportions);
		
		// Main panel
		HPanel mainPanel = new HPanel(new BorderLayout());
		mainPanel.add(splitpane, BorderLayout.CENTER);
		
		return mainPanel;
	}
	
	private HPanel createPeripheralsSettingsPanel() { 
		m_peripheralSettings = new HPanel(new BorderLayout());		
		// The right panel is built before the overlay and before refreshPage runs, so all five
		// grid panels exist when refreshPage toggles them.
		HScrollPane sp = new HScrollPane(createRightPanel());

		// Add an overlay if no valid peripheral selected in left-side table
		m_overlay =  new HDefaultOverlayable(sp);
		m_overlay.setOverlayComponent(HDefaultOverlayable.createLabel("Enable a peripheral to see options to configure"));		
		m_peripheralSettings.add(m_overlay, BorderLayout.CENTER);
		
		// Sets the first panel visibility and overlay state from the current parameter values.
		refreshPage();
		
		return m_peripheralSettings;
	}


	private GridPanel createRightPanel() {

		GridPanel mainGP = getGridPanel();
		
		createTenGbePanel();
		createUsbPanel();
		createHyperLinksPanel();
		
		// Pack the panels into main grid panel
		int y = 0;
		
		// Panels are stacked one per row in this fixed order; refreshPage shows or hides each one,
		// so hidden panels leave no gap.
		mainGP.addComponent(0, y++, m_pcie0Panel, true);
		mainGP.addComponent(0, y++, m_pcie1Panel, true);
		mainGP.addComponent(0, y++, m_tenGbePanel, true);
		mainGP.addComponent(0, y++, m_dpPanel,    true);
		mainGP.addComponent(0, y++, m_usbPanel,   true);
		
		return mainGP;
	}

	private void createHyperLinksPanel() {
		int gpy = 0;
		int x = 0;
		int y = 0;
				
		// PCIe Controller 0
		m_pcie0Panel = getGridPanel(PCIE_CONTROLLER_0_HYPERLINK_TEXT);

		// The port type combo box is bound to the parameter returned by the named getter; the same
		// pattern is used for controller 1.
		JComponent component = getMMIComponent(m_mmiParameters.invokeFunction("getMmiPcie0PortType"), SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null);
		_addGridComponent(m_pcie0Panel, x, y++, "Port Type", component, true);

		AbstractAction al = createHyperLinkClickAction(PCIE_CONTROLLER_0_HYPERLINK_TEXT);
		_HyperLinkButton button = new _HyperLinkButton(PCIE_CONTROLLER_0_HYPERLINK_TEXT, al, (HResource) null);
		// The button takes column 0 and an empty label takes the next column, so the button sits
		// at its own width on the left of the row.
		m_pcie0Panel.addComponent(x++, y, button, false);
        m_pcie0Panel.addComponent(x, y++, new HLabel(), true);
		
        // PCIe Controller 1
        x = 0; y = 0;
		m_pcie1Panel = getGridPanel(PCIE_CONTROLLER_1_HYPERLINK_TEXT);
		
		component = getMMIComponent(m_mmiParameters.invokeFunction("getMmiPcie1PortType"), SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null);
		_addGridComponent(m_pcie1Panel, x, y++, "Port Type", component, true);

		// Each button gets its own action bound to its hyperlink text, which
		// createHyperLinkClickAction maps to a navigator page.
		al = createHyperLinkClickAction(PCIE_CONTROLLER_1_HYPERLINK_TEXT);
		button = new _HyperLinkButton(PCIE_CONTROLLER_1_HYPERLINK_TEXT, al, (HResource) null);
		m_pcie1Panel.addComponent(x++, y, button, false);
        m_pcie1Panel.addComponent(x, y++, new HLabel(), true);
		
        // DP
        x = 0; y = 0;
		// The Display Port panel has only the hyperlink, with no parameter controls.
		m_dpPanel = getGridPanel(DP_HYPERLINK_TEXT);
		
		al = createHyperLinkClickAction(DP_HYPERLINK_TEXT);
		button = new _HyperLinkButton(DP_HYPERLINK_TEXT, al, (HResource) null);
		m_dpPanel.addComponent(x++, y, button, false);
        m_dpPanel.addComponent(x, y++, new HLabel(), true);

		
	}

	private void createUsbPanel() {
		int x = 0;
		int y = 0;
				
		// USB container 1
		m_usbPanel = getGridPanel();
		
		// USB container 2
        x = 0; y = 0;
		GridPanel gp = getGridPanel("USB Configuration");

		// y is not advanced here, so USB 2.0 and USB 3.2 share row 0 at columns 0 and 1; PL PTM
		// Interface goes on row 1.
		_addGridComponent(gp, 0, y, "USB 2.0",    getMMIComponent(m_mmiParameters.getUsb2Enable(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), false);
		_addGridComponent(gp, 1, y++, "USB 3.2",  getMMIComponent(m_mmiParameters.getUsb3Enable(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), true);
		_addGridComponent(gp, 0, y++, "PL PTM Interface",  getMMIComponent(m_mmiParameters.getUsbPlPtmEnable(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), true);

		// Add panels to container 1
		m_usbPanel.addToCenter(gp);
	}

	private void createTenGbePanel() {
		int x = 0;
		int y = 0;
		
		// 10 Gbe container 1
		m_tenGbePanel = getGridPanel();
		
		// Container 2 at position 0,0 fill all cells
        x = 0; y = 0;
		GridPanel gp = getGridPanel("Ethernet Configuration");

		_addGridComponent(gp, x, y++, "Data Rate",           getMMIComponent(m_mmiParameters.getMmi10gbeSpeed(),     SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null), true);
		_addGridComponent(gp, x, y++, "Lanes",               getMMIComponent(m_mmiParameters.getGemLanes(),     SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null), true);
		_addGridComponent(gp, x, y++, "MDIO",                getMMIComponent(m_mmiParameters.getMmi10GbeMdioEnable(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), true);
		_addGridComponent(gp, x, y++, "MDIO Location",       getMMIComponent(m_mmiParameters.getMmi10gbeMdio(),     SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null), true);
		// Same pattern as the USB checkboxes: the FIFO and TSU interface checkboxes share one row,
		// and y advances only after the second.
		_addGridComponent(gp, 0, y, "External FIFO Interface", getMMIComponent(m_mmiParameters.getGemExtFifoEn(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), false);
		_addGridComponent(gp, 1, y++, "External TSU Interface", getMMIComponent(m_mmiParameters.getGemExtTsuEn(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), true);
		_addGridComponent(gp, 0, y++, "PTP Interface",        getMMIComponent(m_mmiParameters.getGemPtpEn(),     SubcoreGuiParameter.ParamType.CHECKBOX,   (HResource) null), true);
		_addGridComponent(gp, x, y++, "TSU Source",          getMMIComponent(m_mmiParameters.getMmi10GbeTsuClkSel(),     SubcoreGuiParameter.ParamType.COMBOBOX,   (HResource) null), true);
		_addGridComponent(gp, x, y, "TSU Frequency(MHz)",    getMMIComponent(m_mmiParameters.getMmi10GbeTsuClkFreqmhz(),     SubcoreGuiParameter.ParamType.TEXTFIELD,   (HResource) null), true);

		// Add panels to container 1
		m_tenGbePanel.addComponent(0,0, gp, true);
	}

	/**
	 * The action reads the treeViewItem argument when clicked, so each button navigates to its own
	 * mapped page.
	 */
	private AbstractAction createHyperLinkClickAction(String treeViewItem) {
		AbstractAction al = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Get parent mmiPageName 
				String mmiPageName = getMMIPageName(treeViewItem);
				// Text with no entry in m_mmiPageNameMap maps to null, and then the click does
				// nothing.
				if (Strings.isValid(mmiPageName)){
					m_navigatorPanel.setCurrentPage(mmiPageName);
				}
			}
		};
		
		return al;
	}
	
	/**
	 * Returns the mapped navigator page name, or null when the text is not a key.
	 */
	private String getMMIPageName(String treeViewItem) {
		if (m_mmiPageNameMap.containsKey(treeViewItem)) {
			return m_mmiPageNameMap.get(treeViewItem);
		}

		return null;
	}
	
	/**
	 * Returns false because this page builds its own scroll panes: one for the table and one
	 * inside the overlay on the right.
	 */
	@Override
	protected boolean addToScrollpane() {
		return false;
	}

	private JComponent createPeripheralTablePanel() {

		// The model must exist before the table, since the table is built directly on
		// m_peripheralModel.
		initModel();
		createPeripheralTable();

		return new HScrollPane(m_peripheralTable);
	}

	private void createPeripheralTable() {
		m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceItoN.MMIPeripheralsPage_PERIPHERAL_TABLE) {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// Converts the view row, then unwraps any wrapping models to reach the row in
				// m_peripheralModel, which is also the index into m_peripherals.
				int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m_peripheralModel);
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_peripheralModel);

				MMIPeripheral peripheral = m_peripherals.get(actualRow);

				// The heading row gets a plain text renderer, so its Enable cell shows the column
				// name rather than a radio button.
				if (peripheral.equals(MMIPeripheral.DUMMY)) {
					return new DefaultTableCellRenderer();
				}

				switch (actualColumn) {
					case PeripheralTableModel.ENABLE_COL_INDEX:
						return new CellHelpers.BooleanRadioRenderer();

					default:
						return super.getCellRenderer(row, column);
				}
			}

			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				// This method does not check for the heading row, because isCellEditable already
				// refuses to edit that row.
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_peripheralModel);

				switch (actualColumn) {
					case PeripheralTableModel.ENABLE_COL_INDEX:
						return new CellHelpers.BooleanRadioEditor();

					default:
						return super.getCellEditor(row, column);
				}
			}

			@Override
			protected void customizeRendererComponent(int row, int column, Component component, CellStyle cellStyle) {
				int actualRow = TableModelWrapperUtils.getActualRowAt(getModel(), convertRowIndexToModel(row), m_peripheralModel);

				MMIPeripheral peripheral = m_peripherals.get(actualRow);

				// The heading row takes the table-header colour, so it reads as a divider between
				// the two radio groups; other rows are reset to the table colour.
				if (peripheral.equals(MMIPeripheral.DUMMY)) {
					cellStyle.setBackground(HColorUtils.getSyntheticaTableHeaderBackground());
				} else {
					cellStyle.setBackground(m_peripheralTable.getBackground());
				}

				super.customizeRendererComponent(row, column, component, cellStyle);
			}

		};

		// With selection turned off, clicking a row has no selection effect; only the Enable cell
		// reacts, through its radio editor.
		m_peripheralTable.disableSelection();
		m_peripheralTable.sizeAllColumns();
	}

	protected void initModel() {
		m_rowIndexMap = new HashMap<String, Integer>();
		// One row per enum constant and three columns, matching the PeripheralTableModel column
		// indexes; with the current enum that is 18 rows.
		Object[][] cellInfo = new Object[MMIPeripheral.values().length][3];

		m_peripherals = new ArrayList<MMIPeripheral>();

		for (MMIPeripheral peripheral : MMIPeripheral.values()) {
			m_peripherals.add(peripheral);
		}

		int i = 0;
		for (MMIPeripheral peripheral : m_peripherals) {
			// Special case for the dummy row, which holds the column headings
			if (peripheral.equals(MMIPeripheral.DUMMY)){
				cellInfo[i][PeripheralTableModel.PERIPHERAL_COL_INDEX] = PeripheralTableModel.PERIPHERAL_COL_NAME;
				cellInfo[i][PeripheralTableModel.PHY_LANE_MAPPING_COL_INDEX] = PeripheralTableModel.PHY_LANE_MAPPING_COL_NAME;
				cellInfo[i][PeripheralTableModel.ENABLE_COL_INDEX] = PeripheralTableModel.ENABLE_COL_NAME;
				i++;

				continue;
			}
			cellInfo[i][PeripheralTableModel.PERIPHERAL_COL_INDEX] = peripheral.getName();
			
			// Check phy lane mapping is param or label
			if (peripheral.getPhyLaneMappingParam() != null) {
				// A parameter-backed lane cell holds the parameter object, and getValueAt returns
				// its current value each time it is read.
				cellInfo[i][PeripheralTableModel.PHY_LANE_MAPPING_COL_INDEX] = getMMIParam(m_mmiParameters.invokeFunction(peripheral.getPhyLaneMappingParam()));
			} else {
				cellInfo[i][PeripheralTableModel.PHY_LANE_MAPPING_COL_INDEX] = peripheral.getPhyLaneMappingLabel();
			}
									
			// Rows in the same block name the same getter, so each one stores the parameter for
			// that block's selection; DUMMY never reaches this line because it has no getter.
			cellInfo[i][PeripheralTableModel.ENABLE_COL_INDEX] = getMMIParam(m_mmiParameters.invokeFunction(peripheral.getEnableParam()));
			
			i++;
			
		}

		m_peripheralModel = new PeripheralTableModel(cellInfo);
	}

	/**
	 * Only delegates; the overlay and panel visibility are updated only by the no-argument
	 * refreshPage.
	 */
	@Override
	public void refreshPage(ArrayList<String> params) {
		super.refreshPage(params);
	}
	
	@Override
	public void refreshPage() {
		super.refreshPage();
		
		// Overlay hidden if something is selected (itself looking after unselect)
		m_overlay.setOverlayVisible(true);
		
		// Disable all panels on the right
		m_pcie0Panel.setVisible(false);
		m_pcie1Panel.setVisible(false);
		m_dpPanel.setVisible(false);
		m_tenGbePanel.setVisible(false);
		m_usbPanel.setVisible(false);
						
		// Check if any peripherals enabled
		int rowCount = m_peripheralTable.getModel().getRowCount();
		
		for (int row = 0; row < rowCount; row++) {
			// Indexes m_peripherals directly by the row from getModel(); this depends on the row
			// order matching the enum order.
			MMIPeripheral peripheral = m_peripherals.get(row);
			if (peripheral.equals(MMIPeripheral.DUMMY)) {
				continue;
			}
			
			// Within a block only the row whose enable value matches the parameter reads true; for
			// example, with the parameter at "PCIe0_x2_10GbE" only PCIE0_X2_10_GbE is true.
			Boolean enable = (Boolean) m_peripheralTable.getModel().getValueAt(row, PeripheralTableModel.ENABLE_COL_INDEX);	
			
			if (enable) {
				// Hide overlay if not none
				if ((peripheral != MMIPeripheral.MDB5_NONE) && (peripheral != MMIPeripheral.UDH_NONE)){
					m_overlay.setOverlayVisible(false);
				}
								
				// Right-side panel selection
				String rightSideViewItem = peripheral.getRightSideViewItem();
				if (rightSideViewItem != null) {
					if (rightSideViewItem.equals(TEN_GBE_PANEL_NAME)) {
						m_tenGbePanel.setVisible(true);
					}
					
					if (rightSideViewItem.equals(USB_PANEL_NAME)) {
						m_usbPanel.setVisible(true);
					}
				}
				
				// Tree view hyperLinks
				String[] treeViewItems = (String[]) peripheral.getTreeViewItems();
				if (treeViewItems != null) {
					for (String treeViewItem : treeViewItems) {
						if (treeViewItem.equals(PCIE_CONTROLLER_0_HYPERLINK_TEXT)) {
							m_pcie0Panel.setVisible(true);
						}
						
						if (treeViewItem.equals(PCIE_CONTROLLER_1_HYPERLINK_TEXT)) {
							m_pcie1Panel.setVisible(true);
						}
						
						if (treeViewItem.equals(DP_HYPERLINK_TEXT)) {
							m_dpPanel.setVisible(true);
						}						
					}
				}
			}
		}
		
		
		// Re-lays out the page after the visibility changes so the shown panels take up the space.
		revalidate();
	}
	
	/**
	 * Holds the cell array built by initModel and turns its parameter objects into table values: a
	 * Boolean for Enable and the raw parameter value for parameter-backed lane cells.
	 */
	protected class PeripheralTableModel extends SubcoreTableModel {
		
		public static final int PERIPHERAL_COL_INDEX          = 0;
		public static final int PHY_LANE_MAPPING_COL_INDEX    = 1;
		public static final int ENABLE_COL_INDEX              = 2;
		
		public static final String PERIPHERAL_COL_NAME         = "Peripheral";
		public static final String PHY_LANE_MAPPING_COL_NAME   = "PHY Lane Mapping";
		public static final String ENABLE_COL_NAME             = "Enable";

		public PeripheralTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(PERIPHERAL_COL_INDEX,        String.class,   PERIPHERAL_COL_NAME          ));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(PHY_LANE_MAPPING_COL_INDEX,  String.class,   PHY_LANE_MAPPING_COL_NAME    ));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(ENABLE_COL_INDEX,            String.class,   ENABLE_COL_NAME              ));
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only the Enable column can be edited, and only on rows other than the heading row.
			if (columnIndex == ENABLE_COL_INDEX) {
				// Dummy row not editable
				if (m_peripherals.get(rowIndex).equals(MMIPeripheral.DUMMY)) {
					return false;
				}
				
				return true;
			} 
			
			return false;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Indexes past the array get an empty string instead of throwing; the column check
			// uses row 0's length, which is 3 for every row.
			if (m_cellInfo.length <= rowIndex || m_cellInfo[0].length <= columnIndex){
				return "";
			}
			
			Object obj = m_cellInfo[rowIndex][columnIndex];
			
			if (columnIndex == ENABLE_COL_INDEX && obj instanceof SubcoreGuiParameter) {
				// Compares the parameter's value with this row's enable value, so rows sharing a
				// parameter show as a radio group: "PCIe0_x4" makes PCIE0_X4 true and PCIE0_X2
				// false.
				return ((SubcoreGuiParameter)obj).getValue().equals(m_peripherals.get(rowIndex).getEnableParamValue());
			}
			
			if (columnIndex == PHY_LANE_MAPPING_COL_INDEX) {
				MMIPeripheral peripheral = m_peripherals.get(rowIndex);
				if (peripheral.getPhyLaneMappingParam() != null) {
					if(obj instanceof SubcoreGuiParameter) {
						Object value = ((SubcoreGuiParameter)obj).getValue();
						return value;
					}					
				}
			}
			
			
			// Fixed labels and heading text are shown as strings, and an empty cell shows as an
			// empty string.
			return (obj != null) ? obj.toString() : "";
		}

		@Override
		public void setValueAt(Object aValue, int row, int column) {
			// For the Enable column, aValue is ignored: a click always writes this row's own
			// enable value into the parameter, which turns off the other rows that read it.
			if (column == ENABLE_COL_INDEX) {
				Object obj = m_cellInfo[row][column];
				// A null cell leaves the value unchanged and returns without calling super.
				if (obj == null){
					return;
				}
				
				if (obj instanceof SubcoreGuiParameter) {
					// Check if enable
					String enableParamValue = m_peripherals.get(row).getEnableParamValue();
					// Both None rows have the valid value "None", so clicking them writes "None"
					// like any other row.
					if (Strings.isValid(enableParamValue)) {
						((SubcoreGuiParameter)obj).setParamValue(enableParamValue);	
					}

					// Returns without calling super, so the parameter holds the only record of the
					// change.
					return;					
				}
			}
			// Cells that are not parameter-backed Enable cells fall through to the base model's
			// setValueAt.
			super.setValueAt(aValue, row, column);
		}

	}
}
