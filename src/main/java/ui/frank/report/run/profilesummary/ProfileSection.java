/*
 * Describes one section of a navigable profile report. It holds the section's type, the profile
 * summary it reads, an optional file name, an optional section name and any generic tables added
 * to it. The display name gains a note for hardware emulation runs in two section types. The
 * section reports no text, table or chart of its own; generic tables are only collected through
 * addGenericTable.
 */
package ui.frank.report.run.profilesummary;

import java.util.ArrayList;
import java.util.List;

import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.Profile.GenericTable;
import ui.data.vitis.protobuf.Profile.ProfileSummary;
import ui.data.vitis.protobuf.Profile.VitisTarget;
import ui.frank.report.run.profilesummary.ProfileInfo.SectionType;
import ui.utils.swing.navigablereport.ISection;

class ProfileSection implements ISection {

  // ======================================================================================================================
  private ProfileInfo.SectionType m_sectionType;
  /**
   * Returned as the user object and used to read the run's target for the display name.
   */
  private Profile.ProfileSummary m_summary;
  private String m_fileName;
  /**
   * Overrides the type's name when set.
   */
  private String m_sectionName;

  /**
   * Starts empty; tables are only added through addGenericTable, and the list is handed out as is.
   */
  private List<GenericTable> m_genericTables = new ArrayList<>();

  // ======================================================================================================================
  public ProfileSection(SectionType sectionType, ProfileSummary summary) {
    // File name and section name default to null.
    this(sectionType, summary, null);
  }

  // ======================================================================================================================
  public ProfileSection(SectionType sectionType, ProfileSummary summary, String fileName) {
    this(sectionType, summary, fileName, null);
  }

  // ======================================================================================================================
  public ProfileSection(SectionType sectionType, ProfileSummary sum, String fileName, String sName) {
    m_sectionType = sectionType;
    m_summary = sum;
    m_fileName = fileName;
    m_sectionName = sName;
  }

  // ======================================================================================================================
  public static String getExtraText(ProfileSummary sum, SectionType sType) {
    // Only hardware emulation runs get extra text; every other target returns an empty string.
    final VitisTarget t = sum.getSettings().getTarget();
    if(!t.equals(VitisTarget.HARDWARE_EMULATION))
      return ""; //$NON-NLS-1$
    switch (sType) {
      case KERNEL_EXEC:
      case CU_UTIL:
        // The spaces are non-breaking, so the note does not wrap across lines.
        return " (includes\u00a0estimated\u00a0device\u00a0times)";
      default:
        return ""; //$NON-NLS-1$
    }
  }

  // ======================================================================================================================
  public SectionType getSectionType() {
    return m_sectionType;
  }

  // ======================================================================================================================
  public void addGenericTable(GenericTable t) {
    // Tables are kept in the order they are added, and duplicates are kept.
    m_genericTables.add(t);
  }

  // ======================================================================================================================
  public List<GenericTable> getGenericTables() {
    // Returns the live list, so callers see later additions and can change it.
    return m_genericTables;
  }

  // ======================================================================================================================
  @Override
  public String getSectionName() {
    // Falls back to the section type's name when no name was given.
    return m_sectionName != null ? m_sectionName : m_sectionType.getName();
  }

  // ======================================================================================================================
  @Override
  public String getDisplayName() {
    // For a kernel execution section of a hardware emulation run, the note is appended to the
    // type's display name.
    return m_sectionType.getDisplayName() + getExtraText(m_summary, m_sectionType);
  }

  // ======================================================================================================================
  @Override
  public String getFileName() {
    // Null when built through the two- or three-argument constructor that supplied none.
    return m_fileName;
  }

  // ======================================================================================================================
  @Override
  public Object getUserObject() {
    // The summary is the object consumers get back for this section.
    return m_summary;
  }

  // ======================================================================================================================
  @Override
  public boolean hasText() {
    // This section reports no text, table or chart; all three checks return false.
    return false;
  }

  // ======================================================================================================================
  @Override
  public boolean hasTable() {
    return false;
  }

  // ======================================================================================================================
  @Override
  public boolean hasChart() {
    return false;
  }
}
