/*
 * Builds one switching activity constraint per advisory net, seeded with the advisory's static
 * probability and toggle rate, and keeps those seed values in m_defaults. The table model and
 * panel edit these constraints in place. On OK, each marked net whose values differ from its seed
 * is checked for an error message and turned into a Tcl command by the advisory. The commands run
 * only after every such net has passed, so one invalid net blocks them all.
 */
package ui.dlg.constr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

import ui.cmd.CommandsProcessor;
import ui.data.netlist.Net;
import ui.data.power.PowerAdvisory;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSwitchingActivityConstr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.constr.wizard.NetConstrTableModel;
import ui.dlg.constr.wizard.NetConstrTablePanel;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;
import ui.views.propeditor.IDataProvider;

/**
 * Lists the control nets of the power advisory with their confidence, fanout, polarity, static
 * probability and toggle rate. The user marks nets and edits their values; OK applies a switching
 * activity constraint, built by the advisory, for each marked net whose values differ from the
 * analysed ones.
 */
public class PowerConstraintsAdvisor extends BaseMsgDialog {

    private static final String TITLE = "Power Constraints Advisor";

    private FloorplanTab m_fpTab;
    private PowerAdvisory m_powerAdvisory;
    /**
     * Holds the analysed (static probability, toggle rate) pair for each net. onOK compares the
     * edited values against it to leave unchanged nets out.
     */
    private HashMap<Net, Pair<Float, Float>> m_defaults;
    private NetConstrTableModel m_model;
    private NetConstrTablePanel m_tablePanel;

    /**
     * @param data the Tcl property provider of the design; the advisor reads the nets' values from
     *            the advisory, so it is not needed here
     */
    public PowerConstraintsAdvisor(FloorplanTab fpTab, PowerAdvisory powerAdvisory, IDataProvider data) {
        super(fpTab.getTopLevelFrame(), TITLE);
        m_fpTab = fpTab;
        m_powerAdvisory = powerAdvisory;
        setPreferredSize(SwingUtils.scaleSize(900.0F), SwingUtils.scaleSize(600.0F));
        init();
        // The OK button is handed to the table panel. It starts enabled only if the panel already
        // reports at least one edited constraint.
        m_tablePanel.setOkButton(getOkButton());
        getOkButton().setEnabled(m_tablePanel.getNumEditedConstraints() > 0);
    }

    @Override
    protected String getInfoText() {
        return "Nets whose switching activity drives the power estimate. Check the nets to constrain and "
            + "edit their static probability and toggle rate; only changed values are applied.";
    }

    @Override
    protected Component createActionContent() {
        ArrayList<Net> nets = m_powerAdvisory.getAdvisoryNets();
        // A LinkedHashMap keeps the rows in the advisory's net order.
        LinkedHashMap<Net, SdcConstrI> constrMap = new LinkedHashMap<Net, SdcConstrI>();
        m_defaults = new HashMap<Net, Pair<Float, Float>>();
        for (Net net : nets) {
            Float staticProb = m_powerAdvisory.getStaticProbability(net);
            Float toggleRate = m_powerAdvisory.getToggleRate(net);
            SdcSwitchingActivityConstr constr = new SdcSwitchingActivityConstr();
            constr.setObject(net);
            constr.setStaticProbability(staticProb);
            constr.setToggleRate(toggleRate);
            constrMap.put(net, constr);
            m_defaults.put(net, new Pair<Float, Float>(staticProb, toggleRate));
        }
        m_model = new NetConstrTableModel(m_fpTab, m_powerAdvisory, constrMap, nets);
        m_tablePanel = new NetConstrTablePanel(m_fpTab, m_powerAdvisory, m_model, m_defaults,
            PAResourceItoN.NetConstrTablePanel_NET_CONSTRAINTS);

        HPanel panel = new HPanel(new BorderLayout());
        panel.add(m_tablePanel.getToolbar(), BorderLayout.NORTH);
        panel.add(m_tablePanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * Refuses marked nets whose values are out of range; otherwise runs one constraint command per
     * changed net.
     */
    @Override
    public void onOK() {
        ArrayList<String> cmds = new ArrayList<String>();
        for (SdcConstrI c : m_model.getConstraints()) {
            SdcSwitchingActivityConstr constr = (SdcSwitchingActivityConstr) c;
            Net net = (Net) constr.getObject();
            Pair<Float, Float> defaults = m_defaults.get(net);
            // Skips a net that is unmarked, or whose two values both equal the seed under
            // Float.equals. For example, a seed of (0.5, 12.5) edited to (0.5, 20.0) produces a
            // command, while a marked net left at (0.5, 12.5) adds none.
            if (!constr.getCreate() || (constr.getStaticProbability().equals(defaults.getFirst())
                                        && constr.getToggleRate().equals(defaults.getSecond()))) {
                continue;
            }
            // Only marked, changed nets are validated. The first error message found is shown with
            // the net's hierarchical name, and the method returns without calling super.onOK() or
            // running any command.
            if (Strings.isValid(constr.getErrorMsg())) {
                String msg = net.getHierName(m_fpTab.getFloorplan().getNetlist()) + ": " + constr.getErrorMsg();
                HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
                return;
            }
            cmds.add(m_powerAdvisory.getConstraintCmd(net, constr.getStaticProbability(), constr.getToggleRate()));
        }
        // The collected commands execute in table order after super.onOK(), through the shared
        // command processor.
        super.onOK();
        for (String cmd : cmds) {
            CommandsProcessor.sharedInstance().execTclCommand(cmd);
        }
    }
}
