/*
 * Builds a customised Synthetica look and feel and fills Swing's shared UIDefaults table with the
 * application's fonts, colours, borders, insets, sizes and UI delegate class names. The static
 * setLookAndFeel drives the sequence: it installs Synthetica, then fonts, then the common
 * defaults, then the Frank-mode and PDM-mode overrides. Each later step replaces keys set before
 * it, because UIDefaults.put keeps only the latest value for a key. Many layout values also depend
 * on HLookAndFeel.isComfortable, which picks between a larger and a smaller set of sizes. The
 * instance methods supply the identity, the XML configuration and disabled icons, while drawArrow
 * paints one lazily loaded SVG arrow, shared by every call, in four orientations.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.UIDefaultsLookup;

import de.javasoft.synthetica.plain.SyntheticaPlainLookAndFeel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;

import org.apache.batik.gvt.GraphicsNode;

import ui.icon.HIcon;
import ui.utils.HLocaleUtils;
import ui.utils.HSystem;
import ui.utils.debug.HDebugUtils;
import ui.utils.svg.SVGUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * The Synthetica Custom Look and Feel.
 */
public class SyntheticaCustomLookAndFeel
extends SyntheticaPlainLookAndFeel
{
	/**
	 * Construction can fail with a ParseException from the Synthetica superclass constructor,
	 * which is passed on to the caller unchanged.
	 */
	public SyntheticaCustomLookAndFeel()
	throws ParseException
	{
		super();
	}

	/**
	 * Loads the base XML configuration first and then one extra file for each active mode; Frank
	 * and PDM are tested separately, so when both are on, three files load with the PDM file last.
	 */
	protected void loadCustomXML() throws ParseException
	{
		loadXMLConfig(
			getClass(), "/ui/images/SyntheticaCustomLookAndFeel.xml");

		if ( HSystem.isFrankMode() )
		{
			loadXMLConfig(
				getClass(), "/ui/images/SyntheticaFrankLookAndFeel.xml");
		}

		if ( HSystem.isPdmMode() )
		{
			loadXMLConfig(
				getClass(), "/ui/images/SyntheticaPDMLookAndFeel.xml");
		}

	}

	/**
	 * The ID and the name are fixed strings that do not depend on the mode flags, so every mode
	 * reports the same identity.
	 */
	@Override
	public String getID()
	{
		return "SyntheticaCustomLookAndFeel";
	}

	@Override
	public String getName()
	{
		return "Synthetica Custom Look and Feel";
	}

	/*
	 * set the UIDefaults properties which are used by the
	 * JUI LookAndFeel
	 */
	public static void setLookAndFeel(String lookAndFeelClassName)
	{
		// Delegates to the Synthetica overload with both flags true; the steps below read values
		// this call has just put in the table (the scale factor, the list focus colour, the table
		// grid colour and focus border), so they must run after it.
		setLookAndFeel(lookAndFeelClassName, true, true);

		//------------------------------------------------------------
		// install fonts; the font family is "Dialog" unless
		// scaling options are enabled on windows
		//------------------------------------------------------------
		installFonts();

		// install custom defaults after the general LAF defaults have
		// settled; these will override the more general defaults as required
		installCustomDefaults();


		// The Frank and PDM overrides run after the common defaults and in this order, so where
		// both write the same key (menu text and menu bar colours, status bar background, task
		// title background, docking container border, content container gaps) the PDM value wins
		// when both modes are on; each returns at once when its mode is off.
		installCustomDefaultsForFrank();


		installCustomDefaultsForPdm();
	}


	/**
	 * Picks the default font only on systems that offer OS font scaling; elsewhere the font
	 * Synthetica installed stays as it is, but HSynthetica.font.size is set to 12 in every case.
	 */
	private static void installFonts()
	{
		UIDefaults defaults = UIManager.getDefaults();

		// register the Open Sans font
		HLookAndFeelUtils.registerOpenSansFont();

		// only set the font where the OS offers font scaling options
		if ( HSystem.hasOsFontScalingOptions() )
		{
			// adjust font settings based on whether scale options are enabled.
			boolean isScaling = defaults.getInt("Synthetica.scaleFactor") > 100;


			//------------------------------------------------------------
			// use Segoe UI when scaling on windows, otherwise Dialog
			//------------------------------------------------------------
			if ( HSystem.isWindows() && isScaling && ! HLocaleUtils.isNonEnglishSupportedLocale() )
			{
				// Scaling counts as active only when the factor is above 100, and
				// UIDefaults.getInt returns 0 for a missing or non-Integer value, so with no
				// factor Dialog is chosen; for example a factor of 125 on Windows, where
				// HLocaleUtils.isNonEnglishSupportedLocale is false, selects Segoe UI at 12, while
				// 100 selects Dialog.
				setFont("Segoe UI", 12);
			}
			else
			{
				setFont("Dialog", 12);
			}
		}

		defaults.put("HSynthetica.font.size", 12);
	}

	/**
	 * Installs custom default values that override the Synthetica settings.
	 */
	private static void installCustomDefaults()
	{
		// Writes the defaults shared by all modes; the Frank and PDM methods later overwrite some
		// of these keys, so a change made here may not show in those modes. Its last step,
		// installVariableDefaults, adds the values that differ between comfortable and standard
		// density.
		UIDefaults defaults = UIManager.getDefaults();

		//------------------------------------------------------------
		// for frame window title area buttons
		//------------------------------------------------------------
		{
			// Insets run top, left, bottom, right: all three title buttons share a top of 1 and a
			// bottom of 2, the iconify button gets a left gap of 7, the toggle button has no right
			// gap, and the close button has 4 on both sides.
			int top = 1;
			int p = 2;
			int m = 4;
			defaults.put("Synthetica.rootPane.titlePane.iconifyButton.insets", new Insets(top, 7, p, m));
			defaults.put("Synthetica.rootPane.titlePane.toggleButton.insets", new Insets(top, m, p, 0));
			defaults.put("Synthetica.rootPane.titlePane.closeButton.insets", new Insets(top, m, p, m));
		}

		//------------------------------------------------------------
		// Tabbed Pane settings
		//------------------------------------------------------------
		defaults.put("Synthetica.tabbedPane.tab.removeDoubleBorder.JYTabbedPane", true);

		//------------------------------------------------------------
		// Synthetica Panel borders
		//------------------------------------------------------------
		{
			Border emptyBorder = SwingUtils.createEmptyBorder();
			// Synthetica
			defaults.put("MainContainer.border", emptyBorder);
			defaults.put("DockableFrame.border", emptyBorder);
		}

		//------------------------------------------------------------
		// Dockable and collapsiblepane panels
		//------------------------------------------------------------
		{
			// Copies the Panel.background colour current at this moment, looked up through JIDE's
			// UIDefaultsLookup; a later put to Panel.background does not change this entry.
			defaults.put(
				"HDockingContainer.background",
				UIDefaultsLookup.getColor("Panel.background"));

			// ColorUIResource marks these colours as set by the look and feel; Swing's
			// installDefaults code replaces a property only when its current value is null or a
			// UIResource, unlike the plain Color values used elsewhere in this method.
			defaults.put("HDockableFrame.border.focus", new ColorUIResource(0x4A, 0x7C, 0xCE));
			defaults.put("HDockableFrame.border", new ColorUIResource(0xe7, 0xe7, 0xe7));
			defaults.put("HDockableFrame.border.content", new ColorUIResource(0xcf, 0xcf, 0xcf));
			defaults.put("DockableFrameTitlePane.showIcon", false);
		}

		//------------------------------------------------------------
		// top level menu items
		//------------------------------------------------------------
		{
			// same text colour for active and inactive
			Color foreground = new Color(0x22, 0x22, 0x22);
			defaults.put("Synthetica.menu.toplevel.textColor", foreground);
			defaults.put("Synthetica.menu.toplevel.textColor.inactive", foreground);

			defaults.put("Synthetica.menu.hover.animation.delay", -1); // no rollover for nav menu
			defaults.put("Synthetica.menuItem.hover.animation.delay", -1); // no rollover for nav menu
		}

		//------------------------------------------------------------
		// collapsible pane text
		//------------------------------------------------------------
		{
			{
				defaults.put("CollapsiblePane.foreground", new Color(0x22, 0x22, 0x22));
				defaults.put("CollapsiblePane.emphasizedForeground", new Color(0x22, 0x22, 0x22));
			}
		}

		//------------------------------------------------------------
		// status bar
		//------------------------------------------------------------
		{
			// panel gap and color
			defaults.put("StatusBar.childrenOpaque", true);
			// Both borders are empty with all four insets zero, so they take no space around the
			// status bar or its items.
			defaults.put("StatusBar.background", new Color(239, 239, 239));
			defaults.put("StatusBar.border", new BorderUIResource.EmptyBorderUIResource(0,0,0,0));
			defaults.put("StatusBarItem.border", new BorderUIResource.EmptyBorderUIResource(0,0,0,0));
		}

		//------------------------------------------------------------
		// split pane
		//------------------------------------------------------------
		{
			// A painter instance is stored rather than a class name, so the one object is shared
			// by every divider that reads this key.
			defaults.put("JideSplitPaneDivider.gripperPainter",
				new HSyntheticaSplitPanePainter());

			defaults.put("JideSplitPaneDivider.background", HColorUtils.getDefaultPanelBackground());
			// Goes through the private int wrapper, so the stored value is an Integer that follows
			// display scaling.
			defaults.put("HFlowSplitPane.dividerSize", scaleSize(5));
		}

		//------------------------------------------------------------
		// tabbed pane
		//------------------------------------------------------------
		{
			// One scaled thickness drives three keys, so the tab border, the Synthetica tab area
			// image insets and the JIDE tab area insets stay aligned; for example, a thickness of
			// 3 gives Insets(3, 3, 0, 3), with nothing added on the bottom side.
			final int borderThickness = scaleSize(3);
			defaults.put("HJideTabbedPane.tabBorderThickness", borderThickness);

			// show a border around the tabbed area
			defaults.put("Synthetica.tabbedPane.tabArea.background.image.top.insets",
				new Insets(borderThickness, borderThickness, 0, borderThickness));

			defaults.put("JideTabbedPane.tabAreaInsets",
				new Insets(borderThickness, borderThickness, 0, borderThickness));

			defaults.put("JideTabbedPane.alwaysShowLineBorder", true);

			defaults.put("JideTabbedPane.fitStyleFirstTabMargin", 0);

			// compact padding
			defaults.put("JideTabbedPane.tabRectPadding", 0);
			defaults.put("JideTabbedPane.tabRunOverlay", 0);

			// Both tab fonts are bold versions of the font returned by getFont, which reflects the
			// setFont call made in installFonts; that is one reason installFonts runs before this
			// method.
			defaults.put("JideTabbedPane.font", getFont().deriveFont(Font.BOLD));
			defaults.put("JideTabbedPane.selectedTabFont", getFont().deriveFont(Font.BOLD));
			defaults.put("HJideTabbedPanel.isBoldActiveTab", true);

			defaults.put("JideTabbedPane.showIconOnTab", false);

			// no margins around the close button
			defaults.put("JideTabbedPane.closeButtonRightMargin", 0);
			defaults.put("JideTabbedPane.closeButtonLeftMargin", 0);

			// UI delegates are registered by class name: UIDefaults.getUI looks up the name under
			// the component's UI class ID, loads the class and calls its static createUI, so a
			// delegate swap here affects every component created or updated afterwards.
			defaults.put("PopupMenuUI", HSyntheticaPopupMenuUI.class.getName());
			String name = HSyntheticaJideTabbedPaneUI.class.getName();
			defaults.put("JideTabbedPaneUI", name);

			defaults.put("JideTabbedPane.ignoreContentBorderInsetsIfNoTabs", true);

			defaults.put("JideTabbedPane.selectedTabBackground", HColorUtils.getDefaultPanelBackground());

			// allow custom close button size
			defaults.put("JideTabbedPane.buttonSize", SwingUtils.scaleSize(16f));
		}

		//------------------------------------------------------------
		// custom colours
		//------------------------------------------------------------
		{
			defaults.put("ToolTip.background", new Color(255, 255, 225));

			// The provider is read once here, so the stored controlShadow colour is fixed at
			// install time.
			defaults.put("controlShadow", HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER.getColor());

			defaults.put("CommandBarSeparator.foreground", new Color(0xdc, 0xdc, 0xdc));
			String cbsUI = HSyntheticaCommandBarSeparatorUI.class.getName();
			defaults.put("CommandBarSeparatorUI", cbsUI);

			String buttonUI = HSyntheticaJideButtonUI.class.getName();
			defaults.put("JideButtonUI", buttonUI);

			// selection in trees and tables.
			{
				// These keys copy colours already set by the Synthetica configuration, so the tree
				// selection border matches the list focus border and both grid line keys match
				// Table.gridColor; if a source key is absent, getColor returns null and
				// UIDefaults.put with a null value removes the target key.
				Color listBorderColor = defaults.getColor("Synthetica.list.focusCellHighlightBorder.color");
				defaults.put("Tree.selectionBorderColor", listBorderColor);


				Color gridColor = defaults.getColor("Table.gridColor");

				defaults.put("CategorizedTable.gridLine", gridColor);
				defaults.put("Table.gridLine", gridColor);

				// selected cell border for tables
				{
					// Reuses the ordinary focus border for cells that are both focused and
					// selected, so the two states get the same border.
					Border focusBorder = defaults.getBorder("Table.focusCellHighlightBorder");
					defaults.put("Table.focusSelectedCellHighlightBorder", focusBorder);
				}

				// add focus border for text components
				defaults.put("Synthetica.focus.textComponents.enabled", true);
			}

			defaults.put("HDashedLineColor", new Color(0x93, 0x93, 0x93));
		}

		//------------------------------------------------------------
		// change text area UI
		//------------------------------------------------------------
		{
			String taUI = HSyntheticaTextAreaUI.class.getName();
			defaults.put("TextAreaUI", taUI);
		}

		//------------------------------------------------------------
		// change label ui label wrapping
		//------------------------------------------------------------
		{
			String labelUI = HSyntheticaJideLabelUI.class.getName();
			defaults.put("JideLabelUI", labelUI);

			labelUI = HSyntheticaStyledLabelUI.class.getName();
			defaults.put("StyledLabelUI", labelUI);
		}

		//------------------------------------------------------------
		// editor pane UI
		//------------------------------------------------------------
		{
			String editorPaneUI = HSyntheticaEditorPaneUI.class.getName();
			defaults.put("EditorPaneUI", editorPaneUI);
		}

		//------------------------------------------------------------
		// elements that paint rollovers
		//------------------------------------------------------------
		{
			// combobox
			String comboBoxUI = HSyntheticaComboBoxUI.class.getName();
			defaults.put("ComboBoxUI", comboBoxUI);

			// treetable
			String treeTableUI = HSyntheticaTreeTableUI.class.getName();
			defaults.put("TreeTableUI", treeTableUI);
		}


		//------------------------------------------------------------
		// overriding classses
		//------------------------------------------------------------
		{
			{
				// custom split pane UI
				String splitPaneUI = HSplitPaneUI.class.getName();
				// HSplitPaneUI is one of this application's own keys; Frank mode later replaces
				// its value with the Frank navigator split pane UI.
				defaults.put("HSplitPaneUI", splitPaneUI);
			}

			{
				String sliderUI = HSyntheticaRangeSliderUI.class.getName();
				defaults.put("RangeSliderUI", sliderUI);
			}
		}

		//------------------------------------------------------------
		// custom offsets for tabbed pane tabs without icons
		//------------------------------------------------------------
		{
			//----------------------------
			// group select
			//----------------------------
			defaults.put("HJideTabbedPane.boxTab.tabInsets",  SwingUtils.scaleSize(new Insets(4, 9, 4, 9)));


			//----------------------------
			// custom indent for group tabs
			//----------------------------
			defaults.put("JideTabbedPane.tabInsets", SwingUtils.scaleSize(new Insets(10, 4, 0, 15)));
		}

		//------------------------------------------------------------
		// Task title has a lighter selected background colour
		//------------------------------------------------------------
		{
			// The active task title and the active navigator share one light blue colour; Frank
			// mode sets the task title to white and PDM mode sets both keys to its green.
			defaults.put("HTaskTitle.height", scaleSize(27) );

			Color c = new Color(0xcc, 0xde, 0xfd);

			defaults.put("HTaskTitle.active.background", c);
			defaults.put("HNavigator.active.background", c);
			defaults.put("HNavigator.background", new Color(0xf3f3f3));
		}

		//---------------------------------------------------------------------------
		// space between the icon and the text
		//---------------------------------------------------------------------------
		{
			// Both gaps use the float overload of SwingUtils.scaleSize with a base of 6.
			defaults.put("HLabel.iconTextGap", SwingUtils.scaleSize(6f));
			defaults.put("JideButton.textIconGap", SwingUtils.scaleSize(6f)  );
		}

		//---------------------------------------------------------------------------
		// text field padding
		//---------------------------------------------------------------------------
		{
			{
				// One padding value of 2 feeds the inner insets of text fields, combo boxes and
				// spinners, so all three line up; each key gets its own scaled Insets object.
				int padding = 2;

				// put padding around component, inside the borders.
				defaults.put("Synthetica.textField.border.insets", SwingUtils.scaleSize(new Insets(padding,padding,padding,padding)));
				defaults.put("Synthetica.comboBox.border.insets", SwingUtils.scaleSize(new Insets(padding,padding,padding,padding)));
				defaults.put("Synthetica.spinner.border.insets", SwingUtils.scaleSize(new Insets(padding,padding,padding,padding)));
			}
		}


		//----------------------------
		// border thickness
		//----------------------------
		defaults.put("HSynthetica.borderThickness.thin", 2);
		// These thickness values are stored unscaled, unlike most sizes in this method.
		defaults.put("HSynthetica.borderThickness.thick", 3);


		//----------------------------
		// borders
		//----------------------------
		Color darkBorder = new Color(0x99,0x99,0x99);
		{
			// darkBorder also feeds the one-pixel bottom line of the menu bar border below; Frank
			// mode replaces HSynthetica.darkBorderColor with its gray and sets that menu bar
			// border to empty.
			defaults.put("HSynthetica.darkBorderColor", darkBorder);
			defaults.put("HSynthetica.border.thick.color", new Color(0xe7,0xe7,0xe7));
			defaults.put("HSynthetica.border.thin.color", new Color(0xe0,0xe0,0xe0));
		}

		//----------------------------
		// main menu border
		//----------------------------
		{
			defaults.put("HMainMenu.toolBar.commandBorder", SwingUtils.createEmptyBorder(0,7,0,0));
			defaults.put("HMainMenu.menuBar.border", SwingUtils.createMatteBorder(0,0,1,0,darkBorder) );

			{
				Color color1 = new Color(0xed,0xed,0xed);
				Color color2 = new Color(0xd9,0xd9,0xd9);

				// Frank and PDM modes both replace these two colours with the same dark gray for
				// each key.
				defaults.put("HMainMenu.menuBar.color1", color1);
				defaults.put("HMainMenu.menuBar.color2", color2);
			}
		}

		//----------------------------
		// navigator
		//----------------------------
		{
			defaults.put("HNavigator.title.background", new Color(0x6b,0x6b,0x6b));
			defaults.put("HNavigator.title.foreground", Color.WHITE );
			defaults.put("HNavigator.title.border", SwingUtils.createEmptyBorder());
		}

		//----------------------------
		// Stale Banner
		//----------------------------
		{
			// Each banner state gets its own background, and all states share one foreground taken
			// from the label colour.
			defaults.put("StaleBanner.status.background", Color.WHITE );
			defaults.put("StaleBanner.info.background", new Color(0xaa,0xfd,0xb2) );
			defaults.put("StaleBanner.error.background", new Color(0xfb,0xb8,0xc0) );
			defaults.put("StaleBanner.warning.background", new Color(0xff,0xfd,0xd6) );
			defaults.put("StaleBanner.foreground", HColorUtils.getLabelForeground() );
		}



		//------------------------------------------------------------
		// variable defaults that depend on sub-modes.
		//------------------------------------------------------------
		installVariableDefaults();
	}

	/**
	 * Installs custom variable default values. required where implementation differs
	 * between standard and comfortable forms.
	 *
	 */
	private static void installVariableDefaults()
	{
		// Sets the values that differ by density, with HLookAndFeel.isComfortable selecting the
		// larger set; yOffset starts at a scaled 4 and only the standard branch resets it to 0,
		// and it then feeds the row heights at the end.
		UIDefaults defaults = UIManager.getDefaults();

		// Read once before the branch because both branches build their list focus border from
		// this colour.
		Color listBorderColor = defaults.getColor("Synthetica.list.focusCellHighlightBorder.color");

		int yOffset = scaleSize(4);

		if ( HLookAndFeel.isComfortable() )
		{
			//----------------------------
			// flow navigator
			//----------------------------
			{
				// Comfortable sizes are larger throughout: the top node inset is 16 here against
				// 11 in the standard branch, and the split pane dividers are 13 and 10 against 9
				// and 7, all before scaling.
				defaults.put("HFlowNavigator.topNode.inset", scaleSize(16) );
				defaults.put("HFlowNavigator.node.inset", 0 );
				defaults.put("HFlowNavigator.node.top.margin", scaleSize(17) );

				defaults.put("HFlowNavigator.node.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(4,5,9,3) );
				defaults.put("HFlowNavigator.node.top.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(8,5,6,3) );
			}

			//----------------------------
			// titled panel gaps
			//----------------------------
			{
				// The titled panel insets are the same in both branches and are stored unscaled.
				defaults.put("Synthetica.titledPanel.title.insets", new Insets(6,14,6,10) );
			}

			//----------------------------
			// split pane
			//----------------------------
			{
				defaults.put("JideSplitPane.dividerSize", scaleSize(13));
				defaults.put("SplitPane.dividerSize", scaleSize(13));
				defaults.put("HSplitPane.dividerSize", scaleSize(10));
			}

			//----------------------------
			// docking border
			//----------------------------
			{
				defaults.put("HDockingContainer.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(7,3,0,7));
				defaults.put("HWorkspaceDockingHolder.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(6,3,6,6));
			}

			//----------------------------
			// main menu border
			//----------------------------
			{
				defaults.put("HMainMenu.insets",  SwingUtils.scaleSize(new Insets(3,6,2,0)));
			}

			//----------------------------
			// toolbar
			//----------------------------
			{
				defaults.put("HToolBar.insets", SwingUtils.scaleSize(new Insets(3,4,3,4)));
			}

			//----------------------------
			// table/list border gaps
			//----------------------------
			{
				// The list focus border is a line border drawn outside a padded empty border, and
				// the same compound object is stored for focused and focused-selected cells;
				// vertical padding is 2 here and 0 in the standard branch.
				defaults.put("Table.cellNoFocusBorder", HLookAndFeelUtils.createScaledEmptyBorderUIResource(3,7,3,7) );

				// line border around a padded cell
				BorderUIResource.CompoundBorderUIResource listBorder =
					new BorderUIResource.CompoundBorderUIResource(
						HLookAndFeelUtils.createScaledLineBorderUIResource(listBorderColor),
						HLookAndFeelUtils.createScaledEmptyBorderUIResource(2, 2, 2, 2));
				defaults.put("List.focusCellHighlightBorder", listBorder);
				defaults.put("List.focusSelectedCellHighlightBorder", listBorder);
				defaults.put("List.cellNoFocusBorder", HLookAndFeelUtils.createScaledEmptyBorderUIResource(3,3,3,3) );
			}
		}
		else
		{
			//----------------------------
			// flow navigator
			//----------------------------
			{
				defaults.put("HFlowNavigator.topNode.inset", scaleSize(11) );
				defaults.put("HFlowNavigator.node.inset", 0 );
				defaults.put("HFlowNavigator.node.top.margin", scaleSize(12) );

				defaults.put("HFlowNavigator.node.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(4,5,8,3) );
				defaults.put("HFlowNavigator.node.top.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(7,5,6,3) );
			}

			//----------------------------
			// titled panel gaps
			//----------------------------
			{
				defaults.put("Synthetica.titledPanel.title.insets", new Insets(6,14,6,10) );
			}

			//----------------------------
			// split pane
			//----------------------------
			{
				defaults.put("JideSplitPane.dividerSize", scaleSize(9));
				defaults.put("SplitPane.dividerSize", scaleSize(9));
				defaults.put("HSplitPane.dividerSize", scaleSize(7));
			}

			//----------------------------
			// docking border
			//----------------------------
			{
				defaults.put("HDockingContainer.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(3,0,0,3));

				defaults.put("HWorkspaceDockingHolder.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(3,3,3,3));
			}

			//----------------------------
			// main menu border
			//----------------------------
			{
				defaults.put("HMainMenu.insets",  SwingUtils.scaleSize(new Insets(2,6,1,0)));
			}

			//----------------------------
			// toolbar
			//----------------------------
			{
				defaults.put("HToolBar.insets", SwingUtils.scaleSize(new Insets(2,4,2,4)));
			}

			//----------------------------
			// table/list border gaps
			//----------------------------
			{
				// Standard density adds no extra row height, and the table and list borders below
				// have no vertical padding.
				yOffset = 0;
				defaults.put("Table.cellNoFocusBorder", HLookAndFeelUtils.createScaledEmptyBorderUIResource(0,7,0,7) );

				// line border around a padded cell
				BorderUIResource.CompoundBorderUIResource listBorder =
					new BorderUIResource.CompoundBorderUIResource(
						HLookAndFeelUtils.createScaledLineBorderUIResource(listBorderColor),
						HLookAndFeelUtils.createScaledEmptyBorderUIResource(0, 2, 0, 2));
				defaults.put("List.focusCellHighlightBorder", listBorder);
				defaults.put("List.focusSelectedCellHighlightBorder", listBorder);
				defaults.put("List.cellNoFocusBorder", HLookAndFeelUtils.createScaledEmptyBorderUIResource(1,3,1,3) );
			}
		}




		//----------------------------
		// standard tree row height
		//----------------------------
		{
			// row height derived from the height of a label
			JLabel label = new JLabel("Gg");
			// Row heights come from the preferred height of a JLabel holding "Gg", which has both
			// a capital and a descender, so they follow the label font installed before this runs;
			// for example, a label height of 16 with yOffset 4 gives tree rows of 20 and JXTable
			// rows of 21, and in standard density 16 and 17.
			defaults.put("Tree.rowHeight", label.getPreferredSize().height + yOffset );
			defaults.put("JXTree.rowHeight", label.getPreferredSize().height + yOffset );

			// tables get one extra pixel
			defaults.put("JXTable.rowHeight", label.getPreferredSize().height + yOffset + 1);


			defaults.put("HSynthetica.rowHeightInset", yOffset);
		}
	}


	/**
	 * Frank-mode overrides: returns at once unless that mode is on, otherwise replaces many common
	 * values (status bar, menu, navigator, tabbed pane UI and colours, divider sizes, dockable
	 * frame borders) and finishes with installVariableDefaultsForFrank.
	 */
	private static void installCustomDefaultsForFrank()
	{
		if ( ! HSystem.isFrankMode() )
		{
			return;
		}

		UIDefaults defaults = UIManager.getDefaults();

		// various frank colours
		Color gray = new Color(0xdf, 0xdf, 0xdf);
		// These local colours are shared by several keys below, so changing one changes all of
		// them; for example greenForeground colours group nodes, navigator selection text, the
		// code area divider and tab highlights.
		ColorUIResource strongGray = new ColorUIResource(0x97, 0x97, 0x97);
		ColorUIResource lightGray = new ColorUIResource(0xd2, 0xd2, 0xd2);
		ColorUIResource workspaceBackground = new ColorUIResource(0xee, 0xee, 0xee);
		ColorUIResource darkGray = new ColorUIResource(0x33, 0x33, 0x33);
		ColorUIResource greenForeground = new ColorUIResource(0x20, 0xa0, 0x6a);
		ColorUIResource lightGreen = new ColorUIResource(0xe9, 0xf5, 0xf0);
		ColorUIResource lightGreen2 = new ColorUIResource(0xdd, 0xf0, 0xe8);

		//--------------------------------------------------------------------------
		// status bar colours
		//--------------------------------------------------------------------------
		{
			defaults.put("StatusBar.background", gray);
		}

		//------------------------------------------------------------
		// override task title background.
		//------------------------------------------------------------
		{
			defaults.put("HTaskTitle.active.background", Color.WHITE);
		}

		//--------------------------------------------------------------------------
		// menu background colours
		//--------------------------------------------------------------------------
		{
			defaults.put("HMainMenu.menuBar.border", SwingUtils.createEmptyBorder(0,0,0,0));

			// white menu text on a dark banner
			{
				Color foreground = Color.WHITE;
				defaults.put("Synthetica.menu.toplevel.textColor", foreground);
				defaults.put("Synthetica.menu.toplevel.textColor.inactive", foreground);
				defaults.put("Synthetica.menu.toplevel.textColor.selected", foreground);

				defaults.put("HMainMenu.menuBar.color1", darkGray);
				defaults.put("HMainMenu.menuBar.color2", darkGray);

				defaults.put("HMainMenu.toolBar.commandBorder",
					BorderFactory.createCompoundBorder(
						SwingUtils.createMatteBorder(0,2,0,0,darkGray),				// 2-pix divider, then 'normal' inset
						SwingUtils.createEmptyBorder(5,13,5,0)));
			}
		}

		//--------------------------------------------------------------------------
		// split pane dividers
		//--------------------------------------------------------------------------
		{

			{
				// Replaces the split pane UI registered in installCustomDefaults, and paints both
				// the divider and its border in the workspace background.
				String splitPaneUI = HFrankNavigatorSplitPaneUI.class.getName();
				defaults.put("HSplitPaneUI", splitPaneUI);

				defaults.put("HFrankNavigatorSplitPane.dividerColor", workspaceBackground);
				defaults.put("HFrankNavigatorSplitPane.borderColor", workspaceBackground);

				defaults.put("HFlowSplitPane.dividerSize", scaleSize(5));
			}

			{
				// toggle view button colours
				defaults.put("HToggleViewButton.selectedBackground", new ColorUIResource(0xdc, 0xdc, 0xdc));
				defaults.put("HToggleViewButton.rolloverBackground", new ColorUIResource(0xdc, 0xdc, 0xdc));
				defaults.put("HToggleViewButton.background", lightGray);
			}

			{
				// code area divider
				defaults.put("HFrankCodeAreaSplitPane.dividerSize", scaleSize(4));
				defaults.put("HFrankCodeAreaSplitPane.dividerColor", greenForeground);

				String CSplitPaneUI = HFrankCodeAreaSplitPaneUI.class.getName();
				defaults.put("HFrankCodeAreaSplitPaneUI", CSplitPaneUI);
			}
		}

		//--------------------------------------------------------------------------
		// left navigators
		//--------------------------------------------------------------------------
		{
			defaults.put("HNavigator.title.background", Color.WHITE);
			defaults.put("HNavigator.title.foreground", new ColorUIResource(0x77, 0x77, 0x77));
			defaults.put("HNavigator.title.border",
				BorderFactory.createCompoundBorder(
					SwingUtils.createMatteBorder(0,0,1,0,gray),
					SwingUtils.createEmptyBorder(4,7,4,7)));

			// Group nodes and selected items share the green foreground; rollover uses the lighter
			// green background with a paler green text.
			defaults.put("HNavigator.groupNode.foreground", greenForeground);
			defaults.put("HNavigator.selection.background", lightGreen2);
			defaults.put("HNavigator.selection.foreground", greenForeground);
			defaults.put("HNavigator.rollover.background", lightGreen);
			defaults.put("HNavigator.rollover.foreground", new ColorUIResource( 0x89, 0xc2, 0xaa ));

			//----------------------------
			// custom indent for first subitem
			//----------------------------
			defaults.put("HNavigator.indent.right", SwingUtils.scaleSize(50f));
		}

		//--------------------------------------------------------------------------
		// general
		//--------------------------------------------------------------------------
		{
			defaults.put("HSynthetica.darkBorderColor", gray);
		}

		//--------------------------------------------------------------------------
		// tabbed pane config
		//--------------------------------------------------------------------------
		{
			{
				// A thickness of 0 makes every side of both tab area insets 0; the .MainWorkspace
				// keys set further down give the main workspace its own thickness.
				final int borderThickness = 0;

				defaults.put("HJideTabbedPane.tabBorderThickness", borderThickness);

				defaults.put("Synthetica.tabbedPane.tabArea.background.image.top.insets",
					new Insets(borderThickness, borderThickness, 0, borderThickness));

				defaults.put("JideTabbedPane.tabAreaInsets",
					new Insets(borderThickness, borderThickness, 0, borderThickness));

				defaults.put("HJideTabbedPane.leftMargin", 0);
			}

			{
				// no gaps in the content container
				defaults.put("ContentContainer.vgap", 0);
				defaults.put("ContentContainer.hgap", 0);
			}


			{
				defaults.put("HDockingContainer.background", workspaceBackground);
			}
		}

		//--------------------------------------------------------------------------
		// workspace pane
		//--------------------------------------------------------------------------
		{
			{
				// White replaces the common panel-coloured divider background, while the
				// .MainWorkspace key gives workspace dividers the workspace background.
				defaults.put("JideSplitPaneDivider.background", Color.WHITE);

				// custom workspace divider colors
				defaults.put("JideSplitPaneDivider.gripperBackground", strongGray);
				defaults.put("JideSplitPaneDivider.background.MainWorkspace", workspaceBackground);
			}

			{
				// narrow dividers
				defaults.put("JideSplitPane.dividerSize", scaleSize(3));
				defaults.put("SplitPane.dividerSize", scaleSize(3));
			}

			{
				// Replaces the tabbed pane UI class registered in installCustomDefaults.
				String name = HFrankJideTabbedPaneUI.class.getName();
				defaults.put("JideTabbedPaneUI", name);
			}
		}


		//------------------------------------------------------------
		// frank custom colours - general tabbed pane
		//------------------------------------------------------------
		{
			{
				defaults.put("HJideTabbedPane.groupHighlightColor", greenForeground);
				defaults.put("HJideTabbedPane.groupHighlightHeight", scaleSize(3));	// thickness of the highlight line
				defaults.put("HJideTabbedPane.groupHighlightInset", scaleSize(2));	// inset at the ends of the highlight line
			}

			{
				defaults.put("HJideTabbedPane.roundFlatTab.leftMargin", scaleSize(12));
				defaults.put("HJideTabbedPane.roundFlatTab.selectedBorderColor", greenForeground);
				defaults.put("HJideTabbedPane.roundFlatTab.unselectedBorderColor", lightGreen);
				defaults.put("HJideTabbedPane.roundFlatTab.nonactiveSelectedBorderColor", lightGray);
				defaults.put("HJideTabbedPane.roundFlatTab.nonactiveUnselectedBorderColor", new ColorUIResource(workspaceBackground));

				defaults.put("HJideTabbedPane.roundFlatTab.selectedBackgroundColor", lightGreen2);
				defaults.put("HJideTabbedPane.roundFlatTab.unselectedBackgroundColor", lightGreen);
				defaults.put("HJideTabbedPane.roundFlatTab.nonactiveSelectedBackgroundColor", lightGray);
				defaults.put("HJideTabbedPane.roundFlatTab.nonactiveUnselectedBackgroundColor", new ColorUIResource(workspaceBackground));

				defaults.put("WorkspaceTitle.nonactiveForegroundColor", new ColorUIResource(0xbe, 0xbe, 0xbe));

				defaults.put("HJideTabbedPane.showFocusedBoldOnly", false);

				// allow custom close button size
				defaults.put("JideTabbedPane.buttonSize", SwingUtils.scaleSize(8f));
			}
		}

		//--------------------------------------------------------------------------
		// tooltips and border colours
		//--------------------------------------------------------------------------
		{
			{
				// tooltips: use near white background
				defaults.put("ToolTip.background", new Color(0xf7, 0xf7, 0xf7));
			}

			{
				// All three dockable frame border keys get the same light gray, so in Frank mode
				// focus does not change the frame border colour.
				ColorUIResource borderColor = lightGray;
				defaults.put("HDockableFrame.border.focus", borderColor);
				defaults.put("HDockableFrame.border", borderColor);				// not-active
				defaults.put("HDockableFrame.border.content", borderColor);
			}
		}

		//--------------------------------------------------------------------------
		// detail tabbed panes/groups
		//--------------------------------------------------------------------------
		{
			{
				// For example, a scaled thickness of 1 gives image insets (1, 1, 1, 1) and JIDE
				// tab area insets (1, 1, 2, 1), with one extra pixel on the bottom.
				final int borderThickness = SwingUtils.scaleSize(1f);

				defaults.put("HJideTabbedPane.tabBorderThickness.MainWorkspace", borderThickness);

				defaults.put("Synthetica.tabbedPane.tabArea.background.image.top.insets.MainWorkspace",
					new Insets(borderThickness, borderThickness, borderThickness, borderThickness));

				defaults.put("JideTabbedPane.tabAreaInsets.MainWorkspace",
					new Insets(borderThickness, borderThickness, borderThickness + 1, borderThickness));

				// This put replaces the 0 stored for HJideTabbedPane.leftMargin earlier in this
				// method, so the final margin equals the scaled thickness.
				defaults.put("HJideTabbedPane.leftMargin", borderThickness);
			}

			{
				// The outer empty border adds 7 scaled pixels above and the inner matte border
				// draws a one-pixel dark gray line along the top, so the line sits 7 pixels below
				// the panel's top edge.
				defaults.put("HCollapsiblePanel.border",
					new javax.swing.plaf.BorderUIResource.CompoundBorderUIResource(
						HLookAndFeelUtils.createScaledEmptyBorderUIResource(7,0,0,0),
						HLookAndFeelUtils.createScaledMatteBorderUIResource(1,0,0,0, darkGray)));
			}
		}

		//------------------------------------------------------------
		// variable defaults that depend on sub-modes.
		//------------------------------------------------------------
		installVariableDefaultsForFrank();
	}

	/**
	 * Frank density values; they run after installVariableDefaults and installCustomDefaults, so
	 * HDockingContainer.border, HToolBar.insets and JideTabbedPane.tabInsets set here replace the
	 * values from those methods. The mode check repeats the caller's check, so a direct call with
	 * Frank mode off does nothing.
	 */
	private static void installVariableDefaultsForFrank()
	{
		if ( ! HSystem.isFrankMode() )
		{
			return;
		}

		UIDefaults defaults = UIManager.getDefaults();

		if ( HLookAndFeel.isComfortable() )
		{
			//----------------------------
			// indent above the top group
			//----------------------------
			{
				defaults.put("HNavigator.indent.groupTop", SwingUtils.scaleSize(10f));
			}

			//----------------------------
			// height of navigation nodes
			//----------------------------
			{
				defaults.put("HNavigator.nodeHeight", SwingUtils.scaleSize(26f));
				defaults.put("HNavigator.groupNodeHeight", SwingUtils.scaleSize(58f));
			}


			//----------------------------
			// padding of the docking container
			//----------------------------
			{
				// The top value is derived from the left one, 7 + 5 = 12, so the border is built
				// from 12, 7, 12, 12 before scaling; the standard branch uses 9, 4, 9, 9.
				int leftDockingBorder = 7;
				int topDockingBorder =  leftDockingBorder + 5;
				int dockingBorder = 12;

				defaults.put("HDockingContainer.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(topDockingBorder, leftDockingBorder, dockingBorder, dockingBorder));
			}

			//----------------------------
			// padding around frank tabs and grouped details tabs.
			//----------------------------
			{
				// top level tabs have leftmargin
				defaults.put("HJideTabbedPane.roundFlatTab.tabInsets", SwingUtils.scaleSize(new Insets(4, 15, 4, 0)));
				defaults.put("HJideTabbedPane.roundFlatTab.tabAreaInsets", SwingUtils.scaleSize(new Insets(8, 0, 8, 0)));

				// details tabs have a leftmargin.
				defaults.put("JideTabbedPane.tabInsets", SwingUtils.scaleSize(new Insets(14, 7, 4, 15)));
			}


			//----------------------------
			// vertical offset to the title bar
			//----------------------------
			{
				defaults.put("WorkspaceTitle.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(10,7,15,7));
			}


			//----------------------------
			// divider size in the main workspace
			//----------------------------
			{
				defaults.put("JideSplitPane.dividerSize.MainWorkspace", scaleSize(12));
			}

			{
				// spacing betwen select box and headers
				defaults.put("HFrankSummary.verticalGap", 6);
			}

			{
				// Comfortable Frank toolbars get the insets that the non-Frank standard branch
				// uses, and standard Frank toolbars shrink further to 0, 3, 0, 3.
				defaults.put("HToolBar.insets", SwingUtils.scaleSize(new Insets(2,4,2,4)));
			}
		}
		else
		{
			//----------------------------
			// indent above the top group
			//----------------------------
			{
				defaults.put("HNavigator.indent.groupTop", SwingUtils.scaleSize(10f));
			}

			//----------------------------
			// height of navigation nodes
			//----------------------------
			{
				defaults.put("HNavigator.nodeHeight", SwingUtils.scaleSize(22f));
				defaults.put("HNavigator.groupNodeHeight", SwingUtils.scaleSize(50f));
			}


			//----------------------------
			// padding of the docking container
			//----------------------------
			{
				int leftDockingBorder = 4;
				int topDockingBorder =  9;
				int dockingBorder = 9;

				defaults.put("HDockingContainer.border",
					HLookAndFeelUtils.createScaledEmptyBorderUIResource(topDockingBorder, leftDockingBorder, dockingBorder, dockingBorder));
			}

			//----------------------------
			// padding around frank tabs and grouped details tabs.
			//----------------------------
			{
				// top level tabs have leftmargin
				defaults.put("HJideTabbedPane.roundFlatTab.tabInsets", SwingUtils.scaleSize(new Insets(3, 15, 3, 0)));
				defaults.put("HJideTabbedPane.roundFlatTab.tabAreaInsets", SwingUtils.scaleSize(new Insets(5, 0, 5, 0)));

				// details tabs have a leftmargin.
				defaults.put("JideTabbedPane.tabInsets", SwingUtils.scaleSize(new Insets(7, 7, 0, 15)));
			}


			//----------------------------
			// vertical offset to the title bar
			//----------------------------
			{
				defaults.put("WorkspaceTitle.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(7,7,9,7));
			}


			//----------------------------
			// divider size in the main workspace
			//----------------------------
			{
				defaults.put("JideSplitPane.dividerSize.MainWorkspace", scaleSize(9));
			}

			{
				// spacing betwen select box and headers
				defaults.put("HFrankSummary.verticalGap", 2);
			}


			{
				defaults.put("HToolBar.insets", SwingUtils.scaleSize(new Insets(0,3,0,3)));
			}
		}
	}



	/**
	 * PDM-mode overrides: returns at once unless that mode is on, and because it runs after the
	 * Frank methods, its values win for any key both modes write.
	 */
	private static void installCustomDefaultsForPdm()
	{
		if ( ! HSystem.isPdmMode() )
		{
			return;
		}

		UIDefaults defaults = UIManager.getDefaults();

		//--------------------------------------------------------------------------
		// border colour and container gaps
		//--------------------------------------------------------------------------
		{
			final Color c = new Color(0xdc, 0xdc, 0xdc);
			{
				defaults.put("HSynthetica.border.thick.color", c);
			}

			{
				// no gaps in the content container
				defaults.put("ContentContainer.vgap", 0);
				defaults.put("ContentContainer.hgap", 0);

				// A padding of 0 gives an empty border with no insets, replacing the docking
				// container padding set by the density methods.
				final int p = 0;
				defaults.put("HDockingContainer.border", HLookAndFeelUtils.createScaledEmptyBorderUIResource(p,p,p,p) );
			}
		}



		//--------------------------------------------------------------------------
		// status bar colours
		//--------------------------------------------------------------------------
		{
			{
				Color gray = new Color(0xdf, 0xdf, 0xdf);
				defaults.put("StatusBar.background", gray);
			}
		}

		ColorUIResource strongGray = new ColorUIResource(0x97, 0x97, 0x97);
		ColorUIResource lightGray = new ColorUIResource(0xd2, 0xd2, 0xd2);
		ColorUIResource workspaceBackground = new ColorUIResource(0xee, 0xee, 0xee);
		ColorUIResource darkGray = new ColorUIResource(0x33, 0x33, 0x33);
		ColorUIResource greenForeground = new ColorUIResource(0x20, 0xa0, 0x6a);
		ColorUIResource lightGreen = new ColorUIResource(0xe9, 0xf5, 0xf0);

		ColorUIResource nonActiveBackground = new ColorUIResource(0xdd, 0xf0, 0xe8);
		// This green replaces the common light blue for the active navigator and, together with
		// Frank's white, for the active task title.
		ColorUIResource activeBackground = new ColorUIResource(0xdd, 0xf0, 0xe8);		// green background

		//--------------------------------------------------------------------------
		// menu background colours
		//--------------------------------------------------------------------------
		{
			{
				Color foreground = Color.WHITE;
				defaults.put("Synthetica.menu.toplevel.textColor", foreground);
				defaults.put("Synthetica.menu.toplevel.textColor.inactive", foreground);
				defaults.put("Synthetica.menu.toplevel.textColor.selected", foreground);

				defaults.put("HMainMenu.menuBar.color1", darkGray);
				defaults.put("HMainMenu.menuBar.color2", darkGray);
			}
		}

		//--------------------------------------------------------------------------
		// workspace pane
		//--------------------------------------------------------------------------
		{

			{
				// colour for active nav item

				defaults.put("HNavigator.active.background", activeBackground);
				defaults.put("HTaskTitle.active.background", activeBackground);
			}
		}
	}






	/**
	 * Scales the specified size value.
	 * @param i the size value to scale.
	 * @return the scaled size value.
	 */
	private static int scaleSize(int i)
	{
		// Wraps the SwingUtils call so that callers here get an int, which is stored as an
		// Integer.
		return SwingUtils.scaleSize(i);
	}


	//--------------------------------------------------------------------------
	// synthetica specific image offers
	//--------------------------------------------------------------------------

	/*
	 * image icons are grayed with the same filter as createDisabledImage
	 * so disabled images look consistent with the look and feel.
	 */
	@Override
	public Icon getDisabledIcon(JComponent component, Icon icon)
	{
		// Only ImageIcon instances go through createDisabledImage; any other Icon, and null, are
		// passed to the Synthetica implementation.
		if ( icon != null && icon instanceof ImageIcon)
		{
			return new ImageIcon(createDisabledImage(((ImageIcon) icon).getImage()));
		}
		else
		{
			return super.getDisabledIcon(component, icon);
		}
	}



	/**
	 * Creates a synthetica-gray version of the receiver's supplied image.
	 */
	public static Image createDisabledImage(Image i)
	{
		// GrayFilter with brighter set to true and 70 percent turns each pixel gray and then
		// lightens it as 255 - (255 - gray) * 30 / 100, keeping alpha; for example a black pixel
		// becomes 255 - 76 = 179. The result is a new image built through the Toolkit from a
		// filtered producer, so the source image is left unchanged.
		float scaleFactor = 70f;
		GrayFilter filter = new GrayFilter(true, (int)scaleFactor);
		ImageProducer prod = new FilteredImageSource(i.getSource(), filter);
		Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
		return grayImage;
	}




	// lazily loaded arrow vector image
	private static GraphicsNode ms_arrowGN;
	/**
	 * Draws a arrow into the receiver graphics. The arrow is scaled to fit into the supplied
	 * rectangle.
	 *
	 * NOTE: should check that clip has been applied before calling this routine
	 *
	 * @param g The graphics control.
	 * @param r Rectangle bounding the containing control. The arrow is scaled to fit.
	 * @param direction the direction, must be NORTH, SOUTH, EAST or WEST
	 */
	public static void drawArrow(Graphics2D g, Rectangle2D r, int direction)
	{
		// The vector image is loaded on the first call and kept in the static field for every
		// later call; on an IOException the stack trace is printed, and the assertion fails only
		// when assertions are enabled.
		if ( ms_arrowGN == null )
		{
			try
			{
				ms_arrowGN = SVGUtils.load(HIcon.ARROW_UP2);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				assert(false) : "could not load ARROW_UP vector image";
			}
		}

		// The direction is autoboxed and checked against the four SwingConstants compass values;
		// any other value, such as CENTER, is reported through HDebugUtils, and nothing is drawn
		// if that call returns.
		List<Integer> validDirections = Arrays.asList(SwingConstants.NORTH, SwingConstants.SOUTH, SwingConstants.EAST, SwingConstants.WEST);
		if ( !validDirections.contains(direction) )
		{
			HDebugUtils.throwIllegalArgumentException("direction must be N, S, E, or W", true);
			return;
		}

		// Rotation is the first step of the transform and turns about the arrow's own centre, so
		// the bounds stay centred; NORTH uses the image unrotated, and in Java2D's y-down space
		// PI/2 turns it to EAST and -PI/2 to WEST.
		AffineTransform at = new AffineTransform();

		Rectangle2D arrowR = ms_arrowGN.getBounds();

		if ( direction == SwingConstants.SOUTH )
		{
			at.rotate(Math.PI, arrowR.getCenterX(), arrowR.getCenterY());
		}
		else if ( direction == SwingConstants.WEST )
		{
			at.rotate(-Math.PI/2, arrowR.getCenterX(), arrowR.getCenterY());
		}
		else if ( direction == SwingConstants.EAST )
		{
			at.rotate(Math.PI/2, arrowR.getCenterX(), arrowR.getCenterY());
		}

		// The factor comes from scaleFontSize(1f) on the look and feel instance, so the arrow
		// grows in step with font scaling.
		float scale = getInstance().scaleFontSize(1f);

		// Each preConcatenate applies after the steps already in the transform: rotate, move the
		// bounds' corner to the origin, move the centre to the origin, scale about it, move back
		// by half the size, then shift by half the spare room in r. For example, a 10 by 10 arrow
		// at (0,0) in a 20 by 20 r ends with its centre at (5,5) + (5,5) = (10,10), the centre of
		// r; only r's width and height are used, not its x and y.
		at.preConcatenate(AffineTransform.getTranslateInstance(-arrowR.getX(), -arrowR.getY()));
		at.preConcatenate(AffineTransform.getTranslateInstance(-arrowR.getWidth()/2, -arrowR.getHeight()/2));
		at.preConcatenate(AffineTransform.getScaleInstance(scale, scale));
		at.preConcatenate(AffineTransform.getTranslateInstance(arrowR.getWidth()/2, arrowR.getHeight()/2));
		at.preConcatenate(AffineTransform.getTranslateInstance((r.getWidth()-arrowR.getWidth())/2,(r.getHeight()-arrowR.getHeight())/2));

		// The transform is stored on the shared node and replaces the one from any earlier call,
		// and the antialiasing hint stays set on g after the method returns.
		ms_arrowGN.setTransform(at);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		ms_arrowGN.paint(g);
	}



}
