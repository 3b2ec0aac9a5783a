/*
 * Lets the user pick one netlist from the project's current source set and make it the top file,
 * or jump to Add Sources when the set has no netlists. getTopFileCandidates builds the candidate
 * list once, and the constructor, getInfoText, createActionContent and addReplyPanelButtons all
 * branch on whether that list is empty. List selection events drive setOkButtonState, so OK is
 * usable only with a row selected. onOK writes the chosen file as top file, makes it the project
 * selection, then closes the dialog.
 */
package ui.dlg.design;

import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.PABaseTab;
import ui.cmd.ProjectCommands;
import ui.data.design.SrcFile;
import ui.dlg.common.BaseOptionsDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.list.HList;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;

public class TopNetlistChooser extends BaseOptionsDialog implements ListSelectionListener
{
   /**
    * Tab the dialog was opened from; the Add Sources button looks up its command through it.
    */
   private PABaseTab m_baseTab;
   private Project m_project;
   private HList m_selectorWidget;
   /**
    * Lazily filled cache of netlist files; null until getTopFileCandidates first runs.
    */
   private Vector<SrcFile> m_topFileCandidates;
   
   /**
    * Dialog used to select a net list file as the top file in the project / design<br><br>
    * 
    * tab            - the tab where the action that will invoke the dialog originates. This object
    *                  is needed to access the top level frame. <br>
    * title          - the dialog title <br>
    **/
   public TopNetlistChooser(PABaseTab tab, String title)
   {
      super(tab.getTopLevelFrame(), 2, title);
      
      m_baseTab = tab;
      m_project = tab.getProject();
      assert(m_project != null);
      
      init();
      // Runs after init so the list and buttons built by the content callbacks already exist.
      setOkButtonState();
      
      // Without netlist candidates there is no list to show, so the dialog stays small
      if (getTopFileCandidates().size() == 0)
      {
         setPreferredSize(SwingUtils.scaleSize(450, 120));
      }
      else
      {
         setPreferredSize(SwingUtils.scaleSize(450, 300));
      }
   }
   
   public void valueChanged(ListSelectionEvent e) 
   {
      setOkButtonState();
   }
   
   /**
    * Text depends on the candidate count: more than one asks for a choice, exactly one asks for
    * confirmation, and zero points to Add Sources.
    */
   protected String getInfoText()
   {
      String txt = "";
      
      if (getTopFileCandidates().size() > 1)
      {
         txt = "The top level netlist is not defined. Please select a top level netlist from the files below.";
      }
      else if (getTopFileCandidates().size() == 1)
      {
         txt = "The top level netlist is not defined. Click OK to accept the selected top netlist file";
      }
      else
      {
         txt = "No netlist files are defined for this project. Click Add Sources to add netlist files.";
      }
      return txt;
   }
   
   /**
    * Returns null when there are no candidates, so m_selectorWidget stays null in that case and
    * must not be read then.
    */
   protected Component createActionContent()
   {
      String title = "Netlist Files";
      String tip = "Netlist Files";
      
      if (getTopFileCandidates().isEmpty())
      {
         return null;
      }
      else
      {
         m_selectorWidget = new HList(getTopFileCandidates(), PAResourceTtoZ.TopNetlistChooser_NETLIST_FILES);
         m_selectorWidget.setCellRenderer(new NetlistSelectorCellRenderer());
         m_selectorWidget.addListSelectionListener(this);
         // Single selection matches onOK, which reads only getSelectedValue.
         m_selectorWidget.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
         
         JPanel p = new HPanel(new BorderLayout());
         p.setBorder(new HTitledBorder(title));
         p.add(new HScrollPane(m_selectorWidget));
         return p;
      }
   }
   
	/**
	 * Shows OK plus Cancel when candidates exist, or Add Sources plus Cancel when none do, with
	 * both buttons widened to the wider preferred width so they match.
	 */
	protected void addReplyPanelButtons(JPanel replyPanel) 
   {
      int preferredWidth = 0;
      
      m_cancelButton = createButton("Cancel", PAResourceTtoZ.TopNetlistChooser_CANCEL);
	   m_cancelButton.setActionCommand("cancel");
		m_cancelButton.addActionListener(this);
      preferredWidth = Math.max(preferredWidth, m_cancelButton.getPreferredSize().width);
      
      // If there's no netlist, provide a button to add the source files
      if (getTopFileCandidates().size() == 0)
      {
   	   String tip = "Add Sources...";
   	   
         HButton addSourcesButton = createButton(PACommandNames.ADD_SOURCES.getCaption(true), PAResourceTtoZ.TopNetlistChooser_ADD_SOURCES);
         addSourcesButton.addActionListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
            { 
               // Close this dialog
               TopNetlistChooser.super.onOK();
         
               // Invoke the Add Sources command
               CommandHandler cmdHandler = m_baseTab.findCommand(PACommandNames.ADD_SOURCES);
               // The command handler is found only after the dialog has closed.
               cmdHandler.runCommand();
            }
         });
         addSourcesButton.setDefaultCapable(true);
         preferredWidth = Math.max(preferredWidth, addSourcesButton.getPreferredSize().width);
   
         SwingUtils.setPreferredWidth(addSourcesButton, preferredWidth);
         SwingUtils.setPreferredWidth(m_cancelButton, preferredWidth);
         
   		replyPanel.add(addSourcesButton);
            
   		getRootPane().setDefaultButton(addSourcesButton);
      }
      else
      {
         m_okButton = createButton("OK", PAResourceTtoZ.TopNetlistChooser_OK);
   		m_okButton.setActionCommand("ok");
   		m_okButton.addActionListener(this);
   		m_okButton.setDefaultCapable(true);
         preferredWidth = Math.max(preferredWidth, m_okButton.getPreferredSize().width);
   
         SwingUtils.setPreferredWidth(m_okButton, preferredWidth);
         SwingUtils.setPreferredWidth(m_cancelButton, preferredWidth);
   
         replyPanel.add(m_okButton);
   
   		getRootPane().setDefaultButton(m_okButton);
      }
      
      replyPanel.add(m_cancelButton);
	}
   
   /**
    * Can be reached only through the OK button, which exists only when the list was built.
    */
   public void onOK()
   {
      // Don't monitor any more list selection changes, clear up events
      m_selectorWidget.removeListSelectionListener(this);
      
      // Set as top file
      Object selection = m_selectorWidget.getSelectedValue();
      assert(selection instanceof SrcFile);
      // The top file is identified by its full path, not by the SrcFile object.
      ProjectCommands.setGLTopFile(m_project, null, ((SrcFile)selection).getFullPath());
      
      // Make the new top file the current project selection
      assert(m_project.getSelection() != null);
      // The start/add/end bracket, with this dialog as the source, publishes the new top file as a
      // single selection change.
      m_project.getSelection().startSelection();
      m_project.getSelection().add((SrcFile)selection, this);
      m_project.getSelection().endSelection(this);
      
      // Close the dialog
      super.onOK();
   }
   
   /**
    * Filters the current source set to netlist types on the first call and caches the result.
    * Later calls return the same Vector, so sources added while the dialog is open do not appear.
    * Example: a set of three files, two of them netlists, gives two candidates, the "select a top
    * level netlist" text and the 300-high size.
    */
   public Vector<SrcFile> getTopFileCandidates()
   {
      if (m_topFileCandidates == null)
      {
         m_topFileCandidates = new Vector<SrcFile>();
         // Populate with candidates
         for (SrcFile srcFile : m_project.getFileMgr().getCurrSrcSet().getSrcFileIter())
         {
            // Only netlists are allowed
            if (srcFile.getType().isNetlistType())
            {
               m_topFileCandidates.add(srcFile);
            }
         }
      }
      return m_topFileCandidates;
   }
   
   private void setOkButtonState()
   {
      if (getOkButton() != null)
      {
         // OK is enabled only when the list has a selected row (index 0 or above).
         getOkButton().setEnabled(m_selectorWidget.getSelectedIndex() >= 0);
      }
   }
   
   /**
    * Shows each SrcFile as its full path with its type icon, on striped rows.
    */
   private static class NetlistSelectorCellRenderer extends StyledListCellRenderer 
   {
   	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
      {
   		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
   
         if (value instanceof SrcFile)
         {
            SrcFile srcFile = (SrcFile)value;
            setText(srcFile.getFullPath());
            setIcon(srcFile.getIcon().getIcon());
            if (!isSelected)
            {
   				// Unselected rows alternate: even indexes keep the list background and odd ones
   				// use the table alternate color. Selected rows keep the highlight set by the
   				// superclass call.
   				setBackground(index % 2 == 0 ? list.getBackground() : HTableUtils.ALTERNATE_ROW_COLOR);
   			}
         }
			return this;
		}
	}
}
