/*
 * Base class for folder-like selectables that keeps a name, an object type, an icon and two
 * display flags, while subclasses supply the contained objects and their count. The display name
 * falls back to the object type's name when no explicit name is set, and toString appends the
 * count in parentheses.
 */
package ui.data.common;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.icon.HIcon;

public abstract class AbstractFolder implements Selectable {

	protected SelectableType m_objType;
	
	protected String m_name;
	
	private HIcon m_icon = null;

	private boolean m_showIcon = true;
	private boolean m_showBold = false;

	public abstract Collection<? extends Selectable> getObjects();

	public abstract int getCount();

	/**
	 * A negative count suppresses the suffix: a count of 3 gives " (3)", a count of -1 gives "",
	 * and zero still shows " (0)".
	 */
	public String getCountString() {
		String countStr = "";
		if (getCount() >= 0) {
			countStr = " (" + getCount() + ")";
		}
		return countStr;
	}

	public boolean showIcon() {
		return m_showIcon;
	}

	public void setShowIcon(boolean val) {
		m_showIcon = val;
	}

	public boolean showBold() {
		return m_showBold;
	}

	public void setShowBold(boolean val) {
		m_showBold = val;
	}

	public HIcon getHIcon() {
		return m_icon;
	}

	public void setIcon(HIcon icon) {
		m_icon = icon;
	}

	public void setName(String name) {
		m_name = name;
	}

	@Override
	public String toString() {
		String name = getName();
		String countStr = getCountString();
		return name + countStr;
	}

	@Override
	public String getName() {
		// An explicit name wins; otherwise the type's name is used, and the result is null when
		// neither is set.
		String name = m_name;
		if (name == null)
			name = getObjectType() != null ? getObjectType().getName() : null;
		return name;
	}

	public String getSelectableName(Object contextObj) {
		return getName();
	}

	@Override
	public SelectableType getObjectType() {
		return m_objType;
	}
	public void setObjectType(SelectableType selectableType) {
		m_objType = selectableType;
	}

	@Override
	public String getTypeName() {
		return getObjectType() != null ? getObjectType().getName() : null;
	}

	@Override
	public String getInfo(boolean html) {
		return getName();
	}

}
