/*
 * Offers four mutually exclusive routing modes for a floorplan tab: incremental route of the whole
 * design, one selected pin, the selected non-power nets, or the selected power nets.
 * createActionContent reads the tab's selection once, stores the single pin and the two net lists
 * in fields, and enables each mode only when its context exists. Each net list is shown in a card
 * that appears when its radio button is chosen. onOK closes the dialog and runs the ECOCommands
 * call matching the chosen button in a ProgressDialog, then refreshes route storage on the Swing
 * thread.
 */
package ui.dlg.eco;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.ECOCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.data.netlist.Net;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.utils.FedUtils;

public class RouteDialog extends BaseMsgDialog {

	// Constants

	private static final String TITLE = "Route Design";

	// Private Variables

	private FloorplanTab m_fpTab;
	
	// Controls
	
	private HRadioButton m_routeAllRB;
	private HRadioButton m_routePinRB;
	private HRadioButton m_routeNonPowerNetsRB;
	private HRadioButton m_routePowerNetsRB;

	// Context

	private InstTerm m_pin;
	/**
	 * Filled once by createActionContent from the selection at that moment; onOK routes these
	 * lists even if the selection changes later.
	 */
	private List<Net> m_nonPowerNets;
	private List<Net> m_powerNets;
	/**
	 * Stays null when the selection holds no nets, and in that case the net-list listeners that
	 * use it are never created.
	 */
	private JPanel m_cardPane;
	
	// Constructor
	
	public RouteDialog(Component parent, FloorplanTab fpTab) {	
		super(parent, TITLE);
		
		m_fpTab = fpTab;
		
		init();
	}
	
	@Override
	protected String getInfoText() { 
		return "Depending on selection, route all or a portion of a design."; 
	}
	
	@Override
	protected Component createActionContent() {
		Floorplan fp = m_fpTab.getFloorplan();
		List<Selectable> selection = m_fpTab.getSelection().getSelectionList();
		
		// Is one pin selected
		List<InstTerm> pins = Floorplan.filterByType(fp, selection, InstTerm.class);
		// Exactly one selected pin is required: with zero or two pins m_pin is null and the pin
		// option is built disabled.
		m_pin = pins.size() == 1 ? pins.get(0) : null;
		
		// Get non-power and power nets
		List<Net> nets = Floorplan.filterByType(fp, selection, Net.class);
		// Together with the next filter this splits the nets so that each lands in exactly one
		// list: POWER and GROUND go here, and every other signal type, including any not named
		// here, goes to the non-power list.
		m_powerNets = FluentIterable
				.from(nets)
				.filter(new Predicate<Net>() {
					@Override public boolean apply(Net net) {
						AHNet.SigType type = net.getSigType();
						return type == AHNet.SigType.POWER || type == AHNet.SigType.GROUND;
					}
				})
				.toList();
		m_nonPowerNets = FluentIterable
				.from(nets)
				.filter(new Predicate<Net>() {
					@Override public boolean apply(Net net) {
						AHNet.SigType type = net.getSigType();
						return type != AHNet.SigType.POWER && type != AHNet.SigType.GROUND;
					}
				})
				.toList();
		
		// Create buttons
		GridPanel p = new GridPanel();
		int gridy = 0;
		
		ButtonGroup group = new ButtonGroup();
		String tip = "Route entire design incrementally. Other nets may be moved slightly to complete the route.";
		m_routeAllRB = p.createRadioButton(0, gridy++, "Incremental Route", 
				PAResourceQtoS.RouteDialog_ROUTE_ENTIRE_DESIGN_INCREMENTALLY_OTHER, 
				group, true, true, false);
		tip = "Route just this pin. Router is not allowed to touch anything else.";
		// The boolean after the group is true only when m_pin is set, so the pin branch in onOK is
		// reached only with a non-null pin.
		m_routePinRB = p.createRadioButton(0, gridy++, 
				"Route selected pin" + (m_pin != null ? " '" + m_pin.getHierName(fp.getNetlist()) + "'" : ""), 
				PAResourceQtoS.RouteDialog_ROUTE_JUST_THIS_PIN_ROUTER_NOT_ALLOWED, 
				group, m_pin != null, false, false);
		tip = "Route the following non-Power nets. Router is not allowed to touch anything else.";
		m_routeNonPowerNetsRB = p.createRadioButton(0, gridy++, 
				"Route selected non-Power nets", 
				PAResourceQtoS.RouteDialog_ROUTE_FOLLOWING_NON_POWER_NETS, 
				group, !m_nonPowerNets.isEmpty(), false, false);
		tip = "Route the following Power nets. Router is not allowed to touch anything else.";
		m_routePowerNetsRB = p.createRadioButton(0, gridy++, "Route selected Power nets", 
				PAResourceQtoS.RouteDialog_ROUTE_FOLLOWING_POWER_NETS_ROUTER, 
				group, !m_powerNets.isEmpty(), false, false);

		// Add card panels for the nets selection
		if (!m_nonPowerNets.isEmpty() || !m_powerNets.isEmpty()) {
			// Cards are keyed by the radio button text, and the item listener shows a card by that
			// same text, so the two must stay identical.
			m_cardPane = new JPanel(new CardLayout());
			if (!m_nonPowerNets.isEmpty()) {
				JPanel netPanel = createNetChooserPanel(m_nonPowerNets, m_routeNonPowerNetsRB);
				m_cardPane.add(m_routeNonPowerNetsRB.getText(), netPanel);
			}
			if (!m_powerNets.isEmpty()) {
				JPanel netPanel = createNetChooserPanel(m_powerNets, m_routePowerNetsRB);
				m_cardPane.add(m_routePowerNetsRB.getText(), netPanel);
			}
			p.addComponent(0, gridy++, m_cardPane, true);
		}
		
		return p;
	}
	
	private JPanel createNetChooserPanel(List<Net> list, HRadioButton button) {
		JList<Net> listOfNets = new JList<>();
		// The list reports no row as selected and never reports an empty selection, so every row
		// draws unselected and the list only displays the nets that will be routed.
		listOfNets.setSelectionModel(new DefaultListSelectionModel() {
			@Override public boolean isSelectedIndex(int index) {return false;} 
			@Override public boolean isSelectionEmpty() {return false;}
		});
		listOfNets.setCellRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {

				Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				// Each cell gets the tab's icon for that net; the cast relies on every list
				// element being a Net, which is a Selectable here.
				setIcon(m_fpTab.getIconForObject((Selectable) value, true));
				return c;
			}
		});
		// The list gets its own array of the nets; routing in onOK uses the field lists, not the
		// list model.
		listOfNets.setListData(list.toArray(new Net[list.size()]));
		JPanel netPanel = new JPanel();
		netPanel.setPreferredSize(new Dimension(200, 150));
		netPanel.setLayout(new BoxLayout(netPanel, BoxLayout.X_AXIS));
		netPanel.add(Box.createHorizontalStrut(20)); // doesn't scale
		netPanel.add(new HScrollPane(listOfNets));
		// When its button is chosen, the list is enabled and its card is brought to the front;
		// when another button is chosen, the list is disabled but the card stays visible.
		button.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				listOfNets.setEnabled(button.isSelected());
				if (button.isSelected())
					((CardLayout)m_cardPane.getLayout()).show(m_cardPane, button.getText());
			}
		});
		// Sets the starting enabled state, because the listener fires only on later state changes.
		listOfNets.setEnabled(button.isSelected());
		return netPanel;
	}
	
	@Override
	public void onOK() {
		// There is no validation step, so the dialog always closes before the task is started.
		super.onOK();
		
		// LongTask in background
		LongTask task = new LongTask() {
			@Override public String getTaskTitle() {
				return TITLE;
			}
			
			@Override public String getTaskInitialMessage() {
				return getTaskTitle() + "...";
			}
			
			@Override public boolean canCancelTask() {return false;}
			
			@Override public void runTask() throws CommandFailedException {
				// Exactly one branch runs, the one for the selected button; if none were selected,
				// the task would do nothing.
				if (m_routeAllRB.isSelected()) {
					ECOCommands.routeDesign(m_fpTab.getFloorplan());
				}
				else if (m_routePinRB.isSelected()) {
					ECOCommands.routePin(m_fpTab.getFloorplan(), m_pin);
				}
				else if (m_routeNonPowerNetsRB.isSelected()) {
					ECOCommands.routeNets(m_fpTab.getFloorplan(), m_nonPowerNets, false);
				}
				else if (m_routePowerNetsRB.isSelected()) {
					// The final argument tells routeNets whether the list holds power nets: true
					// here and false for the non-power branch above.
					ECOCommands.routeNets(m_fpTab.getFloorplan(), m_powerNets, true);					
				}
			}
			
			@Override public void endTask(int state) {
				SwingUtilities.invokeLater(
						()->FedUtils.updateRouteStorage(m_fpTab) ); }
			
			@Override public boolean isIndeterminate() {return true;}
			// Unlike the port-punch task, the progress bar is requested immediately, because a
			// route run may be long.
			@Override public boolean showProgressBarImmediately() {return true;}
		};
		
		// Created without a parent frame, unlike PunchNetToTopPortDialog, which passes the tab's
		// top-level frame.
		new ProgressDialog(task).startLongTask();
	}

}
