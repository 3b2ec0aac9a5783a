/*
 * Keeps a set of chosen objects behind an editable table panel whose header reads the type name
 * and row count. Subclasses supply the table panel and the objects to add. Adding, removing and
 * initializing all edit the set first, then rebuild the table from it, refresh the buttons and
 * notify the single listener. Move buttons are hidden and their handlers do nothing, since a set
 * has no order to change.
 */
package ui.dlg.device.view.floorplan;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import ui.dlg.common.PASelectableTablePanel;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.utils.swing.panel.HTablePanel;
import ui.views.ProjectTab;

public abstract class MultiSelectableChooserPanel extends HTablePanel
{
  public interface Listener
  {
    public void selectablesUpdated();
  }

  protected PASelectableTablePanel m_selectableTable;

  protected Dialog m_parentDialog;
  protected Frame m_parentFrame;
  protected ProjectTab m_projTab;

  /**
   * Because this is a set, objects that are already chosen are ignored when added again.
   */
  private HashSet m_selectables;
  /**
   * Only one listener is kept; addListener replaces any earlier one.
   */
  private Listener m_listener;

  public MultiSelectableChooserPanel(Dialog parent, ProjectTab tab, Collection selectables, HResource resource)
  {
    super("", resource);
    m_parentDialog = parent;
    init(tab, selectables);
  }

  public MultiSelectableChooserPanel(Component parent, ProjectTab tab, Collection selectables, HResource resource)
  {
    super("", resource);
    m_parentFrame = JideSwingUtilities.getFrame(parent);
    init(tab, selectables);
  }

  /**
   * The header and the model listener both use m_selectableTable, which only createTable assigns,
   * so they must come after the GUI init().
   */
  private void init(ProjectTab tab, Collection selectables)
  {
    m_projTab = tab;
    m_selectables = new HashSet();
    // gui stuff
    init();
    setTitle(createHeader());
    TableModel model = m_selectableTable.getTable().getModel();
    // The header is rebuilt on every model change, so its count tracks the table rows and not only
    // this set.
    model.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        setTitle(createHeader());
      }
    });
    init(selectables);
  }

  @Override
  protected HTable createTable()
  {
    // Keeps the whole panel so the selection and size queries can use it later.
    m_selectableTable = createSelectableTablePanel();
    return m_selectableTable.getTable();
  }

  @Override
  protected void setupTable()
  {
  }

  @Override
  protected boolean showAddButton()
  {
    return true;
  }

  @Override
  protected boolean showRemoveButton()
  {
    return true;
  }

  @Override
  protected boolean showMoveButtons()
  {
    return false;
  }

  @Override
  protected void onAddButton()
  {
    addSelectables();
  }

  @Override
  protected void upElements()
  {
  }

  @Override
  protected void downElements()
  {
  }

  // abstract routines
  public abstract String getTypeName();

  // helpers
  private String createHeader()
  {
    return getTypeName() + " (" + m_selectableTable.getTableSize() + ")";
  }

  public void addListener(Listener l)
  {
    m_listener = l;
  }

  // selected Instances
  public Collection getSelectables()
  {
    // Returns the live set, so later edits in this panel show through the returned collection.
    return m_selectables;
  }

  // data
  protected abstract PASelectableTablePanel createSelectableTablePanel();

  protected abstract java.util.Collection onAdd();

  private void addSelectables()
  {
    // Whatever the subclass returns is merged into the current choices, not substituted for them.
    Collection selectables = onAdd();
    m_selectables.addAll(selectables);
    updateSelectableTable();
  }

  // table
  @Override
  protected void removeElements()
  {
    // Rows selected in the table map back to their model objects, which are then dropped from the
    // set.
    Collection instances = m_selectableTable.getSelectedModelObjects();
    for (Iterator it = instances.iterator(); it.hasNext();)
      m_selectables.remove(it.next());
    updateSelectableTable();
  }

  private void clearTable()
  {
    m_selectables.clear();
    updateSelectableTable();
  }

  private void updateSelectableTable()
  {
    // Every change rebuilds the whole table from the set, so the table never holds anything the
    // set lacks.
    m_selectableTable.initTable(m_selectables.iterator());
    updateButtons();
    if (m_listener != null)
      m_listener.selectablesUpdated();
  }

  /**
   * A null collection leaves the chooser empty; anything chosen before is discarded either way.
   */
  public void init(Collection selectables)
  {
    m_selectables.clear();
    if (selectables != null)
      m_selectables.addAll(selectables);
    updateSelectableTable();
  }
}
