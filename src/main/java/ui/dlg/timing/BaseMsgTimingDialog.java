/*
 * Base for timing dialogs that turn widget settings into a command line and then run it as a long
 * task. Subclasses build the contents panel and supply updateCommand, and the widgets set up here
 * all feed the shared m_commandUpdater, which is built around this dialog. On OK the inputs are
 * validated and the new-tab and layout choices are stored as preferences. runTask then hands a
 * BaseTimingTask from createLongTask to a ProgressDialog. That task settles the results name when
 * it is built, executes the command line, and on success may close the last timing result, reading
 * the stored preferences rather than the checkboxes.
 */
package ui.dlg.timing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.timing.TimingResults;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.ProgressDialog;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.LayoutStateMgr;
import ui.views.message.cmd.MsgLongTask;
import ui.views.timing.TimingResultsView;

public abstract class BaseMsgTimingDialog extends BaseMsgDialog implements LongTask.TaskListener, CommandUpdatable
{
    protected FloorplanTab m_fpTab;
    protected HTextField m_resNameTextField;
    protected JPanel m_contentsPanel;
    protected CommandOutputOptionsPanel m_outputPanel;
    protected HCheckBox m_quietModeCheck;
    protected HCheckBox m_verboseCheck;
    protected CommandLinePanel m_cmdLinePanel;
    protected CommandUpdater m_commandUpdater;
    protected HCheckBox m_newTabCheck;
    protected HCheckBox m_useLayoutCheck;
    protected JPanel m_cellPanel;
    protected HCheckBox m_cellCheck;
    protected GetObjectsPanel m_cellChooserPanel;
    /**
     * Set by setResultsName so that showDialog keeps the caller's name instead of generating one;
     * it is cleared again when the dialog closes through OK or Cancel.
     */
    private boolean m_userSpecifiedName = false;

    public BaseMsgTimingDialog( FloorplanTab fpTab, String title )
    {
        super( fpTab.getTopLevelFrame(), title );

        m_fpTab = fpTab;
        // The updater is created before init() so that any listener registration triggered during
        // init sees a non-null updater.
        m_commandUpdater = new CommandUpdater( this );

        init();
    }

    @Override
    protected void init()
    {
        super.init();

        // Runs after the base init has finished, so the command line starts out matching the
        // initial widget states.
        updateCommand();
    }

    /**
     * Registers the updater on the file-output toggle, its file name field and the
     * overwrite/append choice; the RPX toggle and its field are hooked only when showRpx is true.
     */
    protected void createOutputPanel( boolean showRpx )
    {
        m_outputPanel = new CommandOutputOptionsPanel( m_fpTab, showRpx );
        m_outputPanel.getFileOutButton().addItemListener( m_commandUpdater );
        m_outputPanel.getFileChooserPanel().getTextField().addCaretListener( m_commandUpdater );

        if( showRpx )
        {
            m_outputPanel.getRpxOutButton().addItemListener( m_commandUpdater );
            m_outputPanel.getRpxChooserPanel().getTextField().addCaretListener( m_commandUpdater );
        }

        m_outputPanel.getOverwriteRadioButton().addItemListener( m_commandUpdater );
        m_outputPanel.getAppendRadioButton().addItemListener( m_commandUpdater );
    }

    protected void createOutputPanel()
    {
        this.createOutputPanel( false );
    }

    protected void createCellPanel()
    {
        m_cellPanel = new JPanel( new GridBagLayout() );
        m_cellPanel.setBorder( SwingUtils.createEmptyBorder( 0, 0, 0, 0 ) );

        ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>( 1 );
        objectTypes.add( TclFindType.TIMING_CELL );
        String tip = "Run the report from the level of the specified cell instance";
        tip = "Run the report from the level of the specified cells instance";
        // The chooser accepts only TIMING_CELL objects, and its text field also feeds the updater
        // so typed cell names count as edits.
        m_cellChooserPanel = new GetObjectsPanel( m_fpTab, objectTypes, TclFindType.TIMING_CELL, false, "Specify Cells", this, PAResourceAtoD.BaseMsgTimingDialog_RUN_REPORT_FROM_LEVEL, tip, PAResourceAtoD.BaseMsgTimingDialog_RUN_REPORT_FROM_LEVEL, true );
        m_cellChooserPanel.getTextField().addCaretListener( m_commandUpdater );

        tip = "Check to enable running the report from the level of the specified cell instance";
        m_cellCheck = new HCheckBox( "Report from cells: ", PAResourceAtoD.BaseMsgTimingDialog_CHECK_TO_ENABLE_RUNNING_REPORT );
        // Keeps the chooser enabled only while the checkbox is selected.
        m_cellCheck.addChangeListener( new ChangeListener()
        {
            @Override
            public void stateChanged( ChangeEvent e )
            {
                m_cellChooserPanel.setEnabled( m_cellCheck.isSelected() );
            }

        } );
        m_cellCheck.addItemListener( m_commandUpdater );
        m_cellCheck.setMnemonic( 'C' );

        // Syncs the starting state, because the change listener reacts only to later changes.
        m_cellChooserPanel.setEnabled( m_cellCheck.isSelected() );
        // Pins the chooser to the preferred height of its open button.
        SwingUtils.setFixedHeight( m_cellChooserPanel, m_cellChooserPanel.getOpenButton().getPreferredSize().height );

        Box cellBox = Box.createHorizontalBox();
        cellBox.add( m_cellCheck );
        cellBox.add( m_cellChooserPanel );

        GridBagConstraints c = new GridBagConstraints();
        SwingUtils.resetGridBagConstraints( c, 0, 0, 3, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
        c.insets.set( 0, 0, 0, 0 );
        c.weightx = 1.0;
        m_cellPanel.add( cellBox, c );
    }

    @Override
    protected Component createActionContent()
    {
        // The contents panel is built once and reused; each call wraps it in a new BorderLayout
        // panel.
        if( m_contentsPanel == null )
        {
            m_contentsPanel = createContentsPanel();
        }
        HPanel panel = new HPanel();
        panel.setLayout( new BorderLayout() );
        panel.add( m_contentsPanel );
        return panel;
    }

    /**
     * Fills three consecutive rows starting at y: the command line, the new-tab checkbox and the
     * use-layout checkbox. The two checkboxes start from stored preferences that default to true
     * and false.
     */
    protected void addTclCommandPanel( JPanel panel, GridBagConstraints c, int y )
    {
        m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel( panel, c, y++ );
        m_newTabCheck = BaseDialogUtils.addNewTabCheckBox( panel, c, y++, UserPreferences.sharedInstance().getPreference( getNewTabPrefKey(), true ) );
        m_useLayoutCheck = BaseDialogUtils.addUseLayoutCheckBox( panel, c, y, UserPreferences.sharedInstance().getPreference( getUseLayoutPrefKey(), false ), LayoutStateMgr.TIMING_LAYOUT );
    }

    @Override
    public void showDialog()
    {
        // A name set through setResultsName survives; otherwise each showing gets a freshly
        // generated name.
        if( !m_userSpecifiedName )
        {
            m_resNameTextField.setText( generateTimingResultName() );
        }
        // Hook for subclasses to refresh their widgets just before the dialog appears.
        updateMe();
        super.showDialog();
    }

    protected String generateTimingResultName()
    {
        String name;
        // Generate a unique timing results name.
        Floorplan fplan = m_fpTab.getFloorplan();
        // Without a floorplan the fixed name "results" is used.
        if( fplan != null )
        {
            name = fplan.generateTimingResultName();
        }
        else
        {
            name = "results";
        }
        return name;
    }

    protected void updateMe()
    {
        // Do nothing.
    }

    protected void updateNewTabCheck()
    {
        // A new tab is offered only for a non-blank results name; a name of "  " disables the
        // checkbox.
        m_newTabCheck.setEnabled( !m_resNameTextField.getText().trim().isEmpty() );
    }

    public void setResultsName( String name )
    {
        m_userSpecifiedName = true;
        m_resNameTextField.setText( name );
    }

    protected abstract JPanel createContentsPanel();

    protected String getNewTabPrefKey()
    {
        return BaseDialogUtils.openNewTabPref( getTitle() );
    }

    /**
     * Subclasses return true to make optionsValid reject a blank results name.
     */
    protected boolean mustHaveResultsName()
    {
        //! To be overridden by subclasses.
        return false;
    }

    protected String getUseLayoutPrefKey()
    {
        return BaseDialogUtils.useLayoutPref( getTitle() );
    }

    protected abstract LongTask createLongTask();

    @Override
    public void onOK()
    {
        // Check the user input.
        if( !optionsValid() )
        {
            return;
        }

        // Remember the new tab and layout choices.
        if( m_newTabCheck.isEnabled() )
        {
            // Saved only while the checkbox is enabled, that is, while the name is non-blank, so a
            // disabled box leaves the stored choice untouched.
            UserPreferences.sharedInstance().setPreference( getNewTabPrefKey(), m_newTabCheck.isSelected() );
        }
        // Both preferences are stored before runTask, because BaseTimingTask reads the new-tab
        // preference in its constructor and the layout preference in endTask.
        UserPreferences.sharedInstance().setPreference( getUseLayoutPrefKey(), m_useLayoutCheck.isSelected() );

        super.onOK();
        m_userSpecifiedName = false; //reset the user result name flag for the next dialog session.
        runTask();
    }

    /**
     * The checks run in order and stop at the first failure: command line syntax, then a required
     * results name, then the output file name when an output panel exists.
     */
    protected boolean optionsValid()
    {
        // Check the command line syntax.
        if( !TimingDialogUtils.checkCommandLine( m_cmdLinePanel, getTitle(), m_fpTab ) )
        {
            return false;
        }

        if( mustHaveResultsName() && m_resNameTextField.getText().trim().isEmpty() )
        {
            String msg = "Please specify a valid results name.";
            HOptionPane.showMessageDialog( this.m_fpTab.getTopLevelFrame(),
                    msg,
                    "No Results Name",
                    JOptionPane.ERROR_MESSAGE );
            return false;
        }

        // Check that the output file name was specified and is valid
        if( m_outputPanel != null && !TimingDialogUtils.checkOutputFileName( m_outputPanel, getTitle() ) )
        {
            return false;
        }

        return true;
    }

    @Override
    public void onCancel()
    {
        super.onCancel();
        m_userSpecifiedName = false; //reset the user result name flag for the next dialog session.
    }

    protected void runTask()
    {
        // createLongTask is called here, so subclass task constructors run at OK time, after the
        // preferences are saved.
        ProgressDialog dlg = new ProgressDialog( this.m_fpTab.getMainWindow(), createLongTask() );
        dlg.startLongTask();
    }

    @Override
    public void taskEnded( int state )
    {
        //! To be overridden by subclasses.
    }

    @Override
    public void cleanup()
    {
        if( m_cellChooserPanel != null )
        {
            // Nulled after cleanup so that a second cleanup call skips it.
            m_cellChooserPanel.cleanup();
            m_cellChooserPanel = null;
        }
        super.cleanup();
    }

    /**
     * An inner class, so it reads the dialog's widgets and tab directly; the results-name decision
     * is made once, in the constructor.
     */
    protected abstract class BaseTimingTask extends MsgLongTask
    {
        private TimingResults m_resultsToClose = null;

        BaseTimingTask()
        {
            String resultName = m_resNameTextField.getText();
            // Replacing the previous result is considered only when the new-tab preference is off
            // and the name is non-blank.
            boolean closePrevious = !UserPreferences.sharedInstance().getPreference( getNewTabPrefKey(), true ) && !resultName.trim().isEmpty();

            if( resultNameExists( resultName ) )
            {
                if( !closePrevious )
                {
                    String resultNameRoot = resultName;
                    int i = 1;
                    // Example: with "results" and "results(1)" taken, the loop yields
                    // "results(2)". Suffixes always attach to the typed name, so a taken "r(1)"
                    // becomes "r(1)(1)".
                    while( resultNameExists( resultName ) )
                    {
                        resultName = resultNameRoot + "(" + i + ")";
                        i++;
                    }
                }

                // The possibly suffixed name is written back so the field shows the name that will
                // be used.
                if( !m_resNameTextField.getText().equals( resultName ) )
                {
                    m_resNameTextField.setText( resultName );
                }

                // When the name already exists in replace mode, the name is left unchanged and
                // nothing is recorded to close.
                if( closePrevious )
                {
                    closePrevious = false;
                }
            }

            if( closePrevious )
            {
                // Records the view's last timing result now, so the result closed after success is
                // the one that was last before this run.
                setResultsToClose();
            }
        }

        protected void setResultsToClose()
        {
            TimingResultsView view = m_fpTab.getTimingResultsView();
            // With no view there is nothing to close.
            m_resultsToClose = view != null ? view.getLastTimingResult() : null;
        }

        protected abstract TimingResults.Type getResultsType();

        protected abstract PACommandNames getCommandName();

        private boolean resultNameExists( String result )
        {
            //Check whether a result with this name already exists.
            Floorplan floorplan = m_fpTab.getFloorplan();
            // Only a result of this task's type counts, so a same-named result of another type
            // does not clash.
            return floorplan.hasTimingResult( result, getResultsType() );
        }

        @Override
        public boolean canCancelTask()
        {
            return false;
        }

        @Override
        public void endTask( int state )
        {
            // A failure calls the issueMessageBox hook and keeps the previous result, while any
            // other state closes the recorded one. In both cases the reference is cleared and the
            // timing layout is opened according to the stored preference.
            if( state == TaskStatus.FAILED )
            {
                issueMessageBox();
            }
            else
            {
                closePrevious();
            }
            m_resultsToClose = null;

            TimingDialogUtils.openTimingLayout( m_fpTab, UserPreferences.sharedInstance().getPreference( getUseLayoutPrefKey(), false ) );
        }

        protected void closePrevious()
        {
            if( m_resultsToClose != null )
            {
                TimingResultsView view = m_fpTab.getTimingResultsView();
                view.closeTimingResult( m_resultsToClose );
            }
        }

        @Override
        public String getTaskTitle()
        {
            return BaseMsgTimingDialog.this.getTitle();
        }

        @Override
        public void runTask() throws CommandFailedException
        {
            TaskStatus status = CommandsProcessor.getTaskStatus();
            int returnCode = 0;

            String cmdLine = m_cmdLinePanel.getCommand().trim();

            // When Strings.isValid rejects the trimmed command, nothing executes and returnCode
            // stays 0, so the status becomes DONE.
            if( Strings.isValid( cmdLine ) )
            {
                // The current design is set first so the command runs against this tab's
                // floorplan.
                SdcCommands.setCurrentDesign( m_fpTab.getFloorplan() );
                returnCode = SdcCommands.executeCommand( cmdLine );
            }

            // Any nonzero return code marks the task FAILED.
            status.setState( ( returnCode != 0 ) ? TaskStatus.FAILED : TaskStatus.DONE );
        }

        @Override
        public String getTaskInitialMessage()
        {
            String initialMessage = getCommandName().getCaption();
            // The ellipsis is added only once: a caption "Report" becomes "Report...", and a
            // caption already ending in "..." is left as it is.
            if( !initialMessage.endsWith( "..." ) )
            {
                initialMessage += "...";
            }
            return initialMessage;
        }

        /**
         * Empty hook that subclasses override to report a failed run.
         */
        public void issueMessageBox()
        {
        }
    }
}
