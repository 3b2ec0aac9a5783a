/*
 * Swing table model that shows a flat list of timing items, one per row, with columns laid out by
 * a column info manager. Each column position maps to a property id, which getValueAt and the
 * width code read from every item. Subclasses extend initColumnInfo, which the constructor calls
 * once, and allocate m_widths after super returns. Widths are measured only after setFontMetrics
 * has supplied a table's metrics.
 */
package ui.views.timing.reporttiming.navigable.sections.timingpaths.flat;

import com.jidesoft.comparator.ObjectComparatorManager;

import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.timing.HasSlack;
import ui.data.timing.Path;
import ui.data.timing.TimingItem;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.views.FloorplanTab;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.TimingItemTableColumnInfoMgr;

public class TimingItemFlatTableModel extends AbstractTableModel
{
  protected TimingItemTableColumnInfoMgr m_colnInfoMgr = new TimingItemTableColumnInfoMgr();

  /**
   * Row indices passed to the accessors below index this vector directly, so a row out of range
   * throws.
   */
  protected Vector<TimingItem>           m_rows        = new Vector<>();

  protected FloorplanTab                 m_fpTab;
  protected String                       m_checkTypeName;

  protected FontMetrics                  m_fontMetrics = null;
  protected int                          m_padding     = 0;
  protected int                          m_iconWidth   = 0;
  /**
   * Per-column preferred widths in pixels, indexed by column position; each subclass constructor
   * fills it with -1, so any measured width replaces the starting value.
   */
  protected int[]                        m_widths;
  
  protected boolean                      m_hasRoutableNetCount;

  public TimingItemFlatTableModel(FloorplanTab fpTab, String checkTypeName)
  {
    this(fpTab, checkTypeName, true);
  }
  
  public TimingItemFlatTableModel(FloorplanTab fpTab, String checkTypeName, boolean hasRoutableNetCount)
  {
    super();
    m_fpTab = fpTab;
    m_checkTypeName = checkTypeName;
    m_hasRoutableNetCount = hasRoutableNetCount;
    // Runs after the fields above are set, so an overriding initColumnInfo can read
    // m_hasRoutableNetCount and m_checkTypeName before the subclass constructor body has run.
    initColumnInfo();
    // Registers the natural String comparator under the timing natural-order context in JIDE's
    // shared registry, and does so again each time a model is built.
    ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(),
        TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
  }

  public void setFontMetrics(HTable table)
  {
    m_fontMetrics = table.getFontMetrics(table.getFont());
    m_padding = table.getIntercellSpacing().width;
    m_iconWidth = HIcon.FAILING_PATH.getSmallIcon().getIconWidth();
  }

  protected void initColumnInfo()
  {
    m_colnInfoMgr.initColumnInfo(1);
    m_colnInfoMgr.initColumnInfo(5);
  }

  public int getColumnId(int col)
  {
    return m_colnInfoMgr.getColumnId(col);
  }
  
  public int getColumnNumber(int columnId)
  {
    return m_colnInfoMgr.getColumn(columnId);
  }

  @Override
  public int getColumnCount()
  {
    return m_colnInfoMgr.getColumnCount();
  }

  @Override
  public int getRowCount()
  {
    return m_rows.size();
  }

  @Override
  public String getColumnName(int col)
  {
    return m_colnInfoMgr.getColumnName(col);
  }

  @Override
  public Class getColumnClass(int col)
  {
    return m_colnInfoMgr.getColumnClass(col);
  }

  @Override
  public synchronized Object getValueAt(int row, int col)
  {
    int propertyId = getColumnId(col);
    // These two ids are read with the two-argument getPropertyValue and returned without
    // formatting.
    if(propertyId == 15 || propertyId == 16)
    {
      return m_rows.elementAt(row).getPropertyValue(propertyId,false);
    }
    else if(propertyId == 5)//Slack is returned as a formatted value
    {
      // The raw value for id 5 must be a Float or the cast throws; HasSlack turns it into the
      // display string.
      HasSlack slack = new HasSlack((Float) m_rows.elementAt(row).getPropertyValue(
          propertyId, false));
      return slack.getFormattedFloatValue();
    }
    return m_rows.elementAt(row).getPropertyValue(propertyId);
  }

  public Selectable getSelectable(int row)
  {
    return m_rows.elementAt(row);
  }

  public Object getRowObject(int row)
  {
    return m_rows.elementAt(row);
  }

  public int getRow(Object rowObj)
  {
    // Linear scan that uses the item's equals and returns the first matching position, or -1 when
    // the object is not a row.
    for(int row = 0; row < m_rows.size(); row++)
    {
      TimingItem item = m_rows.get(row);
      if(item.equals(rowObj))
      {
        return row;
      }
    }
    return -1;
  }

  public boolean isEmpty()
  {
    return m_rows.isEmpty();
  }

  public synchronized void addTimingItem(TimingItem item)
  {
    m_rows.add(item);
  }

  public void clear()
  {
    // Must run before the rows are dropped, because it walks m_rows to find the Path items whose
    // points the floorplan should clear.
    clearPathPoints();
    m_rows.clear();
  }

  public void clearPathPoints()
  {
    for(TimingItem item : m_rows)
    {
      if(item instanceof Path)
      {
        m_fpTab.getFloorplan().clearPathPoints((Path) item);
      }
    }
  }

  public void removeRow(int row)
  {
    m_rows.remove(row);
    fireTableRowsDeleted(row, row);
  }

  protected void setPreferredWidth(int column, String text)
  {
    // Until setFontMetrics has been called, nothing is recorded.
    if(m_fontMetrics != null)
    {
      int columnHeaderWidth = m_fontMetrics.stringWidth(m_colnInfoMgr.getColumnName(column));
      int columnDataWidth = m_fontMetrics.stringWidth(text);
      int width = Math.max(columnDataWidth, columnHeaderWidth) + (m_padding * 2);
      // Example: with a 40 px header, 60 px text and 2 px spacing, the width is 60 + 4 = 64; in
      // column id 1 with a 16 px icon it becomes 64 + 16 + 4 = 84.
      width += getColumnId(column) == 1 ? m_iconWidth + (m_padding * 2) : 0;
      // Keeps the widest value seen so far, so a width only grows across calls.
      m_widths[column] = Math.max(m_widths[column], width);
    }
  }

  protected void setPreferredWidths()
  {
    for(int row = 0; row < getRowCount(); row++)
    {
      for(int col = 0; col < getColumnCount(); col++)
      {
        int propertyId = getColumnId(col);
        TimingItem timingItem = m_rows.elementAt(row);
        if(timingItem != null)
        {
          // Uses the same raw read as getValueAt for these ids; other ids, including 5, are
          // measured from the one-argument getPropertyValue, and null values are skipped.
          if(propertyId == 15
              || propertyId == 16)
          {
            Object property = timingItem.getPropertyValue(propertyId,false);
            if(property != null)
            {
              setPreferredWidth(col, property.toString());
            }
          }
          else
          {
            Object property = timingItem.getPropertyValue(propertyId);
            if(property != null)
            {
              setPreferredWidth(col, property.toString());
            }
          }
        }
      }
    }
  }
}
