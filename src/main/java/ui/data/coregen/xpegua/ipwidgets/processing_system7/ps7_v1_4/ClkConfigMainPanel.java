/*
 * Builds a clock configuration page as a tabbed pane with a basic and an advanced clock tab, each
 * wrapping a tree table of clock parameters from the shared model. The tabs and their panels are
 * built only on the first call to setVisible(true) and then handed to the ZynqPagePanel base
 * through setMainPage. Each inner display stacks the tree table's header panels, a line-border
 * separator, a toolbar and the tree table in one grid column. Toolbar actions such as back,
 * search, expand and collapse act on that display's own tree table; only the basic tab adds a
 * flat-view toggle. Reset and listener registration are passed straight to the tree tables.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.icon.HIcon;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class ClkConfigMainPanel extends ZynqPagePanel{

	/**
	 * Both display panels stay null until the first setVisible(true) creates them.
	 */
	private ClkDisplayPanel  basicClkPanel = null;
	private AdvClkDisplayPanel  advanceClocking= null;
	/**
	 * Model given to both display panels when they are created; it is not used until the page is
	 * first shown.
	 */
	HACGCJModel m_model;
	/**
	 * A null value means the page has not been built yet, and setVisible uses it as its build-once
	 * flag.
	 */
	private HTabbedPane mainPanel = null;
	/**
	 * Only stores the title and model; all Swing components are deferred to setVisible so a page
	 * that is never shown costs nothing.
	 */
	public ClkConfigMainPanel(HACGCJModel model, String title){
		super(title);
		m_model = model;
	}
	/**
	 * Assumes setVisible has already created mainPanel and both display panels; the tabs are added
	 * in order, so Basic Clocking is tab 0 and Advanced Clocking is tab 1.
	 */
	private void createLayout(){
		initComponents();

		mainPanel.addTab("Basic Clocking", basicClkPanel, PAResourceAtoD.ClkConfigMainPanel_BASIC_CLOCKING);
		mainPanel.addTab("Advanced Clocking", advanceClocking, PAResourceAtoD.ClkConfigMainPanel_ADVANCED_CLOCKING);

		setMainPage(mainPanel);		
	}

	
	/**
	 * Builds the content only when it is missing and the page is being shown. For example,
	 * setVisible(false) followed by setVisible(true) builds once, on the second call, and later
	 * calls skip the build because mainPanel is no longer null.
	 */
	public void setVisible(boolean aFlag){
        if (mainPanel == null && aFlag) {
        	final String tip = "Tabbed Pane";
            mainPanel = new HTabbedPane(true, PAResourceAtoD.ClkConfigMainPanel_TABBED_PANE);
            basicClkPanel = new ClkDisplayPanel(m_model, null);
            advanceClocking = new AdvClkDisplayPanel(m_model, null);
            createLayout();
        }
        // The base call comes after the build so the tabbed pane is already installed when the
        // page becomes visible.
        super.setVisible(aFlag);
	}
	
	  /**
	   * Basic clock view: a ClkConfigTreeTablePanel with a horizontal toolbar that includes a
	   * group-by-type toggle for switching to a flat view.
	   */
	  class ClkDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener {
	        /** Ref to the tree table panel */
	        ClkConfigTreeTablePanel m_treeTablePanel;
	        /** Suffix to use on Shortcut keys */
	        private static final String SHORTCUT_SUFFIX = "_clk_browser_view";
	        /** Group by type action */
	        private static final String GROUP_VIEW = "groupView";
	        /** Display properties with same IO bank action */
	        private boolean showIOBank;
	        /** Search Panel */
	        private JComponent m_searchPanel;
	        /**
	         * Wraps the grid so it fills the CENTER of this frame's BorderLayout.
	         */
	        private JPanel mainContent;

	        public ClkDisplayPanel(HACGCJModel model, JPanel parent) {
	        	super(PAViews.CORE_VIEW, (BaseTab) null);
	            m_treeTablePanel = new ClkConfigTreeTablePanel(model, true);
	            showIOBank = true;
	            // The tree table must exist before buildToolBar, because the search button is
	            // bound to it; buildToolBar assigns m_toolBar, which is added to the grid further
	            // down.
	            buildToolBar();
	            setLayout(new java.awt.BorderLayout());
				JPanel content = new JPanel(new GridBagLayout());
				// Single-column grid: gridx stays 0 and each component goes in the next gridy row,
				// stretched horizontally.
				GridBagConstraints gc = new GridBagConstraints();
				gc.fill = GridBagConstraints.HORIZONTAL;
				gc.gridx = 0;
				gc.gridy = 0;
				
				mainContent = new JPanel(new BorderLayout());
				
				// gridy is increased before the first add, so the rows used are 1 to 4 and row 0
				// stays empty; GridBagLayout only cares about their relative order.
				gc.gridy++;
				content.add(m_treeTablePanel.createTopPanel(), gc);
				
				gc.gridy++;
				HPanel borderPanel =new HPanel();
				borderPanel.setBorder(HBorderUtils.createLineBorder(false));
				content.add(borderPanel, gc);	 
				
				gc.gridy++;
				content.add(m_toolBar, gc);
				
				gc.gridy++;
				// Only the last row gets weight and fill BOTH, so the tree table takes all extra
				// space when the frame is resized while the rows above keep their preferred
				// height.
				gc.weightx = 1.0;
				gc.weighty = 1.0;
				gc.fill = GridBagConstraints.BOTH;
				content.add(m_treeTablePanel, gc);

				mainContent.add(content);
				
	            add(mainContent,BorderLayout.CENTER);

	        }

	        private void buildToolBar() {
	        	m_toolBar = new HToolBar(PAViews.CORE_VIEW,(BaseTab) null);
	            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
	            // Back button
	            m_toolBar.createShortcutButton("previousview", "Switch to block design page", PAResourceAtoD.ClkConfigMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE,
	                    this, new GoToHomeAction(), SHORTCUT_SUFFIX);

	            // Search button
	            AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, SHORTCUT_SUFFIX, true);

	            // A single action instance serves both buttons. ExpandCollapseAction tells them
	            // apart by the event's action command and treats anything other than "expand_all"
	            // as collapse.
	            Action expandCollapse = new ExpandCollapseAction();
	            String tip = "Collapse All";
	            m_toolBar.createShortcutButton("collapse_all","Collapse All", PAResourceAtoD.ClkConfigMainPanel_COLLAPSE_ALL,
	                    this, expandCollapse, SHORTCUT_SUFFIX);

	            tip = "Expand All";
	            m_toolBar.createShortcutButton("expand_all","Expand All", PAResourceAtoD.ClkConfigMainPanel_EXPAND_ALL,
	                    this, expandCollapse, SHORTCUT_SUFFIX);

	            m_toolBar.addSeparator();
	            // The toggle's initial selection is copied from the tree table's current flat-view
	            // flag, so the button matches the view when the panel opens.
	            Action groupByTypeAction = new FilterList(GROUP_VIEW);
	            m_toolBar.createShortcutBooleanButton(groupByTypeAction, this, SHORTCUT_SUFFIX).
	                    setSelected(m_treeTablePanel.isShowFlatView());

	            updateToolbar();
	        }

	        /**
	         * This method must be called and manages toolbar buttons state
	         */
	        public void updateToolbar() {
	            // Both buttons are enabled unconditionally every time, whatever the tree state.
	            m_toolBar.enableButton("collapse_all", true);
	            m_toolBar.enableButton("expand_all", true);

	            m_toolBar.updateToolbar();
	        }

	        private class ExpandCollapseAction extends AbstractAction {
	            public void actionPerformed(final ActionEvent e) {
	                // The string literal is the receiver of equals, so a null action command gives
	                // false and leads to collapseAll rather than an exception.
	                boolean expandAll = "expand_all".equals(e.getActionCommand());
	                if (expandAll) {
	                    m_treeTablePanel.expandAll();
	                } else {
	                    m_treeTablePanel.collapseAll();
	                }
	            }
	        }
	        public void handleEvent(HEvent event) {
	            int eventType = event.getType();
	            // Only events of type 7 refresh the toolbar; all other event types are ignored.
	            if (eventType == 7) {
	                updateToolbar();
	            }

	        }

			/**
			 * Tcl events are accepted to satisfy the listener interface but have no effect here.
			 */
			public void handleTclEvent(HTclEvent event){
			}
			
			/**
			 * Resetting is done entirely by the tree table panel, which owns the parameter rows.
			 */
			public void resetAllParamValue(){
				m_treeTablePanel.resetAllParamValue();
			}
			
            public void addListener(ZynqModelListener listener){
            	 m_treeTablePanel.addListener(listener);
            }
	        
	        /**
	         * Action that configures its own display properties from the command string it is
	         * given.
	         */
	        private class FilterList extends AbstractAction {
	        	
	        	private String m_actionCommand;
	            public FilterList(String aActionCommand) {
	            	 m_actionCommand = aActionCommand;
	                // A null command takes this branch, which matters because a switch on a null
	                // String would throw NullPointerException.
	                if (m_actionCommand == null) {
	                    putValue(Action.ACTION_COMMAND_KEY, "ClkDisplayPanel.filterListAction");
	                    putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClkConfigMainPanel_FILTER_LIST));
	                    putValue(Action.SHORT_DESCRIPTION, "Filter List");
	                } else {
	                    putValue(Action.ACTION_COMMAND_KEY, m_actionCommand);

	                    final String tip = "Display Flat View";
	                    // Only GROUP_VIEW gets an icon and descriptions here; any other non-null
	                    // command keeps only its action command key.
	                    switch (m_actionCommand) {
	                        case GROUP_VIEW:
	                            putValue(Action.SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
	                            putValue(Action.SHORT_DESCRIPTION, "Clock View");
	                            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClkConfigMainPanel_DISPLAY_FLAT_VIEW));
	                            break;
	                        default:
	                            //not reachable.
	                            break;
	                    }
	                }
	            }

	            /**
	             * With GROUP_VIEW the flat-view flag is inverted first. For example, if the flag
	             * is false, a click sets it to true and calls updateView(true). Any other command
	             * calls updateView(false) without changing the flag; in both cases the toolbar is
	             * refreshed afterwards.
	             */
	            public void actionPerformed(ActionEvent e) {
	                boolean switchedFlat = false;
	                if (e.getActionCommand().equals(GROUP_VIEW)) {
	                    switchedFlat = true;
	                    m_treeTablePanel.setShowFlatView(!m_treeTablePanel.isShowFlatView());
	                } 
	                m_treeTablePanel.updateView(switchedFlat);
	                updateToolbar();
	            }
	        }
	    }
	  /**
	   * Advanced clock view: like the basic view, but it adds a PLL panel row, places the tree
	   * table inside a vertical split pane and puts no flat-view toggle on its toolbar.
	   */
	  class AdvClkDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener {
	        /** Ref to the tree table panel */
	        AdvClkConfigTreeTablePanel m_treeTablePanel;
	        /** Suffix to use on Shortcut keys */
	        private static final String SHORTCUT_SUFFIX = "_clk_browser_view";
	        /** Group by type action */
	        private static final String GROUP_VIEW = "groupView";
	        /** Display properties with same IO bank action */
	        private boolean showIOBank;
	        /** Search Panel */
	        private JComponent m_searchPanel;

	        private HACGCJModel m_model = null;

	        public AdvClkDisplayPanel(HACGCJModel model, JPanel parent) {
	        	super(PAViews.CORE_VIEW, (BaseTab) null);
	            m_treeTablePanel = new AdvClkConfigTreeTablePanel(model, true);
	            m_model = model;
	            showIOBank = true;
	            // buildToolBar sets a VERTICAL orientation, and the next line replaces it, so the
	            // toolbar ends up horizontal in its grid row.
	            buildToolBar();
	            m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
				JPanel content = new JPanel(new GridBagLayout());
				
				GridBagConstraints gc = new GridBagConstraints();
				gc.fill = GridBagConstraints.HORIZONTAL;
				gc.gridx = 0;
				gc.gridy = 0;
				
				// Rows here start at 0: top panel 0, PLL panel 1, separator 2, toolbar 3, split
				// pane 4.
				content.add(m_treeTablePanel.createTopPanel(), gc);
				gc.gridx = 0;
				gc.gridy++;
				
				content.add(m_treeTablePanel.createPLLPanel(), gc);

				gc.gridx = 0;
				gc.gridy++;
				HPanel borderPanel =new HPanel();
				borderPanel.setBorder(HBorderUtils.createLineBorder(false));
				content.add(borderPanel, gc);	 
				
				
				gc.gridy++;
				content.add(m_toolBar, gc);
				
				gc.gridy++;
				gc.weightx = 1.0;
				gc.weighty = 1.0;
				gc.fill = GridBagConstraints.BOTH;
				// The split pane holds only the tree table and has the gripper shown and
				// proportional layout on; it sits in the last row, which gets all the extra space.
				JideSplitPane split = new HSplitPane(JideSplitPane.VERTICAL_SPLIT);	        
				split.add(m_treeTablePanel);
				split.setShowGripper(true);
				split.setProportionalLayout(true);
				content.add(split, gc);

	            add(content, BorderLayout.CENTER);
	        }

	        private void buildToolBar() {
	        	m_toolBar = new HToolBar(PAViews.CORE_VIEW,(BaseTab) null);
	            m_toolBar.setOrientation(SwingConstants.VERTICAL);
	            // Back button
	            m_toolBar.createShortcutButton("previousview","Switch to block design page", PAResourceAtoD.ClkConfigMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE,
	                    this, new GoToHomeAction(), SHORTCUT_SUFFIX);

	            // Search button
	            AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, SHORTCUT_SUFFIX, true);

	            Action expandCollapse = new ExpandCollapseAction();
	            String tip = "Collapse All";
	            m_toolBar.createShortcutButton("collapse_all","Collapse All", PAResourceAtoD.ClkConfigMainPanel_COLLAPSE_ALL,
	                    this, expandCollapse, SHORTCUT_SUFFIX);

	            tip = "Expand All";
	            m_toolBar.createShortcutButton("expand_all","Expand All", PAResourceAtoD.ClkConfigMainPanel_EXPAND_ALL,
	                    this, expandCollapse, SHORTCUT_SUFFIX);

	            m_toolBar.addSeparator();
	            // Sets the starting enabled state of the expand and collapse buttons once they
	            // exist.
	            updateToolbar();
	        }

	        /**
	         * This method must be called and manages toolbar buttons state
	         */
	        public void updateToolbar() {
	            m_toolBar.enableButton("collapse_all", true);
	            m_toolBar.enableButton("expand_all", true);

	            m_toolBar.updateToolbar();
	        }

	        private class ExpandCollapseAction extends AbstractAction {
	            public void actionPerformed(final ActionEvent e) {
	                boolean expandAll = "expand_all".equals(e.getActionCommand());
	                if (expandAll) {
	                    m_treeTablePanel.expandAll();
	                } else {
	                    m_treeTablePanel.collapseAll();
	                }
	            }
	        }
	        public void handleEvent(HEvent event) {
	            int eventType = event.getType();
	            // As in the basic view, only event type 7 triggers a toolbar refresh.
	            if (eventType == 7) {
	                updateToolbar();
	            }

	        }

			public void handleTclEvent(HTclEvent event){
			}
			/**
			 * Resetting is handled by the advanced tree table panel.
			 */
			public void resetAllParamValue(){
				m_treeTablePanel.resetAllParamValue();
			}
			
            /**
             * Registration is passed to the advanced tree table, so a listener must be added
             * separately to each tab's panel.
             */
            public void addListener(ZynqModelListener listener){
            	 m_treeTablePanel.addListener(listener);
            }
	        
	        private class FilterList extends AbstractAction {
	        	
	        	private String m_actionCommand;
	            public FilterList(String aActionCommand) {
	            	 m_actionCommand = aActionCommand;
	                if (m_actionCommand == null) {
	                    putValue(Action.ACTION_COMMAND_KEY, "ClkDisplayPanel.filterListAction");
	                    putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClkConfigMainPanel_FILTER_LIST));
	                    putValue(Action.SHORT_DESCRIPTION, "Filter List");
	                } else {
	                    putValue(Action.ACTION_COMMAND_KEY, m_actionCommand);

	                    final String tip = "Display Flat View";
	                    switch (m_actionCommand) {
	                        case GROUP_VIEW:
	                            putValue(Action.SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
	                            putValue(Action.SHORT_DESCRIPTION, "Clock View");
	                            putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.ClkConfigMainPanel_DISPLAY_FLAT_VIEW));
	                            break;
	                        default:
	                            //not reachable.
	                            break;
	                    }
	                }
	            }

	            public void actionPerformed(ActionEvent e) {
	                boolean switchedFlat = false;
	                // Same toggle logic as the basic view's FilterList: GROUP_VIEW flips the
	                // flat-view flag before updateView(true), and any other command calls
	                // updateView(false).
	                if (e.getActionCommand().equals(GROUP_VIEW)) {
	                    switchedFlat = true;
	                    m_treeTablePanel.setShowFlatView(!m_treeTablePanel.isShowFlatView());
	                } 
	                m_treeTablePanel.updateView(switchedFlat);
	                updateToolbar();
	            }
	        }
	    }

}
