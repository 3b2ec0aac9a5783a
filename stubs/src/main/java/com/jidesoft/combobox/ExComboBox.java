// Stand-in for the outside grid library: a combo box whose popup is a panel.
package com.jidesoft.combobox;

import com.jidesoft.converter.ConverterContext;
import java.awt.event.ActionEvent;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A combo box whose popup is the panel of {@link #createPopupComponent()} (the list when that is
 * null). The panel's selected object becomes the selected item; the OK/Cancel actions close it.
 */
public class ExComboBox extends AbstractComboBox implements PopupMenuListener {
    private int m_popupType;
    private ConverterContext m_converterContext;
    private boolean m_popupVolatile = true;
    private JPopupMenu m_panelPopup;

    {
        installHookRenderer();
    }

    public ExComboBox() {
        this(DROPDOWN);
    }

    public ExComboBox(int popupType) {
        m_popupType = popupType;
    }

    public ExComboBox(int popupType, ConverterContext context) {
        this(popupType);
        m_converterContext = context;
    }

    public ExComboBox(Object[] items) {
        super(items);
    }

    public ExComboBox(Vector<?> items) {
        super(items);
    }

    @SuppressWarnings("unchecked")
    public ExComboBox(ComboBoxModel<?> model) {
        super((ComboBoxModel<Object>) model);
    }

    public int getPopupType() {
        return m_popupType;
    }

    public ConverterContext getConverterContext() {
        return m_converterContext;
    }

    public void setConverterContext(ConverterContext context) {
        m_converterContext = context;
    }

    /** Shows the items through {@link #customizeRendererComponent}. */
    private void installHookRenderer() {
        setRenderer(new javax.swing.DefaultListCellRenderer() {
            @Override
            public java.awt.Component getListCellRendererComponent(javax.swing.JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                java.awt.Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                customizeRendererComponent(c, value, index, isSelected, cellHasFocus);
                return c;
            }
        });
    }

    @Override
    public void setConverter(com.jidesoft.converter.ObjectConverter converter) {
        super.setConverter(converter);
        installHookRenderer();
    }

    /** Sets up the component that shows an item: the item's text through the converter. */
    public void customizeRendererComponent(java.awt.Component rendererComponent, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (rendererComponent instanceof javax.swing.JLabel && getConverter() != null) {
            ((javax.swing.JLabel) rendererComponent).setText(value == null ? "" : getConverter().toString(value, m_converterContext));
        }
    }

    /** Whether the popup panel is made again each time it shows. */
    public void setPopupVolatile(boolean popupVolatile) {
        m_popupVolatile = popupVolatile;
    }

    /** @return the panel of the popup, or null to use the list */
    public PopupPanel createPopupComponent() {
        return null;
    }

    /** @return the action that takes the panel's selection and closes the popup */
    public AbstractAction getDialogOKAction() {
        return new AbstractAction("OK") {
            public void actionPerformed(ActionEvent e) {
                Object panel = getClientProperty("ExComboBox.popupPanel");
                if (panel instanceof PopupPanel) {
                    setSelectedItem(((PopupPanel) panel).getSelectedObject());
                }
                hidePopup();
            }
        };
    }

    /** @return the action that closes the popup without a change */
    public AbstractAction getDialogCancelAction() {
        return new AbstractAction("Cancel") {
            public void actionPerformed(ActionEvent e) {
                hidePopup();
            }
        };
    }

    @Override
    public void setPopupVisible(boolean visible) {
        PopupPanel panel = visible ? panelToShow() : null;
        if (panel != null) {
            showPanel(panel);
            return;
        }
        if (!visible && m_panelPopup != null) {
            m_panelPopup.setVisible(false);
        }
        super.setPopupVisible(visible);
    }

    /** The look and feel opens the list popup; a combo box with a panel shows the panel instead. */
    @Override
    public void firePopupMenuWillBecomeVisible() {
        super.firePopupMenuWillBecomeVisible();
        PopupPanel panel = panelToShow();
        if (panel != null) {
            SwingUtilities.invokeLater(() -> {
                super.setPopupVisible(false);
                showPanel(panel);
            });
        }
    }

    /** @return the panel to show (the last one when the popup is not volatile), or null */
    private PopupPanel panelToShow() {
        Object old = getClientProperty("ExComboBox.popupPanel");
        return !m_popupVolatile && old instanceof PopupPanel ? (PopupPanel) old : createPopupComponent();
    }

    private void showPanel(PopupPanel panel) {
        putClientProperty("ExComboBox.popupPanel", panel);
        panel.setSelectedObject(getSelectedItem());
        panel.addPropertyChangeListener("selectedObject", e -> {
            if (isAutoApply(panel)) {
                setSelectedItem(e.getNewValue());
                if (m_panelPopup != null) {
                    m_panelPopup.setVisible(false);
                }
            }
        });
        m_panelPopup = new JPopupMenu();
        m_panelPopup.addPopupMenuListener(this);
        m_panelPopup.add(panel);
        m_panelPopup.show(this, 0, getHeight());
        if (panel.getDefaultFocusComponent() != null) {
            panel.getDefaultFocusComponent().requestFocusInWindow();
        }
    }

    /** A panel without OK/Cancel buttons applies its selection at once. */
    private static boolean isAutoApply(PopupPanel panel) {
        return !(panel instanceof ButtonPopupPanel) || ((ButtonPopupPanel) panel).getOkButton() == null;
    }

    /** Told when the panel popup opens. */
    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        putClientProperty("ExComboBox.popupVisible", Boolean.TRUE);
    }

    /** Told when the panel popup closes: a volatile panel is let go. */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        putClientProperty("ExComboBox.popupVisible", null);
        if (m_popupVolatile) {
            SwingUtilities.invokeLater(() -> putClientProperty("ExComboBox.popupPanel", null));
        }
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
        putClientProperty("ExComboBox.popupVisible", null);
    }

    @Override
    public void hidePopup() {
        if (m_panelPopup != null) {
            m_panelPopup.setVisible(false);
        }
        super.hidePopup();
    }
}
