/*
 * Empty class that declares no members.
 */
package ui.ptgen;

public class ptgeni {

}
