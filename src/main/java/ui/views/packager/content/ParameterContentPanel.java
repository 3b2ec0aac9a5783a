/*
 * Fills the parameters step of the packager. It shows a table of the current component's
 * parameters with its toolbar or, for a netlist with no parameters, a text pane linking to the
 * step's dialog. initContentPanel rebuilds the content from scratch, cleaning the previously
 * tracked tables first. The rebuild reruns when parameter objects are added or deleted, or when
 * event type 285 comes from the import dialog or the GUI design wizard. Tcl events are handled
 * here and then passed on to the base class.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.HdlParameterVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.dialog.ImportParametersDialog;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.widgets.EmptyContentPanel;
import ui.dlg.packager.wizards.GUIDesignWizard;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceOtoP;
import ui.utils.html.HtmlUtils;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.tables.ParameterFacetTable;

/**
 * Content panel for a hdl parameter view of the packager tool
 * 
 * 
 */
public class ParameterContentPanel extends PackagerStepContentPanel {
	/**
	 * Null while the netlist notice is shown; handleOnLoad refreshes the table only when it
	 * exists.
	 */
	private ParameterFacetTable m_parameterFacetTable; // ParameterTable
	private JPanel m_msgLinkPanel; // panel to hold message label/links

	/**
	 * Cannonical constructor
	 * 
	 * @param packagerView
	 */
	public ParameterContentPanel(IpPackagerView packagerView) {
		super(packagerView, WizardView.PARAMETERS);
	}

	@Override
	public void handleOnLoad() {
		if (m_parameterFacetTable != null) {
			m_parameterFacetTable.refresh();
		}

		super.handleOnLoad();
	}

	@Override
	public void initContentPanel() {
		m_topPanel.removeAll();

		// The first build runs from the base constructor and creates the list; later builds first
		// clean up the tables of the previous build.
		if (m_tablesToCleanup == null) {
			m_tablesToCleanup = new ArrayList<>();
		} else {
			cleanupTables();
		}

		String tip = "Parameter Content Panel";

		IPComponentDefinition component = getCurrentComponent();
		ArrayList<UserParameter> allUserParameters = GUILayoutUtils.getAllParameters(component);
		HdlParameterVector allHdlParameters = component.getAllHdlParameter();

		// The notice is chosen only when both parameter lists are empty and a synthesis-netlist
		// file group exists; a component without that group still gets an empty table.
		if ((allUserParameters.size() == 0)
			&& (allHdlParameters.size() == 0)
			&& (component.getFileGroup(FileGroupTypes.SYNTHNETLIST().getViewName()) != null)) {
			String caption =
				HtmlUtils.convertToGray("You are currently packaging a netlist. "
					+ "No parameters are available in the synthesis flow. newLine "
					+ "You may use the wizardLink to import parameters from a simulation HDL file.");
			String wizardLink =
				HtmlUtils.createHyperLink("Parameter Import Dialog", WizardView.PARAMETERS.name());

			tip =
				"You are currently packaging a netlist. "
					+ "No parameters are available in the synthesis flow. "
					+ "You may use the Import Parameter Dialog to import parameters from a simulation HDL file.";

			InfoTextPane textPane =
				new InfoTextPane(PAResourceOtoP.ParameterContentPanel_YOU_CURRENTLY_PACKAGING_NETLIST);
			// The placeholders wizardLink and newLine are replaced by the hyperlink and a line
			// break. The link description is the PARAMETERS constant name, which InfoTextPane
			// resolves to that step's dialog command.
			textPane.setText(caption.replace("wizardLink", wizardLink).replace("newLine", "<br/>"),
				PAResourceOtoP.ParameterContentPanel_YOU_CURRENTLY_PACKAGING_NETLIST);

			EmptyContentPanel emptyContentPanel = new EmptyContentPanel(textPane);

			m_topPanel.add(emptyContentPanel);
			m_parameterFacetTable = null;
			return;
		}

		m_parameterFacetTable =
			new ParameterFacetTable(m_parent.getProjectTab(), m_parent);

		// Tracked so that the next rebuild or cleanup releases it.
		m_tablesToCleanup.add(m_parameterFacetTable);

		m_topPanel.add(m_parameterFacetTable, BorderLayout.CENTER);
		m_topPanel.add(m_parameterFacetTable.getToolBar(), BorderLayout.NORTH);

		// An extra layout pass is requested only when the parent's dockable frame is floated.
		if ((m_parent.getDockableFrame() != null) && m_parent.getDockableFrame().isFloated()) {
			revalidate();
		}
	}

	/**
	 * Rebuild the content when parameters of the current component are added or deleted
	 * 
	 * @param event
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

		switch ((RDITclEventType) event.getType()) {
		case PACKAGER_OBJECT_ADD:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
				// A rebuild follows only the after-phase of adding a user or HDL parameter to the
				// current component.
				if (event.isAfter()) {
					if ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER)
						|| (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER)) {
						initContentPanel();
					}
				}
			}
			break;
		case PACKAGER_OBJECT_CHANGE:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
				if (event.isAfter()) {
					if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER) {

					} else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER) {

					}
				}
			}
			break;
		case PACKAGER_OBJECT_DELETE:
			if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
				// Delete is acted on in its before-phase, so the count check is deferred with
				// invokeLater. The panel is rebuilt if either parameter list is then empty.
				if (event.isBefore()) {
					if ((packagerTclEvent.getObjectEnum() == PackagerObjectEnum.USER_PARAMETER)
						|| (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.HDL_PARAMETER)) {
						SwingUtilities.invokeLater(() -> {
							IPComponentDefinition component = getCurrentComponent();

							if (component != null) {
								if ((component.getAllHdlParameter().size() == 0)
									|| (component.getAllUserParameter().size() == 0)) {
									initContentPanel();
								}
							}
						});
					}
				}
			}
			break;
		default:
			break;
		}

		// The base handler still runs for every event, adding message refreshes and reset
		// handling.
		super.handleTclEvent(event);

	}

	/**
	 * Handle events...
	 */
	@Override
	public void handleEvent(HEvent event) {
		switch (event.getType()) {
		// Only acted on when the event source is the parameter import dialog or the GUI design
		// wizard.
		case 285:
			if ((event.getSource() instanceof ImportParametersDialog)
				|| (event.getSource() instanceof GUIDesignWizard)) {
				initContentPanel();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * cleanup
	 * 
	 */
	@Override
	public void cleanup() {
		// Drops all child components and the top-panel reference before the base cleanup
		// unregisters the listeners.
		m_topPanel.removeAll();
		m_topPanel = null;

		super.cleanup();
	}

}
