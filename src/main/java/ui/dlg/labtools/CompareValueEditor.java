/*
 * Edits compare values in a probe table cell through a JIDE ExComboBox, reporting problems through
 * the owning panel. stopCellEditing catches JIDE validation failures and shows their message in
 * the panel's balloon tip instead of passing the exception on. A CommandFailedException removes
 * the panel's editor before being rethrown. createExComboBox builds a non-editable combo whose
 * mode follows ParamMgr.isIlaTriggerEoU, and opening its popup hides any pending tip.
 * getSelectedProbe and isDDRIla read the panel's project selection and its ILA.
 */
package ui.dlg.labtools;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.grid.EditingNotStoppedException;
import com.jidesoft.grid.ExComboBoxCellEditor;
import com.jidesoft.validation.ValidationResult;

import java.awt.Insets;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;

import ui.data.Selectable;
import ui.data.chipscope.DebugProbeCompareValue;
import ui.data.common.ParamMgr;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.vio.VioDebugProbe;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.HSystem;
import ui.views.labtools.dashboard.ila.IlaProbeTablePanel;

/**
 * The Class CompareValueEditor.
 */
public class CompareValueEditor extends ExComboBoxCellEditor
{
   private LabtoolsPanelI m_panel;
   protected VioDebugProbe m_probe;
   protected int m_bitIdx;
   protected boolean m_valueOnly = false;

   public CompareValueEditor( LabtoolsPanelI panel )
   {
      super();
      m_panel = panel;
      // Editing is not ended automatically when a value is picked in the combo, so stopCellEditing
      // below decides when it ends.
      setAutoStopCellEditing( false );
   }

   public CompareValueEditor( LabtoolsPanelI panel, boolean valueOnly )
   {
      super();
      m_panel = panel;
      m_valueOnly = valueOnly;
      setAutoStopCellEditing( false );
   }

   /**
    * Construct a cell editor for the given probe bit.
    * 
    * @param panel
    *           the owning panel
    * @param probe
    *           the probe
    * @param idx
    *           the bit index
    */
   public CompareValueEditor( LabtoolsPanelI panel, VioDebugProbe probe, int idx )
   {
      m_probe = probe;
      m_bitIdx = idx;
      m_panel = panel;
      _comboBox = createExComboBox2( m_probe, m_bitIdx );
      setAutoStopCellEditing( false );
   }

   
   public ExComboBox createExComboBox2( VioDebugProbe probe, int idx )
   {
      return _comboBox;
   }
   
   public VioDebugProbe getProbe()
   {
      return m_probe;
   }

   public void setProbe( VioDebugProbe probe )
   {
      m_probe = probe;
   }

   public int getBitIdx()
   {
      return m_bitIdx;
   }

   public void setBitIdx( int idx )
   {
      m_bitIdx = idx;
   }

   /**
    * Stop cell editing.
    */
   @Override
   public boolean stopCellEditing()
   {
      // This value is returned unchanged when validation fails, so the caller sees true after the
      // message has been shown.
      boolean retval = true; // default in case of an unexpected exception
      try
      {
         retval = super.stopCellEditing(); // note: if the cell's giving a validation error, an exception gets thrown
      }
      catch( EditingNotStoppedException ex )
      {
         final ValidationResult vres = ex.getValidationResult();

         // Only an invalid result with a non-empty message shows the tip; any other validation
         // failure is swallowed silently.
         if( vres != null && !vres.isValid() )
         {
            final String msg = vres.getMessage();
            if( msg != null && !msg.isEmpty() )
            {
               ((JLabel)m_panel.getBalloonTip().getContent()).setText( msg );
               // Showing the tip is deferred to a later event-thread turn, and it is skipped when
               // the panel has no editor component by then.
               SwingUtilities.invokeLater( () -> 
               {
                  JComponent editorComp = (JComponent)m_panel.getEditorComponent();

                  if( editorComp != null )
                  {
                     m_panel.getBalloonTip().show( editorComp );
                  }
               } );
            }
         }
      }
      catch( Exception cfe )
      {
         // Only command failures remove the panel's editor before the rethrow; every other
         // exception is rethrown with no cleanup.
         if( cfe instanceof CommandFailedException )
         {
            // clean up
            m_panel.removeEditor();
         }
         throw cfe;
      }

      return retval;
   }

   /**
    * Creates the ex combo box.
    */
   public ExComboBox createExComboBox()
   {
      CompareValueExComboBox comboBox = new HCompareValueExComboBox( this, ParamMgr.isIlaTriggerEoU() );
      // The combo is not editable, so values can only be chosen from its popup.
      comboBox.setEditable( false );
      return comboBox;
   }

   @Override
   public void popupMenuWillBecomeVisible( PopupMenuEvent e )
   {
      // The validation tip is hidden first so that an old message does not cover the opening
      // popup.
      m_panel.hideBalloonTip();
      super.popupMenuWillBecomeVisible( e );
   }

   /**
    * Gets the selected probe.
    */
   public DebugProbeCompareValue getSelectedProbe()
   {
      // get selected probe
      Collection<Selectable> objs = m_panel.getProjectTab().getSelection().getAllSelectedObjects();
      // Returns the first DebugProbeCompareValue in the selection's iteration order. It returns
      // null when the selection is null, empty or holds none.
      if( ( objs != null ) && ( objs.size() > 0 ) )
      {
         for( Selectable sel : objs )
         {
            if( sel instanceof DebugProbeCompareValue )
            {
               return (DebugProbeCompareValue)sel;
            }
         }
      }

      return null;
   }

   /**
    * Indicates whether the ILA is DDR enabled.
    */
   public boolean isDDRIla()
   {
      HardwareIla ila;
      
      // Only an IlaProbeTablePanel supplies an ILA; any other panel, or a null ILA, gives false.
      if( m_panel instanceof IlaProbeTablePanel )
      {
         ila = ((IlaProbeTablePanel)m_panel).getIla();
         
         if( ila != null )
         {
            return ila.isDDR();
         }
      }
      
      return false;
   }
   
   private static class HCompareValueExComboBox extends CompareValueExComboBox
   {
      /**
       * Constructor
       * 
       * @param editor
       *           compare value editor
       * @param probeValueOnly
       *           whether only the probe value is edited
       */
      private HCompareValueExComboBox( CompareValueEditor editor, boolean probeValueOnly )
      {
         super( editor, probeValueOnly );
      }

      /*
       * (non-Javadoc)
       * 
       * @see javax.swing.JComponent#getInsets()
       */
      @Override
      public Insets getInsets()
      {
         // On Windows the look-and-feel insets are kept; on other systems a fixed one-pixel left
         // and right padding is used.
         if( HSystem.isWindows() )
         {
            return super.getInsets();
         }
         else
         {
            return new Insets( 0, 1, 0, 1 );
         }
      }
   }

}
