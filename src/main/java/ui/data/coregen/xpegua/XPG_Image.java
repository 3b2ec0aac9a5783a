/*
 * Paints an image described by an XPG_GuiImage model node and follows that node through model
 * listener callbacks. The constructor applies the node's state once through update and then
 * registers for later changes. paintComponent draws the image scaled to the node's width and
 * height. It draws at the origin, or at the offsets set by setCoordinates when the node's parent
 * is a table. addControl wraps the panel in an XPG_GuiComponent, and the layout code then treats
 * it as a stretching cell.
 */
package ui.data.coregen.xpegua;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JTextArea;

import ui.resource.PAResourceTtoZ;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextArea;
import ui.xpeguajni.XPG_GuiElemType;
import ui.xpeguajni.XPG_GuiImage;
import ui.xpeguajni.XPG_JModel;

public class XPG_Image extends HPanel implements XPG_Control
{

    XPG_JModel _model;
    XPG_GuiImage _comp;
    JTextArea _textarea;
    /**
     * Offsets are used only when the node's parent is a table; otherwise drawing starts at 0,0.
     */
    int _xPos = 0;
    int _yPos = 0;

    public XPG_Image(XPG_JModel model, XPG_GuiImage comp)
    {
        _model = model;
        _comp = comp;
        String tip = "Textarea";
        _textarea = new HTextArea(PAResourceTtoZ.XPG_Image_TEXTAREA);
        _textarea.setOpaque(false);
        _textarea.setEditable(false);
        // Sizes and text-area state are applied before the listener is registered, so the first
        // layout already sees the node's dimensions.
        this.update(model);
        _model.addListener(this);
        this.repaint();
    }

    protected XPG_GuiImage getGuiComponent()
    {
        return _comp;
    }

    public void setCoordinates(int x, int y)
    {
        _xPos = x;
        _yPos = y;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // A hidden node paints nothing, not even the background, since super.paintComponent is
        // skipped.
        if (!_comp.getVisible())
        {
            return;
        }
        super.paintComponent(g);
        // A new ImageIcon is built from the node's current image on every paint.
        ImageIcon icon = new ImageIcon(_comp.getImage());

        if (getGuiComponent().getParent().getType() != XPG_GuiElemType.XPG_GUI_TABLE)
        {
            g.drawImage(icon.getImage(), 0, 0, _comp.getWidth(), _comp.getHeight(), null);
        }
        else
        {
            // an image in a table is drawn at the coordinates given by setCoordinates
            g.drawImage(icon.getImage(), _xPos, _yPos, _comp.getWidth(), _comp.getHeight(), null);
        }
    }

    // ---------------------------------------------------------------------
    // implementation of the model listener
    // ---------------------------------------------------------------------
    @Override
    public void updateToolTip(XPG_JModel model)
    {
        if (getGuiComponent().isTooltipUpdated())
        {
            // The tooltip is wrapped in html, and the node's flag is cleared so later calls skip
            // it until the node marks it updated again.
            setToolTipText("<html> " + XPG_JUtils.formatedStr(this, _comp.getTooltip()) + " </html>");
            getGuiComponent().setTooltipUpdated(false);
        }
    }

    @Override
    public void update(XPG_JModel model)
    {
        // When visible, the minimum and maximum sizes are pinned to the node's size; when hidden,
        // only the maximum drops to 0×0.
        if (_comp.getVisible())
        {
            setMinimumSize(new Dimension(_comp.getWidth(), _comp.getHeight()));
            setMaximumSize(new Dimension(_comp.getWidth(), _comp.getHeight()));
        }
        else
        {
            setMaximumSize(new Dimension(0, 0));
        }

        // Enabled only when the node is enabled and not locked.
        _textarea.setEnabled(_comp.getEnabled() && !_comp.getLocked());
        _textarea.setVisible(_comp.getVisible());
    }

    @Override
    public void addControl(XPG_GuiParamComponents vInnerComps, boolean vertical, boolean row, boolean indent, String constraints, String szVerticalConstraints, String szIndentConstraints)
    {
        boolean z = row || vertical; // ensure unnecessary rows are not created
        // Indent factor becomes 1 or 0. With span factor 1, and since isStretch is true for
        // XPG_Image, the cell's column constraint is "[grow,fill]".
        vInnerComps.add(new XPG_GuiComponent(this, z, false, indent ? 1 : 0, 1));
    }

    @Override
    public String getUUID()
    {
        // The node's name serves as the id; with no node the id is null.
        return getGuiComponent() != null ? getGuiComponent().getName() : null;
    }
}
