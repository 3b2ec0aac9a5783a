// Stand-in for the outside component library: a span of lines that can be folded.
package com.jidesoft.editor.folding;

import com.jidesoft.editor.Span;

/** A span of text that can be folded (collapsed to its first line) and expanded. */
public abstract class FoldingSpan extends Span {
  protected FoldingSpan(int start, int end) { super(start, end); }
  public abstract boolean isExpanded();
  public abstract void setExpanded(boolean expanded);
  public abstract String getDescription();
}
