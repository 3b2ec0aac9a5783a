package ui.frank.model.guidance;

import java.util.Comparator;

import ui.utils.sort.NaturalOrderComparator;

/**
 * The rule of a guidance table row: its name (the rule key or the result's name) and the group of
 * its rule spec. Its text is the name, which is also the key its threshold is kept under.
 */
public class GuidanceRule {

	private final String m_name;
	private final String m_group;

	public GuidanceRule(String name, String group) {
		// Null name and group become "", so equals, hashCode and the comparator never meet null.
		m_name = name != null ? name : "";
		m_group = group != null ? group : "";
	}

	public String getName() {
		return m_name;
	}

	public String getGroup() {
		return m_group;
	}

	/**
	 * Orders rules by name in natural order ("rule2" before "rule10"), then by group.
	 */
	public static Comparator<GuidanceRule> getComparator() {
		// Each call makes its own comparator, so one caller's comparator is never shared with
		// another's.
		NaturalOrderComparator natural = new NaturalOrderComparator();
		return (a, b) -> {
			int result = natural.compare(a.getName(), b.getName());
			// The group only decides when the names compare equal, so rules of one name stay
			// together, ordered by group.
			return result != 0 ? result : natural.compare(a.getGroup(), b.getGroup());
		};
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof GuidanceRule && ((GuidanceRule) obj).m_name.equals(m_name)
				&& ((GuidanceRule) obj).m_group.equals(m_group);
	}

	@Override
	public int hashCode() {
		// Both fields are never null, so the hash never throws.
		return m_name.hashCode() * 31 + m_group.hashCode();
	}

	@Override
	public String toString() {
		return m_name;
	}
}
