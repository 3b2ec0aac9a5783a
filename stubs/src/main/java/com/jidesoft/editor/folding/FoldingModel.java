// Stand-in for the outside component library: the folded spans of a code editor.
package com.jidesoft.editor.folding;

/** The folding spans of a code editor. */
public interface FoldingModel {
  FoldingSpan addFoldingSpan(int start, int end, String description);
  void removeFoldingSpan(FoldingSpan span);
  void expandFoldingSpan(FoldingSpan span);
  void removeAllFoldingSpans();
  FoldingSpan[] getFoldingSpans();
  void setAdjusting(boolean adjusting);
  boolean isAdjusting();
  void addFoldingSpanListener(FoldingSpanListener l);
  void removeFoldingSpanListener(FoldingSpanListener l);
}
