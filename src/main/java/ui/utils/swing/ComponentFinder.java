/*
 * Static helpers that walk Swing and JIDE component trees to find buttons, tables, tabbed panes,
 * dialogs, menus and other components by type, resource identity, name, text or tooltip. Most
 * finders come in three layers. A parent-scoped search builds on getAllDescendantsOfType. A
 * window-wide search runs when the parent is null, looping over HSystem.getAllTopLevelWindows and
 * then SwingUtils.getAllWindows. An isInvokeAndWait wrapper reruns the search on the event
 * dispatch thread through SwingUtilities.invokeAndWait. Text matching usually starts with exact
 * resource identity, then uses Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations, then
 * the variant taking 80. Wrappers that return one component hand it back through the single static
 * field ms_comp.
 */
package ui.utils.swing;

import com.jidesoft.action.CommandBar;
import com.jidesoft.docking.DockableFrame;
import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.swing.OverlayTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.FocusManager;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.util.WindowUtils;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.selectablepanel.HierarchicalTablePanel;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.HTopLevelWindow;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.debug.HDebugUtils;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.table.HHierarchicalTable;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HTabbedPaneUtils;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HDockableFrame;

/**
 * Every member is static. The only mutable state is ms_comp, which all single-result wrappers
 * share.
 */
public class ComponentFinder {

	/**
	 * Carries a result out of a lambda run by SwingUtilities.invokeAndWait, because the lambda
	 * cannot assign a local of the calling thread. Each wrapper resets it to null before
	 * dispatching. If the dispatch throws, it stays null, so the caller gets null rather than a
	 * component left behind by an earlier call.
	 */
	private static Component ms_comp;

	/**
	 * True when any component returned by WindowUtils.getAllComponents is an instance of clazz,
	 * subclasses included. A null container gives false.
	 */
	public static boolean contains(Container container, Class clazz) {
		return getFirstDescendantOfType(container, clazz) != null;
	}

	/**
	 * Debug output. Each AbstractButton below the container is printed with its text in quotes,
	 * followed by its toString. The recursion enters every child that is a Container, which covers
	 * every Swing component. The container itself is not printed.
	 */
	public static void dumpAllButtons(Container container) {
		if (container == null)
			return;

		for (int ii = 0; ii < container.getComponentCount(); ii++) {
			Component component = container.getComponent(ii);
			if (component instanceof AbstractButton btn)
				HSystem.out("\"" + btn.getText() + "\" " + btn);
			if (component instanceof Container)
				dumpAllButtons((Container)component);
		}
	}

	/**
	 * Depth-first, pre-order debug print: each component is printed before its children, and the
	 * starting container is skipped.
	 */
	public static void dumpAllDescendants(Container container) {
		if (container == null)
			return;

		for (int ii = 0; ii < container.getComponentCount(); ii++) {
			Component component = container.getComponent(ii);
			HSystem.out(component);
			if (component instanceof Container)
				dumpAllDescendants((Container)component);
		}
	}

	/**
	 * Appends every descendant in depth-first pre-order to the caller's list and returns that same
	 * list, so repeated calls accumulate. A null container leaves the list untouched. Unlike
	 * getAllDescendantsOfType, this walk only follows getComponent, not owned windows or
	 * hierarchical table rows.
	 */
	public static List getAllDescendants(Container container, List<Component> descendantsList) {
		if (container == null)
			return descendantsList;

		for (int ii = 0; ii < container.getComponentCount(); ii++) {
			Component component = container.getComponent(ii);
			descendantsList.add(component);
			if (component instanceof Container)
				getAllDescendants((Container)component, descendantsList);
		}

		return descendantsList;
	}

	/**
	 * An excluded component is left out itself, but the loop still descends into it, so its
	 * children can still be added. A null excludeClazz excludes nothing.
	 */
	public static List getAllDescendants(Container container, List<Component> descendantsList, Class excludeClazz) {
		if (container == null)
			return descendantsList;

		for (int ii = 0; ii < container.getComponentCount(); ii++) {
			Component comp = container.getComponent(ii);
			if (excludeClazz == null || !excludeClazz.isInstance(comp))
				descendantsList.add(comp);
			if (comp instanceof Container)
				getAllDescendants((Container)comp, descendantsList, excludeClazz);
		}

		return descendantsList;
	}

	/*
	 * @return The single found AbstractButton.
	 */
	public static AbstractButton findAbstractButton(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled) {
		// The resource search falls back in three steps. A null parent widens the search to all
		// windows. A null resource switches to the text-only search. If no button in the parent
		// carries the resource and text_or_name is valid, the text-only search inside the parent
		// is the last resort.
		if (parent == null)
			return findAbstractButton(resource, text_or_name, checkForVisibilityAndEnabled);

		if (resource == null)
			return findAbstractButton(parent, text_or_name, checkForVisibilityAndEnabled);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, AbstractButton.class, checkForVisibilityAndEnabled, ret_componentsA);

		for (Component comp : ret_componentsA) {
			AbstractButton button = (AbstractButton)comp;
			if (button instanceof iResourceComponent) {
				HResource r = ((iResourceComponent)button).getResource();
				// Resources are compared by reference, not with equals, so a different HResource
				// instance with the same content does not match.
				if (r == resource)
					return button;
			}
		}

		if (Strings.isValid(text_or_name))
			return findAbstractButton(parent, text_or_name, checkForVisibilityAndEnabled);

		return null;
	}

	/**
	 * Runs on the event dispatch thread only when asked and the caller is not already on it.
	 * Calling invokeAndWait from that thread throws an Error, so in that case the search runs
	 * directly. Exceptions from the dispatch are swallowed and give null.
	 */
	public static AbstractButton findAbstractButton(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> { ms_comp = findAbstractButton(parent, resource, text_or_name, checkForVisibilityAndEnabled); });
			} catch (Exception e) {}

			return (AbstractButton)ms_comp;
		} else
			return findAbstractButton(parent, resource, text_or_name, checkForVisibilityAndEnabled);
	}

	/*
	 * @return The single found AbstractButton.
	 */
	public static AbstractButton findAbstractButton(Component parent, String text_or_name, boolean checkForVisibilityAndEnabled) {
		// Walks candidates in traversal order. Each button is tested on its text first, then its
		// name, so the first button in tree order wins even if a later one matches more closely.
		if (parent == null)
			return findAbstractButton(text_or_name, checkForVisibilityAndEnabled);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, AbstractButton.class, checkForVisibilityAndEnabled, ret_componentsA);

		for (Component comp : ret_componentsA) {
			AbstractButton button = (AbstractButton)comp;
			String txt = button.getText();
			String name = button.getName();
			if (Strings.isValid(txt) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(txt, text_or_name))
				return button;
			if (Strings.isValid(name) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(name, text_or_name))
				return button;
		}

		// Reached only when the first pass found nothing. It repeats the same text-then-name tests
		// with the comparison variant that takes 80.
		for (Component comp : ret_componentsA) {
			AbstractButton button = (AbstractButton)comp;
			String txt = button.getText();
			String name = button.getName();
			if (Strings.isValid(txt) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(txt, text_or_name, 80))
				return button;
			if (Strings.isValid(name) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(name, text_or_name, 80))
				return button;
		}
		return null;
	}

	/**
	 * Same thread handling as the resource wrapper above; a swallowed exception returns null.
	 */
	public static AbstractButton findAbstractButton(Component parent, String text_or_name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> { ms_comp = findAbstractButton(parent, text_or_name, checkForVisibilityAndEnabled); });
			} catch (Exception e) {}

			return (AbstractButton)ms_comp;
		} else
			return findAbstractButton(parent, text_or_name, checkForVisibilityAndEnabled);
	}

	/*
	 * @return The single found AbstractButton.
	 */
	public static AbstractButton findAbstractButton(HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled) {
		// HSystem's top-level windows are searched before SwingUtils.getAllWindows, and the first
		// window that yields a button ends the search. Each window is passed as a non-null parent,
		// so the call does not loop back here.
		for (Window window : HSystem.getAllTopLevelWindows()) {
			AbstractButton btn = findAbstractButton(window, resource, text_or_name, checkForVisibilityAndEnabled);
			if (btn != null)
				return btn;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			AbstractButton btn = findAbstractButton(window, resource, text_or_name, checkForVisibilityAndEnabled);
			if (btn != null)
				return btn;
		}

		return null;
	}

	/*
	 * @return The single found AbstractButton.
	 */
	public static AbstractButton findAbstractButton(String text_or_name, boolean checkForVisibilityAndEnabled) {
		// Text-only counterpart of the window-wide search above, with the same window order and
		// first-hit rule.
		for (Window window : HSystem.getAllTopLevelWindows()) {
			AbstractButton btn = findAbstractButton(window, text_or_name, checkForVisibilityAndEnabled);
			if (btn != null)
				return btn;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			AbstractButton btn = findAbstractButton(window, text_or_name, checkForVisibilityAndEnabled);
			if (btn != null)
				return btn;
		}

		return null;
	}

	/**
	 * Supplies a fresh, throwaway collection list for callers that do not need one.
	 */
	public static ArrayList<AbstractButton> findAllAbstractButtons(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		return findAllAbstractButtons(parent, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);
	}

	public static ArrayList<AbstractButton> findAllAbstractButtons(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled,
																   ArrayList<Component> ret_componentsA) {
		// A null parent widens the search to all windows, and a null resource switches to the
		// text-only search. In both cases ret_componentsA is passed along unchanged.
		if (parent == null)
			return findAllAbstractButtons(resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);

		if (resource == null)
			return findAllAbstractButtons(parent, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);

		ArrayList<Component> ret_componentsA2 = new ArrayList<Component>();
		ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>();
		getAllDescendantsOfType(parent, AbstractButton.class, checkForVisibilityAndEnabled, ret_componentsA2);
		// Used only to decide whether pruning by text can happen. The comparisons below still use
		// the untrimmed text_or_name.
		String trimmedTextOrName = Strings.isValid(text_or_name) ? text_or_name.trim() : null;

		for (Component comp : ret_componentsA2) {
			AbstractButton button = (AbstractButton)comp;
			if (button instanceof iResourceComponent) {
				HResource r = ((iResourceComponent)button).getResource();
				if (r == resource)
					buttonsA.add(button);
			}
		}

		if (buttonsA.size() > 1 && Strings.isValid(trimmedTextOrName)) {// remove those that do not match, if possible
			// Walks backwards so that removing an element does not shift indices still to be
			// visited. The size check keeps at least one button. Example: resource matches [A, B,
			// C] with no text match. C goes at index 2, B goes at index 1, and A stays at index 0
			// because the size is then 1.
			for (int ii = buttonsA.size()-1; ii >= 0; ii--) {
				AbstractButton btn = buttonsA.get(ii);
				String txt = btn.getText();
				String name = btn.getName();
				boolean found = false;
				if (Strings.isValid(txt) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(txt, text_or_name))
					found = true;
				if (!found && Strings.isValid(name) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(name, text_or_name))
					found = true;
				if (!found && buttonsA.size() > 1)
					buttonsA.remove(ii);
			}
		}

		// When no button carries the resource, the text-only search within the same parent
		// replaces the empty result.
		if (buttonsA.isEmpty() && Strings.isValid(text_or_name))
			return findAllAbstractButtons(parent, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);

		return buttonsA;
	}

	public static ArrayList<AbstractButton> findAllAbstractButtons(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		return findAllAbstractButtons(parent, resource, text_or_name, checkForVisibilityAndEnabled, isInvokeAndWait, ret_componentsA);
	}

	public static ArrayList<AbstractButton> findAllAbstractButtons(Component parent, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled,
																   boolean isInvokeAndWait, ArrayList<Component> ret_componentsA) {
		// Fills an effectively final list from inside the lambda, so ms_comp is not needed here. A
		// swallowed exception returns whatever the list holds at that point, normally nothing.
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>();
			try {
				SwingUtilities.invokeAndWait(() -> { buttonsA.addAll(findAllAbstractButtons(parent, resource,  text_or_name, checkForVisibilityAndEnabled, ret_componentsA)); });
			} catch (Exception e) {}

			return buttonsA;
		} else
			return findAllAbstractButtons(parent, resource,  text_or_name, checkForVisibilityAndEnabled, ret_componentsA);
	}

	public static ArrayList<AbstractButton> findAllAbstractButtons(Component parent, String text_or_name, boolean checkForVisibilityAndEnabled, ArrayList<Component> ret_compsA) {
		// With no parent, the search covers every window. Otherwise the result holds every
		// matching button, not just the first.
		if (parent == null)
			return findAllAbstractButtons(text_or_name, checkForVisibilityAndEnabled, ret_compsA);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>();
		getAllDescendantsOfType(parent, AbstractButton.class, checkForVisibilityAndEnabled, ret_componentsA);

		for (Component comp : ret_componentsA) {
			AbstractButton button = (AbstractButton)comp;
			String txt = button.getText();
			// A radio button inside an HMultilineRadioButton may have no text of its own. It then
			// borrows the wrapper's text, with line breaks joined by ". " through
			// Strings.stripNewLines, so multi-line labels can be matched against single-line
			// queries.
			if (!Strings.isValid(txt) && button instanceof HRadioButton && button.getParent() instanceof HMultilineRadioButton) {
				txt = ((HMultilineRadioButton)button.getParent()).getText();
				if (Strings.isValid(txt))
					txt = Strings.stripNewLines(txt, ". ");
			}
			String name = button.getName();
			String tip = button.getToolTipText();
			// Tried in order: text, then name, then tooltip. The tooltip test applies only when
			// HRobotUtils.isWallE() is true, and never to HToolBar.HToolBarSplitComboButton. A
			// button is added at most once per pass because the branches are exclusive.
			if (Strings.isValid(txt) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(txt, text_or_name))
				buttonsA.add(button);
			else if (Strings.isValid(name) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(name, text_or_name))
				buttonsA.add(button);
			else if (HRobotUtils.isWallE() && Strings.isValid(tip) && !(button instanceof HToolBar.HToolBarSplitComboButton)
					&& Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(tip, text_or_name)) {
				if (!buttonsA.contains(button))
					buttonsA.add(button);
			}
		}

		// if nothing found, try again using a less restrictive search

		if (buttonsA.isEmpty()) {
			// The fallback strips all tabs and spaces from the query and from each button's text
			// and name before comparing. For example, "Save As" and "SaveAs" both become "SaveAs".
			// Only the caller's local copy of text_or_name changes. Tooltips are not consulted in
			// this pass.
			text_or_name = Strings.stripAllTabsAndSpaces(text_or_name);
			for (Component comp : ret_componentsA) {
				AbstractButton button = (AbstractButton)comp;
				String txt = Strings.stripAllTabsAndSpaces(button.getText());
				if (!Strings.isValid(txt) && button instanceof HRadioButton && button.getParent() instanceof HMultilineRadioButton) {
					txt = ((HMultilineRadioButton)button.getParent()).getText();
					if (Strings.isValid(txt))
						txt = Strings.stripNewLines(txt, ". ");
				}
				String name = Strings.stripAllTabsAndSpaces(button.getName());
				// Uses the comparison variant taking 80, after the space stripping above.
				if (Strings.isValid(txt) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(txt, text_or_name, 80))
					buttonsA.add(button);
				else if (Strings.isValid(name) && Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(name, text_or_name, 80))
					buttonsA.add(button);
			}
		}

		return buttonsA;
	}

	/*
	 * @return The list of all AbstractButtons that match the search criteria.
	 */
	public static ArrayList<AbstractButton> findAllAbstractButtons(HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled,
																   ArrayList<Component> ret_componentsA) {
		ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>();

		// Results from HSystem's windows are kept as they come, so a button reached from two of
		// those windows appears twice.
		for (Window window : HSystem.getAllTopLevelWindows())
			buttonsA.addAll(findAllAbstractButtons(window, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA));

		// Buttons from SwingUtils.getAllWindows are merged in only if not already present. Unlike
		// the text-only variant below, both window sources are always searched.
		ArrayList<AbstractButton> additionalButtonsA = new ArrayList<AbstractButton>();
		for (Window window : SwingUtils.getAllWindows())
			additionalButtonsA.addAll(findAllAbstractButtons(window, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA));

		for (AbstractButton btn : additionalButtonsA) {
			if (!buttonsA.contains(btn))
				buttonsA.add(btn);
		}

		return buttonsA;
	}

	/*
	 * @return The list of all AbstractButtons that match the search criteria.
	 */
	public static ArrayList<AbstractButton> findAllAbstractButtons(String text_or_name, boolean checkForVisibilityAndEnabled,
																   ArrayList<Component> ret_componentsA) {
		ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>();
		// A blank or null query returns an empty list at once instead of matching every unnamed
		// button.
		if (!Strings.isValid(text_or_name))
			return buttonsA;

		for (Window window : HSystem.getAllTopLevelWindows())
			buttonsA.addAll(findAllAbstractButtons(window, text_or_name, checkForVisibilityAndEnabled, ret_componentsA));

		// The second window source is consulted only when the first produced nothing at all.
		if (buttonsA.isEmpty()) {
			for (Window window : SwingUtils.getAllWindows())
				buttonsA.addAll(findAllAbstractButtons(window, text_or_name, checkForVisibilityAndEnabled, ret_componentsA));
		}

		return buttonsA;
	}

	/**
	 * The parent itself is included if it is a JTable, because getAllDescendantsOfType tests its
	 * starting component too.
	 */
	public static ArrayList<JTable> findAllTables(Component parent, boolean checkForVisibilityAndEnabled) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, JTable.class, checkForVisibilityAndEnabled, ret_componentsA);

		ArrayList<JTable> tablesA = new ArrayList<JTable>(ret_componentsA.size());
		for (Component comp : ret_componentsA)
			tablesA.add((JTable)comp);

		return tablesA;
	}

	/**
	 * Convenience overload that discards the list of all matches.
	 */
	public static JComponent findChildComponent(Component parent, Class clazz, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		return findChildComponent(parent, clazz, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);
	}

	/**
	 * @return null if no match, otherwise the single or best match
	 */
	public static JComponent findChildComponent(Component parent, Class clazz, HResource resource, String text_or_name,
			boolean checkForVisibilityAndEnabled, ArrayList<Component> ret_compsA) {
		// Candidates are the instances of clazz under the parent, the parent included. The first
		// pass accepts the same resource instance, then a name match on component name, class
		// simple name or SwingUtils.getSimpleClassName. With neither resource nor name, every
		// candidate is accepted. Each accepted component is cast to JComponent, so clazz must
		// describe JComponent types or the cast throws ClassCastException. A null parent switches
		// to findComponent across windows.
		if (parent == null)
			return findComponent(clazz, resource, text_or_name, checkForVisibilityAndEnabled, ret_compsA);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		ArrayList<JComponent> comps = new ArrayList<JComponent>();
		getAllDescendantsOfType(parent, clazz, checkForVisibilityAndEnabled, ret_componentsA);
		HResource r;
		boolean hasName = Strings.isValid(text_or_name);

		for (Component comp : ret_componentsA) {
			if (comp instanceof iResourceComponent) {
				iResourceComponent rc = (iResourceComponent)comp;
				r = rc.getResource();
				if (resource != null && r == resource) {
					comps.add((JComponent)comp);
					continue;
				}
			}

			if (hasName) {
				if (Strings.equalsIgnoreCaseSpaces(comp.getName(), text_or_name)) {
					comps.add((JComponent)comp);
					continue;
				}

				String compName = comp.getClass().getSimpleName();
				if (Strings.equalsIgnoreCaseSpaces(compName, text_or_name)) {
					comps.add((JComponent)comp);
					continue;
				}

				if (Strings.equalsIgnoreCaseSpaces(SwingUtils.getSimpleClassName(comp), text_or_name)) {
					comps.add((JComponent)comp);
					continue;
				}
			}

			// A resource given without a name accepts only exact resource matches. Only the case
			// with neither criterion accepts everything.
			if (resource == null && !hasName)
				comps.add((JComponent)comp);
		}

		// try again

		if (comps.isEmpty()) {
			// Without a name, none of the text-based fallbacks below can run, and the method
			// returns before ret_compsA is touched.
			if (!hasName)
				return null;

			String compName;
			// The same suffix stripping is applied to the query and to each component name, so the
			// two sides stay comparable.
			String text_or_name_sans_parens = Strings.stripTrailingParens(text_or_name); // because some button names have a "(n)" suffix

			for (Component comp : ret_componentsA) {
				compName = comp.getName();
				if (!Strings.isValid(compName))
					continue;

				compName = Strings.stripTrailingParens(compName); // because some button names have a "(n)" suffix
				if (Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(compName, text_or_name_sans_parens)) // best match
					comps.add((JComponent)comp);
			}

			// Second-best pass, reached only when the best-match pass found nothing. It uses the
			// variant taking 80.
			if (comps.isEmpty()) {
				for (Component comp : ret_componentsA) {
					compName = comp.getName();
					if (!Strings.isValid(compName))
						continue;

					compName = Strings.stripTrailingParens(compName); // because some button names have a "(n)" suffix
					if (Strings.equalsIgnoreCaseTrailingSpacesHTMLTagsPunctuations(compName, text_or_name_sans_parens, 80)) // second best match
						comps.add((JComponent) comp);
				}
			}
		}

		// match the text of buttons and labels
		if (comps.isEmpty()) {
			// Reached also when the name fallbacks ran and failed. It accepts buttons and labels
			// whose visible text equals the query under Strings.equalsIgnoreCaseSpaces.
			for (Component comp : ret_componentsA) {
				if (!(comp instanceof AbstractButton) && !(comp instanceof JLabel))
					continue;

				String text = comp instanceof AbstractButton ? ((AbstractButton)comp).getText() : ((JLabel)comp).getText();
				if (!Strings.isValid(text) || !Strings.equalsIgnoreCaseSpaces(text, text_or_name))
					continue;

				comps.add((JComponent)comp);
			}
		}

		// for robot: match text fields by the text of their label component
		if (HRobotUtils.isWallE() && comps.isEmpty()) {
			// Robot-only last resort. Each HTextField is matched through the text of its label
			// component, which is cast to JLabel.
			for (Component comp : ret_componentsA) {
				if (!(comp instanceof HTextField))
					continue;

				String text = ((JLabel)((HTextField)comp).getLabelForComponent()).getText();
				if (!Strings.isValid(text) || !Strings.equalsIgnoreCaseSpaces(text, text_or_name))
					continue;

				comps.add((JComponent)comp);
			}
		}

		if (comps.isEmpty())
			return null;

		// Every match is reported to the caller before one is chosen, so ret_compsA can hold
		// several components even though only one is returned.
		ret_compsA.addAll(comps);

		// With both resource and name given, a component matching both wins. Next comes a
		// component that has focus, then one whose parent window is focused.
		if (comps.size() > 1 && resource != null && hasName) {// try to determine a better match
			for (JComponent comp : comps) {
				if (comp instanceof iResourceComponent) {
					iResourceComponent rc = (iResourceComponent)comp;
					r = rc.getResource();
					if (r == resource && Strings.equalsIgnoreCaseSpaces(comp.getName(), text_or_name))
						return comp;
				}
			}
			for (JComponent comp : comps) {
				if (comp.hasFocus())
					return comp;
			}

			for (JComponent comp : comps) {
				if (SwingUtils.isParentWindowFocused(comp))
					return comp;
			}
		}

		// Several matches are resolved through their top-level windows. Windows that come back
		// null are skipped, so the window list can be shorter than comps.
		if (comps.size() > 1) {// multiple matches - check their top level windows
			ArrayList<Window> ancestorsA = new ArrayList<Window>();
			Window ancestor;

			for (JComponent c : comps) {
				ancestor = SwingUtils.getTopLevelWindow(c);
				if (ancestor != null)
					ancestorsA.add(ancestor);
			}

			// find out if they form an hierarchy; if they do, the choice is clear (singular top level ancestor); if they don't form an hierarchy,
			// take the first one that has the focus

			if (!ancestorsA.isEmpty()) {
				Window ancestor1;
				Window ancestor2;
				// Compares every pair of distinct windows. When one window's parent is the other,
				// the component in the child window wins. Example: a button in a main frame and a
				// button in a dialog whose parent is that frame: the dialog's button is returned.
				for (int ii = 0; ii < ancestorsA.size(); ii++) {
					ancestor1 = ancestorsA.get(ii);
					for (int jj = 0; jj < ancestorsA.size(); jj++) {
						ancestor2 = ancestorsA.get(jj);
						if (!ancestor1.equals(ancestor2)) {
							if (ancestor2.equals(ancestor1.getParent()))
								return comps.get(ii);
							else if (ancestor1.equals(ancestor2.getParent()))
								return comps.get(jj);
						}
					}
				}

				// When no parent-child pair exists, the first component whose top-level window has
				// focus is chosen.
				for (int ii = 0; ii < ancestorsA.size(); ii++) {
					ancestor = ancestorsA.get(ii);
					if (ancestor.hasFocus())
						return comps.get(ii);
				}
			}

			// If neither rule decides, a focused component wins. Failing that, the last match in
			// traversal order is returned.
			for (JComponent c : comps) {
				if (c.hasFocus())
					return c;
			}

			return comps.get(comps.size()-1);
		}

		// Exactly one match remains here.
		return comps.get(0);
	}

	public static JComponent findChildComponent(Component parent, HResource resource, String name, boolean checkForVisibilityAndEnabled) {
		// At least a resource or a name is required; otherwise null is returned without searching.
		if (resource == null && !Strings.isValid(name))
			return null;

		if (parent == null)
			return findComponent(resource, name, checkForVisibilityAndEnabled);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, JComponent.class, checkForVisibilityAndEnabled, ret_componentsA);
		HResource r;
		boolean hasName = Strings.isValid(name);

		// Returns the first JComponent in traversal order that carries the same resource instance
		// or whose name equals the query under Strings.equalsIgnoreCaseSpaces. There are no fuzzy
		// fallbacks and no tie-breaking here.
		for (Component comp : ret_componentsA) {
			JComponent c = (JComponent)comp;
			if (c instanceof iResourceComponent) {
				r = ((iResourceComponent)c).getResource();
				if (resource != null && r == resource)
					return c;
			}

			if (hasName) {
				if (Strings.equalsIgnoreCaseSpaces(c.getName(), name))
					return c;
			}
		}

		return null;
	}

	/**
	 * Find a component in a hierarchy of possible components that matches the resource and name combination.
	 */
	public static JComponent findComponent(Class clazz, HResource resource, String name, boolean checkForVisibilityAndEnabled, ArrayList<Component> ret_componentsA) {
		// find components in the active window first
		Window activeWindow = FocusManager.getCurrentManager().getActiveWindow();
		// The focused window answers first. Any match there is returned at once, so components in
		// other windows are never compared with it.
		if (activeWindow != null) {
			JComponent comp = findChildComponent(activeWindow, clazz, resource, name, checkForVisibilityAndEnabled, ret_componentsA);
			if (comp != null)
				return comp;
		}

		// find components in other visible windows
		List<JComponent> foundComponentsList = new ArrayList<JComponent>();
		JComponent comp;

		// This pass uses the overload without a collection list, so matches found here are not
		// added to ret_componentsA.
		for (Window window : HSystem.getAllTopLevelWindows()) {
			comp = findChildComponent(window, clazz, resource, name, checkForVisibilityAndEnabled);
			if (comp != null && !foundComponentsList.contains(comp))
				foundComponentsList.add(comp);
		}

		// A component found through both window sources is kept once.
		for (Window window : SwingUtils.getAllWindows()) {
			comp = findChildComponent(window, clazz, resource, name, checkForVisibilityAndEnabled, ret_componentsA);
			if (comp != null && !foundComponentsList.contains(comp))
				foundComponentsList.add(comp);
		}

		if (HCollectionUtils.isEmpty(foundComponentsList))
			return null;
		if (foundComponentsList.size() == 1)
			return foundComponentsList.iterator().next();

		// more than one found component: return first found component that is in a dialog
		Container toplevelContainer;
		// Several distinct hits: the first whose top-level ancestor is a showing JDialog wins,
		// otherwise the first hit found.
		for (JComponent component : foundComponentsList) {
			toplevelContainer = component.getTopLevelAncestor();
			if (toplevelContainer instanceof JDialog && toplevelContainer.isShowing())
				return component;
		}

		return foundComponentsList.iterator().next();
	}

	public static JComponent findComponent(Component parent, Class clazz, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		JComponent component = findComponent(parent, clazz, resource, text_or_name, checkForVisibilityAndEnabled, isInvokeAndWait, ret_componentsA);
		return component;
	}

	public static JComponent findComponent(Component parent, Class clazz, HResource resource, String text_or_name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait,
										   ArrayList<Component> ret_componentsA) {
		// The EDT branch calls findChildComponent directly, so a null parent still widens to the
		// cross-window search inside it.
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> ms_comp = findChildComponent(parent, clazz, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA));
			} catch (Exception e) {}

			return (JComponent)ms_comp;
		} else
			return findChildComponent(parent, clazz, resource, text_or_name, checkForVisibilityAndEnabled, ret_componentsA);
	}

	/**
	 * Dispatches the resource-and-name lookup to the event dispatch thread when asked; a swallowed
	 * exception returns null.
	 */
	public static JComponent findComponent(Component parent, HResource resource, String name, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> ms_comp = findChildComponent(parent, resource, name, checkForVisibilityAndEnabled));
			} catch (Exception e) {}

			return (JComponent)ms_comp;
		} else
			return findChildComponent(parent, resource, name, checkForVisibilityAndEnabled);
	}

	/**
	 * Needs a resource or a name. Windows are searched in the usual order, and the first hit is
	 * returned.
	 */
	public static JComponent findComponent(HResource resource, String name, boolean checkForVisibilityAndEnabled) {
		if (resource == null && !Strings.isValid(name))
			return null;

		for (Window window : HSystem.getAllTopLevelWindows()) {
			JComponent cb = findChildComponent(window, resource, name, checkForVisibilityAndEnabled);
			if (cb != null)
				return cb;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			JComponent cb = findChildComponent(window, resource, name, checkForVisibilityAndEnabled);
			if (cb != null)
				return cb;
		}

		return null;
	}

	public static JComponent findDefaultFocusComponent(Component parent, boolean checkForVisibilityAndEnabled) {
		// Picks the first usable input in a fixed order of categories: HTextField, JTextField,
		// HComboBox, JComboBox, HSpinner, then AbstractButton. Null is returned when nothing
		// qualifies.
		if (parent == null)
			return null;

		ArrayList<Component> ret_componentsA = new ArrayList<Component>(2);
		getAllDescendantsOfType(parent, HTextField.class, checkForVisibilityAndEnabled, ret_componentsA);

		// A later category is tried only while the list is still empty. Once any text field is
		// found, buttons are never considered, even if every text field is read-only.
		if (ret_componentsA.isEmpty()) {
			getAllDescendantsOfType(parent, JTextField.class, checkForVisibilityAndEnabled, ret_componentsA);
			// Only the first JTextField is checked against OverlayTextField and dropped.
			if (!ret_componentsA.isEmpty() && ret_componentsA.get(0) instanceof OverlayTextField)
				ret_componentsA.remove(0);
		}

		if (ret_componentsA.isEmpty())
			getAllDescendantsOfType(parent, HComboBox.class, checkForVisibilityAndEnabled, ret_componentsA);

		if (ret_componentsA.isEmpty())
			getAllDescendantsOfType(parent, JComboBox.class, checkForVisibilityAndEnabled, ret_componentsA);

		if (ret_componentsA.isEmpty())
			getAllDescendantsOfType(parent, HSpinner.class, checkForVisibilityAndEnabled, ret_componentsA);

		if (ret_componentsA.isEmpty())
			getAllDescendantsOfType(parent, AbstractButton.class, checkForVisibilityAndEnabled, ret_componentsA);

		// Text fields must be editable and enabled. Buttons must be enabled, focusable and have
		// non-empty text. Spinners need an editable text field and must be enabled.
		for (Component comp : ret_componentsA) {
			if (comp instanceof JTextField) {
				JTextField jtf = (JTextField)comp;
				if (jtf.isEditable() && jtf.isEnabled())
					return jtf;
			} else if (comp instanceof AbstractButton) {
				AbstractButton btn = (AbstractButton)comp;
				if (btn.isEnabled() && btn.isFocusable() && btn.getText() != null && !btn.getText().isEmpty())
					return btn;
			} else if (comp instanceof HSpinner) {
				HSpinner spinner = (HSpinner)comp;
				if (spinner.getTextField().isEditable() && spinner.isEnabled())
					return spinner;
			}
		}
		return null;
	}

	/**
	 * Searches only visible JDialogs under the parent, or all windows when the parent is null. The
	 * first title equal under Strings.equalsIgnoreCaseSpaces wins. A blank title returns null.
	 */
	public static Dialog findDialog(Component parent, String title) {
		if (!Strings.isValid(title))
			return null;

		ArrayList<Dialog> dialogsA = getAllVisibleDialogs(parent);
		for (Dialog dialog : dialogsA) {
			if (Strings.equalsIgnoreCaseSpaces(dialog.getTitle(), title))
				return dialog;
		}

		return null;
	}

	/**
	 * Same title test across every window's visible dialogs.
	 */
	public static Dialog findDialog(String title) {
		if (!Strings.isValid(title))
			return null;

		ArrayList<Dialog> dialogsA = getAllVisibleDialogs();
		for (Dialog dialog : dialogsA) {
			if (Strings.equalsIgnoreCaseSpaces(dialog.getTitle(), title))
				return dialog;
		}

		return null;
	}

	/**
	 * Depth-first, pre-order. The first component whose isFocusable is true is returned, with no
	 * visibility or enabled check. The container itself is not tested and must not be null.
	 */
	public static Component findFirstFocusableComponent(Container container) {
		for (Component component : container.getComponents()) {
			if (component.isFocusable())
				return component;
			if (component instanceof Container) {
				Component focusable = findFirstFocusableComponent((Container)component);
				if (focusable != null)
					return focusable;
			}
		}

		return null;
	}

	/**
	 * A blank title returns the active top-level window instead of null.
	 */
	public static Window findMainWindow(String title) {
		if (!Strings.isValid(title))
			return HSystem.getActiveTopLevelWindow();

		for (Window window : HSystem.getAllTopLevelWindows()) {
			// Only JFrame titles are compared, and only case is ignored, so extra spaces prevent a
			// match.
			if (window instanceof JFrame && ((JFrame)window).getTitle().equalsIgnoreCase(title))
				return window;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			if (window instanceof JFrame && ((JFrame)window).getTitle().equalsIgnoreCase(title))
				return window;
		}

		return null;
	}

	/**
	 * Thread wrapper for the title lookup; the window travels back through ms_comp.
	 */
	public static Window findMainWindow(String title, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> ms_comp = findMainWindow(title));
			} catch (Exception e) {}

			return (Window)ms_comp;
		} else
			return findMainWindow(title);
	}

	/**
	 * Scenarios:
	 * 1. A container holds text fields.
	 * 2. The container is the child of a parent container, which also holds JLabels.
	 */
	public static JLabel findSharedLabel(Container container) { // returns the first sibling label that has text
		// Looks at the container's siblings, meaning the parent's children in the parent's own
		// order, and returns the first JLabel with valid text. The container itself is among those
		// children. Without a parent, the result is null.
		Container parent = container.getParent();
		Component[] components = parent != null ? parent.getComponents() : null;
		if (components == null)
			return null;

		String text;
		for (Component c : components) {
			if (c instanceof JLabel label) {
				text = label.getText();
				if (Strings.isValid(text))
					return label;
			}
		}

		return null;
	}

	/**
	 * Returns the shared label's text trimmed, or null when there is no label or its text is not
	 * valid.
	 */
	public static Object findSharedLabelInfo(Container container) {
		JLabel label = findSharedLabel(container);
		if (label != null && Strings.isValid(label.getText()))
			return label.getText().trim();
		return null;
	}

	public static JTabbedPane findTabbedPane(Component parent, HResource tabbedPaneResource, HResource tabResource, boolean checkForVisibilityAndEnabled) {
		// Only HTabbedPane instances can match. When a pane resource is given, the pane must pass
		// HResourceUtils.hasResource and hold that same resource instance. The first such pane
		// whose tabs include tabResource is returned. A null tabbedPaneResource lets any
		// HTabbedPane qualify on the tab test alone.
		if (parent == null)
			return findTabbedPane(tabbedPaneResource, tabResource, checkForVisibilityAndEnabled);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, JTabbedPane.class, checkForVisibilityAndEnabled, ret_componentsA);
		HTabbedPane htp;

		for (Component comp : ret_componentsA) {
			JTabbedPane tabbedPane = (JTabbedPane)comp;
			if (tabbedPaneResource == null || HResourceUtils.hasResource(tabbedPane)) {
				if (tabbedPane instanceof HTabbedPane) {
					htp = (HTabbedPane)tabbedPane;
					if (tabbedPaneResource != null && htp.getResource() != tabbedPaneResource)
						continue;
					if (htp.hasTabResource(tabResource))
						return tabbedPane;
				}
			}
		}

		return null;
	}

	/**
	 * Thread wrapper for the resource-based tabbed-pane lookup; returns null on a swallowed
	 * exception.
	 */
	public static JTabbedPane findTabbedPane(Component parent, HResource tabbedPaneResource, HResource tabResource, boolean checkForVisibilityAndEnabled,
											 boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> ms_comp = findTabbedPane(parent, tabbedPaneResource, tabResource, checkForVisibilityAndEnabled));
			} catch (Exception e) {}

			return (JTabbedPane)ms_comp;
		} else
			return findTabbedPane(parent, tabbedPaneResource, tabResource, checkForVisibilityAndEnabled);
	}

	public static JTabbedPane findTabbedPane(Component parent, HResource resource, String name, String tabTitle, boolean checkForVisibilityAndEnabled) {
		// Three passes over the tabbed panes under the parent, the first hit winning: resource
		// identity, then name, then a 10-character name prefix. A null parent widens to all
		// windows.
		if (parent == null)
			return findTabbedPane(resource, name, tabTitle, checkForVisibilityAndEnabled);

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, JTabbedPane.class, checkForVisibilityAndEnabled, ret_componentsA);
		HResource r;
		boolean hasName = Strings.isValid(name);

		// first, let's try with just the resource, if one is given

		if (resource != null) {
			// A resource match alone is enough when no tab title is given. Otherwise the pane must
			// also have that tab according to HTabbedPaneUtils.hasTabTitle.
			for (Component comp : ret_componentsA) {
				JTabbedPane tabbedPane = (JTabbedPane)comp;
				if (tabbedPane instanceof iResourceComponent) {
					r = ((iResourceComponent)tabbedPane).getResource();
					if (r == resource) {
						if (!Strings.isValid(tabTitle))
							return tabbedPane;
						if (HTabbedPaneUtils.hasTabTitle(tabbedPane, tabTitle, true))
							return tabbedPane;
					}
				}
			}
		}

		// next, let's try with the name

		for (Component comp : ret_componentsA) {
			// Without a name, every pane is considered here and only the tab title decides. With a
			// name, either the pane name matches ignoring case and spaces, or the name exactly
			// equals an ancestor label.
			JTabbedPane tabbedPane = (JTabbedPane)comp;
			if (hasName) {
				String tabbedPaneNameAncestor;
				// The ancestor label is the title of the enclosing internal frame for an
				// HTabbedPane inside one. Otherwise it is the simple class name of the top-level
				// ancestor.
				if (tabbedPane instanceof HTabbedPane && SwingUtils.getInternalFrameAncestor(tabbedPane) != null)
					tabbedPaneNameAncestor = SwingUtils.getInternalFrameAncestor(tabbedPane).getTitle();
				else
					tabbedPaneNameAncestor = SwingUtils.getSimpleClassName(SwingUtils.getTopLevelAncestor(tabbedPane));

				if (!Strings.equalsIgnoreCaseSpaces(tabbedPane.getName(), name) && !tabbedPaneNameAncestor.equals(name))
					continue;
			}
			if (HTabbedPaneUtils.hasTabTitle(tabbedPane, tabTitle, true))
				return tabbedPane;
		}

		// next, let's cut off the tabbed pane name, if applicable

		if (Strings.isValid(name) && name.length() > 10) {
			// Long names are cut to their first 10 characters and used as a prefix. Example:
			// "CustomerDetailsTabs" becomes "CustomerDe", which matches any pane whose name starts
			// with it under Strings.startsWithIgnoreCaseAndSpaces.
			name = name.substring(0, 10);
			for (Component comp : ret_componentsA) {
				JTabbedPane tabbedPane = (JTabbedPane)comp;
				if (!Strings.startsWithIgnoreCaseAndSpaces(tabbedPane.getName(), name))
					continue;
				if (HTabbedPaneUtils.hasTabTitle(tabbedPane, tabTitle, true))
					return tabbedPane;
			}
		}

		return null;
	}

	/**
	 * Find the tabbed pane with the given name and tab title.
	 */
	public static JTabbedPane findTabbedPane(Component parent, HResource resource, String name, String tabTitle, boolean checkForVisibilityAndEnabled, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			ms_comp = null;
			try {
				SwingUtilities.invokeAndWait(() -> ms_comp = findTabbedPane(parent, resource, name, tabTitle, checkForVisibilityAndEnabled));
			} catch (Exception e) {}

			return (JTabbedPane)ms_comp;
		} else
			return findTabbedPane(parent, resource, name, tabTitle, checkForVisibilityAndEnabled);
	}

	/**
	 * Window-wide resource search. HSystem windows come first, and the first window with a match
	 * ends the search.
	 */
	public static JTabbedPane findTabbedPane(HResource tabbedPaneResource, HResource tabResource, boolean checkForVisibilityAndEnabled) {
		for (Window window : HSystem.getAllTopLevelWindows()) {
			JTabbedPane tabbedPane = findTabbedPane(window, tabbedPaneResource, tabResource, checkForVisibilityAndEnabled);
			if (tabbedPane != null)
				return tabbedPane;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			JTabbedPane tabbedPane = findTabbedPane(window, tabbedPaneResource, tabResource, checkForVisibilityAndEnabled);
			if (tabbedPane != null)
				return tabbedPane;
		}

		return null;
	}

	/**
	 * Find the tabbed pane with the given name and tab title.
	 */
	public static JTabbedPane findTabbedPane(HResource resource, String name, String tabTitle, boolean checkForVisibilityAndEnabled) {
		// Window-wide name and title search, using the same window order and first-hit rule.
		for (Window window : HSystem.getAllTopLevelWindows()) {
			JTabbedPane tabbedPane = findTabbedPane(window, resource, name, tabTitle, checkForVisibilityAndEnabled);
			if (tabbedPane != null)
				return tabbedPane;
		}

		for (Window window : SwingUtils.getAllWindows()) {
			JTabbedPane tabbedPane = findTabbedPane(window, resource, name, tabTitle, checkForVisibilityAndEnabled);
			if (tabbedPane != null)
				return tabbedPane;
		}

		return null;
	}

	public static Dialog getActiveDialog(Component parent) {
		// With a null parent, this returns null early only when no window shows a dialog.
		// Otherwise it falls through, and getAllVisibleDialogs(null) runs the same global search
		// again.
		if (parent == null) {
			ArrayList<Dialog> dialogsA = getAllVisibleDialogs();
			if (dialogsA.isEmpty())
				return null;
		}

		ArrayList<Dialog> dialogsA = getAllVisibleDialogs(parent);
		if (dialogsA.isEmpty())
			return null;

		// Returns the first visible dialog whose isActive is true, or null if none is active.
		for (Dialog d : dialogsA) {
			if (d.isActive())
				return d;
		}

		return null;
	}

	public static ArrayList<AbstractButton> getAllAbstractButtons(Container container) {
		if (container == null)
			return new ArrayList<AbstractButton>(0);

		// Collects through WindowUtils.getAllComponents, so there is no visibility filter. The
		// owned-window, hierarchical-table and dockable-frame branches of the four-argument
		// getAllDescendantsOfType do not apply.
		Collection<Component> comps = getAllDescendantsOfType(container, AbstractButton.class);
		ArrayList<AbstractButton> buttonsA = new ArrayList<AbstractButton>(comps.size());
		for (Component comp : comps)
			buttonsA.add((AbstractButton)comp);

		return buttonsA;
	}

	/**
	 * A null container gives an empty list instead of an exception.
	 */
	public static List<Component> getAllDescendants(Container container) {
		if (container == null)
			return new ArrayList<>(0);

		return WindowUtils.getAllComponents(container);
	}

	/**
	 * Concatenates per-container results, so a component under two of the given containers appears
	 * twice.
	 */
	public static ArrayList<Component> getAllDescendantsOfType(ArrayList<Container> containers, Class clazz) {
		ArrayList<Component> compsA = new ArrayList<Component>(10);
		for (Container container : containers)
			compsA.addAll(getAllDescendantsOfType(container, clazz));

		return compsA;
	}

	/**
	 * Pre-order walk that tests the starting component, its children, then the windows a Window
	 * owns. For a HierarchicalTable, it also visits the child component of each row that has one.
	 * Nothing is deduplicated, and there is no visibility filter.
	 */
	public static ArrayList<Component> getAllDescendantsOfType(Component component, Class clazz, ArrayList<Component> ret_componentsA) {
		if (clazz.isInstance(component))
			ret_componentsA.add(component);

		if (component instanceof Container) {
			Component[] components = ((Container)component).getComponents();
			for (Component subComponent : components)
				getAllDescendantsOfType(subComponent, clazz, ret_componentsA);
		}

		// Owned windows such as dialogs are not in getComponents, so this branch is what reaches
		// them from their owner.
		if (component instanceof Window) {
			Window[] windows = ((Window)component).getOwnedWindows();
			for (Window window : windows)
				getAllDescendantsOfType(window, clazz, ret_componentsA);
		}

		// Row child components of a JIDE HierarchicalTable are not ordinary children, so each row
		// is asked through getChildComponentAt; null rows are skipped.
		if (component instanceof HierarchicalTable) {
			HierarchicalTable ht = (HierarchicalTable)component;
			Component childComp;

			for (int row = 0; row < ht.getRowCount(); row++) {
				childComp = ht.getChildComponentAt(row);
				if (childComp != null)
					getAllDescendantsOfType(childComp, clazz, ret_componentsA);
			}
		}

		return ret_componentsA;
	}

	/**
	 * Same walk as the three-argument getAllDescendantsOfType, with one extra branch for navigable
	 * reports.
	 */
	public static ArrayList<Component> getAllDescendantsOfTypeForFrank(Component component, Class clazz,
			ArrayList<Component> ret_componentsA) {
		if (clazz.isInstance(component))
			ret_componentsA.add(component);

		if (component instanceof Container) {
			Component[] components = ((Container)component).getComponents();
			for (Component subComponent : components)
				getAllDescendantsOfTypeForFrank(subComponent, clazz, ret_componentsA);
		}

		if (component instanceof Window) {
			Window[] windows = ((Window)component).getOwnedWindows();
			for (Window window : windows)
				getAllDescendantsOfTypeForFrank(window, clazz, ret_componentsA);
		}

		if (component instanceof HierarchicalTable) {
			HierarchicalTable ht = (HierarchicalTable)component;
			Component childComp;

			for (int row = 0; row < ht.getRowCount(); row++) {
				childComp = ht.getChildComponentAt(row);
				if (childComp != null)
					getAllDescendantsOfTypeForFrank(childComp, clazz, ret_componentsA);
			}
		}

		// A ReportNavigationHolder is searched through every section panel of its
		// NavigableReportTab. A missing tab or an empty panel list ends this branch with the
		// results gathered so far.
		if (component instanceof ReportNavigationHolder) { // also search the section panels of a navigable report
			ReportNavigationHolder holder = (ReportNavigationHolder)component;
			NavigableReportTab reportTab = holder.getNavigableReportTab();
			if (reportTab == null)
				return ret_componentsA;

			List<ReportSectionPanel> selectablePanels = reportTab.getAllSectionPanels();
			if (!HCollectionUtils.isValid(selectablePanels))
				return ret_componentsA;

			for (ReportSectionPanel sectionPanel : selectablePanels)
				getAllDescendantsOfTypeForFrank(sectionPanel, clazz, ret_componentsA);
		}

		return ret_componentsA;
	}

	public static void getAllDescendantsOfType(Component component, Class clazz, boolean checkForVisibilityAndEnabled, ArrayList<Component> ret_componentsA) {
		// The type and visibility filters decide only whether a component is added; its subtree is
		// walked either way. The contains check keeps duplicates out, at the cost of a linear scan
		// per addition.
		if (clazz.isInstance(component) && (!checkForVisibilityAndEnabled || SwingUtils.isVisibleAndShowingAndEnabled(component)) && !ret_componentsA.contains(component))
			ret_componentsA.add(component);

		if (component instanceof Container) {
			Component[] components = ((Container)component).getComponents();
			for (Component subComponent : components)
				getAllDescendantsOfType(subComponent, clazz, checkForVisibilityAndEnabled, ret_componentsA);
		}

		if (component instanceof Window) {
			Window[] windows = ((Window)component).getOwnedWindows();
			for (Window window : windows)
				getAllDescendantsOfType(window, clazz, checkForVisibilityAndEnabled, ret_componentsA);
		}

		if (component instanceof HierarchicalTable) {
			HierarchicalTable ht = (HierarchicalTable)component;
			Component childComp;
			for (int row = 0; row < ht.getRowCount(); row++) {
				childComp = ht.getChildComponentAt(row);
				if (childComp != null)
					getAllDescendantsOfType(childComp, clazz, checkForVisibilityAndEnabled, ret_componentsA);
			}
		}

		// Dockable frames are pulled in only when clazz is exactly HDockableFrame.class and the
		// component is a JFrame. Asking for DockableFrame.class does not trigger this branch.
		if (clazz.equals(HDockableFrame.class) && component instanceof JFrame) {
			ArrayList<DockableFrame> dockableFrames = getAllDockableFrames((JFrame)component);
			for (DockableFrame df : dockableFrames)
				getAllDescendantsOfType(df, clazz, checkForVisibilityAndEnabled, ret_componentsA);
		}
	}

	/**
	 * Filters the WindowUtils.getAllComponents result by isInstance, so subclasses match.
	 */
	public static ArrayList<Component> getAllDescendantsOfType(Container container, Class clazz) {
		if (container == null)
			return new ArrayList<Component>(0);

		Collection<Component> comps = WindowUtils.getAllComponents(container);
		ArrayList<Component> compsA = new ArrayList<Component>(20);
		for (Component comp : comps) {
			if (clazz.isInstance(comp))
				compsA.add(comp);
		}

		return compsA;
	}

	public static ArrayList<Component> getAllDescendantsOfType(Container container, Class clazz, Class excludeClazz) {
		if (container == null)
			return new ArrayList<Component>(0);

		Collection<Component> comps = WindowUtils.getAllComponents(container);
		ArrayList<Component> compsA = new ArrayList<Component>(20);
		for (Component comp : comps) {
			// excludeClazz must not be null here, unlike the list-based getAllDescendants
			// overload, because isInstance is called on it directly.
			if (clazz.isInstance(comp) && !excludeClazz.isInstance(comp))
				compsA.add(comp);
		}

		return compsA;
	}

	/**
	 * Resolves the HTopLevelWindow through HSystem.getTopLevelWindow and returns an empty list
	 * when there is none.
	 */
	public static ArrayList<DockableFrame> getAllDockableFrames(Window window) {
		HTopLevelWindow toplevelWindow = HSystem.getTopLevelWindow(window);
		if (toplevelWindow == null)
			return new ArrayList<DockableFrame>();

		// Only the active base tab's dockable frames are returned, not those of other tabs.
		return toplevelWindow.getActiveBaseTab().getAllDockableFrames();
	}

	public static ArrayList<JMenu> getAllShowingMenus(boolean isInvokeAndWait) {
		ArrayList<JMenu> showingMenusList = new ArrayList<JMenu>();
		// On the event dispatch thread, the inner per-window calls pass false because they already
		// run there. ms_comp is only cleared here; the result travels in the list.
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					// Collects showing menus from HSystem's top-level windows only, not from
					// SwingUtils.getAllWindows.
					for (Window window : HSystem.getAllTopLevelWindows())
						showingMenusList.addAll(getAllShowingMenus(window, false));
				});
			} catch (Exception e) {}

			return showingMenusList;
		} else {
			for (Window window : HSystem.getAllTopLevelWindows())
				showingMenusList.addAll(getAllShowingMenus(window, isInvokeAndWait));
		}
		return showingMenusList;
	}

	/**
	 * A null parent redirects to the all-windows search. The traversal already filters on
	 * visibility, and each menu must also be showing and visible.
	 */
	public static ArrayList<JMenu> getAllShowingMenus(Component parent, boolean isInvokeAndWait) {
		if (parent == null)
			return getAllShowingMenus(isInvokeAndWait);

		ArrayList<JMenu> showingMenusList = new ArrayList<JMenu>();
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					ArrayList<Component> ret_componentsA = new ArrayList<Component>();
					getAllDescendantsOfType(parent, JMenu.class, true, ret_componentsA);
					for (Component comp : ret_componentsA) {
						JMenu menu = (JMenu)comp;
						if (menu.isShowing() && menu.isVisible())
							showingMenusList.add(menu);
					}
				});
			} catch (Exception e) {}

			return showingMenusList;
		} else {
			ArrayList<Component> ret_componentsA = new ArrayList<Component>();
			getAllDescendantsOfType(parent, JMenu.class, true, ret_componentsA);
			for (Component comp : ret_componentsA) {
				JMenu menu = (JMenu)comp;
				if (menu.isShowing() && menu.isVisible())
					showingMenusList.add(menu);
			}
		}
		return showingMenusList;
	}

	/**
	 * Lists the BaseDialog instances under the parent that pass the visibility filter. A null
	 * parent yields an empty list, because nothing is an instance of a class and null is not a
	 * Container.
	 */
	public static ArrayList<BaseDialog> getAllVisibleBaseDialogs(Component parent) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, BaseDialog.class, true, ret_componentsA);

		ArrayList<BaseDialog> dialogsA = new ArrayList<BaseDialog>();
		for (Component comp : ret_componentsA) {
			BaseDialog dialog = (BaseDialog)comp;
			dialogsA.add(dialog);
		}

		return dialogsA;
	}

	/**
	 * SwingUtils.getAllWindows is used only when no HSystem top-level window showed a dialog.
	 */
	public static ArrayList<Dialog> getAllVisibleDialogs() {
		ArrayList<Dialog> dialogsA = new ArrayList<Dialog>();

		for (Window window : HSystem.getAllTopLevelWindows())
			dialogsA.addAll(getAllVisibleDialogs(window));

		if (dialogsA.isEmpty()) {
			for (Window window : SwingUtils.getAllWindows())
				dialogsA.addAll(getAllVisibleDialogs(window));
		}

		return dialogsA;
	}

	/**
	 * A null parent widens to all windows.
	 */
	public static ArrayList<Dialog> getAllVisibleDialogs(Component parent) {
		if (parent == null)
			return getAllVisibleDialogs();

		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		ArrayList<Dialog> dialogsA = new ArrayList<Dialog>();
		// Only JDialog instances are collected, so a plain AWT Dialog never appears despite the
		// Dialog return type.
		getAllDescendantsOfType(parent, JDialog.class, true, ret_componentsA);

		for (Component comp : ret_componentsA) {
			Dialog dialog = (Dialog)comp;
			dialogsA.add(dialog);
		}

		return dialogsA;
	}

	/**
	 * Lists visible HWizardDialog instances under the parent; a null parent yields an empty list.
	 */
	public static ArrayList<HWizardDialog> getAllVisibleWizardDialogs(Component parent) {
		ArrayList<Component> ret_componentsA = new ArrayList<Component>();
		getAllDescendantsOfType(parent, HWizardDialog.class, true, ret_componentsA);

		ArrayList<HWizardDialog> dialogsA = new ArrayList<HWizardDialog>();
		for (Component comp : ret_componentsA) {
			HWizardDialog dialog = (HWizardDialog)comp;
			dialogsA.add(dialog);
		}

		return dialogsA;
	}

	/**
	 * Uses exact class equality, so subclasses do not match, unlike getParent, which uses
	 * isInstance. The component itself can be returned, and it must not be null.
	 */
	public static Component getAncestorOfType(Component component, Class clazz) {
		if (component.getClass() == clazz)
			return component;

		while (component.getParent() != null) {
			if (component.getParent().getClass() == clazz)
				return component.getParent();
			component = component.getParent();
		}

		return null;
	}

	public static Component getDescendantOfName(Container container, String name) {
		// A blank name is reported through HDebugUtils.throwIllegalArgumentException. If that call
		// returns, the method still yields null.
		if (name == null || name.trim().length() == 0) {
			HDebugUtils.throwIllegalArgumentException("name cannot be null or empty", true);
			return null;
		}

		if (container == null)
			return null;

		// Depth-first. The name must equal getName exactly, including case. The container's own
		// name is not checked.
		for (int ii = 0; ii < container.getComponentCount(); ii++) {
			Component component = container.getComponent(ii);
			if (name.equals(component.getName()))
				return component;
			if (component instanceof Container) {
				Component comp = getDescendantOfName((Container)component, name);
				if (comp != null)
					return comp;
			}
		}

		return null;
	}

	/**
	 * Exact class equality, the starting component included, with the first hit in depth-first
	 * order. getComponents alone is followed, so owned windows are not reached.
	 */
	public static Component getDescendantOfType(Component component, Class clazz) {
		if (component.getClass() == clazz)
			return component;

		if (component instanceof Container) {
			Component[] components = ((Container)component).getComponents();
			for (Component subComponent : components) {
				Component comp = getDescendantOfType(subComponent, clazz);
				if (comp != null)
					return comp;
			}
		}

		return null;
	}

	/**
	 * Exact-class check, unlike contains, which accepts subclasses.
	 */
	public static boolean hastDescendantOfType(Component component, Class clazz) {
		return getDescendantOfType(component, clazz) != null;
	}

	/**
	 * First instance of clazz, subclasses included, in the order WindowUtils.getAllComponents
	 * returns.
	 */
	public static Component getFirstDescendantOfType(Container container, Class clazz) {
		if (container == null)
			return null;

		Collection<Component> comps = WindowUtils.getAllComponents(container);

		for (Component comp : comps) {
			if (clazz.isInstance(comp))
				return comp;
		}

		return null;
	}

	/**
	 * Thread wrapper; the component travels back through ms_comp, and a swallowed exception
	 * returns null.
	 */
	public static Component getFirstDescendantOfType(Container container, Class clazz, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> ms_comp = getFirstDescendantOfType(container, clazz));
			} catch (Exception e) {}

			return ms_comp;
		} else
			return getFirstDescendantOfType(container, clazz);
	}

	/**
	 * Walks the ancestors in the order SwingUtils.getAllAncestors returns them. An
	 * HHierarchicalTable ancestor is returned as is, while a HierarchicalTablePanel contributes
	 * its tree table.
	 */
	public static HHierarchicalTable getHierarchicalTableAncestor(JTable table) {
		List<Container> ancestors = SwingUtils.getAllAncestors(table);
		for (Container c : ancestors) {
			if (c instanceof HHierarchicalTable)
				return (HHierarchicalTable)c;
			if (c instanceof HierarchicalTablePanel) {
				HierarchicalTablePanel hp = (HierarchicalTablePanel)c;
				return hp.getTreeTable();
			}
		}

		return null;
	}

	/**
	 * Collects the leaf menu items of every top-level menu in the command bar. Null menus are
	 * skipped, and so are menus or items filtered out by the enabled and visible flags. Submenus
	 * are entered, not added, and skipped entries hide their whole subtree.
	 */
	public static void getMenuItems(CommandBar commandBar, boolean checkForEnabled, boolean checkForVisible, ArrayList<JMenuItem> ret_menuItems) {
		for (int ii = 0; ii < commandBar.getMenuCount(); ii++) {
			JMenu menu = commandBar.getMenu(ii);
			if (menu == null)
				continue;
			if (checkForVisible && !menu.isVisible())
				continue;
			if (checkForEnabled && !menu.isEnabled())
				continue;
			Component[] comps = menu.getMenuComponents();
			for (Component comp : comps) {
				if (checkForVisible && !comp.isVisible())
					continue;
				if (checkForEnabled && !comp.isEnabled())
					continue;
				// The JMenu test must come before the JMenuItem test because JMenu extends
				// JMenuItem; reversing them would add submenus instead of their items.
				if (comp instanceof JMenu)
					getMenuItems((JMenu)comp, checkForEnabled, checkForVisible, ret_menuItems);
				else if (comp instanceof JMenuItem)
					ret_menuItems.add((JMenuItem)comp);
			}
		}
	}

	/**
	 * Same leaf collection as the CommandBar overload, starting from one menu's popup components,
	 * with the JMenu test again ahead of the JMenuItem test.
	 */
	public static void getMenuItems(JMenu menu, boolean checkForEnabled, boolean checkForVisible, ArrayList<JMenuItem> ret_menuItems) {
		for (int ii = 0; ii < menu.getMenuComponentCount(); ii++) {
			Component comp = menu.getMenuComponent(ii);
			if (checkForVisible && !comp.isVisible())
				continue;
			if (checkForEnabled && !comp.isEnabled())
				continue;
			if (comp instanceof JMenu)
				getMenuItems((JMenu)comp, checkForEnabled, checkForVisible, ret_menuItems);
			else if (comp instanceof JMenuItem)
				ret_menuItems.add((JMenuItem)comp);
		}
	}

	/**
	 * @param clazz Class of parent
	 */
	public static Component getParent(Component comp, Class clazz) {
		// Only strict ancestors are tested, by isInstance; the component itself never matches. A
		// null component gives null.
		if (comp == null)
			return null;

		Container container;

		while (comp.getParent() != null) {
			container = comp.getParent();
			if (clazz.isInstance(container))
				return container;
			comp = container;
		}

		return null;
	}

	/**
	 * Alias of getParent, with the same isInstance test over strict ancestors.
	 */
	public static Component getParentOfType(Component comp, Class clazz) {
		return getParent(comp, clazz);
	}

	/**
	 * Scans HSystem's top-level windows and stops at the first that has an open menu. Inside the
	 * dispatched lambda, the per-window call passes false because it is already on the event
	 * dispatch thread.
	 */
	public static JMenu getShowingMenu(boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : HSystem.getAllTopLevelWindows()) {
						// ms_comp is overwritten for each window, so after the loop it holds
						// either the first hit or null.
						ms_comp = getShowingMenu(window, false);
						if (ms_comp != null)
							break;
					}
				});
			} catch (Exception e) {}

			return ms_comp == null ? null : (JMenu)ms_comp;
		} else {
			for (Window window : HSystem.getAllTopLevelWindows()) {
				JMenu m = getShowingMenu(window, isInvokeAndWait);
				if (m != null)
					return m;
			}
		}
		return null;
	}

	/**
	 * A null parent redirects to the all-windows search. An open menu is one that is showing,
	 * visible and has its popup visible, and the first such menu in traversal order is returned.
	 */
	public static JMenu getShowingMenu(Component parent, boolean isInvokeAndWait) {
		if (parent == null)
			return getShowingMenu(isInvokeAndWait);

		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					ArrayList<Component> ret_componentsA = new ArrayList<Component>();
					getAllDescendantsOfType(parent, JMenu.class, true, ret_componentsA);
					for (Component comp : ret_componentsA) {
						JMenu menu = (JMenu)comp;
						if (menu.isShowing() && menu.isVisible() && menu.isPopupMenuVisible()) {
							ms_comp = menu;
							break;
						}
					}
				});
			} catch (Exception e) {}

			return ms_comp == null ? null : (JMenu)ms_comp;
		} else {
			ArrayList<Component> ret_componentsA = new ArrayList<Component>();
			getAllDescendantsOfType(parent, JMenu.class, true, ret_componentsA);
			for (Component comp : ret_componentsA) {
				JMenu menu = (JMenu)comp;
				if (menu.isShowing() && menu.isVisible() && menu.isPopupMenuVisible())
					return menu;
			}
		}
		return null;
	}

	/**
	 * Returns the first showing popup menu across HSystem's top-level windows, dispatched to the
	 * event dispatch thread when requested.
	 */
	public static JPopupMenu getShowingPopupMenu(boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					for (Window window : HSystem.getAllTopLevelWindows()) {
						ms_comp = getShowingPopupMenu(window, false);
						if (ms_comp != null)
							break;
					}
				});
			} catch (Exception e) {}

			return ms_comp == null ? null : (JPopupMenu)ms_comp;
		} else {
			for (Window window : HSystem.getAllTopLevelWindows()) {
				JPopupMenu pm = getShowingPopupMenu(window, isInvokeAndWait);
				if (pm != null)
					return pm;
			}
		}
		return null;
	}

	/**
	 * A null parent redirects to the all-windows search. The first JPopupMenu in traversal order
	 * that is showing and visible is returned.
	 */
	public static JPopupMenu getShowingPopupMenu(Component parent, boolean isInvokeAndWait) {
		if (parent == null)
			return getShowingPopupMenu(isInvokeAndWait);

		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				ms_comp = null;
				SwingUtilities.invokeAndWait(() -> {
					ArrayList<Component> ret_componentsA = new ArrayList<Component>();
					getAllDescendantsOfType(parent, JPopupMenu.class, true, ret_componentsA);
					for (Component comp : ret_componentsA) {
						JPopupMenu menu = (JPopupMenu)comp;
						if (menu.isShowing() && menu.isVisible()) {
							ms_comp = menu;
							break;
						}
					}
				});
			} catch (Exception e) {}

			return ms_comp == null ? null : (JPopupMenu)ms_comp;
		} else {
			ArrayList<Component> ret_componentsA = new ArrayList<Component>();
			getAllDescendantsOfType(parent, JPopupMenu.class, true, ret_componentsA);
			for (Component comp : ret_componentsA) {
				JPopupMenu menu = (JPopupMenu)comp;
				if (menu.isShowing() && menu.isVisible())
					return menu;
			}
		}
		return null;
	}

	/**
	 * True when the table sits inside an HHierarchicalTable or a HierarchicalTablePanel.
	 */
	public static boolean hasHierarchicalTableAncestor(JTable table) {
		return getHierarchicalTableAncestor(table) != null;
	}

	/**
	 * Strict-ancestor test by isInstance; a null component gives false.
	 */
	public static boolean hasParent(Component comp, Class clazz) {
		return getParent(comp, clazz) != null;
	}

	/**
	 * Same test as hasParent.
	 */
	public static boolean hasParentOfType(Component comp, Class clazz) {
		return getParent(comp, clazz) != null;
	}

}
