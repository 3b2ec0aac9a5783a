package ui.data.coregen.xpegua.ipwidgets.Board;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.miginfocom.swing.MigLayout;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCUtils;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.resource.PAResourceAtoD;
import ui.utils.swing.button.HButton;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Utils;

/**
 * This class is used to define GUI for the BoardClearParamWidget widget.
 *
 */

public class BoardClearParamWidget extends CustomWidget implements ActionListener
{
    private HButton _button;

    /**
     * The constructor. This is the constructor for CustomizerModel object.
     *
     * @param model The given CustomizerModel object.
     * @param custWid The given GuiCustomWidget object.
     */
    public BoardClearParamWidget (HACGCJModel model, HACGCGuiCustomWidget custWid)
    {
        super(model, custWid);

        // Both constructors register this widget as a listener on their model and then build the
        // button.
        setLayout( new MigLayout("","",""));

        m_customizermodel.addListener(this);

        draw(getCustomizerGuiComponent().getCustomWidgetName());
    }


    /**
     * The constructor. This is the constructor for XPG_JModel object.
     *
     * @param model The given XPG_JModel object.
     * @param custWid The given XPG_GuiCustomWidget object.
     */
    public BoardClearParamWidget (XPG_JModel model, XPG_GuiCustomWidget custWid)
    {
        super(model, custWid);

        setLayout( new MigLayout("","",""));

        m_jmodel.addListener(this);

        draw(getGuiComponent().getCustomWidgetName());
    }


    /**
     * This method is used to draw the button.
     *
     * @param widgetName The given String object, the name of this button.
     */
    public void draw(String widgetName)
    {
        String tip = "Widget Button";
        _button = new HButton(widgetName ,PAResourceAtoD.BoardClearParamWidget_WIDGET_BUTTON);

        _button.addActionListener(this);

        add(_button);

    }

    /**
     * Clears the board parameter values and informs the model listeners.
     *
     * @param e The given ActionEvent object.
     */
    @Override
	public void actionPerformed(ActionEvent e)
    {
        // Each model kind that is present is cleared and its listeners are notified, so widgets
        // bound to it refresh.
        if (getCustomizerIPModel() != null)
        {
            HACGCUtils.clearBoardParameterValues( getCustomizerIPModel().getController() );
            getCustomizerIPModel().informListeners();
        }

        if (getIPModel() != null)
        {
            XPG_Utils.clearBoardParameterValues( getIPModel());
            getIPModel().informListeners();
        }

    }

}
