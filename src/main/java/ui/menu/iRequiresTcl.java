package ui.menu;

// Interface to handle any additional requirements on a menu item,
// Primarily, a TCL command needs to be run before the menu item's
// command can run.
public interface iRequiresTcl {

    /**
     * True when a Tcl command must run before this item's command.
     */
    boolean requiresTcl();

    void setRequiresTcl(boolean requiresTcl);

}
