/*
 * Gives the object-chooser panel an RDACellChooserDialog in place of the stock dialog and passes
 * the panel's stored settings through unchanged. When that dialog is modeless, the panel wires the
 * dialog's buttons back to itself. OK replaces the panel's value. For multi-selection, the Yes and
 * No buttons are relabelled Set and Append, and they replace or extend that value.
 */
package ui.dlg.designAnalysis;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsDialog;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * This is a derived class from GetObjectsPanel just to allow for using
 * custom GetObjectsDialog e.g. RDACellChooserDialog when finding cells
 */

public class RDACellChooserPanel extends GetObjectsPanel {
   public RDACellChooserPanel(ProjectTab projTab, 
                             ArrayList<TclFindType> objectTypes,
                             TclFindType defaultObjectType,
                             boolean singleSelectionOnly,
                             String dialogTitle,
                             Component parent,
                             HResource resource,
                             String chooserInfoText,
                             HResource chooserInfoResource,
                             boolean editable) {
      // Arguments go to GetObjectsPanel in the same order; the fields read in createDialog are set
      // there.
      super(projTab, objectTypes, defaultObjectType, 
                        singleSelectionOnly,
                        dialogTitle, parent,resource    ,chooserInfoText,
                        chooserInfoResource, editable);
   }

   @Override
   protected GetObjectsDialog createDialog() {
      // Old style applies only to a lone PATH_GROUP type. For example, types [PATH_GROUP] with
      // that default give true, while [PATH_GROUP, TIMING_CELL] or [TIMING_CELL] give false. The
      // size test short-circuits, so the default is compared only when exactly one type is given.
      boolean useOldStyle = (m_objectTypes.size() == 1 && m_defaultObjectType.equals(TclFindType.PATH_GROUP));
      
      GetObjectsDialog dialog = new RDACellChooserDialog(SwingUtils.getTopLevelWindow(this),   
                                                  m_projTab, 
                                                  m_objectTypes, 
                                                  m_defaultObjectType, 
                                                  m_singleSelection, 
                                                  m_title,
                                                  m_chooserInfoText,
                                                  m_chooserInfoResource,
                                                  useOldStyle);
      // Listeners are attached only for modeless dialogs; a modal dialog is returned without any
      // button wiring from this method.
      if (dialog.getModalityType().equals(Dialog.ModalityType.MODELESS)) {
         if (m_singleSelection) {
            dialog.getOkButton().addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  _updateObject();
               }
            });
         }
         else {
            dialog.getOkButton().addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  _updateObject();
               }
            });
            
            // Set behaves like OK and replaces the current objects, while the No button below
            // becomes Append and adds to them.
            dialog.getYesButton().setText("Set", PAResourceQtoS.RDACellChooserPanel_SET);
            dialog.getYesButton().addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  _updateObject();
               }
            });
            
            dialog.getNoButton().setText("Append", PAResourceQtoS.RDACellChooserPanel_APPEND);
            dialog.getNoButton().addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  _appendObject();
               } });          
         }      
      }

      return dialog;

   }
   
   
}
