/*
 * Asks whether to open one or more out-of-date runs, taking the title, message and buttons from
 * the kind of the first run in m_runs. Both constructors fill m_runs before calling init(), and
 * the overridden createInfoContent and addReplyPanelButtons read it. For a single run the message
 * adds the stale reasons reported by the run. A synthesis run gets Open Design, Run Synthesis and
 * Cancel buttons with the action commands "ok", "apply" and "cancel". Any other run gets Yes plus
 * No or Cancel. onApply closes the dialog after the base handling.
 */
package ui.dlg.experiment;

import com.jidesoft.wizard.WizardStyle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.PlanAhead;
import ui.data.experiment.ExpRun;
import ui.data.stale.StaleReasons;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HMultilinePanel;
import ui.views.StaleMoreAction;
import ui.views.task.DesignTask;

public class StaleRunDialog extends BaseOptionsDialog
{
	/**
	 * The list constructor replaces this list with the caller's own list rather than adding to it.
	 */
	private ArrayList<ExpRun> m_runs = new ArrayList<ExpRun>();
	private Project m_project;

	public StaleRunDialog(Project project, ExpRun run)
	{
		// The title follows the run kind, giving "Implementation is Out-of-date" for an
		// implementation run and "Synthesis is Out-of-date" for anything else.
		super(PlanAhead.sharedInstance().getMainWindow(project), 2,
				(run.isImplementation() ? "Implementation" : "Synthesis") + " is Out-of-date");
		m_runs.add(run);
		m_project = project;
		init();
	}

	public StaleRunDialog(Project project, ArrayList<ExpRun> runs)
	{
		// The title is taken from the first run alone, so the list must hold at least one run;
		// get(0) runs before m_runs is assigned.
		super(PlanAhead.sharedInstance().getMainWindow(project), 2,
				(runs.get(0).isImplementation() ? "Implementation" : "Synthesis") + " is Out-of-date");
		m_runs = runs;
		m_project = project;
		init();
	}

	/** Returns the information string to be used in the header panel. */
	@Override
	protected String getInfoText()
	{
		return null;
	}

	/** Returns the panel for the top area of the dialog. */
	@Override
	protected Component createInfoContent()
	{
		GridPanel panel = new GridPanel(false, SwingUtils.createEmptyInsets());
		// A single run gets its specific stale reasons; several runs get one generic plural
		// message.
		if(m_runs.size() == 1)
		{
			StaleReasons reasons = new StaleReasons();
			ExpRun r = m_runs.get(0);
			// isStaleWithReasons fills the reasons. The reason text is added only when it returns
			// true, but the question below is added either way.
			if(r.isStaleWithReasons(m_project, reasons))
			{
				String msg;
				if(r.isImplementation())
					msg = "You are opening an implemented design that is now out-of-date because: ";
				else
					msg = "You are opening a synthesized design that is now out-of-date because: ";
				// Titles the more-info view with the results-analysis design name for
				// implementation runs and the netlist-planning design name otherwise.
				String title = DesignTask.RESULTS_ANALYSIS.getDesignName() + " is Out-of-date";
				if(!r.isImplementation())
					title = DesignTask.NETLIST_PLANNING.getDesignName() + " is Out-of-date";
				StaleMoreAction sma = new StaleMoreAction(reasons, PlanAhead.sharedInstance().getMainWindow(m_project).getPlanAheadTab(), title);

				// Lowercasing and dropping a trailing period let the summary read as the end of
				// the "because:" sentence, so "Sources changed." becomes "sources changed".
				String summary = reasons.getSummary().toLowerCase();
				if(summary.endsWith("."))
					summary = summary.substring(0, summary.length() - 1);

				// When StaleMoreAction supplies an action, the summary is shown as a hyperlink
				// label. Otherwise it is shown as plain multiline text with the summary in quotes.
				if(sma.getAction() != null)
				{
					String text = "<html>" + msg + " <br/>" + summary + " <a href>more_info</a></html>";
					// Forwards the link click event unchanged to the action that StaleMoreAction
					// holds.
					AbstractAction action = new AbstractAction()
					{
						public void actionPerformed(ActionEvent e)
						{
							sma.getAction().getAction().actionPerformed(e);
						}
					};
					String tip = "More Info";

					HHyperlinkLabel more = new HHyperlinkLabel(text, PAResourceQtoS.StaleRunDialog_MORE_INFO, action);

					JPanel p = new JPanel();
					JComponent container = more;
					container.setOpaque(false);
					p.setLayout(new BorderLayout(3, 4));
					p.add(container, BorderLayout.CENTER);
					p.setOpaque(false);
					panel.add(p, BorderLayout.NORTH);
				}
				else
				{
					String text = "<html>" + msg + " <br/>'" + summary + "'";
					HMultilinePanel msgPanel = new HMultilinePanel(text);
					msgPanel.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 0));
					msgPanel.setAllowPreferredSize(true);
					panel.add(msgPanel, BorderLayout.NORTH);
				}
			}

			String txt;
			if(r.isImplementation())
				txt = "OK to open the out-of-date design?";
			else
				txt = "Would you like to open the out-of-date design or re-run synthesis?";

			// The vertical strut, sized from the wizard style gap, separates the reason text from
			// the closing question.
			panel.add(Box.createVerticalStrut(WizardStyle.getInt("Wizard.gap")));
			HMultilinePanel mp = new HMultilinePanel(txt);
			mp.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 0));
			panel.add(mp, BorderLayout.SOUTH);

		}
		else
		{
			// The plural message uses the first run's kind only, giving "You are opening <design
			// name>s that are now out-of-date."
			if(m_runs.get(0).isImplementation())
			{
				String msg = "You are opening " + DesignTask.RESULTS_ANALYSIS.getDesignName().toLowerCase() + "s that are now out-of-date.";
				HMultilinePanel msgPanel = new HMultilinePanel(msg);
				msgPanel.setAllowPreferredSize(true);
				panel.add(msgPanel, BorderLayout.NORTH);
			}
			else
			{
				String msg = "You are opening " + DesignTask.NETLIST_PLANNING.getDesignName().toLowerCase() + "s that are now out-of-date.";
				HMultilinePanel msgPanel = new HMultilinePanel(msg);
				msgPanel.setAllowPreferredSize(true);
				panel.add(msgPanel, BorderLayout.NORTH);
			}
			String txt = "Would you like to go ahead with opening the designs?";

			HMultilinePanel mp = new HMultilinePanel(txt);
			mp.setAllowPreferredSize(true);
			mp.setBorder(SwingUtils.createEmptyBorder(14, 0, 0, 0));
			panel.add(mp, BorderLayout.SOUTH);
		}

		return panel;
	}

	@Override
	protected void addReplyPanelButtons(JPanel replyPanel)
	{
		// The button set is decided by the first run alone, and synthesis runs return early with
		// their three-button layout.
		ExpRun r = m_runs.get(0);
		if(r.isSynthesis())
		{
			addSynthDesignReplyPanelButtons(replyPanel);
			return;
		}

		m_okButton = createButton("Yes", PAResourceQtoS.StaleRunDialog_YES);
		m_okButton.setActionCommand("ok");
		HButton yesButton = m_okButton;

		// Implementation runs label the negative button "No"; other non-synthesis runs label it
		// "Cancel". Both use the "cancel" command.
		if(r.isImplementation())
			m_cancelButton = createButton("No", PAResourceQtoS.StaleRunDialog_NO);
		else
			m_cancelButton = createButton("Cancel", PAResourceQtoS.StaleRunDialog_CANCEL);
		m_cancelButton.setActionCommand("cancel");
		HButton noButton = m_cancelButton;

		yesButton.addActionListener(this);
		yesButton.setDefaultCapable(true);
		noButton.addActionListener(this);

		processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(yesButton, noButton)));

		replyPanel.add(yesButton);
		replyPanel.add(noButton);
		getRootPane().setDefaultButton(yesButton);
	}

	protected void addSynthDesignReplyPanelButtons(JPanel replyPanel)
	{
		replyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		// The shared static ms_tipUseCaption is reassigned before each createButton call. It is
		// left holding "Launch Synthesis" afterwards, because nothing resets it for the cancel
		// button.
		HResourceUtils.ms_tipUseCaption = "Open out-of-date Synthesis Design";
		m_okButton = createButton("Open Design", PAResourceQtoS.StaleRunDialog_OPEN_DESIGN);
		m_okButton.setActionCommand("ok");
		HButton openDesignButton = m_okButton;

		HResourceUtils.ms_tipUseCaption = "Launch Synthesis";
		m_applyButton = createButton("Run Synthesis", PAResourceQtoS.StaleRunDialog_RUN_SYNTHESIS);
		// Run Synthesis carries "apply" rather than Open Design's "ok", so the two choices stay
		// distinguishable. The "apply" choice ends in onApply below.
		m_applyButton.setActionCommand("apply");
		HButton runDesignButton = m_applyButton;

		m_cancelButton = createButton("Cancel", PAResourceQtoS.StaleRunDialog_NO);
		m_cancelButton.setActionCommand("cancel");
		HButton cancelButton = m_cancelButton;

		openDesignButton.addActionListener(this);
		openDesignButton.setDefaultCapable(true);
		runDesignButton.addActionListener(this);
		cancelButton.addActionListener(this);

		processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(openDesignButton, runDesignButton, cancelButton)));

		replyPanel.add(openDesignButton);
		replyPanel.add(runDesignButton);
		replyPanel.add(cancelButton);
		getRootPane().setDefaultButton(openDesignButton);
	}

	@Override
	public void onOK()
	{
		super.onOK();
	}

	@Override
	protected void onApply()
	{
		// closeDialog follows the base apply handling, so choosing Run Synthesis also dismisses
		// the dialog.
		super.onApply();
		closeDialog();
	}

}
