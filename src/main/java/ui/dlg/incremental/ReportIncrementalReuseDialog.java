package ui.dlg.incremental;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.incremental.RIRResultTab;
import ui.views.incremental.ReportIncrementalReuseView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog to show report incremental reuse result
 */
public class ReportIncrementalReuseDialog extends BaseMsgDialog
{
   /**
    * Command name
    */
   private static final String INCREMENTAL_COMMAND = "report_incremental_reuse";

   /**
    * Command option for report name
    */
   private static final String REPORT_NAME_OPTION = "-name";

   /** 
    * Command option for selecting which objects to include in the report
    */
   private static final String SELECT_OBJECT_OPTION = "-select_obj_flag";

   /**
    * Command option for the output file
    */
   private static final String FILE_OPTION = "-file";

   /**
    * FloorplanTab object
    */
   private FloorplanTab m_fpTab;

   /**
    * Data Manager
    */
   private ResultsMgr m_mgr;

   /**
    * The name of the results
    */
   private HTextField m_resultsNameField;

   /**
    * Check box for export to file
    */
   private HCheckBox m_exportCheck;

   /**
    * File chooser panel
    */
   private HFileChooserPanel m_chooserPanel;

   /**
    * Indicates to open results in a new tab
    */
   private HCheckBox m_newTabCheck;

   /**
    * Check box to specify cells selection for report
    */
   private HCheckBox m_cellsChkBox;
   /**
    * Check box to specify nets selection for report
    */
   private HCheckBox m_netsChkBox;
   /**
    * Check box to specify ports selection for report
    */
   private HCheckBox m_portsChkBox;

   /**
    * Single argument constructor
    * 
    * @param fpTab FloorplanTab object
    */
   public ReportIncrementalReuseDialog( final FloorplanTab fpTab )
   {
      super( fpTab.getTopLevelFrame(), PACommandNames.REPORT_INCREMENTAL_REUSE.getCaption( true ) );
      m_fpTab = fpTab;
      m_mgr = ResultsMgr.getInstance( m_fpTab.getFloorplan(), PAViews.INCREMENTAL_REUSE_RESULTS.getName() );
      // Results are named from this prefix by the manager's own naming, so default names take the
      // form "incremental_reuse_..." and are kept apart from other report kinds stored under the
      // floorplan.
      m_mgr.setResultsNamePrefix( "incremental_reuse_" );

      // init() runs last because the content it builds reads m_mgr, so the manager must be set up
      // first.
      init();
   }

   @Override
   protected String getInfoText()
   {
      return "Report incremental reuse.";
   }

   @Override
   protected void init()
   {
      super.init();

      final Container contentPane = getContentPane();
      final Dimension sz = contentPane.getPreferredSize();
      // Only the width is fixed at 400; the height stays at what the layout asks for, so adding
      // rows still grows the dialog.
      sz.width = 400;
      contentPane.setPreferredSize( sz );

      // In regression mode the dialog confirms itself with the defaults built below.
      setRegressionModeAutoOK( true );
   }

   @Override
   protected Component createActionContent()
   {
      final JPanel panel = new JPanel( new GridBagLayout() );
      panel.setBorder( new HEmptyBorder( 9, 3, 3, 9 ) );
      GridBagConstraints c = new GridBagConstraints();
      int y = 0;

      SwingUtils.resetGridBagConstraints( c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE );
      c.insets.set( 0, 0, 0, 0 );
      final JLabel label;
      panel.add( label = new HLabel( "Results name:", 10 ), c );
      // The name is proposed by the manager, so the default does not clash with results it already
      // holds.
      final String resName = m_mgr.generateResultsName();
      m_resultsNameField = new HTextField( resName, (HResource)null );
      SwingUtils.resetGridBagConstraints( c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
      c.insets.set( 0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0 );
      c.weightx = 1.0;
      label.setLabelFor( m_resultsNameField );
      label.setDisplayedMnemonic( 'N' );
      panel.add( m_resultsNameField, c );

      // export to file check box
      y++;
      m_exportCheck = new HCheckBox( "Export to file: ", false, PAResourceQtoS.ReportIncrementalReuseDialog_EXPORT_TO_FILE );
      m_exportCheck.setMnemonic( 'E' );
      SwingUtils.resetGridBagConstraints( c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE );
      c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
      panel.add( m_exportCheck, c );

      // build file chooser
      HResourceUtils.ms_tipUseCaption = "Select output file for resource utilization results";
      // The file chooser is built before the listener is added, and _updateFileChooser checks it
      // for null, so a toggle event can never reach a panel that is not yet there.
      m_chooserPanel = new HFileChooserPanel( this, getTitle(), "Text Files", true, HFileView.getTextExtensions(), PAResourceQtoS.ReportIncrementalReuseDialog_TEXT_FILES );
      m_exportCheck.addActionListener( new ActionListener()
      {
         @Override
         public void actionPerformed( final ActionEvent e )
         {
            _updateFileChooser();
         }
      } );

      // file chooser panel
      SwingUtils.resetGridBagConstraints( c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
      c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0 );
      c.weightx = 1.0;
      panel.add( m_chooserPanel, c );

      // empty panel
      y++;
      SwingUtils.resetGridBagConstraints( c, 0, y, 0, 1 );
      c.fill = GridBagConstraints.BOTH;
      c.insets.set( 0, 0, 0, 0 );
      c.weightx = 1.0;
      c.weighty = 1.0;
      panel.add( Box.createVerticalGlue(), c );
      y++;

      // This row is placed at y before the increment below, so the options panel shares its row
      // with the later glue; both get BOTH fill and full weight.
      SwingUtils.resetGridBagConstraints( c, 0, y, GridBagConstraints.REMAINDER, 1 );

      // --------- Cells panel ---------
      c.fill = GridBagConstraints.BOTH;
      c.insets.set( 0, 0, 0, 0 );
      c.weightx = 1.0;
      c.weighty = 1.0;

      // report cells check box
      y++;
      m_cellsChkBox = new HCheckBox( "Report Cells", true, PAResourceQtoS.ReportIncrementalReuseDialog_REPORT_CELLS );

      // report nets check box
      m_netsChkBox = new HCheckBox( "Report Nets", true, PAResourceQtoS.ReportIncrementalReuseDialog_REPORT_NETS );

      // report ports check box
      m_portsChkBox = new HCheckBox( "Report Ports", true, PAResourceQtoS.ReportIncrementalReuseDialog_REPORT_PORTS );

      final JPanel optionsPanel = new JPanel();
      final Border border = SwingUtils.createTitledBorder( "Options" );
      optionsPanel.setBorder( border );

      // Zero rows with one column stacks the three check boxes vertically, however many are added.
      optionsPanel.setLayout( new GridLayout( 0, 1, 0, 0 ) );
      optionsPanel.add( m_cellsChkBox );
      optionsPanel.add( m_netsChkBox );
      optionsPanel.add( m_portsChkBox );
      panel.add( optionsPanel, c );
      SwingUtils.resetGridBagConstraints( c, 0, y, 0, 1 );
      c.fill = GridBagConstraints.BOTH;
      c.insets.set( 0, 0, 0, 0 );
      c.weightx = 1.0;
      c.weighty = 1.0;
      panel.add( Box.createVerticalGlue(), c );

      // open new tab?
      y++;
      m_newTabCheck = BaseDialogUtils.addNewTabCheckBox( panel, c, y, UserPreferences.sharedInstance().getPreference( getNewTabPrefKey(), true ) );

      // update check box and file chooser state
      _updateFileChooser();

      return panel;
   }

   /**
    * Update file chooser state
    */
   private void _updateFileChooser()
   {
      if( m_chooserPanel != null )
      {
         m_chooserPanel.setEnabled( m_exportCheck.isSelected() );
      }
   }

   protected String getNewTabPrefKey()
   {
      return BaseDialogUtils.openNewTabPref( getTitle() );
   }

   @Override
   public void onOK()
   {
      // A name of only spaces counts as empty; the dialog then stays open and no task starts.
      if( m_resultsNameField.getText().trim().isEmpty() )
      {
         final String msg = "Please specify a valid report name.";
         HOptionPane.showMessageDialog( m_fpTab.getTopLevelFrame(), msg, "No Results Name", JOptionPane.ERROR_MESSAGE );
      }
      else
      {
         // save new tab preference
         UserPreferences.sharedInstance().setPreference( getNewTabPrefKey(), m_newTabCheck.isSelected() );

         // The dialog is confirmed before the long task starts; the task still reads the dialog's
         // fields afterwards.
         super.onOK();

         ReportIncrementalTask reportIncrementalTask = new ReportIncrementalTask();
         final ProgressDialog dialog = new ProgressDialog( m_fpTab.getTopLevelFrame(), reportIncrementalTask );
         dialog.startLongTask();
      }
   }

   /**
    * @return the tcl command
    */
   private String _getTclCommand()
   {
      // Bit flags for -select_obj_flag: cells 8, nets 2, ports 1. For example cells and ports
      // checked gives 8 | 1 = 9; nothing checked gives 0, which is still passed.
      int objectFlag = 0;
      String filename;

      final String reportName = m_resultsNameField.getText();

      // check object flag
      if( m_cellsChkBox.isSelected() )
      {
         objectFlag |= 8;
      }

      if( m_netsChkBox.isSelected() )
      {
         objectFlag |= 2;
      }

      if( m_portsChkBox.isSelected() )
      {
         objectFlag |= 1;
      }

      String command = INCREMENTAL_COMMAND;

      // check option
      if( ( m_exportCheck != null ) && ( m_exportCheck.isSelected() ) )
      {
         filename = m_chooserPanel.getFileNameText();
         if( Strings.isValid( filename ) )
         {
            // report to file
            command = _addOption( command, FILE_OPTION, filename );
         }
         else
         {
            // report to gui
            command = _addOption( command, REPORT_NAME_OPTION, reportName );
         }
      }
      else
      {
         // report to gui
         command = _addOption( command, REPORT_NAME_OPTION, reportName );
      }

      // add option for object flag
      command = _addOption( command, SELECT_OBJECT_OPTION, String.valueOf( objectFlag ) );

      return command;
   }

   /**
    * Add the option for an argument
    * 
    * @param command The main command string
    * @param arg The argument
    * @param value The value of the argument
    * @return the composed command
    */
   private String _addOption( final String command, final String arg, final String value )
   {
      String res = null;
      if( Strings.isValid( command ) && Strings.isValid( arg ) && Strings.isValid( value ) )
      {
         // The value is wrapped in braces so Tcl takes names with spaces as one word. Example:
         // "report_incremental_reuse", "-name", "r 1" gives "report_incremental_reuse -name {r
         // 1}".
         res = command.trim() + " " + arg.trim() + " {" + value.trim() + "}";
      }
      // Null when any part is missing or blank; a null command passed here then makes every later
      // _addOption return null too.
      return res;
   }

   /**
    * Long task that runs the report command
    */
   private class ReportIncrementalTask extends MsgLongTask
   {
      RIRResultTab m_resultToClose = null;

      ReportIncrementalTask()
      {
         // Closing the old tab only applies when the user chose not to open results in a new tab.
         boolean closeTab = !UserPreferences.sharedInstance().getPreference( getNewTabPrefKey(), true );
         String resultName = m_resultsNameField.getText();
         if( _resultNameExists( resultName ) )
         {
            if( !closeTab )
            {
               // this tab should not be closed. Iterate through the results names until we find one that doesn't exist
               // already
               String resultNameRoot = resultName;
               int i = 1;
               // Appends " (1)", " (2)" and so on until free; with "rep" and "rep (1)" both taken
               // this gives "rep (2)".
               while( _resultNameExists( resultName ) )
               {
                  resultName = resultNameRoot + " (" + i + ")";
                  i++;
               }
            }

            if( !m_resultsNameField.getText().equals( resultName ) )
            {
               // if the new result name differs from the one in the results name field then update the field
               m_resultsNameField.setText( resultName );
            }

            // An existing name with reuse requested cannot replace that result in place, so
            // replacement is turned off.
            if( closeTab )
            {
               // can't close the tab since its name already exists
               closeTab = false;
            }
         }

         // if the new report will not be opened in a new tab it will take this result's place. Make
         // note of the original result here so it can be closed once the new report is successfully generated.
         if( closeTab )
         {
            ReportIncrementalReuseView reportIncrementalReuseView = m_fpTab.getIncrementalReuseView();

            // Only remembered here; the old result is closed in endTask, and only when the new
            // report did not fail.
            m_resultToClose = reportIncrementalReuseView != null ? reportIncrementalReuseView.getLastResult() : null;
         }
      }

      private boolean _resultNameExists( String result )
      {
         return m_mgr.hasResult( result );
      }

      @Override
      public void runTask() throws CommandFailedException
      {
         final TaskStatus status = CommandsProcessor.getTaskStatus();
         int returnCode = 0;
         String commandStr = null;

         String name = m_resultsNameField.getText();
         if( Strings.isValid( name ) )
         {
            commandStr = _getTclCommand();

            // A non-zero return code marks the task failed; a blank name skips the command and
            // reports DONE with code 0.
            returnCode = SdcCommands.executeCommand( commandStr );
         }

         status.setState( ( returnCode != 0 ) ? TaskStatus.FAILED : TaskStatus.DONE );
      }

      @Override
      public void endTask( int state )
      {
         if( state != TaskStatus.FAILED )
         {
            if( m_resultToClose != null )
            {
               ReportIncrementalReuseView view = (ReportIncrementalReuseView)m_fpTab.getIncrementalReuseView();
               view.closeResult( m_resultToClose.getResultsName() );
            }
         }

         // Cleared in every case so a later run of this task cannot close the same result again.
         m_resultToClose = null;
      }

      @Override
      public String getTaskTitle()
      {
         return ReportIncrementalReuseDialog.this.getTitle();
      }

      @Override
      public String getTaskInitialMessage()
      {
         return "Generating Incremental Reuse Report...";
      }

      @Override
      public boolean isIndeterminate()
      {
         return true;
      }

      @Override
      public boolean showProgressBarImmediately()
      {
         return true;
      }
   }
}
