package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;

public class MathEngineCore implements Selectable {

    private int m_row;
    private int m_col;

    /**
     * Creates MathEngineCore object.
     * 
     * @param row
     * @param col
     */
    public MathEngineCore(int row, int col) {
        m_row = row;
        m_col = col;
    }

    public int getRow() {
        return m_row;
    }

    public int getCol() {
        return m_col;
    }

    /**
     * Returns ME Tile tag that this Core is on
     * 
     * @return int tag
     */
    public int getParentTag() {
        // Column goes in bits 20 and up and row in bits 8..19, under the type byte. For example,
        // (col 3, row 2) gives (3<<20)|(2<<8)|ME_TILE. A row above 0xFFF would overflow into the
        // column bits.
        return (m_col << 20) | (m_row << 8)
                | ME.METagType.ME_TILE.getNumber();
    }

    /**
     * Returns Core tag of this core
     * 
     * @return int tag
     */
    public int getChildTag() {
        // The core child tag carries no ID bits and is just the type number, because each tile
        // holds one core.
        return ME.METagType.ME_CORE.getNumber();
    }

    /**
     * Returns XgdSearchableObj of type {@link XgdSearchableObj} that represents
     * this Core
     * 
     * @return {@link XgdSearchableObj}
     */
    public XgdSearchableObj getXgdSearchObj() {
        XgdSearchableObj obj = new XgdSearchableObj();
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
     * @return {@link MathEngineCore} object if child tag is for Core, else null
     */
    public static MathEngineCore createCoreFromTag(int parentTag,
            int childTag) {
        // The child tag must be exactly ME_CORE with no ID bits, and the parent must be an ME
        // tile. Otherwise this returns null.
        if ((childTag == ME.METagType.ME_CORE.getNumber())
                && (parentTag & 0xFF) == ME.METagType.ME_TILE
                        .getNumber()) {
            return new MathEngineCore((parentTag >> 8) & 0xFFF,
                    parentTag >> 20);
        }
        return null;
    }

    public ME.METagType getType() {
        return ME.METagType.ME_CORE;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_CORE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return "ME Core on Column: " + m_col + " Row: " + m_row;
    }

    @Override
    public String getName() {
        return "ME Core (" + m_col + "," + m_row + ")";
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineCore
                && m_row == ((MathEngineCore) obj).m_row
                && m_col == ((MathEngineCore) obj).m_col;
    }

    @Override
    public int hashCode() {
        // Hash uses only the row, which stays consistent with equals. Cores in the same row
        // collide.
        return m_row;
    }

    @Override
    public String toString() {
        return getName();
    }

}
