/*
 * Keeps a shared Synth painter in a static field, set to the first instance ever constructed.
 * getInstance returns that instance, creating one lazily if none exists. Later constructions make
 * new objects without replacing it, and tooltip backgrounds are painted by the Synthetica base.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.painter.SyntheticaPainter;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

public class HSyntheticaPainter extends SyntheticaPainter {

	private static SynthPainter instance;
	
	public HSyntheticaPainter() {
		if (instance == null) {
			instance = this;
		}
	}
	
	public static SynthPainter getInstance() {
		if (instance == null) {
			instance = new HSyntheticaPainter();
		}
		return instance;
	}
	
	@Override
    public void paintToolTipBackground(final SynthContext sc, final Graphics g, 
			final int x, final int y, final int w, final int h) {
		super.paintToolTipBackground(sc, g, x, y, w, h);
	}
}
