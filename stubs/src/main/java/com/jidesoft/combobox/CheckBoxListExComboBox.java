// Stand-in for the outside grid library: a combo box that chooses several items with check boxes.
package com.jidesoft.combobox;

import com.jidesoft.converter.ConverterContext;
import java.util.Vector;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;

/**
 * A combo box whose popup is a check box list ({@link #createListChooserPanel}); its selected item
 * is the array of the checked items.
 */
public class CheckBoxListExComboBox extends ListExComboBox {
    private boolean m_doubleClickEnabled = true;

    public CheckBoxListExComboBox(Object[] items) {
        this(new DefaultComboBoxModel<>(items), null);
    }

    public CheckBoxListExComboBox(Object[] items, Class<?> type) {
        this(new DefaultComboBoxModel<>(items), type);
    }

    public CheckBoxListExComboBox(Vector<?> items) {
        this(new DefaultComboBoxModel<Object>(new Vector<Object>(items)), null);
    }

    public CheckBoxListExComboBox(Vector<?> items, Class<?> type) {
        this(new DefaultComboBoxModel<Object>(new Vector<Object>(items)), type);
    }

    public CheckBoxListExComboBox(ComboBoxModel<?> model) {
        this(model, null);
    }

    public CheckBoxListExComboBox(ComboBoxModel<?> model, Class<?> type) {
        super(model, type);
    }

    @Override
    public PopupPanel createPopupComponent() {
        return createListChooserPanel(getModel(), getType(), getConverterContext());
    }

    /** Makes the check box list panel of the popup. */
    @SuppressWarnings("unchecked")
    protected MultiSelectListChooserPanel createListChooserPanel(ComboBoxModel dataModel, Class<?> type, ConverterContext context) {
        return new CheckBoxListChooserPanel(dataModel, (Class) type, context, getDialogOKAction(), getDialogCancelAction()) {
            @Override
            protected void setupList(JList list) {
                super.setupList(list);
                CheckBoxListExComboBox.this.setupList(list);
            }
        };
    }

    /** @return the checked items */
    public Object[] getSelectedObjects() {
        Object o = getSelectedItem();
        return o instanceof Object[] ? (Object[]) o : new Object[0];
    }

    @Override
    public void setSelectedItem(Object item) {
        if (item instanceof Object[] || item == null) {
            Object old = selectedItemReminder;
            selectedItemReminder = item;
            fireActionEvent();
            if (old != item) {
                fireItemStateChanged(new java.awt.event.ItemEvent(this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, item,
                        java.awt.event.ItemEvent.SELECTED));
            }
            repaint();
        } else {
            super.setSelectedItem(new Object[] {item});
        }
    }

    @Override
    public Object getSelectedItem() {
        return selectedItemReminder;
    }

    public boolean isDoubleClickEnabled() {
        return m_doubleClickEnabled;
    }

    public void setDoubleClickEnabled(boolean enabled) {
        m_doubleClickEnabled = enabled;
    }
}
