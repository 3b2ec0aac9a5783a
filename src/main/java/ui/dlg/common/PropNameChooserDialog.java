/*
 * Extends the base name chooser with an apply, OK and cancel button row. The list model reads the
 * base class's original and added attribute lists each time it is asked. Apply defers opening
 * DefineFinderPropDialog, which is seeded with the current filter text and both lists. A property
 * accepted there is appended to the user list, and its name replaces the filter text.
 */
package ui.dlg.common;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.AbstractList;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.dlg.tclfind.finder.FinderUserAttr;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;

/**
 * Name chooser that also lets the user define a custom property through the
 * apply button. When the user finished adding a custom property, its name is
 * put into the filter text field.
 */ 
@SuppressWarnings("serial")
public class PropNameChooserDialog extends NameChooserDialog {
    public PropNameChooserDialog(Dialog parent, String title, AbstractList<String> nameList, 
                                 ArrayList<FinderUserAttr> userAttrList, int listSelectionMode) {
        super(parent, title, nameList, userAttrList, listSelectionMode);
        // The apply button is shown only when HSystem.showBDFindButton returns true; the null
        // check covers a button row without it.
        setOptionType(BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        if (m_applyButton != null) {
            m_applyButton.setVisible(HSystem.showBDFindButton());
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // The 400 by 500 size goes through SwingUtils.scaleSize instead of being used as raw
        // pixels.
        return SwingUtils.scaleSize(new Dimension(400, 500));
    }

    @Override
    protected void createSourceListModel() {
        // Indices below the original count return original names, and the rest index the user
        // list. With 3 originals and 2 user attributes the size is 5, and index 4 gives user
        // attribute 1. Both sizes are read on every call, so the size reflects attributes appended
        // later.
        m_sourceListModel = new AbstractListModel() {
            @Override
            public int getSize() { return m_origAttrNames.size() + m_addedUserAttrs.size(); }

            @Override
            public Object getElementAt(final int i) { 
                if (i < m_origAttrNames.size()) {
                    return m_origAttrNames.get(i);
                } else {
                    int j = i - m_origAttrNames.size();
                    return m_addedUserAttrs.get(j).getName();
                }                    
            }
        };     
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
    
    @Override
    protected void onApply() { 
        // Deferred with invokeLater, so the modal define dialog opens on a later pass of the event
        // queue instead of inside the apply button's handler.
        SwingUtilities.invokeLater(() -> addUserDefinedProp());
    }

    private void addUserDefinedProp() {
        // The filter text seeds the new property's name, and both lists are passed so the define
        // dialog can see the names that already exist.
        DefineFinderPropDialog dlg = new DefineFinderPropDialog(this, "Define Property", 
                                                                getListSearchName(), m_origAttrNames, m_addedUserAttrs);        
        dlg.showDialog();
        if (dlg.isOK()) {
            // Add user defined finder attribute to list and select it
            FinderUserAttr userAttr = dlg.getAddedUserAttr();
            if (userAttr != null) {
                // Appending to the user list grows the model's size, and setting the filter text
                // narrows the list to the new name.
                m_addedUserAttrs.add(userAttr);
                ((Filterable) m_listView).getFilterField().getTextField().setText(userAttr.getName());
            }
        }        
    }
    
    public ArrayList<FinderUserAttr> getAddedUserAttrs() {
        return m_addedUserAttrs;
    }
    
    /**
     * Falls back to an empty string when the list view has no filter field or the field has no
     * text field.
     */
    private String getListSearchName() {        
        if (((Filterable) m_listView).getFilterField() != null) {
            JTextField textField = ((Filterable) m_listView).getFilterField().getTextField();
            if (textField != null) {
                return textField.getText();
            }                
        }
        return "";
    }
}
