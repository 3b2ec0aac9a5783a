/*
 * Shows a table of FPGA parts (`DeviceInfo`) with six chained drop-down filters: category, family,
 * package, speed, temperature grade and static power. Selecting any filter item runs `update()`,
 * which rebuilds each downstream list from the one above it, keeps still-valid selections, then
 * refreshes the table. The table reads its rows back through `getFPGAs()` and `getFamilies()`. The
 * constructor picks one of two layouts: a fixed filter pane above the table, or a toolbar whose
 * filter toggle opens and closes a split pane. Both layouts build the same filter fields. Any
 * filter created with the inner `Filter` class joins `m_filters` and reports its changes to this
 * chooser.
 */
package ui.views.part;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.lnf.HFontUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layers.FilterViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;

public class FPGAChooser extends JPanel implements ItemListener, PartUtils.FPGAProvider, PartUtils.Updatable {

	/**
	 * Shown in place of an empty temperature or power value, which `update()` turns into this
	 * space and `getFPGAs()` turns back into "" before matching parts.
	 */
	private static final String EMPTY_SPACE = " ";

	protected PartUtils.Filter m_productFilter;
	protected PartUtils.Filter m_familyFilter;
	protected PartUtils.Filter m_packageFilter;
	protected PartUtils.Filter m_speedFilter;
	protected PartUtils.Filter m_tempFilter;
	protected PartUtils.Filter m_staticPowerFilter;

	/**
	 * Filled by the inner `Filter` constructor, so it holds every filter built by either pane
	 * method; `update()` passes it to `blockFilterEvents`.
	 */
	private List<PartUtils.Filter> m_filters = new ArrayList<PartUtils.Filter>();
	private FPGATable m_table;
	/**
	 * Holds the classic pane or the upgraded pane; `setOnlyTableVisible` hides it in either case.
	 */
	private Component m_filterPanel;
	private PartUtils.FilterPanel m_tableFilter;
	/**
	 * Stays null on the classic path, since only `initUpgraded` calls `createToolBar`.
	 */
	private HToolBar m_toolBar;
	/**
	 * Stays null on the classic path, which is why the filter toggle's listener checks it first.
	 */
	private FilterViewSplitPane m_filterSplitPane;

	public FPGAChooser() {
		super(new BorderLayout());
		// The choice is made once; each branch builds its own filter fields and panel arrangement.
		if (HSystem.upgradeLookAndFeel()) {
			initUpgraded();
		} else {
			init();
		}
	}

	/**
	 * Classic layout: filter pane at the top, table filter panel in the centre. The filter fields
	 * exist before the table is built here.
	 */
	private void init() {
		setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 3));

		add(m_filterPanel = createFilterPane(), BorderLayout.NORTH);
		String tip = "FPGA Table";

		m_table = new FPGATable(this, PAResourceEtoH.FPGAChooser_FPGA_TABLE);

		add(m_tableFilter = PartUtils.createFilterPanel(m_table));
	}

	/**
	 * Upgraded layout. `m_tableFilter` must be assigned before `createToolBar`, because the search
	 * button registers that panel. The split pane opens closed, so at first only the table shows
	 * until the filter toggle is used.
	 */
	private void initUpgraded() {
		String tip = "FPGA Table";
		m_table = new FPGATable(this, PAResourceEtoH.FPGAChooser_FPGA_TABLE);

		m_tableFilter = PartUtils.createFilterPanel(m_table);

		createToolBar();

		m_filterSplitPane = new FilterViewSplitPane();
		add(m_filterSplitPane);
		m_filterPanel = createUpgradedFilterPane();
		m_filterSplitPane.setFilterViewPanels(m_filterPanel, m_tableFilter);
		m_filterSplitPane.setOpened(false);
		SwingUtils.setOpaquePanels(this, false);
	}

	/**
	 * Returns without building anything under the classic look, leaving `getToolBar()` returning
	 * null.
	 */
	private void createToolBar() {
		if (!HSystem.upgradeLookAndFeel()) {
			return;
		}

		m_toolBar = new HToolBar("FpgaStore");

		// create general search button
		HToggleButton searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_store_dialog", true);
		AbstractSearchablePanel.registerSearchPanel(searchButton, m_tableFilter);

		// add 'filter'
		HToggleButton filterButton = m_toolBar.createFilterToggleButton(true);
		// Each click flips the split pane between open and closed; the toggle itself does not hold
		// that state.
		filterButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_filterSplitPane != null) {
					m_filterSplitPane.setOpened(!m_filterSplitPane.isOpened());
				}
			}
		});

		m_toolBar.updateToolbar();
	}

	public HToolBar getToolBar() {
		return m_toolBar;
	}

	/**
	 * Passing true hides only the filter pane; the table and its filter panel stay visible.
	 */
	public void setOnlyTableVisible(boolean onlyTable) {
		m_filterPanel.setVisible(!onlyTable);
	}

	public void updateFilterHistory() {
		m_tableFilter.setFilterHistory();
	}

	public void addMouseListenerToTable(MouseListener l){
		m_table.addMouseListener(l);
	}

	public void removeMouseListenerFromTable(MouseListener l){
		m_table.removeMouseListener(l);
	}

	public void addKeyListenerToTable(KeyListener l){
		m_table.addKeyListener(l);
	}

	public void removeKeyListenerFromTable(KeyListener l){
		m_table.removeKeyListener(l);
	}

	/**
	 * A listener implementing both interfaces is added to both the selection model and the table
	 * model; other objects are ignored.
	 */
	public void addListeners(Object listener) {
		if (listener instanceof ListSelectionListener) {
			m_table.getSelectionModel().addListSelectionListener((ListSelectionListener) listener);
		}
		if (listener instanceof TableModelListener) {
			m_table.getModel().addTableModelListener((TableModelListener) listener);
		}
	}

	/**
	 * Mirrors `addListeners`: the same object is removed from each model whose interface it
	 * implements.
	 */
	public void removeListeners(Object listener) {
		if (listener instanceof ListSelectionListener) {
			m_table.getSelectionModel().removeListSelectionListener((ListSelectionListener) listener);
		}
		if (listener instanceof TableModelListener) {
			m_table.getModel().removeTableModelListener((TableModelListener) listener);
		}
	}

	/**
	 * A part that the table cannot find (negative row index, for example one removed by the
	 * current filters) clears the selection instead of leaving an old row selected.
	 */
	public void setSelection(DeviceInfo fpga) {
		int rowIndex = m_table.getRowIndex(fpga);
		if (rowIndex >= 0) {
			m_table.setSelectedRow(rowIndex);
		} else {
			m_table.clearSelection();
		}
	}

	public DeviceInfo getSelection() {
		return m_table.getSelectedObject();
	}

	/**
	 * Builds the part list from the current filter selections. A null or "All" choice on package,
	 * speed, temperature or power becomes a null list, meaning no limit. "All Remaining" becomes
	 * every item in that list except the marker itself. A single choice becomes a one-item list.
	 * Parts from all chosen families go through a `HashSet` so each appears once, then are sorted
	 * with the natural comparator.
	 */
	@Override
	public List<DeviceInfo> getFPGAs() {

		// Get families
		Object family = m_familyFilter.getSelectedItem();
		List<DeviceFamily> families;
		// "All" at family level means every `DeviceFamily`, not just those listed for the current
		// category.
		if ((family == null) || "All".equals(family)) {
			families = Arrays.asList(DeviceFamily.values());
		} else if ("All Remaining".equals(family)) {
			families = new ArrayList<DeviceFamily>();
			int sz = m_familyFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object devFam = m_familyFilter.getItemAt(i);
				if( devFam instanceof DeviceFamily )
					families.add((DeviceFamily)devFam);
			}
		} else {
			// Any other choice must be a `DeviceFamily`, since `update()` fills this list only
			// with family values and the two markers.
			families = Collections.singletonList((DeviceFamily) family);
		}

		// Get packages
		Object pkg = m_packageFilter.getSelectedItem();
		List pkgs;
		if ((pkg == null) || "All".equals(pkg)) {
			pkgs = null;
		} else if ("All Remaining".equals(pkg)) {
			pkgs = new ArrayList();
			int sz = m_packageFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object devPkg = m_packageFilter.getItemAt(i);
				if( !devPkg.equals("All Remaining") )
					pkgs.add(devPkg);
			}
		} else {
			pkgs = Collections.singletonList(pkg);
		}

		// Get speeds
		Object speed = m_speedFilter.getSelectedItem();
		List spds;
		if ((speed == null) || "All".equals(speed)) {
			spds = null;
		} else if ("All Remaining".equals(speed)) {
			spds = new ArrayList();
			int sz = m_speedFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object spd = m_speedFilter.getItemAt(i);
				if( !spd.equals("All Remaining") )
					spds.add(spd);
			}
		} else {
			spds = Collections.singletonList(speed);
		}

		// Get temperature operating ranges
		Object temp = m_tempFilter.getSelectedItem();
		List tmps;
		if ((temp == null) || "All".equals(temp)) {
			tmps = null;
		} else if ("All Remaining".equals(temp)) {
			tmps = new ArrayList();
			int sz = m_tempFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object tmp = m_tempFilter.getItemAt(i);
				if( !tmp.equals("All Remaining") )
					tmps.add(tmp);
			}
			// Reverses the display mapping from `update()`. For example, items "All Remaining", "
			// ", "I" give [" ", "I"], which becomes ["I", ""], so parts whose grade is "" still
			// match.
			if( tmps.contains(EMPTY_SPACE) ) {
				tmps.remove(EMPTY_SPACE);
				tmps.add("");
			}
		} else {
			// A lone " " selection is matched as "" for the same reason.
			if( temp.equals(EMPTY_SPACE) )
				temp = "";
			tmps = Collections.singletonList(temp);
		}

		//Get static powers
		Object power = m_staticPowerFilter.getSelectedItem();
		List powers;
		if((power == null) || ("All".equals(power))) {
			powers = null;
		} else if ("All Remaining".equals(power)) {
			powers = new ArrayList();
			int sz = m_staticPowerFilter.getItemCount();
			for(int i = 0; i < sz; i++){
				Object pwr = m_staticPowerFilter.getItemAt(i);
				if (!pwr.equals("All Remaining"))
					powers.add(pwr);
			}
			// Same space-to-empty mapping as the temperature filter, applied to static power.
			if(powers.contains(EMPTY_SPACE)){
				powers.remove(EMPTY_SPACE);
				powers.add("");
			}
		} else {
			if(power.equals(EMPTY_SPACE))
				power = "";
			powers = Collections.singletonList(power);
		}

		// Filter parts
		Set<DeviceInfo> parts = new HashSet<DeviceInfo>();
		for (DeviceFamily devFamily : families) {
			for (DeviceInfo part : devFamily.getParts()) {
				// A part is dropped on the first filter list that does not contain its value. A
				// null list skips that test entirely.
				if (pkgs != null) {
					if (!pkgs.contains(part.getPackageName())) {
						continue;
					}
				}
				if (spds != null) {
					if (!spds.contains(part.getSpeed())) {
						continue;
					}
				}
				if (tmps != null) {
					if (!tmps.contains(part.getTemperatureGrade())) {
						continue;
					}
				}
				if (powers != null) {
					if (!powers.contains(part.getStaticPower())) {
						continue;
					}
				}
				parts.add(part);
			}
		}
		// The set is copied into a list so it can be sorted; the hash set gives no order of its
		// own.
		List<DeviceInfo> uniqueParts = new ArrayList<DeviceInfo>(parts);
		Collections.sort(uniqueParts, Strings.getNaturalComparator(false));
		return uniqueParts;
	}

	/**
	 * Resolves the family selection the same way as `getFPGAs()`, but returns the families
	 * themselves. The set removes duplicates before the sorted list is built.
	 */
	@Override
	public List<DeviceFamily> getFamilies() {

		// Get families
		Object family = m_familyFilter.getSelectedItem();
		Set<DeviceFamily> families;
		if ((family == null) || "All".equals(family)) {
			families = new HashSet<DeviceFamily>(Arrays.asList(DeviceFamily.values()));
		} else if ("All Remaining".equals(family)) {
			families = new HashSet<DeviceFamily>();
			int sz = m_familyFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object devFam = m_familyFilter.getItemAt(i);
				if( devFam instanceof DeviceFamily )
					families.add((DeviceFamily)devFam);
			}
		} else {
			families = Collections.singleton((DeviceFamily) family);
		}

		List<DeviceFamily> uniqueFamilies = new ArrayList<DeviceFamily>(families);
		Collections.sort(uniqueFamilies, Strings.getNaturalComparator());
		return uniqueFamilies;
	}

	/**
	 * Rebuilds the filter lists top-down: category decides families, and the resulting family
	 * decides packages, speeds, temperatures and powers. Each list gets a new model, then gets
	 * back its previous selection if that item is still present. Otherwise the new model's default
	 * applies: `DefaultComboBoxModel` selects its first element when given a non-empty array,
	 * which here is the "All" or "All Remaining" marker. The model swaps run between
	 * `blockFilterEvents(true)` and `blockFilterEvents(false)`, on filters whose item listener is
	 * this chooser.
	 */
	@Override
	public void update() {
		PartUtils.blockFilterEvents(m_filters, true);

		// Update family filter
		Object product = m_productFilter.getSelectedItem();
		Object family = m_familyFilter.getSelectedItem();
		List<Object> families;
		// Only the "All" category offers "All" families, sorted, with the marker first. For a
		// named category such as P with families F1 and F2, the list is "All Remaining", F1, F2,
		// kept in the order `DeviceFamily.values(P)` returns.
		if ("All".equals(product)) {
			families = new ArrayList<Object>( Arrays.asList(DeviceFamily.values()) );
			Collections.sort(families, Strings.getNaturalComparator());
			families.add(0, "All");
		} else if (product != null) {
			families = new ArrayList<Object>( Arrays.asList(DeviceFamily.values(product.toString())) );
			if (!families.isEmpty()) {
				families.add(0, "All Remaining");
			}
		} else {
			families = new ArrayList<Object>();
		}

		m_familyFilter.setModel(new DefaultComboBoxModel( families.toArray() ));
		// If the old family is gone, for example "All" after switching from the "All" category to
		// P, the model's first item "All Remaining" stays selected.
		if (families.contains(family)) {
			m_familyFilter.setSelectedItem(family);
		}

		// Update package filter
		Object pkg = m_packageFilter.getSelectedItem();
		// Re-read after the model swap, so the four lower filters follow the family now shown
		// rather than the one selected before `update()` began.
		family = m_familyFilter.getSelectedItem();
		Set<String> uniquePkgs = new HashSet<String>();
		List<String> pkgs;
		// Union of packages over every family; "All" is offered only here, matching the family
		// level.
		if ("All".equals(family)) {
			for (DeviceFamily df : DeviceFamily.values()) {
				uniquePkgs.addAll(df.getPackages());
			}
			pkgs = new ArrayList<String>(uniquePkgs);
			Collections.sort(pkgs, Strings.getAlphanumComparator());
			pkgs.add(0, "All");
		} else if ("All Remaining".equals(family)) {
			int sz = m_familyFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object df = m_familyFilter.getItemAt(i);
				if( df instanceof DeviceFamily )
					uniquePkgs.addAll(((DeviceFamily)df).getPackages());
			}
			pkgs = new ArrayList<String>(uniquePkgs);
			Collections.sort(pkgs, Strings.getAlphanumComparator());
			if (!pkgs.isEmpty()) {
				pkgs.add(0, "All Remaining");
			}
		} else {
			// A single chosen family: its packages alone, sorted, with "All Remaining" in front
			// when any exist.
			uniquePkgs.addAll(((DeviceFamily) family).getPackages());
			pkgs = new ArrayList<String>(uniquePkgs);
			Collections.sort(pkgs, Strings.getAlphanumComparator());
			if (!pkgs.isEmpty()) {
				pkgs.add(0, "All Remaining");
			}
		}

		// Restores the old package only if it still exists; otherwise the model's first item, a
		// marker, is selected.
		m_packageFilter.setModel(new DefaultComboBoxModel( pkgs.toArray() ));
		if (pkgs.contains(pkg)) {
			m_packageFilter.setSelectedItem(pkg);
		}

		// Update speed filter
		Object speed = m_speedFilter.getSelectedItem();
		Set<String> uniqueSpeeds = new HashSet<String>();
		List<String> speeds;
		if ("All".equals(family)) {
			for (DeviceFamily df : DeviceFamily.values()) {
				for (DeviceInfo part : df.getParts()) {
					uniqueSpeeds.add(part.getSpeed());
				}
			}

			speeds = new ArrayList<String>(uniqueSpeeds);
			Collections.sort(speeds, Strings.getAlphanumComparator());
			speeds.add(0, "All");
		} else if ("All Remaining".equals(family)) {
			int sz = m_familyFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object df = m_familyFilter.getItemAt(i);
				if( df instanceof DeviceFamily ){
					for (DeviceInfo part : ((DeviceFamily)df).getParts())
						uniqueSpeeds.add(part.getSpeed());
				}
			}
			speeds = new ArrayList<String>(uniqueSpeeds);
			Collections.sort(speeds, Strings.getAlphanumComparator());
			if (!speeds.isEmpty()) {
				speeds.add(0, "All Remaining");
			}
		} else {

			for (DeviceInfo part : ((DeviceFamily) family).getParts()) {
				uniqueSpeeds.add(part.getSpeed());
			}

			speeds = new ArrayList<String>(uniqueSpeeds);
			Collections.sort(speeds, Strings.getAlphanumComparator());
			if (!speeds.isEmpty()) {
				speeds.add(0, "All Remaining");
			}
		}

		m_speedFilter.setModel(new DefaultComboBoxModel( speeds.toArray() ));
		if (speeds.contains(speed)) {
			m_speedFilter.setSelectedItem(speed);
		}

		// Update temperature filter
		Object temp = m_tempFilter.getSelectedItem();
		Set<String> uniqueTemps = new HashSet<String>();
		List<String> temps;
		if ("All".equals(family)) {
			for (DeviceFamily df : DeviceFamily.values()) {
				for (DeviceInfo part : df.getParts()) {
					uniqueTemps.add(part.getTemperatureGrade());
				}
			}

			// For example grades {"C", "", "I"} become {"C", " ", "I"} before sorting, so the list
			// has a visible blank entry instead of an empty string.
			if( uniqueTemps.contains("") ){
				uniqueTemps.remove("");
				uniqueTemps.add(EMPTY_SPACE);
			}
			temps = new ArrayList<String>(uniqueTemps);
			Collections.sort(temps, Strings.getAlphanumComparator());
			temps.add(0, "All");
		} else if ("All Remaining".equals(family)) {
			int sz = m_familyFilter.getItemCount();
			for( int i = 0; i < sz; i++ ){
				Object df = m_familyFilter.getItemAt(i);
				if( df instanceof DeviceFamily ){
					for (DeviceInfo part : ((DeviceFamily)df).getParts()) {
						uniqueTemps.add(part.getTemperatureGrade());
					}
				}
			}
			if( uniqueTemps.contains("") ){
				uniqueTemps.remove("");
				uniqueTemps.add(EMPTY_SPACE);
			}
			temps = new ArrayList<String>(uniqueTemps);
			Collections.sort(temps, Strings.getAlphanumComparator());
			if (!temps.isEmpty()) {
				temps.add(0, "All Remaining");
			}
		} else {
			for (DeviceInfo part : ((DeviceFamily) family).getParts()) {
				uniqueTemps.add(part.getTemperatureGrade());
			}

			if( uniqueTemps.contains("") ){
				uniqueTemps.remove("");
				uniqueTemps.add(EMPTY_SPACE);
			}

			temps = new ArrayList<String>(uniqueTemps);
			Collections.sort(temps, Strings.getAlphanumComparator());
			if (!temps.isEmpty()) {
				temps.add(0, "All Remaining");
			}
		}

		m_tempFilter.setModel(new DefaultComboBoxModel( temps.toArray() ));
		if (temps.contains(temp)) {
			m_tempFilter.setSelectedItem(temp);
		}

		// Update static power filter
		Object power = m_staticPowerFilter.getSelectedItem();
		Set<String> uniquePowers = new HashSet<String>();
		List<String> powers;
		if ("All".equals(family)) {
			for (DeviceFamily df : DeviceFamily.values()) {
				for (DeviceInfo part : df.getParts()) {
					uniquePowers.add(part.getStaticPower());
				}
			}
			if(uniquePowers.contains("")){
				uniquePowers.remove("");
				uniquePowers.add(EMPTY_SPACE);
			}
			powers = new ArrayList<String>(uniquePowers);
			Collections.sort(powers, Strings.getAlphanumComparator());
			powers.add(0, "All");
		} else if ("All Remaining".equals(family)) {
			int sz = m_familyFilter.getItemCount();
			for(int i = 0; i < sz; i++){
				Object df = m_familyFilter.getItemAt(i);
				if(df instanceof DeviceFamily){
					for(DeviceInfo part : ((DeviceFamily)df).getParts()){
						uniquePowers.add(part.getStaticPower());
					}
				}
			}
			if(uniquePowers.contains("")){
				uniquePowers.remove("");
				uniquePowers.add(EMPTY_SPACE);
			}
			powers = new ArrayList<String>(uniquePowers);
			Collections.sort(powers, Strings.getAlphanumComparator());
			if(!powers.isEmpty()){
				powers.add(0, "All Remaining");
			}
		} else{
			for(DeviceInfo part : ((DeviceFamily)family).getParts()){
				uniquePowers.add(part.getStaticPower());
			}
			if(uniquePowers.contains("")){
				uniquePowers.remove("");
				uniquePowers.add(EMPTY_SPACE);
			}
			powers = new ArrayList<String>(uniquePowers);
			Collections.sort(powers, Strings.getAlphanumComparator());
			if(!powers.isEmpty()){
				powers.add(0, "All Remaining");
			}
		}

		m_staticPowerFilter.setModel(new DefaultComboBoxModel( powers.toArray() ));
		if(powers.contains(power)){
			m_staticPowerFilter.setSelectedItem(power);
		}

		// The table reloads only after all filter lists are settled, then the row count label is
		// refreshed to match.
		m_table.update();
		m_tableFilter.updateRowCountLabel();
		PartUtils.blockFilterEvents(m_filters, false);
	}

	/**
	 * Sets every filter to "All", then runs one full `update()`. Events are not blocked here, so
	 * setting the category can itself trigger `update()` through `itemStateChanged` before the
	 * later calls. That first rebuild makes "All" available in the family list. The final
	 * `update()` produces the consistent state. A filter whose new list lacks "All" keeps whatever
	 * its model selects.
	 */
	@Override
	public void reset() {
		m_productFilter.setSelectedItem("All");
		m_familyFilter.setSelectedItem("All");
		m_packageFilter.setSelectedItem("All");
		m_speedFilter.setSelectedItem("All");
		m_tempFilter.setSelectedItem("All");
		m_staticPowerFilter.setSelectedItem("All");
		update();
	}

	/**
	 * A selection change fires both a deselect and a select event. Reacting only to `SELECTED`
	 * runs `update()` once per change.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			update();
		}
	}

	/**
	 * Creating one of these has side effects: it adds itself to `m_filters` and registers the
	 * outer chooser as its item listener, so every filter field must be built through this class
	 * to take part in `update()`.
	 */
	protected class Filter extends PartUtils.Filter {
		public Filter(HResource resource) {
			super(resource);
			m_filters.add(this);
			addItemListener(FPGAChooser.this);
		}
	}

	/**
	 * Classic pane: six labelled filters in a grid built with `GroupLayout`, plus a reset link
	 * above it. Only the category list is filled here; the other lists start empty until
	 * `update()` fills them.
	 */
	private Component createFilterPane() {
		String tip = "Category"; //NO18N
		m_productFilter = new Filter(PAResourceEtoH.FPGAChooser_CATEGORY);
		Object[] productTypes = DeviceFamily.getAllProductCategories().toArray();
		m_productFilter.setModel( new DefaultComboBoxModel(productTypes) );
		JLabel productLabel = new JLabel("Category: "); //NO18N
		productLabel.setLabelFor(m_productFilter);

		tip = "Family"; //NO18N
		m_familyFilter = new Filter(PAResourceEtoH.FPGAChooser_FAMILY);
		JLabel familyLabel = new JLabel("Family: "); //NO18N
		familyLabel.setLabelFor(m_familyFilter);

		tip = "Package"; //NO18N
		m_packageFilter = new Filter(PAResourceEtoH.FPGAChooser_PACKAGE);
		JLabel packageLabel = new JLabel("Package: "); //NO18N
		packageLabel.setLabelFor(m_packageFilter);

		tip = "Speed"; //NO18N
		m_speedFilter = new Filter(PAResourceEtoH.FPGAChooser_SPEED);
		JLabel speedLabel = new JLabel("Speed: ");
		speedLabel.setLabelFor(m_speedFilter);

		tip = "Temperature";
		m_tempFilter = new Filter(PAResourceEtoH.FPGAChooser_TEMPERATURE);
		JLabel tempLabel = new JLabel("Temperature: ");
		tempLabel.setLabelFor(m_tempFilter);

		tip = "Static Power Filter";
		m_staticPowerFilter = new Filter(PAResourceEtoH.FPGAChooser_STATIC_POWER_FILTER);
		JLabel powerLabel = new JLabel("Static power: ");
		powerLabel.setLabelFor(m_staticPowerFilter);

		JPanel panel = new JPanel();
		GroupLayout layout = new GroupLayout(panel);
		panel.setLayout(layout);
		// Horizontally there are three label/field column pairs: category/family, package/speed,
		// temperature/power. The stretchable gaps between pairs take up extra width.
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(productLabel)
						.addComponent(familyLabel))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(m_productFilter)
								.addComponent(m_familyFilter))
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
										.addComponent(packageLabel)
										.addComponent(speedLabel))
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(m_packageFilter)
												.addComponent(m_speedFilter))
												.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
												.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
														.addComponent(tempLabel)
														.addComponent(powerLabel))
														.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(m_tempFilter)
																.addComponent(m_staticPowerFilter))
				);
		// Vertically there are two rows aligned on text baseline. The first row holds category,
		// package and temperature; the second holds family, speed and power.
		layout.setVerticalGroup(
				layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(productLabel)
						.addComponent(m_productFilter)
						.addComponent(packageLabel)
						.addComponent(m_packageFilter)
						.addComponent(tempLabel)
						.addComponent(m_tempFilter))
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(familyLabel)
								.addComponent(m_familyFilter)
								.addComponent(speedLabel)
								.addComponent(m_speedFilter)
								.addComponent(powerLabel)
								.addComponent(m_staticPowerFilter))
		);

		// Both the classic and upgraded reset links call the chooser's `reset()`, which also
		// rebuilds the table.
		Action reset = new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				FPGAChooser.this.reset();
			}
		};
		tip = "reset all filters"; //NO18N
		HHyperLinkButton resetButton = new HHyperLinkButton("Reset All Filters", reset, PAResourceEtoH.FPGAChooser_RESET_ALL_FILTERS);
		JPanel retval = new JPanel(new BorderLayout());
		// The empty 30-pixel bottom border separates the filter pane from the table below it in
		// the `BorderLayout`.
		retval.setBorder( SwingUtils.createEmptyBorder(0, 0, 30, 0) );
		JPanel resetPane = new JPanel();
		resetPane.setLayout( new BoxLayout(resetPane, BoxLayout.X_AXIS) );
		resetPane.add(resetButton);
		retval.add(resetPane, BorderLayout.NORTH);
		retval.add(panel, BorderLayout.CENTER);

		return retval;
	}

	/**
	 * Upgraded pane: a bordered title bar with the reset link, above a two-column grid with each
	 * label in column 0 and its filter in column 1.
	 */
	private Component createUpgradedFilterPane() {
		HPanel panel = new HPanel(new BorderLayout());

		HPanel titlePanel = new HPanel();
		titlePanel.setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(), SwingUtils.createEmptyBorder(13, 15, 13, 15)));
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.LINE_AXIS));
		HLabel title = new HLabel("Filter");
		title.setFont(HFontUtils.getBodyMediumStrong());
		titlePanel.add(title);
		// The glue takes the spare width, pushing the reset link to the right edge of the title
		// bar.
		titlePanel.add(Box.createHorizontalGlue());

		Action reset = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				FPGAChooser.this.reset();
			}
		};
		String tip = "reset all filters"; //NO18N
		HHyperLinkButton resetButton = new HHyperLinkButton("Reset All Filters", reset, PAResourceEtoH.FPGAChooser_RESET_ALL_FILTERS);
		titlePanel.add(resetButton);

		panel.add(titlePanel, BorderLayout.NORTH);

		GridPanel filterPanel = new GridPanel();
		int gridy = 0;

		tip = "Category"; //NO18N
		m_productFilter = new Filter(PAResourceEtoH.FPGAChooser_CATEGORY);
		Object[] productTypes = DeviceFamily.getAllProductCategories().toArray();
		m_productFilter.setModel(new DefaultComboBoxModel(productTypes));
		JLabel productLabel = new JLabel("Category "); //NO18N
		productLabel.setLabelFor(m_productFilter);
		filterPanel.addComponent(0, gridy, productLabel, false);
		// `gridy++` puts the label and its filter on the same row, then advances, so the six
		// filters fill rows 0 through 5 in order.
		filterPanel.addComponent(1, gridy++, m_productFilter, true);

		tip = "Family"; //NO18N
		m_familyFilter = new Filter(PAResourceEtoH.FPGAChooser_FAMILY);
		JLabel familyLabel = new JLabel("Family "); //NO18N
		familyLabel.setLabelFor(m_familyFilter);
		filterPanel.addComponent(0, gridy, familyLabel, false);
		filterPanel.addComponent(1, gridy++, m_familyFilter, true);

		tip = "Package"; //NO18N
		m_packageFilter = new Filter(PAResourceEtoH.FPGAChooser_PACKAGE);
		JLabel packageLabel = new JLabel("Package "); //NO18N
		packageLabel.setLabelFor(m_packageFilter);
		filterPanel.addComponent(0, gridy, packageLabel, false);
		filterPanel.addComponent(1, gridy++, m_packageFilter, true);

		tip = "Speed"; //NO18N
		m_speedFilter = new Filter(PAResourceEtoH.FPGAChooser_SPEED);
		JLabel speedLabel = new JLabel("Speed ");
		speedLabel.setLabelFor(m_speedFilter);
		filterPanel.addComponent(0, gridy, speedLabel, false);
		filterPanel.addComponent(1, gridy++, m_speedFilter, true);

		tip = "Temperature";
		m_tempFilter = new Filter(PAResourceEtoH.FPGAChooser_TEMPERATURE);
		JLabel tempLabel = new JLabel("Temperature ");
		tempLabel.setLabelFor(m_tempFilter);
		filterPanel.addComponent(0, gridy, tempLabel, false);
		filterPanel.addComponent(1, gridy++, m_tempFilter, true);

		tip = "Static Power Upgraded Filter";
		m_staticPowerFilter = new Filter(PAResourceEtoH.FPGAChooser_STATIC_POWER_UPGRADED_FILTER);
		JLabel powerLabel = new JLabel("Static power ");
		powerLabel.setLabelFor(m_staticPowerFilter);
		filterPanel.addComponent(0, gridy, powerLabel, false);
		filterPanel.addComponent(1, gridy++, m_staticPowerFilter, true);

		panel.add(filterPanel);
		return panel;
	}

	/**
	 * Package-private access to the table for code in the same package.
	 */
	FPGATable table() {
		return m_table;
	}
}
