package ui.utils.swing.renderer;

import java.awt.Point;

/**
 * Diese Dinge sollte ein Renderer mit Links koennen
 *
 */
public interface ILinkRenderer {

	/**
	 * @param mouseCoords Maus-Koordinaten
	 * @return < true > wenn ueber einem Link
	 */
	 boolean isOverLink(Point mouseCoords);

	 /**
	 * @param coords Koordinaten
	 * @return String der links, oder null
	 */
	public String getLink(Point coords); 
}
