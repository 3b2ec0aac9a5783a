/*
 * Represents one stream-switch port of a math-engine tile, identified by row, column, master flag
 * and a numeric port ID. It converts between three forms: a protobuf MEStreamSwitchPort, a pair of
 * packed integer tags, and a display name. getPortID turns port type and channel into the ID, and
 * getParentTag and getChildTag pack tile and port back into the tags that the tag constructor
 * unpacks. A row of -1 marks a shim tile throughout, and equality covers only the four identifying
 * fields.
 */
package ui.data.me;

import java.util.Arrays;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;

public class MathEnginePort implements Selectable{

    /**
     * Row of the tile; -1 means a shim tile, which changes the ID offsets, the tag layout and the
     * name format.
     */
    private int m_row;

    private int m_col;

    private boolean m_isMaster;

    /**
     * Set only by the protobuf constructor; ports built from tags keep 0 here.
     */
    private int m_channel;

    /**
     * Set only by the protobuf constructor; ports built from tags leave this null.
     */
    private ME.MEPortType m_type;

    /**
     * Enum number that getName looks up, stored above bit 8 in the child tag.
     */
    private int m_portID;

    public MathEnginePort(ME.MEStreamSwitchPort port) {
        m_row = port.getRow();
        m_col = port.getColumn();
        m_isMaster = port.getIsMaster();
        m_type = port.getType();
        m_channel = port.getChannel();
        m_portID = getPortID(port);
    }

    /**
     * Adds a per-type offset to the channel, using one table for array tiles and another for shim
     * tiles (row -1); some types use different offsets for master and slave. For example, a WEST
     * master on channel 2 gives 2 + 11 = 13 on an array tile and 2 + 9 = 11 on a shim tile.
     */
    public static int getPortID(ME.MEStreamSwitchPort port) {
        int channelId = port.getChannel();
        boolean isMaster = port.getIsMaster();

        if (port.getRow() != -1) {
            /* AIE Tile */
            switch (port.getType()) {
                case NORTH:
                    // For DMA and ME ports the channel is added twice; channel 1
                    // of a NORTH slave gives 1 + 17 = 18.
                    channelId += (isMaster ? 15 : 17);
                    break;
                case SOUTH:
                    channelId += (isMaster ? 7 : 7);
                    break;
                case EAST:
                    channelId += (isMaster ? 21 : 21);
                    break;

                case WEST:
                    channelId += (isMaster ? 11 : 13);
                    break;

                // S2MM_DMA channel 1 gives 1 + 2 + 1 = 4.
                case S2MM_DMA:
                    channelId += (2 + port.getChannel());
                    break;
                case MM2S_DMA:
                    channelId += (2 + port.getChannel());
                    break;

                // ME_IN channel 3 gives 3 + 0 + 3 = 6.
                case ME_IN:
                    channelId += (0 + port.getChannel());
                    break;
                case ME_OUT:
                    channelId += (0 + port.getChannel());
                    break;
                case FIFO:
                    channelId += (isMaster ? 5 : 5);
                    break;
                // Any other type returns the channel with no offset.
                default:
                    break;
            }
        } else {

           /* Shim Tile */
            switch (port.getType()) {
                case NORTH:
                    channelId += (isMaster ? 13 : 15);
                    break;
                case SOUTH:
                    channelId += (isMaster ? 3 : 3);
                    break;
                case EAST:
                    channelId += (isMaster ? 19 : 19);
                    break;
                case WEST:
                    channelId +=  (isMaster ? 9 : 11);
                    break;
                case FIFO:
                    channelId += (isMaster ? 1 : 1);
                    break;
                // Shim tiles have no DMA or ME cases, so those types and any others keep the bare
                // channel.
                default:
                    break;
            }
        }
        return channelId;
    }

    /**
     * Unpacks tags whose low 8 bits hold an METagType. For an ME_TILE parent, bits 8 to 19 are the
     * row and the bits above are the column. Any other parent type is read as a shim tile, with
     * the column from bit 8 up and row -1. The child tag's low byte sets the master flag and the
     * rest is the port ID; type and channel are not carried.
     */
    public MathEnginePort(int parentTag, int childTag) {

        ME.METagType parentTagType = ME.METagType.valueOf(parentTag & 0xFF);
        ME.METagType childTagType = ME.METagType.valueOf(childTag & 0xFF);

        if (parentTagType.equals(ME.METagType.ME_TILE)) {
            // For example, a parent tag of (2 << 20) | (5 << 8) | ME_TILE gives row 5 and column
            // 2.
            m_row = ((parentTag >> 8) & 0xFFF);
            m_col = (parentTag >> 20);
        } else {
            m_col = parentTag >> 8;
            m_row = -1;
        }
        m_isMaster = isMaster(childTagType);
        m_portID = childTag >> 8;
    }

    /**
     * Reverses the parent half of the tag constructor: array tiles delegate to MathEngineCore, and
     * shim tiles pack the column above an ME_SHIM_TILE low byte.
     */
    public int getParentTag() {
        if (m_row != -1) {
            return new MathEngineCore(m_row, m_col).getParentTag();
        } else {
            return (m_col << 8) | ME.METagType.ME_SHIM_TILE.getNumber();
        }
    }

    /**
     * Packs the port ID above bit 8 and picks one of four low-byte types from the master flag and
     * the shim check, the same four that isPortType accepts.
     */
    public int getChildTag() {
        int val = (m_portID << 8);

        if (m_isMaster) {

            if (m_row != -1) {
                return val | ME.METagType.ME_MASTER_PORT.getNumber();
            } else {
                return val | ME.METagType.ME_SHIM_MASTER_PORT.getNumber();
            }

        } else {
            if (m_row != -1) {
                return val | ME.METagType.ME_SLAVE_PORT.getNumber();
            } else {
                return val | ME.METagType.ME_SHIM_SLAVE_PORT.getNumber();
            }
        }
    }

    /**
     * Checks only the low byte; a tag whose low byte is none of the four port types gives false,
     * and createPort then returns null.
     */
    public static boolean isPortType(int childTagID) {
        ME.METagType meTagType = ME.METagType.valueOf(childTagID & 0xFF);
        ME.METagType[] typ = {ME.METagType.ME_MASTER_PORT, ME.METagType.ME_SLAVE_PORT, ME.METagType.ME_SHIM_MASTER_PORT, ME.METagType.ME_SHIM_SLAVE_PORT};
        return Arrays.asList(typ).contains(meTagType);
    }

    public static boolean isMaster(ME.METagType meTagType) {
        return meTagType.equals(ME.METagType.ME_MASTER_PORT) || meTagType.equals(ME.METagType.ME_SHIM_MASTER_PORT);
    }

    public MathEngineCore getCore() {
        return new MathEngineCore(m_row, m_col);
    }

    /**
     * The parent tag is added as XGD_NONE and the child tag as the primary XGD_SITE tag.
     */
    public XgdSearchableObj getXgdSearchObj() {
        XgdSearchableObj obj = new XgdSearchableObj();
        obj.add(getParentTag(), HXGD.TYPE.XGD_NONE);
        obj.setPrimTag(getChildTag(), HXGD.TYPE.XGD_SITE);
        return obj;
    }

    public static MathEnginePort createPort(int parentTag, int childTag) {
        if (isPortType(childTag)) {
            return new MathEnginePort(parentTag, childTag);
        }
        return null;
    }

    public int getChannel() {
        return m_channel;
    }

    public int getPortID() {
        return m_portID;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_PORT;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getName();
    }

    /**
     * Reads the port ID as an enum number from one of four port enums, chosen as in getChildTag.
     * Shim names carry only the column, as in <name>_C3, while array names add the row, as in
     * <name>_C3_R1.
     */
    @Override
    public String getName() {
        if (m_row == -1) {
            if (m_isMaster) {
                return ME.MEShimMasterPort.valueOf(m_portID).name() + "_C" + m_col;
            } else {
                return ME.MEShimSlavePort.valueOf(m_portID).name() + "_C" + m_col;
            }
        }
        if (m_isMaster) {
            return ME.MEArrayMasterPort.valueOf(m_portID).name() + "_C" + m_col + "_R" + m_row;
        } else {
            return ME.MEArraySlavePort.valueOf(m_portID).name() + "_C" + m_col + "_R" + m_row;
        }
    }

    /**
     * Compares row, column, master flag and port ID but not type or channel, so a port built from
     * tags equals the protobuf-built port it was encoded from.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEnginePort &&
                m_portID == ((MathEnginePort) obj).m_portID &&
                m_row == ((MathEnginePort) obj).m_row &&
                m_col == ((MathEnginePort) obj).m_col &&
                m_isMaster == ((MathEnginePort) obj).m_isMaster;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, which keeps the two consistent.
        return Arrays.hashCode(new int[]{m_portID, m_row, m_col, m_isMaster ? 1 : 0});
    }

    @Override
    public String toString() {
        return getName();
    }

}
