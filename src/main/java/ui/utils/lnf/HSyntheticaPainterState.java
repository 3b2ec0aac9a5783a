/*
 * Builds a Synthetica paint state from a Synth context. It starts from the component state ORed
 * with caller flags and marks non-editable text components and combo boxes as LOCKED. Optionally
 * it adds HOVER and PRESSED from the Synthetica mouse client properties of the component, or of
 * its parent. The shorter constructors chain down with extra flags 0 and both property checks off.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.text.JTextComponent;

/**
 * 状体判断
 *
 */
public class HSyntheticaPainterState extends SyntheticaState {
	public HSyntheticaPainterState(final SynthContext sc){
		this(sc, 0, false);
	}
	
	public HSyntheticaPainterState(final SynthContext sc, final int state, final boolean extState){
		this(sc, state, extState, false);
	}
	
	public HSyntheticaPainterState(final SynthContext sc, final int state, final boolean extState, final boolean parentExtState){
		// ORing lets callers add bits such as ACTIVE on top of what Synth reports.
		super(sc.getComponentState() | state);
		JComponent c = sc.getComponent();
        if (c instanceof JTextComponent && !((JTextComponent)c).isEditable()) {	//修复加锁状态
            setState(State.LOCKED);
        }
        else if (c instanceof JComboBox && !((JComboBox)c).isEditable()) {
            setState(State.LOCKED);
        }
        if(extState){
        	// A missing property counts as false. Flags are only ever added here, never cleared.
        	boolean hover =  (c.getClientProperty("Synthetica.MOUSE_OVER") == null) ?  false : (Boolean) c.getClientProperty("Synthetica.MOUSE_OVER");
            if (hover) {	//修复悬浮状态
                setState(State.HOVER);
            }
            boolean pressed = (c.getClientProperty("Synthetica.MOUSE_PRESSED") == null) ?  false : (Boolean) c.getClientProperty("Synthetica.MOUSE_PRESSED");
            if (pressed) {	//修复按下状态
                setState(State.PRESSED);
            }
        }
        if(parentExtState){
        	Container parent = c.getParent();
        	// Only a JComponent parent carries client properties, so any other parent, or none,
        	// adds nothing.
        	if(parent instanceof JComponent){
        		boolean hover =  (((JComponent)parent).getClientProperty("Synthetica.MOUSE_OVER") == null) ?  false : (Boolean) ((JComponent)parent).getClientProperty("Synthetica.MOUSE_OVER");
                if (hover) {	//修复悬浮状态
                    setState(State.HOVER);
                }
                boolean pressed = (((JComponent)parent).getClientProperty("Synthetica.MOUSE_PRESSED") == null) ?  false : (Boolean) ((JComponent)parent).getClientProperty("Synthetica.MOUSE_PRESSED");
                if (pressed) {	//修复按下状态
                    setState(State.PRESSED);
                }
        	}
        }
	}
}
