/*
 * Lays out the columns of a design runs table. The fixed run columns come first, then the
 * statistic columns taken from getSpecs, then strategy, the optional report strategy, part and
 * host, and last a description column. Column positions are held in mutable int fields that start
 * as relative offsets and are shifted by setColumnsNum; getColumnCount calls setColumnsNum
 * whenever the number of stat columns changes. The spec list holds general stats followed by two
 * halves of utilization specs, and the percentage flag picks which half is shown. adjustColumn and
 * getColumn(Column) translate between table indexes and the internal layout when the Open column
 * or the host column is left out.
 */
package ui.dlg.experiment;

import java.util.AbstractList;
import java.util.Date;
import java.util.List;

import ui.data.common.ParamMgr;
import ui.data.experiment.ExpStatSpec;
import ui.frmwork.Annotations;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.time.HTime;

public class DesignRunsTreeModel extends ExpRunTreeModel {

   protected static final int NAME_COL = 0;
   /**
    * These positions fit a project without the PR flow: name 0, constraints 1, status 2, progress
    * 3, incremental 4.
    */
   protected int CONSTRAINTS_COL = NAME_COL + 1;
   protected int STATUS_COL = CONSTRAINTS_COL + 1;
   protected int PROGRESS_COL = STATUS_COL + 1;
   protected int INCREMENTAL_COL = PROGRESS_COL + 1;
   /**
    * CONFIG_COL, DFX_MODE_COL and RM_INST_COL stay 0 unless setColumnsNum assigns them; getColumn
    * tests NAME_COL first, so a 0 never reaches their checks.
    */
   protected int CONFIG_COL = 0;
   protected int DFX_MODE_COL = 0;
   protected int RM_INST_COL = 0;
   /**
    * Number of columns before the stat block when Open is shown; it is 5 until setColumnsNum adds
    * the PR flow columns.
    */
   protected int NUM_COLUMNS_BEFORE_STAT = INCREMENTAL_COL + 1;
   /**
    * STRATETY_COL, REPORT_STRATETY_COL, PART_COL and HOST_COL start as offsets after the stat
    * block and become absolute in setColumnsNum. REPORT_STRATETY_COL is -1 when report config is
    * off, and PART_COL and HOST_COL then sit one place earlier.
    */
   protected int STRATETY_COL = 0;
   protected int REPORT_STRATETY_COL = ParamMgr.isEnableReportConfig() ? STRATETY_COL + 1 : -1;
   protected int PART_COL = ParamMgr.isEnableReportConfig() ? REPORT_STRATETY_COL + 1 : STRATETY_COL + 1;
   protected int HOST_COL = ParamMgr.isEnableReportConfig() ? PART_COL + 1 : PART_COL + 1;
   /**
    * Spec layout: indexes 0 to 10 are general stats and the next 24 are utilization specs in two
    * halves of 12. The first half is used when percentages are off and the second when they are
    * on; any later specs follow both halves.
    */
   protected int NUM_UTIL_COLUMNS_START = 11;
   protected int NUM_OF_UTIL_COLUMNS = 24;
   /**
    * Within the shown utilization half, only the first 5 columns are visible by default.
    */
   private static final int NUM_VISIBLE_UTIL_COLUMNS = 5;
   /**
    * Strategy, part and host, plus report strategy when report config is enabled.
    */
   protected static final int NUM_COLUMNS_AFTER_STAT = ParamMgr.isEnableReportConfig() ? 4 : 3;

   private boolean m_showOpen; /// <> whether to show "Open" column
   private boolean m_showUtilPercentage; /// <> whether to show utilization percentages
   protected boolean m_isPRFlow;
   /**
    * Number of stat columns in the current layout; getColumnCount compares it with
    * getStatSpecsSize to decide when to lay the columns out again.
    */
   protected int m_statSize = 0; ///< specs size

   protected Project m_project;
   private static final String WBSS_COL = "WBSS";
   private static final String BRAM_COL = "BRAM";
   private static final String BRAM2_COL = "BRAM %";


   public DesignRunsTreeModel(List<ExpRunRow> rows, boolean showOpen, boolean showUtilResourcePercentage, Project proj) {

      super(rows);
      m_showOpen = showOpen;
      m_showUtilPercentage = showUtilResourcePercentage;
      m_project = proj;
      // Both the global setting and the project must use the PR flow to get the extra
      // configuration columns.
      m_isPRFlow = ParamMgr.isPRFlow() && m_project.isPRFlow();
   }

   protected AbstractList<ExpStatSpec> getSpecs() {
      return m_mgr.getStatSpecs();
   }

   public ExpStatSpec getExpStatSpec(int c) {
      return getExpStatSpec(c, m_showUtilPercentage);
   }

   /**
    * Maps a table column to its spec, skipping the utilization half that is not shown. With the
    * stat block at column 5, column 10 gives spec 5. Column 18 gives index 13 and util index 2, so
    * spec 13 without percentages or spec 25 with them. Column 30 is past the util block, so it
    * gives spec 37. Columns before the block or past m_statSize give null, and so does an index
    * beyond the spec list.
    */
   private ExpStatSpec getExpStatSpec(int c, boolean showUtilPercentage) {
      int statColumnStart = getStatColumnStart();
      int index = c - statColumnStart;

      if (index - m_statSize > 0) {
         return null;
      }

      if (index >= 0) {
         if (index - NUM_UTIL_COLUMNS_START < 0) {
            AbstractList<ExpStatSpec> specList = getSpecs();
            if (index < specList.size()) {
               ExpStatSpec spec = (ExpStatSpec) specList.get(index);
               return spec;
            }
         } else if (index - (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) >= 0) {
            AbstractList<ExpStatSpec> specList = getSpecs();
            // Columns after the utilization block move up by 12 to step over the unused half.
            index += NUM_OF_UTIL_COLUMNS / 2;

            if (index < specList.size()) {
               ExpStatSpec spec = (ExpStatSpec) specList.get(index);
               return spec;
            }
         } else {
            int utilIndex = index - NUM_UTIL_COLUMNS_START;
            if (!showUtilPercentage) {
               AbstractList<ExpStatSpec> specList = getSpecs();
               int specIndex = NUM_UTIL_COLUMNS_START + utilIndex;
               if (specIndex < specList.size()) {
                  ExpStatSpec spec = (ExpStatSpec) specList.get(specIndex);
                  return spec;
               }
            } else {
               AbstractList<ExpStatSpec> specList = getSpecs();
               int specIndex = (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) + utilIndex;
               if (specIndex < specList.size()) {
                  ExpStatSpec spec = (ExpStatSpec) specList.get(specIndex);
                  return spec;
               }
            }
         }
      }
      return null;
   }

   public void setShowPercentage(boolean val) {
      m_showUtilPercentage = val;
   }

   public boolean getShowPercentage() {
      return m_showUtilPercentage;
   }

   /**
    * Only the default utilization columns can be hidden.
    */
   @Override
   public boolean isDefaultUtilHiddenColumn(int c) {

      int index = c - getStatColumnStart();

      if (index - m_statSize > 0) {
         return false;
      }

      if (index >= 0) {
         if (index - NUM_UTIL_COLUMNS_START < 0
               || index - (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) >= 0) {
            // not a utilization column
            return false;
         }
         // Both branches reduce to the utilization index being 5 or more, so the first five util
         // columns stay visible and the rest are hidden by default.
         int utilIndex = index - NUM_UTIL_COLUMNS_START;
         if (!m_showUtilPercentage) {
            int specIndex = NUM_UTIL_COLUMNS_START + utilIndex;
            if (specIndex >= NUM_UTIL_COLUMNS_START + NUM_VISIBLE_UTIL_COLUMNS) {
               return true;
            }
         } else {
            int specIndex = (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) + utilIndex;
            if (specIndex >= NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2 + NUM_VISIBLE_UTIL_COLUMNS) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public int getWBSScolIndex() {
    
      AbstractList<ExpStatSpec> specList = getSpecs();
      // Only the first NUM_UTIL_COLUMNS_START specs are searched, or fewer if the list is shorter.
      for (int i = 0; i < NUM_UTIL_COLUMNS_START && i < specList.size(); i++) {
         if (specList.get(i).getName().compareTo(WBSS_COL) == 0) {
            // Returns a table column index, not a spec index; -1 means no general stat is named
            // WBSS.
            return i + getStatColumnStart();
         }
      }
    
      return -1;
   }

   @Override
   public boolean isBramsCol(int c) {

      // The name comes from getStatColumnName, which always reads the first utilization half.
      if (getColumn(c) == Column.STAT) {
         String statColumnName = getStatColumnName(c);
         if (Strings.isValid(statColumnName) && ((statColumnName.compareTo(BRAM_COL) == 0) || (statColumnName.compareTo(BRAM2_COL) == 0))) {
            return true;
         }
      }
      return false;
   }

   public boolean isUtilColumn(int c) {

      // True exactly for stat indexes 11 to 22 that are within m_statSize; utilIndex is never
      // negative there, so the inner checks always hold.
      int index = c - getStatColumnStart();
    
      if (index - m_statSize > 0) {
          return false;
      }
    
      if (index >= 0) {
         if (index - NUM_UTIL_COLUMNS_START < 0) {
            return false;
    
         } else if (index - (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) >= 0) {
            return false;
         } else {
            int utilIndex = index - NUM_UTIL_COLUMNS_START;
            if (!m_showUtilPercentage) {
               int specIndex = NUM_UTIL_COLUMNS_START + utilIndex;
               if (specIndex >= NUM_UTIL_COLUMNS_START) {
                  return true;
               }
            } else {
               int specIndex = (NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) + utilIndex;
               if (specIndex >= NUM_UTIL_COLUMNS_START + NUM_OF_UTIL_COLUMNS / 2) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   @Annotations.IgnoreMethod
   public int getUtilColumnStart() {
      // Table index of the first utilization column, 11 places into the stat block.
      return getStatColumnStart() + NUM_UTIL_COLUMNS_START;
   }

   @Override
   public String getColumnName(int c) {

      if (getColumn(c) == Column.STAT) {
         return getStatColumnName(c);
      }
      return super.getColumnName(c);
   }

   @Override
   public Class<?> getColumnClass(int c) {

      if (getColumn(c) == Column.STAT) {
         return getStatColumnClass(c);
      }
      return super.getColumnClass(c);
   }

   protected String getStatColumnName(int c) {
      // get the STAT specification for this column
      ExpStatSpec spec = getExpStatSpec(c, false);
      if (spec != null) {
         return spec.getName();
      } else {
         return "";
      }
   }

   protected Class getStatColumnClass(int c) {
      // get the STAT specification for this column
      ExpStatSpec spec = getExpStatSpec(c);

      // set the column class
      int type = (spec != null) ? spec.getStatType() : ExpStatSpec.STRING;
      if (type == ExpStatSpec.DATE) {
         return Date.class;
      } else if (type == ExpStatSpec.TIME) {
         return HTime.class;
      } else if (type == ExpStatSpec.LONG) {
         return java.lang.Integer.class;
      } else if (type == ExpStatSpec.STRING) {
         return String.class;
      } else if (type == ExpStatSpec.DOUBLE) {
         // Double-typed utilization columns are reported as Float; other double stats are reported
         // as Double.
         if (isUtilColumn(c)) {
            return Float.class;
         }
         return Double.class;
      } else {
         return String.class;
      }
   }
   
   @Override
   public int getStatColumnStart() {
      // Without the Open column, the stat block begins one column earlier.
      return m_showOpen ? NUM_COLUMNS_BEFORE_STAT : NUM_COLUMNS_BEFORE_STAT - 1;
   }

   private int adjustColumn(int c) {
      
      // Converts a table index into the internal layout. On Windows, indexes at or past HOST_COL
      // move up one; with Open hidden, indexes at or past PART_COL move up one. Both tests use the
      // index as it was received.
      boolean skipHost = HSystem.isWindows() && c >= HOST_COL;
      boolean skipOpen = !m_showOpen && c >= PART_COL;

      if (skipHost) { c++; }
      if (skipOpen) { c++; }
      return c;
   }
   public int getStatSpecsSize() {
      
      int size = getSpecs().size();
      int colsBefore = getStatColumnStart() + NUM_UTIL_COLUMNS_START;
      // colsBefore cancels out, so the result is the spec count minus 12; for example, 47 specs
      // give 35 stat columns once the 12 unused util specs are removed.
      int colsAfter = size - (colsBefore + NUM_OF_UTIL_COLUMNS);
      // no stat columns when the host has fewer specs than the fixed ones (e.g. none)
      return Math.max(0, colsBefore + NUM_OF_UTIL_COLUMNS / 2 + colsAfter);
   }
   
   protected void setColumnsNum() {

      // Example with the PR flow and abstract shell support: CONFIG_COL becomes 1, DFX_MODE_COL 2
      // and RM_INST_COL 3, and the other fixed columns shift by 3, so constraints becomes 4 and
      // NUM_COLUMNS_BEFORE_STAT becomes 8. With the PR flow alone, only CONFIG_COL is added and
      // the shift is 1.
      int incNum = m_isPRFlow ? 1 : 0;
      CONFIG_COL = incNum;
      if (m_isPRFlow && m_project.isAbstractShellSupported()) {
          DFX_MODE_COL += ++incNum;
          RM_INST_COL += ++incNum;
      }
      // Each call adds to the fields' current values, not to their initial offsets.
      CONSTRAINTS_COL += incNum;
      STATUS_COL += incNum;
      PROGRESS_COL += incNum;
      INCREMENTAL_COL += incNum;
      NUM_COLUMNS_BEFORE_STAT += incNum;
      m_statSize = getStatSpecsSize();
   
      // Trailing columns are placed after the fixed columns and the stat block: 5 fixed columns
      // and 35 stats put strategy at 40, part at 41 and host at 42 when report config is off.
      int fixIdx = NUM_COLUMNS_BEFORE_STAT + m_statSize;
      STRATETY_COL += fixIdx;
      // Stays -1 when report config is off, so getColumn never matches it.
      if (REPORT_STRATETY_COL > 0) {
          REPORT_STRATETY_COL += fixIdx;
      }
      PART_COL += fixIdx;
      HOST_COL += fixIdx;
   }

   @Override
   public int getColumnCount() {

      // m_statSize starts at 0, so the first call lays out the columns once enough specs exist,
      // and any later change in the spec count lays them out again.
      if (m_statSize != getStatSpecsSize()) {
         setColumnsNum();
      }

      int count = getStatColumnStart();
      count += 1; // for last description column 
      // One trailing column is dropped on hosts other than Linux. Example on Linux with Open
      // shown, no PR flow, report config off and 47 specs: 5 + 1 + 35 + 3 = 44 columns.
      count += m_statSize + NUM_COLUMNS_AFTER_STAT - (HSystem.isLinux() ? 0 : 1);

      // HOST is under Linux only

      return count;
   }

   @Override
   public Column getColumn(int c) {
    
      // The last table index is always the description column, and it is checked before any
      // adjustment.
      if (isLastColumn(c)) {
         return Column.DESCRIPTION;
      }
    
      c = adjustColumn(c);
    
      switch (c) {
         case NAME_COL:
            return Column.NAME;
         default:
            if (c == PART_COL) {
               return Column.PART;
            } else if (c == CONSTRAINTS_COL) {
               return Column.CONSTRAINTS;
            } else if (c == CONFIG_COL) {
               return Column.CONFIG;
            } else if (c == DFX_MODE_COL) {
               return Column.DFX_MODE;
            } else if (c == RM_INST_COL) {
               return Column.RM_INSTANCE;
            } else if (c == STRATETY_COL) {
               return Column.STRATEGY;
            } else if (REPORT_STRATETY_COL > 0 && c == REPORT_STRATETY_COL) {
               return Column.REPORT_STRATEGY;
            } else if (c == HOST_COL) {
               return Column.HOST;
            } else if (c == PROGRESS_COL) {
               return Column.PROGRESS;
            } else if (c == INCREMENTAL_COL) {
               return Column.INCREMENTAL;
            } else if (c == STATUS_COL) {
               return Column.STATUS;
            } else {
               return Column.STAT;
            }
      }
   }

   @Override
   public int getColumn(Column col) {
      int c;
      switch (col) {
         case DESCRIPTION:
            // Computed from the column count, which may trigger a new layout through
            // getColumnCount.
            return getColumnCount() - 1;
         case HOST:
            c = HOST_COL;
            break;
         case NAME:
            c = NAME_COL;
            break;
         case PART:
            c = PART_COL;
            break;
         case PROGRESS:
            c = PROGRESS_COL;
            break;
         case STATUS:
            c = STATUS_COL;
            break;
         case STRATEGY:
            c = STRATETY_COL;
            break;
         case REPORT_STRATEGY:
            c = REPORT_STRATETY_COL;
            break;
         case CONSTRAINTS:
            c = CONSTRAINTS_COL;
            break;
         case CONFIG:
            c = CONFIG_COL;
            break;
         case DFX_MODE:
            c = DFX_MODE_COL;
            break;
         case RM_INSTANCE:
            c = RM_INST_COL;
            break;
         case INCREMENTAL:
            c = INCREMENTAL_COL;
            break;
         // Any other kind gives -1; REPORT_STRATEGY also gives -1 when report config is off.
         default:
            c = -1;
            break;
      }

      // The reverse of adjustColumn: positions past the host or Open gap move down one to give the
      // table index.
      boolean skipHost = HSystem.isWindows() && c >= HOST_COL;
      boolean skipOpen = !m_showOpen && c >= PART_COL;

      if (skipHost) { c--; }
      if (skipOpen) { c--; }
      return c;
   }
   
   protected boolean isLastColumn(int col) {
      
      // Goes through getColumnCount, so the layout may be refreshed as a side effect.
      return col == getColumnCount() - 1;
   }
}
