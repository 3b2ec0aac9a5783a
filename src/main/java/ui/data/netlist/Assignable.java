/*
 * Extends Selectable with lookups of a hierarchical name and of a parent instance, both resolved
 * against a given AHNetlist.
 */
package ui.data.netlist;

import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;

public interface Assignable extends Selectable
{
    String getHierName (AHNetlist netlist);
    AHInstance getParent (AHNetlist netlist);
}
