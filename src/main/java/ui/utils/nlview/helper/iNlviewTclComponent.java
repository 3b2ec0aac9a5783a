package ui.utils.nlview.helper;

/**
 * Component that can be referenced in a Tcl select command.
 */
public interface iNlviewTclComponent
{
  /**
   * Returns the tcl command for this component to be used in commands sent to Nlview
   * @return   tcl command
   */
  String getTclCommand();
}
