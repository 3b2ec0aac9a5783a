/*
 * Builds a dialog that assembles an exceptions report command from path targets (from, through and
 * to, each with a rise/fall/both transition), a coverage checkbox, quiet and message-limit
 * options, and file output settings. Any edit in these controls calls updateCommand. updateCommand
 * refills one reused options holder and writes the command text that
 * sdccmdsi.SDCCommands_writeReportExceptionsStr produces into the command line field.
 * createBasicControls must run before the tabs are built, because the tabs lay out the controls it
 * creates. Running the dialog starts a task tied to the report-exceptions command name and the
 * exception results type.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import ui.data.Floorplan;
import ui.data.common.collection.StringVector;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.RiseFall;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.constr.sdc.AbstractSdcCreator;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.sdccmdsi;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public class ReportExceptionsDialog extends BaseMsgTimingDialog implements LongTask.TaskListener, CommandUpdatable
{
    private HCheckBox                           m_coverage;
    /**
     * Source of the from, through and to target specifiers read by updateCmdOptions; its edits
     * reach updateCommand through the inner EventListener.
     */
    private AbstractSdcCreator.FromThruToPanel  m_pathPanel;

    /**
     * Created on the first updateCmdOptions call and reused afterwards; each call overwrites every
     * field, so no value carries over from earlier edits.
     */
    private ReportExceptionsCmdOptions        m_cmdOptions;


    public ReportExceptionsDialog( FloorplanTab fpTab )
    {
        super( fpTab, PACommandNames.REPORT_EXCEPTIONS.getCaption( true ) );
    }


    @Override
    public void updateCommand()
    {
        // Refreshes the options from the controls first, so the command text below reflects the
        // current dialog state.
        updateCmdOptions();

        String command = m_cmdOptions.toString();
        m_cmdLinePanel.getTextField().setText( command );

        updateNewTabCheck();
    }

    @Override
    protected String getInfoText()
    {
        return "Generate an exceptions report.";
    }

    @Override
    protected JPanel createContentsPanel()
    {
        // Must come first: the tabbed pane and options pane lay out m_pathPanel, m_coverage and
        // m_outputPanel, which are created here.
        createBasicControls();

        JPanel contentsPanel = new JPanel();
        contentsPanel.setBorder( SwingUtils.createEmptyBorder( 9, 9, 9, 9 ) );
        contentsPanel.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Row 0 holds the results name field; the field returned here becomes the one
        // updateCmdOptions reads for resName.
        m_resNameTextField = TimingDialogUtils.addResultsTextField( contentsPanel, c, y++, m_commandUpdater );

        HTabbedPane tabbedPane = createTabbedPane();
        tabbedPane.addChangeListener( new ChangeListener()
        {
            @Override
            public void stateChanged( ChangeEvent e )
            {
                // When the user switches tabs, focus moves into the newly shown tab's component.
                SwingUtils.smartFocus( tabbedPane.getSelectedComponent() );
            }
        } );
        // A grid width of 0 is GridBagConstraints.REMAINDER, so the tabbed pane spans the row;
        // both weights of 1.0 let it take any extra space when the dialog is resized.
        SwingUtils.resetGridBagConstraints( c, 0, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 1.0;
        c.weighty = 1.0;
        contentsPanel.add( tabbedPane, c );
        y++;

        // The Tcl command panel takes the row after the tabs, y = 2.
        addTclCommandPanel( contentsPanel, c, y ); 

        return contentsPanel;
    }

    private void createBasicControls()
    {
        String tip = "Result name";

        m_resNameTextField = new HTextField( 20, PAResourceQtoS.ReportExceptionsDialog_RESULT_NAME ); 
        // Caret moves in the name field trigger m_commandUpdater, which keeps the command text in
        // step with typing.
        m_resNameTextField.addCaretListener( m_commandUpdater );

        m_coverage = new HCheckBox( "Coverage", false, PAResourceQtoS.ReportExceptionsDialog_COVERAGE ); 
        m_coverage.addItemListener( m_commandUpdater );

        // Forwards document and item events from the target panel to updateCommand.
        EventListener listener = new EventListener();
        m_pathPanel = new AbstractSdcCreator.FromThruToPanel( m_fpTab, m_fpTab.getTopLevelFrame(), listener, false );

        // Builds m_outputPanel here so createOptionsPane can place it later.
        createOutputPanel(); 
    }
   
    private HTabbedPane createTabbedPane()
    {
        String tip = "Tabbed Pane";

        HTabbedPane tabbedPane;
        // An upgraded look and feel gets the toolbar-style tabbed pane; otherwise a scrolling
        // top-tab pane is used.
        if( HSystem.upgradeLookAndFeel() )
        {
            tabbedPane = new HToolBarTabbedPane( true, PAResourceQtoS.ReportExceptionsDialog_TABBED_PANE );
        }
        else
        {
            tabbedPane = new HTabbedPane( JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceQtoS.ReportExceptionsDialog_TABBED_PANE );
            tabbedPane.setTabShape( HSystem.upgradeLookAndFeel() ? 3 : 0 );
        }

        tabbedPane.addTab( "Targets", null, m_pathPanel, PAResourceQtoS.ReportExceptionsDialog_TARGETS );
        tabbedPane.addTab( "Options", null, createOptionsPane(), PAResourceQtoS.ReportExceptionsDialog_OPTIONS );

        // Tabs are Targets at index 0 and Options at index 1, so the dialog opens on Options.
        tabbedPane.setSelectedIndex( 1 );

        return tabbedPane;
    }

    private JPanel createOptionsPane()
    {
        JPanel panel = new JPanel( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // The options pane stacks three rows: Report (y = 0), output (y = 1) and Miscellaneous (y
        // = 2).
        SwingUtils.resetGridBagConstraints( c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 1.0;
        panel.add( createReportPanel(), c );

        SwingUtils.resetGridBagConstraints( c, 0, y++, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 2.0;
        panel.add( m_outputPanel, c );

        SwingUtils.resetGridBagConstraints( c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 1.0;
        panel.add( createMiscellaneousPanel(), c );

        // The spacer goes in row 3, after the three panels, and pushes them to the top.
        SwingUtils.addVerticalSpacer( panel, c, y  );

        return panel;
    }

    private JPanel createReportPanel()
    {
        JPanel panel = new HPanel( new GridBagLayout() );
        panel.setBorder( new HTitledBorder( "Report" ) );

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        SwingUtils.resetGridBagConstraints( c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL );
        c.weightx = 2.0;
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        panel.add( m_coverage, c );

        return panel;
    }

    private HPanel createMiscellaneousPanel()
    {
        HPanel panel = new HPanel( new GridBagLayout() );
        panel.setBorder( new HTitledBorder( "Miscellaneous" ) );

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox( panel, c, y++, m_commandUpdater ); 
        // y is not incremented because this is the panel's last row.
        m_verboseCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox( panel, c, y, m_commandUpdater ); 

        return panel;
    }

    /**
     * With a floorplan, the floorplan derives the name from the "exceptions_" prefix and the
     * exception results type; without one, the bare prefix is used.
     */
    @Override
    public String generateTimingResultName()
    {
        Floorplan fplan = m_fpTab.getFloorplan();
        String name;
        if( null != fplan )
        {
            name = fplan.generateTimingResultName( "exceptions_", TimingResults.Type.EXCEPTION_RESULTS );
        }
        else
        {
            name = "exceptions_";
        }

        return name;
    }

    @Override
    protected LongTask createLongTask()
    {
        return new ReportExceptionsTask();
    }

    /**
     * Wraps a target for Tcl. Invalid strings and text already starting with "[" or "{" are
     * returned unchanged. Text starting with "get_" is bracketed as a command substitution, e.g.
     * "get_pins u1/A" becomes "[get_pins u1/A]". Any other text is braced by TclTaskHelpers.brace
     * so it is passed as a literal list.
     */
    private String getWrappedTarget( String target ) 
    {
        if( Strings.isValid( target ) )
        {
            if( !target.startsWith( "[" ) && !target.startsWith( "{" ) )
            {
                if( target.startsWith( "get_" ) )
                {
                    target = "[" + target + "]";
                }
                else
                {
                    target = TclTaskHelpers.brace( target );
                }
            }
        }

        return target;
    }

    private void updateCmdOptions()
    {
        if( null == m_cmdOptions )
        {
            m_cmdOptions = new ReportExceptionsCmdOptions();
        }

        // All three from variants are cleared first, so at most one is filled, the one matching
        // the transition. A transition other than BOTH, RISE or FALL leaves all three empty.
        m_cmdOptions.from = "";
        m_cmdOptions.rise_from = "";
        m_cmdOptions.fall_from = "";
        TargetSpecifier fromSpecifier = m_pathPanel.getFromTargetSpecifier();
        // Whitespace is trimmed before the validity check and before wrapping, so the command
        // never carries padding from the text field.
        String fromTargets = fromSpecifier.getTarget().trim();
        if( Strings.isValid( fromTargets ) )
        {
            fromTargets = getWrappedTarget( fromTargets );
            
            RiseFall riseFall = fromSpecifier.getTransition();
            if( riseFall == RiseFall.BOTH )
            {
                m_cmdOptions.from = fromTargets;
            }
            else if( riseFall == RiseFall.RISE )
            {
                m_cmdOptions.rise_from = fromTargets;
            }
            else if( riseFall == RiseFall.FALL )
            {
                m_cmdOptions.fall_from = fromTargets;
            }
        }

        // Fresh vectors on each call keep through targets from piling up across edits. thrus and
        // thruArgs stay parallel: entry i of thruArgs is the option keyword for target i. For
        // example, a RISE specifier with "get_pins u1/A" adds "[get_pins u1/A]" and "rise_through
        // ".
        m_cmdOptions.thrus = new StringVector();
        m_cmdOptions.thruArgs = new StringVector();
        if( null != m_pathPanel.getThruTargetSpecifiers() )
        {
            for( TargetSpecifier thruSpecifier : m_pathPanel.getThruTargetSpecifiers() )
            {
                // Empty through rows are skipped, so they add no entry to either vector and the
                // indexes stay aligned.
                String thruTargets = thruSpecifier.getTarget().trim();
                if( Strings.isValid( thruTargets ) )
                {
                    thruTargets = getWrappedTarget( thruTargets );

                    RiseFall riseFall = thruSpecifier.getTransition();
                    if( riseFall == RiseFall.BOTH )
                    {
                        m_cmdOptions.thrus.pushBack( thruTargets );
                        m_cmdOptions.thruArgs.pushBack( "through " );
                    } 
                    else if( riseFall == RiseFall.RISE )
                    {
                        m_cmdOptions.thrus.pushBack( thruTargets );
                        m_cmdOptions.thruArgs.pushBack( "rise_through " );
                    }
                    else if( riseFall == RiseFall.FALL )
                    {
                        m_cmdOptions.thrus.pushBack( thruTargets );
                        m_cmdOptions.thruArgs.pushBack( "fall_through " );
                    }
                }
            }
        }
    
        // Follows the same clear-then-set rule as the from variants above.
        m_cmdOptions.to = "";
        m_cmdOptions.rise_to = "";
        m_cmdOptions.fall_to = "";
        TargetSpecifier toSpecifier = m_pathPanel.getToTargetSpecifier();
        String toTargets = toSpecifier.getTarget().trim();
        if( Strings.isValid( toTargets ) )
        {
            toTargets = getWrappedTarget( toTargets );

            RiseFall riseFall = toSpecifier.getTransition();
            if( riseFall == RiseFall.BOTH )
            {
                m_cmdOptions.to = toTargets;
            } 
            else if( riseFall == RiseFall.RISE )
            {
                m_cmdOptions.rise_to = toTargets;
            }
            else if( riseFall == RiseFall.FALL )
            {
                m_cmdOptions.fall_to = toTargets;
            }
        }
        
        // No controls exist for these two flags, so the command is always built with both off.
        m_cmdOptions.ignoredExceptions = false;
        m_cmdOptions.ignoredObjects = false;
        m_cmdOptions.coverage = m_coverage.isSelected();
        m_cmdOptions.quietMode = m_quietModeCheck.isSelected();
        m_cmdOptions.suspendMsgLimit = m_verboseCheck.isSelected();
        m_cmdOptions.resName = m_resNameTextField.getText();

        // fileName stays null and append stays false unless file output is selected. append also
        // needs a valid file name and the append radio button.
        m_cmdOptions.fileName = null;
        m_cmdOptions.append = false;
        if( m_outputPanel.getFileOutButton().isSelected() )
        {
            m_cmdOptions.fileName = m_outputPanel.getFileName();
            if( Strings.isValid( m_cmdOptions.fileName ) && m_outputPanel.getAppendRadioButton().isSelected() )
            {
                m_cmdOptions.append = true;
            }
        }
    }

    /**
     * Plain holder for the command arguments, filled by updateCmdOptions and rendered by toString.
     */
    private static class ReportExceptionsCmdOptions 
    {
        String from;
        String rise_from;
        String fall_from;
        String to;
        String rise_to;
        String fall_to;
        StringVector thrus;
        StringVector thruArgs;
        boolean ignoredExceptions;
        boolean ignoredObjects;
        boolean coverage;
        boolean quietMode;
        boolean suspendMsgLimit;
       
        String resName;
        String fileName;
        boolean append;
          
        ReportExceptionsCmdOptions()
        {
        }
    
        @Override
        public String toString()
        {
            // thrus and thruArgs must be non-null here; updateCmdOptions always sets them before
            // updateCommand calls toString. Only resName and fileName are mapped from null to the
            // empty string; the other strings are passed as set.
            return sdccmdsi.SDCCommands_writeReportExceptionsStr( 
                from,
                rise_from,
                fall_from,
                thrus.getCPtr(),
                thruArgs.getCPtr(),
                to,
                rise_to, 
                fall_to, 
                ignoredExceptions,
                ignoredObjects,
                coverage, 
                quietMode, 
                suspendMsgLimit, 
                resName == null ? "" : resName, 
                fileName == null ? "" : fileName, 
                append );
        }
    }

    /**
     * Ties the task run by the dialog to the report-exceptions command name and the exception
     * results type.
     */
    private class ReportExceptionsTask extends BaseTimingTask
    {
        private ReportExceptionsTask()
        {
            super();
        }

        @Override
        protected PACommandNames getCommandName()
        {
            return PACommandNames.REPORT_EXCEPTIONS;
        }

        @Override
        public TimingResults.Type getResultsType()
        {
            return TimingResults.Type.EXCEPTION_RESULTS;
        }
    }

    /**
     * Every text edit and item change in the target panel rebuilds the whole command through
     * updateCommand.
     */
    private class EventListener extends AbstractSdcCreator.EventListener 
    {
        @Override
        protected void handleDocumentEvent( DocumentEvent e )
        {
            ReportExceptionsDialog.this.updateCommand();
        }

        @Override
        public void itemStateChanged( ItemEvent e )
        {
            ReportExceptionsDialog.this.updateCommand();
        }
    }

}
