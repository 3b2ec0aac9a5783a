/*
 * Shows the chosen device families as one comma-separated text field, with a button that opens
 * FamilyOptionsDialog. The dialog seeds its check boxes from the parent dialog's family string,
 * obtained through getSelectedFamilyString. On OK it stores its selection back through
 * setSelectedItems, which getObjectName then joins for display.
 */
package ui.dlg.simulation.compxlib;

import java.awt.BorderLayout;
import java.awt.Dimension;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.ChooserPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.text.HTextField;
import ui.xpeguajni.VectorPairstrstr;

/**
 * FamilyChooserPanel.java Class handles displaying the selected family names
 * in a panel and launching a FamilyOptionsDialog when the user clicks the
 * more button. The families selected in that dialog are stored back in this
 * panel.
 */

public class FamilyChooserPanel extends ChooserPanel {
    
    public FamilyChooserPanel(SimulationCompileLibrariesDialog parent, VectorPairstrstr items, String title) {
        super(parent, PAResourceEtoH.FamilyChooserPanel_SPECIFY_OPTIONS, false);
        String tip = "Specify Options";
        m_Items = items;
        m_parent = parent;
        m_title = title;
        // Starts empty, so getObjectName yields an empty string until the dialog stores a
        // selection.
        m_selectedItems = new StringVector();
        loadObject();
    }
    
    @Override
    protected void createPanel(HResource appResource, boolean editable) {
        setLayout(new BorderLayout(0, 0));
        
        m_nameField = new HTextField(appResource);
        m_nameField.setText(getObjectName());
        m_nameField.setMaximumSize(new Dimension(200, m_nameField.getMaximumSize().height));
        m_nameField.setUpdateNonEditablLandF(false);
        add(m_nameField, BorderLayout.CENTER);
        
        m_openButton = new HMoreButton(appResource);
        int dimension = m_nameField.getPreferredSize().height;
        m_openButton.setPreferredSize(new Dimension(dimension, dimension));

        // The square preferred size set above applies only to the more button. With the upgraded
        // look and feel, a Browse hyperlink button replaces it and does not get that size, though
        // it does get the action command and listener below.
        if(HSystem.upgradeLookAndFeel()) {
            m_openButton = new HHyperLinkButton("Browse", appResource);
        }
        m_openButton.setActionCommand("open");
        m_openButton.addActionListener(this);
        add(m_openButton,BorderLayout.EAST);
        
        setEditable(editable);
    }
    
    @Override
    protected boolean selectObject() {
        // Uses m_parentDialog from the base panel as the dialog's owner and returns whether the
        // user closed it with OK. The selection itself arrives separately through
        // setSelectedItems.
        FamilyOptionsDialog dlg = new FamilyOptionsDialog(this, m_parentDialog, m_Items, m_title);
        dlg.showDialog();
        return dlg.isOK();
    }
    
    @Override
    public String getObjectName() {
        StringBuilder buf = new StringBuilder();
        String bufString = "";
        StringVector selectedItems = getSelectedItems();
        if(selectedItems != null) {
            StringIter iter=selectedItems.createIter();
            int length = selectedItems.size();
            // Joins the items with commas, advancing the iterator once per index up to the
            // vector's size. For "A", "B", "C" the text grows from "A" to "A,B" to "A,B,C", and an
            // empty or null vector gives "".
            for(int i = 0; i < length; i++) {
                if(bufString.equals("")) {
                    bufString = iter.next();
                } else {
                    bufString = bufString + "," + iter.next(); 
                }
            }
        }
        buf.append(bufString); 
        return buf.toString();
    }
    
    public StringVector getSelectedItems() {
        return m_selectedItems;
    }
    
    public String getSelectedFamilyString() {
        // Re-reads the parent dialog's string on every call instead of using the cached field, so
        // the options dialog always starts from the parent's current value.
        m_selectedFamiliesString = m_parent.getSelectedFamiliesString();
        return m_selectedFamiliesString;
    }
    
    public void setSelectedItems(StringVector selectedItems) {
        // Keeps the caller's vector itself, not a copy. FamilyOptionsDialog passes its own
        // m_itemSelectedVector, which it clears and refills on each OK.
        m_selectedItems = selectedItems;
    }

    private StringVector m_selectedItems;
    private VectorPairstrstr m_Items;
    private String m_title;
    private String m_selectedFamiliesString;
    private SimulationCompileLibrariesDialog m_parent;
}
