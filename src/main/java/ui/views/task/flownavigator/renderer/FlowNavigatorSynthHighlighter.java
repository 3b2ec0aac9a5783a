/*
 * SwingX highlighter that marks a flow navigator row as rolled over by calling setRollover(true)
 * on its renderer, for rows the predicate matches and canHighlight accepts. canHighlight maps the
 * adapter row to a tree path. Environment nodes qualify only when they are neither the selected
 * task nor meant to expand, and design nodes only when they hold no designs; other nodes and rows
 * without a path qualify.
 */
package ui.views.task.flownavigator.renderer;

import java.awt.Component;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.utils.swing.tree.HXTree;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;

public class FlowNavigatorSynthHighlighter extends AbstractHighlighter
{
    private final HXTree m_tree;

    public FlowNavigatorSynthHighlighter(HighlightPredicate predicate, HXTree tree)
    {
        super(predicate);
        m_tree = tree;
    }
    
    @Override
    protected Component doHighlight(Component component, ComponentAdapter adapter)
    {
        ((FlowNavigatorBaseCellRenderer)component).setRollover(true);
        // The renderer component is expected to be a FlowNavigatorBaseCellRenderer, since it is
        // cast to one.
        return component;
    }

    
    @Override
    protected boolean canHighlight(Component component, ComponentAdapter adapter)
    {
        if (m_tree == null)
        {
            // Without a tree no row is highlighted.
            return false;
        }
        
        TreePath path = m_tree.getPathForRow(adapter.row);
        if (path != null)
        {
            Object node = path.getLastPathComponent();
            if (node instanceof FlowNavigatorTreeModel.FlowEnvNode)
            {
                FlowNavigatorTreeModel.FlowEnvNode flowNode = (FlowNavigatorTreeModel.FlowEnvNode)node;
                return !flowNode.isSelectedTask() && !flowNode.shouldExpand();
            }
            if (node instanceof FlowNavigatorTreeModel.FlowDesignNode)
            {
                return ((FlowNavigatorTreeModel.FlowDesignNode)node).getDesignCount() == 0;
            }
        }
        
        return true;
    }

}
