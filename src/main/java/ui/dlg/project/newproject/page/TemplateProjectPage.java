package ui.dlg.project.newproject.page;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.HCEDMgr;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.LongTask;
import ui.frmwork.TemplateObjectIter;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceItoN;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.list.HList;

/**
 * Wizard page listing the example (template) designs of the template repositories. The chosen
 * template is what the part, options and summary pages work with. update loads the templates
 * before the page is shown; Next goes to the part page.
 */
public class TemplateProjectPage extends NPWBasePage {
	public static final String TITLE = "Select Project Template";

	public static final String DESCRIPTION = "Select an available template design to use for your project.";

	private final ArrayList<HCEDTemplate> m_templates = new ArrayList<HCEDTemplate>();
	private HList<HCEDTemplate> m_list;
	private JTextArea m_descriptionArea;
	private HCEDTemplate m_cedObject;

	public TemplateProjectPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		// The list starts with a copy of the templates loaded so far; later loads replace its data
		// through setListData.
		m_list = new HList<HCEDTemplate>(new Vector<HCEDTemplate>(m_templates), PAResourceItoN.NewProjectWizard_PROJECT_TEMPLATE_TREE);
		m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_descriptionArea = new JTextArea();
		m_descriptionArea.setEditable(false);
		m_descriptionArea.setLineWrap(true);
		m_descriptionArea.setWrapStyleWord(true);
		m_list.addListSelectionListener(e -> {
			// Adjusting events are ignored, so only the final selection becomes the chosen
			// template.
			if (!e.getValueIsAdjusting()) {
				setCEDObject(m_list.getSelectedValue());
			}
		});
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(m_list), new JScrollPane(m_descriptionArea));
		split.setResizeWeight(0.4);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(split, BorderLayout.CENTER);
		// Restores the earlier choice when the content is rebuilt.
		if (m_cedObject != null) {
			m_list.setSelectedValue(m_cedObject, true);
		}
		return panel;
	}

	private void setCEDObject(HCEDTemplate template) {
		m_cedObject = template;
		if (m_descriptionArea != null) {
			m_descriptionArea.setText(template == null ? "" : template.getDescription());
			// Puts the caret back at the start so each description shows from its first line.
			m_descriptionArea.setCaretPosition(0);
		}
		// The event sent for Next depends only on whether a template is chosen.
		fireButtonEvent(template != null ? 3301 : 3302, "NEXT");
	}

	/** The chosen template, null when none is chosen. */
	public HCEDTemplate getCEDObject() {
		return m_cedObject;
	}

	/** True when the chosen template makes a block design (IP integrator) example. */
	public boolean isIPIExampleDesign() {
		return m_cedObject != null && m_cedObject.isIPIDesign();
	}

	/**
	 * Reads the templates of the repositories in a progress dialog, refills the list and then runs
	 * afterLoad (for example showing this page) on the event thread.
	 */
	public void update(final Runnable afterLoad) {
		// The task fills this local list. m_templates is only replaced on the event thread, so the
		// shown list never changes off it.
		final ArrayList<HCEDTemplate> loaded = new ArrayList<HCEDTemplate>();
		LongTask task = new LongTask() {
			@Override
			public boolean canCancelTask() {
				return false;
			}

			@Override
			public String getTaskTitle() {
				return "Loading Templates";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Loading example designs...";
			}

			@Override
			public void runTask() throws CommandFailedException {
				// The repositories are refreshed before their templates are read.
				HCEDMgr.updateRepos();
				HCEDMgr mgr = HCEDMgr.getCEDMgr();
				// Without a manager or design objects, loaded stays empty and the page ends up
				// with no templates.
				if (mgr == null || mgr.getDesignObjects() == null) {
					return;
				}
				TemplateObjectIter iter = mgr.getDesignObjects().createIter();
				while (iter.hasNext()) {
					HCEDTemplate template = iter.next();
					if (template != null) {
						loaded.add(template);
					}
				}
			}

			@Override
			public void endTask(int state) {
				// The state is ignored, so afterLoad runs however the task ended. Swing state is
				// changed only on the event thread.
				SwingUtilities.invokeLater(() -> {
					m_templates.clear();
					m_templates.addAll(loaded);
					// The earlier choice is kept only if an equal template was reloaded; otherwise
					// the choice is cleared.
					if (!m_templates.contains(m_cedObject)) {
						m_cedObject = null;
					}
					if (m_list != null) {
						m_list.setListData(new Vector<HCEDTemplate>(m_templates));
						if (m_cedObject != null) {
							m_list.setSelectedValue(m_cedObject, true);
						}
					}
					if (afterLoad != null) {
						afterLoad.run();
					}
				});
			}

			@Override
			public boolean isIndeterminate() {
				return true;
			}

			@Override
			public boolean showProgressBarImmediately() {
				return true;
			}
		};
		new ProgressDialog(m_wizardDialog, task).startLongTask();
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		updateNextPage();
		// When the buttons are rebuilt, Next is set up for the current choice.
		fireButtonEvent(m_cedObject != null ? 3301 : 3302, "NEXT");
	}

	/**
	 * Makes Next go to the part page once a template is chosen. Subclasses lead elsewhere.
	 */
	protected void updateNextPage() {
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_cedObject == null) {
					HOptionPane.showMessageDialog(TemplateProjectPage.this, "Please select a template design.",
							"Select Project Template", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				setCurrentPage(getPartChooserPage());
				// The part chooser is refreshed after the page switch so it works from the chosen
				// template.
				getPartChooserPage().getPartChooser().update();
				getPartChooserPage().updatePage();
			}
		});
	}

	/** Forgets the templates when the wizard is done with them. */
	public void cleanup() {
		// Clears the choice too, so the other pages see no template afterwards.
		m_templates.clear();
		m_cedObject = null;
		if (m_list != null) {
			m_list.setListData(new Vector<HCEDTemplate>());
		}
	}
}
