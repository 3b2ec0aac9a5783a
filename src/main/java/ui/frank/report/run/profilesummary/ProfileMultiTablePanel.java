/*
 * Builds a vertically stacked, scrollable view of profile summary tables, one for each child
 * section of the given section type. The constructor stores the summary and section, then runs
 * finishLoading unless isLazyLoad returns true; in that case some other code must call
 * finishLoading later. finishLoading creates the content panel and lets addTables pick a table
 * panel for each section from the summary's protobuf data, or a tip panel explaining how to get
 * that data. It then wraps everything in one outer scroll pane. Each table gets a title label and
 * a preferred height, and wheel scrolling over an inner table is also forwarded to the outer pane.
 */
package ui.frank.report.run.profilesummary;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.HUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.scroll.HScrollPane;

/**
 * Panel containing multiple tables.
 */
class ProfileMultiTablePanel extends HPanel {

    /**
     * Tip texts for sections with no data: NO_DATA is prefixed to the chosen tip, and each tip
     * ending in "See" is followed on screen by a documentation link button.
     */
    private static final String NO_DATA = "No data. ";
    private static final String RUN_ON_HW_OR_HW_EMU = "To generate data run Hardware Emulation or on Hardware Platform. See";
    private static final String USE_PROFILE_KERNEL_STALL = "To generate kernel stall data, see";
    private static final String USE_PROFILE_KERNEL_DATA = "To generate kernel data transfers or execution data, see";
    private static final String UNSUPPORTED_TABLES = "Some tables are not supported in hardware emulation. See";

    /**
     * Holds one framed panel per shown section, stacked top to bottom; it is null until
     * finishLoading runs, so nothing can be added before then.
     */
    protected HScrollablePanel m_contentPanel;

    /**
     * Source of all table rows, and of the run settings whose target decides which tip text is
     * shown.
     */
    protected Profile.ProfileSummary m_summary;
    protected ProfileInfo.SectionType m_sectionType;
    /**
     * Outer scroll pane that wraps m_contentPanel; the wheel listeners on inner tables move its
     * vertical bar.
     */
    private HScrollPane m_scrollPane;

    /**
     * Fields are assigned before isLazyLoad is checked, so a deferred finishLoading call still
     * finds the summary and section it needs.
     */
    public ProfileMultiTablePanel(Profile.ProfileSummary summary, ProfileInfo.SectionType sectionType) {
        super(new BorderLayout());
        m_summary = summary;
        m_sectionType = sectionType;

        if (!isLazyLoad()) {
            finishLoading();
        }
    }

    /**
     * Subclasses return true to defer building the tables; they then take over calling
     * finishLoading.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * The content panel must exist before addTables runs, because setUpTablePanel adds each framed
     * table straight into it.
     */
    public void finishLoading() {
        m_contentPanel = new HScrollablePanel(new VerticalFlowLayout(0, 0));

        // m_scrollPane is still null here, but the wheel listeners only read it when an event
        // arrives, after it has been assigned below.
        addTables();

        m_scrollPane = new HScrollPane(m_contentPanel);
        // With horizontal scrolling turned off, the stacked tables take the viewport width instead
        // of widening the pane.
        m_scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_scrollPane.setBorder(SwingUtils.createEmptyBorder());
        add(m_scrollPane, BorderLayout.CENTER);
    }

    /**
     * Sections are added in the order getChildSections returns them, and that order becomes the
     * top-to-bottom order on screen.
     */
    void addTables() {
        for (ProfileInfo.SectionType sectionType : m_sectionType.getChildSections()) {
            addTable(sectionType);
        }
    }

    /**
     * Adds a caller-built table under the GENERIC section, whose title comes from the panel's own
     * name; call it only after finishLoading has created the content panel.
     */
    public void addGenericTable(ProfileGenericTablePanel genericTablePanel) {
        setUpTablePanel(ProfileInfo.SectionType.GENERIC, genericTablePanel);
    }

    /**
     * Maps a section type to its table panel class and data block. tablePanel stays null when the
     * data is absent or empty, and setUpTablePanel then falls back to a tip panel.
     */
    protected void addTable(ProfileInfo.SectionType sectionType) {
        JPanel tablePanel = null;

        // Depending on the section type, find the correct protobuf data section and create
        // the appropriate table panel to add
        switch (sectionType) {
        case OPENCL_API_CALLS:
            // Both checks are needed: the message may be present but hold zero entries, and either
            // case counts as no data.
            if (m_summary.hasApiCallData() && m_summary.getApiCallData().getEntriesCount() > 0) {
                tablePanel = new ProfileApiCallsTablePanel(m_summary, m_summary.getApiCallData());
            }
            break;
        case KERNEL_EXEC:
            if (m_summary.hasKernelExecutionData() && m_summary.getKernelExecutionData().getEntriesCount() > 0) {
                tablePanel = new ProfileKernelExecTablePanel(m_summary, m_summary.getKernelExecutionData());
            }
            break;
        case TOP_KERNEL_EXEC:
            if (m_summary.hasTopKernelExecutionData() && m_summary.getTopKernelExecutionData().getEntriesCount() > 0) {
                tablePanel = new ProfileTopKernelExecTablePanel(m_summary, m_summary.getTopKernelExecutionData());
            }
            break;
        case CU_UTIL:
            if (m_summary.hasComputeUnitUtilizationData() &&
                    m_summary.getComputeUnitUtilizationData().getEntriesCount() > 0) {
                tablePanel = new ProfileCUUtilTablePanel(m_summary, m_summary.getComputeUnitUtilizationData());
            }
            break;
        case CU_STALL_EXEC:
            if (m_summary.hasComputeUnitStallData() && m_summary.getComputeUnitStallData().getEntriesCount() > 0) {
                tablePanel = new ProfileStallExecTablePanel(m_summary, m_summary.getComputeUnitStallData());
            }
            break;
        case KERNEL_DATA_TRANSFER:
            if (m_summary.hasKernelsToGlobalMemoryData() &&
                    m_summary.getKernelsToGlobalMemoryData().getEntriesCount() > 0) {
                tablePanel = new ProfileKernelTransferTablePanel(m_summary,
                        m_summary.getKernelsToGlobalMemoryData());
            }
            break;
        case TOP_KERNEL_TRANSFER:
            if (m_summary.hasTopKernelToGlobalMemoryData() &&
                    m_summary.getTopKernelToGlobalMemoryData().getEntriesCount() > 0) {
                tablePanel = new ProfileTopKernelTransferTablePanel(m_summary,
                        m_summary.getTopKernelToGlobalMemoryData());
            }
            break;
        case STREAM_DATA_TRANSFER:
            if (m_summary.hasStreamData() && m_summary.getStreamData().getEntriesCount() > 0) {
                tablePanel = new ProfileStreamTransferTablePanel(m_summary, m_summary.getStreamData());
            }
            break;
        case HOST_DATA_TRANSFER:
            if (m_summary.hasHostToGlobalMemoryData() &&
                    m_summary.getHostToGlobalMemoryData().getEntriesCount() > 0) {
                tablePanel = new ProfileHostTransferTablePanel(m_summary, m_summary.getHostToGlobalMemoryData());
            }
            break;
        case TOP_MEMORY_READS:
            if (m_summary.hasTopHostToMemoryReadData() &&
                    m_summary.getTopHostToMemoryReadData().getEntriesCount() > 0) {
                tablePanel = new ProfileTopHostTransferTablePanel(m_summary,
                        m_summary.getTopHostToMemoryReadData());
            }
            break;
        case TOP_MEMORY_WRITES:
            if (m_summary.hasTopHostToMemoryWriteData() &&
                    m_summary.getTopHostToMemoryWriteData().getEntriesCount() > 0) {
                tablePanel = new ProfileTopHostWriteTransferTablePanel(m_summary,
                        m_summary.getTopHostToMemoryWriteData());
            }
            break;
        case HOST_TRANSFER_DETAILS:
            if (m_summary.hasHostTransferDetailsData() &&
                    m_summary.getHostTransferDetailsData().getEntriesCount() > 0) {
                tablePanel = new ProfileHostTransferDetailsTablePanel(m_summary,
                        m_summary.getHostTransferDetailsData());
            }
            break;
        case DMA_TRANSFER:
            if (m_summary.hasDmaTransferData() && m_summary.getDmaTransferData().getEntriesCount() > 0) {
                // DMA, DMA bypass and memory-to-memory transfers all share the same panel class
                // and differ only in the data block passed in.
                tablePanel = new ProfileShellTransferTablePanel(m_summary, m_summary.getDmaTransferData());
            }
            break;
        case DMA_BYPASS_TRANSFER:
            if (m_summary.hasDmaBypassTransferData() && m_summary.getDmaBypassTransferData().getEntriesCount() > 0) {
                tablePanel = new ProfileShellTransferTablePanel(m_summary, m_summary.getDmaBypassTransferData());
            }
            break;
        case MEMORY2MEMORY_TRANSFER:
            if (m_summary.hasMemoryToMemoryTransferData() &&
                    m_summary.getMemoryToMemoryTransferData().getEntriesCount() > 0) {
                tablePanel = new ProfileShellTransferTablePanel(m_summary,
                        m_summary.getMemoryToMemoryTransferData());
            }
            break;
        case CU_TRANSFER_EMU:
            if (m_summary.hasComputeUnitTransferEmulationData() &&
                    m_summary.getComputeUnitTransferEmulationData().getEntriesCount() > 0) {
                tablePanel = new ProfileCUPortTransferTablePanel(m_summary,
                        m_summary.getComputeUnitTransferEmulationData());
            }
            break;
        case FUNCTION_TRANSFER_EMU:
            if (m_summary.hasFunctionTransferEmulationData() &&
                    m_summary.getFunctionTransferEmulationData().getEntriesCount() > 0) {
                tablePanel = new ProfileFunctionTransferTablePanel(m_summary,
                        m_summary.getFunctionTransferEmulationData());
            }
            break;
        case CU_STALLS_EMU:
            if (m_summary.hasComputeUnitStallEmulationData() &&
                    m_summary.getComputeUnitStallEmulationData().getEntriesCount() > 0) {
                tablePanel = new ProfileCUStallsTablePanel(m_summary, m_summary.getComputeUnitStallEmulationData());
            }
            break;
        case FUNCTION_STALLS_EMU:
            if (m_summary.hasFunctionStallEmulationData() &&
                    m_summary.getFunctionStallEmulationData().getEntriesCount() > 0) {
                tablePanel = new ProfileFunctionStallsTablePanel(m_summary,
                        m_summary.getFunctionStallEmulationData());
            }
            break;
        case AIE_COUNTERS_ENGINE_MEMORY:
            // AIE sections all read the same counter summary and are told apart by tile type; the
            // helper decides whether that tile type has any metrics.
            if (ProfileAieHelper.hasAieMetricsData(m_summary, ProfileInfo.AieTileType.TILE)) {
                tablePanel = new ProfileAieTileTablePanel(m_summary,
                        m_summary.getAieCounterSummaryData(), null, null, ProfileInfo.AieTileType.TILE);
            }
            break;
        case AIE_COUNTERS_INTERFACE_CHANNELS:
            if (ProfileAieHelper.hasAieMetricsData(m_summary, ProfileInfo.AieTileType.INTERFACE_TILE)) {
                tablePanel = new ProfileAieInterfaceTablePanel(m_summary,
                        m_summary.getAieCounterSummaryData(), null, null, ProfileInfo.AieTileType.INTERFACE_TILE);
            }
            break;
        case AIE_COUNTERS_MEMORY_CHANNELS:
            if (ProfileAieHelper.hasAieMetricsData(m_summary, ProfileInfo.AieTileType.MEMORY_TILE)) {
                tablePanel = new ProfileAieMemTileTablePanel(m_summary,
                        m_summary.getAieCounterSummaryData(), null, null, ProfileInfo.AieTileType.MEMORY_TILE);
            }
            break;
        case NOC_COUNTERS_READ:
            if (m_summary.hasNocSummaryReadData() && m_summary.getNocSummaryReadData().getEntriesCount() > 0) {
                // Read and write NoC counters share one panel class and are passed different data
                // blocks.
                tablePanel = new ProfileNocCounterTablePanel(m_summary, m_summary.getNocSummaryReadData(), null);
            }
            break;
        case NOC_COUNTERS_WRITE:
            if (m_summary.hasNocSummaryWriteData() && m_summary.getNocSummaryWriteData().getEntriesCount() > 0) {
                tablePanel = new ProfileNocCounterTablePanel(m_summary, m_summary.getNocSummaryWriteData(), null);
            }
            break;
        case USER_EVENTS:
            if (m_summary.hasUserEventData() && m_summary.getUserEventData().getEntriesCount() > 0) {
                tablePanel = new ProfileUserEventsTablePanel(m_summary, m_summary.getUserEventData());
            }
            break;
        case USER_RANGES:
            if (m_summary.hasUserRangeData() && m_summary.getUserRangeData().getEntriesCount() > 0) {
                tablePanel = new ProfileUserRangesTablePanel(m_summary, m_summary.getUserRangeData());
            }
            break;
        // Any section type not listed here arrives at setUpTablePanel with a null panel and goes
        // down the tip path.
        default:
            break;
        }

        setUpTablePanel(sectionType, tablePanel);
    }

    /**
     * Frames the given table, or a tip panel when it is null, with a title label and bottom
     * spacing, then appends it to m_contentPanel.
     */
    protected void setUpTablePanel(ProfileInfo.SectionType sectionType, JPanel tablePanel) {
        if (tablePanel == null) {
            tablePanel = createTipPanel(sectionType);
            // No tip exists for this section, so the section is left out entirely rather than
            // shown empty.
            if (tablePanel == null)
                return;
        }

        if (tablePanel instanceof ProfileBaseTablePanel) {
            JScrollPane scrollPane = ((ProfileBaseTablePanel) tablePanel).getScrollPane();
            if (scrollPane != null) {
                // Mirrors wheel scrolling over an inner table onto the outer pane, so the whole
                // stack can be scrolled while the pointer is over a table.
                scrollPane.addMouseWheelListener(new MouseWheelListener() {
                    @Override
                    public void mouseWheelMoved(MouseWheelEvent e) {
                        // Only unit scrolls are forwarded; block-type wheel events leave the outer
                        // pane alone.
                        if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL) {
                            int notches = e.getWheelRotation();
                            int value = m_scrollPane.getVerticalScrollBar().getValue();
                            int block = m_scrollPane.getVerticalScrollBar().getBlockIncrement();
                            // The move is wheel notches times the outer bar's block increment; for
                            // example, 2 notches down with a block increment of 50 moves the value
                            // by 100, and -1 notch moves it up by 50.
                            value += (notches * block);
                            m_scrollPane.getVerticalScrollBar().setValue(value);
                        }
                    }
                });
            }
        }

        HPanel outerPanel = new HPanel(new BorderLayout());
        // The 15-pixel bottom gap separates one framed section from the next in the zero-gap
        // vertical flow.
        outerPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 15, 0));

        HPanel innerPanel = new HPanel(new BorderLayout());

        // For selectable table panels only their scroll pane is placed into the frame, not the
        // panel itself.
        if (tablePanel instanceof AbstractSelectableTablePanel) {
            innerPanel.add(((AbstractSelectableTablePanel) tablePanel).getScrollPane(), BorderLayout.CENTER);
        } else {
            innerPanel.add(tablePanel, BorderLayout.CENTER);
        }

        // calculatePreferredHeight returns -1 to mean no preferred height should be set.
        int preferredHeight = calculatePreferredHeight(tablePanel);
        if (preferredHeight != -1) {
            innerPanel.setPreferredHeight(preferredHeight);
        }

        String name = sectionType.getName();
        // GENERIC sections have no fixed title of their own, so the table panel's name is used
        // instead.
        if (sectionType.equals(ProfileInfo.SectionType.GENERIC)) {
            name = tablePanel.getName();
        }

        // The title is the section name followed by any extra text ProfileSection derives from the
        // summary for that section.
        innerPanel.add(new JLabel(name + ProfileSection.getExtraText(m_summary, sectionType)), BorderLayout.NORTH);

        outerPanel.add(innerPanel, BorderLayout.CENTER);
        m_contentPanel.add(outerPanel);

    }

    /**
     * Returns a grey "No data" message with a documentation link, or null when this section and
     * run target have no tip. For example, HOST_DATA_TRANSFER on a hardware target returns null,
     * but on software emulation it returns "No data. To generate data run ...".
     */
    private JPanel createTipPanel(ProfileInfo.SectionType sectionType) {
        Profile.VitisTarget target = m_summary.getSettings().getTarget();
        String tip = "";

        switch (sectionType) {
        // A missing CU utilization table gets the same tip as missing kernel transfer data on
        // non-software-emulation targets.
        case CU_UTIL: // same as dataTransfer
            tip = USE_PROFILE_KERNEL_DATA;
            break;
        case CU_STALL_EXEC:
            tip = USE_PROFILE_KERNEL_STALL;
            break;
        case KERNEL_DATA_TRANSFER:
        case TOP_KERNEL_TRANSFER:
            // Under software emulation these tables need a hardware or hardware-emulation run; on
            // other targets the tip points to enabling kernel data profiling.
            if (target.equals(Profile.VitisTarget.SOFTWARE_EMULATION)) {
                tip = RUN_ON_HW_OR_HW_EMU;
            } else {
                tip = USE_PROFILE_KERNEL_DATA;
            }
            break;
        case HOST_DATA_TRANSFER:
            if (target.equals(Profile.VitisTarget.SOFTWARE_EMULATION)) {
                tip = RUN_ON_HW_OR_HW_EMU;
            }
            break;
        case FUNCTION_STALLS_EMU:
            // Function stall tables get a tip only on hardware emulation; on other targets the tip
            // stays empty and the section is hidden.
            if (target.equals(Profile.VitisTarget.HARDWARE_EMULATION)) {
                tip = UNSUPPORTED_TABLES;
            }
            break;
        default:
            break;
        }

        // An empty tip is the signal that the section should not be shown at all.
        if (tip.isEmpty()) {
            return null;
        }

        // For example, CU_STALL_EXEC becomes "No data. To generate kernel stall data, see", and
        // the link text follows it.
        tip = NO_DATA + tip;

        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(SwingUtils.createLineBorder(HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER));

        HPanel panel1 = new HPanel(new FlowLayout());
        // Non-opaque, so the bordered outer panel's background shows through behind the label and
        // link.
        panel1.setOpaque(false);
        JLabel label = new JLabel(tip);
        label.setHorizontalAlignment(JLabel.CENTER);
        label.setForeground(Color.GRAY);
        panel1.add(label);

        String refNumber = "Profiling the Application ";

        // The link button is created with no resource and opens the profiling documentation page
        // in a browser through HUtils.
        HHyperLinkButton link = new HHyperLinkButton(refNumber, (HResource) null);
        link.addActionListener(ae -> HUtils
                .openURL("https://docs.xilinx.com/r/en-US/ug1393-vitis-application-acceleration/Profiling-Optimizing-and-Debugging-the-Application"));
        panel1.add(link);

        panel.add(panel1, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Selectable tables are sized to show all their rows without inner scrolling, plus a scaled
     * 40-pixel allowance; any other panel, such as a tip panel, gets a fixed 70-pixel height.
     */
    private int calculatePreferredHeight(JPanel panel) {
        if (panel instanceof AbstractSelectableTablePanel) {
            JTable table = ((AbstractSelectableTablePanel) panel).getTable();
            int rowCount = table.getRowCount();
            // Passing the full row count makes every row visible, so a 10-row table is sized for
            // 10 rows plus the scaled allowance.
            return HTableUtils.getVisibleRowCountHeight(table, rowCount, true) + SwingUtils.scaleSize(40.0F);
        }
        return 70;
    }
}
