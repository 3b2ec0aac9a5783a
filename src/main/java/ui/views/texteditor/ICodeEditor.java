package ui.views.texteditor;

/**
 * A simple interface for a code editor not dependent on ui components
 */
public interface ICodeEditor {
  void selectText(String txt);

  void selectLine(int line);

  void clearSelection();

  void gotoLine(int line);

  /**
   * Implementations may return -1 when the offset cannot be read.
   */
  int getLineStartOffset(int line);

  void select(int start, int end);

  void setCaretPosition(int pos);

  /**
   * Implementations may return null when the line cannot be read.
   */
  String getLineText(int lineIndex);

  void requestFocus();

  void select(int start, int end, boolean scroll);

  boolean isVerilog();
}
