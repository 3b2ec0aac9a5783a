/*
 * Builds one section of the profile summary report as a Swing panel, filled from the
 * `Profile.ProfileSummary` held as the section's user object. `init` picks the data block for this
 * section's type into `m_data`, which can also be the whole summary or null. It also attaches to
 * the section any generic tables that list this section's name. `createTablePanel` and
 * `createChartPanel` then switch on the same section type to turn `m_data` into a table and a
 * chart, so they depend on `init` having run first. `buildPanel` adjusts the assembled layout, and
 * the zoom and pan calls are passed to the chart panel when it supports them.
 */
package ui.frank.report.run.profilesummary;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisUnit;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.frmwork.PanSupport;
import ui.frmwork.ZoomSupport;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * One class serves every profile section type, so any new `ProfileInfo.SectionType` needs matching
 * cases in `init`, `createTablePanel` and `createChartPanel`, with the same data class in each.
 */
class ProfileSectionPanel extends FrankChartTableTextSectionPanel
    implements ZoomSupport, PanSupport {

  /**
   * The data behind this section: a typed block from the summary, the whole summary for group,
   * AIE, user-event, Vitis AI and device-measurement sections, or null when there is nothing to
   * show, which `isEmpty` reports.
   */
  protected Object m_data;
  /**
   * Set to true only in `createTablePanel`, when an AIE table panel reports that it is failing; it
   * is never reset to false.
   */
  private boolean m_isFailing;

  public ProfileSectionPanel(ISection section) {
    super(section);
    setSectionDisplayName(getSectionDisplayName());
  }
  
  public ProfileSectionPanel(ISection section, Object userObject) {
    super(section, userObject);
    setSectionDisplayName(getSectionDisplayName());
  }

  public ProfileSectionPanel(ISection section, Object userObject, FrankReport report) {
    super(report, section, userObject);
    setSectionDisplayName(getSectionDisplayName());
  }

  /**
   * A straight cast of the section's user object, so it throws if that object is another type; a
   * null user object comes back as null, and `init` treats that as an empty section.
   */
  private Profile.ProfileSummary getSummary() {
    return (Profile.ProfileSummary) getSection().getUserObject();
  }

  /**
   * Sections never show a text panel; `createTextPanelToolBar` and `getTextPanel` return null to
   * match.
   */
  @Override
  protected JPanel createTextPanel() {
    return new HPanel();
  }

  /**
   * Only works when the section is a `ProfileSection`; the list holds the tables that `init`
   * attached through `addGenericTable`.
   */
  private List<Profile.GenericTable> getGenericTables() {
    ProfileSection section = (ProfileSection) getSection();
    return section.getGenericTables();
  }

  public boolean isFailing() {
    return m_isFailing;
  }

  /**
   * A type-specific panel is chosen first; generic tables are then either shown alone, when no
   * typed panel exists, or added into a multi-table panel. With neither data nor generic tables
   * the result is an empty `HPanel`.
   */
  @Override
  protected JPanel createTablePanel() {
    List<Profile.GenericTable> genericTables = getGenericTables();

    if (m_data == null && genericTables.isEmpty()) {
      return new HPanel();
    }

    Profile.ProfileSummary summary = getSummary();

    JPanel profileTablePanel = null;

    // Each cast below must match the class that `init` stored in `m_data` for the same section
    // type, or a `ClassCastException` is thrown.
    if (m_data != null) {
      switch (getSectionType()) {
      case TOP_KERNEL_TRANSFER:
        profileTablePanel = new ProfileTopKernelTransferTablePanel(summary, (Profile.TopKernel2GlobalMemoryData) m_data);
        break;
      case TOP_KERNEL_EXEC:
        profileTablePanel = new ProfileTopKernelExecTablePanel(summary, (Profile.TopKernelExecutionData) m_data);
        break;
      // Writes and reads both carry `TopHost2MemoryData` but get different panel classes.
      case TOP_MEMORY_WRITES:
        profileTablePanel = new ProfileTopHostWriteTransferTablePanel(summary,
            (Profile.TopHost2MemoryData) m_data);
        break;
      case TOP_MEMORY_READS:
        profileTablePanel = new ProfileTopHostTransferTablePanel(summary,
            (Profile.TopHost2MemoryData) m_data);
        break;
      case KERNEL_EXEC:
        profileTablePanel = new ProfileKernelExecTablePanel(summary,
            (Profile.KernelExecutionData) m_data);
        break;
      case CU_UTIL:
        profileTablePanel = new ProfileCUUtilTablePanel(summary,
            (Profile.ComputeUnitUtilizationData) m_data);
        break;
      case HOST_DATA_TRANSFER:
        profileTablePanel = new ProfileHostTransferTablePanel(summary,
            (Profile.Host2GlobalMemoryData) m_data);
        break;
      case HOST_TRANSFER_DETAILS:
        profileTablePanel = new ProfileHostTransferDetailsTablePanel(summary,
            (Profile.HostTransferDetailsData) m_data);
        break;
      case KERNEL_DATA_TRANSFER:
        profileTablePanel = new ProfileKernelTransferTablePanel(summary,
            (Profile.Kernels2GlobalMemoryData) m_data);
        break;
      case OPENCL_API_CALLS:
        profileTablePanel = new ProfileApiCallsTablePanel(summary,
            (Profile.ApiCallData) m_data);
        break;
      case HOST_ITERATIONS:
        profileTablePanel = new ProfileHostIterationsTablePanel(summary,
            (Profile.HostIterationData) m_data);
        break;
      case STREAM_DATA_TRANSFER:
        profileTablePanel = new ProfileStreamTransferTablePanel(summary,
            (Profile.StreamData) m_data);
        break;
      // The three shell transfer types share one panel class, since `init` stores a
      // `ShellDataTransferData` block for each of them.
      case DMA_TRANSFER:
      case DMA_BYPASS_TRANSFER:
      case MEMORY2MEMORY_TRANSFER:
        profileTablePanel = new ProfileShellTransferTablePanel(summary,
            (Profile.ShellDataTransferData) m_data);
        break;
      case CU_STALL_EXEC:
        profileTablePanel = new ProfileStallExecTablePanel(summary,
            (Profile.ComputeUnitStallData) m_data);
        break;
      case CU_TRANSFER_EMU:
        profileTablePanel = new ProfileCUPortTransferTablePanel(summary,
            (Profile.ComputeUnitTransferEmulationData) m_data);
        break;
      case FUNCTION_TRANSFER_EMU:
        profileTablePanel = new ProfileFunctionTransferTablePanel(summary,
            (Profile.FunctionTransferEmulationData) m_data);
        break;
      // The read and write NoC sections use the same panel; the data block `init` chose is what
      // tells them apart.
      case NOC_COUNTERS_READ:
        profileTablePanel = new ProfileNocCounterTablePanel(summary, (Profile.NocCounterSummaryData) m_data, this);
        break;
      case NOC_COUNTERS_WRITE:
        profileTablePanel = new ProfileNocCounterTablePanel(summary, (Profile.NocCounterSummaryData) m_data, this);
        break;
      case CU_STALLS_EMU:
        profileTablePanel = new ProfileCUStallsTablePanel(summary,
            (Profile.ComputeUnitStallEmulationData) m_data);
        break;
      case FUNCTION_STALLS_EMU:
        profileTablePanel = new ProfileFunctionStallsTablePanel(summary,
            (Profile.FunctionStallEmulationData) m_data);
        break;
      // The AIE cases return at once, so no generic tables are merged into them; when the summary
      // has no AIE counter entries the `break` leaves no typed panel, and any generic tables are
      // shown on their own instead.
      case AIE_COUNTERS_ENGINE_MEMORY:
        if (summary.hasAieCounterSummaryData()
            && summary.getAieCounterSummaryData().getEntriesCount() > 0) {
          ProfileAieTileTablePanel aiePanel = new ProfileAieTileTablePanel(summary,
              summary.getAieCounterSummaryData(), this, m_report, ProfileInfo.AieTileType.TILE);
          // Records the AIE panel's failure on this section so that callers can read it through
          // `isFailing`.
          if (aiePanel.isFailing()) {
            m_isFailing = true;
          }
          HToolBar toolbar = aiePanel.getToolbar();
          // When the AIE panel has its own toolbar, the two are wrapped together; otherwise the
          // bare panel is returned.
          return (toolbar != null) ? new ProfileToolbarPanel(aiePanel, toolbar) : aiePanel;
        }
        break;
      case AIE_COUNTERS_INTERFACE_CHANNELS:
        if (summary.hasAieCounterSummaryData()
            && summary.getAieCounterSummaryData().getEntriesCount() > 0) {
          ProfileAieInterfaceTablePanel aiePanel = new ProfileAieInterfaceTablePanel(summary,
              summary.getAieCounterSummaryData(), this, m_report, ProfileInfo.AieTileType.INTERFACE_TILE);
          if (aiePanel.isFailing()) {
            m_isFailing = true;
          }
          HToolBar toolbar = aiePanel.getToolbar();
          return (toolbar != null) ? new ProfileToolbarPanel(aiePanel, toolbar) : aiePanel;
        }
        break;
      case AIE_COUNTERS_MEMORY_CHANNELS:
        if (summary.hasAieCounterSummaryData()
            && summary.getAieCounterSummaryData().getEntriesCount() > 0) {
          ProfileAieMemTileTablePanel aiePanel = new ProfileAieMemTileTablePanel(summary,
              summary.getAieCounterSummaryData(), this, m_report, ProfileInfo.AieTileType.MEMORY_TILE);
          if (aiePanel.isFailing()) {
            m_isFailing = true;
          }
          HToolBar toolbar = aiePanel.getToolbar();
          return (toolbar != null) ? new ProfileToolbarPanel(aiePanel, toolbar) : aiePanel;
        }
        break;
      case DPU_SUMMARY:
        profileTablePanel = new ProfileDpuTablePanel(summary, (Profile.DpuSummaryData) m_data);
        break;
      // `m_data` is the whole summary here, so the multi-table panel is built from the summary and
      // the section type alone.
      case USER_EVENTS_AND_RANGES:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.USER_EVENTS_AND_RANGES);
        break;
      case CU_PIPELINE_USAGE:
        profileTablePanel = new ProfileCUPipelineTablePanel(summary,
            (Profile.ComputeUnitPipelineUsageData) m_data);
        break;
      // Returns the single generic table from `m_data` at once, without the generic-table merge
      // below.
      case GENERIC:
        return new ProfileGenericTablePanel(summary, (Profile.GenericTable) m_data);
      case KERNELS_AND_CUS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.KERNELS_AND_CUS_GROUP);
        break;
      case KERNEL_DATA_TRANSFERS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.KERNEL_DATA_TRANSFERS_GROUP);
        break;
      case HOST_DATA_TRANSFERS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.HOST_DATA_TRANSFERS_GROUP);
        break;
      case SHELL_DATA_TRANSFERS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.SHELL_DATA_TRANSFERS_GROUP);
        break;
      case KERNEL_INTERNALS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.KERNEL_INTERNALS_GROUP);
        break;
      case AIE_COUNTERS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.AIE_COUNTERS_GROUP);
        break;
      case NOC_COUNTERS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.NOC_COUNTERS_GROUP);
        break;
      case API_CALLS_GROUP:
        profileTablePanel = new ProfileMultiTablePanel(summary,
            ProfileInfo.SectionType.API_CALLS_GROUP);
        break;
      case GENERIC_GROUP:
        // Only the `ProfileGenericGroupSectionPanel` subclass builds a group panel here, from its
        // own table list; for other panels the `break` leads on to the merge below.
        if (this instanceof ProfileGenericGroupSectionPanel) {
          return new ProfileGenericGroupPanel(summary,
              ((ProfileGenericGroupSectionPanel) this).getGenericTables());
        }
        break;
      }
    }

    //process non-standard tables found in this section
    if (!genericTables.isEmpty()) {
      // Example: with no typed panel, one attached table gives a single
      // `ProfileGenericTablePanel`, while three tables give one `ProfileGenericGroupPanel` holding
      // all three.
      if (profileTablePanel == null) {
        if (genericTables.size() == 1) {
          return new ProfileGenericTablePanel(summary, genericTables.get(0));
        } else {
          return new ProfileGenericGroupPanel(summary, genericTables);
        }
      } else if (profileTablePanel instanceof ProfileMultiTablePanel) {
        for (Profile.GenericTable genericTable : genericTables) {
          ProfileGenericTablePanel profileGenericTablePanel = new ProfileGenericTablePanel(summary, genericTable);
          ((ProfileMultiTablePanel) profileTablePanel).addGenericTable(profileGenericTablePanel);
        }
      }
    }

    return (profileTablePanel != null) ? profileTablePanel : new HPanel();
  }

  @Override
  protected JPanel createChartPanel() {
    // No data means an empty chart area; the `BorderLayout` panel is the same placeholder that
    // every chart case below falls back to.
    if (m_data == null) {
      return new HPanel(new BorderLayout());
    }

    Profile.ProfileSummary summary = getSummary();

    switch (getSectionType()) {
    case KERNEL_EXEC:
      return new ProfileKernelExecChartPanel((Profile.KernelExecutionData) m_data);
    case CU_UTIL:
      return new ProfileCUUtilChartPanel(summary, (Profile.ComputeUnitUtilizationData) m_data);
    case OPENCL_API_CALLS:
      return new ProfileApiCallsChartPanel((Profile.ApiCallData) m_data);
    case STREAM_DATA_TRANSFER:
      // Stream data with entries can still lack transfer data for a chart, so the helper decides
      // whether a chart is drawn.
      if (ProfileHelper.hasStreamTransferData((Profile.StreamData) m_data)) {
        return new ProfileStreamTransferChartPanel((Profile.StreamData) m_data);
      }
      return new HPanel(new BorderLayout());
    case AIE_COUNTERS_ENGINE_MEMORY:
      // The three AIE charts are built from the whole summary and the section's file name, and
      // only when the helper finds chart data in the summary.
      if (ProfileAieHelper.hasAieChartData(summary)) {
        return new ProfileAieTileChartPanel(summary, getPbFileName(), m_report);
      }
      return new HPanel(new BorderLayout());
    case AIE_COUNTERS_INTERFACE_CHANNELS:
      if (ProfileAieHelper.hasAieChartData(summary)) {
        return new ProfileAieInterfaceChartPanel(summary, getPbFileName(), m_report);
      }
      return new HPanel(new BorderLayout());
    case AIE_COUNTERS_MEMORY_CHANNELS:
      if (ProfileAieHelper.hasAieChartData(summary)) {
        return new ProfileAieMemTileChartPanel(summary, getPbFileName(), m_report);
      }
      return new HPanel(new BorderLayout());
    case NOC_COUNTERS_READ:
      // `direction` is declared in this case, but its scope is the whole switch block, so the
      // `NOC_COUNTERS_WRITE` case below assigns it without declaring it again.
      VitisUnit.VitisDirection direction = VitisUnit.VitisDirection.READ;
      // Both NoC charts are drawn from the summary's sample data, not from the summary block in
      // `m_data`, and differ only in direction.
      if (ProfileNocHelper.hasData(summary)) {
        return new ProfileNocCounterChartPanel(summary.getNocCounterSampleData(), direction, getPbFileName());
      }
      return new HPanel(new BorderLayout());

    case NOC_COUNTERS_WRITE:
      direction = VitisUnit.VitisDirection.WRITE;
      if (ProfileNocHelper.hasData(summary)) {
        return new ProfileNocCounterChartPanel(summary.getNocCounterSampleData(), direction, getPbFileName());
      }
      return new HPanel(new BorderLayout());
    case VITIS_AI:
      return new ProfileVitisAiChartPanel(summary);
    case CU_STALL_EXEC:
      return new ProfileStallExecChartPanel((Profile.ComputeUnitStallData) m_data);
    case SUMMARY:
      return new ProfileStatsChartPanel(summary, (Profile.Summary) m_data);
    case DEVICE_MEASUREMENTS:
      // `m_data` is the whole summary for this type, because `init` stores it without checking.
      if (ProfileDeviceMeasurementsChartPanel.hasData((Profile.ProfileSummary) m_data)) {
        String sectionName = getSection().getSectionName();
        // A section named exactly like the type gets an empty device name, while a section with
        // any other name passes that name on as the device name.
        String deviceName = (sectionName.equals(ProfileInfo.SectionType.DEVICE_MEASUREMENTS.getName())) ? ""
            : sectionName;
        return new ProfileDeviceMeasurementsChartPanel((Profile.ProfileSummary) m_data, getPbFileName(), deviceName);
      }
      // With no measurements, `m_data` is cleared so that `isEmpty` reports this section as empty
      // after the chart is built.
      m_data = null;
      return new HPanel(new BorderLayout());

    // All three memory types share one chart class, which is told the exact section type.
    case MEMORY_DMA:
    case MEMORY_MULTI_CHANNEL:
    case MEMORY_SINGLE_CHANNEL:
      return new ProfileMemoryChartPanel((Profile.MemoryProfilingData) m_data, getSectionType(),
          getPbFileName());
    default:
      return new HPanel(new BorderLayout());
    }
  }

  @Override
  protected boolean hasContentsButton() {
    return false;
  }

  @Override
  protected HToolBar createTextPanelToolBar() {
    return null;
  }

  @Override
  protected Component buildPanel() {
    Component comp = super.buildPanel();

    // Summary and device-measurement sections are placed in a scroll pane that scrolls only
    // vertically, with no border, so wide content is not given a horizontal scrollbar.
    switch (getSectionType()) {
    case SUMMARY:
    case DEVICE_MEASUREMENTS:
      JScrollPane scrollPane = new JScrollPane(comp);
      scrollPane.setBorder(SwingUtils.createEmptyBorder());
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      comp = scrollPane;
      break;
    }

    // A multi-time chart replaces the standard toolbar with its own. The swap only happens when a
    // toolbar exists and the main component is a titled panel laid out with `BorderLayout`,
    // because the new bar goes into the NORTH slot.
    if (m_chartPanel instanceof ProfileMultiTimeChartPanel) {
      if (m_toolBar != null && m_mainComp instanceof HTitledPanel
          && ((HTitledPanel) m_mainComp).getLayout() instanceof BorderLayout) {
        HTitledPanel titledPanel = (HTitledPanel) m_mainComp;
        // The old toolbar's border is read before removal, so that the new toolbar row looks the
        // same.
        Border toolbarBorder = m_toolBar.getBorder();

        titledPanel.remove(m_toolBar);

        ProfileMultiTimeChartPanel chartPanel = (ProfileMultiTimeChartPanel) m_chartPanel;
        m_toolBar = chartPanel.createToolbar();

        // The title is created again on the new toolbar, because the old title label belonged to
        // the toolbar that was removed.
        m_titleLabel = m_toolBar.createTitle(m_sectionName);

        HPanel toolBarPanel = new HPanel(new BorderLayout());
        toolBarPanel.setBorder(toolbarBorder);
        // The chart's toolbar sits on the left; its settings toolbar, if the chart has settings,
        // sits on the right of the same row.
        toolBarPanel.add(m_toolBar, BorderLayout.WEST);
        if (chartPanel.hasSettings()) {
          toolBarPanel.add(chartPanel.createSettingsToolbar(), BorderLayout.EAST);
        }
        titledPanel.add(toolBarPanel, BorderLayout.NORTH);
      }
    }

    return comp;
  }

  @Override
  protected void init() {
    // Cleared first, so that every path which finds no data leaves the section empty.
    m_data = null;

    Profile.ProfileSummary summary = getSummary();
    if (summary == null) {
      return;
    }

    ProfileInfo.SectionType sectionType = getSectionType();
    // Every section except `GENERIC` attaches the generic tables that list this section's name
    // among their section names.
    if (!sectionType.equals(ProfileInfo.SectionType.GENERIC)) {
      for (Profile.GenericTable genericTable : summary.getTableEntriesList()) {
        if (skipGenericTable(genericTable)) {
          continue;
        }
        int sectionCount = genericTable.getSectionsCount();
        // A table that names no section is never attached.
        if (sectionCount == 0) { //if section is empty cannot be rendered
          continue;
        }
        for (String sectionName : genericTable.getSectionsList()) {
          // The `break` attaches a table once, even when its list names this section more than
          // once.
          if (sectionName.equals(m_sectionName)) {
            ProfileSection profileSection = (ProfileSection) getSection();
            profileSection.addGenericTable(genericTable);
            break;
          }
        }
      }
    }

    // Most typed cases store a block only when it exists and has at least one entry; a present
    // block with zero entries leaves `m_data` null, so the section counts as empty.
    switch (sectionType) {
    case TOP_KERNEL_TRANSFER:
      if (summary.hasTopKernelToGlobalMemoryData()
          && summary.getTopKernelToGlobalMemoryData().getEntriesCount() > 0) {
        m_data = summary.getTopKernelToGlobalMemoryData();
      }
      break;
    case TOP_KERNEL_EXEC:
      if (summary.hasTopKernelExecutionData()
          && summary.getTopKernelExecutionData().getEntriesCount() > 0) {
        m_data = summary.getTopKernelExecutionData();
      }
      break;
    case TOP_MEMORY_WRITES:
      if (summary.hasTopHostToMemoryWriteData() && summary.getTopHostToMemoryWriteData().getEntriesCount() > 0) {
        m_data = summary.getTopHostToMemoryWriteData();
      }
      break;
    case TOP_MEMORY_READS:
      if (summary.hasTopHostToMemoryReadData() && summary.getTopHostToMemoryReadData().getEntriesCount() > 0) {
        m_data = summary.getTopHostToMemoryReadData();
      }
      break;
    case KERNEL_EXEC:
      if (summary.hasKernelExecutionData() && summary.getKernelExecutionData().getEntriesCount() > 0) {
        m_data = summary.getKernelExecutionData();
      }
      break;
    case CU_UTIL:
      if (summary.hasComputeUnitUtilizationData()
          && summary.getComputeUnitUtilizationData().getEntriesCount() > 0) {
        m_data = summary.getComputeUnitUtilizationData();
      }
      break;
    case HOST_DATA_TRANSFER:
      if (summary.hasHostToGlobalMemoryData() && summary.getHostToGlobalMemoryData().getEntriesCount() > 0) {
        m_data = summary.getHostToGlobalMemoryData();
      }
      break;
    case HOST_TRANSFER_DETAILS:
      if (summary.hasHostTransferDetailsData() && summary.getHostTransferDetailsData().getEntriesCount() > 0) {
        m_data = summary.getHostTransferDetailsData();
      }
      break;
    case KERNEL_DATA_TRANSFER:
      if (summary.hasKernelsToGlobalMemoryData()
          && summary.getKernelsToGlobalMemoryData().getEntriesCount() > 0) {
        m_data = summary.getKernelsToGlobalMemoryData();
      }
      break;
    case OPENCL_API_CALLS:
      if (summary.hasApiCallData() && summary.getApiCallData().getEntriesCount() > 0) {
        m_data = summary.getApiCallData();
      }
      break;
    case HOST_ITERATIONS:
      if (summary.hasHostIterationData() && summary.getHostIterationData().getEntriesCount() > 0) {
        m_data = summary.getHostIterationData();
      }
      break;
    case STREAM_DATA_TRANSFER:
      if (summary.hasStreamData() && summary.getStreamData().getEntriesCount() > 0) {
        m_data = summary.getStreamData();
      }
      break;
    case DMA_TRANSFER:
      if (summary.hasDmaTransferData() && summary.getDmaTransferData().getEntriesCount() > 0) {
        m_data = summary.getDmaTransferData();
      }
      break;
    case DMA_BYPASS_TRANSFER:
      if (summary.hasDmaBypassTransferData() && summary.getDmaBypassTransferData().getEntriesCount() > 0) {
        m_data = summary.getDmaBypassTransferData();
      }
      break;
    case MEMORY2MEMORY_TRANSFER:
      if (summary.hasMemoryToMemoryTransferData() && summary.getMemoryToMemoryTransferData().getEntriesCount() > 0) {
        m_data = summary.getMemoryToMemoryTransferData();
      }
      break;
    case CU_STALL_EXEC:
      if (summary.hasComputeUnitStallData() && summary.getComputeUnitStallData().getEntriesCount() > 0) {
        m_data = summary.getComputeUnitStallData();
      }
      break;
    case CU_TRANSFER_EMU:
      if (summary.hasComputeUnitTransferEmulationData()
          && summary.getComputeUnitTransferEmulationData().getEntriesCount() > 0) {
        m_data = summary.getComputeUnitTransferEmulationData();
      }
      break;
    case FUNCTION_TRANSFER_EMU:
      if (summary.hasFunctionTransferEmulationData()
          && summary.getFunctionTransferEmulationData().getEntriesCount() > 0) {
        m_data = summary.getFunctionTransferEmulationData();
      }
      break;
    case NOC_COUNTERS_READ:
      if (summary.hasNocSummaryReadData() && summary.getNocSummaryReadData().getEntriesCount() > 0) {
        m_data = summary.getNocSummaryReadData();
      }
      break;
    case NOC_COUNTERS_WRITE:
      if (summary.hasNocSummaryWriteData() && summary.getNocSummaryWriteData().getEntriesCount() > 0) {
        m_data = summary.getNocSummaryWriteData();
      }
      break;
    case CU_STALLS_EMU:
      if (summary.hasComputeUnitStallEmulationData()
          && summary.getComputeUnitStallEmulationData().getEntriesCount() > 0) {
        m_data = summary.getComputeUnitStallEmulationData();
      }
      break;
    case FUNCTION_STALLS_EMU:
      if (summary.hasFunctionStallEmulationData()
          && summary.getFunctionStallEmulationData().getEntriesCount() > 0) {
        m_data = summary.getFunctionStallEmulationData();
      }
      break;
    // The AIE sections keep the whole summary, because their panels read the AIE counter data and
    // the metrics for their tile type from it.
    case AIE_COUNTERS_ENGINE_MEMORY:
      if (ProfileAieHelper.hasAieMetricsData(summary, ProfileInfo.AieTileType.TILE)) {
        m_data = summary;
      }
      break;
    case AIE_COUNTERS_INTERFACE_CHANNELS:
      if (ProfileAieHelper.hasAieMetricsData(summary, ProfileInfo.AieTileType.INTERFACE_TILE)) {
        m_data = summary;
      }
      break;
    case AIE_COUNTERS_MEMORY_CHANNELS:
      if (ProfileAieHelper.hasAieMetricsData(summary, ProfileInfo.AieTileType.MEMORY_TILE)) {
        m_data = summary;
      }
      break;
    case DPU_SUMMARY:
      if (summary.hasDpuSummaryData() && summary.getDpuSummaryData().getEntriesCount() > 0) {
        m_data = summary.getDpuSummaryData();
      }
      break;
    case USER_EVENTS_AND_RANGES:
      // Since `&&` binds tighter than `||`, this reads as (event data with entries) or (range data
      // with entries); either one alone is enough to keep the summary.
      if ((summary.hasUserEventData())
          && summary.getUserEventData().getEntriesCount() > 0
          || (summary.hasUserRangeData() && summary.getUserRangeData().getEntriesCount() > 0)) {
        m_data = summary;
      }
      break;
    case CU_PIPELINE_USAGE:
      if (summary.hasComputeUnitPipelineUsageData()
          && summary.getComputeUnitPipelineUsageData().getEntriesCount() > 0) {
        m_data = summary.getComputeUnitPipelineUsageData();
      }
      break;
    case GENERIC:
      break;
    // Group sections and device measurements keep the summary unconditionally, so they are never
    // empty once a summary exists. `createChartPanel` may still clear `m_data` for device
    // measurements.
    case KERNELS_AND_CUS_GROUP:
    case KERNEL_DATA_TRANSFERS_GROUP:
    case HOST_DATA_TRANSFERS_GROUP:
    case SHELL_DATA_TRANSFERS_GROUP:
    case KERNEL_INTERNALS_GROUP:
    case AIE_COUNTERS_GROUP:
    case NOC_COUNTERS_GROUP:
    case API_CALLS_GROUP:
    case GENERIC_GROUP:
    case DEVICE_MEASUREMENTS:
    case MEMORY_PROFILING_GROUP:
    case DEVICE_MEASUREMENTS_GROUP:
      m_data = summary;
      break;
    case SUMMARY:
      // The summary block is used only when the helpers report summary data and no xbtest run, and
      // the block is actually present.
      if (!ProfileHelper.isXbtest(summary) && ProfileHelper.hasSummaryData(summary)
          && summary.hasSummary()) {
        m_data = summary.getSummary();
      }
      break;
    case VITIS_AI:
      if (ProfileVitisAiHelper.hasChartData(summary)) {
        m_data = summary;
      }
      break;
    case MEMORY_DMA:
    case MEMORY_MULTI_CHANNEL:
    case MEMORY_SINGLE_CHANNEL:
      // All three memory types keep the same `MemoryProfilingData` block; the helper checks
      // whether it has chart data for the specific type.
      if (ProfileXbtestHelper.hasChartData(summary, getSectionType())) {
        m_data = summary.getMemoryProfilingData();
      }
      break;
    default:
      m_data = null;
    }
  }

  /**
   * The type stored on a `ProfileSection` takes precedence; other sections have their type looked
   * up from the section name.
   */
  protected ProfileInfo.SectionType getSectionType() {
    if (m_section instanceof ProfileSection) {
      return ((ProfileSection) m_section).getSectionType();
    }

    return ProfileInfo.SectionType.getSectionType(m_sectionName);
  }

  /**
   * Drops a generic table that duplicates a dedicated top host memory panel. Example: a table
   * whose sections list has a second name mapping to `TOP_MEMORY_WRITES` is skipped when the
   * summary has write entries, and kept when there are none.
   */
  private boolean skipGenericTable(Profile.GenericTable genericTable) {
    List<String> sections = genericTable.getSectionsList();
    // Only the second name in a table's sections list is checked, so a table with fewer than two
    // names is never skipped.
    if (sections.size() < 2) {
      return false;
    }

    ProfileInfo.SectionType sectionType = ProfileInfo.SectionType.getSectionType(sections.get(1));
    Profile.ProfileSummary summary = getSummary();
    switch (sectionType) {
    case TOP_MEMORY_WRITES:
      return summary.hasTopHostToMemoryWriteData()
          && summary.getTopHostToMemoryWriteData().getEntriesCount() > 0;
    case TOP_MEMORY_READS:
      return summary.hasTopHostToMemoryReadData() && summary.getTopHostToMemoryReadData().getEntriesCount() > 0;
    default:
      return false;
    }
  }

  /**
   * Returns the chart panel the superclass has built.
   */
  @Override
  protected JPanel getChartPanel() {
    return m_chartPanel;
  }

  /**
   * No table panel is exposed through these getters; neither the text panel nor its toolbar is
   * exposed.
   */
  @Override
  public JPanel getTablePanel() {
    return null;
  }

  @Override
  protected JPanel getTextPanel() {
    return null;
  }

  @Override
  protected HToolBar getTextPanelToolBar() {
    return null;
  }

  /**
   * True when `init` found nothing to show, or when device measurements turned out to have no
   * chart data.
   */
  public boolean isEmpty() {
    return m_data == null;
  }

  /**
   * Each zoom query is true only when the current chart panel supports zooming and agrees; the
   * zoom actions do nothing otherwise.
   */
  @Override
  public boolean canZoomIn() {
    return (m_chartPanel instanceof ZoomSupport) && ((ZoomSupport) m_chartPanel).canZoomIn();
  }

  @Override
  public boolean canZoomOut() {
    return (m_chartPanel instanceof ZoomSupport) && ((ZoomSupport) m_chartPanel).canZoomOut();
  }

  @Override
  public boolean canZoom() {
    return (m_chartPanel instanceof ZoomSupport) && ((ZoomSupport) m_chartPanel).canZoom();
  }

  @Override
  public void zoomIn() {
    if (m_chartPanel instanceof ZoomSupport) {
      ((ZoomSupport) m_chartPanel).zoomIn();
    }
  }

  @Override
  public void zoomOut() {
    if (m_chartPanel instanceof ZoomSupport) {
      ((ZoomSupport) m_chartPanel).zoomOut();
    }
  }

  @Override
  public void zoomFit() {
    if (m_chartPanel instanceof ZoomSupport) {
      ((ZoomSupport) m_chartPanel).zoomFit();
    }
  }

  @Override
  public void zoomArea() {
    if (m_chartPanel instanceof ZoomSupport) {
      ((ZoomSupport) m_chartPanel).zoomArea();
    }
  }

  /**
   * Horizontal panning is forwarded to the chart panel under the same rule as zooming.
   */
  @Override
  public boolean canPan() {
    return (m_chartPanel instanceof PanSupport) && ((PanSupport) m_chartPanel).canPan();
  }

  @Override
  public boolean canPanLeft() {
    return (m_chartPanel instanceof PanSupport) && ((PanSupport) m_chartPanel).canPanLeft();
  }

  @Override
  public boolean canPanRight() {
    return (m_chartPanel instanceof PanSupport) && ((PanSupport) m_chartPanel).canPanRight();
  }

  /**
   * Vertical panning is never offered; `canPanUp` and `canPanDown` return false, and `panUp` and
   * `panDown` do nothing.
   */
  @Override
  public boolean canPanUp() {
    return false;
  }

  @Override
  public boolean canPanDown() {
    return false;
  }

  @Override
  public void panLeft() {
    if (m_chartPanel instanceof PanSupport) {
      ((PanSupport) m_chartPanel).panLeft();
    }
  }

  @Override
  public void panRight() {
    if (m_chartPanel instanceof PanSupport) {
      ((PanSupport) m_chartPanel).panRight();
    }
  }

  @Override
  public void panUp() {
  }

  @Override
  public void panDown() {
  }

  /**
   * The section's file name, which the AIE, NoC, device-measurement and memory charts receive.
   */
  private String getPbFileName() {
    return getSection().getFileName();
  }
}
