/*
 * Receives layer change events for viewable, paint or order changes.
 */
package ui.utils.swing.layers;

import java.util.EventListener;

public interface LayerChangeListener extends EventListener
{

   void layerStateChanged (LayerChangeEvent e);

}
