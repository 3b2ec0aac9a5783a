/*
 * Pan notification that carries only its source, with no position or offset.
 */
package ui.frmwork.graphicalview;

import java.util.EventObject;

public class GraphicalViewPanEvent extends EventObject {
	public GraphicalViewPanEvent(Object source) {
		super(source);
	}
}
