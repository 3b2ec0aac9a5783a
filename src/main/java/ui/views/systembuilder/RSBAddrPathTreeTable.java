/*
 * Shows one address path as a read-only tree table with three top groups. "Source" holds the
 * master interface, "Connections" holds each link's slave and master interfaces, and "Destination"
 * holds the slave interface. Each group nests blocks, interfaces, an assignment row and aperture
 * rows. createModel builds DetailsTreeTableRow trees into a PathTreeTableModel, and refreshRows
 * rebuilds them on demand. The table from createTable renders each row by the object it wraps: an
 * icon in the name column, error colour on value columns of rows with an error message, and bold
 * for marked apertures. Those renderers and the tooltip map view indices back to that same model's
 * rows.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.RolloverTableUtils;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TreeTableCellRenderer;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrLink;
import ui.data.systembuilder.RSBAddrOffsetRange;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBridge;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

/**
 * Panel that both displays an address path and takes part in selection, using the row objects as
 * selectables.
 */
public class RSBAddrPathTreeTable extends PASelectableTreeTablePanel
{    
    /**
     * Project of the owning tab, kept so the panel can listen to its events.
     */
    private Project m_project;
    private HToolBar m_toolbar;
    
    /** Creates a tree table showing the details of an address path
     * @param projTab Tab to which the table is placed
     * @param addrPath Address path to display
     * @param implementSelection Whether the panel implements selection handling
     * @param resource Resource used by the table
     * */ 
    public RSBAddrPathTreeTable(ProjectTab projTab, RSBAddrPath addrPath, 
            boolean implementSelection, HResource resource)
    {
        super(projTab, implementSelection, resource);
        m_project = projTab.getProject();
        
        // Builds the first tree with every aperture listed and the active ones highlighted;
        // refreshRows can later switch to showing only active apertures.
        createModel(addrPath, false);
        
        // Installs rollover support on the table that the superclass created.
        RolloverTableUtils.install(getTable());

        // Registers this panel for both selection and project events, so it must be able to handle
        // each.
        projTab.getSelection().addEventListener(this);
        m_project.addEventListener(this);
    }
    
    /**
     * Builds an HTreeTable over m_treeTableModel and stores it in m_treeTable, which the other
     * methods rely on.
     */
    @Override
    protected SortableTable createTable()
    {        
        m_treeTable = new HTreeTable(m_treeTableModel, getResource())
        {
            // Picks a fresh renderer for every cell request, chosen by the model column and bound
            // to the model row of that cell.
            @Override
            public TableCellRenderer getCellRenderer(final int row, final int column) 
            {
                // The default renderer is fetched first but replaced below; only its position in
                // the expandable column matters.
                TableCellRenderer renderer = super.getCellRenderer(row, column);
                // Maps the view column through the table's model and any wrapping models down to a
                // column of m_treeTableModel, so sorting or reordering cannot pick the wrong
                // renderer.
                final int actualCol = TableModelWrapperUtils.getActualColumnAt(
                        m_treeTable.getModel(), 
                        m_treeTable.convertColumnIndexToModel(column), 
                        m_treeTableModel);
                // Same mapping for the row; the result is captured by the anonymous renderers
                // below, which ignore their own row argument and always read this model row.
                final int actualRow = TableModelWrapperUtils.getActualRowAt(
                        m_treeTable.getModel(), 
                        m_treeTable.convertRowIndexToModel(row), 
                        m_treeTableModel);                
                
                // The name column gets an icon by object type; the value columns instead grey out
                // disabled rows.
                if(actualCol == 0)
                {
                    renderer = new DefaultTableCellRenderer()
                    {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, 
                                                                       boolean isSelected, 
                                                                       boolean hasFocus, 
                                                                       int row, int column)
                        {
                            // Reads the underlying row directly from m_treeTableModel, so the cast
                            // relies on every row in that model being a DetailsTreeTableRow, as
                            // createModel builds them.
                            DetailsTreeTableRow detailsRow = (DetailsTreeTableRow)m_treeTableModel.getRowAt(actualRow);
                            Object object = detailsRow.getObject();
                            // Blocks, block interfaces and external interfaces get icons;
                            // headings, apertures and assignment rows get no icon set here.
                            if(object instanceof RSBBlock)
                            {
                                RSBBlock blk = (RSBBlock)object;
                                // Containers are checked before hierarchical blocks, so a
                                // container that is also hierarchical shows the container or DFx
                                // icon.
                                if(blk.isBlockContainer()) 
                                {
                                    setIcon(blk.isDFxModule() ? HIcon.DFX_BLOCK.getSmallIcon() : 
                                                                HIcon.BLOCK_CONTAINER.getSmallIcon());
                                }
                                else if (blk instanceof RSBHierarchicalBlock)
                                {
                                    setIcon(HIcon.RSB_HIERBLOCK.getSmallIcon());
                                }
                                else
                                {
                                    setIcon(HIcon.RSB_BLOCK.getSmallIcon());
                                }
                            }
                            else if(object instanceof RSBBlockInterface)
                            {
                                setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT.getSmallIcon());
                            }
                            else if(object instanceof RSBExternalInterface)
                            {
                                RSBExternalInterface extbif = (RSBExternalInterface)object;
                                // External interfaces get an input or output icon by their mode.
                                setIcon(extbif.getMode().isInput() ? 
                                        HIcon.RSB_EXTERNAL_INPUT_INTERFACE.getSmallIcon() :
                                        HIcon.RSB_EXTERNAL_OUTPUT_INTERFACE.getSmallIcon());
                            }
                            // The icon is set before calling super so it is in place when the
                            // component is returned.
                            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            // Called with column 0 here, so setErrorColor leaves the name column
                            // uncoloured and only value columns show the error colour.
                            setErrorColor(c, detailsRow, actualCol);
                            setBoldFontForActiveAperture(c, detailsRow);
                            return c;
                        }
                    };
                }
                else
                {
                    // Value columns of heading, block and interface rows are disabled, so they
                    // appear greyed, while aperture and assignment rows stay enabled.
                    renderer = new DefaultTableCellRenderer()
                    {
                        @Override
                        public Component getTableCellRendererComponent(JTable table, Object value, 
                                                                       boolean isSelected, 
                                                                       boolean hasFocus, 
                                                                       int row, int column)
                        {
                            DetailsTreeTableRow detailsRow = (DetailsTreeTableRow)m_treeTableModel.getRowAt(actualRow);
                            // setEnabled comes before super so the returned component reflects the
                            // row state.
                            setEnabled(detailsRow.isEnabled());
                            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            setErrorColor(c, detailsRow, actualCol);
                            setBoldFontForActiveAperture(c, detailsRow);
                            return c;
                        }
                    };                 
                }

                // The tree column must keep its expand and collapse handles, so the chosen
                // renderer is wrapped inside a TreeTableCellRenderer instead of returned directly.
                if (column == getExpandableColumnViewIndex()) 
                {
                    TableCellRenderer cellRenderer = createCellRenderer();
                    ((TreeTableCellRenderer) cellRenderer).setActualCellRenderer(renderer);
                    return cellRenderer;
                }
                else 
                {
                    return renderer;
                }
            }
            
            // Shows a row's error message as a tooltip over its value columns; everywhere else the
            // default tooltip is used.
            @Override
            public String getToolTipText(MouseEvent event) 
            {
                int col = columnAtPoint(event.getPoint());
                if(col == -1)
                {
                    return super.getToolTipText(event);
                }
                // Converts the view column to its model index so the name-column check below still
                // holds if columns are moved.
                int actualColumn = m_treeTable.getColumnModel().getColumn(col).getModelIndex();
                int row = rowAtPoint(event.getPoint());
                if(row == -1)
                {
                    return super.getToolTipText(event);
                }
                // Row lookup uses the view row index returned by rowAtPoint.
                Row treeRow = m_treeTable.getRowAt(row);
                // Only assignment rows carry an error message, and the name column is excluded to
                // match setErrorColor.
                if(treeRow instanceof DetailsTreeTableRow && actualColumn != 0)
                {
                    DetailsTreeTableRow currRow = (DetailsTreeTableRow)treeRow;
                    String errMsg = currRow.getErrorMessage();
                    if(!Strings.isEmpty(errMsg))
                    {
                        // Wraps the message at 100 characters and turns it into HTML so the
                        // tooltip spans several lines instead of one wide line.
                        return HtmlUtils.createHtmlString(Strings.wordWrap(errMsg, 100));
                    }
                }
                return super.getToolTipText(event);
            }
        };
        return m_treeTable;
    }
    
    /**
     * Colours a component with the error marker colour when the row has a valid error message and
     * the column is not the name column; otherwise it keeps the colour super gave it.
     */
    public void setErrorColor(Component component, DetailsTreeTableRow row, int col) 
    {
        if(col != 0 && Strings.isValid(row.getErrorMessage())) 
        {
            component.setForeground(HColorUtils.getErrorMarkerColor());
        }
    }
    
    /**
     * Derives a bold variant of the component's current font for rows marked bold, which
     * createModel does only for active apertures when all apertures are listed.
     */
    public void setBoldFontForActiveAperture(Component component, DetailsTreeTableRow row)
    {
        if(row.isBold()) 
        {
            component.setFont(component.getFont().deriveFont(Font.BOLD)); 
        }
    }    
    
    /**
     * Rebuilds the whole tree for a path; with showActiveApertures true each Apertures row keeps
     * at most the first active aperture.
     */
    public void refreshRows(RSBAddrPath addrPath, boolean showActiveApertures)
    {
        // Clears the existing model so createModel, which reuses it through setOriginalRows,
        // starts from an empty set of rows.
        m_treeTableModel.clear();
        createModel(addrPath, showActiveApertures);
    }
    
    /**
     * Builds the row tree for a path and installs it in the table; a null path yields an empty
     * table.
     */
    private void createModel(RSBAddrPath addrPath, boolean showActiveApertures)
    {
        // Top-level rows go into this list, which is handed to the model before any rows are added
        // to it.
        List<DetailsTreeTableRow> rows = new ArrayList<>();
        if(m_treeTableModel == null) m_treeTableModel = new PathTreeTableModel(rows);
        else m_treeTableModel.setOriginalRows(rows);
        
        // Each of the three groups is added only when its part of the path exists, so a path
        // without links has no Connections row.
        if(addrPath != null)
        {
            /* SOURCE */
            if(addrPath.getMasterInterface() != null)
            {
                // Shape of this group: Source, then optionally the repository block, then the
                // master interface, which holds its Assignment and Apertures rows.
                DetailsTreeTableRow sourceRow = new DetailsTreeTableRow("Source");
                rows.add(sourceRow);
                                
                RSBBaseInterface masterBif = addrPath.getMasterInterface();
                DetailsTreeTableRow masterBifRow = new DetailsTreeTableRow(masterBif);
                // Adds the Assignment row first so it sits above the Apertures row.
                addAssignmentRow(addrPath, masterBif, masterBifRow);
                List<RSBAddrOffsetRange> masterApertures = addrPath.getMasterInterfaceApertures();
                // An Apertures row is added whenever apertures exist, even if showActiveApertures
                // filters them all out, leaving it empty.
                if(masterApertures.size() > 0)
                {
                    DetailsTreeTableRow aperturesRow = new DetailsTreeTableRow("Apertures");
                    for (RSBAddrOffsetRange aperture : masterApertures) 
                    {
                        boolean activeAperture = isActiveAperture(aperture, addrPath, masterBif);
                        // Listing all apertures flags active ones as active and bold. In filtered
                        // mode the first active one is kept unbolded, since bold would add nothing
                        // once it stands alone.
                        if(!showActiveApertures)
                        {
                            aperturesRow.addChild(new DetailsTreeTableRow(aperture, 
                                                                          activeAperture, 
                                                                          activeAperture));
                        }
                        else
                        {
                            if(activeAperture)
                            {
                                aperturesRow.addChild(new DetailsTreeTableRow(aperture, true, false));
                                break;  //Show only the active aperture row
                            }
                        }
                    }
                    masterBifRow.addChild(aperturesRow);
                }
                // Without a repository block the interface hangs directly under Source.
                RSBBlock masterBlk = addrPath.getMasterReposBlk();
                if(masterBlk != null)
                {
                    DetailsTreeTableRow masterBlkRow = new DetailsTreeTableRow(masterBlk);
                    masterBlkRow.addChild(masterBifRow);
                    sourceRow.addChild(masterBlkRow);
                }
                else
                {
                    sourceRow.addChild(masterBifRow);
                }
            }
            
            /* CONNECTIONS (Links) */
            List<RSBAddrLink> addrLinks = addrPath.getAddrLinks();
            // One child per link follows; every link uses the same aperture rules as the Source
            // group, once for its slave side and once for its master side.
            if(addrLinks.size() > 0)
            {
                DetailsTreeTableRow connectionsRow = new DetailsTreeTableRow("Connections");
                rows.add(connectionsRow);
                
                for (RSBAddrLink addrLink : addrLinks) 
                {
                    RSBBaseInterface slaveBif = addrLink.getSlaveBif();
                    DetailsTreeTableRow slaveBifRow = new DetailsTreeTableRow(slaveBif);
                    // With a master segment present, this adds an Assignment child, which later
                    // makes the non-bridge link below always visible.
                    addAssignmentRow(addrPath, slaveBif, slaveBifRow);
                    List<RSBAddrOffsetRange> slaveApertures = addrLink.getSlaveInterfaceApertures();
                    if(slaveApertures.size() > 0)
                    {
                        DetailsTreeTableRow aperturesRow = new DetailsTreeTableRow("Apertures");
                        for (RSBAddrOffsetRange aperture : slaveApertures) 
                        {
                            boolean activeAperture = isActiveAperture(aperture, addrPath, slaveBif);
                            if(!showActiveApertures)
                            {
                                aperturesRow.addChild(new DetailsTreeTableRow(aperture, 
                                                                              activeAperture, 
                                                                              activeAperture));
                            }
                            else
                            {
                                if(activeAperture)
                                {
                                    aperturesRow.addChild(new DetailsTreeTableRow(aperture, true, false));
                                    break;  //Show only the active aperture row
                                }
                            }                            
                        }
                        slaveBifRow.addChild(aperturesRow);
                    }
                    // The master side of the link is built in the same order as its slave side:
                    // assignment, then apertures.
                    RSBBaseInterface masterBif = addrLink.getMasterBif();
                    DetailsTreeTableRow masterBifRow = new DetailsTreeTableRow(masterBif);
                    addAssignmentRow(addrPath, masterBif, masterBifRow);
                    List<RSBAddrOffsetRange> masterApertures = addrLink.getMasterInterfaceApertures();
                    if(masterApertures.size() > 0)
                    {
                        DetailsTreeTableRow aperturesRow = new DetailsTreeTableRow("Apertures");
                        for (RSBAddrOffsetRange aperture : masterApertures) 
                        {
                            boolean activeAperture = isActiveAperture(aperture, addrPath, masterBif);
                            if(!showActiveApertures)
                            {
                                aperturesRow.addChild(new DetailsTreeTableRow(aperture, 
                                                                              activeAperture, 
                                                                              activeAperture));
                            }
                            else
                            {
                                if(activeAperture)
                                {
                                    aperturesRow.addChild(new DetailsTreeTableRow(aperture, true, false));
                                    break;  //Show only the active aperture row
                                }
                            }                            
                        }
                        masterBifRow.addChild(aperturesRow);
                    }

                    // Each link is shown under its parent block, with the slave interface listed
                    // before the master interface.
                    RSBBlock linkBlk = addrLink.getParent();
                    // Bridges are always shown.
                    if(addrLink instanceof RSBBridge)
                    {
                        DetailsTreeTableRow linkBlkRow = new DetailsTreeTableRow(linkBlk);
                        linkBlkRow.addChild(slaveBifRow);
                        linkBlkRow.addChild(masterBifRow);
                        connectionsRow.addChild(linkBlkRow);  
                    }
                    else
                    {
                        // Other links are shown only when the block is a container or either
                        // interface has children. For example, with a master segment both
                        // interfaces get an Assignment row, so the link shows; with no segment, no
                        // apertures and a non-container block, the link is skipped entirely.
                        if(linkBlk.isBlockContainer() || 
                           (slaveBifRow.getChildrenCount() > 0 ||
                            masterBifRow.getChildrenCount() > 0))
                        {
                            DetailsTreeTableRow linkBlkRow = new DetailsTreeTableRow(linkBlk);
                            linkBlkRow.addChild(slaveBifRow);
                            linkBlkRow.addChild(masterBifRow);
                            connectionsRow.addChild(linkBlkRow);
                        }    
                    }
                }
            }
            
            /* DESTINATION */
            if(addrPath.getSlaveInterface() != null)
            {
                // The Destination group mirrors Source, using the slave interface, its apertures
                // and its repository block.
                DetailsTreeTableRow destinationRow = new DetailsTreeTableRow("Destination");
                rows.add(destinationRow);
                
                RSBBaseInterface slaveBif = addrPath.getSlaveInterface();
                DetailsTreeTableRow slaveBifRow = new DetailsTreeTableRow(slaveBif);
                addAssignmentRow(addrPath, slaveBif, slaveBifRow);
                List<RSBAddrOffsetRange> slaveApertures = addrPath.getSlaveInterfaceApertures();
                if(slaveApertures.size() > 0)
                {
                    DetailsTreeTableRow aperturesRow = new DetailsTreeTableRow("Apertures");
                    for (RSBAddrOffsetRange aperture : slaveApertures)
                    {
                        boolean activeAperture = isActiveAperture(aperture, addrPath, slaveBif);
                        if(!showActiveApertures)
                        {
                            aperturesRow.addChild(new DetailsTreeTableRow(aperture, 
                                                                          activeAperture, 
                                                                          activeAperture));
                        }
                        else
                        {
                            if(activeAperture)
                            {
                                aperturesRow.addChild(new DetailsTreeTableRow(aperture, true, false));
                                break;  //Show only the active aperture row
                            }
                        }                            
                    }
                    slaveBifRow.addChild(aperturesRow);
                }
                // Without a repository block the slave interface hangs directly under Destination.
                RSBBlock slaveBlk = addrPath.getSlaveReposBlk();
                if(slaveBlk != null)
                {
                    DetailsTreeTableRow slaveBlkRow = new DetailsTreeTableRow(slaveBlk);
                    slaveBlkRow.addChild(slaveBifRow);
                    destinationRow.addChild(slaveBlkRow);
                }
                else
                {
                    destinationRow.addChild(slaveBifRow);
                }
            }
        }
        
        // Installs the model only after all rows are built, then expands every node so the whole
        // path is visible at once.
        setModel(m_treeTableModel);
        m_treeTable.expandAll();
        // Notifies listeners that the model contents changed after the rebuild.
        m_treeTableModel.fireTableDataChanged();
    }
    
    /**
     * Adds an Assignment child showing the address range the master segment gives this interface;
     * it is skipped when the path or its master segment is null.
     */
    private void addAssignmentRow(RSBAddrPath addrPath, RSBBaseInterface baseInterface,
                                  DetailsTreeTableRow parentRow)
    {
        if(addrPath != null && addrPath.getMasterSegment() != null)
        {
            // The path's master-segment validity value is passed as the row's error message, which
            // drives the error colour and tooltip.
            DetailsTreeTableRow assignmentRow = new DetailsTreeTableRow("Assignment", 
                                                new RSBAssignmentObj(addrPath, baseInterface),
                                                addrPath.getIsMasterSegmentValid());
            parentRow.addChild(assignmentRow);
        }
    }
    
    /**
     * An aperture is active when it fully contains the logical range the master segment gives this
     * interface. Without a valid master segment no aperture is active.
     */
    private boolean isActiveAperture(RSBAddrOffsetRange aperture, RSBAddrPath addrPath, 
                                     RSBBaseInterface bif)
    {
        // Returns false before any range lookup, so a missing or invalid segment never reaches
        // getLogOffSetRangeAt.
        if(addrPath == null || !addrPath.isMasterSegmentValid() || 
           addrPath.getMasterSegment() == null) return false;
        
        RSBAddrOffsetRange logicalRange = addrPath.getMasterSegment().getLogOffSetRangeAt(bif);
        // Both bounds are compared as BigInteger values. For example, aperture 0x1000–0x1FFF
        // contains logical range 0x1200–0x12FF, so it is active. Logical range 0x1F00–0x20FF is
        // not contained, because its high end 0x20FF exceeds 0x1FFF.
        return aperture.getBaseAddr().getBigIntegerValue().compareTo(
                    logicalRange.getBaseAddr().getBigIntegerValue()) <= 0 &&
               aperture.getHighAddr().getBigIntegerValue().compareTo(
                    logicalRange.getHighAddr().getBigIntegerValue()) >= 0;
    }
    
    /**
     * Fills the context menu with the properties entry for the selected row objects.
     */
    @Override
    protected void initPopup(JPopupMenu p) 
    {
        // Stops any edit in progress first, so the menu sees the committed values.
        if(m_treeTable.isEditing() && m_treeTable.getCellEditor() != null) 
        {
            m_treeTable.getCellEditor().stopCellEditing();
        }
        
        // Casts the owning tab to SystemTab, so this panel must be placed in one.
        SystemBuilderMenu menu = new SystemBuilderMenu((SystemTab)m_projTab, getSelectedModelObjects());
        p.add(menu.getProperties());
    }
    
    /**
     * The TreeTable model for the RSBAddrPathTreeTable
     * 
     */
    private class PathTreeTableModel extends HTreeTableModel
    {
        /**
         * Column order must match the column indices used by DetailsTreeTableRow.getRowValueAt and
         * by the renderers' name-column check at index 0.
         */
        private final String[] COLUMN_NAMES = {"Name", "Base Address", "Range", 
                                               "High Address", "Address Width"};

        public PathTreeTableModel(List<DetailsTreeTableRow> rows)
        {
            super(rows);
        }
        
        @Override
        public int getColumnCount() 
        {
            return COLUMN_NAMES.length;
        }

        @Override
        public String getColumnName(int column) 
        {
            // Indexes the array directly, so a column outside 0–4 throws
            // ArrayIndexOutOfBoundsException.
            return COLUMN_NAMES[column];
        }
        
        /**
         * Returns false for every column, so the columns cannot be dragged.
         */
        @Override
        public boolean isColumnDraggable(int columnIndex)
        {
            return false;
        }
    }
    
    /**
     * Holds the formatted logical range a master segment gives one interface, computed once when
     * the row is built so rendering needs no further lookups.
     */
    private class RSBAssignmentObj
    {
        private String m_baseAddr;
        private String m_range;
        private String m_highAddr;
        private Long   m_addrBits;
        
        /**
         * Reads base, range and high address from the segment's logical range for this interface,
         * plus the segment's addressing bit count.
         */
        public RSBAssignmentObj(RSBAddrPath addrPath, RSBBaseInterface bif)
        {
            if(addrPath.getMasterSegment() != null)
            {
                // Addresses are stored as formatted hex text and the range as scaled text, ready
                // for display.
                m_baseAddr = addrPath.getMasterSegment().getLogOffSetRangeAt(bif).getBaseAddr().
                                                         getPrettyHexStringValue();
                m_range = addrPath.getMasterSegment().getLogOffSetRangeAt(bif).getRange().
                                                      getScaledIntStringValue();
                m_highAddr = addrPath.getMasterSegment().getLogOffSetRangeAt(bif).getHighAddr().
                                                         getPrettyHexStringValue();
                m_addrBits = addrPath.getMasterSegment().getNumAddressingBits();
            }
            else
            {
                m_baseAddr = null;
                m_range = null;
                m_highAddr = null;
                m_addrBits = null;
            }
        }
        
        public String getBaseAddr() {return m_baseAddr;}
        public String getRange() {return m_range;}
        public String getHighAddr() {return m_highAddr;}
        public Long getAddrBits() {return m_addrBits;}
    }
    
    /**
     * One tree row, whose wrapped object decides its cell values, its icon and whether it can be
     * selected.
     */
    private class DetailsTreeTableRow extends HTreeTableRow
    {
        /**
         * Wrapped object: a heading string, a block, an interface, an aperture range or an
         * assignment.
         */
        private Object  m_object;
        private String  m_name;
        /**
         * False for heading, block and interface rows, which greys out their value columns; true
         * for aperture and assignment rows.
         */
        private boolean m_enabled;
        private boolean m_active;
        /**
         * Set only for assignment rows; a non-empty value colours the value columns and supplies
         * the tooltip.
         */
        private String  m_errorMessage;
        private boolean m_bold;
    
        /**
         * Heading row such as "Source" or "Apertures"; it shows only its name.
         */
        public DetailsTreeTableRow(String str)
        {
            m_object = str;
            m_name = str;
            m_enabled = false;
        }
        
        public DetailsTreeTableRow(RSBBlock blk)
        {
            m_object = blk;
            m_name = (blk != null) ? blk.getFullName() : null;
            m_enabled = false;
        }
        
        public DetailsTreeTableRow(RSBBaseInterface bif)
        {
            m_object = bif;
            m_name = (bif != null) ? bif.getFullName() : null;
            m_enabled = false;
        }
        
        /**
         * Aperture rows get no name, so their first column is empty and the addresses carry the
         * row.
         */
        public DetailsTreeTableRow(RSBAddrOffsetRange aperture, boolean isActive, boolean bold)
        {
            m_object = aperture;
            m_enabled = true;
            m_active = isActive;
            m_bold = bold;
        }
        
        /**
         * Assignment row with a label, the computed range values and an optional error message.
         */
        public DetailsTreeTableRow(String name, RSBAssignmentObj assignObj, String errorMessage)
        {
            m_object = assignObj;
            m_name = name;
            m_enabled = true;
            m_errorMessage = errorMessage;
        }
        
        /**
         * Ignores showCount and returns the wrapped object's text, which for heading rows is the
         * heading itself.
         */
        @Override
        public String getName(boolean showCount) 
        {
            return m_object.toString();
        }
    
        /**
         * Maps the five columns onto the wrapped object. Interfaces show their base offset range
         * and address bits. Apertures and assignments show their ranges with an empty last column.
         * Any other object shows only its name.
         */
        @Override
        public Object getRowValueAt(int col) 
        {
            // For interfaces the values come from the interface's own base offset range, not the
            // segment's logical range shown in the Assignment row.
            if(m_object instanceof RSBBaseInterface)
            {
                if(col == 0) return m_name;
                if(col == 1) return ((RSBBaseInterface)m_object).getBaseOffsetRange().getBaseAddr().
                                                                 getPrettyHexStringValue();
                if(col == 2) return ((RSBBaseInterface)m_object).getBaseOffsetRange().getRange().
                                                                 getScaledIntStringValue();
                if(col == 3) return ((RSBBaseInterface)m_object).getBaseOffsetRange().getHighAddr().
                                                                 getPrettyHexStringValue();
                if(col == 4) return ((RSBBaseInterface)m_object).getBifNumAddrBits();
            }
            else if(m_object instanceof RSBAddrOffsetRange)
            {
                if(col == 0) return m_name;
                if(col == 1) return ((RSBAddrOffsetRange)m_object).getBaseAddr().
                                                                   getPrettyHexStringValue();
                if(col == 2) return ((RSBAddrOffsetRange)m_object).getRange().
                                                                   getScaledIntStringValue();
                if(col == 3) return ((RSBAddrOffsetRange)m_object).getHighAddr().
                                                                   getPrettyHexStringValue();
                if(col == 4) return null;
            }
            else if(m_object instanceof RSBAssignmentObj)
            {
                // Assignment cells return the text precomputed in RSBAssignmentObj.
                if(col == 0) return m_name;
                if(col == 1) return ((RSBAssignmentObj)m_object).getBaseAddr();
                if(col == 2) return ((RSBAssignmentObj)m_object).getRange();
                if(col == 3) return ((RSBAssignmentObj)m_object).getHighAddr();
                if(col == 4) return null;
            }
            else
            {
                // Heading and block rows have nothing beyond the name.
                if(col == 0) return m_name;
            }
            return null;
        }
    
        /**
         * Exposes the wrapped object for selection only when it implements Selectable; heading
         * strings and assignment rows never do, so they yield null.
         */
        @Override
        public Selectable getSelectable() 
        {
            return (m_object instanceof Selectable) ? (Selectable)m_object : null;
        }
        
        public Object getObject() {return m_object;}
        public boolean isEnabled() {return m_enabled;}
        public boolean isActive() {return m_active;}
        public String getErrorMessage() {return m_errorMessage;}
        public boolean isBold() {return m_bold;}
    }
}
