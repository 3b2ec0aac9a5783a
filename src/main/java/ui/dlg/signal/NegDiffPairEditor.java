/*
 * Edits a signal's negative diff pair partner in a table cell by offering completion hints over a
 * read-only text field. createTextField builds the field and an initially empty hint list.
 * setContext hands the edited signals and tab to SignalEditorHelper and loads the helper's
 * candidates into the hints. stopCellEditing passes the chosen Signal, SignalBus or null back to
 * the helper.
 */
package ui.dlg.signal;

import com.jidesoft.grid.TextFieldCellEditor;
import com.jidesoft.hints.ListDataIntelliHints;

import java.util.Collections;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.views.IMutableContext;
import ui.views.ProjectTab;

public class NegDiffPairEditor extends TextFieldCellEditor implements IMutableContext.Signals
{
   SignalEditorHelper m_helper = new SignalEditorHelper();
   private ListDataIntelliHints<Selectable> m_intellihints;

   public NegDiffPairEditor()
   {
      super(Selectable.class);
   }

   @Override
   public void setContext(List<Signal> editableSignals, ProjectTab projectTab)
   {
      m_helper.setContext(editableSignals, projectTab);
      // m_intellihints is created in createTextField, so setContext relies on the text field
      // having been built first.
      m_intellihints.setCompletionList(getNegDiffPairCandidates());
      if (m_intellihints.isAutoPopup() )
      {
         // Deferred to the event thread. The hints are shown while the field is empty, and the
         // earlier text is put back afterwards.
         SwingUtilities.invokeLater(() -> {
            String text = m_intellihints.getTextComponent().getText();
            m_intellihints.getTextComponent().setText("");
            m_intellihints.showHints(true);
            m_intellihints.getTextComponent().setText(text);
         });
      }
   }

   @Override
   protected JTextField createTextField()
   {
      JTextField cellEditorTextField = super.createTextField();
      // With the field read-only, the value comes from picking a hint rather than from typed text.
      cellEditorTextField.setEditable(false);
      m_intellihints = new ListDataIntelliHints(cellEditorTextField, Collections.emptyList());
      m_intellihints.setCaseSensitive(false);
      return cellEditorTextField;
   }

   public boolean stopCellEditing()
   {
      boolean returnValue = false;
      try
      {
         Object value = getCellEditorValue();
         if (value == null || value instanceof Signal || value instanceof SignalBus)
         {
            returnValue = m_helper.setNegDiffPair((Selectable)value);
         }
      }
      catch (Throwable e)
      {
         // super.stopCellEditing sits left of && so it runs on every path. A Throwable from
         // reading or applying the value leaves returnValue false, and any value that is not null,
         // a Signal or a SignalBus never reaches the helper and also yields false.
         return super.stopCellEditing() && returnValue;
      }
      return super.stopCellEditing() && returnValue;
   }

   private List<Selectable> getNegDiffPairCandidates()
   {
      return (List<Selectable>) m_helper.getNegDiffPairCandidates();
   }
}
