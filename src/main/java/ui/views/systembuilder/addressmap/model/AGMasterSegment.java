package ui.views.systembuilder.addressmap.model;

import java.util.Objects;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBlock;
import ui.views.systembuilder.utils.RSBUtils;

/**
 * Wraps one address path seen from the master side, so the map can group several paths under the
 * same master segment; the identity used is set by equals and hashCode.
 */
public class AGMasterSegment {
    private RSBAddrSegment m_masterSegment;
    private RSBAddrBlock m_slaveSegment;
    private RSBAddrPath m_addrPath;
    private String m_name;
    private RSBBlock m_masterBlock;

    public AGMasterSegment(RSBAddrPath addrPath) {
        this.m_addrPath = addrPath;
        this.m_masterSegment = addrPath.getMasterSegment();
        this.m_slaveSegment = addrPath.getSlaveSegment();
        // Reads the name through the path, not the field above, so a path with no master segment
        // fails here at construction rather than later in equals.
        this.m_name = addrPath.getMasterSegment().getName();
        this.m_masterBlock = addrPath.getMasterReposBlk();
    }

    /**
     * Retrieve master segment
     * @return : Master segment
     */
    public RSBAddrSegment getMasterSegment() { return this.m_masterSegment; }

    /**
     * Retrieve slave segment
     * @return : Slave segment
     */
    public RSBAddrBlock getSlaveSegment() { return this.m_slaveSegment; }

    /**
     * Retrieve master segment name
     * @return : Name
     */
    public String getName() { return this.m_name; }

    /**
     * Retrieve address path
     * @return : Address path
     */
    public RSBAddrPath getAddressPath() {
        return this.m_addrPath;
    }

    /**
     * Compares two AGMasterSegment objects for equality.
     * Two objects are considered equal if their master segment names, master blocks and the valid address blocks
     * of their address paths are equal.
     *
     * @param o The object to be compared for equality with this AGMasterSegment.
     * @return True if the two objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AGMasterSegment that = (AGMasterSegment) o;
        // Two instances built from different path objects are equal when the name, master block
        // and valid address block match, so a set of these keeps one entry per distinct master
        // range.
        return Objects.equals(m_masterSegment.getName(), that.m_masterSegment.getName()) &&
                Objects.equals(m_masterBlock, that.m_masterBlock) &&
                Objects.equals(RSBUtils.getValidAddressBlock(this.m_addrPath, true),
                        RSBUtils.getValidAddressBlock(that.m_addrPath, true));
    }

    /**
     * Generates a hash code for this AGMasterSegment object based on its master segment name, master block and
     * the valid address block of its address path.
     *
     * @return The hash code for this AGMasterSegment object.
     */
    @Override
    public int hashCode() {
        // Must use the same three values as equals, with the same boolean flag, or equal instances
        // could land in different hash buckets.
        return Objects.hash(m_masterSegment.getName(), m_masterBlock,
                RSBUtils.getValidAddressBlock(this.m_addrPath, true));
    }
}
