/*
 * Builds a non-editable shortcut schema that is filled with default shortcuts when it is
 * constructed. Each default goes through DefaultShortcutCreator. It stores caption, description,
 * icon and origin entries in UIManager under action and target prefixes, adds the shortcut to the
 * schema, and grows a tree of TargetPathNode below m_originRoot. Once the defaults exist, that
 * tree is sorted with Main Menu first and the OTHER group last, and the OTHER children chosen by a
 * hook are pruned. Custom commands are refreshed on demand: nodes no longer backed by an action
 * are removed and their shortcuts cleared in every registered schema before the current ones are
 * re-created. addShortcutTarget merges schema shortcuts with keystrokes found in a component's
 * input maps.
 */
package ui.frmwork.shortcut;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.MouseShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutSchema;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.cmd.CustomCommandsMgr;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.views.workspace.texteditor.HInputHandler;

/**
 * This default {@link ShortcutSchema} cannot be modified by the user
 */
public class DefaultShortcutSchema extends ShortcutSchema {

	/**
	 * Action map keys for the two frame commands registered in createFrameDefaults.
	 */
	public static final String FRAME_MAX_OR_RESTORE = "frame-maximize-restore";
	public static final String FRAME_MIN_OR_RESTORE = "frame-minimize-restore";

	/**
	 * Name of the top-level origin node that groups menu commands; adjustOrder moves it to the
	 * front of the root's children.
	 */
	public static final String MAIN_MENU = "Main Menu";
	/**
	 * Root of the origin tree; every origin path given to the creator is attached below it, with
	 * missing nodes created on demand.
	 */
	private TargetPathNode m_originRoot = new TargetPathNode("All Actions");

	/**
	 * createDefaults runs inside the constructor, so subclass overrides of the create hooks
	 * execute before any subclass field initializers have run.
	 */
	public DefaultShortcutSchema(String name) {
		super(name);
		m_originRoot.setCaption("All Actions");
		setEditable(false);
		createDefaults();
	}

	public TargetPathNode getOriginRoot() {
		return m_originRoot;
	}

	/**
	 * Order matters: every node must exist before adjustOrder sorts the root and before
	 * removeOtherNodes prunes the OTHER group. Custom commands are not created here.
	 */
	private void createDefaults() {
		createCommandNameDefaults();
		createEditorDefaults();
		createViewDefaults();
		createFrameDefaults();
		adjustOrder();
		removeOtherNodes();
	}

	/**
	 * Returns false only for commands whose parent is NO_SHORTCUT.
	 */
	protected boolean shouldShowCommand(CommandName cmd) {
		return !cmd.getParent().equals(CommandParent.NO_SHORTCUT);
	}

	/**
	 * Empty hook for subclasses; it runs first during construction.
	 */
	protected void createCommandNameDefaults() {
	}

	/**
	 * Registers every text editor action from HInputHandler except six folding and
	 * rectangular-selection actions, all without a gesture. For key "Copy" the target is "Copy"
	 * plus the editor suffix, and the origin is {editor parent, that target}.
	 */
	protected void createEditorDefaults() {
		String parent = CommandParent.TEXT_EDITOR.getParent();
		String suffix = CommandParent.TEXT_EDITOR.getSuffix();
		
		DefaultShortcutCreator creator = new DefaultShortcutCreator(this);
		Enumeration<String> e = HInputHandler.getActions();
		while (e.hasMoreElements()) {
			String actionMapKey = e.nextElement();
			if (!actionMapKey.equals("Toggle Rectangular Selection")
					&& !actionMapKey.equals("Fold Selection")
					&& !actionMapKey.equals("Expand All")
					&& !actionMapKey.equals("Collapse All")
					&& !actionMapKey.equals("Expand Folding")
					&& !actionMapKey.equals("Collapse Folding")) {
				String captionKey = HShortcutManager.getActionPrefix()
						+ actionMapKey + ".caption";
				// Reuses a caption already stored for this action; when no String is stored, the
				// action key itself becomes the caption.
				Object captionObject = UIManager.get(captionKey);
				String caption = captionObject instanceof String ? captionObject
						.toString() : actionMapKey;
				String targetName = actionMapKey + suffix;
				Object[] origin = new Object[] { parent, targetName };
				creator.create(actionMapKey, caption, targetName, origin);
			}
		}
		// invokeLater always queues the binding setup on the event dispatch thread, so it runs
		// after the current task finishes, even when called from that thread.
		SwingUtilities.invokeLater(() -> HInputHandler.initTextEditorKeyBindings());
	}

	protected void createViewDefaults() {
	}

	/**
	 * Alt+minus maximizes or restores the frame and Alt+Shift+minus minimizes or restores it, both
	 * under OTHER. The target name is the lowercased key with spaces turned to underscores, plus
	 * the OTHER suffix.
	 */
	private void createFrameDefaults() {
		DefaultShortcutCreator creator = new DefaultShortcutCreator(this);
		KeyStroke maxKey = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
				InputEvent.ALT_DOWN_MASK);
		creator.create(maxKey, FRAME_MAX_OR_RESTORE, "Maximize Frame",
				CommandParent.OTHER.getParent(), CommandParent.OTHER
						.getSuffix());
		KeyStroke minKey = KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,
				InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		creator.create(minKey, FRAME_MIN_OR_RESTORE, "Minimize Frame",
				CommandParent.OTHER.getParent(), CommandParent.OTHER
						.getSuffix());
	}

	/**
	 * Stale nodes are removed first; the create pass then reuses existing nodes found by name and
	 * adds nodes for new actions.
	 */
	public void updateCustomCommandDefaults() {
		removeCustomCommands();
		createCustomCommandDefaults();
	}

	/**
	 * Target names are actionName + "_custom" under a "Custom Commands" parent;
	 * removeCustomCommands depends on exactly this suffix to recognise and strip them.
	 */
	protected void createCustomCommandDefaults() {
		DefaultShortcutCreator creator = new DefaultShortcutCreator(this);

		Enumeration<String> e = CustomCommandsMgr.getActions();
		while (e.hasMoreElements()) {
			String actionName = e.nextElement();
			String captionKey = HShortcutManager.getActionPrefix() + actionName + ".caption";
			Object captionObject = UIManager.get(captionKey);
			String caption = captionObject instanceof String ? captionObject.toString() : actionName;
			String targetName = actionName + "_custom";
			Object[] origin = new Object[] { "Custom Commands", targetName };
			creator.create(actionName, caption, targetName, origin);
		}

		String prefix = HShortcutManager.getTargetPrefix();
		// Stores the description under the target prefix with key "Custom", not under any
		// per-command target.
		UIManager.put(prefix + "Custom.description", "Custom Command Shortcuts");
		SwingUtilities.invokeLater(() -> CustomCommandsMgr.initKeyBindings());
	}

	/**
	 * Does nothing when the Custom Commands node is absent or has no children.
	 */
	protected void removeCustomCommands() {
		TargetPathNode customNode = getOriginRoot().findChild("Custom Commands");
		if (customNode == null) {
			return;
		}
		List<TargetPathNode> children = customNode.getChildren();
		if (children.size() == 0) {
			return;
		}

		/**
		 * Build arrays of names of children to remove. Lastly, using the names of the
		 * custom commands to target, clear all the shortcuts the user has defined for
		 * each of these custom commands.
		 */
		
		ArrayList<String> childrenToRemove = new ArrayList<String>();
		ArrayList<String> shortcutsToRemove = new ArrayList<String>();
		int i = 0;
		// A child is kept when its name matches a current custom action's target name; every other
		// child is removed along with its shortcuts.
		for (TargetPathNode child : children) {
			boolean skip = false;
			Enumeration<String> e = CustomCommandsMgr.getActions();
			while (e.hasMoreElements()) {
				String actionName = e.nextElement();
				if ((actionName + "_custom").equals(child.getName())) {
					skip = true;
					break;
				}
			}
			if (!skip) {
				childrenToRemove.add(child.getName());
				String childName = child.getName();
				// Example: node "Build_custom" clears shortcuts for command "Build"; a name
				// without the suffix is used whole.
				shortcutsToRemove.add(childName.endsWith("_custom") ? childName.substring(0,
						childName.length() - "_custom".length()) : childName);
				i++;
			}
		}
		if (childrenToRemove.isEmpty()) {
			return;
		}

		// Tree nodes are matched by name, while shortcuts are cleared by the command key, which is
		// the node name without its "_custom" suffix.
		removeNodesFromTree("Custom Commands", childrenToRemove);
		removeCommandsFromSchemas(shortcutsToRemove);
	}

	/**
	 * This function is a helper function that removes the nodes with names
	 * specified in namesToRemove from the child nodes of the tree node specified
	 * by parentNodeName. Note that the function will only remove those nodes
	 * whose name matches the entries in namesToRemove. All other child nodes of
	 * the tree node specified by parentNodeName will be retained in the tree.
	 * 
	 * @param parentNodeName The name of the parent node from which to remove the
	 *                       child nodes.
	 * @param namesToRemove  The tree node names to remove from under the parent
	 *                       node.
	 */
	private void removeNodesFromTree(String parentNodeName,
			ArrayList<String> namesToRemove) {
		// Only direct children of a direct child of the origin root are searched.
		if (namesToRemove == null || namesToRemove.isEmpty()) {
			return;
		}
		
		TargetPathNode customNode = getOriginRoot().findChild(parentNodeName);
		if (customNode == null) {
			return;
		}

		for (String childToRemove : namesToRemove) {
			TargetPathNode childNode = customNode.findChild(childToRemove);
			if (childNode != null) {
				// Removal edits the node's live children list by node identity.
				customNode.getChildren().remove(childNode);
			}
		}
	}

	/**
	 * This helper function clears the shortcuts of the commands specified in
	 * removeTheseCommandComponentTitles from every shortcut schema currently
	 * registered with the shortcut manager.
	 * 
	 * @param removeTheseCommandComponentTitles The commands whose shortcuts are
	 *                                          cleared.
	 */
	private void removeCommandsFromSchemas(
			ArrayList<String> removeTheseCommandComponentTitles) {
		if (removeTheseCommandComponentTitles == null
				|| removeTheseCommandComponentTitles.isEmpty()) {
			return;
		}
		// Runs against every schema the shared manager holds, so shortcuts the user assigned in
		// editable schemas are cleared too.
		for (ShortcutSchema schema : HShortcutManager.sharedInstance()
				.getShortcutSchemas()) {
			for (String shortcutToRemove : removeTheseCommandComponentTitles) {
				schema.clearShortcuts(shortcutToRemove);
			}
		}
	}

	/**
	 * Sorts the root's children by their natural ordering, then moves Main Menu to index 0 and
	 * OTHER to the end. Only Main Menu's own children are sorted as well. Example: [B, Main Menu,
	 * OTHER, A] sorts to [A, B, Main Menu, OTHER] and ends as [Main Menu, A, B, OTHER].
	 */
	private void adjustOrder() {
		Collections.sort(m_originRoot.getChildren());
		TargetPathNode firstNode = null;
		TargetPathNode lastNode = null;

		for (TargetPathNode childNode : m_originRoot.getChildren()) {
			if (childNode.getName().equals(MAIN_MENU)) {
				Collections.sort(childNode.getChildren());
				firstNode = childNode;
			} else if (childNode.getName()
					.equals(CommandParent.OTHER.getParent())) {
				lastNode = childNode;
			}
		}
		if (firstNode != null) {
			m_originRoot.getChildren().remove(firstNode);
			m_originRoot.getChildren().add(0, firstNode);
		}
		if (lastNode != null) {
			m_originRoot.getChildren().remove(lastNode);
			m_originRoot.getChildren().add(lastNode);
		}
	}

	/**
	 * Hook returning names, without the OTHER suffix, of OTHER children to drop; by default
	 * nothing is dropped.
	 */
	protected List<String> getOtherNodesToRemove() {
		return new ArrayList<String>();
	}

	private void removeOtherNodes() {
		String viewCaption = CommandParent.OTHER.getParent();
		String targetSuffix = CommandParent.OTHER.getSuffix();
		TargetPathNode otherNode = getOriginRoot().findChild(viewCaption);
		if (otherNode == null) {
			return;
		}
		for (String childName : getOtherNodesToRemove()) {
			// The suffix is appended because OTHER children are named key + suffix when created.
			TargetPathNode childNode = otherNode.findChild(childName
					+ targetSuffix);
			if (childNode != null) {
				otherNode.getChildren().remove(childNode);
			}
		}
	}

	/**
	 * Replaces the schema's shortcuts for the target's key with the union of its current schema
	 * shortcuts and the component's bound keystrokes, duplicates removed.
	 */
	public void addShortcutTarget(ShortcutTarget shortcutTarget) {
		List<Shortcut> shortcuts = new Vector<Shortcut>();
		shortcuts.addAll(getCurrentShortcuts(shortcutTarget));
		shortcuts.addAll(getComponentShortcuts(shortcutTarget));
		removeDuplicates(shortcuts);

		String commandName = shortcutTarget.getActionMapKey();
		setShortcuts(commandName, shortcuts);
	}

	/**
	 * Pairwise pass: each element removes later equal elements, so the first occurrence and the
	 * original order survive. Example: [a, b, a, c, b] becomes [a, b, c].
	 */
	private void removeDuplicates(List<Shortcut> shortcuts) {
		for (int index = 0; index < shortcuts.size(); index++) {
			Shortcut shortcut = shortcuts.get(index);
			ListIterator<Shortcut> itr = shortcuts.listIterator(index + 1);
			while (itr.hasNext()) {
				if (shortcut.equals(itr.next())) {
					itr.remove();
				}
			}
		}
	}
	
	/**
	 * A result of exactly one empty shortcut counts as no shortcuts, so that placeholder is not
	 * merged into the union.
	 */
	private List<Shortcut> getCurrentShortcuts(ShortcutTarget shortcutTarget) {
		String actionMapKey = shortcutTarget.getActionMapKey();
		List<Shortcut> shortcuts = Arrays.asList(getShortcuts(actionMapKey));
		return shortcuts.size() == 1 && isEmpty(shortcuts.get(0)) ? new Vector<Shortcut>() : shortcuts;
	}

	/**
	 * A null component contributes nothing. Input maps are read in the order focused-window,
	 * ancestor-of-focused and focused.
	 */
	private List<Shortcut> getComponentShortcuts(ShortcutTarget shortcutTarget) {
		JComponent c = shortcutTarget.getComponent();
		if (c == null) {
			return new ArrayList<Shortcut>();
		}
		
		String actionMapKey = shortcutTarget.getActionMapKey();
		List<Shortcut> shortcuts = findShortcuts(c.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW), actionMapKey);
		shortcuts.addAll(findShortcuts(c.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT), actionMapKey));
		shortcuts.addAll(findShortcuts(c.getInputMap(JComponent.WHEN_FOCUSED), actionMapKey));
		return shortcuts;
	}

	/**
	 * InputMap.allKeys includes keys from parent maps and get resolves through parents, so
	 * inherited bindings are also found. The result is a mutable Vector because callers append to
	 * it.
	 */
	private List<Shortcut> findShortcuts(InputMap inputMap, String actionMapKey) {
		List<Shortcut> shortcuts = new Vector<Shortcut>();
		if ((inputMap != null) && (inputMap.allKeys() != null) && (actionMapKey != null)) {
			for (KeyStroke keyStroke : inputMap.allKeys()) {
				if (actionMapKey.equals(inputMap.get(keyStroke))) {
					KeyboardShortcut shortcut = new KeyboardShortcut(keyStroke);
					shortcuts.add(shortcut);
				}
			}
		}
		return shortcuts;
	}

	/**
	 * Null counts as empty, as does a keyboard shortcut with no strokes or a mouse shortcut with
	 * button -1, one click and modifiers -1. Any other Shortcut subtype also stays empty because
	 * rc keeps its initial true.
	 */
	private boolean isEmpty(Shortcut shortcut) {
		boolean rc = true;
		if (shortcut != null) {
			if (shortcut instanceof KeyboardShortcut) {
				rc = (((KeyboardShortcut)shortcut).getCount() == 0);
			} else if (shortcut instanceof MouseShortcut) {
				MouseShortcut ms = (MouseShortcut)shortcut;
				rc = (ms.getButton() == -1) && (ms.getClickCount() == 1) && (ms.getModifiers() == -1); 
			}
		}
		return rc;
	}

	/**
	 * Create Default Shortcut 'nodes.' These are the plethora of keyboard/mouse
	 * combinations that exist within the executable for which default functionality
	 * exists.
	 */
	protected static class DefaultShortcutCreator {
		/**
		 * Schema that receives the shortcuts and owns the origin tree being built.
		 */
		private DefaultShortcutSchema m_schema;

		/**
		 * @param schema The schema that receives the created shortcuts and whose
		 *               origin tree receives the target paths.
		 */
		public DefaultShortcutCreator(DefaultShortcutSchema schema) {
			assert (schema != null);
			m_schema = schema;
		}

		/**
		 * Menu commands get a three-level path {Main Menu, parent, key + "_menu"}; other commands
		 * get {parent, key + suffix}. Example: a "Save" command whose menu parent is "File" yields
		 * {Main Menu, File, Save_menu}.
		 */
		public void create(Object gesture, CommandName cmd) {
			Shortcut shortcut = gesture != null ? findShortcut(gesture) : null;
			String actionMapKey = cmd.getKey();
			String caption = cmd.getCaption(true);
			String description = cmd.getDescription();
			Icon icon = cmd.getSmallIcon();
			
			String targetName = "";
			CommandParent commandParent = cmd.getParent();
			List<Object> origin = new Vector<Object>();
			if (commandParent.isMenu()) {
				origin.add(MAIN_MENU);
				origin.add(commandParent.getParent());
				origin
						.add(targetName = actionMapKey
								+ "_menu");
			} else {
				origin.add(commandParent.getParent());
				origin.add(targetName = actionMapKey + commandParent.getSuffix());
			}

			create(shortcut, actionMapKey, caption, description, icon,
					targetName, null, origin.toArray(new Object[origin.size()]));
		}

		public void create(CommandName cmd, String viewCaption,
				String targetSuffix) {
			String actionMapKey = cmd.getKey();
			String caption = cmd.getCaption(true);
			create(actionMapKey, caption, viewCaption, targetSuffix);
		}

		/**
		 * The target name is the lowercased key with spaces turned to underscores. Example:
		 * "Select All" with suffix "_x" gives "select_all_x".
		 */
		public void create(String actionMapKey, String caption,
				String viewCaption, String targetSuffix) {
			String targetName = actionMapKey.replace(' ', '_').toLowerCase()
					+ targetSuffix;
			Object[] origin = new Object[] { viewCaption, targetName };
			create(actionMapKey, caption, targetName, origin);
		}

		/**
		 * The action key doubles as the caption.
		 */
		public void create(String actionMapKey, String targetName,
				Object[] origin) {
			create(actionMapKey, actionMapKey, targetName, origin);
		}

		public void create(String actionMapKey, String caption,
				String targetName, Object[] origin) {
			create(null, actionMapKey, caption, null, null, targetName, null,
					origin);
		}

		public void create(Object gesture, String actionMapKey, String caption,
				String viewCaption, String targetSuffix) {
			Shortcut shortcut = gesture != null ? findShortcut(gesture) : null;
			String targetName = actionMapKey.replace(' ', '_').toLowerCase()
					+ targetSuffix;
			Object[] origin = new Object[] { viewCaption, targetName };
			create(shortcut, actionMapKey, caption, null, null, targetName,
					null, origin);
		}

		/**
		 * Every other overload ends here. Per-action data goes under the action prefix + key + '.'
		 * and per-target data under the target prefix + target + '.', with null values skipped.
		 * The origin path is added even when the action key is null.
		 */
		public void create(Shortcut shortcut, String actionMapKey,
				String caption, String actionDescription, Icon icon,
				String targetName, String targetDescription, Object[] origin) {
			if (actionMapKey != null) {
				String prefix = HShortcutManager.getActionPrefix()
						+ actionMapKey + '.';
				if (caption != null) {
					UIManager.put(prefix + "caption", caption);
				}
				if (actionDescription != null) {
					UIManager.put(prefix + "description", actionDescription);
				}
				if (icon != null) {
					UIManager.put(prefix + "icon", icon);
					m_schema.setCommandIcon(actionMapKey, icon);
				}
				m_schema.addShortcut(actionMapKey, shortcut);
			}

			if (targetName != null) {
				String prefix = HShortcutManager.getTargetPrefix() + targetName
						+ '.';
				if (targetDescription != null) {
					UIManager.put(prefix + "description", targetDescription);
				}
				if (origin != null) {
					String originKey = prefix + "origin";
					UIManager.put(originKey, origin);
				}
			}

			addOriginPath(actionMapKey, caption, origin);
		}

		/**
		 * Converts the supported gesture types into a Shortcut; existing shortcuts are returned as
		 * is. Strings are parsed by KeyStroke.getKeyStroke, and unsupported types yield null.
		 */
		public Shortcut findShortcut(Object o) {
			Object o1 = null;
			if (o != null) {
				if (o instanceof String) {
					o1 = new KeyboardShortcut(KeyStroke.getKeyStroke((String) o));
				} else if (o instanceof KeyStroke) {
					o1 = new KeyboardShortcut((KeyStroke) o);
				} else if (o instanceof KeyStroke[]) {
					o1 = new KeyboardShortcut((KeyStroke[]) o);
				} else if (o instanceof KeyEvent) {
					o1 = new KeyboardShortcut((KeyEvent) o);
				} else if (o instanceof KeyboardShortcut) {
					o1 = (KeyboardShortcut) o;
				} else if (o instanceof MouseEvent) {
					o1 = new MouseShortcut((MouseEvent) o);
				} else if (o instanceof MouseShortcut) {
					o1 = (MouseShortcut) o;
				}
			}
			return (Shortcut) o1;
		}

		/**
		 * Walks the origin elements by their toString text, creating each missing node with that
		 * text as caption and validity true. The final node then receives the action's caption and
		 * key, overwriting any earlier values.
		 */
		private void addOriginPath(String actionMapKey, String caption,
				Object[] origin) {
			TargetPathNode index = m_schema.getOriginRoot();
			if (origin != null) {
				for (Object pathElement : origin) {
					TargetPathNode child = index.findChild(pathElement.toString());
					if (child == null) {
						index.addChild(child = new TargetPathNode(pathElement
								.toString()));
						child.setCaption(pathElement.toString());
						child.setValidity(true);
					}
					index = child;
				}
			}
			index.setCaption(caption);
			index.setActionMapKey(actionMapKey);
		}
	}
}
