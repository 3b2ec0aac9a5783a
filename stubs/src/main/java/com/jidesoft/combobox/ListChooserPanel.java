// Stand-in for the outside grid library: a popup panel that chooses one item of a list.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;

/** A popup panel with a list of the items; choosing one makes it the selected object. */
public class ListChooserPanel extends ButtonPopupPanel implements ItemListener {
    private final ComboBoxModel<Object> m_model;
    private final JList<Object> m_list;
    private boolean m_updating;
    private boolean m_doubleClickEnabled;
    private final Action m_okAction;
    /** The class of the items. */
    protected Class<?> _class;
    private ConverterContext m_converterContext;

    public ListChooserPanel(Object[] items, Class<?> type) {
        this(new DefaultComboBoxModel<>(items), type, null, null);
    }

    @SuppressWarnings("unchecked")
    public ListChooserPanel(ComboBoxModel<?> model, Class<?> type, Action okAction, Action cancelAction) {
        super(okAction, cancelAction);
        m_okAction = okAction;
        _class = type;
        m_model = (ComboBoxModel<Object>) model;
        m_list = new JList<>(m_model);
        m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setupList(m_list);
        m_list.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && !m_updating) {
                listSelectionChanged(m_list);
            }
        });
        m_list.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(java.awt.event.MouseEvent e) {
                if (m_doubleClickEnabled && e.getClickCount() == 2 && m_okAction != null) {
                    m_okAction.actionPerformed(new java.awt.event.ActionEvent(m_list, java.awt.event.ActionEvent.ACTION_PERFORMED, "OK"));
                }
            }
        });
        add(new JScrollPane(m_list), BorderLayout.CENTER);
    }

    /** Whether a double click on an item takes the selection (as OK). */
    public void setDoubleClickEnabled(boolean enabled) {
        m_doubleClickEnabled = enabled;
    }

    /** Sets up the list (nothing more by default). */
    protected void setupList(JList list) {
    }

    /** The context used to turn the items into text (null: the default one). */
    public ConverterContext getConverterContext() {
        return m_converterContext;
    }

    /** The converter that turns the items into text, from the item class and context. */
    public ObjectConverter getConverter() {
        return _class == null ? null : ObjectConverterManager.getConverter(_class, m_converterContext);
    }

    public JList<Object> getList() {
        return m_list;
    }

    /** Takes the selection of the list as the selected object. */
    void listSelectionChanged(JList<Object> list) {
        setSelectedObject(list.getSelectedValue());
    }

    @Override
    public void setSelectedObject(Object selectedObject) {
        m_updating = true;
        try {
            showSelection(m_list, selectedObject);
        } finally {
            m_updating = false;
        }
        super.setSelectedObject(selectedObject);
    }

    /** Shows the object as the selection of the list. */
    void showSelection(JList<Object> list, Object selected) {
        list.setSelectedValue(selected, true);
    }

    /** Follows the selection of the combo box. */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            setSelectedObject(e.getItem());
        }
    }
}
