package ui.frank.model.flexml;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.frank.model.FrankSelectable;

/**
 * An object of an ML graph (design, layer, block, operator, port, data transfer, connection):
 * its id, name, the design it belongs to, its location on the device and its properties.
 */
public abstract class FlexmlObject implements FrankSelectable {

	private final String m_id;
	private final String m_name;
	private final String m_designName;
	private final String m_location;
	private final ArrayList<FlexmlProperty> m_properties;

	protected FlexmlObject(String id, String name, String designName, String location, List<FlexmlProperty> properties) {
		m_id = id;
		m_name = name;
		m_designName = designName;
		m_location = location;
		// Copied, so later changes to the caller's list do not reach the object. A null list gives
		// an empty one. The getter returns this copy live.
		m_properties = properties != null ? new ArrayList<>(properties) : new ArrayList<>();
	}

	public String getID() {
		return m_id;
	}

	@Override
	public String getName() {
		return m_name;
	}

	public String getDesignName() {
		return m_designName;
	}

	/** Where the object is mapped on the device; objects at the same location are cross-probed. */
	public String getLocation() {
		return m_location;
	}

	public ArrayList<FlexmlProperty> getProperties() {
		return m_properties;
	}

	/** The property of that name; null when there is none. */
	public FlexmlProperty getProperty(String name) {
		// When names repeat, the first in order wins; a null name matches none.
		for (FlexmlProperty property : m_properties) {
			if (property.getName().equals(name)) {
				return property;
			}
		}
		return null;
	}

	/** Whether the object carries weights (constant inputs) rather than data. */
	public boolean isWeight() {
		// Only ports carry the flag; every other object answers false.
		return false;
	}

	/** The text shown on the edges that end at this object; null when none. */
	public String getEdgeAnnotation() {
		return null;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

	@Override
	public boolean isEquivalent(Selectable other) {
		// Equivalent only with the exact same class and the same id. A null id matches nothing,
		// not even itself. Equal ids in two designs count as equivalent.
		return other instanceof FlexmlObject && other.getClass() == getClass() && m_id != null
				&& m_id.equals(((FlexmlObject) other).m_id);
	}

	@Override
	public String toString() {
		return getName();
	}
}
