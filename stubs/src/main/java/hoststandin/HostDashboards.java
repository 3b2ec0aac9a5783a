/*
 * Stand-in for the host's project dashboards (dashboardi), a part of the host stand-in: each project's
 * dashboard manager (the handle projecti.Project_getDashboardMgr gives) holds one current dashboard
 * of gadgets, each with its name, type, place (row, column) and options (an option group of the
 * properties the gadget's type has). A new project's dashboard has one gadget for each of its runs:
 * the timing of the implementation run and the utilization of the synthesis run, with no reports
 * chosen. The Tcl commands create_dashboard_gadget, get_dashboard_gadgets, set_property on a gadget
 * and delete_dashboard_gadgets change it and send the host's dashboard events. No report is read.
 */
package hoststandin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HostDashboards {

  /** The statistics each gadget type has (its properties statistics.NAME), by type. */
  private static final Map<String, String> STATISTICS = Map.of(
      "timing", "whs wns ths tns tpws wbss",
      "utilization", "lut lutram ff bram uram dsp io gt bufg mmcm pll pcie",
      "power", "clocks signals logic bram dsp pll mmcm phaser io pcie xadc ps7 ps transceiver pl_static ps_static gtx gth gtp gtz total_power",
      "drc", "error warning info critical_warning",
      "methodology", "error warning info critical_warning");
  /** The properties every gadget has: name, type (attrsi.AttrTypes) and default (a list's: empty). */
  private static final String[][] PROPERTIES = {
    { "run.type", "HAT_STRING", "implementation" }, { "run.step", "HAT_STRING", "all_stages" },
    { "view.type", "HAT_STRING", "graph" }, { "view.orientation", "HAT_STRING", "horizontal" },
    { "reports", "HAT_STRING_LIST", null }, { "active_reports", "HAT_STRING_LIST", null },
    { "incl_new_reports", "HAT_BOOL", "0" }, { "hide_unused_data", "HAT_BOOL", "1" }, { "active_run", "HAT_BOOL", "0" },
  };
  /** A gadget named in a Tcl command: the word Tcl gives for [get_dashboard_gadgets [list {name}]]. */
  private static final Pattern GET_GADGET = Pattern.compile("\\[get_dashboard_gadgets \\[list \\{([^{}]*)\\}\\]\\]");

  /** The dashboard of each manager, by the manager's handle. */
  private static final Map<Long, Dashboard> ms_dashboards = new ConcurrentHashMap<>();
  /** The dashboards, gadgets, option groups (their gadget) and property specs, by handle. */
  private static final Map<Long, Object> ms_byHandle = new ConcurrentHashMap<>();
  /** The handle of each property's spec (attrsi.AttrSpec), by name. */
  private static final Map<String, Long> ms_specs = new ConcurrentHashMap<>();

  private HostDashboards() {
  }

  /** A dashboard: its manager and gadgets. */
  private static final class Dashboard {
    final long         m_handle = HostStandIn.newHandle();
    final long         m_manager;
    final List<Gadget> m_gadgets = new ArrayList<>();

    Dashboard(long manager) {
      m_manager = manager;
      ms_byHandle.put(m_handle, this);
    }

    Gadget gadget(String name) {
      for (Gadget gadget : m_gadgets) {
        if (gadget.m_name.equals(name)) {
          return gadget;
        }
      }
      return null;
    }
  }

  /** A gadget: name, type, place and its properties' values (a list property holds a list). */
  private static final class Gadget {
    final long                m_handle = HostStandIn.newHandle();
    final long                m_optGroup = HostStandIn.newHandle();
    final String              m_name;
    String                    m_type;
    int                       m_row;
    int                       m_col;
    final Map<String, Object> m_values = new LinkedHashMap<>();

    Gadget(String name, String type, int row, int col) {
      m_name = name;
      m_row = row;
      m_col = col;
      setType(type);
      for (String[] property : PROPERTIES) {
        m_values.put(property[0], (property[2] != null) ? property[2] : new ArrayList<String>());
      }
      ms_byHandle.put(m_handle, this);
      ms_byHandle.put(m_optGroup, this);
    }

    /** A new type brings that type's statistics, all on. */
    void setType(String type) {
      m_type = type;
      m_values.keySet().removeIf(name -> name.startsWith("statistics."));
      for (String stat : STATISTICS.getOrDefault(type, "").split(" ")) {
        if (!stat.isEmpty()) {
          m_values.put("statistics." + stat, "1");
        }
      }
    }
  }

  /** True for the natives this class answers. */
  static boolean holds(String key, Object[] args) {
    return key.startsWith("dashboardi.") || key.startsWith("attrsi.get_AttrTypes_")
        || (key.startsWith("attrsi.") && args.length > 0 && args[0] instanceof Long && ms_byHandle.containsKey(args[0]));
  }

  static Object answer(String key, String name, Object[] args) {
    if (key.startsWith("attrsi.get_AttrTypes_")) {
      return HostProjects.enumId("AttrTypes", name.substring("get_AttrTypes_".length()));
    }
    Object held = ms_byHandle.get(args.length > 0 ? args[0] : 0L);
    switch (key) {
      case "dashboardi.DashboardManager_getCurrentDashboard":
        return dashboard((Long) args[0]).m_handle;
      case "dashboardi.Dashboard_getGadgetNames": {
        long names = HostStandIn.newList();
        if (held instanceof Dashboard) {
          ((Dashboard) held).m_gadgets.forEach(g -> HostStandIn.list(names).add(g.m_name));
        }
        return names;
      }
      case "dashboardi.Dashboard_getGadget": {
        Gadget gadget = (held instanceof Dashboard) ? ((Dashboard) held).gadget((String) args[1]) : null;
        return (gadget != null) ? gadget.m_handle : 0L;
      }
      default:
        break;
    }
    if (held instanceof String) {
      return specAnswer(key, (String) held);
    }
    if (!(held instanceof Gadget)) {
      return null;
    }
    Gadget gadget = (Gadget) held;
    switch (key) {
      case "dashboardi.DashboardGadget_getName":
        return gadget.m_name;
      case "dashboardi.DashboardGadget_getType":
        return gadget.m_type;
      case "dashboardi.DashboardGadget_getRow":
        return gadget.m_row;
      case "dashboardi.DashboardGadget_getCol":
        return gadget.m_col;
      case "dashboardi.DashboardGadget_getGadgetOptGroup":
        return gadget.m_optGroup;
      case "attrsi.OptGroup_createAttrSpecIter": {
        List<Long> specs = new ArrayList<>();
        gadget.m_values.keySet().forEach(property -> specs.add(spec(property)));
        return HostStandIn.iterOver(specs);
      }
      case "attrsi.OptGroup_getBoolVal":
        return "1".equals(gadget.m_values.get(ms_byHandle.get(args[1])));
      case "attrsi.OptGroup_getStrVal":
        return String.valueOf(gadget.m_values.get(ms_byHandle.get(args[1])));
      case "attrsi.OptGroup_getStrListVal": {
        long list = HostStandIn.newList();
        Object value = gadget.m_values.get(ms_byHandle.get(args[1]));
        HostStandIn.list(list).addAll((value instanceof List) ? (List<?>) value : List.of());
        return list;
      }
      default:
        return null;
    }
  }

  /** The handle of a property's spec. */
  private static Long spec(String property) {
    return ms_specs.computeIfAbsent(property, p -> {
      long handle = HostStandIn.newHandle();
      ms_byHandle.put(handle, p);
      return handle;
    });
  }

  /** The natives of a property's spec (attrsi.AttrSpec_*): its name and type; null for another. */
  private static Object specAnswer(String key, String property) {
    if (key.equals("attrsi.AttrSpec_getName")) {
      return property;
    }
    if (key.equals("attrsi.AttrSpec_getAttrType")) {
      String type = "HAT_BOOL"; // a statistic
      for (String[] p : PROPERTIES) {
        type = p[0].equals(property) ? p[1] : type;
      }
      return HostProjects.enumId("AttrTypes", type);
    }
    return null;
  }

  /** The current dashboard of a manager; a new one holds a gadget for each of the project's runs. */
  private static Dashboard dashboard(long manager) {
    return ms_dashboards.computeIfAbsent(manager, m -> {
      Dashboard dashboard = new Dashboard(m);
      dashboard.m_gadgets.add(new Gadget("timing_1", "timing", 0, 0));
      Gadget utilization = new Gadget("utilization_1", "utilization", 0, 1);
      utilization.m_values.put("run.type", "synthesis");
      dashboard.m_gadgets.add(utilization);
      return dashboard;
    });
  }

  // ---- Tcl ----

  /** The script with each gadget that [get_dashboard_gadgets [list {name}]] names put in as its word. */
  static String substitute(String script) {
    Matcher m = GET_GADGET.matcher(script);
    Dashboard dashboard = (HostProjects.current() != null) ? current() : null;
    StringBuilder out = new StringBuilder();
    while (m.find()) {
      boolean held = dashboard != null && dashboard.gadget(m.group(1)) != null;
      m.appendReplacement(out, Matcher.quoteReplacement(held ? "{" + m.group(1) + "}" : m.group()));
    }
    return m.appendTail(out).toString();
  }

  /** The dashboard commands on the current project; null for another command or a failed one. */
  static String tcl(List<String> words) {
    if (HostProjects.current() == null || !words.get(0).matches("create_dashboard_gadget|get_dashboard_gadgets|delete_dashboard_gadgets|set_property")) {
      return null;
    }
    Dashboard dashboard = current();
    switch (words.get(0)) {
      case "create_dashboard_gadget": {
        String name = option(words, "-name");
        String type = option(words, "-type");
        if (name == null || !STATISTICS.containsKey(type) || dashboard.gadget(name) != null) {
          return null;
        }
        // at the end of the column with fewer gadgets
        int col = (count(dashboard, 1) < count(dashboard, 0)) ? 1 : 0;
        Gadget gadget = new Gadget(name, type, count(dashboard, col), col);
        dashboard.m_gadgets.add(gadget);
        HostStandIn.fireEvent("PROJECT_DASHBOARD_GADGET_NEW", dashboard.m_manager, gadget.m_handle);
        return name;
      }
      case "get_dashboard_gadgets": {
        List<String> names = new ArrayList<>();
        dashboard.m_gadgets.forEach(g -> names.add(g.m_name));
        return String.join(" ", names);
      }
      case "delete_dashboard_gadgets": {
        String names = option(words, "-gadgets");
        Gadget gadget = (names != null) ? dashboard.gadget(names.replaceAll("^\\{(.*)\\}$", "$1")) : null;
        if (gadget == null) {
          return null;
        }
        dashboard.m_gadgets.remove(gadget);
        for (Gadget other : dashboard.m_gadgets) {
          if (other.m_col == gadget.m_col && other.m_row > gadget.m_row) {
            other.m_row--;
          }
        }
        HostStandIn.fireEvent("PROJECT_DASHBOARD_GADGET_DELETE", dashboard.m_manager, gadget.m_handle);
        return "";
      }
      default: { // set_property name value gadget
        Gadget gadget = (words.size() == 4) ? dashboard.gadget(words.get(3)) : null;
        String property = words.get(1).toLowerCase();
        String value = (words.size() == 4) ? words.get(2) : null;
        if (gadget == null || !(property.equals("type") ? STATISTICS.containsKey(value) : gadget.m_values.containsKey(property))) {
          return null;
        }
        if (property.equals("type")) {
          gadget.setType(value);
        } else if (gadget.m_values.get(property) instanceof List) { // a Tcl list of words
          List<String> items = new ArrayList<>(Arrays.asList(value.replaceAll("[{}]", " ").trim().split("\\s+")));
          items.remove("");
          gadget.m_values.put(property, items);
        } else {
          gadget.m_values.put(property, value.equals("true") ? "1" : value.equals("false") ? "0" : value);
        }
        HostStandIn.fireEvent("PROJECT_DASHBOARD_GADGET_CHANGE", dashboard.m_manager, gadget.m_handle);
        return "";
      }
    }
  }

  /** The current project's dashboard (its manager: the handle HostProjects answers Project_getDashboardMgr with). */
  private static Dashboard current() {
    return dashboard(HostStandIn.global("getDashboardMgr:" + HostProjects.current().m_handle));
  }

  private static int count(Dashboard dashboard, int col) {
    return (int) dashboard.m_gadgets.stream().filter(g -> g.m_col == col).count();
  }

  /** The word after an option of a command; null when it is missing. */
  private static String option(List<String> words, String option) {
    int i = words.indexOf(option);
    return (i > 0 && i + 1 < words.size()) ? words.get(i + 1) : null;
  }
}
