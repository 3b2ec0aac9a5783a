/*
 * Supplies the columns, value types and editability for a tree table of IP instances and the
 * block-design rows that group them. Each view column index becomes a TableColumns entry through
 * getColumn, which skips the Upgrade column when the project is read-only. The column count,
 * names, classes and header style therefore all depend on the read-only flag fixed at
 * construction. Whether an Upgrade checkbox can be edited comes from canUpgrade, which recurses
 * between IP rows and their parent or referenced block-design rows through the helper predicates.
 * The panel passed in is used to reach the project when matching a file against its IP integrator
 * designs.
 */
package ui.views.core.report;

import com.jidesoft.comparator.ComparatorContext;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;

import java.util.List;

import ui.data.coregen.IPSummaryInst;
import ui.project.Design;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTreeTableModel;

////////////////////////////////////////////////////////////////////////////////
/// IPStatusTableModel
///
/// Tree table model for the IP status tree table
////////////////////////////////////////////////////////////////////////////////
public class IPStatusTableModel extends HTreeTableModel<IPStatusTreeRow> implements ColumnDraggableSupport {

  // Stores the actual column number corresponding to the header string
  public enum TableColumns {
    /**
     * Declaration order is the model column index, since getColumnNumber returns the ordinal;
     * reordering these entries changes every index used by the model, the renderers and the
     * tooltips.
     */
    INST_NAME               ("Source File"),
    UPGRADE_CHECKBOX        ("Upgrade"),
    STATUS                  ("IP Status"),
    RECOMMENDATION          ("Recommendation"),
    CHANGE_LOG              ("Change Log"),
    IP_NAME                 ("IP Name"),
    CURR_VER                ("Current Version"),
    TARGET_VER              ("Recommended Version"),
    TARGET_LIC              ("License"),
    CURR_PART               ("Current Part"),
    ;

    private String m_displayName;

    private TableColumns(String displayName) {
      m_displayName = displayName;
    }

    public String getDisplayName() {
      return m_displayName;
    }

    public int getColumnNumber() {
      return this.ordinal();
    }

    /**
     * Maps a view column index to its entry. For a read-only project, every index other than the
     * INST_NAME and CURR_PART numbers is shifted up by one to skip UPGRADE_CHECKBOX, so view
     * column 1 becomes 2 and yields STATUS. In a writable project, column 1 yields
     * UPGRADE_CHECKBOX. An index past the last entry returns null.
     */
    public static TableColumns getColumn(int col, boolean isProjectReadOnly) {
      if (isProjectReadOnly && (col != INST_NAME.getColumnNumber()) && (col != CURR_PART.getColumnNumber())) {
        col++; // read-only projects have no upgrade column, so the following columns shift by one
      }

      for (TableColumns tableColumn : TableColumns.values()) {
        if (tableColumn.getColumnNumber() == col) {
          return tableColumn;
        }
      }
      return null;
    }

  }
  
  /**
   * The read-only flag is set once here and decides both the column count and the index mapping
   * for the model's whole life.
   */
  public IPStatusTableModel(IPStatusTablePanel tablePanel, List<IPStatusTreeRow> rows, boolean readOnly) {
    super(rows);
    m_tablePanel = tablePanel;
    m_isProjectReadOnly = readOnly;
  }

  @Override
  public int getColumnCount() {
    // Read-only projects drop the Upgrade column, giving 9 columns instead of 10.
    return m_isProjectReadOnly?(TableColumns.values().length-1):TableColumns.values().length;
  }

  @Override
  public String getColumnName(int column) {
    TableColumns columnEnum = TableColumns.getColumn(column, m_isProjectReadOnly);
    return columnEnum.getDisplayName();
  }

  @Override
  public boolean isColumnDraggable(int columnIndex) {
    return false;
  }

  @Override
  public Class<?> getColumnClass(int columnIndex) {
    // Tells the table what each column holds: the name and recommendation columns hold the whole
    // row, the Upgrade column a Boolean, and status, change log and license the IP summary object;
    // every other column holds a plain string.
    TableColumns column = TableColumns.getColumn(columnIndex, m_isProjectReadOnly);
    switch (column) {
      case INST_NAME:
      case RECOMMENDATION:
        return IPStatusTreeRow.class;
      case UPGRADE_CHECKBOX:
        return Boolean.class;
      case STATUS:
      case CHANGE_LOG:
      case TARGET_LIC:
        return IPSummaryInst.class;
      default:
        return String.class;
    }
  }

  /**
   * Reports whether bdSrcFile names an IP integrator design of the project. Only the file-name
   * part is compared with each design's system file name, so the same name in another directory
   * also matches. A string that Strings.isValid rejects gives false without touching the project.
   */
  protected boolean isBDOpen(String bdSrcFile) {
    if (!Strings.isValid(bdSrcFile)) {
      return false;
    }

    Project project = m_tablePanel.getProjectTab().getProject();

    for (Design design : project.getDesign(Design.Type.IP_INTEGRATOR)) {
      if (design.getSystem().getFileName().equals(HFileUtils.getFileName(bdSrcFile))) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    boolean canUpgrade = false;
    // Only the Upgrade checkbox can be edited, and only in a writable project for a row that
    // canUpgrade accepts.
    IPSummaryInst ipSummaryInst = getRowAt(rowIndex).getIPSummaryInst();
    canUpgrade = canUpgrade(ipSummaryInst, getRowAt(rowIndex));

    boolean isEditable = false;

    if (!m_isProjectReadOnly && columnIndex == TableColumns.UPGRADE_CHECKBOX.getColumnNumber() && canUpgrade) {
      isEditable = true;
    }

    return isEditable;
  }

  /**
   * Decides whether a row's Upgrade box is enabled, with one set of rules for IP rows (non-null
   * ipSummaryInst) and another for block-design rows (null). It recurses through
   * canParentBDUpgrade for IPs under a block design and through itself for block containers. The
   * final check forces false for any IP whose status is UNLOCKED_MISSING_SUBCORE_IPDEF.
   */
  protected boolean canUpgrade(IPSummaryInst ipSummaryInst, IPStatusTreeRow treeRow) {
    boolean canUpgrade;

    if (ipSummaryInst != null) {
      canUpgrade = false;

      // Can this IP be upgraded to a newer version?
      if (ipSummaryInst.canUpgrade() && !ipSummaryInst.isUpgradeLockExcludedIP()) {
        // A scoped IP is enabled when a newer version is available or its status is STALE_BDC.
        // Otherwise it is enabled only if it sits directly under a block-design row, is fully
        // generated, supports user locking, and its parent design can itself be upgraded.
        if (ipSummaryInst.isScoped()) {
          // Has upgrade avail? (this implies the IP is in upgrade scoped mode)
          if ((ipSummaryInst.getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.UNLOCKED_NEWER_AVAIL)
              || (ipSummaryInst.getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.STALE_BDC)) {
            // The user must be able to at least "RE-LOCK" an unlocked-upgrade IP as well
            canUpgrade = true;
          } else if (isIPUnderBD(treeRow)) {
            // Can update the BD containing this IP via the GUI?
            if (ipSummaryInst.isFullyGenerated() && ipSummaryInst.supportsLockedByUser() && canParentBDUpgrade(treeRow)) {
              canUpgrade = true;
            }
          }
        } else {
          // Outside scoped mode, any status other than UP_TO_DATE enables the box.
          canUpgrade = ipSummaryInst.getIPStatusEnum() != IPSummaryInst.IPStatus_Enum.UP_TO_DATE;
        }
      }
    } else {
      // If this is not an IP instance (i.e non-leaf node; BD for instance), then
      // check if can be upgraded
      if (bdHasValidParent(treeRow)) {
        // Only block-container rows can become true here; any other block-design row that has a
        // parent stays false.
        canUpgrade = false; // default value

        if (treeRow.getSelectable() instanceof IPStatusTablePanel.BlockContainerInst) {
          // If Block-design is a "Block-Container", then can upgrade if and only if
          // referenced block-design can be upgraded
          String BDName = ((IPStatusTablePanel.BlockContainerInst) treeRow.getSelectable()).ipSummaryInst.getBlkContSrcBDName();

          // Looks for the first non-container row whose name equals the referenced design name. If
          // that design can be upgraded, the container mirrors that row's current checkbox value;
          // otherwise it falls back to getCanUpgrade on the container. If no row matches, the
          // result stays false.
          for (int i = 0; i < getRowCount(); i++) {
            if (getRowAt(i).getName().equals(BDName)) {
              if (!(getRowAt(i).getSelectable() instanceof IPStatusTablePanel.BlockContainerInst)) {
                if (canUpgrade(getRowAt(i).getIPSummaryInst(), getRowAt(i))) {
                  canUpgrade = (Boolean) getRowAt(i).getRowValueAt(TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
                } else {
                  canUpgrade = getCanUpgrade(treeRow);
                }

                break;
              }
            }
          }
        }
      } else {
        // Non-leaf node without a parent: it can be upgraded if one of its
        // children can be upgraded
        canUpgrade = canParentUpgrade(treeRow);
      }
    }

    // Checked last so that it overrides every branch above.
    if ((ipSummaryInst != null) && (ipSummaryInst.getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.UNLOCKED_MISSING_SUBCORE_IPDEF)) {
      canUpgrade = false;
    }
    
    return canUpgrade;
  }

  /**
   * Returns the recommendation rather than the editability. An IP row gives upgradeRecommended,
   * and a childless non-IP row gives its own checkbox value. Any other row gives true as soon as
   * one row from getAllChildren does, so children valued false, true, false stop at the second and
   * return true.
   */
  Boolean getCanUpgrade(IPStatusTreeRow treeRow) {

    Boolean canUpgrade = false;
    IPSummaryInst inst = treeRow.getIPSummaryInst();

    if (inst != null) {
      canUpgrade = inst.upgradeRecommended();
    } else {
      if (!treeRow.hasChildren()) {
        canUpgrade = (Boolean) treeRow.getValueAt(TableColumns.UPGRADE_CHECKBOX.getColumnNumber());
      } else {
        for (IPStatusTreeRow child : treeRow.getAllChildren()) {
          canUpgrade = getCanUpgrade(child);
          if (canUpgrade) {
            break;
          }
        }
      }
    }
    return canUpgrade;
  }

  /**
   * Locking requires an IP that is not lock-excluded, is fully generated, supports user locking,
   * is not UP_TO_DATE, is in scoped mode and has no IP row anywhere above it. A null summary, or
   * any failed condition, gives false.
   */
  public boolean canUserLock(IPSummaryInst ipSummaryInst, IPStatusTreeRow tableRow) {
    boolean canUserLock = true;

    if (ipSummaryInst == null) {
      return false;
    }

    if (ipSummaryInst.isUpgradeLockExcludedIP() || !ipSummaryInst.isFullyGenerated() || !ipSummaryInst.supportsLockedByUser()
        || ipSummaryInst.getIPStatusEnum() == IPSummaryInst.IPStatus_Enum.UP_TO_DATE) {
      return false;
    }

    if (ipSummaryInst.isScoped()) { // Can lock only in "upgrade scoped" mode
      // An IP nested under another IP cannot be locked on its own
      if (hasIPParentInHierarchy(tableRow)) {
        canUserLock = false;
      }
    } else { // Non-scoped mode
      canUserLock = false;
    }

    return canUserLock;
  }

  /**
   * Walks up the parent chain and returns true at the first ancestor that carries an IP summary,
   * so block-design rows in between are passed over. A row without its own summary is never
   * treated as nested.
   */
  private boolean hasIPParentInHierarchy(IPStatusTreeRow row) {
    if (row == null || row.getIPSummaryInst() == null) {
      return false;
    }
    
    IPStatusTreeRow parentRow = null;
    while (row != null) {
      parentRow = row.getParentRow();
      if (parentRow != null && parentRow.getIPSummaryInst() != null) {
        return true;
      }
      row = parentRow;
    }
    
    return false;
  }

  private boolean isBDunderTopBlock(IPStatusTreeRow rowAt) {
    boolean rtn = false;
    if (rowAt == null) {
      return rtn;
    }
    if (rowAt.getIPSummaryInst() == null) {
      IPStatusTreeRow parentRow = rowAt.getParentRow();
      if (parentRow != null && parentRow.getIPSummaryInst() != null && parentRow.getIPSummaryInst().isTopBlock()) {
        rtn = true;
      }
    }
    return rtn;
  }

  private boolean bdHasValidParent(IPStatusTreeRow rowAt) {
    boolean rtn = false;
    if (rowAt == null) {
      return rtn;
    }
    if (rowAt.getIPSummaryInst() == null) {
      IPStatusTreeRow parentRow = rowAt.getParentRow();
      if (parentRow != null) {
        rtn = true;
      }
    }
    return rtn;
  }

  private boolean canBDParentUpgrade(IPStatusTreeRow rowAt) {
    boolean rtn = true;
    if (rowAt == null) {
      return rtn;
    }
    if (rowAt.getIPSummaryInst() == null) {
      IPStatusTreeRow parentRow = rowAt.getParentRow();
      if (parentRow != null) {
        for (IPStatusTreeRow treeRow : getRows()) {
          if (treeRow.equals(parentRow)) {
            rtn = canUpgrade(parentRow.getIPSummaryInst(), treeRow);
          }
        }
      }
    }
    return rtn;
  }

  /**
   * A parent row without an IP summary is taken to be a block design. The caller must pass an IP
   * row with a non-null parent; the assertions check this only when Java assertions are enabled.
   */
  private boolean isIPUnderBD(IPStatusTreeRow treeRow) {
    assert treeRow != null : "invalid IP row";
    assert treeRow.getIPSummaryInst() != null : "invalid IP row";

    IPStatusTreeRow parentRow = treeRow.getParentRow();
    if (parentRow.getIPSummaryInst() == null) {
      return true;
    }
    
    return false;
  }

  /**
   * Finds the parent among getRows() and runs canUpgrade on it with its null summary, so the
   * block-design branch of canUpgrade decides. A parent not found among the rows gives false.
   */
  private boolean canParentBDUpgrade(IPStatusTreeRow rowAt) {
    assert rowAt != null : "invalid IP row";
    assert rowAt.getIPSummaryInst() != null : "invalid IP row";

    IPStatusTreeRow parentRow = rowAt.getParentRow();
    assert parentRow.getIPSummaryInst() == null : "parent is not BD";

    if (parentRow != null) {
      for (IPStatusTreeRow treeRow : getRows()) {
        if (treeRow.equals(parentRow)) {
          return canUpgrade(parentRow.getIPSummaryInst(), treeRow);
        }
      }
    }

    return false;
  }

  /**
   * Scans the children in order. The first scoped sysgen IP child ends the scan with false, and
   * the first child that is not UP_TO_DATE and reports canUpgrade ends it with true, so a sysgen
   * child placed before an upgradable one hides it. An exception during the scan returns the value
   * so far, which is still false because true always ends the loop at once.
   */
  private boolean canParentUpgrade(IPStatusTreeRow rowAt) {
    boolean canUpgrade = false; // default

    if (rowAt == null) {
      return canUpgrade;
    }
    
    try {

    if (rowAt.getIPSummaryInst() == null) {
      for (IPStatusTreeRow treeRow : rowAt.getAllChildren()) {
        IPSummaryInst ipSummaryInst = treeRow.getIPSummaryInst();
        if (ipSummaryInst != null && ipSummaryInst.isScopedSysgen()) {
          break; // SysGen node
        } else if ((ipSummaryInst != null) && (ipSummaryInst.getIPStatusEnum() != IPSummaryInst.IPStatus_Enum.UP_TO_DATE) && (ipSummaryInst.canUpgrade())) {
          // can upgrade if any of the children is not "UP_TO_DATE"
          canUpgrade = true;
          break;
        }
      }
    }

    } catch (Exception e) {
      // fall through and return the result found so far
    }
    
    return canUpgrade;
  }

  /**
   * Each row drops its cached icon so that the next paint rebuilds it; only rows counted by
   * getRowCount are reached.
   */
  public void invalidateIconCache() {
    // regenerate icon caches of all rows
    for (int rowIndex=0; rowIndex<getRowCount(); rowIndex++) {
      getRowAt(rowIndex).invalidIconCache();
    }
  }

  @Override
  public boolean isHeaderStyleOn() {
    return true;
  }

  @Override
  public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
    // Only the Upgrade column header of a writable project gets ICON_STYLE; every other header
    // gets null.
    return ((!m_isProjectReadOnly) && (columnIndex == TableColumns.UPGRADE_CHECKBOX.getColumnNumber())) ? ICON_STYLE : null;
  }

  private void _tips() {
    String tip = "Upgrade";
    tip = "Source File";
    tip = "IP Status";
    tip = "Recommendation";
    tip = "Change Log";
    tip = "IP Name";
    tip = "Current Version";
    tip = "Recommended Version";
    tip = "License";
    tip = "Current Part";
  }

  /**
   * Gives access to the project tab, which isBDOpen needs to reach the project.
   */
  private final IPStatusTablePanel m_tablePanel;
  
  private final boolean m_isProjectReadOnly;

  /**
   * Named comparator contexts for the name, recommendation and status columns; in JIDE, a context
   * selects which registered comparator sorts a column's values.
   */
  public static final ComparatorContext NAME_COL_COMPARATOR_CONTEXT = new ComparatorContext("IPStatus_Name_column");
  public static final ComparatorContext RECOMMENDATION_COL_COMPARATOR_CONTEXT = new ComparatorContext("IPStatus_Recommendation_Column");
  public static final ComparatorContext STATUS_COL_COMPARATOR_CONTEXT = new ComparatorContext("IPStatus_Status_Column");
  
}
