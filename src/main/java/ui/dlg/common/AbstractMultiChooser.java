/*
 * A list panel that lets the user build a list of objects: an Add button (always shown) calls the
 * subclass's add(), and an optional Create button calls create(). Up/down move buttons appear only
 * when order control was requested. Callers fill the list with setValues or addValue and read it
 * back with getObjects or getObjectStrings. Removing rows updates the list model first, then
 * passes the removed objects to removeObjects, then restores a selection and refreshes button
 * states.
 */
package ui.dlg.common;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.ListCellRenderer;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HListPanel;

public abstract class AbstractMultiChooser extends HListPanel {

  /**
   * Only created when the create flag is set, so it stays null otherwise.
   */
  protected HButton m_createBT;

  protected Component m_parent;
  /**
   * Returned by showMoveButtons, so it decides whether the user may reorder entries.
   */
  protected boolean m_controlOrder;

  /**
   * Read by getSouthButtons to decide whether the Create button is built.
   */
  protected boolean m_createEnabled;

  protected AbstractMultiChooser(Component parent, String caption,
      HResource resource, boolean controlOrder, boolean showCreateButton) {
    super(caption, resource);

    m_parent = parent;
    m_controlOrder = controlOrder;
    m_createEnabled = showCreateButton;

    // Runs after the fields are assigned so that overrides such as getSouthButtons and
    // showMoveButtons see the constructor's values.
    init();
  }

  @Override
  protected void init() {
    super.init();
  }

  /**
   * Called by onAddButton when the user presses Add; subclasses supply the objects, usually
   * through addValue.
   */
  protected abstract void add();

  /**
   * Empty by default; reached through FilesActionListener when the Create button fires its
   * "create" command.
   */
  protected void create() {
  }

  @Override
  protected ArrayList<HButton> getSouthButtons() {
    ArrayList<HButton> buttons = new ArrayList<HButton>();

    FilesActionListener filesActionListener = new FilesActionListener();

    // Assemble the buttons
    if(m_createEnabled) {
      m_createBT = new HButton(getCreateButtonText(), getCreateButtonResource());
      m_createBT.addActionListener(filesActionListener);
      // This command string must match the case in FilesActionListener, or create() is never
      // called.
      m_createBT.setActionCommand("create");
      buttons.add(m_createBT);
    }

    return buttons;
  }

  protected String getCreateButtonText() {
    return "Create...";
  }

  protected HResource getCreateButtonResource() {
    String tip = "Create";
    return PAResourceAtoD.AbstractMultiChooser_CREATE;
  }

  class FilesActionListener implements ActionListener {

    public void actionPerformed(ActionEvent event) {
      String cmdName = event.getActionCommand();

      // Only "create" is handled; any other command is ignored.
      switch (cmdName) {
        case "create":
          create();
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected boolean showMoveButtons() {
    return m_controlOrder;
  }

  @Override
  protected boolean showAddButton() {
    // The add button is always shown
    return true;
  }

  @Override
  protected void onAddButton() {
    add();
  }

  public List<Object> getObjects() {
    DefaultListModel model = getListModel();
    // Copies the model's elements in display order into a new list, so changing the returned list
    // leaves the panel unchanged.
    ArrayList<Object> objects = new ArrayList<Object>(model.size());
    for (int i = 0; i < model.size(); ++i) {
      objects.add(model.getElementAt(i));
    }

    return objects;
  }

  public List<String> getObjectStrings() {
    DefaultListModel model = getListModel();
    ArrayList<String> strings = new ArrayList<String>(model.size());
    for (int i = 0; i < model.size(); ++i) {
      strings.add(model.getElementAt(i).toString());
    }

    return strings;
  }

  @Override
  protected void removeElements() {
    int[] indicies = getList().getSelectedIndices();
    ArrayList<Object> removedObjects = new ArrayList<Object>(indicies.length);
    // Selected indices come in ascending order, and removal runs from the highest down so the
    // lower indices still point at the right rows. With rows 1 and 3 selected, row 3 goes first
    // and row 1 stays valid.
    for(int ii = indicies.length - 1; ii >= 0; --ii) {
      Object elementAt = getListModel().getElementAt(indicies[ii]);
      getListModel().removeElementAt(indicies[ii]);
      removedObjects.add(elementAt);
    }

    // The hook runs after the model has changed, with the objects in reverse selection order.
    removeObjects(removedObjects);

    // Selection goes back to the position of the first removed row if that position still exists.
    // With 5 rows and rows 1 and 3 removed, 3 rows remain and index 1 is selected.
    int selectedIndex = indicies[0];
    if(getListModel().isEmpty() == false && selectedIndex >= 0 && selectedIndex < getListModel().size()) {
      getList().setSelectedIndex(selectedIndex);
    }
    updateButtons();
  }

  /**
   * Inform implementing classes that objects removed from the underlying list model
   * @param removedObjects
   */
  protected void removeObjects(ArrayList<Object> removedObjects) {
  }

  public void addValue(Object value) {
    int filesCount = getListModel().size();
    int fileSelectIdx = getSelectedIndex();
    int startIdx = filesCount;
    // New values go right after the selection, or at the end when nothing valid is selected. With
    // 4 rows and row 1 selected, the value goes in at 2; with no selection, it goes in at 4.
    if (filesCount > 0 && fileSelectIdx >= 0 && fileSelectIdx < filesCount) {
      startIdx = fileSelectIdx + 1;
    }

    if (value != null) {
      // Insert the value after the current selection
      getListModel().add(startIdx, value);
    }

    // Button states are refreshed even when a null value was skipped.
    updateButtons();
  }

  public void setValues(Iterable iterable) {
    if(iterable == null) {
      getListModel().clear();
      return;
    }

    // Existing contents are replaced rather than appended to.
    getListModel().clear();
    for(Object object : iterable) {
      getListModel().addElement(object);
    }
    updateButtons();
  }

  public void setValues(Iterator iterator) {
    if(iterator == null) {
      getListModel().clear();
      return;
    }

    getListModel().removeAllElements();
    while(iterator.hasNext()) {
      getListModel().addElement(iterator.next());
    }
    updateButtons();
  }

  public void clear() {
    getListModel().clear();
  }

  @Override
  protected void updateButtons() {
    super.updateButtons();

    // Forces Add back on after the superclass update, matching showAddButton's always-shown rule.
    getAddButton().setEnabled(true);
  }

  // Public interface
  public void addActionListener(ActionListener listener) {
    // The listener goes on both the panel's buttons and the Add button itself.
    addButtonActionListener(listener);
    if (getAddButton() != null) {
      getAddButton().addActionListener(listener);
    }
  }

  public void setListCellRenderer(ListCellRenderer renderer) {
    // A null renderer is ignored, so the current renderer stays.
    if (renderer != null) {
      getList().setCellRenderer(renderer);
    }
  }
}
