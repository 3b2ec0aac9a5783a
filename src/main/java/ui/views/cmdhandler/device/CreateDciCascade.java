package ui.views.cmdhandler.device;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.SelectionMgr;
import ui.data.device.io.IOBank;
import ui.data.iconstr.DciCascadeMgr;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Command handler to create a DCI cascade from the selected IOBanks. The
 * cascade is managed by the DciCascadeMgr class.
 */

public class CreateDciCascade extends FloorplanCommandHandler {

    /**
     * The master bank to consider.
     */
    private IOBank m_master;

    /**
     * The slave banks to consider.
     */
    private List<IOBank> m_slaves;

    /**
     * @param fpTab The associated floorplan tab.
     */
    public CreateDciCascade(FloorplanTab fpTab) {
        // With no explicit banks, getIOBanks falls back to the current selection each time it is
        // called.
        this(fpTab, null, null);
    }

    /**
     * @param fpTab The associated floorplan tab.
     * @param master The IO bank to consider as the master of the cascade.
     * @param slaves The IO banks to consider as members of the cascade.
     */
    public CreateDciCascade(FloorplanTab fpTab, IOBank master, List<IOBank> slaves) {
        super(fpTab);
        m_master = master;
        m_slaves = slaves;
    }

    @Override
    protected boolean canRun() {
        // Uses the same test as run, so the command is offered only when run has at least two
        // banks to work with.
        List<IOBank> banks = getIOBanks();
        return (banks != null);
    }

    @Override
    protected void run() {

        List<IOBank> banks = getIOBanks();
        if (banks == null) {
            String title = "Could not create DCI Cascade";
            String msg = "Select at least two I/O banks";
            HOptionPane.showMessageDialog(m_fpTab.getMainWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
        }
        else {
            // The list is copied so that removing the cascade-capable banks leaves only the
            // rejected ones, and the list from getIOBanks stays unchanged.
            List<IOBank> copy = new ArrayList<IOBank>(banks);
            // After this step, copy holds only banks that DciCascadeMgr does not know, and any one
            // of them aborts the whole command.
            copy.removeAll(DciCascadeMgr.getAllBanks(getFloorplan()));
            if (!copy.isEmpty()) {
                String title = "Could not create DCI Cascade";
                String msg;
                if (copy.size() == 1) {
                    msg = "Bank " + copy.get(0).getId() + " cannot be added to a DCI Cascade.";
                }
                else {
                    msg = "These banks cannot be added to a DCI Cascade: " + copy.get(0).getId();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i < copy.size(); i++) {
                        sb.append(", ").append(copy.get(i).getId());
                    }
                    msg += sb.toString() + ".";
                }
                msg += " Check the bank type (HR, HP, etc.)";
                HOptionPane.showMessageDialog(m_fpTab.getMainWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
            }
            // Master bank already in a cascade, change the cascade in place
            else if (DciCascadeMgr.getMasters(getFloorplan()).contains(banks.get(0))) {
                List<IOBank> slaves = DciCascadeMgr.getSlaves(getFloorplan(), banks.get(0));
                // Everything after the master is the wanted slave set; a copy is taken so that
                // removeAll does not change banks.
                List<IOBank> banks2add = new ArrayList<IOBank>(banks.subList(1, banks.size()));
                List<IOBank> banks2remove = new ArrayList<IOBank>(slaves);
                // Current slaves that are no longer wanted. Example: current {B,C}, wanted {C,D}
                // gives remove {B}.
                banks2remove.removeAll(banks2add);
                // Wanted slaves not already present. In the same example this gives add {D}, and C
                // is left untouched.
                banks2add.removeAll(slaves);
                // If the wanted set already matches the current slaves, nothing is changed.
                if (!banks2add.isEmpty() || !banks2remove.isEmpty()) {
                    if (!banks2remove.isEmpty()) {
                        DciCascadeMgr.removeBanks(getFloorplan(), banks2remove, false);
                    }
                    if (!banks2add.isEmpty()) {
                        DciCascadeMgr.addSlaves(getFloorplan(), banks2add, banks.get(0), 0, false);
                    }
                }
            }
            // Create a new cascade
            else {
                // remove(0) takes the master off the list, so banks then holds only the slaves.
                // This list is a fresh copy built by getIOBanks.
                DciCascadeMgr.createCascade(getFloorplan(), banks.remove(0), banks, false);
            }

        }
    }

    @Override
    public String getHandlerName() {
        return "CreateDciCascade";
    }

    /**
     * This is called when we have an explicit list of banks (master & slaves).
     * Otherwise we examine the selected set for 2 or more IOBanks to place into
     * a cascade. This returns null if both of those options have no valid
     * banks.
     *
     * @return List of IOBank objects that can be put into a cascade.
     */
    private List<IOBank> getIOBanks() {

        List<IOBank> banks;
        // When both fields are null the command works from the selection. Otherwise m_slaves must
        // be non-null, because the next test dereferences it.
        if (m_master == null && m_slaves == null) {
            SelectionMgr selection = m_fpTab.getSelection();
            banks = new ArrayList<IOBank>(selection.findObjects(IOBank.class));
            // Require at least two
            return (banks.size() > 1) ? banks : null;
        }
        else if (!m_slaves.isEmpty()) {
            banks = new ArrayList<IOBank>(m_slaves);
            // The master goes at index 0 because run treats the first bank as the master.
            banks.add(0, m_master);
            return banks;
        }
        else {
            // No slaves were given
            return null;
        }
    }

}
