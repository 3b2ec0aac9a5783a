/*
 * Lets the user pick which link summary reports are shown, stored as a hide list of the unchecked
 * reports' preference properties. buildSettingsPanel loads that list into m_prefValue before the
 * inherited createReportsOptions builds the checkboxes, and onApply writes a new list back and
 * compares it with m_prefValue to set the modified flag.
 */
package ui.frank.setting.page.holder;

import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.utils.swing.SwingUtils;

/** Settings panel for link summary report options */
public class FrankSettingsLinkSummaryPage extends FrankSettingsReportsPage {

	/**
	 * Creates a new instance of this page.
	 *
	 * @param parent Parent dialog.
	 */
	public FrankSettingsLinkSummaryPage(FrankSettingsDialog parent) {
		super(parent, FrankReportHolderType.LINK_SUMMARY.getCaption());
	}

	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false,false,new Insets(5,5,0,0));
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;

		// The second argument is the operation trace report's property; whenever that string is
		// the value, canShow finds it there and that report's box starts unchecked.
		m_prefValue = m_prefs.getPreference("FRANK_HIDE_LINK_SUMMARY_REPORTS_PREFERENCE",FrankReportType.OPERATION_TRACE_REPORT.getReport().getUserPreferenceProperty());

		// create report options
		createReportsOptions(gp, gridy, m_prefValue);

		// set fields
		m_settingsPanel = sgp;

		// assign listeners
		addActionListeners();
		SwingUtils.assignMnemonics(m_settingsPanel);
	}

	@Override
	protected String getPageInfoText() {
		return "Choose which reports are shown for Link Summary.";
	}

	@Override
	public FrankReportHolderType getReportHolderType() {
		// createReportsOptions uses this to choose which report types get checkboxes.
		return FrankReportHolderType.LINK_SUMMARY;
	}

	@Override
	public boolean onApply() {
		// Joins the unchecked boxes' properties with semicolons, e.g. A and C unchecked gives
		// "A;C"; all boxes checked gives an empty string.
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for(ReportCheckBox cb : m_reportsCB) {
			if(!cb.isSelected()) {
				if(count>0) {
					sb.append(";");
				}
				sb.append(cb.getUserPreferenceProperty());
				count++;
			}
		}

		String curPrefValue = sb.toString();
		// The comparison is trimmed and case-insensitive; a null old value always counts as
		// modified.
		m_isModified = !equalsPrefValues(m_prefValue, curPrefValue);

		m_prefs.setPreference("FRANK_HIDE_LINK_SUMMARY_REPORTS_PREFERENCE",curPrefValue);
		// Later applies compare against the value just saved.
		m_prefValue = curPrefValue;
		return true;
	}

	@Override
	public void onCancel() {
		updateReportsOptions();
	}

}
