package ui.frank.model.aiengine;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.Selectable;
import ui.frank.model.aiengine.meirjson.SrcInfoDef;

/**
 * Common part of the design constraints: named lists of the constrained objects (already
 * resolved against the solution) and, per list, where the constraint was written.
 */
public abstract class AieConstraint extends AieModelObject {

	private final HashMap<String, ArrayList<Selectable>> m_lists = new HashMap<>();
	private final HashMap<String, SrcInfoDef> m_srcInfos = new HashMap<>();

	protected AieConstraint(String name) {
		super(name);
	}

	/**
	 * Null objects are dropped; a list keeps insertion order and may hold the same object twice.
	 */
	void add(String list, Selectable obj) {
		if (obj != null) {
			m_lists.computeIfAbsent(list, k -> new ArrayList<>()).add(obj);
		}
	}

	void setSrcInfo(String list, SrcInfoDef src) {
		m_srcInfos.put(list, src);
	}

	/** The objects of the list of the given type, empty when none. */
	@SuppressWarnings("unchecked")
	protected <T extends Selectable> ArrayList<T> list(String list, Class<T> type) {
		ArrayList<T> out = new ArrayList<>();
		// Only objects of the given type are returned, so a list of mixed objects yields just the
		// matching ones.
		for (Selectable s : m_lists.getOrDefault(list, new ArrayList<>())) {
			if (type.isInstance(s)) {
				out.add((T) s);
			}
		}
		return out;
	}

	protected <T extends Selectable> T first(String list, Class<T> type) {
		ArrayList<T> l = list(list, type);
		return l.isEmpty() ? null : l.get(0);
	}

	/** Where the list's constraint was written, null when not known. */
	protected SrcInfoDef src(String list) {
		return m_srcInfos.get(list);
	}

	/** Whether any of the lists holds an object. */
	protected boolean hasAny(String... lists) {
		for (String l : lists) {
			if (m_lists.containsKey(l) && !m_lists.get(l).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** All constrained objects, for selecting them together. */
	protected ArrayList<Selectable> all() {
		// Objects in several lists appear once, compared by equals; the order across lists follows
		// the map, so it is not fixed.
		ArrayList<Selectable> out = new ArrayList<>();
		for (ArrayList<Selectable> l : m_lists.values()) {
			for (Selectable s : l) {
				if (!out.contains(s)) {
					out.add(s);
				}
			}
		}
		return out;
	}
}
