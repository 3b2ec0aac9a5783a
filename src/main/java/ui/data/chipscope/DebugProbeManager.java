package ui.data.chipscope;

import java.util.ArrayList;
import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.labtools.lthwdatai;

/** interface to the C DebugProbeManager class, which provides database-level RDI methods
 *
 */
public class DebugProbeManager extends ThinWrapper {
	/**
	 * Wraps a native handle obtained elsewhere; the pointer is passed straight to the base class
	 * unchanged.
	 */
	public DebugProbeManager(long ptr) {
		super(ptr);
	}

        /**
         * return an iterator through the database's probe sets
         *       
         * @return DebugProbeSetIter
         */
        public DebugProbeSetIter createProbeSetIter() {
                // A fresh native iterator is created on every call, so each caller walks the probe
                // sets from the start.
                long ptr = debugprobei.DebugProbeManager_createProbeSetIter(m_cPtr);
                // No owning wrapper is passed, so the iterator is not tied to this manager's
                // lifetime.
                return new DebugProbeSetIter(ptr, null);
        }
        
        /**
         * return a java List of the probe sets in the database
         * 
         * @return List of DebugProbeSet 
         */
        public List<DebugProbeSet> getProbeSetList(){
            // Builds a snapshot list; later changes to the database are not reflected in it.
            List<DebugProbeSet> probeSets = new ArrayList<DebugProbeSet>();
            DebugProbeSetIter iter = createProbeSetIter();
            while(iter.hasNext()) {
                probeSets.add(iter.next());
            }
            return probeSets;
        }
        
        /**
         * returns true if the database contains the probe for the device
         * 
         * @param probeName A probe name
         * @param device A device name 
         * @return true if the probe exists
         */
        public boolean containsProbe(String probeName, String device){
            // A zero handle from the native lookup means the probe does not exist for that device.
            long probeCPtr = lthwdatai.getProbeForDevice(m_cPtr, probeName, device);
            return probeCPtr != 0;
        }
        
        /**
         * generates a unique name
         * 
         * @param baseName The basename 
         * @param device the device name
         * @return a new probe name
         */
        public String generateProbeName(String baseName, String device){
            // Suffixes start at zero, so the first candidate is always baseName_0.
            int i = 0;
            String ret = baseName+"_"+i;
            // Probes the database once per candidate; with baseName_0 and baseName_1 taken, the
            // result is baseName_2.
            while(containsProbe(ret, device)){
                i++;
                ret = baseName+"_"+i;
            }
            return ret;
        }

        /**
         * return an iterator through the debug probes of all sets in the database
         *       
         * @return DebugProbeIter
         */
        public DebugProbeIter createProbeIter() {
                // Walks probes across every set in the database, not just one set.
                long ptr = debugprobei.DebugProbeManager_createProbeIter(m_cPtr);
                return new DebugProbeIter(ptr, null);
        }
        
        /**
         * return a java List of all the probes in the database
         * 
         * @return List of DebugProbe
         */
        public List<DebugProbe> getProbeList(){
            List<DebugProbe> probes = new ArrayList<DebugProbe>();
            DebugProbeIter iter = createProbeIter();
            while(iter.hasNext()) {
                probes.add(iter.next());
            }
            return probes;
        }

        /**
         * Convenience method
         * @return true if there are any ILA-type probes
         */
        public boolean haveIlaProbes()
        {
            // Stops at the first ILA-type probe, so the walk is only full when none is found.
            DebugProbeIter iter = createProbeIter();
            while(iter.hasNext()) {
                DebugProbe p = iter.next();
                if (p.isIlaType())
                    return true;
            }
            return false;
        }
        
}
