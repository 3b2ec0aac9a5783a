/*
 * Wraps the inner model of a selectable table panel and appends one Float column per added metric
 * results set after the inner columns. Inner columns pass straight through to the inner model,
 * while a metric column maps to results by list position, and each row's selectable object is
 * looked up in those results by its object type. Change events from the inner model are re-fired
 * to this model's listeners.
 */
package ui.views.metric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.device.bel.PlaceLoc;
import ui.data.device.clock.ClockRegion;
import ui.data.device.io.IOBank;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.metrics.MetricData;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.PASelectableTablePanel;
import ui.utils.Strings;

/** Table: rows are objects (e.g. cells), columns are metrics. */
public class MetricDataTableModel extends AbstractTableModel
implements TableModelListener
{
   private TableModel m_model; // wrapped model
   /**
    * List order sets metric column order: the results at list index i appear at column inner count
    * plus i.
    */
   private Vector<MetricResults> m_resultsList;
   private PASelectableTablePanel m_selectableTable;

   private Floorplan m_floorplan;

   public MetricDataTableModel (Floorplan f, PASelectableTablePanel table)
   {
      m_selectableTable = table;
      m_model = table.getInnerModel();
      if (m_model == null)
      {
         throw new IllegalStateException("data model must not be null");
      }
      // Registering here lets inner row changes reach this model's listeners through tableChanged.
      m_model.addTableModelListener(this);

      m_floorplan = f;
      m_resultsList = new Vector<MetricResults>();
   }

   public Collection<MetricResults> getResultsList()
   {
      return m_resultsList;
   }

   public ArrayList<MetricSpec> getSpecs()
   {
      ArrayList<MetricSpec> specs = new ArrayList<MetricSpec>();
      for (MetricResults results : m_resultsList)
      {
         specs.add(results.getSpec());
      }
      return specs;
   }

   public void addResults (MetricResults results)
   {
      // Duplicates are not rejected here; hasResults lets callers check for the same spec first.
      m_resultsList.add(results);
   }

   public PASelectableTablePanel getSelectableTable()
   {
      return m_selectableTable;
   }

   public int getRowCount ()
   {
      return m_model.getRowCount();
   }

   public int getColumnCount ()
   {
      // nColumns[table] = nColumns[orig] + nResults
      return m_model.getColumnCount() + m_resultsList.size();
   }

   public Object getValueAt (int row, int col)
   {
      if (col < m_model.getColumnCount())
      {
         return m_model.getValueAt(row, col);
      }
      else
      {
         MetricData dp = getDPAt(row, col);
         if (dp != null)
            return dp.getValue();
         else
            return 0f;
      }
   }

   private MetricData getDPAt (int row, int col)
   {
      MetricResults results = getResults(col);
      return getDPAt(row, results);
   }

   /**
    * Chooses the lookup overload by the row object's type; types not listed below, or objects
    * absent from the results, give null.
    */
   public MetricData getDPAt (int row, MetricResults results)
   {
      Selectable s = m_selectableTable.getObject(row);
      RDISelectableType type = (RDISelectableType)s.getObjectType();
      MetricData dp = null;

      switch (type)
      {
         case INSTANCE :
         {
            // There can be multiple placelocs, so look which one has a match
            // TODO: if multiple, need to aggregate instead; API easier if we take in an instance and handle aggregation for multiple locs internally? Or return a potentially multi-loc metric/loc?
            Collection<PlaceLoc> locs = m_floorplan.getConstraintsHandler().findPlaceLocsDeprecated((Instance)s);
            // An instance can map to several place locations; the first one with a data point wins
            // and the rest are ignored.
            for (PlaceLoc loc : locs)
            {
               dp = results.getDP(loc, m_floorplan.getPlaceApi());
               if (dp != null)
                  break;
            }
            break;
         }
         case PBLOCK       : dp = results.getDP((Pblock)s);       break;
         case TILE         : dp = results.getDP((Tile)s);         break;
         case IOBANK       : dp = results.getDP((IOBank)s);       break;
         case CLOCK_REGION : dp = results.getDP((ClockRegion)s);  break;
         default                                                  : break;
      }
      return dp;
   }

   public Class getColumnClass (int col)
   {
      if (col < m_model.getColumnCount())
         return m_model.getColumnClass(col);
      else
         return Float.class;
   }

   public String getColumnName (int col)
   {
      if (col < m_model.getColumnCount())
         return m_model.getColumnName(col);
      else
      {
         MetricResults results = getResults(col);
         String units = results.getSpec().getUnitsName();
         // Parentheses are added only when the units are valid, so abbreviation "X" with units
         // "ns" gives "X (ns)".
         if (Strings.isValid(units))
            units = " " + "(" + units + ")";
         return results.getSpec().getAbbrev() + units;
      }
   }

   public void tableChanged (TableModelEvent e)
   {
      // The event is passed on unchanged; its column indices stay correct because inner columns
      // keep their positions at the front.
      fireTableChanged(e);
   }

   // convert column index to results
   public MetricResults getResults (int col)
   {
      // Subtracting the inner column count maps, for example, column 4 with 3 inner columns to
      // list index 1; indices below the inner count give a negative index, which Vector.get
      // rejects.
      MetricResults results = m_resultsList.get(col - m_model.getColumnCount());
      return results;
   }

   public int getOrigColumnCount()
   {
      return m_model.getColumnCount();
   }

   public boolean hasResults(MetricResults results)
   {
      // Matching is by spec equality, not object identity, so a separate results object with an
      // equal spec still counts as present.
      for (MetricResults r : m_resultsList)
         if (r.getSpec().equals(results.getSpec()))
            return true;
      return false;
   }

}
