/*
 * Builds a boot configuration page as a split view, with a peripheral table on one side and a card
 * panel of per-peripheral settings on the other. initModel fills an eleven-row table model with
 * each peripheral's name and its primary and secondary boot enable parameters. buildContent then
 * wraps that model in a table and stacks one settings card per peripheral, each stored under the
 * same name that appears in the table's first column. Selecting a row turns that name back into a
 * Peripheral and shows the matching card; SD cards are built again before they are shown. The
 * private switch helpers cast m_parameters to PSParameters and return the parameter name that
 * belongs to a given SD variant, and the panel builders pass those names to getComponent and
 * getParam.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceOtoP;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;

/**
 * This class represents the boot configuration page for PS. This page allows to set the QSPI, OSPI, SD0, SD1 and
 * SMAP parameters.
 */

public class PSBootConfigPage extends PsPmcBootConfigPage {

	/**
	 * Constructor.
	 * 
	 * @param pageName
	 * @param dataModel
	 */
	public PSBootConfigPage(String pageName, PsPmcDataModel dataModel) {
		// The page keeps all of its state in fields of the base page, so the constructor only
		// delegates to it.
		super(pageName, dataModel);
	}


	/**
	 * Not used on this page; the SD0 panels are built per peripheral.
	 */
	@Override
	protected void populateSd0Grid() {

	}
	
	/**
	 * Not used on this page; the SD1 panels are built per peripheral.
	 */
	@Override
	protected void populateSd1Grid() {
	}

	
	/**
	 * Assembles the whole page and returns it wrapped in a BorderLayout panel. The steps run in a
	 * fixed order: model, table, cards, then the first card shown. The table reads
	 * m_peripheralModel, so the model must exist before the table is created. The cards must be
	 * added before m_cardLayout.show can find one by name.
	 */
	@Override
	protected JComponent buildContent() {
		// The two add calls below supply its two panes in order: the table panel first, then the
		// settings panel.
		HSplitPane splitpane = new HSplitPane(1);

		// This must run before the SubcoreTable is created. The table, its renderer and its
		// selection listener all read m_peripheralModel, which initModel assigns.
		initModel();

		// left side panel
		String tip = "Peripheral Table";
		// An anonymous subclass overrides only getCellRenderer. The Device column is drawn in the
		// hyperlink colour, and every other column keeps the table's own renderer.
		m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceOtoP.PSBootConfigPage_PERIPHERAL_TABLE) {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The view column is first mapped to an index in the table's model, which may be a
				// wrapper. getActualColumnAt then follows the wrappers down to m_peripheralModel.
				// So the Device column is found correctly even after the user drags columns: if
				// Device sits at view index 2, this still yields 0.
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column),
				                                                            m_peripheralModel);
				if (actualColumn == 0) {
					// Creates a new default renderer for each Device cell request. Its only change
					// is the foreground colour of the cell component.
					return new DefaultTableCellRenderer() {

						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
						                                               boolean hasFocus, int row, int column) {
							// Calling super first keeps the normal text, selection and focus
							// painting. Only the foreground is changed afterwards, which marks the
							// names as clickable.
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							c.setForeground(HColorUtils.getHyperlinkDefaultColor());
							return c;
						}
						
					};
				}
				// Primary and secondary boot cells fall through to the table's normal renderer for
				// that cell.
				return super.getCellRenderer(row, column);
			}

		};
		// Selection is the only trigger for switching cards. Each change reads the Device name of
		// the selected row and hands it to showPeripheralPanel.
		m_peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = m_peripheralTable.getSelectedRow();
				// getSelectedRow returns -1 when the selection is cleared. Returning here avoids
				// reading a cell at a negative row.
				if (row < 0) {
					return;
				}
				// getValueAt takes view indices. Because the user can reorder columns, model
				// column 0 is converted to its current view position. The row needs no conversion,
				// since getSelectedRow already returns a view row.
				int nameViewColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, 0);
				// The cast holds because initModel puts a peripheral name String in column 0 of
				// every row.
				String value = (String) m_peripheralTable.getValueAt(row, nameViewColumn);
				showPeripheralPanel(value);
			}

		});
		// The columns are sized after the renderer and the model are in place, so widths follow
		// the actual cell contents.
		m_peripheralTable.sizeAllColumns();
		// The table sits in a plain panel rather than a scroll pane. A JTable only places its own
		// header inside a JScrollPane, so the header is added here by hand at PAGE_START. Without
		// that line the column titles would not appear.
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
		tablePanel.add(m_peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(m_peripheralTable, BorderLayout.CENTER);
		splitpane.add(tablePanel);

		// right side panel
		m_cardLayout = new CardLayout();
		// A CardLayout shows one child at a time, and children are chosen by the name they were
		// added under. Each name is Peripheral.getName(), the same string written into the table's
		// Device column, so a selected cell value picks its card directly.
		m_peripheralSettings = new HPanel(m_cardLayout);
		// QSPI, OSPI and SMAP are built only here. showPeripheralPanel never rebuilds them.
		m_peripheralSettings.add(getQspiPanel(), Peripheral.QSPI.getName());
		m_peripheralSettings.add(getOspiPanel(), Peripheral.OSPI.getName());
		// Each SD variant gets its own card from the shared SD0 builder, keyed by the variant's
		// name. These cards are replaced each time their row is selected.
		m_peripheralSettings.add(getSD0Panel(Peripheral.SD0_2_0), Peripheral.SD0_2_0.getName());
		m_peripheralSettings.add(getSD0Panel(Peripheral.SD0_3_0), Peripheral.SD0_3_0.getName());
		m_peripheralSettings.add(getSD0Panel(Peripheral.SD0_3_0AD), Peripheral.SD0_3_0AD.getName());
		m_peripheralSettings.add(getSD0Panel(Peripheral.SD0_EMMC), Peripheral.SD0_EMMC.getName());
		// The SD1 variants mirror the SD0 ones, built through getSD1Panel.
		m_peripheralSettings.add(getSD1Panel(Peripheral.SD1_2_0), Peripheral.SD1_2_0.getName());
		m_peripheralSettings.add(getSD1Panel(Peripheral.SD1_3_0), Peripheral.SD1_3_0.getName());
		m_peripheralSettings.add(getSD1Panel(Peripheral.SD1_3_0AD), Peripheral.SD1_3_0AD.getName());
		m_peripheralSettings.add(getSD1Panel(Peripheral.SD1_EMMC), Peripheral.SD1_EMMC.getName());
		m_peripheralSettings.add(getSmapPanel(), Peripheral.SMAP.getName());

		// Before the user selects anything, the QSPI card is shown; QSPI is row 0 of the table.
		m_cardLayout.show(m_peripheralSettings, Peripheral.QSPI.getName());
		HPanel panel = new HPanel(new BorderLayout());
		// WEST gives the card panel its preferred width instead of stretching it across the pane.
		panel.add(m_peripheralSettings, BorderLayout.WEST);
		splitpane.add(panel);

		splitpane.setShowGripper(true);
		splitpane.setProportionalLayout(true);
		// With proportional layout on, a single proportion applies to the first pane. The table
		// panel gets 0.45 of the split and the settings side gets the remaining 0.55.
		splitpane.setProportions(new double[] { 0.45 });

		HPanel mainPanel = new HPanel(new BorderLayout());
		mainPanel.add(splitpane, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 * Show the panel for the selected peripheral. SD panels are rebuilt before being shown.
	 * 
	 * @param peripheralName
	 */
	private void showPeripheralPanel(String peripheralName) {
		// The name read from the table is turned back into its Peripheral constant. That constant
		// both chooses the rebuild step and gives the card name to show.
		Peripheral peripheral = Peripheral.getFromString(peripheralName);

		// QSPI, OSPI and SMAP cards are shown as they were built. Each SD variant gets a fresh
		// panel added under its existing name. CardLayout then maps that name to the newest
		// component, so the show call below displays the rebuilt panel. That panel reflects the
		// current boot mode text, tooltips and parameter values.
		switch (peripheral) {
		case QSPI:
		case OSPI:
		case SMAP:
			break;
		case SD0_2_0:
		case SD0_3_0:
		case SD0_3_0AD:
		case SD0_EMMC:
			m_peripheralSettings.add(getSD0Panel(peripheral), peripheral.getName());
			break;
		case SD1_2_0:
		case SD1_3_0:
		case SD1_3_0AD:
		case SD1_EMMC:
			m_peripheralSettings.add(getSD1Panel(peripheral), peripheral.getName());
			break;
		default:
			break;
		}
		// The call is the same for every case, so a name whose card was never added leaves the
		// current card unchanged.
		m_cardLayout.show(m_peripheralSettings, peripheral.getName());
	}

	/**
	 * Create a panel for QSPI.
	 * 
	 * @return
	 */
	protected JPanel getQspiPanel() {
		// QSPI is the only card whose grid is kept in a field, m_qspiGrid, so that
		// populateQSPIGrid can clear and refill it after the panel exists.
		HPanel qspiPanel = new HPanel(new BorderLayout());
		// The field must be assigned before populateQSPIGrid runs, because that method returns at
		// once while m_qspiGrid is null.
		m_qspiGrid = getGridPanel(Peripheral.QSPI.getName());
		populateQSPIGrid();

		qspiPanel.add(m_qspiGrid, BorderLayout.CENTER);
		// The information text for the peripheral goes below the grid, in the SOUTH position.
		qspiPanel.add(addInfoText(Peripheral.QSPI.getName()), BorderLayout.SOUTH);

		return qspiPanel;
	}

	/**
	 * Clears m_qspiGrid and adds its rows again from the current parameters, so it can run any
	 * number of times after getQspiPanel. y is the next free row, and each y++ places a row and
	 * then advances. With the baud rate flag off, the rows are: Mode 0, Data Mode 1, Loopback
	 * Clock 2, Clock Source 3, requested reference clock 4, Actual Frequency 5, and Loopback
	 * location 6. With the flag on, the two extra rows take 6 and 7, and Loopback location moves
	 * to 8.
	 */
	@Override
	protected void populateQSPIGrid() {
		// Returns without doing anything until getQspiPanel has created the grid.
		if (m_qspiGrid == null) {
			return;
		}
		// Removing the old rows first keeps a second call from stacking duplicate rows under the
		// first set.
		m_qspiGrid.clearAll();
		int y = 0;

		String tip = "QSPI Mode";
		addGridComponent(m_qspiGrid, y++, "Mode", getComponent(m_parameters.getQspiMode(), ParamType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_QSPI_MODE));

		tip = "QSPI Data Mode";
		addGridComponent(m_qspiGrid, y++, "Data Mode", getComponent(m_parameters.getQspiDataMode(),
				ParamType.COMBOBOX, PAResourceOtoP.PSBootConfigPage_QSPI_DATA_MODE));
		tip = "QSPI Loopback Clock";
		addGridComponent(m_qspiGrid, y++, "Loopback Clock", getComponent(m_parameters.getQspiLoopbackClkEnable(),
		                                                                 ParamType.CHECKBOX,
				PAResourceOtoP.PSBootConfigPage_QSPI_LOOPBACK_CLOCK));

		tip = "QSPI Clock Source";
		addGridComponent(m_qspiGrid, y++, "Clock Source", getComponent(m_parameters.getQspiClkSrc(), ParamType.LABEL,
				PAResourceOtoP.PSBootConfigPage_QSPI_CLOCK_SOURCE));

		
		// Multi-line label for the requested QSPI reference clock frequency
		HMultilinePanel multiLineLabel = new HMultilinePanel("Requested QSPI Reference Clock Frequency (MHz)");
		// This long caption goes into a multi-line panel placed directly in column 0, not through
		// addGridComponent's label. Its text field is placed at column 1 of the same row y, and y
		// is advanced only by that second call.
		m_qspiGrid.addComponent(0, y, multiLineLabel, false);
		
		tip = "QSPI Reference Clock";
		m_qspiGrid.addComponent(1, y++, getComponent(m_parameters.getQspiRefClk(), ParamType.TEXTFIELD,
				                                                PAResourceOtoP.PSBootConfigPage_QSPI_REFERENCE_CLOCK), false);
		
		tip = "QSPI Actual Frequency (MHz)";
		addGridComponent(m_qspiGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getQspiActClk(), ParamType.LABEL,
				                                                 PAResourceOtoP.PSBootConfigPage_QSPI_REFERENCE_CLOCK));
		
		// Combobox for the Baud Rate Divisor
		if (ParamMgr.isPsEnableP80QspiBaudRate()) {
			tip = "Baud Rate Divisor";
			// The explicit null HResource cast picks the getComponent overload that takes a
			// resource argument, with no resource attached.
			addGridComponent(m_qspiGrid, y++, "Baud Rate Divisor",	getComponent(m_parameters.getQspiBaudRateDiv(),
			                         ParamType.COMBOBOX, (HResource) null));

			tip = "QSPI Device Clock Frequency";
			// The device clock frequency is computed from the actual clock and baud rate divisor
			// parameters when the grid is filled. The label's text stays fixed until
			// populateQSPIGrid runs again.
			final JLabel value = new JLabel(String.valueOf(getDeviceClockFrequency(m_parameters.getQspiActClk(),
	                       m_parameters.getQspiBaudRateDiv())));
			// Disabling the label shows the frequency greyed out as a derived value, not an
			// editable field.
			value.setEnabled(false);
			addGridComponent(m_qspiGrid, y++, "QSPI Device Clock Frequency (MHz)", value);
			
		}
		

		tip = "QSPI Loopback location";
		// The loopback location always takes the last row, after the optional baud rate rows.
		addGridComponent(m_qspiGrid, y++, "Loopback location", getComponent(m_parameters.getQspiLoopbackClkIO(),
		                                                                    ParamType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_QSPI_LOOPBACK_LOCATION));

	}

	/**
	 * Create a panel for OSPI.
	 * 
	 * @return
	 */
	protected JPanel getOspiPanel() {
		// The OSPI card is built once with a local grid, because nothing refills it after
		// construction.
		HPanel ospiPanel = new HPanel(new BorderLayout());
		GridPanel ospiGrid = getGridPanel(Peripheral.OSPI.getName());
		int y = 0;
		String tip = "OSPI Mode";
		addGridComponent(ospiGrid, y++, "Mode", getComponent(m_parameters.getOspiMode(), ParamType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_QSPI_MODE));

		tip = "OSPI Clock Source";
		addGridComponent(ospiGrid, y++, "Clock Source", getComponent(m_parameters.getOspiClkSrc(), ParamType.LABEL,
				PAResourceOtoP.PSBootConfigPage_QSPI_CLOCK_SOURCE));

		tip = "OSPI Requested Frequency (MHz)";
		addGridComponent(ospiGrid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getOspiRefClk(),
		                                                                          ParamType.TEXTFIELD,
				PAResourceOtoP.PSBootConfigPage_OSPI_REQUESTED_FREQUENCY));
		tip = "OSPI Actual Frequency (MHz)";
		addGridComponent(ospiGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getOspiActClk(), ParamType.LABEL,
				                                               PAResourceOtoP.PSBootConfigPage_OSPI_ACTUAL_FREQUENCY));
		// The grid goes WEST so it keeps its preferred width, with the information text below it.
		ospiPanel.add(ospiGrid, BorderLayout.WEST);
		ospiPanel.add(addInfoText(Peripheral.OSPI.getName()), BorderLayout.SOUTH);
		return ospiPanel;
	}

	/**
	 * Create a panel for SD0.
	 * 
	 * @param peripheral
	 * @return
	 */
	protected JPanel getSD0Panel(Peripheral peripheral) {
		// Builds a complete, new card for one SD0 variant each time it is called: once from
		// buildContent and again on every selection of that row. The variant decides which
		// parameter names are used through the private helpers. It also decides which optional
		// rows appear: eMMC gets reset rows and HS200, while the others get detect, bus power and
		// write-protect rows and SDR104.
		HPanel mainPanel = new HPanel(new BorderLayout());
		GridPanel sd0Grid = getGridPanel(peripheral.getName());

		int y = 0;
		// Only eMMC has a selectable data transfer width. The other SD0 variants show a fixed 4Bit
		// label that is tied to no parameter.
		if (peripheral.equals(Peripheral.SD0_EMMC)) {
			String tip = "SD0 Data Transfer Width";
			addGridComponent(sd0Grid, y++, "Data Transfer Width", getComponent(m_parameters.getSd0DataTransferWidth(),
					ParamType.COMBOBOX, PAResourceOtoP.PSBootConfigPage_SD0_DATA_TRANSFER_WIDTH));
		} else {
			addGridComponent(sd0Grid, y++, "Data Transfer Width", new HLabel("4Bit"));
		}

		String tip = "SD0 Clock Source";
		addGridComponent(sd0Grid, y++, "Clock Source", getComponent(m_parameters.getSd0ClkSrc(), ParamType.LABEL,
				PAResourceOtoP.PSBootConfigPage_SD0_CLOCK_SOURCE));
		tip = "SD0 Requested Frequency (MHz)";
		addGridComponent(sd0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSd0RefClk(),
		                                                                         ParamType.TEXTFIELD,
				PAResourceOtoP.PSBootConfigPage_SD0_REQUESTED_FREQUENCY));
		tip = "SD0 Actual Frequency (MHz)";
		addGridComponent(sd0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSd0ActClk(), ParamType.LABEL,
				                                              PAResourceOtoP.PSBootConfigPage_OSPI_ACTUAL_FREQUENCY));

		
		// The IO type and bus location parameters differ per variant, so their names come from
		// getIOTypeParameter and getIOParameter rather than from fixed getters.
		addGridComponent(sd0Grid, y++, "IO Type", getComponent(getIOTypeParameter(peripheral), ParamType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_IO_TYPE));

		tip = "SD0 Bus Location";
		addGridComponent(sd0Grid, y++, "Bus Location", getComponent(getIOParameter(peripheral), ParamType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_SD0_BUS_LOCATION));

		// The DRC model reports a boot mode string for the SD0 enable parameter. When
		// Strings.isValid accepts it, the string is wrapped in parentheses, so "X" becomes "(X)".
		// It is then placed in column 1 with no label, under the bus location value, on a row of
		// its own.
		String bootInfo = m_drcModel.getBootModeOfSDPeripheral(m_parameters.getSd0Enable());
		if (Strings.isValid(bootInfo)) {
			bootInfo = "(" + bootInfo + ")";
			addGridComponent(sd0Grid, 1, y++, null, new HLabel(bootInfo), true);
		}

		// Each optional pair uses two cells of the same row y. Column 0 holds a small inset-free
		// grid with the enable checkbox and its caption. Column 1 holds the IO location selector,
		// and y advances only after that second cell.
		if (peripheral.equals(Peripheral.SD0_EMMC)) {
			GridPanel resetGrid = getGridPanelNoInsets();
			tip = "SD0 eMMC Reset";
			resetGrid.addComponent(0, 0,
			                       getComponent(m_parameters.getSd0ResetEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD0_EMMC_RESET),
			                       false);
			resetGrid.createLabel(1, 0, "Reset Location");
			addGridComponent(sd0Grid, 0, y, null, resetGrid, false);

			tip = "SD0 Reset Location";
			addGridComponent(sd0Grid, 1, y++, null,
					getComponent(m_parameters.getSd0ResetIO(), ParamType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD0_RESET_LOCATION),
					true);

		} else {

			// getDetectEnable, getBusPowerEnable, getWpEnable and their IO counterparts have no
			// eMMC case. They are only reached here, in the non-eMMC branch, where every variant
			// has a parameter.
			GridPanel detectGrid = getGridPanelNoInsets();
			tip = "SD0 Detect";
			detectGrid.addComponent(0, 0,
			                        getComponent(getDetectEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD0_DETECT), false);
			detectGrid.createLabel(1, 0, "Detect Location");
			addGridComponent(sd0Grid, 0, y, null, detectGrid, false);
			tip = "SD0 Detect Location";
			addGridComponent(sd0Grid, 1, y++, null,
			                 getComponent(getDetectIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD0_DETECT_LOCATION),
			                 true);

			GridPanel busPowerGrid = getGridPanelNoInsets();
			tip = "SD0 Bus Power";
			busPowerGrid.addComponent(0, 0,
			                          getComponent(getBusPowerEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD0_BUS_POWER), false);
			busPowerGrid.createLabel(1, 0, "Bus Power Location");
			addGridComponent(sd0Grid, 0, y, null, busPowerGrid, false);
			tip = "SD0 Bus Power Location";
			addGridComponent(sd0Grid, 1, y++, null,
			                 getComponent(getBusPowerIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD0_BUS_POWER_LOCATION),
			                 true);

			GridPanel wpGrid = getGridPanelNoInsets();
			tip = "SD0 WP";
			wpGrid.addComponent(0, 0,
			                    getComponent(getWpEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD0_WP), false);
			wpGrid.createLabel(1, 0, "WP Location");
			addGridComponent(sd0Grid, 0, y, null, wpGrid, false);
			tip = "SD0 WP Location";
			addGridComponent(sd0Grid, 1, y++, null,
			                 getComponent(getWpIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD0_WP_LOCATION),
			                 false);

		}

		// build OTAP Delay
		GridPanel otapGrid = getGridPanel("OTAP Delay");
		int otapY = 0;
		tip = "HSD";
		tip = "SDR25/HSD";
		if (peripheral.equals(Peripheral.SD0_2_0)) {
			tip = "OTAP SD0 2.0 HSD";
			// These delay fields use the two-argument getComponent overload, which takes no
			// ParamType.
			addGridComponent(otapGrid, otapY++, "HSD", getComponent(getClk50SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_HSD));
		}
		else {
			addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(getClk50SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SDR25_HSD));
		}
		tip = "SD0 OTAP DDR50";
		addGridComponent(otapGrid, otapY++, "DDR50", getComponent(getClk50DdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD0_OTAP_DDR50));
		tip = "SD0 OTAP SDR50";
		addGridComponent(otapGrid, otapY++, "SDR50", getComponent(getClk100SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD0_OTAP_SDR50));
		if (peripheral.equals(Peripheral.SD0_EMMC)) {
			tip = "SD0 EMMC OTAP HS200";
			addGridComponent(otapGrid, otapY++, "HS200", getComponent(getClk200SdrOtap(peripheral),PAResourceOtoP.PSBootConfigPage_SD0_EMMC_OTAP_HS200));
			// The HS200 and SDR104 rows share the parameter returned by getClk200SdrOtap but need
			// different tooltip text. So the tooltip is written onto the parameter each time the
			// panel is built, and its GUI component's validity is then updated.
			getParam(getClk200SdrOtap(peripheral))
					.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getGuiComponent(getClk200SdrOtap(peripheral)).updateValidity();
		} else {
			tip = "SDR104";
			addGridComponent(otapGrid, otapY++, "SDR104", getComponent(getClk200SdrOtap(peripheral),PAResourceOtoP.PSBootConfigPage_SDO_OTAP_SDR104));
			getParam(getClk200SdrOtap(peripheral))
					.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getGuiComponent(getClk200SdrOtap(peripheral)).updateValidity();
		}

		// build ITAP Delay
		GridPanel itapGrid = getGridPanel("ITAP Delay");
		int itapY = 0;
		tip = "HSD";
		tip = "SDR25/HSD";
		if (peripheral.equals(Peripheral.SD0_2_0)) {
			tip = "SD0 2.0 ITAP HSD";
			addGridComponent(itapGrid, itapY++, "HSD", getComponent(getClk50SdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_SD0_2_0_ITAP_HSD));
		}
		else {
			tip = "SD0 ITAP SDR25/HSD";
			addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(getClk50SdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_SD0_ITAP_SDR25_HSD));
		}
		tip = "SD0 ITAP DDR50";
		addGridComponent(itapGrid, itapY++, "DDR50", getComponent(getClk50DdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_SD0_ITAP_DDR50));

		// The OTAP and ITAP grids sit side by side in columns 0 and 1 of an inset-free grid. That
		// grid fills a single row of the SD0 grid.
		GridPanel delayGrid = getGridPanelNoInsets();
		delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
		delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
		addGridComponent(sd0Grid, y++, delayGrid);

		mainPanel.add(sd0Grid, BorderLayout.WEST);
		// The information text is looked up by the variant's own name, so each SD card shows the
		// text for its own variant.
		mainPanel.add(addInfoText(peripheral.getName()), BorderLayout.SOUTH);
		return mainPanel;
	}

	/**
	 * Create a panel for SD1
	 * 
	 * @param peripheral
	 * @return
	 */
	protected JPanel getSD1Panel(Peripheral peripheral) {

		// Builds a new SD1 card in the same row order and with the same variant rules as
		// getSD0Panel. It uses SD1 parameters and resources. The boot mode text is taken for the
		// SD1 enable parameter.
		HPanel mainPanel = new HPanel(new BorderLayout());
		GridPanel sd1Grid = getGridPanel(peripheral.getName());

		int y = 0;
		// As for SD0, only eMMC offers a data width choice; other SD1 variants show a fixed 4Bit
		// label.
		if (peripheral.equals(Peripheral.SD1_EMMC)) {
			String tip = "SD1 Data Transfer Width";
			addGridComponent(sd1Grid, y++, "Data Transfer Width", getComponent(m_parameters.getSd1DataTransferWidth(),
					ParamType.COMBOBOX, PAResourceOtoP.PSBootConfigPage_SD1_DATA_TRANSFER_WIDTH));
		} else {
			addGridComponent(sd1Grid, y++, "Data Transfer Width", new HLabel("4Bit"));
		}

		String tip = "SD1 Clock Source";
		addGridComponent(sd1Grid, y++, "Clock Source", getComponent(m_parameters.getSd1ClkSrc(), ParamType.LABEL,
				PAResourceOtoP.PSBootConfigPage_SD1_CLOCK_SOURCE));
		tip = "SD1 Requested Frequency (MHz)";
		addGridComponent(sd1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSd1RefClk(),
		                                                                         ParamType.TEXTFIELD,
				PAResourceOtoP.PSBootConfigPage_SD1_REQUESTED_FREQUENCY));
		tip = "SD1 Actual Frequency (MHz)";
		addGridComponent(sd1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSd1ActClk(), ParamType.LABEL,
				PAResourceOtoP.PSBootConfigPage_SD1_ACTUAL_FREQUENCY));

		
		tip = "SD1 Bus Location";
		addGridComponent(sd1Grid, y++, "IO Type", getComponent(getIOTypeParameter(peripheral), ParamType.COMBOBOX,
				PAResourceOtoP.PSBootConfigPage_IO_TYPE));
		addGridComponent(sd1Grid, y++, "Bus Location", getComponent(getIOParameter(peripheral), ParamType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_SD1_BUS_LOCATION));

		// Shown in parentheses under the bus location value only when Strings.isValid accepts the
		// DRC model's boot mode string.
		String bootInfo = m_drcModel.getBootModeOfSDPeripheral(m_parameters.getSd1Enable());
		if (Strings.isValid(bootInfo)) {
			bootInfo = "(" + bootInfo + ")";
			addGridComponent(sd1Grid, 1, y++, null, new HLabel(bootInfo), true);
		}

		// eMMC gets a reset checkbox and location pair. Other variants get detect, bus power and
		// write-protect pairs, each laid out as checkbox grid in column 0 and IO selector in
		// column 1 of one row.
		if (peripheral.equals(Peripheral.SD1_EMMC)) {
			GridPanel resetGrid = getGridPanelNoInsets();
			tip = "SD1 eMMC Reset";
			resetGrid.addComponent(0, 0,
			                       getComponent(m_parameters.getSd1ResetEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD1_EMMC_RESET),
			                       false);
			resetGrid.createLabel(1, 0, "Reset Location");
			addGridComponent(sd1Grid, 0, y, null, resetGrid, false);

			tip = "SD1 Reset Location";
			addGridComponent(sd1Grid, 1, y++, null,
					getComponent(m_parameters.getSd1ResetIO(), ParamType.IO_CONFIG,
							PAResourceOtoP.PSBootConfigPage_SD1_RESET_LOCATION),
					true);

		} else {

			GridPanel detectGrid = getGridPanelNoInsets();
			tip = "SD1 Detect";
			detectGrid.addComponent(0, 0,
			                        getComponent(getDetectEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD1_DETECT), false);
			detectGrid.createLabel(1, 0, "Detect Location");
			addGridComponent(sd1Grid, 0, y, null, detectGrid, false);
			tip = "SD1 Detect Location";
			addGridComponent(sd1Grid, 1, y++, null,
			                 getComponent(getDetectIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD1_DETECT_LOCATION),
			                 true);

			GridPanel busPowerGrid = getGridPanelNoInsets();
			tip = "SD1 Bus Power";
			busPowerGrid.addComponent(0, 0,
			                          getComponent(getBusPowerEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD1_BUS_POWER), false);
			busPowerGrid.createLabel(1, 0, "Bus Power Location");
			addGridComponent(sd1Grid, 0, y, null, busPowerGrid, false);
			tip = "SD1 Bus Power Location";
			addGridComponent(sd1Grid, 1, y++, null,
			                 getComponent(getBusPowerIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD1_BUS_POWER_LOCATION),
			                 true);

			GridPanel wpGrid = getGridPanelNoInsets();
			tip = "SD1 WP";
			wpGrid.addComponent(0, 0,
			                    getComponent(getWpEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSBootConfigPage_SD1_WP), false);
			wpGrid.createLabel(1, 0, "WP Location");
			addGridComponent(sd1Grid, 0, y, null, wpGrid, false);
			tip = "SD1 WP Location";
			addGridComponent(sd1Grid, 1, y++, null,
			                 getComponent(getWpIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSBootConfigPage_SD1_WP_LOCATION),
			                 true);
		}

		// build OTAP Delay
		GridPanel otapGrid = getGridPanel("OTAP Delay");
		int otapY = 0;
		tip = "HSD";
		tip = "SDR25/HSD";
		if (peripheral.equals(Peripheral.SD1_2_0)) {
			tip = "SD1 2.0 OTAP HSD";
			addGridComponent(otapGrid, otapY++, "HSD", getComponent(getClk50SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_2_0_OTAP_HSD));
		}
		else {
			tip = "SD1 OTAP SDR25/HSD";
			addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(getClk50SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_OTAP_SDR25_HSD));
		}
		tip = "SD1 OTAP DDR50";
		addGridComponent(otapGrid, otapY++, "DDR50", getComponent(getClk50DdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_OTAP_DDR50));
		tip = "SD1 OTAP SD4R50";
		addGridComponent(otapGrid, otapY++, "SDR50", getComponent(getClk100SdrOtap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_OTAP_SD4R50));
		tip = "HS200";
		tip = "SDR104";
		if (peripheral.equals(Peripheral.SD1_EMMC)) {
			tip = "SD1 EMMC OTAP HS200";
			addGridComponent(otapGrid, otapY++, "HS200", getComponent(getClk200SdrOtap(peripheral),PAResourceOtoP.PSBootConfigPage_SD1_EMMC_OTAP_HS200));
			getParam(getClk200SdrOtap(peripheral))
					.setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
			getGuiComponent(getClk200SdrOtap(peripheral)).updateValidity();
		} else {
			tip = "SD1 OTAP SDR104";
			addGridComponent(otapGrid, otapY++, "SDR104", getComponent(getClk200SdrOtap(peripheral),PAResourceOtoP.PSBootConfigPage_SD1_OTAP_SDR104));
			// The SDR104 text overwrites any tooltip set earlier on this parameter, then the GUI
			// component's validity is updated.
			getParam(getClk200SdrOtap(peripheral))
					.setTooltip("Set the number of output delay taps to use in SDR104 mode. See AM011 for more details.");
			getGuiComponent(getClk200SdrOtap(peripheral)).updateValidity();
		}

		// build ITAP Delay
		GridPanel itapGrid = getGridPanel("ITAP Delay");
		int itapY = 0;
		tip = "HSD";
		tip = "SDR25/HSD";
		if (peripheral.equals(Peripheral.SD1_2_0)) {
			tip = "SD1 2.0 ITAP HSD ";
			addGridComponent(itapGrid, itapY++, "HSD", getComponent(getClk50SdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_HSD));
		}
		else {
			tip = "SD1 ITAP SDR25/HSD ";
			addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(getClk50SdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_ITAP_SDR25_HSD));
		}
		tip = "SD1 ITAP DDR50";
		addGridComponent(itapGrid, itapY++, "DDR50", getComponent(getClk50DdrItap(peripheral), PAResourceOtoP.PSBootConfigPage_SD1_ITAP_DDR50));

		// add OTAP and ITAP grid
		GridPanel delayGrid = getGridPanelNoInsets();
		delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
		delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
		addGridComponent(sd1Grid, y++, delayGrid);

		mainPanel.add(sd1Grid, BorderLayout.WEST);
		mainPanel.add(addInfoText(peripheral.getName()), BorderLayout.SOUTH);
		return mainPanel;
	}

	
	/**
	 * Get OTAP delay value for HSD (SD 2.0) or SDR25/HSD
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk50SdrOtap(Peripheral peripheral) {
		// Each helper below casts m_parameters to PSParameters, which throws ClassCastException if
		// the page holds another parameter type. Each maps one of the eight SD variants to its own
		// parameter name. QSPI, OSPI and SMAP fall to the default case and get null.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk50SdrOtap();
		case SD0_3_0:
			return parameters.getSD030Clk50SdrOtap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk50SdrOtap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk50SdrOtap();
		case SD1_2_0:
			return parameters.getSD120Clk50SdrOtap();
		case SD1_3_0:
			return parameters.getSD130Clk50SdrOtap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk50SdrOtap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk50SdrOtap();
		default:
			return null;
		}
	}

	/**
	 * Get OTAP delay for DDR50
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk50DdrOtap(Peripheral peripheral) {
		// Maps every SD variant to its DDR50 output delay parameter name. The case order differs
		// from the sibling helpers, but the mapping is still one name per variant.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk50DdrOtap();
		case SD0_3_0:
			return parameters.getSD030Clk50DdrOtap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk50DdrOtap();
		case SD1_2_0:
			return parameters.getSD120Clk50DdrOtap();
		case SD1_3_0:
			return parameters.getSD130Clk50DdrOtap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk50DdrOtap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk50DdrOtap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk50DdrOtap();
		default:
			return null;
		}
	}

	/**
	 * Get OTAP delay value for SDR50
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk100SdrOtap(Peripheral peripheral) {
		// Returns the SDR50 output delay parameter name for the given SD variant, or null for
		// non-SD peripherals.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk100SdrOtap();
		case SD0_3_0:
			return parameters.getSD030Clk100SdrOtap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk100SdrOtap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk100SdrOtap();
		case SD1_2_0:
			return parameters.getSD120Clk100SdrOtap();
		case SD1_3_0:
			return parameters.getSD130Clk100SdrOtap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk100SdrOtap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk100SdrOtap();
		default:
			return null;
		}
	}

	/**
	 * Get the OTAP delay for SDR104 or HS200 (eMMC)
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk200SdrOtap(Peripheral peripheral) {
		// One parameter per variant backs both the HS200 row, on eMMC cards, and the SDR104 row,
		// on the others.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk200SdrOtap();
		case SD0_3_0:
			return parameters.getSD030Clk200SdrOtap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk200SdrOtap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk200SdrOtap();
		case SD1_2_0:
			return parameters.getSD120Clk200SdrOtap();
		case SD1_3_0:
			return parameters.getSD130Clk200SdrOtap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk200SdrOtap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk200SdrOtap();
		default:
			return null;
		}
	}

	/**
	 * Get ITAP delay value for HSD (SD 2.0) or SDR25/HSD
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk50SdrItap(Peripheral peripheral) {
		// Returns the input delay parameter name shown in the HSD or SDR25/HSD ITAP row.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk50SdrItap();
		case SD0_3_0:
			return parameters.getSD030Clk50SdrItap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk50SdrItap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk50SdrItap();
		case SD1_2_0:
			return parameters.getSD120Clk50SdrItap();
		case SD1_3_0:
			return parameters.getSD130Clk50SdrItap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk50SdrItap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk50SdrItap();
		default:
			return null;
		}
	}

	/**
	 * Get ITAP delay value for DDR50
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getClk50DdrItap(Peripheral peripheral) {
		// Returns the DDR50 input delay parameter name, the second row of each ITAP grid.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSD020Clk50DdrItap();
		case SD0_3_0:
			return parameters.getSD030Clk50DdrItap();
		case SD0_3_0AD:
			return parameters.getSD030ADClk50DdrItap();
		case SD0_EMMC:
			return parameters.getSD0EMMCClk50DdrItap();
		case SD1_2_0:
			return parameters.getSD120Clk50DdrItap();
		case SD1_3_0:
			return parameters.getSD130Clk50DdrItap();
		case SD1_3_0AD:
			return parameters.getSD130ADClk50DdrItap();
		case SD1_EMMC:
			return parameters.getSD1EMMCClk50DdrItap();
		default:
			return null;
		}
	}
	
	
	/**
	 * Return the corresponding IO Type parameter of the peripheral.
	 * 
	 * @param peripheral the specified peripheral
	 * @return the corresponding parameter
	 */

	private String getIOTypeParameter(Peripheral peripheral) {
		// Supplies the parameter behind each SD card's IO Type combo box.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_2_0_IOType();
		case SD0_3_0:
			return parameters.getSd0_3_0_IOType();
		case SD0_3_0AD:
			return parameters.getSd0_3_0AD_IOType();
		case SD0_EMMC:
			return parameters.getSd0EmmcIOType();
		case SD1_2_0:
			return parameters.getSd1_2_0_IOType();
		case SD1_3_0:
			return parameters.getSd1_3_0_IOType();
		case SD1_3_0AD:
			return parameters.getSd1_3_0AD_IOType();
		case SD1_EMMC:
			return parameters.getSd1EmmcIOType();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding IO parameter of the peripheral.
	 * 
	 * @param peripheral the specified peripheral
	 * @return the corresponding parameter
	 */
	private String getIOParameter(Peripheral peripheral) {
		// Supplies the parameter behind each SD card's bus location selector.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_2_0_IO();
		case SD0_3_0:
			return parameters.getSd0_3_0_IO();
		case SD0_3_0AD:
			return parameters.getSd0_3_0AD_IO();
		case SD0_EMMC:
			return parameters.getSd0EmmcIO();
		case SD1_2_0:
			return parameters.getSd1_2_0_IO();
		case SD1_3_0:
			return parameters.getSd1_3_0_IO();
		case SD1_3_0AD:
			return parameters.getSd1_3_0AD_IO();
		case SD1_EMMC:
			return parameters.getSd1EmmcIO();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding detect enable parameter.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getDetectEnable(Peripheral peripheral) {
		// Covers only the six non-eMMC SD variants; eMMC and every non-SD peripheral yield null.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_DetectEnable();
		case SD0_3_0:
			return parameters.getSd0_30_DetectEnable();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_DetectEnable();
		case SD1_2_0:
			return parameters.getSd1_20_DetectEnable();
		case SD1_3_0:
			return parameters.getSd1_30_DetectEnable();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_DetectEnable();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding IO parameter for detect.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getDetectIO(Peripheral peripheral) {
		// Same six variants as getDetectEnable. It gives the IO location that goes with the detect
		// checkbox.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_DetectIO();
		case SD0_3_0:
			return parameters.getSd0_30_DetectIO();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_DetectIO();
		case SD1_2_0:
			return parameters.getSd1_20_DetectIO();
		case SD1_3_0:
			return parameters.getSd1_30_DetectIO();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_DetectIO();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding bus power enable parameter.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getBusPowerEnable(Peripheral peripheral) {
		// Non-eMMC variants only. It backs the bus power checkbox.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_BusPowerEnable();
		case SD0_3_0:
			return parameters.getSd0_30_BusPowerEnable();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_BusPowerEnable();
		case SD1_2_0:
			return parameters.getSd1_20_BusPowerEnable();
		case SD1_3_0:
			return parameters.getSd1_30_BusPowerEnable();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_BusPowerEnable();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding bus power IO parameter.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getBusPowerIO(Peripheral peripheral) {
		// Non-eMMC variants only. It backs the bus power location selector.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_BusPowerIO();
		case SD0_3_0:
			return parameters.getSd0_30_BusPowerIO();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_BusPowerIO();
		case SD1_2_0:
			return parameters.getSd1_20_BusPowerIO();
		case SD1_3_0:
			return parameters.getSd1_30_BusPowerIO();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_BusPowerIO();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding WP enable parameter.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getWpEnable(Peripheral peripheral) {
		// Non-eMMC variants only. It backs the write-protect checkbox.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_WpEnable();
		case SD0_3_0:
			return parameters.getSd0_30_WpEnable();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_WpEnable();
		case SD1_2_0:
			return parameters.getSd1_20_WpEnable();
		case SD1_3_0:
			return parameters.getSd1_30_WpEnable();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_WpEnable();
		default:
			return null;
		}
	}

	/**
	 * Return the corresponding WP IO parameter.
	 * 
	 * @param peripheral
	 * @return
	 */
	private String getWpIO(Peripheral peripheral) {
		// Non-eMMC variants only. It backs the write-protect location selector.
		PSParameters parameters = (PSParameters) m_parameters;
		switch (peripheral) {
		case SD0_2_0:
			return parameters.getSd0_20_WpIO();
		case SD0_3_0:
			return parameters.getSd0_30_WpIO();
		case SD0_3_0AD:
			return parameters.getSd0_30AD_WpIO();
		case SD1_2_0:
			return parameters.getSd1_20_WpIO();
		case SD1_3_0:
			return parameters.getSd1_30_WpIO();
		case SD1_3_0AD:
			return parameters.getSd1_30AD_WpIO();
		default:
			return null;
		}
	}

	/**
	 * Create a panel for SMAP.
	 * 
	 * @return
	 */
	protected JPanel getSmapPanel() {
		// The SMAP card holds one row, its bus location, and is built once in buildContent.
		HPanel smapPanel = new HPanel(new BorderLayout());
		GridPanel sMapGrid = getGridPanel(Peripheral.SMAP.getName());
		int y = 0;
		String tip = "SMap Bus Location";
		addGridComponent(sMapGrid, y++, "Bus Location", getComponent(m_parameters.getSmapIO(), ParamType.IO_CONFIG,
				PAResourceOtoP.PSBootConfigPage_SMAP_BUS_LOCATION));
		smapPanel.add(sMapGrid, BorderLayout.WEST);
		smapPanel.add(addInfoText(Peripheral.SMAP.getName()), BorderLayout.SOUTH);
		return smapPanel;
	}

	/**
	 * Builds the table data as an 11-by-3 array, one row per peripheral in the same order as the
	 * cards. The columns are the name, the primary boot parameter and the secondary boot
	 * parameter. In this method gridx indexes the row and gridy the column. It also fills
	 * m_rowIndexMap with each name's row.
	 */
	@Override
	protected void initModel() {

		PSParameters parameters = (PSParameters) m_parameters;
		m_rowIndexMap = new HashMap<String, Integer>();
		// rows must equal the number of peripheral blocks below. An extra block without raising it
		// would write past the array and throw ArrayIndexOutOfBoundsException.
		int rows = 11, x = 0;
		Object[][] cellInfo = new Object[rows][3];
		int gridx = 0, gridy = 0;
		// QSPI
		cellInfo[gridx][gridy++] = Peripheral.QSPI.getName();
		// Each block writes column 0, then column 1, and the third write uses gridx++ to fill
		// column 2 and move to the next row. For QSPI: name at [0][0], enable at [0][1], secondary
		// at [0][2]; gridx then becomes 1.
		cellInfo[gridx][gridy++] = getParam(m_parameters.getQspiEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getQspiSecondaryEnable());
		// x advances together with gridx, so each name maps to its own row: QSPI 0, OSPI 1, and so
		// on up to SMAP 10.
		m_rowIndexMap.put(Peripheral.QSPI.getName(), x++);

		// OSPI
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.OSPI.getName();
		cellInfo[gridx][gridy++] = getParam(m_parameters.getOspiEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getOspiSecondaryEnable());
		m_rowIndexMap.put(Peripheral.OSPI.getName(), x++);

		// SD0 (2.0)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD0_2_0.getName();
		// SD0 2.0 has an empty string instead of a primary boot parameter, so that cell shows
		// blank.
		cellInfo[gridx][gridy++] = "";
		cellInfo[gridx++][gridy] = getParam(parameters.getSd0_2_0_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD0_2_0.getName(), x++);

		// SD0 (3.0)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD0_3_0.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd0_3_0_PrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd0_3_0_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD0_3_0.getName(), x++);
		
		// SD0(3.0AD)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD0_3_0AD.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd0_3_0AD_PrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd0_3_0AD_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD0_3_0AD.getName(), x++);

		// SD0(e-MMC)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD0_EMMC.getName();
		// SD0 eMMC likewise has no primary boot parameter, only a secondary one.
		cellInfo[gridx][gridy++] = "";
		cellInfo[gridx++][gridy] = getParam(parameters.getSd0EmmcSecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD0_EMMC.getName(), x++);

		// SD1 (2.0)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD1_2_0.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd1_2_0_PrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd1_2_0_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD1_2_0.getName(), x++);

		// SD1 (3.0)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD1_3_0.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd1_3_0_PrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd1_3_0_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD1_3_0.getName(), x++);
		
		// SD1 (3.0AD)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD1_3_0AD.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd1_3_0AD_PrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd1_3_0AD_SecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD1_3_0AD.getName(), x++);

		// SD1 (e-MMC)
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SD1_EMMC.getName();
		cellInfo[gridx][gridy++] = getParam(parameters.getSd1EmmcPrimaryEnable());
		cellInfo[gridx++][gridy] = getParam(parameters.getSd1EmmcSecondaryEnable());
		m_rowIndexMap.put(Peripheral.SD1_EMMC.getName(), x++);


		// SMAP
		gridy = 0;
		cellInfo[gridx][gridy++] = Peripheral.SMAP.getName();
		cellInfo[gridx][gridy++] = getParam(m_parameters.getSmapEnable());
		// The map entry is made before the last cell here, which is harmless because x and gridx
		// are separate counters. The final gridx++ leaves gridx at 11, matching rows.
		m_rowIndexMap.put(Peripheral.SMAP.getName(), x++);
		// SMAP has no secondary boot parameter, so its third cell is an empty string.
		cellInfo[gridx++][gridy] = "";

		// An anonymous PeripheralTableModel supplies the column headers through addColumnInfo.
		m_peripheralModel = new PeripheralTableModel(cellInfo) {

			@Override
			protected void addColumnInfo() {
				// Index 0 here is the Device column that the renderer colours and the selection
				// listener reads.
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Device"));
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Primary Boot"));
				m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Secondary Boot/Storage"));
			}

		};
	}
	
}
