// Stand-in for the outside component library: paints component parts for the look and feel.
package com.jidesoft.plaf.synthetica;

import com.jidesoft.plaf.basic.BasicPainter;

/** Paints component parts for the look and feel: the plain painter with the gaps of its layout. */
public class SyntheticaJidePainter extends BasicPainter {
  protected static final int H_GAP = 3, V_GAP = 2, ARROW_TEXT_GAP = 4;

  /** True when the sort arrow of a header goes above its text. */
  protected boolean shouldDisplayOnTop() { return false; }
}
