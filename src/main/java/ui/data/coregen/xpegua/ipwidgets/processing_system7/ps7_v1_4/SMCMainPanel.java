/*
 * Shows the SMC timing settings as a page holding a tree table with a toolbar. Each time the page
 * is made visible, it discards its content and builds a new SMCDisplayPanel from the model, so the
 * table reflects the model at that moment; hiding does not rebuild. SMCDisplayPanel creates the
 * tree table panel first, then the toolbar whose search button is tied to that panel. It then
 * places the toolbar above a split pane holding the table. Reset and listener calls on the display
 * panel are passed straight to the tree table panel.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class SMCMainPanel extends ZynqPagePanel  
{
	private SMCDisplayPanel mainPanel = null;
	HButton ok;
	HACGCJModel m_model;
    public SMCMainPanel(HACGCJModel model, String title)
    {
		super(title);
		m_model = model;
	}

	/**
	 * Must be called after mainPanel is assigned, since setMainPage receives it.
	 */
	private void createLayout()
	{
		this.initComponents();
		this.setMainPage(mainPanel);

	}

	@Override
	public void setVisible(boolean aFlag)
	{
		if (aFlag == true)
		{
			// Removing all children first keeps repeated showings from stacking old panels.
			this.removeAll();
			mainPanel = new SMCDisplayPanel(m_model);

			createLayout();
		}

		super.setVisible(aFlag);
	}
	
	
	class SMCDisplayPanel extends HInternalFrame implements  HEventListener,HTclEventListener
	{
		SMCTreeTablePanel m_treeTablePanel;
		private static final String SHORTCUT_SUFFIX = "_general_setting_browser_view";
		private static final String GROUP_VIEW = "groupView";
		private JComponent m_searchPanel;
		private boolean showDelayPanel;
		private HACGCJModel m_model;
		private HPanel mainPageHolder;

		public SMCDisplayPanel(HACGCJModel model)
		{
			super(PAViews.CORE_VIEW, null);
			// Created before buildToolBar because the search button is bound to this panel.
			m_treeTablePanel = new SMCTreeTablePanel(model,true);

			m_model = model;
			
			// buildToolBar assigns m_toolBar, so it has to run before the toolbar is added below.
			buildToolBar();

			add(m_toolBar, BorderLayout.NORTH);
			
	
			JPanel content = new JPanel(new BorderLayout());
			
			showDelayPanel = true;

			JideSplitPane split = new HSplitPane(0);
			split.add(m_treeTablePanel);

			split.setShowGripper(true);
			split.setProportionalLayout(true);
			content.add(split);
			add(content);
		}

		private void buildToolBar()
		{
			 
			m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
			m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

			// "To Block Design" shortcut
			m_toolBar.createShortcutButton("previousview", "Switch to block design page",PAResourceQtoS.SMCMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE, this, new GoToHomeAction(), SHORTCUT_SUFFIX);

			// Search button
			AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, SHORTCUT_SUFFIX, true);

			// Collapse/Expand all
			
			ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
			// Both buttons share one action, which tells them apart by the command string.
			m_toolBar.createShortcutButton("collapse_all", "Collapse All",PAResourceQtoS.SMCMainPanel_COLLAPSE_ALL,this, expandCollapse, SHORTCUT_SUFFIX);
			m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SMCMainPanel_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

			m_toolBar.addSeparator();
			
			updateToolbar();
		}

		@Override
		public void updateToolbar()
		{
			m_toolBar.updateToolbar();
		}

		/**
		 * PrimaryAction to collapse/expand all nodes.
		 */
		private class ExpandCollapseAction extends AbstractAction
		{
			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Any command other than "expand_all" collapses all nodes.
				final boolean expandAll = "expand_all".equals(e.getActionCommand());
				if (expandAll)
				{
					m_treeTablePanel.expandAll();
				} else
				{
					m_treeTablePanel.collapseAll();
				}
			}

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleEvent(HEvent event)
		{
			final int eventType = event.getType();
			// Only events of type 7 refresh the toolbar; all other events are ignored.
			if (eventType == 7)
			{
				updateToolbar();
			}

		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void handleTclEvent(HTclEvent tclEvent)
		{
		
			
		}
		public void resetAllParamValue()
	    {
	    	m_treeTablePanel.resetAllParamValue();
	    } 
	    public void addListener(ZynqModelListener listener)
	    {
	    	m_treeTablePanel.addListener(listener);
	    }
		
	}

}
