/*
 * Builds a boot configuration page with a device table on the left and a card-switched settings
 * panel on the right, reusing the PsPmcBootConfigPage base for grids, components and parameters.
 * buildContent first calls initModel to fill the table model, then builds the table and one
 * settings card per row, and selecting a row calls showPeripheralPanel to switch cards. Three
 * places decide whether the UFS and PCIe tandem entries exist: initModel for the rows,
 * buildContent for the cards, and showPeripheralPanel before showing them. They test the same
 * isTelluride() and isEnableMmiInPsWizard/m_mmiParameters conditions, so they must change
 * together. The SD getters map each SD variant, and for the delay values also EMMC, onto its own
 * PSXLParameters names.
 */
package ui.data.coregen.xpegua.ipwidgets.psxl;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JComponent;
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
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcParameters;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.PsPmcBootConfigPage;
import ui.data.coregen.xpegua.ipwidgets.hip.SubcoreUtils;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.ParamType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.data.coregen.xpegua.ipwidgets.hip.base.table.SubcoreTable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.grid.ColumnInfo;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;

/**
 * Overrides the base boot page so the SD0/SD1 grids are left empty and the device table, card
 * panels and delay grids use PSXLParameters, which m_parameters is cast to wherever these fields
 * are read.
 */
public class PSXLBootConfigPage extends PsPmcBootConfigPage {

    /**
     * Forwards to the base constructor only; unlike the other constructor it does not call
     * initContent, so no content is built here.
     */
    public PSXLBootConfigPage(String pageKey, PsPmcDataModel dataModel) {
        super(pageKey, dataModel);
    }

    /**
     * Calls initContent only after super returns, so the base fields m_parameters, m_drcModel and
     * m_mmiParameters are already set when buildContent and initModel read them.
     */
    public PSXLBootConfigPage(String pageKey, HashMap<SubcoreIPType, Object> subCoreModels, PsPmcParameters parameters,
            HACGCJModel hipModel) {
        super(pageKey, subCoreModels, parameters, hipModel);
        initContent();
    }

    /**
     * Left empty so the base SD0 grid gets no content; SD settings on this page come from
     * getSdIoPanel instead.
     */
    @Override
    protected void populateSd0Grid() {
        // nothing to be done
    }

    /**
     * Left empty for the same reason as populateSd0Grid: the SD1 grid is not used on this page.
     */
    @Override
    protected void populateSd1Grid() {
        // nothing to be done
    }

    /**
     * Returns the page body: a horizontal split with the device table on the left and the card
     * panel on the right, wrapped in a BorderLayout panel.
     */
    @Override
    protected JComponent buildContent() {
        HSplitPane splitpane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);

        // Must run before the table is created, because the SubcoreTable below is built over
        // m_peripheralModel and m_rowIndexMap, which initModel creates.
        initModel();

        // Left side
        {
            String tip = "Peripheral Table";
            // Anonymous subclass so the device-name column can get its own renderer.
            m_peripheralTable = new SubcoreTable(m_peripheralModel, PAResourceOtoP.PSXLBootConfigPage_PERIPHERAL_TABLE) {
                @Override
                public TableCellRenderer getCellRenderer(int row, int column) {
                    // Maps the view column through any wrapping table models back to a column of
                    // m_peripheralModel, so the check below still finds the name column after
                    // columns are moved or the model is wrapped.
                    int actualColumn = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(column), m_peripheralModel);
                    // Column 0 of the model holds the device name, which is drawn in the hyperlink
                    // colour; all other columns keep the renderer chosen by SubcoreTable.
                    if (actualColumn == 0) {
                        return new DefaultTableCellRenderer() {
                            @Override
                            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                    boolean hasFocus, int row, int column) {
                                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                        row, column);
                                c.setForeground(HColorUtils.getHyperlinkDefaultColor());
                                return c;
                            }
                        };
                    } else {
                        return super.getCellRenderer(row, column);
                    }
                }
            };

            // Row selection drives the right-hand card: the device name in the selected row is
            // passed to showPeripheralPanel.
            m_peripheralTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // The device name is read from the selected row. With no selected row the
                    // current card stays shown.
                    int row = m_peripheralTable.getSelectedRow();
                    if (row < 0) {
                        return;
                    }

                    // The view column whose actual column is 0 is looked up, so the name is still
                    // found after the user moves columns.
                    int nameViewColumn = HTableUtils.getViewColumn(m_peripheralTable, m_peripheralModel, 0);

                    // The cast assumes column 0 holds a String, which initModel guarantees by
                    // putting a name string in every row's first cell.
                    String value = (String) m_peripheralTable.getValueAt(row, nameViewColumn);
                    showPeripheralPanel(value);
                }
            });

            // Sizes columns after the table and its renderers exist, so the widths fit the
            // rendered cells.
            m_peripheralTable.sizeAllColumns();

            // The header is added by hand at PAGE_START because the table sits straight in a
            // panel, not in a scroll pane that would show the header itself.
            JPanel tablePanel = new JPanel(new BorderLayout());
            tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());
            tablePanel.add(m_peripheralTable.getTableHeader(), BorderLayout.PAGE_START);
            tablePanel.add(m_peripheralTable, BorderLayout.CENTER);
            splitpane.add(tablePanel);
        }

        // Right side
        {
            // The CardLayout is kept in a field because showPeripheralPanel later switches cards
            // through it by name.
            m_cardLayout = new CardLayout();
            m_peripheralSettings = new HPanel(m_cardLayout);

            // add panels
            m_peripheralSettings.add(getQspiPanel(), Peripheral.QSPI.getName());
            // Each card is registered under its Peripheral.getName() value, the same key
            // showPeripheralPanel uses when it calls show.
            m_peripheralSettings.add(getOspiPanel(), Peripheral.OSPI.getName());
            m_peripheralSettings.add(getEmmcPanel(), Peripheral.EMMC.getName());
            // The three SD variants get separate cards built by the same getSdIoPanel method, one
            // per Peripheral constant.
            m_peripheralSettings.add(getSdIoPanel(Peripheral.SD0_2_0), Peripheral.SD0_2_0.getName());
            m_peripheralSettings.add(getSdIoPanel(Peripheral.SD0_3_0), Peripheral.SD0_3_0.getName());
            m_peripheralSettings.add(getSdIoPanel(Peripheral.SD0_3_0AD), Peripheral.SD0_3_0AD.getName());
            m_peripheralSettings.add(getSmapPanel(), Peripheral.SMAP.getName());

            // The UFS card is added only when isTelluride() is true, matching the extra UFS row
            // that initModel adds under the same test.
            if(isTelluride()) {
                m_peripheralSettings.add(getUfsPanel(), Peripheral.UFS.getName());
            }
            // The PCIe tandem card needs MMI support for the PS IP type and non-null
            // m_mmiParameters, the same condition that adds its table row in initModel.
            if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && m_mmiParameters != null) {
                m_peripheralSettings.add(getPcieTandemPanel(), Peripheral.PCIE_TANDEM.getName());
            }

            // QSPI is shown first, matching the first row of the table model, so the right side is
            // never blank before any selection.
            m_cardLayout.show(m_peripheralSettings, Peripheral.QSPI.getName());
            HPanel panel = new HPanel(new BorderLayout());
            // WEST keeps the settings card at its preferred width instead of stretching it across
            // the right pane.
            panel.add(m_peripheralSettings, BorderLayout.WEST);
            splitpane.add(panel);
        }

        splitpane.setShowGripper(true);
        splitpane.setProportionalLayout(true);
        // With proportional layout on, 0.45 gives the table 45% of the split width and the
        // settings 55%, and the ratio holds when the pane is resized.
        splitpane.setProportions(new double[] { 0.45 });

        HPanel mainPanel = new HPanel(new BorderLayout());
        mainPanel.add(splitpane, BorderLayout.CENTER);
        return mainPanel;
    }

    /**
     * Replaces every "SDIO" in the string with "SD0"; for example the table label "SDIO (3.0)"
     * becomes "SD0 (3.0)" before the Peripheral lookup. Strings without "SDIO" come back
     * unchanged.
     */
    private String convertSDIOName(String str) {
        str = str.replace("SDIO", "SD0");
        return str;
    }

    /**
     * Switches the right-hand card to the device named in the selected table row, or leaves the
     * current card when the device has no card here.
     */
    private void showPeripheralPanel(String str) {
        str = convertSDIOName(str);
        // The switch below needs getFromString to return a constant; a null result would make the
        // enum switch throw NullPointerException.
        Peripheral peripheral = Peripheral.getFromString(str);
        // QSPI, OSPI, SMAP and EMMC cards are always added in buildContent, so they are shown with
        // no further check.
        switch (peripheral) {
        case QSPI:
        case OSPI:
        case SMAP:
        case EMMC:
            m_cardLayout.show(m_peripheralSettings, peripheral.getName());
            break;
        // The UFS card exists only under isTelluride(), so that test is repeated here before
        // showing it.
        case UFS:
            if(isTelluride()) {
                m_cardLayout.show(m_peripheralSettings, peripheral.getName());
            }
            break;
        // Repeats the MMI condition from buildContent so show is only called for a card that was
        // added.
        case PCIE_TANDEM:
            if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && m_mmiParameters != null) {
                m_cardLayout.show(m_peripheralSettings, peripheral.getName());
            }
            break;
        // The three SD variants get a fresh panel before being shown, so the card reflects the
        // current parameters whenever the row is selected.
        case SD0_2_0:
        case SD0_3_0:
        case SD0_3_0AD:
            // CardLayout maps a repeated name to the newest component added under it, so the show
            // call below shows this new panel.
            m_peripheralSettings.add(getSdIoPanel(peripheral), peripheral.getName());
            m_cardLayout.show(m_peripheralSettings, peripheral.getName());
            break;
        default:
            break;
        }
    }

    /**
     * Builds the QSPI card: a titled grid of parameter rows with the shared info text under it.
     */
    protected JPanel getQspiPanel() {
        HPanel qspiPanel = new HPanel(new BorderLayout());
        GridPanel qspiGrid = getGridPanel(Peripheral.QSPI.getName());
        // y is the next free grid row; each addGridComponent call takes y and then increments it,
        // so rows stack in the order written.
        int y = 0;

        // Under isInternalTA() two extra rows, Coherency and Route Through FPD, come first and
        // push every later row down by two; otherwise Mode is row 0.
        if (HSystem.getEnvUtils().isInternalTA()) {
            String tip = "QSPI Coherency";
            addGridComponent(qspiGrid, y++, "Coherency", getComponent(((PSXLParameters) m_parameters).getQspiCoherency(), PAResourceOtoP.PSXLBootConfigPage_QSPI_COHERENCY));
            tip = "QSPI Route Through FPD";
            addGridComponent(qspiGrid, y++, "Route Through FPD", getComponent(((PSXLParameters) m_parameters).getQspiRouteThroughFPD(), PAResourceOtoP.PSXLBootConfigPage_QSPI_ROUTE_THROUGH_FPD));
        }

        // Each getComponent call pairs a parameter name with a widget type (combo box, check box,
        // label, text field or IO selector) and a resource key for that row.
        String tip = "QSPI Mode";
        addGridComponent(qspiGrid, y++, "Mode", getComponent(m_parameters.getQspiMode(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_QSPI_MODE));
        tip = "QSPI Data Mode";
        addGridComponent(qspiGrid, y++, "Data Mode", getComponent(m_parameters.getQspiDataMode(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_QSPI_DATA_MODE));
        tip = "QSPI Loopback Clock";
        addGridComponent(qspiGrid, y++, "Loopback Clock", getComponent(m_parameters.getQspiLoopbackClkEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_QSPI_LOOPBACK_CLOCK));
        tip = "QSPI Clock Source";
        addGridComponent(qspiGrid, y++, "Clock Source", getComponent(m_parameters.getQspiClkSrc(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_QSPI_CLOCK_SOURCE));

        // The long reference-clock caption needs a multi-line panel, so it is placed in column 0
        // by hand instead of through addGridComponent's single label.
        HMultilinePanel multiLineLabel = new HMultilinePanel("Requested QSPI Reference Clock Frequency (MHz)");
        // Caption and text field share row y, and y only advances on the second call, which places
        // the field in column 1 of the same row.
        qspiGrid.addComponent(0, y, multiLineLabel, false);
        tip = "QSPI Reference Clock";
        qspiGrid.addComponent(1, y++, getComponent(m_parameters.getQspiRefClk(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_QSPI_REFERENCE_CLOCK), false);

        tip = "QSPI Actual Frequency (MHz)";
        addGridComponent(qspiGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getQspiActClk(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_QSPI_ACTUAL_FREQUENCY));

        tip = "QSPI Loopback location";
        addGridComponent(qspiGrid, y++, "Loopback location", getComponent(m_parameters.getQspiLoopbackClkIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_QSPI_LOOPBACK_LOCATION));

        // The grid fills CENTER, unlike the other cards that use WEST, so the QSPI rows stretch
        // across the card.
        qspiPanel.add(qspiGrid, BorderLayout.CENTER);
        qspiPanel.add(addInfoText(Peripheral.QSPI.getName()), BorderLayout.SOUTH);
        return qspiPanel;
    }

    /**
     * Builds the UFS card from PSXLParameters UFS fields; it is only called when isTelluride() is
     * true.
     */
    protected JPanel getUfsPanel() {
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        HPanel ufsPanel = new HPanel(new BorderLayout());
        GridPanel ufsGrid = getGridPanel(Peripheral.UFS.getName());
        int y = 0;

        // Rows run clock source, requested and actual frequency, bus location, reset and config
        // clock, each on its own row as y advances.
        addGridComponent(ufsGrid, y++, "Clock Source", getComponent(parameters.getUfsRefCtrlSrcsel(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_CLOCK_SOURCE));
        addGridComponent(ufsGrid, y++, "Requested UFS Host Clock Frequency (MHz)", getComponent(parameters.getUfsRefCtrlFreqmhz(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_REQUESTED_UFS_HOST_CLOCK_FREQUENCY));
        addGridComponent(ufsGrid, y++, "Actual Frequency (MHz)", getComponent(parameters.getUfsRefCtrlActFreqmhz(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_ACTUAL_FREQUENCY));
        addGridComponent(ufsGrid, y++, "Bus Location", getComponent(parameters.getUfsPeripheralIo(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_BUS_LOCATION));
        addGridComponent(ufsGrid, y++, "Reset", getComponent(parameters.getUfsRstnIo(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_RESET));
        addGridComponent(ufsGrid, y++, "Config CLK", getComponent(parameters.getUfsCfgClkIo(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_CONFIG_CLK));
        // This call passes y without incrementing it, and the next call, with an empty label,
        // reuses the same y before advancing, so the card-detect check box and its IO combo box go
        // on one row.
        addGridComponent(ufsGrid, y, "Card Detect Location", getComponent(parameters.getUfsCdEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_CARD_DETECT_LOCATION));
        String tip = "UFS Card Detect IO";
        addGridComponent(ufsGrid, y++, "", getComponent(parameters.getUfsCdIo(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_REQUESTED_UFS_HOST_CLOCK_FREQUENCY));

        // The two M-PHY clock rows come after the card-detect row, at the next two free rows.
        addGridComponent(ufsGrid, y++, "M-PHY PLL Reference Clock (MHz)", getComponent(parameters.getUfsPadRefClkFreqmhz(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_M_PHY_PLL_REFERENCE_CLOCK));
        addGridComponent(ufsGrid, y++, "M-PHY Lane Configuration Clock (MHz)", getComponent(parameters.getUfsCfgClkFreqmhz(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_M_PHY_LANE_CONFIGURATION_CLOCK));

        // WEST keeps the UFS grid at its preferred width, with the info text along the bottom.
        ufsPanel.add(ufsGrid, BorderLayout.WEST);
        ufsPanel.add(addInfoText(Peripheral.UFS.getName()), BorderLayout.SOUTH);
        return ufsPanel;
    }

    /**
     * The PCIe tandem card uses the base getGridPanel() with no arguments and adds no rows of its
     * own here.
     */
    protected JPanel getPcieTandemPanel() {
        return getGridPanel();
    }

    /**
     * Builds the OSPI card with the same layout as QSPI but fewer rows: no data mode, loopback or
     * multi-line reference clock caption.
     */
    protected JPanel getOspiPanel() {
        HPanel ospiPanel = new HPanel(new BorderLayout());
        GridPanel ospiGrid = getGridPanel(Peripheral.OSPI.getName());
        int y = 0;

        // As for QSPI, isInternalTA() adds Coherency and Route Through FPD first and shifts the
        // later rows down.
        if (HSystem.getEnvUtils().isInternalTA()) {
            String tip = "OSPI Coherency";
            addGridComponent(ospiGrid, y++, "Coherency", getComponent(((PSXLParameters) m_parameters).getOspiCoherency(), PAResourceOtoP.PSXLBootConfigPage_QSPI_COHERENCY));
            tip = "OSPI Route Through FPD";
            addGridComponent(ospiGrid, y++, "Route Through FPD", getComponent(((PSXLParameters) m_parameters).getOspiRouteThroughFPD(), PAResourceOtoP.PSXLBootConfigPage_QSPI_ROUTE_THROUGH_FPD));
        }

        String tip = "OSPI Mode";
        addGridComponent(ospiGrid, y++, "Mode", getComponent(m_parameters.getOspiMode(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_QSPI_MODE));
        tip = "OSPI Clock Source";

        addGridComponent(ospiGrid, y++, "Clock Source", getComponent(m_parameters.getOspiClkSrc(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_QSPI_CLOCK_SOURCE));
        tip = "OSPI Requested Frequency (MHz)";
        addGridComponent(ospiGrid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getOspiRefClk(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_OSPI_REQUESTED_FREQUENCY));

        tip = "OSPI Actual Frequency (MHz)";
        addGridComponent(ospiGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getOspiActClk(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_QSPI_ACTUAL_FREQUENCY));

        // WEST keeps the grid at its preferred width instead of filling the card.
        ospiPanel.add(ospiGrid, BorderLayout.WEST);

        ospiPanel.add(addInfoText(Peripheral.OSPI.getName()), BorderLayout.SOUTH);
        return ospiPanel;
    }

    protected JPanel getSdIoPanel(Peripheral peripheral) {
        HPanel mainPanel = new HPanel(new BorderLayout());
        // The grid title is the same display name the table row uses, for example "SDIO (2.0)" for
        // SD0_2_0.
        GridPanel sdioGrid = getGridPanel(getSDIOName(peripheral));
        int y = 0;

        // isInternalTA() puts Coherency and Route Through FPD check boxes at the top and shifts
        // the remaining rows by two.
        if (HSystem.getEnvUtils().isInternalTA()) {
            String tip = "SDIO Coherency";
            addGridComponent(sdioGrid, y++, "Coherency", getComponent(getSDIOCoherency(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_COHERENCY));
            tip = "SDIO Route Through FPD";
            addGridComponent(sdioGrid, y++, "Route Through FPD", getComponent(getSDIORouteThroughFPD(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_ROUTE_THROUGH_FPD));
        }

        // Width, IO type and bus location are read through per-variant helpers, so each of the
        // three SD cards edits its own parameters.
        String tip = "SDIO Data Transfer Width";
        addGridComponent(sdioGrid, y++, "Data Transfer Width", getComponent(getSDIODataTransferWidth(peripheral), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_SDIO_DATA_TRANSFER_WIDTH));
        tip = "SDIO IO Type";
        addGridComponent(sdioGrid, y++, "IO Type", getComponent(getSdIOTypeParameter(peripheral), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_IO_TYPE));
        tip = "SDIO Bus Location";
        addGridComponent(sdioGrid, y++, "Bus Location", getComponent(getSdIOParameter(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_SDIO_BUS_LOCATION));

        // Clock source, requested frequency and actual frequency use the getSd0* parameters
        // whatever the variant, so all three SD cards show and edit the same clock values.
        tip = "SDIO Clock Source";
        addGridComponent(sdioGrid, y++, "Clock Source", getComponent(m_parameters.getSd0ClkSrc(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_SDIO_CLOCK_SOURCE));
        tip = "SDIO Requested Frequency (MHz)";
        addGridComponent(sdioGrid, y++, "Requested Frequency (MHz)", getComponent(m_parameters.getSd0RefClk(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_SDIO_REQUESTED_FREQUENCY));
        tip = "SDIO Actual Frequency (MHz)";
        addGridComponent(sdioGrid, y++, "Actual Frequency (MHz)", getComponent(m_parameters.getSd0ActClk(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_SDIO_ACTUAL_FREQUENCY));

        // Each of the three enable/location pairs below uses a no-inset sub-grid holding the check
        // box and its caption in column 0, with the IO selector in column 1 of the same row; y
        // advances only after the IO selector is added.
        GridPanel detectGrid = getGridPanelNoInsets();
        tip = "SDIO Detect Enable";
        detectGrid.addComponent(0, 0, getComponent(getSdDetectEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_DETECT_ENABLE), false);
        detectGrid.createLabel(1, 0, "Detect Location");
        // The null label keeps addGridComponent from adding a caption, since the sub-grid already
        // carries its own.
        addGridComponent(sdioGrid, 0, y, (String) null, detectGrid, false);
        tip = "SDIO Detect Location";
        // The final boolean differs between pairs: true here and for bus power, false for the
        // write-protect row.
        addGridComponent(sdioGrid, 1, y++, (String) null, getComponent(getSdDetectIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_SDIO_DETECT_LOCATION), true);

        GridPanel busPowerGrid = getGridPanelNoInsets();
        tip = "SDIO Bus Power Enable";
        busPowerGrid.addComponent(0, 0, getComponent(getSdBusPowerEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_BUS_POWER_ENABLE), false);
        busPowerGrid.createLabel(1, 0, "Bus Power Location");
        addGridComponent(sdioGrid, 0, y, (String) null, busPowerGrid, false);
        tip = "SDIO Bus Power Location";
        addGridComponent(sdioGrid, 1, y++, (String) null, getComponent(getSdBusPowerIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_SDIO_BUS_POWER_LOCATION), true);

        GridPanel wpGrid = getGridPanelNoInsets();
        tip = "SDIO WP Enable";
        wpGrid.addComponent(0, 0, getComponent(getSdWpEnable(peripheral), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_SDIO_WP_ENABLE), false);
        wpGrid.createLabel(1, 0, "WP Location");
        addGridComponent(sdioGrid, 0, y, (String) null, wpGrid, false);
        tip = "SDIO WP Location";
        addGridComponent(sdioGrid, 1, y++, (String) null, getComponent(getSdWpIO(peripheral), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_SDIO_WP_LOCATION), false);

        // show OTAP and ITAP
        if (ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableOtapItap")) {
            // OTAP
            GridPanel otapGrid = getGridPanel("OTAP Delay");
            // otapY counts rows inside the OTAP grid on its own, separate from y in the outer
            // grid.
            int otapY = 0;
            tip = "HSD";
            tip = "SDIO OTAP SDR25/HSD";
            // The 2.0 variants get the caption "HSD" and the others "SDR25/HSD"; either way the
            // row edits the 50 MHz SDR output delay for this variant.
            if (peripheral.equals(Peripheral.SD0_2_0) || peripheral.equals(Peripheral.SD1_2_0)) {
                addGridComponent(otapGrid, otapY++, "HSD", getComponent(getClk50SdrOtapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_HSD));
            } else {
                addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(getClk50SdrOtapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDR25_HSD));
            }
            tip = "SDIO OTAP DDR50";
            addGridComponent(otapGrid, otapY++, "DDR50", getComponent(getClk50DdrOtapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_OTAP_DDR50));
            tip = "SDIO OTAP SDR50";
            addGridComponent(otapGrid, otapY++, "SDR50", getComponent(getClk100SdrOtapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_OTAP_SDR50));
            tip = "SDIO OTAP SDR104";
            addGridComponent(otapGrid, otapY++, "SDR104", getComponent(getClk200SdrOtapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_OTAP_SDR104));

            // ITAP
            GridPanel itapGrid = getGridPanel("ITAP Delay");
            // The ITAP grid holds two rows, the 50 MHz SDR and DDR input delays, against four in
            // the OTAP grid.
            int itapY = 0;
            tip = "HSD";
            tip = "SDIO ITAP SDR25/HSD";
            if (peripheral.equals(Peripheral.SD0_2_0) || peripheral.equals(Peripheral.SD1_2_0)) {
                addGridComponent(itapGrid, itapY++, "HSD", getComponent(getClk50SdrItapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_ITAP_SDR25_HSD));
            } else {
                addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(getClk50SdrItapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_ITAP_SDR25_HSD));
            }
            tip = "SDIO ITAP DDR50";
            addGridComponent(itapGrid, itapY++, "DDR50", getComponent(getClk50DdrItapDly(peripheral), PAResourceOtoP.PSXLBootConfigPage_SDIO_ITAP_DDR50));

            // The OTAP and ITAP grids sit side by side in columns 0 and 1 of one no-inset grid,
            // which then takes a single row of the SD grid.
            GridPanel delayGrid = getGridPanelNoInsets();
            delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
            delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
            addGridComponent(sdioGrid, y++, delayGrid);
        }

        // The SD grid sits WEST at its preferred width, with the info text for the peripheral
        // along the bottom.
        mainPanel.add(sdioGrid, BorderLayout.WEST);
        mainPanel.add(addInfoText(peripheral.getName()), BorderLayout.SOUTH);
        return mainPanel;
    }

    /**
     * Gives the display name used for the SD table rows, their m_rowIndexMap keys and the SD grid
     * titles; any peripheral other than the three SD variants gets the empty string.
     */
    private String getSDIOName(Peripheral peripheral) {
        switch (peripheral) {
        case SD0_2_0:
            return "SDIO (2.0)";
        case SD0_3_0:
            return "SDIO (3.0)";
        case SD0_3_0AD:
            return "SDIO (3.0Auto-Dir)";
        default:
            return "";
        }
    }

    /**
     * Picks the data transfer width parameter name for the given SD variant; other peripherals get
     * null.
     */
    private String getSDIODataTransferWidth(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_DataTransferWidth();
        case SD0_3_0:
            return parameters.getSdIo_3_0_DataTransferWidth();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_DataTransferWidth();
        default:
            return null;
        }
    }

    /**
     * Picks the Coherency parameter name for the given SD variant; null for anything else.
     */
    private String getSDIOCoherency(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Coherency();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Coherency();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Coherency();
        default:
            return null;
        }
    }

    /**
     * Picks the Route Through FPD parameter name for the given SD variant; null for anything else.
     */
    private String getSDIORouteThroughFPD(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_RouteThroughFPD();
        case SD0_3_0:
            return parameters.getSdIo_3_0_RouteThroughFPD();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_RouteThroughFPD();
        default:
            return null;
        }
    }

    /**
     * Picks the IO type parameter name for the given SD variant; null for anything else.
     */
    private String getSdIOTypeParameter(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_IOType();
        case SD0_3_0:
            return parameters.getSdIo_3_0_IOType();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_IOType();
        default:
            return null;
        }
    }

    /**
     * Picks the bus location IO parameter name for the given SD variant; null for anything else.
     */
    private String getSdIOParameter(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_IO();
        case SD0_3_0:
            return parameters.getSdIo_3_0_IO();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_IO();
        default:
            return null;
        }
    }

    /**
     * Picks the card-detect enable parameter name for the given SD variant; null for anything
     * else.
     */
    private String getSdDetectEnable(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_DetectEnable();
        case SD0_3_0:
            return parameters.getSdIo_3_0_DetectEnable();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_DetectEnable();
        default:
            return null;
        }
    }

    /**
     * Picks the card-detect IO parameter name for the given SD variant; null for anything else.
     */
    private String getSdDetectIO(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_DetectIO();
        case SD0_3_0:
            return parameters.getSdIo_3_0_DetectIO();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_DetectIO();
        default:
            return null;
        }
    }

    /**
     * Picks the bus power enable parameter name for the given SD variant; null for anything else.
     */
    private String getSdBusPowerEnable(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_BusPowerEnable();
        case SD0_3_0:
            return parameters.getSdIo_3_0_BusPowerEnable();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_BusPowerEnable();
        default:
            return null;
        }
    }

    /**
     * Picks the bus power IO parameter name for the given SD variant; null for anything else.
     */
    private String getSdBusPowerIO(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_BusPowerIO();
        case SD0_3_0:
            return parameters.getSdIo_3_0_BusPowerIO();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_BusPowerIO();
        default:
            return null;
        }
    }

    /**
     * Picks the write-protect enable parameter name for the given SD variant; null for anything
     * else.
     */
    private String getSdWpEnable(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_WpEnable();
        case SD0_3_0:
            return parameters.getSdIo_3_0_WpEnable();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_WpEnable();
        default:
            return null;
        }
    }

    /**
     * Picks the write-protect IO parameter name for the given SD variant; null for anything else.
     */
    private String getSdWpIO(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_WpIO();
        case SD0_3_0:
            return parameters.getSdIo_3_0_WpIO();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_WpIO();
        default:
            return null;
        }
    }

    /**
     * Input delay at 50 MHz SDR; unlike the SD-only helpers above, the delay helpers also accept
     * EMMC, since getEmmcPanel builds its delay grids through them.
     */
    private String getClk50SdrItapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk50SdrItapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk50SdrItapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk50SdrItapDly();
        case EMMC:
            return parameters.getEMMCClk50SdrItapDly();
        default:
            return null;
        }
    }

    /**
     * Output delay at 50 MHz SDR for an SD variant or EMMC; null for any other peripheral.
     */
    private String getClk50SdrOtapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk50SdrOtapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk50SdrOtapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk50SdrOtapDly();
        case EMMC:
            return parameters.getEMMCClk50SdrOtapDly();
        default:
            return null;
        }
    }

    /**
     * Input delay at 50 MHz DDR for an SD variant or EMMC; null otherwise.
     */
    private String getClk50DdrItapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk50DdrItapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk50DdrItapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk50DdrItapDly();
        case EMMC:
            return parameters.getEMMCClk50DdrItapDly();
        default:
            return null;
        }
    }

    /**
     * Output delay at 50 MHz DDR for an SD variant or EMMC; null otherwise.
     */
    private String getClk50DdrOtapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk50DdrOtapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk50DdrOtapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk50DdrOtapDly();
        case EMMC:
            return parameters.getEMMCClk50DdrOtapDly();
        default:
            return null;
        }
    }

    /**
     * Output delay at 100 MHz SDR for an SD variant or EMMC; null otherwise.
     */
    private String getClk100SdrOtapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk100SdrOtapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk100SdrOtapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk100SdrOtapDly();
        case EMMC:
            return parameters.getEMMCClk100SdrOtapDly();
        default:
            return null;
        }
    }

    /**
     * Output delay at 200 MHz SDR for an SD variant or EMMC; the EMMC value backs the HS200 row.
     */
    private String getClk200SdrOtapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk200SdrOtapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk200SdrOtapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk200SdrOtapDly();
        case EMMC:
            return parameters.getEMMCClk200SdrOtapDly();
        default:
            return null;
        }
    }

    /**
     * Output delay at 200 MHz DDR for an SD variant or EMMC; null otherwise.
     */
    private String getClk200DdrOtapDly(Peripheral peripheral) {
        PSXLParameters parameters = (PSXLParameters) m_parameters;
        switch (peripheral) {
        case SD0_2_0:
            return parameters.getSdIo_2_0_Clk200DdrOtapDly();
        case SD0_3_0:
            return parameters.getSdIo_3_0_Clk200DdrOtapDly();
        case SD0_3_0AD:
            return parameters.getSdIo_3_0AD_Clk200DdrOtapDly();
        case EMMC:
            return parameters.getEMMCClk200DdrOtapDly();
        default:
            return null;
        }
    }

    /**
     * Builds the SMAP card, which has a single bus-location IO row.
     */
    protected JPanel getSmapPanel() {
        HPanel smapPanel = new HPanel(new BorderLayout());
        GridPanel sMapGrid = getGridPanel(Peripheral.SMAP.getName());
        int y = 0;

        String tip = "SMap Bus Location";
        addGridComponent(sMapGrid, y++, "Bus Location", getComponent(m_parameters.getSmapIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_SMAP_BUS_LOCATION));
        smapPanel.add(sMapGrid, BorderLayout.WEST);
        smapPanel.add(addInfoText(Peripheral.SMAP.getName()), BorderLayout.SOUTH);
        return smapPanel;
    }

    /**
     * Builds the eMMC card: transfer, IO and clock rows, a reset row, optional delay grids, and an
     * info panel with an extra clock-mode note.
     */
    protected JPanel getEmmcPanel() {
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        HPanel mainPanel = new HPanel(new BorderLayout());
        GridPanel gp = getGridPanel(Peripheral.EMMC.getName());
        int y = 0;

        // As on the other cards, isInternalTA() adds two check-box rows at the top and shifts the
        // rest down.
        if (HSystem.getEnvUtils().isInternalTA()) {
            addGridComponent(gp, y++, "Coherency", getComponent(parameters.getEmmcCoherency(), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_COHERENCY));
            addGridComponent(gp, y++, "Route Through FPD", getComponent(parameters.getEmmcRouteThroughFPD(), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_ROUTE_THROUGH_FPD));
        }

        addGridComponent(gp, y++, "Data Transfer Width", getComponent(parameters.getEmmcDataTransferMode(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_DATA_TRANSFER_WIDTH));
        addGridComponent(gp, y++, "IO Type", getComponent(parameters.getEmmcIOType(), ParamType.COMBOBOX, PAResourceOtoP.PSXLBootConfigPage_IO_TYPE));
        String tip = "IO";
        addGridComponent(gp, y++, "IO", getComponent(parameters.getEmmcIO(), ParamType.IO_CONFIG, PAResourceOtoP.PSXLBootConfigPage_IO));
        addGridComponent(gp, y++, "Clock Source", getComponent(parameters.getEmmcClockSource(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_CLOCK_SOURCE));
        addGridComponent(gp, y++, "Requested Frequency", getComponent(parameters.getEmmcRequestedFrequency(), ParamType.TEXTFIELD, PAResourceOtoP.PSXLBootConfigPage_REQUESTED_FREQUENCY));

        // Reset enable and reset IO share one row: the check box with its caption goes in column 0
        // at y, and y advances only after the IO label is placed in column 1.
        addGridComponent(gp, 0, y, "Reset Location", getComponent(parameters.getEmmcResetEnable(), ParamType.CHECKBOX, PAResourceOtoP.PSXLBootConfigPage_RESET_LOCATION), false);
        tip = "SMap Settings Label";
        addGridComponent(gp, 1, y++, (String) null, getComponent(parameters.getEmmcResetIO(), ParamType.LABEL, PAResourceOtoP.PSXLBootConfigPage_SMAP_SETTINGS_LABEL), true);

        // show OTAP and ITAP
        if (ParamMgr.sharedInstance().getValueAsBoolIfExists("psx.enableOtapItap")) {
            // OTAP
            GridPanel otapGrid = getGridPanel("OTAP Delay");
            // Only the card's delay rows are counted by otapY; the five OTAP rows are SDR25/HSD,
            // DDR50, SDR50, HS200 and HS400.
            int otapY = 0;
            tip = "EMCC OTAP SDR25/HSD";
            addGridComponent(otapGrid, otapY++, "SDR25/HSD", getComponent(getClk50SdrOtapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_OTAP_SDR25_HSD));
            tip = "EMCC OTAP DDR50";
            addGridComponent(otapGrid, otapY++, "DDR50", getComponent(getClk50DdrOtapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_OTAP_DDR50));
            tip = "EMCC OTAP SD4R50";
            addGridComponent(otapGrid, otapY++, "SDR50", getComponent(getClk100SdrOtapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_OTAP_SD4R50));
            tip = "EMCC OTAP HS200";
            addGridComponent(otapGrid, otapY++, "HS200", getComponent(getClk200SdrOtapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_OTAP_HS200));
            // The HS200 row gets its tooltip text after the component exists, and the component is
            // then asked to refresh its validity so its state is updated at once.
            getParam(getClk200SdrOtapDly(Peripheral.EMMC)).setTooltip("Set the number of output delay taps to use in HS200 mode. See AM011 for more details.");
            getGuiComponent(getClk200SdrOtapDly(Peripheral.EMMC)).updateValidity();
            tip = "EMCC OTAP HS400";
            // The HS400 row reads the EMMC 200 MHz DDR name straight from the parameters instead
            // of through getClk200DdrOtapDly(Peripheral.EMMC), which returns the same name.
            addGridComponent(otapGrid, otapY++, "HS400", getComponent(parameters.getEMMCClk200DdrOtapDly(), PAResourceOtoP.PSXLBootConfigPage_EMCC_OTAP_HS400));

            // ITAP
            GridPanel itapGrid = getGridPanel("ITAP Delay");
            // ITAP holds two rows, the 50 MHz SDR and DDR input delays.
            int itapY = 0;
            tip = "EMCC ITAP SDR25/HSD";
            addGridComponent(itapGrid, itapY++, "SDR25/HSD", getComponent(getClk50SdrItapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_ITAP_SDR25_HSD));
            tip = "EMCC ITAP DDR50";
            addGridComponent(itapGrid, itapY++, "DDR50", getComponent(getClk50DdrItapDly(Peripheral.EMMC), PAResourceOtoP.PSXLBootConfigPage_EMCC_ITAP_DDR50));

            // Both delay grids go side by side in one row of the main eMMC grid, as in
            // getSdIoPanel.
            GridPanel delayGrid = getGridPanelNoInsets();
            delayGrid.addComponent(0, 0, addGridPanelWest(otapGrid), false);
            delayGrid.addComponent(1, 0, addGridPanelWest(itapGrid), false, true);
            addGridComponent(gp, y++, delayGrid);
        }

        mainPanel.add(gp, BorderLayout.WEST);

        // The info panel from addInfoText gets one more label at column 0, row 2, stating which
        // delay mode applies above and below 50 MHz.
        GridPanel infoPanel = addInfoText(Peripheral.EMMC.getName());
        infoPanel.addComponent(0, 2, HJideUtils.createInfoLabel("Delay Chain mode is used when eMMC clock is <50MHz whereas DLL mode is used when eMMC clock is >= 50 MHz."), true);
        mainPanel.add(infoPanel, BorderLayout.SOUTH);

        return mainPanel;
    }

    /**
     * Builds the device table model and m_rowIndexMap: one row per device, holding the name, the
     * primary boot parameter and the secondary boot/storage parameter.
     */
    @Override
    protected void initModel() {
        // m_rowIndexMap maps each row's display name to its row index; the SD rows use getSDIOName
        // strings such as "SDIO (2.0)", not Peripheral names.
        m_rowIndexMap = new HashMap<String, Integer>();
        PSXLParameters parameters = (PSXLParameters) m_parameters;

        // Seven fixed rows: QSPI, OSPI, EMMC, the three SD variants and SMAP. Each optional row
        // adds one, so both present gives 9, and the count must match the blocks below or a write
        // runs past the array.
        int rows = 7; 
        if(isTelluride()) {
            rows++;
        }
        if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && (m_mmiParameters != null)) {
            rows++;
        }
        // Each row has three cells: name, primary and secondary.
        Object[][] cellInfo = new Object[rows][3];
        // gridx is the row index and gridy the column index; each block resets gridy to 0 and
        // bumps gridx on its last write, so the next block starts on a fresh row.
        int gridx = 0;
        int gridy = 0;
        // For example QSPI is row 0 and SMAP row 6; with isTelluride() true UFS becomes row 7, and
        // PCIe tandem takes row 7 or 8 depending on whether UFS is present.
        m_rowIndexMap.put(Peripheral.QSPI.getName(), gridx);
        cellInfo[gridx][gridy++] = Peripheral.QSPI.getName();
        cellInfo[gridx][gridy++] = getParam(m_parameters.getQspiEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getQspiSecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(Peripheral.OSPI.getName(), gridx);
        cellInfo[gridx][gridy++] = Peripheral.OSPI.getName();
        cellInfo[gridx][gridy++] = getParam(m_parameters.getOspiEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getOspiSecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(Peripheral.EMMC.getName(), gridx);
        cellInfo[gridx][gridy++] = Peripheral.EMMC.getName();
        cellInfo[gridx][gridy++] = getParam(parameters.getEmmcPrimaryEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getEmmcSecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(getSDIOName(Peripheral.SD0_2_0), gridx);
        cellInfo[gridx][gridy++] = getSDIOName(Peripheral.SD0_2_0);
        cellInfo[gridx][gridy++] = getParam(parameters.getSdIo_2_0_PrimaryEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getSdIo_2_0_SecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(getSDIOName(Peripheral.SD0_3_0), gridx);
        cellInfo[gridx][gridy++] = getSDIOName(Peripheral.SD0_3_0);
        cellInfo[gridx][gridy++] = getParam(parameters.getSdIo_3_0_PrimaryEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getSdIo_3_0_SecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(getSDIOName(Peripheral.SD0_3_0AD), gridx);
        cellInfo[gridx][gridy++] = getSDIOName(Peripheral.SD0_3_0AD);
        cellInfo[gridx][gridy++] = getParam(parameters.getSdIo_3_0AD_PrimaryEnable());
        cellInfo[gridx++][gridy] = getParam(parameters.getSdIo_3_0AD_SecondaryEnable());

        gridy = 0;
        m_rowIndexMap.put(Peripheral.SMAP.getName(), gridx);
        cellInfo[gridx][gridy++] = Peripheral.SMAP.getName();
        cellInfo[gridx][gridy++] = getParam(m_parameters.getSmapEnable());
        // SMAP has no secondary boot parameter, so its third cell is the empty string.
        cellInfo[gridx++][gridy] = "";

        // The UFS row is added under the same isTelluride() test that buildContent uses to add the
        // UFS card.
        if(isTelluride()) {
            gridy = 0;
            m_rowIndexMap.put(Peripheral.UFS.getName(), gridx);
            cellInfo[gridx][gridy++] = Peripheral.UFS.getName();
            cellInfo[gridx][gridy++] = getParam(parameters.getUfsPrimaryEnable());
            cellInfo[gridx++][gridy] = getParam(parameters.getUfsSecondaryEnable());
        }

        if (SubcoreUtils.isEnableMmiInPsWizard(m_drcModel.getPSIPType()) && (m_mmiParameters != null)) {
            gridy = 0;
            m_rowIndexMap.put(Peripheral.PCIE_TANDEM.getName(), gridx);
            cellInfo[gridx][gridy++] = Peripheral.PCIE_TANDEM.getName();
            // The PCIe tandem row has no primary parameter; its third cell holds the MMI tandem
            // mode parameter fetched through getMMIParam.
            cellInfo[gridx][gridy++] = "";
            cellInfo[gridx++][gridy++] = getMMIParam(m_mmiParameters.getMmiPcieTandemMode());
        }

        // Anonymous subclass of PeripheralTableModel that supplies the column headers for the
        // cellInfo rows.
        m_peripheralModel = new PeripheralTableModel(cellInfo) {
            @Override
            protected void addColumnInfo() {
                // The column indices 0 to 2 match the cell positions written above; the renderer
                // and selection listener in buildContent look for column 0 as the device name.
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(0, String.class, "Device"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(1, String.class, "Primary Boot"));
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(2, String.class, "Secondary Boot/Storage"));
            }
        };
    }
}
