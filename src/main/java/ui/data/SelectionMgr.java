/*
 * Keeps an ordered selection of Selectable objects, plus a separate color marking of objects, and
 * reports every change to listeners through its own HEventMgr. Selection state lives in four
 * parallel structures: the list (order), the set (membership and duplicate rejection), the rules
 * set and a per-type count map. Every add and remove path updates all four together. Mutating
 * calls bracket their work with startSelection/endSelection, and a nesting counter makes only the
 * outermost endSelection fire the closing event. Marking keeps an object-to-color map and a
 * color-to-objects map in step, and a mark change is followed by an endMark event.
 */
package ui.data;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.HSystem;

/**
 * The getters below return the live internal collections rather than copies. Any change a caller
 * makes through them skips the set, rules set and type-count bookkeeping.
 */
public class SelectionMgr {

	// selectionList is the active selection which may be changed by the user
	protected List<Selectable> m_selectionList;

	// maps each marked object to its mark color.
	// a marked object can also be selected but it is not required at all
	protected HashMap<Selectable, Color> m_markedList;
	/**
	 * The list under each color holds the objects whose entry in m_markedList has that color. The
	 * mark and unmark methods keep the two maps in step.
	 */
	protected HashMap<Color, List<Selectable>> m_markedListColorMap; // a map from color into List of Selectables

	/**
	 * validateActiveSelectedObject checks this only against the list size. Removals ahead of it do
	 * not shift it, and it is reset to 0 only once it reaches the size or more.
	 */
	private int m_activeSelection; // the index of selected entity in the
									// selectionList
	private Set<Selectable> m_selectionSet;
	/**
	 * Holds the objects that were added while m_selectionRules was positive. Every removal path
	 * also drops objects from here.
	 */
	private Set<Selectable> m_selectionRulesSet;
	/**
	 * Counts selected objects per type. A type is removed when its count reaches zero, so
	 * containsKey means at least one object of that type is selected.
	 */
	private HashMap<SelectableType, Integer> m_selectionTypesMap;
	private int m_selectionRules = 0; // while positive, added objects are
										// recorded as selected by rules
	private HEventMgr m_eventMgr;
	/**
	 * Toggled around reselectAll and exposed through selectionRulesEnabled.
	 */
	private boolean m_selectionRulesEnabled = true;
	private int m_groupSelect = 0; // nesting depth of startSelection/endSelection
	/**
	 * Held weakly so this manager does not keep the last source alive. getSource returns null once
	 * that source has been collected.
	 */
	private WeakReference m_source; // source of the last ended selection

	/**
	 * restoreBackup copies this manager's state into the current one and then drops the reference.
	 */
	private SelectionMgr m_backupSelection;
	private boolean m_isSilent;

	public static final int TOO_MANY_SELECTED_OBJECTS_THRESHOLD = 125000;

	/**
	 * Every collection starts empty with capacity 20, the active index is 0, and each manager gets
	 * its own event manager, so listeners are per instance.
	 */
	public SelectionMgr() {

		int initSize = 20;
		m_selectionList = new ArrayList(initSize);
		m_markedList = new HashMap(initSize);
		m_markedListColorMap = new HashMap(initSize);

		m_selectionSet = new HashSet(initSize);
		m_selectionRulesSet = new HashSet(initSize);

		m_selectionTypesMap = new HashMap(initSize);

		m_activeSelection = 0;

		m_eventMgr = new HEventMgr();
	}

	// returns a boolean of whether the add is successful or not
	public boolean add(Selectable object, Object source) {
		// Fires the per-object event. The isFireEvent overload can suppress it.
		return add(object, source, true);
	}

	/**
	 * Returns false for null or an already-selected object, and in that case nothing changes and
	 * no event fires. Otherwise it appends the object, counts its type, tags it as rule-selected
	 * while the rules counter is positive, and closes its own group. If no outer group is open,
	 * that closing event fires right away.
	 */
	public boolean add(Selectable object, Object source, boolean isFireEvent) {

		boolean addDone = false;

		if (object != null) {

			if (m_selectionSet.add(object)) {

				// Opening the group first keeps the counter balanced. Without it, endSelection
				// would log an unbalanced-end error, although it would still fire the closing
				// event because the counter stays at 0.
				startSelection();

				m_selectionList.add(object);
				addSelectionType(object.getObjectType());
				if (m_selectionRules > 0) {
					m_selectionRulesSet.add(object);
				}

				// A false flag suppresses only this per-object event. endSelection below still
				// fires the closing event when no outer group is open.
				if (isFireEvent) {

					HEvent event = new HEvent(1, source, Collections.singletonList(object));
					fireSelectionChanged(event);
				}
				addDone = true;
				endSelection(source);
			}
		}

		return addDone;
	}

	/**
	 * index must be within 0 to the list size inclusive, as List.add(int, E) requires. Unlike the
	 * two-argument add, the closing event here carries a singleton set with the added object.
	 */
	public boolean add(Selectable object, int index, Object source) {

		boolean addDone = false;

		if (object != null) {

			if (m_selectionSet.add(object)) {

				startSelection();

				m_selectionList.add(index, object);
				addSelectionType(object.getObjectType());
				if (m_selectionRules > 0) {
					m_selectionRulesSet.add(object);
				}

				HEvent event = new HEvent(1, source, Collections.singletonList(object));
				fireSelectionChanged(event);
				addDone = true;
				endSelection(source, Collections.singleton(object));
			}
		}

		return addDone;
	}

	/**
	 * Updates state silently for each new object, then fires a single event listing only the
	 * objects actually added. For example, with a already selected, the input a, a, null, b fires
	 * one event with [b].
	 */
	public void addAll(Iterator it, Object source) {

		ArrayList arr = new ArrayList();
		Selectable object;

		while (it.hasNext()) {
			object = (Selectable) it.next();
			if (object != null && m_selectionSet.add(object)) {
				m_selectionList.add(object);
				addSelectionType(object.getObjectType());
				if (m_selectionRules > 0) {
					m_selectionRulesSet.add(object);
				}

				arr.add(object);
			}
		}

		// Skipping the group when nothing was added means an input made up only of nulls or
		// duplicates fires no events at all.
		if (arr.size() > 0) {

			startSelection();
			HEvent event = new HEvent(1, source, arr);
			fireSelectionChanged(event);
			endSelection(source, arr);
		}
	}

	/**
	 * Same flow as the Iterator overload. Nulls and duplicates are skipped, and one event lists
	 * only the new objects.
	 */
	public void addAll(List<? extends Selectable> sels, Object source) {

		ArrayList arr = new ArrayList();

		for (Selectable object : sels) {

			if (object != null && m_selectionSet.add(object)) {
				m_selectionList.add(object);
				addSelectionType(object.getObjectType());
				if (m_selectionRules > 0) {
					m_selectionRulesSet.add(object);
				}

				arr.add(object);
			}
		}

		if (arr.size() > 0) {

			startSelection();
			HEvent event = new HEvent(1, source, arr);
			fireSelectionChanged(event);
			endSelection(source, arr);
		}
	}

	public void setSelection(Collection<Selectable> c, Object source) {

		replace(c.iterator(), source);
	}

	/**
	 * The outer group makes the nested endSelection calls in removeAll and addAll only decrement
	 * the counter, so the whole replace fires one closing event. For example, with [a,b] selected
	 * and [b,c] as input, listeners get a removal event with [a,b], an add event with [b,c], then
	 * one closing event.
	 */
	public void replace(Iterator newItems, Object source) {

		startSelection();

		// This clears the selection before newItems is read. An iterator over the live selection
		// list must be copied first, as reselectAll does.
		removeAll(source);
		addAll(newItems, source);

		endSelection(source);
	}

	public void endSelection(Object source) {

		endSelection(source, null);
	}

	/**
	 * An unbalanced call logs an error and leaves the counter at 0 rather than going negative. The
	 * closing event, id 7, carries the optional payload. The source is stored on every call,
	 * nested ones included, so getSource reports the most recent caller.
	 */
	public void endSelection(Object source, Object object) {

		if (m_groupSelect == 0) {
			HSystem.err("End selection without start selection");
		} else {
			m_groupSelect--;
		}

		if (m_groupSelect == 0) {
			fireSelectionChanged(new HEvent(7, source, object));
		}

		m_source = new WeakReference(source);
	}

	/**
	 * Must be paired with an endSelection. Otherwise the closing event for this manager is never
	 * fired again.
	 */
	public void startSelection() {

		m_groupSelect++;
	}

	/**
	 * This is a nesting counter. While it is positive, the add paths also record new objects in
	 * m_selectionRulesSet.
	 */
	public void startSelectionRules() {

		m_selectionRules++;
	}

	public void endSelectionRules() {

		if (m_selectionRules == 0) {
			HSystem.err("End selection rules without start selection rules");

		} else {
			m_selectionRules--;
		}
	}

	/**
	 * A null item is skipped by addAll, so replace(null, source) simply clears the selection.
	 */
	public void replace(Selectable item, Object source) {

		List<Selectable> list = Collections.singletonList(item);
		replace(list.iterator(), source);
	}

	public boolean contains(Selectable object) {

		return isSelected(object);
	}

	public boolean isSelected(Selectable object) {

		// Membership uses equals/hashCode through the set, not list position.
		return m_selectionSet.contains(object);
	}

	public boolean isSelectedByRules(Selectable object) {

		return m_selectionRulesSet.contains(object);
	}

	// also matches objects that are equivalent to a selected one
	public boolean isSelectedByEquivalence(Selectable object) {

		if (isSelected(object)) {
			return true;
		}

		for (Selectable selectable : m_selectionSet) {

			if (object.isEquivalent(selectable)) {
				return true;
			}
		}

		return false;
	}

	public boolean okToSelect(Selectable object) {

		// True exactly when add would accept the object.
		return object != null && !isSelected(object);
	}

	/**
	 * Removes each selected object from all four structures and fires one removal event for all of
	 * them. The closing event carries no payload. List.remove(Object) is linear, so removing k
	 * objects from n costs about k times n.
	 */
	public void removeFromList(Iterator iter, Object source) {

		ArrayList arr = new ArrayList();
		Selectable object;

		while (iter.hasNext()) {

			object = (Selectable) iter.next();
			if (isSelected(object)) {

				m_selectionList.remove(object);
				m_selectionSet.remove(object);
				m_selectionRulesSet.remove(object);
				removeSelectionType(object.getObjectType());

				arr.add(object);
			}
		}

		if (arr.size() > 0) {

			startSelection();

			HEvent event = new HEvent(2, source, arr);
			fireSelectionChanged(event);

			// Runs before endSelection so that listeners of the closing event see an active index
			// that is in range.
			validateActiveSelectedObject();

			endSelection(source);
		}
	}

	public void remove(Selectable object, Object source) {
		remove(object, source, true);
	}

	public void remove(Selectable object, Object source, boolean isFireEvent) {

		// The active index is validated below even when the object was not selected.
		if (isSelected(object)) {

			startSelection();

			m_selectionList.remove(object);
			m_selectionSet.remove(object);
			m_selectionRulesSet.remove(object);
			removeSelectionType(object.getObjectType());

			// A false flag suppresses the removal event only. The closing event still carries the
			// object.
			if (isFireEvent) {

				HEvent event = new HEvent(2, source, Collections.singletonList(object));
				fireSelectionChanged(event);
			}
			endSelection(source, Collections.singleton(object));
		}

		validateActiveSelectedObject();
	}

	public void remove(int index, Object source) {
		// index must be in range, otherwise List.get throws before anything is removed.
		Selectable object = m_selectionList.get(index);
		remove(object, source);
	}

	public void removeAll(Object source) {

		ArrayList notSelected = new ArrayList();

		// Collects list entries that are missing from the set so they can be left out of the
		// removal event payload.
		for (Selectable selectable : m_selectionList) {

			if (!isSelected(selectable)) {
				notSelected.add(selectable);
			}
		}

		// The copy is taken before the clear, because the event payload must outlive the emptied
		// list.
		ArrayList toBeRemoved = new ArrayList(m_selectionList);
		toBeRemoved.removeAll(notSelected);

		// All state is cleared before the event fires, so listeners already see an empty selection
		// and an active index of 0.
		m_selectionList.clear();
		m_selectionSet.clear();
		m_selectionRulesSet.clear();
		m_selectionTypesMap.clear();

		validateActiveSelectedObject();

		if (!toBeRemoved.isEmpty()) {
			startSelection();

			HEvent event = new HEvent(2, source, toBeRemoved);
			fireSelectionChanged(event);
			endSelection(source, toBeRemoved);
		}
	}

	// removes the given objects from the selection
	// returns the ArrayList of removed objects
	public ArrayList<Selectable> removeAll(Iterator it, Object source) {

		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		Selectable selectable;

		while (it.hasNext()) {

			if (isSelected(selectable = (Selectable) it.next())) {
				m_selectionList.remove(selectable);
				m_selectionSet.remove(selectable);
				m_selectionRulesSet.remove(selectable);
				removeSelectionType(selectable.getObjectType());

				arr.add(selectable);
			}
		}

		validateActiveSelectedObject();

		if (!arr.isEmpty()) {
			startSelection();

			HEvent event = new HEvent(2, source, arr);
			fireSelectionChanged(event);
			endSelection(source, arr);
		}

		return arr;
	}

	public int getNumOfObjects() {

		return m_selectionList.size();
	}

	public boolean isEmpty() {

		return !hasSelection();
	}

	public boolean hasSelection() {

		return !(m_selectionList.isEmpty());
	}

	public Selectable getSelectedObject(int index) {

		// When the selection is non-empty, index must be in range, otherwise List.get throws.
		return hasSelection() ? m_selectionList.get(index) : null; // null when the selection is empty
	}

	public Object[] getSelectionArray() {

		// toArray returns a fresh array, so callers may change it freely.
		Object[] selectionArray = m_selectionList.toArray();
		return selectionArray;
	}

	public List<Selectable> getSelectionList() {

		return m_selectionList;
	}

	public Collection<Selectable> getAllSelectedObjects() {

		return m_selectionList;
	}

	public Set<Selectable> getSelectionSet() {

		return m_selectionSet;
	}

	/**
	 * A Selectable argument binds to the other overload at compile time. This one serves plain
	 * Object references.
	 */
	public boolean isSelected(Object o) {

		return getSelectionSet().contains(o);
	}

	// checks whether the active selection is still valid and otherwise
	// sets it to the 1st object in the list or 0 if empty list
	public int getActiveSelectionIndex() {

		validateActiveSelectedObject();

		return m_activeSelection;
	}

	public Selectable getActiveSelectedObject() {

		Selectable activeSelectedObject = null;

		validateActiveSelectedObject();

		// After validation, the index is in range whenever the list is non-empty. An empty list
		// leaves it at 0, which this check turns into a null result.
		if (m_activeSelection >= 0 && m_activeSelection < m_selectionList.size()) {

			activeSelectedObject = m_selectionList.get(m_activeSelection);
		}

		return activeSelectedObject;
	}

	private void validateActiveSelectedObject() {

		if (m_activeSelection >= m_selectionList.size()) {
			m_activeSelection = 0;
		}
	}

	public HashMap<Color, List<Selectable>> getMarkMap() {
		return m_markedListColorMap;
	}

	public void setSilent(boolean isSilent) {
		m_isSilent = isSilent;
	}

	public boolean isSilent() {
		return m_isSilent;
	}

	public boolean containsType(SelectableType objType) {

		// Relies on removeSelectionType dropping types whose count reaches zero.
		return m_selectionTypesMap.containsKey(objType);
	}

	/**
	 * With isExclusive set, returns true only if objType is the only key in the map, compared by
	 * reference. For example, counts {A:2} give true for A, while {A:2, B:1} give false.
	 */
	public boolean containsType(SelectableType objType, boolean isExclusive) {

		boolean isFound = containsType(objType);

		if (isFound && isExclusive) {
			for (SelectableType type : m_selectionTypesMap.keySet()) {

				if (type != objType) {
					return false;
				}
			}
			return true;
		} else {
			return isFound;
		}
	}

	/**
	 * Checks the given collection, not the selection, comparing types by reference.
	 */
	public boolean containsType(Collection<Selectable> selectables, SelectableType objType) {

		for (Selectable sel : selectables) {

			if (sel.getObjectType() == objType) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The type-map check skips the scan when no object of that type is selected. Otherwise it
	 * returns the first match in selection order.
	 */
	public Selectable findObject(SelectableType objType) { // find the object of the given type in the selection

		if (!containsType(objType)) {
			return null;
		}

		Selectable foundObject = null;

		int numOfSelObjects = m_selectionList.size();
		for (int index = 0; index < numOfSelObjects; index++) {

			Selectable object = m_selectionList.get(index);
			if (object.getObjectType() == objType) {
				foundObject = object;

				break;
			}
		}

		return foundObject;
	}

	/**
	 * Concatenates the results per type in argument order. Passing a type twice repeats its
	 * objects.
	 */
	public ArrayList<Selectable> findObjects(SelectableType... types) {

		ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();

		for (SelectableType type : types) {

			Collection<Selectable> foundType = findObjects(type);
			foundObjects.addAll(foundType);
		}

		return foundObjects;
	}

	public ArrayList<Selectable> findObjects(SelectableType objType) { // find the objects of the given type in the
																		// selection

		ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();
		findObjects(objType, foundObjects);

		return foundObjects;
	}

	// Retrieves just the first object. NOTE that this depends on the fact that the SelectionMgr List is
	// an ordered list. please make sure that this characteristic is always preserved
	public Selectable getFirstObject() {

		if (!m_selectionList.isEmpty()) {
			return m_selectionList.get(0);
		}

		return null;
	}

	// Finds the first object of the specified type
	public Selectable findFirstObject(SelectableType objType) {

		ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();
		findObjects(objType, foundObjects);

		if (!foundObjects.isEmpty()) {
			return foundObjects.get(0);
		} else {
			return null;
		}
	}

	// this function filters all the specified type from the selection
	// we want to create a copy of the selected objects of the currently selected type
	public <T extends Selectable> Collection<T> findObjects(Class<T> type) {

		Collection<T> filteredSels;
		try {
			filteredSels = SelectionMgr.findObjects(m_selectionList, type);

		} catch (ConcurrentModificationException e) {
			// a concurrent change of the selection yields an empty result
			filteredSels = new LinkedHashSet<T>();
		}

		return filteredSels;
	}

	// this function filters all the specified type from the the collection variable objects
	// we want to create a copy of the selected objects of the currently selected type
	public static <T extends Selectable> Collection<T> findObjects(Collection objects, Class<T> type) {

		LinkedHashSet<T> filteredSelectables = new LinkedHashSet<T>(); // we use a set of filteredSelectables, so if
																		// selectables
		// appear more than once then the set is going
		// to eliminate the redudancy

		if (objects != null) {

			for (Object element : objects) {

				if (type.isInstance(element)) {
					filteredSelectables.add(type.cast(element));
				}
			}
		}

		return filteredSelectables;
	}

	public static <T extends Selectable> boolean containsObjectType(Collection objects, Class<T> type) {

		if (objects != null) {

			for (Object element : objects) {
				if (type.isInstance(element)) {
					return true;
				}
			}
		}

		return false;
	}

	public Map<SelectableType, Collection<Selectable>> getObjectsByType() {
		return getObjectsByType(m_selectionList);
	}

	/**
	 * Elements must be non-null. Within each type, objects keep encounter order, but the order of
	 * the types in the HashMap is unspecified.
	 */
	public static Map<SelectableType, Collection<Selectable>> getObjectsByType(Collection<? extends Selectable> objects) {
		Map<SelectableType, Collection<Selectable>> m = new HashMap<SelectableType, Collection<Selectable>>(objects != null ? objects.size()
				: 0);

		if (objects != null) {

			for (Selectable element : objects) {
				SelectableType type = element.getObjectType();
				Collection<Selectable> objsForType = m.get(type);

				if (objsForType == null) {
					m.put(type, objsForType = new ArrayList<Selectable>());
				}

				objsForType.add(element);
			}
		}

		return m;
	}

	/**
	 * Returns an object only when the selection holds exactly one element and it is an instance of
	 * type. For example, [x] with x a T gives x. An empty list gives null, and [x, y] gives null
	 * on y because selectedObject is already set.
	 */
	public <T extends Selectable> T findUniqueObject(Class<T> type) {

		T selectedObject = null;

		for (Selectable selectable : m_selectionList) {

			if (selectedObject == null && type.isInstance(selectable)) {
				selectedObject = type.cast(selectable);
			} else {
				return null;
			}
		}

		return selectedObject;
	}

	/**
	 * Appends to the caller's list without clearing it first, so repeated calls accumulate.
	 */
	public void findObjects(SelectableType objType, ArrayList<Selectable> foundObjects) { // find the objects of the
																							// given type in the
																							// selection

		if (!containsType(objType)) {
			return;
		}

		int numOfSelObjects = m_selectionList.size();
		for (int index = 0; index < numOfSelObjects; index++) {

			Selectable object = m_selectionList.get(index);
			if (object.getObjectType() == objType) {
				foundObjects.add(object);
			}
		}
	}

	/**
	 * objectToFind must be non-null because equals is called on it. Returns -1 when it is absent.
	 */
	public int findObjectIndex(Selectable objectToFind) { // find the index of the given object in the selection

		int foundIndex = -1;

		int numOfSelObjects = m_selectionList.size();
		for (int index = 0; index < numOfSelObjects; index++) {

			Selectable object = m_selectionList.get(index);
			if (objectToFind.equals(object)) {
				foundIndex = index;

				break;
			}
		}

		return foundIndex;
	}

	/**
	 * The type-map check rejects the call early. Exclusivity is then checked by scanning every
	 * selected object with a reference compare.
	 */
	public boolean containsSelectableOfType(RDISelectableType objType, boolean isExclusive) {

		if (!containsType(objType)) {
			return false;
		}

		if (isExclusive) {
			for (Selectable sel : m_selectionList) {

				if (sel.getObjectType() != objType) {
					return false;
				}
			}

			return true;

		} else {
			return true;
		}
	}

	// isAllInclusive: true means that all specified types should be present in the Selection
	// isExclusive: true means no other types should appear in the Selection other than the specified types
	public boolean containsSelectableOfTypes(RDISelectableType objType1, RDISelectableType objType2,
			boolean isAllInclusive, boolean isExclusive) {

		ArrayList<RDISelectableType> objTypes = new ArrayList<RDISelectableType>(2);
		objTypes.add(objType1);
		objTypes.add(objType2);
		return containsSelectableOfTypes(objTypes, isAllInclusive, isExclusive);
	}

	/**
	 * An empty type list gives false, and so does a selection holding none of the types. For
	 * example, with selected types [A, A, C] and the list {A, B}: non-exclusive any gives true,
	 * non-exclusive all gives false because B is never seen, and exclusive gives false because C
	 * is not listed.
	 */
	public boolean containsSelectableOfTypes(ArrayList<RDISelectableType> objTypes, boolean isAllInclusive,
			boolean isExclusive) {

		if (objTypes.isEmpty()) {
			return false;
		}

		boolean found = false;

		for (RDISelectableType t : objTypes) {

			if (containsType(t)) {
				found = true;
				break;
			}
		}

		if (!found) {
			return false;
		}

		// Each type in this copy is removed when first matched, so an empty copy at the end means
		// every requested type was seen.
		ArrayList<RDISelectableType> typesCopy = new ArrayList<RDISelectableType>(objTypes);

		if (!isExclusive) {

			for (Selectable sel : m_selectionList) {

				SelectableType type = sel.getObjectType();

				for (RDISelectableType t : objTypes) {

					if (type == t) {

						if (isAllInclusive) {

							typesCopy.remove(t);
							break;

						} else {
							return true;
						}
					}
				}

				// Once every requested type has been seen, the rest of the selection cannot change
				// the answer.
				if (typesCopy.isEmpty()) {
					break;
				}
			}

		} else {

			// Any selected object whose type is not listed fails the exclusive check immediately.
			for (Selectable sel : m_selectionList) {

				SelectableType type = sel.getObjectType();

				boolean isFound = false;

				for (RDISelectableType t : objTypes) {

					if (type == t) {

						isFound = true;
						typesCopy.remove(t);
						break;
					}
				}

				if (!isFound) {
					return false;
				}
			}

			if (!isAllInclusive) {
				return true;
			}
		}

		return typesCopy.isEmpty();
	}

	// set the active selection to the entity corresponding to that index
	public void setActiveSelectionIndex(int index, Object source) {

		// An out-of-range index is ignored with no event. An in-range index fires event id 5 even
		// if it equals the current one, and that happens outside any group.
		if (index >= 0 && index < m_selectionList.size()) {

			m_activeSelection = index;

			HEvent event = new HEvent(5, source);
			fireSelectionChanged(event);
		}
	}

	// uses this selection manager as the event source
	public void setActiveSelectionIndex(int index) {

		setActiveSelectionIndex(index, this);
	}

	public void addEventListener(HEventListener listener) {

		m_eventMgr.addListener(listener);
	}

	public void removeEventListener(HEventListener listenerToRemove) {

		m_eventMgr.removeListener(listenerToRemove);
	}

	public void removeAllEventListeners() {

		m_eventMgr.removeAllListeners();
	}

	public void fireSelectionChanged(HEvent event) { // fires an event to send to the listeners

		// Listeners are called at once, whatever the group nesting. Only the closing event from
		// endSelection waits for the outermost group.
		m_eventMgr.fireEvent(event);
	}

	@SuppressWarnings("unchecked")
	public void setActiveSelection(Selectable s) {

		setActiveSelection(s, this);
	}

	@SuppressWarnings("unchecked")
	public void setActiveSelection(Selectable s, Object source) {

		// Returns without an event when s is already active. If s is not in the selection,
		// findObjectIndex gives -1 and nothing changes.
		Selectable activeSel = getActiveSelectedObject();
		if (activeSel != null && activeSel.equals(s)) {
			return;
		}

		int objIdx = findObjectIndex(s);

		if (objIdx >= 0) {
			setActiveSelectionIndex(objIdx, source);
		}
	}

	@SuppressWarnings("unchecked")
	public ArrayList<Selectable> getActiveSelectionAndAllOfItsType() {

		// A non-empty selection guarantees a non-null active object, because the validation keeps
		// the index in range. The result is in selection order, so the active object is not
		// necessarily first.
		int num = getNumOfObjects();
		ArrayList<Selectable> list = new ArrayList<Selectable>(num);

		if (num > 0) {
			SelectableType type = getActiveSelectedObject().getObjectType();
			list.addAll(findObjects(type));
		}
		return list;
	}

	public SelectableType getActiveSelectionType() {

		Selectable active = getActiveSelectedObject();
		if (active == null) {
			return null;
		} else {
			return active.getObjectType();
		}
	}

	public Collection<SelectableType> getSelectedTypes() {

		// Builds a fresh set from the list on each call, independent of the type-count map.
		HashSet<SelectableType> typeSet = new HashSet<SelectableType>(8);

		for (Selectable s : m_selectionList) {
			typeSet.add(s.getObjectType());
		}

		return typeSet;
	}

	public void removeType(Object source, SelectableType objType) {

		removeTypes(source, Collections.singletonList(objType));
	}

	// rebuilds the selection without the objects of the given types
	public void removeTypes(Object source, Collection<SelectableType> objTypes) {

		// Builds replacement structures in one pass instead of removing objects one by one from
		// the list. Rules membership and type counts carry over for kept objects. For example,
		// [a:A, b:B, c:A] with {A} removed gives removed [a, c], a new list [b] and counts {B:1}.
		int numSelected = m_selectionList.size();

		ArrayList<Selectable> newList = new ArrayList<Selectable>(numSelected);
		HashSet<Selectable> newSet = new HashSet<Selectable>(numSelected);
		HashSet<Selectable> newRulesSet = new HashSet<Selectable>(numSelected);
		HashMap<SelectableType, Integer> newSelectionTypesMap = new HashMap<SelectableType, Integer>(numSelected);
		ArrayList<Selectable> arr = new ArrayList<Selectable>();

		for (int index = 0; index < numSelected; index++) {
			Selectable object = m_selectionList.get(index);
			if (objTypes.contains(object.getObjectType())) {
				arr.add(object);
			} else {
				newList.add(object);
				newSet.add(object);
				if (m_selectionRulesSet.contains(object)) {
					newRulesSet.add(object);
				}
				addSelectionType(object.getObjectType(), newSelectionTypesMap);
			}
		}

		if (arr.size() > 0) {

			startSelection();
			HEvent event = new HEvent(2, source, arr);
			// The removal event fires before the swap below, so its listeners still see the
			// removed objects as selected. Only the closing event comes after the new structures
			// are in place.
			fireSelectionChanged(event);

			m_selectionList = newList;
			m_selectionSet = newSet;
			m_selectionRulesSet = newRulesSet;
			m_selectionTypesMap = newSelectionTypesMap;

			validateActiveSelectedObject();

			endSelection(source);
		}
	}

	public Iterator<Selectable> iterator() {
		// This is the live list iterator. Changing the selection while it is in use makes
		// ArrayList throw ConcurrentModificationException.
		return m_selectionList.iterator();
	}

	// Use this function to ensure that the active selection is of the given type. If the current
	// active object is not of that type, then set it to some other object of that type in the current selection.
	public void adjustActiveSelection(SelectableType objType, Object source) {

		Selectable obj = getActiveSelectedObject();
		if (obj != null && obj.getObjectType() == objType) {
			return;
		}

		Iterator<Selectable> it = iterator();
		while (it.hasNext()) {

			obj = it.next();
			if (obj.getObjectType() == objType) {
				// The group makes setActiveSelection's index event be followed by a closing event
				// from this source.
				startSelection();
				setActiveSelection(obj, source);
				endSelection(source);

				return;
			}
		}
	}

	public boolean isTypeSelected(SelectableType type) {

		return containsType(type);
	}

	public void reselectAll() {

		reselectAll(this);
	}

	public void reselectAll(Object source) {

		// The copy is needed because replace clears the selection before reading the iterator.
		ArrayList<Selectable> selsA = new ArrayList<Selectable>(getAllSelectedObjects());
		if (selsA.isEmpty()) {
			return;
		}

		disableSelectionRules();
		replace(selsA.iterator(), source);
		// Re-enables the rules flag unconditionally, whatever its value was before the call.
		enableSelectionRules();
	}

	public void disableSelectionRules() {

		m_selectionRulesEnabled = false;
	}

	public void enableSelectionRules() {

		m_selectionRulesEnabled = true;
	}

	public boolean selectionRulesEnabled() {

		return m_selectionRulesEnabled;
	}

	// fires the end-selection event unless a group selection is in progress
	public void startAndEndSelection(Object source) {

		// Inside an open group, this only records the source, and no event fires.
		startSelection();
		endSelection(source);
	}

	// -------------------------------------------------------------------------------------
	// cleanup memory and references to avoid memory leaks
	// -------------------------------------------------------------------------------------
	public void cleanup() {

		// The active index, backup and rules counter are left untouched. The next validation
		// resets the index to 0 because the list is now empty.
		if (m_source != null) {
			m_source.clear();
		}

		m_markedList.clear();
		m_markedListColorMap.clear();

		m_selectionList.clear();
		m_selectionSet.clear();
		m_selectionRulesSet.clear();
		m_selectionTypesMap.clear();

		m_eventMgr.cleanup();
	}

	public boolean hasType(SelectableType objType) {

		// Answers the same question as containsType by scanning the list instead of reading the
		// count map.
		Iterator<Selectable> it = iterator();

		while (it.hasNext()) {
			Selectable s = it.next();

			if (s.getObjectType() == objType) {
				return true;
			}
		}

		return false;
	}

	public Object getSource() {
		// Null if no selection has ended yet or if the source has been garbage-collected.
		return m_source != null ? m_source.get() : null;
	}

	public void markSelected(Object source, Color color) {

		// Marks the active object together with every selected object of the same type.
		ArrayList<Selectable> activeList = getActiveSelectionAndAllOfItsType();
		markObjects(activeList, color, source);
	}

	public void markObject(Selectable object, Color color, Object source) {

		// Objects that fail isMarkable are ignored silently, without events.
		if (isMarkable(object))
		{
			// remove item from its previous color first
			Color c = m_markedList.get(object);
			if (c != null && !c.equals(color) && m_markedListColorMap.get(c) != null) {
				m_markedListColorMap.get(c).remove(object);
			}

			// The list for the new color is created even when the object already has that color,
			// so a color key can exist with an empty or unchanged list.
			List<Selectable> selectables = m_markedListColorMap.get(color);
			if (selectables == null) {
				selectables = new ArrayList<Selectable>();
				m_markedListColorMap.put(color, selectables);

			}

			// Re-marking with the same color fires nothing and leaves the object in its color
			// list.
			if (c == null || !c.equals(color)) {
				m_markedList.put(object, color);
				selectables.add(object);

				// A single change fires the mark event id 100 with the object, followed by an
				// endMark event whose source is the color.
				HEvent event = new HEvent(100, source, Collections.singletonList(object));
				fireSelectionChanged(event);
				endMark(color);
			}
		}
	}

	/**
	 * Applies the same per-object rules as markObject, but fires at most one mark event for all
	 * changed objects and a single endMark for the color.
	 */
	public void markObjects(Collection<? extends Selectable> selectables, Color color, Object source) {

		Color c;
		Selectable sel;

		ArrayList arr = new ArrayList();
		Iterator it = selectables.iterator();
		while (it.hasNext()) {
			sel = (Selectable) it.next();

			if (isMarkable(sel)) {
				// remove item from its previous color first
				c = m_markedList.get(sel);
				if (c != null && !c.equals(color)) {
					List<Selectable> selectableList = m_markedListColorMap.get(c);
					if (selectableList != null) {
						selectableList.remove(sel);
					}
				}
				List<Selectable> selectableList = m_markedListColorMap.get(color);
				if (selectableList == null) {
					selectableList = new ArrayList<Selectable>();
					m_markedListColorMap.put(color, selectableList);

				}
				// Same as in markObject: an object that is already marked with this color stays
				// in its color list and fires no event.
				if (c == null || !c.equals(color)) {
					m_markedList.put(sel, color);
					selectableList.add(sel);
					arr.add(sel);
				}
			}
		}

		if (arr.size() > 0) {
			HEvent event = new HEvent(100, source, arr);
			fireSelectionChanged(event);
			endMark(color);
		}
	}

	public void endMark(Color color) {
		// The color itself is the event source here, while the no-argument endMark below uses this
		// manager.
		fireEvent(new HEvent(103, color));
	}

	public void endMark() {
		fireEvent(new HEvent(103, this));
	}

	public void fireEvent(HEvent event) {
		m_eventMgr.fireEvent(event);
	}

	public Color getDefaultMarkColor() {

		return UserPreferences.sharedInstance().getDefaultMarkColor();
	}

	public ArrayList<Color> getMarkColors() {

		int nColors;
		UserPreferences pref;

		// Returns one preference color per slot, in slot order.
		nColors = UserPreferences.getNumMarkColors();
		pref = UserPreferences.sharedInstance();
		ArrayList<Color> colors = new ArrayList<Color>(nColors);

		for (int i = 0; i < nColors; i++) {
			colors.add(pref.getMarkColor(i));
		}

		return colors;
	}

	/**
	 * Counts by reference compare on the type.
	 */
	public int getNumSelectableOfType(SelectableType objType) {

		int num = 0;

		Iterator<Selectable> it = iterator();

		while (it.hasNext()) {
			Selectable s = it.next();

			if (s.getObjectType() == objType) {
				num++;
			}
		}

		return num;
	}

	public List<Selectable> getSelectableOfType(SelectableType objType) {

		List<Selectable> selsList = new ArrayList<Selectable>();

		Iterator<Selectable> it = iterator();

		while (it.hasNext()) {
			Selectable s = it.next();

			if (s.getObjectType() == objType) {
				selsList.add(s);
			}
		}

		return selsList;
	}

	public Collection<Selectable> removeSelectionRuleSelectables(Collection<Selectable> selectables) {

		// Works on a copy so the caller's collection is left unchanged. ArrayList.remove drops
		// only the first equal occurrence for each rules object.
		selectables = new ArrayList<Selectable>(selectables); // create a copy

		for (Selectable sel : m_selectionRulesSet) {
			selectables.remove(sel);
		}

		return selectables;
	}

	public boolean canMarkSelection() {
		return canMarkObjects(m_selectionList);

	}

	public boolean canMarkObject(Selectable selectable) {
		// Null is rejected before isMarkable is consulted.
		if (selectable == null || !isMarkable(selectable)) {
			return false;
		}

		return true;
	}

	/**
	 * True if at least one element is markable.
	 */
	public boolean canMarkObjects(Collection<? extends Selectable> selectables) {
		if (selectables != null) {
			for (Selectable item : selectables) {
				if (isMarkable(item)) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean canUnmarkSelection() {
		return canUnmarkObjects(m_selectionList);
	}

	public boolean canUnmarkObjects(Collection<? extends Selectable> selectables) {
		// True when the collection is non-null and shares at least one object with the marked
		// objects.
		return selectables != null && hasMarks(selectables);
	}

	public void unmarkSelected(Object source) {
		unmarkObjects(m_selectionList.iterator(), source);
	}

	public void unmarkObject(Selectable sel, Object source) {
		// The color is read before removal because it is needed to find the color list and for
		// endMark. Unlike unmarkObjects, this does not consult isMarkable.
		Color color = m_markedList.get(sel);
		if (m_markedList.remove(sel) != null) {
			List<Selectable> selectableList = m_markedListColorMap.get(color);
			if (selectableList != null) {
				selectableList.remove(sel);
			}
			HEvent event = new HEvent(101, source, Collections.singletonList(sel));
			fireSelectionChanged(event);
			endMark(color);
		}
	}

	/**
	 * Only markable objects are unmarked. One event lists those that actually had a mark, followed
	 * by an endMark whose source is this manager.
	 */
	public void unmarkObjects(Iterator it, Object source) {
		ArrayList arr = new ArrayList();

		while (it.hasNext()) {
			Selectable object = (Selectable) it.next();

			if (isMarkable(object)) {
				Color color = m_markedList.get(object);
				if (color != null) {
					List<Selectable> selectableList = m_markedListColorMap.get(color);
					if (selectableList != null) {
						selectableList.remove(object);
					}
				}

				if (m_markedList.remove(object) != null) {
					arr.add(object);
				}
			}
		}

		if (arr.size() > 0) {
			HEvent event = new HEvent(101, source, arr);
			fireSelectionChanged(event);
			endMark();
		}
	}

	public void unmarkColor(Color color, Object source) {
		// Rebuilds the mark map without the given color. The color's list is dropped even when no
		// object is unmarked.
		int numSelected = m_markedList.size();

		HashMap<Selectable, Color> newSet = new HashMap<Selectable, Color>(numSelected);
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		for (Selectable sel : m_markedList.keySet()) {
			if (m_markedList.get(sel).equals(color)) {
				arr.add(sel);
			} else {
				newSet.put(sel, m_markedList.get(sel));
			}
		}

		if (m_markedListColorMap.get(color) != null) {
			m_markedListColorMap.get(color).clear();
			m_markedListColorMap.remove(color);
		}

		if (arr.size() > 0) {
			HEvent event = new HEvent(101, source, arr);
			// The event fires before the new map replaces m_markedList, so its listeners still see
			// the old marks.
			fireSelectionChanged(event);
			m_markedList = newSet;
			endMark();
		}
	}

	public void unmarkType(Object source, SelectableType objType) {

		unmarkTypes(source, Collections.singletonList(objType));
	}

	/**
	 * Removes marks by object type. The affected color lists lose those objects but stay keyed in
	 * the color map, even if they end up empty.
	 */
	public void unmarkTypes(Object source, Collection<SelectableType> objTypes) {

		int numSelected = m_markedList.size();

		HashMap<Selectable, Color> newSet = new HashMap<Selectable, Color>(numSelected);
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		Collection<Selectable> objects = m_markedList.keySet();
		for (Selectable sel : objects) {
			if (objTypes.contains(sel.getObjectType())) {
				arr.add(sel);
				Color c = m_markedList.get(sel);
				if (m_markedListColorMap.get(c) != null)
					m_markedListColorMap.get(c).remove(sel);
			}
			else
				newSet.put(sel, m_markedList.get(sel));
		}

		if (arr.size() > 0) {
			HEvent event = new HEvent(101, source, arr);
			fireSelectionChanged(event);
			// As in unmarkColor, the map swap comes after the event and before endMark.
			m_markedList = newSet;
			endMark();
		}
	}

	public void clearSelections(Object source) {

		// Unlike removeAll(source), every list entry goes into the payload, and the event id is 3.
		ArrayList toBeRemoved = new ArrayList(m_selectionList);

		m_selectionList.clear();
		m_selectionSet.clear();
		m_selectionRulesSet.clear();
		m_selectionTypesMap.clear();

		validateActiveSelectedObject();

		if (!toBeRemoved.isEmpty()) {

			startSelection();

			HEvent event = new HEvent(3, source, toBeRemoved);
			fireSelectionChanged(event);
			endSelection(source, toBeRemoved);
		}
	}

	public void clearMarks(Object source) {
		if (m_markedList.size() > 0) {

			m_markedList.clear();
			m_markedListColorMap.clear();

			// The payload is the current selection list, not the objects that were unmarked.
			HEvent event = new HEvent(102, source, getSelectionList());
			fireSelectionChanged(event);
			endMark();
		}
	}

	/**
	 * Adds the backup's contents on top of the current state instead of replacing it. The active
	 * index and rules counter are overwritten. putAll copies map entries, so the color lists are
	 * the same list objects the backup holds.
	 */
	public void restoreBackup() {

		if (m_backupSelection == null) {
			return;
		}

		m_selectionList.addAll(m_backupSelection.m_selectionList);
		m_markedList.putAll(m_backupSelection.m_markedList);
		m_markedListColorMap.putAll(m_backupSelection.m_markedListColorMap);
		m_activeSelection = m_backupSelection.m_activeSelection;
		m_selectionSet.addAll(m_backupSelection.m_selectionSet);
		m_selectionRulesSet.addAll(m_backupSelection.m_selectionRulesSet);
		m_selectionTypesMap.putAll(m_backupSelection.m_selectionTypesMap);
		m_selectionRules = m_backupSelection.m_selectionRules;

		if (m_selectionList.size() > 0) {
			startSelection();

			// Events fired during the restore use this manager as their source.
			HEvent event = new HEvent(1, this, m_selectionList);
			fireSelectionChanged(event);
			endSelection(this);
		}

		if (m_markedList.size() > 0) {
			HEvent event = new HEvent(100, this, m_markedList.keySet());
			fireSelectionChanged(event);
			endMark();
		}

		m_backupSelection = null;
	}

	// no object is markable by default
	public boolean isMarkable(Selectable item) {

		return false;

	}

	public int getMarkedItemsCount() {
		return m_markedList.size();
	}

	public boolean hasMarks() {

		return getMarkedItemsCount() > 0;
	}

	public boolean hasMarks(Collection c) {

		try {
			// Any exception, for example from a null collection, is reported as no marks.
			return !Collections.disjoint(c, m_markedList.keySet());

		} catch (Exception eee) {
			return false;
		}
	}

	public Iterator<Selectable> getMarkedListIter() {

		// This is a live key view. Marking or unmarking while it is being iterated will fail.
		return m_markedList.keySet().iterator();
	}

	public Collection<Selectable> getMarkedObjects() {

		return m_markedList.keySet();
	}

	public boolean isMarked(Selectable sel) {

		return m_markedList.containsKey(sel);
	}

	public Color getMarkerColor(Selectable sel) {

		return m_markedList.get(sel);
	}

	public ArrayList<Selectable> findMarkedObjects(SelectableType type) {
		ArrayList<Selectable> foundObjects = new ArrayList<Selectable>();

		for (Map.Entry<Selectable, Color> entry : m_markedList.entrySet()) {
			// Compares types with equals, unlike the selection lookups, which use reference
			// comparison.
			if (entry.getKey().getObjectType().equals(type)) {
				foundObjects.add(entry.getKey());
			}
		}

		return foundObjects;
	}

	public Collection<Color> getMarkedColors() {

		// Returns each distinct color in use once.
		HashSet<Color> colors = new HashSet<Color>();

		for (Selectable sel : m_markedList.keySet()) {
			colors.add(m_markedList.get(sel));
		}

		return colors;
	}

	private void addSelectionType(SelectableType selectableType) {
		addSelectionType(selectableType, m_selectionTypesMap);
	}

	private void addSelectionType(SelectableType selectableType, HashMap<SelectableType, Integer> selectionTypesMap) {

		// The count starts at 1 for a type not yet present and otherwise increases by one.
		Integer num = selectionTypesMap.get(selectableType);
		if (num == null) {
			selectionTypesMap.put(selectableType, 1);
		} else {
			selectionTypesMap.put(selectableType, ++num);
		}
	}

	@SuppressWarnings("unused")
	private void setSelectionTypes() {

		// Recomputes every type count from the membership set.
		Map<SelectableType, Collection<Selectable>> m = getObjectsByType(m_selectionSet);
		m_selectionTypesMap = new HashMap<SelectableType, Integer>();
		for (Map.Entry<SelectableType, Collection<Selectable>> entry : m.entrySet()) {
			int size = entry.getValue().size();
			m_selectionTypesMap.put(entry.getKey(), size);
		}

	}

	private void removeSelectionType(SelectableType selectableType) {
		removeSelectionType(selectableType, m_selectionTypesMap);
	}

	private void removeSelectionType(SelectableType selectableType, HashMap<SelectableType, Integer> selectionTypesMap) {

		// A type with no entry is ignored. A count that falls to zero removes the key, which
		// containsType depends on.
		Integer num = selectionTypesMap.get(selectableType);
		if (num != null) {
			Integer integer = num;
			num = num.intValue() - 1;
			if (num.intValue() == 0) {
				selectionTypesMap.remove(selectableType);
			} else {
				selectionTypesMap.put(selectableType, num);
			}
		}
	}

	public void dumpStrFile() {
		// Logs the selection size, then one line per object with its type name and object name, in
		// list order.
		HSystem.log("Selection Count: " + m_selectionList.size() + "\n");
		for (Selectable sel : m_selectionList) {
			HSystem.log("Selected Type: '" + sel.getObjectType().getName() + "' " + sel.getName() + "\n");
		}
	}
}
