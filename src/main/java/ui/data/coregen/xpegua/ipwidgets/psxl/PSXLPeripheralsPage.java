/*
 * Builds the peripheral settings page: a table of peripherals, each with its domain and enable
 * parameter, plus one Swing GridPanel card per peripheral holding its clock, IO type, location and
 * mode widgets. initModel fills m_peripheralModel and m_rowIndexMap, and the populate* overrides
 * build the cards and add them to the shared m_peripheralSettings container. showPeripheralPanel
 * rebuilds certain cards and switches m_cardLayout to the card of the selected table row.
 * refreshPage takes the names of changed parameters and rebuilds the cards whose row set depends
 * on a current value, such as a watchdog clock reading PLL or an I3C/I2C type reading I3C.
 * isTelluride(), isInternalTA(), PL-only mode and the MMI check decide which rows and cards exist.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;


import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcPsPeripheralsPage;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.jide.table.HTableUtils;

/**
 * Overrides the populate hooks of PsPmcPsPeripheralsPage to build its own cards. Each card is
 * registered in m_peripheralSettings under a text name. m_cardLayout.show can only bring a card
 * forward when the name it is given matches a registered name, so the registration names here and
 * the text passed to showPeripheralPanel need to agree. Most widget rows are added in a fixed
 * order with a running row index y. Each grid starts at y = 0, and conditional rows are appended
 * at whatever index y has reached.
 */
public class PSXLPeripheralsPage extends PsPmcPsPeripheralsPage {

    /**
     * Adds no state of its own; the page name and data model go straight to the base page, which
     * holds m_parameters, m_drcModel and the card containers used throughout this class.
     */
    public PSXLPeripheralsPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName, dataModel);
    }

    /**
     * Casts m_parameters to PSXLParameters on every call instead of caching the result. The page
     * therefore has to be built over a parameter set of that type, or the first call throws
     * ClassCastException. Calls made directly on m_parameters and calls made through this method
     * reach the same object; the two forms differ only in the static type the getter is looked up
     * on.
     */
    protected PSXLParameters getParameters() {
        return (PSXLParameters) m_parameters;
    }

    /**
     * Builds the single card for I3C_I2C_PMC. When ParamMgr.enablePmcI3CI2C() is false it returns
     * before creating any grid, so no card exists for it. initModel tests the same flag before
     * adding the table row, so that peripheral then also has no row. The card gets four fixed rows
     * (clock source, requested and actual frequency, type) and a fifth row for device count only
     * in I3C mode.
     */
    @Override
    protected void populateI2CPMCPanel() {
        if (!ParamMgr.enablePmcI3CI2C()) {
            return;
        }
        // The grid is created with the plain Peripheral name, while the card is registered under
        // getPeripheralName(...) below, which applies getPsPmcText. Keep both forms as they are
        // when renaming, because showPeripheralPanel looks the card up through getPsPmcText.
        GridPanel i3ci2cPmcGrid = getGridPanel(Peripheral.I3C_I2C_PMC.getName());
        int y = 0;
        // I3C_I2C PMC Clock Source
        String tip = "I3C_I2C PMC Clock Source";
        // The clock source is bound as ParamType.LABEL and so is shown rather than edited. The
        // requested frequency on the next row is a TEXTFIELD the user types into, and the actual
        // frequency after it is again a LABEL, which reads back the value held for that parameter.
        addGridComponent(i3ci2cPmcGrid, y++, "Clock Source",
            getComponent(getParameters().getI3cI2cPmcClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_I3C_I2C_PMC_CLOCK_SOURCE));

        // I3C_I2C PMC Requested Frequency
        tip = "I3C_I2C PMC Requested Frequency (MHz)";
        addGridComponent(i3ci2cPmcGrid, y++, "Requested Frequency (MHz)",
            getComponent(getParameters().getI3cI2cPmcClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_I3C_I2C_PMC_REQUESTED_FREQUENCY));
        // I3C_I2C PMC Actual Frequency
        tip = "I3C_I2C PMC Actual Frequency (MHz)";
        addGridComponent(i3ci2cPmcGrid, y++, "Actual Frequency (MHz)",
            getComponent(getParameters().getI3cI2cPmcActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_I3C_I2C_PMC_ACTUAL_FREQUENCY));

        tip = "Type";
        addGridComponent(i3ci2cPmcGrid, y++, "Type",
            getComponent(getParameters().getI3cI2cPmcType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TYPE));

        // Device count is only shown in I3C mode
        tip = "Device Count";
        // Reads the current type value from m_drcModel once, while the grid is being built, and
        // compares it with "I3C" ignoring case. For example, "i3c" adds Device Count at row 4, and
        // "I2C" leaves the card with rows 0 to 3. A later change of type does not alter this card
        // by itself; refreshPage calls showPeripheralPanel for I3C_I2C_PMC when the type parameter
        // is among the changed names, and that rebuilds the card.
        if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2cPmcType()))) {
            tip = "I3C_I2C Device Count";
            addGridComponent(i3ci2cPmcGrid, y++, "Device Count",
                getComponent(getParameters().getI3cI2cPmcDeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I3C_I2C_DEVICE_COUNT));
        }

        // addGridPanelWest wraps the grid before it becomes a card. The name is run through
        // getPeripheralName, which is the getPsPmcText form; showPeripheralPanel passes the same
        // kind of text to m_cardLayout.show.
        m_peripheralSettings.add(addGridPanelWest(i3ci2cPmcGrid), getPeripheralName(Peripheral.I3C_I2C_PMC));
    }

    /**
     * Builds two independent cards, USB0 then USB1, each with its own grid. The row index y is
     * reset between them, so each card's rows start at 0. Both cards are built whatever
     * isTelluride() returns. Only the internal-TA rows vary.
     */
    @Override
    protected void populateUSBPeripheral() {
        int y = 0;
        // USB0 Panel
        GridPanel usb0Grid = getGridPanel(Peripheral.USB0.getName());
        String tip = "USB0 Coherency";
        // The Coherency and Route Through FPD rows appear only when
        // HSystem.getEnvUtils().isInternalTA() returns true. When it does, IO Type lands on row 2
        // and Location on row 3; when it does not, the same rows sit at 0 and 1. Because y is
        // advanced only by the rows actually added, no blank rows are left in either case.
        if (HSystem.getEnvUtils().isInternalTA()) {
            addGridComponent(usb0Grid, y++, "Coherency",
                getComponent(getParameters().getUsb0Coherency(), PAResourceOtoP.PSXLPeripheralsPage_USB0_COHERENCY));

            tip = "USB0 Route Through FPD";
            addGridComponent(usb0Grid, y++, "Route Through FPD",
                getComponent(getParameters().getUsb0RouteThroughFPD(),
                PAResourceOtoP.PSXLPeripheralsPage_USB0_ROUTE_THROUGH_FPD));
        }
        tip = "USB0 IO Type";
        addGridComponent(usb0Grid, y++, "IO Type",
            getComponent(getParameters().getUsb0IOType(), PAResourceOtoP.PSXLPeripheralsPage_USB0_IO_TYPE));

        // USB0 Location
        tip = "USB0 Location";
        // IO_CONFIG is the widget type this page uses for every pin-location row, including MDIO,
        // RTS/CTS, SPI slave-select and TTC clock/waveout locations. Such a row is bound to the
        // location parameter, while the IO type combo box on the row above is bound to a separate
        // parameter.
        addGridComponent(usb0Grid, y++, "Location",
            getComponent(getParameters().getUsb0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_USB0_LOCATION));

        // Registered under the plain Peripheral name, without getPeripheralName. initModel also
        // keys the USB0 row by the plain name.
        m_peripheralSettings.add(addGridPanelWest(usb0Grid), Peripheral.USB0.getName());

        // USB1 Panel
        y = 0;
        // The USB1 card repeats the USB0 layout with the USB1 parameters and resource keys. y has
        // just been reset to 0, so this card's rows are numbered from 0 on their own.
        GridPanel usb1Grid = getGridPanel(Peripheral.USB1.getName());
        tip = "USB1 Coherency";
        // Same internal-TA gate as USB0. The result is read again here rather than shared, so both
        // cards follow whatever isInternalTA() returns at each call.
        if (HSystem.getEnvUtils().isInternalTA()) {
            // USB1 Coherency
            addGridComponent(usb1Grid, y++, "Coherency",
                getComponent(getParameters().getUsb1Coherency(), PAResourceOtoP.PSXLPeripheralsPage_USB1_COHERENCY));

            tip = "USB1 Route Through FPD";
            addGridComponent(usb1Grid, y++, "Route Through FPD",
                getComponent(getParameters().getUsb1RouteThroughFPD(),
                PAResourceOtoP.PSXLPeripheralsPage_USB1_ROUTE_THROUGH_FPD));
        }
        tip = "USB1 IO Type";
        addGridComponent(usb1Grid, y++, "IO Type",
            getComponent(getParameters().getUsb1IOType(), PAResourceOtoP.PSXLPeripheralsPage_USB1_IO_TYPE));

        // USB1 Location
        tip = "USB1 Location";
        addGridComponent(usb1Grid, y++, "Location",
            getComponent(getParameters().getUsb1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_USB1_LOCATION));

        // USB1's card is added after USB0's. Both use plain Peripheral names, matching the two
        // rows that initModel adds outside PL-only mode.
        m_peripheralSettings.add(addGridPanelWest(usb1Grid), Peripheral.USB1.getName());
    }

    /**
     * Builds three cards in turn: ENET0, ENET1 and GEM_TSU. Each ENET card has nine fixed rows:
     * MDIO, clock source, requested frequency, actual frequency, mode, IO type, location, MDIO IO
     * type and MDIO location. When isInternalTA() is true, two more rows are placed in front of
     * these, so MDIO moves from row 0 to row 2 and the card ends at row 10. The GEM_TSU card
     * always has two rows.
     */
    @Override
    protected void populateGEMPanel() {

        // GEM ENET0
        GridPanel enet0Grid = getGridPanel(Peripheral.ENET0.getName());

        int y = 0;
        // The coherency and route-through rows are CHECKBOX widgets here, whereas USB passes no
        // type for them. The local variable declared inside this block is out of scope afterwards,
        // which is why a second local of the same name is declared after the block.
        if (HSystem.getEnvUtils().isInternalTA()) {
            String tip = "ENET0 Coherency";
            addGridComponent(enet0Grid, y++, "Coherency",
                getComponent(getParameters().getEnet0Coherency(),
                SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSXLPeripheralsPage_ENET0_COHERENCY));

            tip = "ENET0 Route Through FPD";
            addGridComponent(enet0Grid, y++, "Route Through FPD",
                getComponent(getParameters().getEnet0RouteThroughFPD(),
                SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSXLPeripheralsPage_ENET0_ROUTE_THROUGH_FPD));
        }
        // MDIO
        String tip = "ENET0 MDIO";
        // This getter and the clock getters below are called on m_parameters, while Mode, IO Type
        // and MDIO IO Type go through getParameters(). Both reach the same parameter object, so
        // moving a call from one form to the other changes no binding, as long as the getter
        // exists on the static type used.
        addGridComponent(enet0Grid, y++, "MDIO",
            getComponent(m_parameters.getEnet0MdioEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_MDIO));

        // Clock Source
        tip = "ENET0 Clock Source";
        addGridComponent(enet0Grid, y++, "Clock Source",
            getComponent(m_parameters.getEnet0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_CLOCK_SOURCE));
        // Requested Frequency
        tip = "ENET0 Requested Frequency (MHz)";
        addGridComponent(enet0Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getEnet0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_REQUESTED_FREQUENCY));
        // Actual Frequency
        tip = "ENET0 Actual Frequency (MHz)";
        addGridComponent(enet0Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getEnet0ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_ACTUAL_FREQUENCY));
        // Mode
        tip = "ENET0 Mode";
        // Mode is a COMBOBOX. Its value is not read here, so no row of this card depends on it.
        // The card needs no rebuild when the mode changes, and refreshPage does not watch this
        // parameter.
        addGridComponent(enet0Grid, y++, "Mode",
            getComponent(getParameters().getEnet0Mode(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_MODE));

        // IO Type
        tip = "ENET0 IO Type";
        addGridComponent(enet0Grid, y++, "IO Type",
            getComponent(getParameters().getEnet0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_IO_TYPE));
        // Location
        tip = "ENET0 Location";
        addGridComponent(enet0Grid, y++, "Location",
            getComponent(m_parameters.getEnet0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_LOCATION));

        // MDIO IO Type
        tip = "ENET0 MDIO IO Type";
        // The MDIO pins have their own IO type combo box and IO_CONFIG location. They are bound to
        // the getEnet0MdioType and getEnet0Mdio parameters, separate from the data pins'
        // getEnet0IOType and getEnet0IO on the rows above.
        addGridComponent(enet0Grid, y++, "MDIO IO Type",
            getComponent(getParameters().getEnet0MdioType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_MDIO_IO_TYPE));

        tip = "ENET0 MDIO Location";
        addGridComponent(enet0Grid, y++, "MDIO Location",
            getComponent(m_parameters.getEnet0Mdio(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_ENET0_MDIO_LOCATION));

        // Registered by plain Peripheral name, the same text that initModel puts in column 0 for
        // the ENET0 row.
        m_peripheralSettings.add(addGridPanelWest(enet0Grid), Peripheral.ENET0.getName());

        // ENET1 Panel
        GridPanel enet1Grid = getGridPanel(Peripheral.ENET1.getName());

        // Resets the row cursor for the ENET1 card; without this reset, ENET1's rows would
        // continue from where ENET0's last row left y.
        y = 0;
        // Same internal-TA gate as ENET0. The local string from the first block is still in scope
        // and is reused here rather than redeclared.
        if (HSystem.getEnvUtils().isInternalTA()) {
            tip = "ENET1 Coherency";
            addGridComponent(enet1Grid, y++, "Coherency",
                getComponent(getParameters().getEnet1Coherency(),
                SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSXLPeripheralsPage_ENET1_COHERENCY));

            tip = "ENET1 Route Through FPD";
            addGridComponent(enet1Grid, y++, "Route Through FPD",
                getComponent(getParameters().getEnet1RouteThroughFPD(),
                SubcoreGuiParameter.ParamType.CHECKBOX, PAResourceOtoP.PSXLPeripheralsPage_ENET1_ROUTE_THROUGH_FPD));
        }

        tip = "ENET1 MDIO";
        // MDIO
        addGridComponent(enet1Grid, y++, "MDIO",
            getComponent(m_parameters.getEnet1MdioEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_MDIO));

        // Clock Source
        tip = "ENET1 Clock Source";
        addGridComponent(enet1Grid, y++, "Clock Source",
            getComponent(m_parameters.getEnet1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_CLOCK_SOURCE));

        // Requested Frequency (MHz)
        tip = "ENET1 Requested Frequency (MHz)";
        addGridComponent(enet1Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getEnet1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_REQUESTED_FREQUENCY));
        // Actual Frequency (MHz)
        tip = "ENET1 Actual Frequency (MHz)";
        addGridComponent(enet1Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getEnet1ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_ACTUAL_FREQUENCY));

        // Mode
        tip = "ENET1 Mode";
        addGridComponent(enet1Grid, y++, "Mode",
            getComponent(getParameters().getEnet1Mode(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_MODE));

        // IO Type
        tip = "ENET1 IO Type";
        addGridComponent(enet1Grid, y++, "IO Type",
            getComponent(getParameters().getEnet1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_IO_TYPE));
        // Location
        tip = "ENET1 Location";
        addGridComponent(enet1Grid, y++, "Location",
            getComponent(m_parameters.getEnet1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_LOCATION));

        // MDIO IO Type
        tip = "ENET1 MDIO IO Type";
        addGridComponent(enet1Grid, y++, "MDIO IO Type",
            getComponent(getParameters().getEnet1MdioType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_MDIO_IO_TYPE));
        // MDIO Location
        tip = "ENET1 MDIO Location";
        addGridComponent(enet1Grid, y++, "MDIO Location",
            getComponent(m_parameters.getEnet1Mdio(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_ENET1_MDIO_LOCATION));

        // ENET1's card is registered after ENET0's. The two cards share no widgets: every row
        // binds an ENET1 parameter.
        m_peripheralSettings.add(addGridPanelWest(enet1Grid), Peripheral.ENET1.getName());

        // GEM TSU Panel
        GridPanel gemTsuGrid = getGridPanel(Peripheral.GEM_TSU.getName());
        // The GEM_TSU card has no clock or mode rows, only an IO type combo box and an IO_CONFIG
        // location for the external TSU clock, at rows 0 and 1.
        y = 0;
        tip = "External TSU IO Type";
        addGridComponent(gemTsuGrid, y++, "External TSU IO Type",
            getComponent(getParameters().getGemTsuIOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_EXTERNAL_TSU_IO_TYPE));
        tip = "External TSU Clock Location";
        addGridComponent(gemTsuGrid, y++, "External TSU Clock Location",
            getComponent(m_parameters.getGemTsuIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_EXTERNAL_TSU_CLOCK_LOCATION));

        // initModel places the GEM_TSU row after ENET1 and before CAN0, registered by the same
        // plain name.
        m_peripheralSettings.add(addGridPanelWest(gemTsuGrid), Peripheral.GEM_TSU.getName());
    }

    /**
     * CAN0 and CAN1 cards are always built. CAN2 and CAN3 cards are built only when isTelluride()
     * is true. Every CAN card has the same five rows: clock source label, requested frequency text
     * field, actual frequency label, IO type combo box and IO_CONFIG location, at rows 0 to 4.
     */
    @Override // CAN0, CAN1, CAN2 and CAN3.
    protected void populateCANPanel() {
        // CAN0 Panel
        GridPanel can0Grid = getGridPanel(Peripheral.CAN0.getName());
        int y = 0;
        // Clock Source
        String tip = "CAN0 Clock Source";
        // The clock source is a LABEL, so the user cannot pick it on this card. Only the requested
        // frequency on the next row takes input.
        addGridComponent(can0Grid, y++, "Clock Source",
            getComponent(m_parameters.getCan0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_CAN0_CLOCK_SOURCE));
        // Requested Frequency (MHz)
        tip = "CAN0 Requested Frequency (MHz)";
        addGridComponent(can0Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getCan0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_CAN0_REQUESTED_FREQUENCY));
        // Actual Frequency (MHz)
        tip = "CAN0 Actual Frequency (MHz)";
        addGridComponent(can0Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getCan0ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_CAN0_ACTUAL_FREQUENCY));
        // IO Type
        tip = "CAN0 IO Type";
        addGridComponent(can0Grid, y++, "IO Type",
            getComponent(getParameters().getCan0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_CAN0_IO_TYPE));
        tip = "CAN0 Location";
        addGridComponent(can0Grid, y++, "Location",
            getComponent(m_parameters.getCan0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_CAN0_LOCATION));

        // Registered by plain name. initModel adds the CAN0 row outside PL-only mode even though
        // this card is built unconditionally.
        m_peripheralSettings.add(addGridPanelWest(can0Grid), Peripheral.CAN0.getName());

        // CAN1 Panel
        GridPanel can1Grid = getGridPanel(Peripheral.CAN1.getName());
        // Fresh row cursor for CAN1; its five rows again occupy indices 0 to 4.
        y = 0;
        tip = "CAN1 Clock Source";
        addGridComponent(can1Grid, y++, "Clock Source",
            getComponent(m_parameters.getCan1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_CAN1_CLOCK_SOURCE));
        tip = "CAN1 Requested Frequency (MHz)";
        addGridComponent(can1Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getCan1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_CAN1_REQUESTED_FREQUENCY));

        tip = "CAN1 Actual Frequency (MHz)";
        addGridComponent(can1Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getCan1ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_CAN1_ACTUAL_FREQUENCY));

        tip = "CAN1 IO Type";
        addGridComponent(can1Grid, y++, "IO Type",
            getComponent(getParameters().getCan1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_CAN1_IO_TYPE));

        tip = "CAN1 Location";
        addGridComponent(can1Grid, y++, "Location",
            getComponent(m_parameters.getCan1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_CAN1_LOCATION));

        m_peripheralSettings.add(addGridPanelWest(can1Grid), Peripheral.CAN1.getName());

        // This isTelluride() check matches the one in initModel that adds the CAN2 and CAN3 rows.
        // On other devices neither card nor row exists, and a lookup of those names finds nothing.
        if(isTelluride()) {
            // CAN2 panel
            GridPanel can2Grid = getGridPanel(Peripheral.CAN2.getName());
            y = 0;
            tip = "CAN2 Clock Source";
            // CAN2 and CAN3 bind every row through getParameters(), unlike CAN0 and CAN1, which
            // use m_parameters for their clock and location rows.
            addGridComponent(can2Grid, y++, "Clock Source",
                getComponent(getParameters().getCan2ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_CAN2_CLOCK_SOURCE));
            tip = "CAN2 Requested Frequency (MHz)";
            addGridComponent(can2Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getCan2ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_CAN2_REQUESTED_FREQUENCY));

            tip = "CAN2 Actual Frequency (MHz)";
            addGridComponent(can2Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getCan2ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_CAN2_ACTUAL_FREQUENCY));

            tip = "CAN2 IO Type";
            addGridComponent(can2Grid, y++, "IO Type",
                getComponent(getParameters().getCan2IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_CAN2_IO_TYPE));

            tip = "CAN2 Location";
            addGridComponent(can2Grid, y++, "Location",
                getComponent(getParameters().getCan2IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_CAN2_LOCATION));

            // CAN2 is registered by plain name before CAN3, in the same order as their rows in
            // initModel.
            m_peripheralSettings.add(addGridPanelWest(can2Grid), Peripheral.CAN2.getName());

            // CAN3 panel
            GridPanel can3Grid = getGridPanel(Peripheral.CAN3.getName());
            y = 0;
            tip = "CAN3 Clock Source";
            addGridComponent(can3Grid, y++, "Clock Source",
                getComponent(getParameters().getCan3ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_CAN3_CLOCK_SOURCE));
            tip = "CAN3 Requested Frequency (MHz)";
            addGridComponent(can3Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getCan3ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_CAN3_REQUESTED_FREQUENCY));

            tip = "CAN3 Actual Frequency (MHz)";
            addGridComponent(can3Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getCan3ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_CAN3_ACTUAL_FREQUENCY));

            tip = "CAN3 IO Type";
            addGridComponent(can3Grid, y++, "IO Type",
                getComponent(getParameters().getCan3IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_CAN3_IO_TYPE));

            tip = "CAN3 Location";
            addGridComponent(can3Grid, y++, "Location",
                getComponent(getParameters().getCan3IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_CAN3_LOCATION));

            // The last CAN card. Nothing in this method depends on a parameter value, so
            // refreshPage never needs to rebuild it.
            m_peripheralSettings.add(addGridPanelWest(can3Grid), Peripheral.CAN3.getName());
        }
    }

    /**
     * Builds one outer PCIE_RESET card holding four controller sub-grids stacked vertically. Each
     * sub-grid always has the two root-port rows. An end-point location row is added in front of
     * them only when that controller's enable parameter reads "1", so a sub-grid has two or three
     * rows.
     */
    @Override
    protected void populatePcieResetPanel() {

        // With MMI, the PCIe reset pins are not required, so the panel is skipped.
        if(SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType())) {
            return;
        }

        // The cast gives access to the controller 2 and 3 getters, which are called on this local.
        // Controllers 0 and 1 use m_parameters directly. All four refer to the same parameter
        // object.
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        GridPanel pcieResetGrid = getGridPanel(Peripheral.PCIE_RESET.getName());

        // The four enable values are read once, before any sub-grid is built. They map onto
        // sub-grids 0 to 3 in order: getPsPcie1PeripheralEnable drives controller 0,
        // getPsPcie2PeripheralEnable drives controller 1, and so on. A later change to an enable
        // value is not reflected until this method runs again.
        String value1 = m_drcModel.getParamValue(m_parameters.getPsPcie1PeripheralEnable());
        String value2 = m_drcModel.getParamValue(m_parameters.getPsPcie2PeripheralEnable());
        String value3 = m_drcModel.getParamValue(parameters.getPsPcie3PeripheralEnable());
        String value4 = m_drcModel.getParamValue(parameters.getPsPcie4PeripheralEnable());

        // y is the row cursor inside one controller sub-grid. It is reset before each controller
        // and reset once more before the sub-grids are stacked into the outer grid.
        int y = 0;

        // Controller 0
        GridPanel controller0 = getGridPanel("CPM PCIE Controller 0");
        // End point
        if (value1.equals("1")) {
            String tip = "PCIE0 End Point Location";
            addGridComponent(controller0, y++, "End Point Location",
                getComponent(m_parameters.getPcieEpReset1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_PCIE0_END_POINT_LOCATION));
        }
        // Root port
        String tip = "PCIE0 Root Port Direction";
        // The root port direction is a COMBOBOX and the location an IO_CONFIG editor. They are
        // added for every controller whatever its enable value, so they land on rows 1 and 2 when
        // the end-point row exists and on rows 0 and 1 otherwise.
        addGridComponent(controller0, y++, "Root Port Direction",
            getComponent(m_parameters.getPcieRootReset1Dir(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE0_ROOT_PORT_DIRECTION));
        tip = "PCIE0 Root Port Location";
        addGridComponent(controller0, y++, "Root Port Location",
            getComponent(m_parameters.getPcieRootReset1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE0_ROOT_PORT_LOCATION));

        // Controller 1
        y = 0;
        GridPanel controller1 = getGridPanel("CPM PCIE Controller 1");
        // End point
        if (value2.equals("1")) {
            tip = "PCIE1 End Point Location";
            addGridComponent(controller1, y++, "End Point Location",
                getComponent(m_parameters.getPcieEpReset2IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_PCIE1_END_POINT_LOCATION));
        }
        // Root port
        tip = "PCIE1 Root Port Direction";
        addGridComponent(controller1, y++, "Root Port Direction",
            getComponent(m_parameters.getPcieRootReset2Dir(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE1_ROOT_PORT_DIRECTION));

        tip = "PCIE1 Root Port Location";
        addGridComponent(controller1, y++, "Root Port Location",
            getComponent(m_parameters.getPcieRootReset2IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE1_ROOT_PORT_LOCATION));

        // Controller 2
        y = 0;
        GridPanel controller2 = getGridPanel("CPM PCIE Controller 2");
        // End point
        if (value3.equals("1")) {
            tip = "PCIE2 End Point Location";
            addGridComponent(controller2, y++, "End Point Location",
                getComponent(parameters.getPcieEpReset3IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_PCIE2_END_POINT_LOCATION));
        }
        // Root port
        tip = "PCIE2 Root Port Direction";
        addGridComponent(controller2, y++, "Root Port Direction",
            getComponent(parameters.getPcieRootReset3Dir(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE2_ROOT_PORT_DIRECTION));

        tip = "PCIE2 Root Port Location";
        addGridComponent(controller2, y++, "Root Port Location",
            getComponent(parameters.getPcieRootReset3IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE2_ROOT_PORT_LOCATION));

        // Controller 3
        y = 0;
        GridPanel controller3 = getGridPanel("CPM PCIE Controller 3");
        // End point
        if (value4.equals("1")) {
            tip = "PCIE3 End Point Location";
            addGridComponent(controller3, y++, "End Point Location",
                getComponent(parameters.getPcieEpReset4IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                PAResourceOtoP.PSXLPeripheralsPage_PCIE3_END_POINT_LOCATION));
        }
        // Root port
        tip = "PCIE3 Root Port Direction";
        addGridComponent(controller3, y++, "Root Port Direction",
            getComponent(parameters.getPcieRootReset4Dir(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE3_ROOT_PORT_DIRECTION));

        tip = "PCIE3 Root Port Location";
        addGridComponent(controller3, y++, "Root Port Location",
            getComponent(parameters.getPcieRootReset4IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_PCIE3_ROOT_PORT_LOCATION));

        // The four sub-grids are placed into the outer grid at rows 0 to 3 in controller order.
        // This uses the three-argument addGridComponent form, which takes a component with no
        // label.
        y = 0;
        addGridComponent(pcieResetGrid, y++, controller0);
        addGridComponent(pcieResetGrid, y++, controller1);
        addGridComponent(pcieResetGrid, y++, controller2);
        addGridComponent(pcieResetGrid, y++, controller3);

        // Only the outer grid becomes a card, registered under the plain PCIE_RESET name that
        // initModel uses for its row.
        m_peripheralSettings.add(addGridPanelWest(pcieResetGrid), Peripheral.PCIE_RESET.getName());
    }

    /**
     * Builds the UART0 and UART1 cards with nine fixed rows each: baud rate, RTS CTS enable, clock
     * source, requested frequency, actual frequency, IO type, location, RTS CTS IO type and RTS
     * CTS location. No row depends on a current value, so the layout never changes between builds.
     */
    @Override
    protected void populateUARTPanel() {
        // UART0
        GridPanel uart0Grid = getGridPanel(Peripheral.UART0.getName());
        int y = 0;

        String tip = "UART0 Baud Rate";
        // Baud rate is offered as a COMBOBOX, so the allowed rates come with the parameter, not
        // from this page.
        addGridComponent(uart0Grid, y++, "Baud Rate",
            getComponent(m_parameters.getUart0BaudRate(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_BAUD_RATE));
        // RTS CTS
        tip = "UART0 RTS CTS";
        // The RTS CTS checkbox is bound to getUart0RtsCtsEnable. The RTS CTS IO type and location
        // rows further down are added whether or not it is checked.
        addGridComponent(uart0Grid, y++, "RTS CTS",
            getComponent(m_parameters.getUart0RtsCtsEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_RTS_CTS));
        // Clock source
        tip = "UART0 Clock Source";
        addGridComponent(uart0Grid, y++, "Clock Source",
            getComponent(m_parameters.getUart0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_CLOCK_SOURCE));
        // Requested Frequency (MHz)
        tip = "UART0 Requested Frequency (MHz)";
        addGridComponent(uart0Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getUart0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_REQUESTED_FREQUENCY));
        // Actual Frequency (MHz)
        tip = "UART0 Actual Frequency (MHz)";
        addGridComponent(uart0Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getUart0ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_ACTUAL_FREQUENCY));

        // IO Type
        tip = "UART0 IO Type";
        addGridComponent(uart0Grid, y++, "IO Type",
            getComponent(getParameters().getUart0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_IO_TYPE));
        // Location
        tip = "UART0 Location";
        addGridComponent(uart0Grid, y++, "Location",
            getComponent(m_parameters.getUart0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_LOCATION));
        // RTS CTS IO Type
        tip = "UART0 RTS CTS IO Type";
        // The RTS CTS pin rows come last, at rows 7 and 8. Their getter names read RtcCts and must
        // be used exactly as spelled.
        addGridComponent(uart0Grid, y++, "RTS CTS IO Type",
            getComponent(getParameters().getUart0RtcCtsIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_UART0_RTS_CTS_IO_TYPE));
        // RTS CTS Location
        tip = "UART0 RTS CTS Location";
        addGridComponent(uart0Grid, y++, "RTS CTS Location",
            getComponent(m_parameters.getUart0RtcCtsIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_UART0_RTS_CTS_LOCATION));

        // UART0 is registered by plain name before UART1 is built.
        m_peripheralSettings.add(addGridPanelWest(uart0Grid), Peripheral.UART0.getName());

        // UART1
        GridPanel uart1Grid = getGridPanel(Peripheral.UART1.getName());

        // Fresh row cursor; UART1's nine rows take indices 0 to 8 in the same order as UART0's.
        y = 0;
        tip = "UART1 Baud Rate";
        addGridComponent(uart1Grid, y++, "Baud Rate",
            getComponent(m_parameters.getUart1BaudRate(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_BAUD_RATE));

        tip = "UART1 RTS CTS";
        addGridComponent(uart1Grid, y++, "RTS CTS",
            getComponent(m_parameters.getUart1RtsCtsEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_RTS_CTS));

        tip = "UART1 Clock Source";
        addGridComponent(uart1Grid, y++, "Clock Source",
            getComponent(m_parameters.getUart1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_CLOCK_SOURCE));

        tip = "UART1 Requested Frequency (MHz)";
        addGridComponent(uart1Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getUart1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_REQUESTED_FREQUENCY));

        tip = "UART1 Actual Frequency (MHz)";
        addGridComponent(uart1Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getUart1ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_ACTUAL_FREQUENCY));
        // IO Type
        tip = "UART1 IO Type";
        addGridComponent(uart1Grid, y++, "IO Type",
            getComponent(getParameters().getUart1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_IO_TYPE));
        // Location
        tip = "UART1 Location";
        addGridComponent(uart1Grid, y++, "Location",
            getComponent(m_parameters.getUart1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_LOCATION));
        // RTS CTS IO Type
        tip = "UART1 RTS CTS IO Type";
        addGridComponent(uart1Grid, y++, "RTS CTS IO Type",
            getComponent(getParameters().getUart1RtcCtsIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_UART1_RTS_CTS_IO_TYPE));
        // RTS CTS Location
        tip = "UART1 RTS CTS Location";
        addGridComponent(uart1Grid, y++, "RTS CTS Location",
            getComponent(m_parameters.getUart1RtcCtsIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_UART1_RTS_CTS_LOCATION));

        // UART1 is the last card this method builds.
        m_peripheralSettings.add(addGridPanelWest(uart1Grid), Peripheral.UART1.getName());
    }

    /**
     * Builds the SPI0 and SPI1 cards with twelve fixed rows each: three slave-select enable
     * checkboxes, the three clock rows, IO type, location, and one IO_CONFIG location for each of
     * SS0 to SS2. The location rows are added even when the matching checkbox is clear.
     */
    @Override
    protected void populateSPIOPanel() {
        // SPI0
        GridPanel spi0Grid = getGridPanel(Peripheral.SPI0.getName());

        int y = 0;

        String tip = "SPI0 SS0";
        // SS0, SS1 and SS2 enables take rows 0 to 2. The clock source then starts at row 3 and the
        // IO type sits at row 6.
        addGridComponent(spi0Grid, y++, "SS0",
            getComponent(m_parameters.getSpi0Ss0Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS0));

        tip = "SPI0 SS1";
        addGridComponent(spi0Grid, y++, "SS1",
            getComponent(m_parameters.getSpi0Ss1Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS1));

        tip = "SPI0 SS2";
        addGridComponent(spi0Grid, y++, "SS2",
            getComponent(m_parameters.getSpi0Ss2Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS2));

        tip = "SPI0 Clock Source";
        addGridComponent(spi0Grid, y++, "Clock Source",
            getComponent(m_parameters.getSpi0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_CLOCK_SOURCE));

        tip = "SPI0 Requested Frequency (MHz)";
        addGridComponent(spi0Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getSpi0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_REQUESTED_FREQUENCY));

        tip = "SPI0 Actual Frequency (MHz)";
        addGridComponent(spi0Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getSpi0ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_ACTUAL_FREQUENCY));
        // IO Type
        tip = "SPI0 IO Type";
        addGridComponent(spi0Grid, y++, "IO Type",
            getComponent(getParameters().getSpi0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_IO_TYPE));
        // Location
        tip = "SPI0 Location";
        // The SPI data pins share one IO_CONFIG location at row 7. Each slave select has its own
        // location parameter at rows 8 to 10.
        addGridComponent(spi0Grid, y++, "Location",
            getComponent(m_parameters.getSpi0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_LOCATION));
        // SS0 Location
        tip = "SPI0 SS0 Location";
        addGridComponent(spi0Grid, y++, "SS0 Location",
            getComponent(m_parameters.getSpi0Ss0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS0_LOCATION));
        // SS1 Location
        tip = "SPI0 SS1 Location";
        addGridComponent(spi0Grid, y++, "SS1 Location",
            getComponent(m_parameters.getSpi0Ss1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS1_LOCATION));
        // SS2 Location
        tip = "SPI0 SS2 Location";
        addGridComponent(spi0Grid, y++, "SS2 Location",
            getComponent(m_parameters.getSpi0Ss2IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI0_SS2_LOCATION));

        // Registered by plain name; initModel lists SPI0 right after UART1.
        m_peripheralSettings.add(addGridPanelWest(spi0Grid), Peripheral.SPI0.getName());

        // SPI1
        GridPanel spi1Grid = getGridPanel(Peripheral.SPI1.getName());
        // SPI1 restarts at row 0 and follows the same twelve-row layout with SPI1 parameters and
        // resource keys.
        y = 0;
        tip = "SPI1 SS0";
        addGridComponent(spi1Grid, y++, "SS0",
            getComponent(m_parameters.getSpi1Ss0Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS0));

        tip = "SPI1 SS1";
        addGridComponent(spi1Grid, y++, "SS1",
            getComponent(m_parameters.getSpi1Ss1Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS1));

        tip = "SPI1 SS2";
        addGridComponent(spi1Grid, y++, "SS2",
            getComponent(m_parameters.getSpi1Ss2Enable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS2));

        tip = "SPI1 Clock Source";
        addGridComponent(spi1Grid, y++, "Clock Source",
            getComponent(m_parameters.getSpi1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_CLOCK_SOURCE));

        tip = "SPI1 Requested Frequency (MHz)";
        addGridComponent(spi1Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getSpi1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_REQUESTED_FREQUENCY));

        tip = "SPI1 Actual Frequency (MHz)";
        addGridComponent(spi1Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getSpi1ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_ACTUAL_FREQUENCY));
        // IO Type
        tip = "SPI1 IO Type";
        addGridComponent(spi1Grid, y++, "IO Type",
            getComponent(getParameters().getSpi1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_IO_TYPE));

        // Location
        tip = "SPI1 Location";
        addGridComponent(spi1Grid, y++, "Location",
            getComponent(m_parameters.getSpi1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_LOCATION));

        // SS0 Location
        tip = "SPI1 SS0 Location";
        addGridComponent(spi1Grid, y++, "SS0 Location",
            getComponent(m_parameters.getSpi1Ss0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS0_LOCATION));

        // SS1 Location
        tip = "SPI1 SS1 Location";
        addGridComponent(spi1Grid, y++, "SS1 Location",
            getComponent(m_parameters.getSpi1Ss1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS1_LOCATION));

        // SS2 Location
        tip = "SPI1 SS2 Location";
        addGridComponent(spi1Grid, y++, "SS2 Location",
            getComponent(m_parameters.getSpi1Ss2IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_SPI1_SS2_LOCATION));

        // SPI1 is the last card built here, and none of its rows reads a current value.
        m_peripheralSettings.add(addGridPanelWest(spi1Grid), Peripheral.SPI1.getName());
    }

    /**
     * Rebuilds every I3C/I2C card in one call: I3C_I2C0 and I3C_I2C1 always, then I3C_I2C2 to
     * I3C_I2C7 when isTelluride() is true. Each card has six fixed rows: clock source, requested
     * frequency, actual frequency, type, IO type and location. Device Count is added as a seventh
     * row when that instance's type reads I3C. showPeripheralPanel calls this method for any
     * single instance, so all these cards are rebuilt together.
     */
    @Override
    protected void populateI2CPanel() {
        // I2C0
        GridPanel i2c0Grid = getGridPanel(Peripheral.I3C_I2C0.getName());

        int y = 0;

        String tip = "I2C0 Clock Source";
        // Unlike the PMC instance, the clock source here uses the two-argument getComponent
        // overload, so its widget kind is left to that overload.
        addGridComponent(i2c0Grid, y++, "Clock Source",
            getComponent(getParameters().getI3cI2c0ClkSrc(), PAResourceOtoP.PSXLPeripheralsPage_I2C0_CLOCK_SOURCE));
        tip = "I2C0 Requested Frequency (MHz)";
        addGridComponent(i2c0Grid, y++, "Requested Frequency (MHz)",
            getComponent(getParameters().getI3cI2c0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_I2C0_REQUESTED_FREQUENCY));
        tip = "I2C0 Actual Frequency (MHz)";
        addGridComponent(i2c0Grid, y++, "Actual Frequency (MHz)",
            getComponent(getParameters().getI3cI2c0ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_I2C0_ACTUAL_FREQUENCY));
        tip = "I2C0 Type";
        // Type is a COMBOBOX. Its current value decides whether Device Count is shown, and
        // refreshPage watches getI3cI2c0Type so that a change of type rebuilds this card.
        addGridComponent(i2c0Grid, y++, "Type",
            getComponent(getParameters().getI3cI2c0Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_I2C0_TYPE));
        // IO Type
        tip = "I2C0 IO Type";
        addGridComponent(i2c0Grid, y++, "IO Type",
            getComponent(getParameters().getI3cI2c0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_I2C0_IO_TYPE));
        // Location
        tip = "I2C0 Location";
        addGridComponent(i2c0Grid, y++, "Location",
            getComponent(getParameters().getI3cI2c0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_I2C0_LOCATION));

        // Case-insensitive match against "I3C" on the value m_drcModel holds now. For example, a
        // type of "I3C" puts Device Count at row 6 and ends the card at seven rows; any other type
        // leaves six rows.
        if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c0Type()))) {
            tip = "I2C0 Device Count";
            addGridComponent(i2c0Grid, y++, "Device Count",
                    getComponent(getParameters().getI3cI2c0DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                    PAResourceOtoP.PSXLPeripheralsPage_I2C0_DEVICE_COUNT));
        }

        // Registered under the plain I3C_I2C0 name. The table row text in initModel is the same
        // plain name.
        m_peripheralSettings.add(addGridPanelWest(i2c0Grid), Peripheral.I3C_I2C0.getName());

        // I2C1
        GridPanel i2c1Grid = getGridPanel(Peripheral.I3C_I2C1.getName());

        // I3C_I2C1 restarts its own row cursor and keeps the same six-plus-one layout.
        y = 0;
        tip = "I2C1 Clock Source";
        addGridComponent(i2c1Grid, y++, "Clock Source",
            getComponent(getParameters().getI3cI2c1ClkSrc(), PAResourceOtoP.PSXLPeripheralsPage_I2C1_CLOCK_SOURCE));
        tip = "I2C1 Requested Frequency (MHz)";
        addGridComponent(i2c1Grid, y++, "Requested Frequency (MHz)",
            getComponent(getParameters().getI3cI2c1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_I2C1_REQUESTED_FREQUENCY));
        tip = "I2C1 Actual Frequency (MHz)";
        addGridComponent(i2c1Grid, y++, "Actual Frequency (MHz)",
            getComponent(getParameters().getI3cI2c1ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_I2C1_ACTUAL_FREQUENCY));
        tip = "I2C1 Type";
        addGridComponent(i2c1Grid, y++, "Type",
            getComponent(getParameters().getI3cI2c1Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_I2C1_TYPE));

        tip = "I2C1 IO Type";
        addGridComponent(i2c1Grid, y++, "IO Type",
            getComponent(getParameters().getI3cI2c1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
            PAResourceOtoP.PSXLPeripheralsPage_I2C1_IO_TYPE));

        tip = "I2C1 Location";
        addGridComponent(i2c1Grid, y++, "Location",
            getComponent(getParameters().getI3cI2c1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_I2C1_LOCATION));

        // Same I3C test as for instance 0, against I3C_I2C1's own type parameter, so each instance
        // decides its Device Count row on its own.
        if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c1Type()))) {
            tip = "I2C1 Device Count";
            addGridComponent(i2c1Grid, y++, "Device Count",
                    getComponent(getParameters().getI3cI2c1DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                    PAResourceOtoP.PSXLPeripheralsPage_I2C1_DEVICE_COUNT));
        }


        m_peripheralSettings.add(addGridPanelWest(i2c1Grid), Peripheral.I3C_I2C1.getName());

        // The extra instances exist only when isTelluride() is true. initModel adds their rows on
        // the same condition outside PL-only mode, and showPeripheralPanel rebuilds them on it as
        // well.
        if (isTelluride()) {
            // I2C2
            GridPanel i2c2Grid = getGridPanel(Peripheral.I3C_I2C2.getName());

            y = 0;
            tip = "I2C2 Clock Source";
            addGridComponent(i2c2Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c2ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_CLOCK_SOURCE));
            tip = "I2C2 Requested Frequency (MHz)";
            addGridComponent(i2c2Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c2ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_REQUESTED_FREQUENCY));
            tip = "I2C2 Actual Frequency (MHz)";
            addGridComponent(i2c2Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c2ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_ACTUAL_FREQUENCY));
            tip = "I2C2 Type";
            addGridComponent(i2c2Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c2Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_TYPE));

            tip = "I2C2 IO Type";
            // From I3C_I2C2 on, IO Type and Location are bound as LABEL. Instances 0 and 1 use a
            // COMBOBOX and an IO_CONFIG editor for these rows, so on these instances both values
            // are displayed rather than edited.
            addGridComponent(i2c2Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c2IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_IO_TYPE));

            tip = "I2C2 Location";
            addGridComponent(i2c2Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c2IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C2_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c2Type()))) {
                tip = "I2C2 Device Count";
                addGridComponent(i2c2Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c2DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C2_DEVICE_COUNT));
            }

            // Each extra instance is registered by its plain Peripheral name in the order 2 to 7,
            // the same order as the table rows.
            m_peripheralSettings.add(addGridPanelWest(i2c2Grid), Peripheral.I3C_I2C2.getName());

            // I2C3
            GridPanel i2c3Grid = getGridPanel(Peripheral.I3C_I2C3.getName());

            // I3C_I2C3 repeats instance 2's layout: the clock rows and type are editable, IO type
            // and location are labels, and Device Count depends on the type.
            y = 0;
            tip = "I2C3 Clock Source";
            addGridComponent(i2c3Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c3ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_CLOCK_SOURCE));
            tip = "I2C3 Requested Frequency (MHz)";
            addGridComponent(i2c3Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c3ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_REQUESTED_FREQUENCY));
            tip = "I2C3 Actual Frequency (MHz)";
            addGridComponent(i2c3Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c3ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_ACTUAL_FREQUENCY));
            tip = "I2C3 Type";
            addGridComponent(i2c3Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c3Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_TYPE));

            tip = "I2C3 IO Type";
            addGridComponent(i2c3Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c3IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_IO_TYPE));

            tip = "I2C3 Location";
            addGridComponent(i2c3Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c3IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C3_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c3Type()))) {
                tip = "I2C3 Device Count";
                addGridComponent(i2c3Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c3DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C3_DEVICE_COUNT));
            }

            m_peripheralSettings.add(addGridPanelWest(i2c3Grid), Peripheral.I3C_I2C3.getName());

            // I2C4
            GridPanel i2c4Grid = getGridPanel(Peripheral.I3C_I2C4.getName());

            // I3C_I2C4 follows the same pattern with its own parameters and resource keys.
            y = 0;
            tip = "I2C4 Clock Source";
            addGridComponent(i2c4Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c4ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_CLOCK_SOURCE));
            tip = "I2C4 Requested Frequency (MHz)";
            addGridComponent(i2c4Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c4ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_REQUESTED_FREQUENCY));
            tip = "I2C4 Actual Frequency (MHz)";
            addGridComponent(i2c4Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c4ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_ACTUAL_FREQUENCY));
            tip = "I2C4 Type";
            addGridComponent(i2c4Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c4Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_TYPE));

            tip = "I2C4 IO Type";
            addGridComponent(i2c4Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c4IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_IO_TYPE));

            tip = "I2C4 Location";
            addGridComponent(i2c4Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c4IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C4_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c4Type()))) {
                tip = "I2C4 Device Count";
                addGridComponent(i2c4Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c4DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C4_DEVICE_COUNT));
            }

            m_peripheralSettings.add(addGridPanelWest(i2c4Grid), Peripheral.I3C_I2C4.getName());

            // I2C5
            GridPanel i2c5Grid = getGridPanel(Peripheral.I3C_I2C5.getName());

            // I3C_I2C5 follows the same pattern; its Device Count row depends only on
            // getI3cI2c5Type.
            y = 0;
            tip = "I2C5 Clock Source";
            addGridComponent(i2c5Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c5ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_CLOCK_SOURCE));
            tip = "I2C5 Requested Frequency (MHz)";
            addGridComponent(i2c5Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c5ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_REQUESTED_FREQUENCY));
            tip = "I2C5 Actual Frequency (MHz)";
            addGridComponent(i2c5Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c5ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_ACTUAL_FREQUENCY));
            tip = "I2C5 Type";
            addGridComponent(i2c5Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c5Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_TYPE));

            tip = "I2C5 IO Type";
            addGridComponent(i2c5Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c5IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_IO_TYPE));

            tip = "I2C5 Location";
            addGridComponent(i2c5Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c5IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C5_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c5Type()))) {
                tip = "I2C5 Device Count";
                addGridComponent(i2c5Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c5DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C5_DEVICE_COUNT));
            }

            m_peripheralSettings.add(addGridPanelWest(i2c5Grid), Peripheral.I3C_I2C5.getName());

            // I2C6
            GridPanel i2c6Grid = getGridPanel(Peripheral.I3C_I2C6.getName());

            // I3C_I2C6 follows the same pattern.
            y = 0;
            tip = "I2C6 Clock Source";
            addGridComponent(i2c6Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c6ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_CLOCK_SOURCE));
            tip = "I2C6 Requested Frequency (MHz)";
            addGridComponent(i2c6Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c6ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_REQUESTED_FREQUENCY));
            tip = "I2C6 Actual Frequency (MHz)";
            addGridComponent(i2c6Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c6ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_ACTUAL_FREQUENCY));
            tip = "I2C6 Type";
            addGridComponent(i2c6Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c6Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_TYPE));

            tip = "I2C6 IO Type";
            addGridComponent(i2c6Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c6IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_IO_TYPE));

            tip = "I2C6 Location";
            addGridComponent(i2c6Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c6IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C6_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c6Type()))) {
                tip = "I2C6 Device Count";
                addGridComponent(i2c6Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c6DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C6_DEVICE_COUNT));
            }

            m_peripheralSettings.add(addGridPanelWest(i2c6Grid), Peripheral.I3C_I2C6.getName());

            // I2C7
            GridPanel i2c7Grid = getGridPanel(Peripheral.I3C_I2C7.getName());

            // I3C_I2C7 is the last instance; refreshPage also watches its type parameter.
            y = 0;
            tip = "I2C7 Clock Source";
            addGridComponent(i2c7Grid, y++, "Clock Source",
                getComponent(getParameters().getI3cI2c7ClkSrc(),
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_CLOCK_SOURCE));
            tip = "I2C7 Requested Frequency (MHz)";
            addGridComponent(i2c7Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getI3cI2c7ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_REQUESTED_FREQUENCY));
            tip = "I2C7 Actual Frequency (MHz)";
            addGridComponent(i2c7Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getI3cI2c7ActClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_ACTUAL_FREQUENCY));
            tip = "I2C7 Type";
            addGridComponent(i2c7Grid, y++, "Type",
                getComponent(getParameters().getI3cI2c7Type(), SubcoreGuiParameter.ParamType.COMBOBOX,
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_TYPE));

            tip = "I2C7 IO Type";
            addGridComponent(i2c7Grid, y++, "IO Type",
                getComponent(getParameters().getI3cI2c7IOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_IO_TYPE));

            tip = "I2C7 Location";
            addGridComponent(i2c7Grid, y++, "Location",
                getComponent(getParameters().getI3cI2c7IO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_I2C7_LOCATION));

            if ("I3C".equalsIgnoreCase(m_drcModel.getParamValue(getParameters().getI3cI2c7Type()))) {
                tip = "I2C7 Device Count";
                addGridComponent(i2c7Grid, y++, "Device Count",
                        getComponent(getParameters().getI3cI2c7DeviceCount(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_I2C7_DEVICE_COUNT));
            }

            m_peripheralSettings.add(addGridPanelWest(i2c7Grid), Peripheral.I3C_I2C7.getName());
        }
    }

    /**
     * Builds TTC0 to TTC3 always, and TTC4 to TTC7 when isTelluride() is true. Every TTC card has
     * nine rows: clock enable, waveout enable, clock source, requested frequency, actual
     * frequency, clock port IO type, clock location, waveout port IO type and waveout location. No
     * row depends on a current value.
     */
    @Override
    protected void populateTTCPanel() { // TTC0 to TTC3, plus TTC4 to TTC7 on Telluride
        // TTC0
        GridPanel ttc0Grid = getGridPanel(Peripheral.TTC0.getName());

        int y = 0;

        String tip = "TTC0 Clock";
        // The clock and waveout enable checkboxes sit at rows 0 and 1. The pin rows for both
        // signals further down are added whether or not these are checked.
        addGridComponent(ttc0Grid, y++, "Clock",
            getComponent(m_parameters.getTtc0ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_CLOCK));

        tip = "TTC0 Waveout";
        addGridComponent(ttc0Grid, y++, "Waveout",
            getComponent(m_parameters.getTtc0WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_WAVEOUT));

        tip = "TTC0 Clock Source";
        addGridComponent(ttc0Grid, y++, "Clock Source",
            getComponent(m_parameters.getTtc0ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_CLOCK_SOURCE));

        tip = "TTC0 Requested Frequency (MHz)";
        addGridComponent(ttc0Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getTtc0ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_REQUESTED_FREQUENCY));

        tip = "TTC0 Actual Frequency (MHz)";
        addGridComponent(ttc0Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getTtc0ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_ACTUAL_FREQUENCY));
        // Clock Port IO Type
        tip = "TTC0 Clock Port IO Type";
        // The clock port has its own IO type combo box and IO_CONFIG location, separate from the
        // waveout port's pair at rows 7 and 8.
        addGridComponent(ttc0Grid, y++, "Clock Port IO Type",
            getComponent(getParameters().getTtc0ClockIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC0_CLOCK_PORT_IO_TYPE));
        // Clock location
        tip = "TTC0 Clock Location";
        addGridComponent(ttc0Grid, y++, "Clock Location",
            getComponent(m_parameters.getTtc0ClockIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_CLOCK_LOCATION));
        // Waveout Port Type
        tip = "TTC0 Waveout Port IO Type";
        addGridComponent(ttc0Grid, y++, "Waveout Port IO Type",
            getComponent(getParameters().getTtc0WaveoutIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC0_WAVEOUT_PORT_IO_TYPE));
        // Waveout location
        tip = "TTC0 Waveout Location";
        addGridComponent(ttc0Grid, y++, "Waveout Location",
            getComponent(m_parameters.getTtc0WaveoutIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC0_WAVEOUT_LOCATION));

        // Registered by plain name. The TTC rows in initModel come after the I3C/I2C rows.
        m_peripheralSettings.add(addGridPanelWest(ttc0Grid), Peripheral.TTC0.getName());

        // TTC1
        GridPanel ttc1Grid = getGridPanel(Peripheral.TTC1.getName());

        // TTC1 restarts at row 0 and repeats TTC0's nine-row layout.
        y = 0;
        tip = "TTC1 Clock";
        addGridComponent(ttc1Grid, y++, "Clock",
            getComponent(m_parameters.getTtc1ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_CLOCK));

        tip = "TTC1 Waveout";
        addGridComponent(ttc1Grid, y++, "Waveout",
            getComponent(m_parameters.getTtc1WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_WAVEOUT));

        tip = "TTC1 Clock Source";
        addGridComponent(ttc1Grid, y++, "Clock Source",
            getComponent(m_parameters.getTtc1ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_CLOCK_SOURCE));

        tip = "TTC1 Requested Frequency (MHz)";
        addGridComponent(ttc1Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getTtc1ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_REQUESTED_FREQUENCY));

        tip = "TTC1 Actual Frequency (MHz)";
        addGridComponent(ttc1Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getTtc1ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_ACTUAL_FREQUENCY));

        // Port IO Type
        tip = "TTC1 Clock Port IO Type";
        addGridComponent(ttc1Grid, y++, "Clock Port IO Type",
            getComponent(getParameters().getTtc1ClockIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC1_CLOCK_PORT_IO_TYPE));
        // Location
        tip = "TTC1 Clock Location";
        addGridComponent(ttc1Grid, y++, "Clock Location",
            getComponent(m_parameters.getTtc1ClockIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_CLOCK_LOCATION));

        // Waveout Port Type
        tip = "TTC1 Waveout Port IO Type";
        addGridComponent(ttc1Grid, y++, "Waveout Port IO Type",
            getComponent(getParameters().getTtc1WaveoutIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC1_WAVEOUT_PORT_IO_TYPE));

        // Waveout Location
        tip = "TTC1 Waveout Location";
        addGridComponent(ttc1Grid, y++, "Waveout Location",
            getComponent(m_parameters.getTtc1WaveoutIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC1_WAVEOUT_LOCATION));

        m_peripheralSettings.add(addGridPanelWest(ttc1Grid), Peripheral.TTC1.getName());

        // TTC2
        GridPanel ttc2Grid = getGridPanel(Peripheral.TTC2.getName());

        // TTC2 restarts at row 0 with the same layout.
        y = 0;
        tip = "TTC2 Clock";
        addGridComponent(ttc2Grid, y++, "Clock",
            getComponent(m_parameters.getTtc2ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_CLOCK));

        tip = "TTC2 Waveout";
        addGridComponent(ttc2Grid, y++, "Waveout",
            getComponent(m_parameters.getTtc2WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_WAVEOUT));

        tip = "TTC2 Clock Source";
        addGridComponent(ttc2Grid, y++, "Clock Source",
            getComponent(m_parameters.getTtc2ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_CLOCK_SOURCE));

        tip = "TTC2 Requested Frequency (MHz)";
        addGridComponent(ttc2Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getTtc2ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_REQUESTED_FREQUENCY));

        tip = "TTC2 Actual Frequency (MHz)";
        addGridComponent(ttc2Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getTtc2ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_ACTUAL_FREQUENCY));

        // Port IO Type
        tip = "TTC2 Clock Port IO Type";
        addGridComponent(ttc2Grid, y++, "Clock Port IO Type",
            getComponent(getParameters().getTtc2ClockIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC2_CLOCK_PORT_IO_TYPE));
        // Location
        tip = "TTC2 Clock Location";
        addGridComponent(ttc2Grid, y++, "Clock Location",
            getComponent(m_parameters.getTtc2ClockIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_CLOCK_LOCATION));

        // Waveout Port Type
        tip = "TTC2 Waveout Port IO Type";
        addGridComponent(ttc2Grid, y++, "Waveout Port IO Type",
            getComponent(getParameters().getTtc2WaveoutIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC2_WAVEOUT_PORT_IO_TYPE));

        // Waveout location
        tip = "TTC2 Waveout Location";
        addGridComponent(ttc2Grid, y++, "Waveout Location",
            getComponent(m_parameters.getTtc2WaveoutIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC2_WAVEOUT_LOCATION));

        m_peripheralSettings.add(addGridPanelWest(ttc2Grid), Peripheral.TTC2.getName());

        // TTC3
        GridPanel ttc3Grid = getGridPanel(Peripheral.TTC3.getName());

        // TTC3 restarts at row 0 with the same layout.
        y = 0;
        tip = "TTC3 Clock";
        addGridComponent(ttc3Grid, y++, "Clock",
            getComponent(m_parameters.getTtc3ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_CLOCK));

        tip = "TTC3 Waveout";
        addGridComponent(ttc3Grid, y++, "Waveout",
            getComponent(m_parameters.getTtc3WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_WAVEOUT));

        tip = "TTC3 Clock Source";
        addGridComponent(ttc3Grid, y++, "Clock Source",
            getComponent(m_parameters.getTtc3ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_CLOCK_SOURCE));

        tip = "TTC3 Requested Frequency (MHz)";
        addGridComponent(ttc3Grid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getTtc3ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_REQUESTED_FREQUENCY));

        tip = "TTC3 Actual Frequency (MHz)";
        addGridComponent(ttc3Grid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getTtc3ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_ACTUAL_FREQUENCY));

        tip = "TTC3 Clock Port IO Type";
        addGridComponent(ttc3Grid, y++, "Clock Port IO Type",
            getComponent(getParameters().getTtc3ClockIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC3_CLOCK_PORT_IO_TYPE));

        tip = "TTC3 Clock Location";
        addGridComponent(ttc3Grid, y++, "Clock Location",
            getComponent(m_parameters.getTtc3ClockIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_CLOCK_LOCATION));

        tip = "TTC3 Waveout Port IO Type";
        addGridComponent(ttc3Grid, y++, "Waveout Port IO Type",
            getComponent(getParameters().getTtc3WaveoutIOType(),
            SubcoreGuiParameter.ParamType.COMBOBOX, PAResourceOtoP.PSXLPeripheralsPage_TTC3_WAVEOUT_PORT_IO_TYPE));
        // Location
        tip = "TTC3 Waveout Location";
        addGridComponent(ttc3Grid, y++, "Waveout Location",
            getComponent(m_parameters.getTtc3WaveoutIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
            PAResourceOtoP.PSXLPeripheralsPage_TTC3_WAVEOUT_LOCATION));

        m_peripheralSettings.add(addGridPanelWest(ttc3Grid), Peripheral.TTC3.getName());

        // TTC4 to TTC7 are built only when isTelluride() is true; initModel adds their rows on the
        // same condition.
        if (isTelluride()) {
            // TTC4
            GridPanel ttc4Grid = getGridPanel(Peripheral.TTC4.getName());

            y = 0;
            tip = "TTC4 Clock";
            addGridComponent(ttc4Grid, y++, "Clock",
                getComponent(getParameters().getTtc4ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_CLOCK));

            tip = "TTC4 Waveout";
            addGridComponent(ttc4Grid, y++, "Waveout",
                getComponent(getParameters().getTtc4WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_WAVEOUT));

            tip = "TTC4 Clock Source";
            addGridComponent(ttc4Grid, y++, "Clock Source",
                getComponent(getParameters().getTtc4ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_CLOCK_SOURCE));

            tip = "TTC4 Requested Frequency (MHz)";
            addGridComponent(ttc4Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getTtc4ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_REQUESTED_FREQUENCY));

            tip = "TTC4 Actual Frequency (MHz)";
            addGridComponent(ttc4Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getTtc4ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_ACTUAL_FREQUENCY));

            tip = "TTC4 Clock Port IO Type";
            // For TTC4 to TTC7, both port IO types and both locations are bound as LABEL, not as
            // the COMBOBOX and IO_CONFIG used for TTC0 to TTC3, so these four rows are displayed
            // rather than edited.
            addGridComponent(ttc4Grid, y++, "Clock Port IO Type",
                getComponent(getParameters().getTtc4ClockIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_CLOCK_PORT_IO_TYPE));

            tip = "TTC4 Clock Location";
            addGridComponent(ttc4Grid, y++, "Clock Location",
                getComponent(getParameters().getTtc4ClockIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_CLOCK_LOCATION));

            tip = "TTC4 Waveout Port IO Type";
            addGridComponent(ttc4Grid, y++, "Waveout Port IO Type",
                getComponent(getParameters().getTtc4WaveoutIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_WAVEOUT_PORT_IO_TYPE));
            // Location
            tip = "TTC4 Waveout Location";
            addGridComponent(ttc4Grid, y++, "Waveout Location",
                getComponent(getParameters().getTtc4WaveoutIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC4_WAVEOUT_LOCATION));

            // TTC4 is registered by plain name, followed by TTC5 to TTC7 in order.
            m_peripheralSettings.add(addGridPanelWest(ttc4Grid), Peripheral.TTC4.getName());

            // TTC5
            GridPanel ttc5Grid = getGridPanel(Peripheral.TTC5.getName());

            // TTC5 repeats TTC4's layout, with its four pin rows shown as labels.
            y = 0;
            tip = "TTC5 Clock";
            addGridComponent(ttc5Grid, y++, "Clock",
                getComponent(getParameters().getTtc5ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_CLOCK));

            tip = "TTC5 Waveout";
            addGridComponent(ttc5Grid, y++, "Waveout",
                getComponent(getParameters().getTtc5WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_WAVEOUT));

            tip = "TTC5 Clock Source";
            addGridComponent(ttc5Grid, y++, "Clock Source",
                getComponent(getParameters().getTtc5ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_CLOCK_SOURCE));

            tip = "TTC5 Requested Frequency (MHz)";
            addGridComponent(ttc5Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getTtc5ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_REQUESTED_FREQUENCY));

            tip = "TTC5 Actual Frequency (MHz)";
            addGridComponent(ttc5Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getTtc5ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_ACTUAL_FREQUENCY));

            tip = "TTC5 Clock Port IO Type";
            addGridComponent(ttc5Grid, y++, "Clock Port IO Type",
                getComponent(getParameters().getTtc5ClockIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_CLOCK_PORT_IO_TYPE));

            tip = "TTC5 Clock Location";
            addGridComponent(ttc5Grid, y++, "Clock Location",
                getComponent(getParameters().getTtc5ClockIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_CLOCK_LOCATION));

            tip = "TTC5 Waveout Port IO Type";
            addGridComponent(ttc5Grid, y++, "Waveout Port IO Type",
                getComponent(getParameters().getTtc5WaveoutIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_WAVEOUT_PORT_IO_TYPE));
            // Location
            tip = "TTC5 Waveout Location";
            addGridComponent(ttc5Grid, y++, "Waveout Location",
                getComponent(getParameters().getTtc5WaveoutIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC5_WAVEOUT_LOCATION));

            m_peripheralSettings.add(addGridPanelWest(ttc5Grid), Peripheral.TTC5.getName());

            // TTC6
            GridPanel ttc6Grid = getGridPanel(Peripheral.TTC6.getName());

            // TTC6 repeats TTC4's layout.
            y = 0;
            tip = "TTC6 Clock";
            addGridComponent(ttc6Grid, y++, "Clock",
                getComponent(getParameters().getTtc6ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_CLOCK));

            tip = "TTC6 Waveout";
            addGridComponent(ttc6Grid, y++, "Waveout",
                getComponent(getParameters().getTtc6WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_WAVEOUT));

            tip = "TTC6 Clock Source";
            addGridComponent(ttc6Grid, y++, "Clock Source",
                getComponent(getParameters().getTtc6ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_CLOCK_SOURCE));

            tip = "TTC6 Requested Frequency (MHz)";
            addGridComponent(ttc6Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getTtc6ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_REQUESTED_FREQUENCY));

            tip = "TTC6 Actual Frequency (MHz)";
            addGridComponent(ttc6Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getTtc6ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_ACTUAL_FREQUENCY));

            tip = "TTC6 Clock Port IO Type";
            addGridComponent(ttc6Grid, y++, "Clock Port IO Type",
                getComponent(getParameters().getTtc6ClockIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_CLOCK_PORT_IO_TYPE));

            tip = "TTC6 Clock Location";
            addGridComponent(ttc6Grid, y++, "Clock Location",
                getComponent(getParameters().getTtc6ClockIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_CLOCK_LOCATION));

            tip = "TTC6 Waveout Port IO Type";
            addGridComponent(ttc6Grid, y++, "Waveout Port IO Type",
                getComponent(getParameters().getTtc6WaveoutIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_WAVEOUT_PORT_IO_TYPE));
            // Location
            tip = "TTC6 Waveout Location";
            addGridComponent(ttc6Grid, y++, "Waveout Location",
                getComponent(getParameters().getTtc6WaveoutIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC6_WAVEOUT_LOCATION));

            m_peripheralSettings.add(addGridPanelWest(ttc6Grid), Peripheral.TTC6.getName());

            // TTC7
            GridPanel ttc7Grid = getGridPanel(Peripheral.TTC7.getName());

            // TTC7 repeats TTC4's layout and is the last card this method builds.
            y = 0;
            tip = "TTC7 Clock";
            addGridComponent(ttc7Grid, y++, "Clock",
                getComponent(getParameters().getTtc7ClkEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_CLOCK));

            tip = "TTC7 Waveout";
            addGridComponent(ttc7Grid, y++, "Waveout",
                getComponent(getParameters().getTtc7WaveoutEnable(), SubcoreGuiParameter.ParamType.CHECKBOX,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_WAVEOUT));

            tip = "TTC7 Clock Source";
            addGridComponent(ttc7Grid, y++, "Clock Source",
                getComponent(getParameters().getTtc7ClkSrc(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_CLOCK_SOURCE));

            tip = "TTC7 Requested Frequency (MHz)";
            addGridComponent(ttc7Grid, y++, "Requested Frequency (MHz)",
                getComponent(getParameters().getTtc7ClkFreq(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_REQUESTED_FREQUENCY));

            tip = "TTC7 Actual Frequency (MHz)";
            addGridComponent(ttc7Grid, y++, "Actual Frequency (MHz)",
                getComponent(getParameters().getTtc7ActualClkFreq(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_ACTUAL_FREQUENCY));

            tip = "TTC7 Clock Port IO Type";
            addGridComponent(ttc7Grid, y++, "Clock Port IO Type",
                getComponent(getParameters().getTtc7ClockIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_CLOCK_PORT_IO_TYPE));

            tip = "TTC7 Clock Location";
            addGridComponent(ttc7Grid, y++, "Clock Location",
                getComponent(getParameters().getTtc7ClockIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_CLOCK_LOCATION));

            tip = "TTC7 Waveout Port IO Type";
            addGridComponent(ttc7Grid, y++, "Waveout Port IO Type",
                getComponent(getParameters().getTtc7WaveoutIOType(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_WAVEOUT_PORT_IO_TYPE));
            // Location
            tip = "TTC7 Waveout Location";
            addGridComponent(ttc7Grid, y++, "Waveout Location",
                getComponent(getParameters().getTtc7WaveoutIO(), SubcoreGuiParameter.ParamType.LABEL,
                PAResourceOtoP.PSXLPeripheralsPage_TTC7_WAVEOUT_LOCATION));

            m_peripheralSettings.add(addGridPanelWest(ttc7Grid), Peripheral.TTC7.getName());
        }
    }


    /**
     * Builds one watchdog card per instance through the single-peripheral overload. When
     * isTelluride() is true that is ten cards: PMC_SWDT, LPD_WWDT0 to LPD_WWDT4 and FPD_WWDT0 to
     * FPD_WWDT3. Otherwise it is six cards: LPD_WWDT0, LPD_WWDT1 and FPD_WWDT0 to FPD_WWDT3. The
     * overload relies on this split, because it is only given PMC_SWDT and LPD_WWDT2 to LPD_WWDT4
     * when isTelluride() is true.
     */
    @Override
    protected void populateWWDTPanel() {
        if (isTelluride()) {
            populateWWDTPanel(Peripheral.PMC_SWDT);
            populateWWDTPanel(Peripheral.LPD_WWDT0);
            populateWWDTPanel(Peripheral.LPD_WWDT1);
            populateWWDTPanel(Peripheral.LPD_WWDT2);
            populateWWDTPanel(Peripheral.LPD_WWDT3);
            populateWWDTPanel(Peripheral.LPD_WWDT4);
            populateWWDTPanel(Peripheral.FPD_WWDT0);
            populateWWDTPanel(Peripheral.FPD_WWDT1);
            populateWWDTPanel(Peripheral.FPD_WWDT2);
            populateWWDTPanel(Peripheral.FPD_WWDT3);
        } else {
            populateWWDTPanel(Peripheral.LPD_WWDT0);
            populateWWDTPanel(Peripheral.LPD_WWDT1);
            populateWWDTPanel(Peripheral.FPD_WWDT0);
            populateWWDTPanel(Peripheral.FPD_WWDT1);
            populateWWDTPanel(Peripheral.FPD_WWDT2);
            populateWWDTPanel(Peripheral.FPD_WWDT3);
        }
    }

    /**
     * Rebuilds the card of a watchdog or I3C/I2C peripheral, whose rows depend on current values,
     * and then switches the visible card if that peripheral is the one selected in the table.
     * Other peripherals are not rebuilt, but the selection check still runs for them. refreshPage
     * calls this with plain Peripheral names after a relevant parameter changes.
     */
    @Override
    protected void showPeripheralPanel(String peripheralName) {
        // The name is converted with getPsxToPsText before the enum lookup. The converted text is
        // also what the selected row's name is compared with and what getPsPmcText receives when
        // choosing the card.
        peripheralName = PsPmcDrcModel.getPsxToPsText(peripheralName);
        Peripheral peripheral = Peripheral.getFromString(peripheralName);
        // A name that no Peripheral matches ends the call with no rebuild and no card change.
        if (peripheral == null) {
            return;
        }

        // Only the watchdog and I3C/I2C families have rows that depend on a current value, so only
        // they are rebuilt here. Every other peripheral reaches default and skips straight to the
        // selection check.
        switch (peripheral) {
        case LPD_WWDT0:
        case LPD_WWDT1:
        case FPD_WWDT0:
        case FPD_WWDT1:
        case FPD_WWDT2:
        case FPD_WWDT3:
            // These six watchdogs exist with or without isTelluride(), so they are rebuilt
            // unconditionally.
            populateWWDTPanel(peripheral);
            break;
        case PMC_SWDT:
        case LPD_WWDT2:
        case LPD_WWDT3:
        case LPD_WWDT4:
            // The Telluride-only watchdogs are rebuilt only when isTelluride() is true. This
            // matches populateWWDTPanel(), and it keeps the overload from reaching these cases
            // when their isTelluride() branches would be skipped.
            if (isTelluride()) {
                populateWWDTPanel(peripheral);
            }
            break;
        case I3C_I2C_PMC:
            populateI2CPMCPanel();
            break;
        case I3C_I2C0:
        case I3C_I2C1:
            // Rebuilds every I3C/I2C card, not just the one named, because populateI2CPanel has no
            // per-instance form.
            populateI2CPanel();
            break;
        case I3C_I2C2:
        case I3C_I2C3:
        case I3C_I2C4:
        case I3C_I2C5:
        case I3C_I2C6:
        case I3C_I2C7:
            // I3C_I2C2 to I3C_I2C7 are rebuilt only when isTelluride() is true, so a change to
            // their type parameter on another device rebuilds nothing.
            if (isTelluride()) {
                populateI2CPanel();
            }
            break;
        default:
            break;
        }
        // The card is switched only when the rebuilt peripheral is the one selected in the table.
        // A refresh triggered for another peripheral, or with no row selected, does not change the
        // visible card.
        int row = m_peripheralTable.getSelectedRow();
        if (row < 0) {
            return;
        }
        // The view column whose model column maps back to the name column is looked up. The
        // table may be sorted or wrapped, and the user may move columns.
        int nameViewColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, PeripheralTableModel.NAME_COL);

        // getSelectedRow returns a view row and nameViewColumn is a view column, so getValueAt
        // reads the cell as displayed. The cast assumes the name column holds a String, which is
        // what initModel puts in column 0.
        String selectedPeripheral = (String) m_peripheralTable.getValueAt(row, nameViewColumn);
        // Both sides go through getPsxToPsText and are compared ignoring case. For example, a
        // selected row reading the getPsToPsxText form of a name still matches the plain name
        // passed in from refreshPage.
        if (peripheralName.equalsIgnoreCase(PsPmcDrcModel.getPsxToPsText(selectedPeripheral))) {
            // The card is chosen by the getPsPmcText form of the converted name. Nothing happens
            // if no card was registered under exactly that text.
            m_cardLayout.show(m_peripheralSettings, getPsPmcText(peripheralName));
        }
    }

    /**
     * Builds the card for one watchdog. peripheralPanel receives the settings rows. infoGrid
     * receives a single message label from populateInfoPanel, and gp places the two side by side
     * at positions (0,0) and (0,1). PMC_SWDT gets no info grid. In every case the Ref Source row
     * is added only when the instance's clock parameter reads PLL, which is why refreshPage
     * rebuilds a watchdog whose clock parameter changed.
     */
    protected void populateWWDTPanel(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        GridPanel peripheralPanel = getGridPanel(getPeripheralName(peripheral));
        GridPanel gp = getGridPanel();
        GridPanel infoGrid = getGridPanel();
        int y = 0;
        // In the cases that test isTelluride(), the break sits inside that branch. Both
        // populateWWDTPanel() and showPeripheralPanel pass those constants only when isTelluride()
        // is true, so the branch body and its break are the path taken.
        switch (peripheral) {
            case PMC_SWDT:
                // PMC_SWDT on Telluride has three fixed rows (IO type, location, clock location)
                // and a fourth Ref Source row when the clock reads PLL.
                if (isTelluride()) {
                    // IO Type
                    String tip = "SWDT IO Type";
                    addGridComponent(peripheralPanel, y++, "IO Type",
                        getComponent(parameters.getSwdtIOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_SWDT_IO_TYPE));
                    // SWDT Location
                    tip = "SWDT Location";
                    addGridComponent(peripheralPanel, y++, "Location",
                        getComponent(parameters.getSwdtIO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_SWDT_LOCATION));
                    tip = "SWDT Clock Location";
                    addGridComponent(peripheralPanel, y++, "Clock Location",
                        getComponent(parameters.getSwdtClock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_SWDT_CLOCK_LOCATION));
                    // The clock value is read from m_drcModel while the card is built and compared
                    // with "PLL" ignoring case. For example, "pll" adds Ref Source at row 3. The
                    // Ref Source parameter is used only by this instance.
                    if (m_drcModel.getParamValue(parameters.getSwdtClock()).equalsIgnoreCase("PLL")) {
                        tip = "PMC SWDT Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                            getComponent(parameters.getSwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceOtoP.PSXLPeripheralsPage_PMC_SWDT_REF_SOURCE));
                    }
                    // Only the settings grid goes into gp, with no info grid. The card is
                    // registered through getPeripheralName, unlike the LPD and FPD cards below,
                    // which use plain names.
                    addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                    m_peripheralSettings.add(addGridPanelWest(gp), getPeripheralName(Peripheral.PMC_SWDT));
                    break;
                }
            // On Telluride, LPD_WWDT0 has a single clock row bound as IO_CONFIG. On other devices
            // it has IO type, location and clock location. In both cases Ref Source follows when
            // the clock reads PLL.
            case LPD_WWDT0:
                y = 0;
                if (isTelluride()) {
                    String tip = "WWDT0 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getLpdWwdt0Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT0_CLOCK));

                    // getLpdWwdtRefCtrlSrcSel is one parameter used by every LPD watchdog
                    // instance, 0 to 4. A choice made on one instance's card is therefore the same
                    // value that the other LPD cards show.
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt0Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT0 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                            getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT0_REF_SOURCE));
                    }
                } else {
                    // IO Type
                    String tip = "WWDT0 IO Type";
                    addGridComponent(peripheralPanel, y++, "IO Type",
                        getComponent(parameters.getLpdWwdt0IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT0_IO_TYPE));
                    // Location
                    tip = "WWDT0 Location";
                    addGridComponent(peripheralPanel, y++, "Location",
                        getComponent(parameters.getLpdWwdt0IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT0_LOCATION));
                    // Clock Location
                    tip = "WWDT0 Clock Location";
                    addGridComponent(peripheralPanel, y++, "Clock Location",
                        getComponent(parameters.getLpdWwdt0Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT0_CLOCK_LOCATION));
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt0Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT0 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                            getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT0_REF_SOURCE));
                    }
                }
                // y is the number of settings rows just added and becomes the row index of the
                // info label. For example, on a non-Telluride device with the clock reading PLL,
                // four rows were added, so the label is placed at row 4 of infoGrid.
                populateInfoPanel(infoGrid, y, Peripheral.LPD_WWDT0);
                // gp is wrapped by addGridPanelWest when it is registered as the card. LPD_WWDT1
                // and FPD_WWDT1 to FPD_WWDT3 instead wrap the settings grid before it goes into gp
                // and register gp unwrapped.
                addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                addGridComponent(gp, 0, 1, "", infoGrid, true);
                m_peripheralSettings.add(addGridPanelWest(gp), Peripheral.LPD_WWDT0.getName());
                break;
            // LPD_WWDT1 has the same row choice as LPD_WWDT0, bound to its own clock, IO type and
            // location parameters but to the same shared LPD Ref Source parameter.
            case LPD_WWDT1:
                y = 0;
                if (isTelluride()) {
                    String tip = "WWDT1 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getLpdWwdt1Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT1_CLOCK));

                    if (m_drcModel.getParamValue(parameters.getLpdWwdt1Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT1 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                            getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT1_REF_SOURCE));
                    }
                } else {
                    // IO Type
                    String tip = "WWDT0 IO Type";
                    addGridComponent(peripheralPanel, y++, "IO Type",
                        getComponent(parameters.getLpdWwdt1IOType(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT0_IO_TYPE));
                    // Location
                    tip = "WWDT1 Location";
                    addGridComponent(peripheralPanel, y++, "Location",
                        getComponent(parameters.getLpdWwdt1IO(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT1_LOCATION));
                    // Clock Location
                    tip = "WWDT1 Clock Location";
                    addGridComponent(peripheralPanel, y++, "Clock Location",
                        getComponent(parameters.getLpdWwdt1Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT1_CLOCK_LOCATION));
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt1Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT1 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                            getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                            PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT1_REF_SOURCE));
                    }
                }

                populateInfoPanel(infoGrid, y, Peripheral.LPD_WWDT1);

                // Here the west-anchoring wrapper is applied to the settings grid inside gp, and
                // gp itself is added as the card without a wrapper.
                addGridComponent(gp, 0, 0, "", addGridPanelWest(peripheralPanel), true);
                addGridComponent(gp, 0, 1, "", infoGrid, true);
                m_peripheralSettings.add(gp, Peripheral.LPD_WWDT1.getName());
                break;
            // LPD_WWDT2 to LPD_WWDT4 exist only when isTelluride() is true. Each has one clock
            // row, Ref Source when that clock reads PLL, and the info grid.
            case LPD_WWDT2:
                if (isTelluride()) {
                    // Clock
                    y = 0;
                    String tip = "WWDT2 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getLpdWwdt2Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT2_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt2Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT2 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT2_REF_SOURCE));
                    }

                    // With the clock not at PLL only one settings row exists, so y is 1 and the
                    // info label goes to row 1 of infoGrid.
                    populateInfoPanel(infoGrid, y, Peripheral.LPD_WWDT2);

                    addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(addGridPanelWest(gp), Peripheral.LPD_WWDT2.getName());
                    break;
                }
            case LPD_WWDT3:
                if (isTelluride()) {
                    // Clock
                    y = 0;
                    String tip = "WWDT3 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getLpdWwdt3Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT3_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt3Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT3 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT3_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.LPD_WWDT3);

                    addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(addGridPanelWest(gp), Peripheral.LPD_WWDT3.getName());
                    break;
                }
            case LPD_WWDT4:
                if (isTelluride()) {
                    // Clock
                    y = 0;
                    String tip = "WWDT4 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getLpdWwdt4Clock(), SubcoreGuiParameter.ParamType.IO_CONFIG,
                        PAResourceOtoP.PSXLPeripheralsPage_WWDT4_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getLpdWwdt4Clock()).equalsIgnoreCase("PLL")) {
                        tip = "LPD WWDT4 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getLpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_LPD_WWDT4_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.LPD_WWDT4);

                    addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(addGridPanelWest(gp), Peripheral.LPD_WWDT4.getName());
                    break;
                }
            // The FPD cases run without any isTelluride() check. The braces give each case its own
            // scope for its local string. The clock here is a COMBOBOX rather than the IO_CONFIG
            // used for the LPD watchdogs.
            case FPD_WWDT0:
                {
                    // Clock
                    y = 0;
                    String tip = "FPD WWDT0 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getFpdWwdt0Clock(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT0_CLOCK));
                    // getFpdWwdtRefCtrlSrcSel is shared by all four FPD watchdog instances, in the
                    // same way the LPD instances share theirs.
                    if (m_drcModel.getParamValue(parameters.getFpdWwdt0Clock()).equalsIgnoreCase("PLL")) {
                        tip = "FPD WWDT0 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getFpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT0_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.FPD_WWDT0);

                    addGridComponent(gp, 0, 0, "", peripheralPanel, true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(addGridPanelWest(gp), Peripheral.FPD_WWDT0.getName());
                    break;
                }
            // FPD_WWDT1 uses the same rows as FPD_WWDT0 but the wrapping order of LPD_WWDT1:
            // wrapper inside gp, gp registered directly.
            case FPD_WWDT1:
                {
                    // Clock
                    y = 0;
                    String tip = "FPD WWDT1 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getFpdWwdt1Clock(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT1_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getFpdWwdt1Clock()).equalsIgnoreCase("PLL")) {
                        tip = "FPD WWDT1 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getFpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT1_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.FPD_WWDT1);

                    addGridComponent(gp, 0, 0, "", addGridPanelWest(peripheralPanel), true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(gp, Peripheral.FPD_WWDT1.getName());
                    break;
                }
            // FPD_WWDT2 follows the FPD_WWDT1 layout and wrapping with its own clock parameter.
            case FPD_WWDT2:
                {
                    // Clock
                    y = 0;
                    String tip = "FPD WWDT2 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getFpdWwdt2Clock(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT2_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getFpdWwdt2Clock()).equalsIgnoreCase("PLL")) {
                        tip = "FPD WWDT2 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getFpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT2_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.FPD_WWDT2);

                    addGridComponent(gp, 0, 0, "", addGridPanelWest(peripheralPanel), true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(gp, Peripheral.FPD_WWDT2.getName());
                    break;
                }
            // FPD_WWDT3 follows the same layout and is the last watchdog case.
            case FPD_WWDT3:
                {
                    // Clock
                    y = 0;
                    String tip = "FPD WWDT3 Clock";
                    addGridComponent(peripheralPanel, y++, "Clock",
                        getComponent(parameters.getFpdWwdt3Clock(), SubcoreGuiParameter.ParamType.COMBOBOX,
                        PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT3_CLOCK));
                    if (m_drcModel.getParamValue(parameters.getFpdWwdt3Clock()).equalsIgnoreCase("PLL")) {
                        tip = "FPD WWDT3 Ref Source";
                        addGridComponent(peripheralPanel, y++, "Ref Source",
                                getComponent(parameters.getFpdWwdtRefCtrlSrcSel(), SubcoreGuiParameter.ParamType.COMBOBOX,
                                PAResourceOtoP.PSXLPeripheralsPage_FPD_WWDT3_REF_SOURCE));
                    }

                    populateInfoPanel(infoGrid, y, Peripheral.FPD_WWDT3);

                    addGridComponent(gp, 0, 0, "", addGridPanelWest(peripheralPanel), true);
                    addGridComponent(gp, 0, 1, "", infoGrid, true);
                    m_peripheralSettings.add(gp, Peripheral.FPD_WWDT3.getName());
                    break;
                }
            // Any other Peripheral builds nothing, and no card is added for it.
            default:
                break;
        }

    }

    /**
     * Fills infoGrid with one static label reading "EMIO is not supported for <name>.". For
     * LPD_WWDT0 the text is built from Peripheral.LPD_WWDT0.getName(). The label is placed at row
     * y so that it lines up with the row after the last settings row. The grid gets a 30-pixel
     * empty top inset and 10-pixel insets elsewhere.
     */
    private void populateInfoPanel(GridPanel infoGrid, int y, Peripheral peripheral) {
        // Info Panel
        JLabel infoLabel = getStaticText("EMIO is not supported for " + peripheral.getName()
            + ".");
        infoLabel.setIcon(HIcon.INFORMATION.getIcon());
        // 1 is SwingConstants.TOP, so the icon and text align to the top of the label when the row
        // is taller than the text.
        infoLabel.setVerticalAlignment(1);

        infoGrid.addComponent(0, y++, infoLabel, true);
        infoGrid.setBorder(BorderFactory.createEmptyBorder(30, 10, 10, 10));
    }


    /**
     * Maps every Peripheral to its getPsPmcText form. The PMC_SWDT, I3C_I2C_PMC, PMC_GPIO and
     * PS_GPIO cards are registered through this method, while most other cards use the plain name.
     */
    @Override
    protected String getPeripheralName(Peripheral peripheral) {
        return getPsPmcText(peripheral.getName());
    }

    /**
     * On Telluride the PMC GPIO card is a single EMIO width text field. On other devices building
     * the card is left entirely to the base class.
     */
    @Override
    protected void populatePMCGPIOPanel() {
        if (isTelluride()) {
            // PMC GPIO Panel
            GridPanel pmcGpioGrid = getGridPanel(Peripheral.PMC_GPIO.getName());
            int y = 0;
            String tip = "PMC GPIO EMIO Width";
            // The [1-32] range appears only in the label text. The text field does not check it,
            // and any limit is left to the parameter itself.
            addGridComponent(pmcGpioGrid, y++, "PMC GPIO EMIO Width [1-32]",
                    getComponent(m_parameters.getPmcGpioEmioWidth(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                    PAResourceOtoP.PSXLPeripheralsPage_PMCX_GPIO_EMIO_WIDTH));
            m_peripheralSettings.add(addGridPanelWest(pmcGpioGrid), getPeripheralName(Peripheral.PMC_GPIO));
        } else {
            super.populatePMCGPIOPanel();
        }
    }

    /**
     * On Telluride, PS GPIO is split into two cards, PS_GPIO0 and PS_GPIO1, matching the two rows
     * initModel adds there. Otherwise the base class builds its single PS GPIO card.
     */
    @Override
    protected void populatePSGPIOPanel() {
        if (isTelluride()) {
            populatePSGPIOPanel(Peripheral.PS_GPIO0);
            populatePSGPIOPanel(Peripheral.PS_GPIO1);
        } else {
            super.populatePSGPIOPanel();
        }
    }

    private void populatePSGPIOPanel(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        // psGpioGrid, y and tip are declared in the PS_GPIO0 case and remain in scope in PS_GPIO1,
        // because a switch body is one block. The PS_GPIO1 case assigns them afresh before use,
        // since the first case's initialisation does not run there.
        switch (peripheral) {
        case PS_GPIO0:
            // PS GPIO Panel
            GridPanel psGpioGrid = getGridPanel(Peripheral.PS_GPIO0.getName());
            int y = 0;
            String tip = "PS GPIO0 EMIO Width";
            addGridComponent(psGpioGrid, y++, "PS GPIO0 EMIO Width [1-32]",
                    getComponent(parameters.getPsGpio0EmioWidth(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                    PAResourceOtoP.PSXLPeripheralsPage_PSX_GPIO0_EMIO_WIDTH));

            // The card name goes through getPeripheralName, so it is in the getPsPmcText form.
            m_peripheralSettings.add(addGridPanelWest(psGpioGrid), getPeripheralName(Peripheral.PS_GPIO0));
            break;
        case PS_GPIO1:
            // PS GPIO Panel
            psGpioGrid = getGridPanel(Peripheral.PS_GPIO1.getName());
            y = 0;
            tip = "PS GPIO1 EMIO Width";
            addGridComponent(psGpioGrid, y++, "PS GPIO1 EMIO Width [1-32]",
                    getComponent(parameters.getPsGpio1EmioWidth(), SubcoreGuiParameter.ParamType.TEXTFIELD,
                    PAResourceOtoP.PSXLPeripheralsPage_PSX_GPIO1_EMIO_WIDTH));

            m_peripheralSettings.add(addGridPanelWest(psGpioGrid), getPeripheralName(Peripheral.PS_GPIO1));
            break;
        // Any other Peripheral builds no card.
        default:
            break;
        }
    }

    /**
     * Builds the peripheral table as a rows x 3 array, with the name text in column 0, the domain
     * text in column 1 and the enable parameter from getParam in column 2. It also builds
     * m_rowIndexMap from the same name text to the row index. Row order is insertion order: PMC
     * domain rows first, then, outside PL-only mode, the PS rows. Each call replaces both the map
     * and m_peripheralModel.
     */
    @Override
    protected void initModel() {
        String pmcDomain = getPsPmcText("PMC");
        String psDomain =  getPsPmcText("PS");
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        // The array is sized before any row is written, by starting from a base count and then
        // applying the same conditions the rows below test. Rows are written at index x, which
        // must stay below rows, or ArrayIndexOutOfBoundsException is thrown.
        int rows = m_drcModel.isPlOnlyMode() ? 2 : 27;
        // One extra slot for the WDT row, added under the same cips.enableWDT test further down.
        if (ParamMgr.sharedInstance().getValueAsBool("cips.enableWDT")) {
            rows++;
        }
        // One extra slot for the I3C_I2C_PMC row, added under the same ParamMgr.enablePmcI3CI2C()
        // test at the top of the filling code.
        if (ParamMgr.enablePmcI3CI2C()) {
            rows++;
        }
        // Outside PL-only mode the seventeen increments match the Telluride-only rows written
        // below. These are PMC_SWDT, CAN2, CAN3, I3C_I2C2 to I3C_I2C7, TTC4 to TTC7 and LPD_WWDT2
        // to LPD_WWDT4, plus one more because PS_GPIO0 and PS_GPIO1 take the place of the single
        // PS_GPIO row.
        if (isTelluride()) {
            // Extra rows for the peripherals that only exist on Telluride
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
            rows++;
        }
        // With MMI the PCIe reset row is not added
        if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType())) {
            rows--;
        }

        // Column 2 holds the object returned by getParam for the enable parameter, so the table
        // model works with parameter objects rather than plain values.
        Object[][] cellInfo = new Object[rows][3];
        m_rowIndexMap = new HashMap<>();
        // x is the next free row. It is incremented only in the third assignment of each group,
        // after all three columns of that row are set.
        int x = 0;
        if (ParamMgr.enablePmcI3CI2C()) {
            // This name goes through getPsToPsxText before being used as both map key and cell
            // text. showPeripheralPanel converts table text back with getPsxToPsText before
            // comparing.
            m_rowIndexMap.put(PsPmcDrcModel.getPsToPsxText(Peripheral.I3C_I2C_PMC.getName()), x);
            cellInfo[x][0] = PsPmcDrcModel.getPsToPsxText(Peripheral.I3C_I2C_PMC.getName());
            cellInfo[x][1] = pmcDomain;
            cellInfo[x++][2] = getParam(parameters.getI3cI2cPmcEnable());
        }
        // On Telluride, PMC_GPIO uses its plain name as key and text. Otherwise it uses the
        // getPsToPsxText form. Both branches bind the same enable parameter.
        if (isTelluride()) {
            m_rowIndexMap.put(Peripheral.PMC_GPIO.getName(), x);
            cellInfo[x][0] = Peripheral.PMC_GPIO.getName();
            cellInfo[x][1] = pmcDomain;
            cellInfo[x++][2] = getParam(parameters.getPmcGpioEmioEnable());
        } else {
            m_rowIndexMap.put(PsPmcDrcModel.getPsToPsxText(Peripheral.PMC_GPIO.getName()), x);
            cellInfo[x][0] = PsPmcDrcModel.getPsToPsxText(Peripheral.PMC_GPIO.getName());
            cellInfo[x][1] = pmcDomain;
            cellInfo[x++][2] = getParam(parameters.getPmcGpioEmioEnable());
        }

        // PMC_SWDT is a PMC-domain row and so is added even in PL-only mode, unlike the PS
        // watchdogs below.
        if (isTelluride()) {
            m_rowIndexMap.put(Peripheral.PMC_SWDT.getName(), x);
            cellInfo[x][0] = Peripheral.PMC_SWDT.getName();
            cellInfo[x][1] = pmcDomain;
            cellInfo[x++][2] = getParam(parameters.getSwdtPeripheralEnable());
        }
        // Do not add if PMC_WDT is disabled
        if (ParamMgr.sharedInstance().getValueAsBool("cips.enableWDT")) {
            m_rowIndexMap.put(Peripheral.WDT.getName(), x);
            cellInfo[x][0] = Peripheral.WDT.getName();
            cellInfo[x][1] = pmcDomain;
            cellInfo[x++][2] = getParam(parameters.getWdtEnable());
        }
        // Do not add PS peripherals to table if PLOnly is selected
        if (!m_drcModel.isPlOnlyMode()) {
            m_rowIndexMap.put(Peripheral.USB0.getName(), x);
            cellInfo[x][0] = Peripheral.USB0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getUsb0Enable());

            m_rowIndexMap.put(Peripheral.USB1.getName(), x);
            cellInfo[x][0] = Peripheral.USB1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getUsb1Enable());

            m_rowIndexMap.put(Peripheral.ENET0.getName(), x);
            cellInfo[x][0] = Peripheral.ENET0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getEnet0Enable());

            m_rowIndexMap.put(Peripheral.ENET1.getName(), x);
            cellInfo[x][0] = Peripheral.ENET1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getEnet1Enable());

            m_rowIndexMap.put(Peripheral.GEM_TSU.getName(), x);
            cellInfo[x][0] = Peripheral.GEM_TSU.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getGemTsuEnable());

            m_rowIndexMap.put(Peripheral.CAN0.getName(), x);
            cellInfo[x][0] = Peripheral.CAN0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getCan0Enable());

            m_rowIndexMap.put(Peripheral.CAN1.getName(), x);
            cellInfo[x][0] = Peripheral.CAN1.getName();
            cellInfo[x][1] =  psDomain;
            cellInfo[x++][2] = getParam(parameters.getCan1Enable());

            // CAN2 and CAN3 rows follow CAN1 only on Telluride, matching the cards
            // populateCANPanel builds under the same test.
            if (isTelluride()) {
                m_rowIndexMap.put(Peripheral.CAN2.getName(), x);
                cellInfo[x][0] = Peripheral.CAN2.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getCan2Enable());

                m_rowIndexMap.put(Peripheral.CAN3.getName(), x);
                cellInfo[x][0] = Peripheral.CAN3.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getCan3Enable());
            }

            // PCIe reset is not used with MMI
            if (!SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType())) {
                m_rowIndexMap.put(Peripheral.PCIE_RESET.getName(), x);
                cellInfo[x][0] = Peripheral.PCIE_RESET.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getPcieResetEnable());
            }

            m_rowIndexMap.put(Peripheral.UART0.getName(), x);
            cellInfo[x][0] = Peripheral.UART0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getUart0Enable());

            m_rowIndexMap.put(Peripheral.UART1.getName(), x);
            cellInfo[x][0] = Peripheral.UART1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getUart1Enable());

            m_rowIndexMap.put(Peripheral.SPI0.getName(), x);
            cellInfo[x][0] = Peripheral.SPI0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getSpi0Enable());

            m_rowIndexMap.put(Peripheral.SPI1.getName(), x);
            cellInfo[x][0] = Peripheral.SPI1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getSpi1Enable());

            m_rowIndexMap.put(Peripheral.I3C_I2C0.getName(), x);
            cellInfo[x][0] = Peripheral.I3C_I2C0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getI3cI2c0Enable());

            m_rowIndexMap.put(Peripheral.I3C_I2C1.getName(), x);
            cellInfo[x][0] = Peripheral.I3C_I2C1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getI3cI2c1Enable());

            // The six extra I3C/I2C rows are keyed by plain name, the same text
            // showPeripheralPanel receives from refreshPage for these instances.
            if (isTelluride()) {
                m_rowIndexMap.put(Peripheral.I3C_I2C2.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C2.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c2Enable());

                m_rowIndexMap.put(Peripheral.I3C_I2C3.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C3.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c3Enable());

                m_rowIndexMap.put(Peripheral.I3C_I2C4.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C4.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c4Enable());

                m_rowIndexMap.put(Peripheral.I3C_I2C5.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C5.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c5Enable());

                m_rowIndexMap.put(Peripheral.I3C_I2C6.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C6.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c6Enable());

                m_rowIndexMap.put(Peripheral.I3C_I2C7.getName(), x);
                cellInfo[x][0] = Peripheral.I3C_I2C7.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getI3cI2c7Enable());
            }

            m_rowIndexMap.put(Peripheral.TTC0.getName(), x);
            cellInfo[x][0] = Peripheral.TTC0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getTtc0Enable());

            m_rowIndexMap.put(Peripheral.TTC1.getName(), x);
            cellInfo[x][0] = Peripheral.TTC1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getTtc1Enable());

            m_rowIndexMap.put(Peripheral.TTC2.getName(), x);
            cellInfo[x][0] = Peripheral.TTC2.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getTtc2Enable());

            m_rowIndexMap.put(Peripheral.TTC3.getName(), x);
            cellInfo[x][0] = Peripheral.TTC3.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getTtc3Enable());

            if (isTelluride()) {
                m_rowIndexMap.put(Peripheral.TTC4.getName(), x);
                cellInfo[x][0] = Peripheral.TTC4.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getTtc4Enable());

                m_rowIndexMap.put(Peripheral.TTC5.getName(), x);
                cellInfo[x][0] = Peripheral.TTC5.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getTtc5Enable());

                m_rowIndexMap.put(Peripheral.TTC6.getName(), x);
                cellInfo[x][0] = Peripheral.TTC6.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getTtc6Enable());

                m_rowIndexMap.put(Peripheral.TTC7.getName(), x);
                cellInfo[x][0] = Peripheral.TTC7.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getTtc7Enable());
            }

            m_rowIndexMap.put(Peripheral.LPD_WWDT0.getName(), x);
            cellInfo[x][0] = Peripheral.LPD_WWDT0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getLpdWwdt0Enable());

            m_rowIndexMap.put(Peripheral.LPD_WWDT1.getName(), x);
            cellInfo[x][0] = Peripheral.LPD_WWDT1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getLpdWwdt1Enable());

            // LPD_WWDT2 to LPD_WWDT4 rows are placed between LPD_WWDT1 and FPD_WWDT0, so their
            // position in the table depends on isTelluride().
            if (isTelluride()) {
                m_rowIndexMap.put(Peripheral.LPD_WWDT2.getName(), x);
                cellInfo[x][0] = Peripheral.LPD_WWDT2.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getLpdWwdt2Enable());

                m_rowIndexMap.put(Peripheral.LPD_WWDT3.getName(), x);
                cellInfo[x][0] = Peripheral.LPD_WWDT3.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] =  getParam(parameters.getLpdWwdt3Enable());

                m_rowIndexMap.put(Peripheral.LPD_WWDT4.getName(), x);
                cellInfo[x][0] = Peripheral.LPD_WWDT4.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getLpdWwdt4Enable());
            }

            m_rowIndexMap.put(Peripheral.FPD_WWDT0.getName(), x);
            cellInfo[x][0] = Peripheral.FPD_WWDT0.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getFpdWwdt0Enable());

            m_rowIndexMap.put(Peripheral.FPD_WWDT1.getName(), x);
            cellInfo[x][0] = Peripheral.FPD_WWDT1.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getFpdWwdt1Enable());

            m_rowIndexMap.put(Peripheral.FPD_WWDT2.getName(), x);
            cellInfo[x][0] = Peripheral.FPD_WWDT2.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getFpdWwdt2Enable());

            m_rowIndexMap.put(Peripheral.FPD_WWDT3.getName(), x);
            cellInfo[x][0] = Peripheral.FPD_WWDT3.getName();
            cellInfo[x][1] = psDomain;
            cellInfo[x++][2] = getParam(parameters.getFpdWwdt3Enable());

            // On Telluride the two PS GPIO rows use plain names. Otherwise the single PS_GPIO row
            // uses its getPsToPsxText form, like PMC_GPIO does off Telluride.
            if(isTelluride()) {
                m_rowIndexMap.put(Peripheral.PS_GPIO0.getName(), x);
                cellInfo[x][0] = Peripheral.PS_GPIO0.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getPsGpio0EmioEnable());

                m_rowIndexMap.put(Peripheral.PS_GPIO1.getName(), x);
                cellInfo[x][0] = Peripheral.PS_GPIO1.getName();
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getPsGpio1EmioEnable());
            } else {
                m_rowIndexMap.put(PsPmcDrcModel.getPsToPsxText(Peripheral.PS_GPIO.getName()), x);
                cellInfo[x][0] = PsPmcDrcModel.getPsToPsxText(Peripheral.PS_GPIO.getName());
                cellInfo[x][1] = psDomain;
                cellInfo[x++][2] = getParam(parameters.getPsGpioEmioEnable());
            }
        }

        // A new table model replaces the previous one. Code holding the old model would not see
        // these rows.
        m_peripheralModel = new PeripheralTableModel(cellInfo);
    }

    /**
     * Lets the base class handle the changed parameter names first, then rebuilds the cards whose
     * rows depend on a value that changed. A watchdog card is rebuilt when its clock parameter
     * changed, because the Ref Source row depends on the clock reading PLL. An I3C/I2C card is
     * rebuilt when its type changed, because Device Count depends on the type reading I3C. Each
     * check runs on its own, so two changed I3C/I2C types rebuild every I3C/I2C card twice.
     */
    @Override
    public void refreshPage(ArrayList<String> params) {
        super.refreshPage(params);
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        // params.contains uses String equality, so the parameter name must match the name returned
        // by the getter exactly. The call passes the plain Peripheral name, which
        // showPeripheralPanel converts before use.
        if (params.contains(parameters.getSwdtClock())) {
            showPeripheralPanel(Peripheral.PMC_SWDT.getName());
        }
        // Rebuilds only the LPD_WWDT0 card. Changing the shared LPD Ref Source parameter itself is
        // not watched here, and no other LPD card is rebuilt by this check.
        if (params.contains(parameters.getLpdWwdt0Clock())) {
            showPeripheralPanel(Peripheral.LPD_WWDT0.getName());
        }
        if (params.contains(parameters.getLpdWwdt1Clock())) {
            showPeripheralPanel(Peripheral.LPD_WWDT1.getName());
        }
        // On a device where isTelluride() is false, this still calls showPeripheralPanel, but its
        // isTelluride() guard skips the rebuild and only the selection check runs.
        if (params.contains(parameters.getLpdWwdt2Clock())) {
            showPeripheralPanel(Peripheral.LPD_WWDT2.getName());
        }
        if (params.contains(parameters.getLpdWwdt3Clock())) {
            showPeripheralPanel(Peripheral.LPD_WWDT3.getName());
        }
        if (params.contains(parameters.getLpdWwdt4Clock())) {
            showPeripheralPanel(Peripheral.LPD_WWDT4.getName());
        }
        // The FPD watchdogs are rebuilt whenever their clock changes, on any device, because
        // showPeripheralPanel does not test isTelluride() for them.
        if (params.contains(parameters.getFpdWwdt0Clock())) {
            showPeripheralPanel(Peripheral.FPD_WWDT0.getName());
        }
        if (params.contains(parameters.getFpdWwdt1Clock())) {
            showPeripheralPanel(Peripheral.FPD_WWDT1.getName());
        }
        if (params.contains(parameters.getFpdWwdt2Clock())) {
            showPeripheralPanel(Peripheral.FPD_WWDT2.getName());
        }
        if (params.contains(parameters.getFpdWwdt3Clock())) {
            showPeripheralPanel(Peripheral.FPD_WWDT3.getName());
        }
        // Any I3C/I2C type change goes through populateI2CPanel, which rebuilds all I3C/I2C cards
        // at once, not only this instance's.
        if (params.contains(parameters.getI3cI2c0Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C0.getName());
        }
        if (params.contains(parameters.getI3cI2c1Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C1.getName());
        }
        if (params.contains(parameters.getI3cI2c2Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C2.getName());
        }
        if (params.contains(parameters.getI3cI2c3Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C3.getName());
        }
        if (params.contains(parameters.getI3cI2c4Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C4.getName());
        }
        if (params.contains(parameters.getI3cI2c5Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C5.getName());
        }
        if (params.contains(parameters.getI3cI2c6Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C6.getName());
        }
        if (params.contains(parameters.getI3cI2c7Type())) {
            showPeripheralPanel(Peripheral.I3C_I2C7.getName());
        }
        // The PMC instance is rebuilt through populateI2CPMCPanel, which returns at once if
        // ParamMgr.enablePmcI3CI2C() is false, so a type change then changes no card.
        if (params.contains(parameters.getI3cI2cPmcType())) {
            showPeripheralPanel(Peripheral.I3C_I2C_PMC.getName());
        }
    }
}
