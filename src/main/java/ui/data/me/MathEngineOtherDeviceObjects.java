/*
 * Represents any device site given only by a raw parent/child tag pair, and produces a readable
 * name and a lookup object from the packed bits. Tags share the layout used by the other classes
 * here. The low byte is the type; tile payloads hold the row in bits 8 to 19 and the column from
 * bit 20 up, and shim payloads hold a column above bit 8. getName decodes the tags through
 * getTagName on each call, and equality and hashing use the two raw tags.
 */
package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;

public class MathEngineOtherDeviceObjects implements Selectable {

    private int m_parentTag;
    private int m_childTag;

    /**
     * Creates object of this class
     * 
     * @param parentTag
     * @param childTag
     */
    public MathEngineOtherDeviceObjects(int parentTag, int childTag) {
        m_parentTag = parentTag;
        m_childTag = childTag;
    }

    public int getParentTag() {
        return m_parentTag;
    }

    public int getChildTag() {
        return m_childTag;
    }

    private ME.METagType getParentTagType() {
        // Only the low byte of a tag selects its type; the payload bits are ignored here.
        return ME.METagType.valueOf(m_parentTag & 0xFF);
    }

    private ME.METagType getChildTagType() {
        return ME.METagType.valueOf(m_childTag & 0xFF);
    }

    /**
     * 
     * @param parentTag
     *            - parent tag supplied
     * @param childTag
     *            - child tag supplied
     * @return {@link MathEngineCore} object if child tag == ME_CORE, else null
     */
    public static MathEngineCore createCoreFromTag(int parentTag,
            int childTag) {
        // Unlike the core's own factory, this checks only the child tag and decodes the parent as
        // a tile whatever its type byte. Any other child tag returns null.
        if (childTag == ME.METagType.ME_CORE.getNumber()) {
            return new MathEngineCore((parentTag >> 8) & 0xFFF,
                    parentTag >> 20);
        }
        return null;
    }

    /**
     * Returns XgdSearchableObj of type {@link XgdSearchableObj} that represents
     * this object
     * 
     * @return {@link XgdSearchableObj}
     */
    public XgdSearchableObj getXgdSearchObj() {
        XgdSearchableObj obj = new XgdSearchableObj();
        // With a zero parent tag the child tag alone is added, and no primary site tag is set.
        if (m_parentTag != 0) {
            obj.add(m_parentTag, HXGD.TYPE.XGD_NONE);
            obj.setPrimTag(m_childTag, HXGD.TYPE.XGD_SITE);
        }
        else {
            obj.add(m_childTag, HXGD.TYPE.XGD_NONE);
        }
        return obj;

    }

    /**
     * Returns name of this object
     * 
     * @return String
     */
    private String getTagName() {

        ME.METagType childType = getChildTagType();
        // The name stays at this default when the child is neither a tile nor a shim and the
        // parent is neither a tile nor a shim.
        String name = "Programmable Logic";

        // break from here if top level is ME/Shim Tile
        if (childType == ME.METagType.ME_TILE) {
            // A tile child with column 3 and row 2 returns ME(3,2); the parent tag is not
            // consulted.
            int col = m_childTag >> 20;
            int row = (m_childTag >> 8) & 0xFFF;
            return "ME(" + col + "," + row + ")";
        }
        else if (childType == ME.METagType.ME_SHIM_TILE) {
            // Shim tiles carry only a column above the type byte, so column 3 gives SHIM(3).
            int col = (m_childTag >> 8);
            return "SHIM(" + col + ")";
        }

        ME.METagType parentType = getParentTagType();

        if ((parentType == ME.METagType.ME_TILE)
                || (parentType == ME.METagType.ME_SHIM_TILE)) {

            // Each branch below builds a prefix from the child type and this ID, and the tile or
            // shim location is appended after the chain.
            int childId = m_childTag >> 8;
            if (childType == ME.METagType.ME_CORE) {
                name = "Core on ";
            }
            else if (childType == ME.METagType.ME_SWITCH) {
                // A switch on a shim tile gains a SHIM prefix, so the result reads SHIM Stream
                // Switch on C3.
                name = (parentType == ME.METagType.ME_SHIM_TILE ? "SHIM "
                        : "") + "Stream Switch on ";
            }
            else if (childType == ME.METagType.ME_BANK) {
                name = "Memory Bank " + childId + " on ";
            }
            else if (childType == ME.METagType.ME_LOCK) {
                name = "Lock " + childId + " on ";
            }
            else if (childType == ME.METagType.ME_DMA) {
                name = "DMA " + childId + " on ";
            }
            else if (childType == ME.METagType.ME_FIFO) {
                // FIFO, port and channel prefixes end with an underscore instead of " on ", so
                // FIFO 0 on the tile at column 3, row 2 reads FIFO 0_C3_R2.
                name = "FIFO " + childId + "_";
            }
            else if (childType == ME.METagType.ME_MASTER_PORT) {
                // The enum follows the child type: array port enums serve the non-shim port and
                // channel types, and shim enums serve the ME_SHIM_* types, each looked up by child
                // ID.
                name = "Port: "
                        + ME.MEArrayMasterPort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SLAVE_PORT) {
                name = "Port: "
                        + ME.MEArraySlavePort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SHIM_MASTER_PORT) {
                name = "Port: "
                        + ME.MEShimMasterPort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SHIM_SLAVE_PORT) {
                name = "Port: "
                        + ME.MEShimSlavePort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_MASTER_CHANNEL) {
                name = "Channel: "
                        + ME.MEArrayMasterPort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SLAVE_CHANNEL) {
                name = "Channel: "
                        + ME.MEArraySlavePort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SHIM_MASTER_CHANNEL) {
                name = "Channel: "
                        + ME.MEShimMasterPort.valueOf(childId).name()
                        + "_";
            }
            else if (childType == ME.METagType.ME_SHIM_SLAVE_CHANNEL) {
                name = "Channel: "
                        + ME.MEShimSlavePort.valueOf(childId).name()
                        + "_";
            }

            // For example, bank 1 on a tile at column 3, row 2 ends as Memory Bank 1 on C3_R2; on
            // shim column 3 the suffix is just C3.
            if (parentType == ME.METagType.ME_TILE) {
                int col = m_parentTag >> 20;
                int row = (m_parentTag >> 8) & 0xFFF;
                name += "C" + col + "_R" + row;
            }
            else if (parentType == ME.METagType.ME_SHIM_TILE) {
                int col = m_parentTag >> 8;
                name += "C" + col;
            }

        }
        return name;

    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        // These objects report no specific selectable type.
        return RDISelectableType.NONE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getName();
    }

    @Override
    public String getName() {
        return getTagName();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineOtherDeviceObjects
                && m_parentTag == ((MathEngineOtherDeviceObjects) obj).m_parentTag
                && m_childTag == ((MathEngineOtherDeviceObjects) obj).m_childTag;
    }

    @Override
    public int hashCode() {
        // Mixes both tags, which are the fields equals compares; int overflow simply wraps.
        return 31 * m_parentTag + m_childTag;
    }

    @Override
    public String toString() {
        return getName();
    }

}
