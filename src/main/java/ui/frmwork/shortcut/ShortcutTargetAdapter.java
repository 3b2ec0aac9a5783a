/*
 * Keeps a component's Swing input maps in step with the keyboard shortcuts that the active schema
 * of HShortcutManager assigns to one action-map key. The component is held weakly, so once it is
 * collected the methods do nothing or return false. On shortcutChanged the shortcuts are read,
 * reduced to single keystrokes, and placed under one input-map condition chosen by component type,
 * while the other two conditions are cleared. Each update diffs against the keys already mapped to
 * this action key, so bindings for other actions stay in place.
 */
package ui.frmwork.shortcut;

import com.jidesoft.shortcut.KeyboardShortcut;
import com.jidesoft.shortcut.Shortcut;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.shortcut.ShortcutSchema;

import java.awt.Component;
import java.awt.Container;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import ui.menu.HMenuItem;
import ui.views.HInternalFrame;

public class ShortcutTargetAdapter implements ShortcutTarget {

    private String m_name;
    private String m_actionMapKey;
    /**
     * Weak so the adapter does not keep the component alive; get() returns null once it has been
     * collected.
     */
    private WeakReference<JComponent> m_component;

    public ShortcutTargetAdapter(String name, String actionMapKey, JComponent component) {
        m_name = name;
        m_actionMapKey = actionMapKey;
        m_component = new WeakReference<>(component);
    }

    @Override
    public String getName() {
        return m_name;
    }

    @Override
    public String getActionMapKey() {
        return m_actionMapKey;
    }

    @Override
    public JComponent getComponent() {
        return m_component.get();
    }

    /**
     * True when ancestor is the component itself or any container up its parent chain, false once
     * the component is gone; ancestor must be non-null because equals is called on it.
     */
    public boolean hasParent(Component ancestor) {
        JComponent comp = m_component.get();
        if (comp == null) return false;
        if (ancestor.equals(comp)) return true;
        for (Container parent = comp.getParent(); parent != null; parent = parent.getParent())
            if (parent.equals(ancestor)) return true;
        return false;
    }

    @Override
    public void shortcutChanged(ShortcutEvent e) {
        Shortcut shortcuts[] = getShortcuts();
        KeyStroke[] keyStrokes = getAllSingleKeyStrokes(shortcuts);
        JComponent comp = m_component.get();
        if (comp == null) {
            return;
        }
        // Frames, root panes and panels take the keys under WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so
        // they fire while any descendant holds focus.
        if ((comp instanceof HInternalFrame) || (comp instanceof JRootPane) || (comp instanceof JPanel)) {
            setInputMapKeyStrokes(JComponent.WHEN_FOCUSED, null);
            setInputMapKeyStrokes(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
            setInputMapKeyStrokes(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, keyStrokes);
        } else if (comp instanceof HMenuItem) {
            setInputMapKeyStrokes(JComponent.WHEN_FOCUSED, null);
            setInputMapKeyStrokes(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
            // A menu item keeps only the first single keystroke: for [Ctrl+S, F2] only Ctrl+S is
            // bound and used as accelerator; an empty list gives null, which clears the window
            // map.
            KeyStroke[] accelerator = (keyStrokes.length > 0 ? new KeyStroke[] {keyStrokes[0]} : null);
            setInputMapKeyStrokes(JComponent.WHEN_IN_FOCUSED_WINDOW, accelerator);
            KeyStroke newAccelerator = (accelerator != null && accelerator.length > 0 ? accelerator[0] : null);
            KeyStroke currentAccelerator = ((HMenuItem) comp).getAccelerator();
            // Null-safe comparison so setAccelerator runs only when the accelerator actually
            // changes.
            boolean sameAccelerator = (newAccelerator == null ? currentAccelerator == null : newAccelerator.equals(currentAccelerator));
            if (!sameAccelerator) {
                ((HMenuItem) comp).setAccelerator(newAccelerator);
            }
        } else if (m_component != null) {
            // Any other component gets the keys only while it has focus itself.
            setInputMapKeyStrokes(JComponent.WHEN_FOCUSED, keyStrokes);
            setInputMapKeyStrokes(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, null);
            setInputMapKeyStrokes(JComponent.WHEN_IN_FOCUSED_WINDOW, null);
        }
    }

    private Shortcut[] getShortcuts() {
        HShortcutManager scmgr = HShortcutManager.sharedInstance();
        ShortcutSchema schema = scmgr.getActiveShortcutSchema();
        // With no active schema the empty array leads every condition to be cleared.
        return (schema != null ? schema.getShortcuts(getActionMapKey()) : new Shortcut[0]);
    }

    /**
     * Keeps, in schema order, the keystroke of each keyboard shortcut that has exactly one stroke;
     * multi-stroke sequences and non-keyboard shortcuts are dropped.
     */
    private KeyStroke[] getAllSingleKeyStrokes(Shortcut[] shortcuts) {
        List<KeyStroke> keyStrokes = new Vector<>();
        for (Shortcut shortcut : shortcuts)
            if (shortcut instanceof KeyboardShortcut) {
                KeyStroke[] ksArray = ((KeyboardShortcut) shortcut).getKeyStrokes();
                if (ksArray != null && ksArray.length == 1) {
                    keyStrokes.add(ksArray[0]);
                }
            }
        return keyStrokes.toArray(new KeyStroke[keyStrokes.size()]);
    }

    /**
     * Null or empty keys remove every key mapped to this action key under the condition; otherwise
     * only the difference is applied.
     */
    private void setInputMapKeyStrokes(int condition, KeyStroke[] keyStrokes) {
        InputMap inputMap = getInputMap(condition);
        if (inputMap != null) {
            if ((keyStrokes == null) || (keyStrokes.length == 0)) {
                if (!getAllKeysAsList(inputMap).isEmpty()) {
                    for (KeyStroke keyStroke : getAllKeysAsList(inputMap)) {
                        inputMap.remove(keyStroke);
                    }
                }
            } else {
                // Example: the map holds {A, B} for this action and the new keys are {B, C}: A is
                // removed, C is put, B is left untouched.
                List<KeyStroke> newKeys = Arrays.asList(keyStrokes);
                List<KeyStroke> mapKeys = getAllKeysAsList(inputMap);
                List<KeyStroke> removeFromMap = new ArrayList<>(mapKeys);
                removeFromMap.removeAll(newKeys);
                for (KeyStroke keyStroke : removeFromMap) {
                    inputMap.remove(keyStroke);
                }
                List<KeyStroke> addInMap = new ArrayList<>(newKeys);
                addInMap.removeAll(mapKeys);
                for (KeyStroke keyStroke : addInMap) {
                    inputMap.put(keyStroke, getActionMapKey());
                }
            }
        }
    }

    /**
     * Returns null when the component is collected or getInputMap rejects the condition, and
     * callers then skip the update.
     */
    private InputMap getInputMap(int condition) {
        InputMap inputMap = null;
        try {
            JComponent c = getComponent();
            if (c != null) {
                inputMap = c.getInputMap(condition);
            }
        }
        catch (IllegalArgumentException e) {
            // invalid condition: no input map
        }
        return inputMap;
    }

    /**
     * Collects only keys whose mapped value, as a string, equals the action key, so entries bound
     * to other actions are never touched.
     */
    private List<KeyStroke> getAllKeysAsList(InputMap inputMap) {
        assert this.m_actionMapKey != null;
        Vector<KeyStroke> keysForAction = new Vector<>();
        KeyStroke[] allKeys = inputMap != null ? inputMap.allKeys() : null;
        if (allKeys != null) {
            for (KeyStroke keyStroke : allKeys) {
                Object value = inputMap.get(keyStroke);
                if (this.m_actionMapKey.equals(value != null ? value.toString() : null)) {
                    keysForAction.add(keyStroke);
                }
            }
        }
        return keysForAction;
    }
}
