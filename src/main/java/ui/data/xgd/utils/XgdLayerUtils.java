/*
 * Keeps the process-wide layer definitions built from a protobuf layer message: an array indexed
 * by definition id, plus two hash maps from key and from type that hold only valid, non-internal
 * definitions. processGlobalDefs builds the array, picks the theme from the device background,
 * fills both maps, and stores the array as the global array only when none is stored yet. Map
 * lookups answer from the maps, while getDef and the name, leaf-name and preference scans read the
 * array, so processGlobalDefs or setGlobalDefs must run before those. cleanup empties all three so
 * the next load starts fresh.
 */
package ui.data.xgd.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.layer.XgdLayer;
import ui.data.xgd.db.node.layer.XgdLayerDef;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.frmwork.UserPreferences;
import ui.utils.HSystem;

public final class XgdLayerUtils {
    /**
     * A later definition with the same key replaces the earlier one, and so does a later one of
     * the same type in the type map.
     */
    private static final HashMap<String, XgdLayerDef> ms_globalKeyDefHM = new HashMap<>(400);
    private static final HashMap<HXGD.TYPE, XgdLayerDef> ms_globalTypeDefHM = new HashMap<>(400);
    /**
     * Slot i holds the definition whose id is i, so ids missing from the message leave null slots.
     */
    private static XgdLayerDef[] ms_globalDefs;

    public static XgdLayerDef[] processGlobalDefs(final HDGD.XgdLayerDef gpbDef) {
        final XgdLayerDef[] layerDef = processLayerDefs(gpbDef);

        //--- initialize the XGD theme matching the device background
        if (UserPreferences.sharedInstance().isDeviceBackgroundDark()) {
            UserPreferences.sharedInstance().initXgdDefaultTheme();
        } else { // it's light mode
            UserPreferences.sharedInstance().initXgdLightTheme();
        }

        for (final XgdLayerDef def : layerDef) {
            // Null slots come from ids not present in the message; invalid and internal
            // definitions stay in the array but never enter the maps.
            if (def == null || (!def.isValid() || def.isInternal())) {
                continue;
            }
            ms_globalKeyDefHM.put(def.getKey(), def);
            ms_globalTypeDefHM.put(def.getXgdType(), def);
        }

        // Only the first load sets the global array, yet every call still adds its definitions to
        // both maps.
        if (ms_globalDefs == null) {
            ms_globalDefs = layerDef;
        }
        return layerDef;
    }

    public static XgdLayerDef[] processLayerDefs(final HDGD.XgdLayerDef gpbDef) {
        // The array is sized by the layer count and each definition lands at its own id. With a
        // count of 3 and ids 0, 1 and 2 every slot is filled; an id of 3 or more throws
        // ArrayIndexOutOfBoundsException, and a repeated id keeps the last definition.
        final XgdLayerDef[] defs = new XgdLayerDef[gpbDef.getLayerCount()];
        final List<HDGD.XgdLayerAttr> layerList = gpbDef.getLayerList();
        for (final HDGD.XgdLayerAttr attr : layerList) {
            final XgdLayerDef def = new XgdLayerDef(attr);
            defs[def.getId()] = def;
        }
        return defs;
    }
    /**
     * @return true if no global layer defs have been loaded
     */
    public static boolean isEmpty() { return ms_globalDefs == null || ms_globalDefs.length == 0; }

    public static UserPreferences.XgdType findUserPrefTypeByXgdType(final HXGD.TYPE xgdType) {
        final XgdLayerDef def = findDefByType(xgdType);
        // Gives null when the type has no registered definition or its definition is invalid or
        // internal.
        return def != null && def.isValid() && !def.isInternal() ? def.m_userPrefType : null;
    }

    public static UserPreferences.XgdType findUserPrefTypeByKey(final String key) {
        final XgdLayerDef def = ms_globalKeyDefHM.get(key);
        // No validity check is made here; the key map is only filled with valid, non-internal
        // definitions.
        return def != null ? def.m_userPrefType : null;
    }

    public static XgdLayerDef getDef(final int layerDefId) {
        // Only the upper bound is checked: an id at or past the array length gives null, and a gap
        // slot inside the array also gives null.
        return ms_globalDefs.length > layerDefId ? ms_globalDefs[layerDefId] : null;
    }

    public static XgdLayerDef[] getAllGlobalDefs() { return ms_globalDefs; }

    public static void setGlobalDefs(final XgdLayerDef[] globalDefs) { ms_globalDefs = globalDefs;}

    public static XgdLayerDef findDefByKey(final String key) {
        return ms_globalKeyDefHM.get(key);
    }

    public static XgdLayerDef findDefByName(final String name) {
        // Returns the first match in id order; every slot is dereferenced, so the array must hold
        // no null gaps when this runs.
        for (final XgdLayerDef def : ms_globalDefs) {
            if (def.m_name.equals(name)) {
                return def;
            }
        }
        return null;
    }

    public static XgdLayerDef findDefByLeafName(final String leafName) {
        for (final XgdLayerDef def : ms_globalDefs) {
            if (def.m_leafName.equals(leafName)) {
                return def;
            }
        }
        return null;
    }

    public static XgdLayerDef findDefByType(final HXGD.TYPE xgdType) {
        return ms_globalTypeDefHM.get(xgdType);
    }

    public static short findLayerIdByType(final HXGD.TYPE xgdType) {
        final XgdLayerDef def = findDefByType(xgdType);
        // Gives -1, the same value as XgdConstants.SANS_ID, when the type has no registered
        // definition.
        return def == null ? (short) -1 : def.getId();
    }

    public static XgdLayerDef findDefByUserPreferenceType(final UserPreferences.XgdType type) {
        for (final XgdLayerDef def : ms_globalDefs) {
            // Definitions without a preference type are skipped; the first match in id order wins.
            if (def.m_userPrefType != null && def.m_userPrefType.equals(type)) {
                return def;
            }
        }
        return null;
    }

    /**
     * Indexes the array directly, so the id must be within bounds and point to a filled slot.
     */
    public static String getDefName(final short layerDefId) { return ms_globalDefs[layerDefId].getName(); }

    public static String getDefHierarchyName(final short layerDefId) { return ms_globalDefs[layerDefId].getHierarchicalName(); }

    public static ArrayList<XgdLayerDef> getUsedLayerDefs(final Xgd xgd) {
        // Keeps the order of xgd.m_usedLayerDefs; an id that getDef cannot resolve adds null.
        final ArrayList<XgdLayerDef> defs = new ArrayList<>(xgd.m_usedLayerDefs.size());
        for (final short layerDefId : xgd.m_usedLayerDefs) {
            defs.add(getDef(layerDefId));
        }
        return defs;
    }

    public static ArrayList<XgdLayerDef> getUsedLayerDefs(final Xgd xgd, final HXGD.TYPE type) {
        final ArrayList<XgdLayerDef> defs = new ArrayList<>();
        for (final short layerDefId : xgd.m_usedLayerDefs) {
            final XgdLayerDef def = getDef(layerDefId);
            // Each used id must resolve to a definition, since its type is read without a null
            // check.
            if (def.getXgdType() == type) {
                defs.add(def);
            }
        }
        return defs;
    }

    public static void dumpAllLayerDefs() {
        final XgdLayerDef[] defs = getAllGlobalDefs();
        for (final XgdLayerDef def : defs) {
            HSystem.out(def);
        }
    }

    public static void processDefGraphicsContext(final XgdLayerDef def, final Xgd xgd) {
        // Copies frame colour, fill colour, fill composite and stroke into the graphics manager of
        // the given Xgd; the stroke is derived from that Xgd as well.
        xgd.m_mgr.setFrameColor(def.getFrameColor());
        xgd.m_mgr.setFillColor(def.getFillColor());
        xgd.m_mgr.setFillComposite(def.getFillComposite());
        xgd.m_mgr.setStroke(def.getStroke(xgd));
    }

    /**
     * Draws if the current view level is at or above the layer's view level.
     * @param viewLevel The current view level.
     * @param layer The layer to check.
     * @return TRUE if drawing should occur, FALSE otherwise.
     */
    public static boolean canDraw(final float viewLevel, final XgdLayer layer) {
        // With a view level of 2.0, a layer whose definition has view level 1.5 is drawn, while
        // one at 2.5 is not.
        return viewLevel >= layer.getDef().m_viewLevel;
    }

    public static void cleanup() {
        // After this, key and type lookups return null and the array lookups need a new load or
        // setGlobalDefs.
        ms_globalDefs = null;
        ms_globalKeyDefHM.clear();
        ms_globalTypeDefHM.clear();
    }

}
