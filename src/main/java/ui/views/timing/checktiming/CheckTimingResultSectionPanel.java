/*
 * Report section showing one check type's results in a tree table, with a vertical toolbar for
 * search, collapse all and expand all. The superclass constructor must already have built both the
 * tree table panel and the toolbar, because this constructor uses m_treeTablePanel and
 * m_searchButton right after super returns. Toolbar button clicks come back through
 * actionPerformed. Shown events on this panel are passed on to the tree table panel. cleanup
 * releases the child panel and the listener before the superclass's own cleanup.
 */
package ui.views.timing.checktiming;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.SwingConstants;

import ui.data.timing.CheckTimingResult;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;

public class CheckTimingResultSectionPanel extends ReportSectionPanel implements ActionListener {
	private CheckTimingResultTreeTablePanel m_treeTablePanel;
	private ComponentListener m_showingListener;
	private JideButton m_searchButton;
	protected HTitledPanel m_topPane;

	public CheckTimingResultSectionPanel(FloorplanTab tab, String displayName, CheckTimingResult res) {
		// A null result gives the section name "untitled"; otherwise the check type name is used,
		// while displayName is the title shown to the user.
		super(tab, res == null ? "untitled" : res.getCheckTypeName(), displayName);

		setResult(res);

		registerSearchPanel(m_searchButton);
	}

	public FloorplanTab getFloorplanTab() {
		return (FloorplanTab) m_baseTab;
	}

	public void setResult(CheckTimingResult res) {
		m_treeTablePanel.setResult(res);
	}

	@Override
	public Integer getItemCount() {
		return m_treeTablePanel.getTotalItemCount();
	}

	@Override
	protected Component createMainComponent() {
		HScrollablePanel panel = new HScrollablePanel();
		panel.setLayout(new BorderLayout());
		panel.add(buildPanel(), BorderLayout.CENTER);

		// The titled panel wraps the scrollable panel that holds the tree table, so the title
		// appears above the table.
		m_topPane = new HFTitledPanel(m_displayName, panel, false, false);
		return m_topPane;
	}

	@Override
	protected Component buildPanel() {
		// The panel starts with a null result; the constructor supplies the real one through
		// setResult.
		m_treeTablePanel = new CheckTimingResultTreeTablePanel(getFloorplanTab(), null);
		return m_treeTablePanel;
	}


	private void registerSearchPanel(JideButton searchButton) {
		// The null check stops a second listener from being added while one is registered; cleanup
		// clears the field.
		if (m_showingListener == null) {
			addComponentListener(m_showingListener = new ComponentAdapter() {
				public void componentShown(ComponentEvent e) {
					// AWT sends COMPONENT_SHOWN only to the component whose visibility changed, so
					// the event is re-created with the tree table panel as its source and
					// dispatched to it.
					ComponentEvent event = new ComponentEvent(m_treeTablePanel, ComponentEvent.COMPONENT_SHOWN); // forward the shown event
					m_treeTablePanel.dispatchEvent(event);
				}
			});

			AbstractSearchablePanel.registerSearchPanel(searchButton, m_treeTablePanel);
		}
	}

	/**
	 * Creates the toolbar with the search, collapse all and expand all buttons.
	 *
	 * @return the toolbar
	 */
	@Override
	protected HToolBar createToolbar() {
		HToolBar toolbar = new HToolBar("CheckTimingResultPanel", null, m_baseTab); //$NON-NLS-1$

		toolbar.setOrientation(SwingConstants.VERTICAL);

		// The button is kept in a field so the constructor can hand it to registerSearchPanel.
		m_searchButton = AbstractSearchablePanel.createSearchButton(toolbar, this, ""); //$NON-NLS-1$

		String tip = "Collapse all"; //$NON-NLS-1$
		JideButton collapseButton = toolbar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), tip, PAResourceAtoD.CheckTimingResultSectionPanel_COLLAPSE_ALL); //$NON-NLS-1$ //$NON-NLS-2$
		// The visibility binding is made against m_treeTablePanel, so the tree table panel must be
		// built before the toolbar is created.
		HToolBar.createVisibilityBinding(m_treeTablePanel, HToolBar.addActionListener(this, collapseButton));

		tip = "Expand all"; //$NON-NLS-1$
		JideButton expandButton = toolbar.createButton("expand_all", HToolBar.getIcon("expand_all"), tip, PAResourceAtoD.CheckTimingResultSectionPanel_EXPAND_ALL); //$NON-NLS-1$ //$NON-NLS-2$
		HToolBar.createVisibilityBinding(m_treeTablePanel, HToolBar.addActionListener(this, expandButton));

		super.updateToolbar();

		return toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// actionPerformed compares against the same names used to create the buttons; any other
		// command is ignored.
		if (cmd.equals("expand_all")) { //$NON-NLS-1$
			m_treeTablePanel.expandAll();
		} else if (cmd.equals("collapse_all")) { //$NON-NLS-1$
			m_treeTablePanel.collapseAll();
		}
	}

	@Override
	public void cleanup() {
		// Setting the fields to null after releasing them makes a second cleanup call skip both
		// steps.
		if (m_treeTablePanel != null)
			m_treeTablePanel.cleanup();
		m_treeTablePanel = null;

		if (m_showingListener != null)
			removeComponentListener(m_showingListener);
		m_showingListener = null;

		super.cleanup();
	}
}
