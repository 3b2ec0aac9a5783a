/*
 * Paints JIDE button backgrounds for the Synthetica look. Under the upgraded look only a hovered
 * button gets a rounded fill. Otherwise it maps the button's state and size to a Synthetica image
 * key, switches to toolbar or button-bar keys by container, and draws the resolved image through
 * an animated ImagePainter. Selected-menu highlighting is suppressed by an empty override.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.synthetica.SyntheticaJidePainter;
import com.jidesoft.swing.JideSwingUtilities;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JToolBar;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class HSyntheticaJideButtonPainter extends SyntheticaJidePainter {
    /**
     * A client property explicitly set to false opts a button out of toolbar styling. Otherwise
     * toolbar style applies only when the direct parent is a JToolBar.
     */
    private boolean isToolBarButton(final JComponent component) {
        Boolean useToolBarStyle = (Boolean)component.getClientProperty("Synthetica.useToolBarStyle");
        if (useToolBarStyle != null && !useToolBarStyle) {
            return false;
        } else {
            return component.getParent() instanceof JToolBar;
        }
    }

    public void paintButtonBackground(JComponent c, SyntheticaState state, String prefix, int all, Graphics g, int x, int y, int width, int height) {
       //升级外观: 仅悬停时绘制圆角背景
    	if(HSystem.upgradeLookAndFeel()){
    		if(state.isSet(State.HOVER)){
    			Color backgroundColor = HColorUtils.getTabCloseButtonHoverColor();
    			g.setColor(backgroundColor);
    			Object aaHint = JideSwingUtilities.setupShapeAntialiasing(g);
    			int arc = SwingUtils.scaleSize(4.0f);
    	        g.fillRoundRect(x, y, width, height, arc, arc);
	        	JideSwingUtilities.restoreShapeAntialiasing(g, aaHint);
    		}
    		return;
    	}
    	
    	
    	
        // Selected is painted as pressed. A new state object is built, so the caller's state is
        // not altered.
        if (state.isSet(State.SELECTED)) {
            state = new SyntheticaState(state.getState());
            state.resetState(State.SELECTED);
            state.setState(State.PRESSED);
        }

        String s = "";
        // A non-empty prefix becomes a key suffix such as ".foo"; a null or empty prefix adds
        // none.
        if (prefix != null && prefix.length() != 0) {
            s = "." + prefix;
        }

        UIKey bgKey = new UIKey("jideButton.border" + s, state);
        // A button 12 or less in either dimension, e.g. 12×30, switches to the 12x12 key and
        // suffix, discarding the prefix.
        if (width <= 12 || height <= 12) {
            bgKey = new UIKey("jideButton.12x12.border", state);
            s = ".12x12";
        }

        Container parent = c.getParent();
       //上下左右插图
        Insets contentInsets = (Insets)UIKey.findProperty(c, bgKey.get(), "insets", true, 2);
        // The same insets serve as both the content and outer insets passed to the image painter.
        Insets contentOuterInsets = contentInsets;
        // Toolbar buttons whose border painting is off use the suffixed toolbar key, or the plain
        // one when the suffixed key is undefined. A button inside a panel named "ButtonBar" that
        // sits in a toolbar uses the button-bar key only when that key is defined.
        if (this.isToolBarButton(c) && !SyntheticaLookAndFeel.getBoolean("Synthetica.toolBar.buttons.paintBorder", c)) {
        	bgKey = new UIKey("toolBar.button.border" + s, state);
            if (SyntheticaLookAndFeel.get(bgKey.get(), c) == null) {
                bgKey = new UIKey("toolBar.button.border", state);
            }
        } else if (parent != null && parent.getParent() instanceof JToolBar && "ButtonBar".equals(parent.getName())) {
            UIKey key2 = new UIKey("toolBar.buttonBar.button.border" + s, state);
            if (SyntheticaLookAndFeel.get(key2.get(), c) != null) {
                bgKey = key2;
            }
        }

        // Resolves the background image for the chosen key. bgKey is then reused under
        // "jideButton" only to look up the animation settings.
        String bg = SyntheticaLookAndFeel.getString(bgKey.get(), c);
        bgKey = new UIKey("jideButton", state);
        if (bg != null && SyntheticaLookAndFeel.isOpaque(c)) {	//绘制四周小倒角
            // The defaults are 1 cycle, 50 ms delay and type 2. The default state uses -1, 70 and
            // 0, and hover uses type 1, each overridable by UI properties.
            int cycles = SyntheticaLookAndFeel.getInt(bgKey.get("animation.cycles"), c, 1);
            int delay = SyntheticaLookAndFeel.getInt(bgKey.get("animation.delay"), c, 50);
            int type = SyntheticaLookAndFeel.getInt(bgKey.get("animation.type"), c, 2);
            if (state.isSet(State.DEFAULT)) {
                cycles = SyntheticaLookAndFeel.getInt(bgKey.get("animation.cycles"), c, -1);
                delay = SyntheticaLookAndFeel.getInt(bgKey.get("animation.delay"), c, 70);
                type = SyntheticaLookAndFeel.getInt(bgKey.get("animation.type"), c, 0);
            } else if (state.isSet(State.HOVER)) {
                type = SyntheticaLookAndFeel.getInt(bgKey.get("animation.type"), c, 1);
            }

            // Any painting failure is swallowed so the button still renders. The exception is only
            // reported when the HSystem check passes.
            try {
                ImagePainter painter = new ImagePainter(c, cycles, delay, type, state.getState(), g, x, y, width, height, bg, contentInsets, contentOuterInsets, 0, 0);
                painter.setAngle(all);
                painter.draw();
            } catch (Exception e) {
            	if(HSystem.isFrankGuiStaff()){
    				HSystem.debug(e);
    			}
            }
        }
    }

	/* 关闭系统菜单高亮框 */
	@Override
	public void paintSelectedMenu(JComponent c, Graphics g, Rectangle rect, int orientation, int state) {
	}
}
