/*
 * Builds a boot-configuration page that pairs a peripheral table with a card panel of per-device
 * settings. buildContent first calls initModel to fill the table rows and the name-to-row map. It
 * then builds one settings grid per device and registers each panel in a CardLayout under that
 * device's display label. Selecting a table row, or calling expandNode, shows the card whose name
 * equals that row's Device text. The SD0, SD1 and QSPI grids are kept in fields so refreshPage can
 * clear and rebuild them when a parameter they depend on changes, and when the IP is named
 * "pspmcx" SD1 is left out of both the table and the cards.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.hip.base.MultiSubcoreBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLParameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;

/**
 * This class represents boot page for PS IP widget.
 */
@SuppressWarnings("serial")
public class PsPmcBootConfigPage extends MultiSubcoreBasePage {
	/**
	 * Enumeration represents Peripheral names
	 */
	public enum Peripheral {
		/**
		 * Each constant carries a display label that serves both as the Device text in the table
		 * and as the CardLayout card name; this class builds rows and cards only for QSPI, OSPI,
		 * SD0, SD1 and SMAP.
		 */
		QSPI ("QSPI"), 
		OSPI  ("OSPI"),
		SD0  ("SD0/eMMC0"),
		SD1  ("SD1/eMMC1"),
		SD0_2_0 ("SD0 (2.0)"),
		SD0_3_0 ("SD0 (3.0)"),
		SD0_3_0AD("SD0 (3.0Auto-Dir)"),
		SD0_EMMC ("SD0 (eMMC0)"),
		SD1_2_0 ("SD1 (2.0)"),
		SD1_3_0 ("SD1 (3.0)"),
		SD1_3_0AD("SD1 (3.0Auto-Dir)"),
		SD1_EMMC ("SD1 (eMMC1)"),
		EMMC ("eMMC (5.1)"),
		SMAP ("SelectMap"),
		UFS ("UFS"),
		PCIE_TANDEM ("PCIE Tandem");

		private String m_name;

		private Peripheral(String name) {
			m_name = name;
		}

		public String getName() {
			return m_name;
		}

		/**
		 * Although this is an instance method it ignores its receiver and lists every constant's
		 * label in declaration order, so any constant returns the same sixteen-entry list.
		 */
		public ArrayList<String> getValues() {
			ArrayList<String> values = new ArrayList<>();
			for (Peripheral peripheral : values()) {
				values.add(peripheral.getName());
			}
			return values;
		}

		/**
		 * Reverse lookup by label using exact, case-sensitive equals: "SD0/eMMC0" gives SD0, while
		 * "sd0/emmc0" or a bare "SD0" gives null. A null argument also yields null, because equals
		 * is called on the stored label.
		 */
		public static Peripheral getFromString(String val) {
			for (Peripheral peripheral : values()) {
				if (peripheral.getName().equals(val)) {
					return peripheral;
				}
			}
			return null;
		}
	}

	/** Table model containing peripheral devices */
	protected PeripheralTableModel m_peripheralModel;
	/** Layout to display User Setting content for each peripheral device */
	protected CardLayout m_cardLayout;
	/** Panel holding the User Setting content for each peripheral device */
	protected HPanel m_peripheralSettings;
	/** Table containing peripheral devices */
	protected HTable m_peripheralTable;
	/**
	 * maps a peripheral name to its row index in the peripheral table
	 */
	protected HashMap<String, Integer> m_rowIndexMap;

	/**
	 * Kept so populateSd0Grid and populateSd1Grid can clear and refill the same grid when
	 * refreshPage runs; they stay null until buildContent assigns them, and both populate methods
	 * check for that.
	 */
	private GridPanel m_sd0Grid;
	private GridPanel m_sd1Grid;
	/**
	 * Same role for QSPI: populateQSPIGrid refills this grid in place so the derived device clock
	 * label can be recomputed on refresh.
	 */
	protected GridPanel m_qspiGrid;

	/**
	 * Sets up the PS model from dataModel before initContent, so the model is in place when
	 * content construction starts.
	 */
	public PsPmcBootConfigPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName);
		initPSModel(dataModel);
		initContent();
	}

	/**
	 * Passes the subcore models, parameters, HIP model and a true flag to the base class; unlike
	 * the other constructor, it calls neither initPSModel nor initContent here.
	 */
	public PsPmcBootConfigPage(String pageName, HashMap<SubcoreGuiParameter.SubcoreIPType, Object> subCoreModels, PsPmcParameters parameters, HACGCJModel hipModel) {
		super(pageName, subCoreModels, hipModel, true, parameters);
	}

	@Override
	protected JComponent buildContent() {
		// The left side holds the peripheral table and the right side the card panel; the split
		// proportions are set near the end of this method.
		HSplitPane splitpane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		JPanel panel;
		
		// initModel must run first because it creates m_peripheralModel, which the table below is
		// built on, and m_rowIndexMap, which expandNode reads.
		initModel();
		String tip = "Peripheral Table";

		m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceOtoP.PsPmcBootConfigPage_PERIPHERAL_TABLE) {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {

				// Maps the view column back to the model column through JIDE's wrapper utilities,
				// so the Device column keeps its styling even when columns are reordered or the
				// model is wrapped. Only that column gets hyperlink-coloured text; every other
				// column uses the table's normal renderer.
				int actualColumn = com.jidesoft.grid.TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_peripheralModel);
				if (actualColumn == PeripheralTableModel.NAME_COL) {
					return new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							c.setForeground(HColorUtils.getHyperlinkDefaultColor());
							return c;
						}
					};

				} else {
					return super.getCellRenderer(row, column);
				}
			}
		};
		m_peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// A negative row means the selection was cleared, so the current card stays
				// visible.
				int row = m_peripheralTable.getSelectedRow();
				if (row < 0) {
					return;
				}
				// The card name is read from the Device cell in the view. This works only because
				// every card was added under the same label that initModel put in that column.
				int actualNameColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, PeripheralTableModel.NAME_COL);
				String value = (String) m_peripheralTable.getValueAt(row, actualNameColumn);
				m_cardLayout.show(m_peripheralSettings, value);
			}
		});

		// Set preferred size.
		m_peripheralTable.sizeAllColumns();
		// The header is added by hand because the table sits in a plain panel rather than a scroll
		// pane, and Swing shows a JTable header automatically only inside a JScrollPane.
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
		tablePanel.add(m_peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(m_peripheralTable, BorderLayout.CENTER);

		splitpane.add(tablePanel);
		// Cards are keyed by peripheral display labels, so table values and expandNode names can
		// select them directly.
		m_cardLayout = new CardLayout();
		m_peripheralSettings = new HPanel(m_cardLayout);

		// QSPI
		HPanel qspiPanel = new HPanel(new BorderLayout());
		// Stored in a field and filled by populateQSPIGrid, so refreshPage can rebuild it later.
		m_qspiGrid = getGridPanel(Peripheral.QSPI.getName());
		populateQSPIGrid();
		int y = 0;
		qspiPanel.add(m_qspiGrid, BorderLayout.WEST);
		qspiPanel.add(addInfoText(Peripheral.QSPI.getName()), BorderLayout.SOUTH);
		
		m_peripheralSettings.add(qspiPanel, Peripheral.QSPI.getName());

		// OSPI
		HPanel ospiPanel = new HPanel(new BorderLayout());
		// OSPI rows are built inline because refreshPage never rebuilds this grid. y counts rows,
		// and an IO Type row is appended only for PSX models, where m_parameters is cast to
		// PSXLParameters.
		GridPanel ospiGrid = getGridPanel(Peripheral.OSPI.getName());

		y = 0;
		tip = "OSPI Mode";
		addGridComponent(ospiGrid, y++, "Mode",
				getComponent(m_parameters.getOspiMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_OSPI_MODE));
		tip = "OSPI Clock Source";
		addGridComponent(ospiGrid, y++, "Clock Source",
				getComponent(m_parameters.getOspiClkSrc(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_OSPI_CLOCK_SOURCE));
		tip = "OSPI Requested Frequency (MHz)";
		addGridComponent(ospiGrid, y++, "Requested Frequency (MHz)",
				getComponent(m_parameters.getOspiRefClk(), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceOtoP.PsPmcBootConfigPage_OSPI_REQUESTED_FREQUENCY));
		tip = "OSPI Actual Frequency (MHz)";
		addGridComponent(ospiGrid, y++, "Actual Frequency (MHz)",
				getComponent(m_parameters.getOspiActClk(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_OSPI_ACTUAL_FREQUENCY));
		if (m_drcModel.isPSXModel()) {
			addGridComponent(ospiGrid, y++, "IO Type",
					getComponent(((PSXLParameters) m_parameters).getOspiIOType(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_IO_TYPE));
		}


		ospiPanel.add(ospiGrid, BorderLayout.WEST);
		ospiPanel.add(addInfoText(Peripheral.OSPI.getName()), BorderLayout.SOUTH);
		m_peripheralSettings.add(ospiPanel, Peripheral.OSPI.getName());

		// SD0
		HPanel sd0Panel = new HPanel(new BorderLayout());
		m_sd0Grid = getGridPanel(Peripheral.SD0.getName());
		populateSd0Grid();
		sd0Panel.add(m_sd0Grid, BorderLayout.WEST);
		sd0Panel.add(addInfoText(Peripheral.SD0.getName()), BorderLayout.SOUTH);
		m_peripheralSettings.add(sd0Panel, Peripheral.SD0.getName());

		// SD1
		HPanel sd1Panel = new HPanel(new BorderLayout());
		m_sd1Grid = getGridPanel(Peripheral.SD1.getName());
		populateSd1Grid();
		sd1Panel.add(m_sd1Grid, BorderLayout.WEST);
		sd1Panel.add(addInfoText(Peripheral.SD1.getName()), BorderLayout.SOUTH);
		
		// For an IP named "pspmcx" the SD1 card is not registered, which matches initModel's
		// four-row table; the SD1 grid is still built and populated.
		if (!m_dataModel.getSubcoreCustomizerModel().getIPInst().getIPData().getName().equals("pspmcx")) {
			m_peripheralSettings.add(sd1Panel, Peripheral.SD1.getName());
		}
		// SMAP
		HPanel smapPanel = new HPanel(new BorderLayout());
		// SMAP has a single Bus Location IO row, and its info panel carries only the boot-mode
		// note (see addInfoText).
		GridPanel sMapGrid = getGridPanel(Peripheral.SMAP.getName());

		y = 0;
		tip = "SMap Bus Location";
		addGridComponent(sMapGrid, y++, "Bus Location",
				getComponent(m_parameters.getSmapIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SMAP_BUS_LOCATION));


		smapPanel.add(sMapGrid, BorderLayout.WEST);
		smapPanel.add(addInfoText(Peripheral.SMAP.getName()), BorderLayout.SOUTH);
		m_peripheralSettings.add(smapPanel, Peripheral.SMAP.getName());

		// QSPI is shown first, matching table row 0.
		m_cardLayout.show(m_peripheralSettings, Peripheral.QSPI.getName());

		HPanel panel1 = new HPanel(new BorderLayout());
		panel1.add(m_peripheralSettings, BorderLayout.WEST);

		splitpane.add(panel1);

		// With a proportional layout and a proportion of 0.3, the table gets about 30% of the
		// width (for example 300 px of a 1000 px page) and keeps that ratio when the page is
		// resized.
		splitpane.setShowGripper(true);
		splitpane.setProportionalLayout(true);
		splitpane.setProportions(new double[] { .3 });

		panel = new HPanel(new BorderLayout());
		panel.add(splitpane, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Reads both values from the DRC model as strings and divides in floating point, so an actual
	 * frequency of 300 with a divisor of 4 gives 75.0. Non-numeric text makes the parse throw
	 * NumberFormatException, and a divisor of 0 gives Infinity rather than an exception.
	 */
	protected float getDeviceClockFrequency(String actualFrequencyParam,
			String baudRateDivisorParam) {
		// Device clock frequency is the actual frequency divided by the baud rate divisor
		int divisor = Integer.parseInt(m_drcModel.getParamValue(baudRateDivisorParam));
		float actualFreq = Float.parseFloat(m_drcModel.getParamValue(actualFrequencyParam));
		return actualFreq/(divisor);
	}

	/**
	 * Builds the info panel placed under each card. The name comparisons ignore case. QSPI gets
	 * the loopback-clock note, every other name gets the reference-clock note, and SMAP skips that
	 * first note entirely.
	 */
	protected GridPanel addInfoText(String name) {
		JPanel clockingInfoLabel;
		if (name.equalsIgnoreCase(Peripheral.QSPI.getName())) {
			clockingInfoLabel = HJideUtils.createInfoLabel("The Loopback Clock can be deselected in limited performance use cases (where the system always runs QSPI device clock frequency <= 37.5MHz) and the application requires the MIO6 to be used for another peripheral.");
		} else {
			clockingInfoLabel = HJideUtils.createInfoLabel("Actual Frequency is dependent on the Reference Clock and Source PLL. Modifications to the Reference Clock can be made on the clocking page. Based on the smallest divider on the controller output, divider value controlled by software.");
		}
		JPanel bootInfoLabel = HJideUtils.createInfoLabel("Multiple Boot devices can be selected if MIO do not conflict. Boot Mode[3:0] pins determine the boot mode selection at power up.");

		GridPanel infoPanel = getGridPanel();

		int y = 0;
		// Rows stack from 0, so SMAP's only note lands in row 0 while the other devices get two
		// rows.
		if (!name.equalsIgnoreCase(Peripheral.SMAP.getName())) {
			infoPanel.addComponent(0, y++, clockingInfoLabel, true);
		}
		infoPanel.addComponent(0, y++, bootInfoLabel, true);
		// The empty border adds a 5-pixel gap only below the notes.
		infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		return infoPanel;
	}

	/**
	 * populate qspi Grid
	 */
	protected void populateQSPIGrid() {
		// The grid is null until buildContent assigns it, so a refresh that arrives earlier does
		// nothing.
		if (m_qspiGrid == null)
			return;
		// Clearing first lets refreshPage call this repeatedly without stacking duplicate rows.
		m_qspiGrid.clearAll();
		int y = 0;
		String tip = "QSPI Mode";
		addGridComponent(m_qspiGrid, y++, "Mode",
				getComponent(m_parameters.getQspiMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_QSPI_MODE));
		tip = "QSPI Data Mode";
		addGridComponent(m_qspiGrid, y++, "Data Mode",
				getComponent(m_parameters.getQspiDataMode(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_QSPI_DATA_MODE));
		tip = "QSPI Loopback Clock";
		addGridComponent(m_qspiGrid, 0, y++, "Loopback Clock",
				getComponent(m_parameters.getQspiLoopbackClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_QSPI_LOOPBACK_CLOCK), true);
		tip = "QSPI Clock Source";
		addGridComponent(m_qspiGrid, y++, "Clock Source",
				getComponent(m_parameters.getQspiClkSrc(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_QSPI_CLOCK_SOURCE));
		// The long caption is wrapped in a multiline panel and placed by hand in column 0, with
		// the field in column 1 of the same row; y advances only after the field is added.
		HMultilinePanel multiLineLabel = new HMultilinePanel("Requested QSPI Reference Clock Frequency (MHz)");
		m_qspiGrid.addComponent(0, y, multiLineLabel, false);
		tip = "QSPI Reference Clock";
		m_qspiGrid.addComponent(1, y++, getComponent(m_parameters.getQspiRefClk(), 
				SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceOtoP.PsPmcBootConfigPage_QSPI_REFERENCE_CLOCK), false);

		tip = "QSPI Actual Frequency (MHz)";
		addGridComponent(m_qspiGrid, y++, "Actual Frequency (MHz)",
				getComponent(m_parameters.getQspiActClk(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_QSPI_ACTUAL_FREQUENCY));

		tip = "QSPI Loopback location";
		// The divisor and device-clock rows appear only when ParamMgr enables them, and the
		// loopback location row always comes last. It sits at row 6 without those two rows and at
		// row 8 with them.
		if (ParamMgr.isCipsEnableQspiBaudRate()) {
			tip = "Baud Rate Divisor";
			addGridComponent(m_qspiGrid, y++, "Baud Rate Divisor",
					getComponent(m_parameters.getQspiBaudRateDiv(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_BAUD_RATE_DIVISOR));
			// QSPI Device Clock Frequency
			tip = "QSPI Device Clock Frequency";
			// Computed once when the grid is built and shown in a disabled label. It stays current
			// because refreshPage rebuilds this grid when the divisor or actual clock parameter
			// changes, for PSPMC and PSWIZ IP types only.
			JLabel value = new JLabel(String.valueOf(getDeviceClockFrequency(m_parameters.getQspiActClk(), m_parameters.getQspiBaudRateDiv())));
			value.setEnabled(false);
			addGridComponent(m_qspiGrid, y++, "QSPI Device Clock Frequency (MHz)", value);
		}
		addGridComponent(m_qspiGrid, y++, "Loopback location",
				getComponent(m_parameters.getQspiLoopbackClkIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_QSPI_LOOPBACK_CLOCK));
	}

	/**
	 * populate Sd0 Grid
	 */
	protected void populateSd0Grid() {
		if (m_sd0Grid == null)
			return;
		m_sd0Grid.clearAll();
		int y = 0;
		String tip = null;
		// The slot type, compared ignoring case, decides which rows follow. Trace for a non-PSX
		// model with primary boot supported and no boot-mode text: "SD 2.0" gives rows 0 to 8
		// (4Bit width, slot type, clock source, requested, actual, bus location, detect, bus
		// power, WP) with the delay grid at row 9. "eMMC" gives a width combobox, the same five
		// middle rows, reset at row 6 and the delay grid at row 7.
		String slotType = m_drcModel.getParamValue(m_parameters.getSd0SlotType());

		if (slotType.equalsIgnoreCase("eMMC")) {
			tip = "SD0 Data Transfer Width";
			addGridComponent(m_sd0Grid, y++, "Data Transfer Width",
					getComponent(m_parameters.getSd0DataTransferWidth(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_DATA_TRANSFER_WIDTH));
		} else {
			// Any non-eMMC slot shows a fixed 4Bit label instead of an editable width selector.
			addGridComponent(m_sd0Grid, y++, "Data Transfer Width", new HLabel("4Bit"));
		}
		tip = "SD0 Slot Type";
		addGridComponent(m_sd0Grid, y++, "Slot Type",
				getComponent(m_parameters.getSd0SlotType(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_SLOT_TYPE));
		// Adds an info row that shifts every later row down by one.
		if (!m_drcModel.isPrimaryBootModeSupported(m_parameters.getSd0Enable())) {
			addGridComponent(m_sd0Grid, y++, getInfoLabel("Unsupported primary boot option"));
		}
		tip = "SD0 Clock Source";
		addGridComponent(m_sd0Grid, y++, "Clock Source",
				getComponent(m_parameters.getSd0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_SD0_CLOCK_SOURCE));
		tip = "SD0 Requested Frequency (MHz)";
		addGridComponent(m_sd0Grid, y++, "Requested Frequency (MHz)",
				getComponent(m_parameters.getSd0RefClk(), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceOtoP.PsPmcBootConfigPage_SD0_REQUESTED_FREQUENCY));
		tip = "SD0 Actual Frequency (MHz)";
		addGridComponent(m_sd0Grid, y++, "Actual Frequency (MHz)",
				getComponent(m_parameters.getSd0ActClk(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_SD0_ACTUAL_FREQUENCY));

		// Only PSX models get a Port Selection row, which reads its parameter through a cast to
		// PSXLParameters.
		if(m_drcModel.isPSXModel()) {
			addGridComponent(m_sd0Grid, y++, "Port Selection",
					getComponent(((PSXLParameters)m_parameters).getSd0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_LOCATION));
		}
		tip = "SD0 Bus Location";
		addGridComponent(m_sd0Grid, y++, "Bus Location",
				getComponent(m_parameters.getSd0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_LOCATION));
		// Any boot-mode text is wrapped in parentheses and placed in column 1 of its own row; the
		// row is skipped when Strings.isValid rejects the text.
		String bootInfo = m_drcModel.getBootModeOfSDPeripheral(m_parameters.getSd0Enable());
		if (Strings.isValid(bootInfo)) {
			bootInfo = "(" + bootInfo + ")";
			addGridComponent(m_sd0Grid, 1, y++, null, new HLabel(bootInfo), true);
		}
		if (slotType.equalsIgnoreCase("eMMC")) {
			// The checkbox and its caption share a nested grid without insets in column 0, and the
			// IO location goes into column 1 of the same row; y advances only after the second
			// add.
			GridPanel resetGrid = getGridPanelNoInsets();
			tip = "SD0 eMMC Reset";
			resetGrid.addComponent(0, 0, getComponent(m_parameters.getSd0ResetEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_EMMC_RESET), false);
			resetGrid.createLabel(1, 0, "Reset Location");
			addGridComponent(m_sd0Grid, 0, y, null, resetGrid, false);
			tip = "SD0 Reset Location";
			addGridComponent(m_sd0Grid, 1, y++, null, getComponent(m_parameters.getSd0ResetIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD0_RESET_LOCATION), true);
		}
		else {
			GridPanel detectGrid = getGridPanelNoInsets();
			tip = "SD0 Detect";
			detectGrid.addComponent(0, 0, getComponent(m_parameters.getSd0DetectEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_DETECT), false);
			detectGrid.createLabel(1, 0, "Detect Location");
			addGridComponent(m_sd0Grid, 0, y, null, detectGrid, false);
			tip = "SD0 Detect Location";
			addGridComponent(m_sd0Grid, 1, y++, null, getComponent(m_parameters.getSd0DetectIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD0_DETECT_LOCATION), true);

			GridPanel busPowerGrid = getGridPanelNoInsets();
			tip = "SD0 Bus Power";
			busPowerGrid.addComponent(0, 0, getComponent(m_parameters.getSd0BusPowerEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_POWER), false);
			busPowerGrid.createLabel(1, 0, "Bus Power Location");
			addGridComponent(m_sd0Grid, 0, y, null, busPowerGrid, false);
			tip = "SD0 Bus Power Location";
			addGridComponent(m_sd0Grid, 1, y++, null, getComponent(m_parameters.getSd0BusPowerIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD0_BUS_POWER_LOCATION), true);

			GridPanel wpGrid = getGridPanelNoInsets();
			tip = "SD0 WP";
			wpGrid.addComponent(0, 0, getComponent(m_parameters.getSd0WpEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD0_WP), false);
			wpGrid.createLabel(1, 0, "WP Location");
			addGridComponent(m_sd0Grid, 0, y, null, wpGrid, false);
			tip = "SD0 WP Location";
			addGridComponent(m_sd0Grid, 1, y++, null, getComponent(m_parameters.getSd0WpIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD0_WP_LOCATION), false);

		}

		// The delay labels follow the slot type: the Clk50 SDR tap reads HSD only for "SD 2.0" and
		// SDR25/HSD otherwise, and the Clk200 tap reads HS200 for eMMC and SDR104 otherwise.
		GridPanel otapGrid = getGridPanel("OTAP Delay");
		int otapY = 0;
		tip = "OTAP HSD 0";
		tip = "OTAP SDR25/HSD 0";
		if (slotType.equalsIgnoreCase("SD 2.0")) {
			addGridComponent(otapGrid, otapY++, "HSD", getComponent(m_parameters.getSD0Clk50SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_HSD_0));
		} else {
			addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(m_parameters.getSD0Clk50SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR25_HSD_0));
		}
		tip = "OTAP DDR50";
		addGridComponent(otapGrid, otapY++, "DDR50", getComponent(m_parameters.getSD0Clk50DdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_DDR50));
		tip = "OTAP SDR50";
		addGridComponent(otapGrid, otapY++, "SDR50", getComponent(m_parameters.getSD0Clk100SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR50));
		tip = "OTAP HS200";
		tip = "OTAP SDR104";
		if (slotType.equalsIgnoreCase("eMMC")) {
			addGridComponent(otapGrid, otapY++, "HS200", getComponent(m_parameters.getSD0Clk200SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_HS200));
			// The parameter's tooltip is overwritten to match the chosen label, then its GUI
			// component's validity is updated. Because the text depends on the slot type, it is
			// set again on every rebuild.
			getParam(m_parameters.getSD0Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getGuiComponent(m_parameters.getSD0Clk200SdrOtap())
			.updateValidity();
		}
		else{
			addGridComponent(otapGrid, otapY++, "SDR104", getComponent(m_parameters.getSD0Clk200SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR104));
			getParam(m_parameters.getSD0Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getGuiComponent(m_parameters.getSD0Clk200SdrOtap())
			.updateValidity();
		}


		// itap items group
		GridPanel itapGrid = getGridPanel("ITAP Delay");
		int itapY = 0;
		tip = "ITAP HSD 0";
		tip = "ITAP SDR25/HSD 0";
		if (slotType.equalsIgnoreCase("SD 2.0")) {
			addGridComponent(itapGrid, itapY++, "HSD", getComponent(m_parameters.getSD0Clk50SdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_HSD_0));
		} else {
			addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(m_parameters.getSD0Clk50SdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_SDR25_HSD_0));
		}
		tip = "ITAP DDR50";
		addGridComponent(itapGrid, itapY++, "DDR50", getComponent(m_parameters.getSD0Clk50DdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_DDR50));	

		// OTAP and ITAP sit side by side in one row, OTAP in column 0 and ITAP in column 1, and
		// this delay row is always the last row of the SD0 grid.
		GridPanel delayGrid = PsPmcBootConfigPage.this.getGridPanelNoInsets();
		delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
		delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
		addGridComponent(m_sd0Grid, y++, delayGrid);
	}

	/**
	 * populate Sd1 Grid
	 */
	protected void populateSd1Grid() {
		// Mirrors populateSd0Grid using SD1's parameters but has no PSX Port Selection row, so for
		// the same slot type the row layout equals SD0's on a non-PSX model.
		if (m_sd1Grid == null)
			return;
		m_sd1Grid.clearAll();
		int y = 0;
		String tip = null;

		String slotType = m_drcModel.getParamValue(m_parameters.getSd1SlotType());

		if (slotType.equalsIgnoreCase("eMMC")) {
			tip = "SD1 Data Transfer Width";
			addGridComponent(m_sd1Grid, y++, "Data Transfer Width",
					getComponent(m_parameters.getSd1DataTransferWidth(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_DATA_TRANSFER_WIDTH));
		} else {
			addGridComponent(m_sd1Grid, y++, "Data Transfer Width", new HLabel("4Bit"));
		}
		tip = "SD1 Slot Type";
		addGridComponent(m_sd1Grid, y++, "Slot Type",
				getComponent(m_parameters.getSd1SlotType(), SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_SLOT_TYPE));

		// As with SD0, this info row pushes all later rows down by one.
		if (!m_drcModel.isPrimaryBootModeSupported(m_parameters.getSd1Enable())) {
			addGridComponent(m_sd1Grid, y++, getInfoLabel("Unsupported primary boot option"));
		}

		tip = "SD1 Clock Source";
		addGridComponent(m_sd1Grid, y++, "Clock Source",
				getComponent(m_parameters.getSd1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_SD1_CLOCK_SOURCE));
		tip = "SD1 Requested Frequency (MHz)";
		addGridComponent(m_sd1Grid, y++, "Requested Frequency (MHz)",
				getComponent(m_parameters.getSd1RefClk(), SubcoreGuiParameter.ParamType.TEXTFIELD, PAResourceOtoP.PsPmcBootConfigPage_SD1_REQUESTED_FREQUENCY));
		tip = "SD1 Actual Frequency (MHz)";
		addGridComponent(m_sd1Grid, y++, "Actual Frequency (MHz)",
				getComponent(m_parameters.getSd1ActClk(), SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcBootConfigPage_SD1_ACTUAL_FREQUENCY));
		tip = "SD1 Bus Location";
		addGridComponent(m_sd1Grid, y++, "Bus Location",
				getComponent(m_parameters.getSd1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_LOCATION));
		String bootInfo = m_drcModel.getBootModeOfSDPeripheral(m_parameters.getSd1Enable());
		if (Strings.isValid(bootInfo)) {
			bootInfo = "(" + bootInfo + ")";
			addGridComponent(m_sd1Grid, 1, y++, null, new HLabel(bootInfo), true);
		}
		if (slotType.equalsIgnoreCase("eMMC")) {
			GridPanel resetGrid = getGridPanelNoInsets();
			tip = "SD1 eMMC Reset";
			resetGrid.addComponent(0, 0, getComponent(m_parameters.getSd1ResetEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_EMMC_RESET), false);
			resetGrid.createLabel(1, 0, "Reset Location");
			addGridComponent(m_sd1Grid, 0, y, null, resetGrid, false);
			tip = "SD1 Reset Location";
			addGridComponent(m_sd1Grid, 1, y++, null, getComponent(m_parameters.getSd1ResetIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD1_RESET_LOCATION), true);
		}
		else {
			GridPanel detectGrid = getGridPanelNoInsets();
			tip = "SD1 Detect";
			detectGrid.addComponent(0, 0, getComponent(m_parameters.getSd1DetectEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_DETECT), false);
			detectGrid.createLabel(1, 0, "Detect Location");
			addGridComponent(m_sd1Grid, 0, y, null, detectGrid, false);
			tip = "SD1 Detect Location";
			addGridComponent(m_sd1Grid, 1, y++, null, getComponent(m_parameters.getSd1DetectIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD1_DETECT_LOCATION), true);
			GridPanel busPowerGrid = getGridPanelNoInsets();
			tip = "SD1 Bus Power";
			busPowerGrid.addComponent(0, 0, getComponent(m_parameters.getSd1BusPowerEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_POWER), false);
			busPowerGrid.createLabel(1, 0, "Bus Power Location");
			addGridComponent(m_sd1Grid, 0, y, null, busPowerGrid, false);
			tip = "SD1 Bus Power Location";
			addGridComponent(m_sd1Grid, 1, y++, null, getComponent(m_parameters.getSd1BusPowerIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD1_BUS_POWER_LOCATION), true);
			GridPanel wpGrid = getGridPanelNoInsets();
			tip = "SD1 WP";
			wpGrid.addComponent(0, 0, getComponent(m_parameters.getSd1WpEnable(), SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PsPmcBootConfigPage_SD1_WP), false);
			wpGrid.createLabel(1, 0, "WP Location");
			addGridComponent(m_sd1Grid, 0, y, null, wpGrid, false);
			tip = "SD1 WP Location";
			addGridComponent(m_sd1Grid, 1, y++, null, getComponent(m_parameters.getSd1WpIO(), SubcoreGuiParameter.ParamType.IO_CONFIG, PAResourceOtoP.PsPmcBootConfigPage_SD1_WP_LOCATION), true);
		}

		GridPanel otapGrid = getGridPanel("OTAP Delay");
		int otapY = 0;
		tip = "OTAP HSD 1";
		tip = "OTAP SDR25/HSD 1";
		if (slotType.equalsIgnoreCase("SD 2.0")) {
			addGridComponent(otapGrid, otapY++, "HSD", getComponent(m_parameters.getSD1Clk50SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_HSD_1));
		} else {
			addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(m_parameters.getSD1Clk50SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR25_HSD_1));
		}
		tip = "OTAP DDR50 1";
		addGridComponent(otapGrid, otapY++, "DDR50", getComponent(m_parameters.getSD1Clk50DdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_DDR50_1));
		tip = "OTAP SDR50 1";
		addGridComponent(otapGrid, otapY++, "SDR50", getComponent(m_parameters.getSD1Clk100SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR50_1));
		tip = "OTAP HS200 1";
		tip = "OTAP SDR104 1";
		// The label and tooltip switch between HS200 and SDR104 exactly as in SD0, keyed on SD1's
		// own slot type.
		if (slotType.equalsIgnoreCase("eMMC")) {
			addGridComponent(otapGrid, otapY++, "HS200", getComponent(m_parameters.getSD1Clk200SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_HS200_1));
			getParam(m_parameters.getSD1Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getGuiComponent(m_parameters.getSD1Clk200SdrOtap())
			.updateValidity();
		}
		else{
			addGridComponent(otapGrid, otapY++, "SDR104", getComponent(m_parameters.getSD1Clk200SdrOtap(), PAResourceOtoP.PsPmcBootConfigPage_OTAP_SDR104_1));
			getParam(m_parameters.getSD1Clk200SdrOtap())
			.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getGuiComponent(m_parameters.getSD1Clk200SdrOtap())
			.updateValidity();
		}


		// itap items group
		GridPanel itapGrid = getGridPanel("ITAP Delay");
		int itapY = 0;
		tip = "ITAP HSD 1";
		tip = "ITAP SDR25/HSD 1";
		if (slotType.equalsIgnoreCase("SD 2.0")) {
			addGridComponent(itapGrid, itapY++, "HSD", getComponent(m_parameters.getSD1Clk50SdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_HSD_1));
		} else {
			addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(m_parameters.getSD1Clk50SdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_SDR25_HSD_1));
		}
		tip = "ITAP DDR50 1";
		addGridComponent(itapGrid, itapY++, "DDR50", getComponent(m_parameters.getSD1Clk50DdrItap(), PAResourceOtoP.PsPmcBootConfigPage_ITAP_DDR50_1));	
		// The delay grids are appended as the final row, after y has passed every earlier row.
		GridPanel delayGrid = PsPmcBootConfigPage.this.getGridPanelNoInsets();
		delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
		delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
		addGridComponent(m_sd1Grid, y++, delayGrid);
	}

	/**
	 * Shows the card named by peripheral; CardLayout ignores a name that has no card, so the
	 * current card stays visible.
	 */
	private void showPeripheralPanel(String peripheral) {
		m_cardLayout.show(m_peripheralSettings, peripheral);
	}

	/**
	 * Fills the table from fixed positions: QSPI, OSPI and SD0 in rows 0 to 2, then SD1 and SMAP
	 * in rows 3 and 4, or, for an IP named "pspmcx", SMAP alone in row 3 of a four-row table.
	 * Column 1 holds the enable parameter object rather than a string, which
	 * PeripheralTableModel.isCellEditable checks for. m_rowIndexMap records each name's row for
	 * expandNode.
	 */
	protected void initModel() {
		m_rowIndexMap = new HashMap<String, Integer>();
		int rows = 5;
		if (m_dataModel.getSubcoreCustomizerModel().getIPInst().getIPData().getName().equals("pspmcx")) {
			rows = 4;
		}
		
		Object[][] cellInfo = new Object[rows][2];
		
		cellInfo[0][0] = Peripheral.QSPI.getName();
		cellInfo[0][1] = getParam(m_parameters.getQspiEnable());
		m_rowIndexMap.put(Peripheral.QSPI.getName(), 0);
		
		cellInfo[1][0] = Peripheral.OSPI.getName();
		cellInfo[1][1] = getParam(m_parameters.getOspiEnable());
		m_rowIndexMap.put(Peripheral.OSPI.getName(), 1);
		
		cellInfo[2][0] = Peripheral.SD0.getName();
		cellInfo[2][1] = getParam(m_parameters.getSd0Enable());
		m_rowIndexMap.put(Peripheral.SD0.getName(), 2);
		
		if (m_dataModel.getSubcoreCustomizerModel().getIPInst().getIPData().getName().equals("pspmcx")) {
			cellInfo[3][0] = Peripheral.SMAP.getName();
			cellInfo[3][1] = getParam(m_parameters.getSmapEnable());
			m_rowIndexMap.put(Peripheral.SMAP.getName(), 3);
		} else {
			cellInfo[3][0] = Peripheral.SD1.getName();
			cellInfo[3][1] = getParam(m_parameters.getSd1Enable());
			m_rowIndexMap.put(Peripheral.SD1.getName(), 3);
			
			cellInfo[4][0] = Peripheral.SMAP.getName();
			cellInfo[4][1] = getParam(m_parameters.getSmapEnable());
			m_rowIndexMap.put(Peripheral.SMAP.getName(), 4);
		}
		m_peripheralModel = new PeripheralTableModel(cellInfo);
	}

	/**
	 * Selects the node's row and then shows its card. An unknown name selects row 0 through
	 * getRowIndex, and the card call then finds no card of that name and changes nothing.
	 */
	@Override
	public void expandNode(String nodeName) {
		super.expandNode(nodeName);
		m_peripheralTable.setSelectedRow(getRowIndex(nodeName));
		showPeripheralPanel(nodeName);
	}

	/**
	 * Falls back to row 0, the QSPI row, for any name not in the map; "UFS", for example, returns
	 * 0.
	 */
	private int getRowIndex(String nodeName) {
		if (m_rowIndexMap.containsKey(nodeName)) {
			return m_rowIndexMap.get(nodeName);
		}
		return 0;
	}

	@Override
	public void refreshPage(ArrayList<String> params) {
		super.refreshPage(params);
		if (params.contains(m_parameters.getSd0SlotType()) || params.contains(m_parameters.getSd0IO())) {
			populateSd0Grid();
		}
		if (params.contains(m_parameters.getSd1SlotType()) || params.contains(m_parameters.getSd1IO())) {
			populateSd1Grid();
		}
		if (((m_drcModel.getPSIPType().equals(PsPmcDrcModel.PSIPType.PSPMC)) || (m_drcModel.getPSIPType().equals(PsPmcDrcModel.PSIPType.PSWIZ))) &&
				(params.contains(m_parameters.getQspiBaudRateDiv()) || params.contains(m_parameters.getQspiActClk()))) {
			populateQSPIGrid();
		}
		// Revalidating lays the page out again, which is needed after the grids' children were
		// removed and re-added.
		this.revalidate();
	}

	/**
	 * A two-column model (Device and Boot/Storage) built from the array that initModel fills.
	 */
	protected class PeripheralTableModel extends SubcoreTableModel {
		public static final int NAME_COL = 0;
		public static final int PRIMARY_BOOT_COL = 1;
		public static final int SECONDARY_BOOT_COL = 2;
		public PeripheralTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Device"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Boot/Storage"));
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			if (columnIndex == PRIMARY_BOOT_COL || columnIndex == SECONDARY_BOOT_COL) {
				Object obj = getCellInfo(rowIndex, columnIndex);
				if (obj instanceof SubcoreGuiParameter) {
					return ((SubcoreGuiParameter)obj).isEnabled();
				}
			}
			return false;
		}
	}
}
