package ui.data.iconstr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.device.collection.IOBankIter;
import ui.data.device.collection.IOBankVector;
import ui.data.device.io.IOBank;
import ui.utils.debug.HDebugUtils;

/**
 * Wrapper around a native DciCascadeMgr instance. The public methods are
 * static and create a temporary manager for the given floorplan.
 */
public class DciCascadeMgr extends Wrapper {

    /**
     * Every public method builds a new native manager from the current floorplan, so results
     * always reflect the latest cascade state. The cost is that repeated calls are not cheap.
     */
    public static List<IOBank> getAllBanks(Floorplan fp) {
        DciCascadeMgr mgr = new DciCascadeMgr(fp);
        IOBankVector vec = new IOBankVector();
        iconstr_i.DciCascadeMgr_getAllCascadableBanks(mgr.getCPtr(), vec.getCPtr());
        return vec.getBanks();
    }

    public static List<IOBank> getMasters(Floorplan fp) {
        DciCascadeMgr mgr = new DciCascadeMgr(fp);
        long itrPtr = iconstr_i.DciCascadeMgr_createMasterIter(mgr.getCPtr());
        // The iterator is given mgr, so the manager is still referenced while the iterator walks
        // it.
        IOBankIter itr = new IOBankIter(itrPtr, mgr);
        List<IOBank> bankList = new ArrayList<>();
        for (IOBank b : itr) {
            bankList.add(b);
        }
        return bankList;
    }

    public static List<IOBank> getSlaves(Floorplan fp, IOBank master) {
        DciCascadeMgr mgr = new DciCascadeMgr(fp);
        long itrPtr = iconstr_i.DciCascadeMgr_createSlaveIter(mgr.getCPtr(), master.getCPtr());
        IOBankIter itr = new IOBankIter(itrPtr, mgr);
        List<IOBank> bankList = new ArrayList<>();
        for (IOBank b : itr) {
            bankList.add(b);
        }
        return bankList;
    }

    public static List<IOBank> getFreeBanks(Floorplan fp) {
        DciCascadeMgr mgr = new DciCascadeMgr(fp);
        IOBankVector vec = new IOBankVector();
        iconstr_i.DciCascadeMgr_getUncascadeBanks(mgr.getCPtr(), vec.getCPtr());
        return vec.getBanks();
    }

    /**
     * @param fp
     * @param bank
     *            The bank for which to retrieve the name of the DCI chain it
     *            belongs to.
     * @return the name of the chain as reported by the native manager.
     */
    public static String getDciChainName(Floorplan fp, IOBank bank) {
        DciCascadeMgr mgr = new DciCascadeMgr(fp);
        return iconstr_i.DciCascadeMgr_getDciChainName(mgr.getCPtr(), bank.getCPtr());
    }

    /**
     * List and (optionally) apply the changes caused by adding
     * <code>master</code> as a new DCI master and all banks in
     * <code>slaves</code> as part of its cascade.
     * 
     * @param fp
     * @param master
     *            The new master, cannot be <code>null</code>
     * @param slaves
     *            the banks to add to the DCI cascaded chain mastered by master
     *            (<code>null</code> or an empty list is not allowed)
     * @param preview
     *            if true, no changes are made, the list of commits to make is
     *            just returned
     * @return the list of commits to make. If <code>preview</code> is
     *         <code>false</code>, then the changes are actually applied.
     */
    public static List<String> createCascade(Floorplan fp, IOBank master, List<IOBank> slaves,
            boolean preview) {
        // These checks are asserts, so they only run when assertions are enabled. getMasters also
        // builds a native manager each time.
        assert master != null : "master cannot be null";
        assert slaves != null && !slaves.isEmpty() : "cannot create new cascade without slave banks";
        assert !getMasters(fp).contains(master) : "cannot create new cascade from " + master;
        assert !slaves.contains(master) : master.getId() + " cannot be both a slave and a master";
        assert new HashSet<IOBank>(slaves).size() == slaves.size() : "cannot add a slave more than once";

        List<String> results = new ArrayList<>();

        // the list of banks that must be removed
        Set<IOBank> banks2remove = new HashSet<>();

        List<IOBank> freeBanks = getFreeBanks(fp);
        List<IOBank> allMasters = getMasters(fp);
        // A slave that already belongs to another cascade has to leave it. A slave that is itself
        // a master takes its whole cascade along.
        for (IOBank b : slaves) {
            // if b is free, it does not need to be removed
            // if b is a master, then all its slaves must be removed too
            if (!freeBanks.contains(b)) {
                banks2remove.add(b);
                if (allMasters.contains(b)) {
                    banks2remove.addAll(getSlaves(fp, b));
                }
            }
        }

        // banks2remove contains both master and slave banks to remove.
        // We first check which of these are master banks.
        List<IOBank> masters2remove = copyList(banks2remove);
        // After this, masters2remove holds masters and banks2remove holds only plain slaves, so
        // each bank is reported once.
        masters2remove.retainAll(allMasters);
        // keep only the non-master banks in banks2remove
        banks2remove.removeAll(masters2remove);

        // first, we remove whole DCI cascades
        for (IOBank mb : masters2remove) {
            results.add("Remove DCI Cascade " + mb.getId() + " and all its I/O banks ("
                    + toStringCascadeBanks(fp, mb) + ")");
            // their slaves are already covered by the cascade removal
            banks2remove.removeAll(getSlaves(fp, mb));
        }

        // remaining banks are removed from their existing cascade
        for (IOBank sb : banks2remove) {
            results.add("Remove I/O Bank " + sb.getId() + " from DCI Cascade "
                    + getMaster(fp, sb).getId());
        }

        results.add("Create DCI Cascade " + master.getId());

        // collect the banks of the new cascade, in order and without duplicates
        List<IOBank> banks2add = new ArrayList<>();
        for (IOBank sb : slaves) {
            List<IOBank> banks = new ArrayList<>();
            banks.add(sb);
            // if one of the slaves is actually a master, then we add its
            // slaves as well
            if (allMasters.contains(sb)) {
                banks.addAll(getSlaves(fp, sb));
            }
            // Removing before re-adding keeps one entry per bank at its latest position. Example:
            // slaves [A, M] where M's cascade is [A, B] gives [M, A, B].
            banks2add.removeAll(banks);
            banks2add.addAll(banks);
        }
        // Slaves of a former master can include the new master, and the master cannot be its own
        // slave.
        banks2add.remove(master);

        // add the banks to the new cascade; banks that were slaves of another
        // cascade are reported with their former master
        int index = 0;
        for (IOBank sb : banks2add) {
            if (freeBanks.contains(sb) || allMasters.contains(sb)) {
                results.add("Add I/O Bank " + sb.getId() + " to DCI Cascade " + master.getId()
                        + " at index " + index++);
                continue;
            }
            results.add("Add I/O Bank " + sb.getId() + " from DCI Cascade " + getMaster(fp, sb).getId()
                    + " to DCI Cascade " + master.getId() + " at index " + index++);
        }

        if (!preview) {
            // Only the new cascade is sent. Leaving the old cascades relies on the native side.
            // The removals above are only reported, never run here.
            editDciCascade(master, banks2add);
        }

        return results;
    }

    /**
     * List and (optionally) apply the changes caused by adding
     * <code>newSlaves</code> to <code>master</code>'s cascade chain at index
     * <code>slaveIndex</code>. Banks in <code>newSlaves</code> that are part of
     * another cascade are removed from that cascade first.
     * 
     * @param fp
     * @param newSlaves
     *            the banks to add (<code>null</code> or an empty list is not
     *            allowed)
     * @param master
     * @param slaveIndex
     * @param preview
     *            if true, no changes are made, the list of commits to make is
     *            just returned
     * @return the list of commits to make. If <code>preview</code> is
     *         <code>false</code>, then the changes are actually applied.
     */
    public static List<String> addSlaves(Floorplan fp, List<IOBank> newSlaves, IOBank master,
            int slaveIndex, boolean preview) {
        assert newSlaves != null && !newSlaves.isEmpty() : "cannot add empty list of slaves banks";
        assert master != null : "master cannot be null";
        assert getMasters(fp).contains(master) : "dci cascade mgr says " + master.getId()
                + " is not a master bank";
        assert !newSlaves.contains(master) : "cannot move master bank within its own cascade";

        List<String> results = new ArrayList<>();

        // operate on a copy so that the caller's list is not modified
        List<IOBank> newSlaveBanks = copyList(newSlaves);

        // get all the slaves of master and divide the list around the index
        List<IOBank> currentSlaves = getSlaves(fp, master);
        // slaveIndex must be in 0..currentSlaves.size(), or subList throws
        // IndexOutOfBoundsException.
        List<IOBank> beforeIndex = copyList(currentSlaves.subList(0, slaveIndex));
        List<IOBank> afterIndex = copyList(currentSlaves.subList(slaveIndex, currentSlaves.size()));

        // banks that are not already slaves of this cascade must leave their
        // current cascade
        Set<IOBank> banks2remove = new HashSet<IOBank>(newSlaveBanks);
        banks2remove.removeAll(currentSlaves);
        while (!banks2remove.isEmpty()) {
            IOBank sb = banks2remove.iterator().next();
            // Looks up the same element as sb, since the set is not changed between the two
            // iterator calls.
            IOBank mb = getMaster(fp, banks2remove.iterator().next());
            if (mb == null) {
                // don't need to remove i.e. it is standalone
                banks2remove.remove(sb);
                continue;
            }

            // operate on a copy of mb's slaves
            List<IOBank> sbList = getSlaves(fp, mb);
            List<IOBank> slaves2remove = copyList(sbList);
            // Groups every pending bank from the same cascade, so each old cascade gets one result
            // line.
            slaves2remove.retainAll(banks2remove);

            // Each pass removes at least the bank sb, so the loop always ends.
            banks2remove.removeAll(slaves2remove);
            if (slaves2remove.size() == sbList.size()) {
                // if all the slaves belonged to the cascade, we delete the
                // whole cascade and list its banks as suggested commits
                results.add("Remove DCI Cascade " + mb.getId() + " ("
                        + toStringCascadeBanks(fp, mb) + ")");
            } else {
                // if not, we only delete some of the slaves and list those as
                // suggested commits
                results.add("Remove slave banks " + toStringBankIdList(slaves2remove)
                        + " from DCI Cascade " + mb.getId());
            }
        }

        // remove banks to make positioning easier
        beforeIndex.removeAll(newSlaveBanks);
        afterIndex.removeAll(newSlaveBanks);
        // Final order is: old slaves before the index, then the new slaves in the caller's order,
        // then the remaining old slaves.
        newSlaveBanks.addAll(0, beforeIndex);
        newSlaveBanks.addAll(afterIndex);

        // find the first bank that would be moved and add all future banks
        // as commits.
        for (IOBank b : newSlaves) {
            // The reported moves start from the earliest spot that changes. That is either the
            // insertion index or the old position of a bank being moved within this cascade.
            int index = currentSlaves.indexOf(b);
            if (index >= 0) {
                slaveIndex = Math.min(index, slaveIndex);
            }
        }

        for (; slaveIndex < newSlaveBanks.size(); ++slaveIndex) {
            results.add("Move bank " + newSlaveBanks.get(slaveIndex).getId()
                    + " to DCI Cascade " + master.getId() + " index " + slaveIndex);
        }

        if (!preview) {
            editDciCascade(master, newSlaveBanks);
        }

        return results;
    }

    /**
     * List and (optionally) apply the changes caused by removing
     * <code>banksToRemove</code> from their cascades. A master is removed
     * together with its whole cascade.
     * 
     * @param fp
     * @param banksToRemove
     * @param preview
     *            if true, no changes are made, the list of commits to make is
     *            just returned
     * @return the list of commits to make. If <code>preview</code> is
     *         <code>false</code>, then the changes are actually applied.
     */
    public static List<String> removeBanks(Floorplan fp, List<IOBank> banksToRemove, boolean preview) {
        List<String> results = new ArrayList<>();

        List<IOBank> banks2remove = copyList(banksToRemove);

        // Remove free banks so we don't have to deal with them again in the
        // following loops
        banks2remove.removeAll(getFreeBanks(fp));

        // get a copy of the masters banks for which all slaves will be removed
        List<IOBank> masters2remove = copyList(getMasters(fp));
        masters2remove.retainAll(banks2remove);

        for (IOBank b : masters2remove) {
            results.add("Remove DCI Cascade " + b.getId() + " ("
                    + toStringCascadeBanks(fp, b) + ")");
            // the slaves go with the cascade, so they are not handled again below
            banks2remove.remove(b);
            banks2remove.removeAll(getSlaves(fp, b));
            if (!preview) {
                // A null slave list sends an empty dci_cascade value, which clears this master's
                // cascade.
                editDciCascade(b, null);
            }
        }

        // Handle slaves (remember that masters were handled above and not in
        // this loop)
        while (!banks2remove.isEmpty()) {
            // Only non-master banks in a cascade are left at this point, so getMaster is expected
            // to find one.
            IOBank master = getMaster(fp, banks2remove.iterator().next());

            // Copy, because the native results are used as working lists below.
            List<IOBank> slaves = copyList(getSlaves(fp, master));
            List<IOBank> slaves2remove = copyList(slaves);
            slaves2remove.retainAll(banks2remove);

            slaves.removeAll(slaves2remove);
            banks2remove.removeAll(slaves2remove);

            // Once the last slave is gone, the master has nothing to cascade, so the whole cascade
            // is deleted.
            if (slaves.isEmpty()) {
                // no slave is left, so the whole cascade is removed
                results.add("Remove DCI Cascade " + master.getId() + " ("
                        + toStringCascadeBanks(fp, master) + ")");
                if (!preview) {
                    editDciCascade(master, null);
                }
            } else {
                results.add("Remove slave banks " + toStringBankIdList(slaves2remove)
                        + " from DCI Cascade " + master.getId());
                if (!preview) {
                    editDciCascade(master, slaves);
                }
            }
        }

        return results;
    }

    @Override
    public void deleteCObject() {
        iconstr_i.delete_DciCascadeMgr(getCPtr());
    }

    /**
     * @param banks
     * @return A mutable copy of <code>banks</code>, or an empty list if
     *         <code>banks</code> is <code>null</code> or empty.
     */
    private static List<IOBank> copyList(Collection<IOBank> banks) {
        // Always returns a new ArrayList, so the caller can change it freely.
        return banks == null || banks.isEmpty() ? new ArrayList<IOBank>() : new ArrayList<IOBank>(
                banks);
    }

    private static String toStringCascadeBanks(Floorplan fp, IOBank master) {
        List<IOBank> banks = new ArrayList<>();
        banks.add(master);
        banks.addAll(getSlaves(fp, master));
        return toStringBankIdList(banks);
    }

    private static String toStringBankIdList(Collection<IOBank> banks) {
        StringBuilder s = new StringBuilder();
        Iterator<IOBank> itr = banks.iterator();
        if (itr.hasNext()) {
            s.append(Integer.toString(itr.next().getId()));
            while (itr.hasNext()) {
                s.append(", ").append(itr.next().getId());
            }
        }
        return s.toString();
    }

    /**
     * Linear search over all masters. Each getSlaves call builds a new native manager. Returns
     * null when the bank is in no cascade.
     */
    private static IOBank getMaster(Floorplan fp, IOBank slave) {
        for (IOBank master : getMasters(fp)) {
            if (getSlaves(fp, master).contains(slave)) {
                return master;
            }
        }
        return null;
    }

    private static void editDciCascade(IOBank master, List<IOBank> slaves) {
        // Returns after throwing for the case where the debug helper does not actually throw.
        if (master == null) {
            HDebugUtils.throwIllegalArgumentException("master cannot be null", true);
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (slaves != null) {
            for (IOBank b : slaves) {
                sb.append(b.getId()).append(" ");
            }
        }
        String cmd = sb.toString();
        if (cmd.length() > 0) {
            // it has at least one space char, remove it
            cmd = cmd.substring(0, cmd.length() - 1);
        }
        // Example: master 2 with slaves 3 and 4 gives: set_property dci_cascade {3 4} [get_iobanks
        // 2].
        cmd = "set_property dci_cascade {" + cmd + "} ";
        // append even if slave banks list is empty
        cmd += "[get_iobanks " + master.getId() + "]";

        CommandsProcessor.sharedInstance().execTclCommand(cmd);
    }

    private DciCascadeMgr(Floorplan fp) {
        // The two flags match the parameters allowMaster=true and allowSlave=false. The second
        // super argument marks this wrapper as owner of the native object, which deleteCObject
        // frees.
        super(iconstr_i.new_DciCascadeMgr(new IOConstrMgr(fp).getCPtr(), fp.getPart()
                .getDevicePackage().getCPtr(), true, false), true);
    }
}
