/*
 * Shows hardware serial I/O links as a tree table, with link groups and an "Ungrouped Links"
 * folder as parent rows and links as child rows, and lets the user edit, reset and delete link
 * properties in place. Callers add or remove links and groups through the add/remove methods,
 * which keep the shared tree model, the selection and the column widths in step. A per-column
 * factory picks renderers and editors by column id, and column id 16 switches its renderer and
 * editor per row. When the viewport changes or the view is shown or hidden, the visible link rows
 * and their PLLs are added to or removed from the shared refresh timer task. An overlay with
 * create or auto-detect actions replaces the table whenever only the folder row remains.
 */
package ui.views.labtools.serial;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.jidesoft.grid.CellRendererManager;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.JideCellEditorListener;
import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TristateCheckBoxCellRenderer;
import com.jidesoft.swing.OverlayableUtils;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.validation.ValidationObject;
import com.jidesoft.validation.ValidationResult;
import com.jidesoft.validation.Validator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.LabtoolsCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.EnumRange;
import ui.data.common.HFolder;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkGroup;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioLinkVector;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioPll;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioTimerTask;
import ui.data.labtools.serial.HardwareSioTx;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.labtools.serial.CreateSioLinksDialog;
import ui.frmwork.HTclAnyIter;
import ui.frmwork.HTclAnyVector;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.hyperlink.SelectableHyperlinkButton;
import ui.utils.jide.table.HTableColumnChooserPopupMenuCustomizer;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.renderer.HSelectableHyperlinkCellEditorRenderer;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.TableCellBorder;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.FloatRenderer;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.table.editor.HBooleanCellEditor;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.propeditor.CellHelpers;
import ui.views.properties.tcl.TclDataProvider;

/*
 * @ingroup group_HardwareSioLink
 * Panel to display the list of hardware links in table format
 */
public class HardwareSioLinkTreePanel extends PASelectableTreeTablePanel implements JideCellEditorListener,
 CaretListener
{
    /*
     * Stores objects that are to be selected when switching the model
     */
    private ArrayList<Selectable> m_selectItems;
    /*
     * Stores rows that are to be expanded when switching the model
     */
    private ArrayList<HardwareSioLinkTreeRow> m_expandRows;
 
    /**
     * Parent row for links whose group is null; the same instance is kept for the panel's life so
     * getRow can find its row again after each rebuild.
     */
    private HFolder m_ungroupedLinksFolder;
    
    /**
     * Created lazily by getBalloonTip and hidden whenever cell editing starts or the caret moves,
     * so a stale tip never covers an active editor.
     */
    protected HBalloonTip m_balloonTip;
 
    /**
     * Background colors used by prepareRenderer for status cells: the first for a good state, the
     * second for a bad one.
     */
    private static Color GoodStatusColor = HColorUtils.getInfoBackgroundColor();
    private static Color BadStatusColor = HColorUtils.getErrorBackgroundColor();
    
    // Links that the panel should not refresh
    private HashSet<HardwareSioLink> m_noRefreshLinks = new HashSet<HardwareSioLink>();

    /**
     * Data provider for the project's design; it is passed to every row and used to read link
     * parameter values, types and value ranges.
     */
    private TclDataProvider m_data;
    
    // Editor contexts for the DFE column cells
    private static final EditorContext DFE_COL_BOOLEAN_CONTEXT = new EditorContext( 
    							"SIO Table DFE Boolean Cell", new Object() );
    private static final EditorContext DFE_COL_STRING_CONTEXT = new EditorContext( 
                           			"SIO Table DFE ComboBox Cell", new Object() );
    private static final EditorContext DFE_COL_EMPTY_CONTEXT = new EditorContext( 
                    				"SIO Table DFE Empty Cell", new Object() );

    /*
     * Creates a new table panel for the given project tab
     */
    public HardwareSioLinkTreePanel( ProjectTab tab )
    {
        // The model must exist before _setupUI, and the table must exist before its viewport can
        // be looked up.
        super( tab, true, PAResourceEtoH.HardwareSioLinkTreePanel_HARDWARE_LINK_TABLE );
        m_data = new TclDataProvider(tab.getDesign());
        String tip = "Hardware link table";
        m_selectItems = new ArrayList<Selectable>();
        m_expandRows = new ArrayList<HardwareSioLinkTreeRow>();
        m_ungroupedLinksFolder = new HFolder( RDISelectableType.HW_SIO_LINK, "Ungrouped Links" );
 
        // Starts with an empty model; rows only appear once loadAll or the add methods are called.
        createModel();
        _setupUI();
        
        // listen for when the SIO links view becomes visible or invisible 
        // so that we can decide which sio objects we need to keep explicitly getting
        // property values for
        JViewport viewport = SwingUtils.getViewportAncestor(m_treeTable) ;
        // The table may not yet be inside a scroll pane, in which case no visibility tracking is
        // installed.
        if (viewport != null)
        {
            // A viewport fires change events when it scrolls or resizes, so the set of rows sent
            // to the timer task follows what the user can actually see.
            viewport.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    updateTimerTaskBasedOnVisibility();
                }
            });
        }
    }
    
    private void _setupUI()
    {
        // The overlay must be enabled before checkOverlay can show it for the initially empty
        // table.
        setOverlayEnabled( true );
        checkOverlay();
        // Table cell shortcuts take precedence, so the Delete key is bound here directly
        m_treeTable.registerKeyboardAction(new ActionListener()
        {
            @Override
            public void actionPerformed( ActionEvent e )
            {
                // The Delete key runs the project's delete command only when that command exists
                // and reports that it can run.
                CommandHandler cmd = m_projTab.findCommand( RDICommands.DELETE );
                if( cmd != null && cmd.canRunCommand() )
                    cmd.runCommand();
            }
        }, KeyStroke.getKeyStroke( KeyEvent.VK_DELETE, 0 ),
        JComponent.WHEN_IN_FOCUSED_WINDOW );
    }
    
    @Override
    protected JComponent createOverlayComponent()
    {
        // The overlay content depends on whether any links exist at all, not on the table
        // contents.
        boolean hasNoLinks = HardwareSioManager.hasNoLinks();
        
        JPanel panel = HDefaultOverlayable.createContainer();
        
        // With no links, the overlay offers actions to create links; otherwise the table is only
        // empty because of filtering or clearing, so plain text is shown.
        if( hasNoLinks ) 
        {
            String tip = "Auto-detect links";
            
            // Auto-detect is offered only when hasFECEnabledGT returns false; create links is
            // always offered.
            if( !HardwareSioManager.hasFECEnabledGT() )
            {
                panel.add( HDefaultOverlayable.createLink( tip, PAResourceEtoH.HardwareSioLinkTreePanel_AUTO_DETECT_LINKS,
                    new ActionListener()
                    {
                        @Override
                        public void actionPerformed( ActionEvent e )
                        {
                            CommandHandler ch = m_projTab.findCommand( PACommandNames.AUTO_DETECT_SIO_LINKS );
                            if( ch != null && ch.canRunCommand() )
                                ch.runCommand();
                        }
                    } ) );
                panel.add( HDefaultOverlayable.createLabel( "or" ) );
            } 

            tip = "Create links";
            panel.add( HDefaultOverlayable.createLink( tip, PAResourceEtoH.HardwareSioLinkTreePanel_CREATE_LINKS,
                                            new ActionListener()
                                            {
                                                @Override
                                                public void actionPerformed( ActionEvent e )
                                                {
                                                    CommandHandler ch = m_projTab.findCommand( PACommandNames.CREATE_SIO_LINKS );
                                                    if( ch != null && ch.canRunCommand() )
                                                        ch.runCommand();
                                                }
                                                
                                            } ) );
            panel.add( HDefaultOverlayable.createLabel( "to add serial I/O links to this window." ) );
        }
        else
        {
            String txt = "No content";
            panel.add( HDefaultOverlayable.createLabel( txt ) );
        }
        
        return panel;
    }

    /**
     * Shows the overlay when the table is empty and hides it when rows exist and it is visible; a
     * non-empty table with a hidden overlay is left untouched.
     */
    public void checkOverlay()
    {
        boolean isEmpty = isEmpty();
        boolean isOverlayVisible = isOverlayVisible();
        
        if( isEmpty || (!isEmpty && isOverlayVisible) )
        {
            // The overlay content is rebuilt only on empty, so it reflects the current link state
            // when it appears.
            if( isEmpty )
                updateOverlay();
            
            setOverlayVisible( isEmpty );
        }
    }
    
    @Override
    protected SortableTable createTable()
    {
        m_treeTable = new SioLinkTreeTable( getResource() );
        RolloverTableUtils.install(m_treeTable);
        // With auto start and a click count of one, a single click puts a cell straight into
        // editing.
        m_treeTable.setAutoStartCellEditing( true );
        m_treeTable.setClickCountToStart( 1 );
        m_treeTable.setAlwaysRequestFocusForEditor( false );
        m_treeTable.setEditorAutoCompletionMode( 1 );
        // The panel listens to its own table's editor events so it can hide the balloon tip when
        // editing begins.
        m_treeTable.addCellEditorListener( this );
        m_treeTable.addValidator( createCellValidator() );
        
        return m_treeTable;
    }
    
    @Override
    protected void initPopup( JPopupMenu p )
    {
        // The menu is built from the current selection each time, so its actions apply to the rows
        // selected when the popup opens.
        LabtoolsMenu menu = new LabtoolsMenu( m_projTab, getSelectedModelObjects() );
        
        p.add( menu.getProperties() );
        p.addSeparator();
        p.add( menu.getDelete() );
        p.add( menu.getCreateLink() );
        p.add( menu.getCreateLinkGroup() );
        p.addSeparator();
        p.add( menu.getCreateScan() );
        p.add( menu.getCreateSweep() );
        p.addSeparator();
        p.add( menu.getCommitProperties() );
        p.add( menu.getRefreshObjects() );
        
        p.addSeparator();
        menu.showSelectMenu( p );
        p.addSeparator();
    }

    @Override
    protected HTableColumnChooserPopupMenuCustomizer createTableHeaderPopupMenuCustomizer()
    {
        return new SioLinkTableColumnChooserPopupMenuCustomizer( this );
    }
    
    /**
     * Installs an empty tree model; the list passed in is the model's initial row list.
     */
    private void createModel()
    {
        ArrayList<HardwareSioLinkTreeRow> list = new ArrayList<HardwareSioLinkTreeRow>();
        HardwareSioLinkTreeModel model = new HardwareSioLinkTreeModel( list );
        setModel( model );
    } 
 
    /**
     * Rebuilds the table from nothing but the ungrouped folder, then applies default hidden
     * columns and fits widths so a fresh load always starts with the default column layout.
     */
    public void loadAll()
    {
        clearAndAddUngroupedFolder();
        
        // expandFirstLevel is skipped on an empty table.
        if( !m_treeTable.isEmpty() )
            m_treeTable.expandFirstLevel();
        
        ((HardwareSioLinkTreeModel)m_treeTableModel).checkForGtzLinks();
        
        HTableUtils.setDefaultHiddenColumns(m_treeTable,((SioLinkTreeTable)m_treeTable).getDefaultHiddenColumns());

        fitAllColumns();
    }
    
    /**
     * Turning refresh off adds the link to m_noRefreshLinks, which refreshLinks consults; turning
     * it on removes it. Adding twice or removing an absent link has no extra effect because it is
     * a set.
     */
    public void enableRefresh( HardwareSioLink link, boolean enable)
    {
    	if (enable)
    		m_noRefreshLinks.remove(link);
    	else
    		m_noRefreshLinks.add(link);
    }
    
    /**
     * Gathers every link row, including rows under collapsed parents, and sends them in one
     * refreshLinks command.
     */
    public void refreshLinks()
    {
        HardwareSioLinkVector linkVec = new HardwareSioLinkVector();
        List allRows = m_treeTableModel.getRows( true );
        
        for( Object obj : allRows )
        {
            if( obj instanceof HardwareSioLinkTreeRow )
            {
                HardwareSioLinkTreeRow row =  (HardwareSioLinkTreeRow) obj;
                if( row.isLink() )
                {
                    HardwareSioLink link = (HardwareSioLink) row.getSelectable();
                    // Links whose native pointer is already marked deleted are skipped so no
                    // command is issued for them, as are links the caller excluded with
                    // enableRefresh.
                    if( !HardwareSioManager.isDeletedLinkPtr( link.getCPtr() ) && !m_noRefreshLinks.contains(link))
                        linkVec.pushBack( link );
                }
            }
        }
        
        // No command is sent when no link qualifies.
        if( linkVec.size() > 0 )
            LabtoolsCommands.refreshLinks( linkVec );
    }
    
    @Override
    public void clearTable()
    {
        // Unlike clearAndAddUngroupedFolder, this leaves no rows at all, not even the ungrouped
        // folder.
        m_treeTableModel.clear();
        ((HardwareSioLinkTreeModel)m_treeTableModel).checkForGtzLinks();
    }
    
    /**
     * Resets the model to a single ungrouped folder row and forgets any pending rows to expand.
     */
    public void clearAndAddUngroupedFolder()
    {
        m_treeTableModel.clear();
        m_expandRows.clear();
        
        HardwareSioLinkTreeRow row = new HardwareSioLinkTreeRow( m_data, m_ungroupedLinksFolder, m_treeTableModel );
        addRow( null, row );
    }

    @Override
    public boolean isEmpty()
    {
        // The ungrouped folder row is always present after a load, so a count of 1 means no links
        // or groups; a fully cleared model with 0 rows also counts as empty.
        return m_treeTableModel.getRowCount( true ) <= 1;
    }
    
    /**
     * Adds the group row first, because addSioLink looks up a link's parent row by its group and
     * would not find it otherwise.
     */
    public HardwareSioLinkTreeRow addSioLinkGroup( HardwareSioLinkGroup group )
    {
        HardwareSioLinkTreeRow row = new HardwareSioLinkTreeRow( m_data, group, m_treeTableModel );
        addRow( null, row );
        
        HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
        while( linkIter.hasNext() )
        {
            HardwareSioLink link = linkIter.next();
            
            // Each member link's existing row, for example under the ungrouped folder, is removed
            // before re-adding it, so a link never appears twice.
            removeSioLink( link );
            addSioLink( link );
        }
        
        m_treeTable.expandRow( row );
        fitAllColumns();
        
        return row;
    }
    
    /**
     * Places the new row under the row found for link.getGroup(), or under the ungrouped folder
     * when the link has no group, and expands that parent so the new row is visible.
     */
    public HardwareSioLinkTreeRow addSioLink( HardwareSioLink link )
    {
        // Read before the row is added: if this is the first link in an empty table, default
        // hidden columns are applied once the row is in.
        boolean bSetDefault = isEmpty();
        HardwareSioLinkTreeRow row = new HardwareSioLinkTreeRow( m_data, link, m_treeTableModel );
        
        HardwareSioLinkTreeRow parent = link.getGroup() != null ? (HardwareSioLinkTreeRow) (Object) getRow( link.getGroup() ) :
            (HardwareSioLinkTreeRow) (Object) getRow( m_ungroupedLinksFolder );
        addRow( parent, row );
        m_treeTable.expandRow( parent );
        ((HardwareSioLinkTreeModel)m_treeTableModel).checkForGtzLinks();
        if( bSetDefault )
            HTableUtils.setDefaultHiddenColumns(m_treeTable,m_treeTable.getDefaultHiddenColumns());
        
        fitAllColumns();
        
        return row;
    }
    
    /**
     * Always parents the row under the ungrouped folder, whatever the link's group reports, which
     * is what removeSioLinkGroup needs while a group is being dissolved.
     */
    private void addOrphanSioLink( HardwareSioLink link )
    {
        HardwareSioLinkTreeRow row = new HardwareSioLinkTreeRow( m_data, link, m_treeTableModel );
        addRow( getRow( m_ungroupedLinksFolder ), row );
        m_treeTable.expandRow( getRow( m_ungroupedLinksFolder ) );
        fitAllColumns();
    }
    
    private void fitAllColumns()
    {
        HTableUtils.fitAllColumns( m_treeTable );
    }
    
    // Removes the group row and moves its links under the ungrouped folder
    public void removeSioLinkGroup( HardwareSioLinkGroup group )
    {
        // The group is dropped from the selection before its row disappears, so no other view
        // keeps showing it as selected.
        if( m_selection.contains( group ) )
            m_selection.remove( group, this );
        
        HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) (Object) getRow( group );
        if( row != null)
        {
            // Member links are copied out before the child rows are removed, because the group row
            // loses its children after removeChildRows.
            ArrayList<HardwareSioLink> orphans = new ArrayList<HardwareSioLink>();
            
            for( Object r : row.getChildren() )
            {
                Selectable sel = ((HardwareSioLinkTreeRow)r).getSelectable();
                
                if (sel instanceof HardwareSioLink)
                {
                    orphans.add( ( HardwareSioLink )sel );
                }
            }
            
            removeChildRows( row );
            removeRow( row );
            
            // The links survive the group: each is given a new row under the ungrouped folder.
            for( HardwareSioLink link : orphans )
            {
                addOrphanSioLink( link );
            }
        }
    }
    
    /**
     * Removes only this link's row; a missing row is ignored, and the selection is cleared of the
     * link in either case.
     */
    public void removeSioLink( HardwareSioLink link )
    {
        if( m_selection.contains( link ) )
            m_selection.remove( link, this );

        HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) (Object) getRow( link );
        if( row != null)
            removeRow( row );

        ((HardwareSioLinkTreeModel)m_treeTableModel).checkForGtzLinks();
    }
    
    /**
     * Turns each entry of the vector into its hardware selectable, deselects it, then removes
     * every matching row; entries without a selectable are skipped.
     */
    public void removeHardwareObjects( HTclAnyVector vec )
    {
        List allRows = m_treeTableModel.getRows( true );
        
        if( !allRows.isEmpty() )
        {
            HashSet<Selectable> selectablesToDelete = new HashSet<Selectable>();
            HTclAnyIter iter = vec.createIter();
            while( iter.hasNext() )
            {
                Selectable sel = iter.next().getHardwareSelectable();
                if( sel != null )
                {
                    selectablesToDelete.add( sel );
                    m_selection.remove( sel, this );
                }
            }
            
            // Rows are collected first and removed afterwards, so the list being scanned is not
            // changed during the scan.
            HashSet<HardwareSioLinkTreeRow> rowsToDelete = new HashSet<HardwareSioLinkTreeRow>();
            // This loop walks the full row list from the model, so rows in collapsed groups are
            // considered as well.
            int count = allRows.size();
            for( int i = 0; i < count; ++i )
            {
                HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) allRows.get( i );
                Selectable hwSel = row.getSelectable();
                if( selectablesToDelete.contains( hwSel ) )
                {
                    rowsToDelete.add( row );
                }
            }
            
            // Each row is removed in the way matching its type: groups release their links to the
            // ungrouped folder, links also update the selection, and other rows are removed
            // directly.
            for( HardwareSioLinkTreeRow row : rowsToDelete )
            {
                if( row.isLinkGroup() )
                    removeSioLinkGroup( (HardwareSioLinkGroup) row.getSelectable() );
                else if( row.isLink() )
                    removeSioLink( (HardwareSioLink) row.getSelectable() );
                else
                    removeRow( row );
            }
        }
    }
    
    /**
     * Asks the model to redraw the row for this object; objects without a row are ignored.
     */
    public void updateSelectable( Selectable sel )
    {
        HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) (Object) getRow( sel );
        if( row != null )
        {
            ((HardwareSioLinkTreeModel)m_treeTableModel).updateRow( row );
        }
    }
    
    /**
     * Keeps the timer task's set of polled serial objects in line with what is on screen. Nothing
     * is done when auto refresh is off.
     */
    public void updateTimerTaskBasedOnVisibility()
    {
    	 if (!HSystem.isSioAutoRefresh()) return;
    	 
         DockableFrame frame = m_projTab.getMainWindow().getDockingManager().getFrame( PAViews.HARDWARE_SIO_LINKS.getName() );
         // The view counts as visible only if its docking frame exists, is visible and is not
         // hidden; otherwise every row is treated as off screen.
         boolean isViewVisible = ( frame != null && frame.isVisible() && !frame.isHidden() );
         HardwareSioTimerTask sioTimerTask = HardwareSioTimerTask.getInstance();
         // getRowCount counts only rows currently shown in the tree, so links under collapsed
         // parents are not visited here.
         int count = m_treeTable.getRowCount();
         
         for( int i = 0; i < count; ++i )
         {
             boolean isVisible = isViewVisible && HTableUtils.isRowVisible( m_treeTable, i );
             Object obj = m_treeTable.getRowAt( i );
             if( obj instanceof HardwareSioLinkTreeRow )
             {
                 HardwareSioLinkTreeRow row =  (HardwareSioLinkTreeRow) obj;
                 
                 if( row.getSelectable() instanceof HardwareSioLink )
                 {
                     HardwareSioLink refreshable = (HardwareSioLink) row.getSelectable();
                     HardwareSioPll txPll = refreshable.getTx() != null ? refreshable.getTx().getPll() : null;
                     HardwareSioPll rxPll = refreshable.getRx() != null ? refreshable.getRx().getPll() : null;
                     
                     // Per-property refresh lists are cleared for a link or PLL that is not
                     // selected, so only selected objects keep refreshing individual properties.
                     ArrayList<String> props = refreshable.getPropertiesToRefresh();
                     if( props.size() > 0 && !m_selection.contains( refreshable ) )
                         refreshable.removeAllPropertiesToRefresh();
                     
                     if( txPll != null && !m_selection.contains( txPll ) )
                     {
                         props = txPll.getPropertiesToRefresh();
                         if( props.size() > 0 )
                             txPll.removeAllPropertiesToRefresh();
                     }
                     
                     if( rxPll != null && !m_selection.contains( rxPll ) )
                     {
                         props = rxPll.getPropertiesToRefresh();
                         if( props.size() > 0 )
                             rxPll.removeAllPropertiesToRefresh();
                     }

                     // On-screen links are polled together with their RX and TX PLLs when those
                     // exist.
                     if( isVisible )
                     {
                         sioTimerTask.addSerialObject( refreshable );
                         if( rxPll != null )
                             sioTimerTask.addSerialObject( rxPll );
                         if( txPll != null )
                             sioTimerTask.addSerialObject( txPll );
                     }
                     else
                     {
                         // An off-screen object stays in the timer task if it is the active
                         // selection or is shown in the properties view, because those views still
                         // need its live values.
                         boolean containsInOtherView = refreshable.equals( m_selection.getActiveSelectedObject() )
                                 || refreshable.equals(m_projTab.getPropertiesView().getSelectable());
                         if( !containsInOtherView )
                             sioTimerTask.removeSerialObject( refreshable );
                         if( txPll != null )
                         {
                             containsInOtherView = txPll.equals( m_selection.getActiveSelectedObject() )
                                     || txPll.equals(m_projTab.getPropertiesView().getSelectable());
                             if( !containsInOtherView )
                                 sioTimerTask.removeSerialObject( txPll );
                         }
                         if( rxPll != null )
                         {
                             containsInOtherView = rxPll.equals( m_selection.getActiveSelectedObject() )
                                     || rxPll.equals(m_projTab.getPropertiesView().getSelectable());
                             if( !containsInOtherView )
                                 sioTimerTask.removeSerialObject( rxPll );
                         }
                     }
                 }
             }
         }
         
         repaint();
    }
    
    /**
     * Saves which rows are expanded so enableTable can restore them with reExpand.
     */
    public void disableTable()
    {
        m_treeTableModel.saveExpandedRows();
    }
    
    /*
     * Turns the table back on after it was switched to from another tab.
     * This wipes all rows in the model and replaces them with the saved store of rows
     */
    public void enableTable()
    {
        // The model is rebuilt from scratch, then the saved expansion state is applied with
        // reExpand.
        m_treeTableModel.clear();
        
        loadAll();
        
        m_treeTableModel.collapseAll();
        m_treeTableModel.reExpand();
        
        for (HardwareSioLinkTreeRow row : m_expandRows)
        {
            // Each remembered row and its parent are expanded so the row itself shows.
            m_treeTableModel.expandRow(row, true);
            
            Expandable parentRow = row.getParent();
            if (parentRow != null)
            {
                m_treeTableModel.expandRow((HardwareSioLinkTreeRow)parentRow, true);
            }
        }
        
        // Remembered selections are applied once, then cleared so a later enable does not apply
        // them again.
        if( !m_selectItems.isEmpty() )
        {
            getSelection().addAll( m_selectItems.iterator(), this );
            m_selectItems.clear();
        }
        
        m_expandRows.clear();
    }
    
    protected Validator createCellValidator()
    {
        Validator val = new Validator()
        {
            @Override
            public ValidationResult validating( ValidationObject vo )
            {
                // every value is accepted
                return null;
            }
        };
 
        return val;
    }
    
    /**
     * Every model change may empty or fill the table, so the overlay is rechecked after the base
     * class handles the event.
     */
    @Override
    public void tableChanged( TableModelEvent e )
    {
        super.tableChanged(e);
        checkOverlay();
    }

    @Override
    public boolean editingStarting(ChangeEvent e)
    {
    	// The balloon tip is hidden before an editor opens; returning true lets editing start.
    	if (m_balloonTip != null)
    		m_balloonTip.hide();
    	
    	return true;
    }
    
    @Override
    public boolean editingStopping(ChangeEvent e)
    {
        // Returning true always lets editing stop.
        return true;
    }
    
    @Override
    public void editingStarted(ChangeEvent e) { }

    @Override
    public void editingStopped(ChangeEvent e) { }
    
    @Override
    public void editingCanceled(ChangeEvent e) { }

	@Override
	public void caretUpdate(CaretEvent e)
	{
		// Any caret move in an editor dismisses the balloon tip.
		hideBalloonTip();
	}
	
	public HBalloonTip getBalloonTip()
	{
		if (m_balloonTip == null)
		{
    		// The tip starts hidden, so it only appears when a caller shows it.
    		m_balloonTip = new HBalloonTip( new HLabel( "" ) );
    		m_balloonTip.hide();
		}
		
		return m_balloonTip;
	}

	public void hideBalloonTip()
	{
    	if (m_balloonTip != null)
    		m_balloonTip.hide();
	}
	
    public Component getEditorComponent()
    {
        return m_treeTable.getEditorComponent();
    }
    
	/**
	 * Builds an opaque, empty label using the table's normal or selected colors, so cells without
	 * content still show the row highlight.
	 */
	private Component makeBlankPanel(JTable table, boolean isSelected)
	{
		StyledLabel label = new StyledLabel();
		label.setOpaque(true);
		label.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		label.setBackground(isSelected ? table.getSelectionBackground()  : table.getBackground());
		
		return label;
	}
	
    // Removes the link rows of the given server and then the link groups left empty
    public void clearLinks( HardwareServer server )
    {
        // First pass: removes every link row whose RX or TX server is the given server.
        List allRows = m_treeTableModel.getRows( true );
        
        for( Object obj : allRows )
        {
            if( obj instanceof HardwareSioLinkTreeRow && ((HardwareSioLinkTreeRow) obj).isLink() )
            {
                HardwareSioLink link = (HardwareSioLink) ((HardwareSioLinkTreeRow) obj).getSelectable();
                if( !server.equals( link.getRxServer() ) && !server.equals( link.getTxServer() ) )
                    continue;
                
                removeRow( (HardwareSioLinkTreeRow) obj );
            }
        }
        
        // The row list is read again because the first pass removed rows; link groups left with no
        // children are then removed.
        allRows = m_treeTableModel.getRows( true );
        
        for( Object obj : allRows )
        {
            if( obj instanceof HardwareSioLinkTreeRow )
            {
                HardwareSioLinkTreeRow row = (HardwareSioLinkTreeRow) obj;
                if( row.isLinkGroup() && row.getChildrenCount() == 0 )
                    removeRow( row );
            }
        }
    }
	
    /**
     * Push-button editor for reset columns: pressing the button resets the property behind the
     * clicked cell for a link, or for every link in a group.
     */
    private class ResetButtonCellEditorRenderer extends CellHelpers.PushButtonEditor
    implements ActionListener
    {
        public ResetButtonCellEditorRenderer()
        {
            m_button.addActionListener( this );
        }
        
        @Override
        protected void buttonPressed( JTable table, Object value, int row, int column )
        {
            assert value instanceof String || value == null;
            // The button label shows the cell's value; null is allowed.
            setText( (String) value );
        }
        
        @Override
        protected void buttonReleased( JTable table )
        {
        }
        
        @Override
        public void actionPerformed( ActionEvent e )
        {
            // Editing is stopped before anything else so the table is not left in edit mode,
            // whatever path follows.
            delegate.stopCellEditing();
            // Resetting is refused while another long task is running.
            if( HSystem.checkLongTaskRunning( m_projTab .getTopLevelFrame() ) )
                return;
            
            // Selected view indices are mapped to inner model indices so the correct row object
            // and column are used under sorting or column reordering.
            int col = getInnerModelColumnIndex( getTable(), m_treeTable.getSelectedColumn() );
            int row = getInnerModelRowIndex( getTable(), m_treeTable.getSelectedRow() );
            Selectable sel = getObject( row );
            if( sel instanceof HardwareSioLink )
            {
                HardwareSioLink link = (HardwareSioLink) sel;
                
                if (!HardwareSioManager.canEditDeleteLink(link))
                {
                	HardwareSioUtils.displayScanInProgressWarning(m_projTab);
                	return;
                }
                
                // The reset runs as a long task behind a progress dialog.
                runResetLinkProperty( link, HardwareSioLinkTreeModel.getParamName( link, col ) );
            }
            else if( sel instanceof HardwareSioLinkGroup )
            {
                HardwareSioLinkGroup group = (HardwareSioLinkGroup) sel;
                HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
                HardwareSioLink firstLink = null;
                
                // check that every link can be edited while remembering the first link
                while (linkIter.hasNext())
                {
                	HardwareSioLink link = linkIter.next();
                	                	
                    if (firstLink == null)
                    	firstLink = link;
                    
                    if (!HardwareSioManager.canEditDeleteLink(link))
                    {
                    	HardwareSioUtils.displayScanInProgressWarning(m_projTab);
                    	return;
                    }
                }
                
                // Every link is checked before any reset is sent, so a group is either reset in
                // full or not at all.
                if( HardwareSioLinkTreeModel.linksHaveSameParamName( group, col ) )
                {
                    // if group members have a link property common to them, run reset group property 
                	String paramName = "";
                    // The parameter name comes from the first link; an empty group leaves it as an
                    // empty string.
                    HardwareSioLink link = group.getFirstLink();
                    if (link != null)
                    	paramName = HardwareSioLinkTreeModel.getParamName( link, col );
                    
                    LabtoolsCommands.resetLinkGroupProperty( group, paramName );
                }
                else
                {
                    // else run reset link property for each link
                    linkIter = group.createHardwareSioLinkIter();
                    runResetLinkProperty( linkIter, col );
                }
            }
        }
    }
    
    /**
     * Check-box editor whose value is read from and written to link parameters rather than to the
     * model cell.
     */
    private class BooleanEditor extends HBooleanCellEditor
    {

        @Override
        protected boolean getBooleanValue( int rowIdx, int colIdx )
        {
            // The view column is mapped to the model column and then to a column id, which
            // getParamName uses to find the parameter for each link.
            int modelCol = m_treeTable.convertColumnIndexToModel( colIdx );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            HardwareSioLinkTreeRow item = (HardwareSioLinkTreeRow) m_treeTable.getRowAt( rowIdx );

            if( item == null )
                return false;

            if( item.isLink() )
            {
                HardwareSioLink link = (HardwareSioLink) getSelectableAt( rowIdx );
                String paramName = HardwareSioLinkTreeModel.getParamName( link, modelColId );
                return link.getBoolParam( m_data, paramName );
            }
            else if( item.isLinkGroup() )
            {
                HardwareSioLinkGroup group = (HardwareSioLinkGroup) item.getSelectable();
                HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
                // A group is checked only when every link is true: with 3 links of which 2 are
                // true, idx is 3 and countTrue is 2, so false is returned; an empty group gives 0
                // == 0 and returns true.
                int countTrue = 0;
                int idx = 0;
                while( linkIter.hasNext() )
                {
                    HardwareSioLink link = linkIter.next();
                    String paramName = HardwareSioLinkTreeModel.getParamName( link, modelColId );
                    if( link.getBoolParam( m_data, paramName ) )
                        countTrue++;
                    
                    idx++;
                }
                
                return idx == countTrue;

            }
            
            return false;
        }

        @Override
        protected void setBooleanValue( int rowIdx, int colIdx, boolean val )
        {
            int modelCol = m_treeTable.convertColumnIndexToModel( colIdx );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            HardwareSioLinkTreeRow item = (HardwareSioLinkTreeRow) m_treeTable.getRowAt( rowIdx );
            
            if( item == null )
                return;
            
            if( item.isLink() )
            {
                HardwareSioLink link = (HardwareSioLink) item.getSelectable();
                String paramName = HardwareSioLinkTreeModel.getParamName( link, modelColId );
                // Booleans are sent as the strings "1" and "0".
                LabtoolsCommands.setLinkProperty( link, paramName, val ? "1" : "0" );
            }
            else if( item.isLinkGroup() )
            {
                HardwareSioLinkGroup group = (HardwareSioLinkGroup) item.getSelectable();
                
                // When all links share one parameter name, a single group command sets it;
                // otherwise each link is set on its own with its own name.
                if( HardwareSioLinkTreeModel.linksHaveSameParamName( group, modelColId ) )
                {
                    // if each link's parameter has common name set it for parent
                    String paramName = "";
                    HardwareSioLink link = group.getFirstLink();
                    if (link != null)
                    	paramName = HardwareSioLinkTreeModel.getParamName( link, modelColId );
                    
                    LabtoolsCommands
                            .setLinkGroupProperty( (HardwareSioLinkGroup) getSelectableAt( rowIdx ), paramName, val ? "1" : "0" );
                }
                else
                {
                    // set it for each link
                    HardwareSioLinkIter linkIter = group.createHardwareSioLinkIter();
                    while( linkIter.hasNext() )
                    {
                        HardwareSioLink link = linkIter.next();
                        String paramName = HardwareSioLinkTreeModel.getParamName( link, modelColId );
                        LabtoolsCommands.setLinkProperty( link, paramName, val ? "1" : "0" );
                    }
                }
            }
        }

    }
 
    /**
     * Combo-box editor whose items are the allowed values of the cell's parameter, read from the
     * data provider each time editing starts.
     */
    private class SioLinkCellEditor extends CellHelpers.ComboEditor
    {
        public Component getTableCellEditorComponent(
                JTable table, Object value, boolean isSelected,
                int row, int column)
        {
            Component c = super.getTableCellEditorComponent(table,value,isSelected,row,column);
            int modelIndex = table.convertColumnIndexToModel(column);
            modelIndex = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelIndex);
            Selectable o = getSelectableAt( row );
            if( o instanceof HardwareSioLink )
            {
                HardwareSioLink link = (HardwareSioLink) o;
                String pname = HardwareSioLinkTreeModel.getParamName( link, modelIndex );
                // The item list is replaced only for enum-range parameters; other types keep the
                // combo model the base editor set up.
                if( m_data.getType( o, pname ).isAssignableFrom( EnumRange.class ) )
                {
                    List list = new ArrayList();
                    Collections.addAll( list, m_data.getValueRange( o, pname ) );
                    DefaultComboBoxModel m = 
                        new DefaultComboBoxModel( list.toArray() );
                    setModel( m );
                    m.setSelectedItem( value );
                }
            }
            else if( o instanceof HardwareSioLinkGroup )
            {
                HardwareSioLinkIter itr = ((HardwareSioLinkGroup)o).createHardwareSioLinkIter();
                // A LinkedHashSet merges the ranges of all links without duplicates in first-seen
                // order: ranges {a, b} and {b, c} give a, b, c.
                LinkedHashSet list = new LinkedHashSet();
                while( itr.hasNext() )
                {
                    HardwareSioLink link = itr.next();
                    String pname = HardwareSioLinkTreeModel.getParamName( link, modelIndex );
                    if( m_data.getType( link, pname ).isAssignableFrom( EnumRange.class ) )
                        Collections.addAll( list, m_data.getValueRange( link, pname ) );
                }
                DefaultComboBoxModel m = 
                    new DefaultComboBoxModel( list.toArray() );
                setModel( m );
                // The current cell value is selected after the new model is installed, so the
                // combo opens showing it.
                m.setSelectedItem( value );
            }
            return c;
        }
    }
    
    /**
     * Tristate check box that shows a blank cell for rows that do not support the column's
     * parameter.
     */
    private class TristateRenderer extends TristateCheckBoxCellRenderer
    {
    	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
    		HardwareSioLinkTreeRow item = (HardwareSioLinkTreeRow) m_treeTable.getRowAt( row );
    		int modelCol = m_treeTable.convertColumnIndexToModel( column );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            
            // itemSupportsParam returning null marks an unsupported parameter.
            if (item.itemSupportsParam(modelColId) == null)
            	return makeBlankPanel(table, isSelected);
    		
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
    }

    /**
     * Renderer that always draws a blank cell; it is registered for column id 16 rows that have no
     * enum values.
     */
    private class EmptyRenderer extends CellHelpers.GenericRenderer
    {       
        public Component getTableCellRendererComponent(JTable table, Object v, 
                boolean isSelected, boolean hasFocus, int row, int column)
        {
            return makeBlankPanel(table, isSelected); 
        }

    }

    /**
     * Resets one property of one link as a long task behind a progress dialog.
     */
    public void runResetLinkProperty( HardwareSioLink link, String propName )
    {
        ProgressDialog dialog = new ProgressDialog( this, new ResetLinkPropertyTask(
                link, propName ), true, false );
        dialog.startLongTask();
    }
    
    /**
     * Resets the column's property on every link the iterator yields, resolving each link's own
     * parameter name.
     */
    public void runResetLinkProperty( HardwareSioLinkIter linkIter, int colIdx )
    {
        ProgressDialog dialog = new ProgressDialog( this, new ResetLinkPropertyTask(
                linkIter, colIdx ), true, false );
        dialog.startLongTask();
    }
    
    /**
     * Long task that runs reset commands. A null m_linkIter selects single-link mode using m_link
     * and m_propName; otherwise the iterator and column id are used.
     */
    private class ResetLinkPropertyTask extends MsgLongTask
    {
        private static final String ms_status = "Reset Link Property...";
        private HardwareSioLinkIter m_linkIter;
        private HardwareSioLink m_link;
        private String m_propName;
        private int m_colIdx;
        
        public ResetLinkPropertyTask( HardwareSioLink link, String propName )
        {
            m_linkIter = null;
            m_link = link;
            m_propName = propName;
        }
        
        public ResetLinkPropertyTask( HardwareSioLinkIter linkIter, int colIdx )
        {
            m_linkIter = linkIter;
            m_link = null;
            m_propName = null;
            m_colIdx = colIdx;
        }
        
        @Override
        public String getTaskTitle()
        {
            // The title names the property only in single-link mode, since in iterator mode the
            // name can differ per link.
            return m_linkIter == null ? "Reset Link Property - " + m_propName : "Reset Links Property" ;
        }

        @Override
        public String getTaskInitialMessage()
        {
            return ms_status;
        }
        
        @Override
        public void runTask() throws CommandFailedException 
        {
            TaskStatus ts = new TaskStatus( ms_status );
            // Progress is shown as indeterminate because the number of links is not known up
            // front.
            ts.setDeterminate( false );
            if( m_linkIter != null )
            {
                while( m_linkIter.hasNext() )
                {
                    // m_link and m_propName are overwritten for each link; the iterator is
                    // consumed, so the task runs once.
                    m_link = m_linkIter.next();
                    m_propName = HardwareSioLinkTreeModel.getParamName( m_link, m_colIdx );
                    LabtoolsCommands.resetLinkProperty( m_link, m_propName );
                }
            }
            else
            {
                LabtoolsCommands.resetLinkProperty( m_link, m_propName );
            }
        }
    }
    
    /**
     * Tree table that chooses renderers and editors per column id, swaps them per row for column
     * id 16, colors status cells and keeps the overlay repainted.
     */
    public class SioLinkTreeTable extends HTreeTable
    {
        public SioLinkTreeTable( HResource resource )
        {
            super( resource );
            
            // Renderers and editors are registered under the three column id 16 contexts so
            // getCellRenderer and getCellEditor can fetch them by context later.
            CellRendererManager.registerRenderer( Boolean.class, new TristateCheckBoxCellRenderer(), DFE_COL_BOOLEAN_CONTEXT );
            CellRendererManager.registerRenderer( String.class, new EmptyRenderer(), DFE_COL_EMPTY_CONTEXT );
            CellRendererManager.registerRenderer( String.class, new CellHelpers.ComboRenderer(), DFE_COL_STRING_CONTEXT );
            
            CellEditorManager.registerEditor( Boolean.class, new CellEditorFactory() 
            {
            	// A factory creates a new editor each time one is requested for that context.
            	public CellEditor create() { return new BooleanEditor(); }
            
            }, DFE_COL_BOOLEAN_CONTEXT );
            CellEditorManager.registerEditor( String.class, new CellEditorFactory() 
            {
            	public CellEditor create() { return new SioLinkCellEditor(); }

            }, DFE_COL_STRING_CONTEXT );
            
        }
        
        @Override
        public String getTableColumnPreferenceKey()
        {
            // Column layout preferences are stored under this key.
            return "HW_LINK_TREE_TABLE_COLUMNS";
        }
        
        @Override
        public TableCellRenderer createTableColumnCellRenderer( int column )
        {
            // The view-independent column id decides the renderer, so reordering columns does not
            // change which renderer a column gets.
            int columnId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( column );

            switch( columnId )
            {
            case 0:
                return new NameColumnRenderer(HardwareSioLinkTreePanel.this);

            case 1:
            case 2:
                return new HSelectableHyperlinkCellEditorRenderer( getSelection() );
            	
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // Scientific notation with up to three fraction digits: 0.000125 shows as 1.25E-4
                // and 12000 as 1.2E4.
                return new FloatRenderer(HardwareSioLinkTreePanel.this, new DecimalFormat( "0.###E0" ) );
                
            case 9:
        	case 17:
        	case 18:
        	case 19:
        	case 31:
        	case 32:
        	case 33:
        	case 34:
            	return new CellHelpers.PushButtonRenderer()
            	{
            		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            		{
            			// A null value means the row has no such property, so no button is drawn.
            			if (value == null)
            				return makeBlankPanel(table, isSelected);
            			
            			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            		}
            	};

            case 10:
        	case 11:
        	case 12:
        	case 13:
        	case 14:
        	case 15:
        	case 22:
        	case 23:
        	case 24:
        	case 35:
        	case 36:
        	case 37:
        	case 38:
            	return new CellHelpers.ComboRenderer();
            	
            // These columns use a tristate check box, so a group with mixed values can show a
            // partial state.
            case 16:
            case 29:
            case 30:
            	return new TristateRenderer();

            case 25:
            case 26:
            case 27:
            case 28:
            	return new HTableCellRenderer(false,3);
            	
            default:
                return new AbstractSelectableTablePanel.CellRenderer(HardwareSioLinkTreePanel.this);
            }
        }
        
        @Override
        public TableCellEditor createTableColumnCellEditor( int column )
        {
            int columnId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( column );
            
            // Editor ids mirror the renderer switch: reset buttons, combo editors and boolean
            // editors for the same column ids.
            switch( columnId )
            {
            
            case 1:
            case 2:
                return new HSelectableHyperlinkCellEditorRenderer( getSelection() );
                
        	case 9:
        	case 17:
        	case 18:
        	case 19:
        	case 31:
        	case 32:
        	case 33:
        	case 34:
                return new ResetButtonCellEditorRenderer();
            	
            case 10:
        	case 11:
        	case 12:
        	case 13:
        	case 14:
        	case 15:
        	case 22:
        	case 23:
        	case 24:
        	case 35:
        	case 36:
        	case 37:
        	case 38:
            	return new SioLinkCellEditor();
            	
            case 16:
            case 29:
            case 30:
            	return new BooleanEditor();

            default:
                return super.createTableColumnCellEditor( column );
            }
        }  
        
        @Override
        public TableCellRenderer getCellRenderer(int rowIndex, int columnIndex)
        {
            // The inner model column is used so the lookup stays correct when the table is sorted
            // or columns are reordered.
            HardwareSioLinkTreeRow rowItem = (HardwareSioLinkTreeRow) m_treeTable.getRowAt( rowIndex );
            int modelCol = getInnerModelColumnIndex( getTable(), columnIndex );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            
            // DFE column: renderer depends on the row's list of enums
            if (modelColId == 16)
            {
    	        TableCellRenderer renderer = null;
    	        List list = rowItem.getListDFEenums(modelCol);
    	        
    	        // No enum values gives a blank cell, more than two gives a combo box, and one or
    	        // two gives a check box.
    	        if (list == null || list.isEmpty())
    	            renderer = CellRendererManager.getRenderer( String.class, DFE_COL_EMPTY_CONTEXT );
    	        else if (list.size() > 2)
    	            renderer = CellRendererManager.getRenderer( String.class, DFE_COL_STRING_CONTEXT );
    	        else
    	            renderer = CellRendererManager.getRenderer( Boolean.class, DFE_COL_BOOLEAN_CONTEXT );
    	        
    	        // If the manager returns no renderer, the default lookup is used.
    	        if (renderer != null)
    	        	return renderer;
            }
            
            return super.getCellRenderer(rowIndex, columnIndex);
        }
 
        @Override
        public TableCellEditor getCellEditor(int row, int column)
        {
            HardwareSioLinkTreeRow rowItem = (HardwareSioLinkTreeRow) m_treeTable.getRowAt( row );
            int modelCol = getInnerModelColumnIndex( getTable(), column );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            
            if (rowItem != null && modelColId == 16)
            {
    	        CellEditor editor = null;
    	        List list = rowItem.getListDFEenums(modelCol);
    	        
    	        // A null list falls back to the default editor; any non-null list with two or
    	        // fewer entries, including an empty one, gets the boolean editor.
    	        if (list != null)
    	        {
    	    		if (list.size() > 2)
    	    			editor = CellEditorManager.getEditor( String.class, DFE_COL_STRING_CONTEXT );
    	    		else
    	    			editor = CellEditorManager.getEditor( Boolean.class, DFE_COL_BOOLEAN_CONTEXT );
    	        }
    	        
    	        // The manager returns a general CellEditor, so it is used only if it is also a
    	        // TableCellEditor.
    	        if (editor != null && editor instanceof TableCellEditor)
    	        	return (TableCellEditor) editor;
            }
            
            return super.getCellEditor(row, column);
        }       

		@Override
		public int[] getDefaultHiddenColumns()
		{
			// Model could be null at this point or not of expected type
			if (m_treeTableModel != null && m_treeTableModel instanceof HardwareSioLinkTreeModel)
			{
				// Copies the model's hidden column list into an int array; null is returned when
				// there is no list or it is empty.
				List<Integer> unusedCols = ((HardwareSioLinkTreeModel)m_treeTableModel).getHiddenColumns();

				if( unusedCols != null && !unusedCols.isEmpty() ) 
				{
					int[] cols = new int[unusedCols.size()];
					
					for (int i = 0; i < unusedCols.size(); ++i )
					{
						cols[i] = unusedCols.get( i ).intValue();
					}
					
					return cols;
				}
			}

			return null;
        }
		
        @Override
        public Component prepareRenderer( TableCellRenderer renderer, int row, int column )
        {
            Component component = super.prepareRenderer( renderer, row, column );
            // Coloring only applies to link rows; group and folder rows keep the base renderer's
            // look.
            Selectable selectable = getSelectableAt( row );
            int modelCol = m_treeTable.convertColumnIndexToModel( column );
            int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
            
            if( selectable instanceof HardwareSioLink )
            {
                HardwareSioLink link = (HardwareSioLink) selectable;
                
                switch( modelColId )
                {
                case 3:
                case 20:
                case 21:
                	if (component instanceof JLabel)
	                {
                 		// The background before recoloring is kept so the border still shows the
                 		// selected or normal row color.
                 		Color borderColor = component.getBackground();
                
                		// Partial means the state is unknown: status stays Partial when the RX or
                		// TX side or its PLL is missing, and the cell then keeps its normal
                		// colors.
                		TriState isGood = TriState.Partial;
		                 	
		                switch (modelColId)
		                {
			                // link status
			                case 3:
				                // The link reports its own tristate, while the PLL's boolean is
				                // converted to True or False.
				                isGood = link.isGood();
				            break;
				            
			                // RX PLL status
			                case 20:
			                	HardwareSioRx rx = link.getRx();
			                	if (rx != null)
			                	{
				                	HardwareSioPll pll = rx.getPll();
				                	
				                	if (pll != null)
				                	{
				                		isGood = pll.isGood() ? TriState.True : TriState.False;
				                	}
			                	}
				            break;
				            
			                // TX PLL status
			                case 21:
			                	HardwareSioTx tx = link.getTx();
	                			if (tx != null)
	                			{
			                	HardwareSioPll pll = tx.getPll();
			                	
			                	if (pll != null)
			                	{
			                		isGood = pll.isGood() ? TriState.True : TriState.False;
			                	}
	                			}
				            break;
		                }
		                
		                if (isGood != TriState.Partial)
		                {
		                    component.setBackground( (isGood == TriState.True) ?
		            			GoodStatusColor : BadStatusColor );
		                    
		                    // The table's foreground is used so text stays readable on the status
		                    // background even in a selected row.
		                    component.setForeground( m_treeTable.getForeground() );
		            
		                    // always set border to have color even if not selected
		                    Border border = new TableCellBorder(borderColor);
	                        ((JLabel)component).setBorder(border);
		                }
	                }
                	break;
                
                default:
                    break;
                }
                
            }
            
            return component;
        }
        
        @Override
        public Component prepareEditor(TableCellEditor editor, int row, int column)
        {
            Component component = super.prepareEditor(editor, row, column);
            Selectable selectable = getSelectableAt( row );
            
            if( selectable instanceof HardwareSioLink )
            {
            	int modelCol = m_treeTable.convertColumnIndexToModel( column );
                int modelColId = ((HardwareSioLinkTreeModel)m_treeTableModel).getColumnId( modelCol );
	        	
	        	// Hyperlink cells in column ids 1 and 2 get their tooltip extended with device and
	        	// GT group details for the RX or TX object they point to.
	        	if ((modelColId == 2 || modelColId == 1) && (component instanceof SelectableHyperlinkButton))
	        	{
	        		SelectableHyperlinkButton button = (SelectableHyperlinkButton) component;
	        		
	        	    String tooltipText = button.getToolTipText();
	        	    
	        	    Selectable sel = button.getSelectable();
	        	    if (sel instanceof HardwareSioTx)
	        	    	tooltipText = CreateSioLinksDialog.appendDeviceAndGtGroup(tooltipText, ((HardwareSioTx)sel).getGt());
	        	    else if (sel instanceof HardwareSioRx)
	        	    	tooltipText = CreateSioLinksDialog.appendDeviceAndGtGroup(tooltipText, ((HardwareSioRx)sel).getGt());
	        	    button.setToolTipText(tooltipText);
	        	}
            }
            
            return component;
        }
        
        @Override
        public void repaint( long tm, int x, int y, int width, int height )
        {
        	super.repaint( tm, x, y, width, height );
        	// The overlay is repainted together with the table so it stays drawn on top after
        	// partial repaints.
        	OverlayableUtils.repaintOverlayable( this );
        }
        
        @Override
        public void setValueAt( Object aValue, int row, int column )
        {
            // These cases use the actual model column index, not the column id used elsewhere.
            int modelIndex = convertColumnIndexToModel( column );
            modelIndex = TableModelWrapperUtils.getActualColumnAt( getModel(), modelIndex );
            
            switch( modelIndex )
            {
            case 10:
        	case 11:
        	case 12:
        	case 13:
        	case 14:
        	case 15:
        	case 22:
        	case 23:
        	case 24:
        	case 35:
        	case 36:
        	case 37:
        	case 38:
                Object val = getValueAt( row, column );
                
                // For combo columns, a value equal to the current one, or null when the current
                // one is null, is dropped, so reselecting the same item sends no set-property
                // command.
                if( val == null ? aValue == null : val.equals( aValue ) )
                    return;
                
                break;
                
            default:
                break;
            }
            
            super.setValueAt( aValue, row, column );
        }
    }
    
    /**
     * Column chooser popup that hides entries for columns the model does not report as valid.
     */
    private class SioLinkTableColumnChooserPopupMenuCustomizer extends
            HTableColumnChooserPopupMenuCustomizer
    {
        public SioLinkTableColumnChooserPopupMenuCustomizer( AbstractSelectableTablePanel tablePanel )
        {
            super( tablePanel );
        }
        
        @Override
        public void customizePopupMenu( JTableHeader header, JPopupMenu popup, int clickingColumn )
        {
            // Records where the base class starts appending items; the entry at the old count is
            // skipped by the extra +1.
            int preCount = popup.getComponentCount()+1;
            super.customizePopupMenu( header, popup, clickingColumn );
            Collection<String> validColumnNames = ( ( HardwareSioLinkTreeModel )m_treeTableModel ).getValidColumnNames();
            if( validColumnNames != null && validColumnNames.size() > 0 )
            {
                // customize part of the list that reflects model columns only 
                boolean bStart = false;
                int count = popup.getComponentCount();
                int colCount = 0;
                // Scanning stops once as many entries as the model has columns have been counted.
                for( int i = preCount; i < count && colCount < m_treeTableModel.getColumnCount(); ++i )
                {
                    Component comp = popup.getComponent( i );
                    String compName = comp.getName();
                    if( comp instanceof JMenuItem )
                    {
                        JMenuItem item = (JMenuItem) comp;
                        compName = item.getText();
                    }
                    
                    // Column entries are counted only from the "Name..." entry onward; entries
                    // before it are left as they are.
                    if( Strings.isValid(compName) && compName.equals( "Name..." ) )
                        bStart = true;
                    else if( !bStart )
                        continue;
                    
                    ++colCount;
                    // Entries that are not valid column names are hidden rather than removed, so
                    // the base menu's layout is kept.
                    if( !validColumnNames.contains( compName ) )
                    { 
                        comp.setVisible(false);
                    }
                }
            }
        }
    }
}
