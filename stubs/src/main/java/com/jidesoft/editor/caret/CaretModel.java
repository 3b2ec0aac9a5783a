// Stand-in for the outside component library: the caret of a code editor.
package com.jidesoft.editor.caret;

/** The caret of a code editor. */
public interface CaretModel {
  CaretPosition getModelPosition();
  void setModelPosition(CaretPosition p);
  /** The place of the caret in the view; folded lines are shown in place, so the same as the model place. */
  CaretPosition getViewPosition();
  int getOffset();
  void setOffset(int offset);
  void addCaretListener(CaretListener l);
  void removeCaretListener(CaretListener l);
}
