/*
 * Lets the user pick an abstraction definition from a tree table on the left, while a list on the
 * right shows that definition's logical ports sorted by name. Selecting a row in the tree
 * refreshes the port list at once, but the chosen definition is stored in m_selectedDefinition
 * only by onOK or setSelectedDefinition. onCancel reselects that stored value so the tree and the
 * port list match it again. The constructor seeds the selection with the project's default
 * definition before calling init.
 */
package ui.dlg.packager.widgets;

import com.jidesoft.grid.Row;
import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.coregen.AbstractionDefinition;
import ui.data.coregen.AbstractionDefinitionPortsPort;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.PackagerEnums;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.ProjectTab;

public class InterfaceDefinitionChooserDialog extends BaseMsgDialog {

	@SuppressWarnings("unused")
	protected InterfaceDefinitionTreeTable m_chooserTreeTable;

	protected HList m_portList;
	protected DefaultListModel<AbstractionDefinitionPortsPort> m_listModel;

	private ProjectTab m_projTab;
	private AbstractionDefinition m_selectedDefinition;

	public InterfaceDefinitionChooserDialog(ProjectTab projectTab) {
		super((projectTab != null) ? projectTab.getTopLevelFrame() : HSystem.getActiveTopLevelWindow(), "Interface Definition Chooser");
		m_projTab = projectTab;

		// no definition was selected yet, so use the default one
		if (m_selectedDefinition == null) {
			// Only the field is set while m_chooserTreeTable is null, because
			// setSelectedDefinition skips the tree and list work until the tree table exists.
			m_selectedDefinition = BusInterfaceUtils.findDefaultAbstractionDefinition(projectTab);
			setSelectedDefinition(m_selectedDefinition);
		}
		
		init();
	}

	@Override
	protected String getInfoText() {
		return "Select an interface definition.";
	}

	@Override
	protected Component createActionContent() {
		JideSplitPane splitPane = new HSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		splitPane.setShowGripper(true);

		m_chooserTreeTable = new InterfaceDefinitionTreeTable(m_projTab);

		// add this listener so we know who is clicked
		m_chooserTreeTable.getTreeTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				Selectable selectedObject = m_chooserTreeTable.getSelectedObject();
				if (selectedObject instanceof AbstractionDefinition) {
					updateLogicalPortsList((AbstractionDefinition) selectedObject);
				}
			}
		});

		HPanel titledPanel = new HPanel(new BorderLayout());
		titledPanel.setBorder(SwingUtils.createTitledBorder("Interface Definition", false));
		titledPanel.add(SwingUtils.createPanelWithToolBar(m_chooserTreeTable.getToolBar(), m_chooserTreeTable), BorderLayout.CENTER);

		// add this panel as the first pane
		splitPane.addPane(titledPanel);

		JPanel listWrapperPanel = new JPanel(new BorderLayout());
		listWrapperPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Interface Logical Ports"));

		m_listModel = new DefaultListModel<AbstractionDefinitionPortsPort>();
		String tip = "Interface Definition Chooser List";
		// The two empty selection overrides keep the port list from selecting an item through
		// these calls, so it only displays ports.
		m_portList = new HList(m_listModel, PAResourceItoN.InterfaceDefinitionChooserDialog_INTERFACE_DEFINITION_CHOOSER_LIST) {
			@Override
			public void setSelectionInterval(int anchor, int lead) {
			}
			 @Override
			 public void addSelectionInterval(int index0, int index1) {
			  }
			@Override
			protected void setColors() {
				// keep the look and feel colors when the look and feel is upgraded
				if (HSystem.upgradeLookAndFeel()) {
					return;
				}
				super.setColors();
				// use the default panel background for the list
				setBackground(HColorUtils.getDefaultPanelBackground());
			}
		};

		// Fills the list for a definition chosen before the content was built, such as the default
		// from the constructor.
		AbstractionDefinition abstractionDefinition = getSelectedDefinition();
		if (abstractionDefinition != null) {
			updateLogicalPortsList(abstractionDefinition);
		}

		m_portList.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				// Passing false for cellHasFocus draws cells without the focus border.
				super.getListCellRendererComponent(list, value, index, isSelected, false);
				if (value instanceof AbstractionDefinitionPortsPort) {
					setText(((AbstractionDefinitionPortsPort) value).getName());
					// A direction that maps to no enum value leaves the icon null, while an enum
					// value other than IN, OUT or INOUT gets the generic interface icon.
					PackagerEnums.DirectionEnum directionEnum = PackagerEnums.DirectionEnum.getEnum((((AbstractionDefinitionPortsPort) value).getMasterDirection()));
					ImageIcon portIcon = null;
					if (directionEnum != null) {
						switch (directionEnum) {
						case IN:
							portIcon = HIcon.PORT_INPUT.getSmallIcon();
							break;
						case OUT:
							portIcon = HIcon.PORT_OUTPUT.getSmallIcon();
							break;
						case INOUT:
							portIcon = HIcon.PORT_INOUT.getSmallIcon();
							break;
						default:
							portIcon = HIcon.PORT_INTERFACE.getSmallIcon();
							break;
						}
					}
					setIcon(portIcon);
				}
				return this;
			}
		});

		HScrollPane scrollPane = new HScrollPane(m_portList);
		listWrapperPanel.add(scrollPane, BorderLayout.CENTER);

		splitPane.addPane(listWrapperPanel);

		splitPane.setProportionalLayout(true);
		// Gives the tree table 70 percent of the width and the port list the rest.
		splitPane.setProportions(new double[] { 0.7 });

		return splitPane;
	}

	@Override
	public void onOK() {
		// With no selected row (-1), or a selected row that is not a definition, the previously
		// stored definition is kept.
		int rowIndex = m_chooserTreeTable.getTreeTable().getSelectedRow();
		if (rowIndex > -1) {
			InterfaceDefinitionTreeRow currentRow = (InterfaceDefinitionTreeRow) (m_chooserTreeTable.getTreeTable().getRowAt(rowIndex));
			Selectable selectable = currentRow.getSelectable();
			if (selectable instanceof AbstractionDefinition) {
				m_selectedDefinition = (AbstractionDefinition) selectable;
			}
		}

		super.onOK();
	}

	/**
	 * Reselecting the stored definition undoes any row clicks made since the last OK, because
	 * browsing the tree changes only the port list and the tree selection.
	 */
	@Override
	public void onCancel() {
		// be sure to reset the items
		setSelectedDefinition(m_selectedDefinition);

		super.onCancel();
	}

	private void updateLogicalPortsList(AbstractionDefinition selectedDefinition) {
		if (selectedDefinition != null) {
			// The list is cleared and refilled; a null definition leaves the current entries in
			// place.
			m_listModel.removeAllElements();

			// collect the logical ports
			List<AbstractionDefinitionPortsPort> portList = HCollectionUtils.iterableToList(selectedDefinition.getAllPort());

			// sort alphabetically
			Collections.sort(portList, new Comparator<AbstractionDefinitionPortsPort>() {
				@Override
				public int compare(AbstractionDefinitionPortsPort o1, AbstractionDefinitionPortsPort o2) {
					// Names are compared with String.compareTo, so order is case-sensitive: for
					// example "CLK" sorts before "addr" because uppercase letters come first.
					return o1.getName().compareTo(o2.getName());
				}
			});

			for (AbstractionDefinitionPortsPort definitionPort : portList) {
				m_listModel.addElement(definitionPort);
			}
			m_portList.updateUI();
		}
	}

	@SuppressWarnings("unused")
	public ArrayList<AbstractionDefinition> getAllSelectedDefinition() {
		// Collects each definition in the tree table's selection set, skipping other selectable
		// kinds, into a new list in the set's iteration order.
		Set<Selectable> selectedObjs = m_chooserTreeTable.getSelection().getSelectionSet();
		ArrayList selectedAbstractionObjs = new ArrayList();
		for (Selectable selectedObj : selectedObjs) {
			if (selectedObj instanceof AbstractionDefinition) {
				selectedAbstractionObjs.add(selectedObj);
			}
		}
		return selectedAbstractionObjs;
	}

	/**
	 * Get the abstraction definition selected in the dialog.
	 * 
	 * @return AbstractionDefinition The current AbstractionDefinition
	 */
	public AbstractionDefinition getSelectedDefinition() {
		return m_selectedDefinition;
	}

	/**
	 * @param selectedDefinition
	 *            the abstraction definition to select
	 */
	public void setSelectedDefinition(AbstractionDefinition selectedDefinition) {
		m_selectedDefinition = selectedDefinition;
		// The port list and tree row are updated only when the tree table exists and has a row for
		// this definition; otherwise only the field changes.
		if (m_chooserTreeTable != null) {
			Row row = m_chooserTreeTable.getRowForAbstractionDefinition(selectedDefinition);
			if (row != null) {
				updateLogicalPortsList(selectedDefinition);
				m_chooserTreeTable.getTreeTable().setSelectedRow(row);
			}
		}
	}

	@Override
	public void cleanup() {
		// Releases the tree table and empties the port model before nulling the fields; afterwards
		// setSelectedDefinition skips its tree work.
		if (m_chooserTreeTable != null) {
			m_chooserTreeTable.cleanup();
			m_chooserTreeTable = null;
		}

		if (m_listModel != null) {
			m_listModel.clear();
		}

		m_portList = null;
		m_listModel = null;
		super.cleanup();
	}

}
