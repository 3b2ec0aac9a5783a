/*
 * Shows an IP instance's schematic symbol in a CoreSymbolView, together with scroll bars and a
 * checkbox that controls whether disabled ports appear. Construction reads the ip view and
 * component instance from the model's top object, configures and loads the symbol, and lays
 * everything out in a GridBagLayout. Toggling the checkbox writes the hide flag into the ip view
 * and the user preferences, reloads the symbol and clears the top's symbol-update flag. update
 * reloads only while that flag is set. setSize takes the preferred width from the symbol's page
 * size.
 */
package ui.data.coregen.xpegua;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JScrollBar;

import ui.data.coregen.IPComponentInstance;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.views.core.CoreSymbolView;
import ui.xpeguajni.XPG_IpView;
import ui.xpeguajni.XPG_JModel;

public class XPG_IPSymbol extends HPanel implements XPG_JModel.XPG_JTopListener, ActionListener, ItemListener
{
    /**
     * Set from the model in the constructor, so it is non-null after construction;
     * setHidingDisabledPins still checks for null.
     */
    private XPG_IpView _ipview = null;
    /**
     * Its selected state is the inverse of the ip view's hidden flag: selected means ports are
     * shown.
     */
    private HCheckBox _disabledPinsControl = null;

    public XPG_JModel getModel()
    {
        return _model;
    }

    /**
     * Set the newValue flag for hiding disabled pins. If the flag changes
     * switch the checkbox in the NLViewArea.
     * This Method doesnt load the symbol again! It only
     * changes the checkbox state.
     */
    public void setHidingDisabledPins(boolean newValue)
    {
        // Changing the selection notifies itemStateChanged through the listener added in the
        // constructor, and that handler applies the hide flag. When the value is unchanged,
        // nothing is touched and no event fires.
        if (_ipview != null)
        {
            boolean oldVal = _ipview.isDisabledPinsHidden();
            if ((oldVal != newValue) && (_disabledPinsControl != null))
            {
                _disabledPinsControl.setSelected(!newValue);
            }
        }
    }

    private CoreSymbolView m_symbolView;

    private XPG_JModel _model;

    public XPG_IPSymbol(XPG_JModel model)
    {

        // Must be assigned before the checkbox is created, because its initial state is read from
        // this view.
        _ipview = model.getXPG_Top().getIpView();
        _model = model;

        IPComponentInstance inst = _model.getXPG_Top().getXciBom();

        // The symbol view is built from the component instance and the value of the parameter
        // named by the IP component name.
        m_symbolView = new CoreSymbolView(inst, _model.getXPG_Top().getParamValue(_model.getXPG_Top().getIPComponentName()));
        m_symbolView.getNLViewComponent().nlviewTraceCommandLine("bind click-1 -action \"\""); // disables the 1st mouse button
        m_symbolView.getNLViewComponent().nlviewTraceCommandLine("property showcellname false");
        m_symbolView.getNLViewComponent().nlviewTraceCommandLine("property showinstname false");
        m_symbolView.loadIPSymbol();

        GridBagLayout gb = new GridBagLayout();
        // One constraints object is reused for every child; addWithConstraints overwrites fill,
        // spans, weights and position on each call.
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gb);
        // Symbol occupies columns 0–4 and rows 1–2 and takes all spare space in both directions.
        addWithConstraints(m_symbolView.getNLViewComponent().getNLView(), gb, c, 1, 5, 2, 1.0, 1.0, 0, 1); // 1 = GridBagConstraints.BOTH

        // Create information button
        String tip = "Information Toggle Button";
        HToggleButton _legend = new HToggleButton(HIcon.INFORMATION.getIcon(),
                null,
                PAResourceTtoZ.XPG_IPSymbol_INFORMATION_TOGGLE_BUTTON);
        
        _legend.setActionCommand("SHOWLEGEND");
        _legend.setMaximumSize(new Dimension(2, 2));
        
        _disabledPinsControl = new HCheckBox("Show disabled ports", !_ipview.isDisabledPinsHidden(),PAResourceTtoZ.XPG_IPSymbol_SHOW_DISABLED_PORTS);
        // Checkbox sits at column 0, row 0, one cell, with no extra space.
        addWithConstraints(_disabledPinsControl, gb, c, 2, 1, 1, 0.0, 0.0, 0, 0); // 2 = GridBagConstraints.HORIZONTAL
        // Attached after the initial state is set, so only later toggles reach itemStateChanged.
        _disabledPinsControl.addItemListener(this);


        // Range 0–255, starting at 128 with extent 10; getName is overridden so the bar always
        // reports a fixed name.
        JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {

            @Override
            public String getName()
            {
                return "B_vscrollBar";
            }

        }; 
        JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {

            @Override
            public String getName()
            {
                return "B_hscrollBar";
            }

        };
        // Vertical bar is at column 5, right of the symbol, from row 1 down three rows, and takes
        // vertical space only.
        addWithConstraints(vsb, gb, c, 3, 1, 3, 0.0, 3.0, 5, 1); // 3 = GridBagConstraints.VERTICAL
        m_symbolView.getNLViewComponent().getNLView().addAdjustable(vsb);
        // Horizontal bar is at row 3, under the symbol's two rows, and spans the same five
        // columns.
        addWithConstraints(hsb, gb, c, 2, 5, 1, 1.0, 0.0, 0, 3); // 2 = GridBagConstraints.HORIZONTAL
        m_symbolView.getNLViewComponent().getNLView().addAdjustable(hsb);
        m_symbolView.getNLViewComponent().registerScrollbarUpdate(vsb, hsb, null);

    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
    }

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        Object source = e.getItemSelectable();
        // The hide flag is the inverse of selection: deselecting the box gives true.
        boolean newValue = (e.getStateChange() != ItemEvent.SELECTED);


        if (source == _disabledPinsControl)
        {
            // The flag goes to the view first so the reload uses it, and it is stored as a
            // preference. Clearing the update flag afterwards stops the next update call from
            // loading the symbol a second time.
            _ipview.setHidingDisabledPins(newValue);
            UserPreferences prefs = UserPreferences.sharedInstance();
            prefs.setPreference("IPINST_HIDE_DISABLED_PINS", newValue);
            m_symbolView.loadIPSymbol();
            _model.getXPG_Top().setipSymbolUpdate(false);
        }

    }

    /**
     * GridBagLayout.setConstraints stores a copy, so reusing c for the next child does not change
     * this one's placement.
     */
    private void addWithConstraints(Component comp, GridBagLayout gb, GridBagConstraints c, int fill, int gridwidth, int gridheight, double wx, double wy, int x, int y)
    {
        c.fill = fill;
        c.gridwidth = gridwidth;
        c.gridheight = gridheight;
        c.weightx = wx;
        c.weighty = wy;
        c.gridx = x;
        c.gridy = y;
        gb.setConstraints(comp, c);
        add(comp);
    }

    // ---------------------------------------------------------------------
    // implementation of the model listeners
    // ---------------------------------------------------------------------
    @Override
    public void updateToolTip(XPG_JModel model)
    {

    }

    @Override
    public void update(XPG_JModel model)
    {
        // Reloads only when the top object has flagged a change, then clears the flag so repeated
        // model notifications do not reload again.
        if (getModel().getXPG_Top().ipSymbolNeedsUpdate())
        {
            m_symbolView.loadIPSymbol();
            _model.getXPG_Top().setipSymbolUpdate(false);
        }
    }

    Dimension getSymbolSize()
    {
        try
        {
            // The reply is parsed as an argument list whose first two items are the width and
            // height; a reply that is not a valid list yields null.
            NlviewArgList sizeret = new NlviewArgList(m_symbolView.getNLViewComponent().nlviewTraceCommandLine("pagesize -db"));
            return new Dimension(Integer.parseInt(sizeret.item(0)), Integer.parseInt(sizeret.item(1)));
        }
        catch (NlviewArgListException liste)
        {
            return null;
        }
    }

    void setSize(int h)
    {
        // Example: a page size of 400×300 with h = 250 gives a preferred size of 400×250. The size
        // is queried from the view twice.
        if (getSymbolSize() != null)
        {
            setPreferredSize(new Dimension(getSymbolSize().width, h));
        }
        // The fit command is issued only once the view has a nonzero width.
        if (m_symbolView.getNLViewComponent().getNLView().getSize().width > 0)
        {
            m_symbolView.getNLViewComponent().nlviewTraceCommandLine("fullfit -lock");

        }
    }
}
