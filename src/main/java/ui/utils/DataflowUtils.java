package ui.utils;

import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.collection.InstanceVector;
import ui.data.reports.dataflow_related_instancesi;

/**
 * Netlist helpers for dataflow designs.
 */
public class DataflowUtils {

    /**
     * Returns the hierarchical names, sorted, of the clock nets (global, regional or local) that
     * reach the input pins of the given instance. Empty when no clock net drives it.
     */
    public static Set<String> getClockNetsDrivingInstance(Netlist netlist, Instance instance)
    {
        // The TreeSet sorts the names and drops a net that reaches the instance through several
        // pins.
        final Set<String> names = new TreeSet<String>();
        for (final InstTerm instTerm : instance.getAllInstTerms())
        {
            // Only input pins count; a clock net the instance drives through an output is not
            // listed.
            if (!instTerm.isInput())
            {
                continue;
            }
            final AHNet net = instTerm.getNet();
            // An unconnected pin has no net.
            if (net == null)
            {
                continue;
            }
            final AHNet.SigType type = net.getSigType();
            // Any other signal type, plain data nets included, is skipped.
            if (type == AHNet.SigType.GLOBAL_CLOCK || type == AHNet.SigType.REGIONAL_CLOCK
                    || type == AHNet.SigType.LOCAL_CLOCK)
            {
                names.add(netlist.getHierName(net));
            }
        }
        return names;
    }

    /**
     * The instances that the dataflow analysis relates to a primitive instance.
     */
    public static class DataflowRelatedInstances {

        /**
         * Adds to relatedInstances the instances the native analysis relates to inst in netlist.
         */
        public static void getRelatedInstances(Netlist netlist, Instance inst,
                Collection<Instance> relatedInstances)
        {
            // A fresh vector on every call, so results never carry over from an earlier call.
            final InstanceVector vector = new InstanceVector();
            // The native call fills the vector in place.
            dataflow_related_instancesi.dataflowRelatedInstances_getRelatedInstances(
                    netlist.getCPtr(), inst.getCPtr(), vector.getCPtr());
            // This adds without clearing: the caller's collection keeps what it held, and
            // duplicates depend on its type.
            relatedInstances.addAll(vector.getAllInstances());
        }
    }
}
