// Stand-in for the outside component library: told when the folding spans of a code editor change.
package com.jidesoft.editor.folding;

import javax.swing.event.ChangeEvent;
import java.util.EventListener;

/** Told when spans are added, removed, folded or unfolded; the event's source is the folding model. */
public interface FoldingSpanListener extends EventListener {
  void foldingSpanChanged(ChangeEvent e);
}
