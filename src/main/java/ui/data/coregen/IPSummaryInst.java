/*
 * Presents one IP instance summary record held in C++: names, versions and identifiers, license
 * and upgrade state, scoping flags and block-container names, plus calls that change the record.
 * Every member forwards the handle to a matching coregeni function and keeps no copy of the
 * values, so each getter reads afresh. Status arrives as an integer and becomes an IPStatus_Enum
 * through swigToEnum; toString combines several getters into one line.
 */
package ui.data.coregen;

public class IPSummaryInst {
	private transient long swigCPtr;
	protected transient boolean swigCMemOwn;

	public IPSummaryInst(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(IPSummaryInst obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				// Clearing the owner flag before throwing means a second delete call only zeroes
				// the handle.
				throw new UnsupportedOperationException("C++ destructor does not have public access");
			}
			swigCPtr = 0;
		}
	}

    @Override
    public String toString() {
        // Makes four native calls and uses the non-verbose status, so an instance u1 of component
        // c with status s prints as u1 [c] (s).
        return getInstName() + " [" + getIPComponentName() + "] (" + getStatus(false) + ")";
    }

	public String getInstName() {
		return coregeni.IPSummaryInst_getInstName(swigCPtr);
	}

	public String getIPComponentName() {
		return coregeni.IPSummaryInst_getIPComponentName(swigCPtr);
	}

	public String getInstFilename() {
		return coregeni.IPSummaryInst_getInstFilename(swigCPtr);
	}

    public String getCurrentIPVersion() {
        return coregeni.IPSummaryInst_getCurrentIPVersion(swigCPtr);
    }

    public String getNewIPVersion() {
        return coregeni.IPSummaryInst_getNewIPVersion(swigCPtr);
    }

    public VersionedIdentifier getCurrentVLNV() {
        // Each call returns a new identifier wrapper created as owner of its handle; getLatestVLNV
        // does the same.
        return new VersionedIdentifier(coregeni.IPSummaryInst_getCurrentVLNV(swigCPtr), true);
    }

    public VersionedIdentifier getLatestVLNV() {
        return new VersionedIdentifier(coregeni.IPSummaryInst_getLatestVLNV(swigCPtr), true);
    }

    public String getLicenseStatus() {
        return coregeni.IPSummaryInst_getLicenseStatus(swigCPtr);
    }

    public boolean isLicensed() {
        return coregeni.IPSummaryInst_isLicensed(swigCPtr);
    }

    public boolean hasRemoteIPSource() {
        return coregeni.IPSummaryInst_hasRemoteIPSource(swigCPtr);
    }

    public boolean hasProductGuide() {
        return coregeni.IPSummaryInst_hasProductGuide(swigCPtr);
    }

    public void displayProductGuide() {
        coregeni.IPSummaryInst_displayProductGuide(swigCPtr);
    }

    public boolean hasChangelog() {
        return coregeni.IPSummaryInst_hasChangelog(swigCPtr);
    }

    public String getChangelog() {
        return coregeni.IPSummaryInst_getChangelog(swigCPtr);
    }

    public String getChangelogText() {
        return coregeni.IPSummaryInst_getChangelogText(swigCPtr);
    }

    public boolean canUpgrade() {
        return coregeni.IPSummaryInst_canUpgrade(swigCPtr);
    }

    public boolean hasUpgradeLog() {
        return coregeni.IPSummaryInst_hasUpgradeLog(swigCPtr);
    }

    public String getResourceData() {
        return coregeni.IPSummaryInst_getResourceData(swigCPtr);
    }

    public String getUpgradeLog() {
        return coregeni.IPSummaryInst_getUpgradeLog(swigCPtr);
    }

    public String getParentScope() {
        return coregeni.IPSummaryInst_getParentScope(swigCPtr);
    }

    public String getGrandParentScope() {
        return coregeni.IPSummaryInst_getGrandParentScope(swigCPtr);
    }

    public String getPartName() {
        return coregeni.IPSummaryInst_getPartName(swigCPtr);
    }

    public String getCellName() {
        return coregeni.IPSummaryInst_getCellName(swigCPtr);
    }

    public IPStatus_Enum getIPStatusEnum() {
        // Maps the integer through swigToEnum, which throws IllegalArgumentException for a value
        // that no constant has.
        return IPStatus_Enum.swigToEnum(coregeni.IPSummaryInst_getIPStatusEnum(swigCPtr));
    }

    public static IPStatus_Enum getStatusFromLock(IPInstLock lock) {
        // Static, and works from a lock object instead of from this record.
        return IPStatus_Enum.swigToEnum(coregeni.IPSummaryInst_getStatusFromLock(IPInstLock.getCPtr(lock)));
    }

    /**
     * verbose is passed straight through; toString calls this with false.
     */
    public String getStatus(boolean verbose) {
		return coregeni.IPSummaryInst_getStatus(swigCPtr, verbose);
	}

	public String getRecommendation(boolean verbose) {
		return coregeni.IPSummaryInst_getRecommendation(swigCPtr, verbose);
	}

	public boolean upgradeRecommended() {
		return coregeni.IPSummaryInst_upgradeRecommended(swigCPtr);
	}

    /**
     * The scoping and state flags below are separate native queries that this class does not
     * relate to one another; for example, isScoped is not derived here from isScopedBD or
     * isScopedSBD.
     */
    public boolean isPartitionBdCellRef() {
        return coregeni.IPSummaryInst_isPartitionBdCellRef(swigCPtr);
    }

    public boolean isSubcoreScoped() {
        return coregeni.IPSummaryInst_isSubcoreScoped(swigCPtr);
    }

    public boolean isScopedSysgen() {
        return coregeni.IPSummaryInst_isScopedSysgen(swigCPtr);
    }

    public boolean isScopedBD() {
        return coregeni.IPSummaryInst_isScopedBD(swigCPtr);
    }

    public boolean isScopedSBD() {
        return coregeni.IPSummaryInst_isScopedSBD(swigCPtr);
    }

    public boolean isScoped() {
        return coregeni.IPSummaryInst_isScoped(swigCPtr);
    }

    public boolean isScopedBDViewable() {
        return coregeni.IPSummaryInst_isScopedBDViewable(swigCPtr);
    }

    public boolean isTopBlock() {
        return coregeni.IPSummaryInst_isTopBlock(swigCPtr);
    }

    public boolean isLinkedToAppCore() {
        return coregeni.IPSummaryInst_isLinkedToAppCore(swigCPtr);
    }

    public boolean isBdOpened() {
        return coregeni.IPSummaryInst_isBdOpened(swigCPtr);
    }

    public boolean isDummyRef() {
        return coregeni.IPSummaryInst_isDummyRef(swigCPtr);
    }

    public boolean isFullyGenerated() {
        return coregeni.IPSummaryInst_isFullyGenerated(swigCPtr);
    }

    public boolean isLockedByUser() {
        return coregeni.IPSummaryInst_isLockedByUser(swigCPtr);
    }

    public boolean supportsLockedByUser() {
        return coregeni.IPSummaryInst_supportsLockedByUser(swigCPtr);
    }


    /**
     * Block-container state: one flag and four names, each with its own native getter, plus a
     * setter for each name.
     */
    public boolean isInBlkContainer() {
        return coregeni.IPSummaryInst_isInBlkContainer(swigCPtr);
    }

    public String getBlkContParentBDName() {
        return coregeni.IPSummaryInst_getBlkContParentBDName(swigCPtr);
    }

    public String getBlkContName() {
        return coregeni.IPSummaryInst_getBlkContName(swigCPtr);
    }

    public String getBlkContSrcBDName() {
        return coregeni.IPSummaryInst_getBlkContSrcBDName(swigCPtr);
    }

    public String getBlkContBDName() {
        return coregeni.IPSummaryInst_getBlkContBDName(swigCPtr);
    }

    public void setBlkContName(String name) {
        coregeni.IPSummaryInst_setBlkContName(swigCPtr, name);
    }

    public void setBlkContBDName(String bdName) {
        coregeni.IPSummaryInst_setBlkContBDName(swigCPtr, bdName);
    }

    public void setBlkContSrcBDName(String bdname) {
        coregeni.IPSummaryInst_setBlkContSrcBDName(swigCPtr, bdname);
    }

    public void setBlkContParentBDName(String bdname) {
        coregeni.IPSummaryInst_setBlkContParentBDName(swigCPtr, bdname);
    }

    public boolean isUpgradeLockExcludedIP() {
        return coregeni.IPSummaryInst_isUpgradeLockExcludedIP(swigCPtr);
    }

    public void dumpLockData(IPInst ipInstance) {
        coregeni.IPSummaryInst_dumpLockData(swigCPtr, IPInst.getCPtr(ipInstance));
    }

    public String dump(boolean bVerbose) {
        return coregeni.IPSummaryInst_dump(swigCPtr, bVerbose);
    }

    /**
     * The change methods alter the C++ record itself; because this wrapper caches nothing, there
     * is no Java copy to refresh.
     */
    public void changeInstName(String newName) {
        coregeni.IPSummaryInst_changeInstName(swigCPtr, newName);
    }

    public void changeParentScope(String newParent) {
        coregeni.IPSummaryInst_changeParentScope(swigCPtr, newParent);
    }

    public void changeGrandParentScope(String newParent) {
        coregeni.IPSummaryInst_changeGrandParentScope(swigCPtr, newParent);
    }

    public void changeIsSubcoreScoped(boolean value) {
        coregeni.IPSummaryInst_changeIsSubcoreScoped(swigCPtr, value);
    }

    public void changeIsDummyRef(boolean value) {
        coregeni.IPSummaryInst_changeIsDummyRef(swigCPtr, value);
    }

    public void setResourceData(String resourceData) {
        coregeni.IPSummaryInst_setResourceData(swigCPtr, resourceData);
    }

    public void addBlkContRecToLock() {
        coregeni.IPSummaryInst_addBlkContRecToLock(swigCPtr);
    }

    public void addRefreshBDCRecToLock() {
        coregeni.IPSummaryInst_addRefreshBDCRecToLock(swigCPtr);
    }

    /**
     * Constants get values 0 to 12 in declaration order because each uses the no-argument
     * constructor, which reads and advances SwigNext.next; for example, UP_TO_DATE is 6 and
     * UNKNOWN is 12.
     */
    public enum IPStatus_Enum {
        IP_READONLY,
        IPDEF_NOT_FOUND,
        MAJOR_VERS_CHANGE,
        MINOR_VERS_CHANGE,
        REV_CHANGE,
        PART_CHANGE,
        UP_TO_DATE,
        UNLOCKED_NEWER_AVAIL,
        UNLOCKED_MISSING_SUBCORE_IPDEF,
        UNRESOLVED_CELL_REF,
        STALE_CELL_REF,
        STALE_BDC,
        UNKNOWN;

        /**
         * Integer shared with the native side; swigValue and swigToEnum convert in each direction.
         */
        private final int swigValue;

        public final int swigValue() {
            return swigValue;
        }

        public static IPStatus_Enum swigToEnum(int swigValue) {
            IPStatus_Enum[] swigValues = IPStatus_Enum.class.getEnumConstants();
            // Fast path: a value equal to its own position is found by index, as with every
            // constant here, so 6 returns UP_TO_DATE without scanning.
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            // Scan for constants whose value differs from their position, which the explicit-value
            // constructors allow.
            for (IPStatus_Enum swigEnum : swigValues)
                if (swigEnum.swigValue == swigValue)
                    return swigEnum;
            // Reached for values that no constant has, such as -1 or 13.
            throw new IllegalArgumentException("No enum " + IPStatus_Enum.class + " with value " + swigValue);
        }

        private IPStatus_Enum() {
            // Declaration order decides the value because the counter is read, then incremented.
            this.swigValue = SwigNext.next++;
        }

        private IPStatus_Enum(int swigValue) {
            this.swigValue = swigValue;
            // An explicit value also moves the counter, so the next implicit constant continues
            // after it; a value of 20 would make the next one 21.
            SwigNext.next = swigValue+1;
        }

        private IPStatus_Enum(IPStatus_Enum swigEnum) {
            this.swigValue = swigEnum.swigValue;
            // Copies another constant's value and continues the counter from it in the same way.
            SwigNext.next = this.swigValue+1;
        }

        /**
         * The counter lives in a nested class because enum constructors may not read the enum's
         * own non-constant static fields; this class is initialised on the first constructor call.
         */
        private static class SwigNext {
            private static int next = 0;
        }
    }
}
