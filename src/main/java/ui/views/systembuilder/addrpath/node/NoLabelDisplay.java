/*
 * Declares an empty class with no fields, methods or constructors.
 */
package ui.views.systembuilder.addrpath.node;

public class NoLabelDisplay {

}
