/*
 * Builds context-menu items that show, hide and reset the selected metric specs across the device
 * views of a floorplan workspace. The selected objects come from the SelectMenu base and are
 * treated as MetricSpec throughout. Each builder reads the workspace's current device views and
 * enables its items by whether the specs are already shown in them. It then wires a listener that
 * calls showMetrics or hideMetrics, and when there are no device views, showing creates a default
 * view first. Restore Defaults reloads preferences into each spec, resets its properties and
 * announces the change through MetricMgr.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricProperty;
import ui.data.metrics.MetricSpec;
import ui.frank.frmwork.FrankUserPreference;
import ui.frmwork.UserPreferences;
import ui.frmwork.VivadoUserPreferences;
import ui.frmwork.event.HEvent;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.swing.HToolTipUtils;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.view.DeviceView;

public class MetricSpecMenu extends SelectMenu {

	/**
	 * Kept as a FloorplanTab because showMetrics needs its workspace and XGD model to create a
	 * device view; the inherited m_projTab is used for listing views.
	 */
	private FloorplanTab m_fpTab; 
	
	public MetricSpecMenu(FloorplanTab fpTab, Collection<MetricSpec> specs) {
		super(fpTab, specs);
		m_fpTab = fpTab;
	}

	public MetricSpecMenu(FloorplanTab fpTab, MetricSpec spec) {
		super(fpTab, Collections.singleton(spec));
		m_fpTab = fpTab;
	}	
	
	/**
	 * The shape of the Show entry depends on the view count. Two or more views give a submenu with
	 * one item per view plus "All Device Views". Exactly one view gives a plain item bound to it.
	 * No views give an always-enabled item whose click creates a view through showMetrics(null).
	 */
	public void createShowItems(JPopupMenu p) {
		
		// The collection is captured here, so the "All Device Views" listener acts on the views
		// that existed when the menu was built, not on views added later.
		final Collection<DeviceView> deviceViews = m_projTab.getWorkspaceDeviceViews();

		int viewCount = deviceViews.size();
		
		// Only create a submenu if there are multiple device views
		if (viewCount > 1) {
			
			HMenu menu = new HMenu("Show", PAResourceItoN.MetricSpecMenu_SHOW);
			
			for (Iterator<DeviceView> it = deviceViews.iterator(); it.hasNext(); ) {
				
				final DeviceView dv = it.next();
				
				String str = dv.getWorkspaceTitle();
				HMenuItem item = new HMenuItem(str, HIcon.DEVICE, PAResourceItoN.MetricSpecMenu_SHOW);
				HToolTipUtils.setToolTipText(item, str);
				
				// Enabled only if some selected spec is not yet shown in this view and no long
				// task is running.
				boolean enabled = areMetricsShowable(dv);
				item.setEnabled(enabled);
	
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showMetrics(dv);
					}
				});
				
				menu.add(item);
			}
			
			HMenuItem item = new HMenuItem("All Device Views", PAResourceItoN.MetricSpecMenu_ALL_DEVICE_VIEWS);
			menu.add(item);
			
			boolean enabled = areMetricsShowable();
			item.setEnabled(enabled);
			
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					for (DeviceView dv: deviceViews) {
						showMetrics(dv);
					}
				}
			});
			
			// The whole submenu is disabled when no view could show anything, which also covers a
			// running long task.
			menu.setEnabled(areMetricsShowable());
			
			p.add(menu);
		}
		
		// Otherwise its a single "Show" menu item
		else {		
			
			HMenuItem item = new HMenuItem("Show", PAResourceItoN.MetricSpecMenu_SHOW);

			if (viewCount == 1) {
				
				final DeviceView dv = deviceViews.iterator().next();	
							
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showMetrics(dv);
					}
				});
	
				boolean enabled = areMetricsShowable(dv);
				item.setEnabled(enabled);
			}
			
			else {
				
				// With zero views there is nothing to test against, so the item stays enabled and
				// the click passes null, making showMetrics add a default device view first.
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showMetrics(null);
					}
				});				
				
				item.setEnabled(true);
			}
			
			p.add(item);
		}
	}

	/**
	 * Mirrors createShowItems, except that with zero views the single Hide item is disabled
	 * because there is no view to act on, and hidability ignores long-running tasks.
	 */
	public void createHideItems(JPopupMenu p) {
		
		final Collection<DeviceView> deviceViews = m_projTab.getWorkspaceDeviceViews();
		
		int viewCount = deviceViews.size();

		// Only create a submenu if there are multiple device views
		if (viewCount > 1) {
			
			HMenu menu = new HMenu("Hide", PAResourceItoN.MetricSpecMenu_HIDE);
			
			for (Iterator<DeviceView> it = deviceViews.iterator(); it.hasNext(); ) {
				
				final DeviceView dv = it.next();
				
				String str = dv.getWorkspaceTitle();
				HMenuItem item = new HMenuItem(str, HIcon.DEVICE, PAResourceItoN.MetricSpecMenu_HIDE);
				HToolTipUtils.setToolTipText(item, str);
				
				boolean enabled = areMetricsHidable(dv);
				item.setEnabled(enabled);
	
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						hideMetrics(dv);
					}
				});
				
				menu.add(item);
			}
			
			HMenuItem item = new HMenuItem("All Device Views", PAResourceItoN.MetricSpecMenu_ALL_DEVICE_VIEWS);
			menu.add(item);
			

			item.setEnabled(areMetricsHidable());
			
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					for (DeviceView dv: deviceViews) {
						hideMetrics(dv);
					}
				}
			});
			
			menu.setEnabled(areMetricsHidable());
			
			p.add(menu);
		}
		
		// Otherwise its a single "Hide" menu item
		else {		

			HMenuItem item = new HMenuItem("Hide", PAResourceItoN.MetricSpecMenu_HIDE);
			
			if (viewCount == 1) {
				
				final DeviceView dv = deviceViews.iterator().next();
								
				item.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						hideMetrics(dv);
					}
				});
	
				boolean enabled = areMetricsHidable(dv);
				item.setEnabled(enabled);
			}
	
			else {
				item.setEnabled(false);			
			}
			
			p.add(item);
		}
	}
	
	/**
	 * Enabled when any current view shows at least one metric of any spec, not only the selected
	 * ones; the listener re-reads the view list at click time.
	 */
	public HMenuItem getHideAll() {
		HMenuItem item = new HMenuItem("Hide All Metrics", HIcon.HIDE_METRICS, PAResourceItoN.MetricSpecMenu_HIDE_ALL_METRICS);
		boolean enabled = areMetricsShown();
		item.setEnabled(enabled);
		
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (DeviceView dv: m_projTab.getWorkspaceDeviceViews()) {
					dv.hideAllMetrics();
				}
			}
		});
		
		return item;
	}
	
	private boolean areMetricsShown() {
		
		for (DeviceView dv: m_projTab.getWorkspaceDeviceViews()) {
			if (dv.getMetricCount() > 0) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns false during a long task, otherwise true as soon as one view lacks a selected spec.
	 * For example, with specs A and B, where view 1 shows both and view 2 shows only A, view 2
	 * makes this true.
	 */
	private boolean areMetricsShowable() {
		
		if (HSystem.isLongTaskRunning()) {
			return false;
		}
		
		for (DeviceView dv: m_projTab.getWorkspaceDeviceViews()) {
			if (areMetricsShowable(dv)) {
				return true;
			}
		}
		
		return false;
	}

	private boolean areMetricsShowable(DeviceView dv) {
		
		if (HSystem.isLongTaskRunning()) {
			return false;
		}
		
		// Each selected object is cast to MetricSpec, so a selection holding anything else throws
		// ClassCastException here; an empty selection yields false.
		for (Selectable selectable: getObjects()) {
			MetricSpec spec = (MetricSpec)selectable;
			if (!dv.isMetricShown(spec)) {
				return true;
			}	
		}

		return false;
	}	
	
	private boolean areMetricsHidable() {
		
		for (DeviceView dv: m_projTab.getWorkspaceDeviceViews()) {
			if (areMetricsHidable(dv)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * True when at least one selected spec is shown in dv, so a partly shown selection counts as
	 * both showable and hidable.
	 */
	private boolean areMetricsHidable(DeviceView dv) {
		
		for (Selectable selectable: getObjects()) {
			MetricSpec spec = (MetricSpec)selectable;
			if (dv.isMetricShown(spec)) {
				return true;
			}	
		}

		return false;
	}
	
	/**
	 * Builds a new list on each call by casting every selected object.
	 */
	private Collection<MetricSpec> getMetricSpecs() {
		
		ArrayList<MetricSpec> specs = new ArrayList<MetricSpec>();
		
		for (Selectable selectable: getObjects()) {
			specs.add((MetricSpec)selectable);
		}
		
		return specs;
	}
	
	/**
	 * The enabled state depends only on the given spec, while a click hides every selected spec
	 * shown in dv.
	 */
	public HMenuItem getHide(MetricSpec spec, DeviceView dv) {
		HMenuItem hide = new HMenuItem("Hide", HIcon.HIDE_METRICS, PAResourceItoN.MetricSpecMenu_HIDE);
		hide.setEnabled(dv.isMetricShown(spec));
		hide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hideMetrics(dv);
			}
		});
		
		return  hide;
	}
	
	public HMenuItem getRestoreDefaults() {
		
		HMenuItem rd = new HMenuItem("Restore Defaults", PAResourceItoN.MetricSpecMenu_RESTORE_DEFAULTS);
		// Disabled only when the selection is empty.
		rd.setEnabled(getMetricSpecs().size() > 0);		
		rd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				restoreDefaults();
			}
		});
		
		return rd;
	}
	
	private void restoreDefaults() {
		
		// Frank mode reads FrankUserPreference; every other mode reads VivadoUserPreferences.
		UserPreferences prefs = HSystem.isFrankMode() ? new FrankUserPreference() : new VivadoUserPreferences(); 
		Collection<MetricSpec>  specs = getMetricSpecs();

		for (MetricSpec spec: specs) {			
			// Preferences are loaded first, then each property is reset and the same list is
			// written back through setProperties.
			spec.loadPreferences(prefs);
			List<MetricProperty> props = spec.getProperties();
			for (MetricProperty property: props) {
				MetricProperty.resetValue(property);
			}
			spec.setProperties(props);
			
			// One event is fired per spec through the shared MetricMgr, carrying that spec.
			HEvent e = new HEvent(131, this, spec);
			MetricMgr.sharedInstance().fireEvent(e);
		}
	}
		
	private void showMetrics(DeviceView dv) {
		if (dv == null) {
			// A null view means none existed when the menu was built, so a new one is added on the
			// model's default layer from the compressed XGD file before the specs are shown.
			dv = m_fpTab.getWorkspace().addDeviceView(m_fpTab.getXgdModel().getDefaultLayerIndex(), m_fpTab.getXgdModel().getCompressedXgdFile());			
		}
		dv.showMetrics(getMetricSpecs());
	}
	
	private void hideMetrics(DeviceView dv) {
		// Only specs currently displayed in dv are passed to hideMetric.
		for (MetricSpec spec: getMetricSpecs()) {
			if (dv.isMetricShown(spec)) 
				dv.hideMetric(spec);
		}		
	}
	
}
