/*
 * Builds a report section whose body is a single text editor panel supplied by the subclass. The
 * panel is placed in the CENTER of a scrollable BorderLayout panel when the superclass constructor
 * calls buildPanel.
 */
package ui.frank.report.helper.sectionpanel;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.frank.report.helper.FrankReport;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.texteditor.HTextEditorPanel;

public abstract class FrankTextSectionPanel extends FrankReportSectionPanel {
	protected HTextEditorPanel m_textPanel;
	private HScrollablePanel m_scrollablePanel;

	/**
	 * Takes the section before the report, the reverse of the superclass order, and always passes
	 * a null user object.
	 */
	public FrankTextSectionPanel(ISection section, FrankReport report, String processor) {
		super(report, section, processor, null);
	}

	@Override
	protected HToolBar createToolbar() {
		m_toolBar=super.createToolbar();
		return m_toolBar;
	}

	@Override
	protected Component buildPanel() {
		m_scrollablePanel = new HScrollablePanel();
		m_scrollablePanel.setLayout(new BorderLayout());

		// Runs during superclass construction, so fields that a subclass initializes in its
		// declarations or constructor are not yet assigned when createTextPanel is called.
		m_textPanel=createTextPanel();
		m_scrollablePanel.add(m_textPanel, BorderLayout.CENTER);

		return m_scrollablePanel;
	}

	// Subclass implements to create the text editor panel
	protected abstract HTextEditorPanel createTextPanel();

	// Subclass implements to return the text editor panel
	protected abstract HTextEditorPanel getTextPanel();
}
