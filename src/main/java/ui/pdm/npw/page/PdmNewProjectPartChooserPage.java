package ui.pdm.npw.page;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;

import ui.frmwork.HSwingWorker;
import ui.pdm.executive.PdmExecutive;
import ui.pdm.npw.PdmNewProjectWizard;
import ui.pdm.util.PdmConstant;
import ui.pdm.view.content.PdmPartSelectionPanel;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;

/**
 * The page in the New Project Wizard where the user specifies the
 * default part for a new project.
 */
public class PdmNewProjectPartChooserPage extends HWizardPage {
	/** The title of this page. */
	public static final String TITLE = "Default Part";

	/** The description shown on this page. */
	public static final String DESCRIPTION = "Choose a default AMD part for your project.";

	/** The wizard that contains this page. */
	protected PdmNewProjectWizard m_wizard;

	/** Contains the controls that allow the user to select the part. */
	private PdmPartSelectionPanel m_deviceSelectionPanel;

	/** The panel that contains the part chooser. */
	private JPanel m_partChooser;

	/** A panel containing a warning message about part availability. */
	private JPanel m_warningLabel;

	/** The top-level panel for this page of the wizard. */
	private HPanel m_topPanel;

	/** The <code>CardLayout</code> used for this page. */
	private CardLayout m_cardLayout;

	/** Constant for the card layout. */
	private static final String PARTS = "parts";

	/** Constant for the card layout. */
	private static final String NO_PARTS = "no parts";

	/**
	 * Initialize this object.
	 * 
	 * @param wizard the wizard that contains this page.
	 */
	public PdmNewProjectPartChooserPage(PdmNewProjectWizard wizard) {
		super(TITLE, DESCRIPTION);
		m_wizard = wizard;

		// Enter and double-click in the part chooser both act as the NEXT button.
		KeyAdapter keyAdpt = new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				if (SwingUtils.isEnterKeyEvent(evt)) {
					// Consumed so Enter does not also fire the dialog's default button.
					evt.consume();

					// Only want the "ENTER" key event handled for the PdmNewProjectPartChooserPage
					if (m_wizard.getCurrentPage() instanceof PdmNewProjectPartChooserPage) {
						m_wizard.getNextButton().doClick();
					}
				}
			}
		};

		MouseAdapter mouseAdpt = new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				if (SwingUtils.isDoubleClick(evt)) {

					// Only want the mouse double click handled for the PdmNewProjectPartChooserPage
					if (m_wizard.getCurrentPage() instanceof PdmNewProjectPartChooserPage) {
						m_wizard.getNextButton().doClick();
					}
				}
			}
		};

		String txt = "No parts available for selected architecture. Please select a different architecture.";
		m_warningLabel = HJideUtils.createWarningLabel(txt);

		// Initialize the part chooser in a worker thread.
		HSwingWorker initPartChoosers = new HSwingWorker("Pdm New Project Part Chooser Page Thread (initPartChooser)", true) {
			@Override
			public Object construct() {
				_initPartChooser();
				return null;
			}

			@Override
			public void finished() {
			}
		};

		m_cardLayout = new CardLayout();
		m_topPanel = new HPanel(m_cardLayout);
	}

	/**
	 * Returns a string containing a brief description of this page.
	 * 
	 * @return a string containing a description of this page.
	 */
	@Override
	public String getDescription() {
		// Always returns the fixed description, whatever was passed to the superclass.
		return DESCRIPTION;
	}

	/**
	 * Create the part chooser and the default part settings.
	 */
	private void _initPartChooser() {
		m_partChooser = new JPanel(new BorderLayout());
		m_deviceSelectionPanel = new PdmPartSelectionPanel(m_wizard.getBaseTab(), PdmConstant.PDM_VIEW_TYPE.WIZARD);
		m_partChooser.add(m_deviceSelectionPanel, BorderLayout.NORTH);
	}

	/**
	 * Returns the selected architecture.
	 * 
	 * @return the selected architecture.
	 */
	public String getArchitecture() {
		// Throws NullPointerException if the part chooser was never initialized.
		return m_deviceSelectionPanel.getArchitecture();
	}

	/**
	 * Returns the selected device.
	 * 
	 * @return the selected device.
	 */
	public String getDevice() {
		return m_deviceSelectionPanel.getDevice();
	}

	/**
	 * Update the content for this page, based on the availability of parts.
	 */
	public void updatePage() {
		// Shows the part list or the warning card depending on whether any part exists for the
		// architecture selected in the shared executive.
		if (PdmExecutive.sharedInstance().hasPartForSelectedArchitecture()) {
			m_cardLayout.show(m_topPanel, PARTS);
		} else {
			m_cardLayout.show(m_topPanel, NO_PARTS);
		}
	}

	/**
	 * Creates and initializes the user interface components.
	 */
	public JComponent createWizardContent() {
		// Card names must match the ones used by updatePage; the chooser panel must already exist
		// or a null component is added.
		m_topPanel.add(m_warningLabel, NO_PARTS);
		m_topPanel.add(m_partChooser, PARTS);
		updatePage();
		return m_topPanel;
	}

	/**
	 * Set up the wizard buttons.
	 */
	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		updateNextButton();
		m_wizard.setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_wizard.setCurrentPage(m_wizard.getCompletionPage());
			}
		});
	}

	/**
	 * Enable the next button.
	 */
	private void updateNextButton() {
		// NEXT is always enabled here, even when the warning card is showing.
		fireButtonEvent(3301, "NEXT");
	}
}
