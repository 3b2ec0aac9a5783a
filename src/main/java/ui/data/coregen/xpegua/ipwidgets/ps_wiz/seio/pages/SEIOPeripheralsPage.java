/*
 * Builds a settings page for eight SEIO peripherals (one PCIe controller, four SPI and three UART)
 * as a horizontal split pane. On one side a table lists each peripheral's name, domain and enable
 * value; on the other a card panel holds one settings grid per peripheral. The SEIOPeripheral enum
 * sets the row order and supplies the names that key both the table rows and the cards, so
 * selecting a row shows the card whose name equals that row's peripheral cell. The PCIe card
 * carries a hyperlink that asks the navigator panel to switch pages, and refreshPage keeps it
 * enabled only while the PCIe enable parameter reads "1". The table panel is built before the
 * settings panel, and the settings panel ends with a refresh that needs the hyperlink to exist
 * already.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz.seio.pages;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.navigator.PsPmcNavigatorPanel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreCustomizerModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreXguiBasePage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTableModel;
import ui.data.coregen.xpegua.ipwidgets.ps_wiz._HyperLinkButton;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;

/**
 * The fields below tie the table, the card layout and the hyperlink together, so listeners and
 * refreshPage can reach them after buildContent has created them.
 */
public class SEIOPeripheralsPage extends SubcoreXguiBasePage {
	/**
	 * Display name of the PCIe peripheral; it is both the first table row's label and the key
	 * under which the PCIe card is registered.
	 */
	public static final String PCIE_0_X_1 = "PCIe0 x1";
	public static final String OVERLAY = "OVERLAY";
	private HTable m_peripheralTable;
	private PeripheralTableModel m_peripheralModel;
	private CardLayout m_cardLayout;
	private HPanel m_peripheralSettings;
	/**
	 * Maps a peripheral name to its row index in the table model, filled in enum order by
	 * initModel; for example "SPI1" maps to 2, after "PCIe0 x1" at 0 and "SPI0" at 1.
	 */
	private HashMap<String, Integer> m_rowIndexMap;
	/**
	 * Navigator that the PCIe hyperlink action drives through setCurrentPage.
	 */
	private PsPmcNavigatorPanel m_navigatorPanel;
	/**
	 * Assigned inside createPcie0SettingsPanel and read by the no-argument refreshPage, so that
	 * refresh must not run before the PCIe card is built.
	 */
	private _HyperLinkButton m_pcieHyperLinkButton;
	private GridPanel m_pcie0Panel;
	private GridPanel m_spi0Panel;
	private GridPanel m_spi1Panel;
	private GridPanel m_spi2Panel;
	private GridPanel m_spi3Panel;
	private GridPanel m_uart0Panel;
	private GridPanel m_uart1Panel;
	private GridPanel m_uart2Panel;
	public static final String DOMAIN = "SEIO";
	public static final String PCIE_CONTROLLER_0_HYPERLINK_TEXT = "PCIe Controller 0";
	/**
	 * Maps a hyperlink's visible text to the navigator page name it opens; the double-brace
	 * initializer is an anonymous HashMap subclass filled in its instance initializer. Only the
	 * PCIe controller link has an entry, and the target name differs from the key in letter case,
	 * so lookups must use the exact key text.
	 */
	private HashMap<String, String> m_seioPageNameMap = new HashMap<String, String>() {
		{
			this.put(PCIE_CONTROLLER_0_HYPERLINK_TEXT, "PCIE Controller 0");
		}
	};

	/**
	 * Each constant supplies the row label (also the card key), the domain shown in the second
	 * column, and the name of the parameter getter whose value fills the enable column.
	 * Declaration order sets the table's row order.
	 */
	private enum SEIOPeripheral {
		PCIE0(PCIE_0_X_1, // Peripheral
				DOMAIN, "getSeioPcie0Enable"),
		SPI0("SPI0", DOMAIN, "getSeioSpi0Enable"), SPI1("SPI1", DOMAIN, "getSeioSpi1Enable"),
		SPI2("SPI2", DOMAIN, "getSeioSpi2Enable"), SPI3("SPI3", DOMAIN, "getSeioSpi3Enable"),
		UART0("UART0", DOMAIN, "getSeioUart0Enable"), UART1("UART1", DOMAIN, "getSeioUart1Enable"),
		UART2("UART2", DOMAIN, "getSeioUart2Enable");

		private final String m_peripheralName;
		private final String m_domain;
		/**
		 * Held as a string and resolved through invokeFunction in initModel, so a mismatch with
		 * the getter name is not caught at compile time.
		 */
		private final String m_enableParam;

		private SEIOPeripheral(String peripheralName, String domain, String enableParam) {
			m_peripheralName = peripheralName;
			m_domain = domain;
			m_enableParam = enableParam;
		}

		public String getPeripheralName() {
			return m_peripheralName;
		}

		public String getDomain() {
			return m_domain;
		}

		public String getEnableParam() {
			return m_enableParam;
		}
	}

	/**
	 * Stores the navigator used by the PCIe hyperlink; no widgets are created here.
	 */
	public SEIOPeripheralsPage(String pageName, String parentPageName, SubcoreCustomizerModel subcoreCustomizerModel,
			HACGCJModel hipModel, PsPmcNavigatorPanel navigatorPanel) {
		super(pageName, parentPageName, subcoreCustomizerModel, hipModel);
		m_navigatorPanel = navigatorPanel;

	}

	/**
	 * The table panel and then the settings panel are added to the horizontal split in that order,
	 * and the split is wrapped in a BorderLayout panel so it fills the page.
	 */
	@Override
	protected JComponent buildContent() {
		HSplitPane splitpane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		splitpane.add(createPeripheralTablePanel());
		splitpane.add(createPeripheralsSettingsPanel());
		splitpane.setShowGripper(true);
		HPanel mainPanel = new HPanel(new BorderLayout());
		mainPanel.add(splitpane, BorderLayout.CENTER);
		return mainPanel;
	}

	/**
	 * Registers one card per peripheral in a CardLayout, each under the enum's peripheral name so
	 * the table's selection listener can show it by that name. CardLayout shows the first card
	 * added, so the PCIe settings are visible until a row is selected.
	 */
	private HPanel createPeripheralsSettingsPanel() {
		m_cardLayout = new CardLayout();
		m_peripheralSettings = new HPanel(m_cardLayout);

		createPcie0SettingsPanel();
		createSpi0SettingsPanel();
		createSpi1SettingsPanel();
		createSpi2SettingsPanel();
		createSpi3SettingsPanel();
		createUart0SettingsPanel();
		createUart1SettingsPanel();
		createUart2SettingsPanel();

		// Runs only after createPcie0SettingsPanel has assigned m_pcieHyperLinkButton, which the
		// no-argument refreshPage dereferences.
		refreshPage();

		return m_peripheralSettings;
	}

	/**
	 * Delegates to the base class only; the hyperlink's enabled state is recomputed by the
	 * no-argument overload, not by this one.
	 */
	@Override
	public void refreshPage(ArrayList<String> params) {
		super.refreshPage(params);
	}

	/**
	 * Lets the base class refresh its bound widgets first, then re-reads the PCIe enable value so
	 * the hyperlink follows it, for example disabling it once the value changes from "1" to "0".
	 * revalidate then re-lays out the page.
	 */
	@Override
	public void refreshPage() {
		super.refreshPage();
		m_pcieHyperLinkButton.setEnabled(isPcie0Enabled());

		revalidate();
	}

	/**
	 * True only when the stored parameter value is exactly the string "1"; any other text, such as
	 * "0" or "true", counts as disabled.
	 */
	private boolean isPcie0Enabled() {
		return m_subcoreCustomizerModel.getParamValue(m_seioParameters.getSeioPcie0Enable()).equals("1");
	}

	/**
	 * Builds the PCIe card with a Port Type combo box in row 0. Row 1 holds the hyperlink at
	 * column 0 and an empty label at column 1 that takes the rest of the row. The inner grid is
	 * placed in the outer grid created with the peripheral caption, and that outer grid is
	 * registered as the card.
	 */
	private void createPcie0SettingsPanel() {

		m_pcie0Panel = getGridPanel("PCIe Controller 0");
		int x = 0;
		int y = 0;

		{

			GridPanel gp = getGridPanel();

			String tip = "PCEI 0 Combobox";
			JComponent component = getSEIOComponent(m_seioParameters.getSeioPcie0PortType(), ParamType.COMBOBOX,
					PAResourceQtoS.SEIOPeripheralsPage_PCEI_0_COMBOBOX);
			_addGridComponent(gp, x, y++, "Port Type", component, true);

			// The action is bound to the link text, which is the key looked up in
			// m_seioPageNameMap when the link is clicked.
			AbstractAction al = createHyperLinkClickAction(PCIE_CONTROLLER_0_HYPERLINK_TEXT);

			tip = "PCEI 0 Hyperlink";
			m_pcieHyperLinkButton = new _HyperLinkButton(PCIE_CONTROLLER_0_HYPERLINK_TEXT, al,
					PAResourceQtoS.SEIOPeripheralsPage_PCEI_0_HYPERLINK);
			// Set once here from the current parameter value, then kept in step by refreshPage.
			m_pcieHyperLinkButton.setEnabled(isPcie0Enabled());
			// x++ moves the filler on this same row to column 1; y is advanced only after the
			// filler, so both sit on row 1.
			gp.addComponent(x++, y, m_pcieHyperLinkButton, false);
			gp.addComponent(x, y++, new HLabel(), true); // fill row

			m_pcie0Panel.addComponent(0, 0, gp, true);

		}
		// The card name must equal the table cell text for this peripheral, or selecting its row
		// will not bring this card up.
		m_peripheralSettings.add(m_pcie0Panel, SEIOPeripheral.PCIE0.getPeripheralName());
	}

	/**
	 * Builds the SPI 0 card as five rows in one column, each bound to its SPI 0 parameter and
	 * resource key through getSEIOComponent. The rows are a slave-select checkbox, a
	 * requested-frequency text field, and combo boxes for IO type, location and slave-select
	 * location.
	 */
	private void createSpi0SettingsPanel() {

		m_spi0Panel = getGridPanel("SPI 0");
		int x = 0;
		int y = 0;

		{

			GridPanel gp = getGridPanel();
			// Create the components to be
			// added to the grid panel

			String tip = "SPI 0 Slave Select";
			// y++ hands the current row to this call and moves the next field one row down, so the
			// order of these calls is the order on screen.
			_addGridComponent(gp, x, y++, "Slave Select",

					getSEIOComponent(m_seioParameters.getSeioSpi0SsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_0_SLAVE_SELECT),
					true);
			tip = "SPI 0 Requested Frequency(MHz)";
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioSpi0RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_0_REQUESTED_FREQUENCY),
					true);
			tip = "SPI 0 IO Type";
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioSpi0IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_0_IO_TYPE), true);
			tip = "SPI 0 Location";
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioSpi0Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_0_LOCATION), true);
			tip = "SPI 0 Slave Select Location";
			_addGridComponent(gp, x, y++, "Slave Select Location", getSEIOComponent(m_seioParameters.getSeioSpi0SsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_0_SLAVE_SELECT_LOCATION), true);

			// Add the gridpanel

			m_spi0Panel.addComponent(0, 0, gp, true);

		}
		// Registered under "SPI0", the same text shown in that peripheral's table row.
		m_peripheralSettings.add(m_spi0Panel, SEIOPeripheral.SPI0.getPeripheralName());

	}

	/**
	 * Same five-row layout as the SPI 0 card, bound to the SPI 1 parameters and resource keys and
	 * registered under "SPI1".
	 */
	private void createSpi1SettingsPanel() {

		m_spi1Panel = getGridPanel("SPI 1");
		int x = 0;
		int y = 0;

		{

			String tip = "SPI 1 Slave Select";
			tip = "SPI 1 Requested Frequency(MHz)";
			tip = "SPI 1 IO Type";
			tip = "SPI 1 Location";
			tip = "SPI 1 Slave Select Location";
			// Rows are placed in call order from y = 0, so the slave-select checkbox is row 0 and
			// slave-select location is row 4.
			GridPanel gp = getGridPanel();
			// Create the components to be
			// added to the grid panel
			_addGridComponent(gp, x, y++, "Slave Select",

					getSEIOComponent(m_seioParameters.getSeioSpi1SsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_1_SLAVE_SELECT),
					true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioSpi1RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_1_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioSpi1IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_1_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioSpi1Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_1_LOCATION), true);
			_addGridComponent(gp, x, y++, "Slave Select Location", getSEIOComponent(m_seioParameters.getSeioSpi1SsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_1_SLAVE_SELECT_LOCATION), true);

			m_spi1Panel.addComponent(0, 0, gp, true);

		}
		m_peripheralSettings.add(m_spi1Panel, SEIOPeripheral.SPI1.getPeripheralName());
	}

	/**
	 * Same five-row layout as the SPI 0 card, bound to the SPI 2 parameters and resource keys and
	 * registered under "SPI2".
	 */
	private void createSpi2SettingsPanel() {

		m_spi2Panel = getGridPanel("SPI 2");
		int x = 0;
		int y = 0;

		{

			String tip = "SPI 2 Slave Select";
			tip = "SPI 2 Requested Frequency(MHz)";
			tip = "SPI 2 IO Type";
			tip = "SPI 2 Location";
			tip = "SPI 2 Slave Select Location";
			GridPanel gp = getGridPanel();
			// Create the components to be
			// added to the grid panel
			_addGridComponent(gp, x, y++, "Slave Select",

					getSEIOComponent(m_seioParameters.getSeioSpi2SsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_2_SLAVE_SELECT),
					true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioSpi2RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_2_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioSpi2IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_2_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioSpi2Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_2_LOCATION), true);
			_addGridComponent(gp, x, y++, "Slave Select Location", getSEIOComponent(m_seioParameters.getSeioSpi2SsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_2_SLAVE_SELECT_LOCATION), true);

			m_spi2Panel.addComponent(0, 0, gp, true);

		}
		m_peripheralSettings.add(m_spi2Panel, SEIOPeripheral.SPI2.getPeripheralName());
	}

	/**
	 * Same five-row layout as the SPI 0 card, bound to the SPI 3 parameters and resource keys and
	 * registered under "SPI3".
	 */
	private void createSpi3SettingsPanel() {

		m_spi3Panel = getGridPanel("SPI 3");
		int x = 0;
		int y = 0;

		{

			String tip = "SPI 3 Slave Select";
			tip = "SPI 3 Requested Frequency(MHz)";
			tip = "SPI 3 IO Type";
			tip = "SPI 3 Location";
			tip = "SPI 3 Slave Select Location";
			GridPanel gp = getGridPanel();
			// Create the components to be
			// added to the grid panel
			_addGridComponent(gp, x, y++, "Slave Select",

					getSEIOComponent(m_seioParameters.getSeioSpi3SsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_3_SLAVE_SELECT),
					true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioSpi3RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_SPI_3_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioSpi3IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_3_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioSpi3Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_3_LOCATION), true);
			_addGridComponent(gp, x, y++, "Slave Select Location", getSEIOComponent(m_seioParameters.getSeioSpi3SsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_SPI_3_SLAVE_SELECT_LOCATION), true);

			m_spi3Panel.addComponent(0, 0, gp, true);

		}
		m_peripheralSettings.add(m_spi3Panel, SEIOPeripheral.SPI3.getPeripheralName());
	}

	/**
	 * Builds the UART 0 card with seven rows: the RTS CTS checkbox, then baud rate, requested
	 * frequency, IO type, location, RTS CTS IO type and RTS CTS location.
	 */
	private void createUart0SettingsPanel() {

		m_uart0Panel = getGridPanel("UART 0");
		int x = 0;
		int y = 0;

		{

			String tip = "UART 0 Requested Frequency(MHz)";
			tip = "UART 0 IO Type";
			tip = "UART 0 Location";
			tip = "UART 0 RTS CTS";
			tip = "UART 0 RTS CTS IO TYPE";
			tip = "UART 0 RTS CTS Location";
			tip = "UART 0 Baud rate";
			GridPanel gp = getGridPanel();

			// Rows appear in call order, so the checkbox is row 0 and RTS CTS Location is row 6.
			_addGridComponent(gp, x, y++, "RTS CTS",

					getSEIOComponent(m_seioParameters.getSeioUart0RtsCtsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_UART_0_RTS_CTS),
					true);
			_addGridComponent(gp, x, y++, "Baud Rate", getSEIOComponent(m_seioParameters.getSeioUart0BaudRate(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_0_BAUD_RATE), true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioUart0RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_UART_0_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioUart0IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_0_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioUart0Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_0_LOCATION), true);
			_addGridComponent(gp, x, y++, "RTS CTS IO Type", getSEIOComponent(m_seioParameters.getSeioUart0RtsCtsIoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_0_RTS_CTS_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "RTS CTS Location", getSEIOComponent(m_seioParameters.getSeioUart0RtsCtsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_0_RTS_CTS_LOCATION), true);

			m_uart0Panel.addComponent(0, 0, gp, true);

		}
		// Card key "UART0" matches the table label for this peripheral.
		m_peripheralSettings.add(m_uart0Panel, SEIOPeripheral.UART0.getPeripheralName());
	}

	/**
	 * Same seven-row layout as the UART 0 card, bound to the UART 1 parameters and resource keys
	 * and registered under "UART1".
	 */
	private void createUart1SettingsPanel() {

		m_uart1Panel = getGridPanel("UART 1");
		int x = 0;
		int y = 0;

		{

			String tip = "UART 1 Requested Frequency(MHz)";
			tip = "UART 1 IO Type";
			tip = "UART 1 Location";
			tip = "UART 1 RTS CTS";
			tip = "UART 1 RTS CTS IO TYPE";
			tip = "UART 1 RTS CTS Location";
			tip = "UART 1 Baud rate";
			GridPanel gp = getGridPanel();

			_addGridComponent(gp, x, y++, "RTS CTS",

					getSEIOComponent(m_seioParameters.getSeioUart1RtsCtsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_UART_1_RTS_CTS),
					true);
			_addGridComponent(gp, x, y++, "Baud Rate", getSEIOComponent(m_seioParameters.getSeioUart1BaudRate(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_1_BAUD_RATE), true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioUart1RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_UART_1_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioUart1IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_1_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioUart1Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_1_LOCATION), true);
			_addGridComponent(gp, x, y++, "RTS CTS IO Type", getSEIOComponent(m_seioParameters.getSeioUart1RtsCtsIoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_1_RTS_CTS_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "RTS CTS Location", getSEIOComponent(m_seioParameters.getSeioUart1RtsCtsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_1_RTS_CTS_LOCATION), true);

			m_uart1Panel.addComponent(0, 0, gp, true);

		}
		m_peripheralSettings.add(m_uart1Panel, SEIOPeripheral.UART1.getPeripheralName());
	}

	/**
	 * Same seven-row layout as the UART 0 card, bound to the UART 2 parameters and resource keys
	 * and registered under "UART2".
	 */
	private void createUart2SettingsPanel() {

		m_uart2Panel = getGridPanel("UART 2");
		int x = 0;
		int y = 0;

		{

			String tip = "UART 2 Requested Frequency(MHz)";
			tip = "UART 2 IO Type";
			tip = "UART 2 Location";
			tip = "UART 2 RTS CTS";
			tip = "UART 2 RTS CTS IO TYPE";
			tip = "UART 2 RTS CTS Location";
			tip = "UART 2 Baud rate";
			GridPanel gp = getGridPanel();
			_addGridComponent(gp, x, y++, "RTS CTS",

					getSEIOComponent(m_seioParameters.getSeioUart2RtsCtsEnable(), ParamType.CHECKBOX,
							PAResourceQtoS.SEIOPeripheralsPage_UART_2_RTS_CTS),
					true);
			_addGridComponent(gp, x, y++, "Baud Rate", getSEIOComponent(m_seioParameters.getSeioUart2BaudRate(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_2_BAUD_RATE), true);
			_addGridComponent(gp, x, y++, "Requested Frequency(MHz)",

					getSEIOComponent(m_seioParameters.getSeioUart2RefClkFreqmhz(), ParamType.TEXTFIELD,
							PAResourceQtoS.SEIOPeripheralsPage_UART_2_REQUESTED_FREQUENCY),
					true);
			_addGridComponent(gp, x, y++, "IO Type", getSEIOComponent(m_seioParameters.getSeioUart2IoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_2_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "Location", getSEIOComponent(m_seioParameters.getSeioUart2Location(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_2_LOCATION), true);
			_addGridComponent(gp, x, y++, "RTS CTS IO Type", getSEIOComponent(m_seioParameters.getSeioUart2RtsCtsIoType(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_2_RTS_CTS_IO_TYPE), true);
			_addGridComponent(gp, x, y++, "RTS CTS Location", getSEIOComponent(m_seioParameters.getSeioUart2RtsCtsLocation(),
					ParamType.COMBOBOX, PAResourceQtoS.SEIOPeripheralsPage_UART_2_RTS_CTS_LOCATION), true);
			m_uart2Panel.addComponent(0, 0, gp, true);

		}
		m_peripheralSettings.add(m_uart2Panel, SEIOPeripheral.UART2.getPeripheralName());

	}

	/**
	 * Builds the click action for a hyperlink; the target page name is looked up on each click,
	 * not when the action is created.
	 */
	@SuppressWarnings("serial")
	private AbstractAction createHyperLinkClickAction(String treeViewItem) {
		AbstractAction al = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Navigation happens only when the looked-up name passes Strings.isValid; link
				// text with no map entry yields null here.
				String seioPageName = getSEIOPageName(treeViewItem);
				if (Strings.isValid(seioPageName)) {
					m_navigatorPanel.setCurrentPage(seioPageName);
				}

			}
		};
		return al;
	}

	/**
	 * Returns the mapped navigator page name, or null when the text has no entry.
	 */
	private String getSEIOPageName(String treeViewItem) {
		if (m_seioPageNameMap.containsKey(treeViewItem)) {
			return m_seioPageNameMap.get(treeViewItem);
		}
		return null;
	}

	/**
	 * initModel must run before createPeripheralTable, which builds the table from
	 * m_peripheralModel. The header is added by hand at the top because the table sits directly in
	 * a panel rather than a scroll pane, which would otherwise place the header itself.
	 */
	private JPanel createPeripheralTablePanel() {
		initModel();
		createPeripheralTable();
		JPanel tablePanel = new JPanel(new BorderLayout());
		tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
		tablePanel.add(m_peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
		tablePanel.add(m_peripheralTable, BorderLayout.CENTER);
		return tablePanel;
	}

	/**
	 * Builds one row per enum constant in declaration order, with name, domain and current enable
	 * value as the columns, and records each name's row index. For example, PCIE0 becomes row 0
	 * holding "PCIe0 x1", "SEIO" and the value behind getSeioPcie0Enable.
	 */
	private void initModel() {
		m_rowIndexMap = new HashMap<>();
		// The width of 3 matches the three columns declared in PeripheralTableModel.addColumnInfo.
		Object[][] cellInfo = new Object[SEIOPeripheral.values().length][3];

		int i = 0;
		for (SEIOPeripheral peripheral : SEIOPeripheral.values()) {
			cellInfo[i][0] = peripheral.getPeripheralName();
			cellInfo[i][1] = peripheral.getDomain();
			// The getter name is passed as a string to invokeFunction, and its result is converted
			// by getSEIOParam before being stored as the cell value.
			cellInfo[i][2] = getSEIOParam(m_seioParameters.invokeFunction(peripheral.getEnableParam()));
			m_rowIndexMap.put(peripheral.getPeripheralName(), i);
			i++;
		}
		m_peripheralModel = new PeripheralTableModel(cellInfo);
	}

	/**
	 * Wraps the model in a SubcoreTable whose peripheral column is drawn in the hyperlink color,
	 * and listens for row selection to switch the settings card.
	 */
	private void createPeripheralTable() {
		String tip = "Peripheral table";
		m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceQtoS.SEIOPeripheralsPage_PERIPHERAL_TABLE) {
			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				
				// The view column is converted to a model column and then unwrapped through any
				// JIDE wrapper models down to m_peripheralModel. This lets the check find the
				// peripheral column after columns are moved or the model is wrapped.
				int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(),
						convertColumnIndexToModel(column), m_peripheralModel);
				
				if (actualColumn == PeripheralTableModel.PERIPHERAL_COL_INDEX) {
					// A fresh default renderer with only its foreground changed; other columns
					// keep the table's usual renderer.
					return new DefaultTableCellRenderer() {
						@Override
						public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
								boolean hasFocus, int row, int column) {
							Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
									column);
							c.setForeground(HColorUtils.getHyperlinkDefaultColor());
							return c;

						}
					};
				}
				return super.getCellRenderer(row, column);
			}
		};
		// Selection drives the card panel, with the selected row's peripheral name used as the
		// CardLayout key.
		m_peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				int row = m_peripheralTable.getSelectedRow();
				// nothing selected, keep the current card
				if (row < 0) {
					return;
				}
				// The view column of the peripheral column is found through the same
				// view-to-model-to-actual mapping as the renderer, so the lookup follows the column
				// if it is moved.
				int nameViewColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, PeripheralTableModel.PERIPHERAL_COL_INDEX);
				// getValueAt takes view row and column indices, so the name comes from the row the
				// user sees even if the rows have been reordered.
				String value = (String) m_peripheralTable.getValueAt(row, nameViewColumn);
				// Shows the card registered under that name, for example "UART1" shows the UART 1
				// settings; CardLayout does nothing for a name with no card.
				m_cardLayout.show(m_peripheralSettings, value);

			}
		});

		// Sizes the columns to their content once the table holds its data.
		m_peripheralTable.sizeAllColumns();
	}

	/**
	 * Has three string columns. The index constants are model indices used by the renderer, the
	 * selection listener and isCellEditable, and they match the column order of the rows built in
	 * initModel.
	 */
	protected class PeripheralTableModel extends SubcoreTableModel {
		public static final int PERIPHERAL_COL_INDEX = 0;
		public static final int DOMAIN_COL_INDEX = 1;
		public static final int ENABLE_COL_INDEX = 2;
		public static final String PERIPHERAL_COL_NAME = "Peripheral";
		public static final String DOMAIN_COL_NAME = "Domain";
		public static final String ENABLE_COL_NAME = "Enable";

		/**
		 * Each inner array is one row laid out as name, domain, enable.
		 */
		public PeripheralTableModel(Object[][] cellInfo) {
			super(cellInfo);

		}

		/**
		 * Declares the columns by index, type and header text; the index order must match the
		 * cellInfo layout from initModel.
		 */
		@Override
		protected void addColumnInfo() {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(PERIPHERAL_COL_INDEX, String.class, PERIPHERAL_COL_NAME));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(DOMAIN_COL_INDEX, String.class, DOMAIN_COL_NAME));
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(ENABLE_COL_INDEX, String.class, ENABLE_COL_NAME));

		}

		/**
		 * columnIndex here is a model index, so only the enable column is editable wherever it is
		 * displayed; name and domain stay read-only.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == ENABLE_COL_INDEX) {
				return true;
			}

			return false;
		}

	}
}
