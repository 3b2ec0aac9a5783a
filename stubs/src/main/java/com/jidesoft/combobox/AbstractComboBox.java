// Stand-in for the outside grid library: base of the extended combo boxes.
package com.jidesoft.combobox;

import com.jidesoft.converter.ObjectConverter;
import java.util.Vector;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/** A combo box that may choose its value in a popup panel instead of the list (see {@link ExComboBox}). */
public abstract class AbstractComboBox extends JComboBox<Object> {
    /** The popup style that shows a panel under the combo box. */
    public static final int DROPDOWN = 0;
    /** The popup style that shows a panel in a dialog. */
    public static final int DIALOG = 1;

    private Class<?> m_type;
    private ObjectConverter m_converter;

    public AbstractComboBox() {
        super();
    }

    public AbstractComboBox(ComboBoxModel<Object> model) {
        super(model);
    }

    public AbstractComboBox(Object[] items) {
        super(items);
    }

    public AbstractComboBox(Vector<?> items) {
        super(new DefaultComboBoxModel<Object>(new Vector<Object>(items)));
    }

    public Class<?> getType() {
        return m_type;
    }

    /** The class of the values (for their converter). */
    public void setType(Class<?> type) {
        m_type = type;
    }

    /** Whether an edited value that is not one of the items may stay (an edited value always stays here). */
    public void setInvalidValueAllowed(boolean allowed) {
    }

    public ObjectConverter getConverter() {
        return m_converter;
    }

    /** The converter that shows the items as text. */
    public void setConverter(ObjectConverter converter) {
        m_converter = converter;
        if (converter != null) {
            setRenderer(new javax.swing.DefaultListCellRenderer() {
                @Override
                public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    Object text = value == null ? "" : m_converter.toString(value, null);
                    return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
                }
            });
        }
    }

    /** @return the arrow button that opens the popup (made by the look and feel), or null before it is made */
    public javax.swing.AbstractButton getPopupButton() {
        for (java.awt.Component c : getComponents()) {
            if (c instanceof javax.swing.AbstractButton) {
                return (javax.swing.AbstractButton) c;
            }
        }
        return null;
    }

    /** Selects the item; with fireEvent false, no action event is sent. */
    public void setSelectedItem(Object item, boolean fireEvent) {
        if (fireEvent) {
            setSelectedItem(item);
            return;
        }
        java.awt.event.ActionListener[] listeners = getActionListeners();
        for (java.awt.event.ActionListener l : listeners) {
            removeActionListener(l);
        }
        try {
            setSelectedItem(item);
        } finally {
            for (java.awt.event.ActionListener l : listeners) {
                addActionListener(l);
            }
        }
    }
}
