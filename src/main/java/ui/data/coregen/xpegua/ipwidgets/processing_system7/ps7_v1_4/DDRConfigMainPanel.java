/*
 * Shows the DDR configuration page, building its content the first time the page is made visible.
 * The inner display frame stacks the DDR enable checkbox, a separator line, a toolbar and a
 * vertical split holding the configuration tree table. The tree table reports combo text changes
 * back through DDRTreeListener. Choosing CALCULATED asks the user to confirm, then adds the
 * collapsible delay calculation table to the split. Choosing any other value hides that table, but
 * only if the model reports no parameter errors. Otherwise the combo is reverted, which keeps the
 * combo and the visible table in agreement.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.event.CollapsiblePaneAdapter;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import ui.customizerjni.HACGCJModel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * The main display page for configuring the DDR.
 * Includes the list of all parameters to change for
 * your DDR, along with the delay calculator if desired.
 */
public class DDRConfigMainPanel extends ZynqPagePanel {

	private DDRConfigDisplayPanel mainPanel = null;
	
	HACGCJModel m_model;
	HButton ok;

	public DDRConfigMainPanel(HACGCJModel model, final String title) {
		super (title);	
		m_model = model;
	}
	
	private void createLayout() {
		this.initComponents();
		this.setMainPage(mainPanel);
	}	

	@Override
	public void setVisible(boolean aFlag) {
		// Construction of the display panel is deferred until the first call, and the null check
		// makes later calls reuse it.
		if (mainPanel == null) {
			mainPanel = new DDRConfigDisplayPanel(m_model);
			createLayout();
		}
		super.setVisible(aFlag);
	}

	/**
	 * Display panel for the main DDR configuration page.
	 * Contains an instance of DDRConfigTreeTablePanel, which
	 * contains all of the information to be displayed.
	 */
	class DDRConfigDisplayPanel extends HInternalFrame implements HEventListener, HTclEventListener, DDRTreeListener {
		DDRConfigTreeTablePanel m_treeTablePanel;
		DDRDelayTreeTablePanel m_delayTreeTablePanel;
		CollapsiblePane m_collapsiblePanel;
		JideSplitPane split;
		HPanel m_treePanelHolder;
		CardLayout m_pageStack;

		private static final String SHORTCUT_SUFFIX = "_general_setting_browser_view";
		private static final String GROUP_VIEW = "groupView";
		private static final String DDR_MAIN = "DDRMain";
		private static final String DDR_DELAY = "DDRDelay";
		
		private HACGCJModel m_model;
		
		public DDRConfigDisplayPanel(HACGCJModel model) {
			super(PAViews.CORE_VIEW, null);
			m_model = model;
			// The tree table must exist before buildToolBar, because the search button and the
			// enable checkbox are both taken from it.
			createMainTreeLayout();
							
			buildToolBar();
			JPanel content = new JPanel(new GridBagLayout());
			GridBagConstraints gc = new GridBagConstraints();
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.gridx = 0;
			gc.gridy = 0;
			
			// The checkbox is the DDR enable parameter's own editor, reused at the top of the
			// page; the cast fails if that editor is not an HCheckBox.
			HCheckBox enDDR = (HCheckBox)m_treeTablePanel.getParameter(ParamNames.DDR_ENABLE).getEditor();
			enDDR.setBorder(new HEmptyBorder(10, 10, 5, 0));
			
			content.add(enDDR, gc);
			gc.gridy++;
			
			HPanel border = new HPanel();
			border.setBorder(HBorderUtils.createLineBorder(false));
			content.add(border, gc);
			gc.gridy++;
			content.add(m_toolBar, gc);
			gc.gridy++;
			
			// Only the split's row gets weight, so it absorbs all spare space while the checkbox,
			// separator and toolbar rows keep their preferred height.
			gc.weightx = 1.0;
			gc.weighty = 1.0;
			gc.fill = GridBagConstraints.BOTH;
			split = new HSplitPane(JSplitPane.VERTICAL_SPLIT);			
			split.add(m_treeTablePanel);
			split.setShowGripper(true);
			split.setProportionalLayout(true);
			
			content.add(split, gc);
			add(content);
		}

		private void createMainTreeLayout() {
			m_treeTablePanel = new DDRConfigTreeTablePanel(m_model, true);
			m_treeTablePanel.addTreeListner(this);

			m_delayTreeTablePanel = new DDRDelayTreeTablePanel(m_model, true);
			m_collapsiblePanel = new CollapsiblePane("Board Delay Calculation Table.");
			// The listener reads split only when the pane is expanded or collapsed, which happens
			// after the constructor has assigned it. Expanding gives the upper pane 60% of the
			// height, and collapsing gives it 95%, leaving a strip for the collapsed header.
			m_collapsiblePanel.addCollapsiblePaneListener(new CollapsiblePaneAdapter() {
				@Override
				public void paneExpanded(CollapsiblePaneEvent event) {
					super.paneExpanded(event);
					split.setProportions(new double[] { 0.60 });                    
				}

				@Override
				public void paneCollapsed(CollapsiblePaneEvent event) {
					split.setProportions(new double[] { 0.95 });
					super.paneCollapsed(event);
				}
			});
			m_collapsiblePanel.setLayout(new BorderLayout());
			m_collapsiblePanel.add(m_delayTreeTablePanel, BorderLayout.CENTER);
		}

		private void buildToolBar() {

			m_toolBar = new HToolBar(PAViews.CORE_VIEW, null);
			m_toolBar.setOrientation(JToolBar.HORIZONTAL);
			m_toolBar.createShortcutButton("previousview", "Switch to block design page",
					PAResourceAtoD.DDRConfigMainPanel_SWITCH_TO_BLOCK_DESIGN_PAGE,
					this,
					new GoToHomeAction(),
					SHORTCUT_SUFFIX);

			AbstractSearchablePanel.createSearchButton(m_treeTablePanel, m_toolBar, this, SHORTCUT_SUFFIX, true);

			// One action instance serves both buttons and tells them apart by the event's action
			// command.
			ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
			m_toolBar.createShortcutButton("collapse_all", "Collapse All",
					PAResourceAtoD.DDRConfigMainPanel_COLLAPSE_ALL, this, expandCollapse,
					SHORTCUT_SUFFIX);
			m_toolBar.createShortcutButton("expand_all", "Expand All",
					PAResourceAtoD.DDRConfigMainPanel_EXPAND_ALL, this, expandCollapse,
					SHORTCUT_SUFFIX);

			m_toolBar.addSeparator();

			updateToolbar();
		}

		@Override
		public void updateToolbar() {
			m_toolBar.enableButton("collapse_all", true);
			m_toolBar.enableButton("expand_all", true);
			m_toolBar.updateToolbar();
		}

		private class ExpandCollapseAction extends AbstractAction {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only the command "expand_all" expands; any other command collapses.
				boolean expandAll = "expand_all".equals(e.getActionCommand());
				if (expandAll) {
					m_treeTablePanel.expandAll();
				} else {
					m_treeTablePanel.collapseAll();
				}
			}
		}

		@Override
		public void handleEvent(HEvent event) {
			int eventType = event.getType();

			// Only events of type 7 refresh the toolbar; all other event types are ignored.
			if (eventType == 7) {
				updateToolbar();
			}
		}

		@Override
		public void handleTclEvent(HTclEvent event) {
		}

		public void resetAllParamValue() {
			m_treeTablePanel.resetAllParamValue();
		}

		public void addListener(ZynqModelListener listener) {
			m_treeTablePanel.addListener(listener);
		}
		
		/**
		 * Showing acts only when the delay pane is not already in the split, so repeated calls do
		 * nothing. If the user declines the confirmation, the combo is reverted to USER_INP.
		 * Hiding is blocked while the model reports parameter errors: the combo is put back to
		 * CALCULATED and the method returns before relayout.
		 */
		private void showDelayPanel(boolean show) {
			if (show) {
				if (split.indexOf(m_collapsiblePanel) < 0) {
					String msg = "Current delay values of DQS and DQ may get lost and it will be based on calculated values in below Table. \n" +
							"Do you want to continue? ";
					if (HOptionPane.showConfirmDialog(m_model.getParentDialog(), msg) == JOptionPane.OK_OPTION) {
						split.add(m_collapsiblePanel);
						split.setProportions(new double[] { 0.60 });
						// collapse(false) expands the pane, so the table is visible at the 60%
						// split set just above.
						m_collapsiblePanel.collapse(false); // Expand it first.
						
						// The wait cursor covers the recalculation of final values before the
						// table is marked as showing.
						setCursor(SwingUtils.WAIT_CURSOR);
						m_delayTreeTablePanel.updateFinalValue();
						m_delayTreeTablePanel.setTableShowing(true);
						setCursor(SwingUtils.DEFAULT_CURSOR);
					} else {
						m_treeTablePanel.revertDelayComboValue(DDRConfigTreeTablePanel.USER_INP);
					}
				}
			} else {
				if (!m_model.getParamErrorMessages().isEmpty()) {
					String msg = "Fix following errors in Delay calculation table before continuing.\n" + m_model.getParamErrorMessages();
					HOptionPane.showMessageDialog(m_model.getParentDialog(), msg, "Parameter Error", JOptionPane.ERROR_MESSAGE);
					m_treeTablePanel.revertDelayComboValue(DDRConfigTreeTablePanel.CALCULATED);
					return;
				}
				if (split.indexOf(m_collapsiblePanel) >= 0) {
					split.removePane(m_collapsiblePanel);
				}
				m_delayTreeTablePanel.setTableShowing(false);
			}
	
			// The split is re-laid out and refreshed after every path that does not return early.
			split.doLayout();
			split.updateUI();
		}

		@Override
		public void comboTextChanged(String text) {
			// Any text other than CALCULATED hides the delay table; a null text would throw.
			if (text.equals(DDRConfigTreeTablePanel.CALCULATED)) {
				showDelayPanel(true);				
			} else {
				showDelayPanel(false);				
			}

		}
	}
}
