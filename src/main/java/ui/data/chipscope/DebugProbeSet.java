package ui.data.chipscope;

import java.util.ArrayList;
import java.util.List;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.utils.html.HtmlUtils;

/**
 * interface to the C DebugProbeSet class, which provides access
 * to the debug probes in the set
 * 
 *
 */
public class DebugProbeSet extends ThinWrapper implements Selectable {
	/**
	 * Wraps an existing native probe set handle.
	 */
	public DebugProbeSet(long ptr) {
		super(ptr);
	}

        /**
         * returns the name of the probe set
         * @return String
         */
        @Override
        public String getName() {
                // The name comes from the native object on every call and is not cached.
                return debugprobei.DebugProbeSet_getName(m_cPtr);
        }
        
        /**
         * returns the name of the probe set
         * @return String
         */
        @Override
        public String toString() {
                // Returns the bare name so that lists and combo boxes show the set name.
                return getName();
        }

        /**
         * return an iterator through the debug probes in the set
         * 
         * @return DebugProbeIter
         */
        public DebugProbeIter createProbeIter() {
                // Each call makes a new native iterator over this set's probes only.
                long ptr = debugprobei.DebugProbeSet_createProbeIter(m_cPtr);
                // No owner is passed, so the iterator's lifetime is not linked to this set.
                return new DebugProbeIter(ptr, null);
        }
        
        /**
         * return a java List of the probes in the set
         * 
         * @return List of DebugProbe 
         */
        public List<DebugProbe> getProbeList(){
            // Copies the probes into a plain Java list that is not backed by the native set.
            List<DebugProbe> probes = new ArrayList<DebugProbe>();
            DebugProbeIter iter = createProbeIter();
            while(iter.hasNext()) {
                probes.add(iter.next());
            }
            return probes;
        }
        
        /*----------  Selectable methods ----------*/
        
        @Override
        public RDISelectableType getObjectType(){
            return RDISelectableType.DEBUG_PROBE_SET;
        }
        
        /**
         * The type name comes from the selectable type, so it stays consistent with getObjectType.
         */
        @Override
        public String getTypeName(){
            return getObjectType().getName();
        }
        
        /**
         * The context argument is ignored; the set name is returned whatever the context.
         */
        public String getSelectableName(Object objContext){
            return getName();
        }
        
        @Override
        public String getInfo(boolean html){
            // For example, a set named "s1" gives "Debug Probe Set: s1".
            String info = "Debug Probe Set: "+getName();
            // Only the html flag decides whether the text is wrapped as HTML.
            return html?HtmlUtils.createHtmlString(info):info;
        }
}
