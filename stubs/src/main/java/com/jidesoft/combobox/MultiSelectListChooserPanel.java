// Stand-in for the outside grid library: a popup panel that chooses several items of a list.
package com.jidesoft.combobox;

import com.jidesoft.converter.ConverterContext;
import java.util.Arrays;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/** A popup panel whose selected object is the array of the selected items of its list. */
public class MultiSelectListChooserPanel extends ListChooserPanel {
    public MultiSelectListChooserPanel(ComboBoxModel<?> model, Class<?> type, ConverterContext context, Action okAction,
            Action cancelAction) {
        super(model, type, okAction, cancelAction);
        getList().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    @Override
    void listSelectionChanged(JList<Object> list) {
        setSelectedObject(list.getSelectedValuesList().toArray());
    }

    @Override
    void showSelection(JList<Object> list, Object selected) {
        list.clearSelection();
        if (selected instanceof Object[]) {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (Arrays.asList((Object[]) selected).contains(list.getModel().getElementAt(i))) {
                    list.addSelectionInterval(i, i);
                }
            }
        }
    }
}
