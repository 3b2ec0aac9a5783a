/*
 * Wraps a native hierarchical-design manager handle and converts its native results into Java
 * collections. Net queries go through getPartitionPinNets, where native code writes the net's
 * partition pin nets into a new PartitionPinNetVector. The driver-net, instance-terminal and
 * terminal queries then merge what each partition pin net reports and drop repeats. The footprint
 * queries have native code fill two new TileVectors, one for placement tiles and one for
 * routing-only tiles, and return one or both lists.
 */
package ui.data.hd;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import ui.data.Instance;
import ui.data.ahier.AHNet;
import ui.data.common.ThinWrapper;
import ui.data.device.collection.PartitionPinNetVector;
import ui.data.device.collection.TileVector;
import ui.data.device.tile.Tile;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Terminal;
import ui.utils.collection.couples.Pair;

/** 
 * JAVA wrapper for the HDManager class
 * 
 * <p>
 * Call interrupt() if you need to interrupt a computing task.
 * <p>
 */
public final class HDManager extends ThinWrapper {
        public HDManager(long cPtr) {
                super(cPtr);
        }
        
        /**
         * Each call builds a new PartitionPinMgr around the handle that native code returns.
         */
        public PartitionPinMgr getPartitionPinMgr() {
                return new PartitionPinMgr(hdi.HDManager_getPartPinMgr(m_cPtr));
        }
        
        public boolean isImported(Instance inst) {
                return hdi.HDManager_isImported(m_cPtr, inst.getCPtr());
        }

	public boolean isHDPartition(Instance inst) {
	       return hdi.HDManager_isHDPartition(m_cPtr, inst.getCPtr());
        }
        
        public boolean isHDReconfigModule(Instance inst) {
               return hdi.HDManager_isHDReconfigModule(m_cPtr, inst.getCPtr());
        }
        
        /**
         * A null net or instance is sent to native code as a 0 handle rather than rejected; native
         * code fills the new vector, which is then read back as a list.
         */
        public ArrayList<PartitionPinNet> getPartitionPinNets(AHNet net, Instance instance) {
                PartitionPinNetVector ppnv = new PartitionPinNetVector();
                hdi.HDManager_partitionNet(m_cPtr, (net!=null)?net.getCPtr():0, 
                        (instance!=null)?instance.getCPtr():0, true, ppnv.getCPtr());
                return ppnv.getAllPartitionPinNets();
        }
        
        /**
         * Returns an empty list without calling native code when net is null, and also returns one
         * when native code reports no partition pin nets. Otherwise it keeps each non-null driver
         * net once, in first-seen order.
         */
        public ArrayList<AHNet> getPartitionPinDriverNets(AHNet net, Instance instance) {
                ArrayList<AHNet> driverNetsA = new ArrayList<AHNet>();
                if (net == null) {
                        return driverNetsA;
                }
                ArrayList<PartitionPinNet> ppNets = this.getPartitionPinNets(net, instance);
                if (ppNets.isEmpty()) {
                        return driverNetsA;
                }
                for (PartitionPinNet ppNet : ppNets) {
                        AHNet driverNet = ppNet.getDriverNet();    
                        if (driverNet!= null) {
                                // contains() scans the list and uses AHNet.equals, so the
                                // duplicate check costs time proportional to the list length for
                                // each driver.
                                if (!driverNetsA.contains(driverNet)) {
                                        driverNetsA.add(driverNet);
                                }
                        }
                }
                return driverNetsA;
        }
        
        /**
         * Follows the same steps as the driver query, but merges each partition pin net's InstTerm
         * list in first-seen order; for example, lists [a, b] and [b, c] give [a, b, c].
         */
        public ArrayList<InstTerm> getAllInstTerms(AHNet net, Instance instance) {
                ArrayList<InstTerm> instTermsA = new ArrayList<InstTerm>();
                if (net == null) {
                        return instTermsA;
                }
                ArrayList<PartitionPinNet> ppNets = this.getPartitionPinNets(net, instance);
                if (ppNets.isEmpty()) {
                        return instTermsA;
                }         
                for (PartitionPinNet ppNet : ppNets) {
                        ArrayList<InstTerm> itA = ppNet.getAllInstTerms();
                        for (InstTerm it : itA) {
                                if (!instTermsA.contains(it)) {
                                        instTermsA.add(it);
                                }
                        }
                }
                return instTermsA;
        }
        
        /**
         * Terminal counterpart of the list form of getAllInstTerms, with the same null and empty
         * shortcuts and the same order-keeping merge.
         */
        public ArrayList<Terminal> getAllTerminals(AHNet net, Instance instance) {
                ArrayList<Terminal> terminalsA = new ArrayList<Terminal>();
                if (net == null) {
                        return terminalsA;
                }
                ArrayList<PartitionPinNet> ppNets = this.getPartitionPinNets(net, instance);
                if (ppNets.isEmpty()) {
                        return terminalsA;
                }
                for (PartitionPinNet ppNet : ppNets) {
                        ArrayList<Terminal> tA = ppNet.getAllTerminals();
                        for (Terminal t : tA) {
                                if (!terminalsA.contains(t)) {
                                        terminalsA.add(t);
                                }
                        }
                }
                return terminalsA;
        }
        
        /**
         * Unlike the list form, this collects results in a HashSet, so duplicates are removed
         * through hashCode and equals and no order is kept; isIncludeDrivers is passed on to each
         * partition pin net.
         */
        public Collection<InstTerm> getAllInstTerms(AHNet net, Instance instance, boolean isIncludeDrivers) {
                HashSet<InstTerm> instTermsA = new HashSet<InstTerm>();
                if (net == null) {
                        return instTermsA;
                }
                ArrayList<PartitionPinNet> ppNets = this.getPartitionPinNets(net, instance);
                if (ppNets.isEmpty()) {
                        return instTermsA;
                }         
                for (PartitionPinNet ppNet : ppNets) {
                        instTermsA.addAll(ppNet.getAllInstTerms(isIncludeDrivers));
                }
                return instTermsA;
        }
    
        /**
         * Same steps as getPartitionPinNets, but it calls the native routing variant of the
         * partitioning.
         */
        public ArrayList<PartitionPinNet> getPartitionPinNetsForRouting(AHNet net, Instance instance) {
                PartitionPinNetVector ppnv = new PartitionPinNetVector();
                hdi.HDManager_partitionNetForRouting(m_cPtr, (net!=null)?net.getCPtr():0, 
                        (instance!=null)?instance.getCPtr():0, true, ppnv.getCPtr());
                return ppnv.getAllPartitionPinNets();
        }
        
        /**
         * Sets the interrupt on the native manager; a caller must already hold this manager while
         * the task is running.
         */
        public void interrupt(){
                hdi.HDManager_setInterrupt(m_cPtr);
        }        
        
        /**
         * One native call fills both tile vectors, and this method returns only the placement
         * vector, so the routing-only one is built and then dropped.
         */
        public List<Tile> getPblockPlacementFootprintTiles(Pblock pblock) {
                TileVector ptv = new TileVector();
                TileVector rtv = new TileVector();
                hdi.HDManager_getFootprintTiles(m_cPtr, pblock.getCPtr(), ptv.getCPtr(), rtv.getCPtr());
                return ptv.getAllTiles();
        } 
        
        /**
         * Mirror of the placement query: it makes the same native call but returns the
         * routing-only vector.
         */
        public List<Tile> getPblockRoutingOnlyFootprintTiles(Pblock pblock) {
                TileVector ptv = new TileVector();
                TileVector rtv = new TileVector();
                hdi.HDManager_getFootprintTiles(m_cPtr, pblock.getCPtr(), ptv.getCPtr(), rtv.getCPtr());
                return rtv.getAllTiles();
        } 
               
        /**
         * Use this method when both lists are needed, because one native call fills both vectors
         * while calling the two single-list methods runs it twice.
         */
        public Pair<List<Tile>, List<Tile>> getPblockFootprintTiles(Pblock pblock){
                TileVector ptv = new TileVector();
                TileVector rtv = new TileVector();
                hdi.HDManager_getFootprintTiles(m_cPtr, pblock.getCPtr(), ptv.getCPtr(), rtv.getCPtr());
                return new Pair<List<Tile>, List<Tile>>(ptv.getAllTiles(), rtv.getAllTiles());
        }
}
