/*
 * A BasicTreeUI that lets an HTree or HXTree react to a click on the expand handle before the
 * default expand or collapse runs. When HSystem.upgradeLookAndFeel() returns true, it also swaps
 * the expand and collapse icons for thick ones.
 */
package ui.utils.swing.tree;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

import ui.icon.HIcon;
import ui.utils.HSystem;

public class HTreeUI extends BasicTreeUI {
	
    /**
     * Overridden to let the tree handle a click on the expand widget before
     * the expanded state of the node is toggled.
     */
    protected void handleExpandControlClick(TreePath path, int mouseX, int mouseY)
    {
    	// The tree's handler runs first, so it sees the node's expanded state as it was before the
    	// toggle.
    	if(tree instanceof HTree)
    		((HTree) tree).handleExpandControlClick(path, mouseX, mouseY);
    	else if(tree instanceof HXTree)
    		((HXTree) tree).handleExpandControlClick(path, mouseX, mouseY);
		super.handleExpandControlClick(path, mouseX, mouseY);
    }
    
	/**
	 * Made public so that code outside the UI delegate can test whether a point falls on the
	 * expand handle.
	 */
	public boolean isLocationInExpandControl(TreePath path, int mouseX, int mouseY)
    {
		return super.isLocationInExpandControl(path, mouseX, mouseY);
    }
    
    /**
     * Returns a new delegate for each tree, because BasicTreeUI keeps state for the tree it is
     * installed on.
     */
    public static HTreeUI createUI(JComponent x) {
        return new HTreeUI();
    }    
    
    @Override
    public Icon getExpandedIcon() {
    	if(HSystem.upgradeLookAndFeel())
    		return HIcon.TREE_EXPANDER_THICK_OPEN.get9Icon();
    	return super.getExpandedIcon();
    }
    
    @Override
    public Icon getCollapsedIcon() {
    	if(HSystem.upgradeLookAndFeel())
    		return HIcon.TREE_EXPANDER_THICK_CLOSED.get9Icon();
		return super.getCollapsedIcon();
    }    
}
