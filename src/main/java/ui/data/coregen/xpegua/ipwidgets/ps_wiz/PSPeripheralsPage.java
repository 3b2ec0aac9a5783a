/*
 * Builds the peripheral settings page by overriding the parent page's panel hooks, one hook per
 * peripheral group. Each hook fetches a GridPanel by a Peripheral name and fills it top to bottom
 * using a row counter y that starts at zero. Each row binds one value from m_parameters to a
 * widget kind from ParamType and a resource key from PAResourceOtoP. The hook then wraps the grid
 * with addGridPanelWest and adds it to m_peripheralSettings under the same name. IO type getters
 * are always reached through a cast to PSParameters, so these hooks depend on m_parameters holding
 * that type. The PCIe reset hook is the only one that delegates to the parent, and it is skipped
 * for one part prefix.
 */
package ui.data.coregen.xpegua.ipwidgets.ps_wiz;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPsPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;

/**
 * None of these overrides is called from within this class, and no hook calls another. Each one
 * builds and registers its own grids, so a change to one group's layout leaves the other groups
 * untouched.
 */
public class PSPeripheralsPage extends PsPmcPsPeripheralsPage {
  /**
   * Passes both arguments straight to the parent. This class declares no fields, so m_parameters,
   * m_drcModel and m_peripheralSettings used by the hooks all come from PsPmcPsPeripheralsPage.
   */
  public PSPeripheralsPage(String pageName, PsPmcDataModel dataModel) {
    super(pageName, dataModel);
  }

  /**
   * Reads the part name through m_drcModel's project each time it runs, so the outcome follows the
   * part at the moment the page is populated. A null project, part or name would throw
   * NullPointerException before either branch is reached.
   */
  @Override
  protected void populatePcieResetPanel(){
    // The xcvp1902 part gets no PCIe reset panel
    if (m_drcModel.getProject().getPart().getName().startsWith("xcvp1902")) {
      // Returning here adds nothing to m_peripheralSettings, so for a matching part this page
      // registers no PCIe reset grid at all.
      return;
    } else {
      // Any other part, including a name that contains the prefix somewhere other than at its
      // start, gets the parent's panel unchanged, since the test is startsWith.
      super.populatePcieResetPanel();
    }
  }

  /**
   * Lays out the I2C PMC grid as five rows, with the clock rows first and the pin settings last.
   */
  @Override
  protected void populateI2CPMCPanel() {
    // The grid is fetched by the peripheral's name, and the same name is used when the finished
    // grid is added at the end. The two keys must match.
    GridPanel i2cPmcGrid = getGridPanel(Peripheral.I2C_PMC.getName());
    // Each addGridComponent call passes y++, which uses the current value and then advances it.
    // Here that gives Clock Source 0, Requested Frequency 1, Actual Frequency 2, IO Type 3 and
    // Location 4, so inserting a row shifts every row after it down by one.
    int y = 0;
    String tip;

    tip = "I2C PMC Clock Source";
    // The clock source and the actual frequency are bound as ParamType.LABEL, while the requested
    // frequency between them is the one bound as a TEXTFIELD. This LABEL, TEXTFIELD, LABEL pattern
    // repeats in every clock block on the page.
    addGridComponent(i2cPmcGrid, y++, "Clock Source", getComponent(m_parameters.getI2cPmcClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C_PMC_CLOCK_SOURCE));

    tip = "I2C PMC Requested Frequency (MHz)";
    // This row holds the requested frequency in MHz, as the label states; the actual frequency on
    // the next row is a separate parameter with its own getter.
    addGridComponent(i2cPmcGrid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2cPmcClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_I2C_PMC_REQUESTED_FREQUENCY));

    tip = "I2C PMC Actual Frequency (MHz)";
    addGridComponent(i2cPmcGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2cPmcActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C_PMC_ACTUAL_FREQUENCY));

    tip = "I2C PMC IO Type";
    // The IO type getter is reached through a cast to PSParameters, which throws
    // ClassCastException if m_parameters holds another type. This row also uses the getComponent
    // overload that takes no ParamType, unlike the other rows in this grid.
    addGridComponent(i2cPmcGrid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getI2cPmcIOType(), PAResourceOtoP.PSPeripheralsPage_I2C_PMC_IO_TYPE));

    tip = "I2C PMC Location";
    // Location rows use ParamType.IO_CONFIG and sit directly after the IO type row they pair with.
    addGridComponent(i2cPmcGrid, y++, "Location", getComponent(m_parameters.getI2cPmcIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_I2C_PMC_LOCATION));

    // Registration happens only after every row is in place; the grid is wrapped by
    // addGridPanelWest before it is added under the I2C PMC name.
    m_peripheralSettings.add(addGridPanelWest(i2cPmcGrid), Peripheral.I2C_PMC.getName());
  }

  /**
   * The USB grid holds a single Location row at index 0, so y ends at 1 and no clock or IO type
   * rows are shown for this group.
   */
  @Override
  protected void populateUSBPeripheral() {
    int y = 0;
    String tip;
    GridPanel usbGrid = getGridPanel(Peripheral.USB.getName());
    tip = "USB Location";
    addGridComponent(usbGrid, y++, "Location", getComponent(m_parameters.getUsbIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_USB_LOCATION));

    // Registered under the same USB name used to fetch the grid above.
    m_peripheralSettings.add(addGridPanelWest(usbGrid), Peripheral.USB.getName());
  }

  /**
   * Builds three grids in turn, ENET0, ENET1 and the GEM TSU grid, registering each before the
   * next is started. The two ENET grids share one eight-row order, rows 0 to 7, and the TSU grid
   * has two rows.
   */
  @Override
  protected void populateGEMPanel() {
    GridPanel enet0Grid = getGridPanel(Peripheral.ENET0.getName());
    int y = 0;
    String tip;

    tip = "ENET0 MDIO";
    // The MDIO checkbox is row 0. Its MDIO IO Type and MDIO Location rows come last, at rows 6 and
    // 7, after the main IO Type and Location at rows 4 and 5; the clock rows fill rows 1 to 3.
    addGridComponent(enet0Grid, y++, "MDIO", getComponent(m_parameters.getEnet0MdioEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_ENET0_MDIO));

    tip = "ENET0 Clock Source";
    addGridComponent(enet0Grid, y++, "Clock Source", getComponent(m_parameters.getEnet0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_ENET0_CLOCK_SOURCE));

    tip = "ENET0 Requested Frequency (MHz)";
    addGridComponent(enet0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getEnet0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_ENET0_REQUESTED_FREQUENCY));

    tip = "ENET0 Actual Frequency (MHz)";
    addGridComponent(enet0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getEnet0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_ENET0_ACTUAL_FREQUENCY));

    tip = "ENET0 IO Type";
    // IO type rows in this method pass ParamType.COMBOBOX explicitly, unlike the I2C and WWDT IO
    // type rows, which use the shorter overload.
    addGridComponent(enet0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getEnet0IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_ENET0_IO_TYPE));

    tip = "ENET0 Location";
    // The main location row, row 5, comes before the MDIO pair so that both IO type and location
    // pairs follow the same type-then-location order.
    addGridComponent(enet0Grid, y++, "Location", getComponent(m_parameters.getEnet0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_ENET0_LOCATION));

    tip = "ENET0 MDIO IO Type";
    addGridComponent(enet0Grid, y++, "MDIO IO Type", getComponent(((PSParameters) m_parameters).getEnet0MdioType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_ENET0_MDIO_IO_TYPE));

    tip = "ENET0 MDIO Location";
    addGridComponent(enet0Grid, y++, "MDIO Location", getComponent(m_parameters.getEnet0Mdio(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_ENET0_MDIO_LOCATION));

    // ENET0 is added before the ENET1 grid is even fetched, so m_peripheralSettings receives
    // ENET0, ENET1 and GEM_TSU in that order.
    m_peripheralSettings.add(addGridPanelWest(enet0Grid), Peripheral.ENET0.getName());

    GridPanel enet1Grid = getGridPanel(Peripheral.ENET1.getName());
    // The counter is shared across grids and must be reset for each new one; without this, ENET1's
    // MDIO row would be placed at index 8 instead of 0.
    y = 0;

    tip = "ENET1 MDIO";
    addGridComponent(enet1Grid, y++, "MDIO", getComponent(m_parameters.getEnet1MdioEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_ENET1_MDIO));

    // ENET1 repeats ENET0's layout row for row with its own getters: the clock source at 1,
    // requested frequency at 2 and actual frequency at 3.
    tip = "ENET1 Clock Source";
    addGridComponent(enet1Grid, y++, "Clock Source", getComponent(m_parameters.getEnet1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_ENET1_CLOCK_SOURCE));

    tip = "ENET1 Requested Frequency (MHz)";
    addGridComponent(enet1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getEnet1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_ENET1_REQUESTED_FREQUENCY));

    tip = "ENET1 Actual Frequency (MHz)";
    addGridComponent(enet1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getEnet1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_ENET1_ACTUAL_FREQUENCY));

    tip = "ENET1 IO Type";
    addGridComponent(enet1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getEnet1IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_ENET1_IO_TYPE));

    tip = "ENET1 Location";
    addGridComponent(enet1Grid, y++, "Location", getComponent(m_parameters.getEnet1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_ENET1_LOCATION));

    tip = "ENET1 MDIO IO Type";
    addGridComponent(enet1Grid, y++, "MDIO IO Type", getComponent(((PSParameters) m_parameters).getEnet1MdioType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_ENET1_IO_TYPE));

    tip = "ENET1 MDIO Location";
    addGridComponent(enet1Grid, y++, "MDIO Location", getComponent(m_parameters.getEnet1Mdio(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_ENET1_MDIO_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(enet1Grid), Peripheral.ENET1.getName());

    // The TSU grid is the third and last grid built by this method; it gets its own name key and a
    // fresh counter.
    GridPanel gemTsuGrid = getGridPanel(Peripheral.GEM_TSU.getName());
    y = 0;

    tip = "External TSU IO Type";
    // Only two rows: the IO type at row 0 and the clock location at row 1. There is no enable
    // checkbox or frequency row for this group.
    addGridComponent(gemTsuGrid, y++, "External TSU IO Type", getComponent(((PSParameters) m_parameters).getGemTsuIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_EXTERNAL_TSU_IO_TYPE));

    tip = "External TSU Clock Location";
    addGridComponent(gemTsuGrid, y++, "External TSU Clock Location", getComponent(m_parameters.getGemTsuIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_EXTERNAL_TSU_CLOCK_LOCATION));

    // Registered last in this method, under the GEM_TSU name.
    m_peripheralSettings.add(addGridPanelWest(gemTsuGrid), Peripheral.GEM_TSU.getName());
  }

  /**
   * Builds two CAN grids with the same five rows each: clock source, requested frequency, actual
   * frequency, IO type and location, at rows 0 to 4.
   */
  @Override
  protected void populateCANPanel() {
    GridPanel can0Grid = getGridPanel(Peripheral.CAN0.getName());
    int y = 0;
    String tip;

    tip = "CAN0 Clock Source";
    // Unlike the ENET and UART grids, the CAN grids start directly with the clock rows; there is
    // no enable checkbox ahead of them.
    addGridComponent(can0Grid, y++, "Clock Source", getComponent(m_parameters.getCan0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_CAN0_CLOCK_SOURCE));

    tip = "CAN0 Requested Frequency (MHz)";
    addGridComponent(can0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getCan0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_CAN0_REQUESTED_FREQUENCY));

    tip = "CAN0 Actual Frequency (MHz)";
    addGridComponent(can0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getCan0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_CAN0_ACTUAL_FREQUENCY));

    tip = "CAN0 IO Type";
    // Row 3 is the IO type, bound as a COMBOBOX through the PSParameters cast, and the location at
    // row 4 pairs with it.
    addGridComponent(can0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getCan0IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_CAN0_IO_TYPE));

    tip = "CAN0 Location";
    addGridComponent(can0Grid, y++, "Location", getComponent(m_parameters.getCan0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_CAN0_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(can0Grid), Peripheral.CAN0.getName());

    // The second grid follows; y is reset below so CAN1's clock source again lands at row 0.
    GridPanel can1Grid = getGridPanel(Peripheral.CAN1.getName());
    y = 0;

    tip = "CAN1 Clock Source";
    addGridComponent(can1Grid, y++, "Clock Source", getComponent(m_parameters.getCan1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_CAN1_CLOCK_SOURCE));

    tip = "CAN1 Requested Frequency (MHz)";
    addGridComponent(can1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getCan1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_CAN1_REQUESTED_FREQUENCY));

    tip = "CAN1 Actual Frequency (MHz)";
    addGridComponent(can1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getCan1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_CAN1_ACTUAL_FREQUENCY));

    tip = "CAN1 IO Type";
    addGridComponent(can1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getCan1IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_CAN1_IO_TYPE));

    tip = "CAN1 Location";
    addGridComponent(can1Grid, y++, "Location", getComponent(m_parameters.getCan1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_CAN1_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(can1Grid), Peripheral.CAN1.getName());
  }

  /**
   * Builds two UART grids of nine rows each, rows 0 to 8. The baud rate combo box and the RTS CTS
   * checkbox come first, then the three clock rows at 2 to 4, then IO type and location at 5 and
   * 6, and finally the RTS CTS IO type and location at 7 and 8.
   */
  @Override
  protected void populateUARTPanel() {
    GridPanel uart0Grid = getGridPanel(Peripheral.UART0.getName());
    int y = 0;
    String tip;

    tip = "UART0 Baud Rate";
    // The baud rate is bound as a COMBOBOX at row 0, ahead of the clock rows, and the RTS CTS
    // checkbox follows at row 1.
    addGridComponent(uart0Grid, y++, "Baud Rate", getComponent(m_parameters.getUart0BaudRate(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART0_BAUD_RATE));

    tip = "UART0 RTS CTS";
    addGridComponent(uart0Grid, y++, "RTS CTS", getComponent(m_parameters.getUart0RtsCtsEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_UART0_RTS_CTS));

    tip = "UART0 Clock Source";
    addGridComponent(uart0Grid, y++, "Clock Source", getComponent(m_parameters.getUart0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_UART0_CLOCK_SOURCE));

    tip = "UART0 Requested Frequency (MHz)";
    addGridComponent(uart0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getUart0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_UART0_REQUESTED_FREQUENCY));

    tip = "UART0 Actual Frequency (MHz)";
    addGridComponent(uart0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getUart0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_UART0_ACTUAL_FREQUENCY));

    tip = "UART0 IO Type";
    addGridComponent(uart0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getUart0IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART0_IO_TYPE));

    tip = "UART0 Location";
    addGridComponent(uart0Grid, y++, "Location", getComponent(m_parameters.getUart0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_UART0_LOCATION));

    tip = "UART0 RTS CTS IO Type";
    // The RTS CTS IO type and location follow the main IO pair. As there, the type is read through
    // the PSParameters cast and the location comes from m_parameters directly.
    addGridComponent(uart0Grid, y++, "RTS CTS IO Type", getComponent(((PSParameters) m_parameters).getUart0RtcCtsIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART0_RTS_CTS_IO_TYPE));

    tip = "UART0 RTS CTS Location";
    addGridComponent(uart0Grid, y++, "RTS CTS Location", getComponent(m_parameters.getUart0RtcCtsIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_UART0_RTS_CTS_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(uart0Grid), Peripheral.UART0.getName());

    // UART1 repeats UART0's nine-row layout with its own getters and resource keys; y is reset
    // below.
    GridPanel uart1Grid = getGridPanel(Peripheral.UART1.getName());
    y = 0;

    tip = "UART1 Baud Rate";
    addGridComponent(uart1Grid, y++, "Baud Rate", getComponent(m_parameters.getUart1BaudRate(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART1_BAUD_RATE));

    tip = "UART1 RTS CTS";
    // As in UART0, the RTS CTS checkbox is row 1, and its IO type and location pair sits at rows 7
    // and 8.
    addGridComponent(uart1Grid, y++, "RTS CTS", getComponent(m_parameters.getUart1RtsCtsEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_UART1_RTS_CTS));

    tip = "UART1 Clock Source";
    addGridComponent(uart1Grid, y++, "Clock Source", getComponent(m_parameters.getUart1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_UART1_CLOCK_SOURCE));

    tip = "UART1 Requested Frequency (MHz)";
    addGridComponent(uart1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getUart1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_UART1_REQUESTED_FREQUENCY));

    tip = "UART1 Actual Frequency (MHz)";
    addGridComponent(uart1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getUart1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_UART1_ACTUAL_FREQUENCY));

    tip = "UART1 IO Type";
    addGridComponent(uart1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getUart1IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART1_IO_TYPE));

    tip = "UART1 Location";
    addGridComponent(uart1Grid, y++, "Location", getComponent(m_parameters.getUart1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_UART1_LOCATION));

    tip = "UART1 RTS CTS IO Type";
    addGridComponent(uart1Grid, y++, "RTS CTS IO Type", getComponent(((PSParameters) m_parameters).getUart1RtcCtsIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_UART1_RTS_CTS_IO_TYPE));

    tip = "UART1 RTS CTS Location";
    addGridComponent(uart1Grid, y++, "RTS CTS Location", getComponent(m_parameters.getUart1RtcCtsIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_UART1_RTS_CTS_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(uart1Grid), Peripheral.UART1.getName());
  }

  /**
   * Builds two SPI grids of eleven rows each, rows 0 to 10. The SS0, SS1 and SS2 checkboxes fill
   * rows 0 to 2, the clock rows 3 to 5, IO type row 6 and location row 7, and one location row per
   * SS fills rows 8 to 10.
   */
  @Override
  protected void populateSPIOPanel() {
    GridPanel spi0Grid = getGridPanel(Peripheral.SPI0.getName());
    int y = 0;
    String tip;

    tip = "SPI0 SS0";
    // The three SS checkboxes are added in index order, so SS0 at row 0, SS1 at row 1 and SS2 at
    // row 2.
    addGridComponent(spi0Grid, y++, "SS0", getComponent(m_parameters.getSpi0Ss0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI0_SS0));

    tip = "SPI0 SS1";
    addGridComponent(spi0Grid, y++, "SS1", getComponent(m_parameters.getSpi0Ss1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI0_SS1));

    tip = "SPI0 SS2";
    addGridComponent(spi0Grid, y++, "SS2", getComponent(m_parameters.getSpi0Ss2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI0_SS2));

    tip = "SPI0 Clock Source";
    addGridComponent(spi0Grid, y++, "Clock Source", getComponent(m_parameters.getSpi0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_SPI0_CLOCK_SOURCE));

    tip = "SPI0 Requested Frequency (MHz)";
    addGridComponent(spi0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSpi0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_SPI0_REQUESTED_FREQUENCY));

    tip = "SPI0 Actual Frequency (MHz)";
    addGridComponent(spi0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSpi0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_SPI0_ACTUAL_FREQUENCY));

    tip = "SPI0 IO Type";
    addGridComponent(spi0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getSpi0IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_SPI0_IO_TYPE));

    tip = "SPI0 Location";
    addGridComponent(spi0Grid, y++, "Location", getComponent(m_parameters.getSpi0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI0_LOCATION));

    tip = "SPI0 SS0 Location";
    // Each SS location row pairs with the checkbox of the same index at the top of the grid. A
    // checkbox at row n has its location at row n plus 8: SS0 0 to 8, SS1 1 to 9, SS2 2 to 10.
    addGridComponent(spi0Grid, y++, "SS0 Location", getComponent(m_parameters.getSpi0Ss0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI0_SS0_LOCATION));

    tip = "SPI0 SS1 Location";
    addGridComponent(spi0Grid, y++, "SS1 Location", getComponent(m_parameters.getSpi0Ss1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI0_SS1_LOCATION));

    tip = "SPI0 SS2 Location";
    addGridComponent(spi0Grid, y++, "SS2 Location", getComponent(m_parameters.getSpi0Ss2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI0_SS2_LOCATION));

    // SPI0 is registered before the SPI1 grid is fetched, so the two SPI grids are added in index
    // order.
    m_peripheralSettings.add(addGridPanelWest(spi0Grid), Peripheral.SPI0.getName());

    // SPI1 follows SPI0's eleven-row order; y is reset below so its SS0 checkbox lands at row 0.
    GridPanel spi1Grid = getGridPanel(Peripheral.SPI1.getName());
    y = 0;

    tip = "SPI1 SS0";
    addGridComponent(spi1Grid, y++, "SS0", getComponent(m_parameters.getSpi1Ss0Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI1_SS0));

    tip = "SPI1 SS1";
    addGridComponent(spi1Grid, y++, "SS1", getComponent(m_parameters.getSpi1Ss1Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI0_SS1));

    tip = "SPI1 SS2";
    addGridComponent(spi1Grid, y++, "SS2", getComponent(m_parameters.getSpi1Ss2Enable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_SPI1_SS2));

    tip = "SPI1 Clock Source";
    addGridComponent(spi1Grid, y++, "Clock Source", getComponent(m_parameters.getSpi1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_SPI1_CLOCK_SOURCE));

    tip = "SPI1 Requested Frequency (MHz)";
    addGridComponent(spi1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSpi1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_SPI1_REQUESTED_FREQUENCY));

    tip = "SPI1 Actual Frequency (MHz)";
    addGridComponent(spi1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSpi1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_SPI1_ACTUAL_FREQUENCY));


    tip = "SPI1 IO Type";
    addGridComponent(spi1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getSpi1IOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_SPI1_IO_TYPE));

    tip = "SPI1 Location";
    addGridComponent(spi1Grid, y++, "Location", getComponent(m_parameters.getSpi1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI1_LOCATION));

    tip = "SPI1 SS0 Location";
    addGridComponent(spi1Grid, y++, "SS0 Location", getComponent(m_parameters.getSpi1Ss0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI1_SS0_LOCATION));

    tip = "SPI1 SS1 Location";
    addGridComponent(spi1Grid, y++, "SS1 Location", getComponent(m_parameters.getSpi1Ss1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI1_SS1_LOCATION));

    tip = "SPI1 SS2 Location";
    addGridComponent(spi1Grid, y++, "SS2 Location", getComponent(m_parameters.getSpi1Ss2IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_SPI1_SS2_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(spi1Grid), Peripheral.SPI1.getName());
  }

  /**
   * Builds two I2C grids with five rows each, in the same order as the I2C PMC grid: three clock
   * rows at 0 to 2, then IO type at row 3 and location at row 4.
   */
  @Override
  protected void populateI2CPanel() {
    GridPanel i2c0Grid = getGridPanel(Peripheral.I2C0.getName());
    int y = 0;
    String tip;

    tip = "I2C0 Clock Source";
    addGridComponent(i2c0Grid, y++, "Clock Source", getComponent(m_parameters.getI2c0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C0_CLOCK_SOURCE));

    tip = "I2C0 Requested Frequency (MHz)";
    addGridComponent(i2c0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2c0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_I2C0_REQUESTED_FREQUENCY));

    tip = "I2C0 Actual Frequency (MHz)";
    addGridComponent(i2c0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2c0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C0_ACTUAL_FREQUENCY));

    tip = "I2C0 IO Type";
    // As in the I2C PMC grid, this IO type row uses the getComponent overload that takes no
    // ParamType.
    addGridComponent(i2c0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getI2c0IOType(), PAResourceOtoP.PSPeripheralsPage_I2C0_IO_TYPE));

    tip = "I2C0 Location";
    addGridComponent(i2c0Grid, y++, "Location", getComponent(m_parameters.getI2c0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_I2C0_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(i2c0Grid), Peripheral.I2C0.getName());

    // The I2C1 grid is built only after I2C0 has been added, and y starts again at 0.
    GridPanel i2c1Grid = getGridPanel(Peripheral.I2C1.getName());
    y = 0;

    tip = "I2C1 Clock Source";
    addGridComponent(i2c1Grid, y++, "Clock Source", getComponent(m_parameters.getI2c1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C1_CLOCK_SOURCE));

    tip = "I2C1 Requested Frequency (MHz)";
    addGridComponent(i2c1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getI2c1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_I2C1_REQUESTED_FREQUENCY));

    tip = "I2C1 Actual Frequency (MHz)";
    addGridComponent(i2c1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getI2c1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_I2C1_ACTUAL_FREQUENCY));

    tip = "I2C1 IO Type";
    addGridComponent(i2c1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getI2c1IOType(), PAResourceOtoP.PSPeripheralsPage_I2C1_IO_TYPE));

    tip = "I2C1 Location";
    addGridComponent(i2c1Grid, y++, "Location", getComponent(m_parameters.getI2c1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_I2C1_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(i2c1Grid), Peripheral.I2C1.getName());
  }

  /**
   * Builds four TTC grids, TTC0 to TTC3, with the same nine-row layout. Each grid is registered
   * before the next is started, so the grids are added in index order.
   */
  @Override
  protected void populateTTCPanel() {
    GridPanel ttc0Grid = getGridPanel(Peripheral.TTC0.getName());
    int y = 0;
    String tip;

    // Rows 0 and 1 are the Clock and Waveout checkboxes and rows 2 to 4 hold the clock source and
    // frequencies. The clock port IO type and location are at rows 5 and 6, and the waveout port
    // pair is at rows 7 and 8.
    tip = "TTC0 Clock";
    addGridComponent(ttc0Grid, y++, "Clock", getComponent(m_parameters.getTtc0ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC0_CLOCK));

    tip = "TTC0 Waveout";
    addGridComponent(ttc0Grid, y++, "Waveout", getComponent(m_parameters.getTtc0WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC0_WAVEOUT));

    tip = "TTC0 Clock Source";
    addGridComponent(ttc0Grid, y++, "Clock Source", getComponent(m_parameters.getTtc0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC0_CLOCK_SOURCE));

    tip = "TTC0 Requested Frequency (MHz)";
    addGridComponent(ttc0Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc0ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_TTC0_REQUESTED_FREQUENCY));

    tip = "TTC0 Actual Frequency (MHz)";
    addGridComponent(ttc0Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc0ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC0_ACTUAL_FREQUENCY));

    tip = "TTC0 Clock Port IO Type";
    // Each port gets its own IO type and location pair, and the clock port pair always comes
    // before the waveout pair.
    addGridComponent(ttc0Grid, y++, "Clock Port IO Type", getComponent(((PSParameters) m_parameters).getTtc0ClockIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC0_CLOCK_PORT_IO_TYPE));

    tip = "TTC0 Clock Location";
    addGridComponent(ttc0Grid, y++, "Clock Location", getComponent(m_parameters.getTtc0ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC0_CLOCK_LOCATION));

    tip = "TTC0 Waveout Port IO Type";
    addGridComponent(ttc0Grid, y++, "Waveout Port IO Type", getComponent(((PSParameters) m_parameters).getTtc0WaveoutIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC0_WAVEOUT_PORT_IO_TYPE));

    tip = "TTC0 Waveout Location";
    addGridComponent(ttc0Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc0WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC0_WAVEOUT_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(ttc0Grid), Peripheral.TTC0.getName());

    // TTC1 repeats TTC0's rows with its own getters; y is reset below.
    GridPanel ttc1Grid = getGridPanel(Peripheral.TTC1.getName());
    y = 0;

    tip = "TTC1 Clock";
    addGridComponent(ttc1Grid, y++, "Clock", getComponent(m_parameters.getTtc1ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC1_CLOCK));

    tip = "TTC1 Waveout";
    addGridComponent(ttc1Grid, y++, "Waveout", getComponent(m_parameters.getTtc1WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC1_WAVEOUT));

    tip = "TTC1 Clock Source";
    addGridComponent(ttc1Grid, y++, "Clock Source", getComponent(m_parameters.getTtc1ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC1_CLOCK_SOURCE));

    tip = "TTC1 Requested Frequency (MHz)";
    addGridComponent(ttc1Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc1ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_TTC1_REQUESTED_FREQUENCY));

    tip = "TTC1 Actual Frequency (MHz)";
    addGridComponent(ttc1Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc1ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC1_ACTUAL_FREQUENCY));

    tip = "TTC1 Clock Port IO Type";
    addGridComponent(ttc1Grid, y++, "Clock Port IO Type", getComponent(((PSParameters) m_parameters).getTtc1ClockIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC1_CLOCK_PORT_IO_TYPE));

    tip = "TTC1 Clock Location";
    addGridComponent(ttc1Grid, y++, "Clock Location", getComponent(m_parameters.getTtc1ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC1_CLOCK_LOCATION));

    tip = "TTC1 Waveout Port IO Type";
    addGridComponent(ttc1Grid, y++, "Waveout Port IO Type", getComponent(((PSParameters) m_parameters).getTtc1WaveoutIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC1_WAVEOUT_PORT_IO_TYPE));

    tip = "TTC1 Waveout Location";
    addGridComponent(ttc1Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc1WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC1_WAVEOUT_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(ttc1Grid), Peripheral.TTC1.getName());

    // y returns to 0 for each of the four grids. A missed reset would push that grid's rows down
    // by nine, starting its Clock checkbox at row 9.
    GridPanel ttc2Grid = getGridPanel(Peripheral.TTC2.getName());
    y = 0;

    tip = "TTC2 Clock";
    addGridComponent(ttc2Grid, y++, "Clock", getComponent(m_parameters.getTtc2ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC2_CLOCK));

    tip = "TTC2 Waveout";
    addGridComponent(ttc2Grid, y++, "Waveout", getComponent(m_parameters.getTtc2WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC2_WAVEOUT));

    tip = "TTC2 Clock Source";
    addGridComponent(ttc2Grid, y++, "Clock Source", getComponent(m_parameters.getTtc2ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC2_CLOCK_SOURCE));

    tip = "TTC2 Requested Frequency (MHz)";
    addGridComponent(ttc2Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc2ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_TTC2_REQUESTED_FREQUENCY));

    tip = "TTC2 Actual Frequency (MHz)";
    addGridComponent(ttc2Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc2ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC2_ACTUAL_FREQUENCY));

    tip = "TTC2 Clock Port IO Type";
    addGridComponent(ttc2Grid, y++, "Clock Port IO Type", getComponent(((PSParameters) m_parameters).getTtc2ClockIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC2_CLOCK_PORT_IO_TYPE));

    tip = "TTC2 Clock Location";
    addGridComponent(ttc2Grid, y++, "Clock Location", getComponent(m_parameters.getTtc2ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC2_CLOCK_LOCATION));

    tip = "TTC2 Waveout Port IO Type";
    addGridComponent(ttc2Grid, y++, "Waveout Port IO Type", getComponent(((PSParameters) m_parameters).getTtc2WaveoutIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC2_WAVEOUT_PORT_IO_TYPE));

    tip = "TTC2 Waveout Location";
    addGridComponent(ttc2Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc2WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC2_WAVEOUT_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(ttc2Grid), Peripheral.TTC2.getName());

    // TTC3 is the last timer grid and follows the same nine-row order.
    GridPanel ttc3Grid = getGridPanel(Peripheral.TTC3.getName());
    y = 0;

    tip = "TTC3 Clock";
    addGridComponent(ttc3Grid, y++, "Clock", getComponent(m_parameters.getTtc3ClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC3_CLOCK));

    tip = "TTC3 Waveout";
    addGridComponent(ttc3Grid, y++, "Waveout", getComponent(m_parameters.getTtc3WaveoutEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSPeripheralsPage_TTC3_WAVEOUT));

    tip = "TTC3 Clock Source";
    addGridComponent(ttc3Grid, y++, "Clock Source", getComponent(m_parameters.getTtc3ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC3_CLOCK_SOURCE));

    tip = "TTC3 Requested Frequency (MHz)";
    addGridComponent(ttc3Grid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getTtc3ClkFreq(), ParamType.TEXTFIELD, PAResourceOtoP.PSPeripheralsPage_TTC3_REQUESTED_FREQUENCY));

    tip = "TTC3 Actual Frequency (MHz)";
    addGridComponent(ttc3Grid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getTtc3ActualClkFreq(), ParamType.LABEL, PAResourceOtoP.PSPeripheralsPage_TTC3_ACTUAL_FREQUENCY));

    tip = "TTC3 Clock Port IO Type";
    addGridComponent(ttc3Grid, y++, "Clock Port IO Type", getComponent(((PSParameters) m_parameters).getTtc3ClockIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC3_CLOCK_PORT_IO_TYPE));

    tip = "TTC3 Clock Location";
    addGridComponent(ttc3Grid, y++, "Clock Location", getComponent(m_parameters.getTtc3ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC3_CLOCK_LOCATION));

    tip = "TTC3 Waveout Port IO Type";
    addGridComponent(ttc3Grid, y++, "Waveout Port IO Type", getComponent(((PSParameters) m_parameters).getTtc3WaveoutIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSPeripheralsPage_TTC3_WAVEOUT_PORT_IO_TYPE));

    tip = "TTC3 Waveout Location";
    addGridComponent(ttc3Grid, y++, "Waveout Location", getComponent(m_parameters.getTtc3WaveoutIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_TTC3_WAVEOUT_LOCATION));

    // Registered under the TTC3 name, completing the four timer grids.
    m_peripheralSettings.add(addGridPanelWest(ttc3Grid), Peripheral.TTC3.getName());
  }

  /**
   * Builds two WWDT grids with four rows each: IO type 0, location 1, clock IO type 2 and clock
   * location 3. There are no clock source or frequency rows.
   */
  @Override
  protected void populateWWDTPanel() {
    GridPanel wwdt0Grid = getGridPanel(Peripheral.WWDT0.getName());
    int y = 0;
    String tip;

    tip = "WWDT0 IO Type";
    // Both IO type rows in these grids use the getComponent overload without a ParamType, as the
    // I2C grids do, while the location rows use IO_CONFIG.
    addGridComponent(wwdt0Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getWwdt0IOType(), PAResourceOtoP.PSPeripheralsPage_WWDT0_IO_TYPE));

    tip = "WWDT0 Location";
    addGridComponent(wwdt0Grid, y++, "Location", getComponent(m_parameters.getWwdt0IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_WWDT0_LOCATION));

    tip = "WWDT0 Clock IO Type";
    // The clock IO type and location form a second pair after the main pair, in the same
    // type-then-location order.
    addGridComponent(wwdt0Grid, y++, "Clock IO Type", getComponent(((PSParameters) m_parameters).getWwdt0ClockIOType(), PAResourceOtoP.PSPeripheralsPage_WWDT0_CLOCK_IO_TYPE));

    tip = "WWDT0 Clock Location";
    addGridComponent(wwdt0Grid, y++, "Clock Location", getComponent(m_parameters.getWwdt0ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_WWDT0_CLOCK_LOCATION));

    m_peripheralSettings.add(addGridPanelWest(wwdt0Grid), Peripheral.WWDT0.getName());

    // WWDT1 follows with its own getters, and y is reset below so its IO type is again row 0.
    GridPanel wwdt1Grid = getGridPanel(Peripheral.WWDT1.getName());
    y = 0;

    tip = "WWDT1 IO Type";
    addGridComponent(wwdt1Grid, y++, "IO Type", getComponent(((PSParameters) m_parameters).getWwdt1IOType(), PAResourceOtoP.PSPeripheralsPage_WWDT1_IO_TYPE));

    tip = "WWDT1 Location";
    addGridComponent(wwdt1Grid, y++, "Location", getComponent(m_parameters.getWwdt1IO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_WWDT1_LOCATION));

    tip = "WWDT1 Clock IO Type";
    addGridComponent(wwdt1Grid, y++, "Clock IO Type", getComponent(((PSParameters) m_parameters).getWwdt1ClockIOType(), PAResourceOtoP.PSPeripheralsPage_WWDT1_CLOCK_IO_TYPE));

    tip = "WWDT1 Clock Location";
    addGridComponent(wwdt1Grid, y++, "Clock Location", getComponent(m_parameters.getWwdt1ClockIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSPeripheralsPage_WWDT1_CLOCK_LOCATION));

    // Registered last. Like every grid in this class, it is added under the same Peripheral name
    // that was used to fetch it.
    m_peripheralSettings.add(addGridPanelWest(wwdt1Grid), Peripheral.WWDT1.getName());
  }
}
