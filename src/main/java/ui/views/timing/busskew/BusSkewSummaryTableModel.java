/*
 * Table model for the bus-skew summary, with one row per BusSkewPositionResults and seven columns
 * whose ids are the *_COL constants. Column metadata lives in a ColumnInfoMgr, and getValueAt()
 * first turns the view column index into a column id, so its switch is keyed by id. On
 * construction, each row's position is matched once against the set_bus_skew constraints in the
 * floorplan's XDC register. This gives a list parallel to the rows, which getConstraint() reads.
 * Corner, actual skew and slack come from each row's summary path.
 */
package ui.views.timing.busskew;

import com.jidesoft.grid.HeaderLineWrapModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.timing.BusSkewPositionResults;
import ui.data.timing.Path;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.FloorplanTab;

public class BusSkewSummaryTableModel extends AbstractTableModel implements HeaderLineWrapModel {
  
  // *** constants ***
  
  public static final int POSITION_COL = 0;
  public static final int FROM_COL = 1;
  public static final int TO_COL = 2;

  public static final int CORNER_COL = 3;
  public static final int REQUIREMENT_COL = 4;
  public static final int ACTUAL_COL = 5;
  public static final int SLACK_COL = 6;
  
  // *** instance data ***
  
  protected ColumnInfoMgr m_colnInfoMgr;
  private List<BusSkewPositionResults> m_busSkewPositionResultsList;
  private FloorplanTab m_fpTab;
  /**
   * Uses the same index as m_busSkewPositionResultsList. An entry is null when no constraint ID
   * equals that row's position.
   */
  private ArrayList<SdcSetBusSkewConstr> m_constrs;

  
  public BusSkewSummaryTableModel(FloorplanTab fpTab, List<BusSkewPositionResults> busSkewPositionResultsList) {
    m_fpTab = fpTab;
    m_busSkewPositionResultsList = busSkewPositionResultsList;
    m_colnInfoMgr = new ColumnInfoMgr();
    // Columns are registered before the constraint lookup. When the list is non-empty, the lookup
    // reads the floorplan, so fpTab must already have one.
    initColumnInfo();

    // populate Constraints
    populateConstraints();
}

  // *** instance methods ***

  protected void initColumnInfo() {
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(POSITION_COL, Integer.class, "Constraint", "Position"));    
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COL, String.class, "From"));
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COL, String.class, "To"));
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(CORNER_COL, String.class, "Corner"));
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(REQUIREMENT_COL, Float.class, "Requirement (ns)"));
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(ACTUAL_COL, Float.class, "Actual (ns)"));
    m_colnInfoMgr.addColumnInfo(new ColumnInfo(SLACK_COL, Float.class, "Slack (ns)"));    
  }
  
  private void populateConstraints() {
    // Built once from the register as it is at construction; constraints added later are not
    // picked up by this model.
    m_constrs = new ArrayList<SdcSetBusSkewConstr>(m_busSkewPositionResultsList.size());
    for (int i=0; i < m_busSkewPositionResultsList.size(); i++) {
      BusSkewPositionResults r = m_busSkewPositionResultsList.get(i);
      SdcSetBusSkewConstr constr = getMatchedConstraint(r.getPosition());
      m_constrs.add(i, constr);
    }   
  }

  /**
   * Returns the first set_bus_skew constraint whose ID equals the position, or null when there is
   * none or the register is absent.
   */
  private SdcSetBusSkewConstr getMatchedConstraint(long position) {
     XdcConstrRegister cr = m_fpTab.getFloorplan().getXdcConstrRegister();
     if (cr != null) {
         ArrayList<SdcConstrI> constrs = cr.getConstrs();
         for (SdcConstrI sdcConstr : constrs) {
             if (sdcConstr instanceof SdcSetBusSkewConstr) {
                 SdcSetBusSkewConstr constr = (SdcSetBusSkewConstr) sdcConstr;
                 if (constr.getConstrID() == position) {
                     return constr;
                 }
             }
         }
     }
     return null;
 }
  
  /**
   * Maps a view column index to one of the *_COL ids through the ColumnInfoMgr; getColumnNumber()
   * does the reverse.
   */
  public int getColumnId(int col){
	return m_colnInfoMgr.getColumnId(col);
  }
  
  public int getColumnNumber(int columnId){
	return m_colnInfoMgr.getColumn(columnId);
  }

  // *** AbstractTableModel methods ***

  public int getColumnCount() {return m_colnInfoMgr.getColumnCount();}
  public String getColumnName(int col){return m_colnInfoMgr.getColumnName(col);}
  public Class getColumnClass(int col){ return m_colnInfoMgr.getColumnClass(col);}

  public int getRowCount() {
    return m_busSkewPositionResultsList.size();
  }

  public Selectable getConstraint(int row) {
    return m_constrs.get(row);
  }
  
  /**
   * These three helpers return the text "NA" when the row has no summary path, so those cells can
   * hold a String rather than the column's declared class.
   */
  private String getCorner(int row) {
      Path summaryPath = m_busSkewPositionResultsList.get(row).getSummaryPath();
      return (summaryPath != null) ? summaryPath.getCornerName() : "NA";
  }
  
  private Object getActualBusSkew(int row) {
      Path summaryPath = m_busSkewPositionResultsList.get(row).getSummaryPath();
      return (summaryPath != null) ? summaryPath.getActualBusSkew() : "NA";              
  }
  
  private Object getSlack(int row) {
      Path summaryPath = m_busSkewPositionResultsList.get(row).getSummaryPath();
      return (summaryPath != null) ? summaryPath.getSlack() : "NA";
  }

  public Path getSummaryPath(int row) {      
      Path summaryPath = m_busSkewPositionResultsList.get(row).getSummaryPath();
      return summaryPath;
  }

  /**
   * The switch uses the column id, not col, so each cell follows its column wherever the manager
   * places it. Ids outside the seven constants return null.
   */
  public Object getValueAt(int row, int col) {
	int columnId = getColumnId(col); 
    switch (columnId) {
      case POSITION_COL:
          // The raw position is shown, the same value used to match constraints in
          // populateConstraints().
          return m_busSkewPositionResultsList.get(row).getPosition();
      case FROM_COL:
          return m_busSkewPositionResultsList.get(row).getFrom();
      case TO_COL:
    	  return m_busSkewPositionResultsList.get(row).getTo();
      case CORNER_COL:
    	  return getCorner(row);
      case REQUIREMENT_COL:
          // The requirement comes from the position result itself, so it shows even when the row
          // has no summary path.
          return m_busSkewPositionResultsList.get(row).getDelay();
      case ACTUAL_COL:
    	  return getActualBusSkew(row);
      case SLACK_COL:
          return getSlack(row);
    }
    return null;
  }
  
  /**
   * Every column gets the same header line-wrap values from these HeaderLineWrapModel methods.
   */
  public int getPreferredRows(int column) {return 2;}
  @Override
  public int getMaximumRows(int column) {return 2;}
  public int getMinimumRows(int column) {return -1;}

  public int getPreferredWidth(int column) {
    return -1;
  }
}
