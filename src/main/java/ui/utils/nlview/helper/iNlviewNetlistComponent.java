/*
 * Tcl component whose object name is resolved against a netlist argument; NlviewUtils may pass
 * null for that argument.
 */
package ui.utils.nlview.helper;

import ui.data.ahier.AHNetlist;

public interface iNlviewNetlistComponent extends iNlviewTclComponent {

  String getTclObjectName(AHNetlist ahNetlist);
}
