/*
 * Builds a find-objects dialog whose top panel presets the type combo to TIMING_CELL and shows
 * that type's name as a fixed label. For TIMING_CELL the dialog's finder is an
 * RDATimingCellFinder, which filters on NAME and IS_PRIMITIVE; every other type falls back to the
 * superclass finder. Construction is handed straight to GetObjectsDialog.
 */
package ui.dlg.designAnalysis;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JPanel;

import ui.dlg.tclfind.TclFindType;
import ui.dlg.tclfind.finder.Finder;
import ui.dlg.timing.GetObjectsDialog;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.ProjectTab;

/**
 * Choose a Cells for RDA analysis. This extention of GetObjectDialog provides
 * only TIMING_CELL finder for now.
 */
public class RDACellChooserDialog extends GetObjectsDialog {

   public RDACellChooserDialog(Component parent, ProjectTab projTab, 
                               List<TclFindType> objectTypes, 
                               TclFindType defaultObjectType, 
                               boolean singleSelectionOnly,
                               String title, String infoText, 
                               HResource infoResource, 
                               boolean useOldStyle) {
      super(parent, projTab, objectTypes, defaultObjectType, singleSelectionOnly, title, infoText, infoResource, useOldStyle);
   }

   @Override
   protected JPanel createTopPanel() {
      // Items are spaced three pixels apart, and a five-pixel bottom margin separates this row
      // from the panel below.
      HPanel contentPane = new HPanel(new FlowLayout(FlowLayout.LEADING, 3, 3));
      contentPane.setBorder(SwingUtils.createEmptyBorder(0, 0, 5, 0));
      
      String tip = "Find";
      m_typeCombo = new HComboBox(tip, PAResourceQtoS.RDACellChooserDialog_FIND);
      m_typeCombo.setMaximumRowCount(15);
      // The superclass helper fills the combo first; only when it reports false is the list built
      // here from every TclFindType that isValidType accepts.
      if (!addTypeValuesToTypeCombo()) {
         for (TclFindType type : TclFindType.values()) {
            if (isValidType(type)) {
               m_typeCombo.addItem(type);
            }
         }
      }
      m_typeCombo.setSelectedItem(TclFindType.TIMING_CELL);
      
      String txt = "Find names of type:";
      contentPane.add(m_typeCombo.getLabelForComboBox(txt, 10));
      contentPane.add(new HLabel(TclFindType.TIMING_CELL.getName(true), null));

      // The listener is hooked up after the TIMING_CELL selection, so that initial selection is
      // made before the listener is registered.
      addTypeComboActionListener();
      return contentPane;
   }

   @Override
   public TclFindType getSelectedItemType() {
      return (TclFindType)m_typeCombo.getSelectedItem();
   }
   
   @Override
   public Finder getFinder(TclFindType type) {
      // A reference comparison is enough because enum constants are singletons.
      if (type == TclFindType.TIMING_CELL) {
         return new RDATimingCellFinder(m_projTab, this);
      }
      return super.getFinder(type);
   }
}
