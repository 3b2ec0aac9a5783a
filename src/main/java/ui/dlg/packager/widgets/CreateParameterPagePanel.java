package ui.dlg.packager.widgets;

import com.jidesoft.list.DualList;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.GUILayoutUtils.ParameterGroup;
import ui.dlg.packager.utils.GUILayoutUtils.ParameterOrder;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper.EnablementTransitionType;
import ui.dlg.packager.utils.WizardPageHelper.TransitionType;
import ui.dlg.packager.widgets.datamodels.ParameterDualListModel;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextField;

/**
 * Wizard panel that chooses which parameters appear on a page and lets the page be renamed.
 */
public class CreateParameterPagePanel extends LineBorderPanel
{
	protected HTextField m_pageNameText;
	private DualList m_parameterDualList;
	private final String m_currentPage;

	public CreateParameterPagePanel(String currentPage)
	{
		m_currentPage = currentPage;
		initComponents();
		customizeComponents();
	}

	private void customizeComponents()
	{
		m_parameterDualList.getOriginalListPane().setBorder(SwingUtils.createTitledBorderNoIndent("Available Parameters:"));
		m_parameterDualList.getSelectedListPane().setBorder(SwingUtils.createTitledBorderNoIndent("Parameters for this Page:"));
		// Ordering buttons are hidden because the selection order is not used when parameters are
		// moved to the page.
		String[] commands = { "moveUp", "moveDown", "moveToTop", "moveToBottom" };
		for (String command : commands)
		{
			m_parameterDualList.setButtonVisible(command, false);
		}
		// Forward is enabled only while at least one parameter is selected for the page.
		m_parameterDualList.getSelectedList().getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				ParameterDualListModel listModel = (ParameterDualListModel) m_parameterDualList.getModel();
				if (listModel.getSelectedIndices().length == 0)
					fireTransitionPropertyChange(CreateParameterPagePanel.this, EnablementTransitionType.FORWARD, false);
				else
					fireTransitionPropertyChange(CreateParameterPagePanel.this, EnablementTransitionType.FORWARD, true);
			}
		});
	}

	/**
	 * Update the panel elements from the model.
	 */
	@Override
	public void updateFromCore(IPComponentDefinition core)
	{
		// get page parameters
		ArrayList<UserParameter> parametersOnPage = GUILayoutUtils.getParametersOnPage(core, m_currentPage);

		// get available parameters
		ArrayList<UserParameter> availableParameters = GUILayoutUtils.getAvailableParameters(core);

		// fill list model
		ParameterDualListModel model = new ParameterDualListModel();
		model.add(availableParameters);
		// Page parameters go after available ones, so their indices depend on how many are
		// available.
		model.add(parametersOnPage);

		// select page parameters
		m_parameterDualList.setModel(model);
		// because selection indexes may change with added available
		// parameters, use parameter list to select on list model.
		for (UserParameter parameter : parametersOnPage)
		{
			int index = model.getIndexOfParameter(parameter);
			model.addSelectionInterval(index, index);
		}

	}

	@Override
	public boolean validateBeforeTransition()
	{
		// The page name must be valid before leaving the page.
		return Strings.isValid(m_pageNameText.getText());
	}

	@Override
	public void transition(TransitionType transition)
	{
		// ignore cancel or exit
		if (TransitionType.isCancelOrExit(transition))
			return;

		IPComponentDefinition component = getComponentObj();
		if (component == null)
			return;

		EventGate.prevent();

		// get selection to search through
		ParameterDualListModel listModel = (ParameterDualListModel) m_parameterDualList.getModel();
		List<Integer> selectedParameters = listModel.getSelectedArray();

		// loop over all parameters
		for (int index = 0; index < listModel.getSize(); index++)
		{
			// get parameter
			UserParameter oldParameter = listModel.getParameterAtIndex(index);
			UserParameter currentParameter = component.getUserParameter(oldParameter.getName());
			// get current group of the parameter
			ParameterGroup oldGroup = GUILayoutUtils.getParameterGroupMapping(currentParameter);
			ParameterGroup newGroup;
			// if selected, move to this page keeping its group
			if (selectedParameters.contains(index))
			{
				// Selected parameters move to the page under the entered name and keep their
				// current group.
				newGroup = new ParameterGroup(m_pageNameText.getText(), oldGroup.getGroupName());
			}
			else
			// else remove from page as unGrouped
			{
				// Unselected parameters leave every page and become UnGrouped.
				newGroup = new ParameterGroup("", "UnGrouped");
			}

			// if new group is different than parameter
			if (!oldGroup.equals(newGroup))
				newGroup.updateTclValues(currentParameter);

			// if unselected, reset order property
			if (!selectedParameters.contains(index))
			{
				// create order with invalid page and group to set order in core.
				UserParameterProperties.setOrder(currentParameter, new ParameterOrder(0, 0, 0).getParameterOrder());
			}

		}

		EventGate.allow();

		// update the title of the page
		this.firePropertyChange("setCurrentPage", m_currentPage, m_pageNameText.getText());
	}

	private void initComponents()
	{
		setLayout(new BorderLayout());
		GridPanel pageNamePanel = new GridPanel(false);
		m_pageNameText = pageNamePanel.createTextField(0, 0, "Select the IP Parameters that you want to see listed on page", m_currentPage, PAResourceAtoD.CreateParameterPagePanel_SELECT_IP_PARAMETERS_THAT_YOU_WANT, true, true);
		add(pageNamePanel, BorderLayout.NORTH);

		m_parameterDualList = new DualList();
		add(m_parameterDualList, BorderLayout.CENTER);
	}
}
