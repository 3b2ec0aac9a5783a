package ui.dlg.tclfind;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.text.Document;

import ui.dlg.common.ChooserPanel;
import ui.dlg.tclfind.finder.Finder;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HMoreButton;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.text.HTextFieldUtils;
import ui.views.ProjectTab;

/**
 * This class is used for the Select Objects panel.
 * Select Objects panel supports non-edit textbox that accepts a Tcl command
 *    or programmatic select of objects.
 */
public class OfObjectsPanel extends ChooserPanel {
   protected ProjectTab              m_projTab;
   protected OfObjectsDialog         m_ofObjectsDialog;
   protected boolean                 m_hasOfObj;

   /**
    * Constructor.
    * @param projTab The project tab the panel works on.
    * @param parent The dialog into which the panel will be placed.
    * @param res The H resource manager.
    * @param edit Is the panel editable?
    */
   public OfObjectsPanel(ProjectTab projTab, Dialog parent, HResource res, boolean edit) {
      super(parent, res, edit);
      m_projTab = projTab;
      m_hasOfObj = false;
   }

   /**
    * Creates the panel.
    * @param res The H resource manager.
    * @param edit Is the panel editable?
    * Place the text box in the center and the "..." button to its right.
    */
   @Override
   protected void createPanel(HResource res, boolean edit) {
      setLayout(new BorderLayout(6, 6));
      m_nameField = new HObjectTextField(res);
      m_nameField.setText(getObjectName());

      // Caps the width at 200 pixels but keeps the field's own maximum height, so BorderLayout's
      // center does not stretch it without bound.
      m_nameField.setMaximumSize(new Dimension(200, m_nameField.getMaximumSize().height));
      m_nameField.setUpdateNonEditablLandF(false);
      add(m_nameField, BorderLayout.CENTER);

      m_openButton = new HMoreButton(res);
      int h = m_nameField.getPreferredSize().height;
      // Makes the "..." button square, as tall as the text field. The size is set before the
      // optional swap to a hyperlink button, so a replacement button never gets it.
      m_openButton.setPreferredSize(new Dimension(h, h));

      // With the upgraded look and feel the "..." button is replaced by a "Browse" hyperlink
      // button; the action command and listener are added afterwards, so they go on whichever
      // button is kept.
      if (HSystem.upgradeLookAndFeel()) {
         m_openButton = new HHyperLinkButton("Browse", res);
      }

      m_openButton.setActionCommand("open");
      m_openButton.addActionListener(this);
      add(m_openButton, BorderLayout.EAST);

      setEditable(edit);
   }
      
   public boolean hasOfObjects() {
      return m_hasOfObj;
   }

   public void setHasOfObjects(boolean b) {
      m_hasOfObj = b;
   }

   public void setSelectedType(TclFindType selType) {
      OfObjectsDialog ofObjectsDialog = (OfObjectsDialog)getOfObjectDialog();
      if(ofObjectsDialog == null || ofObjectsDialog.m_typeCombo == null)
         return;
      ofObjectsDialog.m_typeCombo.setSelectedItem(selType);
   }
   
   public TclFindType getFinderType(String sCmd) {
      TclFindType type = null;
      OfObjectsDialog ofObjDia = ((OfObjectsDialog)getOfObjectDialog());
      if( Strings.isEmpty(sCmd) ) {
         // An empty command selects the first type in the combo, or null when there is no dialog,
         // no combo or no items.
         type = ofObjDia == null || ofObjDia.m_typeCombo == null || ofObjDia.m_typeCombo.getItemCount() == 0 ? null : (TclFindType)ofObjDia.m_typeCombo.getItemAt(0);
      } else if (sCmd.charAt(0) == '[' && sCmd.length() >= 2) {
         String sCompare = sCmd.substring(1);

        // This line reads the dialog without a null check, so in this branch the dialog must
        // already exist.
        if (ofObjDia.m_finderMap == null
                || ofObjDia.m_finderMap.size() == 0) { return null; }

         // search for finder by cmd name
         for (int i = 0; i < ofObjDia.m_typeCombo.getItemCount(); i++) {
            type = (TclFindType) ofObjDia.m_typeCombo.getItemAt(i);
            Finder finder = ofObjDia.m_finderMap.get(type);
            if (finder != null) {
               String sFinderCmd = finder.getTclCmdName();
               if (!Strings.isEmpty(sFinderCmd)) {
                  // This is a prefix match in combo order, so the first type whose Tcl command
                  // name begins the text wins. A shorter command name placed earlier can shadow a
                  // longer one.
                  if (sCompare.startsWith(sFinderCmd)) { return type; }
               }
            }
         }
         // reset the type to the first item 
         type = (TclFindType) ofObjDia.m_typeCombo.getItemAt(0);
      }
      return type;
   }

   /**
    * Override this method to launch the OfObjects dialog.
    */
   @Override
   protected boolean selectObject() {
      OfObjectsDialog ofObjectsDialog = (OfObjectsDialog)getOfObjectDialog();
      // The parent type and the combo are refreshed before matching, so the text is matched
      // against the types that are valid for the parent's current selection.
      ofObjectsDialog.setParentType(((TclFindDialog)m_parentDialog).getSelectedItemType());
      ofObjectsDialog.updateTypeCombo();
      TclFindType ofType = getFinderType(m_nameField.getText().trim());
      if (ofType != null) {
         ofObjectsDialog.m_typeCombo.setSelectedItem(ofType);
      }
      ofObjectsDialog.showDialog();
      return ofObjectsDialog.isOK();
   }

   protected OfObjectsDialog createOfObjectsDialog(TclFindType parentType) {
      return new OfObjectsDialog(m_projTab, parentType, "Find Objects " + parentType, m_parentDialog);
   }

   /**
    * The dialog is created on the first call only, using the parent type selected at that time.
    * Every later call clears m_hasOfObj as a side effect, so callers must set it again after
    * selecting.
    */
   protected OfObjectsDialog getOfObjectDialog() {
      if (m_ofObjectsDialog == null){
         TclFindType parentType = ((TclFindDialog)m_parentDialog).getSelectedItemType();
         m_ofObjectsDialog = createOfObjectsDialog(parentType);
      } else
         m_hasOfObj = false;
      return m_ofObjectsDialog;
   }

   /**
    * Get the selected objects' command. It returns the final command of the
    * OfObjects dialog wrapped in square brackets, or an empty string if
    * there is none.
    * @return The bracketed command, or an empty string.
    */
   @Override
   protected String getObjectName() {
      String name = "";
      if (m_ofObjectsDialog != null) {
         name = m_ofObjectsDialog.getFinalCommand();
         // The result is wrapped so it has exactly one outer bracket pair. For example "get_cells"
         // becomes "[get_cells]", and "[get_cells" becomes "[get_cells]". A name that ends with
         // ']' but does not start with '[' gets a bracket on both sides.
         if (Strings.isValid(name) && name.length() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean s = name.startsWith("[");
            boolean e = name.endsWith("]");
            if (!s) {
               sb.append("[");
            }
            sb.append(name);
            if (!s || !e) {
               sb.append("]");
            }
            name = sb.toString();
         }
      }

      return name;
   }

   /**
    * Load the text field with the currently selected object.
    */
   @Override
   public void loadObject() {
      String sOfObj = "";
      // The text is shown only while an of-objects selection is active; otherwise the field is
      // cleared.
      if (m_hasOfObj) {
         sOfObj = getObjectName();
         m_nameField.setText(sOfObj);
      } else
         m_nameField.setText("");
   }

   /**
    * This method monitors the actions performed by the panel. When
    * the "..." button is clicked, this method is called to display
    * the Select Objects Dialog.
    * @param event The actionPerformed callback.
    */
   public void actionPerformed(ActionEvent event) {
      if (event.getSource() == m_openButton) {
         TclFindDialog tclDialog = null;
         if( m_parentDialog instanceof TclFindDialog )
            tclDialog = (TclFindDialog)m_parentDialog;
         // A running background task blocks opening the dialog. The parent dialog's check is used
         // when it is a TclFindDialog, and the project tab's check is used otherwise.
         if( tclDialog != null ) {
            if( tclDialog.checkBackgroundProgressBar() )
               return;
         } else {
            if( m_projTab.checkBackgroundProgressBar() )
               return;
         }

         if (m_listener != null) {
            m_listener.itemSelectionRequested(this);
         }

         if( selectObject() ) {
            // This flag is set after selectObject(), because getOfObjectDialog() clears it on
            // reuse.
            m_hasOfObj = true;
            if( tclDialog != null ) {
               loadObject();
               // The hierarchy checkbox is turned off before the command is rebuilt, so the new
               // command reflects it.
               tclDialog.setHierCheckBox(false);//disable hierarchy
               tclDialog.updateCommand();
               tclDialog.updateOfObjInfo(true);
            }
         }

         if (m_listener != null) {
            m_listener.itemSelected(this);
         }
      }
   }

   /**
    * The panel's text field.
    */
   protected class HObjectTextField extends HTextField {

      /**
       * Constructor
       * @param res The H resource manager.
       */
      public HObjectTextField(HResource res) {
         super(res);
      }

      /**
       * Constructor
       * @param value The values the text field should be loaded with.
       * @param res The H resource manager.
       */
      public HObjectTextField(String value, HResource res) {
         super(value, res);
      }

      /**
       * Constructor
       * @param cols The number of columns the text field should have.
       * @param res The H resource manager.
       */
      public HObjectTextField(int cols, HResource res) {
         super(cols, res);
      }

      /**
       * Constructor
       * @param doc The text field's document.
       * @param value The values the text field should be loaded with.
       * @param cols The number of columns the text field should have.
       * @param res The H resource manager.
       */
      public HObjectTextField(Document doc, String value, int cols, HResource res) {
         super(doc, value, cols, res);
      }

      /**
       * Whether the text field can be cleared.
       * @return true if the text field is clearable.
       */
      public boolean isClearable() {
         return HTextFieldUtils.isClearable(this, true);
      }

      /**
       * Handle the situation where the "clear" button within the text
       * field is clicked.
       */
      @Override
      public void clearButtonSelectedEvent() {
         // Clearing the field drops the selection and rebuilds the parent's command without it.
         m_hasOfObj = false;
         if( m_parentDialog != null &&
             m_parentDialog instanceof TclFindDialog )
         {
            ((TclFindDialog)m_parentDialog).updateCommand();
            ((TclFindDialog)m_parentDialog).updateOfObjInfo(false);
         }
      }
   }
}
