/*
 * Builds a run step combo box, a report type combo box, a display name field and an options table.
 * On OK it adds the chosen report type to the strategy under the chosen step, then saves the
 * table's values into the added report's options. The combo box listeners keep m_selectedStep,
 * m_selectedSpec and m_optGroup current, and onOK reads these fields rather than the combo boxes.
 * Choosing a different report type reloads the table with that type's default options and
 * overwrites the display name. The fields and createComboPanel are protected so subclasses can
 * reuse them.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.experiment.ExpFlowStep;
import ui.data.experiment.ExpReportSpec;
import ui.data.experiment.ExpReportSpecMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.jide.property.HProperty;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;

/**
 * Adds a report to a user defined report strategy: the run step, the report type, its display
 * name and its options. The edit dialog reuses it with the step and type fixed.
 */
public class AddReportSpecDialog extends BaseMsgDialog {
	private static final String TITLE = "Add Strategy Report";

	protected final ReportConfigsPanel m_configsPanel;
	protected final ExpReportStrategy m_strategy;
	protected final ArrayList<ExpFlowStep> m_flowSteps;
	protected final String m_title;
	protected HComboBox m_runStepCmbx;
	protected HComboBox m_reportSpecCmbx;
	protected HTextField m_reportSpecNameTF;
	protected PropertyOptionsTablePanel m_optionsPanel;
	protected ExpFlowStep m_selectedStep;
	protected ExpReportSpec m_selectedSpec;
	protected OptGroup m_optGroup;

	public AddReportSpecDialog(ReportConfigsPanel configsPanel, ArrayList<ExpFlowStep> flowSteps, ExpReportStrategy strategy) {
		// With an empty step list the first step is null, which onOK rejects.
		this(configsPanel, TITLE, flowSteps, strategy, flowSteps.isEmpty() ? null : flowSteps.get(0), null);
	}

	/**
	 * @param flowStep the step shown first
	 * @param reportSpec the report type shown first; null for the first type
	 */
	public AddReportSpecDialog(ReportConfigsPanel configsPanel, String title, ArrayList<ExpFlowStep> flowSteps,
			ExpReportStrategy strategy, ExpFlowStep flowStep, ExpReportSpec reportSpec) {
		super(configsPanel, title, BaseDialog.OptionType.OK_CANCEL_OPTION);
		m_configsPanel = configsPanel;
		m_title = title;
		m_flowSteps = flowSteps;
		m_strategy = strategy;
		m_selectedStep = flowStep;
		ArrayList<ExpReportSpec> specs = ExpReportSpecMgr.sharedInstance().getAllSpecs();
		// Without a given report type the first registered type is used; with none registered the
		// spec and options stay null and the table starts empty.
		m_selectedSpec = reportSpec != null ? reportSpec : (specs != null && !specs.isEmpty() ? specs.get(0) : null);
		// an existing report keeps its options, a new one starts from the type's defaults
		m_optGroup = m_selectedSpec == null ? null : m_selectedSpec.getOptGroup(reportSpec == null);
		init();
	}

	@Override
	protected String getInfoText() {
		return "Add a report for a specific Run Step and Type. All changes are saved to the strategy.";
	}

	@Override
	protected Component createActionContent() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(createComboPanel(), BorderLayout.NORTH);
		m_optionsPanel = new PropertyOptionsTablePanel(null, null, PAResourceAtoD.AddReportSpecDialog_OPTIONS_TABLE);
		m_optionsPanel.getFilterable().setFiltersApplied(false);
		// Runs after the combo panel is built and the table exists, so the initial selection is
		// loaded once here.
		loadOptions();
		m_optionsPanel.hideDescArea();
		m_optionsPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Options"));
		panel.add(m_optionsPanel, BorderLayout.CENTER);
		return panel;
	}

	private void loadOptions() {
		ArrayList<OptGroup> list = new ArrayList<OptGroup>();
		// Without an option group the list is empty, so the table shows no options.
		if (m_optGroup != null) {
			list.add(m_optGroup);
		}
		m_optionsPanel.init(list.iterator(), true);
	}

	protected Component createComboPanel() {
		GridPanel gp = new GridPanel(false, new Insets(3, 3, 3, 3));
		int gridy = 0;
		m_runStepCmbx = gp.createComboBox(0, gridy++, "Run Step: ", PAResourceAtoD.AddReportSpecDialog_RUN_STEP,
				m_flowSteps.iterator(), false, true);
		if (m_selectedStep != null) {
			m_runStepCmbx.setSelectedItem(m_selectedStep);
		}
		// The listeners are added after the initial setSelectedItem calls, so the first selection
		// does not fire them. At that point m_optionsPanel and m_reportSpecNameTF are still null.
		m_runStepCmbx.addActionListener(e -> m_selectedStep = (ExpFlowStep) m_runStepCmbx.getSelectedItem());
		ArrayList<ExpReportSpec> specs = ExpReportSpecMgr.sharedInstance().getAllSpecs();
		m_reportSpecCmbx = gp.createComboBox(0, gridy++, "Report Type: ", PAResourceAtoD.AddReportSpecDialog_REPORT_TYPE,
				(specs != null ? specs : new ArrayList<ExpReportSpec>()).iterator(), false, true);
		if (m_selectedSpec != null) {
			m_reportSpecCmbx.setSelectedItem(m_selectedSpec);
		}
		m_reportSpecCmbx.addActionListener(e -> {
			ExpReportSpec spec = (ExpReportSpec) m_reportSpecCmbx.getSelectedItem();
			// Picking the type already selected keeps the edited options and name; a different
			// type loads its default options and replaces the display name text.
			if (spec != null && spec != m_selectedSpec) {
				m_selectedSpec = spec;
				m_optGroup = spec.getOptGroup(true);
				loadOptions();
				m_reportSpecNameTF.setText(spec.getDisplayName());
			}
		});
		m_reportSpecNameTF = gp.createTextField(0, gridy++, "Display Name: ",
				m_selectedSpec != null ? m_selectedSpec.getDisplayName() : "", PAResourceAtoD.AddReportSpecDialog_REPORT_NAME, true, true);
		// the display name is used only when report names are shown pretty
		m_reportSpecNameTF.setEnabled(ParamMgr.isPrettyReportNameEnabled());
		return gp;
	}

	/** Shows the given step and report type (for example those selected in the reports tree). */
	public void setFlowStep(ExpFlowStep flowStep, ExpReportSpec reportSpec) {
		if (flowStep != null) {
			m_runStepCmbx.setSelectedItem(flowStep);
			m_selectedStep = flowStep;
		}
		if (reportSpec != null) {
			// The type change goes through the combo listener, which reloads options only when the
			// type differs from the current one.
			m_reportSpecCmbx.setSelectedItem(reportSpec);
		}
	}

	/**
	 * True when the display name is not used by another report of the strategy's steps; otherwise
	 * the user is told.
	 */
	protected boolean hasValidReportName() {
		String name = m_reportSpecNameTF.getText();
		// A name that fails Strings.isValid gets the "required" message before uniqueness is
		// checked.
		if (!Strings.isValid(name)) {
			HOptionPane.showMessageDialog(this, "A unique report display name is required.", m_title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Uniqueness is checked across all the strategy's steps in m_flowSteps, not only the
		// selected step.
		if (!m_strategy.isUniqueReportSpecDisplayName(m_flowSteps, name)) {
			HOptionPane.showMessageDialog(this, "A report named '" + name + "' already exists in the strategy. "
					+ "A unique report display name is required.", m_title, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	/** Adds the report with its display name and options to the strategy. */
	@Override
	public void onOK() {
		if (m_selectedStep == null || m_selectedSpec == null) {
			HOptionPane.showMessageDialog(this, "Please choose a run step and a report type.", m_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		boolean prettyNames = ParamMgr.isPrettyReportNameEnabled();
		// The name is checked and used only when pretty report names are on; otherwise the field
		// is disabled and its text ignored.
		if (prettyNames && !hasValidReportName()) {
			return;
		}
		if (prettyNames) {
			// The name is set on the selected spec before addSpec, so the added report is created
			// with it.
			m_selectedSpec.setDisplayName(m_reportSpecNameTF.getText(), false);
		}
		ExpReportSpec added = m_strategy.addSpec(m_selectedStep.getFSId(), m_selectedSpec);
		// A null result keeps the dialog open, and no options are saved.
		if (added == null) {
			HOptionPane.showMessageDialog(this, "The report could not be added to the strategy.", m_title, JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The table values go into the added report's own option group (false, not the defaults);
		// if the added report has no options, nothing is saved.
		OptGroup addedOptions = added.getOptGroup(false);
		if (addedOptions != null) {
			ArrayList<HProperty> properties = m_optionsPanel.getProperties();
			ArrayList<OptGroup> list = new ArrayList<OptGroup>();
			list.add(addedOptions);
			m_optionsPanel.saveOptions(properties.iterator(), list.iterator());
		}
		// Marks the dialog as accepted before closing it.
		m_isOK = true;
		closeDialog();
	}
}
