/*
 * A tree row for the report configs of one run step. The two public constructors build a step row
 * and add one child per ExpReportConfig of the step, each made by the private constructor. A child
 * holds m_reportConfig, and a non-null config is what marks a row as a report. The icon, column
 * values and display text come from that config, and step rows fall back to the superclass.
 */
package ui.dlg.experiment;

import java.io.File;
import java.util.Date;

import ui.data.experiment.ExpReport;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportConfigIter;
import ui.data.experiment.ExpRunStep;
import ui.icon.HIcon;
import ui.utils.Strings;

/**
 * This class represents an experiment report options in the tree.
 */
public class ExpReportConfigRow extends ExpReportRow {
	public ExpReportConfigRow(final String flowStepName, final ExpRunStep runStep, final ExpReportTreeModel model) {
		super(flowStepName, runStep, model, true);
		ExpReportConfigIter iter = runStep.createReportConfigIter();
		// A null iterator leaves the step row without children.
		if (iter == null)
			return;
		while (iter.hasNext()) {
			ExpReportConfig report = iter.next();
			ExpReportConfigRow row = new ExpReportConfigRow(report, model);
			addChild(row);
		}
	}

	public ExpReportConfigRow(final ExpRunStep runStep, final ExpReportTreeModel model) {
		super(runStep, model, true);
		// Unlike the other public constructor, this one also stores the run step in m_runStep.
		m_runStep = runStep;
		ExpReportConfigIter iter = runStep.createReportConfigIter();
		if (iter == null)
			return;		
		while (iter.hasNext()) {
			ExpReportConfig report = iter.next();
			ExpReportConfigRow row = new ExpReportConfigRow(report, model);
			addChild(row);
		}
	}

	private ExpReportConfigRow(final ExpReportConfig report, final ExpReportTreeModel model) {
		// The null is cast to ExpReport to select that superclass constructor; the row is then
		// tied to the config instead.
		super((ExpReport)null, model);
		m_reportConfig = report;
	}
	
	public boolean isReport() {
		return (m_reportConfig != null);
	}

	public File getReportFile() {
		if (isReport()) {
			if(m_reportConfig != null) {
				return m_reportConfig.getFile();
			}
		}
		return null;
	}

	public HIcon getIcon() {
		if (m_reportConfig!=null){
			// The checks run in a fixed order, so a generated report shows as generated even if it
			// is also stale or failed.
			if (m_reportConfig.isReportGenerated())
				return HIcon.REPORT_GENERATED;
			else if (m_reportConfig.isReportStale())
				return HIcon.REPORT_STALE;			
			else if (m_reportConfig.isReportFailed())
				return HIcon.REPORT_FAILED;
			else 
				return HIcon.REPORT_OBJECT;
		}
		return null;		
	}
	
	public Object getRowValueAt(final int col) {
		// Columns below the report column count show the row, the spec name and the options
		// string; higher columns show file data.
		if (col < ExpReportTreeModel.REPORT_COLUMN_NAMES.length) {
			switch(col) {
				case 0:
					return this;
				case 1:
					return (m_reportConfig!= null)? 
							m_reportConfig.getSpecName():"";
				case 2:
					return (m_reportConfig != null)? 
							m_reportConfig.getOptionsString():"";
			}
		} else {
			File f = getReportFile();
			// Example: if REPORT_COLUMN_NAMES has 3 entries, column 3 maps to 1 (the last-modified
			// date) and column 4 maps to 2 (the file size).
			int oldCol = col - ExpReportTreeModel.REPORT_COLUMN_NAMES.length+1;
			switch(oldCol) {
				case 1:
					if( f != null ) {
						return new Date(f.lastModified());
					}
					// A typed null is returned when the row has no report file.
					return (Date)null;
				case 2:
					if( f != null ) {
						return (long)(int)f.length();
					}
					return (Long)null;
			}
		}
		return null;
	}
	
	/**
	 * Display the custom report name if exists, else report name.
	 */
	public String toString() {
		if (m_reportConfig!=null){
			String displayName = m_reportConfig.getDisplayName();
			if (Strings.isValid(displayName))
				return displayName;
			// An empty display name falls back to the config's read-only report name.
			String reportName = m_reportConfig.getReadOnlyReportName();					
			return reportName;
		}
		
		return super.toString();
	}
	
}
