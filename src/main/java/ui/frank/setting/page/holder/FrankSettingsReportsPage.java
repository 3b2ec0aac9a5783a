package ui.frank.setting.page.holder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frank.report.helper.type.FrankReportHolderType;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frank.setting.helper.FrankFilterableSettingsPanel;
import ui.frank.util.FrankUserPreferenceUtils;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;

/** Settings panel for report options */
public class FrankSettingsReportsPage extends FrankFilterableSettingsPanel {

	/**
	 * Reports Checkbox.
	 *
	 */
	protected class ReportCheckBox extends HCheckBox {

		/** Report type represented by this control. */
		private FrankReportType m_reportType;

		/**
		 * @param	reportType	FrankReport representing the control.
		 */
		public ReportCheckBox(FrankReportType reportType) {
			// A null report type gives a box with no caption or resource, but
			// getUserPreferenceProperty would then fail, so only non-null types belong in
			// m_reportsCB.
			super(reportType != null ? reportType.getCaption(false) : null, reportType != null ? reportType.getResource() : null);
			m_reportType = reportType;
		}

		public FrankReportType getReportType() {
			return m_reportType;
		}

		/** Returns the user preference property of this control. */
		public String getUserPreferenceProperty() {
			return m_reportType.getReport().getUserPreferenceProperty();
		}

		/** Returns if this report is not hidden by the given preference value. */
		public boolean canShow(String prefValue) {
			if(Strings.isValid(prefValue)) {
				// A substring test, so a property that occurs inside another stored property also
				// reads as hidden; an empty or invalid value hides nothing.
				return !prefValue.contains(getUserPreferenceProperty());
			}
			return true;
		}

	}

	/**
	 * Reports Auto reload Checkbox.
	 *
	 */
	protected class AutoReloadReportCheckBox extends HCheckBox {

		/** Report type represented by this control. */
		private FrankReportType m_reportType;

		/**
		 * @param	reportType	FrankReport representing the control.
		 */
		public AutoReloadReportCheckBox(FrankReportType reportType) {
			// No caption because the box sits in a column under an "Auto-reload" header rather
			// than beside its own label.
			super("", (HResource)null);
			m_reportType = reportType;
			setToolTipText("Report will be automatically reloaded as new data is made available.");
		}

		public FrankReportType getReportType() {
			return m_reportType;
		}

		/** Returns the user preference property of this control. */
		public String getUserPreferenceProperty() {
			return m_reportType.getReport().getUserPreferenceProperty();
		}

		/** Returns if this report checkbox is in preference value. */
		public boolean isSelected(String prefValue) {
			if(Strings.isValid(prefValue)) {
				// Same substring test as canShow; an empty or invalid value leaves auto-reload
				// unchecked.
				return prefValue.contains(getUserPreferenceProperty());
			}
			return false;
		}

	}

	/** User Preference reference. */
	protected transient UserPreferences m_prefs = UserPreferences.sharedInstance();

	/** Action Listener. */
	protected transient ActionListener m_actionListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Any toggle only enables Apply; nothing is stored until onApply.
			enableApplyButton();
		}
	};

	/** List of report checkbox. */
	protected ArrayList<ReportCheckBox> m_reportsCB = new ArrayList<>();

	/** List of auto-reload report checkbox. */
	protected ArrayList<AutoReloadReportCheckBox> m_autoReloadReportsCB = new ArrayList<>();

	/** Current Pref Value of the reports pref. */
	protected String m_prefValue = "";

	/** Current Auto-reload pref value for reports pref */
	protected String m_autoReloadPrefValue = "";

	/** Flag indicating if there is modification in the settings. */
	protected boolean m_isModified = false;

	/**
	 * Creates a new instance of this page.
	 *
	 * @param parent Parent dialog.
	 */
	public FrankSettingsReportsPage(FrankSettingsDialog parent) {
		super(parent, FrankReportHolderType.DEFAULT.getCaption());
	}

	/**
	 * Creates a new instance of this page.
	 *
	 * @param parent Parent dialog.
	 */
	public FrankSettingsReportsPage(FrankSettingsDialog parent, String title) {
		super(parent, title, FrankReportHolderType.DEFAULT.getCaption());
	}

	@Override
	protected void buildSettingsPanel() {
		// The base page builds only sub-section links, not report check boxes.
		ScrollableGridPanel sgp = new ScrollableGridPanel();
		sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
		GridPanel gp = sgp.getGridPanel();
		int gridy = 0;

		// add sub sections
		addSubSections(gp, gridy, FrankReportHolderType.DEFAULT.getCaption());

		// set fields
		m_settingsPanel = sgp;
	}

	/** Creates reports options in the panel. */
	protected void createReportsOptions(GridPanel gp, int gridy, String prefValue) {
		ArrayList<FrankReportType> defaultFrankReportsTypesList = FrankUserPreferenceUtils.getReportTypesList(getReportHolderType());
		for(FrankReportType reportType : defaultFrankReportsTypesList) {
			ReportCheckBox reportCheckBox = new ReportCheckBox(reportType);
			// Checked means shown; the stored preference lists the reports to hide, so the box is
			// the inverse of membership.
			reportCheckBox.setSelected(reportCheckBox.canShow(prefValue));
			m_reportsCB.add(reportCheckBox);
			// Each report takes its own row in column 0; gridy is a local copy, so the caller's
			// row counter does not advance.
			gp.addComponent(0, gridy++, reportCheckBox, false);
			reportCheckBox.addActionListener(m_actionListener);
		}
	}

	/** Compares two preference values. */
	public boolean equalsPrefValues(String orig, String current) {
		// A null on either side counts as changed, so a page whose stored value was null reports
		// modified on its first apply.
		if(orig == null || current == null) return false;

		// Case and surrounding blanks are ignored, but order is not: "a;b" and "b;a" compare as
		// different.
		orig = orig.trim();
		current = current.trim();

		return orig.equalsIgnoreCase(current);
	}

	/** Returns flag indicating if the settings are modified. */
	public boolean isModified() {
		// Set by onApply from comparing the old and new preference strings, and stays set until
		// resetModifier is called.
		return m_isModified;
	}

	/** Resets flag indicating if the settings are in modified state. */
	public void resetModifier() {
		m_isModified = false;
	}

	/** Updates the options when reset */
	public void updateReportsOptions() {}

	/** Adds the action listeners in check boxes in the panel. */
	public void addActionListeners() {}

	@Override
	protected String getPageInfoText() {
		return "Choose which reports are shown.";
	}

	/** Returns the report holder type. */
	public FrankReportHolderType getReportHolderType() {
		return FrankReportHolderType.DEFAULT;
	}

	@Override
	public boolean onApply() {
		return true;
	}

	@Override
	public void onCancel() {}

}
