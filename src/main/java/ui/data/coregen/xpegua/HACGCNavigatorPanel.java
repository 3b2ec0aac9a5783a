/*
 * Split pane with a navigation tree on the left and the selected page on the right. Pages are
 * registered by name in two insertion-ordered maps, one for scroll panes and one for base panels
 * shown without a scroll pane, and each registration also adds a tree node. Selecting a node looks
 * its name up in those maps and swaps the matching component into the right container. Unless a
 * customizer GUI update is running, the parent panel is then told the current page. resetPanels
 * rebuilds everything but keeps the divider proportions.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;
import ui.utils.Strings;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.HNavigatorTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.model.HTreeNode;

public class HACGCNavigatorPanel extends HSplitPane
{
	private HACGCTree m_tree;
	private HACGCBasePanel m_parent;
	private HACGCJModel m_model;
	private HPanel m_leftContainer;
	private HPanel m_rightContainer;
	/**
	 * Keys are page names. The selection listener finds pages by node.toString(), so node labels
	 * must match these keys exactly.
	 */
	private LinkedHashMap<String, JScrollPane>  m_pageContentMap;
	private LinkedHashMap<String, HACGCBasePanel>  m_pageContentWithoutScrollPane;
	
	public HACGCNavigatorPanel(HACGCBasePanel parent, HACGCJModel model){
		super(JSplitPane.HORIZONTAL_SPLIT);
		setShowGripper(true);
		m_parent = parent;
		m_model = model;
		initPanels();
	}

	private void initPanels(){

		m_pageContentMap = new LinkedHashMap<String, JScrollPane>();
		m_pageContentWithoutScrollPane = new LinkedHashMap<String, HACGCBasePanel>();

		String tip = "Navigator Tree";
		m_tree = new HACGCTree(PAResourceEtoH.HACGCNavigatorPanel_NAVIGATOR_TREE);
		// A mouse release reports the page under the pointer to the parent even when the selection
		// did not change, for example when clicking the node that is already selected.
		m_tree.addTreeSelectionListener(new NavigatorTreeSelectionListener());
		m_tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(final MouseEvent e) {
				super.mouseReleased(e);
				Object node = m_tree.getTreeNodeForLocation(e.getX(), e.getY() );
				if (node != null && node instanceof HTreeNode) {
					String pageName = ((HTreeNode) node).toString();
					m_parent.notifyPageChanged(pageName);
				}
			}
		});
		HPanel treePanel = new HPanel(new BorderLayout());
		m_leftContainer = new HPanel(new BorderLayout());
		m_rightContainer = new HPanel(new BorderLayout());

		HNavigatorTitle title = new HNavigatorTitle("Configuration Options");
		HPanel titleOptionsPanel = new HPanel(new BorderLayout());
		titleOptionsPanel.add(title, BorderLayout.NORTH);
		treePanel.add(titleOptionsPanel, BorderLayout.NORTH);
		treePanel.add(m_tree, BorderLayout.CENTER);
		HScrollPane scrollPane = new HScrollPane(treePanel);
		m_leftContainer.add(scrollPane);
		// The left side gets a preferred width of 290 scaled by SwingUtils.scaleSize, and its
		// height follows the scroll pane's current height.
		m_leftContainer.setPreferredSize(new Dimension(SwingUtils.scaleSize(290f),scrollPane.getHeight()));
		add(m_leftContainer, "flexible");
		
		// Only components whose VLNV contains this substring get a scaled 900x500 preferred size
		// for the page area.
		if (m_model.getCustomizer().getComponent().getVlnv().contains("versal_cips"))
			m_rightContainer.setPreferredSize(SwingUtils.scaleSize(900,500));
		add(m_rightContainer);
		setProportionalLayout(true);
		setProportions(new double[]{0.25d});// left gets 25%, leaving 75% for the right

	}

	/**
	 * The children change after layout, so revalidate and repaint are needed for the new page to
	 * appear.
	 */
	public void setContent(Component c){
		m_rightContainer.removeAll();
		m_rightContainer.add(c);
		m_rightContainer.revalidate();
		m_rightContainer.repaint();
	}
	/**
	 * These shortcuts register a page with an empty parent node name.
	 */
	public void addPage(String pageName, JScrollPane scrollPane){
		addPage(pageName, "", scrollPane);		
	}
	public void addPage(String pageName, HACGCBasePanel basePanel){
		addPage(pageName, "", basePanel);		
	}

	/**
	 * Selecting the top node when nothing is selected means a page gets chosen as soon as the
	 * first one is added; later additions leave the current selection alone.
	 */
	public void addPage(String pageName, String parentNode, JScrollPane scrollPane){
		m_tree.addNode(pageName, parentNode);
		m_pageContentMap.put(pageName, scrollPane);
		// check for no selection path
		if(m_tree.getSelectionPath() == null)
		{
			m_tree.selectTopNode();
		}
	}
	/**
	 * The position variants insert the node at an index instead of under a named parent.
	 */
	public void addPage(String pageName, JScrollPane scrollPane, int position){
		m_tree.addNode(pageName, position);
		m_pageContentMap.put(pageName, scrollPane);
		// check for no selection path
		if(m_tree.getSelectionPath() == null)
		{
			m_tree.selectTopNode();
		}
	}

	public void addPage(String pageName, String parentNode, HACGCBasePanel basePanel){
		m_tree.addNode(pageName, parentNode);
		m_pageContentWithoutScrollPane.put(pageName, basePanel);
		// check for no selection path
		if(m_tree.getSelectionPath() == null)
		{
			m_tree.selectTopNode();
		}
	}
	public void addPage(String pageName, HACGCBasePanel basePanel, int position){
		m_tree.addNode(pageName, position);
		m_pageContentWithoutScrollPane.put(pageName, basePanel);
		// check for no selection path
		if(m_tree.getSelectionPath() == null)
		{
			m_tree.selectTopNode();
		}
		
	}
	
	/**
	 * The name is removed from both maps, whichever one holds it.
	 */
	public void removePage(String pageName, String parentName){
		m_tree.removeNode(pageName, parentName);
		m_pageContentMap.remove(pageName);
		m_pageContentWithoutScrollPane.remove(pageName);
	}

	private void setTreeVisibility(){
		m_leftContainer.setVisible(m_pageContentMap.size() > 1);
	}
	/**
	 * Only scroll-pane pages are returned. The list is a new copy, so changing it leaves the map
	 * alone.
	 */
	public ArrayList<JScrollPane> getPages(){
		return new ArrayList<JScrollPane>(m_pageContentMap.values());
	}

	/**
	 * An empty name yields the first scroll-pane page added. Otherwise the name is looked up in
	 * the scroll-pane map, then in the other map, and the result is null when neither holds it.
	 */
	public JComponent getPage(String pageName){
		if((Strings.isEmpty(pageName)) && (m_pageContentMap.size() > 0)) {
			return m_pageContentMap.entrySet().iterator().next().getValue();
		}
		if(m_pageContentMap.containsKey(pageName)){
			return m_pageContentMap.get(pageName);
		}
		if(m_pageContentWithoutScrollPane.containsKey(pageName)){
			return m_pageContentWithoutScrollPane.get(pageName);
		}
		return null;
	}

	/**
	 * Counts scroll-pane pages only; pages without a scroll pane are not included.
	 */
	public int getPageCount() {
		return m_pageContentMap.size();
	}

	public boolean hasPage(String pageName){
		return m_pageContentMap.containsKey(pageName) || m_pageContentWithoutScrollPane.containsKey(pageName);
	}

	public void selectPage(String pageName){
		m_tree.selectPage(pageName);
	}
	
	/**
	 * Proportions are saved before removeAll and restored after initPanels, which sets them to
	 * 0.25. The tree and both maps are recreated empty, so every page must be added again.
	 */
	public void resetPanels(){
		double[] props = getProportions();
		removeAll();
		initPanels();
		setProportions(props);
	}

	private void setCurrentNavigatorPage(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			HTreeNode node = (HTreeNode) m_tree.getTreeNodeForLocation(e.getX(), e.getY() );
			if (node != null) {
				m_parent.setCurrentNavigatorPage(node.toString());
			}
		}
	}

	/**
	 * The node name chooses the page, and a name in neither map changes nothing. The scroll-pane
	 * map is checked first. In either case the parent is told of the current page only when no
	 * customizer GUI update is in progress.
	 */
	private class NavigatorTreeSelectionListener implements TreeSelectionListener{
		public void valueChanged(TreeSelectionEvent e){
			HTreeNode node = (HTreeNode) e.getPath().getLastPathComponent();
			String pageName = node.toString();
			if(m_pageContentMap.containsKey(pageName)){
				JScrollPane scrollPane = m_pageContentMap.get(pageName);
				// The border is set again each time the page is shown.
				scrollPane.setBorder(HBorderUtils.createScrollPaneBorder());
				setContent(scrollPane);
				boolean isGuiUpdateInProgress = m_parent.getModel().getCustomizer().isguiUpdateinProgress();
				if(!isGuiUpdateInProgress)
					m_parent.setCurrentNavigatorPage(pageName);
			}else if(m_pageContentWithoutScrollPane.containsKey(pageName)){
				HACGCBasePanel basePanel = m_pageContentWithoutScrollPane.get(pageName);
				basePanel.setBorder(HBorderUtils.createScrollPaneBorder());
				setContent(basePanel);
				boolean isGuiUpdateInProgress = m_parent.getModel().getCustomizer().isguiUpdateinProgress();
				if(!isGuiUpdateInProgress)
					m_parent.setCurrentNavigatorPage(pageName);
			}

		}
	}

	
}
