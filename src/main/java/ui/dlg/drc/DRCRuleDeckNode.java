/*
 * Tree node type for a rule deck, which gets its own icon and no count.
 */
package ui.dlg.drc;

class DRCRuleDeckNode extends DRCBaseNode {

    public DRCRuleDeckNode(String name) {
        super(name);
    }
}
