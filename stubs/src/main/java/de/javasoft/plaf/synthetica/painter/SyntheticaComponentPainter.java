// Stand-in for the outside look and feel's per-component painter base (not served by a registry):
// keeps one painter per class name, chosen by a UIManager key, and resolves theme image paths.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/** Base of the component painters. */
public class SyntheticaComponentPainter extends SynthPainter {

    /** The painters made so far, by class name. */
    protected static final Map<String, Object> instances = new HashMap<>();

    /** The painter class named under uiKey in UIManager, else the given class. */
    protected static String getPainterClassName(SynthContext sc, Class<?> defaultClass, String uiKey) {
        String name = UIManager.getString(uiKey);
        return name != null ? name : defaultClass.getName();
    }

    /** The shared painter of the class {@link #getPainterClassName} names, made on first use. */
    protected static SyntheticaComponentPainter getInstance(SynthContext sc, Class<?> defaultClass, String uiKey) {
        String name = getPainterClassName(sc, defaultClass, uiKey);
        Object p = instances.get(name);
        if (p == null) {
            try {
                Class<?> cls = Class.forName(name, true, defaultClass.getClassLoader());
                p = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create painter " + name, e);
            }
            instances.put(name, p);
        }
        return (SyntheticaComponentPainter) p;
    }

    /** The image path stored under the key, or null when the theme defines none. */
    protected String resolveImagePath(String key, JComponent c) {
        return SyntheticaLookAndFeel.getString(key, c);
    }

    /** Fills the area with the component's background when it is opaque. */
    protected static void fillBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        JComponent c = sc.getComponent();
        if (c.isOpaque() && c.getBackground() != null) {
            g.setColor(c.getBackground());
            g.fillRect(x, y, w, h);
        }
    }
}
