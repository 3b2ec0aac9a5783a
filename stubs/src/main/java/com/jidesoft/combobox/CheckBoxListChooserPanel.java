// Stand-in for the outside grid library: a popup panel that chooses items with check boxes.
package com.jidesoft.combobox;

import com.jidesoft.converter.ConverterContext;
import java.awt.Component;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/** A multi-select list panel whose items are drawn as check boxes; a click toggles an item. */
public class CheckBoxListChooserPanel extends MultiSelectListChooserPanel {
    public CheckBoxListChooserPanel(ComboBoxModel<?> model, Class<?> type, ConverterContext context, Action okAction,
            Action cancelAction) {
        super(model, type, context, okAction, cancelAction);
        JList<Object> list = getList();
        list.setSelectionModel(new javax.swing.DefaultListSelectionModel() {
            @Override
            public void setSelectionInterval(int index0, int index1) {
                if (isSelectedIndex(index0)) {
                    removeSelectionInterval(index0, index1);
                } else {
                    addSelectionInterval(index0, index1);
                }
            }
        });
        list.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        list.setCellRenderer((l, value, index, isSelected, focus) -> {
            JCheckBox box = new JCheckBox(String.valueOf(value), isSelected);
            box.setOpaque(false);
            return (Component) box;
        });
    }
}
