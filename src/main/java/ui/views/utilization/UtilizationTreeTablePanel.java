/*
 * Shows how much of one site type a design uses, as an abstract Swing tree table with a vertical
 * toolbar, an optional bottom area and context menus. The constructor stores the utilization data
 * and site name and names the table. initData builds the rows through the subclass hooks
 * createModel, installCellRenderers and createOneLevel. initComponent lays the table out in a
 * split pane and adds the toolbar only when the site has a used count above zero. The site name
 * "Primitives" gets a parsed primitives table in place of the tree. m_instanceColorMap is shared
 * with the inner instance menu to track which selections carry a highlight.
 */
package ui.views.utilization;

import com.jidesoft.grid.QuickFilterField;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSplitPane;
import com.jidesoft.swing.MultilineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAHighlight;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHNetlist;
import ui.data.netlist.PrimitivesFolder;
import ui.dlg.common.ExportToSpreadsheetDialog;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.InstanceMenu;
import ui.menu.NetMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HFootnotePanel;
import ui.utils.HSystem;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;

/**
 * Subclasses supply the model, the extra column renderers and the child rows of each level. This
 * class handles layout, toolbar, popup menus and primitive highlighting.
 */
public abstract class UtilizationTreeTablePanel extends PASelectableTreeTablePanel implements ActionListener {

    /**
     * The suffix to add to any toolbar shortcut names created in this class.
     */
    private static final String SHORTCUT_SUFFIX = "_utilization_table";

    /**
     * Created only by createToolBar, so it stays null for "Primitives" and for sites with no used
     * count; updateToolbar dereferences it.
     */
    protected HToolBar m_toolBar;
    /**
     * Read by nearly every method, replaced by update and set to null by cleanup.
     */
    protected UtilizationData m_utilizationData;
    /**
     * Key into the utilization data; the exact value "Primitives" switches the bottom area and
     * toolbar behaviour.
     */
    protected String m_siteName;

    protected JideSplitPane m_mainPanel;
    /**
     * Holds the "Not used in the design" message when the site's used count is zero or less.
     */
    private HPanel          m_designUnusedPanel;
    /**
     * Created by createMainComponent only when showBottomArea returns true; its visibility is
     * flipped by the notes toggle button.
     */
    private JComponent m_bottomPanel; // panels that are displayed at bottom & toggle by the toolbar button.
    protected JComponent m_notesPanel;
    private JLabel          m_nameLabel;
    /**
     * Wraps the tree table; stays null when the unused-design message replaces the table.
     */
    private HScrollPane     m_topScrollPane;
    /**
     * Assigned only when the site's section has non-empty footer notes; setBottomAreaText and
     * getBottomAreaText depend on it.
     */
    private MultilineLabel  m_bottomArea;
    private ProjectTab m_tab;

    /**
     * Null until createToolBar runs.
     */
    private HToggleButton percentButton;
    /**
     * Maps each selected object to the color it was highlighted with. Entries are added by
     * highlightPrimitives and removed by unhighlightPrimitives, and enableUnhighlightPrimitives
     * checks them.
     */
    private HashMap<Object, Color> m_instanceColorMap;

    /**
     * @param tab             The project tab owning this panel
     * @param utilizationData The utilization data to display
     * @param siteName        The site name shown by this panel
     * @param resource        The resource of this panel
     */
    public UtilizationTreeTablePanel( ProjectTab tab, UtilizationData utilizationData, String siteName,
                                      HResource resource ) {
        super(tab, true, resource);

        this.m_utilizationData  = utilizationData;
        this.m_siteName  = siteName;
        this.m_tab = tab;
        m_instanceColorMap = new HashMap<Object, Color>();

        // Allow only a single contiguous range of rows to be selected
        m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        m_treeTable.setShowsRootHandles(true);

        // Runs after super so that m_treeTable exists; it reads the table's resource and sets the
        // table, panel and search field names.
        _processResourceToNameConversion(siteName);
    }

    /**
     * Sizes and expands the table before building the layout. For "Primitives" it returns early,
     * hiding the tree and adding no toolbar.
     */
    protected void initComponent() {

        sizeAllColumns();
        expandFirstLevel();
        m_mainPanel = createMainComponent();
        if (m_mainPanel != null){
            add(m_mainPanel, BorderLayout.CENTER);
        }
        // The scroll pane exists for "Primitives" because createMainComponent only shows the
        // unused message for other sites.
        if (m_siteName.equals("Primitives") && m_topScrollPane != null) {
            m_topScrollPane.setVisible(false);
            return;
        }

        // A toolbar is only added when something is used; with no usage the panel just shows the
        // unused message.
        if (m_utilizationData.getUsed(m_siteName) > 0) {
            createToolBar();
            // Caps the panel height. For example, a preferred height of 400 becomes
            // scaleSize(150), while a height below that cap is kept.
            int height = Math.min(getPreferredSize().height, SwingUtils.scaleSize(150f));
            setPreferredSize(new Dimension(getPreferredSize().width, height));
        }
    }

    protected void initData() {
        // All row building goes through initTreeTable, which update also calls when new data
        // arrives.
        initTreeTable();
    }

    /**
     * Subclasses should override to determine if a bottom area will be shown.
     * @return  True to show a bottom pane.
     */
    protected boolean showBottomArea() {
        // With the default false, no bottom panel and no "Show notes" button are created.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        String cmd = event.getActionCommand();

        // The command only comes from the "Show notes" button, which createToolBar adds only when
        // showBottomArea is true, so m_bottomPanel exists here.
        if (cmd.equals("showbottomutilizationpanel")) {
            m_bottomPanel.setVisible(!m_bottomPanel.isVisible());
        }
    }

    /**
     * The top slot holds either the unused message or the scrolled tree table. The bottom slot is
     * optional and is only added when showBottomArea allows it.
     */
    protected JideSplitPane createMainComponent() {
        JideSplitPane mainPanel = new HSplitPane(HSplitPane.VERTICAL_SPLIT);
        ((JideBoxLayout)mainPanel.getLayout()).setResetWhenInvalidate(true);
        // A used count of zero or less shows a message in place of the table, except for
        // "Primitives", whose content is in the bottom table.
        if( m_utilizationData.getUsed(m_siteName) <= 0 && ! m_siteName.equals("Primitives")){
            m_designUnusedPanel = new HPanel( new GridBagLayout() );
            m_designUnusedPanel.setOpaque( true );
            if (!HSystem.upgradeLookAndFeel()){
                m_designUnusedPanel.setBackground( Color.WHITE );
            }
            String message = "<html><center>Not used in the design</center><br></html>";
            HStyledLabel defaultNoInterfaceText = new HStyledLabel(message);
            defaultNoInterfaceText.setEnabled( false );
            m_designUnusedPanel.add( defaultNoInterfaceText );
            mainPanel.add(m_designUnusedPanel);
        }else{
            HScrollPane scrollPane= new HScrollPane(m_treeTable);
            m_topScrollPane = scrollPane;

            SwingUtils.setEmptyBorder( m_topScrollPane );
            // Match the viewport background to the table
            m_treeTable.getParent().setBackground(m_treeTable.getBackground());
            // The "vary" constraint lets the table take the extra height of the split pane.
            mainPanel.add( scrollPane, "vary" );
        }

        if (showBottomArea()){
            m_bottomPanel = createBottomPanel();

            // Next to the small unused message the bottom panel keeps a fixed size; next to the
            // table it may flex.
            if (m_utilizationData.getUsed(m_siteName)<=0 && !m_siteName.equals("Primitives")) {
                mainPanel.add(m_bottomPanel, JideBoxLayout.FIX);
            } else {
                mainPanel.add(m_bottomPanel, JideBoxLayout.FLEXIBLE);
            }
        }

        return mainPanel;
    }

    /**
     * Get the UI component to put that at the bottom area.  Subclasses should override this method if want to customize to
     * use their own UI.
     * @return A JComponent.
     */
    protected JComponent createBottomPanel() {
        // "Primitives" gets the parsed primitives table, any other named site gets its footer
        // notes, and a null site name gets an empty component.
        if (m_siteName != null && m_siteName.equals("Primitives")) {
            return createBottomPanelForPrimitives();
        }else if (m_siteName != null) {

            return createFooterNotesPanel();

        }else{
            return new JComponent(){};
        }
    }

    /**
     * Notes are looked up by the section that contains the site, not by the site name itself.
     */
    private JComponent createFooterNotesPanel() {
        String sectionName = m_utilizationData.getSectionNameForSiteName( m_siteName );
        String footerNotes = m_utilizationData.getNotes( sectionName );
        // A null or empty note produces an empty component and leaves m_bottomArea null.
        if ((footerNotes != null) && !footerNotes.isEmpty()) {
            m_bottomArea = new HMultilineLabel( );
            m_bottomArea.setText( footerNotes );
            return new HFootnotePanel( m_bottomArea );

        }else{
            return new JComponent() {};
        }
    }

    /**
     * Builds a read-only three-column table from the site's notes. Each line is split on commas.
     * For example, "A,12,Logic" becomes one row, and "A,12" is skipped. Fields beyond the third
     * are dropped.
     */
    private JComponent createBottomPanelForPrimitives() {

        String[] columnNames = { "Ref Name", "Used", "Functional Category" };

        DefaultTableModel model = new DefaultTableModel( columnNames, 0 );

        final HTable m_table;
        String tip = "Primitives Table";
		// Overriding isCellEditable keeps every cell read-only regardless of the model.
		m_table = new HTable(model, PAResourceTtoZ.UtilizationTreeTablePanel_PRIMITIVES_TABLE) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// The popup is rebuilt on every right press, so the export item's enabled state reflects
		// the row count at click time.
		m_table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Show popup menu
			        if (SwingUtilities.isRightMouseButton(e)) {

			            // Create popup menu
			            JPopupMenu popup = new HPopupMenu();

				    //copy
	            			JMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);
	            			copyMenuItem.addActionListener(new ActionListener() {
	            				public void actionPerformed(ActionEvent e) {

	                				// Copies only selected cells: cells within a row are joined by
	                				// tabs and rows by newlines, and rows with no selected cell
	                				// are left out. For example, selecting (0,0)="A", (0,1)="3"
	                				// and (1,0)="B" gives "A\tB"… more exactly "A\t3\nB".
	                				StringBuilder allSelection = new StringBuilder();
	                				StringBuilder rowSelection = null;
	                				int rowCount = m_table.getRowCount();
	                				int columnCount = m_table.getColumnCount();

	                				boolean hasSelection = false;
	
	                				for(int i=0; i<rowCount; i++) {
	                					rowSelection = null;
	
	                					for(int j=0; j<columnCount; j++) {
	                						if (m_table.isCellSelected(i, j)) {
	                							Object value = m_table.getValueAt(i, j);
	
	                							if (rowSelection==null) {
	                								rowSelection = new StringBuilder("");
	                							} else {
	                								rowSelection.append('\t');
	                							}
	
	                							// A null cell is written as a single space so the
	                							// tab layout of the row is kept.
	                							rowSelection.append(value!=null?value.toString():" ");
	                						}
	                					}
	
	                					if (rowSelection!=null) {
	                						if (hasSelection) {
	                							allSelection.append('\n');
	                						} else {
	                							hasSelection = true;
	                						}
	
	                						allSelection.append(rowSelection.toString());
	                					}
	                				}
	
	                				// trim also drops leading or trailing whitespace, including a
	                				// space written for a null first or last cell.
	                				String selection = allSelection.toString().trim();
	
	                				if(selection!=null) {
	                					Clipboard clipboard = m_table.getToolkit().getSystemClipboard();
	                					StringSelection contents = new StringSelection(selection);
	                					clipboard.setContents(contents, null);
	                				}
	            				}
	                    
	       	     });
	       	     popup.add(copyMenuItem);
        
		    final HMenuItem exportItem = new HMenuItem("Export to Spreadsheet...", PAResourceTtoZ.UtilizationTreeTablePanel_EXPORT_TO_SPREADSHEET);
            	    exportItem.addActionListener(new ActionListener() {
	    			
	    	    	public void actionPerformed(ActionEvent e) {
                		        // The dialog is parented to the tab's top-level frame and exports
                		        // this primitives table, not the tree table.
                		        ExportToSpreadsheetDialog dlg = new ExportToSpreadsheetDialog(m_tab.getTopLevelFrame(), m_table);
            	    			dlg.showDialog();
            	    		
                		}
            	    });            	    
            	    
            	    // disable menuitems when there is no data in table
            	    exportItem.setEnabled(m_table.getRowCount()>0);
           	    popup.add(exportItem);

			
			SwingUtils.showPopup(popup, m_table, e);
			}
		}
	});
		
        // Sized when the model has no rows yet; rows are appended below from the notes.
        m_table.sizeAllColumns();
        HScrollPane pane = new HScrollPane( m_table );
        SwingUtils.setEmptyBorder( pane );
        // add table here
        String notes = m_utilizationData.getNotes( m_siteName );

        // Notes are read by the site name here, unlike the footer notes, which go through the
        // section name.
        String[] vec = notes.split("\n");

        for (int i = 0; i < vec.length; i++) {
            String[] rowVector = vec[i].split(",");

            // Skip lines that don't have all three columns
            if (rowVector.length < 3) {
                continue;
            }

            model.addRow(new Object[] { rowVector[0], rowVector[1], rowVector[2] });
        }
        return pane;
    }
    
    /**
     * Set the text in th bottom label to the name of the selected utilization module.
     * @param text  The text to set in the bottom label
     */
    protected void setBottomLabelText(String text){
        // Fills the bottom name label; m_nameLabel must be assigned before this is called.
        m_nameLabel.setText( text );
    }

    /**
     * Set the text in the bottom text area to the given text.
     * For subclasses that use "Notes"
     * @param text  The text to set in the bottom area
     */
    protected void setBottomAreaText(String text) {
    	// Requires m_bottomArea, which exists only when createFooterNotesPanel found non-empty
    	// notes.
    	m_bottomArea.setText(text);
    }
    
    /**
     * Retrieve the text from the bottom area.
     * @return  The text from the bottom area.
     */
    protected String getBottomAreaText() {
    	return m_bottomArea.getText();
    }

    /**
     * The model must exist before renderers are installed on its columns. The adjusting flag
     * brackets row creation so the model treats it as one batch. Turning off auto-created columns
     * afterwards keeps later model changes from rebuilding the columns and dropping the installed
     * renderers.
     */
    private void initTreeTable() {
        createModel();

        installSharedCellRenderers();
        installCellRenderers();
        m_treeTableModel.setAdjusting( true );
        createRows( );
        m_treeTableModel.setAdjusting( false );
        m_treeTable.setAutoCreateColumnsFromModel( false );
    }

    /**
     * Column 0 always gets the selectable renderer. Column 1 gets the utilization renderer only
     * when site data is found under the site name used as both keys.
     */
    private void installSharedCellRenderers() {
        TableColumnModel   columnModel = m_treeTable.getColumnModel();

        columnModel.getColumn( 0 ).setCellRenderer( new SelectableCellRenderer( this ) );

        // Only install the utilization renderer when site data exists
        SiteData siteData = m_utilizationData.getSiteData( m_siteName, m_siteName );
        if ( siteData != null ) {
            UtilizationCellRenderer ucr = new UtilizationCellRenderer( siteData, m_projTab );
            columnModel.getColumn( 1 ).setCellRenderer( ucr );
        }
    }

    /**
     * Subclasses implement installing their own cell renderers for their custom columns.
     */
    protected abstract void installCellRenderers();

    /**
     * Builds the vertical toolbar in this order: search, collapse, expand, the percent toggle, and
     * the notes toggle when a bottom area is shown. It then refreshes the toolbar state.
     */
    protected void createToolBar() {
        m_toolBar = new HToolBar(PAViews.UTILIZATION_RESULTS, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);

        createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

        // One action instance serves both buttons; it tells them apart by action command.
        ExpandCollapseAction   expandCollapse = new ExpandCollapseAction();
        String tip = "Collapse All";
		m_toolBar.createShortcutButton("collapse_all", tip,
                PAResourceTtoZ.UtilizationTreeTablePanel_COLLAPSE_ALL, 
                this, expandCollapse,
                SHORTCUT_SUFFIX);

        tip = "Expand All";
        m_toolBar.createShortcutButton("expand_all", tip,
        		PAResourceTtoZ.UtilizationTreeTablePanel_EXPAND_ALL, 
                this, expandCollapse,
                SHORTCUT_SUFFIX);

        tip = "Show Percentage";
        percentButton = new HToggleButton(tip, PAResourceTtoZ.UtilizationTreeTablePanel_SHOW_PERCENTAGE);
        percentButton.setToolTipText(PAResourceTtoZ.UtilizationTreeTablePanel_SHOW_PERCENTAGE.getDescription());
        // setAction replaces the button's text and action, so the icon and tooltip setters must
        // follow it.
        percentButton.setAction(new PercentToggleAction());
        percentButton.setIcon(HIcon.PERCENT.getIcon());
        m_toolBar.add(percentButton);

        if (showBottomArea()){
            tip = "Show notes";
            // Starts selected, matching the bottom panel, which createMainComponent adds visible.
            HToggleButton showBottomPanelButton = m_toolBar.createBooleanButton("showbottomutilizationpanel",
                                                                                HToolBar.getIcon("toggle_description"),
                                                                                "Show notes",
                                                                                PAResourceTtoZ.UtilizationTreeTablePanel_SHOW_NOTES,
                                                                                showBottomArea());
            HToolBar.addActionListener(this, showBottomPanelButton);
        }
        updateToolbar();
    }

    /**
     * Switches the shared data between percentages and raw numbers. The repaint makes the
     * renderers read the new mode.
     */
    private class PercentToggleAction extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            boolean isPerc = percentButton.isSelected();
            m_utilizationData.setPercentage(isPerc);
            m_treeTable.repaint();

            // The button text is switched on each toggle to reflect the new state.
            if (isPerc) {
            	percentButton.set("Show Percentage", PAResourceTtoZ.UtilizationTreeTablePanel_SHOW_PERCENTAGE);
            } else {
            	percentButton.set("Show Number", PAResourceTtoZ.UtilizationTreeTablePanel_SHOW_NUMBER);
            }
        }
    }

    public HToggleButton getPercentButton() {
        return percentButton;
    }

    public void updateToolbar() {
        // Valid only after createToolBar has created m_toolBar.
        m_toolBar.updateToolbar();
    }

    /**
     * Widens the utilization column by 15 after base sizing and keeps the name column at least 200
     * wide. For example, a name column of 150 becomes 200 and one of 260 stays 260; a utilization
     * column of 80 becomes 95.
     */
    @Override
    public void sizeAllColumns() {
        super.sizeAllColumns();

        sizeUtilizationColumn();
        sizeNameColumn();
    }

    /**
     * The name column is at least 200 pixels wide
     */
    private void sizeNameColumn() {
        int col = 0;
        TableColumn tc = HTableUtils.getTableColumn( m_treeTable, col );

        if ( tc != null ) {
            int width = tc.getPreferredWidth();
            width = Math.max( width, 200 );
            tc.setPreferredWidth( width );
        }
    }

    private void sizeUtilizationColumn() {
        int col = 1;
        TableColumn tc = HTableUtils.getTableColumn( m_treeTable, col );

        if ( tc != null ) {
            tc.setPreferredWidth( tc.getPreferredWidth() + 15 );
        }
    }

    protected abstract void createModel();

    /**
     * Creates row hierarchy
     */
    protected void createRows( ) {
        // The subclass fills the levels below the top row, starting from the netlist's top view.
        UtilizationRootTreeRow topRow = createRootRows();
        Netlist netlist = m_projTab.getNetlist();
        createOneLevel( netlist.getTopView(), topRow );
    }

    /**
     * Builds a total row from the available count and a top row from the used count; both show the
     * same percentage text. Only the top row is added to the model. For example, a fraction of
     * 0.4567 formats as "45.67%". A value of zero or less shows "NA".
     */
    protected UtilizationRootTreeRow createRootRows() {
        float value = m_utilizationData.getAvailable( m_siteName );

        float perValue = m_utilizationData.getPercentUsed( m_siteName );
        String perc = "NA";
        if(perValue > 0) {
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 0.5 gives
            // "50%".
            DecimalFormat df = new DecimalFormat("#.##");
            perc = df.format(perValue*100) + "%";
        }
        Netlist netlist = m_projTab.getNetlist();
        UtilizationRootTreeRow totalRow = new UtilizationRootTreeRow( m_treeTableModel, null, value,
                                                                                  perc, m_utilizationData );
        totalRow.setName( m_siteName );
        value = m_utilizationData.getUsed( m_siteName );
        UtilizationRootTreeRow topRow = new UtilizationRootTreeRow( m_treeTableModel, netlist,
                                                                                 value,
                                                                                 perc, m_utilizationData );
        addRow( null, topRow, true ); // the total row is not displayed

        return topRow;
    }

    /**
     * Creates the child rows of the given parent.
     *
     * @param parentUnit  The object whose children are added
     * @param parentRow   The row to add the children to
     * @return            Implementation-defined result
     */
    protected abstract boolean createOneLevel( Object parentUnit, UtilizationTreeRow parentRow );

    /**
     * Rebuilds the table from new utilization data
     * @param utilizationData  New utilization data
     */
    void update( UtilizationData utilizationData ) {
        // Clears the old rows and object map before the data swap, then rebuilds with a new model
        // through initTreeTable.
        clearTable();
        m_utilizationData = utilizationData;

        initTreeTable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clearTable(){
        // Both the model rows and the object map must be cleared together, or stale selectables
        // would map to removed rows.
        m_treeTableModel.clear();
        clearObjectMap();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initPopup(JPopupMenu popup) {
        // Builds the context menu from the current selection. Properties are always shown; unplace
        // needs an instance, a non-RTL netlist and a floorplan; net debug commands need a net or
        // bus net. Instance selections get the utilization-specific instance commands.
        SelectionMgr       selection  = getSelection();
        SelectableType[] types = { RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES,
                                   RDISelectableType.NETLIST };
        Collection<Selectable> objs  = selection.findObjects( types );
        SelectableType active = selection.getActiveSelectionType();
        boolean            isInstance = active == RDISelectableType.INSTANCE;
        boolean            isNetlist  = ( active == RDISelectableType.NETLIST );

        NetMenu sm = new NetMenu( m_projTab, objs );

        popup.add( sm.getProperties() );
        if ( isInstance && ! m_projTab.getNetlist().isRTL() && getFloorplan() != null ) {
            popup.add( sm.getUnplace() );
        }

        if ( ( active == RDISelectableType.NET ) || ( active == RDISelectableType.BUS_NET ) ) {
            NetMenu.addDebugNetCommands( m_projTab.getNetlist(), sm, popup );
            popup.add( sm.getSelectNetDriverPin() );
        }

        // Set when the instance commands are added, so the generic highlight and mark commands at
        // the end are skipped.
        boolean highlightShown = false;

        popup.addSeparator();
        if ( isInstance ) {
            highlightShown = true;
            InstanceMenu im = new UtilInstanceMenu( m_projTab, m_projTab.getNetlist(), objs);

            // Add instance cmds as separate items, so as not to add them to the
            // Highlight, Propagate, and Select submenus
            im.addInstanceCmds( popup );

            // Rename children menu commands to use primitive name instead
            int i = m_siteName.indexOf( '<' );
            // The index suffix is stripped from the site name for the menu labels. For example,
            // "NAME<1>" becomes "NAME"; a name without '<' is used as is.
            String displayName = m_siteName;

            // Strip off index part of the primitive name that is being displayed
            if ( i >= 0 ) {
                displayName = m_siteName.substring( 0, i );
            }

            im.getSelectPrimitives().setText( "Select " + displayName );
            im.getHighlightCmd().setText( "Highlight " + displayName );
            im.getUnhighlightPrimitives().setText( "Unhighlight " + displayName );

            popup.addSeparator();
        }
        popup.add( sm.getSchematic() );

        // Connectivity is only offered when there is a floorplan
        if ( this.getFloorplan() != null ) {
            popup.add( sm.getShowConnectivity() );
        }

        sm.addGotoSourceMenus( popup );

        if ( !highlightShown ) {
            popup.addSeparator();
            sm.addHighlightMarkCmds( popup );
        }
    }

   /**
    * Redirects select, highlight and unhighlight of primitives to the leaf instances that the
    * utilization data reports for this site under the selected objects.
    */
   class UtilInstanceMenu extends InstanceMenu{
       Collection m_instances;
       boolean m_isUnhighlightEnabled = false;

       public UtilInstanceMenu( ProjectTab project, AHNetlist netlist, Collection objs ) {
           super( project, netlist, objs );
           // Stored so the overridden commands can ask the utilization data for the leaf instances
           // below these objects.
           m_instances = objs;
       }

        /**
         * A null leaf list means nothing is selected.
         */
        protected void selectPrimitives() {
            ArrayList<Instance> leafInstances = m_utilizationData.getLeafInstances(m_siteName, m_instances);
            if(leafInstances != null) {
                this.selectPrimitives(leafInstances);
            }
        }

        /**
         * {@inheritDoc}
         *
         * Highlights the leaf instances of the selected instances.
         */
        protected void highlightPrimitives(Color newColor) {
            // In order, this records each selected object's color, clears the leaves' old
            // highlight, adds all leaves in one color inside a start/end bracket, and advances the
            // highlight color once. The color is read before that advance, so every leaf gets the
            // same color.
            ArrayList<Instance>    leafInstances =
                    m_utilizationData.getLeafInstances( m_siteName,
                                                        m_instances );
            if ( leafInstances != null ) {

                PAHighlight      highlight = m_projTab.getHighlight();

                // Remember the highlight color of each selected instance
                for ( Object s : m_instances ) {
                    // The colour is recorded per selected instance so enableUnhighlightPrimitives
                    // can tell which selections are highlighted. When no colour was chosen, the
                    // current highlight colour is stored instead.
                    m_instanceColorMap.put( s, (newColor != null) ? newColor : highlight.getCurrentColor() );
                }

                // Clear any previous highlight first
                unhighlightPrimitives(leafInstances);

                // Colors are assigned automatically when none was chosen
                // and there are several leaf instances
                boolean autoAssignColors = (newColor == null) &&
                                             (leafInstances.size() > 1) ;

                highlight.startHighlight();

                Color color = (newColor == null) ? highlight.getCurrentColor() :
                                                   newColor;

                if (autoAssignColors) {
                    highlight.toggleColor();
                }

                // 256 is only the initial capacity; the list grows to hold all leaf instances.
                ArrayList<Selectable> constraints = new ArrayList<Selectable>( 256 );

                for ( Instance inst : leafInstances ) {
                                          constraints.add( inst );
                }

                highlight.add( constraints, color );

                // Advance the color so the next highlight starts with a new one
                if (!autoAssignColors) {
                    highlight.toggleColor();
                }

                highlight.endHighlight();
            }
        }

        /**
         * Removes the highlight from the leaf instances and forgets the colors of all selected
         * objects, even when no leaves were found.
         */
        protected void unhighlightPrimitives( String title, Runnable runAfter ) {
            // Remove the highlight of the selected instances and forget their colors
            ArrayList<Instance>    leafInstances =
                    m_utilizationData.getLeafInstances( m_siteName,
                                                        m_instances );

            if ( leafInstances != null ) {
                unhighlightPrimitives(leafInstances);
            }

            for ( Object s : m_instances ) {
                m_instanceColorMap.remove( s );

            }
        }

        /**
         * Enables this command only if an object has a highlighted color.
         */
        protected void enableUnhighlightPrimitives() {
            // Starts disabled and is enabled if any selected object has a recorded color; a null
            // object list leaves it disabled.
            m_unhighlightPrimitives.setEnabled(false);
            if (getObjects() == null) {
                return;
            }

            for (Object s : getObjects()) {
                if(m_instanceColorMap.get(s) != null) {
                    m_unhighlightPrimitives.setEnabled(true);
                }
            }
        }
    }

   /**
    * Sorts rows by value in descending order; for example, values 5 and 12 put the 12 row first.
    * Equal values, and any comparison with NaN, return 0.
    */
   protected Comparator<UtilizationTreeRow> getNodeComparator()
   {
      return
            new Comparator<UtilizationTreeRow>() {
               @Override
               public int compare( UtilizationTreeRow o1, UtilizationTreeRow o2 )
               {
                  float c1 = o1.getValue();
                  float c2 = o2.getValue();

                  if ( c2 > c1 )
                     return 1;
                  else if ( c1 > c2 )
                     return -1;
                  else
                     return 0;
               }
            };
      }

    /**
     * Custom rendered for selectable objects in the utilization panel.
     */
    protected class SelectableCellRenderer extends AbstractSelectableTablePanel.CellRenderer {
        /**
         * Constructs a new SelectableCellRenderer object.
         *
         * @param parent  AbstractSelectableTablePanel which own this renderer
         */
        public SelectableCellRenderer( AbstractSelectableTablePanel parent ) {
            super( parent );
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus, int row, int column ) {
            // Base rendering runs first, then PrimitivesFolder rows get the panel's icon for that
            // object; a null icon keeps the base icon.
            super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );

            if ( value instanceof UtilizationTreeRow ) {
                UtilizationTreeRow         obj = (UtilizationTreeRow)value;
                Selectable sel = obj.getSelectable();

                if ( sel instanceof PrimitivesFolder ) {
                    Icon               icon;

                    icon = UtilizationTreeTablePanel.this.getIconForObject( sel );
                    if ( icon != null ) {
                        setIcon( icon );
                    }
                }
            }
            return this;
        }

        protected void customizeStyledLabel(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
        	// Applies the base styling first, then passes the label to
        	// SwingUtils.setTextInParensGray.
        	super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        	SwingUtils.setTextInParensGray(this);
        }
    }

    /**
     * @see AbstractSelectableTablePanel.CellRenderer
     */
    protected class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer {
        /**
         * Constructs a new GenericRenderer object.
         *
         * @param parent  AbstractSelectableTablePanel which own this renderer
         */
        public GenericRenderer( AbstractSelectableTablePanel parent ) {
            super( parent );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus, int row, int column ) {
            // Adds nothing to the base renderer; it exists as a base for RightAlignedRenderer.
            Component comp = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
            return comp;
        }
    }

    /**
     * Sets the alignment to RIGHT
     */
    protected class RightAlignedRenderer extends GenericRenderer {

        public RightAlignedRenderer( AbstractSelectableTablePanel parent ) {
            super( parent );
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getTableCellRendererComponent( JTable table, Object value,
                                                        boolean isSelected, boolean hasFocus, int row, int column ) {
            // Right-aligns the label and colors it red when the row's percentage for this column
            // is over 100.
            Component comp = super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
            if ( comp instanceof JLabel )
            {
                ((JLabel)comp).setHorizontalAlignment( javax.swing.JLabel.RIGHT );

                // The view row is mapped to its selectable and then to its tree row, because the
                // table row index alone does not identify the UtilizationTreeRow.
                HTreeTableRow utilRow = UtilizationTreeTablePanel.this.getRow(UtilizationTreeTablePanel.this.getSelectableAt(row));

                if(utilRow instanceof UtilizationTreeRow) {
                    UtilizationTreeRow utilTreeRow = (UtilizationTreeRow) utilRow;
                    // The view column is converted to the model column before asking for the
                    // percentage. "%" is removed so that, for example, "112.5%" parses as 112.5
                    // and turns red.
                    String perc = utilTreeRow.getColumnPercentValue(AbstractSelectableTablePanel.getInnerModelColumnIndex(table, column)).replace("%","");

                    try {
                        // Values above 100% are shown in red
                        if(Double.parseDouble(perc) > 100) {
                            ((JLabel) comp).setForeground(Color.red);
                        } else {
                            ((JLabel) comp).setForeground(null);
                        }
                    } catch (NumberFormatException ex) {
                        // Swallow parse errors.
                    }
                }
            }
            return comp;
        }
    }

    private class ExpandCollapseAction extends AbstractAction {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            // Any command other than "expand_all", including the "collapse_all" button's,
            // collapses the tree.
            boolean expandAll = "expand_all".equals(e.getActionCommand());

            if(expandAll){
                expandAll();
            } else {
                collapseAll();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cleanup(){
        // The data reference is dropped before the base cleanup.
        m_utilizationData = null;
        super.cleanup();
    }

    /*
     * Names the tree table, this panel and its search field after the
     * resource enum's name and the site name.
     */
    private void _processResourceToNameConversion(String siteName) {
    	// The resource must be read before it is replaced below, because the name is built from
    	// the original resource's enum name. Without a resource, no names are set.
    	HResource resource = m_treeTable.getResource();
        if (resource == null) {
            return;
        }
    	
    	// For example, an enum name "UTIL" with site "DSP" gives "UTIL(DSP)". The search field
    	// then becomes "UTIL(DSP)_SEARCH_FIELD".
    	String name = resource.getEnumName()+ "(" + siteName + ")";
		/*
		 * Set the name of treeTable's 'visual component' to the resource enum's name.
		 */
		String tip = "Treetable";
		// After its name has been taken, the table's resource is replaced with the shared tree
		// table resource.
		m_treeTable.setResource(PAResourceTtoZ.UtilizationTreeTablePanel_TREETABLE);
		m_treeTable.setName(name);
		
		/*
		 * Set the name of 'this' to the resource enum's name and the search
		 * field's name to the resource enum's name + "_SEARCH_FIELD".
		 */
		setResource((HResource)null);
		setName(name);
		
		QuickFilterField filterField = getFilterField();
		// The search field may not exist, or may have no text field yet, so both are checked
		// before naming.
		if (filterField != null && filterField.getTextField() != null) {
		    filterField.getTextField().setName(name + "_SEARCH_FIELD");
		}
    }
}
