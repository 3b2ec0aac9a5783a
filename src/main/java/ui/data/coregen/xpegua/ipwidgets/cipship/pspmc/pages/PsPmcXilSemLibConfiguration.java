/*
 * Builds the XilSEM library settings page and keeps the tooltips of two scan-strategy controls in
 * step with their current values. buildContent stacks three titled sections in one vertical grid:
 * Configuration RAM options, which holds a nested CFU CSCAN Clock grid, then NPI Register options,
 * then Advanced options. A spacer and information labels follow, and the whole grid is pinned to
 * the west of a BorderLayout panel. Each control comes from getComponent on a parameter name taken
 * from m_parameters, so the values live in the data model rather than in this page. refreshPage
 * reacts to the names of changed parameters after the base refresh has run.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

/**
 * Page whose controls are all bound to XilSEM and CFU scan-clock parameters through the shared
 * PsPmcDataModel.
 */
public class PsPmcXilSemLibConfiguration extends PsPmcBasePage
{
    /**
     * Constructor.
     * 
     * @param pageName
     *          page name
     * @param dataModel
     *          data model
     */
    public PsPmcXilSemLibConfiguration(final String pageName,
                                       PsPmcDataModel dataModel)
    {
        super (pageName, dataModel);
    }

    /**
     * Builds the page content and returns it as a JComponent.
     * 
     * @return page content
     */
    @Override
    protected JComponent buildContent()
    {
        // The content grid is added at BorderLayout.WEST at the end, which keeps it at its
        // preferred width instead of stretching it across the page.
        HPanel mainPanel = new HPanel(new BorderLayout());
        // gridy counts rows of this outer grid; every section and label added below takes the next
        // row through gridy++.
        GridPanel mainGP = new GridPanel(true);

        //XilSEM library offers soft error mitigation of device configuration for designs which require it
        int gridy = 0;
        // configuration RAM panel

        int y = 0;
        // 1. Configuration RAM panels
        GridPanel gp1 = SwingUtils.createTitledGridPanel(
                                                     "Configuration RAM options");
        // A nested grid with zero insets groups the three RAM controls at positions (0,0), (0,1)
        // and (0,2), and is then placed as one cell in gp1.
        GridPanel configRamGp = new GridPanel(false, new Insets(0, 0, 0, 0));

        String memScanText = "Enable Configuration RAM soft error mitigation";
        String tip = "Enable Configuration RAM soft error mitigation";
        // The text passed here is the visible label, and the resource key names the parameter
        // widget's resource entry.
        addGridComponent(configRamGp, 0, 0, memScanText,
            getComponent(m_parameters.getXilSemConfigMemScan(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_ENABLE_CONFIGURATION_RAM_SOFT_ERROR),
            false);

        tip = "Error correction capability";
        addGridComponent(configRamGp, 0, 1, "Error correction capability",
            getComponent(m_parameters.getXilSemErrorHandleOptions(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_ERROR_CORRECTION_CAPABILITY),
            false);

        tip = "Scan Strategy";
        addGridComponent(configRamGp, 0, 2, "Scan Strategy",
            getComponent(m_parameters.getXilSemCramScanStrategy(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_SCAN_STRATEGY),
            false);
       

        // The null label lets the nested grid occupy the cell without a caption of its own.
        addGridComponent(gp1, 0, 0, null, configRamGp, false);

        //Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI
        String memEccText = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
        tip = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
        addGridComponent(gp1, 0, 1, memEccText,
            getComponent(m_parameters.getXilSemMemEccSw(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_USE_CHECK_VALUES_CALCULATED_BY_HW_AFTER_PDI),
            false);


        //Request Frequency
        GridPanel cfuGrid = getGridPanel("CFU CSCAN Clock");
        // y restarts at 0 because the CFU grid numbers its rows independently; each y++ below
        // moves to the next row.
        y = 0;
        // GridPanel for CFU clock settings.
        // Clock source
        tip = "CFU Clock Source";
        // Clock source, divisor and actual frequency are built as LABEL components, which display
        // values, while only the requested frequency is a TEXTFIELD the user can edit.
        addGridComponent(cfuGrid, y++, "Clock Source",
            getComponent(m_parameters.getCFURefClkCScanSrcSel(),
                         SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_CLOCK_SOURCE));

        // Requested Frequency
        tip = "CFU Requested Frequency (MHz)";
        addGridComponent(cfuGrid, y++, "Requested Frequency (MHz)",
            getComponent(m_parameters.getCFURefClkCScanReqFreq(),
                         SubcoreGuiParameter.ParamType.TEXTFIELD,
                         PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_REQUESTED_FREQUENCY));

        // Divisor
        tip = "CFU Divisor";
        addGridComponent(cfuGrid, y++, "Divisor",
            getComponent(m_parameters.getCFURefClkCScanDivisor(),
                         SubcoreGuiParameter.ParamType.LABEL,
                         PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_DIVISOR));

        // Actual Frequency
        tip = "CFU Actual Frequency (MHz)";
        addGridComponent(cfuGrid, y++, "Actual Frequency (MHz)",
            getComponent(m_parameters.getCFURefClkCScanActualFreq(),
                         SubcoreGuiParameter.ParamType.LABEL, PAResourceOtoP.PsPmcXilSemLibConfiguration_CFU_ACTUAL_FREQUENCY));
        // The CFU grid becomes the third entry of gp1, after the nested RAM grid and the
        // check-value option.
        gp1.addComponent(0, 2, cfuGrid, false);
        // The finished section is wrapped by addGridPanelWest before taking the next outer row.
        mainGP.addComponent(0, gridy++, addGridPanelWest(gp1), true);

        //2. NPI Register options
        GridPanel gp2 = SwingUtils.createTitledGridPanel(
                "NPI Register options");
        GridPanel configNpiGp = new GridPanel(false, new Insets(0, 0, 0, 0));

        tip = "Enable NPI Register soft error mitigation";
        addGridComponent(configNpiGp, 0, 0, tip, 
            getComponent(m_parameters.getXilSemConfigNpiScan(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_ENABLE_NPI_REGISTER_SOFT_ERROR_MITIGATION),
            false);
        tip = "Scan Strategy";
        addGridComponent(configNpiGp, 0, 1, "Scan Strategy", 
            getComponent(m_parameters.getXilSemConfigNpiScanStrategy(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_SCAN_STRATEGY), 
            false);

        tip = "Time interval between scans";
        addGridComponent(configNpiGp, 0, 2, "Time interval between scans", 
            getComponent(m_parameters.getXilSemConfigNpiScanInterval(),
                PAResourceOtoP.PsPmcXilSemLibConfiguration_TIME_INTERVAL_BETWEEN_SCANS), 
            false);
        String timeIntvText = 
            "Note: Select time interval in multiples of 10 msec.";
        // The note goes to position (1,2), beside the scan-interval control at (0,2), with an
        // empty caption.
        addGridComponent(configNpiGp, 1, 2, "", getStaticText(timeIntvText), false);

        addGridComponent(gp2, 0, 0, null, configNpiGp, false);

        tip = "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI";
        addGridComponent(gp2, 0, 1, 
                "Use check values calculated by HW after PDI load rather than pre-computed values calculated by WDI",
                getComponent(m_parameters.getXilSemNpiChecksumSw(),
                    PAResourceOtoP.PsPmcXilSemLibConfiguration_USE_CHECK_VALUES_CALCULATED_BY_HW_AFTER_PDI), 
                false);

        // The NPI section takes the outer row after the Configuration RAM section.
        mainGP.addComponent(0, gridy++, addGridPanelWest(gp2), true);

        //3. Advanced options
        GridPanel gp3 = SwingUtils.createTitledGridPanel(
                                                     "Advanced options");
        GridPanel advGP = new GridPanel(false, new Insets(0, 0, 0, 0));

        tip = "Enable PMC_PL_GPO for status signals into PL";
        addGridComponent(advGP, 0, "Enable PMC_PL_GPO for status signals into PL",
                getComponent(m_parameters.getXilSemAdvPmcGpoEnable(),
                    PAResourceOtoP.PsPmcXilSemLibConfiguration_ENABLE_PMC_PL_GPO_FOR_STATUS_SIGNALS), false);
        addGridComponent(gp3, 0, 0, null, advGP, false);
        // The Advanced options section takes the outer row after the NPI section.
        mainGP.addComponent(0, gridy++, addGridPanelWest(gp3), true);
        

        // With more than one SLR, a one-newline gap is used and the replication note is appended
        // at the end; otherwise the gap is two newlines.
        int slrCount =  m_drcModel.getSlrCount();
        JLabel gap = slrCount > 1? getStaticText("\n"): getStaticText("\n\n");
        // TOP vertical text position keeps multi-line text aligned with the top of the label.
        gap.setVerticalTextPosition(JLabel.TOP);
        mainGP.addComponent(0, gridy++, gap, true);

        String msg =
            "XilSEM Library can provide soft error mitigation of device configuration for designs which require it.\n" +
            "Soft error mitigation of user memory resources should be handled through design entry.";
        // Each information label combines the INFORMATION icon with static text and takes its own
        // outer row.
        final JLabel info = getStaticText(msg);
        info.setIcon(HIcon.INFORMATION.getIcon());
        info.setVerticalTextPosition(JLabel.TOP);
        mainGP.addComponent(0, gridy++, info, true);

        msg = "The Configuration RAM scan process is clocked by the CFU clock. The setting for this is accessed in the \n" +
              "Clocking page, under Output Clocks tab, within PMC Domain Clocks sub-section named Peripherals/IO Clocks.";
        final JLabel infoLabel = getStaticText(msg);
        infoLabel.setIcon(HIcon.INFORMATION.getIcon());
        infoLabel.setVerticalTextPosition(JLabel.TOP);
        mainGP.addComponent(0, gridy++, infoLabel, true);

        // The replication note is added only when more than one SLR is present.
        if (slrCount > 1)
        {
            String ssitMsg = "XilSEM configurations for Slave SLRs are replicated from that of Master SLR.";
            final JLabel ssitInfo = getStaticText(ssitMsg);
            ssitInfo.setIcon(HIcon.INFORMATION.getIcon());
            ssitInfo.setVerticalTextPosition(JLabel.TOP);
            mainGP.addComponent(0, gridy++, ssitInfo, true);
        }
        mainPanel.add(mainGP, BorderLayout.WEST);
        return mainPanel;
    }

    /**
     * Runs the base refresh and then scans the changed parameter names, ignoring case. For
     * SEM_MEM_ENABLE_SCAN_AFTER_CONFIG or SEM_NPI_ENABLE_SCAN_AFTER_CONFIG, it reads the matching
     * scan strategy from m_drcModel and picks a tooltip by prefix: "Deferred…" gives the
     * do-not-start text and "Immediate…" gives the auto-enable text. Any other value leaves the
     * tooltip unchanged. After each tooltip change the base refresh runs again with the same list,
     * so one call can run it up to three times.
     */
    @Override
    public void refreshPage(ArrayList<String> params)
    {
        super.refreshPage(params);
        for (String  param: params) {

            if (param.equalsIgnoreCase("SEM_MEM_ENABLE_SCAN_AFTER_CONFIG"))
            {
                // Skips the tooltip update when getParam yields no widget for the strategy
                // parameter.
                if (getParam(m_parameters.getXilSemCramScanStrategy()) != null)
                {
                    // The value is read from the DRC model, not from the widget, so the tooltip
                    // follows the model's current strategy.
                    String memValue = m_drcModel.getParamValue(m_parameters.getXilSemCramScanStrategy());
                    if(memValue.startsWith("Deferred")) {
                        getParam(m_parameters.getXilSemCramScanStrategy())
                                .setTooltip("Do not start the scan immediately after the device start-up");
                        super.refreshPage(params);
                    } else if (memValue.startsWith("Immediate")) {
                        getParam(m_parameters.getXilSemCramScanStrategy())
                                .setTooltip("Automatically enable monitoring after configuration completes");
                        super.refreshPage(params);
                    }
                }
            }

            // Same handling as above, applied to the NPI scan-strategy control.
            if (param.equalsIgnoreCase("SEM_NPI_ENABLE_SCAN_AFTER_CONFIG"))
            {
                if (getParam(m_parameters.getXilSemConfigNpiScanStrategy()) != null)
                {
                    String npiValue = m_drcModel.getParamValue(m_parameters.getXilSemConfigNpiScanStrategy());
                    if (npiValue.startsWith("Deferred")) {
                        getParam(m_parameters.getXilSemConfigNpiScanStrategy())
                                .setTooltip("Do not start the scan immediately after the device start-up");
                        super.refreshPage(params);
                    } else if (npiValue.startsWith("Immediate")) {
                        getParam(m_parameters.getXilSemConfigNpiScanStrategy())
                                .setTooltip("Automatically enable monitoring after configuration completes");
                        super.refreshPage(params);
                    }
                }
            }
        }
    }
}
