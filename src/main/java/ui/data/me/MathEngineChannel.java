/*
 * Models one stream-switch channel, master or slave, on an array tile or a shim tile, and converts
 * it to and from a pair of packed integer tags. Instances come either from a port message or from
 * a parent/child tag pair. getParentTag and getChildTag pack the same fields back, and
 * getXgdSearchObj wraps both tags for lookup. A row of -1 marks a shim channel, which changes the
 * tag layout, the child tag type chosen and the display name.
 */
package ui.data.me;

import java.util.Arrays;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;

public class MathEngineChannel implements Selectable {

    private int m_row;
    private int m_col;
    private boolean m_isMaster;
    private int m_channel;
    /**
     * m_channel and m_type are filled only by the port constructor; the tag constructor leaves
     * them at their Java defaults.
     */
    private ME.MEPortType m_type;
    private int m_portID;

    public MathEngineChannel(ME.MEStreamSwitchPort port) {
        m_row = port.getRow();
        m_col = port.getColumn();
        m_isMaster = port.getIsMaster();
        m_channel = port.getChannel();
        m_type = port.getType();
        m_portID = MathEnginePort.getPortID(port);
    }

    public MathEngineChannel(int parentTag, int childTag) {
        // The low byte of each tag holds its type and the bits above it hold the payload. A tile
        // parent packs the row in bits 8 to 19 and the column from bit 20 up; any other parent is
        // read as a shim with only a column.
        ME.METagType parentTagType = ME.METagType.valueOf(parentTag & 0xFF);
        ME.METagType childTagType = ME.METagType.valueOf(childTag & 0xFF);

        if (parentTagType.equals(ME.METagType.ME_TILE)) {
            // For example, column 3 and row 2 give parentTag (3<<20)|(2<<8)|tile type, so >>8
            // &0xFFF returns 2 and >>20 returns 3.
            m_row = (parentTag >> 8) & 0xFFF;
            m_col = parentTag >> 20;
        }
        else {
            m_col = (parentTag >> 8);
            m_row = -1;
        }
        m_isMaster = isMaster(childTagType);

        // The child tag's bits above the type byte are the port ID; its type byte alone decides
        // master versus slave.
        m_portID = (childTag >> 8);
    }

    /**
     * Returns tag representing this channel tile/shim tiles
     * 
     * @return int tag
     */
    public int getParentTag() {
        if (m_row != -1) {
            // Tile channels reuse the core's tile tag, so a channel and a core at the same row and
            // column produce identical parent tags.
            return new MathEngineCore(m_row, m_col).getParentTag();
        }
        else {
            return (m_col << 8) | ME.METagType.ME_SHIM_TILE.getNumber();
        }
    }

    /**
     * Returns child tag representing this channel
     * 
     * @return int tag
     */
    public int getChildTag() {
        // Port ID 5 on a tile master yields (5<<8)|ME_MASTER_CHANNEL, that is 1280 plus that
        // type's number, which isChannelType and the tag constructor read back.
        int val = m_portID << 8;
        if (m_isMaster) {
            if (m_row != -1) {
                return val | ME.METagType.ME_MASTER_CHANNEL.getNumber();
            }
            else {
                return val | ME.METagType.ME_SHIM_MASTER_CHANNEL.getNumber();
            }
        }
        else {
            if (m_row != -1) {
                return val | ME.METagType.ME_SLAVE_CHANNEL.getNumber();
            }
            else {
                return val | ME.METagType.ME_SHIM_SLAVE_CHANNEL.getNumber();
            }
        }

    }

    /**
     * Checks if enum type passed in is a channel type, either master or slave
     * 
     * @param childTagID
     *            supplied type as integer
     * @return boolean true if channel type
     */
    public static boolean isChannelType(int childTagID) {
        ME.METagType meTagType = ME.METagType.valueOf(childTagID & 0xFF);
        // Only these four channel kinds count, so port tag types such as ME_MASTER_PORT are
        // rejected.
        ME.METagType[] typ = { ME.METagType.ME_MASTER_CHANNEL,
                ME.METagType.ME_SLAVE_CHANNEL,
                ME.METagType.ME_SHIM_MASTER_CHANNEL,
                ME.METagType.ME_SHIM_SLAVE_CHANNEL };
        return Arrays.asList(typ).contains(meTagType);
    }

    /**
     * Checks if passed in enum type of Port is master/shim master
     * 
     * @param meTagType
     * @return boolean true if master
     */
    public static boolean isMaster(ME.METagType meTagType) {
        return meTagType.equals(ME.METagType.ME_MASTER_CHANNEL)
                || meTagType.equals(ME.METagType.ME_SHIM_MASTER_CHANNEL);
    }

    /**
     * Returns the underlying core(MathEngineCore object)
     * 
     * @return {@link MathEngineCore}MathEngineCore obj
     */
    public MathEngineCore getCore() {
        // For a shim channel this core carries row -1.
        return new MathEngineCore(m_row, m_col);
    }

    /**
     * Returns XgdSearchableObj of type {@link XgdSearchableObj} that represents
     * this channel
     * 
     * @return {@link XgdSearchableObj}
     */
    public XgdSearchableObj getXgdSearchObj() {
        XgdSearchableObj obj = new XgdSearchableObj();
        // This has the same shape as the core's search object: the parent tag with no type, and
        // the child tag as the primary site tag.
        obj.add(getParentTag(), HXGD.TYPE.XGD_NONE);
        obj.setPrimTag(getChildTag(), HXGD.TYPE.XGD_SITE);
        return obj;
    }

    /**
     * 
     * @param parentTag
     *            -parent tag supplied
     * @param childTag
     *            -child tag supplied
     * @return {@link MathEngineChannel} object if child tag is for channel,
     *         else null
     */
    public static MathEngineChannel createChannel(int parentTag, int childTag) {
        // Child tags of any non-channel type return null, so callers must check the result.
        if (isChannelType(childTag)) {
            return new MathEngineChannel(parentTag, childTag);
        }
        return null;
    }

    public int getPortID() {
        return m_portID;
    }

    public int getChannel() {
        return m_channel;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_CHANNEL;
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
        // Names use the shim or array port enum that matches the master flag. A tile port gives
        // <port>_C3_R2 and a shim port gives <port>_C3.
        if (m_row == -1) // Shim
        {
            if (m_isMaster)
                return ME.MEShimMasterPort.valueOf(m_portID).name() + "_C"
                        + m_col;
            else
                return ME.MEShimSlavePort.valueOf(m_portID).name() + "_C"
                        + m_col;
        }
        else {
            if (m_isMaster)
                return ME.MEArrayMasterPort.valueOf(m_portID).name() + "_C"
                        + m_col + "_R" + m_row;
            else
                return ME.MEArraySlavePort.valueOf(m_portID).name() + "_C"
                        + m_col + "_R" + m_row;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hashCode use only port ID, row, column and master flag, ignoring m_channel
        // and m_type, which tag-built channels leave unset.
        return obj instanceof MathEngineChannel
                && m_portID == ((MathEngineChannel) obj).m_portID
                && m_row == ((MathEngineChannel) obj).m_row
                && m_col == ((MathEngineChannel) obj).m_col
                && m_isMaster == ((MathEngineChannel) obj).m_isMaster;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { m_portID, m_row, m_col, m_isMaster ? 1 : 0 });
    }

    @Override
    public String toString() {
        return getName();
    }

}
