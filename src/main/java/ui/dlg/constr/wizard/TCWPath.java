/*
 * Wraps a timing Path together with a synchronizer depth and a list of AHElement synchronizers, so
 * a table row can show the path's name, start and end point names and depth; the path itself
 * serves as the row's Selectable.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.timing.Path;

/**
 * Class that holds a path for the wizard path table
 */
public class TCWPath {
	private Path m_path = null;
	private Integer m_synchronizerDepth = 0;
	private ArrayList<AHElement> m_synchronizers = new ArrayList<AHElement>();

	TCWPath(Path path, Integer synchronizerDepth, ArrayList<AHElement> synchronizers) {
		m_path = path;
		m_synchronizerDepth = synchronizerDepth;
		// Copies the given elements into this object's own list, so later changes to the caller's
		// list do not show here; a null list would throw.
		m_synchronizers.addAll(synchronizers);
	}

	public Selectable getSelectable() {
		return this.getPath();
	}

	public Path getPath() {
		return m_path;
	}
	
	public String getName() {
		return m_path.getName();
	}

	public String getPathStartPointName() {
		return m_path.getPathStartPoint().getName();
	}

	public String getPathEndPointName() {
		return m_path.getPathEndPoint().getName();
	}

	public Integer getSynchronizerDepth() {
		return m_synchronizerDepth;
	}

	public ArrayList<AHElement> getSynchronizers() {
		return m_synchronizers;
	}
}
