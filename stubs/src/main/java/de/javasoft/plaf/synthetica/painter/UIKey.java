// Stand-in for the outside look and feel's theme key builder (not served by a registry): builds
// "PREFIX NAME[.state]" keys and finds properties under them in UIManager.
package de.javasoft.plaf.synthetica.painter;

import javax.swing.JComponent;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

/**
 * A theme key for a component name in a state. The state part names the strongest set state:
 * disabled, locked, pressed, selected, hover, focused, default (in that order), or nothing.
 */
public class UIKey {

    private final String m_key;

    public UIKey(String name, SyntheticaState state) {
        this(name, state, "Synthetica.");
    }

    public UIKey(String name, SyntheticaState state, String prefix) {
        m_key = (prefix == null ? "" : prefix) + name + stateSuffix(state);
    }

    private static String stateSuffix(SyntheticaState s) {
        if (s == null) {
            return "";
        }
        State[] order = {State.DISABLED, State.LOCKED, State.PRESSED, State.SELECTED, State.HOVER,
                State.FOCUSED, State.DEFAULT};
        String[] names = {".disabled", ".locked", ".pressed", ".selected", ".hover", ".focused", ".default"};
        for (int i = 0; i < order.length; i++) {
            if (s.isSet(order[i])) {
                return names[i];
            }
        }
        return "";
    }

    /** The full key. */
    public String get() {
        return m_key;
    }

    /** The full key with ".sub" added. */
    public String get(String sub) {
        return m_key + "." + sub;
    }

    /**
     * Looks up KEY.SUB; while nothing is found, drops the last part of KEY (keeping at least
     * minParts parts) and tries again, so a state-specific key falls back to the general one.
     */
    public static Object findProperty(JComponent c, String key, String sub, int minParts) {
        String k = key;
        while (true) {
            Object v = SyntheticaLookAndFeel.get(k + "." + sub, c);
            int dot = k.lastIndexOf('.');
            if (v != null || dot < 0 || k.split("\\.").length <= minParts) {
                return v;
            }
            k = k.substring(0, dot);
        }
    }
}
