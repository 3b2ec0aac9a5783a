package ui.utils.jide.table;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.utils.SystemInfo;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import ui.frmwork.UserPreferences;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;

/**
 * The HTableColumnPreferenceKeeper is a support class to manage loading and storing
 * the table and column preference settings, as stored in the user preferences under a passed in key, upon column
 * changes to this table.
 * <p>
 * This adds a table header mouse listener and TableColumnModel listener to the preference keeper for column changes.
 * Also, it adds a table property listener for changes to the table's model, column model, and table header.
 */
public class HTableColumnPreferenceKeeper implements PropertyChangeListener, TableColumnModelListener {
  protected HeaderMouseListener m_headerListener;      // helper listener added in reset().
  protected JTable   m_table;                          // currently installed table, for identifying the table column model/table header, if any.
  protected String   m_prefKey;                        // the preference key for this table

  protected boolean  m_ignore;                         // flag to indicate the column changes should be ignored, typically for load situations.

  /**
   * Shared by all keepers and keyed by preference key, so tables with the same key share sorting.
   */
  private static HashMap<String, List<ISortableTableModel.SortItem>>ms_sortingPreference = new HashMap<String, List<ISortableTableModel.SortItem>>();
  /**
   * Instance field despite the prefix; set on a header mouse release and cleared by the next
   * setSortingPref call.
   */
  private boolean ms_saveSortingPref = false;

  /**
   * Create a HTableColumnPreferenceKeeper and register for table column modifications.
   */
  public HTableColumnPreferenceKeeper(JTable table, String prefKey) {
    m_ignore = false;
    reset(table, prefKey);
  }

  /**
   * Register for column changes on the passed in table.  This involves adding a column model listener and a table header mouse listener.
   * Any existing registered listeners are first removed.
   */
  protected void reset(JTable table, String prefKey) {
    // Null is reported through HDebugUtils; if that returns, the reference check and later calls
    // can still fail on null.
    if (table == null) HDebugUtils.throwIllegalArgumentException("Constructing TablePreferenceSupport with null", true);
    // Re-registering the same table would return early, so the preference key is not updated in
    // that case.
    if (m_table == table) return;  // Sanity check in case we are resetting the same table.

    // If this helper supports a different table, remove the previous listeners and add the new ones.
    if (m_table != null) {
      JTableHeader header = m_table.getTableHeader();
      if (header != null) {
        HeaderMouseListener headerListener = getHeaderMouseListener();
        header.removeMouseListener(headerListener);
      }

      TableColumnModel columnModel = m_table.getColumnModel();
      if (columnModel != null)  columnModel.removeColumnModelListener(this);

      m_table.removePropertyChangeListener("model", this);
      m_table.removePropertyChangeListener("columnModel", this);
      m_table.removePropertyChangeListener("tableHeader", this);
    }

    // First set the table member for any action methods using it.
    m_table = table;

    // Always auto resize off, otherwise the persistent user table preferences may be lost.
    m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // set the pref key for this table, if any.  Used for column preference loading.
    setPrefKey(prefKey);

    // clear the ignore column changes now that the table and pref key are set.
    ignoreColumnChanges(false);

    // Register for changes affecting column manipulation for the table's current header and column model.
    JTableHeader header = m_table.getTableHeader();
    if (header != null) {
      HeaderMouseListener headerListener = getHeaderMouseListener();
      // Removing first keeps the listener from being added twice to the same header.
      header.removeMouseListener(headerListener);        // remove if the following addMouseListener is already a member.
      header.addMouseListener(headerListener);
    }

    TableColumnModel columnModel = m_table.getColumnModel();
    if (columnModel != null)  columnModel.addColumnModelListener(this);

    // Register for model, column model, and table header changes on table.  We will need to refresh the header mouse listener.
    m_table.addPropertyChangeListener("model", this);
    m_table.addPropertyChangeListener("columnModel", this);
    m_table.addPropertyChangeListener("tableHeader", this);
  }

  /**
   * Set the preference key.
   */
  public void setPrefKey(String prefKey) {
    m_prefKey = prefKey;
  }

  /**
   * Return the m_headerListener for this keeper.  Lazy construction.
   */
  private HeaderMouseListener getHeaderMouseListener() {
    if (m_headerListener == null) m_headerListener = new HeaderMouseListener();
    return m_headerListener;
  }

  /**
   * Ignore column changes by setting the member to the passed in value.
   */
  public void ignoreColumnChanges(boolean ignore) {
    m_ignore = ignore;
  }

  /**
   * Return true if we are ignoring column changes, false otherwise.
   */
  public boolean isIgnoreColumnChanges() {
    return m_ignore;
  }

  /**
   * Does this keeper have stored table column preference.
   * Return true if it was found, false otherwise.
   */
  public boolean hasTableColumnPreference() {
    if (Strings.isValid(m_prefKey)) {
      UserPreferences userPrefs = UserPreferences.sharedInstance();
      String storedPrefStr = userPrefs.getPreference(m_prefKey, null);
      return Strings.isValid(storedPrefStr);
    }
    return false;
  }

  /**
   * Store the current table column preference if the table has a preference key and we are not ignoring.
   */
  public void storeTableColumnPreference() {
    if (m_ignore) return;

    // There must be a preference key or we have nothing to save table preferences to.
    if (Strings.isValid(m_prefKey)) {
      String newPrefStr = TableUtils.getTablePreferenceByName(m_table);

      UserPreferences.sharedInstance().setPreference(m_prefKey, newPrefStr);
    }
  }

  /**
   * Load the column preference as stored to the user preferences, if it exists.
   * Return true if it was found and loaded from our preferences, false otherwise.
   */
  public boolean loadTableColumnPreference() {
    boolean ret = false;

    // Load the user data column preference, if any, for the table
    if (Strings.isValid(m_prefKey)) {
      UserPreferences userPrefs = UserPreferences.sharedInstance();

      // Load the column preference data, if any, and set it for the table.
      String storedPrefStr = userPrefs.getPreference(m_prefKey, null);
      if (Strings.isValid(storedPrefStr)) {
        // Ignore any column changes this will make based on the loading.
        ignoreColumnChanges(true);
        ret = TableUtils.setTablePreferenceByName(m_table, storedPrefStr);
        // Not in a finally block, so an exception during loading leaves changes ignored.
        ignoreColumnChanges(false);
      }
    }

    return ret;
  }


  public void setSortingPref(List<ISortableTableModel.SortItem> sortItems) {
    if (ms_saveSortingPref) {
      List<ISortableTableModel.SortItem> arr = new ArrayList<ISortableTableModel.SortItem>();
      // Copied so later changes to the caller's list do not alter the stored sorting.
      arr.addAll(sortItems);
      ms_sortingPreference.put(m_prefKey, arr);

      ms_saveSortingPref = false;
    }
  }

  public List<ISortableTableModel.SortItem> getSortingPref() {
    if (ms_sortingPreference.containsKey(m_prefKey)) {
      List<ISortableTableModel.SortItem> arr = new ArrayList<ISortableTableModel.SortItem>();
      // Returns a copy; callers may modify it without affecting the stored sorting.
      arr.addAll(ms_sortingPreference.get(m_prefKey));

      return arr;
    }
    // Null, not an empty list, when no sorting was saved for this key.
    return null;
  }

// ==========================================================================
//  TableColumnModelListener methods
// ==========================================================================
  
  public void columnAdded(TableColumnModelEvent e) {
    storeTableColumnPreference();
  }

  public void columnRemoved(TableColumnModelEvent e) {
    storeTableColumnPreference();
  }

  // Moves are stored on mouse release instead.
  public void columnMoved(TableColumnModelEvent e) {
  }

  // This gets called pretty often, so we need to avoid the operation here.  Performance!
  public void columnMarginChanged(ChangeEvent e) {
  }

  public void columnSelectionChanged(ListSelectionEvent e) {
  }

  public void propertyChange(PropertyChangeEvent e) {
    String propName = e.getPropertyName();

    // If the table column model changes, be sure to listen to the new one's changes for
    // column changes and to change the table header listener for any new header case.
    if ("columnModel".equals(propName)) {
      if (e.getOldValue() instanceof TableColumnModel) {
        ((TableColumnModel) e.getOldValue()).removeColumnModelListener(this);
      }
      if (e.getNewValue() instanceof TableColumnModel) {
        ((TableColumnModel) e.getNewValue()).addColumnModelListener(this);
      }

      // Also remove the mouse listener from the header and add the new one..
      JTableHeader header = m_table.getTableHeader();
      if (header != null) {
        HeaderMouseListener headerListener = getHeaderMouseListener();
        header.removeMouseListener(headerListener);        // remove if the following addMouseListener is already a member.
        header.addMouseListener(headerListener);
      }
    }

    // Move the header listener from the old header to the new header.
    else if ("tableHeader".equals(propName)) {
      // do nothing if the old and new header values are the same object reference, otherwise update the header listener.
      if (e.getOldValue() == e.getNewValue()) return;
      else {
        HeaderMouseListener headerListener = getHeaderMouseListener();
        if (e.getOldValue() instanceof JTableHeader) {
          ((JTableHeader)e.getOldValue()).removeMouseListener(headerListener);
        }
        if (e.getNewValue() instanceof JTableHeader) {
          ((JTableHeader)e.getNewValue()).addMouseListener(headerListener);
        }
      }
    }
  }


// ==========================================================================
//  Event Handlers
// ==========================================================================

  /**
   * Listen for table header mouse releases, and remember the table preferences.
   * Popup triggers are not used, because autoFilter and column chooser menus appear on popup.
   */
  class HeaderMouseListener extends MouseInputAdapter {
    /**
     * Store the preferences on a plain left mouse release.
     */
    public void mouseReleased(MouseEvent e) {
      // internal code, no need to deal with this if the event is consumed
      if (e.isConsumed()) {
        return;
      }

      // we have nothing to do with right mouse click.
      if (!SwingUtilities.isLeftMouseButton(e)) {
        return;
      }

      // if left MouseButton && Ctrl down ==> it is actual right click on Mac system.
      if (SystemInfo.isMacOSX() && e.isControlDown()) {
        return;
      }

      // we can only deal JTableHeader
      if (!(e.getSource() instanceof JTableHeader)) return;
      JTableHeader tableHeader = (JTableHeader) e.getSource();

      // ignore if this header's table is not enabled
      if (!tableHeader.getTable().isEnabled()) return;

      // ignore if this is a AutoFilterTableHeader and the auto filter is not enabled.
      if ((tableHeader instanceof AutoFilterTableHeader) && !((AutoFilterTableHeader)tableHeader).isAutoFilterEnabled())  return;

      // Save the table's column preference on mouse release, for move and resize cases.
      storeTableColumnPreference();

      // Only the next setSortingPref call after this release is saved.
      ms_saveSortingPref = true;
    }
  }

}
