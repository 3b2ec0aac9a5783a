package ui.data.xgd.db.node.layer;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;
import java.io.InputStream;

import ui.data.xgd.Xgd;
import ui.data.xgd.db.node.IXgdNode;
import ui.data.xgd.db.node.XgdNode;
import ui.data.xgd.protobuf.HDGD;
import ui.data.xgd.protobuf.HXGD;
import ui.data.xgd.utils.XgdLayerUtils;
import ui.utils.collection.HCollectionUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * XGD Layer node.
 */
public final class XgdLayer extends XgdNode implements IXgdNode
{
    public final short          m_id;
    // Definition that applies to this layer.
    private final XgdLayerDef   m_def;
    // Optional overrides of the definition's frame and fill colors, taken from the layer header.
    private final Color         m_frameColor;
    private final Color         m_fillColor;

    /**
     * Layer Constructor
     */
    public XgdLayer(Xgd xgd, HDGD.XgdLayerHeader header, InputStream xgdFis)
    {
        m_id = (short)header.getId();
        m_def = HCollectionUtils.isValid(xgd.m_customLayerDefsList) ? xgd.m_customLayerDefsList.get(m_id) : XgdLayerUtils.getDef(m_id);
        header.getFrameColorOverride();
        // A null override means the getters fall back to the definition's own color.
        m_frameColor = header.hasFrameColorOverride() ? HColorUtils.generateColor(header.getFrameColorOverride()) : null;
        m_fillColor = header.hasFillColorOverride() ? HColorUtils.generateColor(header.getFillColorOverride()) : null;
        // Search type from the header, or -1 if none is specified
        m_searchType = (header.hasSearchType() ? (short)header.getSearchType().getNumber() : (short)-1);

        // Add to used layer list
        xgd.m_usedLayerDefs.add(m_id);

        // Trigger init to create and add the objects
        super.init(xgd, header.getCount(), xgdFis);
    }

    public final Color getFrameColor()
    {
        return (m_frameColor != null ? m_frameColor : m_def.getFrameColor());
    }

    public final Color getFillColor()
    {
        return (m_fillColor != null ? m_fillColor : m_def.getFillColor());
    }

    public final float getFillAlpha()
    {
        return m_def.getFillAlpha();
    }

    public final Composite getFillComposite()
    {
        return m_def.getFillComposite();
    }

    public final Stroke getStroke(Xgd xgd)
    {
        return m_def.getStroke(xgd);
    }

    public final Paint getPaint(Xgd xgd)
    {
        return m_def.getPaint(xgd);
    }

    public final void processGraphicsContext(Xgd xgd)
    {
        // When neither the override nor the definition gives a frame color, the manager's current
        // frame color is kept rather than replaced with null.
        xgd.m_mgr.setGraphicsContext((getFrameColor() != null ? getFrameColor() : xgd.m_mgr.getFrameColor()), getFillColor(), getFillComposite(), getStroke(xgd), getPaint(xgd));
    }

    public final void processFrameColor(Xgd xgd)
    {
        // A null frame color leaves the manager's frame color unchanged, unlike fill color, which
        // is always set even when null.
        if (getFrameColor() != null)
        {
            xgd.m_mgr.setFrameColor(getFrameColor());
        }
    }

    public final void processFillColor(Xgd xgd)
    {
        xgd.m_mgr.setFillColor(getFillColor());
    }

    public final void processComposite(Xgd xgd)
    {
        xgd.m_mgr.setFillComposite(getFillComposite());
    }

    public final void processStroke(Xgd xgd)
    {
        xgd.m_mgr.setStroke(getStroke(xgd));
    }

    public final void processPaint(Xgd xgd)
    {
        xgd.m_mgr.setPaint(getPaint(xgd));
    }

    @Override
    public final boolean isHidden(Xgd xgd)
    {
        return (m_def.isHidden());
    }

    public boolean equalsTo(HXGD.TYPE xgdType)
    {
        return (getXgdType() == xgdType);
    }

    public final boolean isInternal()
    {
        return m_def.isInternal();
    }

    public final boolean isHiddenTemporary()
    {
        return m_def.m_isHiddenTemporary;
    }

    public final void setHiddenTemporary(boolean hiddenTemporary)
    {
        // This flag lives on the shared definition, so every layer that uses the same definition
        // is hidden or shown together.
        m_def.m_isHiddenTemporary = hiddenTemporary;
    }

    public final boolean isShowOnFullView()
    {
        return m_def.isShowOnFullView();
    }

    public final String getName()
    {
        return m_def.getName();
    }

    public final String getKey()
    {
        return m_def.getKey();
    }

    public final String getHierarchicalName()
    {
        return m_def.getHierarchicalName();
    }

    public final XgdLayerDef getDef()
    {
        return m_def;
    }

    public final boolean isSelectable()
    {
        return m_def.m_isSelectable;
    }

    @Override
    public final int getId()
    {
        return m_id;
    }

    @Override
    public final HXGD.TYPE getXgdType()
    {
        return m_def.getXgdType();
    }

    @Override
    public final HDGD.DELIMITER.TYPE getDelimiterType()
    {
        return (HDGD.DELIMITER.TYPE.XGD_LAYER);
    }

    @Override
    public final String toString()
    {
        return ("Layer: " + m_def.getXgdType().toString() +
                "; Id: " + m_id +
                "; " + m_def.toString());
    }

    /**
     * Cleanup memory utilized by this layer
     */
    @Override
    public final void cleanup(Xgd xgd)
    {
        super.cleanup(xgd);
    }

    /**
     * Checks if this is a text layer
     *
     * @return true if the layer def is of type XGD_TEXT, false otherwise
     */
    public boolean isText()
    {
        return (m_def.getXgdType() == HXGD.TYPE.XGD_TEXT);
    }

    /**
     * Checks if this is a none layer
     *
     * @return true if the layer def is of type XGD_NONE, false otherwise
     */
    public boolean isNone()
    {
        return (m_def.getXgdType() == HXGD.TYPE.XGD_NONE);
    }

    /**
     * Checks if this layer is undefined
     *
     * @return true if the layer def is of type XGD_UNDEFINED_LAYER, false otherwise
     */
    public boolean isUndefined()
    {
        return (m_def.getXgdType() == HXGD.TYPE.XGD_UNDEFINED_LAYER);
    }

    /**
     * Checks if this layer is ignore
     *
     * @return true if the layer def is of type XGD_IGNORE, false otherwise
     */
    public boolean isIgnore()
    {
        return (m_def.getXgdType() == HXGD.TYPE.XGD_IGNORE);
    }
}
