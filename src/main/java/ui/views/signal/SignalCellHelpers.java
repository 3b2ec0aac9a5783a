package ui.views.signal;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.hints.ListDataIntelliHints;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashSet;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import ui.cmd.CommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackagePin;
import ui.data.signal.Signal;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;

public class SignalCellHelpers
{
   /**
    * Package pin completion editor
    */
   public static class LocsIntelliHintsEditor extends DefaultCellEditor
   {
      private ListDataIntelliHints m_hints;
      private FloorplanTab         m_fpTab;

      public LocsIntelliHintsEditor(FloorplanTab fpTab)
      {
         super(new JTextField());
         if (fpTab.getFloorplan() == null)
            throw new IllegalStateException("IOStdEditor needs a Floorplan");
         m_fpTab     = fpTab;
         m_hints     = new Hints((JTextField)super.editorComponent);

         // on showing, pop the hints popup
         editorComponent.addHierarchyListener(new HierarchyListener()
         {
            @Override
            public void hierarchyChanged(HierarchyEvent e)
            {
               // React only when the field becomes displayable, i.e. when the table adds it as the
               // editor, not on every hierarchy change.
               if ( (e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0 &&
                    m_hints.getTextComponent().isDisplayable() )
               {
                  m_hints.getTextComponent().requestFocusInWindow();
                  SwingUtilities.invokeLater(() ->
                  {
                     // Clear the text only if the popup is already up, so stale hints from a
                     // previous edit are replaced by the full list.
                     if (m_hints.isHintsPopupVisible())
                     {
                        m_hints.getTextComponent().setText(null);
                        m_hints.showHints(true);
                     }
                  });
               }
            }
         });
      }

      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
         // if editor called because we're starting with a quick character,
         // then we'll have a dummy value so discard it. If not, it'll be the
         // current value in the cell that we want to keep
         String hintStr = m_hints.getTextComponent().getText();
         // The marker string is what isCellEditable seeds the field with when no printable key
         // started the edit; seeing it means the cell's current value should be edited, otherwise
         // the typed character becomes the starting text.
         String text = ( "x_vivado_x".equals(hintStr) ? (value != null ? value.toString() : null) : hintStr );

         // set the completion list based on the Signal object and which kind
         // of placement is relevant
         AbstractSelectableTablePanel parentPanel = (AbstractSelectableTablePanel)SwingUtilities.getAncestorOfClass(
            AbstractSelectableTablePanel.class, table);
         // The view row may be sorted or filtered, so map it to the underlying model row before
         // asking the panel for its object.
         int innerRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
         Selectable s = parentPanel.getObject(innerRow);
         Floorplan fp = m_fpTab.getFloorplan();
         SignalTree sigTree = fp.getNetlist().getSignalTree();
         @SuppressWarnings("rawtypes")
         List l = null;
         if (s instanceof Signal)
         {
            l = sigTree.getValidPackagePins(fp, (Signal)s);
         }

         // if the signal is already placed, add the "unplace" hint to pos 0
         if ( (s instanceof Signal) && !(fp.getPackagePins(s).isEmpty()) )
            l.add(0, "<Unplace>");

         m_hints.setCompletionList( (l != null) ? l : Collections.emptyList() );

         // A crazy hack to get the text to display in the hints properly
         // If a hint popup is already up when the program calls
         //    editorComponent.setText(); m_hints.showHints(true);
         // the old hints do not properly match the text that wass just set
         // If we interleave an operation that forces the first hint in the
         // popup to be displayed in the textfield and then set the text again
         // it all works
         // It depends on the relative timing of when text is set, when the
         // table goes into edit mode, when swing screen repaints occur, etc.
         SwingUtilities.invokeLater(() ->
         {
            ((JTextField)editorComponent).setText("");
            SwingUtilities.invokeLater(() ->
            {
               m_hints.showHints(true);
               SwingUtilities.invokeLater(() ->
               {
                  ((JTextField)editorComponent).setText(text);
                  // Select the restored value only when the edit did not start from a typed
                  // character, so typing replaces it while the seeded character is kept.
                  if ("x_vivado_x".equals(hintStr))
                  {
                     ((JTextField)editorComponent).selectAll();
                  }
               });
            });
         });

         return super.getTableCellEditorComponent(table, text, isSelected, row, column);
      }

      @Override
      public boolean isCellEditable(java.util.EventObject anEvent)
      {
         // use the value of typed characters to seed the IntelliHints
         m_hints.getTextComponent().setText("x_vivado_x");
         if (anEvent instanceof KeyEvent)
         {
            char c = ((KeyEvent)anEvent).getKeyChar();
            // Only printable, non-space characters seed the hints; Enter, Tab, F2 and similar keys
            // keep the marker and so keep the cell's value.
            if (Character.isDefined(c) && !Character.isISOControl(c) && !Character.isWhitespace(c))
            {
               m_hints.getTextComponent().setText(Character.toString(c));
            }
         }

         // Mouse events start editing on any click count above zero; every other event, including
         // keys, always starts editing.
         return ((anEvent instanceof MouseEvent) ? ((MouseEvent)anEvent).getClickCount() > 0 : true);
      }

      // IntelliHints to autocomplet package pin names
      @SuppressWarnings("unchecked")
      class Hints extends ListDataIntelliHints
      {
         public Hints(JTextComponent comp)
         {
            super(comp, new ArrayList());
         }

         @Override
         public void acceptHint(Object selected)
         {
            super.acceptHint(selected);
            // Accepting a hint commits the edit at once instead of waiting for Enter or a focus
            // change.
            delegate.stopCellEditing();
         }
      }

   }

   /**
    * I/O Standard editor
    */
   public static class IOStdEditor extends DefaultCellEditor
   {
      private ListDataIntelliHints m_hints;
      private FloorplanTab         m_fpTab;

      public IOStdEditor(FloorplanTab fpTab)
      {
         super(new JTextField());
         if (fpTab.getFloorplan() == null)
            throw new IllegalStateException("IOStdEditor needs a Floorplan");
         m_fpTab     = fpTab;
         m_hints     = new Hints((JTextField)super.editorComponent);
      }

      @Override
      public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
      {
         // set the completion list based on the Signal object
         AbstractSelectableTablePanel parentPanel = (AbstractSelectableTablePanel)SwingUtilities.getAncestorOfClass(
            AbstractSelectableTablePanel.class, table);
         int innerRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), row);
         Selectable s = parentPanel.getObject(innerRow);
         Floorplan fp = m_fpTab.getFloorplan();
         Collection<Signal> signals = fp.getSignals(s);
         java.util.List ioStds = fp.getCompatibleIOStandards(signals);
         m_hints.setCompletionList(ioStds);

         // A crazy hack to get the text to display in the hints properly
         // If a hint popup is already up when the program calls
         //    editorComponent.setText(); m_hints.showHints(true);
         // the old hints do not properly match the text that wass just set
         // If we interleave an operation that forces the first hint in the
         // popup to be displayed in the textfield and then set the text again
         // it all works
         // It depends on the relative timing of when text is set, when the
         // table goes into edit mode, when swing screen repaints occur, etc.
         SwingUtilities.invokeLater(() ->
         {
            ((JTextField)editorComponent).setText("");
            SwingUtilities.invokeLater(() ->
            {
               // Exceptions from the popup here are dropped so the later setText still runs.
               try { m_hints.showHints(true);  } catch (Exception ex){}
               SwingUtilities.invokeLater(() ->
               {
                  try
                  {
                     ((JTextField)editorComponent).setText(value != null ? value.toString() : null);
                     ((JTextField)editorComponent).selectAll();
                  }
                  catch (Exception ex){}
               });
            });
         });

         return super.getTableCellEditorComponent(table, value, isSelected, row, column);
      }

      @Override
      public boolean isCellEditable(java.util.EventObject anEvent)
      {
         return ((anEvent instanceof MouseEvent) ? ((MouseEvent)anEvent).getClickCount() > 0 : true);
      }

      // IntelliHints to autocomplete I/O standard names
      @SuppressWarnings("unchecked")
      class Hints extends ListDataIntelliHints
      {
         public Hints(JTextComponent comp)
         {
            super(comp, new ArrayList());
         }

         @Override
         public void acceptHint(Object selected)
         {
            super.acceptHint(selected);
            delegate.stopCellEditing();
         }
      }

   }

   /*************************************************************************
    * helper method for placement editors
    * handles validating incoming pkg pins
    * cleaning up conflicting ports
    *************************************************************************/
   static Object prepForPlacement(Component parent, Floorplan fp, Object pkgPins, Object ports) throws IllegalStateException
   {
      // Throws IllegalStateException both for real errors, which carry a message, and for no-op
      // requests or a declined confirmation, which carry none; callers use it to cancel the edit.
      SignalTree sigTree = fp.getNetlist().getSignalTree();

      // if pin name passed in and valid, convert to PackagePin
      if (pkgPins instanceof String)
      {
         // Empty text or any text containing "unplace", in any case, turns into null, meaning
         // remove the placement.
         if ( !Strings.isValid(pkgPins) || ((String)pkgPins).toLowerCase().contains("unplace") )
         {
            pkgPins = null;
         }
         else
         {
            Object origValue = pkgPins;
            pkgPins = fp.getDevicePackage().findPackagePin( (String)pkgPins );
            if (pkgPins == null)
               throw new IllegalStateException(origValue + " is an invalid package pin");
         }
      }

      // no need to place port that's already in the requested set of PkgPins
      if ( (ports instanceof SignalGroup) && (pkgPins instanceof ByteGroup) )
      {
         SignalGroup sg = (SignalGroup)ports;
         ByteGroup bg = (ByteGroup)pkgPins;
         // Requesting the byte group the group already occupies is a no-op, so the edit is
         // cancelled.
         if (bg.equals(sigTree.getByteGroup(fp, sg)))
            throw new IllegalStateException();
      }
      else if ( (ports instanceof Signal) && (pkgPins instanceof PackagePin) )
      {
         Signal signal = (Signal)ports;
         PackagePin pp = (PackagePin)pkgPins;
         Collection<PackagePin> locs = fp.getPackagePins(signal);
         // A signal already on exactly this one pin needs no change.
         if (locs.size() == 1 && pp.equals(locs.iterator().next()))
            throw new IllegalStateException();
         if ( !sigTree.getValidPackagePins(fp, signal).contains(pp) )
            throw new IllegalStateException(pp.getName() + " is an invalid placement site");
      }

      // Check for conflicting ports at that PkgPins
      // but only if there were PkgPins to assign
      if (pkgPins != null)
      {
         Collection<Signal> placedPorts = sigTree.getSignals(fp, pkgPins);
         // Starts as the signals occupying the target pins; the loop below toggles each requested
         // port, so a port already on the target pins drops out and one placed elsewhere is added.
         // Only those left in the set are named in the prompt.
         Collection<Signal> portsToReport = new HashSet<Signal>(placedPorts);
         for (Signal port : sigTree.getSignals(fp, ports))
         {
            // Only ports that currently have a pin need unplacing; unplaced ones are skipped.
            if (sigTree.getPackagePin(fp, port) != null)
            {
               placedPorts.add(port);
               if (portsToReport.contains(port))
               {
                  portsToReport.remove(port);
               }
               else
               {
                  portsToReport.add(port);
               }
            }
         }

         if (ports instanceof Signal)
         {
            // A single signal being moved is not reported to itself as a conflict.
            placedPorts.remove(ports);
            portsToReport.remove(ports);
         }
         if (!portsToReport.isEmpty())
         {
            String title = "Placing " + ports;
            String msg = Strings.createStringList(portsToReport);
            msg += (portsToReport.size() == 1 ? " is " : " are ");
            msg += " already placed and will be unplaced first. Would you like to continue?";

            int rc = HOptionPane.showConfirmDialog(parent,msg,title,
               JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            // Give focus back to the table after the modal dialog so editing can continue.
            parent.requestFocusInWindow();
            if (rc != JOptionPane.YES_OPTION)
               throw new IllegalStateException();
         }
         if (!placedPorts.isEmpty())
         {
            try
            {
               // The command group opened here is closed only on failure; on success it stays open
               // so the caller's placement joins the same group as these unplacements.
               CommandsProcessor.sharedInstance().startCommandGroup();
               new PortSwigCommands().unplacePorts(fp, placedPorts);
            }
            catch (Exception e)
            {
               CommandsProcessor.sharedInstance().finishCommandGroup();
               throw new IllegalStateException(e.getMessage());
            }
         }
      }

      return pkgPins;
   }

   private SignalCellHelpers()
   {
      ;
   }
}
