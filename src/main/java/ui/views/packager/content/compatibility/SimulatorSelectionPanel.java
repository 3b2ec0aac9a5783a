/*
 * A dialog that lets the user check simulators from the list it is given and moves the checked
 * ones into a simulator support table. The list shows pretty names, but the shared list holds
 * internal names, so onOK maps each checked entry back before removing it. Whatever stays in that
 * shared list is then stored on the current component as its unsupported simulators, and the table
 * is refreshed.
 */
package ui.views.packager.content.compatibility;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListModel;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.generated.IPComponentProperties;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.resource.PAResourceQtoS;
import ui.utils.jide.checkbox.HCheckBoxList;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.SimulatorSupportTable;
import ui.views.simulation.util.SimulationUtils;

public class SimulatorSelectionPanel extends BaseMsgDialog {

    /**
     * The caller's own list of internal simulator names offered for selection; onOK removes
     * entries from this same list, so the caller sees the change.
     */
    private final ArrayList<String> m_addedSimulators;
    private HCheckBoxList m_simulatorsCB;
    private IpPackagerView m_packagerView;
    private SimulatorSupportTable.TableModel m_simulatorTableModel;

    /** Creates a new instance of SimulatorSelectionPanel */
    public SimulatorSelectionPanel(IpPackagerView parent, SimulatorSupportTable.TableModel tableModel, ArrayList<String> addedSimulators) {
        super(parent, "Add Simulator"); // NON-NLS
        m_packagerView = parent;
        m_simulatorTableModel = tableModel;
        m_addedSimulators = addedSimulators;

        // Called only after all three fields are set, because the dialog content reads from them.
        init();
    }

    @Override
    protected String getInfoText() {
        return "Choose a set of simulators."; // NON-NLS
    } // getInfoText()


    @Override
    protected Component createActionContent() {
        /* The action panel consists of a simulator list */
        GridPanel mainPanel = new GridPanel(false);

        // Entries are pretty names, so every value read back from the list must go through
        // getSimulatorName before it can match m_addedSimulators.
        DefaultListModel model = new DefaultListModel();
        for (String sim : m_addedSimulators) {
            model.addElement(SimulationUtils.SimulatorMap.getPrettyName(sim));
        }
        String tip = "Simulators";

        m_simulatorsCB = new HCheckBoxList(model, PAResourceQtoS.SimulatorSelectionPanel_SIMULATORS);
        // Lets a click on an item's text toggle its check box, not just a click on the box itself.
        m_simulatorsCB.setClickInCheckBoxOnly(false);
        JideScrollPane partScrollPanel = new JideScrollPane();
        partScrollPanel.setViewportView(m_simulatorsCB);

        partScrollPanel.setBorder(SwingUtils.createLineBorder());

        HPanel titledPanel = new HPanel();
        titledPanel.setBorder(SwingUtils.createTitledBorder("Simulators", false));
        titledPanel.setLayout(new BorderLayout());
        titledPanel.add(partScrollPanel, BorderLayout.CENTER);
        mainPanel.addComponent(0, 0, titledPanel, true);

        return mainPanel;

    }

    /**
     * Returns the pretty names of the checked items in list order, or an empty list when nothing
     * is checked.
     */
    ArrayList<String> getSelectedSimulators() {

        ArrayList<String> sim = new ArrayList<>();

        for (int i = 0; i < m_simulatorsCB.getCheckBoxListSelectedValues().length; i++) {
            sim.add(m_simulatorsCB.getCheckBoxListSelectedValues()[i].toString());
        }
        return sim;
    }


    @Override
    public void onOK() {
        ArrayList<String> selectedSimulators = getSelectedSimulators();
        for (String selectedSimulator : selectedSimulators) {
            m_simulatorTableModel.add(selectedSimulator);
            // The table gets the pretty name, while the shared list is keyed by internal name.
            m_addedSimulators.remove(SimulationUtils.SimulatorMap.getSimulatorName(selectedSimulator));
        }
        IPComponentDefinition ipComponent = m_packagerView.getCurrentComponent();
        // Once the checked names are removed, the leftover names in the list become the
        // component's unsupported simulators.
        IPComponentProperties.setUnsupportedSimulators(ipComponent, TransformUtils.listToVector(m_addedSimulators));
        // The table is refreshed once, after all additions.
        m_simulatorTableModel.fireTableDataChanged();
        super.onOK();
    }

}
