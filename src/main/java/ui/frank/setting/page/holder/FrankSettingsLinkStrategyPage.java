/*
 * Settings page that chooses which reports of the link strategy holder are shown.
 * buildSettingsPanel loads the stored hidden-report list, passes it to the inherited
 * createReportsOptions to create the check boxes, then adds listeners and mnemonics. onApply forms
 * a new list from the unchecked boxes, notes whether it differs, stores it, and makes it the
 * baseline. onCancel resets the boxes with updateReportsOptions.
 */
package ui.frank.setting.page.holder;

import java.awt.Insets;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.utils.swing.SwingUtils;

@SuppressWarnings("serial")
public class FrankSettingsLinkStrategyPage extends FrankSettingsReportsPage {
	public FrankSettingsLinkStrategyPage(FrankSettingsDialog parent) {
		super(parent, FrankReportHolderType.LINK_STRATEGY.getCaption());
	}

	@Override
	protected void buildSettingsPanel() {
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
		sgp.getScrollPane().setBorder(null);

		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;

		// Show In UI Reports
		m_prefValue = m_prefs.getPreference("FRANK_HIDE_LINK_STRATEGY_REPORTS_PREFERENCE");
		createReportsOptions(gp, gridy, m_prefValue);

		m_settingsPanel = sgp;

		addActionListeners();

		SwingUtils.assignMnemonics(m_settingsPanel);
	}

	@Override
	protected String getPageInfoText() {
		return "Choose which reports are shown for Link Strategy.";
	}

	@Override
	public FrankReportHolderType getReportHolderType() {
		return FrankReportHolderType.LINK_STRATEGY;
	}

	@Override
	public boolean onApply() {
		// Hide In UI Reports
		StringBuilder sb = new StringBuilder();
		int count = 0;
		// Collects the properties of unchecked boxes, separated by ';': if the second and third of
		// three boxes are unchecked, the result is "prop2;prop3". If all boxes are checked, an
		// empty string is saved.
		for (ReportCheckBox cb : m_reportsCB) {
			if (!cb.isSelected()) {
				if (count > 0)
					sb.append(";");
				sb.append(cb.getUserPreferenceProperty());
				++count;
			}
		}
		String curPrefValue = sb.toString();
		// The comparison must precede the baseline update on the next lines so that m_isModified
		// reflects this apply.
		m_isModified = !equalsPrefValues(m_prefValue, curPrefValue);
		m_prefs.setPreference("FRANK_HIDE_LINK_STRATEGY_REPORTS_PREFERENCE", curPrefValue);
		m_prefValue = curPrefValue;
		return true;
	}

	@Override
	public void onCancel() {
		updateReportsOptions();
	}
}
