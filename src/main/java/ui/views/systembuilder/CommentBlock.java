/*
 * Keeps the comment blocks of one system view in a map keyed by id, mirrors each into the Nlview
 * schematic widget through text commands, and persists every change through the top design's
 * parent (saveComment) and RSBCommands. addComments fills or syncs the map from the saved comments
 * and issues a "load cgraphic" command for each, while addComment creates new ones under a freshly
 * generated id. In-place editing runs editComment, then the overlay text area, then stopEditing,
 * which calls updateCommentText to save. Colors are not sent per comment but mapped onto Nlview
 * palette slots by updateBorderAndTextColors and updateFillColors, which must be rerun after
 * colors change. A listener on object-removal events unlinks comments whose target is being
 * removed.
 */
package ui.views.systembuilder;

import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.RSBCommands;
import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBaseVector;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBBlockInterface;
import ui.data.systembuilder.RSBBlockPort;
import ui.data.systembuilder.RSBCommentBlock;
import ui.data.systembuilder.RSBDesign;
import ui.data.systembuilder.RSBExternalInterface;
import ui.data.systembuilder.RSBExternalPort;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.project.Design;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.text.HTextArea;

/**
 * Manages and persists comments.  Each design contains it's own set of comments
 * 
 * A comment is attached to an object when linkTo is not null.
 */
public class CommentBlock implements HTclEventListener {

	/**
	 * Keys for the Nlview action map; with a "_menu_item" suffix they also name the shortcut
	 * targets registered in addShortcutListener.
	 */
	public static String INCREASE_COMMENT_SIZE = "increase_comment_size";
	public static String DECREASE_COMMENT_SIZE = "decrease_comment_size";

	private SystemBuilderView m_systemView;
	private RSBSystem m_system;
    private SystemTab m_sysTab;
    
	/**
	 * Comment id to comment. Ids created here have the form "comment_N"; entries loaded from saved
	 * data keep their stored ids.
	 */
	HashMap<String, RSBCommentBlock> m_comments = new HashMap<String, RSBCommentBlock>();
   
	/**
	 * Overlay editor, created lazily by the first editComment, added to the Nlview component and
	 * afterwards only shown and hidden.
	 */
	private HTextArea m_editComment;
	/**
	 * Id of the comment being edited; stopEditing sets it back to null.
	 */
	private String m_editCommentId;

	/**
	 * Guard that makes updateLocation return at once while a call is already in progress, since it
	 * changes focus, font and bounds of the editor.
	 */
	private boolean m_isUpdating = false;

	/**
	 * Registers for RSB_REMOVE_OBJECT events on this system; cleanup must be called to drop the
	 * registration from the shared broker.
	 */
	public CommentBlock(SystemBuilderView view) {
		m_systemView = view;
		m_system = m_systemView.getSystem();
        m_sysTab = m_systemView.getSystemTab();
        
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.RSB_REMOVE_OBJECT, m_system, this);  
	}

	/**
	 * Acts only in the "before" phase of a removal, and builds the removal helper lazily, just
	 * once and only if some comment is linked. Each comment whose target is in the removed set is
	 * unlinked and saved again.
	 */
	public void handleTclEvent(HTclEvent event) {
		RDITclEventType eventType = (RDITclEventType)event.getType();
		
        if (eventType.equals(RDITclEventType.RSB_REMOVE_OBJECT) && event.isBefore()) {
        	RSBSystem.RemoveObjectHelper helper = null;
        	for(RSBCommentBlock comment: m_comments.values()){
        		if(comment.getLinkTo() != null){
        			if(helper == null){
        	        	RSBBaseVector vec = new RSBBaseVector(event.getDataCPtr(), false);
        	        	helper = new RSBSystem.RemoveObjectHelper(vec);        				
        			}
        			if(helper.contains((Selectable)comment.getLinkTo())){
        				comment.setLinkTo(null);
        				m_systemView.getTopDesign().getParent().saveComment(m_system, comment);
        			}
        		}
        	}
        }		
    }
	
    /**
     * Removes every broker registration held by this instance, including the one made in the
     * constructor.
     */
    public void cleanup() 
    {
    	HTclEventBroker.sharedInstance().removeAllListeners(this);            
    }
    
	/**
	 * The id must already be in m_comments, since its text is read from there. Losing focus or
	 * pressing Tab saves, Escape cancels, and every insertion grows the overlay through
	 * updateLocation. The text is fully selected so typing replaces it.
	 */
	public void editComment(String id) {
		if (m_editComment == null) {
			m_editComment = new CommentTextArea();
			m_editComment.setVisible(false);
			m_editComment.setFont(m_systemView.getNlview().getFont());
			m_editComment.setEditable(true);
			m_systemView.getNlview().add(m_editComment);
			m_editComment.addFocusListener(new FocusAdapter() {
				public void focusLost(FocusEvent e) {
					stopEditing(true);
				}
			});
			m_editComment.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if (SwingUtils.isEscapeKeyEvent(e))
						stopEditing(false);
					if (e.getKeyChar() == '\t')
						stopEditing(true);
				}
			});
			m_editComment.getDocument().addDocumentListener(
					new DocumentListener() {
						// Only insertions resize; removals need not, because updateLocation never
						// shrinks the box below its current bounds.
						public void insertUpdate(DocumentEvent e) {
							updateLocation();
						}

						public void removeUpdate(DocumentEvent e) {
						}

						public void changedUpdate(DocumentEvent e) {
						}
					});
		}

		m_editCommentId = id;
		m_editComment.setVisible(true);
		m_editComment.setText(m_comments.get(id).getText());
		updateLocation();
		m_editComment.selectAll();
	}

	public RSBCommentBlock getCommentBlock(String id) {
		return m_comments.get(id);
	}
	public boolean isEditing() {
		return (m_editComment != null) && m_editComment.isVisible();
	}

	/**
	 * Empty text deletes the comment through RSBCommands instead of saving it; unchanged text does
	 * nothing. Otherwise the model is saved, the Nlview text is replaced, the layout is saved and
	 * the change is recorded with setComment.
	 */
	private void updateCommentText() {

		String text = m_editComment.getText();
		
		RSBCommentBlock comment = m_comments.get(m_editCommentId);
		if(text.length() == 0){
			RSBCommands.deleteComment(m_sysTab.getProject(), m_system, comment);
			return;
		}

		if (!comment.getText().equals(text)) {

			comment.setText(text);
			m_systemView.getTopDesign().getParent().saveComment(m_system, comment);			
			
			// quoteArg wraps the text as one Nlview argument, so spaces and braces in it stay
			// inside a single argument.
			String loadcmd = "edit {text {} cgraphic " + m_editCommentId
					+ "} settext " + quoteArg(text);
			// The edit is bracketed by "increment" and "show", the same pairing used in addComment
			// and changeSizeOfText.
			m_systemView.nlviewCommand("increment");
			m_systemView.commandLine(loadcmd);
			m_systemView.nlviewCommand("show");
			
			updateLocation();
			m_systemView.saveLayout();
			RSBCommands.setComment(m_sysTab.getProject(), m_system, comment);
		}

	}

	/**
	 * Places the overlay over the comment's bounding box. The box is grown by 5 on each side, made
	 * at least as big as the preferred size plus insets, and never smaller than the current
	 * bounds. Example: a 100x40 box becomes 110x50; with preferred size 90x60 and bottom inset 4
	 * the height becomes 64, giving 110x64. If the comment has vanished, editing is cancelled.
	 */
	public void updateLocation() {
		
		if (m_isUpdating) {
			return;
		}
		if (m_editComment != null && m_editComment.isVisible()) {
			RSBCommentBlock comment = m_comments.get(m_editCommentId);
			if (comment == null) {
				stopEditing(false);
				return;
			}
			m_isUpdating = true;
			m_editComment.requestFocus();

			Font fnt = getScaledFont(comment);
			// The font follows the zoom but never drops below 12 points, so the text stays
			// readable when zoomed out.
			if (fnt.getSize() < 12)
				fnt = fnt.deriveFont(12f);

			m_editComment.setFont(fnt);
			Rectangle rect = m_systemView.bbox(m_systemView
					.getObjectId(m_comments.get(m_editCommentId)));	
			Dimension dm = m_editComment.getPreferredSize();
			Insets inset = m_editComment.getInsets();
			dm.width += inset.left + inset.right;
			// Width takes left and right insets but height only the bottom one.
			dm.height += inset.bottom;
			if (rect != null) {
				rect.grow(5, 5);
				rect.width = Math.max(rect.width, dm.width);
				rect.height = Math.max(dm.height, rect.height);
				Rectangle curRect = m_editComment.getBounds();
				rect.width = Math.max(curRect.width, rect.width);
				rect.height = Math.max(curRect.height, rect.height);
				m_editComment.setBounds(rect);
			}
			m_isUpdating = false;
			m_systemView.getNlview().repaint();
			m_editComment.repaint();
		}
	}
	
	/**
	 * The overlay is hidden and shrunk to 1x1 before saving, so the updateLocation call inside
	 * updateCommentText sees it invisible and does nothing. The id is cleared even when no editor
	 * exists.
	 */
	public void stopEditing(boolean isSave) {
		if (m_editComment != null && m_editCommentId != null) {
			m_editComment.setVisible(false);
			m_editComment.setBounds(new Rectangle(1,1,1,1));

			if (isSave) {
				updateCommentText();
			}
		}
		m_editCommentId = null;
	}
	
	/**
	 * Finds an unscaled size whose scaled font is no larger than fontSize. It starts at fontSize
	 * divided by the scale and steps down by 1 while the scaled font is too big and size is at
	 * least 10, then rounds by adding 0.5 and truncating. Example: scale 2 and fontSize 12 give a
	 * start of 6; since 6 is below 10 the loop is skipped, and 6.5 truncates to 6.
	 */
	private int getCommentFontSize(int fontSize) {
		
		float scalefactor = m_systemView.getScaleFactor();
		float size = fontSize / scalefactor;
		
		Font fnt = m_systemView.getNlview().getScaledFont(size * scalefactor);
		while(fnt.getSize() > fontSize && !(size < 10)) {
			size--;
			fnt = m_systemView.getNlview().getScaledFont(size * scalefactor);
		}
		
		size = size + .5f;
		
		return (int)(size);
	}

	/**
	 * Copies comments from another design. It finds that design's SystemTab through the main
	 * window and skips comments whose source view is not found. New comments start at the popup
	 * location, or at (10,10), and each one is offset by 20,20 from the last.
	 */
	public void copyComments(Design origDesign, ArrayList<RSBCommentBlock> arr) {
		SystemTab tab = (SystemTab)PlanAhead.sharedInstance().getMainWindow(origDesign.getProject()).getPlanAheadTab().getProjectTab(origDesign);
		Point pt = m_systemView.getPopupMenuLocation();
		if (pt == null) {
			pt = new Point(10, 10);
		}
		for (RSBCommentBlock comment: arr) {
			SystemBuilderView origView = tab.getWorkspace().getSystemBuilderView(comment.getParent());
			if (origView == null) {
				continue;
			}
			
			// The link target is carried over, but addComment only links when that object
			// qualifies in this view; otherwise the copy is placed absolutely.
			RSBCommentBlock newComment = addComment(pt, comment.getLinkTo() != null ? (Selectable)comment.getLinkTo() : null, comment.getText());
			pt.translate(20, 20);

			newComment.setText(comment.getText());
			newComment.setFontSize(comment.getFont());

			newComment.setLineColorStr(comment.getLineColorStr());
			newComment.setTextColorStr(comment.getTextColorStr());
			newComment.setFillColorStr(comment.getFillColorStr());
			
			// Line width is read from the source view's Nlview, since it is not stored on the
			// comment model here.
			int lineWidth = origView.getCommentBlock().getLineWidth(comment);
			setLineWidth(newComment, lineWidth);
			m_systemView.getTopDesign().getParent().saveComment(m_system, newComment);
			
			m_systemView.commandLine("edit {text {} cgraphic " + newComment.getId() + "} settext " + quoteArg(newComment.getText()));	
			ArrayList<String> setProps = getTextLocationAndFont(newComment);
			// The last item of the text "get" reply is the font size, as getTextFontSize assumes;
			// it is replaced by the stored font so the copy keeps its size.
			setProps.remove(setProps.size() - 1);
			setProps.add(newComment.getFont());
			
			m_systemView.commandLine("edit {text {} cgraphic " + newComment.getId() + "} set " + Strings.join(setProps, " "));
			
			RSBCommands.setComment(tab.getProject(), m_system, newComment);
		}
		
		// Palette slots are reassigned for all comments at once after the copies exist.
		updateBorderAndTextColors();
		updateFillColors();
	}				

	/**
	 * Returns the first block among hier's parent's getAllBlocks whose grandparent is hier, or
	 * null if none matches or any link in the chain is null.
	 */
	public RSBBlock getHierChild(RSBHierarchicalBlock hier) {
		
		RSBBlock child = null;
		
		if((hier != null) &&
		  (hier.getParent() != null) &&
	      (hier.getParent().getAllBlocks() != null)) {
			int size = hier.getParent().getAllBlocks().size();
			ArrayList<RSBBlock> blks = hier.getParent().getAllBlocks();
		    if (size > 0) {
			    for (int i =0; i < size; i++) {
			    	if (blks.get(i).getParent().getParent().equals(hier)) {
			    		child = blks.get(i);
					    return child;
			    	}
			    }
		    }
		}
		return child; 
	}
	
	/**
	 * Picks the smallest unused "comment_N"; with comment_0 and comment_2 present the new id is
	 * comment_1.
	 */
	public RSBCommentBlock addComment(Point location, Selectable activeSel,
			String text) {
		String id = "comment_";
		for (int i = 0; i < 10000000; ++i) {
			if (!m_comments.containsKey(id + i)) {
				id = id + i;
				break;
			}
		}

		if (location == null) {
			location = new Point(10, 10);
		}

		RSBBase linkToObj = null;
		Point dbLocation = m_systemView.convertCoords(location.x, location.y);

		// Links only to an interface, port or block that belongs to the top design's parent, is
		// visible in the view and is not part of the app core. Anything else leaves the comment
		// unlinked and placed absolutely at the converted point.
		String side = "abs";
		if(activeSel != null &&
		   (activeSel instanceof RSBBaseInterface || activeSel instanceof RSBBasePort || 
		    activeSel instanceof RSBBlock) && m_systemView.getTopDesign().getParent().contains(activeSel) &&
		    m_systemView.isVisibleObject(m_systemView.getObjectId(activeSel)) && !m_systemView.getSystem().isPartofAppCore(activeSel)) {
			linkToObj = (RSBBase) activeSel;
			Rectangle rect = m_systemView.bboxdb(m_systemView.getObjectId((Selectable) linkToObj));
			
			// For a block clicked outside its box, the side is chosen by checking above, then
			// below, then left, else right, and the point becomes an offset from that side's
			// midpoint. Example: box (100,100,200,80) and click (150,50) give "top" with offset
			// (-50,-50).
			if (!rect.contains(dbLocation) && (linkToObj instanceof RSBBlock)) {
				if (dbLocation.y < rect.y) {
					side = "top";
					dbLocation.x = dbLocation.x - (rect.x + rect.width / 2);
					dbLocation.y = dbLocation.y - rect.y;
				} else if (dbLocation.y > (rect.y + rect.height)) {
					side = "bottom";
					dbLocation.x = dbLocation.x
					- (rect.x + rect.width / 2);
					dbLocation.y = dbLocation.y
					- (rect.y + rect.height);
				} else if (dbLocation.x < rect.x) {
					side = "left";
					dbLocation.x = dbLocation.x - rect.x;
					dbLocation.y = dbLocation.y
					- (rect.y + rect.height / 2);
				} else {
					side = "right";
					dbLocation.x = dbLocation.x - (rect.x + rect.width);
					dbLocation.y = dbLocation.y
					- (rect.y + rect.height / 2);
				}
			} else {
				side = "abs";
			}
		}
		// Zooming to fit comes first because getCommentFontSize depends on the scale factor.
		if (m_systemView.isEmpty()) {
			m_systemView.zoomFit();
		}
		// Default size 12, converted to the unscaled size Nlview expects at the current zoom.
		int size = getCommentFontSize(12);
		String loadcmd = "load cgraphic " + id;
		boolean expand = false;
		// For an expanded hierarchical block the comment links to its first child block from
		// getHierChild when one exists, and the expand flag is stored as the comment's status.
		if ((activeSel != null) && (activeSel instanceof RSBHierarchicalBlock)) {
			expand = m_systemView
			.isExpanded((RSBHierarchicalBlock) activeSel);
		}
		if (linkToObj == null) {
			loadcmd += " linkto 1 place abs " + dbLocation.x + " " + dbLocation.y;
		}
		else if (expand && (getHierChild((RSBHierarchicalBlock) activeSel) != null)) {
			loadcmd += " linkto {" + m_systemView.getObjectId(getHierChild((RSBHierarchicalBlock)activeSel)).merge() + "} place " + side + " " + dbLocation.x + " " + dbLocation.y;
		}
		else {
			loadcmd += " linkto {" + m_systemView.getObjectId((Selectable) linkToObj).merge() + "} place " + side + " " + dbLocation.x + " " + dbLocation.y;
		}
		// Line color 3 and text color 4 are the same defaults updateBorderAndTextColors uses for
		// comments without colors.
		loadcmd += " text " + quoteArg(text) + " -ul 0 0 " + size
		+ " textcolor 4 linewidth 2 linecolor 3 autofpath 1";

		// The Tcl comment id must be recorded first, because the constructor reads
		// getCommentTclParam for it.
		m_system.setNewTclCommentId(m_systemView.getTopDesign().getParent(), linkToObj, id);
		RSBCommentBlock comment = new RSBCommentBlock(m_systemView.getTopDesign(), id, text, Integer.toString(size),
				                                      m_system.getCommentTclParam(m_systemView.getTopDesign().getParent(), id),
				                                      linkToObj, expand);     		
		if (expand) {
			m_systemView.getTopDesign().getParent().setStatus(m_system, "true", comment);
		} else {
			m_systemView.getTopDesign().getParent().setStatus(m_system, "false", comment);			
		}     		
		 		
		m_systemView.getTopDesign().getParent().saveComment(m_system, comment);
		
		// The comment goes into the map before Nlview loads it, so color updates that walk the map
		// include it.
		m_comments.put(id, comment);
		m_systemView.nlviewCommand("increment");
		m_systemView.commandLine(loadcmd);
		m_systemView.nlviewCommand("show");
		m_systemView.saveLayout();
		
		return comment;
	}

	/**
	 * Only empties the map; nothing is sent to Nlview or persisted.
	 */
	public void clearComments(){
		m_comments.clear();
	}
	
	/**
	 * An empty map is filled from the saved comments. Otherwise the map is synced: known ids get
	 * their text refreshed from getGuiParam, new ids are added, and ids no longer saved are
	 * removed. Every comment is then loaded into Nlview and colors are reapplied.
	 */
	public void addComments() { 
		if(m_comments.size() == 0) {
			for (RSBCommentBlock comment : m_systemView.getTopDesign().getParent().getComments(m_system)) {
				m_comments.put(comment.getId(), comment);
			}
		} 
		else {
			ArrayList<String> ids = new ArrayList<String>();
			for(RSBCommentBlock comment: m_systemView.getTopDesign().getParent().getComments(m_system)) {
				ids.add(comment.getId());
				if(m_comments.get(comment.getId()) != null){
					m_comments.get(comment.getId()).setText(m_system.getGuiParam(m_systemView.getTopDesign().getParent(), comment.getId()));					
				}
				else {
					m_comments.put(comment.getId(), comment);					
				}
	    	}		
			ArrayList<String> toRemove = new ArrayList<String>();
			for(String id: m_comments.keySet()){
				if(!ids.contains(id)) {
					toRemove.add(id);
				}
			}
			for(String id: toRemove) {				
				m_comments.remove(id);
			}
		}

		for(RSBCommentBlock comment: m_comments.values()){
			String cmd = "load cgraphic " + comment.getId();
			if(comment.getLinkTo() == null) {
				cmd += " linkto 1 place abs 0 0";
			}
			else if(comment.getStatus()) {
				if(getHierChild((RSBHierarchicalBlock)comment.getLinkTo()) != null) {
					cmd += " linkto {" + m_systemView.getObjectId(getHierChild((RSBHierarchicalBlock)comment.getLinkTo())).merge() + "} place top 0 0";
				} else {
					cmd += " linkto {" + m_systemView.getObjectId((Selectable)comment.getLinkTo()).merge() + "} place top 0 0";
				}
			} 
			else {
				cmd += " linkto {" + m_systemView.getObjectId((Selectable)comment.getLinkTo()).merge() + "} place top 0 0";
			}
			// The stored font string is passed as the size; line width and colors are set
			// afterwards by the update methods.
			cmd += " text " + quoteArg(comment.getText()) + " -ul 0 0 " + comment.getFont() + " autofpath 1";
			m_systemView.commandLine(cmd);
		}  
		updateFillColors();
		updateBorderAndTextColors();     
	}

	/**
	 * Builds a one-item NlviewArgList and merges it, giving the text in Nlview's quoted list form.
	 */
	private static String quoteArg(String text) {
		NlviewArgList arg = new NlviewArgList();
		arg.append(text);
		return arg.merge();
	}

	/**
	 * Splits the reply of the text "get" command into items. A parse error is ignored and an empty
	 * reply gives an empty list. Callers rely on the font size being the last item.
	 */
	private ArrayList<String> getTextLocationAndFont(RSBCommentBlock comment) {
		ArrayList<String> arr = new ArrayList<String>();
		String cmd = "edit {text {} cgraphic " + comment.getId() + "} get";
		String result = m_systemView.commandLine(cmd);
		if (result != null && result.length() > 0) {
			NlviewArgList items = new NlviewArgList();
			try {
				items.split(result);
			} catch (NlviewArgListException nlviewArgListException) {			
			}
			for (int i = 0; i < items.length(); ++i) {
				arr.add(items.item(i));				
			}
		}
		return arr;
	}
	
	/**
	 * Expects a two-item reply, a name and a value, and parses the second; any other reply gives
	 * 1.
	 */
	public int getLineWidth(RSBCommentBlock comment) {
		String cmd = "edit { cgraphic " + comment.getId() + "} get linewidth";
		String result = m_systemView.commandLine(cmd);

		if (result != null && result.length() > 0) {
			NlviewArgList items = new NlviewArgList();
			try {
				items.split(result);
			} catch (NlviewArgListException nlviewArgListException) {			
			}
			if (items.length() == 2) {
				return Integer.parseInt(items.item(1));
			}
		}
		return 1;
	}
	
	/**
	 * Same two-item parse as getLineWidth; the result is the palette slot number, with 1 as the
	 * fallback.
	 */
	public int getLineColor(RSBCommentBlock comment) {
		String cmd = "edit { cgraphic " + comment.getId() + "} get linecolor";
		String result = m_systemView.commandLine(cmd);
        
		if (result != null && result.length() > 0) {
			NlviewArgList items = new NlviewArgList();
			try {
				items.split(result);
			} catch (NlviewArgListException nlviewArgListException) {			
			}
			if (items.length() == 2) {
				return Integer.parseInt(items.item(1));
			}
		}
		return 1;
	}
	
	private int getTextFontSize(RSBCommentBlock comment) {
		ArrayList<String> arr = getTextLocationAndFont(comment);
		return Integer.parseInt(arr.get(arr.size() - 1));
	}
 
	/**
	 * The zoom factor is capped at 3 before scaling, so a size-10 text at zoom 5 is rendered at
	 * 30, not 50.
	 */
	public Font getScaledFont(RSBCommentBlock comment) {
		float scalefactor = m_systemView.getScaleFactor();
		if (scalefactor > 3) {
			scalefactor = 3;
		}
		float size = getTextFontSize(comment) * scalefactor;
		return m_systemView.getNlview().getScaledFont(size);
	}

	/**
	 * Returns the first selected object that is a block, external port or external interface of
	 * the top design, or a port or interface of one of its blocks. When the top design is not the
	 * root, a port or interface on the block containing it is mapped to the associated external
	 * port or interface.
	 */
	public Selectable getSelectedLinkToObj() {
    	Selectable linkTo = null;
        RSBDesign top = m_systemView.getTopDesign();
    	for(Selectable sel: m_sysTab.getSelection().getAllSelectedObjects()) {
			if(((sel instanceof RSBBlock) && ((RSBBlock)sel).getParent().equals(top)) || 
			    ((sel instanceof RSBExternalPort) && ((RSBExternalPort)sel).getParent().equals(top)) ||
			    ((sel instanceof RSBExternalInterface) && ((RSBExternalInterface)sel).getParent().equals(top)) ||
			    ((sel instanceof RSBBlockPort) && ((RSBBlockPort)sel).getParent().getParent().equals(top)) || 
			    ((sel instanceof RSBBlockInterface) && ((RSBBlockInterface)sel).getParent().getParent().equals(top) &&
			    !m_system.isPartofAppCore(sel))) {
                    linkTo = sel;
                    break;
    	    } else if (!top.isRoot()) {
        	    if ((sel instanceof RSBBlockPort) && ((RSBBlockPort)sel).getParent().equals(top.getParent())) {
        	    	linkTo = ((RSBBlockPort)sel).getAssociatedExternalPort();
        	    	break;
        	    } else if ((sel instanceof RSBBlockInterface) && ((RSBBlockInterface)sel).getParent().equals(top.getParent())) {
        	    	linkTo = ((RSBBlockInterface)sel).getAssocExternalInterface();
        	    	break;
        	    }
    	    }
    	}    	
    	return linkTo;
    }
    	
	/**
	 * Does nothing unless at least one comment and a link target are selected.
	 */
	public void linkComment() {
		Collection<Selectable> col = m_sysTab.getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK);
		if(col.size() == 0) {
			return;
		}
		Selectable linkSel = getSelectedLinkToObj();

		if(linkSel == null) {
			return;
		}
		
		linkCommentTo(linkSel);
	}
	
	/**
	 * Recreates the selected comments with no link, so addComment places them absolutely.
	 */
	public void unlinkComment() {
		linkCommentTo(null);
	}
	
	/**
	 * Linking is done by creating a new comment at the old one's screen position, copying its
	 * format and deleting the old one. All of this runs inside one command group, and the
	 * selection is then switched to the new comments.
	 */
	private void linkCommentTo(Selectable linkSel) {
		Collection<Selectable> col = m_sysTab.getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK);
		ArrayList<Selectable> newSel = new ArrayList<Selectable>();
		CommandsProcessor.sharedInstance().startCommandGroup();
		for(Selectable sel: col) {
			RSBCommentBlock comment = (RSBCommentBlock)sel;
			Rectangle rect = (m_systemView.bbox(m_systemView.getObjectId(comment)));
			// Line width is read before the old comment is deleted, since it lives only in Nlview.
			int lineWidth = getLineWidth(comment);
			RSBCommentBlock newComment = addComment(rect.getLocation(), linkSel, comment.getText());
			newSel.add(newComment);
			newComment.applyCommentFormat(comment);
			RSBCommands.setComment(m_sysTab.getProject(), m_system, newComment);
			RSBCommands.deleteComment(m_sysTab.getProject(), m_system, comment);
			m_systemView.getTopDesign().getParent().saveComment(m_system, newComment);
			
			//update layout
			m_systemView.reload();
			// After reload, the width, font and colors are set again on the new comment; the line
			// color is taken from the old one.
			updateLookAndFeel(newComment,
					lineWidth,
					Integer.parseInt(newComment.getFont()),
					SystemBuilderView.getColorFromNlviewString(newComment.getTextColorStr()),
					SystemBuilderView.getColorFromNlviewString(newComment.getFillColorStr()),
					SystemBuilderView.getColorFromNlviewString(comment.getLineColorStr()));
		}
		
		CommandsProcessor.sharedInstance().finishCommandGroup();
		
		m_sysTab.getSelection().removeAll(col.iterator(), this);
		m_sysTab.getSelection().addAll(newSel, this);
	}
	
	
	/**
	 * The step is ten times the zoom, truncated, so zoom 0.5 changes sizes by 5. A comment whose
	 * new size would be below 8 is left unchanged.
	 */
	public void changeSizeOfText(boolean increaseSize) {
		Collection<Selectable> col = m_sysTab.getSelection().findObjects(PASelectableType.RSB_COMMENT_BLOCK);
		if(col.size() == 0) {
			return;
		}
		int change = (int)(m_systemView.getScaleFactor() * 10);
		m_systemView.nlviewCommand("increment");
		for(Selectable sel: col) {
			RSBCommentBlock comment = (RSBCommentBlock)sel;
			ArrayList<String> getProp = getTextLocationAndFont(comment);
			int size = Integer.parseInt(getProp.get(getProp.size() - 1)) + (increaseSize ? change : -1 * change);
			if(size < 8) {
				continue;
			}
			comment.setFontSize(Integer.toString(size));
			m_systemView.getTopDesign().getParent().saveComment(m_system, comment);
			
			//remove the size
			getProp.remove(getProp.size() - 1);
			getProp.add(Integer.toString(size));
			String opt = Strings.join(getProp, " ");
			String cmd = "edit {text {} cgraphic " +  comment.getId() + "} set " + opt;
			m_systemView.commandLine(cmd);
		}
		m_systemView.nlviewCommand("show");
	}
	
	/**
	 * Width and font go straight to Nlview. The colors are stored on the model, then the comment
	 * is saved and the palette is rebuilt.
	 */
	public void updateLookAndFeel(RSBCommentBlock comment, int width, int fontsize, Color textColor, 
			                      Color fillColor, Color borderColor) {
		setLineWidth(comment, width);
		setFontSize(comment, fontsize);
		setTextColor(comment, textColor);
		setFillColor(comment, fillColor);
		setLineColor(comment, borderColor);
		m_systemView.getTopDesign().getParent().saveComment(m_system, comment);		
		updateBorderAndTextColors();
	}
	
	public void setLineWidth(RSBCommentBlock comment, int width) {
		m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set linewidth " + width);
	}
	
	/**
	 * The requested size is converted through getCommentFontSize before it is stored and sent, so
	 * it matches the current zoom.
	 */
	public void setFontSize(RSBCommentBlock comment, int fontSize) {
		fontSize = getCommentFontSize(fontSize);
		comment.setFontSize(Integer.toString(fontSize));
		ArrayList<String> getProp = getTextLocationAndFont(comment);
		getProp.remove(getProp.size() - 1);
		getProp.add(Integer.toString(fontSize));
		m_systemView.commandLine("edit {text {} cgraphic " + comment.getId() + "} set " + Strings.join(getProp, " "));
	}

	/**
	 * Only records the color; it reaches Nlview on the next updateBorderAndTextColors.
	 */
	public void setLineColor(RSBCommentBlock comment, Color color) {		
		if (color == null) {
			comment.setLineColorStr(null);
		} else {			
			comment.setLineColorStr(SystemBuilderView.getNlviewColorString(color));
		}		
	}

	public void updateBorderAndTextColors() {
		HashMap<String, Integer> lineColorMap = new HashMap<String, Integer>();
		lineColorMap.put(m_systemView.commandLine("property boxcolor3"), 3);
		lineColorMap.put(m_systemView.commandLine("property boxcolor4"), 4);
		
		int lineColorVal = 5;
		for (RSBCommentBlock comment : m_comments.values()) {
			String colorStr = comment.getLineColorStr();
			if (colorStr != null && colorStr.length() != 0) {
				if (lineColorMap.containsKey(colorStr)) {
					m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set linecolor " + lineColorMap.get(colorStr));
				} else {
					if (lineColorVal == 15) {
						m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set linecolor 3");
					} else {
						lineColorMap.put(colorStr, ++lineColorVal);
						m_systemView.commandLine("property boxcolor" + lineColorVal + " " + colorStr);
						m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set linecolor " + lineColorVal);
					}
				}
			} else {
				m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set linecolor 3");
			}
			colorStr = comment.getTextColorStr();
			if (colorStr != null && colorStr.length() != 0) {
				if (lineColorMap.containsKey(colorStr)) {
					m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set textcolor " + lineColorMap.get(colorStr));
				} else {
					if (lineColorVal == 15) {
						m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set textcolor 4");						
					} else {
						lineColorMap.put(colorStr, ++lineColorVal);
						m_systemView.commandLine("property boxcolor" + lineColorVal + " " + colorStr);
					}
					m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set textcolor " + lineColorVal);
				}
			} else {
				m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set textcolor 4");
			}
		}		
	}
	
	/**
	 * Unlike the line and text setters, this applies at once by rebuilding the fill palette.
	 */
	public void setFillColor(RSBCommentBlock comment, Color color) {
		if (color == null) {	
			comment.setFillColorStr(null);
		} else {			
			comment.setFillColorStr(SystemBuilderView.getNlviewColorString(color));
		}
		updateFillColors();
	}
	
	/**
	 * Fill colors use their own "fillcolor" palette, starting empty at slot 6, and are referenced
	 * as "V,slot,1". A comment without a fill color gets fillcolor 0.
	 */
	public void updateFillColors() {
		HashMap<String, Integer> lineColorMap = new HashMap<String, Integer>();
		int lineColorVal = 5;
		for (RSBCommentBlock comment : m_comments.values()) {
			String colorStr = comment.getFillColorStr();
			if (colorStr != null && colorStr.length() != 0) {
				if (lineColorMap.containsKey(colorStr)) {
					m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set fillcolor V," + lineColorMap.get(colorStr) + ",1");
				} else {
					if (lineColorVal == 15) {
						m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set fillcolor 0");						
					} else {
						lineColorMap.put(colorStr, ++lineColorVal);
						m_systemView.commandLine("property fillcolor" + lineColorVal + " " + colorStr);
					}
					m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set fillcolor V," + lineColorVal + ",1");
				} 
			} else {
				m_systemView.commandLine("edit {cgraphic " + comment.getId() + "} set fillcolor 0");
			}
		}		
	}
	
	public void setTextColor(RSBCommentBlock comment, Color color) {
		if (color == null) {
			comment.setTextColorStr(null);
		} else {			
			comment.setTextColorStr(SystemBuilderView.getNlviewColorString(color));
		}
	}

	/**
	 * Binds the two size actions in the Nlview action map and registers them with the shortcut
	 * manager under the same names.
	 */
	public void addShortcutListener() {
		Action increaseSize = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				changeSizeOfText(true);
			}
		};
		Action decreaseSize = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				changeSizeOfText(false);
			}
		};
		ActionMap am = m_systemView.getNlview().getActionMap();
		am.put(CommentBlock.INCREASE_COMMENT_SIZE, increaseSize);
		am.put(CommentBlock.DECREASE_COMMENT_SIZE, decreaseSize);
		
		HShortcutManager scmgr = HShortcutManager.sharedInstance();
        scmgr.registerShortcutTarget(new ShortcutTargetAdapter(CommentBlock.INCREASE_COMMENT_SIZE + "_menu_item", CommentBlock.INCREASE_COMMENT_SIZE, m_systemView.getNlview()));
        scmgr.registerShortcutTarget(new ShortcutTargetAdapter(CommentBlock.DECREASE_COMMENT_SIZE + "_menu_item", CommentBlock.DECREASE_COMMENT_SIZE, m_systemView.getNlview()));
	}
	
	/**
	 * Moves the comment vertically by ten database units per step from its placement; moveBy -1
	 * moves it up 10.
	 */
	public void movePosition(RSBCommentBlock comment, int moveBy) {
		int x = m_systemView.getPlacementXCoord(comment);
		int y = m_systemView.getPlacementYCoord(comment);
		
		NlviewArgList cmd = new NlviewArgList();
		cmd.append("move", "-db", "-x");

		cmd.append(Integer.toString(x));
		cmd.append("-y");
		cmd.append(Integer.toString(y + moveBy * 10));

		cmd.append(m_systemView.getObjectId(comment).merge());

		m_systemView.commandLine(cmd.merge());
		m_systemView.saveLayout();
		m_sysTab.getMainWindow().updateGUI();
	}

	/**
	 * The target is location plus the adjustments, given without "-db", unlike movePosition.
	 */
	public void moveCommentBlock(RSBCommentBlock dragComment, Point location, int adjustx, int adjusty) {
		NlviewArgList cmd = new NlviewArgList();
		cmd.append("move", "-x");

		cmd.append(Integer.toString(location.x + adjustx));
		cmd.append("-y");
		cmd.append(Integer.toString(location.y + adjusty));

		cmd.append(m_systemView.getObjectId(dragComment).merge());

		m_systemView.commandLine(cmd.merge());
		m_systemView.saveLayout();
		m_sysTab.getMainWindow().updateGUI();
	}

	/**
	 * Creates the copy at (0,0) and copies text, font, colors and line width. Palette colors are
	 * applied before it is moved to location plus the adjustments, and the move saves the layout.
	 */
	public void copyCommentBlock(RSBCommentBlock comment, Point location, int adjustx, int adjusty) {
		RSBCommentBlock newComment = addComment(new Point(0, 0), comment.getLinkTo() != null ? (Selectable)comment.getLinkTo() : null, comment.getText());
		newComment.setText(comment.getText());
		newComment.setFontSize(comment.getFont());

		newComment.setLineColorStr(comment.getLineColorStr());
		newComment.setTextColorStr(comment.getTextColorStr());
		newComment.setFillColorStr(comment.getFillColorStr());
		
		int lineWidth = m_systemView.getCommentBlock().getLineWidth(comment);
		setLineWidth(newComment, lineWidth);
		m_systemView.getTopDesign().getParent().saveComment(m_system, newComment);

		// update nlview text
		m_systemView.commandLine("edit {text {} cgraphic " + newComment.getId() + "} settext " + quoteArg(newComment.getText()));	
		ArrayList<String> setProps = getTextLocationAndFont(newComment);
		setProps.remove(setProps.size() - 1);
		setProps.add(newComment.getFont());

		m_systemView.commandLine("edit {text {} cgraphic " + newComment.getId() + "} set " + Strings.join(setProps, " "));
		updateBorderAndTextColors();
		updateFillColors();
		moveCommentBlock(newComment, location, adjustx, adjusty);
		
		RSBCommands.setComment(m_sysTab.getProject(), m_system, newComment);
	}
	
	/**
	 * Saves each linked comment again, so whatever saveComment records about the link target is
	 * rewritten.
	 */
	public void renameObject() {
		for(RSBCommentBlock comment: m_comments.values()){
			if(comment.getLinkTo() != null){
				m_systemView.getTopDesign().getParent().saveComment(m_system, comment);
			}
		}
	}

	
	/**
	 * Overlay editor for comment text: a bevel border, and opaque so the schematic is not drawn
	 * through it.
	 */
	private static class CommentTextArea extends HTextArea {
		public CommentTextArea() {
			super(false, false, PAResourceAtoD.CommentBlock_COMMENT_TEXT_AREA);

			String tip = "Comment Text Area";

			Border lbBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(171,173,179), new Color(171,173,179), new Color(124,124,124), new Color(124,124,124));
			setBorder(lbBorder);

			setOpaque(true);
		}

		/**
		 * Fixed top, left and bottom padding of 5, 5 and 4; the right side comes from the border.
		 * updateLocation adds these to the preferred size.
		 */
		public Insets getInsets() {
			Insets insets = super.getInsets();

			insets.top = 5;
			insets.left = 5;
			insets.bottom = 4;

			return insets;
		}
		
	}
}
