package ui.views.cmdhandler.device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;

import ui.data.SelectionMgr;
import ui.data.device.io.IOBank;
import ui.data.iconstr.DciCascadeMgr;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.cmdhandler.FloorplanCommandHandler;

/**
 * Command handler to remove banks from a DCI cascade. If there was no list
 * of banks to remove provided, the selection set is scanned for potential
 * candidates.
 */
public class RemoveDciCascadeBanks extends FloorplanCommandHandler {

    /**
     * The banks to remove from cascades.
     */
    private List<IOBank> m_banksToRemove;

    /**
     * @param fpTab The associated floorplan tab.
     */
    public RemoveDciCascadeBanks(FloorplanTab fpTab) {
        // The cast chooses the List overload, since a bare null would match both this constructor
        // and the IOBank one.
        this(fpTab, (List<IOBank>) null);
    }

    /**
     * @param fpTab The associated floorplan tab.
     * @param bank A single bank to remove from any cascade.
     */
    public RemoveDciCascadeBanks(FloorplanTab fpTab, IOBank bank) {
        // A null bank gives a null list, and the handler then falls back to the selection.
        this(fpTab, (bank != null) ? Collections.singletonList(bank) : null);
    }

    /**
     *
     * @param fpTab The associated floorplan tab.
     * @param banks The banks to remove from any cascade.
     */
    public RemoveDciCascadeBanks(FloorplanTab fpTab, List<IOBank> banks) {
        super(fpTab);
        m_banksToRemove = banks;
    }

    @Override
    protected boolean canRun() {
        // The command is offered only when at least one bank sits in a cascade that is not free.
        List<IOBank> banks = getBanksToRemove();
        return (banks != null);
    }

    @Override
    protected void run() {

        List<IOBank> banksToRemove = getBanksToRemove();
        if (banksToRemove == null) {
            String title = "Could not remove DCI Cascade banks";
            String msg = "Select at least one I/O bank";
            HOptionPane.showMessageDialog(m_fpTab.getMainWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
        }
        else {
            DciCascadeMgr.removeBanks(getFloorplan(), banksToRemove, false);
        }

    }

    @Override
    public String getHandlerName() {
        // The handler name differs from the class name, so lookups by name must use this string.
        return "DestroyDciCascade";
    }

    /**
     * See if there were banks specified. If not, find selected objects. If the
     * result has legitimate banks that we can use to remove from cascades, then
     * return them. If they are not part of any cascades, null is returned.
     *
     * @return List of IOBanks to remove from cascades.
     */
    private List<IOBank> getBanksToRemove() {

        List<IOBank> banks;
        // An empty explicit list is treated like no list, and the selection is used instead.
        if (m_banksToRemove == null || m_banksToRemove.isEmpty()) {
            SelectionMgr selection = m_fpTab.getSelection();
            banks = new ArrayList<IOBank>(selection.findObjects(IOBank.class));
        }
        else {
            // A copy is taken so that the filtering below never changes the caller's list.
            banks = new ArrayList<IOBank>(m_banksToRemove);
        }

        // Remove any banks that are not in cascades and those that are free
        // cascades.
        banks.retainAll(DciCascadeMgr.getAllBanks(m_fpTab.getFloorplan()));
        // Banks reported as free are also dropped, so a bank in the result must be cascaded and
        // not free.
        banks.removeAll(DciCascadeMgr.getFreeBanks(m_fpTab.getFloorplan()));
        // The result is null rather than empty, because callers test only for null.
        return !banks.isEmpty() ? banks : null;
    }
}
