/*
 * Builds a report section whose body is a single summary panel supplied by the subclass. The panel
 * is placed in the CENTER of a scrollable BorderLayout panel when the superclass constructor calls
 * buildPanel.
 */
package ui.frank.report.helper.sectionpanel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

import ui.frank.report.helper.FrankReport;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;

public abstract class FrankSummarySectionPanel extends FrankReportSectionPanel {
	protected JPanel m_summaryPanel;
	private HScrollablePanel m_scrollablePanel;

	public FrankSummarySectionPanel(FrankReport report, ISection section, String processor, Object userObject) {
		super(report, section, processor, userObject);
	}

	@Override
	protected HToolBar createToolbar() {
		// Leaves the superclass toolbar as it is and only records it in m_toolBar.
		m_toolBar=super.createToolbar();
		return m_toolBar;
	}

	@Override
	protected Component buildPanel() {
		m_scrollablePanel = new HScrollablePanel();
		m_scrollablePanel.setLayout(new BorderLayout());

		// Runs during superclass construction, so fields that a subclass initializes in its
		// declarations or constructor are not yet assigned when createSummaryPanel is called.
		m_summaryPanel=createSummaryPanel();
		m_scrollablePanel.add(m_summaryPanel, BorderLayout.CENTER);

		return m_scrollablePanel;
	}

	// Subclass implements to create the summary panel
	protected abstract JPanel createSummaryPanel();

	// Subclass implements to return the summary panel
	protected abstract JPanel getSummaryPanel();
}
