/*
 * Builds the top-level panel for a model: a right view of its pages and, when the IP symbol is
 * shown, a left tabbed view holding it, joined by a proportional split pane. The constructor
 * registers the panel with the model before initialize runs, and initialize reads the page views
 * from that model. Sizes are chosen from screen-relative candidates so that the right view's
 * preferred size fits. Later calls switch the view mode, jump to the first invalid page, toggle
 * hidden pins on the symbol and clean up the left view.
 */
package ui.data.coregen.xpegua;

import com.jidesoft.swing.JideSplitPane;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import ui.data.common.collection.StringVector;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.xpeguajni.XPG_IpView;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Top;

public class XPG_TopPanel extends HPanel {
	
	private XPG_JModel     	_model; 
    
    private XPG_IPSymbol _ipsymbol=null;
     
    // reference of GUI panels
    XPG_ViewPanel viewPanel;
    XPG_ViewPanel leftviewPanel;
    // log window
	private JTextArea _logwindow;
	public static final String NL = System.lineSeparator(); // new line
	    
	/**
	 * XPG_XguiException is unchecked, so callers need not catch it.
	 */
	public XPG_TopPanel(XPG_JModel model, boolean createLog) throws XPG_XguiException {
        this._model = model;
    	this._model.setTopPanel(this);
        initialize(createLog);
    }

protected XPG_Top getIPModel() {
		return _model.getXPG_Top();
	}


	
protected XPG_JModel getModel() {
	return _model;
}

	
	/**
     * Shows the first page that failed validation.
     */
    public void showInvalidPage() {
        // Only the first entry of the invalid-page list is shown; an empty list leaves the current
        // page as it is.
        final StringVector invalidPages = _model.getXPG_Top().getInvalidPageAndErrorMsg();
        if( ! invalidPages.isEmpty() ) {
            viewPanel.showPage(invalidPages.getFirstString());
        }
    }


	/**
     * Try to get a reference to the view port page from the name
     * @param pagename name of the view port page
     * @return a reference to the page panel
     */
    public JPanel getPage(String pagename) {
        return viewPanel.getPage(pagename);  // and we may not 'get' the page. 
    }
	
	
	
    protected void initialize(boolean createLog) throws NullPointerException {
    	this.setLayout(new BorderLayout());
        int width[] = new int[4];
        int height[] = new int[4];
    	Dimension scrSize = SwingUtils.getScreenSize();
    	int scrWidth = (int) scrSize.getWidth();
		int scrHeight = (int) scrSize.getHeight();
		// In portrait orientation the height basis is clamped to the width, which makes each
		// candidate square; e.g. 1080x1920 gives height[0] = 432 and width[0] = 432.
		if (scrHeight > scrWidth) {
			scrHeight = scrWidth;
		}
		// Four candidate sizes at 40, 50, 60 and 70 percent of the height basis, each keeping the
		// screen's aspect ratio; for 1920x1080 they are 768x432, 960x540, 1152x648 and 1344x756.
		height[0] = 40 * scrHeight / 100;
		width[0] = scrWidth * height[0] / scrHeight;
		height[1] = 50 * scrHeight / 100;
		width[1] = scrWidth * height[1] / scrHeight;
		height[2] = 60 * scrHeight / 100;
		width[2] = scrWidth * height[2] / scrHeight;
		height[3] = 70 * scrHeight / 100;
		width[3] = scrWidth * height[3] / scrHeight;
		
    	
        viewPanel = new XPG_ViewPanel(getModel(), getIPModel().getIpView());
        leftviewPanel = new XPG_ViewPanel(getModel(), getIPModel().getIpView().getLeftIpView());
        
        // if ip symbol is selected need to create left tab pane
        if(getIPModel().getIpView().isIpSymbolVisible()) {
        	_ipsymbol = new XPG_IPSymbol(getModel());
        	getModel().addListener(_ipsymbol);
        	_ipsymbol.update(getModel());
            // The left tabbed pane is added to its container here, before the IP Symbol tab
            // becomes its first tab.
            if(leftviewPanel.getTabbedPane().getTabCount() == 0) {
            	leftviewPanel.getContainer().add(leftviewPanel.getTabbedPane(), "span, growx, growy");
            }
            // add IP Symbol Tab
           leftviewPanel.getTabbedPane().insertTab("IP Symbol", null , _ipsymbol,0, PAResourceTtoZ.XPG_TopPanel_IP_SYMBOL);
           // Opens the left view's default page by name if one is defined; otherwise it selects
           // the IP Symbol tab at index 0.
           if(getIPModel().getIpView().getLeftIpView().getDefaultPagetoDisplay() != null)
        	   leftviewPanel.showPage(getIPModel().getIpView().getLeftIpView().getDefaultPagetoDisplay().getName());
           else leftviewPanel.getTabbedPane().setSelectedIndex(0);
        }
        double test = leftviewPanel.getPreferredSize().getWidth() + viewPanel.getPreferredSize().getWidth();
        double leftViewSizeFactor = 0.0;
        double rightViewSizeFactor = 0.0;
        // The left view's share of the combined preferred width, capped at 0.3; e.g. 200 and 600
        // give 0.25, while 500 and 500 give 0.5, which is cut to 0.3.
        leftViewSizeFactor = (leftviewPanel.getPreferredSize().getWidth() / test);
        if(leftViewSizeFactor > 0.3)
        	leftViewSizeFactor = 0.3;        		        
        rightViewSizeFactor =  1.0 - leftViewSizeFactor;
		        int stdWidth = 0;
		        int stdHeight = 0;
		        int viewWidth = 0;
		        int viewHeight = 0;
		        Dimension ipSize = leftviewPanel.getPreferredSize();
		        ipSize = viewPanel.getPreferredSize();
		        int ipWidth = (int) ipSize.getWidth();
		        int  ipHeight = (int) ipSize.getHeight();	             
	            int index = 0;
	            viewWidth = width[index];
	            viewHeight =height[index];
		        // pick the smallest screen-relative size that fits the view
		        for (index=0; index != 4; index++) {
		        	// The right view gets only its share of each candidate width. The loop stops
		        	// at the first candidate where both preferred dimensions are strictly smaller.
		        	// If none fits, the 70 percent candidate is used. E.g. for a 600x400 view with
		        	// factor 0.75 on 1920x1080, 576 fails at index 0, and index 1 (720x540) is
		        	// chosen.
		        	stdWidth = (int) (width[index] * rightViewSizeFactor);
		            stdHeight = height[index];
		            viewWidth = width[index];
		            viewHeight =  height[index];
		        if (ipWidth < stdWidth  && ipHeight < stdHeight)
		        	break;
		        test = stdWidth - ipWidth;
		        }
		        ipSize = leftviewPanel.getPreferredSize();
		       // Continuing that example: 960 wide gives 720 to the right view and 240 (+2) to the
		       // left, both 540 high.
		       int modifedRightView = (int) (rightViewSizeFactor*viewWidth);
		       int modifiedLeftView =(int) (leftViewSizeFactor* viewWidth);
		        viewPanel.setSize(new Dimension(modifedRightView, viewHeight));
		        viewPanel.setPreferredSize(new Dimension(modifedRightView, viewHeight));
		       leftviewPanel.setSize(new Dimension(modifiedLeftView+2, viewHeight));
		        leftviewPanel.setPreferredSize(new Dimension(modifiedLeftView+2, viewHeight));		        
        
		// if no ip symbol then show right viewpanel
        JideSplitPane hSplitPane = null;
        ipSize = viewPanel.getSize();
    	 // The split pane is built only when the left view has at least one tab; otherwise the
    	 // right view fills the panel alone.
    	 if(leftviewPanel.getTabbedPane().getTabCount() != 0) {
        	ipSize = leftviewPanel.getSize();
        	hSplitPane = new HSplitPane(JideSplitPane.HORIZONTAL_SPLIT);
            hSplitPane.setProportionalLayout(true);
            hSplitPane.addPane(leftviewPanel);
            hSplitPane.addPane(viewPanel);      
        }  
        if(hSplitPane != null){
            // With two panes, the single proportion is the left pane's share of the width.
            hSplitPane.setProportions(new double[] { leftViewSizeFactor });
            add(hSplitPane, BorderLayout.CENTER);
        } else {
        	add(viewPanel, BorderLayout.CENTER);
        } 
        this.setSize(viewWidth, viewHeight);
        this.setPreferredSize(new Dimension(viewWidth, viewHeight));
        // Asks the model to refresh tooltips once all widgets of both views exist.
        getModel().triggerUpdateTooltip();
    }
    
    
    /**
     * set hiding disabled feature status in IP Symbol
     * @param value true if yes, false otherwise
     */
    public void setHidingDisabledPins(boolean value)
    {
    	if(_ipsymbol!=null)
    		_ipsymbol.setHidingDisabledPins(value);
    }
    
    /**
     * viewPanel is set only by initialize. The view type is stored before the switch function is
     * evaluated, and the first page is reset afterwards.
     */
    public void setMode(XPG_IpView.XPG_IpViewType value) {
    if(viewPanel != null)
	    {
	    	getModel().getXPG_Top().getIpView().setViewType(value);
            _model.getXPG_Top().evalViewSwitchFunction();
	    	viewPanel.resetFirstPage();
	    }
    }
        public void closePanel() {
    	// Releases resources held by the left view, such as its resources chart panel.
    	if (leftviewPanel != null) {
    		leftviewPanel.cleanup();
    	}
    }

}
