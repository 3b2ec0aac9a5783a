// Stand-in for the outside component library: the highlighter of a code editor.
package com.jidesoft.editor.highlight;

/** The highlighter of a code editor: the Swing one, painting every highlight in one pass. */
public class DefaultHighlighter extends javax.swing.text.DefaultHighlighter implements Highlighter {
  public DefaultHighlighter() { setDrawsLayeredHighlights(false); }
  /** The tag of the i-th highlight (in the order of getHighlights), as removeHighlight takes it. */
  public Object getHighlightInfo(int i) { return getHighlights()[i]; }
}
