/*
 * Models the fixed set of fileset kinds as a class with one instance per kind. The instances are
 * built once in a static block from native type constants and kept in an insertion-ordered map
 * keyed by each kind's pretty name. Lookups by name go through that map. The typed accessors
 * instead index the array from values() with the same native constant, which works only because
 * each instance sits at the position equal to its ordinal. Identity comparison is enough to test a
 * kind, since no other instances are created after class setup.
 */
package ui.data.design;

import java.util.Collection;
import java.util.LinkedHashMap;

import ui.icon.HIcon;

/**
 * Java representation for Fileset Types.
 */
public class FileSetType {

    private final int m_ordinal;
    private final String m_name;

    /**
     * Keyed by pretty name. The index-based accessors below rely on every name being distinct, so
     * that map order matches the ordinals.
     */
    private static final LinkedHashMap<String, FileSetType> FILESET_TYPES;
    static {
        FileSetType[] types = {
            new FileSetType(dai.get_HDDATypes_FST_DESIGN_SRCS()),
            new FileSetType(dai.get_HDDATypes_FST_CONSTRS()),
            new FileSetType(dai.get_HDDATypes_FST_RECONFIG()),
            new FileSetType(dai.get_HDDATypes_FST_SIMULATION_SRCS()),
            new FileSetType(dai.get_HDDATypes_FST_BLOCK_SRCS()),
            new FileSetType(dai.get_HDDATypes_FST_UTILITY_SRCS()),
            new FileSetType(dai.get_HDDATypes_FST_UNKNOWN()),
        };
        LinkedHashMap<String, FileSetType> typeMap = new LinkedHashMap<>(types.length);
        for (int i = 0; i < types.length; i++) {
            FileSetType type = types[i];
            // Checked only when assertions are enabled: each kind's native constant must equal its
            // slot in the table, e.g. the design-sources kind must have ordinal 0.
            assert type.ordinal() == i;
            typeMap.put(type.name(), type);
        }
        FILESET_TYPES = typeMap;
    }

    private FileSetType(int ordinal) {
        m_ordinal = ordinal;
        m_name = dai.HDDATypes_getFileSetTypeAsPrettyName(m_ordinal);
    }

    public int ordinal() {
        return m_ordinal;
    }

    public String name() {
        return m_name;
    }

    @Override
    public String toString() {
        return name();
    }

    /**
     * Null or empty input counts as matching. The first set's type becomes the reference, and any
     * later set whose type is a different instance ends the scan with false.
     */
    public static boolean allTypesMatch(Collection<FileSet> fileSets) {
        if (fileSets == null || fileSets.isEmpty()) {
            return true;
        }
        FileSetType fileSetType = null;
        for (FileSet fileSet : fileSets) {
            if (fileSetType == null) {
                fileSetType = fileSet.getType();
            } else {
                if (fileSet.getType() != fileSetType) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns null when no kind has this pretty name.
     */
    public static FileSetType valueOf(String name) {
        return FILESET_TYPES.get(name);
    }

    public static FileSetType[] values() {
        // Builds a new array on every call, in table order, so callers may modify it without
        // touching the map.
        return FILESET_TYPES.values().toArray(new FileSetType[FILESET_TYPES.size()]);
    }

    public static FileSetType getDesignSetType() {
        return values()[dai.get_HDDATypes_FST_DESIGN_SRCS()];
    }

    public static FileSetType getUtilitySetType() {
        return values()[dai.get_HDDATypes_FST_UTILITY_SRCS()];
    }

    public static FileSetType getBlockSetType() {
        return values()[dai.get_HDDATypes_FST_BLOCK_SRCS()];
    }

    public static FileSetType getConstraintSetType() {
        return values()[dai.get_HDDATypes_FST_CONSTRS()];
    }

    public static FileSetType getSimulationSetType() {
        return values()[dai.get_HDDATypes_FST_SIMULATION_SRCS()];
    }

    public static FileSetType getReconfigSetType() {
        return values()[dai.get_HDDATypes_FST_RECONFIG()];
    }

    public static FileSetType getUnknownSetType() {
        // This indexes with the FST_UNKNOWN constant, matching the table entry
        // above.
        return values()[dai.get_HDDATypes_FST_UNKNOWN()];
    }

    public boolean isReconfigSetType() {
        return getReconfigSetType() == this;
    }

    public boolean isSimulationSetType() {
        return getSimulationSetType() == this;
    }

    public boolean isConstraintSetType() {
        return getConstraintSetType() == this;
    }

    public boolean isDesignSetType() {
        return getDesignSetType() == this;
    }

    public boolean isBlockSetType() {
        return getBlockSetType() == this;
    }

    public boolean isUtilitySetType() {
        return getUtilitySetType() == this;
    }

    /**
     * Every kind uses the same folder icon pair; only the open or closed state changes the result.
     */
    public HIcon getHIcon(boolean openedFolder) {
        return openedFolder ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER;
    }
}
