// Stand-in for the outside grid library: the panel shown in the popup of an extended combo box.
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;

/**
 * The content of the popup of an {@link ExComboBox}; it keeps the selected object and fires the
 * property "selectedObject" when it changes, which the combo box takes as its selection.
 */
public class PopupPanel extends JPanel {
    private Object m_selectedObject;
    private Object m_previousSelectedObject;
    private String m_title;
    private boolean m_resizable = true;
    private Component m_defaultFocusComponent;

    public PopupPanel() {
        super(new BorderLayout());
    }

    public Object getSelectedObject() {
        return m_selectedObject;
    }

    public void setSelectedObject(Object selectedObject) {
        Object old = m_selectedObject;
        m_previousSelectedObject = old;
        m_selectedObject = selectedObject;
        firePropertyChange("selectedObject", old, selectedObject);
    }

    /** @return the selected object before the last change */
    public Object getPreviousSelectedObject() {
        return m_previousSelectedObject;
    }

    public String getTitle() {
        return m_title;
    }

    public void setTitle(String title) {
        m_title = title;
    }

    public boolean isResizable() {
        return m_resizable;
    }

    public void setResizable(boolean resizable) {
        m_resizable = resizable;
    }

    /** Kept for the callers: the popup here is resized as a whole, not by corners. */
    public void setResizableCorners(int corners) {
    }

    public Component getDefaultFocusComponent() {
        return m_defaultFocusComponent;
    }

    /** The component that gets the focus when the popup shows. */
    public void setDefaultFocusComponent(Component c) {
        m_defaultFocusComponent = c;
    }
}
