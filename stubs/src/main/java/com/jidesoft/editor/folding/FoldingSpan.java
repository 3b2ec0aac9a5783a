// Stand-in for the outside component library: a span of lines that can be folded.
package com.jidesoft.editor.folding;

/** A span of text that can be folded (collapsed to its first line) and expanded. */
public interface FoldingSpan {
  int getStartOffset();
  int getEndOffset();
  boolean isExpanded();
  void setExpanded(boolean expanded);
  String getDescription();
}
