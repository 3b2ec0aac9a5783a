/*
 * Builds the Device Security settings page for a PS PMC component, one block of content per SLR,
 * placed in "SLR n" tabs when there is more than one SLR. Each SLR's content has a General panel
 * (glitch detection, optional LPD glitch, Known Answer Tests, optional RED key clear) and a Clock
 * Monitor tree table. The tree tables are kept in a list indexed by SLR number, and the error
 * checks and page refresh walk that list. buildContent must run before hasErrors, getErrorMessages
 * or refreshPage, because it creates that list.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDataModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter;
import ui.data.coregen.xpegua.ipwidgets.hip.base.treetable.SubcoreTreeTablePanel;
import ui.data.coregen.xpegua.ipwidgets.psxl.PSXLParameters;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Device Security Tab for PsPmc components.
 *
 */
public class PsPmcDeviceSecurityPage extends PsPmcBasePage {
    /**
     * Table key passed to every SubcoreTreeTablePanel this page creates. Each panel also gets its
     * own id, "ClockMonitor_" plus the SLR number.
     */
    private static final String CLOCK_MONITOR = "ClockMonitor";

    /**
     * One clock monitor table per SLR, where list index equals SLR number. This is filled by
     * getClockMonitorPanel during buildContent and read by hasErrors, getErrorMessages and
     * refreshPage.
     */
    private ArrayList<SubcoreTreeTablePanel> m_clockMonitorTablePanels;

    public PsPmcDeviceSecurityPage(String pageName, PsPmcDataModel dataModel) {
        super(pageName, dataModel);
    }

    @Override
    protected JComponent buildContent() {
        // A count of 0 or 1 still builds SLR 0's content and returns it without the outer SLR
        // tabs.
        int slrCount = m_drcModel.getSlrCount();
        m_clockMonitorTablePanels = new ArrayList<SubcoreTreeTablePanel>(slrCount);

        // SLR 0 is built first and the loop below builds 1, 2, … in order. getClockMonitorPanel
        // inserts at index slrNumber, so this ascending order keeps each insert at the list's end;
        // any other order would throw IndexOutOfBoundsException.
        JComponent masterContent = getDeviceSecurityContent(0);
        masterContent.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

        if (slrCount <= 1) {
            return masterContent;
        }

        HTabbedPane topTabbedPane = createTabbedPane();
        for (int i = 0; i < slrCount; i++) {
            // SLR 0 reuses the content built above instead of building it twice, which would add a
            // second table to the list.
            if (i == 0) {
                topTabbedPane.addTab("SLR 0", masterContent);
            } else {
                topTabbedPane.addTab("SLR " + i, getDeviceSecurityContent(i));
            }
        }

        return topTabbedPane;
    }

    /**
     * Returns either the inner General/Clock Monitor tab pane or only the General panel. Both
     * panels are always built, so the clock monitor table is registered even when its tab is
     * hidden.
     */
    private JComponent getDeviceSecurityContent(int slrNumber) {
        HTabbedPane tabbedPane;
        // A single SLR gets the default tab pane. With several SLRs the inner pane sits inside the
        // SLR tabs, so it uses a non-scrolling pane with its own resource and tab shape.
        if (m_drcModel.getSlrCount() <= 1) {
            tabbedPane = createTabbedPane();
        } else {
            tabbedPane = new HTabbedPane(
                    null,
                    SwingConstants.TOP,
                    false /*isScrollable*/,
                    false /*hasTCXControls*/,
                    PAResourceOtoP.PsPmcDeviceSecurityPage_TABBED_PANE);
            tabbedPane.setTabShape(3);
        }

        JComponent masterSLRContentPanel = getSlaveSLRContentPanel(slrNumber);

        tabbedPane.add("General", masterSLRContentPanel);
        tabbedPane.add("Clock Monitor", getClockMonitorPanel(slrNumber));

        // When this setting is false, the tab pane built above is dropped and only the General
        // panel is shown.
        boolean enableClockMonitor = ParamMgr.sharedInstance().getValueAsBool("cips.enableClockMonitorConfig");
        return enableClockMonitor ?  tabbedPane : masterSLRContentPanel;
    }

    @Override
    protected boolean addToScrollpane() {
        return false;
    }

    /**
     * Adds the SLR number to every occurrence of the glitch parameter prefix. For example, at SLR
     * 2, "PMC_GLITCH_CONFIG_X" becomes "PMC_GLITCH_CONFIG_2_X". SLR 0 and names without the prefix
     * come back unchanged.
     */
    private String replaceGlitchPrefixForSlr(String paramName, int slrNumber) {
        if (slrNumber == 0) {
            return paramName;
        }
        return paramName.replace("PMC_GLITCH_CONFIG", "PMC_GLITCH_CONFIG_" + Integer.toString(slrNumber));
    }

    /**
     * Stacks the sections top to bottom in mainGP, using mainGPgridy as the next free row. The
     * order is PMC glitch, optional LPD glitch, KATs, optional RED key clear, and then the Tamper
     * tab hint.
     */
    private JComponent getSlaveSLRContentPanel(int slrNumber) {
        ScrollableGridPanel sgp = getScrollableGridPanelForTabbedPane();
        GridPanel mainGP = sgp.getGridPanel();

        GridPanel glitchGp = getGridPanel(m_drcModel.isPsxWiz() ? "PMC Glitch Configuration" :
                                                                  "Glitch Configuration");
        // This row counter is shared by the PMC and LPD glitch panels. The PMC panel leaves it at
        // 2, so the LPD panel's rows start there.
        int gridy = 0;
        int mainGPgridy = 0;

        // The radio group is cast to GridPanel below, so this call must return a GridPanel for a
        // RADIO_GROUP parameter.
        JComponent radioGroup = getComponent(replaceGlitchPrefixForSlr(m_parameters.getGlitchType(), slrNumber),
                   SubcoreGuiParameter.ParamType.RADIO_GROUP, PAResourceOtoP.PsPmcDeviceSecurityPage_GLITCH_CONFIGURATION);

        addGridComponent(glitchGp, gridy++, addGridPanelWest((GridPanel)radioGroup));

        GridPanel userOptions = getGridPanel("Settings");

        addGridComponent(userOptions, 0, "VCC PMC", getComponent(replaceGlitchPrefixForSlr(m_parameters.getGlitchVccPmcValue(), slrNumber)
                , PAResourceOtoP.PsPmcDeviceSecurityPage_VCC_PMC), false);
        addGridComponent(userOptions, 1, "Pulse Width", getComponent(replaceGlitchPrefixForSlr(m_parameters.getGlitchMinPulseWidth(), slrNumber)
                , PAResourceOtoP.PsPmcDeviceSecurityPage_PULSE_WIDTH), false);
        addGridComponent(userOptions, 2, "Depth Sensitivity", getComponent(replaceGlitchPrefixForSlr(m_parameters.getGlitchDepthSensitivity(), slrNumber)
                , PAResourceOtoP.PsPmcDeviceSecurityPage_DEPTH_SENSITIVITY), false);

        JLabel depthSensitivityLabel = getStaticText("1 - Most Sensitive, 11 - Least Sensitive");
        depthSensitivityLabel.setIcon(HIcon.INFORMATION.getIcon());
        depthSensitivityLabel.setVerticalTextPosition(SwingConstants.TOP);
        // Sits in column 1 of row 3, below the Depth Sensitivity field, and explains its 1–11
        // scale.
        userOptions.addComponent(1, 3, depthSensitivityLabel, true);

        glitchGp.addComponent(0, gridy++, userOptions, false);

        mainGP.addComponent(0, mainGPgridy++, glitchGp, true);

        // The casts in this block need m_parameters to be a PSXLParameters whenever isPsxWiz is
        // true; otherwise a ClassCastException is thrown. The LPD names get no SLR suffix, so
        // every SLR tab asks for the same parameters.
        if (m_drcModel.isPsxWiz() && ParamMgr.isEnablePsxLpxGlitch()) {
            GridPanel lpdGlitchGp = getGridPanel("LPD Glitch Configuration");

            JComponent lpdRadioGroup = getComponent(
                    ((PSXLParameters) m_parameters).getLpdGlitchType(), SubcoreGuiParameter.ParamType.RADIO_GROUP,
                    (HResource) null);

            addGridComponent(lpdGlitchGp, gridy++, addGridPanelWest((GridPanel) lpdRadioGroup));

            GridPanel lpdUserOptions = getGridPanel("Settings");

            addGridComponent(lpdUserOptions, 0, "VCC LPD",
                    getComponent(((PSXLParameters) m_parameters).getLpdGlitchVccPmcValue(), (HResource) null), false);
            addGridComponent(lpdUserOptions, 1, "Pulse Width",
                    getComponent(((PSXLParameters) m_parameters).getLpdGlitchMinPulseWidth(), (HResource) null), false);
            addGridComponent(lpdUserOptions, 2, "Depth Sensitivity",
                    getComponent(((PSXLParameters) m_parameters).getLpdGlitchDepthSensitivity(), (HResource) null),
                    false);

            JLabel lpdDepthSensitivityLabel = getStaticText("1 - Most Sensitive, 11 - Least Sensitive");
            lpdDepthSensitivityLabel.setIcon(HIcon.INFORMATION.getIcon());
            lpdDepthSensitivityLabel.setVerticalTextPosition(SwingConstants.TOP);
            lpdUserOptions.addComponent(1, 3, lpdDepthSensitivityLabel, true);

            lpdGlitchGp.addComponent(0, gridy++, lpdUserOptions, false);

            mainGP.addComponent(0, mainGPgridy++, lpdGlitchGp, true);
        }

        GridPanel katGp = getGridPanel("Known Answer Tests (KATs)");
        // Unlike the glitch names, the SLR number is appended at the end. For example, at SLR 2 a
        // name N becomes "N_2".
        String katEnableParam = m_parameters.getKatEnable();
        if (slrNumber > 0) {
            katEnableParam = katEnableParam + "_" + slrNumber;
        }

        addGridComponent(katGp, 0, "Run Cryptographic Known Answer Tests before every software update or partial reconfiguration",
            getComponent(katEnableParam, PAResourceOtoP.PsPmcDeviceSecurityPage_RUN_CRYPTOGRAPHIC_KNOWN_ANSWER_TESTS));
        mainGP.addComponent(0, mainGPgridy++, addGridPanelWest(katGp), true);

        // Shown either for the PSX wizard with the PSX flag on, or for a PSPMC IP with the CIPS
        // flag on. Each case has its own switch.
        if ((m_drcModel.isPsxWiz() && ParamMgr.isEnablePsxRedKeyClear()) ||
            (m_drcModel.getPSIPType().equals(PsPmcDrcModel.PSIPType.PSPMC) && ParamMgr.isEnableCipsRedKeyClear())) {
            GridPanel redKeyClearGp = getGridPanel("RED Key Clear");
            String redKeyClearEnableParam = m_parameters.getRedKeyClearEnable();
            // Uses the same end-of-name suffix rule as the KAT parameter.
            if (slrNumber > 0) {
                redKeyClearEnableParam = redKeyClearEnableParam + "_" + slrNumber;
            }
            addGridComponent(redKeyClearGp, 0, "Zeroized (reset+verify) all RED key material stored in the key management after partial reconfiguration",
                getComponent(redKeyClearEnableParam, (HResource) null));
            mainGP.addComponent(0, mainGPgridy++, addGridPanelWest(redKeyClearGp), true);
        }

        JLabel glitchResponseInfoLabel = getStaticText("To enable a specific glitch detection response (interrupt, reset, lockdown, etc.), \ngo to the Tamper tab to make your selection.");
        glitchResponseInfoLabel.setIcon(HIcon.INFORMATION.getIcon());
        glitchResponseInfoLabel.setVerticalTextPosition(SwingConstants.TOP);
        glitchResponseInfoLabel.setBorder(SwingUtils.createEmptyBorder(10,10,10,10));
        mainGP.addComponent(0, mainGPgridy++, glitchResponseInfoLabel, true);

        return sgp;
    }

    //Creates panel with Tree table
    private JComponent getClockMonitorPanel(int slrNumber) {
        // The toolbar goes north, the table fills the center, and the three help labels go south.
        JPanel panel = new HPanel(new BorderLayout());
        SubcoreTreeTablePanel treeTablePanel = new SubcoreTreeTablePanel(m_dataModel, CLOCK_MONITOR, "ClockMonitor_" + slrNumber, PAResourceOtoP.PsPmcDeviceSecurityPage_CLOCK_MONITOR);
        // Inserting at slrNumber relies on the callers building SLRs in ascending order from 0, as
        // buildContent does.
        m_clockMonitorTablePanels.add(slrNumber, treeTablePanel);
        HToolBar bar = createToolbar(treeTablePanel, "_clock_monitor");

        GridPanel infoPanel = getGridPanel();
        JLabel infoLabel1 = getStaticText("Each individual clock monitor indicates if the Monitored Clock Frequency is outside the\nMonitored Clock Threshold Lower and Upper values. The accuracy of the clock monitor\nis dependent on the accuracy of the selected reference clock.");
        infoLabel1.setIcon(HIcon.INFORMATION.getIcon());
        infoLabel1.setVerticalTextPosition(SwingConstants.TOP);
        infoLabel1.setBorder(BorderFactory.createEmptyBorder(5,5,0,0));

        JLabel infoLabel2 = getStaticText("The equation used to calculate the lower and upper clock threshold register setting is\n<strong style=\"text-align: left;\">N<sub>CLKMON_THRESH</sub>= N<sub>BASE_CLK_CYCLES<span> </span></sub>\u00d7 (F<sub>MON_CLK_THRESH<span> </span></sub>/ F<sub>BASE_CLK</sub></strong>\nRefer to the Clock Monitor chapter of AM011 for more details on the Clock Monitor.");
        infoLabel2.setIcon(HIcon.INFORMATION.getIcon());
        infoLabel2.setVerticalTextPosition(SwingConstants.TOP);
        infoLabel2.setBorder(BorderFactory.createEmptyBorder(5,5,0,10));

        JLabel infoLabel3 = getStaticText("An internal register counts the number of clocks detected during the base time period.\nThis is compared against threshold register settings. If the internal counter overflows,\nthe counter overflow error interrupt bit is set. When this occurs, the base time period\n(Reference Clock Cycles) needs to be reduced, which can be done by entering smaller value\nof the PMC_CLKMONx_CONFIG.BASE parameter, or using the faster IRO_CLK as base reference clock.");
        infoLabel3.setIcon(HIcon.INFORMATION.getIcon());
        infoLabel3.setVerticalTextPosition(SwingConstants.TOP);
        infoLabel3.setBorder(BorderFactory.createEmptyBorder(5,5,0,0));

        infoPanel.addComponent(0, 0, infoLabel1, true);
        infoPanel.addComponent(0, 1, infoLabel2, true);
        infoPanel.addComponent(0, 2, infoLabel3, true);

        panel.add(bar, BorderLayout.NORTH);
        panel.add(treeTablePanel);
        panel.add(infoPanel, BorderLayout.SOUTH);

        return panel;
    }

    @Override
    public boolean hasErrors() {
        // Short-circuits on the first error found, whether from the base page or from any SLR's
        // clock monitor table.
        if(super.hasErrors()) {
            return true;
        }

        for (SubcoreTreeTablePanel clockMonitorPanel : m_clockMonitorTablePanels) {
            if (clockMonitorPanel.hasErrors()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public HashSet<String> getErrorMessages() {
        // Because this is a HashSet, an identical message reported by several SLR tables appears
        // only once.
        HashSet<String> errorMessages = new HashSet<String>();
        errorMessages.addAll(super.getErrorMessages());

        for (SubcoreTreeTablePanel clockMonitorPanel : m_clockMonitorTablePanels) {
            if (clockMonitorPanel.hasErrors()) {
                errorMessages.addAll(clockMonitorPanel.getErrorMessages());
            }
        }
        return errorMessages;
    }

    @Override
    public void refreshPage(ArrayList<String> params) {
        super.refreshPage(params);
        int slrNumber = 0;

        for (SubcoreTreeTablePanel clockMonitorPanel : m_clockMonitorTablePanels) {
            // Rows 0 to 6 map to the seven monitors PMC_CLKMON0 to PMC_CLKMON6.
            for (int rowNum=0; rowNum<7; rowNum++) {
                // For example, row 3 on SLR 2 gives "PMC_CLKMON3_CONFIG_2_BASE_CLK_SRC", and on
                // SLR 0 it gives "PMC_CLKMON3_CONFIG_BASE_CLK_SRC".
                String paramName = "PMC_CLKMON" + rowNum + "_CONFIG";
                if (slrNumber > 0){
                    paramName = paramName + "_" + slrNumber;
                }
                paramName = paramName + "_BASE_CLK_SRC";
                // The value is read from the page's parameter, but the tooltip is set on the
                // table's parameter of the same name. Any other source clears the tooltip to an
                // empty string.
                if (getParam(paramName).getValue().equals("IRO_CLK")) {
                    clockMonitorPanel.getParam(paramName).setTooltip("Tolerance on IRO_CLK is between -17% to +10%.");
                } else {
                    clockMonitorPanel.getParam(paramName).setTooltip("");
                }
            }
            // Tooltips are set before this panel's refreshParams call.
            clockMonitorPanel.refreshParams(params);
            slrNumber++;
        }
    }
}
