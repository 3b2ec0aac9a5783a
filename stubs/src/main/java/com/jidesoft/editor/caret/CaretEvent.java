// Stand-in for the outside component library: a move of the caret.
package com.jidesoft.editor.caret;

import java.util.EventObject;

/** A move of the caret of a code editor. */
public class CaretEvent extends EventObject {
  private final CaretPosition m_old, m_new;

  public CaretEvent(Object source, CaretPosition oldPosition, CaretPosition newPosition) {
    super(source);
    m_old = oldPosition;
    m_new = newPosition;
  }
  public CaretPosition getOldPosition() { return m_old; }
  public CaretPosition getNewPosition() { return m_new; }
}
