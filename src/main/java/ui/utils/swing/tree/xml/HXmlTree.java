package ui.utils.swing.tree.xml;

import java.awt.event.MouseEvent;

import javax.swing.ToolTipManager;
import javax.swing.tree.TreePath;

import ui.frmwork.resource.HResource;
import ui.utils.swing.tree.HTree;

/**
 * Tree of the elements of an XML document; the tool tip of an element shows its own text.
 */
public class HXmlTree extends HTree {

    public HXmlTree(HXmlTreeModel model, HResource resource) {
        super(model, resource);
        // Without registering, the tool tip manager never asks getToolTipText.
        ToolTipManager.sharedInstance().registerComponent(this);
    }

    @Override
    public String getToolTipText(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path != null && path.getLastPathComponent() instanceof HXmlTreeNode) {
            String text = ((HXmlTreeNode) path.getLastPathComponent()).getText();
            // Blank text falls back to the tree's own tool tip; otherwise the text is shown
            // without surrounding spaces.
            if (text != null && !text.trim().isEmpty())
                return text.trim();
        }
        return super.getToolTipText(e);
    }
}
