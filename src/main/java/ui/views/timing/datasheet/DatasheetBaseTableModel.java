/*
 * Base table model for the timing datasheet grids. Subclasses supply the rows and the column
 * layout, and store the row count in m_rowCount. Column name, class, tooltip and id lookups all go
 * to a shared ColumnInfoMgr. The class also builds the popup items that open path reports: the
 * view calls setPopupRow for the clicked row, then getViewPathCommands asks the subclass's getPath
 * for each PathType and makes a menu item for each non-null path. Building the menu clears the
 * popup row, so each menu needs a fresh setPopupRow call.
 */
package ui.views.timing.datasheet;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.ToolTipSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import ui.data.SelectionMgr;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.TimingReportUtils;

public abstract class DatasheetBaseTableModel extends AbstractSpanTableModel implements ToolTipSupport, HeaderLineWrapModel { 
  protected ColumnInfoMgr m_colnInfoMgr;
  protected DatasheetResults m_result;
  protected int m_rowCount;
  protected ProjectTab m_projTab;
  // Row the popup menu was opened on; -1 when there is none.
  private int m_popupRow = -1;
  
  public static enum PathType {
    SETUP,
    HOLD,
    MIN,
    MAX,
    RISE_RISE,
    RISE_FALL,
    FALL_RISE,
    FALL_FALL,
    NO_PATH;
    /**
     * Maps each path type to the resource for its menu item; NO_PATH falls through the switch and
     * gets null.
     */
    public static HResource getViewMenuResource(PathType pathType) {
      String tip;
      switch (pathType) {
        case SETUP:
          tip = "View Setup Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_SETUP_PATH_REPORT;
        case HOLD:
          tip = "View Hold Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_HOLD_PATH_REPORT;
        case MIN:
          tip = "View Min Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_MIN_PATH_REPORT;
        case MAX:
          tip = "View Max Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_MAX_PATH_REPORT;
        case RISE_RISE:
          tip = "View Src-Rise Dest-Rise Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_SRC_RISE_DEST_RISE_PATH_REPORT;
        case RISE_FALL:
          tip = "View Src-Rise Dest-Fall Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_SRC_RISE_DEST_FALL_PATH_REPORT;
        case FALL_RISE:
          tip = "View Src-Fall Dest-Rise Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_SRC_FALL_DEST_RISE_PATH_REPORT;
        case FALL_FALL:
          tip = "View Src-Fall Dest-Fall Path Report";
          return PAResourceAtoD.DatasheetBaseTableModel_VIEW_SRC_FALL_DEST_FALL_PATH_REPORT;
      }
      return null;
    }
    /**
     * Gives the label text for the menu item; NO_PATH gets an empty string.
     */
    public static String getViewMenuString(PathType pathType) {
      String tip ;
      switch (pathType) {
        case SETUP:
          tip = "View Setup Path Report";
          break;
        case HOLD:
          tip = "View Hold Path Report";
          break;
        case MIN:
          tip = "View Min Path Report";
          break;
        case MAX:
          tip = "View Max Path Report";
          break;
        case RISE_RISE:
          tip = "View Src-Rise Dest-Rise Path Report";
          break;
        case RISE_FALL:
          tip = "View Src-Rise Dest-Fall Path Report";
          break;
        case FALL_RISE:
          tip = "View Src-Fall Dest-Rise Path Report";
          break;
        case FALL_FALL:
          tip = "View Src-Fall Dest-Fall Path Report";
          break;
        default:
          tip = "";
      }
      return tip;
    }
  }  
  
  public DatasheetResults getResult() {
    return m_result;
  }
  
  /**
   * The row count is zeroed along with the new results, so a subclass must set m_rowCount after
   * calling this or the table shows no rows.
   */
  protected void setResults(DatasheetResults res) {
    m_result = res;
    m_rowCount = 0;
  }

  public DatasheetBaseTableModel(ProjectTab tab) {
    m_projTab = tab;
    m_colnInfoMgr = new ColumnInfoMgr(); 
    // Registers the natural-order string comparator with JIDE's comparator manager under the
    // timing natural-order context, so sorts that ask for that context use it; the registration
    // repeats on every construction.
    ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
  }

  /**
   * Header line-wrap hints: each column prefers two header lines, and the maximum, minimum and
   * width hints all return -1.
   */
  public int getMaximumRows(int column) {
    return -1;
  }

  public int getMinimumRows(int column) {
    return -1;
  }

  public int getPreferredRows(int column) {
    return 2;
  }

  public int getPreferredWidth(int column) {
    return -1;
  }

  public int getColumnId(int col) {
    return m_colnInfoMgr.getColumnId(col);
  }
  
  public int getColumnNumber(int columnId) {
    return m_colnInfoMgr.getColumn(columnId);
  }

  public int getColumnCount() {
    return m_colnInfoMgr.getColumnCount();
  }

  public int getRowCount() {
    return m_rowCount;
  }
  
  public String getToolTipText(int columnIndex) {
    return m_colnInfoMgr.getColumnTooltipText(columnIndex);
  }
  
  /**
   * A count of zero or below counts as empty.
   */
  public boolean isEmpty() {
    return getRowCount() <= 0;
  }
  
  public String getColumnName(int col) {
    return m_colnInfoMgr.getColumnName(col);
  }

  public Class getColumnClass(int col) {
    return m_colnInfoMgr.getColumnClass(col);
  }
  
  public void clear() {
    m_rowCount = 0;
  }

  /**
   * Default hooks: the base model has no paths, so getViewPathCommands returns an empty list
   * unless a subclass overrides getPath; getPathType gives NO_PATH for every column.
   */
  public Path getPath(PathType pathType, int row) {
    return null;
  }
  public PathType getPathType(int col) {
    return PathType.NO_PATH;
  }
  
  public void setPopupRow(int tableRow) {
    m_popupRow  = tableRow;
  }
  
  /**
   * Returns an empty list when no popup row is set. Items follow PathType declaration order, with
   * one item for each type that has a non-null path at the popup row.
   */
  public ArrayList<JMenuItem> getViewPathCommands() {
    ArrayList<JMenuItem> viewPathCommands = new ArrayList<JMenuItem> ();

    if (m_popupRow == -1) {
      return viewPathCommands;
    }

    for (final PathType pathType : PathType.values()) {
      final Path path = getPath(pathType, m_popupRow);
      if (path != null) {
        JMenuItem menuItem = new HMenuItem(PathType.getViewMenuString(pathType), PathType.getViewMenuResource(pathType));
        menuItem.addActionListener(new ActionListener() {
          @Override
          public void actionPerformed(ActionEvent e) {
            // Replaces the current selection with just this path before opening the report, so the
            // report shows that one path; the listener itself is passed as the selection source.
            SelectionMgr selection = m_projTab.getSelection();
            selection.removeAll(this);
            selection.add(path, this);
            TimingReportUtils.showPathReport(m_projTab, selection);
          }
        });

        viewPathCommands.add(menuItem);
      }
    }
    // Clearing the row means a second call without a new setPopupRow returns an empty list.
    m_popupRow = -1;
    return viewPathCommands;
  }
}
