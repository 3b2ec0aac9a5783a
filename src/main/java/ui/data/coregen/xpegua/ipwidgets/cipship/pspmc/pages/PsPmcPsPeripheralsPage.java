/*
 * Builds a horizontal split page for peripheral settings: a table of peripherals on one side and a
 * CardLayout panel with one settings card per peripheral on the other. initModel fills the table
 * rows and a name-to-row map. The populate methods each build a GridPanel of parameter widgets and
 * register it as a card keyed by the peripheral's display name. Selecting a row, or calling
 * expandNode, shows the card whose key equals the row's name text, so row names and card keys must
 * stay identical. Which rows and fields appear depends on PL-only mode, the cips.enableWDT
 * setting, PSX model and wizard flags, and the two PCIe enable values.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLDrcModel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLParameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * PS PMC Peripherals Page
 */
public class PsPmcPsPeripheralsPage extends PsPmcBasePage {
	
	/* Table Model */
	protected PeripheralTableModel m_peripheralModel;
	
	/**
	 * Switches the settings panel between peripheral cards; each card is looked up by the string
	 * key given when it was added to m_peripheralSettings.
	 */
	protected CardLayout m_cardLayout;
	/**
	 * Holds every peripheral card; it is created in buildContent before any populate method runs,
	 * because each of them adds its card here.
	 */
	protected HPanel m_peripheralSettings;
	/**
	 * Table built over m_peripheralModel; its name column supplies the card key when a row is
	 * selected.
	 */
	protected HTable m_peripheralTable;
	
	/**
	 * Maps a display name to the model row index it was written to in initModel; it holds only
	 * rows that were actually added, so there is no WDT entry when cips.enableWDT is false and no
	 * PS entries in PL-only mode.
	 */
	protected HashMap<String, Integer> m_rowIndexMap;
	
	/**
	 * Lists every peripheral this page knows by a display name (used as table row text, card key
	 * and map key) and an optional domain. Only a subset gets a table row and a card: CAN2, CAN3,
	 * TTC4 to TTC7, the WWDT variants, USB0, USB1, I3C entries and the numbered PS GPIO constants
	 * are declared but not used by initModel or any populate method here.
	 */
	public enum Peripheral {
		I2C_PMC("PMC_I2C", "PMC"),
		I3C_I2C_PMC("PMC_I3C_I2C", "PMC"),
		PMC_GPIO("PMC GPIO EMIO", "PMC"),
		WDT("External WDT", "PMC"),
		CAN0("CANFD0"),
		CAN1("CANFD1"),
		CAN2("CANFD2"),
		CAN3("CANFD3"),
		ENET0("GEM0"),
		ENET1("GEM1"),
		GEM_TSU("GEM TSU"),
		USB("USB 2.0"),
		USB0("USB0"),
		USB1("USB1"),
		PCIE_RESET("PCIe Reset"),
		UART0("UART0"),
		UART1("UART1"),
		SPI0("SPI0"),
		SPI1("SPI1"),
		I2C0("LPD_I2C0"),
		I2C1("LPD_I2C1"),
		I3C_I2C0("I3C_I2C0"),
		I3C_I2C1("I3C_I2C1"),
		I3C_I2C2("I3C_I2C2"),
		I3C_I2C3("I3C_I2C3"),
		I3C_I2C4("I3C_I2C4"),
		I3C_I2C5("I3C_I2C5"),
		I3C_I2C6("I3C_I2C6"),
		I3C_I2C7("I3C_I2C7"),
		TTC0("TTC0"),
		TTC1("TTC1"),
		TTC2("TTC2"),
		TTC3("TTC3"),
		TTC4("TTC4"),
		TTC5("TTC5"),
		TTC6("TTC6"),
		TTC7("TTC7"),
		WWDT0("LPD_SWDT"),
		WWDT1("FPD_SWDT"),
		PMC_SWDT("PMC SWDT"),
		LPD_WWDT0("LPD WWDT0"),
		LPD_WWDT1("LPD WWDT1"),
		LPD_WWDT2("LPD WWDT2"),
		LPD_WWDT3("LPD WWDT3"),
		LPD_WWDT4("LPD WWDT4"),
		FPD_WWDT0("FPD WWDT0"),
		FPD_WWDT1("FPD WWDT1"),
		FPD_WWDT2("FPD WWDT2"),
		FPD_WWDT3("FPD WWDT3"),
        PS_GPIO("PS GPIO EMIO"),
	    PS_GPIO0("PS GPIO0 EMIO"),
	    PS_GPIO1("PS GPIO1 EMIO");

		/**
		 * m_name is the display text; m_type stays null for constants made with the one-argument
		 * constructor.
		 */
		private String m_name;
		private String m_type;
		
		/**
		 * Used by PS-side constants; leaving m_type unset makes getType fall back to PS.
		 */
		Peripheral(String name) {
			m_name = name;
		}
		
		/**
		 * Used by the PMC-side constants, which all pass PMC as their domain.
		 */
		Peripheral(String name, String type) {
			m_name = name;
			m_type = type;
		}

		/**
		 * Returns the display text that initModel writes into the name column and that the
		 * populate methods use as card keys.
		 */
		public String getName() {
			return m_name;
		}

		/**
		 * Supplies the Domain column value: the stored type when Strings.isValid accepts it,
		 * otherwise PS. For example I2C_PMC yields PMC and UART0 yields PS.
		 */
		public String getType() {
			if (Strings.isValid(m_type)) {
				return m_type;
			}
			
			return "PS";
		}

		/**
		 * Although declared on an instance, the result does not depend on the receiver: it lists
		 * the names of all constants in declaration order, starting with PMC_I2C.
		 */
		public ArrayList<String> getValues() {
			ArrayList<String> values = new ArrayList<String>();
			for (Peripheral peripheral : Peripheral.values()) {
				values.add(peripheral.getName());
			}
			
			return values;
		}
		
		/**
		 * Finds the constant whose display name equals val exactly, case included, scanning in
		 * declaration order. Returns null for no match, including a null val, because
		 * String.equals(null) is false.
		 */
		public static Peripheral getFromString(String val) {
			for (Peripheral peripheral : Peripheral.values()) {
				if (peripheral.getName().equals(val)) {
					return peripheral;
				}
			}
			
			return null;
		}		
	}

	/**
	 * Only passes through to the base page; the visible content is made later in buildContent.
	 */
	public PsPmcPsPeripheralsPage(String pageName, PsPmcDataModel dataModel) {
		super(pageName, dataModel);
	}

	/**
	 * Order matters here. initModel runs first because the table constructor reads
	 * m_peripheralModel, and m_peripheralSettings is created before the populate calls because
	 * each one adds a card to it. The populate order does not decide the first visible card;
	 * I2C_PMC is shown explicitly afterwards.
	 */
	@Override
	protected JComponent buildContent() {
		HSplitPane spl = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// initialise the table model
		initModel();

		// build the core table
		String tip = "Peripheral Table";
		// The anonymous subclass changes only which renderer the name column gets; all other
		// behaviour comes from SubcoreTable.
		m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceOtoP.PsPmcPsPeripheralsPage_PERIPHERAL_TABLE) {
			// Customize the Render for 1st Colum
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The view column is first converted to a model column and then unwrapped through
				// any JIDE model wrappers back to m_peripheralModel. This keeps the name column
				// recognised after columns are moved or the rows are sorted or filtered.
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(),
						convertColumnIndexToModel(column), m_peripheralModel);
				if (actualColumn == PeripheralTableModel.NAME_COL) {
					// A new renderer is created on each call. It draws the cell normally and then
					// recolours the text with the hyperlink colour, marking the names as the
					// clickable part of the row.
					return new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
							c.setForeground(HColorUtils.getHyperlinkDefaultColor());
							return c;
						}
					};
				} else {
					// Domain and Enable columns keep the table's normal renderer.
					return super.getCellRenderer(row, column);
				}
			}
		};
		
		// Row selection drives the settings panel: the selected row's name text is used directly
		// as the card key.
		m_peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = m_peripheralTable.getSelectedRow();
				// getSelectedRow returns -1 when the selection is cleared; the current card then
				// stays as it is.
				if (row < 0) {
					return;
				}
				// The name column's view position is looked up because the user may reorder
				// columns, and getValueAt expects view indices.
				int actualNameColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, PeripheralTableModel.NAME_COL);
				// The cast relies on initModel writing a String from Peripheral.getName into every
				// name cell.
				String value = (String)m_peripheralTable.getValueAt(row, actualNameColumn);
				// If no card was registered under this name, CardLayout.show leaves the current
				// card in place.
				showPeripheralPanel(value);
			}

		});

		m_peripheralTable.sizeAllColumns();
		// The table is scrolled on its own, so a long peripheral list does not stretch the
		// settings side.
		spl.add(new HScrollPane(m_peripheralTable));

		m_cardLayout = new CardLayout();
		m_peripheralSettings = new HPanel(m_cardLayout);
		// Cards are built by every populate call whatever the PL-only mode, so in PL-only mode
		// most cards exist without a matching row. Only populateWDTPanel checks a setting itself
		// before adding its card.
		populateI2CPMCPanel();
		populatePMCGPIOPanel();
		populateWDTPanel();
		populateCANPanel();
		populateGEMPanel();
		populateUSBPeripheral();
		populatePcieResetPanel();
		populateUARTPanel();
		populateSPIOPanel();
		populateI2CPanel();
		populateTTCPanel();
		populateWWDTPanel();
		populatePSGPIOPanel();

		// Starts on the card for row 0; I2C_PMC is written first in initModel in every mode.
		m_cardLayout.show(m_peripheralSettings, Peripheral.I2C_PMC.getName());
		// The settings panel gets its own scroll pane so tall cards, such as the ten-row SPI
		// grids, scroll apart from the table.
		spl.add(new HScrollPane(m_peripheralSettings));
		spl.setShowGripper(true);
		spl.setProportionalLayout(true);
		// Gives the table 30% of the split width and the settings panel the rest; with
		// proportional layout turned on, that ratio is kept when the page is resized.
		double[] proportions = { 0.3 };
		spl.setProportions(proportions);
		
		// The split is placed at CENTER of a BorderLayout panel so it fills the whole page area.
		HPanel mainPanel = new HPanel(new BorderLayout());
		mainPanel.add(spl, BorderLayout.CENTER);

		return mainPanel;
	}

	/**
	 * Returns false; buildContent already wraps each half of the split in its own HScrollPane.
	 */
	@Override
	protected boolean addToScrollpane() {
		return false;
	}

	/**
	 * Shows the card registered under the given key. It is called by both the selection listener
	 * and expandNode.
	 */
	protected void showPeripheralPanel(String peripheral) {
		m_cardLayout.show(m_peripheralSettings, peripheral);
	}

	/**
	 * Builds the PMC GPIO card: a bus-width combobox plus an information note split around a
	 * pencil icon. The first part of the note is passed through m_drcModel.getPsPmcText and
	 * carries the information icon. The icon and the closing sentence go into further cells of a
	 * separate GridPanel, and that panel is attached below the west-aligned grid.
	 */
	protected void populatePMCGPIOPanel() {
		GridPanel pmcGpioGrid = getGridPanel(getPeripheralName(Peripheral.PMC_GPIO));
		int y=0;
		String tip = "PMC GPIO Bus Width";
		addGridComponent(pmcGpioGrid, y++, "Bus Width", getComponent(m_parameters.getPmcGpioEmioWidth(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PMC_GPIO_BUS_WIDTH));
		JLabel pmcGpioInfoLabel = getStaticText(m_drcModel.getPsPmcText("To configure PMC IO as GPIO, select the IO tab. Choose MIO pin, click on"));
		pmcGpioInfoLabel.setIcon(HIcon.INFORMATION.getIcon());
		// Puts the label text at the top of the icon's height, so a multi-line note starts level
		// with the icon.
		pmcGpioInfoLabel.setVerticalTextPosition(SwingConstants.TOP);
		JLabel	iconLabel = new JLabel(HIcon.PENCIL.getIcon());
		iconLabel.setVerticalTextPosition(SwingConstants.TOP);
		JLabel text = new JLabel("and set External Usage to GPIO.");
		// The 20-unit left inset is scaled by SwingUtils.scaleSize so the indent of the closing
		// sentence follows UI scaling.
		text.setBorder(BorderFactory.createEmptyBorder(0, SwingUtils.scaleSize(20.0F), 0, 0));
		GridPanel infoPanel = getGridPanel();
		infoPanel.addComponent(0, 0, pmcGpioInfoLabel, false);
		infoPanel.addComponent(1, 0, iconLabel, false);
		infoPanel.addComponent(0, 1, text, false);
		// The 5-unit bottom inset keeps the note from touching the panel's lower edge.
		infoPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		// The HPanel returned by addGridPanelWest is kept here so the note can be added to its
		// SOUTH region before the card is registered.
		HPanel pmcGpioPanel = addGridPanelWest(pmcGpioGrid);
		pmcGpioPanel.add(infoPanel, BorderLayout.SOUTH);
		// Keyed through getPeripheralName, while initModel writes the row name with getName
		// directly; the two must give the same text for this card to be reachable from the table.
		m_peripheralSettings.add(pmcGpioPanel, getPeripheralName(Peripheral.PMC_GPIO));
	}

	/**
	 * Reads the same cips.enableWDT setting as initModel, so the WDT card exists exactly when its
	 * table row does. The period is a free text field and the location uses the IO configuration
	 * widget.
	 */
	protected void populateWDTPanel() {
		if (ParamMgr.sharedInstance().getValueAsBool("cips.enableWDT")) {
			GridPanel wdtGrid = getGridPanel(Peripheral.WDT.getName());
			int y=0;
			String tip = "WDT Period (ms)";
			addGridComponent(wdtGrid, y++, "Period (ms)", getComponent(m_parameters.getWdtPeriod(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_WDT_PERIOD));
			tip = "WDT Location";
			addGridComponent(wdtGrid, y++, "Location", getComponent(m_parameters.getWdtIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WDT_LOCATION));
			m_peripheralSettings.add(addGridPanelWest(wdtGrid), Peripheral.WDT.getName());
		}
	}

	/**
	 * Builds the PCIe Reset card from up to three nested grids. A value of 0 puts that reset on
	 * the PL PCIE grid, and a value of 1 adds an End Point Location row on the matching controller
	 * grid. For example value1 = 1 and value2 = 0 gives: a PL PCIE grid with the checkbox and
	 * Reset 1; controller 0 with End Point, Root Port Direction and Root Port Location; and
	 * controller 1 with only the two root port rows.
	 */
	protected void populatePcieResetPanel() {
		GridPanel pcieResetGrid = getGridPanel(Peripheral.PCIE_RESET.getName());
		// Both enable values are compared as strings, and only the exact texts 0 and 1 are tested;
		// any other value adds neither a PL reset row nor an End Point row for that controller.
		String value1 = m_drcModel.getParamValue(m_parameters.getPsPcie1PeripheralEnable());
		String value2 = m_drcModel.getParamValue(m_parameters.getPsPcie2PeripheralEnable());
		int y = 0;
		// y counts rows within one grid and is reset before each new grid is filled.
		GridPanel plpcie = getGridPanel("PL PCIE");
		if (value1.equals("0") || value2.equals("0")) {
			String tip = "PL PCIE";
			// The PL PCIE checkbox appears once whenever either controller's value is 0.
			addGridComponent(plpcie, y++, "PL PCIE ", getComponent(m_parameters.getPmcMioPlPcieEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PL_PCIE));
			if (value1.equals("0")) {
				tip = "Reset 0";
				// getPcieEpReset1IO feeds this Reset 0 row and also the controller 0 End Point row
				// below. The two branches need different values of value1, so at most one of them
				// shows it.
				addGridComponent(plpcie, y++, "Reset 0", getComponent(m_parameters.getPcieEpReset1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_RESET_0));
			}
			if (value2.equals("0")) {
				tip = "Reset 1";
				addGridComponent(plpcie,y++, "Reset 1", getComponent(m_parameters.getPcieEpReset2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_RESET_1));
			}
		}
		// Each controller grid starts its own row count at 0.
		y = 0;
		GridPanel controller0 = getGridPanel("CPM PCIE Controller 0");
		// The End Point Location row is conditional, but the two root port rows that follow are
		// added to the controller grid in every case.
		if (value1.equals("1")) {
			String tip = "PCIE0 End Point Location";
			addGridComponent(controller0, y++, "End Point Location", getComponent(m_parameters.getPcieEpReset1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_END_POINT_LOCATION));
		}
		String tip = "PCIE0 Root Port Direction";
		addGridComponent(controller0, y++, "Root Port Direction", getComponent(m_parameters.getPcieRootReset1Dir(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_ROOT_PORT_DIRECTION));
		tip = "PCIE0 Root Port Location";
		addGridComponent(controller0,y++, "Root Port Location", getComponent(m_parameters.getPcieRootReset1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_ROOT_PORT_DIRECTION));
		y = 0;
		GridPanel controller1 = getGridPanel("CPM PCIE Controller 1");
		// Same pattern as controller 0, driven by value2 and the Reset2 parameters.
		if (value2.equals("1")) {
			tip = "PCIE1 End Point Location";
			addGridComponent(controller1, y++, "End Point Location", getComponent(m_parameters.getPcieEpReset2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE0_END_POINT_LOCATION));
		}
		
		tip = "PCIE1 Root Port Direction";
		addGridComponent(controller1, y++, "Root Port Direction", getComponent(m_parameters.getPcieRootReset2Dir(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE1_ROOT_PORT_DIRECTION));
		tip = "PCIE1 Root Port Location";
		addGridComponent(controller1,y++, "Root Port Location", getComponent(m_parameters.getPcieRootReset2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_PCIE1_ROOT_PORT_LOCATION));
		// y is reset again because the outer pcieResetGrid stacks the sub-grids as rows 0, 1 and
		// 2.
		y = 0;
		
		// Uses the same test as when plpcie was filled, so the PL PCIE grid is added only when it
		// has rows.
		if (value1.equals("0") || value2.equals("0")) {
			addGridComponent(pcieResetGrid, y++, plpcie);
		}
		// The controller grids are left out when isL20 is true. If isL20 is true and neither value
		// is 0, the card has no rows at all.
		if (!m_dataModel.isL20()) {
			addGridComponent(pcieResetGrid, y++, controller0);
			addGridComponent(pcieResetGrid,y++, controller1);
		}
		
		m_peripheralSettings.add(addGridPanelWest(pcieResetGrid), Peripheral.PCIE_RESET.getName());
		
	}

	/**
	 * Builds the UART0 and UART1 cards with the same seven rows in the same order. Clock source
	 * and actual frequency use ParamType.LABEL, while the requested frequency is a TEXTFIELD, so
	 * the request is the only clock value typed in this card.
	 */
	protected void populateUARTPanel() {
		GridPanel uart0Grid = getGridPanel(Peripheral.UART0.getName());
		int y=0;
		String tip = "UART0 Baud Rate";
		addGridComponent(uart0Grid, y++, "Baud Rate", getComponent(m_parameters.getUart0BaudRate(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_BAUD_RATE));
		tip = "UART0 RTS CTS";
		addGridComponent(uart0Grid, y++, "RTS CTS", getComponent(m_parameters.getUart0RtsCtsEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_RTS_CTS));
		tip = "UART0 Clock Source";
		addGridComponent(uart0Grid, y++, "Clock Source", getComponent(m_parameters.getUart0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_CLOCK_SOURCE));
		tip = "UART0 Requested Frequency (MHz)";
		addGridComponent(uart0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getUart0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_REQUESTED_FREQUENCY));
		tip = "UART0 Actual Frequency (MHz)";
		addGridComponent(uart0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getUart0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_ACTUAL_FREQUENCY));
		tip = "UART0 Location";
		addGridComponent(uart0Grid, y++, "Location", getComponent(m_parameters.getUart0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_LOCATION));
		tip = "UART0 RTS CTS Location";
		addGridComponent(uart0Grid, y++, "RTS CTS Location", getComponent(m_parameters.getUart0RtcCtsIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART0_RTS_CTS_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(uart0Grid), Peripheral.UART0.getName());
		
		GridPanel uart1Grid = getGridPanel(Peripheral.UART1.getName());
		// Rows are counted per grid, so y restarts for the UART1 grid.
		y=0;
		tip = "UART1 Baud Rate";
		addGridComponent(uart1Grid, y++, "Baud Rate", getComponent(m_parameters.getUart1BaudRate(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_BAUD_RATE));
		tip = "UART1 RTS CTS";
		addGridComponent(uart1Grid, y++, "RTS CTS", getComponent(m_parameters.getUart1RtsCtsEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_RTS_CTS));
		tip = "UART1 Clock Source";
		addGridComponent(uart1Grid, y++, "Clock Source", getComponent(m_parameters.getUart1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_CLOCK_SOURCE));
		tip = "UART1 Requested Frequency (MHz)";
		addGridComponent(uart1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getUart1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_REQUESTED_FREQUENCY));
		tip = "UART1 Actual Frequency (MHz)";
		addGridComponent(uart1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getUart1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_ACTUAL_FREQUENCY));
		tip = "UART1 Location";
		addGridComponent(uart1Grid, y++, "Location", getComponent(m_parameters.getUart1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_LOCATION));
		tip = "UART1 RTS CTS Location";
		addGridComponent(uart1Grid, y++, "RTS CTS Location", getComponent(m_parameters.getUart1RtcCtsIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_UART1_RTS_CTS_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(uart1Grid), Peripheral.UART1.getName());
	}

	/**
	 * Builds the SPI0 and SPI1 cards with ten rows each: three SS enable checkboxes, the clock
	 * source and frequency rows, the bus location, and then one location row for each SS line, in
	 * the same order as the checkboxes.
	 */
	protected void populateSPIOPanel() {
		GridPanel spi0Grid = getGridPanel(Peripheral.SPI0.getName());
	    int y=0;
	    String tip = "SPI0 SS0";
	    addGridComponent(spi0Grid, y++, "SS0", getComponent(m_parameters.getSpi0Ss0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS0));
	    tip = "SPI0 SS1";
	    addGridComponent(spi0Grid, y++, "SS1", getComponent(m_parameters.getSpi0Ss1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS1));
	    tip = "SPI0 SS2";
	    addGridComponent(spi0Grid, y++, "SS2", getComponent(m_parameters.getSpi0Ss2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS2));
	    tip = "SPI0 Clock Source";
	    addGridComponent(spi0Grid, y++, "Clock Source", getComponent(m_parameters.getSpi0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_CLOCK_SOURCE));
	    tip = "SPI0 Requested Frequency (MHz)";
	    addGridComponent(spi0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSpi0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_REQUESTED_FREQUENCY));
	    tip = "SPI0 Actual Frequency (MHz)";
	    addGridComponent(spi0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSpi0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_ACTUAL_FREQUENCY));
	    tip = "SPI0 Location";
	    addGridComponent(spi0Grid, y++, "Location", getComponent(m_parameters.getSpi0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_LOCATION));
	    tip = "SPI0 SS0 Location";
	    addGridComponent(spi0Grid, y++, "SS0 Location", getComponent(m_parameters.getSpi0Ss0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS0_LOCATION));
	    tip = "SPI0 SS1 Location";
	    addGridComponent(spi0Grid, y++, "SS1 Location", getComponent(m_parameters.getSpi0Ss1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS1_LOCATION));
	    tip = "SPI0 SS2 Location";
	    addGridComponent(spi0Grid, y++, "SS2 Location", getComponent(m_parameters.getSpi0Ss2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI0_SS2_LOCATION));
	    
		m_peripheralSettings.add(addGridPanelWest(spi0Grid), Peripheral.SPI0.getName());
	    
		// The SPI1 grid repeats the SPI0 layout row for row, using the SPI1 parameters.
		GridPanel spi1Grid = getGridPanel(Peripheral.SPI1.getName());
		y=0;
	    tip = "SPI1 SS0";
	    addGridComponent(spi1Grid, y++, "SS0", getComponent(m_parameters.getSpi1Ss0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS0));
	    tip = "SPI1 SS1";
	    addGridComponent(spi1Grid, y++, "SS1", getComponent(m_parameters.getSpi1Ss1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS1));
	    tip = "SPI1 SS2";
	    addGridComponent(spi1Grid, y++, "SS2", getComponent(m_parameters.getSpi1Ss2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS2));
	    tip = "SPI1 Clock Source";
	    addGridComponent(spi1Grid, y++, "Clock Source", getComponent(m_parameters.getSpi1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_CLOCK_SOURCE));
	    tip = "SPI1 Requested Frequency (MHz)";
	    addGridComponent(spi1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSpi1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_REQUESTED_FREQUENCY));
	    tip = "SPI1 Actual Frequency (MHz)";
	    addGridComponent(spi1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSpi1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_ACTUAL_FREQUENCY));
	    tip = "SPI1 Location";
	    addGridComponent(spi1Grid, y++, "Location", getComponent(m_parameters.getSpi1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_LOCATION));
	    tip = "SPI1 SS0 Location";
	    addGridComponent(spi1Grid, y++, "SS0 Location", getComponent(m_parameters.getSpi1Ss0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS0_LOCATION));
	    tip = "SPI1 SS1 Location";
	    addGridComponent(spi1Grid, y++, "SS1 Location", getComponent(m_parameters.getSpi1Ss1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS1_LOCATION));
	    tip = "SPI1 SS2 Location";
	    addGridComponent(spi1Grid, y++, "SS2 Location", getComponent(m_parameters.getSpi1Ss2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_SPI1_SS2_LOCATION));
	    
		m_peripheralSettings.add(addGridPanelWest(spi1Grid),Peripheral.SPI1.getName());
	    
	}

	/**
	 * Builds the card shown first when the page opens: clock source, requested frequency, actual
	 * frequency and location, in four rows.
	 */
	protected void populateI2CPMCPanel() {
		GridPanel i2cPmcGrid = getGridPanel(Peripheral.I2C_PMC.getName());
		int y=0;
	    String tip = "I2C PMC Clock Source";
	    addGridComponent(i2cPmcGrid, y++, "Clock Source", getComponent(m_parameters.getI2cPmcClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_CLOCK_SOURCE));
	    tip = "I2C PMC Requested Frequency (MHz)";
	    addGridComponent(i2cPmcGrid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2cPmcClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_REQUESTED_FREQUENCY));
	    tip = "I2C PMC Actual Frequency (MHz)";
	    addGridComponent(i2cPmcGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2cPmcActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_ACTUAL_FREQUENCY));
	    tip = "I2C PMC Location";
	    addGridComponent(i2cPmcGrid, y++, "Location", getComponent(m_parameters.getI2cPmcIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C_PMC_LOCATION));
	    m_peripheralSettings.add(addGridPanelWest(i2cPmcGrid), Peripheral.I2C_PMC.getName());
	}

	/**
	 * The USB card has only a location row; unlike most cards it has no clock section.
	 */
	protected void populateUSBPeripheral() {
		int y=0;
		GridPanel usbGrid = getGridPanel(Peripheral.USB.getName());
	    String tip = "USB Location";
	    addGridComponent(usbGrid, y++, "Location", getComponent(m_parameters.getUsbIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_USB_LOCATION));
	    m_peripheralSettings.add(addGridPanelWest(usbGrid), Peripheral.USB.getName());
	}

	/**
	 * Builds three cards: GEM0, GEM1 and GEM TSU. Coherency and Route Through FPD need a PSX
	 * model, isInternalTA, and a non-wizard IP. Mode, IO Type and MDIO IO Type need only the PSX
	 * and non-wizard conditions. isPSXModel is tested first in each condition, so the casts to
	 * PSXLDrcModel and PSXLParameters only run for PSX models.
	 */
	protected void populateGEMPanel() {
		GridPanel enet0Grid = getGridPanel(Peripheral.ENET0.getName());
		int y = 0;
		// y grows only when a row is added, so rows close up when a condition is false. With every
		// condition true, MDIO is row 2 and MDIO Location ends at row 10. On a non-PSX model, MDIO
		// is row 0 and MDIO Location ends at row 5.
		if (m_drcModel.isPSXModel() && HSystem.getEnvUtils().isInternalTA() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
		    String tip = "ENET0 Coherency";
		    addGridComponent(enet0Grid, y++, "Coherency", getComponent(((PSXLParameters)m_parameters).getEnet0Coherency(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_COHERENCY));
		    tip = "ENET0 Route Through FPD";
		    addGridComponent(enet0Grid, y++, "Route Through FPD", getComponent(((PSXLParameters)m_parameters).getEnet0RouteThroughFPD(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ROUTE_THROUGH_FPD));
		}
		String tip = "ENET0 MDIO";
		addGridComponent(enet0Grid, y++, "MDIO", getComponent(m_parameters.getEnet0MdioEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO));
		tip = "ENET0 Clock Source";
		addGridComponent(enet0Grid, y++, "Clock Source", getComponent(m_parameters.getEnet0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_CLOCK_SOURCE));
		tip = "ENET0 Requested Frequency (MHz)";
		addGridComponent(enet0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getEnet0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_REQUESTED_FREQUENCY));
		tip = "ENET0 Actual Frequency (MHz)";
		addGridComponent(enet0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getEnet0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_ACTUAL_FREQUENCY));
		// Mode and IO Type is not applicable for PS WIZ.
		if (m_drcModel.isPSXModel() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
			tip = "ENET0 Mode";
			addGridComponent(enet0Grid, y++, "Mode", getComponent(((PSXLParameters)m_parameters).getEnet0Mode(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MODE));
			tip = "ENET0 IO Type";
			addGridComponent(enet0Grid, y++, "IO Type", getComponent(((PSXLParameters)m_parameters).getEnet0IOType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_IO_TYPE));
		}
		tip = "ENET0 Location";
		addGridComponent(enet0Grid, y++, "Location", getComponent(m_parameters.getEnet0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO_LOCATION));
		if (m_drcModel.isPSXModel() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
			tip = "ENET0 MDIO IO Type";
			addGridComponent(enet0Grid, y++, "MDIO IO Type", getComponent(((PSXLParameters)m_parameters).getEnet0MdioType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO_IO_TYPE));
		}
		
		tip = "ENET0 MDIO Location";
		addGridComponent(enet0Grid, y++, "MDIO Location", getComponent(m_parameters.getEnet0Mdio(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET0_MDIO_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(enet0Grid), Peripheral.ENET0.getName());
		
		GridPanel enet1Grid = getGridPanel(Peripheral.ENET1.getName());
		// The GEM1 grid repeats the GEM0 conditions and row order with the ENET1 parameters and
		// restarts its own row count.
		y = 0;
		if (m_drcModel.isPSXModel() && HSystem.getEnvUtils().isInternalTA() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
		    tip = "ENET1 Coherency";
			addGridComponent(enet1Grid, y++, "Coherency", getComponent(((PSXLParameters)m_parameters).getEnet1Coherency(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_COHERENCY));
			tip = "ENET1 Route Through FPD";
			addGridComponent(enet1Grid, y++, "Route Through FPD", getComponent(((PSXLParameters)m_parameters).getEnet1RouteThroughFPD(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_ROUTE_THROUGH_FPD));
		}
		tip = "ENET1 MDIO";
		addGridComponent(enet1Grid, y++, "MDIO", getComponent(m_parameters.getEnet1MdioEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MDIO));
		tip = "ENET1 Clock Source";
		addGridComponent(enet1Grid, y++, "Clock Source", getComponent(m_parameters.getEnet1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_CLOCK_SOURCE));
		tip = "ENET1 Requested Frequency (MHz)";
		addGridComponent(enet1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getEnet1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_REQUESTED_FREQUENCY));
		tip = "ENET1 Actual Frequency (MHz)";
		addGridComponent(enet1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getEnet1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_ACTUAL_FREQUENCY));
		if (m_drcModel.isPSXModel() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
			tip = "ENET1 Mode";
			addGridComponent(enet1Grid, y++, "Mode", getComponent(((PSXLParameters)m_parameters).getEnet1Mode(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MODE));
			tip = "ENET1 IO Type";
			addGridComponent(enet1Grid, y++, "IO Type", getComponent(((PSXLParameters)m_parameters).getEnet1IOType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_IO_TYPE));
		}
		tip = "ENET1 Location";
		addGridComponent(enet1Grid, y++, "Location", getComponent(m_parameters.getEnet1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_LOCATION));
		if (m_drcModel.isPSXModel() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
			tip = "ENET1 MDIO IO Type";
			addGridComponent(enet1Grid, y++, "MDIO IO Type", getComponent(((PSXLParameters)m_parameters).getEnet1MdioType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MDIO_IO_TYPE));
		}
		tip = "ENET1 MDIO Location";
		addGridComponent(enet1Grid, y++, "MDIO Location", getComponent(m_parameters.getEnet1Mdio(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_ENET1_MDIO_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(enet1Grid), Peripheral.ENET1.getName());
		
		// GEM TSU card: an IO type combobox for PSX non-wizard models, followed by the clock
		// location row, which moves to row 0 when the combobox is absent.
		GridPanel gemTsuGrid = getGridPanel(Peripheral.GEM_TSU.getName());

		y = 0;
		if (m_drcModel.isPSXModel() && !((PSXLDrcModel) m_drcModel).isPsWizIP()) {
			tip = "External TSU IO Type";
			addGridComponent(gemTsuGrid, y++, "External TSU IO Type", getComponent(((PSXLParameters)m_parameters).getGemTsuIOType(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_EXTERNAL_TSU_IO_TYPE));
		}
		
		tip = "External TSU Clock Location";
		addGridComponent(gemTsuGrid, y++, "External TSU Clock Location", getComponent(m_parameters.getGemTsuIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_EXTERNAL_TSU_CLOCK_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(gemTsuGrid), Peripheral.GEM_TSU.getName());
		
	}

	/**
	 * Only CAN0 and CAN1 get cards, matching the two CAN rows in initModel. Each has clock source,
	 * requested and actual frequency, and location rows.
	 */
	protected void populateCANPanel() {
		
		GridPanel can0Grid = getGridPanel(Peripheral.CAN0.getName());
		int y=0;
		String tip = "CAN0 Clock Source";
		addGridComponent(can0Grid, y++, "Clock Source", getComponent(m_parameters.getCan0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_CLOCK_SOURCE));
		tip = "CAN0 Requested Frequency (MHz)";
		addGridComponent(can0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getCan0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_REQUESTED_FREQUENCY));
		tip = "CAN0 Actual Frequency (MHz)";
		addGridComponent(can0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getCan0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_ACTUAL_FREQUENCY));
		tip = "CAN0 Location";
		addGridComponent(can0Grid, y++, "Location", getComponent(m_parameters.getCan0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN0_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(can0Grid), Peripheral.CAN0.getName());
		GridPanel can1Grid = getGridPanel(Peripheral.CAN1.getName());
		y=0;
		tip = "CAN1 Clock Source";
		addGridComponent(can1Grid, y++, "Clock Source", getComponent(m_parameters.getCan1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_CLOCK_SOURCE));
		tip = "CAN1 Requested Frequency (MHz)";
		addGridComponent(can1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getCan1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_REQUESTED_FREQUENCY));
		tip = "CAN1 Actual Frequency (MHz)";
		addGridComponent(can1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getCan1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_ACTUAL_FREQUENCY));
		tip = "CAN1 Location";
		addGridComponent(can1Grid, y++, "Location", getComponent(m_parameters.getCan1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_CAN1_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(can1Grid), Peripheral.CAN1.getName());
	}

	/**
	 * Builds the LPD_I2C0 and LPD_I2C1 cards, each with clock source, requested and actual
	 * frequency, and location rows.
	 */
	protected void populateI2CPanel() {
		GridPanel i2c0Grid = getGridPanel(Peripheral.I2C0.getName());
		int y=0;
		String tip = "I2C0 Clock Source";
		addGridComponent(i2c0Grid, y++, "Clock Source", getComponent(m_parameters.getI2c0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_CLOCK_SOURCE));
		tip = "I2C0 Requested Frequency (MHz)";
		addGridComponent(i2c0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2c0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_REQUESTED_FREQUENCY));
		tip = "I2C0 Actual Frequency (MHz)";
		addGridComponent(i2c0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2c0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_ACTUAL_FREQUENCY));
		tip = "I2C0 Location";
		addGridComponent(i2c0Grid, y++, "Location", getComponent(m_parameters.getI2c0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C0_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(i2c0Grid), Peripheral.I2C0.getName());
		GridPanel i2c1Grid = getGridPanel(Peripheral.I2C1.getName());
		y=0;
		tip = "I2C1 Clock Source";
		addGridComponent(i2c1Grid, y++, "Clock Source", getComponent(m_parameters.getI2c1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_CLOCK_SOURCE));
		tip = "I2C1 Requested Frequency (MHz)";
		addGridComponent(i2c1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2c1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_REQUESTED_FREQUENCY));
		tip = "I2C1 Actual Frequency (MHz)";
		addGridComponent(i2c1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2c1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_ACTUAL_FREQUENCY));
		tip = "I2C1 Location";
		addGridComponent(i2c1Grid, y++, "Location", getComponent(m_parameters.getI2c1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_I2C1_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(i2c1Grid), Peripheral.I2C1.getName());
	}

	/**
	 * Builds TTC0 to TTC3, each with seven rows: clock and waveout enable checkboxes, the clock
	 * source and frequency rows, then the clock and waveout locations. These four match the four
	 * TTC rows in initModel.
	 */
	protected void populateTTCPanel() {
		GridPanel ttc0Grid = getGridPanel(Peripheral.TTC0.getName());
		int y=0;
		String tip = "TTC0 Clock";
		addGridComponent(ttc0Grid, y++, "Clock", getComponent(m_parameters.getTtc0ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK));
		tip = "TTC0 Waveout";
		addGridComponent(ttc0Grid, y++, "Waveout", getComponent(m_parameters.getTtc0WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_WAVEOUT));
		tip = "TTC0 Clock Source";
		addGridComponent(ttc0Grid, y++, "Clock Source", getComponent(m_parameters.getTtc0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK_SOURCE));
		tip = "TTC0 Requested Frequency (MHz)";
		addGridComponent(ttc0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_REQUESTED_FREQUENCY));
		tip = "TTC0 Actual Frequency (MHz)";
		addGridComponent(ttc0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_ACTUAL_FREQUENCY));
		tip = "TTC0 Clock Location";
		addGridComponent(ttc0Grid, y++, "Clock Location", getComponent(m_parameters.getTtc0ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_CLOCK_LOCATION));
		tip = "TTC0 Waveout Location";
		addGridComponent(ttc0Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc0WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC0_WAVEOUT_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(ttc0Grid), Peripheral.TTC0.getName());
		GridPanel ttc1Grid = getGridPanel(Peripheral.TTC1.getName());
		y=0;
		tip = "TTC1 Clock";
		addGridComponent(ttc1Grid, y++, "Clock", getComponent(m_parameters.getTtc1ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK));
		tip = "TTC1 Waveout";
		addGridComponent(ttc1Grid, y++, "Waveout", getComponent(m_parameters.getTtc1WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_WAVEOUT));
		tip = "TTC1 Clock Source";
		addGridComponent(ttc1Grid, y++, "Clock Source", getComponent(m_parameters.getTtc1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK_SOURCE));
		tip = "TTC1 Requested Frequency (MHz)";
		addGridComponent(ttc1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_REQUESTED_FREQUENCY));
		tip = "TTC1 Actual Frequency (MHz)";
		addGridComponent(ttc1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_ACTUAL_FREQUENCY));
		tip = "TTC1 Clock Location";
		addGridComponent(ttc1Grid, y++, "Clock Location", getComponent(m_parameters.getTtc1ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_CLOCK_LOCATION));
		tip = "TTC1 Waveout Location";
		addGridComponent(ttc1Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc1WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC1_WAVEOUT_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(ttc1Grid), Peripheral.TTC1.getName());
		GridPanel ttc2Grid = getGridPanel(Peripheral.TTC2.getName());
		y=0;
		tip = "TTC2 Clock";
		addGridComponent(ttc2Grid, y++, "Clock", getComponent(m_parameters.getTtc2ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK));
		tip = "TTC2 Waveout";
		addGridComponent(ttc2Grid, y++, "Waveout", getComponent(m_parameters.getTtc2WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_WAVEOUT));
		tip = "TTC2 Clock Source";
		addGridComponent(ttc2Grid, y++, "Clock Source", getComponent(m_parameters.getTtc2ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK_SOURCE));
		tip = "TTC2 Requested Frequency (MHz)";
		addGridComponent(ttc2Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc2ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_REQUESTED_FREQUENCY));
		tip = "TTC2 Actual Frequency (MHz)";
		addGridComponent(ttc2Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc2ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_ACTUAL_FREQUENCY));
		tip = "TTC2 Clock Location";
		addGridComponent(ttc2Grid, y++, "Clock Location", getComponent(m_parameters.getTtc2ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_CLOCK_LOCATION));
		tip = "TTC2 Waveout Location";
		addGridComponent(ttc2Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc2WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC2_WAVEOUT_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(ttc2Grid), Peripheral.TTC2.getName());
		GridPanel ttc3Grid = getGridPanel(Peripheral.TTC3.getName());
		y=0;
		tip = "TTC3 Clock";
		addGridComponent(ttc3Grid, y++, "Clock", getComponent(m_parameters.getTtc3ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK));
		tip = "TTC3 Waveout";
		addGridComponent(ttc3Grid, y++, "Waveout", getComponent(m_parameters.getTtc3WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_WAVEOUT));
		tip = "TTC3 Clock Source";
		addGridComponent(ttc3Grid, y++, "Clock Source", getComponent(m_parameters.getTtc3ClkSrc(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK_SOURCE));
		tip = "TTC3 Requested Frequency (MHz)";
		addGridComponent(ttc3Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc3ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_REQUESTED_FREQUENCY));
		tip = "TTC3 Actual Frequency (MHz)";
		addGridComponent(ttc3Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc3ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_ACTUAL_FREQUENCY));
		tip = "TTC3 Clock Location";
		addGridComponent(ttc3Grid, y++, "Clock Location", getComponent(m_parameters.getTtc3ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_CLOCK_LOCATION));
		tip = "TTC3 Waveout Location";
		addGridComponent(ttc3Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc3WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_TTC3_WAVEOUT_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(ttc3Grid), Peripheral.TTC3.getName());
	}

	/**
	 * Builds the two cards keyed LPD_SWDT and FPD_SWDT (constants WWDT0 and WWDT1), each with a
	 * location row and a clock location row.
	 */
	protected void populateWWDTPanel() {
		GridPanel wwdt0Grid = getGridPanel(Peripheral.WWDT0.getName());
		int y=0;
		String tip = "WWDT0 Location";
		addGridComponent(wwdt0Grid, y++, "Location", getComponent(m_parameters.getWwdt0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT0_LOCATION));
		tip = "WWDT0 Clock Location";
		addGridComponent(wwdt0Grid, y++, "Clock Location", getComponent(m_parameters.getWwdt0ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT0_CLOCK_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(wwdt0Grid), Peripheral.WWDT0.getName());
		GridPanel wwdt1Grid = getGridPanel(Peripheral.WWDT1.getName());
		y=0;
		tip = "WWDT1 Location";
		addGridComponent(wwdt1Grid, y++, "Location", getComponent(m_parameters.getWwdt1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT1_LOCATION));
		tip = "WWDT1 Clock Location";
		addGridComponent(wwdt1Grid, y++, "Clock Location", getComponent(m_parameters.getWwdt1ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PsPmcPsPeripheralsPage_WWDT1_CLOCK_LOCATION));
		m_peripheralSettings.add(addGridPanelWest(wwdt1Grid), Peripheral.WWDT1.getName());
	}
	
	/**
	 * A single bus-width row, keyed through getPeripheralName like the PMC GPIO card, so it must
	 * match the PS GPIO EMIO row name written in initModel.
	 */
	protected void populatePSGPIOPanel() {
	        GridPanel psGpioGrid = getGridPanel(getPeripheralName(Peripheral.PS_GPIO));
	        int y=0;
            String tip = "PS GPIO Bus Width";
            addGridComponent(psGpioGrid, y++, "Bus Width", getComponent(m_parameters.getPsGpioEmioWidth(), ParamType.COMBOBOX, PAResourceOtoP.PsPmcPsPeripheralsPage_PS_GPIO_BUS_WIDTH));
            m_peripheralSettings.add(addGridPanelWest(psGpioGrid), getPeripheralName(Peripheral.PS_GPIO));

	}

	/**
	 * Gives the card key for the two GPIO cards. The table rows use getName directly, so any other
	 * return value would separate those cards from their rows.
	 */
	protected String getPeripheralName(Peripheral peripheral) {
		return peripheral.getName();
	}

	/**
	 * Build table model
	 */
	protected void initModel() {
		// The array size must cover every row written below. PL-only mode fills 2 rows (I2C_PMC
		// and PMC_GPIO). Full mode fills those 2 plus 20 more, which is 22. The WDT flag adds one
		// row in either mode. Adding or removing a row means changing these counts. Rows left
		// unfilled, such as a skipped PCIe Reset row, are cut off before the model is built.
		int rows = m_drcModel.isPlOnlyMode() ? 2 : 22;
		// The same setting is read again when the WDT row is written below; both reads must agree
		// for that row to fit the array.
		if (ParamMgr.sharedInstance().getValueAsBool("cips.enableWDT")) {
			rows++;
		}
		// construct a simple data set
		Object[][] cellInfo = new Object[rows][3];

		// populate data set
		int x = 0;
		// A new map is made on each call, so entries from an earlier build do not remain.
		m_rowIndexMap = new HashMap<String, Integer>();
		// Each row stores the display name, the domain, and the object returned by getParam.
		// PeripheralTableModel.isCellEditable later inspects that object to decide whether the
		// Enable cell can be edited. x is the next free row and is advanced as the name is put
		// into the map, so each map value is that row's index.
		cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.I2C_PMC.getName();
		cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.I2C_PMC.getType();
		cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getI2cPmcEnable());
		m_rowIndexMap.put(Peripheral.I2C_PMC.getName(), x++);
		cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.PMC_GPIO.getName();
		cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.PMC_GPIO.getType();
		cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getPmcGpioEmioEnable());
		m_rowIndexMap.put(Peripheral.PMC_GPIO.getName(), x++);
		// When present, WDT sits at row 2, ahead of the PS rows, so every later row moves down by
		// one.
		if (ParamMgr.sharedInstance().getValueAsBool("cips.enableWDT")) {
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.WDT.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.WDT.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getWdtEnable());
			m_rowIndexMap.put(Peripheral.WDT.getName(), x++);
		}
		
		// PL-only mode stops here with rows for PMC I2C, PMC GPIO and, if enabled, WDT: two or
		// three rows in all.
		if (!m_drcModel.isPlOnlyMode()) {
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.USB.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.USB.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getUsbEnable());
			m_rowIndexMap.put(Peripheral.USB.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.ENET0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.ENET0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getEnet0Enable());
			m_rowIndexMap.put(Peripheral.ENET0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.ENET1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.ENET1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getEnet1Enable());
			m_rowIndexMap.put(Peripheral.ENET1.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.GEM_TSU.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.GEM_TSU.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getGemTsuEnable());
			m_rowIndexMap.put(Peripheral.GEM_TSU.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.CAN0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.CAN0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getCan0Enable());
			m_rowIndexMap.put(Peripheral.CAN0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.CAN1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.CAN1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getCan1Enable());
			m_rowIndexMap.put(Peripheral.CAN1.getName(), x++);
			// PCIe Reset is hidden for the PS wizard on xcvp1902 parts
			if (!(m_drcModel instanceof PSXLDrcModel) ||
					!((PSXLDrcModel) m_drcModel).isPsWizIP() || !m_drcModel.getProject().getPart().getName().startsWith("xcvp1902")) {
				// The instanceof test comes first, so the cast only runs on a PSXLDrcModel. When
				// the row is skipped, x is not advanced and UART0 takes this index.
				cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.PCIE_RESET.getName();
				cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.PCIE_RESET.getType();
				cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getPcieResetEnable());
				m_rowIndexMap.put(Peripheral.PCIE_RESET.getName(), x++);
			}
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.UART0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.UART0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getUart0Enable());
			m_rowIndexMap.put(Peripheral.UART0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.UART1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.UART1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getUart1Enable());
			m_rowIndexMap.put(Peripheral.UART1.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.SPI0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.SPI0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getSpi0Enable());
			m_rowIndexMap.put(Peripheral.SPI0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.SPI1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.SPI1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getSpi1Enable());
			m_rowIndexMap.put(Peripheral.SPI1.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.I2C0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.I2C0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getI2c0Enable());
			m_rowIndexMap.put(Peripheral.I2C0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.I2C1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.I2C1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getI2c1Enable());
			m_rowIndexMap.put(Peripheral.I2C1.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.TTC0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.TTC0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getTtc0Enable());
			m_rowIndexMap.put(Peripheral.TTC0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.TTC1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.TTC1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getTtc1Enable());
			m_rowIndexMap.put(Peripheral.TTC1.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.TTC2.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.TTC2.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getTtc2Enable());
			m_rowIndexMap.put(Peripheral.TTC2.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.TTC3.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.TTC3.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getTtc3Enable());
			m_rowIndexMap.put(Peripheral.TTC3.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.WWDT0.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.WWDT0.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getWwdt0Enable());
			m_rowIndexMap.put(Peripheral.WWDT0.getName(), x++);
			cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.WWDT1.getName();
			cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.WWDT1.getType();
			cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getWwdt1Enable());
			m_rowIndexMap.put(Peripheral.WWDT1.getName(), x++);
            // PS_GPIO is the last row written. In full mode with WDT and PCIe Reset it lands at
            // index 22, the final slot of a 23-row array.
            cellInfo[x][PeripheralTableModel.NAME_COL] = Peripheral.PS_GPIO.getName();
            cellInfo[x][PeripheralTableModel.DOMAIN_COL] = Peripheral.PS_GPIO.getType();
            cellInfo[x][PeripheralTableModel.ENABLE_COL] = getParam(m_parameters.getPsGpioEmioEnable());
            m_rowIndexMap.put(Peripheral.PS_GPIO.getName(), x++);
		}

		
		// build the table model which will be passed to the core data model
		// to handle the model view transformation
		cellInfo = Arrays.copyOf(cellInfo, x);
		// The model receives the trimmed array. For example, full mode without WDT and with PCIe
		// Reset hidden writes 21 rows, so the 22-slot array is cut to 21 before this call.
		m_peripheralModel = new PeripheralTableModel(cellInfo);
	}

	/**
	 * Brings a named peripheral into view: it selects the table row recorded for that name and
	 * shows the card with the same key. An unknown name falls back to row 0, and showing a key
	 * with no card leaves the current card unchanged.
	 */
	@Override
	public void expandNode(String nodeName) {
		super.expandNode(nodeName);
		m_peripheralTable.setSelectedRow(getRowIndex(nodeName));
		showPeripheralPanel(nodeName);
	}

	/**
	 * Returns the model row index recorded in initModel, or 0 for any name that was never added.
	 * Examples are WDT when the setting is off, and any PS peripheral in PL-only mode.
	 */
	private int getRowIndex(String nodeName) {
		if (m_rowIndexMap.containsKey(nodeName)) {
			return m_rowIndexMap.get(nodeName);
		}

		return 0;
	}

	/**
	 * Adds nothing to the base refresh. The table rows, the map and the cards built in
	 * buildContent are not rebuilt by this method.
	 */
	@Override
	public void refreshPage(ArrayList<String> params) {
		super.refreshPage(params);
	}

	/**
	 * The core table model
	 */
	protected class PeripheralTableModel extends SubcoreTableModel {
		/**
		 * Model column indices. initModel writes cells at these indices, and the renderer and
		 * selection listener map them to view positions before use.
		 */
		public static final int NAME_COL = 0;
		public static final int DOMAIN_COL = 1;
		public static final int ENABLE_COL = 2;

		public PeripheralTableModel(Object[][] cellInfo) {
			super(cellInfo);
		}

		/**
		 * Registers headers for the three model columns. All of them are declared String.class,
		 * including Enable, even though its cells hold the objects from getParam.
		 */
		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(NAME_COL, String.class, "Peripheral"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(DOMAIN_COL, String.class, "Domain"));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(ENABLE_COL, String.class, "Enable"));
		}
				
		/**
		 * Only the Enable column can be edited, and only when its cell holds a PsPmcGuiParameter
		 * that reports itself enabled. Name and domain cells are read-only, as are Enable cells
		 * holding any other object or null.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == ENABLE_COL) {
				Object obj = getCellInfo(rowIndex, columnIndex);
				if (obj instanceof PsPmcGuiParameter) {
					return ((PsPmcGuiParameter) obj).isEnabled();
				}
			}
			return false;
		}
	}
}
