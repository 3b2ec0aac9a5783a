/*
 * Maps native communication type ids to four named constants; each id is fetched from nocutilsi
 * once, when the enum class initializes.
 */
package ui.data.noc;

import ui.data.nocutils.nocutilsi;
import ui.icon.HIcon;

public enum NocCommType
{
	READ(nocutilsi.get_READ(), "Read"),
	WRITE(nocutilsi.get_WRITE(), "Write"),
	READ_REQ(nocutilsi.get_READ_REQ(), "Read Request"),
	WRITE_RESP(nocutilsi.get_WRITE_RESP(), "Write Response");

	private int m_id;
	public String m_name;
	NocCommType(int id, String name)
	{
		m_id = id;
		m_name = name;
	}

	public HIcon getIcon() {
		return HIcon.RSB_INTERFACE_CONN;
	}

	public int getID() { return m_id; }
	public String getName() { return m_name; }

	/**
	 * Linear scan in declaration order: an unknown id returns null, and if two constants share an
	 * id, the first one declared wins.
	 */
	public static NocCommType getType(int id) {
		for (NocCommType typ : NocCommType.values()) {
			if (typ.getID() == id) return typ;
		}
		return null;
	}

	public String toString() { return m_name; }
}
