/*
 * Shows a module's bind data, for either operations or storage, as a tree table under a toolbar
 * with search, collapse-all and expand-all controls. The constructor stores the variant flag and
 * calls init(); the toolbar and tree table are built in createContent() through
 * _createTreeTablePanel(). Toolbar buttons report back to actionPerformed, which dispatches on the
 * command string to the tree table.
 */
package ui.frank.report.build.hls.panel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frank.report.build.hls.HlsReport;
import ui.frank.report.build.hls.table.HlsReportBindTreeTablePanel;
import ui.frank.util.FrankUtils;
import ui.frank.view.helper.FrankViewType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

/**
 * Panel that contains the Bind information.
 */
public class HlsReportBindPanel extends HlsCollapsiblePanel implements ActionListener
{
	private final boolean                        m_isOp;
	private       HToolBar                       m_treeTableToolBar;
	private       HlsReportBindTreeTablePanel m_treeTablePanel;
	private       HToggleButton                  m_searchButton;

	public HlsReportBindPanel(HlsReport report, boolean isOp)
	{
		// getReportName is static because it runs inside the super(...) call, before any field of
		// this object exists.
		super(getReportName(isOp), report);

		// The flag is stored before init() because _createTreeTablePanel reads m_isOp to pick the
		// variant.
		m_isOp = isOp;

		init();

		// registerSearchPanel needs m_searchButton and m_treeTablePanel, which are only assigned
		// while the content is built, so it comes after init().
		AbstractSearchablePanel.registerSearchPanel(m_searchButton, m_treeTablePanel);
	}

	private static String getReportName(boolean isOp)
	{
		return isOp ? "Bind Op Report" : "Bind Storage Report";
	}

	@Override
	protected JComponent createContent()
	{
		return _createTreeTablePanel();
	}

	private HPanel _createTreeTablePanel()
	{
		HPanel panel = new HPanel(new BorderLayout());

		m_treeTableToolBar = _createTreeTableToolBar();
		panel.add(m_treeTableToolBar, BorderLayout.NORTH);

		m_treeTablePanel = new HlsReportBindTreeTablePanel(getModuleInfo(), m_isOp);

		JPanel tablePanel = new JPanel(new BorderLayout());
		// The table header is added by hand in NORTH so the column titles sit above the rows
		// inside the bordered panel.
		tablePanel.add(m_treeTablePanel.getTable().getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(m_treeTablePanel, BorderLayout.CENTER);
		tablePanel.setBorder(HBorderUtils.createTableBorder());

		panel.add(tablePanel);

		return panel;
	}

	private HToolBar _createTreeTableToolBar()
	{
		HToolBar toolBar = new HToolBar(FrankViewType.HLS_REPORT, this, FrankUtils.getFrankTab());

		// Both the op and the storage variant pass the same search key.
		m_searchButton = AbstractSearchablePanel.createSearchButton(toolBar, this, "_hls_bind_op_view");

		// These command strings must match the cases in actionPerformed, or the buttons do
		// nothing.
		toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All", (HResource) null);
		toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All", (HResource) null);
		toolBar.addSeparator();

		toolBar.updateToolbar();

		return toolBar;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();

		// Any other command falls through with no effect.
		switch (cmd)
		{
			case "collapse_all":
				collapseAll();
				break;
			case "expand_all":
				expandAll();
				break;
		}
	}

	public void collapseAll()
	{
		m_treeTablePanel.collapseAll();
	}

	public void expandAll()
	{
		m_treeTablePanel.expandAll();
	}
}
