/*
 * Lists three block kinds: BASIC, and BDC and DFX, which match the tunnel flags.
 */
package ui.views.systembuilder.addrpath.node;

public enum HierarchicalBlockNodeType {

	BASIC,
	BDC,
	DFX;
}
