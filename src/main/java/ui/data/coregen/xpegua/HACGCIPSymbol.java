/*
 * Shows the IP symbol of the customized component in a panel, with a checkbox for disabled ports
 * and its own scrollbars around the schematic view. The constructor builds the symbol view from
 * the customizer's component instance, sends view commands, and lays everything out on one
 * GridBagLayout. Checkbox changes flow through itemStateChanged into the GUI data, the user
 * preferences and a symbol reload. Model notifications reload only when the customizer flags the
 * symbol, and both paths clear that flag afterwards.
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

import ui.customizerjni.HACGCGuiData;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.IPComponentInstance;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.views.core.CoreSymbolView;

public class HACGCIPSymbol extends  HPanel implements HACGCJModel.HACGCJCustomizerListener, ActionListener, ItemListener
{
  private HACGCGuiData _ipview = null;
  private HCheckBox _disabledPinsControl = null;
  private HACGCJModel _model;
  private CoreSymbolView m_symbolView;

  public HACGCJModel getModel()
  {
    return _model;
  }

  /**
   * Changes the setting only through the checkbox. When the value differs from the GUI data,
   * setting the box's selection fires itemStateChanged, which stores the value and reloads the
   * symbol. An equal value or a null checkbox does nothing.
   */
  public void setHidingDisabledPins(boolean newValue)
  {
    if (_ipview != null)
    {
      boolean oldVal = _ipview.isDisabledPinsHidden();
      if (oldVal != newValue)
      {
        if (_disabledPinsControl != null)
        {
          _disabledPinsControl.setSelected(!newValue);
        }
      }
    }
  }

  public HACGCIPSymbol(HACGCJModel model)
  {
	_ipview = model.getCustomizer().getGuiData();
    _model = model;
    IPComponentInstance inst = _model.getCustomizer().getXciBom();
    // The symbol view is seeded with the value of the parameter named by the component name.
    m_symbolView = new CoreSymbolView(inst, _model.getCustomizer().getParamValue(_model.getCustomizer().getIPComponentName()));
                
    // bind click reaction to nothing
    m_symbolView.getNLViewComponent().nlviewTraceCommandLine("bind click-1 -action \"\"");
    // Hides the cell name and instance name labels in the drawn symbol.
    m_symbolView.getNLViewComponent().nlviewTraceCommandLine("property showcellname false");
    m_symbolView.getNLViewComponent().nlviewTraceCommandLine("property showinstname false");    
    
    // create GridBagLayout with vertical/horizontal scrollbar
    GridBagLayout gb = new GridBagLayout();
    // One constraints object is reused for every child. addWithConstraints sets each field it
    // relies on, and GridBagLayout keeps its own copy at setConstraints.
    GridBagConstraints c = new GridBagConstraints();
    setLayout(gb);
    // add view to panel, fill all available horizontal and vertical space
    addWithConstraints(m_symbolView.getNLViewComponent().getNLView(), gb, c, GridBagConstraints.BOTH, 5, 2, 1.0, 1.0, 0, 1);
   
    // create Information Toggle Button
    String tip = "Information Toggle Button";
    HToggleButton _legend = new HToggleButton(HIcon.INFORMATION.getIcon(), null, PAResourceEtoH.HACGCIPSymbol_INFORMATION_TOGGLE_BUTTON);
    _legend.setActionCommand("SHOWLEGEND");
    _legend.setMaximumSize(new Dimension(2, 2));

    // add Show disabled ports Checkbox
    _disabledPinsControl = new HCheckBox("Show disabled ports", !_ipview.isDisabledPinsHidden(), PAResourceEtoH.HACGCIPSymbol_SHOW_DISABLED_PORTS);
    // The checkbox sits in the top-left cell (0,0), above the view, which spans five columns and
    // two rows and takes all spare space.
    addWithConstraints(_disabledPinsControl, gb, c, GridBagConstraints.HORIZONTAL, 1, 1, 0.0, 0.0, 0, 0);
    _disabledPinsControl.addItemListener(this);
    _disabledPinsControl.setVisible(showDisablePortsOption());

    // Add vertical scrollbar
    JScrollBar vsb = new JScrollBar(JScrollBar.VERTICAL, 128, 10, 0, 255) {
      public String getName() {
        return "B_vscrollBar";
      }
    };

    // Add horizontal scrollbar
    JScrollBar hsb = new JScrollBar(JScrollBar.HORIZONTAL, 128, 10, 0, 255) {
      public String getName() {
        return "B_hscrollBar";
      }
    };

    // add vertical/horizontal scrollbars to panel
    addWithConstraints(vsb, gb, c, GridBagConstraints.VERTICAL, 1, 3, 0.0, 3.0, 5, 1);
    m_symbolView.getNLViewComponent().getNLView().addAdjustable(vsb);
    addWithConstraints(hsb, gb, c, GridBagConstraints.HORIZONTAL, 5, 1, 1.0, 0.0, 0, 3);
    m_symbolView.getNLViewComponent().getNLView().addAdjustable(hsb);

    // tell scrollbar adjustor to update our scrollbars
    m_symbolView.getNLViewComponent().registerScrollbarUpdate(vsb, hsb, null);

  }

  // not used
  @Override
  public void actionPerformed(ActionEvent e)
  {
  }

  // action of Show disabled ports Checkbox
  @Override
  public void itemStateChanged(ItemEvent e) 
  {
    Object source = e.getItemSelectable();
    // A selected box means ports are shown, so the hide flag is the inverse of the selection.
    boolean newValue = (e.getStateChange() == ItemEvent.SELECTED) ? false : true;
    if (source == _disabledPinsControl) 
    {
      // Stores the flag in the GUI data and the user preferences and redraws the symbol. It then
      // clears the customizer's update flag so that the next update call does not reload again.
      _ipview.setHidingDisabledPins(newValue);
      UserPreferences prefs = UserPreferences.sharedInstance();
      prefs.setPreference("IPINST_HIDE_DISABLED_PINS", newValue);
      m_symbolView.loadIPSymbol();
      _model.getCustomizer().setipSymbolUpdate(false);
    } 
  }

  /**
   * Sets fill, grid span, weights and cell position on the shared constraints, registers them for
   * comp and adds it. All other constraint fields keep whatever value they already hold.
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

  //Tooltip Update function  
  @Override
  public void updateToolTip(HACGCJModel model)
  {
  }

  @Override
  public void update(HACGCJModel model)
  {

    // we  only need to react if the IP symbol needs to be updated
    if(getModel().getCustomizer().ipSymbolNeedsUpdate()) 
    {
      m_symbolView.loadIPSymbol();
      _model.getCustomizer().setipSymbolUpdate(false);
    }
  }
  
  /**
   * Asks the view for its page size and parses the first two items as width and height. Returns
   * null when the reply cannot be parsed as an argument list.
   */
  Dimension getSymbolSize()
  {
    Dimension ret = null;

    try {
      NlviewArgList sizeret = new NlviewArgList(m_symbolView.getNLViewComponent().nlviewTraceCommandLine("pagesize -db"));
      ret = new Dimension(Integer.parseInt(sizeret.item(0)),
        Integer.parseInt(sizeret.item(1)));
      return ret;
    } catch (NlviewArgListException liste) {
      return null;
    }
  } 
  
  
  /**
   * The preferred width follows the symbol and the height is the given value; each getSymbolSize
   * call reruns the view command. A refit is requested only when the view already has a positive
   * width.
   */
  void setSize(int h) 
  {
    if(getSymbolSize() != null) 
    {
      setPreferredSize(new Dimension(getSymbolSize().width, h));
    }
    if(m_symbolView.getNLViewComponent().getNLView().getSize().width > 0) 
    {
      m_symbolView.getNLViewComponent().nlviewTraceCommandLine("fullfit -lock");
    }
  } 

  /**
   * Hides the checkbox only for an instance whose versioned identifier name is axi_noc, ignoring
   * case. Without an instance or identifier the option is shown.
   */
  private boolean showDisablePortsOption()
  {
    boolean show = true;

    if (_model.getIPInst() != null && _model.getIPInst().getVersionedIdentifier() != null)
    {
        String ipName = _model.getIPInst().getVersionedIdentifier().getName();

        if (ipName.equalsIgnoreCase("axi_noc"))
          show = false;
    }

    return show;
  }
}
