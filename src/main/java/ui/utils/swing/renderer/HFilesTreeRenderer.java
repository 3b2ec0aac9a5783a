package ui.utils.swing.renderer;

import java.io.File;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;

import ui.icon.HIcon;
import ui.utils.file.HFileView;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTreeRenderer;
import ui.utils.swing.tree.model.HTreeNode;

/**
 * Rendert dieses Dateien gut, nimmt die Icons aus {@link HFileView} und veraendert Text, Icons usw
 * @see HCheckBoxTreeRenderer
 * @see HFileView
 */
@SuppressWarnings("serial")
public class HFilesTreeRenderer extends HCheckBoxTreeRenderer.CheckBoxLabelTreeRenderer {
	
	private HFileView m_view;
	
	/**
	 * 
	 * @param tree Tree
	 */
	public HFilesTreeRenderer(HCheckBoxTree tree) {
		super(tree);
		
		m_view = new HFileView();
	}

	/**
	 * Es wird auf das UserObject des Knotens geschaut:
	 * - String	kein Icon
	 * - Path	Ordner-Icon
	 * - File	Icon aus {@link HFileView}
	 * @param value HTreeNode
	 * @param expanded isExpanded
	 * @param leaf isLeaf
	 * @param row Row, wo gerade es gezeichnet wird
	 * @return Icon
	 */
	@Override
	public Icon getIcon(Object value, boolean expanded, boolean leaf, int row) {
		// The cast assumes that every tree value is an HTreeNode; any other node type throws
		// ClassCastException.
		HTreeNode		node		= (HTreeNode)value;
		Object			userObject	= node.getUserObject();
		
		// The order of checks matters: String gets no icon, Path always the open folder, and File
		// its icon from HFileView.
		if(userObject instanceof String) {
			return null;
		}
				
		if(userObject instanceof Path) {
			return HIcon.OPENED_FOLDER.getIcon();
		}
		
		if(userObject instanceof File) {
			return m_view.getIcon((File)userObject);
		}
		
		// Any other user object keeps the checkbox tree's default icon.
		return super.getIcon(value, expanded, leaf, row);
	}
	
	/**
	 * @param value HTreeNode
	 * @param expanded isExpanded
	 * @param leaf isLeaf
	 * @param row Row, wo gerade es gezeichnet wird
	 * @return bei Dateien Name und Aenderungszeit als HTML, sonst der Standardtext
	 */
	@Override
	public String getText(Object value, boolean expanded, boolean leaf, int row) {
		HTreeNode			node		= (HTreeNode)value;
		Object				userObject	= node.getUserObject();			
		SimpleDateFormat	formatter	= null;
		String				text		= null;
		String				modTime		= "";			
		
		if(userObject instanceof File) {
			// A new formatter is created on each call, because SimpleDateFormat is not
			// thread-safe.
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			File file = (File)userObject;
			// A missing file has lastModified 0, so it shows as the epoch in local time.
			modTime = formatter.format(new Date(file.lastModified()));
			
			// The file name goes into the HTML unescaped, so characters like < in a name are read
			// as markup.
			text = String.format("<html>%s <font color=gray>(%s)</font>", file.getName(), modTime);	
		
			return text;
		}
			
		return super.getText(value, expanded, leaf, row);
	}
}
