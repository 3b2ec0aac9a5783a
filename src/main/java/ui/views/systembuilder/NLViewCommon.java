package ui.views.systembuilder;

import de.concept.nlview.Nlview;
import de.concept.nlview.NlviewArgList;
import de.concept.nlview.NlviewArgListException;
import de.concept.nlview.NlviewException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.AbstractList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import ui.data.common.ParamMgr;
import ui.data.schematic.SchematicMgr;
import ui.frmwork.UserPreferences;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.schematic.SchematicView;

/**
 * Wraps an Nlview instance: sets up its appearance, colors and stroke bindings and provides
 * helpers to send commands to it.
 */
public class NLViewCommon implements KeyListener, MouseListener, AdjustmentListener {

  private Nlview m_nlview;
  private JScrollBar m_hsb;
  private JScrollBar m_vsb;
  private GridBagConstraints m_vsbConstrs;
  private GridBagConstraints m_hsbConstrs;
  private GridBagConstraints m_nlviewConstrs;
  private boolean m_vsiSystem = false;
  private JComponent m_parent;
  private JButton m_worldViewButton;

  public NLViewCommon() {
    this(new Nlview(), false);
    m_nlview.addKeyListener(this);
  }

  /**
   * @param nlview reference to the Nlview instance on which commands are triggered.
   * @param isVsiSystem whether the VSI system colors are used
   */
  public NLViewCommon(final Nlview nlview, final boolean isVsiSystem) {
    m_nlview = nlview;
    m_vsiSystem = isVsiSystem;
    // initialize the nlview instance
    initAppearance();

    // log the nlview commands to a file if enabled in ParamMgr
    if (ParamMgr.isEnableNocConstraintsView()) {
      initLogFile("nlviewcommon.logfile");
    }

    m_nlview.addMouseListener(this);
  }

  /**
   * <p>
   * This method sets up the log file that nlview commands are written to.
   * </p>
   *
   * @param logFileName used to set up the logfile
   */
  private void initLogFile(final String logFileName) {
    try {
      m_nlview.command("logfile", logFileName);
    } catch (NlviewException e) {
      HSystem.debug(e);
    }
  }

  @Override
  public void mouseClicked(final MouseEvent event) {
    m_nlview.requestFocus();

  }

  @Override
  public void mouseEntered(final MouseEvent event) {

  }

  @Override
  public void mouseExited(final MouseEvent event) {

  }

  @Override
  public void mousePressed(final MouseEvent event) {

  }

  @Override
  public void mouseReleased(final MouseEvent event) {
  }

  @Override
  public void keyTyped(final KeyEvent event) {
  }

  /**
   * Every key press first asks nlview for the current zoom, even for keys that do not zoom. Each
   * zoom step adds or subtracts 0.1 from that factor, for example 1.0 becomes 1.1 on 'i'.
   */
  @Override
  public void keyPressed(final KeyEvent event) {
    String currentZoomFactor = nlviewTraceCommandLine("zoom");

    // 'i' or '=' zooms in, 'o' or '-' zooms out
    if (event.getKeyCode() == KeyEvent.VK_I || event.getKeyCode() == KeyEvent.VK_EQUALS) {
      nlviewTraceCommandLine("zoom -x 0 -y 0 " + (Double.parseDouble(currentZoomFactor) + .1));
    } else if (event.getKeyCode() == KeyEvent.VK_O || event.getKeyCode() == KeyEvent.VK_MINUS) {
      nlviewTraceCommandLine("zoom -x 0 -y 0 " + (Double.parseDouble(currentZoomFactor) - .1));
    }
  }

  @Override
  public void keyReleased(final KeyEvent event) {
  }

  /**
   * Must be called after the nlview has been added to a parent that uses GridBagLayout, with both
   * bars already laid out in it; otherwise the cast or the saved constraints are not usable. The
   * constraints captured here are the reference every later show or hide restores from.
   * worldviewBtn may be null.
   */
  public void registerScrollbarUpdate(final JScrollBar vsb, final JScrollBar hsb,
      final JButton worldviewBtn) {
    Container parent = m_nlview.getParent();
    GridBagLayout gb = (GridBagLayout)parent.getLayout();
    m_vsb = vsb;
    m_hsb = hsb;
    m_worldViewButton = worldviewBtn;
    m_vsbConstrs = gb.getConstraints(m_vsb);
    m_hsbConstrs = gb.getConstraints(m_hsb);
    m_nlviewConstrs = gb.getConstraints(m_nlview);
    m_hsb.addAdjustmentListener(this);
    m_vsb.addAdjustmentListener(this);
  }

  @Override
  public void adjustmentValueChanged(final AdjustmentEvent e) {
    // Runs on every scrollbar adjustment. A scrollbar whose range no longer exceeds the parent's
    // size is taken out of the grid, and one that is needed again is put back. The nlview cell
    // then grows or shrinks so it covers the freed row or column.
    Container parent = m_nlview.getParent();
    JScrollBar adj = (JScrollBar)e.getAdjustable();
    boolean hideScrollbar;
    if (adj.equals(m_vsb)) {
      // The vertical bar is hidden once its range (maximum minus minimum) is no longer larger than
      // the parent height. For example, a range of 600 in a parent 600 high gives 0, so the bar is
      // hidden.
      hideScrollbar = adj.getMaximum() - adj.getMinimum() - parent.getHeight() <= 0;
    } else {
      // The horizontal test allows one extra pixel: a range of 801 in a parent 800 wide gives 1,
      // which still hides the bar, while the same case on the vertical bar would keep it.
      hideScrollbar = adj.getMaximum() - adj.getMinimum() - parent.getWidth() <= 1;
    }
    boolean hasChanged = false;
    GridBagLayout gb = (GridBagLayout)parent.getLayout();
    if (hideScrollbar) { // remove scrollbar:
      // Removal happens only while the bar is still a child, so repeated events for a hidden bar
      // do not change the layout again.
      if (containsComponent(adj)) {
        parent.remove(adj); // remove it
        hasChanged = true;
        // world view button also is no longer needed if both scrollbars are removed:
        if (m_worldViewButton != null && !containsComponent(m_hsb) && !containsComponent(m_vsb)) {
          parent.remove(m_worldViewButton);
        }
      }
    } else {
      // Only a bar that is not currently a child is re-added. This keeps a bar from being added
      // twice, which would also duplicate its grid cell.
      if (!containsComponent(adj)) { // add scrollbar:
        hasChanged = true;
        GridBagConstraints c = new GridBagConstraints();
        // The original grid position and weights saved in registerScrollbarUpdate are reused, so a
        // re-added bar lands in the same cell it had at registration.
        if (m_vsb.equals(adj)) {
          addWithConstraints(parent, m_vsb, gb, c, GridBagConstraints.VERTICAL, m_vsbConstrs.weightx,
              m_vsbConstrs.weighty, m_vsbConstrs.gridx, m_vsbConstrs.gridy);
        } else if (m_hsb.equals(adj)) {
          addWithConstraints(parent, m_hsb, gb, c, GridBagConstraints.HORIZONTAL,
              m_hsbConstrs.weightx, m_hsbConstrs.weighty, m_hsbConstrs.gridx, m_hsbConstrs.gridy);
        }
        // The button goes in the corner cell, at the vertical bar's column and the horizontal
        // bar's row. It is added with whichever bar comes back first.
        if (m_worldViewButton != null && !containsComponent(m_worldViewButton)) {
          // add together with worldviewbutton
          addWithConstraints(parent, m_worldViewButton, gb, new GridBagConstraints(),
              GridBagConstraints.NONE, 0, 0, m_vsbConstrs.gridx, m_hsbConstrs.gridy);
        }
      }
    }

    if (hasChanged) { // update grid bag layout constraints of nlview component:
      // The nlview constraints are rebuilt from the copy saved at registration, never from its
      // current ones. Because of this, the ++ below cannot add up across repeated events: the span
      // is at most the original plus one.
      GridBagConstraints c =
          new GridBagConstraints(m_nlviewConstrs.gridx, m_nlviewConstrs.gridy,
              m_nlviewConstrs.gridwidth, m_nlviewConstrs.gridheight, m_nlviewConstrs.weightx,
              m_nlviewConstrs.weighty, m_nlviewConstrs.anchor, m_nlviewConstrs.fill,
              m_nlviewConstrs.insets, m_nlviewConstrs.ipadx, m_nlviewConstrs.ipady);
      if (!containsComponent(m_hsb)) {
        // With the horizontal bar gone, the view spans one more row and takes over the bar's row.
        c.gridheight++; // extend nlview component to row of horizontal scrollbar
      }
      if (!containsComponent(m_vsb)) {
        // With the vertical bar gone, the view spans one more column and takes over the bar's
        // column.
        c.gridwidth++; // extend nlview component to column of vertical scrollbar
      }
      gb.setConstraints(m_nlview, c);
      // revalidate is needed so the changed children and constraints are actually laid out again.
      parent.revalidate();
    }
  }

  private void addWithConstraints(final Container container, final Component comp,
      final GridBagLayout gb, final GridBagConstraints c, final int fill, final double wx,
      final double wy, final int x, final int y) {
    c.fill = fill;
    c.weightx = wx;
    c.weighty = wy;
    c.gridx = x;
    c.gridy = y;
    gb.setConstraints(comp, c);
    container.add(comp);
  }

  /**
   * Looks only at direct children of the nlview's parent, using equals, so a bar nested deeper
   * counts as absent.
   */
  private boolean containsComponent(final Component c) {
    for (Component comp : m_nlview.getParent().getComponents()) {
      if (c.equals(comp)) {
        return true;
      }
    }
    return false;
  }

  /**
   * <p>
   * Performs the given command without any options.
   *
   * @param command
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command) {
    // Unused option slots are passed as null, which all the shorter overloads below also do.
    return nlviewCommand(command, null, null, null, null, null);
  }

  /**
   * <p>
   * Performs the given command with one option.
   *
   * @param command
   * @param option1
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command, final String option1) {
    return nlviewCommand(command, option1, null, null, null, null);
  }

  /**
   * <p>
   * Performs the given command with two options.
   *
   * @param command
   * @param option1
   * @param option2
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command, final String option1, final String option2) {
    return nlviewCommand(command, option1, option2, null, null, null);
  }

  /**
   * <p>
   * Performs the given command with three options.
   *
   * @param command
   * @param option1
   * @param option2
   * @param option3
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command, final String option1, final String option2,
      final String option3) {
    return nlviewCommand(command, option1, option2, option3, null, null);
  }

  /**
   * <p>
   * Performs the given command with four options.
   *
   * @param command
   * @param option1
   * @param option2
   * @param option3
   * @param option4
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command, final String option1, final String option2,
      final String option3, final String option4) {
    return nlviewCommand(command, option1, option2, option3, option4, null);
  }

  /**
   * <p>
   * Performs the given command.
   *
   * @param command
   * @param option1
   * @param option2
   * @param option3
   * @param option4
   * @param option5
   *
   * @return result from the nv command
   */
  public String nlviewCommand(final String command, final String option1, final String option2,
      final String option3, final String option4, final String option5) {
    // Errors give "" rather than null. hasModule and getPageSize rely on this: an empty result
    // counts as nothing loaded.
    String results = "";
    try {
      results = m_nlview.command(command, option1, option2, option3, option4, option5);
    } catch (NlviewException e) {
      // errors are ignored; an empty result is returned
    }
    return results;
  }

  /**
   * <p>
   * Sets the license.
   */
  public void setLicense() {
    try {
      // The license must be set before the other properties in initAppearance. Failures are
      // ignored, so the view still comes up without it.
      SchematicMgr mgr = new SchematicMgr();
      String key = mgr.getLicenseKey("a");
      m_nlview.command("license", "a", key);
    } catch (NlviewException e) {
    }
  }

  /**
   * <p>
   * Sets up properties for the nlview instance.
   */
  public void initAppearance() {
    // Order matters: the license first, then properties, fonts and images, and finally colors and
    // stroke bindings, which refer to the images registered here by name.
    setLicense();

    m_nlview.setAutobundle(3);

    nlviewCommand("property", "closeenough", "15");
    nlviewCommand("property", "-colorscheme", "lightblue");
    nlviewCommand("property", "boxcolor2", "#947058");

    nlviewCommand("property", "selectionappearance", "14");
    nlviewCommand("property", "decorate", "19");
    nlviewCommand("property", "showmarks", "1");
    nlviewCommand("property", "marksize", "12");
    nlviewCommand("property", "nethidedetails", "1");
    nlviewCommand("property", "minchannelwidth", "40");
    nlviewCommand("property", "showlevels", "128");
    nlviewCommand("property", "nohiernegpins", "false");

    // set up fonts to make the view more readable
    int fntSize = 14;
    // The font scales with the OS scale percentage. For example, a scale of 150 gives
    // 14*150/100 = 21, and results over 30 are capped at 28. Scales of 100 or
    // less keep 14.
    float scale = SwingUtils.getOsFontScaleFactor();
    if (scale > 100f) {
      fntSize = (int)((fntSize * scale) / 100f);
      if (fntSize > 30) {
        // The cap value 28 sits below the threshold 30. So results from 31 upward become 28, while
        // 29 and 30 are kept as computed.
        fntSize = 28; // cap the font size on high resolution displays
      }
    }
    m_nlview.setMaxfontsize(fntSize);
    nlviewCommand("dbg", "-netnet", "10");
    m_nlview.setPadXFactor(0.6f);
    m_nlview.setPadYFactor(0.1f);
    m_nlview.setTimelimit(1);
    m_nlview.setSelectattr(80);
    // false keeps the pin order as given.
    m_nlview.setPinpermute(false); // do not change pin order

    m_nlview.setMaxzoom(5.0f);
    m_nlview.setSheetwidth(68.0f);
    m_nlview.setSheetheight(44.0f);
    m_nlview.setShowripindex(true);
    m_nlview.setRipindexfontsize(3);
    m_nlview.setPinattrmax(15);
    m_nlview.setGatecellname(2);
    m_nlview.setReducejogs(100);

    // Register images for all applications of nlview

    // Register the images for block design module logo
    m_nlview.registerImage("microblaze", HIcon.RSB_MICROBLAZE_LOGO.getBufferedImage(), true);
    m_nlview.registerImage("zynq", HIcon.RSB_ZYNQ_LOGO.getBufferedImage(), true);
    HIcon[] ipicons =
        new HIcon[] {HIcon.RSB_FIFO_IP, HIcon.RSB_REGSLICE_IP, HIcon.RSB_CROSSBAR_IP,
            HIcon.RSB_WIDTH_CONVERTER_IP, HIcon.RSB_CLOCK_CONVERTER_IP,
            HIcon.RSB_PROTOCOL_CONVERTER_IP, HIcon.RSB_INTERCONNECT_IP, HIcon.RSB_BROADCASTER_IP,
            HIcon.RSB_COMBINER_IP, HIcon.RSB_SUBSET_CONV_IP};
    // These IP icons are registered under their own names. addLogoForBlock later refers to them by
    // the same names.
    for (HIcon icon : ipicons) {
      m_nlview.registerImage(icon.getName(), icon.getBufferedImage(), true);
    }
    HIcon[] icons =
        new HIcon[] {HIcon.RSB_GENERIC_MASTER, HIcon.RSB_GENERIC_SLAVE, HIcon.RSB_AXIMM_MASTER,
            HIcon.RSB_AXIMM_SLAVE, HIcon.RSB_AXIMMLITE_MASTER, HIcon.RSB_AXIMMLITE_SLAVE,
            HIcon.RSB_AXISTREAM_MASTER, HIcon.RSB_AXISTREAM_SLAVE, HIcon.RSB_MONITOR_PIN,
            HIcon.VSI_SYS_AXIMM_MASTER, HIcon.VSI_SYS_AXIMM_SLAVE, HIcon.VSI_SYS_AXISTREAM_MASTER,
            HIcon.VSI_SYS_AXISTREAM_SLAVE, HIcon.VSI_SYSTEM_INTERFACE_IN,
            HIcon.VSI_SYSTEM_INTERFACE_OUT, HIcon.VSI_PLATFORM_INTERFACE_IN,
            HIcon.VSI_PLATFORM_INTERFACE_OUT};
    for (HIcon icon : icons) {
      m_nlview.registerImage(icon.getName(), icon.getBufferedImage(), false);
    }
    // The "@" names are the button images that initStrokes binds clicks and strokes to. Renaming
    // one here requires changing the matching bind string.
    m_nlview.registerImage("dashdash", HIcon.DASHDASH.getBufferedImage(), false);
    m_nlview.registerImage("@iexplode", HIcon.PLUS.getBufferedImage(), false);
    m_nlview.registerImage("@icollapse", HIcon.MINUS.getBufferedImage(), false);
    // The "2" variants reuse the same plus and minus images under separate names, and each name
    // has its own bind.
    m_nlview.registerImage("@iexplode2", HIcon.PLUS.getBufferedImage(), false);
    m_nlview.registerImage("@icollapse2", HIcon.MINUS.getBufferedImage(), false);
    m_nlview.registerImage("@resize_ll", HIcon.RESIZE_LL.getBufferedImage(), false);
    m_nlview.registerImage("@resize_lr", HIcon.RESIZE_LR.getBufferedImage(), false);
    m_nlview.registerImage("@resize_ul", HIcon.RESIZE_UL.getBufferedImage(), false);
    m_nlview.registerImage("@resize_ur", HIcon.RESIZE_UR.getBufferedImage(), false);
    m_nlview.registerImage("@hier_fold", HIcon.MINUS_BUTTON.getBufferedImage(), true);
    m_nlview.registerImage("@hier_unfold", HIcon.PLUS_BUTTON.getBufferedImage(), true);
    m_nlview.registerImage(HIcon.RSB_VIEW_BLOCK_DESIGN.getName(),
        HIcon.RSB_VIEW_BLOCK_DESIGN.getBufferedImage(), true);
    m_nlview.registerImage(HIcon.DEBUG_GREEN.getName(), HIcon.DEBUG_GREEN.getBufferedImage(), true);
    m_nlview.registerImage(HIcon.CLEAN_UP_THIS_CODE.getName(),
        HIcon.CLEAN_UP_THIS_CODE.getBufferedImage(), true);

    setColors();
    initStrokes();
  }

  /**
   * Treats a failure as busy when its message contains "Busy"; the check is case sensitive. A null
   * message would throw here.
   */
  private boolean isBusy(final NlviewException e) {
    String msg = e.getMessage();
    return msg.contains("Busy");
  }

  /**
   * Sets the general colors, not tied to an active view.
   */
  public void setColors() {
    // With a null view name, getColorPreference falls back to the general colors.
    setColors(null);
  }

  public void setColors(final String activeView) {
    UserPreferences prefs = UserPreferences.sharedInstance();
    // These two property calls pass no value.
    nlviewCommand("property", "fillcolor1");
    nlviewCommand("property", "fillcolor5");
    // Both branches set the same nlview color slots, drawing them from the VSI_SYS or the RSB
    // preference keys. Any slot added to one branch should be added to the other.
    if (m_vsiSystem) {
      m_nlview.setBackgroundcolor(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_BACKGROUND));
      m_nlview.setBoxinstcolor(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_INSTANCE_TEXT));
      m_nlview.setBoxpincolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_PIN_TEXT));
      m_nlview
          .setPortnamecolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_PORT_TEXT));
      m_nlview
          .setPbusnamecolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_PORT_TEXT));
      m_nlview.setNetcolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_NET));
      m_nlview.setBuscolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_BUS));
      m_nlview.setPortcolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_PORT));
      m_nlview.setPbuscolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_PORT));

      m_nlview.setBoxcolor0(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      // Box color 1 uses the background color.
      m_nlview
          .setBoxcolor1(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_BACKGROUND));
      m_nlview
          .setBoxcolor2(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_INSTANCE_BORDER));
      m_nlview
          .setFillcolor2(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      m_nlview
          .setFillcolor3(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_HIERARCHY_FILL));
      nlviewCommand("property", "fillcolor4", getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_HIERARCHY_FILL)));
      nlviewCommand("property", "fillcolor5", getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_INSTANCE_FILL)));
      nlviewCommand("property", "boxcolor3", getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_COMMENT_BORDER)));
      nlviewCommand("property", "boxcolor4", getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_COMMENT_TEXT)));
      m_nlview.setSelectioncolor(getColorPreference(activeView, UserPreferences.Type.VSI_SYS_SELECTION));

      String moveInstColor = getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.VSI_SYS_MOVE_INSTANCE_COLOR));
      // use custom color with nlview pre-defined color index 0x45(69) in case of move instance
      nlviewCommand("property", "objecthighlight69", moveInstColor);
    } else {
      // default system colors
      m_nlview.setBackgroundcolor(getColorPreference(activeView, UserPreferences.Type.RSB_BACKGROUND));
      m_nlview.setBoxinstcolor(getColorPreference(activeView, UserPreferences.Type.RSB_INSTANCE_TEXT));
      m_nlview.setBoxpincolor(getColorPreference(activeView, UserPreferences.Type.RSB_PIN_TEXT));

      m_nlview.setPortnamecolor(getColorPreference(activeView, UserPreferences.Type.RSB_PORT_TEXT));
      m_nlview.setPbusnamecolor(getColorPreference(activeView, UserPreferences.Type.RSB_PORT_TEXT));

      m_nlview.setNetcolor(getColorPreference(activeView, UserPreferences.Type.RSB_NET));
      m_nlview.setBuscolor(getColorPreference(activeView, UserPreferences.Type.RSB_BUS));
      m_nlview.setPortcolor(getColorPreference(activeView, UserPreferences.Type.RSB_PORT));
      m_nlview.setPbuscolor(getColorPreference(activeView, UserPreferences.Type.RSB_PORT));

      m_nlview.setBoxcolor0(getColorPreference(activeView, UserPreferences.Type.RSB_INSTANCE_BORDER));
      m_nlview.setBoxcolor1(getColorPreference(activeView, UserPreferences.Type.RSB_BACKGROUND));
      m_nlview
          .setBoxcolor2(getColorPreference(activeView, UserPreferences.Type.RSB_INSTANCE_BORDER));

      m_nlview.setFillcolor2(getColorPreference(activeView, UserPreferences.Type.RSB_HIERARCHY_FILL));
      m_nlview.setFillcolor3(getColorPreference(activeView, UserPreferences.Type.RSB_HIERARCHY_FILL));
      nlviewCommand("property", "fillcolor4",
          getNlviewColorString(getColorPreference(activeView, UserPreferences.Type.RSB_HIERARCHY_FILL)));
      nlviewCommand("property", "fillcolor5",
          getNlviewColorString(getColorPreference(activeView, UserPreferences.Type.RSB_INSTANCE_FILL)));
      nlviewCommand("property", "boxcolor3",
          getNlviewColorString(getColorPreference(activeView, UserPreferences.Type.RSB_COMMENT_BORDER)));
      nlviewCommand("property", "boxcolor4",
          getNlviewColorString(getColorPreference(activeView, UserPreferences.Type.RSB_COMMENT_TEXT)));

      m_nlview.setSelectioncolor(getColorPreference(activeView, UserPreferences.Type.RSB_SELECTION));

      String moveInstColor = getNlviewColorString(
          getColorPreference(activeView, UserPreferences.Type.RSB_MOVE_INSTANCE_COLOR));
      // use custom color with nlview pre-defined color index 0x45(69) in case of move instance
      nlviewCommand("property", "objecthighlight69", moveInstColor);
    }
    m_nlview.setAttrfontsize(8);

    // highlight colors from the user preferences
    for (int i = 0; i <= 19; i++) {
      nlviewCommand("property", "objecthighlight" + i, getNlviewColorString(prefs.getHighlightColor(i)));
    }
  }

  private Color getColorPreference(final String activeView, final UserPreferences.Type key) {
    UserPreferences prefs = UserPreferences.sharedInstance();
    // A non-empty view name uses that view's colors, and anything else uses the general ones.
    if (Strings.isValid(activeView)) {
      return prefs.getEmotionalViewColor(activeView, key);
    }
    return prefs.getGeneralColor(key);
  }

  /**
   * <p>
   * Constructs a hex string that represents a given color
   */
  public String getNlviewColorString(final Color color) {
    String red = Integer.toHexString(color.getRed());
    if (red.length() == 1) {
      red = "0" + red;
    }
    String green = Integer.toHexString(color.getGreen());
    if (green.length() == 1) {
      green = "0" + green;
    }
    String blue = Integer.toHexString(color.getBlue());
    if (blue.length() == 1) {
      blue = "0" + blue;
    }
    return "#" + red + green + blue;
  }

  /**
   * This method is used to set up the strokes on NLView.
   */
  @SuppressWarnings("nls")
  public void initStrokes() {

    // drag the canvas
    nlviewTraceCommandLine("bind ctrl-stroke-1 -action pan");
    // An empty action string unbinds the default behavior of that gesture.
    nlviewTraceCommandLine("bind stroke-1 -action \"\""); // unbind the default selection box
    nlviewTraceCommandLine("bind stroke-2 -action \"\""); // unbind the default zoom selection box
    // Multi mode binds the directional strokes after the plain strokes have been cleared.
    enableMultiMode();

    // --------------
    // Binds the click button
    // ---------------
    nlviewTraceCommandLine("bind click-1 -action selection_hier"); // select the instance
    nlviewTraceCommandLine("bind click-3 -action selection"); // select the instance
    nlviewTraceCommandLine("bind ctrl-click-1 -action selection_append");
    nlviewTraceCommandLine("bind shift-click-1 -action \"\"");
    nlviewTraceCommandLine("bind \"click-1-button @iexplode\" -action iexplode-obj-const");
    nlviewTraceCommandLine("bind \"click-1-button @iexplode2\" -action iexplode-obj-const");
    nlviewTraceCommandLine("bind \"click-1-button @icollapse\" -action icollapse-obj-const");
    nlviewTraceCommandLine("bind \"click-1-button @icollapse2\" -action icollapse-obj-const");
    // Dragging any of the four resize handles calls back to the application with a resize echo and
    // autoscroll.
    nlviewTraceCommandLine(
        "bind \"stroke-1-button @resize_ll\"" + " -action callback" + " -autoscroll " + " -echo_type resize");
    nlviewTraceCommandLine(
        "bind \"stroke-1-button @resize_lr\"" + " -action callback" + " -autoscroll " + " -echo_type resize");
    nlviewTraceCommandLine(
        "bind \"stroke-1-button @resize_ul\"" + " -action callback" + " -autoscroll " + " -echo_type resize");
    nlviewTraceCommandLine(
        "bind \"stroke-1-button @resize_ur\"" + " -action callback" + " -autoscroll " + " -echo_type resize");
    nlviewTraceCommandLine("bind \"click-1-button @hier_fold\" -action callback");
    nlviewTraceCommandLine("bind \"click-1-button @hier_unfold\" -action callback");
  }

  /**
   * This method is for enabling multi strokes.
   */
  @SuppressWarnings("nls")
  public void enableMultiMode() {
    nlviewTraceCommandLine("bind stroke-1 -action \"\""); // unbind the default selection box
    // stroke-nw-1 is bound here to a callback and bound again below to zoom_fit. Because the
    // second bind runs later, the view ends with zoom_fit.
    nlviewTraceCommandLine("bind stroke-nw-1 " + "-action callback " + "-echo_type line "
        + "-echo_text \"Zoom fit\"" + SchematicView.getEchoTextFormat());
    // Zoom out is offered only while the page is larger than half of the view in either dimension.
    // Otherwise that stroke is unbound.
    if (canZoomOut()) {
      nlviewTraceCommandLine("bind stroke-ne-1 " + "-action zoom_out " + "-echo_type line "
          + "-echo_text \"Zoom -%z\"" + SchematicView.getEchoTextFormat());
    } else {
      nlviewTraceCommandLine("bind stroke-ne-1 -action \"\"");
    }
    nlviewTraceCommandLine("bind stroke-se-1 " + "-action zoom_in " + "-echo_type rectangle "
        + "-autoscroll " + "-echo_text \"Zoom area\"" + SchematicView.getEchoTextFormat());
    nlviewTraceCommandLine("bind stroke-sw-1 " + "-action zoom_in2 " + "-echo_type line "
        + "-echo_text \"Zoom +%z\"" + SchematicView.getEchoTextFormat());

    nlviewTraceCommandLine("bind stroke-nw-1 " + "-action zoom_fit " + "-echo_type line "
        + "-echo_text \"Zoom fit\"" + SchematicView.getEchoTextFormat());

    Color fg = Color.BLACK;
    Font f = UIManager.getFont("ToolTip.font");
    if (f != null) {
      // The rubber band text size follows the tooltip font when the look and feel defines one.
      m_nlview.setRubberbandfontsize(f.getSize());
    }
    m_nlview.setRubberbandcolor(fg);
  }

  /**
   * This method checks whether nlview has any module loaded.
   */
  public boolean hasModule() {
    String result = nlviewCommand("module", "list");
    // Any non-empty reply from "module list" counts as a loaded module.
    return (result != null && result.length() > 0);
  }

  /**
   * This method gets the page size from nlview.
   */
  public Dimension getPageSize() {
    // With no module loaded, or a reply that is not exactly two integers, the result is null.
    if (hasModule() == false) {
      // short circuit in case there's no data loaded yet
      return null;
    }
    String result = nlviewCommand("pagesize");
    // The expected reply is a width and a height, for example "680 440".
    AbstractList<String> vals = Strings.tokenizeString(result);
    if (vals.size() != 2) {
      return null;
    }
    try {
      Integer xsize = Integer.parseInt(vals.get(0));
      Integer ysize = Integer.parseInt(vals.get(1));
      return new Dimension(xsize.intValue(), ysize.intValue());
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Execute the NLView trace command.
   *
   * @param commandLine the NLView trace commands to be executed
   *
   * @return command result
   */
  public String nlviewTraceCommandLine(final String commandLine) {
    // On the event dispatch thread the command runs directly; from any other thread it goes
    // through commandLineAsync. Any NlviewException gives null, not an empty string, so callers
    // must be ready for null.
    try {
      String retVal;
      if (SwingUtilities.isEventDispatchThread()) {
        retVal = m_nlview.commandLine(commandLine);
      } else {
        retVal = m_nlview.commandLineAsync(commandLine);
      }
      return retVal;
    } catch (NlviewException e) {
      return null;
    }
  }

  /**
   * Returns the reference to NLView instance.
   *
   * @return reference to NLView instance
   */
  public Nlview getNLView() {
    return m_nlview;
  }

  /**
   * Execute the NLView trace command.
   *
   * @param argList the NLView trace commands to be executed specified as an argument list.
   *
   * @return command result
   */
  public String nlviewTraceCommandLine(final NlviewArgList argList) {
    // Unlike the String overload, this always calls command directly, whatever the thread. Errors
    // give null.
    try {
      String retVal = m_nlview.command(argList);
      return retVal;
    } catch (NlviewException e) {
      return null;
    }
  }

  /**
   * Get the scaling-factor from the view.
   *
   * @return Scale factor for the view as a float, or 0.0 if the view returns no zoom value.
   */
  public float getScaleFactor() {
    // The zoom reply is split into arguments and only the first one is parsed. An empty reply
    // gives 0.0.
    final String sf = nlviewCommand("zoom");
    if (sf != null && sf.length() > 0) {
      NlviewArgList buf = new NlviewArgList();
      try {
        buf.split(sf);
      } catch (NlviewArgListException e) {
      }
      return Float.parseFloat(buf.item(0));
    }
    else
      return 0.0f;
  }

  /**
   * Set the scaling-factor of the view.
   *
   * @param scale scale factor for the view
   */
  public void setScaleFactor(final float scale) {
    nlviewCommand("zoom", Float.toString(scale));
  }

  /**
   * This method is for disabling the multi strokes.
   */
  @SuppressWarnings("nls")
  public void disableMultiMode() {
    // These clear all four directional strokes that enableMultiMode binds.
    nlviewTraceCommandLine("bind stroke-nw-1 -action \"\"");
    nlviewTraceCommandLine("bind stroke-ne-1 -action \"\"");
    nlviewTraceCommandLine("bind stroke-se-1 -action \"\"");
    nlviewTraceCommandLine("bind stroke-sw-1 -action \"\"");
  }

  /**
   * This utility method is to enable move block strokes.
   *
   */
  @SuppressWarnings("nls")
  public void enableMoveStrokes() {
    // Drag the instance (non connected)
    nlviewTraceCommandLine(
        "bind stroke-1-inst  -action callback -autoscroll -echo_type instdrag");
    nlviewTraceCommandLine(
        "bind stroke-1-cgraphic  -action callback -autoscroll -echo_type instdrag");
    nlviewTraceCommandLine(
        "bind ctrl-stroke-1-inst  -action callback -autoscroll -echo_type instdrag -echo_text Copy -format (,-,)");
    nlviewTraceCommandLine(
        "bind ctrl-stroke-1-cgraphic  -action callback -autoscroll -echo_type instdrag -echo_text Copy -format (,-,)");
    // Drag the instancePort (non connected)
    nlviewTraceCommandLine(
        "bind stroke-1-port  -action callback -autoscroll -echo_type instdrag");
    nlviewTraceCommandLine(
        "bind stroke-1-portBus  -action callback -autoscroll -echo_type instdrag");
    nlviewTraceCommandLine(
        "bind ctrl-stroke-1-port  -action callback -autoscroll -echo_type instdrag -echo_text Copy -format (,-,)");
    nlviewTraceCommandLine(
        "bind ctrl-stroke-1-portBus  -action callback -autoscroll -echo_type instdrag -echo_text Copy -format (,-,)");
  }

  /**
   * This utility method is to disable move block strokes.
   */
  @SuppressWarnings("nls")
  public void disabledMoveStrokes() {
    // Drag the instance (non connected)
    nlviewTraceCommandLine("bind stroke-1-inst  -action \"\"");
    nlviewTraceCommandLine("bind stroke-1-cgraphic  -action \"\"");
    nlviewTraceCommandLine("bind ctrl-stroke-1-inst  -action \"\"");
    nlviewTraceCommandLine("bind ctrl-stroke-1-cgraphic  -action \"\"");
    // Drag the instancePort (non connected)
    nlviewTraceCommandLine("bind stroke-1-port  -action \"\"");
    nlviewTraceCommandLine("bind stroke-1-portBus  -action \"\"");
    nlviewTraceCommandLine("bind ctrl-stroke-1-port  -action \"\"");
    nlviewTraceCommandLine("bind ctrl-stroke-1-portBus  -action \"\"");
  }

  /**
   * This method is used to check if NLView can do a zoom out.
   *
   * @return True if NLView can do a zoom out.
   */
  public boolean canZoomOut() {
    Dimension size = getPageSize();
    if (size == null) {
      return false;
    }
    // For example, a page of 900x300 in a 1000x800 view is compared against half-sizes of 500 and
    // 400, so no zoom out. A width of 600 would allow it.
    return size.getWidth() > m_nlview.getWidth() / 2.0
        || size.getHeight() > m_nlview.getHeight() / 2.0;
  }

  /**
   * The vlnv is also used as the name the logo image is registered under.
   */
  public void addLogoForBlock(final String vlnv, final Image logImg, final NlviewArgList argList) {
    addLogoForBlock(vlnv, vlnv, logImg, argList);
  }

  /**
   * Appends an imagedsp entry to argList for the block, choosing its logo in this order: an
   * explicit logImg, then the processing_system7 or microblaze built-ins, then the IP table keyed
   * by the vlnv without its last ":" part. If none applies, argList is left unchanged.
   */
  public void addLogoForBlock(final String logoFilePath, final String vlnv, final Image logImg,
      final NlviewArgList argList) {

    // The IP table is rebuilt on every call. Its icons must be the ones registered by name in
    // initAppearance.
    HashMap<String, HIcon> ipImages = new HashMap<String, HIcon>();
    ipImages.put("xilinx.com:ip:axi_interconnect", HIcon.RSB_INTERCONNECT_IP);
    ipImages.put("xilinx.com:ip:fifo_generator", HIcon.RSB_FIFO_IP);
    ipImages.put("xilinx.com:ip:axi_register_slice", HIcon.RSB_REGSLICE_IP);
    ipImages.put("xilinx.com:ip:axi_crossbar", HIcon.RSB_CROSSBAR_IP);
    ipImages.put("xilinx.com:ip:axi_dwidth_converter", HIcon.RSB_WIDTH_CONVERTER_IP);
    ipImages.put("xilinx.com:ip:axi_clock_converter", HIcon.RSB_CLOCK_CONVERTER_IP);
    ipImages.put("xilinx.com:ip:axi_protocol_converter", HIcon.RSB_PROTOCOL_CONVERTER_IP);
    ipImages.put("xilinx.com:ip:axis_broadcaster", HIcon.RSB_BROADCASTER_IP);
    ipImages.put("xilinx.com:ip:axis_combiner", HIcon.RSB_COMBINER_IP);
    ipImages.put("xilinx.com:ip:axis_subset_converter", HIcon.RSB_SUBSET_CONV_IP);

    // strip the version part of the vlnv for the lookup
    int excludeVersionIndex = vlnv.lastIndexOf(":");
    // This drops everything after the last colon. For example, "a:ip:b:1.0" becomes "a:ip:b". A
    // vlnv with no colon, or with a colon only at index 0, is used unchanged.
    String ipVlnv = (excludeVersionIndex > 0) ? vlnv.substring(0, excludeVersionIndex) : vlnv;

    if (logImg != null) {
      ImageIcon icon = new ImageIcon(logImg);
      int height = icon.getIconHeight();
      int width = icon.getIconWidth();
      // An image with no known size, meaning a height or width of 0 or less, is skipped entirely
      // and is neither registered nor appended.
      if (height > 0 && width > 0) {
        m_nlview.registerImage(logoFilePath, logImg, true);
        argList.append("imagedsp");
        argList.append(logoFilePath);
        argList.append("-cc");
        argList.append("0");
        argList.append("0");
        argList.append(Integer.toString(width));
        // Width and height follow the image itself; the height value carries an "r" suffix, as do
        // the fixed sizes below.
        argList.append(Integer.toString(height) + "r");
      }
    } else if (vlnv.contains(":processing_system7:")) {
      argList.append("imagedsp");
      argList.append("zynq");
      argList.append("-cc");
      argList.append("0");
      argList.append("0");
      // The built-in logos use fixed sizes (100 by 30 and 216 by 31) instead of measuring their
      // images.
      argList.append("100");
      argList.append("30r");
    } else if (vlnv.contains(":microblaze:")) {
      argList.append("imagedsp");
      argList.append("microblaze");
      argList.append("-cc");
      argList.append("0");
      argList.append("0");
      argList.append("216");
      argList.append("31r");
    } else if (ipImages.containsKey(ipVlnv)) {
      BufferedImage img = ipImages.get(ipVlnv).getBufferedImage();
      if (img != null) {
        argList.append("imagedsp");
        argList.append(ipImages.get(ipVlnv).getName());
        argList.append("-cc");
        argList.append("0");
        argList.append("0");
        ImageIcon icon = new ImageIcon(img);
        argList.append(Integer.toString(icon.getIconWidth()));
        argList.append(Integer.toString(icon.getIconHeight()) + "r");
      }
    }

  }
}
