package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.data.xgd.helper.XgdSearchableObj;
import ui.data.xgd.protobuf.HXGD;

public class MathEngineMemoryBank implements Selectable {

    private MathEngineCore m_core;
    private int m_bankId;

    /**
     * Creates Memory Bank Object
     * 
     * @param core
     *            - {@link MathEngineCore} object associated with this bank
     * @param id
     *            - int ID
     */
    public MathEngineMemoryBank(MathEngineCore core, int id) {
        m_core = core;
        m_bankId = id;
    }

    /**
     * Returns underlying core
     * 
     * @return {@link MathEngineCore}
     */
    public MathEngineCore getCore() {
        return m_core;
    }

    /**
     * Returns Core tag this memory bank is associated with
     * 
     * @return int tag
     */
    public int getParentTag() {
        return m_core.getParentTag();
    }

    /**
     * Returns memory bank tag
     * 
     * @return int tag
     */
    public int getChildTag() {
        // The bank ID sits above the 8-bit ME_BANK type. For example, bank 2 gives (2<<8)|ME_BANK.
        return (m_bankId << 8) | ME.METagType.ME_BANK.getNumber();
    }

    /**
     * Returns XgdSearchableObj of type {@link XgdSearchableObj} that represents
     * this memory bank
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
     *            -parent tag supplied - should be ME tile tag
     * @param childTag
     *            -child tag supplied - should be MEMORY_BANK tag
     * @return {@link MathEngineMemoryBank} object if parent tag is for ME tile
     *         and child tag is memory bank tag, else null
     */
    public static MathEngineMemoryBank createBankFromTag(int parentTag,
            int childTag) {
        // The parent must be positive and typed ME_TILE. The ME_CORE child tag passed next always
        // satisfies createCoreFromTag's exact-match test, so the core here is built from the
        // parent tile.
        if ((childTag & 0xFF) == ME.METagType.ME_BANK.getNumber()
                && parentTag > 0 && ((parentTag & 0xFF) == ME.METagType.ME_TILE
                        .getNumber())) {
            return new MathEngineMemoryBank(
                    MathEngineCore.createCoreFromTag(parentTag,
                            ME.METagType.ME_CORE.getNumber()),
                    childTag >> 8);
        }
        return null;
    }

    public int getBankId() {
        return m_bankId;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_MEMORY_BANK;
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
        // The name reads the column and row from the core, so the core must be non-null.
        return "Memory Bank  " + m_bankId + " on Column: " + m_core.getCol()
                + " Row: " + m_core.getRow();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineMemoryBank
                && m_bankId == ((MathEngineMemoryBank) obj).m_bankId
                && m_core.equals(((MathEngineMemoryBank) obj).m_core);
    }

    @Override
    public int hashCode() {
        return m_bankId;
    }

    @Override
    public String toString() {
        return getName();
    }

}
