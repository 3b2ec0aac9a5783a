/*
 * Builds one filterable page of the settings dialog once createActionContent is called. The
 * subclass's buildSettingsPanel must fill m_settingsPanel, and addComponents then places it under
 * a header with the bold page title, the subclass's info text and a logo, inside an
 * HFilteringTOC.FilterablePage named after the page. Enabled controls on the page report mouse
 * presses back to the dialog as the active page. addSubSections reads the dialog's settings tree
 * to add links to a section's child pages, opened through the same "parent > child" title form
 * that getPageTitle produces. Applying, cancelling and enabling the apply button are left to
 * subclasses and the dialog.
 */
package ui.frank.setting.helper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.setting.dialog.FrankSettingsDialog;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tree.HXTree;
import ui.utils.swing.tree.model.HTreeNode;
import ui.utils.toc.HFilteringTOC;

/**
 * A page of the analyzer's settings dialog (FrankSettingsDialog): a titled panel whose controls
 * the dialog's search can find and highlight. Subclasses build the settings and apply or cancel
 * them.
 */
public abstract class FrankFilterableSettingsPanel extends HPanel 
{
    /**
     * Stays null until addComponents runs, so getFilterablePage returns null before
     * createActionContent has been called.
     */
    private HFilteringTOC.FilterablePage m_filterablePage;
    protected JPanel m_settingsPanel;
    protected FrankSettingsDialog m_parent;
    private String m_pageName;
    /**
     * Null for a top-level page; getPageTitle then returns the page name alone and getParentPage
     * returns an empty string.
     */
    private String m_parentPage;

    public FrankFilterableSettingsPanel(FrankSettingsDialog parent, String pageName, String parentPage)
    {
        this(parent, pageName);
        m_parentPage = parentPage;
    }
    
    public FrankFilterableSettingsPanel(FrankSettingsDialog parent, String pageName)
    {
        m_parent    = parent;
        m_pageName  = pageName;
    }
    
    protected abstract void buildSettingsPanel();
    
    protected abstract String getPageInfoText();
   
    /**
     * Update the given <code>GridPanel</code> with hyperlinks for
     * the given section heading (i.e., title).
     */
    protected void addSubSections(GridPanel gp, int gridy, final String title)
    {
        // Find the current node:
        HXTree tree = m_parent.getSettingsTree();
        // Only the root's direct children are searched, by the toString of their user object, and
        // the first match wins; if no child matches title, no links are added.
        HTreeNode root = (HTreeNode) tree.getModel().getRoot();
        HTreeNode node = null;
        for(int i = 0; i < root.getChildCount(); i++) {
            HTreeNode candidate = (HTreeNode) root.getChildAt(i);
            if(candidate.getUserObject().toString().equals(title)) {
                node = candidate;
                break;
            }
        }
        
        if(node != null)
        {
            for(int ii = 0; ii < node.getChildCount(); ii++)
            {
                HTreeNode childNode = (HTreeNode) node.getChildAt(ii);
                final String nodeDesc = childNode.getUserObject().toString();
                // Each link opens "title > nodeDesc", for example "Analysis > Trace", the same
                // form getPageTitle gives a page whose parent page is "Analysis", so the dialog
                // can find the child page by that title.
                HHyperLinkButton button = new HHyperLinkButton(nodeDesc, new AbstractAction()
                {   
                    @Override
                    public void actionPerformed(ActionEvent e)
                    {
						m_parent.setActivePage(title + " > " + nodeDesc);
                    }
                }, (HResource) null);
                
                button.setMnemonic(-1);
                // gridy++ puts each link on its own row in column 0, starting at the given row;
                // the caller's own row counter is not advanced because the int is passed by value.
                gp.addComponent(0, gridy++, button, false);
            }
        }
    }
    
    //-------------------------------------------------------------------------
    // Create various panels
    //-------------------------------------------------------------------------
    public void createActionContent()
    {   
        // Must run before addComponents, which places m_settingsPanel in the layout, so the
        // subclass has to assign that field here.
        buildSettingsPanel(); // Force users of this class to implement
        addComponents();
    }
        
    //-------------------------------------------------------------------------
    // Add components to parent
    //-------------------------------------------------------------------------
    protected void addComponents()
    {   
        m_filterablePage = new HFilteringTOC.FilterablePage();
		m_filterablePage.setName(m_pageName);
        m_filterablePage.setLayout(new BorderLayout());
        
        JPanel panel = _createInfoPanel();
        
        JPanel mainPanel = new JPanel(new BorderLayout());
        Border border = HBorderUtils.createScrollPaneBorder();
        mainPanel.setBorder(border);
        mainPanel.add(panel, BorderLayout.NORTH);
        mainPanel.add(m_settingsPanel, BorderLayout.CENTER);    

		m_filterablePage.add(mainPanel);
        
        // Listeners are attached only to components present at this moment, so controls added to
        // the page later get none.
        List<Component> components = ComponentFinder.getAllDescendants(m_filterablePage);
        for(Component component : components)
        {
            // Containers, labels and viewports are skipped, and enabled state is checked only now:
            // a control that is disabled at build time gets no listener even if it is enabled
            // later.
            if(!(component instanceof JPanel)
            		&& !(component instanceof JLabel)
                    && !(component instanceof Box)
                    && !(component instanceof JViewport)
                    && component.isEnabled())
            {
                component.addMouseListener(new MouseAdapter()
                {
                    @Override
                    public void mousePressed(MouseEvent e)
                    {
                        // A press on any listened control removes the page's fading and makes the
                        // dialog show this page's full title as active, before the adapter's
                        // default handling runs.
                        m_filterablePage.setRemoveFading(true);
						m_parent.setActivePageTitle(getPageTitle());
                        super.mousePressed(e);
                    }
                });
            }
        }
                
        // The layout is set only here, so this panel shows nothing until createActionContent has
        // been called.
        setLayout(new BorderLayout());
        add(m_filterablePage, BorderLayout.CENTER);
    }
    
	private JPanel _createInfoPanel() 
	{
		String title = getPageTitle();
		
		JPanel panel = new JPanel(new BorderLayout());
		CompoundBorder border = BorderFactory.createCompoundBorder(
				new HDashedBorder(0, 0, 1, 0),
				SwingUtils.createEmptyBorder(12, 15, 15, 12));
		panel.setBorder(border);
		panel.setBackground(Color.WHITE);        
		
		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.setOpaque(false);
		HMultilinePanel infoText = new HMultilinePanel(getPageInfoText());
		SwingUtils.setOpaque(infoText, false);
		infoPanel.add(infoText, BorderLayout.CENTER);
		infoPanel.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 0));
		
		// Wrapped in HTML so the label renders the title in bold.
		title = "<html><b>" + title + "</b></html>";
		infoPanel.add(new HLabel(title, 10), BorderLayout.NORTH);
		panel.add(infoPanel, BorderLayout.CENTER);
		
		JPanel iconPanel = new JPanel(new BorderLayout());
		iconPanel.setOpaque(false);
		iconPanel.add(new HLabel(HIcon.LOGO_FLAT.get32Icon()), BorderLayout.CENTER);
		iconPanel.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 0));
		panel.add(iconPanel, BorderLayout.EAST);        
	        
		return panel;
	}
			
	public HFilteringTOC.FilterablePage getFilterablePage()
	{
		return m_filterablePage;
	}
	
    //-------------------------------------------------------------------------
    // These methods might be overridden by subclasses:
    //-------------------------------------------------------------------------
    public abstract boolean onApply();
    public abstract void onCancel();
    
    //-------------------------------------------------------------------------
    // Calls to parent
    //-------------------------------------------------------------------------
    public void enableApplyButton()
    {   
        m_parent.enableApplyButton();
    }

    public String getPageName() 
    {
    	// Null becomes an empty string so callers can compare names without checking for null.
    	return m_pageName != null ? m_pageName : "";
    }

    public String getParentPage() 
    {
    	return m_parentPage != null ? m_parentPage : "";
    }
    
    public String getPageTitle() 
    {
    	// For example, parent page "Trace" and page name "Colors" give "Trace > Colors", which
    	// matches the titles that addSubSections passes to setActivePage.
    	return (m_parentPage != null) ? (m_parentPage + " > " + m_pageName) : m_pageName;
    }
    
}
