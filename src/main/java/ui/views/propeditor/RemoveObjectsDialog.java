/*
 * Shows the given objects in a list inside an OK/Cancel message dialog, with every row selected at
 * first. After the dialog closes, the caller reads the rows still selected through
 * getSelectedObjects.
 */
package ui.views.propeditor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;

import ui.views.BaseTab;
import ui.data.Selectable;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.list.HList;

/**
 * Asks which of the objects shown in the property editor to take out of it. The objects chosen
 * in the list are given by getSelectedObjects; all are chosen at first.
 */
public class RemoveObjectsDialog extends BaseMsgDialog {

  private final List<?> m_objects;
  private HList<Object> m_list;

  public RemoveObjectsDialog(BaseTab tab, List<?> objects) {
    super(tab.getTopLevelFrame(), "Remove Objects", BaseDialog.OptionType.OK_CANCEL_OPTION);
    // Stored before init() runs, because createActionContent builds its rows from this list.
    m_objects = objects;
    init();
  }

  @Override
  protected String getInfoText() {
    return "Select the objects to remove from the property editor.";
  }

  @Override
  protected Component createActionContent() {
    DefaultListModel<Object> model = new DefaultListModel<>();
    for (Object obj : m_objects) {
      model.addElement(obj);
    }
    m_list = new HList<Object>(model, PAResourceTtoZ.VerticalPropertyEditor_REMOVE_OBJECTS);
    m_list.setCellRenderer(new javax.swing.DefaultListCellRenderer() {
      @Override
      public Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        // A Selectable object shows the name from getSelectableName(null). Any other object is
        // passed on as it is, so the default renderer shows its toString.
        Object text = (value instanceof Selectable) ? ((Selectable) value).getSelectableName(null) : value;
        return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
      }
    });
    // Selects every row, for example indices 0 to 2 for three objects. With no objects the call is
    // skipped, since size() - 1 would be -1.
    if (!m_objects.isEmpty()) {
      m_list.setSelectionInterval(0, m_objects.size() - 1);
    }
    return new JScrollPane(m_list);
  }

  /** The objects chosen for removal. */
  public List getSelectedObjects() {
    // Copies the JList's selected values, in list order, into a new list.
    return new ArrayList<Object>(m_list.getSelectedValuesList());
  }
}
