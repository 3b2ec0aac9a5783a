package ui.data.systembuilder;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;

/**
 * This class represents a pin bundle in Block design.
 * It contains a collection of pins that can be considered as a whole to be connected to the same source or destination pins.
 */
public class RSBPinBundle implements Selectable {
	private ArrayList<RSBBase> m_pins; // pins that belong to this bundle
	private String m_name; // bundle name
	private RSBBlock m_block; // parent block
	private RSBPortDirection m_dir; // bundle direction
	
	/**
	 * Constructor. Derives the bundle direction from the directions of the pins.
	 * @param name	bundle name
	 * @param blk	Parent block
	 * @param pins	pins that belong to this bundle
	 */
	public RSBPinBundle(String name, RSBBlock blk, Collection<RSBBase> pins) {
		m_name = name;
		m_block = blk;
		m_pins = new ArrayList<RSBBase>(pins.size());
		m_pins.addAll(pins);
		boolean isInput = false;
		boolean isOutput = false;
		for (RSBBase base : m_pins) {
			if (base instanceof RSBBaseInterface) {
				// Any interface whose mode is not an input counts as an output.
				if (((RSBBaseInterface) base).getMode().isInput()) 
					isInput = true;
				else 
					isOutput = true;
			} else if (base instanceof RSBBasePort) {
				if (((RSBBasePort) base).getDirection().equals(RSBPortDirection.INPUT))
					isInput = true;
				else if (((RSBBasePort) base).getDirection().equals(RSBPortDirection.OUTPUT))
					isOutput = true;
				else {
					// Directions other than INPUT and OUTPUT, such as INOUT, UNDEF and PHANTHOM,
					// mark the bundle as both input and output.
					isInput = true;
					isOutput = true;
				}
			} else {
				continue;
			}
			// Once both flags are set, the result cannot change, so the scan stops.
			if (isInput && isOutput)
				break;
		}
		if (isInput && isOutput) 
			m_dir = RSBPortDirection.INOUT;
		else if (isInput)
			m_dir = RSBPortDirection.INPUT;
		else 
			m_dir = RSBPortDirection.OUTPUT;
	}

	/**
	 * Set the bundle name to a group name built from the given index.
	 * @param index group index
	 */
	public void setName(int index) {
		m_name = "group_" + index ;
	}
	
	/**
	 * Returns the direction of this Pin bundle 
	 * @return	direction
	 */
	public RSBPortDirection getDirection() {
		return m_dir;
	}
	
	/**
	 * Returns the block this bundle belongs to. 
	 * @return	the adjacent block
	 */
	public RSBBlock getBlock() {
		return m_block;
	}
	
	/**
	 * Returns all the pins in this bundle
	 * @return all the pins in this bundle
	 */
	public Collection<RSBBase> getPins() {
		return m_pins;
	}
	
	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return PASelectableType.RSB_PIN_BUNDLE;
	}

	@Override
	public String getTypeName() {
		return getObjectType().getName();
	}

	@Override
	public String getInfo(boolean html) {
		return "";
	}

	/**
	 * Returns the display name for this bundle
	 * @return bundle display name
	 */
	public String getDisplayName() {
		// Throws IndexOutOfBoundsException for an empty bundle; for example, 3 pins display as
		// "first + 2 pins".
		return m_pins.get(0).getName() + " + " + (m_pins.size() - 1) + " pins";
	}
	
	@Override
	public String getName() {
		return m_name;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof RSBPinBundle) {
			RSBPinBundle pinB = (RSBPinBundle) obj;
			if ((!pinB.m_block.equals(m_block)) || (!pinB.m_dir.equals(m_dir)) || 
				(pinB.m_pins.size() != m_pins.size()))
				return false;
			for (RSBBase pin : pinB.m_pins) {
				// Checks membership only, so duplicate pins can make unequal bundles compare equal
				// when their sizes match.
				if (!m_pins.contains(pin))
					return false;
			}
			return true;
		} else 
			return false;
		
	}
	
	@Override
	public int hashCode() {
		// Hashes on the block alone, which stays consistent with equals because equal bundles
		// share a block.
		return m_block.hashCode();
	}

}
