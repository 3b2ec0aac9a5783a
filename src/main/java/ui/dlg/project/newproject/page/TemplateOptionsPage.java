package ui.dlg.project.newproject.page;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.Board;
import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.dlg.ced.HCEDTopPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.HCEDTemplate;
import ui.utils.swing.HOptionPane;

/**
 * Wizard page showing the options of the chosen template design for the chosen part or board.
 * update hands the part to the template and rebuilds the options; Next checks them and goes to the
 * summary.
 */
public class TemplateOptionsPage extends NPWBasePage {
	public static final String TITLE = "Template Options";

	public static final String DESCRIPTION = "Configure the options of the template design.";

	private final JPanel m_content = new JPanel(new BorderLayout());
	private HCEDTopPanel m_topPanel;

	public TemplateOptionsPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		return m_content;
	}

	private HCEDTemplate getTemplate() {
		// The template comes from the template page; it is null when no template is chosen there.
		return getTemplateProjectPage() == null ? null : getTemplateProjectPage().getCEDObject();
	}

	/** True when the chosen template has options to show. */
	public boolean guiDataExist() {
		HCEDTemplate template = getTemplate();
		return template != null && template.getGuiData() != null;
	}

	/**
	 * Gives the template the part and board chosen on the part page and rebuilds the options for
	 * them.
	 */
	public void update() {
		HCEDTemplate template = getTemplate();
		if (template == null) {
			return;
		}
		DeviceInfo part = getPartChooserPage().getSelectedPart();
		Board board = getPartChooserPage().getSelectedBoard();
		// If only a board is chosen, the board's part is handed to the template.
		if (board != null && part == null) {
			part = board.getPart();
		}
		// A missing part or board is passed as an empty string, never null. The part is set even
		// when the template has no options to show.
		template.setProjectPart(part != null ? part.getName() : "", board != null ? board.getName() : "");
		if (!guiDataExist()) {
			return;
		}
		// The panel is created once and reinitialized on later visits, so repeated updates never
		// stack panels.
		if (m_topPanel == null) {
			m_topPanel = new HCEDTopPanel(template);
			m_content.add(m_topPanel, BorderLayout.CENTER);
		} else {
			m_topPanel.reinitialize(template);
		}
		// The content may already be on screen, so the layout must be redone for the change to
		// show.
		m_content.revalidate();
		m_content.repaint();
	}

	/** True when no option of the template has an error for the chosen part or board. */
	public boolean isValidConfiguration() {
		HCEDTemplate template = getTemplate();
		if (template == null) {
			// No template counts as invalid, which blocks Next.
			return false;
		}
		StringVector messages = new StringVector();
		template.getAllParamErrorMessages(messages);
		return messages.isEmpty();
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (!isValidConfiguration()) {
					// The messages are gathered again for the dialog, because isValidConfiguration
					// keeps only whether any existed.
					StringVector messages = new StringVector();
					if (getTemplate() != null) {
						getTemplate().getAllParamErrorMessages(messages);
					}
					if (m_topPanel != null) {
						m_topPanel.showInvalidPage();
					}
					HOptionPane.showMessageDialog(TemplateOptionsPage.this,
							"Invalid template options:\n" + String.join("\n", messages.toList()),
							TITLE, JOptionPane.ERROR_MESSAGE);
					return;
				}
				setCurrentPage(getCompletionPage());
			}
		});
	}

	/** Drops the options panel and what it listens to. */
	public void cleanup() {
		// After cleanup, the next update builds a new panel instead of reinitializing the old one.
		if (m_topPanel != null) {
			m_topPanel.cleanup();
			m_content.remove(m_topPanel);
			m_topPanel = null;
		}
	}
}
