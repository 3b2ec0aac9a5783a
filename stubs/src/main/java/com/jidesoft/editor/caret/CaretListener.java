// Stand-in for the outside component library: is told of caret moves.
package com.jidesoft.editor.caret;

import java.util.EventListener;

/** Is told when the caret of a code editor moves. */
public interface CaretListener extends EventListener {
  void caretUpdated(CaretEvent e);
}
