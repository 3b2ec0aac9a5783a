package ui.views.systembuilder.addressmap.model;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import ui.views.systembuilder.utils.RSBUtils;

/**
 * Node of an address tree: children form a set, so adding an equal block twice keeps one entry.
 */
public class AddressBlock {
    private final String m_baseAddress;
    private final String m_range;
    private final String m_highAddress;
    private final BigInteger m_baseAddressIntValue;
    private boolean m_assigned;
    private final Set<AddressBlock> m_children;

    /**
     * Constructs an AddressBlock instance with the specified base address, range, and high address.
     * The constructor also initializes the 'assigned' status to true by default and converts the
     * pretty hexadecimal base address string to a BigInteger value. The 'children' set is initialized
     * as an empty HashSet of AddressBlock.
     * @param baseAddress The base address of the address block.
     * @param range The range of the address block.
     * @param highAddress The high address of the address block.
     */
    public AddressBlock(String baseAddress, String range, String highAddress) {
        // Blocks start assigned; a caller must call setAssigned(false) to mark a gap or unused
        // range.
        this.m_assigned = true;
        // The string fields keep the truncated hex form for display and equality, while the
        // numeric value below comes from the untruncated input.
        this.m_baseAddress = RSBUtils.truncateHexString(baseAddress);
        this.m_range = range;
        this.m_highAddress = RSBUtils.truncateHexString(highAddress);
        // Parsed from the raw argument, not from m_baseAddress, so sorting by this value does not
        // depend on how the string was shortened.
        this.m_baseAddressIntValue = RSBUtils.prettyHexToBigInt(baseAddress);
        this.m_children = new HashSet<>();
    }

    /**
     * Adds a child AddressBlock instance to the set of children for the current AddressBlock.
     * @param addressBlock The child AddressBlock instance to be added.
     */
    public void addChildren(AddressBlock addressBlock) {
        // HashSet relies on equals and hashCode, which ignore m_assigned and the children, so two
        // blocks with the same addresses but different state or subtrees count as one child.
        this.m_children.add(addressBlock);
    }

    /**
     * Returns the set of the child AddressBlock instances.
     * @return Set of the child AddressBlock instances.
     */
    public Set<AddressBlock> getChildren() {
        // Returns the live set, not a copy; callers that change it change this block's children.
        return m_children;
    }

    /**
     * Returns the base address of the address block.
     * @return The base address of the address block.
     */
    public String getBaseAddress() {
        return this.m_baseAddress;
    }

    /**
     * Returns the range of the address block.
     * @return The range of the address block.
     */
    public String getRange() {
        return this.m_range;
    }

    /**
     * Returns the high address of the address block.
     * @return The high address of the address block.
     */
    public String getHighAddress() {
        return this.m_highAddress;
    }

    /**
     * Returns the base address of the address block as a BigInteger value.
     * @return The base address of the address block as a BigInteger value.
     */
    public BigInteger getBaseAddressIntValue() {
        return this.m_baseAddressIntValue;
    }

    /**
     * Returns the 'assigned' status of the address block.
     * @return True if the address block is assigned, false otherwise.
     */
    public boolean isAssigned() {
        return this.m_assigned;
    }

    /**
     * Sets the 'assigned' status of the address block.
     * @param assigned The 'assigned' status to be set for the address block.
     */
    public void setAssigned(boolean assigned) { this.m_assigned = assigned; }

    /**
     * Compares this AddressBlock with another object for equality. Two AddressBlocks are equal if their
     * base address, range, high address and base address integer value are equal.
     *
     * @param o The object to compare with.
     * @return True if both AddressBlocks are equal, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AddressBlock that = (AddressBlock) o;
        // Mutable state (m_assigned, m_children) is left out on purpose so the hash stays stable
        // while the block sits in a set.
        return Objects.equals(this.m_baseAddress, that.m_baseAddress) &&
                Objects.equals(this.m_range, that.m_range) &&
                Objects.equals(this.m_highAddress, that.m_highAddress) &&
                Objects.equals(this.m_baseAddressIntValue, that.m_baseAddressIntValue);
    }

    /**
     * Returns a hash code value for the AddressBlock instance. The hash code is computed using the hash values of
     * the base address, range, high address, and base address integer value.
     * @return The hash code value for the AddressBlock instance.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m_baseAddress, m_range, m_highAddress, m_baseAddressIntValue);
    }

    /**
     * Returns a string representation of the AddressBlock instance. The string is formatted as "[baseAddress][range][highAddress]".
     * @return A string representation of the AddressBlock instance.
     */
    @Override
    public String toString() {
        // Output has the form "[base][range][high]" with the stored, truncated strings.
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(this.m_baseAddress).append("]");
        sb.append("[").append(this.m_range).append("]");
        sb.append("[").append(this.m_highAddress).append("]");
        return sb.toString();

    }
}
