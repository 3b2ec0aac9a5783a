package ui.data;

import java.util.Collection;

import ui.data.ahier.AHNetlist;

/**
 * Selectable elements that can trace their connections within a given netlist.
 */
public interface Traceable extends Selectable {

/**
  Trace method for selectable elements should only depend on the netlist passed in,
  never on the current selected hierarchical Instance. The reason is that Traceable
  elements can exist in different scope of the netlist and can be shown in different
  windows.
 */

Collection traceAll(AHNetlist n);

}
