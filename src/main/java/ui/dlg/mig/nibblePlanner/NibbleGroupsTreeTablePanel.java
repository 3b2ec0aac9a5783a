/*
 * Builds the nibble planner's tree table. Each high-performance IO bank from NibblePlannerUtils
 * becomes a top-level row, and that bank's byte groups become child rows, ordered by the package
 * nibble layout and showing the signal group placed on each. Construction runs in a fixed order:
 * store the floorplan and utils, load the signal tree and the valid signal groups, build the rows
 * from them, make the toolbar, size the columns, then run the MIG DRC. The signal-group column of
 * a byte group row is drawn and edited by a chooser panel, and the dialog choice becomes a
 * placeGroup or unplaceGroup call on the utils, after which the owning dialog refreshes its
 * panels. repopulateRows re-reads each row's placed group, and getDRCMessages writes per-group DRC
 * results back into the rows for tooltips and red text.
 */
package ui.dlg.mig.nibblePlanner;

import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.floorplan.PortSwigCommands;
import ui.data.PAFloorplan;
import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.device.io.IOBank;
import ui.data.device.pkge.ByteGroup;
import ui.data.device.pkge.PackageNibble;
import ui.data.signal.DrcMessage;
import ui.data.signal.DrcMessageIter;
import ui.data.signal.DrcMessageVector;
import ui.data.signal.SignalController;
import ui.data.signal.SignalGroup;
import ui.data.signal.SignalTree;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.table.editor.HCellEditor;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgString;
import ui.views.message.msg.MsgType;

/**
 * Tree Table for NibblePlanner Dialog. A model with a Tree structure in it.
 *
 */
public class NibbleGroupsTreeTablePanel
    extends PASelectableTreeTablePanel implements ActionListener
{
    /**
     * Suffix passed to createShortcutButton for both the expand and the collapse button that
     * createToolbar builds.
     */
    private final String SHORTCUT_SUFFIX = "_nibble_planner_dialog";

    /*******************************************************************
     * Private member variables
     *******************************************************************
     */
    // pointer back to the dialog
    private NibblePlannerDialog         m_dialog;

    // Model that we are representing in the tree table
    private NibbleGroupsTreeTableModel  m_treeTableModel;

    // Object that supports the planner dialog with source data
    private NibblePlannerUtils          m_npUtils;

    // current project floorplan
    private PAFloorplan                 m_floorplan;

    // Signal tree that is referenced when finding signal groups.
    private SignalTree                  m_signalTree;

    /**
     * Signal groups from every controller of the signal tree that pass
     * NibblePlannerUtils.isValidSignalGroup. loadSignalGroups clears and refills this list.
     */
    private ArrayList <SignalGroup>     m_signalGroups = new ArrayList <> ();

    /**
     * Built once in the constructor and returned by getToolBar.
     */
    private HToolBar                    m_toolbar;

    /*******************************************************************
     * Constructor
     *******************************************************************
     */
    protected NibbleGroupsTreeTablePanel( FloorplanTab tab,
                                          NibblePlannerDialog dialog,
                                          HResource resource,
                                          NibblePlannerUtils npUtils )
    {
        // The fields below are assigned only after the superclass constructor returns, so nothing
        // that runs during that call can see the floorplan, dialog or utils.
        super( tab, true, resource );

        // Must be stored before initData, which reads the netlist from it and passes it to the
        // signal tree and utils calls.
        m_floorplan = tab.getFloorplan();
        m_dialog = dialog;
        // Both initData and createRows call into m_npUtils, so it is set before either of them
        // runs.
        m_npUtils = npUtils;

        //------------------------------------------------------------
        // Load signal data
        //------------------------------------------------------------
        initData();

        //------------------------------------------------------------
        // Set up the model and populate the rows
        //------------------------------------------------------------
        m_treeTableModel = new NibbleGroupsTreeTableModel( new ArrayList<>() );
        // The model starts with an empty row list. createRows passes this same model into every
        // row it builds and appends the rows through addRow.
        setModel( m_treeTableModel );
        // The rows look up the group placed on each byte group through m_signalTree, which
        // initData has just assigned. That is why initData must run first.
        createRows();

        //------------------------------------------------------------
        // Create the toolbar
        //------------------------------------------------------------
        m_toolbar = createToolbar();
        m_toolbar.updateSeparators();

        //------------------------------------------------------------
        // Set the column widths
        //------------------------------------------------------------
        m_treeTable.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
        // Columns are sized after the rows are added. With AUTO_RESIZE_LAST_COLUMN, only the last
        // column absorbs width changes when the table is resized.
        sizeAllColumns();

        //------------------------------------------------------------
        // Run the DRC
        //------------------------------------------------------------
        PortSwigCommands.runMigDRC(m_floorplan);
    }


    /**
     * Builds the table as an HTreeTable subclass with three overrides. Column 1 of byte group rows
     * is rendered and edited by a chooser panel, the other columns get bank or byte-group icons,
     * and byte group rows use DRC messages as tooltips. The table is kept in m_treeTable, which
     * the overrides read on every call.
     */
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new HTreeTable( getResource() )
        {

            @Override
            public TableCellRenderer getCellRenderer( int row, int column )
            {
                // The view column is converted to the wrapper model's index and then unwrapped
                // through the sorting and filtering wrappers down to m_treeTableModel. The switch
                // therefore compares base-model column numbers, whatever the column order or
                // sorting.
                int actualColumn = TableModelWrapperUtils.getActualColumnAt( m_treeTable.getModel(),
                    m_treeTable.convertColumnIndexToModel( column), m_treeTableModel );
                Row treeRow = m_treeTable.getRowAt( row );

                // Kept for column 1 of rows that are not byte group rows. Those cells get the
                // plain selectable-panel renderer, with no icon.
                TableCellRenderer renderer = new AbstractSelectableTablePanel.CellRenderer( NibbleGroupsTreeTablePanel.this );

                switch( actualColumn )
                {
                    case 1:
                        // Byte group rows draw the signal-group column with a new chooser panel
                        // wrapped in SignalGroupTableCellEditor, which also acts as a renderer.
                        // Because a fresh panel is built on every call, a colour or value set for
                        // one cell never carries over to the next.
                        if( treeRow instanceof NibbleGroupsByteGroupRow )
                        {
                            String tip = "Signal Group Chooser Panel";
                            SignalGroupChooserPanel chooserPanel = new SignalGroupChooserPanel(
                                NibbleGroupsTreeTablePanel.this,
                                        (NibbleGroupsByteGroupRow) treeRow, 
                                        PAResourceItoN.NibbleGroupsTreeTablePanel_SIGNAL_GROUP_CHOOSER_PANEL );
                            renderer = new SignalGroupTableCellEditor( chooserPanel );
                        }
                        break;
                    default:
                        /**
                         * Decorate the "other" columns with icon
                         */
                        renderer = new AbstractSelectableTablePanel.CellRenderer( NibbleGroupsTreeTablePanel.this )
                        {
                            // Lets the base renderer set text and colours first. It then maps the
                            // view row back to the base model row, the same way columns are
                            // mapped, and sets the icon for the selectable found there.
                            @Override
                            public Component getTableCellRendererComponent( JTable table, Object value,
                                boolean isSelected, boolean hasFocus, int row, int column )
                            {
                                super.getTableCellRendererComponent(table, value, isSelected,
                                    hasFocus, row, column);

                                // decorate
                                int actualRow = TableModelWrapperUtils.getActualRowAt( m_treeTable.getModel(),
                                    m_treeTable.convertRowIndexToModel( row), m_treeTableModel );
                                Selectable selectable = getObject(actualRow );
                                setIcon(getIconForObject( selectable ));

                                return this;
                            }

                            @Override
                            protected void customizeStyledLabel( JTable table, Object value,
                                boolean isSelected, boolean hasFocus, int row, int column )
                            {
                                // After the base styling, text inside parentheses is greyed, such
                                // as the pin-performance suffix that createRows appends to bank
                                // names.
                                super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

                                SwingUtils.setTextInParensGray(this);
                            }
                        };
                        break;
                }

                // For TreeTable, Just pass column zero renderer to TreeTableCell Renderer
                // CellHelper because it has all the formatting we need
                if( actualColumn == getExpandableColumnViewIndex() )
                {
                    // For the expandable column, the chosen renderer is wrapped in a new tree cell
                    // renderer, so the tree structure is drawn around the cell content.
                    TableCellRenderer cellRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer( renderer );
                    return cellRenderer;
                }

                return renderer;
            }

            // Mirrors getCellRenderer. Column 1 of a byte group row gets a new chooser editor, and
            // every other cell, including column 1 of bank rows, falls back to the superclass
            // editor for that base column.
            @Override
            public TableCellEditor getCellEditor( int row, int column )
            {
                int actualColumn = TableModelWrapperUtils.getActualColumnAt( m_treeTable.getModel(),
                    m_treeTable.convertColumnIndexToModel( column), m_treeTableModel );
                Row treeRow = m_treeTable.getRowAt( row );

                switch( actualColumn )
                {
                    case 1:
                        if( treeRow instanceof NibbleGroupsByteGroupRow )
                        {
                            String tip = "Signal Group Chooser Panel";
                        	SignalGroupChooserPanel chooserPanel = new SignalGroupChooserPanel( 
						                NibbleGroupsTreeTablePanel.this, (NibbleGroupsByteGroupRow) treeRow, 
						                PAResourceItoN.NibbleGroupsTreeTablePanel_SIGNAL_GROUP_CHOOSER_PANEL );
                            return new SignalGroupTableCellEditor( chooserPanel );
                        }
                        break;
                    default:
                        break;
                }

                // Receives the unwrapped base column index, not the view index.
                return super.createTableColumnCellEditor( actualColumn );
            }


            // Tooltips differ from the default only for byte group rows, and only in the
            // signal-group column or in any column of a disabled row. There the DRC message wins
            // over the placed group's name, and if neither exists the default tooltip is used.
            @Override
            public String getToolTipText( MouseEvent e )
            {
                int col = columnAtPoint( e.getPoint() );
                int actualColumn = m_treeTable.getColumnModel().
                               getColumn(col).getModelIndex();

                int row = rowAtPoint( e.getPoint() );
                Row treeRow = m_treeTable.getRowAt( row );

                // ByteGroup Rows
                if( treeRow instanceof NibbleGroupsByteGroupRow )
                {
                    // Set by getDRCMessages. It holds the last DRC message reported for the row's
                    // group.
                    String errorMessage = ((NibbleGroupsByteGroupRow) treeRow).getMessage();
                    if( Strings.isValid( errorMessage ))
                    {
                        // Long messages are wrapped at a width of 100 and made into HTML, so the
                        // tooltip can span several lines.
                        errorMessage = Strings.wordWrap(errorMessage, 100);

                        errorMessage = HtmlUtils.createHtmlString(errorMessage);
                    }

                    // Only want to show the same text if 
                    // 1) we are in the signal group column or 
                    // 2) the ByteGroup is disabled in the dialog
                    if( actualColumn == 1
                        || ! ((NibbleGroupsByteGroupRow) treeRow).isEnabled() )
                    {
                        if( Strings.isValid( errorMessage ))
                        {
                            return errorMessage;
                        }
                        
                        // Otherwise show the name of the placed signal group (if there is one)
                        SignalGroup signalGroup = ((NibbleGroupsByteGroupRow) treeRow).getSignalGroup();
                        // With no message and no placed group, the method falls through to the
                        // superclass tooltip.
                        if( signalGroup != null )
                        {
                            return signalGroup.getName();
                        }
                    }
                }

                return super.getToolTipText(e);
            }
        };

        // Returned to the superclass and also kept in m_treeTable, which the overrides above read.
        return m_treeTable;
    }


    public HToolBar getToolBar()
    {
        return m_toolbar;
    }


    /**********************************************************************
     * Initialize the signal tree and the list of signal groups.
     **********************************************************************/
    private void initData()
    {
        //------------------------------------------------------
        // Get the signal tree of the netlist
        //------------------------------------------------------
        m_signalTree = m_floorplan.getNetlist().getSignalTree();

        // Relies on m_signalTree being assigned first, because it walks that tree's controllers.
        loadSignalGroups();
    }


    /**********************************************************************
     * Build a list of the available Signal Groups to place into
     * the NibbleGroups.
     **********************************************************************/
    private void loadSignalGroups()
    {
        // Clearing first stops repeated loads from adding the same groups twice.
        m_signalGroups.clear();

        // Every group of every controller is tested. Only groups accepted by isValidSignalGroup
        // are kept, in controller order and then group order.
        for( SignalController controller : m_signalTree.getControllers( m_floorplan ) )
        {
            for( SignalGroup signalGroup : controller.createSignalGroupIter() )
            {
                if( m_npUtils.isValidSignalGroup( signalGroup ))
                {
                    m_signalGroups.add( signalGroup );
                }
            }
        }
    }


    /**********************************************************************
     * Build a TreeTable model containing only the high performance IOBanks
     * that the user can adjust using the NibblePlannerDialog.
     **********************************************************************/
    private void createRows()
    {
        //-------------------------------------------
        // Get set of IO Banks for the device package
        //-------------------------------------------
        m_floorplan.getDevicePackage();

        // Banks become top-level rows in the order this list returns them.
        ArrayList <IOBank> ioBanks = m_npUtils.fetchHighPerformanceIOBanks();

        // Fetched once, so each byte group row can be marked enabled unless its name is in this
        // list.
        ArrayList <String> unusedBytes = getUnusedBytes();

        //-------------------------------------------
        // Build a row for each bank in package
        //-------------------------------------------
        for( IOBank ioBank : ioBanks )
        {
            StringBuilder displayName = new StringBuilder( ioBank.getName() );

            String bankPinPerformance = ioBank.getPinPerformance();

            // When a pin performance is set, it is lower-cased and its first letter capitalised.
            // For example, a bank named BANK1 with performance FAST is shown as "BANK1 (Fast)".
            if( Strings.isValid( bankPinPerformance ))
            {
                displayName.append( " (" );

                bankPinPerformance = bankPinPerformance.toLowerCase();
                bankPinPerformance = bankPinPerformance.substring(0,1).toUpperCase()
                                       + bankPinPerformance.substring(1);
                displayName.append( bankPinPerformance );
                displayName.append( ")" );
            }

            NibbleGroupsIOBankRow ioBankRow =
                new NibbleGroupsIOBankRow( m_treeTableModel, ioBank,
                                         displayName.toString() );
            // A null parent makes the bank row a top-level node. Its byte group rows are added
            // beneath it in the loop below.
            addRow( null, ioBankRow );

            //---------------------------------------------
            // Add the byte groups of IOBank in nibble Layout order
            //---------------------------------------------
            ArrayList <ByteGroup> byteGroups = byteGroupsNibbleLayoutOrder( ioBank );

            for( ByteGroup byteGroup : byteGroups )
            {
                // The group currently placed on this byte group. It may be null, which the tooltip
                // and DRC code check for. updateAllSignalGroups repeats this lookup later.
                SignalGroup signalGroup = m_signalTree.getSignalGroup( m_floorplan, byteGroup );

                // The last argument is the enabled state. A byte group named in the unused-bytes
                // list gets a disabled row, which disables its chooser panel and makes its tooltip
                // show in every column.
                NibbleGroupsByteGroupRow byteGroupRow =
                    new NibbleGroupsByteGroupRow( m_treeTableModel, ioBank, byteGroup,
                                                signalGroup,
                                                m_npUtils,
                                                ! unusedBytes.contains( byteGroup.getName() ));
                // Added as a child of the bank row built just above.
                addRow( ioBankRow, byteGroupRow );

            }
        }
    }


    /**********************************************************************
     * Return a reordered list of the byte groups within the passed in IOBank
     * based on the nibble placement within the package bump layout.  This
     * list gets loaded into the TreeTable.
     *
     * @param ioBank
     *
     * @return ArrayList <ByteGroup> of the byte groups in the order of
     * the nibble group layout in the package.
     **********************************************************************/
    private ArrayList<ByteGroup> byteGroupsNibbleLayoutOrder( IOBank ioBank )
    {
        List <ByteGroup> byteGroups = ioBank.getAllByteGroups();

        ArrayList<ByteGroup> byteGroupsOrdered = new ArrayList<> ();

        List <PackageNibble> packageNibbles = m_npUtils.getPackageNibblesInOrder( ioBank );

        // Example: the ordered nibbles are N0, N1, N2, N3; byte group A owns N2 and N3, and B owns
        // N0 and N1. N0 and N1 both find B, and N2 and N3 both find A, giving [B, A] with each
        // group listed once.
        for( PackageNibble nibble : packageNibbles )
        {
            for( ByteGroup byteGroup : byteGroups )
            {
                // The break stops after the first byte group that owns this nibble. A byte group
                // owning several nibbles is added only once, at its first nibble, and a byte
                // group with no nibble in the ordered list is left out.
                if( byteGroup.getPackageNibbles().contains( nibble ))
                {
                    if( ! byteGroupsOrdered.contains( byteGroup ))
                    {
                        byteGroupsOrdered.add( byteGroup );
                    }
                    break;
                }
            }
        }

        return byteGroupsOrdered;
    }


    /**********************************************************************
     * Use a Src Function to return a list of unused bank bytes.
     *
     * @return ArrayList <String> of names of unused bank bytes
     **********************************************************************/
    private ArrayList <String> getUnusedBytes()
    {
        // Names of the bank bytes this command reports as unused. createRows compares them with
        // ByteGroup.getName.
        StringVector vector = PortSwigCommands.
            getUnsedBankBytes( m_floorplan );

        ArrayList <String> unusedBytes = new ArrayList<> ();

        // Fills the Java list from the returned vector, so createRows can call contains on it.
        vector.fillArrayList( unusedBytes );

        return unusedBytes;
    }


    /**********************************************************************
     * Create all the toolbar actions.
     **********************************************************************/
    private HToolBar createToolbar()
    {
        HToolBar toolBar = new HToolBar( "Advanced I/O Planner", this, m_projTab );


        String tip;

        //---------------------------------------------------
        // SEARCH
        //---------------------------------------------------
        createSearchButton( this, toolBar, this, "mig_tree_panel" );

        //---------------------------------------------------
        // EXPAND COLLAPSE BUTTON
        //---------------------------------------------------
        ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
        // The collapse and expand buttons share one ExpandCollapseAction, which tells them apart
        // by action command. Only "expand_all" expands, and any other command collapses.
        tip = "Collapse All";
        toolBar.createShortcutButton( "collapse_all", tip, PAResourceItoN.
                NibbleGroupsTreeTablePanel_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX );

        tip = "Expand All";
        toolBar.createShortcutButton( "expand_all", tip, PAResourceItoN.
                NibbleGroupsTreeTablePanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX );

        tip = "Show Signal Group";
        // Opens the signal group chooser dialog with a null group and a null byte group, unlike
        // the cell chooser, which passes the row's current values. Nothing is placed from this
        // dialog's result here.
        HToolBarButton signalGroup = new HToolBarButton(tip, PAResourceItoN.NibbleGroupsTreeTablePanel_SHOW_SIGNAL_GROUP );
        signalGroup.setAction( new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                NibbleGroupsSignalGroupChooserDialog dialog
                    = new NibbleGroupsSignalGroupChooserDialog(
                        NibbleGroupsTreeTablePanel.this, m_projTab.getFloorplanTab(), null, null );

                dialog.showDialog();
            }
        });
        signalGroup.setIcon( HIcon.BUSNET.getIcon() );
        toolBar.add( signalGroup );

        return toolBar;
    }


    /**********************************************************************
     * Place the signal groups into the byte group using the
     * NibblePlannerUtils method and refresh the dialog panels.
     **********************************************************************/
    public void placeGroup( ArrayList<SignalGroup> sigGrps, ByteGroup byteGrp )
    {
        // Place the SignalGroup in the NibbleGroup
        String errMsg = m_npUtils.placeGroup( sigGrps, byteGrp );

        // The error box is queued with invokeLater, so refreshPanels below runs first and the
        // message appears after the current event has finished.
        if( Strings.isValid( errMsg ) )
        {
            // Add a Message so user sees why the Place operation didn't work
            SwingUtilities.invokeLater( () -> HOptionPane.showMessageDialog( NibbleGroupsTreeTablePanel.this,
                                                                             errMsg,
                                                                             "Place Signal Group",
                                                                             JOptionPane.ERROR_MESSAGE ) );
        }

        // Panels are refreshed whether or not the utils returned an error.
        m_dialog.refreshPanels();
    }


    /**********************************************************************
     * Unassign the signal group from its byte group and refresh the
     * dialog panels.
     **********************************************************************/
    public void unplaceGroup( SignalGroup sigGrp )
    {
        // Remove the SignalGroup from the NibbleGroup
        m_npUtils.unplaceGroup( sigGrp );

        // Update the model data and refresh
        m_dialog.refreshPanels();
    }


    /**
     * Re-reads only the placed signal group of the existing byte group rows. Rows are not rebuilt,
     * and each row keeps its enabled state.
     */
    protected void repopulateRows()
    {
        updateAllSignalGroups();
    }


    /**************************************************************************
     * Return list of error messages concerning signal groups placed into the
     * table. The DRC message and severity of each byte group row are updated
     * as well.
     *
     * @return list of unique DRC messages
     **************************************************************************
     */
    public List <MsgString> getDRCMessages()
    {
        PortSwigCommands commands = new PortSwigCommands();

        List <MsgString> drcMessages = new ArrayList<> ();
        // Message texts already returned. A text reported for several groups yields only one
        // MsgString.
        Set <String> errorMessages = new HashSet<> ();

        //----------------------------------------------------
        // Iterate over the ByteGroupRows in the tree
        //----------------------------------------------------
        List <NibbleGroupsTreeRow> originalRows = m_treeTableModel.getRows( true );
        for( NibbleGroupsTreeRow treeRow : originalRows )
        {
            if( treeRow instanceof NibbleGroupsByteGroupRow )
            {
                NibbleGroupsByteGroupRow byteGroupRow = (NibbleGroupsByteGroupRow) treeRow;

                // reset the drc message field
                if( byteGroupRow.isEnabled() )
                    byteGroupRow.setMessage( "" );

                // Only enabled rows were cleared just above, so a disabled row keeps any message
                // it already held. An enabled row with no placed group ends up with an empty
                // message.
                SignalGroup signalGroup = byteGroupRow.getSignalGroup();

                if( signalGroup != null )
                {
                    // Get the DRC messages for the signal group
                    DrcMessageVector vector =
                        commands.getDRCMessagesForSignalGroup( m_floorplan, signalGroup );

                    if( vector.size() > 0 )
                    {
                        DrcMessageIter iterator = vector.createIter();
                        while( iterator.hasNext() )
                        {
                            DrcMessage drcMessage = iterator.next();
                            
                            String message = drcMessage.getMessageNoPrefix(); 
                            
                            MsgInstance.MsgType msgType = drcMessage.getDefaultSeverity();

                            // When a group has several messages, each one overwrites the row's
                            // message and severity, so the row keeps the last one while the
                            // returned list gets all of them.
                            byteGroupRow.setMessage( message );
                            byteGroupRow.setSeverity( msgType );

                            if( ! errorMessages.contains( message ))
                            {
                                // Error and warning severities map to the matching MsgType, and
                                // any other severity stays unknown.
                                MsgType messageType = MsgType.unknown;
                                
                                if( msgType.isError() )
                                {
                                    messageType = MsgType.error;
                                }
                                else if( msgType.isWarning() )
                                {
                                    messageType = MsgType.warning;
                                }
                                
                                //--------------------------------------------------------
                                // Create the MsgString
                                //--------------------------------------------------------
                                MsgString msgString = new MsgString( " ", messageType );
                                
                                // The single-space text given to the constructor is replaced by
                                // the DRC message.
                                msgString.setMessage( message );


                                drcMessages.add( msgString );
                                errorMessages.add( message );
                            }
                        }
                    }
                }
            }
        }

        // Ordered by row order and then by each group's DRC order, keeping only the first
        // occurrence of each text.
        return drcMessages;
    }


    /**********************************************************************
     * Refresh signal groups from signaltree
     **********************************************************************/
    private void updateAllSignalGroups()
    {
        // Each byte group row is re-queried against the signal tree, picking up placements and
        // removals made through NibblePlannerUtils.
        List <NibbleGroupsTreeRow> originalRows = m_treeTableModel.getRows( true );
        for( NibbleGroupsTreeRow treeRow : originalRows )
        {
            if( treeRow instanceof NibbleGroupsByteGroupRow )
            {
                NibbleGroupsByteGroupRow byteGroupRow =  (NibbleGroupsByteGroupRow) treeRow;
                ByteGroup byteGroup = byteGroupRow.getByteGroup();

                SignalGroup signalGroup = m_signalTree.getSignalGroup( m_floorplan, byteGroup );
                byteGroupRow.setSignalGroup( signalGroup );
            }
        }
    }


    /**
     * No popup menu entries are added for this panel.
     */
    @Override
    protected void initPopup(JPopupMenu popup)
    {
    }


    /**
     * Events sent to the panel itself are ignored. The toolbar buttons work through their own
     * actions.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }


    /**
     * An icon held by a byte group row takes priority. Otherwise, including for bank rows, the
     * utils choose an icon for the selectable.
     */
    @Override
    public Icon getIconForObject(Selectable selectable)
    {
        HTreeTableRow row = getRow( selectable );
        Icon icon = null;
        if( row instanceof NibbleGroupsByteGroupRow )
            icon = ((NibbleGroupsByteGroupRow)row).getIcon();

        return icon != null ? icon : m_npUtils.getIconForObject( selectable );
    }


    /******************************************************************
     * EXPAND - COLLAPSE ACTIONS
     ******************************************************************
     */
    private class ExpandCollapseAction extends AbstractAction
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            if( "expand_all".equals( e.getActionCommand() ))
            {
                expandAll();
            }
            else
            {
                collapseAll();
            }
        }
    }


    /**********************************************************************
     ** Renders and edits the signal group column with a chooser panel
     **********************************************************************
     */
    public class SignalGroupTableCellEditor
        extends HCellEditor
    {
        /**
         * Each instance gets its own panel from getCellRenderer or getCellEditor. That panel is
         * used both to draw the cell and to edit it.
         */
        private ChooserPanel m_chooserPanel;

        public SignalGroupTableCellEditor( ChooserPanel chooser )
        {
            m_chooserPanel = chooser;
        }


        /**
         * Draws the cell with the chooser panel. A non-null value is elided in the middle to fit
         * the cell, with 30 pixels reserved on the right, so a long group name shows its start and
         * end joined by an ellipsis.
         */
        @Override
        public Component getTableCellRendererComponent( JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
            if (value != null)
            {
                Rectangle colRect = table.getCellRect( row, column, false );
                String abbr = HTableUtils.getAbbreviatedString( table,
                    value.toString(), colRect,
                    new Insets( 0, 0, 0, 30 ), HConstant.ELIDE_STYLE.MIDDLE );
                m_chooserPanel.setValue( abbr );
            }
            else
            {
                m_chooserPanel.setValue( value );
            }

            m_chooserPanel.getTextField().setBorder( null );

            // Make sure we always show the error message color
            NibbleGroupsByteGroupRow treeRow =
                (NibbleGroupsByteGroupRow) m_treeTable.getRowAt( row );
            // The cast holds because this class is only built for byte group rows. Red is set only
            // for a non-empty message with ERROR severity, so warnings keep the panel's default
            // colour.
            if( Strings.isValid( treeRow.getMessage() ) &&
                treeRow.getSeverity() == MsgInstance.MsgType.ERROR )
                m_chooserPanel.getTextField().setForeground( Color.RED );

            return m_chooserPanel;
        }


        /**
         * Uses the same layout as the renderer, so a cell looks the same while it is being edited.
         */
        @Override
        public Component getTableCellEditorComponent( JTable table,
            Object value, boolean isSelected, int row, int column )
        {
            if (value != null)
            {
                Rectangle colRect = table.getCellRect( row, column, false );
                String abbr = HTableUtils.getAbbreviatedString( table,
                    value.toString(), colRect,
                    new Insets( 0, 0, 0, 30 ), HConstant.ELIDE_STYLE.MIDDLE );
                m_chooserPanel.setValue( abbr );
            }
            else
            {
                m_chooserPanel.setValue( value );
            }

            m_chooserPanel.getTextField().setBorder( null );

            // Make sure we always show the error message color
            NibbleGroupsByteGroupRow treeRow =
                (NibbleGroupsByteGroupRow) m_treeTable.getRowAt( row );
            if( Strings.isValid( treeRow.getMessage() ) &&
                treeRow.getSeverity() == MsgInstance.MsgType.ERROR )
                m_chooserPanel.getTextField().setForeground( Color.RED );
            
            return m_chooserPanel;
        }


        @Override
        public Object getCellEditorValue() {
            // Returns whatever the panel holds, which after setValue may be the elided text rather
            // than the full name.
            return m_chooserPanel.getValue();
        }
    }


    /**********************************************************************
     ** Holds the chooser panel used for choosing signal groups for nibble
     **
     **********************************************************************
     */
    private class SignalGroupChooserPanel
        extends ChooserPanel
    {
        /**
         * Assigned only in selectObject. getObjectName and loadObject read it, so they depend on
         * selectObject having run first.
         */
        private NibbleGroupsSignalGroupChooserDialog   m_chooserDialog;
        private NibbleGroupsByteGroupRow               m_treeRow;

        public SignalGroupChooserPanel( Component parent,
                                        NibbleGroupsByteGroupRow treeRow,
                                        HResource resource )
        {
            super( parent, resource, false );

            m_treeRow = treeRow;
            // Forces a white text-field background unless the upgraded look and feel is active.
            if( ! HSystem.upgradeLookAndFeel() )
                getTextField().setBackground( Color.WHITE );
            // The panel follows the row's enabled state, which createRows derives from the
            // unused-bytes list.
            setEnabled( treeRow.isEnabled() );
        }


        /**
         * Shows the chooser dialog preset to the row's current group and byte group, then adds the
         * byte group to the floorplan selection. Returns false only when the chosen group equals
         * the one already placed. A null choice returns true, so loadObject can unplace the group.
         */
        @Override
        protected boolean selectObject()
        {
            m_chooserDialog = new NibbleGroupsSignalGroupChooserDialog(
                NibbleGroupsTreeTablePanel.this,
                m_projTab.getFloorplanTab(),
                m_treeRow.getSignalGroup(),
                m_treeRow.getByteGroup() );

            m_chooserDialog.showDialog();


            m_floorplan.getSelection().add( m_treeRow.getByteGroup(),
                                            NibbleGroupsTreeTablePanel.this );

            if( (m_chooserDialog.getSelectedSignalGroup() != null) &&
                m_chooserDialog.getSelectedSignalGroup().equals( m_treeRow.getSignalGroup() ))
            {
                return false;
            }

            return true;
        }


        @Override
        protected String getObjectName()
        {
            // Null when no dialog has been shown yet or when nothing was chosen.
            if( m_chooserDialog == null ||
                m_chooserDialog.getSelectedSignalGroup() == null )
            {
                return null;
            }

            return m_chooserDialog.getSelectedSignalGroup().getName();
        }


        /**
         * Turns the dialog result into a model change. It unplaces a group that was placed when
         * the choice is now empty, or places the chosen groups when they differ from the current
         * one. Choosing the same group again changes nothing.
         */
        @Override
        public void loadObject()
        {
            super.loadObject();

            if( m_treeTable.getCellEditor() != null )
            {
                // Finish editing so the chooser value is committed
                m_treeTable.getCellEditor().stopCellEditing();
            }

            if( m_treeRow.getSignalGroup() != null &&
                    m_chooserDialog.getSelectedSignalGroup() == null )
            {
                // we are unassigning a value in the chooser panel. Unplace
                unplaceGroup( m_treeRow.getSignalGroup() );
            }
            else if( (m_chooserDialog.getSelectedSignalGroup() != null) &&
                ! m_chooserDialog.getSelectedSignalGroup().equals( m_treeRow.getSignalGroup() ))
            {
                // The plural getSelectedSignalGroups is passed, so one choice can place several
                // groups into this byte group.
                placeGroup( m_chooserDialog.getSelectedSignalGroups(), m_treeRow.getByteGroup() );
            }
        }
    }
}
