// Stand-in for the outside component library: a line and a column.
package com.jidesoft.editor.caret;

/** A place in the text: a line and a column, both from 0. */
public class CaretPosition implements Comparable<CaretPosition> {
  public int line, column;

  public CaretPosition(int line, int column) {
    this.line = line;
    this.column = column;
  }
  public int compareTo(CaretPosition o) { return line != o.line ? Integer.compare(line, o.line) : Integer.compare(column, o.column); }
  @Override public boolean equals(Object o) { return o instanceof CaretPosition && compareTo((CaretPosition) o) == 0; }
  @Override public int hashCode() { return line * 31 + column; }
  @Override public String toString() { return (line + 1) + ":" + (column + 1); }
}
