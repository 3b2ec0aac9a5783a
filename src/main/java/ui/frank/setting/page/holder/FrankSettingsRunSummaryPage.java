/*
 * Lets the user pick, for each run summary report, whether it is shown and whether it
 * auto-reloads, backed by two preferences: a hide list of unchecked reports and an inclusion list
 * of auto-reload reports. buildSettingsPanel loads both strings before createReportsOptions lays
 * out one row per report, with a show box in column 0 and an auto-reload box in column 1. onApply
 * rebuilds both semicolon-separated lists from the boxes, stores them, sets the modified flag if
 * either changed, and passes the auto-reload report types to FrankReportUtils.
 */
package ui.frank.setting.page.holder;

import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

/** Settings panel for run summary report options */
public class FrankSettingsRunSummaryPage extends FrankSettingsReportsPage {

	/**
	 * Creates a new instance of this page.
	 *
	 * @param parent Parent dialog.
	 */
	public FrankSettingsRunSummaryPage(FrankSettingsDialog parent) {
		super(parent, FrankReportHolderType.RUN_SUMMARY.getCaption());
	}

	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false,false,new Insets(5,5,0,0));
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;

		// If this comes back null, equalsPrefValues returns false and the next apply counts as a
		// modification.
		m_prefValue = m_prefs.getPreference("FRANK_HIDE_RUN_SUMMARY_REPORTS_PREFERENCE");
		m_autoReloadPrefValue = m_prefs.getPreference("FRANK_AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY");

		// create report options
		createReportsOptions(gp, gridy, m_prefValue, m_autoReloadPrefValue);

		// set fields
		m_settingsPanel = sgp;

		// assign listeners
		addActionListeners();
		SwingUtils.assignMnemonics(m_settingsPanel);
	}

	/** Creates reports options in the panel. */
	protected void createReportsOptions(GridPanel gp, int gridy, String hidePrefValue, String autoReloadPrefValue) {
		// Both titles share row gridy, and only the second placement advances it, so the report
		// rows start underneath.
		HLabel titleLabel = new HLabel("Show");
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		gp.addComponent(0, gridy, titleLabel, false);
		titleLabel = new HLabel("Auto-reload");
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
		gp.addComponent(1, gridy++, titleLabel, true);

		ArrayList<FrankReportType> defaultFrankReportsTypesList = FrankUserPreferenceUtils.getReportTypesList(getReportHolderType());
		for(FrankReportType reportType : defaultFrankReportsTypesList) {
			ReportCheckBox reportCheckBox = new ReportCheckBox(reportType);
			reportCheckBox.setSelected(reportCheckBox.canShow(hidePrefValue));
			reportCheckBox.addActionListener(m_actionListener);
			m_reportsCB.add(reportCheckBox);
			gp.addComponent(0, gridy, reportCheckBox, false);

			AutoReloadReportCheckBox autoReloadReportCheckBox = new AutoReloadReportCheckBox(reportType);
			// The box is disabled for report types without auto-reload support, but its checked
			// state still comes from the preference, and onApply reads isSelected whether or not
			// the box is enabled.
			autoReloadReportCheckBox.setEnabled(reportType.supportsAutoReload());
			autoReloadReportCheckBox.setSelected(autoReloadReportCheckBox.isSelected(autoReloadPrefValue));
			autoReloadReportCheckBox.addActionListener(m_actionListener);
			m_autoReloadReportsCB.add(autoReloadReportCheckBox);
			// Advancing gridy here puts the next report's pair on a new row.
			gp.addComponent(1, gridy++, 0, 10, 13, 1.0, autoReloadReportCheckBox);
		}
	}

	@Override
	protected String getPageInfoText() {
		return "Choose which reports are shown for Run Summary.";
	}

	@Override
	public FrankReportHolderType getReportHolderType() {
		return FrankReportHolderType.RUN_SUMMARY;
	}

	@Override
	public boolean onApply() {
		StringBuilder sb = new StringBuilder();
		int count = 0;
		// The Show column becomes a hide list: unchecked boxes for A and C give "A;C".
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
		m_isModified = !equalsPrefValues(m_prefValue, curPrefValue);

		m_prefs.setPreference("FRANK_HIDE_RUN_SUMMARY_REPORTS_PREFERENCE",curPrefValue);
		m_prefValue = curPrefValue;

		List<FrankReportType> reportTypesShouldAutoReload = new ArrayList<>();
		sb = new StringBuilder();
		count = 0;
		// The auto-reload column is stored the other way round, listing the checked boxes; e.g.
		// only B checked gives "B" and the type list [B].
		for(AutoReloadReportCheckBox cb : m_autoReloadReportsCB) {
			if(cb.isSelected()) {
				if(count>0) {
					sb.append(";");
				}
				sb.append(cb.getUserPreferenceProperty());
				reportTypesShouldAutoReload.add(cb.getReportType());
				count++;
			}
		}

		String autoReloadPrefValue = sb.toString();
		// The |= keeps a modification already found in the hide list.
		m_isModified |= !equalsPrefValues(m_autoReloadPrefValue, autoReloadPrefValue);

		m_prefs.setPreference("FRANK_AUTO_RELOAD_RUN_SUMMARY_REPORTS_PREFERENCE_PROPERTY",autoReloadPrefValue);
		m_autoReloadPrefValue = autoReloadPrefValue;
		// Passes the selected types on only after both preferences are stored.
		FrankReportUtils.updateShouldAutoReloadOnAllReports(reportTypesShouldAutoReload);
		return true;
	}

	@Override
	public void onCancel() {
		// Leaves restoring the boxes to the updateReportsOptions hook.
		updateReportsOptions();
	}

}
