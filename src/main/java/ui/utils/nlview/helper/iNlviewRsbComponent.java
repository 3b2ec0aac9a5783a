package ui.utils.nlview.helper;

/**
 * Tcl component whose object name needs no netlist context.
 */
public interface iNlviewRsbComponent extends iNlviewTclComponent {

  /**
   * Returns the tcl name for this RsbComp to be used in commands sent to Nlview
   */
  String getTclObjectName();
}
