/*
 * Check-timing dialog in which the user picks check types reported by the STA engine, an output
 * file, verbose and quiet flags and a results name. Each change rebuilds the command line through
 * sdccmdsi.SDCCommands_writeCheckTimingStr. The list starts with every type selected, and on the
 * first showing its selection is narrowed to the engine's default types, once per dialog instance.
 * Running is left to the base class, with CheckTimingTask supplying the CHECK_TIMING_RESULTS type
 * and the CHECK_TIMING command name.
 */
package ui.dlg.timing;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.timing.StaUtil;
import ui.data.timing.TimingResults;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;

public class CheckTimingDialog extends BaseMsgTimingDialog implements LongTask.TaskListener
{
    private JPanel m_checkTypesPanel;
    private TitledBorder m_checkTypesBorder;
    private HCheckBoxList m_checkTypeList;
    private ArrayList<String> m_defaultTimingChecks;
    /**
     * Set once the defaults have been applied. Its false initializer runs after the base
     * constructor's init, which does no harm because nothing sets the flag during init.
     */
    private boolean m_updatedCheckTypeOptions = false;

    public CheckTimingDialog( FloorplanTab fpTab )
    {
        super( fpTab, PACommandNames.CHECK_TIMING.getCaption( true ) );
    }

    @Override
    protected void init()
    {
        // Created here rather than in a field initializer because init runs from the base
        // constructor, before this class's initializers would assign it.
        m_defaultTimingChecks = new ArrayList<String>();
        super.init();
    }

    @Override
    protected String getInfoText()
    {
        return "Checks the assertions and structure of the design for potential timing " +
               "violations. This command is used to identify possible problems before generating " +
               "timing reports.";
    }

    @Override
    protected JPanel createContentsPanel()
    {
        JPanel contentsPanel = new JPanel();
        contentsPanel.setLayout( new GridBagLayout() );
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // Rows follow y: the results name, the check types, the output file, verbose, quiet, and
        // then the three command rows from addTclCommandPanel.
        m_resNameTextField = TimingDialogUtils.addResultsTextField( contentsPanel, c, y++, m_commandUpdater );

        // "Select Timing Checks" panel
        createTimingChecksPanel();
        SwingUtils.resetGridBagConstraints( c, 0, y++, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 1.0;
        c.weighty = 2.0;  // Allow this panel to grow extra if the dialog is enlarged.
        contentsPanel.add( m_checkTypesPanel, c );

        // "Output Filename" panel
        createOutputPanel();
        SwingUtils.resetGridBagConstraints( c, 0, y++, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        c.weightx = 1.0;
        contentsPanel.add( m_outputPanel, c );

        // Verbose mode check
        m_verboseCheck = new HCheckBox( "Shows detailed information about potential problems",  PAResourceAtoD.CheckTimingDialog_SHOWS_DETAILED_INFORMATION_ABOUT_POTENTIAL );
        // Verbose starts selected, so the first command is built with verboseMode true.
        m_verboseCheck.setSelected( true );
        m_verboseCheck.addItemListener( m_commandUpdater );

        SwingUtils.resetGridBagConstraints( c, 0, y++, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
        c.insets.set( SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0 );
        contentsPanel.add( m_verboseCheck, c );

        // Quiet mode check
        m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox( contentsPanel, c, y++, m_commandUpdater );

        // Command panel
        addTclCommandPanel( contentsPanel, c, y );

        return contentsPanel;
    }

    private void createTimingChecksPanel()
    {
        // Create "Select Timing Checks" panel.
        m_checkTypesPanel = new HPanel( new BorderLayout() );
        // The empty title is later replaced by updateTitledBorder with the selection count.
        m_checkTypesBorder = SwingUtils.createTitledBorderNoIndent( "" );
        m_checkTypesPanel.setBorder( m_checkTypesBorder );
        // Replaces the BorderLayout given in the constructor, since the list and the buttons are
        // placed as grid rows.
        m_checkTypesPanel.setLayout( new GridBagLayout() );

        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        // The STA engine returns the timing check types as a StringVector.  Convert to List<String>.
        StringVector vector = StaUtil.getCheckTimingTypes();
        // Names are lowercased here and in updateCheckTypeOptions, so the two lists compare equal
        // whatever case the engine uses.
        ArrayList<String> checkTypes = new ArrayList<String>( vector.size() );
        StringIter itr = vector.createIter();
        while( itr.hasNext() )
        {
            checkTypes.add( itr.next().toLowerCase() );
        }

        String tip = "Check Timing CheckBox List";
        m_checkTypeList = new HCheckBoxList( checkTypes.toArray(), PAResourceAtoD.CheckTimingDialog_CHECK_TIMING_CHECKBOX_LIST );
        m_checkTypeList.setClickInCheckBoxOnly( false );
        // Everything starts selected; updateCheckTypeOptions narrows this to the defaults on the
        // first showing.
        m_checkTypeList.selectAll(); // select all of them by default
        m_checkTypeList.getCheckBoxListSelectionModel().setSelectionMode( DefaultListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        // Selection changes reach the updater like the other widgets; the Select All and Select
        // None buttons change this same selection model.
        m_checkTypeList.getCheckBoxListSelectionModel().addListSelectionListener( m_commandUpdater );

        SwingUtils.resetGridBagConstraints( c, 0, y++, 0, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH );
        c.insets.set( 0, 0, 0, 0 );
        c.weightx = 1.0;
        c.weighty = 1.0;
        m_checkTypesPanel.add( new HScrollPane( m_checkTypeList ), c );

        JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        HButton selectAll = new HButton( "Select All", PAResourceAtoD.CheckTimingDialog_SELECT_ALL );
        HButton selectNone = new HButton( "Select None", PAResourceAtoD.CheckTimingDialog_SELECT_NONE );
        buttonPanel.add( selectAll );
        buttonPanel.add( selectNone );

        selectAll.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                m_checkTypeList.selectAll();
            }

        } );

        selectNone.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                m_checkTypeList.clearCheckBoxListSelection();
            }

        } );

        SwingUtils.resetGridBagConstraints( c, 0, y, 0, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL );
        c.insets.set( 0, 0, 0, 0 );
        m_checkTypesPanel.add( buttonPanel, c );

        // Set up the overall panel.
        Dimension sz = m_checkTypesPanel.getPreferredSize();
        int width = Math.max( sz.width, 410 ); // Need to let things "fit" without wasting space.
        int height = Math.max( sz.height, HSystem.isLinux() ? 302 : 268 ); // See above note.
        // Example: a preferred size of 350x200 on Linux becomes 410x302, while larger sizes are
        // kept.
        m_checkTypesPanel.setPreferredSize( new Dimension( width, height ) );
    }

    private void updateTitledBorder()
    {
        int total = m_checkTypeList.getModel().getSize();
        int[] selectedIndices = m_checkTypeList.getCheckBoxListSelectedIndices();
        // Example: 4 of 12 checked gives "Timing Checks to Perform: 4 of 12"; a null index array
        // counts as 0.
        int selected = ( selectedIndices != null ) ? selectedIndices.length : 0;

        m_checkTypesBorder.setTitle( "Timing Checks to Perform: " + selected + " of " + total );
        // The repaint makes the border draw its new title.
        m_checkTypesPanel.repaint();
    }

    protected void updateCheckTypeOptions()
    {
        // Applied once per dialog, so later showings keep the user's choices.
        if( !m_updatedCheckTypeOptions )
        {
            // Only update this the first time the dialog is shown.
            StringVector allTypes = StaUtil.getCheckTimingTypes();
            Vector<String> enabledList = new Vector<String>( allTypes.size() );

            // Get the default timing checks.
            StringVector defaultTypes = StaUtil.getDefaultCheckTimingTypes();
            StringIter itr = defaultTypes.createIter();

            // Convert the StringVector to an ArrayList
            m_defaultTimingChecks.clear();
            while( itr.hasNext() )
            {
                m_defaultTimingChecks.add( itr.next().toLowerCase() );
            }

            // Loop through all the possible options, if any belong in the default list, set the
            // 'enabled' flag for it
            itr = allTypes.createIter();
            while( itr.hasNext() )
            {
                final String name = itr.next().toLowerCase();
                // Example: types [A, B, C] with defaults [b, d] select only "b". Defaults missing
                // from the full list are dropped, and the order follows the full list.
                if( m_defaultTimingChecks.contains( name ) )
                {
                    enabledList.add( name );
                }
            }
            // Set the selected option values.
            m_checkTypeList.setSelectedObjects( enabledList );
            m_updatedCheckTypeOptions = true;
        }

        // Runs on every call so that the count stays current.
        updateTitledBorder();
    }

    @Override
    protected void updateMe()
    {
        updateCheckTypeOptions();
    }

    @Override
    public void showDialog()
    {
        //Generate a unique timing results name.
        String name;
        // Sets a newly generated name without consulting m_userSpecifiedName. The base showDialog
        // then applies its own name handling and calls updateMe, which repeats
        // updateCheckTypeOptions with only the title refresh left to do.
        Floorplan fplan = m_fpTab.getFloorplan();
        if( fplan != null )
        {
            name = fplan.generateTimingResultName();
        }
        else
        {
            name = "results";
        }

        m_resNameTextField.setText( name );
        updateCheckTypeOptions();

        super.showDialog();
    }

    @Override
    public void updateCommand()
    {
        // Selected Objects
        Object[] selected = m_checkTypeList.getCheckBoxListSelectedValues();

        StringVector selectedChecks = new StringVector();
        for( Object obj : selected )
        {
            selectedChecks.pushBack( obj.toString() );
        }

        // isEnabledAndSelected makes a disabled checkbox count as unchecked.
        boolean quietMode = m_quietModeCheck.isEnabledAndSelected();
        boolean verboseMode = m_verboseCheck.isEnabledAndSelected();

        String resName = m_resNameTextField.getText().trim();

        String fileOutName = m_outputPanel.getFileName();
        boolean appendFileOut = m_outputPanel.getAppendValue();

        // A null output file name is passed as an empty string, and the chosen checks are passed
        // through their native pointer from getCPtr.
        String command = sdccmdsi.SDCCommands_writeCheckTimingStr( selectedChecks.getCPtr(), verboseMode, quietMode, resName, fileOutName != null ? fileOutName : "", appendFileOut );
        // The built string replaces whatever is in the command line field, including any manual
        // edits.
        m_cmdLinePanel.getTextField().setText( command );

        // The border count and the new-tab enablement are refreshed on every command update, since
        // both depend on widgets that feed the updater.
        updateTitledBorder();
        updateNewTabCheck();
    }

    @Override
    protected LongTask createLongTask()
    {
        // A new task is created for each run, so its constructor settles the results name again
        // every time.
        return new CheckTimingTask();
    }

    /**
     * Supplies only the results type and the command name; naming, running and closing come from
     * BaseTimingTask.
     */
    private class CheckTimingTask extends BaseMsgTimingDialog.BaseTimingTask
    {
        private CheckTimingTask()
        {
            super();
        }

        @Override
        protected TimingResults.Type getResultsType()
        {
            return TimingResults.Type.CHECK_TIMING_RESULTS;
        }

        @Override
        protected PACommandNames getCommandName()
        {
            return PACommandNames.CHECK_TIMING;
        }

    } // end CheckTimingTask
}
