/*
 * Base class for the wizard's pages. createWizardContent builds a fresh GridPanel, lets the
 * subclass fill it through addComponents, which appends rows with addComponent, and can wrap the
 * result in a scroll panel. Subclasses register each parameter widget in m_paramComponents, so
 * updateParameters can push values, enabled state and choices from MigConfigParam objects back
 * into the widgets. Navigation swaps the wizard's Next action for onNext, which moves to the page
 * the wizard reports and, when HSystem's dump switch is on, schedules dump. The remaining members
 * are shared helpers for the left graphic pane, HTML text, icon combo boxes, printing and
 * parameter dump files.
 */
package ui.dlg.mig.mig7.pages;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.wizard.WizardStyle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.DialogOwner;
import javax.print.attribute.standard.DialogTypeSelection;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.batik.gvt.GraphicsNode;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.mig.mig7.MigWizard;
import ui.dlg.mig.mig7.MigWizardLeftPane;
import ui.dlg.mig.mig7.data.MigConfigParam;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HIconMultilinePanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;

public abstract class AbstractMigPage extends HWizardPage {
	protected MigWizard m_migWizard;
	protected GridPanel m_gridContent;

	/**
	 * When true, createWizardContent returns the grid inside a ScrollableGridPanel instead of
	 * returning the bare grid.
	 */
	protected boolean m_scrollable = false;

	/**
	 * Row index used by the next addComponent call; it grows by one with each component added.
	 */
	protected int m_gridy = 0;

	/**
	 * Maps each parameter to the widget that shows it; subclasses fill it while building, and
	 * getConfigParam and updateParameters read it.
	 */
	protected HashMap<MigConfigParam, JComponent> m_paramComponents = new HashMap<MigConfigParam, JComponent>();

	protected AbstractMigPage(MigWizard wiz, String title) {
		super(title);
		m_migWizard = wiz;
	}

	protected AbstractMigPage(MigWizard wiz, String title, boolean scrollable) {
		this(wiz, title);
		m_scrollable = scrollable;
	}

	/**
	 * The map is cleared first so only widgets registered by this build's addComponents remain.
	 * m_gridContent must exist before addComponents runs, because addComponent writes into it.
	 */
	public JComponent createWizardContent() {
		m_paramComponents.clear();

		m_gridContent = new GridPanel(false);

		addComponents();

		m_gridContent.setScrollableTracksViewportWidth(true);
		m_gridContent.setBackground(HColorUtils.getDialogPanelBackground());
		m_gridContent.setOpaque(true);

		if(m_scrollable) {
			ScrollableGridPanel sgp = new ScrollableGridPanel(m_gridContent);
			// Deferred with invokeLater, so the reset to the top-left corner runs after this build
			// has returned.
			SwingUtilities.invokeLater(() -> sgp.setScrollPosition(new Dimension(0, 0)));
			return(sgp);
		} else {
			return(m_gridContent);
		}
	}

	protected abstract void addComponents();

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();

		// The button events fire after the base setup and in this order, with the codes passed
		// through unchanged.
		fireButtonEvent(3299, "NEXT");
		fireButtonEvent(3300, "FINISH");
		fireButtonEvent(3307, "NEXT");

		// Records this page's title with the wizard, then installs a Next action that routes
		// through onNext, so subclasses can override what Next does.
		m_migWizard.setNextPossiblePage(getTitle());

		m_migWizard.setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				onNext();
			}
		});
	}

	/**
	 * When the wizard reports no next page, the current page stays. Otherwise reset is called on
	 * the next page before it is made current. The dump is queued with invokeLater and runs
	 * whether or not the page changed.
	 */
	protected void onNext() {
		AbstractDialogPage next = m_migWizard.getNextPage();
		if (next != null) {
			next.reset();
			m_migWizard.setCurrentPage(next);
		}
		if(HSystem.dumpMig7SeriesData()) {
			SwingUtilities.invokeLater(() -> {
				dump();
			});
		}
	}

	public void onBack() {
	}

	@Override
	public int getLeftPaneItems() {
		return (16);
	}

	@Override
	public Color getBackground() {
		return HColorUtils.getDialogPanelBackground();
	}

	public boolean showBannerPane() {
		return false;
	}

	/**
	 * Puts the MigWizardLeftPane for this page's title inside a grid with a 5-pixel margin on
	 * every side.
	 */
	protected JComponent getCenterLeftPane() {
		GridPanel gp = new GridPanel(false, new Insets(5, 5, 5, 5));
		gp.add(new MigWizardLeftPane(getTitle(), m_migWizard));
		return(gp);
	}

	/**
	 * Stacks the top graphic at a preferred height of 150 pixels, the page list in the centre and
	 * the bottom graphic at 60 pixels; both widths come from topPanel's preferred width at the
	 * moment of the call.
	 */
	public JComponent getCustomLeftPane() {
		JPanel topPanel = new JPanel(new BorderLayout());
		JPanel topImagePanel = getIconPanel(HIcon.WIZARD_GRAPHIC);
		JPanel downImagePanel = getIconPanel(HIcon.WIZARD_GRAPHIC_BOTTOM);
		topImagePanel.setPreferredSize(new Dimension(topPanel.getPreferredSize().width, 150));
		downImagePanel.setPreferredSize(new Dimension(topPanel.getPreferredSize().width, 60));
		topPanel.add(topImagePanel, BorderLayout.NORTH);
		topPanel.add(getCenterLeftPane(), BorderLayout.CENTER);
		topPanel.add(downImagePanel, BorderLayout.SOUTH);
		return(topPanel);
	}

	/**
	 * First tries a panel that renders the icon's SVG node. If getGraphicsNode returns null or
	 * throws IOException, panel stays null and a raster panel is built instead. In both cases a
	 * one-pixel right edge is drawn, with a border that depends on whether HSystem reports Windows
	 * 10.
	 */
	protected JPanel getIconPanel(HIcon icon) {
		JPanel panel = null;
		try {
			if(icon.getGraphicsNode() != null) {
				panel = new JPanel(new BorderLayout()) {
					@Override
					protected void paintComponent(Graphics graphics) {
						super.paintComponent(graphics);
						drawIcon(graphics, icon);
					}

					private void drawIcon(Graphics graphics, HIcon icon) {
						try {
							Graphics2D g = (Graphics2D)graphics;
							// The drawing box is the panel minus a margin of 5 pixels on the left
							// and 20 on the top, right and bottom. The scale fits only the width,
							// so the height follows the SVG's aspect ratio. Example: a 200x150
							// panel gives the box (5,20,175,110); SVG bounds (0,0,350,200) give a
							// scale of 0.5 and a viewRect of (5,20,175,100).
							Insets insets = new Insets(20, 5, 20, 20);
							Rectangle2D bbox = new Rectangle(insets.left, insets.top,
									getWidth() - insets.left - insets.right, getHeight() - insets.top - insets.bottom);
							AffineTransform at = new AffineTransform();
							GraphicsNode svg = icon.getGraphicsNode();
							Rectangle2D r = svg.getBounds().getBounds2D();
							double scale = bbox.getWidth() / r.getWidth();
							at.translate(r.getX(), r.getY());
							at.scale(scale, scale);
							// preConcatenate applies the box offset after the scale and the SVG
							// offset, so x maps to scale*x + r.x + bbox.x.
							at.preConcatenate(AffineTransform.getTranslateInstance(bbox.getX(), bbox.getY()));
							Rectangle2D viewRect = at.createTransformedShape(r).getBounds2D();
							icon.renderSvgInRectangle(g, viewRect);
						} catch (IOException e) {
						}
					}
				};
			}
		} catch (IOException e1) {
		}

		if(panel == null) {
			// Fallback panel: fills the background (the dialog colour on Windows 10, white
			// elsewhere) and draws the icon's raster image unscaled at the top-left corner.
			panel = new JPanel(new BorderLayout()) {
				@Override
				protected void paintComponent(Graphics graphics) {
					Image impage = icon.getImage();
					Graphics2D g = (Graphics2D)graphics;
					Color color = HSystem.isWindows10() ? HColorUtils.getDialogPanelBackground() : Color.WHITE;
					g.setColor(color);
					g.fill(getBounds());
					g.drawImage(impage, 0, 0, null);
				}
			};
		}

		if (HSystem.isWindows10()) {
			panel.setBorder(BorderFactory.createCompoundBorder(
					SwingUtils.createMatteBorder(0, 0, 0, 1, HColorUtils.getSyntheticaThickBorderColor()),
					SwingUtils.createEmptyBorder(0, 0, 0, 1)));
		} else {
			panel.setBorder(
					BorderFactory.createCompoundBorder(
							SwingUtils.createMatteBorder(0, 0, 0, 1,
									UIDefaultsLookup.getColor("controlLtHighlight")),
							SwingUtils.createMatteBorder(0, 0, 0, 1,
									UIDefaultsLookup.getColor("control"))));
		}
		return(panel);
	}

	/**
	 * Places the component in column 0 of the next row and advances m_gridy, so rows appear in
	 * call order; this only works after createWizardContent has created m_gridContent.
	 */
	public void addComponent(JComponent panel) {
		panel.setBackground(HColorUtils.getDialogPanelBackground());
		m_gridContent.addComponent(0, m_gridy++, panel, true);
	}

	public HMultilineLabel addText(String text) {
		return(addText(text, null));
	}

	/**
	 * Only builds and returns the label; the caller must still pass it to addComponent for it to
	 * appear. A null font keeps the label's default font.
	 */
	public HMultilineLabel addText(String text, Font font) {
		HMultilineLabel title = new HMultilineLabel(text);
		title.setBorder(HLookAndFeelUtils.getDefaultLabelBorder());
		if(font != null) {
			title.setFont(font);
		}
		return(title);
	}

	/**
	 * Same as addText, but uses the wizard style's title font when that lookup returns one.
	 */
	public HMultilineLabel  addTitle(String text) {
		Font font = WizardStyle.getFont("Wizard.titleFont");
		HMultilineLabel title = new HMultilineLabel(text);
		title.setBorder(HLookAndFeelUtils.getDefaultLabelBorder());
		if(font != null) {
			title.setFont(font);
		}
		return(title);
	}

	/**
	 * Wraps the text in a div styled with the default font's size and family. The text is inserted
	 * as is, so any markup in it is rendered. Example: size 12 and family Dialog give a style of
	 * font-size:12 ; font-family:Dialog.
	 */
	public String getHtmlText(String text) {
		Font fontUsed = HLookAndFeelUtils.createDefaultFont();
		return "<html> <div style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily()
		+ "\">" + text + "</div> </html>";
	}

	/**
	 * Same wrapper with a colour added to the style, so color must be a value that CSS accepts,
	 * such as red or #ff0000.
	 */
	public String getHtmlText(String text, String color) {
		Font fontUsed = HLookAndFeelUtils.createDefaultFont();
		return "<html> <div style =\"font-size:" + fontUsed.getSize() + " ; font-family:" + fontUsed.getFamily()
		+ " ; color:"+color+"" + "\">" + text + "</div> </html>";
	}

	/**
	 * Adds white-space:nowrap, so the text stays on one line instead of wrapping.
	 */
	public String getHtmlTextNoWrap(String text) {
		Font fontUsed = HLookAndFeelUtils.createDefaultFont();
		return "<html> <div style =\"font-size:" + fontUsed.getSize() + " ; white-space:nowrap; font-family:" + fontUsed.getFamily()
		+ "\">" + text + "</div> </html>";
	}

	/**
	 * Wraps the text with getHtmlText first; the three-argument form expects text that is already
	 * HTML.
	 */
	public HEditorPane getHTMLPanel(String text, HResource resource) {
		return(getHTMLPanel(getHtmlText(text), resource, false));
	}

	/**
	 * When ignoreCharSetDirective is true, a charset meta tag in the HTML does not make the editor
	 * switch away from the iso-8859-1 set in the content type.
	 */
	public HEditorPane getHTMLPanel(String text, HResource resource, boolean ignoreCharSetDirective) {
		HEditorPane msgPanel = new HEditorPane(resource);
		msgPanel.setContentType("text/html; charset=iso-8859-1");
		if(ignoreCharSetDirective) {
			msgPanel.getDocument().putProperty("IgnoreCharsetDirective", Boolean.TRUE);
		}
		msgPanel.setText(text);
		msgPanel.setEditable(false);
		msgPanel.setOpaque(true);
		msgPanel.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(final HyperlinkEvent e) {
				// Only ACTIVATED events, that is clicks, open a link; other events are ignored, as
				// are links that have no URL or whose string fails Strings.isValid.
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
					URL url1 = e.getURL();
					if(url1 != null) {
						String url = url1.toString();
						if(Strings.isValid(url)) {
							HSystem.getEnvUtils().openHTML(AbstractMigPage.this, url);
						}
					}
				}
			}
		});
		return(msgPanel);
	}

	public HIconMultilinePanel addWarning(String text) {
		return (HIconMultilinePanel) HJideUtils.createWarningLabel(text);
	}

	public HIconMultilinePanel addInfo(String text) {
		return (HIconMultilinePanel)  HJideUtils.createInfoLabel(text);
	}

	/**
	 * Scans the registered keys and compares names without regard to case; returns null when
	 * nothing matches. HashMap order is unspecified, so if two names differ only in case, either
	 * one may be returned.
	 */
	protected MigConfigParam getConfigParam(String paramName) {
		for (MigConfigParam configParam : m_paramComponents.keySet()) {
			if(configParam.getName().equalsIgnoreCase(paramName)) {
				return(configParam);
			}
		}
		return(null);
	}

	/**
	 * Sets each registered widget's enabled state and value by widget type. Combo boxes get a new
	 * model built from the range values before the selection is set, so their choices follow the
	 * parameter. Check boxes are ticked only for true or 1, in any case. Spinners parse the value
	 * as a float or an int, and a non-numeric value throws NumberFormatException; a spinner whose
	 * parameter is neither type keeps its value. updateOtherComponents runs last, after every
	 * widget has been refreshed.
	 */
	protected void updateParameters() {
		for (Map.Entry<MigConfigParam, JComponent> entry : m_paramComponents.entrySet()) {
			MigConfigParam configParam = entry.getKey();
			JComponent component = entry.getValue();

			String value = configParam.getValue();
			boolean isEnabled = configParam.isEnabled();

			component.setEnabled(isEnabled);
			if(component instanceof HComboBox) {
				HComboBox comboBox = (HComboBox) component;
				comboBox.setModel(new DefaultComboBoxModel(configParam.getRangeValues().toArray()));
				comboBox.setSelectedItem(value);
			} else if(component instanceof HTextField) {
				HTextField textField = (HTextField) component;
				textField.setText(value);
			} else if(component instanceof JCheckBox) {
				JCheckBox checkBox = (JCheckBox) component;
				checkBox.setSelected(value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1"));
			} else if(component instanceof HSpinner) {
				HSpinner spinner = (HSpinner) component;
				if(configParam.isFloatType()) {
					spinner.setValue(Float.parseFloat(value));
				} else if(configParam.isIntType()) {
					spinner.setValue(Integer.parseInt(value));
				}
			} else if(component instanceof JLabel) {
				JLabel label = (JLabel) component;
				label.setText(value);
			}
		}
		updateOtherComponents();
	}

	/**
	 * Hook for refreshing widgets outside m_paramComponents; called at the end of
	 * updateParameters.
	 */
	protected void updateOtherComponents() {
		// Nothing to do in abstract
	}

	/**
	 * Returns the GUI name that the wizard data gives for memName, or memName itself when that
	 * name fails Strings.isValid.
	 */
	protected String getMemoryDisplayName(String memName) {
		String displayName = m_migWizard.getData().getGuiCompName(memName);
		return(Strings.isValid(displayName) ? displayName : memName);
	}

	protected class MigIconComboBox extends HComboBox {

		public MigIconComboBox(String name, Object[] items, HResource resource) {
			super(name, items, resource);
		}

		/**
		 * Both lists must be non-null, because the renderer calls contains on them for every cell.
		 */
		public void setRenderer(List<String> m_WarningList, List<String> m_InfoList) {
			setRenderer(new ComboIconRenderer(m_WarningList, m_InfoList));
		}

		private class ComboIconRenderer extends HComboRenderer {
			private List<String> m_WarningList=null;
			private List<String> m_InfoList=null;
			public ComboIconRenderer(List<String> warningList, List<String> infoList) {
				super();
				m_WarningList=warningList;
				m_InfoList = infoList;
			}

			/**
			 * The warning list is checked first, so a value in both lists shows the warning icon;
			 * any other value gets a blank icon of the small size, so every row carries an icon of
			 * that size.
			 */
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,	boolean isCellHasFocus) {
				final Component component = super.getListCellRendererComponent( list, value, index, isSelected,	isCellHasFocus);
				if(m_WarningList.contains(value)) {
					setIcon(HIcon.WARNING.getIcon());
				}else if(m_InfoList.contains((value))) {
					setIcon(HIcon.INFORMATION.getIcon());
				}
				else {
					setIcon(HIcon.getDummyIcon(HIcon.getSmallSize()));
				}
				return component;
			}
		}
	}

	/**
	 * Returns null here, so print does nothing unless a subclass supplies a Printable.
	 */
	public Printable getPrintable() {
		return(null);
	}

	/**
	 * Shows the native print dialog, owned by a new Frame. Printing starts only if the user
	 * confirms the dialog. A PrinterException is shown in an error dialog, with the newlines in
	 * its message replaced by spaces.
	 */
	protected void print() {
		Printable printable = getPrintable();
		if(printable != null) {
			PrinterJob printerJob = PrinterJob.getPrinterJob();
			printerJob.setPrintable(printable);

			PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
			attributes.add(DialogTypeSelection.NATIVE);

			Frame f = new Frame();
			attributes.add(new DialogOwner(f));
			if(printerJob.printDialog(attributes)){
				try {
					printerJob.print();
				} catch (PrinterException exp) {
					String errMsg = "Printer job failed: " + Strings.stripNewLines(exp.getMessage(), " ");
					HOptionPane.showMessageDialog(m_migWizard, errMsg, HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

	/**
	 * Hook that onNext runs when dumping is on; subclasses write their own files.
	 */
	protected void dump() {
		//Child specific
	}

	//Dumps the Data From MigConfigParams
	protected  void dump(PrintWriter pw,HashMap<String,MigConfigParam> dumpMap,List<String> dumpParamList) {

		// Writes parameters in dumpParamList order and skips names with no entry in dumpMap;
		// nothing is written when pw is null or the map is empty.
		if (pw != null && dumpMap.size() > 0) {
			for (String key : dumpParamList) {
				MigConfigParam param=dumpMap.get(key);
				if(param != null) {
					dumpMig7SeriesData(param,pw);
				}
			}
		}
	}

	/**
	 * Example: a subclass named MigMemoryPage with ctrlNum 1 gets MigMemoryPage1.txt in the output
	 * directory. The directory is created if it is absent, but mkdir makes only the last level, so
	 * its parent must already exist.
	 */
	protected String getDumpFileName(int ctrlNum) {
		String name= this.getClass().getSimpleName()+ctrlNum+".txt";
		if(!(new File(m_migWizard.getData().getOutputDir()).exists())) {
			new File(m_migWizard.getData().getOutputDir()).mkdir();
		}
		String fileName=m_migWizard.getData().getOutputDir()+File.separator+name;
		return fileName;
	}
	/**
	 * Creates the file, opens a PrintWriter on it (which empties any existing content) and writes
	 * a header with the user name and a yyyy-MM-dd HH:mm:ss timestamp. Returns null when the file
	 * can't be opened; otherwise the caller owns the writer and must close it.
	 */
	protected PrintWriter createFileWriter(String fileName) {
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		String strDate = sdfDate.format(now);

		File f = new File(fileName);
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		PrintWriter pw;
		try {
			pw = new PrintWriter(fileName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		pw.println("Dump File created by "+HSystem.getUserName() +" on "+strDate);
		return pw;
	}

	/**
	 * Skips null and invisible parameters. The name and display name fall back to the detailed
	 * notes when they are empty. The range is the joined list when the parameter has one, for
	 * example "A, B"; otherwise it is min-max for int and float types, for example 1-16; otherwise
	 * it is NA.
	 */
	protected void dumpMig7SeriesData(MigConfigParam param, PrintWriter fileWriter) {
		if (param == null || !param.isVisible()) {
			return;
		}
		fileWriter.println("------------------------------------------------------------");
		String appendStr="Name:"+ ((param.getName().isEmpty()) ? param.getDetailedNotes() : param.getName());
		fileWriter.println(appendStr);
		appendStr="DispalyName:"+((param.getDisplayName().isEmpty()) ? param.getDetailedNotes() : param.getDisplayName());
		fileWriter.println(appendStr);
		appendStr="DetailedNotes:"+param.getDetailedNotes();
		fileWriter.println(appendStr);
		appendStr="WidgetType:"+param.getWidgetType();
		fileWriter.println(appendStr);
		appendStr="Value:"+param.getValue();
		fileWriter.println(appendStr);
		String rangeValues="NA";
		if(param.hasRange()) {
			rangeValues=param.getRangeValues().stream().collect(Collectors.joining(", "));
		}else if(param.isIntType() || param.isFloatType()) {
			rangeValues=param.getMinimum()+"-"+param.getMaximum();
		}
		appendStr="RangeOfValues:"+rangeValues;
		fileWriter.println(appendStr);
		appendStr="Enabled:"+param.isEnabled();
		fileWriter.println(appendStr);
		fileWriter.println("------------------------------------------------------------");

	}

	/**
	 * Writes the same block layout as dumpMig7SeriesData from ready-made strings, with no
	 * visibility check; only the name falls back to detailedNotes when it is empty.
	 */
	protected void dumpData(PrintWriter fileWriter,String name, String displayName, 
			String detailedNotes, String widget, String value, String range, String enabled) {
		fileWriter.println("------------------------------------------------------------");
		String appendStr = "Name:"+ (name.isEmpty() ? detailedNotes : name);
		fileWriter.println(appendStr);
		appendStr="DisplayName:"+displayName;
		fileWriter.println(appendStr);
		appendStr="DetailedNotes:"+detailedNotes;
		fileWriter.println(appendStr);
		appendStr="WidgetType:"+widget;
		fileWriter.println(appendStr);
		appendStr="Value:"+value;
		fileWriter.println(appendStr);
		appendStr="RangeOfValues:"+range;
		fileWriter.println(appendStr);
		appendStr="Enabled:"+enabled;
		fileWriter.println(appendStr);
		fileWriter.println("------------------------------------------------------------");
	}

}
