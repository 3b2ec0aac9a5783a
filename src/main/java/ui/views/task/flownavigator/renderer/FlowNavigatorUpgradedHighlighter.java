/*
 * SwingX highlighter that puts the renderer into rollover mode for the row it matches, and refuses
 * environment nodes. AbstractHighlighter calls canHighlight with the adapter's row before
 * doHighlight changes the component.
 */
package ui.views.task.flownavigator.renderer;

import java.awt.Component;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.decorator.AbstractHighlighter;
import org.jdesktop.swingx.decorator.ComponentAdapter;
import org.jdesktop.swingx.decorator.HighlightPredicate;

import ui.utils.swing.tree.HXTree;
import ui.views.task.flownavigator.FlowNavigatorTreeModel;

public class FlowNavigatorUpgradedHighlighter extends AbstractHighlighter {

	private final HXTree m_tree;

	public FlowNavigatorUpgradedHighlighter(HighlightPredicate predicate, HXTree tree) {
		super(predicate);
		m_tree = tree;
	}

	@Override
	protected Component doHighlight(Component component, ComponentAdapter adapter) {
		((FlowNavigatorBaseCellRenderer) component).setRollover(true);
		return component;
	}

	@Override
	protected boolean canHighlight(Component component, ComponentAdapter adapter) {
		// If the row has no path, canHighlight still returns true.
		TreePath path = m_tree.getPathForRow(adapter.row);
		if (path != null) {
			Object node = path.getLastPathComponent();
			if (node instanceof FlowNavigatorTreeModel.FlowEnvNode)
				return false;

		}
		return true;
	}

}
