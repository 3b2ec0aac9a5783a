/*
 * A list panel holding file or directory path strings. Its Add button or menu opens a chooser and
 * inserts the picked paths after the selected row, or at the end if no row is selected. Only the
 * first constructor sets m_selectDirectories, so only it picks directories. The others pick files
 * using the extension array when it is non-null, and the filter collection otherwise. An optional
 * "Create File..." menu item also creates the picked file on disk before listing it. Paths are
 * compared case-insensitively, and a duplicate stops the add with an error. Each row is drawn with
 * the icon HFileView gives for its path.
 */
package ui.dlg.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.dlg.common.filechooser.HFileChooser;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HListPanel;

public class MultiFileChooser extends HListPanel
{
	/**
	 * True only when built through the first constructor. It switches the chooser to directory
	 * selection and sets the Add button and menu labels.
	 */
	private boolean m_selectDirectories;
	private Component m_parent;
	private String[] m_extensions;
	
	// used to supply file filters, it can be null
	private Collection<HFileFilter> m_fileFilters;
 	/**
 	 * Passed to the chooser only on the extension-array path, never with the filter collection.
 	 */
 	private String m_fileType;
	private boolean m_controlOrder;
	/**
	 * Controls both isAddMenu and whether getAddMenuItems appends "Create File...".
	 */
	private boolean m_addCreateButton;

	public MultiFileChooser(Component parent, String caption, HResource resource, String[] extensions, boolean controlOrder)
	{
		super(caption, resource);

		m_selectDirectories = true;
		m_extensions = extensions;
		m_controlOrder = controlOrder;
		m_parent = parent;
		init();
	}

	public MultiFileChooser(Component parent, String caption, String fileType, HResource resource, String[] extensions, boolean controlOrder)
	{
		super(caption, resource);

		m_extensions = extensions;
		m_fileType =  fileType;
		m_controlOrder = controlOrder;
		m_parent = parent;
		init();
	}
	
	public MultiFileChooser(Component parent, String caption, String fileType, HResource resource, String[] extensions, boolean controlOrder, boolean addCreateButton)
	{
		super(caption, resource);

		m_extensions = extensions;
		m_fileType =  fileType;
		m_controlOrder = controlOrder;
		m_addCreateButton = addCreateButton;
		m_parent = parent;
		init();
	}

	public MultiFileChooser(Component parent, String caption, HResource resource, 
			Collection<HFileFilter> fileFilters, boolean controlOrder, boolean addCreateButton)
	{
		super(caption, resource);

		m_fileFilters = fileFilters;
		m_controlOrder = controlOrder;
		m_addCreateButton = addCreateButton;
		m_parent = parent;
		init();
	}
	/**
	 * Every constructor assigns its fields before calling init, so the values exist by the time
	 * init runs. The scroll pane's preferred size is then scaled from 400x100.
	 */
	protected void init()
	{
		super.init();		
		Dimension prefSize = SwingUtils.scaleSize(400, 100);
		getScrollPane().setPreferredSize(prefSize);
	}
	
	protected DefaultListCellRenderer createListCellRenderer()
	{
		return new FileListRenderer();
	}
	
	@Override
	protected boolean showAddButton() {	return true; }
	@Override
	protected boolean isAddMenu() {return m_addCreateButton;}
	
	@Override
	protected ArrayList<HMenuItem> getAddMenuItems()
	{
		ArrayList<HMenuItem> menuItems = new ArrayList<HMenuItem>();

		// The single add item is labelled for directories or files according to the mode fixed at
		// construction.
		HMenuItem addMenu = new HMenuItem( m_selectDirectories ? "Add Directories..." : "Add Files...", getResource());
		addMenu.addActionListener(new ActionListener() 
		{ 
			public void actionPerformed(ActionEvent e) { addFile(false); } 
		});
		addMenu.setMnemonic('A');
		menuItems.add(addMenu);
		
		if (m_addCreateButton)
		{
			HMenuItem createMenu = new HMenuItem("Create File...", getResource());
			createMenu.addActionListener(new ActionListener() 
			{ 
				public void actionPerformed(ActionEvent e) { createFile(); } 
			});
			createMenu.setMnemonic('C');
			menuItems.add(createMenu);
		}
		
		return menuItems;
	}
	
	protected void onAddButton()
	{
		addFile(false);
	}
	
	@Override
	protected String getAddButtonName() {	return m_selectDirectories ? "Add Directories" : "Add Files"; }
	@Override
	protected HResource getAddButtonResource()
	{
		String tip = m_selectDirectories ? "Add Directories" : "Add Files";
		return m_selectDirectories ? PAResourceItoN.MultiFileChooser_ADD_DIRECTORIES : PAResourceItoN.MultiFileChooser_ADD_FILES;
	}
	
	@Override
	protected boolean showMoveButtons() {	return m_controlOrder; }
	
	/**
	 * A null or empty list returns without clearing, so the current entries stay. Any other list
	 * replaces the contents in order. setFiles, by contrast, always clears and needs a non-null
	 * list.
	 */
	public void setValue(List<String> files)
	{
		if (files == null || files.size() == 0)
			return;

		getListModel().clear();

		Iterator<String> element = files.iterator();
		while (element.hasNext())
			getListModel().addElement(element.next());
	}
	
	// used to supply file filters, it can be null
	public void setFileFilters(Collection<HFileFilter> filters)
	{
		m_fileFilters = filters;
	}

	/**
	 * Insertion starts just after the selected row. For example, with 3 entries and row 1
	 * selected, startIdx is 2 and picks go to 2, 3 and so on. With no selection (-1), startIdx is
	 * 3 and picks are appended.
	 */
	protected void addFile(boolean isCreateFile)
	{
		int filesCount = getListModel().size();
		int fileSelectIdx = getSelectedIndex();
		int startIdx = filesCount;
		
		if (filesCount > 0 && fileSelectIdx >= 0 && fileSelectIdx < filesCount)
			startIdx = fileSelectIdx + 1;
		
		
		String[] fileNames;
		
		if (m_selectDirectories)
			fileNames = HFileChooser.selectDirectories(m_parent, getTitle(), null, m_extensions);
		else
		{
			if (isCreateFile)
				HFileChooser.setSaveFileDialog(true);
			
			// if m_extensions is not null it uses that, or else uses filters
			if (m_extensions != null)
				fileNames = HFileChooser.selectFiles(m_parent, getTitle(), null, m_extensions, m_fileType, isCreateFile ? "OK" : null);
			else
				fileNames = HFileChooser.selectFiles(m_parent, getTitle(), m_fileFilters);
		}
		if(fileNames != null)
		{
			int fileCount = fileNames.length;
			
			for (int fileIdx = 0; fileIdx < fileCount; fileIdx++)
			{
				//	check if directory is already in the list. 
				for (int ii = 0; ii < getListModel().size(); ii++)
				{
					String fName = (String)getListModel().getElementAt(ii);
					if (fName.equalsIgnoreCase(fileNames[fileIdx]))
					{
					
						File f = new File(fName);
						// Shows the path as File normalises it, falling back to the raw string if
						// that path comes out empty.
						String name = f.getPath().isEmpty() ? fName : f.getPath();
						String msg = "'" + name + "' already specified.";
						HOptionPane.showMessageDialog(this,  msg,  "File or Directory Already Specified", JOptionPane.ERROR_MESSAGE); 
						updateButtons();
						return;
					}

			    }
				
				String fName = null;
				File f = null;
				
				if (isCreateFile)
				{
					// Make sure, if the user typed the file name only (i.e. w/o extension), it appends the first extension
					fName = fileNames[fileIdx];
					f = new File(fName);
					// Appends the first configured extension only when the typed name has none.
					// For example, "notes" with extensions {"txt","log"} becomes "notes.txt".
					if (!Strings.isValid(HFileUtils.getExtension(f)) && m_extensions != null && m_extensions.length > 0)
					{
						// first extension
						fName += "." + m_extensions[0];
						f = new File(fName);
						
						// now put back the file with extension into fileNames so it continues with that action
						fileNames[fileIdx] = fName;
					}
				
					// create the file, now
					Boolean newFile = null;
					// If the file already exists, newFile stays null, so the check below reports a
					// failure and the file is not added.
					try
					{
						if (!f.exists())
						{
							File parentF = f.getParentFile();
							if (parentF != null)
								parentF.mkdirs();
							newFile = f.createNewFile();
						}
					}		
					catch (IOException e)
					{
						String msg = "Could not create the file: '" + f.getName() + "' - check file permissions.\n\nError: " + Strings.stripNewLines(e.getMessage(), " ");
						HOptionPane.showMessageDialog(this,  msg,  "Could Not Create File", JOptionPane.ERROR_MESSAGE);
						
						return;
					}
					
					// Also catches createNewFile returning false, which means the file appeared
					// between the exists check and the create.
					if (newFile == null || !newFile)
					{
						String msg = "Could not create the file: '" + f.getName() + "' - check file permissions.";
						HOptionPane.showMessageDialog(this,  msg,  "Could Not Create File", JOptionPane.ERROR_MESSAGE);
						
						return;
					}
				}
				
				// Adding fileIdx to startIdx keeps the picks in chooser order at consecutive
				// positions.
				getListModel().add( startIdx + fileIdx , fileNames[fileIdx]);
			}
				
			updateButtons();
			// Deferred to a later event so the list's updated size is used. The target rectangle
			// lies 100 pixels past the list's right edge at the top, which scrolls the view to the
			// far right.
			SwingUtilities.invokeLater(()->getScrollPane().getViewport().scrollRectToVisible(new Rectangle(getList().getSize().width + 100, 1, 1, 1)));
		}
	}
	
	protected void createFile()
	{
		addFile(true);
	}
	
	public JButton getAddFilesButton()
	{
		return getAddButton();
	}
	
	protected void updateButtons()
	{
		super.updateButtons();
	}
	
	/**
	 * Returns every entry in list order, not just the highlighted rows, and matches getFiles
	 * exactly.
	 */
	public ArrayList<String> getSelectedFiles()
	{
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < getListModel().size(); i++)
			files.add((String)getListModel().getElementAt(i));
		return files;
	}
	
	public ArrayList<String> getFiles()
	{
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < getListModel().size(); i++)
			files.add((String)getListModel().getElementAt(i));
		return files;
	}
	
	public void setFiles(List<String> files)
	{
		getListModel().clear();
			
		for (String file : files)
			getListModel().add(getListModel().size(), file);
	}

	

	/**
	 * Every list value is expected to be a String path. The default rendering is kept, and only
	 * the icon is replaced with the one HFileView supplies for that path.
	 */
	private static class FileListRenderer extends DefaultListCellRenderer 
	{
		private HFileView m_fileView = new HFileView();
	      public Component getListCellRendererComponent(JList list,
	                                                    Object value,
	                                                    int index,
	                                                    boolean isSelected,
	                                                    boolean cellHasFocus) 
	      {
	    	  super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	    	  
	    	  File f = new File((String)value);
	    	  
	    	  Icon i = m_fileView.getIcon(f);
	    	  
	    	  setIcon(i);

	    	  return this;
	      }
	}
	
}
