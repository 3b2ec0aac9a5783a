package ui.dlg.packager.widgets;

import com.jidesoft.list.DualList;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.generated.UserParameterProperties;
import ui.dlg.packager.utils.GUILayoutUtils;
import ui.dlg.packager.utils.GUILayoutUtils.ParameterGroup;
import ui.dlg.packager.utils.GUILayoutUtils.ParameterOrder;
import ui.dlg.packager.utils.LineBorderPanel;
import ui.dlg.packager.utils.WizardPageHelper.EnablementTransitionType;
import ui.dlg.packager.utils.WizardPageHelper.TransitionType;
import ui.dlg.packager.widgets.datamodels.ParameterDualListModel;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;

/**
 * Wizard panel that gathers parameters on one page into a named group; selected parameters join
 * the group, all others on the page fall back to UnGrouped.
 */
public class CreateParameterGroupPanel extends LineBorderPanel
{
	private final String m_currentPage;
	private String m_groupNameConfigured = null;
	
	private DualList m_parameterDualList;
	private ValidatingTextFieldEditorPanel m_groupNameText;

	/**
	 * Rejects names already used on this page and empty names; the failing reason goes into the
	 * text field tooltip.
	 */
	private final ValidatingTextFieldEditorPanel.TextFieldDocumentValidator		groupNameValidator	= new ValidatingTextFieldEditorPanel.TextFieldDocumentValidator()
																													{
																														@Override
																														public boolean isStringValid(String candidate, ValidatingTextFieldEditorPanel textField)
																														{
																															String tip;
																															// if candidate is configured name, it's valid (so you don't have to delete name to edit group)
																															if (m_groupNameConfigured != null && candidate.contentEquals(m_groupNameConfigured))
																																return true;

																															// check for existing group names
																															ArrayList<String> groupNames = GUILayoutUtils.getGroupNamesOnPage(getComponentObj(), m_currentPage);
																															if (groupNames.contains(candidate))
																															{
																																tip = "Group name entered already exists on this page. Please enter a unique name.";
																																textField.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CreateParameterGroupPanel_GROUP_NAME_ENTERED_ALREADY_EXISTS_ON));
																																return false;
																															}
																															else if (candidate.isEmpty()) // if empty
																															{
																																tip = "Group name cannot be empty. Please enter a valid group name.";
																																textField.setToolTipText(HResourceUtils.getDescription(PAResourceAtoD.CreateParameterGroupPanel_GROUP_NAME_CANNOT_BE_EMPTY_PLEASE_ENTER));
																																return false;
																															}
																															else
																																return true;
																														}
																													};

	/**
	 * A null or empty groupName means a new group is being created; otherwise the panel edits the
	 * existing group of that name.
	 */
	public CreateParameterGroupPanel(String currentPage, String groupName)
	{
		m_currentPage = currentPage;
		m_groupNameConfigured = groupName;
		initComponents();
		customizeComponents();
	}

	private void customizeComponents()
	{
		m_parameterDualList.getOriginalListPane().setBorder(SwingUtils.createTitledBorderNoIndent("Available Parameters:"));
		m_parameterDualList.getSelectedListPane().setBorder(SwingUtils.createTitledBorderNoIndent("Parameters in Group:"));
	}

	/**
	 * Forward stays disabled until at least one parameter is in the group.
	 */
	private void checkListEnablement()
	{
		ParameterDualListModel listModel = (ParameterDualListModel) m_parameterDualList.getModel();
		if (listModel.getSelectedIndices().length == 0)
			fireTransitionPropertyChange(this, EnablementTransitionType.FORWARD, false);
		else
			fireTransitionPropertyChange(this, EnablementTransitionType.FORWARD, true);
	}

	/**
	 * Update the panel elements from the model.
	 * <p>
	 * Calls firePageChange(true) if current page has no unGrouped
	 * parameters.
	 * </p>
	 */
	@Override
	public void updateFromCore(IPComponentDefinition core)
	{
		String initText = "";
		// update Group Name displayed if valid
		if (isGroupNameValid())
			initText = m_groupNameConfigured;
		m_groupNameText.setText(initText);

		// get parameters on page for list model
		ParameterDualListModel model = new ParameterDualListModel();
		// add unGrouped and blank-grouped in that order
		ArrayList<UserParameter> parametersOnPage = GUILayoutUtils.getParametersOnPage(core, m_currentPage, "UnGrouped");
		// Blank-grouped parameters are offered alongside UnGrouped ones, listed after them.
		parametersOnPage.addAll(GUILayoutUtils.getParametersOnPage(core, m_currentPage, ""));
		model.add(parametersOnPage);

		// if group name valid, add group parameters to list model,
		// then order and select them in list
		if (isGroupNameValid())
		{
			// Parameters already in the edited group are added after the ungrouped ones so they
			// can be preselected.
			ArrayList<UserParameter> parametersInGroup = GUILayoutUtils.getParametersOnPage(core, m_currentPage, m_groupNameConfigured);
			model.add(parametersInGroup);

			// order and select group parameters in list
			Map<UserParameter, GUILayoutUtils.ParameterOrder> parameterOrderMap = GUILayoutUtils.getParameterOrderMapping(parametersInGroup);
			// Sorting the orders makes the selection sequence match the group's current internal
			// order, which transition later reads back through indexOf.
			ParameterOrder[] orders = parameterOrderMap.values().toArray(new ParameterOrder[parameterOrderMap.values().size()]);
			Arrays.sort(orders);
			for (ParameterOrder order : orders)
			{
				int i = model.getIndexOfParameter(reverseLookup(parameterOrderMap, order));
				model.addSelectionInterval(i, i);
			}
		}

		// The model is installed only after selection is built, so the list opens with the group
		// already filled.
		m_parameterDualList.setModel(model);

		// call firePageChange(true) if current page has no unGrouped parameters.
		if (parametersOnPage.size() == 0 && !isGroupNameValid())
			firePageChange(true);
	}

	// finds the parameter mapped to the given order
	private UserParameter reverseLookup(Map<UserParameter, ParameterOrder> map, ParameterOrder order)
	{
		for (Map.Entry<UserParameter, ParameterOrder> entry : map.entrySet())
		{
			if (entry.getValue().equals(order))
				return entry.getKey();
		}
		return null;
	}

	/**
	 * Rewrites group and order for every listed parameter, not only the selected ones, so
	 * deselected parameters leave the group.
	 */
	@Override
	public void transition(TransitionType transition)
	{
		// ignore cancel or exit
		if (TransitionType.isCancelOrExit(transition))
			return;

		IPComponentDefinition component = getComponentObj();
		if (component == null)
			return;

		// Events stay blocked until the whole loop finishes; every path after this point reaches
		// allow.
		EventGate.prevent();

		// use unGrouped for a blank name, warn on a duplicate name
		String newGroupName = m_groupNameText.getText();
		// An empty name puts the selection in UnGrouped rather than creating a nameless group.
		if (newGroupName.isEmpty())
			newGroupName = "UnGrouped";
		else if (GUILayoutUtils.getGroupNamesOnPage(component, m_currentPage).contains(newGroupName))
			if (!newGroupName.contentEquals("UnGrouped") && m_groupNameConfigured == null)
			{
				// display rename option pane only if name can be changed (ie group name not configured)
				String msg = "You have chosen a group name that already exists on this Page. Are you sure you want to duplicate it?";
				// The answer is not checked, so the duplicate name is kept either way.
				HOptionPane.showConfirmDialog(this, msg, "Duplicate Group Name", JOptionPane.YES_NO_OPTION);
			}

		// get selection to search through
		ParameterDualListModel listModel = (ParameterDualListModel) m_parameterDualList.getModel();
		List<Integer> selectedParameters = listModel.getSelectedArray();

		// loop over all parameters
		int newGroupOrder = GUILayoutUtils.getNumGroupsOnPage(component, m_currentPage);
		for (int index = 0; index < listModel.getSize(); index++)
		{
			// get parameter
			UserParameter modelParameter = listModel.getParameterAtIndex(index);
			// The live parameter from the component is edited, not the copy held by the list
			// model.
			UserParameter parameter = component.getUserParameter(modelParameter.getName());
			// create order from the parameter's current order
			ParameterOrder order = new ParameterOrder(parameter.getOrder());
			ParameterGroup group;

			// if selected, set as new group with same page order, not moved internally
			if (selectedParameters.contains(index))
			{
				group = new ParameterGroup(m_currentPage, newGroupName);
				// different group order, new group parameter order
				order = new ParameterOrder(GUILayoutUtils.getPageNumber(getComponentObj(), m_currentPage), newGroupOrder, selectedParameters.indexOf(index));
			}
			else
			// else set as unGrouped with no internal moves and group order adjusted to old position
			{
				group = new ParameterGroup(m_currentPage, "UnGrouped");
				// Unselected parameters keep their group order with internal order 0.
				order = new ParameterOrder(GUILayoutUtils.getPageNumber(getComponentObj(), m_currentPage), order.getGroupOrder(), 0);
			}

			// get existing group from parameter
			ParameterGroup parameterGroup = ParameterGroup.Factory.createFromParameter(parameter);

			// if new group is different than parameter
			if (!parameterGroup.equals(group))
				group.updateTclValues(parameter);

			// update order if unassigned or changed
			if (parameter.getOrder() == -1.0 || parameter.getOrder() != order.getParameterOrder())
			{
				// set order property
				UserParameterProperties.setOrder(parameter, order.getParameterOrder());
			}

		}

		EventGate.allow();
	}

	/**
	 * True only when the panel edits an existing group.
	 */
	private boolean isGroupNameValid()
	{
		return !(m_groupNameConfigured == null || m_groupNameConfigured.isEmpty());
	}

	private void initComponents()
	{
		m_parameterDualList = new DualList();
		JPanel m_groupNamePanel = new JPanel();
		JLabel m_groupNameLabel = new HLabel();
		m_groupNameText = new ValidatingTextFieldEditorPanel(PAResourceAtoD.CreateParameterGroupPanel_GROUP_NAME);

		// ======== this ========
		setLayout(new BorderLayout());
		add(m_parameterDualList, BorderLayout.CENTER);

		// ======== m_groupNamePanel ========
		{
			m_groupNamePanel.setLayout(new GridBagLayout());
			((GridBagLayout) m_groupNamePanel.getLayout()).columnWidths = new int[] { 0, 5, 0, 0 };
			((GridBagLayout) m_groupNamePanel.getLayout()).rowHeights = new int[] { 0, 0 };
			((GridBagLayout) m_groupNamePanel.getLayout()).columnWeights = new double[] { 0.0, 0.0, 1.0, 1.0E-4 };
			((GridBagLayout) m_groupNamePanel.getLayout()).rowWeights = new double[] { 0.0, 1.0E-4 };

			// ---- m_groupNameLabel ----
			m_groupNameLabel.setText("Group Name: ");
			HToolTipUtils.setToolTipText(m_groupNameLabel, PAResourceAtoD.CreateParameterGroupPanel_GROUP_NAME);

			m_groupNamePanel.add(m_groupNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

			// ---- m_groupNameText ----
			m_groupNameText.setDocumentValidator(groupNameValidator);
			m_groupNamePanel.add(m_groupNameText, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		add(m_groupNamePanel, BorderLayout.NORTH);
	}
}
