package ui.dlg.labtools.serial;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioManager;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * Dialog for creating serial I/O group
 * 
 *
 */
public class CreateSioLinkGroupDialog extends LabtoolsMsgDialog
{
    private ProjectTab m_projTab;
    /**
     * Holds only links that have no group yet; initLinkList filters out the rest.
     */
    private HList m_linkList;   // list of ungrouped serial I/O links
    /**
     * Rebuilt from the list selection on every change. The same instance is returned by
     * getSelectedLinks.
     */
    private ArrayList<HardwareSioLink> m_selectedLinks; // selected links for the group
    private HTextField m_descriptionTF; 
    
    //-------------------------------------------------------------------------
    /**
     * Construct the dialog
     * 
     * @param projTab   project tab
     */
    public CreateSioLinkGroupDialog(ProjectTab projTab)
    {
        // The target starts as null and is set later in init from the first listed link that has
        // one.
        super(projTab.getTopLevelFrame(), (HardwareTarget)null,               
                PACommandNames.CREATE_SIO_LINK_GROUP.getCaption(true));
        
        setPreferredSize(SwingUtils.scaleSize(300, 350));
        
        // create selected link array list
        m_selectedLinks = new ArrayList<HardwareSioLink>();
        
        // initialize dialog controls
        init(projTab);
        
        // update buttons
        updateButtons();
    }
    
    //-------------------------------------------------------------------------
    /**
     * Return the information text at the top of the dialog.
     */
    @Override
    protected String getInfoText()
    {
    	// OK stays disabled until at least one link is selected and the description is not empty.
    	return "Select one or more links to create a new link group.";
    }
    
    //-------------------------------------------------------------------------
    /**
     * Initialize constructor items
     * 
     * @param projTab   project tab
     */
    private void init(ProjectTab projTab)
    {
        // super.init() builds the controls, including m_linkList and m_descriptionTF. They must
        // exist before the code below uses them.
        super.init();
        
        m_projTab = projTab;
        
        // create link list
        initLinkList();
        
        // initialize the description
        m_descriptionTF.setText(HardwareSioManager.getNextLinkGroupDescription());
        
        // get the target for creating the group
        for (Object obj : m_linkList.getAllElements())
        {
            // Takes the target from the first link that has a non-null target; the others are not
            // checked. If no link has one, the target stays null.
            if (obj instanceof HardwareSioLink)
            {
                HardwareTarget target = ((HardwareSioLink)obj).getTarget();
                if (target != null)
                {
                    setTarget(target);
                    break;
                }
            }
        }
        
        // update buttons
        updateButtons();
    }
    
    //-------------------------------------------------------------------------
    /**
     * Create and return the content panel with the link list and the
     * description field.
     */
    @Override
    protected Component createActionContent()
    {
        JPanel panel = new JPanel(new BorderLayout());
        
        // create the link list section
        panel.add(createLinkPanel(), BorderLayout.CENTER);
        
        // create the description
        panel.add(createDescriptionPanel(), BorderLayout.SOUTH);
        
        // This panel is also installed as the content pane, in addition to being returned.
        setContentPane(panel);
        
        return panel;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Create and return the panel with the group description field.
     */
    private JPanel createDescriptionPanel()
    {
        GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
        
        m_descriptionTF = panel.createTextField(0, 0, "Description: ", "",
                PAResourceAtoD.CreateSioLinkGroupDialog_DESCRIPTION, true, true);
        
        return panel;
        
    }
    
    //-------------------------------------------------------------------------
    /**
     * Create and return the panel with the list of ungrouped links.
     */
    private JPanel createLinkPanel()
    {
        JPanel panel = new HPanel(new BorderLayout());
        panel.setBorder(new HTitledBorder("Link List"));

        String tip = "Link List";

        // Create the link list control
        m_linkList = new HList(PAResourceAtoD.CreateSioLinkGroupDialog_LINK_LIST);
        
        JScrollPane scroll = new HScrollPane(m_linkList);
        m_linkList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        m_linkList.getSelectionModel().addListSelectionListener(
                new ListSelectionListener()
                {
                    @Override
                    public void valueChanged(ListSelectionEvent evt)
                    {
                        // clear selected link array list
                        m_selectedLinks.clear();
                        
                        // add selected links to array list
                        Object[] selectedObjects = m_linkList.getSelectedValuesList().toArray();
                        for (Object obj : selectedObjects)
                        {
                            if (obj instanceof HardwareSioLink)
                            {
                                m_selectedLinks.add((HardwareSioLink)obj);
                            }
                        }
                        
                        updateButtons();
                    }
                });

        m_linkList.setCellRenderer(new DefaultListCellRenderer()
                {
                    @Override
                    public Component getListCellRendererComponent(JList list,
                        Object value, int index, boolean isSelected,
                        boolean cellHasFocus)
                    {
                        super.getListCellRendererComponent(list, value, index, isSelected,
                                cellHasFocus);
                        // The cast assumes every element is a Selectable; initLinkList only adds
                        // HardwareSioLink objects.
                        setIcon(m_projTab.getIconForObject((Selectable)value, false));
                        return this;
                    }
                });
        
        panel.add(scroll);
        
        return panel;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Create the initial link list
     */
    private void initLinkList()
    {
        // create vectors to store links and selected initial links
        Vector<Selectable> links = new Vector<Selectable>();
        Vector<Integer> selectedLinks = new Vector<Integer>();
        
        HardwareSioLink link;
        HardwareSioLinkIter iter = HardwareSioManager.createLinkIter();
        // index counts only the ungrouped links that are added. This keeps each index aligned with
        // the position of its link in the list control, not with the position in the manager's
        // iterator.
        int index = 0;
        while (iter.hasNext())
        {
            link = iter.next();
            
            // only add if link isn't already part of a group
            if (link.getGroup() == null)
            {
                // add link to links vector
                links.add(link);
                
                // check if link has been selected
                if (m_projTab.getSelection().getAllSelectedObjects().contains(link))
                {
                    // add index to list of initial selected items
                    selectedLinks.add(Integer.valueOf(index));
                }
                
                index++;
            }
        }
        
        // add links to the link list control
        m_linkList.setListData(links);
        
        // select initial links
        if (!selectedLinks.isEmpty())
        {
            int[] indices = new int[selectedLinks.size()];
            for (int i=0; i<selectedLinks.size(); i++)
            {
                indices[i] = selectedLinks.get(i).intValue();
            }
            
            // set the selected indices
            m_linkList.setSelectedIndices(indices);
        }
        else
        {
            // select the first link
            m_linkList.setSelectedIndex(0);
        }       
    }
    
    //-------------------------------------------------------------------------
    /**
     * Update OK button
     */
    private void updateButtons()
    {
        // update button base on the description field and link selection
        m_okButton.setEnabled(!m_descriptionTF.isEmpty() && !m_selectedLinks.isEmpty());
    }
    
    //-------------------------------------------------------------------------
    /**
     * User has pressed the OK button. Make sure the description is valid and
     * unique.
     */
    @Override
    public void onOK()
    {
        String description = m_descriptionTF.getText();
        // An invalid description or one already used by another group keeps the dialog open. It
        // closes only when the description is valid and unique.
        if (!Strings.isValid(description))
        {
            // warn of invalid description
            String msg = "Please enter a valid description.";
            HOptionPane.showMessageDialog(this, msg, "Invalid Description", 
                0);
        }
        else if (!HardwareSioManager.isLinkGroupDescriptionUnique(description))
        {
            // warn of a non-unique description
            String msg = "The description '"+description+"' is already in use. " +
                "Please specify a unique description.";
            HOptionPane.showMessageDialog(this, msg, "Duplicate Description", 
                0);
        }
        else
        {
            super.onOK();
        }
    }
    
    //-------------------------------------------------------------------------
    /**
     * Get the selected serial I/O links.
     * 
     * @return the selected links
     */
    public ArrayList<HardwareSioLink> getSelectedLinks()
    {
        return m_selectedLinks;
    }
    
    //-------------------------------------------------------------------------
    /**
     * Get the description.
     * 
     * @return the description
     */
    public String getDescription()
    {
        return m_descriptionTF.getText();
    }
}
