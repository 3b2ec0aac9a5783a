/*
 * Shows a closable dialog that lists the simulators an IP supports. The names are fetched from the
 * IP into a string vector, converted to display names and loaded into a naturally sorted,
 * single-selection, searchable list.
 */
package ui.dlg.core;

import com.jidesoft.list.SortableListModel;

import java.awt.Component;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

import ui.data.Selectable;
import ui.data.common.collection.StringVector;
import ui.data.coregen.IPDataWrapper;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.PASelectableListPanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.simulation.util.SimulationUtils;

public class CompatibleSimulatorsDialog extends BaseMsgDialog {
    private final IPDataWrapper m_ip;
    ProjectTab m_projectTab;

    public CompatibleSimulatorsDialog(ProjectTab projectTab, IPDataWrapper ip) {
        super(projectTab.getTopLevelFrame(), "Compatible Simulator",
                BaseDialog.OptionType.CLOSE_OPTION);
        m_ip = ip;
        m_projectTab = projectTab;
        init();
    }

    @Override
    protected String getInfoText() {
        return "List of compatible simulators.";
    }

    @Override
    protected Component createActionContent() {
        StringVector vector = new StringVector();
        // The IP fills the vector with simulator identifiers, and the list later converts them to
        // display names.
        m_ip.getSupportedSimulators(vector);

        final String tip = "Simulator List";
        SimulatorList simulatorList = new SimulatorList(m_projectTab,
                PAResourceAtoD.CompatibleSimulatorsDialog_SIMULATOR_LIST);
        simulatorList.setParentComponent(this);
        // Loads the list from the vector's iterator; the list passes it to initSelectableList,
        // which replaces any earlier entries.
        simulatorList.initList(vector.createIter());
        return simulatorList;
    }

    /**
     * Raw entries go into m_listModel, and the view shows them through a sorting wrapper, so their
     * insertion order does not matter.
     */
    private class SimulatorList extends PASelectableListPanel {
        private DefaultListModel m_listModel = new DefaultListModel();

        public SimulatorList(ProjectTab projectTab, HResource resource) {
            super(projectTab, resource);
            SortableListModel sortableListModel = new SortableListModel(
                    m_listModel);
            sortableListModel.setComparator(Strings.getNaturalComparator());
            // Sorting is always applied through the natural comparator, in ascending order (sort
            // order 1), so a name ending in 2 comes before one ending in 10.
            sortableListModel.setAlwaysUseComparators(true);
            // ascending
            sortableListModel.setSortOrder(1);
            setModel(sortableListModel);

            initSelection();
        }

        @Override
        public Selectable getObject(int index) {
            return null;
        }

        public int getElementCount() {
            return m_listModel.getSize();
        }

        public void removeElements() {
            m_listModel.clear();
        }

        @Override
        protected void initSelectableList(Iterator objIter) {
            // The model is cleared first, so calling this again replaces the list instead of
            // appending to it.
            removeElements();
            while (objIter.hasNext()) {
                Object obj = objIter.next();
                // Each identifier is stored by its display name from SimulationUtils.SimulatorMap.
                m_listModel.addElement(SimulationUtils.SimulatorMap
                        .getPrettyName(obj.toString()));
            }
            m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setSearchPanelShowing(true);
        }
    }
}
