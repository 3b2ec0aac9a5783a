/*
 * Paints an image file named by a GUI image element, either SVG or a raster format, sized to the
 * element's width and height. The constructor applies the element's state once through update and
 * then registers with the model. Later model notifications resize the panel and refresh the
 * tooltip. Component wrappers treat this panel as stretching.
 */
package ui.data.coregen.xpegua;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JTextArea;

import ui.customizerjni.HACGCGuiImage;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGC_GuiElemType;
import ui.icon.HSVGImageLoader;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextArea;

public class HACGCImage extends HPanel implements  HACGCControl
{
	HACGCJModel _model;
	HACGCGuiImage _comp;
	JTextArea _textarea;
	int _xPos = 0;
	int _yPos = 0;

	public HACGCImage(HACGCJModel model, HACGCGuiImage comp)
	{
		_model = model;
		_comp = comp;
		String tip = "Textarea";
		_textarea = new HTextArea(PAResourceEtoH.HACGCImage_TEXTAREA);
		_textarea.setOpaque(false);
		_textarea.setEditable(false);
		update(model);
		_model.addListener(this);
		repaint();
	}

	protected HACGCGuiImage getGuiComponent()
	{
		return _comp;
	}

	/**
	 * These offsets are always used for SVG images, and for raster images only inside a table.
	 */
	public void setCoordinates(int x, int y)
	{
		_xPos = x;
		_yPos = y;
	}

	@Override
	public void paintComponent(Graphics g) 
	{
		// An invisible element skips even the background paint from super.
		if (!_comp.getVisible())
		{
			return;
		}
		super.paintComponent(g);
		String filepath = _comp.getImage();
		// Only the ending is checked, so any path ending in svg takes this branch. The SVG is
		// loaded again on every paint at the element's size, and any failure is printed without
		// stopping the paint.
		if (filepath.endsWith("svg")) {
			try {
				URL url = new File(filepath).toURI().toURL();
				if (url != null) {
					Image image = HSVGImageLoader.loadSVG(url, _comp.getWidth(), _comp.getHeight());
					if (image != null) {
						g.drawImage(image, _xPos, _yPos, null);
					}
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ImageIcon icon = new ImageIcon(filepath);
			// Raster images are scaled to the element size. Outside a table they are drawn at the
			// panel origin, and inside one at the set coordinates.
			if (getGuiComponent().getParent().getType() != HACGC_GuiElemType.HACGC_GUI_TABLE) {
				g.drawImage(icon.getImage(), 
						0, 
						0,
						_comp.getWidth(), 
						_comp.getHeight(),
						null);
			} 
			else {
				g.drawImage(icon.getImage(), 
						_xPos, 
						_yPos,
						_comp.getWidth(), 
						_comp.getHeight(),
						null);			
			}
		}
	}

	//Tooltip Update function. 
	@Override
	public void updateToolTip(HACGCJModel model)
	{
		// Formats only when the element flags a new tooltip, then clears the flag so repeated
		// notifications keep the text already set.
		if (getGuiComponent().isTooltipUpdated())
		{
			setToolTipText("<html> " + HACGCJUtils.formatedStr(this,_comp.getTooltip()) + " </html>");			
			getGuiComponent().setTooltipUpdated(false);
		}
	}

	@Override
	public void update(HACGCJModel model)	
	{
		if (_comp.getVisible())
		{
			setMinimumSize(new Dimension(_comp.getWidth(), _comp.getHeight()));
			setMaximumSize(new Dimension(_comp.getWidth(), _comp.getHeight()));
		}
		else
		{
			// A hidden element collapses to a zero maximum size; the minimum size is left as it
			// was.
			setMaximumSize(new Dimension(0, 0));
		}
		_textarea.setEnabled(_comp.getEnabled() && 
				!_comp.getLocked());
		_textarea.setVisible(_comp.getVisible());
	}

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps, 
			boolean vertical,
			boolean row,
			boolean indent,
			String constraints,
			String szVerticalConstraints,
			String szIndentConstraints
			)
	{
		// Vertical and row placement both mark the wrapper as a row. Indent maps to factor 1 or 0,
		// and the span factor stays 1.
		boolean z = row || vertical;
		vInnerComps.add(new HACGCGuiComponent(this, z, false, indent ? 1 : 0, 1));
	}

	@Override
	public String getUUID()
	{
		return getGuiComponent() != null ? getGuiComponent().getName() : null;
	}
}
