// Stand-in for the outside component library: is told of marker changes.
package com.jidesoft.marker;

import java.util.EventListener;

/** Is told when the markers of a model change. */
public interface MarkerListener extends EventListener {
  void markersChanged(MarkerModelEvent e);
}
