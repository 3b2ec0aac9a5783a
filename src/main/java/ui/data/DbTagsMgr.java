/*
 * Wraps a native database tag manager, by default the global one, which this wrapper does not own,
 * so deleteCObject frees nothing. Tag types are int codes read from native code, and tag names are
 * read or set per floorplan and tag type. Changes are announced through one static event manager
 * shared by all instances, always with event id 108.
 */
package ui.data;

import ui.data.common.Wrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.dbcontext.dbtagsi;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;

public class DbTagsMgr extends Wrapper {
	/**
	 * These are filled by native calls at class initialization, not compile-time constants, so
	 * they cannot be switch case labels.
	 */
	public static final int TAG_DB_UNKNOWN = dbtagsi.get_DBT_UNKNOWN_TYPE();
	public static final int TAG_DB_INST = dbtagsi.get_DBT_INSTANCE();
	public static final int TAG_DB_INSTTERM = dbtagsi.get_DBT_INSTTERM();
	public static final int TAG_DB_TOPLVL = dbtagsi.get_DBT_TOPLVL_TERM();
	public static final int TAG_DB_NET = dbtagsi.get_DBT_NET();

	/**
	 * Shared by every instance; listeners added here hear events fired by any DbTagsMgr.
	 */
	static HEventMgr ms_eventMgr = new HEventMgr();

	public static void addEventListener(HEventListener l) {
		ms_eventMgr.addListener(l);
	}

	public static void removeEventListener(HEventListener l) {
		ms_eventMgr.removeListener(l);
	}

	public DbTagsMgr(long cPointer, boolean cMemoryOwn) {
		super(cPointer, cMemoryOwn);
	}

	public DbTagsMgr() {
		// The global manager is wrapped with ownership false, which is why deleteCObject is empty.
		this(dbtagsi.HADTDbTagMgr_getGlobal(), false);
	}

	@Override
	public void deleteCObject() {
		// nothing to delete
	}

	// ------------------------------------
	// wrapper methods
	// ------------------------------------

	public StringIter createTagNameIterator(int tagType) {
		// The iterator is given this manager as its owner.
		return new StringIter(dbtagsi.HADTDbTagMgr_createTagNameIter(m_cPtr, tagType), this);
	};

	public void getActiveTags(Floorplan fp, int tagType, StringVector tagNameVector) {
		// handle the case when fp is lean
		if (fp == null || fp.getCPtr() == 0) {
			// A null or zero-pointer floorplan returns early, leaving tagNameVector unchanged.
			return;
		}
		dbtagsi.HADTDbTagMgr_getActiveTags(m_cPtr, fp.getCPtr(), tagType, tagNameVector.getCPtr());
	}

	public String getTagDescription(int tagType, String tagName) {
		return dbtagsi.HADTDbTagMgr_getTagDescription(m_cPtr, tagType, tagName);
	}

	public void setActiveTags(Floorplan fp, int tagType, StringVector tagNameVector) {
		// fp must be non-null, and no event is fired here; callers call fireDbTabsChanged
		// afterwards.
		dbtagsi.HADTDbTagMgr_setActiveTags(m_cPtr, fp.getCPtr(), tagType, tagNameVector.getCPtr());
	}

	public void fireDbTabsChanged() {
		HEvent event = new HEvent(108, this);
		ms_eventMgr.fireEvent(event);
	}

	// ------------------------------------
	// additional functions
	// ------------------------------------

	public int tagTypeName2int(String tagTypeName) {
		return dbtagsi.HADTDbTagMgr_getTagType(m_cPtr, tagTypeName);
	}

	public void getActiveTagTypes(Floorplan fp, StringVector tagTypeVector) {
		dbtagsi.HADTDbTagMgr_getActiveTagTypes(m_cPtr, fp.getCPtr(), tagTypeVector.getCPtr());
	}

	public void getRegisteredTagTypes(StringVector tagTypeVector) {
		dbtagsi.HADTDbTagMgr_getRegisteredTagTypes(m_cPtr, tagTypeVector.getCPtr());
	}

	public String getTagTypeName(int tagType) {
		return dbtagsi.HADTDbTagMgr_getTagTypeName(m_cPtr, tagType);
	}

	/**
	 * Clears active tags for every registered tag type on fp. For example, with three registered
	 * types where only one has active tags, it makes one clearing call and fires one event. With a
	 * null fp, getActiveTags finds nothing, so nothing is cleared and no event fires.
	 */
	public void removeAllActiveTags(Floorplan fp) {
		final StringVector tagTypeVector = new StringVector();
		getRegisteredTagTypes(tagTypeVector);

		boolean isActiveChanged = false;
		for (StringIter iter = tagTypeVector.createIter(); iter.hasNext();) {
			final String tagTypeName = iter.next();
			final StringVector activeTags = new StringVector();

			final int tagType = tagTypeName2int(tagTypeName);

			getActiveTags(fp, tagType, activeTags);

			if (activeTags.size() > 0) {
				StringVector empty = new StringVector();
				// Setting an empty vector is what clears the active tags for this type.
				dbtagsi.HADTDbTagMgr_setActiveTags(m_cPtr, fp.getCPtr(), tagType, empty.getCPtr());
				isActiveChanged = true;
			}
		}

		// One event is fired after the loop, not one per cleared type, and only if something
		// changed.
		if (isActiveChanged) {
			HEvent event = new HEvent(108, this);
			ms_eventMgr.fireEvent(event);
		}
	}
}
