package ui.frmwork.str.robot;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.jidesoft.swing.CheckBoxTree;

import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.ComponentFinder;

/**
 * The base of the generated robot tests (see HRobotUtils.generateRobotTestClass): a test replays
 * the recorded GUI commands on a thread of its own, through the select... methods here. They
 * find the component by its resource (or its text or name) among the open windows and act on it
 * on the event dispatch thread; each answers whether it found the component. While a robot runs,
 * it is told of every GUI event and writes it to the log, so that a replay can be compared with
 * its recording.
 */
public class HRobot implements HEventListener
{
	/**
	 * True lets a robot go on after a Tcl command failed, instead of stopping at the error.
	 */
	private static volatile boolean ms_isAllowTclErrors;

	/**
	 * This is read on the replay thread and set elsewhere, so the field is volatile rather than
	 * guarded by a lock.
	 */
	public static boolean isAllowTclErrors()
	{
		return ms_isAllowTclErrors;
	}

	/**
	 * This is protected, so a robot test (a subclass) switches the flag itself before its replay.
	 */
	protected static void setAllowTclErrors(boolean isAllowTclErrors)
	{
		ms_isAllowTclErrors = isAllowTclErrors;
	}

	/**
	 * The event is only logged, so a replay's log can be compared line by line with the log of its
	 * recording.
	 */
	@Override
	public void handleEvent(HEvent e)
	{
		HSystem.log("Robot event: " + e);
	}

	/**
	 * Clicks the button.
	 */
	public boolean selectButton(HResource resource, String textOrName)
	{
		// Passing true for the visibility and enabled check makes a hidden or disabled button
		// count as not found. isSilent is false, so a miss is logged.
		return _click(_getAbstractButton(resource, textOrName, null, true, true, false));
	}

	/**
	 * Clicks the check box (toggles it).
	 */
	public boolean selectCheckBox(HResource resource, String textOrName)
	{
		// This makes the same lookup and click as selectButton. doClick toggles the box, so
		// replaying it twice restores the state.
		return _click(_getAbstractButton(resource, textOrName, null, true, true, false));
	}

	/**
	 * Opens the menu.
	 */
	public boolean selectMenu(HResource resource, String textOrName)
	{
		// A missing menu is not logged here; the null cast passes and _click answers false.
		return _click((JMenu) ComponentFinder.findComponent(JMenu.class, resource, textOrName, true, null));
	}

	/**
	 * Chooses the menu item.
	 */
	public boolean selectMenuItem(HResource resource, String textOrName)
	{
		return _click((JMenuItem) ComponentFinder.findComponent(JMenuItem.class, resource, textOrName, true, null));
	}

	/**
	 * Shows a tab of the tabbed pane: the tab of the title, else the one at the index.
	 */
	public boolean selectTab(HResource tabbedPaneResource, HResource tabResource, String title, int index)
	{
		// The pane is found off the event dispatch thread, but its tabs are read only inside
		// _onEDT.
		JTabbedPane pane = (JTabbedPane) ComponentFinder.findComponent(JTabbedPane.class, tabbedPaneResource, null, true, null);
		if (pane == null)
		{
			_notFound(tabbedPaneResource, title);
			return false;
		}
		return _onEDT(() -> {
			// The title wins; the index is used when there is no title or no tab has it. For
			// example, index 3 of a 3-tab pane answers false.
			int tab = title != null ? pane.indexOfTab(title) : -1;
			if (tab < 0)
			{
				tab = index;
			}
			if (tab < 0 || tab >= pane.getTabCount())
			{
				return false;
			}
			pane.setSelectedIndex(tab);
			return true;
		});
	}

	/**
	 * Selects a node of the tree (and shows it).
	 * 
	 * @param path
	 *            the node's path, "[root, child, ...]", or (isFindByName) the node's name.
	 * @param row
	 *            the row selected when the path is not found.
	 * @param isFindByName
	 *            true finds the node anywhere in the tree by its name (the path's last element).
	 */
	public boolean selectTree(HResource resource, String path, int row, boolean isFindByName)
	{
		JTree tree = _getTree(resource, null);
		if (tree == null)
		{
			return false;
		}
		return _onEDT(() -> {
			TreePath treePath = _findPath(tree, path, isFindByName);
			// The row is the fallback, and only when it is within the tree's current rows;
			// otherwise getPathForRow would return null anyway.
			if (treePath == null && row >= 0 && row < tree.getRowCount())
			{
				treePath = tree.getPathForRow(row);
			}
			if (treePath == null)
			{
				return false;
			}
			tree.setSelectionPath(treePath);
			// In Swing, scrolling to a path also expands its parents, so a deep node ends up
			// shown.
			tree.scrollPathToVisible(treePath);
			return true;
		});
	}

	/**
	 * Expands a node of the tree (found as {@link #selectTree}).
	 */
	public boolean expandTree(HResource resource, String path, int row)
	{
		JTree tree = _getTree(resource, null);
		if (tree == null)
		{
			return false;
		}
		return _onEDT(() -> {
			// Unlike selectTree, this always falls back to the search by name.
			TreePath treePath = _findPath(tree, path, true);
			if (treePath == null && row >= 0 && row < tree.getRowCount())
			{
				treePath = tree.getPathForRow(row);
			}
			if (treePath == null)
			{
				return false;
			}
			tree.expandPath(treePath);
			return true;
		});
	}

	/**
	 * Checks or unchecks a node of a check box tree.
	 * 
	 * @param isFindByName
	 *            see {@link #selectTree}.
	 * @param isSelect
	 *            true also selects the node.
	 * @param state
	 *            True checks the node, False unchecks it.
	 */
	public boolean selectCheckBoxTree(HResource resource, String path, int row, boolean isFindByName, boolean isSelect, TriState state)
	{
		JTree tree = _getTree(resource, null);
		// instanceof is false for null too, so a missing tree (already logged by _getTree) also
		// answers false.
		if (!(tree instanceof CheckBoxTree))
		{
			return false;
		}
		CheckBoxTree checkBoxTree = (CheckBoxTree) tree;
		return _onEDT(() -> {
			TreePath treePath = _findPath(tree, path, isFindByName);
			if (treePath == null && row >= 0 && row < tree.getRowCount())
			{
				treePath = tree.getPathForRow(row);
			}
			if (treePath == null)
			{
				return false;
			}
			if (isSelect)
			{
				tree.setSelectionPath(treePath);
			}
			// Any other state leaves the check marks as they are, yet the call still answers true.
			if (state == TriState.True)
			{
				checkBoxTree.getCheckBoxTreeSelectionModel().addSelectionPath(treePath);
			}
			else if (state == TriState.False)
			{
				checkBoxTree.getCheckBoxTreeSelectionModel().removeSelectionPath(treePath);
			}
			return true;
		});
	}

	/**
	 * The tree of the resource (or name); null when it is not open.
	 */
	public JTree _getTree(HResource resource, String name)
	{
		JTree tree = (JTree) ComponentFinder.findComponent(JTree.class, resource, name, true, null);
		if (tree == null)
		{
			_notFound(resource, name);
		}
		return tree;
	}

	/**
	 * The button of the resource (or text or name).
	 * 
	 * @param parent
	 *            where to look; null for all windows.
	 * @param isSilent
	 *            true does not report a button that is not found (e.g. when checking that it is
	 *            gone).
	 */
	public AbstractButton _getAbstractButton(HResource resource, String textOrName, Component parent, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait,
		boolean isSilent)
	{
		// Only the search under a parent takes isInvokeAndWait; the search of all windows has no
		// such flag.
		AbstractButton button = parent != null ? ComponentFinder.findAbstractButton(parent, resource, textOrName, checkForVisibilityAndEnabled, isInvokeAndWait)
			: ComponentFinder.findAbstractButton(resource, textOrName, checkForVisibilityAndEnabled);
		if (button == null && !isSilent)
		{
			_notFound(resource, textOrName);
		}
		return button;
	}

	/**
	 * Waits until the events queued so far have been handled.
	 */
	public void _waitForIdle()
	{
		// invokeAndWait throws when called on the event dispatch thread itself; there the queue is
		// already being handled, so there is nothing to wait for.
		if (SwingUtilities.isEventDispatchThread())
		{
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(() -> {
				// nothing: returns once the queue before it has been handled
			});
		}
		catch (InterruptedException e)
		{
			// This restores the interrupt flag so the replay thread can still see that it was
			// interrupted.
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			HSystem.debug(e);
		}
	}

	/**
	 * Reports an error of the replay.
	 */
	protected void debug(Exception ex)
	{
		HSystem.debug(ex);
	}

	/**
	 * Ends the program once the replay is done.
	 */
	protected void exit()
	{
		// The exit status is always 0, whatever the replay found.
		System.exit(0);
	}

	private boolean _click(AbstractButton button)
	{
		if (button == null)
		{
			return false;
		}
		return _onEDT(() -> {
			button.doClick();
			return true;
		});
	}

	/**
	 * Runs the step on the event dispatch thread and gives its answer.
	 */
	private boolean _onEDT(java.util.function.BooleanSupplier step)
	{
		// This guard exists because invokeAndWait would throw on this thread; the step simply runs
		// in place.
		if (SwingUtilities.isEventDispatchThread())
		{
			return step.getAsBoolean();
		}
		// The lambda cannot write a local, and the answer has to cross threads. It stays false
		// when the wait is interrupted or the step throws.
		AtomicBoolean result = new AtomicBoolean();
		try
		{
			SwingUtilities.invokeAndWait(() -> result.set(step.getAsBoolean()));
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException e)
		{
			HSystem.debug(e);
		}
		return result.get();
	}

	/**
	 * The tree path of the node: the path "[a, b, c]" from the root (its names are the nodes'
	 * texts), else (isFindByName) the first node whose text is the last name.
	 */
	private static TreePath _findPath(JTree tree, String path, boolean isFindByName)
	{
		if (path == null)
		{
			return null;
		}
		String text = path.trim();
		// "[top, a, b]" gives ["top", "a", "b"]; any other text becomes a one-name list. A node
		// name containing a comma would be split in two.
		List<String> names = text.startsWith("[") && text.endsWith("]") ? Arrays.asList(text.substring(1, text.length() - 1).split(",\\s*")) : Arrays.asList(text);
		TreeModel model = tree.getModel();
		Object root = model.getRoot();
		if (root == null)
		{
			return null;
		}
		List<Object> nodes = new ArrayList<>();
		nodes.add(root);
		Object node = root;
		// A single name never matches as a path: "[top]" or "top" can only be found by the name
		// search.
		boolean matched = names.size() > 1 && String.valueOf(root).equals(names.get(0));
		// This starts at 1 because names[0] was compared with the root above.
		for (int i = 1; matched && i < names.size(); ++i)
		{
			Object child = _findChild(model, node, names.get(i));
			if (child == null)
			{
				matched = false;
				break;
			}
			nodes.add(child);
			node = child;
		}
		if (matched)
		{
			return new TreePath(nodes.toArray());
		}
		// The search is by the last name: for "[top, a, x]" where x is missing, it looks for "x"
		// anywhere in the tree.
		return isFindByName ? _findByName(model, new TreePath(root), names.get(names.size() - 1)) : null;
	}

	private static Object _findChild(TreeModel model, Object parent, String name)
	{
		for (int i = 0; i < model.getChildCount(parent); ++i)
		{
			Object child = model.getChild(parent, i);
			// Nodes are compared by their toString texts; String.valueOf also copes with a null
			// child.
			if (String.valueOf(child).equals(name))
			{
				return child;
			}
		}
		return null;
	}

	/**
	 * This is a depth-first, pre-order search from the given path, so the first match in that
	 * order wins. It also walks collapsed nodes, and its recursion is as deep as the tree.
	 */
	private static TreePath _findByName(TreeModel model, TreePath path, String name)
	{
		Object node = path.getLastPathComponent();
		if (String.valueOf(node).equals(name))
		{
			return path;
		}
		for (int i = 0; i < model.getChildCount(node); ++i)
		{
			TreePath found = _findByName(model, path.pathByAddingChild(model.getChild(node, i)), name);
			if (found != null)
			{
				return found;
			}
		}
		return null;
	}

	private static void _notFound(HResource resource, String textOrName)
	{
		// The resource's enum name is preferred; the text is logged only when there is no
		// resource.
		HSystem.log("Robot: component not found: " + (resource != null ? resource.getEnumName() : textOrName));
	}
}
