/*
 * Shows a dialog that lists one experiment run's reports in a tree and opens a workspace view for
 * each report the user ticks. The constructor builds the report tree with its Select All and
 * Select None buttons above the reply panel. Each button changes the tree's selection and then
 * rechecks whether OK may be enabled. On OK, each selected report is passed to the project tab's
 * workspace before the base dialog finishes.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.button.HButton;
import ui.views.ProjectTab;

public class ExpReportDialog extends BaseDialog {
	private ExpReportTreePanel m_reportPanel;
	private ExpRun m_run;
	private ProjectTab m_projTab;

	public ExpReportDialog(ProjectTab tab, ExpRun run) {
		super(tab.getTopLevelFrame(),"View Report");
		// Both fields are set before createUpperPanel runs, because it reads m_projTab to build
		// the tree and m_run to fill it.
		m_run = run;
		m_projTab = tab;

		JPanel content = new JPanel(new BorderLayout());
		JPanel upperPanel = createUpperPanel();

		JPanel replyPanel = createReplyPanel();

		content.add(upperPanel, BorderLayout.CENTER);
		content.add(replyPanel, BorderLayout.SOUTH);
		setContentPane(content);
	}

	private JPanel createUpperPanel() {
		JPanel panel = new JPanel(new BorderLayout());

		// m_reportPanel is kept as a field because the button listeners, updateControlPanel and
		// onOK all read its selection later.
		m_reportPanel = new ExpReportTreePanel(m_projTab.getPlanAheadTab());
		m_reportPanel.init(m_run);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		String name = "Select All";
		HButton set = new HButton(name, PAResourceEtoH.ExpReportDialog_SELECT_ALL);
		HButton selectNone = new HButton("Select None", PAResourceEtoH.ExpReportDialog_SELECT_NONE);
		buttonPanel.add(set);
		buttonPanel.add(selectNone);

		set.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_reportPanel.selectAllReports();
				updateControlPanel();
			}
		});

		selectNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				m_reportPanel.clearAllReports();
				updateControlPanel();
			}
		});

		panel.add(m_reportPanel, BorderLayout.CENTER);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		return panel;
	}

	private void updateControlPanel() {
		// OK is enabled only while at least one report is selected; both buttons call this after
		// changing the selection.
		Collection<Selectable> reports = m_reportPanel.getSelectedReports(false, false);
		m_okButton.setEnabled(reports.size() > 0);
	}

	@Override
	public void onOK() {
		// The same selection query as updateControlPanel, so OK acts on exactly the set that
		// enabled the button.
		Collection<Selectable> reports = m_reportPanel.getSelectedReports(false, false);
		for (Selectable report : reports) {
			m_projTab.getWorkspace().addExpReportView(report);
		}
		// The views are added first, then the base class completes the OK handling.
		super.onOK();
	}

}
