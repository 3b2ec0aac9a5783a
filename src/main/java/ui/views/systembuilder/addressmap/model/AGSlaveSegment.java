package ui.views.systembuilder.addressmap.model;

import java.util.Objects;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBlock;
import ui.views.systembuilder.utils.RSBUtils;

/**
 * Wraps one address path seen from the slave side; unlike the master variant, all fields are final
 * and fixed at construction.
 */
public class AGSlaveSegment {
    private final RSBAddrBlock m_slaveSegment;
    private final RSBAddrSegment m_masterSegment;
    private final RSBBlock m_slaveBlock;
    private final RSBAddrPath m_addrpath;

    /**
     * Constructs an AGSlaveSegment object, initializing its properties based on the provided RSBAddrPath instance.
     * @param addrPath the RSBAddrPath instance containing the master segment, slave segment and slave block.
     */
    public AGSlaveSegment(RSBAddrPath addrPath) {
        this.m_slaveSegment = addrPath.getSlaveSegment();
        this.m_slaveBlock = addrPath.getSlaveReposBlk();
        this.m_masterSegment = addrPath.getMasterSegment();
        this.m_addrpath = addrPath;
    }

    /**
     * Returns the RSBAddrSegment representing the master segment.
     * @return the RSBAddrSegment representing the master segment.
     */
    public RSBAddrSegment getMasterSegment() { return m_masterSegment; }

    /**
     * Returns the RSBAddrBlock representing the slave segment.
     * @return the RSBAddrBlock representing the slave segment.
     */
    public RSBAddrBlock getSlaveSegment() {
        return this.m_slaveSegment;
    }

    /**
     * Returns the RSBBlock representing the slave block.
     * @return the RSBBlock representing the slave block.
     */
    public RSBBlock getSlaveBlock() {
        return m_slaveBlock;
    }

    /**
     * Returns the name of the slave segment.
     * If the slave segment is null, it returns an empty string.
     * @return the name of the slave segment.
     */
    public String getName() {
        // Only this getter guards a null slave segment; equals and hashCode call getName on it
        // directly and throw for such an instance.
        return this.m_slaveSegment != null ? this.m_slaveSegment.getName() : "";
    }

    /**
     * Returns the RSBAddrPath instance associated with this object.
     * @return the RSBAddrPath instance associated with this object.
     */
    public RSBAddrPath getAddressPath() {
        return this.m_addrpath;
    }

    /**
     * Compares two AGSlaveSegment objects for equality.
     * Two objects are considered equal if their slave segment names, slave blocks and the valid address blocks
     * of their address paths are equal. Remapping is ignored for address paths without a remapped bridge.
     *
     * @param o The object to be compared for equality with this AGSlaveSegment.
     * @return True if the two objects are equal, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AGSlaveSegment that = (AGSlaveSegment) o;
        // The flag passed to getValidAddressBlock is true only when the path has no remapped
        // bridge, so remapped and plain paths to the same slave block can compare unequal.
        return Objects.equals(m_slaveSegment.getName(), that.m_slaveSegment.getName()) &&
                Objects.equals(this.m_slaveBlock, that.m_slaveBlock) &&
                Objects.equals(RSBUtils.getValidAddressBlock(this.m_addrpath, !this.m_addrpath.hasRemappedBridge()),
                        RSBUtils.getValidAddressBlock(that.m_addrpath, !that.m_addrpath.hasRemappedBridge()));
    }

    /**
     * Generates a hash code for this AGSlaveSegment object based on its slave segment name, slave block and
     * the valid address block of its address path.
     *
     * @return The hash code for this AGSlaveSegment object.
     */
    @Override
    public int hashCode() {
        // Keep this in step with equals: same name, block and per-path flag, otherwise HashSet and
        // HashMap lookups break.
        return Objects.hash(m_slaveSegment.getName(), m_slaveBlock,
                RSBUtils.getValidAddressBlock(this.m_addrpath, !this.m_addrpath.hasRemappedBridge()));
    }
}
