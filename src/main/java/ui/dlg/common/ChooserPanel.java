package ui.dlg.common;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;

/**
 * This is a text field with an open button. The button lets the user pick an object and writes its
 * name into the field. The parent window is kept as either a Frame or a Dialog, and exactly one of
 * the two is set.
 */
public abstract class ChooserPanel extends HPanel implements ActionListener {
    // Implemented in a listener to listen for item selection
    public static interface SelectionListener {
        void itemSelectionRequested(ChooserPanel chooser);
        void itemSelected(ChooserPanel chooser);
    }

    protected boolean m_editable;
    protected Dialog m_parentDialog;
    protected Frame m_parentFrame;
    protected HTextField m_nameField;
    protected AbstractButton m_openButton;
    protected SelectionListener m_listener;

    //
    // constructor
    //
    public ChooserPanel(Frame parent, HResource fieldName, boolean editable) {
        m_parentFrame = parent;
        createPanel(fieldName, editable);
    }
    public ChooserPanel(Dialog parent, HResource fieldName, boolean editable) {
        m_parentDialog = parent;
        createPanel(fieldName, editable);
    }
    protected ChooserPanel(Component parent, HResource fieldName, boolean editable) {
        // Any window that is not a Frame is cast to Dialog. A component that is not in a window,
        // or that sits in a non-Dialog window, will fail here.
        Window w = JideSwingUtilities.getWindowForComponent(parent);

        if (w instanceof Frame) {
            m_parentFrame = (Frame)w;
        }
        else {
            m_parentDialog = (Dialog)w;
        }

        createPanel(fieldName, editable);
    }
    protected HTextField createNameField(HResource fieldName) {
        return new HTextField(fieldName);
    }

    protected void createPanel(HResource fieldName, boolean editable) {
        setLayout(new BorderLayout(6, 6));

        m_nameField = createNameField(fieldName);
        // getObjectName() is called while the subclass constructor has not yet run, so subclass
        // fields are still unset at this point.
        m_nameField.setText(getObjectName());
        m_nameField.setMaximumSize(new Dimension(SwingUtils.scaleSize(200.0F), m_nameField.getMaximumSize().height));
        m_nameField.setUpdateNonEditablLandF(false);

        add(m_nameField, BorderLayout.CENTER);

        m_openButton = new HMoreButton(fieldName);
        // This sizes the square button to the text field's height. The more button's size is set
        // even when the look-and-feel upgrade then replaces it with a hyperlink button, which does
        // not keep that size.
        int dimension = m_nameField.getPreferredSize().height;
        m_openButton.setPreferredSize(new Dimension(dimension, dimension));
        if (HSystem.upgradeLookAndFeel()) {
            m_openButton = new HHyperLinkButton("Browse", fieldName);
        }

        m_openButton.setActionCommand("open");
        m_openButton.addActionListener(this);
        add(m_openButton, BorderLayout.EAST);

        // setEditable only applies to the field while the panel is enabled, but it always records
        // the value.
        setEditable(editable);
    }

    public Object getValue() {
        return m_nameField.getText().trim();
    }

    public void setValue(Object val) {
        setText(val == null ? null : val.toString());
    }

    @Override
    public String getText() {
        return m_nameField.getText().trim();
    }

    @Override
    public void setText(String text) {
        m_nameField.setText(text);
    }

    public HTextField getTextField() {
        return m_nameField;
    }

    public AbstractButton getOpenButton() {
        return m_openButton;
    }

    public void setIcon(Icon icon) {
        if (getTextField() != null) {
            getTextField().setIcon(icon);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // Only a field that is currently editable is disabled or enabled here, so a read-only
        // field keeps its look.
        if (m_nameField.isEditable()) {
            m_nameField.setEnabled(enable);
        }
        m_openButton.setEnabled(enable);

        // Restore the remembered editable state once enabled again.
        if (enable) {
            setEditable(m_editable);
        }
    }

    public void setEnabled(boolean enable, boolean openButtonOnly) {
        if (!openButtonOnly) {
            setEnabled(enable);
            return;
        }
        m_openButton.setEnabled(enable);
    }

    public void setEditable(boolean editable) {
        // Only edit the text field when the panel is enabled!
        if (isEnabled()) {
            m_nameField.setEditable(editable);
        }

        // But remember this setting in case the panel gets enabled at a
        // later point in time!
        m_editable = editable;
    }

    public void setEditable(boolean editable, boolean openButtonOnly) {
        if (!openButtonOnly) {
            setEditable(editable);
            return;
        }
        // With openButtonOnly set, editable only switches the button's enabled state, and the text
        // field is left as it is.
        setEnabled(editable, openButtonOnly);
    }

    public void addSelectionListener(SelectionListener listener) {
        // Only one listener is kept, and each call replaces the previous one.
        m_listener = listener;
    }

    // The implementation of this method should change the text field
    protected abstract boolean selectObject();

    // Set the text field to the name of the selected object
    public void loadObject() {
        setText(getObjectName());
    }

    // Select object to current field. If field is empty, set full path name. If field is "[list objName]
    // append to existing []. otherwise, put all the objects into [] by separation of space.
    public void appendObject() {
        // For example, with "a" in the field and object "b", the text becomes "[list a b ]".
        // Appending "c" after that gives "[list a b c ]". The text before the last "]" keeps its
        // trailing space.
        if (getText().isEmpty()) {
            loadObject();
        } else if (getText().startsWith("[list")) {
            // remove "]" at end and append new obj name
            String text = getText();
            text = text.substring(0, text.lastIndexOf("]"));
            setText(text + getObjectName() + " ]");
        } else {
            setText("[list " + getText() + " " +  getObjectName() + " ]");
        }
    }

    // The implementation of this method should return the actual name of the object
    // selected using selectObject. This should not be the string that's currently
    // in the text field, though it could be.
    protected abstract String getObjectName();

    public void reset() {
        setText(null);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == m_openButton) {
            // The cursor is restored inside the deferred task, after selectObject has returned.
            // This lets the wait cursor show while a possibly modal chooser is open.
            final Cursor cur = m_openButton.getCursor();
            m_openButton.setCursor(SwingUtils.WAIT_CURSOR);

            // Deferring the work to invokeLater lets the wait cursor paint before selection
            // starts. itemSelected fires only when selectObject returns true, and it fires after
            // the field has been loaded.
            SwingUtilities.invokeLater(() -> {
                if (m_listener != null) {
                    m_listener.itemSelectionRequested(ChooserPanel.this);
                }

                boolean bSelected = selectObject();

                if (bSelected) {
                    loadObject();

                    if (m_listener != null) {
                        m_listener.itemSelected(ChooserPanel.this);
                    }
                }

                m_openButton.setCursor(cur);
            });
        }
    }
}
