/*
 * Shows a list of violations as a flat, sortable table with Name, Rule, Severity and Details
 * columns, and handles the selection, copying and waiving actions on them. The model wraps each
 * violation in a VioExt, and initSelectableTable refills it from an iterator and then sorts by
 * severity. The inner VioFlatTable reads the panel's model and results tab to choose a Name-column
 * icon and to grey out waived rows. It also turns clicks, mouse motion and tooltips over
 * Details-column hyperlinks into selection changes, a hand cursor and a "Select" tip. The panel
 * registers for project events in its constructor and removes itself in cleanup.
 */
package ui.views.drc;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.common.TaskStatus;
import ui.data.drc.Vio;
import ui.data.drc.VioSpec;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.waiver.CreateWaiverDialog;
import ui.dlg.waiver.WaiverCommand;
import ui.frmwork.LongTask;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventQueueMonitor;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceTtoZ;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;

/**
 * This class implements the flat table panel that lists all the violations. This is a sub-type
 * of the PASelectableTablePanel.
 */

public class VioFlatTablePanel extends PASelectableTablePanel implements VioAutoSelectMarkCapable
{
    /**
     * Source of the waived state, the wrap-line flag and action, the report type and the waiver
     * commands used throughout the panel.
     */
    private final VioResultsTab  m_resultsTab;
    private VioFlatTableModel m_tableModel;
    /**
     * Kept so setWrapLines can switch line wrapping on this renderer later; it stays null if the
     * description column was not found.
     */
    private TableCellRenderer m_descriptionRenderer;

    /**
     * Create a new table panel.
     */

    public VioFlatTablePanel( ProjectTab projTab, VioResultsTab resultsTab)
    {
        super( projTab, PAResourceTtoZ.VioFlatTablePanel_VIO_FLAT_TABLE );

        String tip = "Vio Flat Table";
        m_resultsTab = resultsTab;
        m_tableModel = new VioFlatTableModel( m_projTab );
        
        // The model must be installed before the columns are looked up below.
        setModel( m_tableModel ); 
        // Keeps Swing from rebuilding the columns on a structure-change event, which would drop
        // the renderers installed below.
        m_table.setAutoCreateColumnsFromModel( false ); 

        // override the renderer for severity
        TableColumn tc = HTableUtils.getTableColumn( m_table, VioFlatTableModel.SEVERITY_COL );
        if( tc != null )
        {
            tc.setCellRenderer( new SeverityRenderer( this ) );
        }
        tc = HTableUtils.getTableColumn( m_table,
                getViewColumnIndex( m_table, VioFlatTableModel.DESCRIPTION_COL ) );
        if ( tc != null )
        {
            // The description renderer is kept in a field as well as installed on the column,
            // because wrapping is toggled per renderer.
            tc.setCellRenderer( m_descriptionRenderer = 
                    new DescriptionRenderer( this ) );
        }
        
        // The starting wrap state comes from the results tab, the same flag that sets the popup
        // checkbox.
        setWrapLines( m_resultsTab.isWrapLine() );

        // Registration lets handleEvent receive project events; cleanup removes the listener
        // again.
        projTab.getProject().addEventListener( this );

        // Without this registration Swing would not ask the table for getToolTipText, so the
        // hyperlink tooltips would never appear.
        ToolTipManager.sharedInstance().registerComponent( m_table );
    }
    
    /**
     * Does nothing when no description renderer was installed.
     */
    void setWrapLines( boolean enable )
    {
        if ( m_descriptionRenderer != null )
            m_table.setLineWrapEnabled( m_descriptionRenderer, enable, false );
    }

    @Override
    public void sizeAllColumns()
    {
        super.sizeAllColumns();
    }

    /**
     * Creates the table.
     * @return the new table.
     */

    protected HTable createTable()
    {
        // Assigns m_table as well as returning it. The table is an inner class, so it can reach
        // this panel's model and results tab.
        m_table = new VioFlatTable( getResource() );
        return m_table;
    }

    /**
     * Remove all rows from the table.
     */

    public void clearTable()
    {
        super.clearTable();
        // Calls cleanup on every VioExt and empties the model's list after the superclass has
        // cleared the table.
        m_tableModel.clearVioExts();
    }

    public Selectable getObject( int row )
    {
        // Indexes the model's list directly, so Vector.get throws for a row outside 0..rowCount-1.
        VioExt vioExt = m_tableModel.getVioExt( row );
        return vioExt.getVio();
    }
    
    /**
     * Override the superclass method to add a custom context menu 
     *
     * @param popup the JPopupMenu
     */
    protected void initPopup( JPopupMenu popup )
    {
        // Builds the menu in this order: Copy, separator, properties for the selected objects,
        // auto select-mark item, separator, wrap checkbox, Create Waiver.
        CopyMessage copyMsgMenu = new CopyMessage();
        popup.add( copyMsgMenu );
        popup.addSeparator();
        
        SelectionMgr selection = m_projTab.getSelection();
        ArrayList<Selectable> objs = new ArrayList<Selectable>();
        // Only violations and violation specs from the current project selection feed the
        // properties submenu.
        SelectableType[] types = new SelectableType[] { RDISelectableType.VIO, RDISelectableType.VIOSPEC };
        objs.addAll( selection.findObjects( types  ) );
        SelectMenu sm = new SelectMenu( m_projTab, objs );
        popup.add( sm.getProperties() );
        VioAutoSelectMarkSupport.addAutoSelectMarkMenuItem( popup );

        popup.addSeparator();

        String tip = "Wrap lines";
        HCheckBoxMenuItem wrapCB = new HCheckBoxMenuItem( 
                m_resultsTab.getWrapAction(), PAResourceTtoZ.VioFlatTablePanel_WRAP_LINES );
        // The checkbox triggers the results tab's wrap action and starts from its current flag.
        wrapCB.setSelected( m_resultsTab.isWrapLine() );
        popup.add( wrapCB );
        
        addCreateWaiverMenu( popup );
    }
    
    private void addCreateWaiverMenu( JPopupMenu popup  )
    {
        String tip = "Create Waiver...";
        HMenuItem createWaiver = new HMenuItem( tip, PAResourceTtoZ.VioFlatTablePanel_CREATE_WAIVER );
        // The item is enabled when at least one selected object is a Vio that is not yet waived.
        // For example, a selection of one waived Vio and one folder leaves it disabled.
        boolean enable = false;
        for( Selectable obj : getAllSelectedObjects() )
        {
            // Can only waive non-waived objects
            if ( obj instanceof Vio &&
                 !m_resultsTab.isVioWaived( (Vio)obj ) )
                enable = true;
        }
        createWaiver.setEnabled( enable );
        createWaiver.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                // The selection is read again when the item is clicked, not when the menu was
                // built.
                Collection<? extends Selectable> selectables = 
                        getAllSelectedObjects();
                ArrayList<WaiverCommand> waiverCommands = new ArrayList<WaiverCommand>();
                for ( Selectable selectable : selectables )
                {
                    // Can only waive non-waived objects
                    if ( selectable instanceof Vio && 
                            m_resultsTab.isVioWaived( (Vio)selectable ) )
                        continue;
                    
                    Vio vio;
                    if ( selectable instanceof Vio )
                    {
                        vio = (Vio)selectable;                        
                    }
                    else
                        continue;
                    // One waiver command per unwaived Vio; waived ones and non-Vio objects were
                    // skipped above.
                    waiverCommands.add( m_resultsTab.getWaiverCommand( vio ) );
                }
                
                createWaiver( waiverCommands );
            }
        } );
        popup.add( createWaiver );
    }
    
    /**
     * Opens the waiver dialog with a waiver type derived from the results tab's report type. Only
     * a task that ends in TaskStatus.DONE reloads the results and scrolls back to the current
     * selection; any other end state leaves the table as it is.
     */
    public void createWaiver( ArrayList<WaiverCommand> waiverCommands )
    {
        LongTask.TaskListener taskListener = new LongTask.TaskListener()
        {
            public void taskEnded( int state )
            {
                if ( state == TaskStatus.DONE ) 
                {
                    m_resultsTab.loadResults();
                    scrollToSelection( m_projTab.getSelection() );
                }
            }
        };
        CreateWaiverDialog waiverDialog = new CreateWaiverDialog( m_projTab, 
                WaiverCommand.WaiverType.getWaiverType( m_resultsTab.getReportType() ), 
                waiverCommands, taskListener );
        waiverDialog.showDialog();
    }


    /**
     * Initialize the table with the given objects.
     *
     * @param objIter the iterator for the selectable object list.
     */

    protected void initSelectableTable( Iterator objIter )
    {
        // Replaces all rows and fires one change event before sorting.
        m_tableModel.initTable( objIter );

        // only sort by one column
        TableColumn tc = HTableUtils.getTableColumn( m_table, VioFlatTableModel.SEVERITY_COL );
        if( tc != null )
        {
            // The sort call takes a model index, so the column's model index is used rather than
            // its view position.
            int index = tc.getModelIndex();
            m_table.sortColumn( index, true, true );
        }
    }
    
    public void handleEvent( HEvent ev )
    {
        super.handleEvent( ev );
        // After the superclass handles the event, it is passed to the DRC view with a flag telling
        // whether it came from an auto select-mark capable source, such as this panel or its
        // table.
        m_projTab.getDRCView().handleAutoSelectMarkEvent( ev ,
                ev.getSource() instanceof VioAutoSelectMarkCapable );
    }

    /**
     * Put the given text on the system clipboard.
     */

    private void copyMessage( String message )
    {
        Clipboard clipboard = getToolkit().getSystemClipboard();
        StringSelection contents = new StringSelection( message );
        // A null owner means no notice is sent when another program later replaces the clipboard
        // contents.
        clipboard.setContents( contents, null );
    }

    /**
     * Popup action that copies the selected rows as text to the system clipboard. Its name and
     * short description are both "Copy", and the long description comes from the resource.
     */
    private class CopyMessage extends AbstractAction
    {
        private CopyMessage()
        {
            putValue( Action.NAME, "Copy" );
            String tip = "Copy DRC information";
            putValue( Action.SHORT_DESCRIPTION, "Copy" );
            putValue( Action.LONG_DESCRIPTION, HResourceUtils.getDescription( PAResourceTtoZ.VioFlatTablePanel_COPY_DRC_INFORMATION ) );
            putValue( Action.SMALL_ICON, HIcon.COPY.getMenuIcon() );
        }

        public void actionPerformed( ActionEvent e )
        {
            String lf = System.lineSeparator();
            StringBuilder msg = new StringBuilder( "" );
            // Selected rows are view indices, and they are converted to model indices for
            // getVioExt below.
            int[] rows = m_table.getSelectedRows();
            // Rows are joined by the platform line separator, and every value is followed by a
            // space. For example, two selected rows with values a,b,c and d,e,f give "a b c " +
            // separator + "d e f ".
            for ( int i = 0; i < rows.length; i++ )
            {
                int row = rows[i];
                // The loop starts at index RULE_COL (1) and runs to the table's column count, so
                // column 0 is not copied.
                for ( int column = VioFlatTableModel.RULE_COL; column < m_table.getColumnCount(); column++ )
                {
                    VioExt vioExt;
                    // For the column whose model name is "Details", the text comes from
                    // VioExt.getVioDescription rather than from the cell value.
                    if ( m_tableModel.getColumnName( column ).equals("Details") && // message column
                            ( vioExt = m_tableModel.getVioExt(
                                    AbstractSelectableTablePanel.getInnerModelRowIndex( m_table, row ) ) ) != null  )
                        msg.append( vioExt.getVioDescription() ).append( " " );
                    else
                        msg.append( m_table.getValueAt( row, column ).toString() ).append( " " );
                }
                // No separator is added after the last row.
                if ( i < rows.length - 1 )
                    msg.append( lf );
            }
            copyMessage( msg.toString() );
        }


    }

    /**
     * This class represents the model for the violations flat table.
     */
    
    public static class VioFlatTableModel extends AbstractTableModel
    {
        /**
         * Fixed model column indices; the outer panel and table read these private constants
         * directly, which Java allows for a nested class.
         */
        private static final int NAME_COL = 0;
        private static final int RULE_COL = 1;
        private static final int SEVERITY_COL = 2;
        private static final int DESCRIPTION_COL = 3;
        private static final int NUM_COLS = 4;
        private final ProjectTab m_projTab;
        /**
         * Model row i is m_vioExts[i]. The wrappers belong to this model and are cleaned up
         * whenever the list is cleared.
         */
        private Vector<VioExt> m_vioExts;

        /**
         * Create a new table model
         */

        public VioFlatTableModel( ProjectTab projectTab )
        {
            m_projTab = projectTab;
            m_vioExts = new Vector<VioExt>();
        }

        /**
         * Return the number of rows in the table.
         */

        public int getRowCount()
        {
            return m_vioExts.size();
        }

        /**
         * Return the number of columns in the table.
         */

        public int getColumnCount()
        {
            return NUM_COLS;
        }

         /**
         * Return the name of the column at this column index.
         * @param    column the column index (0, 1, 2...)
         * @return   the column name.
         */

        public String getColumnName( int column )
        {
            // Unknown indexes get a single-space name.
            switch ( column )
            {
                case NAME_COL : return "Name";
                case RULE_COL : return "Rule";
                case SEVERITY_COL : return "Severity";
                case DESCRIPTION_COL : return "Details";
                default : return " ";
            }
        }
        
        /**
         * Return the class type for all values for this column index.
         * @param    columnIndex the column index (0, 1, 2...)
         * @return   the Class.
         */

        public Class<?> getColumnClass( int columnIndex )
        {
            // Reports Vio.Severity for the severity column and String for every other index,
            // including out-of-range ones.
            switch( columnIndex )
            {
                case SEVERITY_COL: return Vio.Severity.class;
                default: return String.class;
            }
        }

        /**
         * Return the value at the specificed row and column index.
         * @param    rowIndex the row index (0, 1, 2...)
         * @param    columnIndex the column index (0, 1, 2...)
         * @return   the value at the row/column.
         */

        public Object getValueAt( int rowIndex, int columnIndex )
        {
            // A row index outside the list throws from Vector.get, and an unknown column yields an
            // empty string.
            VioExt vioExt = m_vioExts.get( rowIndex );
            Vio v = vioExt.getVio();
            VioSpec rule = v.getVioSpec();
            switch ( columnIndex )
            {
                case NAME_COL : return v.getName();
                case RULE_COL : return rule.getName();
                case SEVERITY_COL : return v.getSeverity();
                // The Details cell shows the violation's stale description.
                case DESCRIPTION_COL : return v.getStaleDescription();
                default : return "" ;
            }
        }

        /**
         * Clear the table and fill it with new data.
         */

        public void initTable( Iterator it )
        {
            // Event-queue monitoring is turned off only for the bulk fill and turned back on
            // before the change event fires.
            HEventQueueMonitor.setStopMonitoring( true );   // kind of a KLUGE

            // remove old data
            clearVioExts();

            // add the new data
            while( it.hasNext() )
            {
                // Every element of the iterator must be a Vio; anything else makes this cast
                // throw.
                Vio v = (Vio)it.next();
                m_vioExts.add( new VioExt( m_projTab, v ) );
            }

            HEventQueueMonitor.setStopMonitoring( false );
            // A single whole-table event after all rows are added, so listeners refresh once
            // instead of once per row.
            fireTableChanged( new TableModelEvent( this ) );
        }

        public VioExt getVioExt( int rowIndex )
        {
            return m_vioExts.get( rowIndex );
        }

        // call this so each VioExt can cleanup any resources

        private void clearVioExts()
        {
            // Each wrapper's cleanup runs before the list is emptied, so none is dropped without
            // releasing its resources.
            for( VioExt ve : m_vioExts ){ ve.cleanup(); }
            m_vioExts.clear();
        }
    }

    public void cleanup()
    {
        // Undoes the listener registration made in the constructor, before the superclass cleanup
        // runs.
        m_projTab.getProject().removeEventListener( this );
        super.cleanup();
    }

    /**
     * Non-static inner table, so it can use the panel's m_tableModel, m_resultsTab and m_projTab.
     */
    public class VioFlatTable extends HTable implements VioAutoSelectMarkCapable
    {
        public VioFlatTable( HResource resource )
        {
            super( resource );
        }
        
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component component = super.prepareRenderer( renderer, row, column );

            Icon icon = null;
            
            // View indexes are mapped through the sorting and wrapping layers to model indexes
            // before the model's constants are compared.
            int actualColumn = AbstractSelectableTablePanel.getInnerModelColumnIndex( this, column );

            if ( actualColumn == VioFlatTableModel.NAME_COL )
            {
                int actualRow = AbstractSelectableTablePanel.getInnerModelRowIndex( this, row );
                VioExt vioExt = m_tableModel.getVioExt( actualRow );
                // A waived violation shows the waived icon for its severity; others show the
                // project's icon for the object.
                if ( m_resultsTab.isVioWaived( vioExt.getVio() ) )
                {
                    HIcon waiveIcon = null;
                    waiveIcon = ProjectTab.
                            getVioSeverityWaivedIcon( waiveIcon, vioExt.getVio().getSeverity() );
                    icon = waiveIcon.getSmallIcon();
                }
                else
                {
                    icon = m_projTab.getIconForObject( vioExt.getVio(), true );
                }
            }
            
            // Other columns set a null icon here, which clears any icon left on a reused label
            // from the Name column.
            if ( component instanceof JLabel )
                ((JLabel)component).setIcon( icon );

            Selectable sel = getSelectableAt( row );

            // Waived rows are drawn disabled unless the results tab is showing waived results. The
            // explicit setEnabled(true) is needed because renderer components are reused across
            // cells.
            if ( sel instanceof Vio && 
                    m_resultsTab.isVioWaived( (Vio)sel ) &&
                    !m_resultsTab.isWaivedResult() )
                component.setEnabled( false );
            else
                component.setEnabled( true );

            return( component );
        }
        
        public VioExt getVioExt( int row )
        {
            // Reads the model's list directly, so the caller must pass a model row, not a view
            // row.
            return m_tableModel.m_vioExts.get( row );
        }

        /**
         * Override the superclass method to provide access to the table-format
         * preferences.
         * 
         * @return   the String key for the table column preferences.
         */

        public String getTableColumnPreferenceKey()
        {
            // Key under which the column layout preferences of this table are stored.
            return "VIO_TABLE_COLUMNS";
        }
        
        /**
         * Handle mouse events.
         * This method detects whether the mouse click is over an HTML hypertext
         * link. If it is, then the hyperlinked object is selected.
         */
        
        protected void processMouseEvent( MouseEvent e )
        {
            // see if the mouse is over a 'hot-spot' in the description  
            // column
            boolean onHyperlink = false;
             
            // Only the left button can follow a link; every other event goes straight to the
            // superclass.
            if ( SwingUtilities.isLeftMouseButton( e ) )
            {
                int row = rowAtPoint( e.getPoint() );
                int column = columnAtPoint( e.getPoint() );
                // The view column is converted to a model column, and then unwrapped through
                // JIDE's model wrappers, before it is compared with DESCRIPTION_COL.
                int modelCol = TableModelWrapperUtils.getActualColumnAt( m_tableModel, 
                        convertColumnIndexToModel( column ) );
    
                if ( row > -1 && column > -1 && modelCol == VioFlatTableModel.DESCRIPTION_COL )
                {
                    DescriptionRenderer renderer = (DescriptionRenderer)getCellRenderer( row, column );
                    if ( renderer == null ) 
                    {
                        setCursor( Cursor.getDefaultCursor() );
                        return;
                    }
                    Object valueAt = getValueAt( row, column );
                    // The renderer is prepared with this cell's value so that its layout matches
                    // this cell before the hit test.
                    renderer.getTableCellRendererComponent( this, valueAt, false, false, row, column );
                    
                    Point p1 = e.getPoint();
                    // The mouse event occurs in coordinates of the entire table, so
                    // we need to transform into the coordinates of the cell
                    Rectangle rowBounds = getCellRect( row, column, false /*includeSpacing*/ );
                    Point p2 = rowBounds.getLocation();
                    // The point is made relative to the cell's origin. For example, a click at
                    // (250,130) in a cell starting at (200,112) becomes (50,18).
                    Point point = new Point( p1.x - p2.x, p1.y - p2.y );
                    
                    int linkIndex = renderer.getLinkIndex( point );
                    if ( linkIndex > -1 )
                    {
                        // The view row is converted to a model row before getVioExt, so after
                        // sorting a link resolves against this row's violation.
                        VioExt vioExt = getVioExt(
                                AbstractSelectableTablePanel.getInnerModelRowIndex( this, row ) );
                        if ( vioExt != null )
                        {
                            Selectable s = vioExt.getHTMLLinkObject( linkIndex );
                            if ( s != null )
                            {
                                // Without control down the hyperlinked object replaces the selection
                                boolean controlDown = e.isControlDown();
                                if ( !controlDown )
                                {
                                    m_projTab.getSelection().removeAll( this );
                                }
                                m_projTab.getSelection().add( s, this );
                                // The flag stops the event from reaching the superclass, so a link
                                // click does not also change the row selection.
                                onHyperlink = true;
                            }
                            else
                            {
                                // A link index with no matching object is reported through HSystem
                                // instead of being ignored.
                                HSystem.throwException( "Can't find hyperlink object with index " + linkIndex, true );
                            }
                        }
                    }
                }
            }
            if ( !onHyperlink )
                super.processMouseEvent( e );
        }
        
        /**
         * Handle mouse motion events over the description column, and 
         * generate hand cursors over hyperlinks. 
         */
        
        protected void processMouseMotionEvent( MouseEvent e )
        {
            int row = rowAtPoint( e.getPoint() );
            int column = columnAtPoint( e.getPoint() );
            int modelCol = TableModelWrapperUtils.getActualColumnAt( m_tableModel, 
                    convertColumnIndexToModel( column ) );

            // Anywhere outside a description cell, the default cursor is restored.
            if ( row > -1 && column > -1 && modelCol == VioFlatTableModel.DESCRIPTION_COL )
            {
                DescriptionRenderer renderer = (DescriptionRenderer)getCellRenderer( row, column );
                if ( renderer == null ) 
                {
                    setCursor( Cursor.getDefaultCursor() );
                    return;
                }
                Object valueAt = getValueAt( row, column );
                renderer.getTableCellRendererComponent( this, valueAt, false, false, row, column );
                // The mouse event occurs in coordinates of the entire table, so
                // we need to transform into the coordinates of the cell
                Point p1 = e.getPoint();
                Rectangle rowBounds = getCellRect( row, column, false /*includeSpacing*/ );
                Point p2 = rowBounds.getLocation();
                Point point = new Point( p1.x - p2.x, p1.y - p2.y );

                // The cursor becomes a hand over a link and the default cursor elsewhere in the
                // cell, using the same cell-relative point as a click.
                boolean onLink = renderer.isOverLink( point );
                if ( onLink )
                    setCursor( SwingUtils.HAND_CURSOR );
                else
                    setCursor( Cursor.getDefaultCursor() );
            }
            else
            {
                setCursor( Cursor.getDefaultCursor() );
            }
        }

        /**
         * Override the superclass method to show tooltips for descriptions.
         * 
         * @param    event the MouseEvent.
         * @return   the longer tooltip
         */

        public String getToolTipText( MouseEvent event )
        {
        	// In robot running mode no tooltip is shown.
        	if (HSystem.isRobotRunningMode())
        		return null;
        	
            Point point = event.getPoint();
            int row = rowAtPoint( point );
            int column = columnAtPoint( point );
            int modelCol = TableModelWrapperUtils.getActualColumnAt( m_tableModel, 
            convertColumnIndexToModel( column ) );
            
            if ( row > -1 && column > -1 && modelCol == VioFlatTableModel.DESCRIPTION_COL )
            {
                DescriptionRenderer renderer = (DescriptionRenderer)getCellRenderer( row, column );
                if ( renderer == null ) 
                {
                    setCursor( Cursor.getDefaultCursor() );
                    return super.getToolTipText(event);
                }
                Object valueAt = getValueAt( row, column );
                renderer.getTableCellRendererComponent( this, valueAt, false, false, row, column );
               
                Rectangle rowBounds = getCellRect( row, column, false /*includeSpacing*/ );
                Point p2 = rowBounds.getLocation();

                Point newPoint = new Point( point.x - p2.x, point.y - p2.y );
                int linkIndex = renderer.getLinkIndex( newPoint );
                
                if ( linkIndex > -1 )
                {
                    VioExt vioExt = getVioExt(
                            AbstractSelectableTablePanel.getInnerModelRowIndex( this, row ) );
                    if ( vioExt != null )
                    {
                        Selectable s = vioExt.getHTMLLinkObject( linkIndex );
                        if ( s != null )
                        {
                            // Elements of type AHElement are named by their hierarchical netlist
                            // name, and any other object by getName. The tip reads, for example,
                            // "Select 'x'".
                            String name = s instanceof AHElement ? 
                                    m_projTab.getNetlist().getHierName( (AHElement)s ) : s.getName();
                            return "Select '" + name + "'";
                        }
                    }
                }
            }
            // Outside a link, the superclass tooltip is returned.
            return super.getToolTipText(event);
        }
    }
}
