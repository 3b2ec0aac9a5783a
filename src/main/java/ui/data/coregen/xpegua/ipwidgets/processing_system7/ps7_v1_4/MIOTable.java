/*
 * Shows the MIO pin assignment table as a page with a toolbar above a tree table of peripherals
 * against pin columns. Nothing is built until the page is first made visible; then an inner
 * display panel creates the tree table panel, the toolbar and its actions. All toolbar actions
 * work on that one tree table panel. Expand and collapse share one action, and a toggle swaps the
 * tables' models to a filter that keeps only data rows whose MIOTableData reports invalid. On
 * event type 7 the toolbar is refreshed, which keeps expand and collapse disabled while the panel
 * shows its flat view.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class MIOTable extends ZynqPagePanel {
	JPanel ioBank0Box;
    JPanel ioBank1Box;
	private static final String SHORTCUT_SUFFIX = "_mio_browser_view";
	private MIOTableDisplayPanel mainPanel = null;
	HButton ok;
	HACGCJModel m_model;

	public MIOTable(final HACGCJModel  model, String title) {
		super(title);
		m_model = model;
		// Clears the static m_qspiButtonGrp held on MIOCellData, which every instance shares,
		// before any display panel is built.
		MIOCellData.m_qspiButtonGrp = null;
	}
	
    private void createLayout() {
    	initComponents();
    	setMainPage(mainPanel);
    }
    
    /**
     * Builds the display panel lazily the first time aFlag is true. Hiding a page that was never
     * shown builds nothing, and later calls only toggle visibility. The wait cursor covers the
     * possibly slow construction.
     */
    public void setVisible(boolean aFlag) {
    	setCursor(SwingUtils.WAIT_CURSOR);
    	if (mainPanel == null) {
    		if(aFlag) {
    			mainPanel = new MIOTableDisplayPanel(m_model);
		        // createLayout needs mainPanel already assigned, because it hands it to
		        // setMainPage.
		        createLayout();
    		}
    	} 
    	setCursor(SwingUtils.DEFAULT_CURSOR);
    	super.setVisible(aFlag);
	    
	  }
    /**
     * Hosts the tree table panel under its toolbar and passes listener registration on to that
     * panel.
     */
    private class MIOTableDisplayPanel extends HInternalFrame implements  HEventListener,HTclEventListener {

        MIOTablePagePanel m_treeTablePanel;
		private static final String SHORTCUT_SUFFIX = "_mio_browser_view";
		private static final String GROUP_VIEW="groupView";
    
  
        public MIOTableDisplayPanel(final HACGCJModel model) {
            super(PAViews.CORE_VIEW, null);
	    m_treeTablePanel = new MIOTablePagePanel(model, true);
            // The toolbar is built after m_treeTablePanel because the search button and the
            // conflict filter read the panel and its tables.
            buildToolBar();
            add(m_toolBar, BorderLayout.NORTH);
            JPanel content = new JPanel(new BorderLayout());
            // The split pane holds only the tree table panel.
            JideSplitPane split = new HSplitPane(JSplitPane.VERTICAL_SPLIT);
	          split.add(m_treeTablePanel);
            split.setShowGripper(true);
            split.setProportionalLayout(true);
            content.add(split);
            add(content);
        }
        private void buildToolBar() {
            m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
            m_toolBar.setOrientation(JToolBar.HORIZONTAL);
            m_toolBar.createShortcutButton("previousview", 
                                                                        "Switch to block design page", 
                                                                        PAResourceItoN.MIOTable_SWITCH_TO_BLOCK_DESIGN_PAGE, 
                                                                        this,
                                                                        new GoToHomeAction(), SHORTCUT_SUFFIX);
			  AbstractSearchablePanel.createSearchButton(m_treeTablePanel,m_toolBar,this,SHORTCUT_SUFFIX,true);  
            final ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
            m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.MIOTable_COLLAPSE_ALL, 
                                           this, expandCollapse, SHORTCUT_SUFFIX);
            m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.MIOTable_EXPAND_ALL, 
            this, expandCollapse, SHORTCUT_SUFFIX);
			m_toolBar.createShortcutBooleanButton(new ConflictFilter(GROUP_VIEW,m_treeTablePanel.getTreeTable()), this, SHORTCUT_SUFFIX);
            m_toolBar.addSeparator();
            // Applies the initial expand and collapse enablement for the panel's current view
            // mode.
            updateToolbar();
        }
        /**
         * Expand and collapse do nothing useful in the flat view, so both buttons are disabled
         * while it is shown.
         */
        public void updateToolbar() {
            m_toolBar.enableButton("collapse_all", !m_treeTablePanel.isShowFlatView());
            m_toolBar.enableButton("expand_all", !m_treeTablePanel.isShowFlatView());
            m_toolBar.updateToolbar();

        }
        /**
         * One instance serves both buttons and tells them apart only by the event's action
         * command, so any command other than expand_all collapses.
         */
        private class ExpandCollapseAction extends AbstractAction {
            public void actionPerformed(ActionEvent e) {
                final boolean expandAll = "expand_all".equals(e.getActionCommand());
                if (expandAll) {
                    m_treeTablePanel.expandAll();
                } else {
                    m_treeTablePanel.collapseAll();
                }

            }
        }

        public void handleEvent(HEvent event) {
            int evtID = event.getType();
            switch (evtID) {
                // Only event type 7 refreshes the toolbar; every other type is ignored.
                case 7:
                    updateToolbar();
                    break;
            }
            
        }
        
	@Override
	public void handleTclEvent(HTclEvent event) {}
	
	//addListener
	public void addListener(ZynqModelListener listener) {
		m_treeTablePanel.addListener(listener);
	}
	
		/**
		 * Toggle action that switches the right table and the left tree between their normal
		 * filtered model and a conflict model that keeps only invalid data rows, remembering row
		 * expansion across the switch.
		 */
		private class ConflictFilter extends AbstractAction{
			HTreeTableQuickFilterField quickFilterField;
			boolean toggle=false;
			private String m_actionCommand;
			HTreeTable m_table;
			HTreeTable m_lTable;
			/*
			 * The Left table column model
			 */
			TableColumnModel m_lHTableColModel;  
			/**
			 * Holds the expansion captured when the conflict view turns on, and is restored when
			 * it turns off.
			 */
			Enumeration<Expandable> m_expandedState;
			public ConflictFilter(String actionCommand,HTreeTable table) {
				m_table=table;
				m_lTable= m_treeTablePanel.getLeftTree();
				m_lHTableColModel = m_lTable.getColumnModel();
				quickFilterField = new HTreeTableQuickFilterField(table,table.getTreeTableModel());
				m_actionCommand=actionCommand;
				String tip="Display Elements under conflict";
				
				// The toolbar passes GROUP_VIEW, so this panel uses the branch with the error icon
				// and the conflict view text.
				if(m_actionCommand==null)
				{
					putValue(Action.ACTION_COMMAND_KEY, "MIODisplayPanel.filterConflictAction");
					putValue(Action.SHORT_DESCRIPTION, "Filter List");
					putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MIOTable_FILTER_LIST));
				}
				else
				{
					putValue(Action.ACTION_COMMAND_KEY,m_actionCommand );
					putValue(Action.SMALL_ICON, HIcon.ERROR.getIcon());
					putValue(Action.SHORT_DESCRIPTION, "Conflict View");
					putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MIOTable_CONFLICT_VIEW));
				}
			}
			public void actionPerformed(ActionEvent e) {
				// Each press flips the mode, so the first press enables the conflict view and the
				// second restores the normal view.
				toggle=!toggle;
				if (toggle) 
				{
					m_expandedState=m_table.getExpandedRows();
					m_table.setModel(quickFilterField.getDisplayTableModel());
					m_lTable.setModel(quickFilterField.getDisplayTableModel());
					// The text itself is never matched, since compare ignores it; any non-empty
					// text just makes the field filter. Expanding all then shows the matching rows
					// inside their folders.
					quickFilterField.setText("search");
					m_table.expandAll();
				} 
				else 
				{
					// Both tables go back to the main table's own filter field model. Expansion is
					// then collapsed and the saved state reapplied, so the view returns as it was.
					quickFilterField.setText("");
					m_table.setModel(m_table.getFilterField().getDisplayTableModel());
					m_lTable.setModel(m_table.getFilterField().getDisplayTableModel());
					m_table.collapseAll();
					m_table.setExpandedRows(m_expandedState);
				}
				// Replacing a table's model can rebuild its columns, so column hiding, table
				// properties, renderers and widths are reapplied after each switch.
				m_treeTablePanel.hideRowHeaderTableColumn();
				m_treeTablePanel.setDefaultTabelProperty();
				m_treeTablePanel.setRenderer();
				m_treeTablePanel.sizeAllColumns();
			}

			private void setActionToFilter(HTreeTable _table,boolean toggle)
			{
				if (toggle) 
				{
					m_expandedState=m_table.getExpandedRows();
					_table.setModel(quickFilterField.getDisplayTableModel());
					quickFilterField.setText("search");
					_table.expandAll();
				} 
				else 
				{
					quickFilterField.setText("");
					_table.setModel(m_table.getFilterField().getDisplayTableModel());
					_table.collapseAll();
					m_table.setExpandedRows(m_expandedState);
				}
				_table.updateUI();
			}
			public class HTreeTableQuickFilterField extends QuickTableFilterField{

				/**
				 * Builds the filter over the given model, binds it to the table and marks the
				 * table as having filters applied.
				 */
				public HTreeTableQuickFilterField(HTreeTable table, TableModel model) {
					super(model);
					setTable(table);
					table.setFiltersApplied(true);
					setObjectConverterManagerEnabled(true);					
				}

				/**
				 * Matches a row only when it is a non-folder MIOTableRow whose MIOTableData is
				 * invalid; folders, other elements and the search text never produce a match.
				 * Example: a pin row whose select cell's parameter carries an error message
				 * returns true.
				 */
				protected boolean compare(Object element, String searchingText, int rowIndex, int columnIndex) {
					if(element instanceof MIOTableRow)
					{
						MIOTableRow row = (MIOTableRow)element;
						if(!row.isFolder())
						{
							if(!((MIOTableData)row.getSelectable()).isValid())
								return true;
						}
					}
					return false;
				}
			}
		}
    }
}
