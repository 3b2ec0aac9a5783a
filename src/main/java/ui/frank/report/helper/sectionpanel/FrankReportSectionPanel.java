/*
 * The constructor stores the report, processor name and user object, runs the init() hook, then
 * installs whatever buildPanel returns as the content of m_titledPanel. Because all of this
 * happens inside the constructor, subclass init and buildPanel implementations run before the
 * subclass's own constructor body and field initializers.
 */
package ui.frank.report.helper.sectionpanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.FrankReport;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.titled.HFTitledPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.text.HTextField;

/**
 * Base class for report section panels.
 * Holds the report, processor name and user object and places the built
 * panel into a titled panel.
 */
public abstract class FrankReportSectionPanel extends ReportSectionPanel {
	protected HTitledPanel m_titledPanel;
	protected FrankReport m_report;
	protected String m_processor;
	protected Object 	m_userObject;

	public FrankReportSectionPanel(FrankReport report, ISection section) {
		this(report, section, null, null);
	}

	public FrankReportSectionPanel(FrankReport report, ISection section, String processor, Object userObject) {
		super(section);
		m_report = report;
		m_processor = processor;
		m_userObject = userObject;	

		// m_titledPanel must already be set here, and within this class only createMainComponent
		// assigns it; buildPanel's result must also be a Container.
		init();
		m_titledPanel.setContentContainer((Container)buildPanel());
	}

	protected void init() {
	}
	
	@Override
	protected Component createMainComponent() {
		m_titledPanel = new HFTitledPanel(m_displayName, false, false) {
			@Override
			public String getName() {
				// Names the titled panel after the section, so a section named "cpu" gives
				// "cpu_titledPane".
				return FrankReportSectionPanel.this.m_sectionName + "_titledPane";
			}
		};
		return m_titledPanel;
	}

	/**
	 * Places the field in column 0 at row gridy, then removes its border and makes it transparent.
	 */
	protected HTextField createPropertyField(GridPanel panel, String caption, String value, int gridy, boolean lastComp) {
		HTextField tf= panel.createPropertyField(0,gridy,caption,value,lastComp);
		tf.setBorder(SwingUtils.createEmptyBorder());
		tf.setOpaque(false);
		return tf;
	}

	/**
	 * Creates a new transparent grid with 3 pixel insets on every side each time it is called;
	 * nothing is cached.
	 */
	protected GridPanel getPanel() {
		GridPanel panel = new GridPanel(null, new Insets(3, 3, 3, 3));
		panel.setOpaque(false);
		return panel;
	}

	public FrankReport getReport() {
		return m_report;
	}

	public void setUserObject(Object userObject) {
		m_userObject = userObject;
	}

	public Object getUserObject() {
		return m_userObject;
	}

	@Override
	public void cleanup() {
		super.cleanup();
	}
}
