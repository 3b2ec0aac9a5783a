/*
 * Shows a SummaryReport as a navigable report section with only a text view. SummarySection tells
 * the framework that there is text but no table or chart. The panel's table, chart and toolbar
 * factories and getters return null. The text panel wraps a new SummaryContainer.
 */
package ui.frank.report.build.aie.chess.summary;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ui.frank.report.helper.sectionpanel.FrankChartTableTextSectionPanel;
import ui.utils.swing.navigablereport.ISection;
import ui.utils.swing.toolbar.HToolBar;

public class SummaryPanel extends FrankChartTableTextSectionPanel {
	
	public SummaryPanel(final SummaryReport report) {
		// The section is built from the same report and supplies its section, display and file
		// names.
		super(report, new SummarySection(report));
		
		setSectionDisplayName(report.getName());
	}
	
	@Override
	protected JPanel createTablePanel() {
		return null;
	}
	
	@Override
	public JPanel getTablePanel() {
		return null;
	}
	
	@Override
	protected JPanel createChartPanel() {
		return null;
	}
	
	@Override
	protected JPanel getChartPanel() {
		return null;
	}
	
	@Override
	protected JPanel createTextPanel() {
		final JPanel panel = new JPanel(new BorderLayout());
		
		// Each call builds a new SummaryContainer, which registers its own database listener.
		final SummaryContainer summaryContainer = new SummaryContainer(((SummaryReport) getReport()));
		
		panel.add(summaryContainer, BorderLayout.CENTER);
		
		return panel;
	}
	
	@Override
	protected JPanel getTextPanel() {
		return null;
	}
	
	@Override
	protected HToolBar createTextPanelToolBar() {
		return null;
	}
	
	@Override
	protected HToolBar getTextPanelToolBar() {
		return null;
	}
	
	/**
	 * Passes naming calls through to the report and returns the report itself as the user object.
	 */
	private static class SummarySection implements ISection {
		
		private final SummaryReport report;
		
		public SummarySection(final SummaryReport report) {
			this.report = report;
		}
		
		@Override
		public String getSectionName() {
			return report.getSectionName();
		}
		
		@Override
		public String getDisplayName() {
			return report.getName();
		}
		
		@Override
		public String getFileName() {
			return report.getFileName();
		}
		
		@Override
		public Object getUserObject() {
			return report;
		}
		
		@Override
		public boolean hasText() {
			return true;
		}
		
		@Override
		public boolean hasTable() {
			return false;
		}
		
		@Override
		public boolean hasChart() {
			return false;
		}
		
	}
	
	@Override
	protected boolean hasContentsButton() {
		return false;
	}
	
	@Override
	protected boolean hasTable() {
		return false;
	}
	
	@Override
	protected boolean hasText() {
		return true;
	}
	
	@Override
	protected boolean hasChart() {
		return false;
	}
	
}
