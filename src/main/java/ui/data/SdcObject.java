/*
 * Lets an object report its hierarchical name, resolved against a given netlist.
 */
package ui.data;

import ui.data.ahier.AHNetlist;

public interface SdcObject
{
   String getHierName(AHNetlist netlist);   
}
