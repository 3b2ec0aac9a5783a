/*
 * Runs a multi-page dialog that adds sources to a project: a welcome page of mutually exclusive
 * radio buttons picks one flow (design, constraints, simulation or, when the project has
 * reconfigurable file sets, reconfigurable logic), Next jumps to that flow's chooser page, and
 * every chooser page leads straight to a summary page. In lab-tools standalone mode the flow is
 * just a hardware-sources page followed by the summary. Each chooser page revalidates quietly
 * whenever its panel fires a change event and uses the result to set the Finish button state.
 * Finish validates loudly, then onFinish starts one background task for the selected flow and
 * detaches the page listeners from the panels.
 */
package ui.dlg.design.source;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.cmd.ProjectCommands;
import ui.data.design.FileSet;
import ui.data.device.arch.Arch;
import ui.dlg.common.ProgressDialog;
import ui.dlg.design.constraints.ConstraintsChooserPanel;
import ui.dlg.project.DeprecateNgc;
import ui.frmwork.LongTask;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

/**
 * 
 * "Add Sources" wizard for adding design, constraint, simulation,
 * reconfigurable logic and hardware sources to a project.
 *
 */
public class AddSrcWizard extends HWizardDialog {

	//Source type whose option should be preselected on the welcome page
	public enum SourceType {
		/**
		 * The welcome page has no button for bd or ip, so presetting either of these leaves the
		 * choice to the remembered flow or to the design default.
		 */
		design,
		constraint,
		bd,
		ip,
		reconfig,
		simulation;
	}
	/**
	 * Null means no preset, so the welcome page falls back to the previously used flow.
	 */
	private SourceType m_srcType = null;

	private static final String TITLE = "Add Sources";
	private WelcomePage m_welcomePage;
	
	private static final String WELCOME_TITLE = TITLE;
	private static final String WELCOME_DESCRIPTION = "This guides you through the process of adding and creating sources for your project";
	private static final HResource WELCOME_DESCRIPTION_RESOURCE = PAResourceAtoD.AddSrcWizard_THIS_GUIDES_YOU_THROUGH_PROCESS;
	/**
	 * Holds every welcome-page radio button, so selecting one deselects the others and only one
	 * flow branch in updateNextPage, addMessages and onFinish can match.
	 */
	private ButtonGroup m_buttonGroup = new ButtonGroup();
	/**
	 * Shared by all welcome radio buttons; createRadioButton registers it on each one, so it must
	 * exist before any of them is created.
	 */
	private ChangeListener m_RBListener;
	/**
	 * Decides whether the reconfigurable-logic page is built and whether its welcome radio button
	 * is placed on the panel.
	 */
	private boolean m_isReconfigMode;
	/**
	 * Static, so the text of the last chosen flow button outlives this dialog and preselects the
	 * same flow the next time the wizard is opened in this process.
	 */
	private static String m_flowSelection;

	private HRadioButton m_designRB;
	private DesignPage m_designPage;
	private SrcChooserPanel m_designPanel;
	
	private static final String ADD_RTL_SOURCES_TITLE = "Add or Create Design Sources";
	private static final String ADD_RTL_SOURCES_DESCRIPTION = "Specify HDL, netlist, Block Design, and IP files, or directories containing those file types to add to your project. Create a new source file on disk and add it to your project.";
	private static final HResource ADD_RTL_SOURCES_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_HDL_NETLIST_BLOCK_DESIGN;
	
	private static final String ADD_NETLIST_SOURCES_TITLE = "Add Design Sources";
	private static final String ADD_NETLIST_SOURCES_DESCRIPTION = "Specify netlist, Block Design, and IP files or directories containing those file types to add to your project.";
	private static final HResource ADD_NETLIST_SOURCES_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_NETLIST_BLOCK_DESIGN_AND_IP;
	
	private BlockDiagramSourcesPage m_bdSourcesPage;
	private SrcChooserPanel m_bdSourcesPanel;

	private static final String ADD_HARDWARE_SOURCES_TITLE = "Add Existing Hardware Sources";
	private static final String ADD_HARDWARE_SOURCES_DESCRIPTION = "Specify hardware container and MCS files.";
	private SrcChooserPanel m_hardwareSourcesPanel;
	private HardwareSouresPage m_hardwareSourcesPage;

	private static final String ADD_BD_SOURCES_TITLE = "Add Existing Block Design Sources";
	private static final String ADD_BD_SOURCES_DESCRIPTION = "Specify block design sub-design units by selecting BD source files.";
	private static final HResource ADD_BD_SOURCES_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_BLOCK_DESIGN_SUB_DESIGN_UNITS;
	
	private HRadioButton m_constraintsRB;
	private AddConstraintsPage m_constraintsPage;
	private ConstraintsChooserPanel m_constraintsPanel;
	
	private static final String ADD_CONSTRAINTS_TITLE = "Add or Create Constraints";
	private static final String ADD_CONSTRAINTS_DESCRIPTION = "Specify or create constraint files for physical and timing constraint to add to your project.";
	private static final HResource ADD_CONSTRAINTS_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_OR_CREATE_CONSTRAINT_FILES;
	
	public HRadioButton m_simRB;
	public AddSimPage m_simPage;
	private SrcChooserPanel m_simPanel;
	
	private static final String ADD_SIMULATION_SOURCES_TITLE = "Add or Create Simulation Sources";
	private static final String ADD_SIMULATION_SOURCES_DESCRIPTION = "Specify simulation specific HDL files, or directories containing HDL files, to add to your project. Create a new source file on disk and add it to your project.";
	private static final HResource ADD_SIMULATION_SOURCES_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_SIMULATION_SPECIFIC_HDL_FILES;

	private HRadioButton m_reconfigRB;
	private AddReconfigPage m_reconfigPage;
	private SrcChooserPanel m_reconfigPanel;

	private static final String ADD_RECONFIG_SOURCES_TITLE = "Add Reconfigurable Logic Sources";
	private static final String ADD_RECONFIG_SOURCES_DESCRIPTION = "Specify reconfigurable logic specific files, or directories, to add to your project. Valid source types for reconfigurable logic are netlist files.";
	private static final HResource ADD_RECONFIG_SOURCES_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_RECONFIGURABLE_LOGIC_SPECIFIC;

	private IPPage m_ipPage;
	private SrcChooserPanel m_ipPanel;
	
	public static final String ADD_IP_TITLE = "Add Existing IP";
	public static final String ADD_IP_DESCRIPTION = "Specify an existing configurable IP file to add to your project.";
	public static final HResource ADD_IP_RESOURCE = PAResourceAtoD.AddSrcWizard_SPECIFY_EXISTING_CONFIGURABLE_IP;

	/**
	 * Shared by the design, block design, hardware, simulation and reconfig pages whenever their
	 * chooser panel holds no files.
	 */
	private static final String GENERIC_ERROR_MESSAGE = "Please specify a valid source file and/or directory to add to your project.";
	private static final String tip = GENERIC_ERROR_MESSAGE;
	private static final String GENERIC_ERROR_TITLE = "Specify Source File and/or Directory";

	private CompletionPage m_completionPage;
	private ProjectTab m_projTab;
	private Project m_project;
	private MainWindow m_mainWindow;

	/**
	 * Everything here is read from the project tab, and the mode flags are computed before page
	 * setup starts, because addPages and the welcome page read m_project and m_isReconfigMode.
	 */
	public AddSrcWizard(ProjectTab tab) {
		super(tab.getTopLevelFrame(), TITLE);
		
		//NGC netlists are only enabled for architectures older than 8-series
		if (!HSystem.isLabtoolsStandaloneMode()) {
		  // The architecture of the project's part decides whether NGC netlists are accepted; in
		  // lab-tools standalone mode this setting is left untouched.
		  Arch arch = tab.getProject().getPart().getArch();
		  HSystem.setNgcEnabled( !arch.is8orNewer());
		}

		m_projTab = tab;
		m_mainWindow = tab.getMainWindow();
		m_project = tab.getProject();
		// Example: a normal project that is not in pin-planning mode and has one reconfig file set
		// gives true; with zero reconfig file sets, or in pin-planning mode, it gives false.
		m_isReconfigMode = !HSystem.isLabtoolsStandaloneMode()
            		  && !m_project.isPinPlanningMode()
            		  && m_project.getFileMgr().getReconfigFileSets().size() > 0;

		// Runs last so that the tab, window, project and reconfig flag are already assigned.
		initPages();
	}
	
	/**
	 * m_srcType is read only when the welcome page builds its content, so this call has an effect
	 * only if made before that happens.
	 */
	public void targetSourceType(SourceType type) {
		m_srcType = type;
	}

	/**
	 * Add pages.
	 *
	 * @param model the model
	 */
	@Override
	protected void addPages(PageList model) {
		//Add the completion page to all flows
		m_completionPage = new CompletionPage();
		
		// The normal flow builds the welcome and chooser pages; the reconfig page is created only
		// in reconfig mode, and the IP page only for RTL projects.
		if (!HSystem.isLabtoolsStandaloneMode()) {
			m_welcomePage = new WelcomePage();
			// RTL projects get the title, description and help resource that offer creating new
			// HDL files; other projects get the netlist wording.
			m_designPage = new DesignPage(m_project.isRTLMode() ? 
					ADD_RTL_SOURCES_TITLE : ADD_NETLIST_SOURCES_TITLE, 
					m_project.isRTLMode() ? 
							ADD_RTL_SOURCES_DESCRIPTION : ADD_NETLIST_SOURCES_DESCRIPTION, 
					m_project.isRTLMode() ? ADD_RTL_SOURCES_RESOURCE : ADD_NETLIST_SOURCES_RESOURCE);

			m_bdSourcesPage = new BlockDiagramSourcesPage(ADD_BD_SOURCES_TITLE, ADD_BD_SOURCES_DESCRIPTION, ADD_BD_SOURCES_RESOURCE);
			m_constraintsPage = new AddConstraintsPage();
			m_simPage = new AddSimPage(ADD_SIMULATION_SOURCES_TITLE, ADD_SIMULATION_SOURCES_DESCRIPTION, ADD_SIMULATION_SOURCES_RESOURCE);
			if (m_isReconfigMode) {
				m_reconfigPage = new AddReconfigPage(ADD_RECONFIG_SOURCES_TITLE, ADD_RECONFIG_SOURCES_DESCRIPTION, ADD_RECONFIG_SOURCES_RESOURCE);
			}
			if (m_project.isRTLMode()) {
				m_ipPage = new IPPage(ADD_IP_TITLE, ADD_IP_DESCRIPTION, ADD_IP_RESOURCE);
			}
			// Pages are appended in this order, with the optional reconfig and IP pages added only
			// when they were created above.
			model.append(m_welcomePage);
			model.append(m_designPage);
			model.append(m_constraintsPage);
			model.append(m_simPage);
			if (m_reconfigPage != null) {
				model.append(m_reconfigPage);
			}
			if (m_ipPage != null) {
				model.append(m_ipPage);
			}
			// The welcome page is registered with 1, every chooser page with 2 and the summary
			// page with 3.
			insertNavigationPage(m_welcomePage, 1);
			insertNavigationPage(m_designPage, 2);
			insertNavigationPage(m_bdSourcesPage, 2);
			insertNavigationPage(m_constraintsPage, 2);
			insertNavigationPage(m_simPage, 2);
			if (m_reconfigPage != null) {
				insertNavigationPage(m_reconfigPage, 2);
			}
			if (m_ipPage != null) {
				insertNavigationPage(m_ipPage, 2);
			}
			insertNavigationPage(m_completionPage, 3);
		} else {
			// Lab-tools standalone mode shows only the hardware chooser and the summary, so no
			// radio buttons exist and all the design-flow fields stay null.
			m_hardwareSourcesPage = new HardwareSouresPage(ADD_HARDWARE_SOURCES_TITLE,
					                                       ADD_HARDWARE_SOURCES_DESCRIPTION,
					                                       PAResourceAtoD.AddSrcWizard_SPECIFY_HARDWARE_CONTAINER_AND_MCS_FILES);
			model.append(m_hardwareSourcesPage);
			addNavigationPage(m_hardwareSourcesPage);
			addNavigationPage(m_completionPage);
		}
		// The summary page goes last in both branches, which is why it is created before the
		// branch.
		model.append(m_completionPage);
		// Deferred to the event queue so the initialized hook runs after page setup returns.
		SwingUtilities.invokeLater(() -> initialized(AddSrcWizard.this));
	}//addPages

	/**
	 * Only delegates to the superclass, with no change in behavior.
	 */
	@Override
	protected boolean setCurrentPage(AbstractDialogPage currentPage, boolean isBack) {
		return super.setCurrentPage(currentPage, isBack);
	}

	/**
	 * Initialized.
	 *
	 * @param wizard the wizard
	 */
	protected void initialized(AddSrcWizard wizard) {

	}

	/**
	 * Builds the flow-choice panel and keeps the wizard's next page in line with the selected
	 * radio button.
	 */
	private class WelcomePage extends HWelcomeWizardPage {

		public WelcomePage() {
			super(WELCOME_TITLE, WELCOME_DESCRIPTION);
		}

		@Override
		protected void initContentPane() {
			super.initContentPane();
			// Vertical box panel that receives the radio buttons, each preceded by a 6-pixel
			// strut.
			JPanel bp = new JPanel();
			bp.setLayout(new JideBoxLayout(bp, JideBoxLayout.Y_AXIS));
			configureWelcomePanel(bp);
			
			// Every selection change on any radio button repoints Next and records the chosen
			// flow.
			m_RBListener = new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					updateNextPage();
				}
			};
			
			//Create the GUI
			//Add the constraints button group
			m_constraintsRB = createRadioButton(ADD_CONSTRAINTS_TITLE, ADD_CONSTRAINTS_RESOURCE, 'C', false);
			bp.add(Box.createVerticalStrut(6));
			bp.add(m_constraintsRB);

			//Add the design button group
			m_designRB = createRadioButton(m_project.isRTLMode() ? ADD_RTL_SOURCES_TITLE : ADD_NETLIST_SOURCES_TITLE, 
					m_project.isRTLMode() ? ADD_RTL_SOURCES_RESOURCE : ADD_NETLIST_SOURCES_RESOURCE, 
					'A', true);
			bp.add(Box.createVerticalStrut(6));
			bp.add(m_designRB);

			//Add the simulation button group
			m_simRB = createRadioButton(ADD_SIMULATION_SOURCES_TITLE, ADD_SIMULATION_SOURCES_RESOURCE, 'S', false);
			bp.add(Box.createVerticalStrut(6));
			bp.add(m_simRB);

			//Add the reconfig button group
			m_reconfigRB = createRadioButton(ADD_RECONFIG_SOURCES_TITLE, ADD_RECONFIG_SOURCES_RESOURCE, 'L', false);
			//Only show the reconfig option in reconfig mode
			if (m_isReconfigMode) {
				bp.add(Box.createVerticalStrut(6));
				bp.add(m_reconfigRB);
			}

			
			// Priority order: an explicit preset from targetSourceType, then the remembered flow
			// text, then the design button.
			if (! setSelectionFromPresetSrcType()) {
				//Design is the default - but if we toggled from reconfig, keep that
				if (m_reconfigRB.getText().equals(m_flowSelection)) {
					// Example: if the previous wizard ended on the simulation flow,
					// m_flowSelection holds the simulation button's text, the reconfig comparison
					// fails, and the simulation branch selects m_simRB.
					m_reconfigRB.setSelected(true);
				} else if (m_simRB.getText().equals(m_flowSelection)) {
					m_simRB.setSelected(true);
				} else if (m_constraintsRB.getText().equals(m_flowSelection)) {
					m_constraintsRB.setSelected(true);
				} else {
					m_designRB.setSelected(true);
				}
			}
			
			addComponent(bp);
		}

		/**
		 * Maps the preset type to its radio button and selects it; returns false when no preset is
		 * set or the type has no button, so the caller applies its fallback.
		 */
		private boolean setSelectionFromPresetSrcType() {
			//Respect the SrcType argument passed into the controller, if it is set
			HRadioButton rb = null;
			if (m_srcType != null) {
				switch(m_srcType) {
				case design: rb = m_designRB; break;
				case constraint: rb = m_constraintsRB; break;
				case reconfig: rb = m_reconfigRB; break;
				case simulation: rb = m_simRB; break;
				// bd and ip land here, leaving rb null.
				default: break;
				}
			}
			if (rb != null) {
				rb.setSelected(true);
			}
			return rb != null;
		}

		//Make Next the default action and point it at the selected flow
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			// Next becomes the default button, and the next page is recomputed each time the
			// welcome page sets up its buttons.
			AddSrcWizard.this.setDefaultNextAction();
			updateNextPage();
		}

		//Point to the next page based on the selection in Welcome page
		public void updateNextPage() {
			// The null checks let this run while some buttons are not yet created. Since the
			// buttons share one group, at most one branch applies; if none is selected, the next
			// page and the remembered flow stay as they were.
			if (m_designRB != null && m_designRB.isSelected()) {
				setNextPage(m_designPage);
				m_flowSelection = m_designRB.getText();
			} else if (m_constraintsRB != null && m_constraintsRB.isSelected()) {
				setNextPage(m_constraintsPage);	
				m_flowSelection = m_constraintsRB.getText();
			} else if (m_simRB != null && m_simRB.isSelected()) {
				setNextPage(m_simPage);
				m_flowSelection = m_simRB.getText();
			} else if (m_reconfigRB != null && m_reconfigRB.isSelected()) {
				setNextPage(m_reconfigPage);
				m_flowSelection = m_reconfigRB.getText();
			}
		}
  }//WelcomePage

	/**
	 * Design-source chooser page; it is valid only when files are listed, they pass the NGC check,
	 * and the imported-files check passes.
	 */
	private class DesignPage extends _HWizardPage {

		private DesignPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_designPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.SOURCES);
			m_designPanel.addChangeListener(this);
			return m_designPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			// An empty list fails right away; the error dialog appears only in non-silent mode, so
			// the quiet revalidation from stateChanged never shows it.
			if (m_designPanel.getFileCount() == 0) {
				if (! silent) {
					String errMsg = GENERIC_ERROR_MESSAGE;
					String title = GENERIC_ERROR_TITLE;
					HOptionPane.showMessageDialog(AddSrcWizard.this, errMsg,  title, JOptionPane.ERROR_MESSAGE);
				}
				return false; 
			}

			// ngc check
			Object device = m_project.getArch();
			// The && short-circuits, so the imported-files check runs only when the NGC validation
			// against the project's architecture accepts the chosen files.
			return DeprecateNgc.validate(this, TITLE, m_designPanel.getFiles(), device) &&
			// check if project has imported files...
			       m_designPanel.checkForImportedFiles(AddSrcWizard.this, silent);
		}
	}//DesignPage

	/**
	 * Chooser page for block design source files; it rejects files whose names match an existing
	 * block design.
	 */
	private class BlockDiagramSourcesPage extends _HWizardPage {

		private BlockDiagramSourcesPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_bdSourcesPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.BLOCK_DIAGRAM_SOURCES);
			m_bdSourcesPanel.addChangeListener(this);
			return m_bdSourcesPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			// The name clash check runs only in non-silent mode, so quiet revalidation never
			// reports it. Example: choosing top.bd when a block design named top.bd exists shows
			// the error and returns false at the first clash.
			if (!silent) {
				for (File file : m_bdSourcesPanel.getFiles()) {
					String fileName = file.getName();
					if (m_project.getFileMgr().bdDesignExists(fileName)) {
						String msg = "A block design named '" + fileName + "' already exists in this project. Please choose a different file.";
						HOptionPane.showMessageDialog(this, msg, ADD_BD_SOURCES_TITLE,
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
			
			// Runs after the clash loop, so an empty list reaches this error only after the loop
			// has found nothing.
			if (m_bdSourcesPanel.getFileCount() == 0) {
				if (! silent) {
					String errMsg = GENERIC_ERROR_MESSAGE;
					String title = GENERIC_ERROR_TITLE;
					HOptionPane.showMessageDialog(AddSrcWizard.this, errMsg,  title, JOptionPane.ERROR_MESSAGE);
				}
				return false; 
			}
			
			// With files present and no clash, the imported-files check decides the result.
			return m_bdSourcesPanel.checkForImportedFiles(AddSrcWizard.this, silent);
		}
	}//BlockDiagramSourcesPage

	/**
	 * Chooser page for hardware container and MCS files, used only in lab-tools standalone mode.
	 */
	private class HardwareSouresPage extends _HWizardPage {

		private HardwareSouresPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_hardwareSourcesPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.HARDWARE_SOURCES);
			m_hardwareSourcesPanel.addChangeListener(this);
			return m_hardwareSourcesPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			if (m_hardwareSourcesPanel.getFileCount() == 0) {
				if (! silent) {
					String errMsg = GENERIC_ERROR_MESSAGE;
					String title = GENERIC_ERROR_TITLE;
					HOptionPane.showMessageDialog(AddSrcWizard.this, errMsg,  title, JOptionPane.ERROR_MESSAGE);
				}
				return false; 
			}
			
			return m_hardwareSourcesPanel.checkForImportedFiles(AddSrcWizard.this, silent);
		}
	}//HardwareSourcesPage
	
	/**
	 * Simulation-source chooser page; besides adding files, it can finish with only a change to
	 * whether the chosen simulation set is active.
	 */
	private class AddSimPage extends _HWizardPage {

		private AddSimPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_simPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.SIMULATION_SOURCES); 
			m_simPanel.addChangeListener(this); 
			return m_simPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			// A null set with no files returns true even in non-silent mode, so this page does not
			// block on an empty selection.
			FileSet simSet = m_simPanel.getSelectedSimSet();

            // Nothing selected and no files given: nothing to validate
            if (simSet == null && m_simPanel.getFileCount() == 0) {
                return true;
            }

            // Changing whether the selected simset is the active one is enough to finish
            if (simSet != null
                    && m_project != null
                    && simSet.equals(m_project.getActiveSimSet()) != m_simPanel.isMakeSimSetActive()) {
                // Example: the chosen set is already the active one (true) and the make-active
                // option is cleared (false); the values differ, so the page is valid with zero
                // files.
                return true;
            }

            // Reached when a set is chosen, its active state would not change, and no files are
            // listed.
            if (m_simPanel.getFileCount() == 0) {
                if (! silent) {
                    String errMsg = GENERIC_ERROR_MESSAGE;
                    String title = GENERIC_ERROR_TITLE;
                    HOptionPane.showMessageDialog(AddSrcWizard.this, errMsg,  title, JOptionPane.ERROR_MESSAGE);
                }
                return false; 
            }

			// check if project has imported files...
			return m_simPanel.checkForImportedFiles(AddSrcWizard.this, silent);
		}
	}//AddSimPage

	private class AddReconfigPage extends _HWizardPage {

		private AddReconfigPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_reconfigPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.RECONFIG);
			m_reconfigPanel.addChangeListener(this);
			return m_reconfigPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			if (m_reconfigPanel.getFileCount() == 0) {
				if (! silent) {
					String errMsg = GENERIC_ERROR_MESSAGE;
					String title = GENERIC_ERROR_TITLE;
					HOptionPane.showMessageDialog(AddSrcWizard.this, errMsg,  title, JOptionPane.ERROR_MESSAGE);
				}
				return false; 
			}

			// check if project has imported files...
			return m_reconfigPanel.checkForImportedFiles(AddSrcWizard.this, silent);
		}
	}//AddReconfigPage

	/**
	 * IP chooser page; it is used only for RTL projects.
	 */
	private class IPPage extends _HWizardPage {

		private IPPage(String title, String description, HResource resource) {
			super(title, description, resource);
		}

		@Override
		public JComponent createWizardContent() {
			m_ipPanel = new SrcChooserPanel(AddSrcWizard.this, m_project, AddSrcType.IP);
			m_ipPanel.addChangeListener(this);
			return m_ipPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			// The inherited single-argument check passes a null project to the two-argument form.
			return checkAll(silent, null);
		}
		
    public boolean checkAll(boolean silent, Project project) {
			if (m_ipPanel.getFileCount() == 0) {
				if (! silent) {
					String title = "Specify Configurable IP File";
					String msg = "Please specify a valid configurable IP file to add to your project.";
					HOptionPane.showMessageDialog(AddSrcWizard.this, msg,  title, JOptionPane.ERROR_MESSAGE);
				}
				return false; 
			} else {
				// With at least one file, the result comes entirely from the panel's core import
				// validation, using the top-level frame and the given project.
				return m_ipPanel.validateImportCores(m_projTab.getTopLevelFrame(), project);
		  }
		}
	}//IPPage

	/**
	 * Constraints chooser page built around a ConstraintsChooserPanel instead of a
	 * SrcChooserPanel.
	 */
	private class AddConstraintsPage extends _HWizardPage {

		private AddConstraintsPage() {
			super(ADD_CONSTRAINTS_TITLE, 
					ADD_CONSTRAINTS_DESCRIPTION,
					ADD_CONSTRAINTS_RESOURCE);
		}

		@Override
		public JComponent createWizardContent() {
			m_constraintsPanel = new ConstraintsChooserPanel(m_projTab, AddSrcWizard.this);
			m_constraintsPanel.addChangeListener(this);
			return m_constraintsPanel;
		}

		@Override
		public boolean checkAll(boolean silent) {
			//If there are no constraints in the list, show a Yes/No dialog
			if (m_constraintsPanel.getTable().getRowCount() == 0 && ! silent) {
				String errMsg = "No valid constraints files are specified. Would you like to specify a constraint file to add to your project?";
				// JOptionPane.YES_OPTION is 0, so Yes returns false and keeps the user on the page
				// to add a file. No falls through to the checks below.
				if (0 == HOptionPane.showConfirmDialog(AddSrcWizard.this, errMsg,  "Specify Constraints File", JOptionPane.YES_NO_OPTION)) {
					return false;
				}
			}
			// Passes only if the panel's file validation succeeds and getFiles(false) returns at
			// least one file, whichever answer was given above.
			return m_constraintsPanel.validateFiles(silent) && ! m_constraintsPanel.getFiles(false).isEmpty();
		}
	}//AddConstraintsPage

	/**
	 * Summary page that lists what the selected flow will add and wires Finish straight to
	 * onFinish.
	 */
	private class CompletionPage extends HCompletionWizardPage {
		/**
		 * Hides the outer TITLE, so the summary heading differs from the dialog title.
		 */
		private static final String TITLE = "Add Sources Summary";
		private HMultilineLabel m_finishLabel;

		public CompletionPage() {
			super(TITLE);
		}

		@Override
		protected void initCompletionPage() {
			// Clears and rebuilds the page, so the counts reflect the chooser tables each time the
			// page is built.
			clearCompletionPage();
			addTitle(TITLE);
			addGap();
			addGap();
			addGap();
			
			// Add Information messages
			addMessages();
			
			addSpace();
			// The label starts empty and gets its text from updateFinishText.
			m_finishLabel = addText(""); 
			updateFinishText();
		}

		//Update the text for the finish message based on what user must do to complete the wizard
		//Specifically, inform them that they must click the Finish button.
		private void updateFinishText() {
			String txt = "To add sources, please click Finish";
			m_finishLabel.setText(txt);
		}

		//Enable and set the finish button as the default (focused) button
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			AddSrcWizard.this.setDefaultNextAction();
			// Fires the same FINISH event code that a passing validation fires on the chooser
			// pages.
			fireButtonEvent(3301, "FINISH");
			// Unlike the chooser pages' Finish action, this one calls onFinish without running
			// checkAll first.
			AddSrcWizard.this.setFinishAction(new AbstractAction("Finish") {
				@Override
				public void actionPerformed(ActionEvent e) {
					AddSrcWizard.this.onFinish();
				}
			});
		}
		
		/**
		 * Builds one info line from the row count of the selected flow's table. In lab-tools mode
		 * every radio button is null, so no info line is added.
		 */
		private void addMessages() {
			String trail = " will be added to your project.";
			if (m_designRB != null && m_designRB.isSelected()) {
				int tableCount = m_designPanel.getTable().getRowCount();
				String tip = "source file or directory";
				// Singular wording only for exactly one row. Example: 3 rows give "3 source files
				// or directories will be added to your project."; 0 rows also use the plural.
				if (tableCount == 1) {
					addInfo(tableCount + " " + tip + trail);
				} else {
					addInfo(tableCount + " source files or directories" + trail);
				}
			} else if (m_simRB != null && m_simRB.isSelected()) {
				int tableCount = m_simPanel.getTable().getRowCount();
				String start = " simulation specific source ";
				String tip = "file or directory will be added to";
				if (tableCount == 1) {
					addInfo(tableCount + start + tip + " '" 
							+ m_simPanel.getSelectedSimSetName() + "' simulation set.");					
				} else {
					addInfo(tableCount + start + "files or directories will be added to '"
							+ m_simPanel.getSelectedSimSetName() + "' simulation set.");
				}
			} else if (m_reconfigRB != null && m_reconfigRB.isSelected()) {
				int tableCount = m_reconfigPanel.getTable().getRowCount();
				String start = " reconfigurable logic specific source ";
				String tip = "reconfigurable logic specific source";
				if (tableCount == 1) {
					addInfo(tableCount + start + "file or directory" + trail);
				} else {
					addInfo(tableCount + start + "files or directories" + trail);
				}
			} else if (m_constraintsRB != null && m_constraintsRB.isSelected()) {
				// The constraints lines name the constraint set picked in the panel, much as the
				// simulation lines name the chosen simulation set.
				String tip = "Constraints file will be added.";
				if (m_constraintsPanel.getTable().getRowCount() == 1) {
  				addInfo(m_constraintsPanel.getTable().getRowCount() + " constraints file will be added to '" + 
  						m_constraintsPanel.getSelectedConstraintSetName() + "' constraints set.");
				} else {
					tip = "Constraints files will be added.";
	  			addInfo(m_constraintsPanel.getTable().getRowCount() + " constraints files will be added to '" + 
	  					m_constraintsPanel.getSelectedConstraintSetName() + "' constraints set.");
				}
			} 
		}
  }//CompletionPage

	@Override
	public void onFinish() {
		// The superclass runs first; the source task for the selected flow is started afterwards.
		super.onFinish();
		//TODO: Is there a better place to handle source addition (either post-dialog or
		//completion action at point of "finish")
		// Complete the add sources action
		if(HSystem.isLabtoolsStandaloneMode()) {
			// Lab-tools mode always uses the hardware panel. The other branches are tested in
			// design, simulation, reconfig, constraints order, and only the selected one starts a
			// progress dialog that shows errors.
			LongTask task = m_hardwareSourcesPanel.getCheckAndAddSourcesTask(m_project);
			ProgressDialog prog = new ProgressDialog(m_mainWindow, task);
			prog.setDisplayError(true);
			prog.startLongTask();
		} else if (m_designRB.isSelected()) {
			LongTask task = m_designPanel.getCheckAndAddSourcesTask(m_project);
			ProgressDialog prog = new ProgressDialog(m_mainWindow, task);
			prog.setDisplayError(true);
			prog.startLongTask();
			//If added design sources for Pin Planning project, switch it to gate-level design mode
			if (m_project.isPinPlanningMode()) {
				// Called right after the progress dialog starts the task; pin-planning projects
				// are switched to gate-level mode once design sources are chosen.
				ProjectCommands.setDesignMode(m_project, FileSet.Mode.GATE);
			}
		} else if (m_simRB.isSelected()) {
			LongTask task = m_simPanel.getCheckAndAddSourcesTask(m_project);
			ProgressDialog prog = new ProgressDialog(m_mainWindow, task);
			prog.setDisplayError(true);
			prog.startLongTask();
		} else if (m_reconfigRB.isSelected()) {
			LongTask task = m_reconfigPanel.getCheckAndAddSourcesTask(m_project);
			ProgressDialog prog = new ProgressDialog(m_mainWindow, task);
			prog.setDisplayError(true);
			prog.startLongTask();
		} else if (m_constraintsRB.isSelected()) {
			LongTask task = m_constraintsPanel.getAddConstraintsTask();
			ProgressDialog prog = new ProgressDialog(m_mainWindow, task);
			prog.setDisplayError(true);
			prog.startLongTask();
		}
		
		//Remove the change listeners
		if (m_designPanel != null) {
		  // A panel exists only if its page built its content, so each removal is guarded against
		  // null; unbuilt pages never registered a listener.
		  m_designPanel.removeChangeListener(m_designPage); 
		}
		if (m_bdSourcesPanel != null) {
			m_bdSourcesPanel.removeChangeListener(m_bdSourcesPage); 
		}
		if (m_simPanel != null) {
		  m_simPanel.removeChangeListener(m_simPage); 
		}
		if (m_reconfigPanel != null) {
		  m_reconfigPanel.removeChangeListener(m_reconfigPage); 
		}
		if (m_ipPanel != null) {
		  m_ipPanel.removeChangeListener(m_ipPage); 
		}
		if (m_constraintsPanel != null) {
			m_constraintsPanel.removeChangeListener(m_constraintsPage);
		}
		if (m_hardwareSourcesPanel != null) {
			m_hardwareSourcesPanel.removeChangeListener(m_hardwareSourcesPage);
		}
	}//onFinish

	//Radio Buttons
	private HRadioButton createRadioButton(String title, HResource resource, char mnemonic, boolean isSelected) {
		//Create a welcome page radio button in the shared button group
		HRadioButton rb = new HRadioButton(Strings.sentenceCapitalize(title), m_buttonGroup, isSelected, resource);
		// The title is sentence-capitalized before it becomes the button text, and updateNextPage
		// stores that same text, so the m_flowSelection comparisons match it exactly.
		rb.setMnemonic(mnemonic);
		// m_RBListener must already be set here, which the welcome page ensures by creating it
		// before any button.
		rb.addChangeListener(m_RBListener);
		configureWelcomeComponent(rb);
		return rb;
	}

	/**
	 * Base for every chooser page: it listens to its panel's changes and defines the Next and
	 * Finish behavior that calls each page's checkAll.
	 */
	private abstract class _HWizardPage extends HWizardPage implements ChangeListener {

		private _HWizardPage(String title, String description,
				HResource resource) {
			super(title, description);
		}

  	public abstract JComponent createWizardContent();
  	public abstract boolean checkAll(boolean silent);

  	//This will automatically fire when any content is added to a change control
  	@Override
  	public void stateChanged(ChangeEvent e) {
  		// Deferred so the check runs after the panel finishes handling its change; it is always
  		// silent, so typing or adding files never pops up dialogs.
  		SwingUtilities.invokeLater(() -> {
  			// A passing quiet check fires 3301 for FINISH, a failing one 3302.
  			int finishState = checkAll(true)
  					? 3301
  					: 3302;
  			fireButtonEvent(finishState, "FINISH");
  		});
  	}
  	
  	@Override
  	public void setupWizardButtons() {
  		super.setupWizardButtons();

  		// Next validates loudly and advances only on success, so the user stays on the page with
  		// the error shown.
  		AddSrcWizard.this.setNextAction(new AbstractAction("Next") {
  			@Override
  			public void actionPerformed(ActionEvent e) {
  				if (checkAll(false)) {
  					goNextPage();
  				}
  			}
  		});
  		// Fires 3302 for NEXT, plus 3300 when the upgraded look and feel is active.
  		fireButtonEvent(3302, "NEXT");
  		if( HSystem.upgradeLookAndFeel()) {
  			fireButtonEvent(3300, "NEXT");
  		}
  		String finishCaption = "Finish";
  		// In lab-tools mode BACK and NEXT also get 3300 and the finish button is captioned OK.
  		if(HSystem.isLabtoolsStandaloneMode()) {
  			fireButtonEvent(3300, "BACK");
  			fireButtonEvent(3300, "NEXT");
  			finishCaption="OK";
  		}
  		AddSrcWizard.this.setFinishAction(new AbstractAction(finishCaption) {
  			@Override
  			public void actionPerformed (ActionEvent e){
  				// On failure the 3301 FINISH event is fired again later on the event queue, after
  				// the failed click has been handled.
  				if (checkAll(false)) { 
  				  AddSrcWizard.this.onFinish();
  				} else { // source addition aborted due to final check being unsuccessful
  					  // we should re-enable the finish button
  					  SwingUtilities.invokeLater(() ->
            			  fireButtonEvent(3301, "FINISH")
            	);}
  				 }
  		});
  
  		//Update the Finish button state based on validation
  		int finishState = checkAll(true) ? 3301 : 3302;
  		// The initial Finish state comes from the same silent check used in stateChanged, so it is
  		// correct before any change event arrives.
  		fireButtonEvent(finishState, "FINISH");
  	}
  	
  	private void goNextPage() {
  			// Jumps straight to the summary page, so no chooser page ever leads to another chooser
  			// page.
  			AddSrcWizard.this.setCurrentPage(m_completionPage);
  	}
  }//_HWizardPage

}
