/*
 * A panel that fills its center with a ZynqBDPanel built from the ZYNQ icon's name as its SVG path
 * and the given title. It registers itself as a model listener, so each model update refreshes the
 * inner panel. Page listeners are passed straight through to the inner panel, and changing
 * visibility also refreshes the inner panel's UI.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.HACGCControl;
import ui.data.coregen.xpegua.HACGCGuiParamComponents;
import ui.icon.HIcon;
import ui.utils.swing.panel.HPanel;

public class ZynqBD extends HPanel implements HACGCControl, ActionListener
{
    public static final long serialVersionUID = 1L;
    
    private ZynqBDPanel zynqP;
    /**
     * The model this panel listens to, kept so the registration made in the constructor refers to
     * it.
     */
    HACGCJModel _model;
    
    
    public ZynqBD(String title, HACGCJModel model)
    {
        setLayout(new BorderLayout());
        _model = model;
        _model.addListener(this);
        
        String svgFilePath = HIcon.ZYNQ.getName();
        zynqP = new ZynqBDPanel(model, svgFilePath, title);
        add(zynqP, BorderLayout.CENTER);
    }
    
    @Override
    public void update(HACGCJModel model)
    {
        // The inner panel is refreshed first, and then this panel's own UI is updated.
        zynqP.refreshGUI();
        updateUI();
    }
    
    @Override
    public void updateToolTip(HACGCJModel model)
    {}
    
    /**
     * Adding controls and handling actions are empty here.
     */
    @Override
    public void addControl(HACGCGuiParamComponents vInnerComps,
            boolean withLabels, boolean verticalConstraintsList_temp,
            boolean indent, String separatorGroup,
            String verticalConstraints_temp, String indentConstraints)
    {
        
    }
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        
    }
    
    /**
     * Listeners are registered on the inner panel, not on this wrapper.
     */
    public void addZynqBDListener(ZynqBDListener listenr)
    {
        zynqP.addZynqBDListener(listenr);
    }
    
    @Override
    public void setVisible(boolean aFlag)
    {
        // The inner panel's UI is refreshed on every visibility change, whether the panel is being
        // shown or hidden.
        super.setVisible(aFlag);
        zynqP.updateUI();
    }

	/**
	 * No identifier is provided; this always returns null.
	 */
	@Override
	public String getUUID() 
	{
		return null;
	}
    
}
