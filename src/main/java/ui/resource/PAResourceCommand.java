/*
 * Maps each named command, plus a set of design states, to a string resource key, and leaves the
 * lookup of the text itself to HResourceUtils. Each constant passes its key to the constructor,
 * which stores it in m_key; getKey returns it and setKey replaces it at run time. getDescription
 * and toString hand the constant itself to HResourceUtils, so shown text comes from there and not
 * from name(). The two static finders pass values(), in declaration order, to HResourceUtils to
 * turn a stored key or a "PAResourceCommand.NAME" string back into a constant. Several constants
 * share one key, so a key alone does not always pick out a single constant.
 */
package ui.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * As an enum implementing HResource, the set of constants is fixed when the class loads, and
 * declaration order fixes both ordinal() and the order of values(); inserting a constant anywhere
 * but the end shifts the ordinal of every later one and the order the finders scan.
 */
public enum PAResourceCommand implements HResource {

  /**
   * Most keys are the prefix "pa.PACommandNames." followed by a lowercase suffix, and the suffix
   * often does not echo the constant name, so any key lookup must use the exact string written
   * here rather than one built from the name.
   */
  PACommandNames_NEW_PROJECT ("pa.PACommandNames.new_project"),
  PACommandNames_OPEN_PROJECT ("pa.PACommandNames.open_project"),
  PACommandNames_OPEN_EXAMPLE_PROJECT ("pa.PACommandNames.open_example_project"),
  PACommandNames_SAVE_PROJECT ("pa.PACommandNames.save_project"),
  /**
   * SAVE_PROJECT_AS and SAVE_PROJECT keep separate keys, so the two commands can carry different
   * text even though the suffixes differ only by "_as".
   */
  PACommandNames_SAVE_PROJECT_AS ("pa.PACommandNames.save_project_as"),   
  PACommandNames_ARCHIVE_PROJECT ("pa.PACommandNames.archive_project"),
  PACommandNames_CLOSE_PROJECT ("pa.PACommandNames.close_project"),

  /**
   * Checkpoint commands use suffixes that match their constant names word for word, so here a key
   * can be read straight from the name.
   */
  PACommandNames_OPEN_CHECKPOINT ("pa.PACommandNames.open_checkpoint"),
  PACommandNames_SAVE_CHECKPOINT ("pa.PACommandNames.save_checkpoint"),
  PACommandNames_SAVE_CHECKPOINT_AS ("pa.PACommandNames.save_checkpoint_as"),
  PACommandNames_WRITE_CHECKPOINT ("pa.PACommandNames.write_checkpoint"),
  PACommandNames_CLOSE_CHECKPOINT ("pa.PACommandNames.close_checkpoint"),

  /**
   * The design save pair follows the same "_as" pattern as the project save pair, each with its
   * own key.
   */
  PACommandNames_SAVE_DESIGN ("pa.PACommandNames.save_design"),
  PACommandNames_SAVE_DESIGN_AS ("pa.PACommandNames.save_design_as"),
  
  PACommandNames_ADD_SOURCES ("pa.PACommandNames.add_sources"),   
  PACommandNames_ADD_EXISTING_IP ("pa.PACommandNames.add_existing_ip"),
  /**
   * The key suffix is copy_constraints_set, plural, while the constant says CONSTRAINT_SET; code
   * that looks up by key must use the plural form.
   */
  PACommandNames_COPY_CONSTRAINT_SET ("pa.PACommandNames.copy_constraints_set"),
  PACommandNames_EDIT_CONSTRAINT_SETS ("pa.PACommandNames.edit_constraint_sets"),  
  PACommandNames_EDIT_SIMULATION_SETS ("pa.PACommandNames.edit_simulation_sets"),
  /**
   * IMPORT_PORTS resolves through the suffix import_csv_ports, so the extra word is part of the
   * key and must be kept in any lookup.
   */
  PACommandNames_IMPORT_PORTS ("pa.PACommandNames.import_csv_ports"),
  PACommandNames_IMPORT_PLACEMENT ("pa.PACommandNames.import_placement"),
  PACommandNames_IMPORT_PARTITIONS ("pa.PACommandNames.import_partitions"),  
  PACommandNames_SELECT_PRIMITIVES ("pa.PACommandNames.select_primitives"),  
  /**
   * IMPORT_SCHEMATIC and EXPORT_SCHEMATIC at 51 both add "_file" to their key suffixes, which
   * their constant names lack.
   */
  PACommandNames_IMPORT_SCHEMATIC ("pa.PACommandNames.import_schematic_file"),
  PACommandNames_EXPORT_IBIS ("pa.PACommandNames.export_ibis"),
  PACommandNames_EXPORT_NETLIST ("pa.PACommandNames.export_netlist"),
  PACommandNames_WRITE_PROJECT_TCL ("pa.PACommandNames.write_project_tcl"),
  PACommandNames_EXPORT_CONSTRAINTS ("pa.PACommandNames.export_constraints"),
  PACommandNames_EXPORT_PBLOCKS ("pa.PACommandNames.export_pblocks"),
  PACommandNames_EXPORT_HARDWARE ("pa.PACommandNames.export_hardware"),
  PACommandNames_EXPORT_PLATFORM ("pa.PACommandNames.export_platform"),
  /**
   * The three platform export variants each own a distinct key, distinct also from the plain
   * EXPORT_PLATFORM above, so all four can be told apart by findByKey.
   */
  PACommandNames_EXPORT_PLATFORM_PRE_SYNTH ("pa.PACommandNames.export_platform_pre_synth"),
  PACommandNames_EXPORT_PLATFORM_POST_SYNTH ("pa.PACommandNames.export_platform_post_synth"),
  PACommandNames_EXPORT_PLATFORM_POST_IMPL ("pa.PACommandNames.export_platform_post_impl"),
  PACommandNames_EXPORT_LAB_EDITION ("pa.PACommandNames.export_lab_edition"),
  PACommandNames_LAUNCH_HARDWARE ("pa.PACommandNames.launch_hardware"),
  PACommandNames_LAUNCH_VITIS_IDE ("pa.PACommandNames.launch_vitis_ide"),
  /**
   * EXPORT_PINOUT resolves through export_ports, not a "pinout" suffix, so searching the keys for
   * "pinout" will not find it.
   */
  PACommandNames_EXPORT_PINOUT ("pa.PACommandNames.export_ports"),  
  PACommandNames_EXPORT_BITSTREAM_FILES ("pa.PACommandNames.export_bitstream_files"),
  PACommandNames_EXPORT_SCHEMATIC ("pa.PACommandNames.export_schematic_file"),
  /**
   * EXPORT_SIMULATION uses export_simulation_file, which differs from the export_for_simulation
   * key of EXPORT_FOR_SIMULATION further down; the two are separate constants with separate text.
   */
  PACommandNames_EXPORT_SIMULATION ("pa.PACommandNames.export_simulation_file"),
  PACommandNames_PRINT ("pa.PACommandNames.print"),
  PACommandNames_SET_PR_PROJECT ("pa.PACommandNames.set_pr_project"),
  PACommandNames_EXIT ("pa.PACommandNames.exit"),
  
  /**
   * OPEN_FILE, OPEN_REPORT and OPEN_SOURCE_FILE each have their own key; OPEN_FILE_WITH later in
   * the list is a fourth, separate key.
   */
  PACommandNames_OPEN_FILE ("pa.PACommandNames.open_file"), 
  PACommandNames_OPEN_REPORT ("pa.PACommandNames.open_report"),
  PACommandNames_OPEN_SOURCE_FILE ("pa.PACommandNames.open_source_file"),
  PACommandNames_NEW_FILE ("pa.PACommandNames.new_file"),
  
  /**
   * OPEN_SRCS maps to open_src_file, which is a different string from open_source_file used by
   * OPEN_SOURCE_FILE, so the two never collide in a key lookup.
   */
  PACommandNames_OPEN_SRCS ("pa.PACommandNames.open_src_file"),
  PACommandNames_SET_SRC_LIB ("pa.PACommandNames.set_src_lib"),
  PACommandNames_SET_SRC_TYPE ("pa.PACommandNames.set_src_type"),

  /**
   * The hierarchy commands come in show/hide and update/auto-update pairs, and every member of
   * each pair has its own key.
   */
  PACommandNames_UPDATE_HIER ("pa.PACommandNames.update_hier"),
  PACommandNames_AUTO_UPDATE_HIER ("pa.PACommandNames.auto_update_hier"),
  PACommandNames_SHOW_ALL_IP_HIER ("pa.PACommandNames.show_all_ip_hier"),
  PACommandNames_HIDE_ALL_IP_HIER ("pa.PACommandNames.hide_all_ip_hier"),
  PACommandNames_SHOW_IP_HIER ("pa.PACommandNames.show_ip_hier"),
  PACommandNames_HIDE_IP_HIER ("pa.PACommandNames.hide_ip_hier"),
  PACommandNames_SET_USED_IN_PROP ("pa.PACommandNames.set_used_in_prop"),
  /**
   * CREATE_OUT_OF_CONTEXT_FILESET and UNSET_OUT_OF_CONTEXT_FILESET are a pair whose keys differ
   * only in the first word, create versus unset.
   */
  PACommandNames_CREATE_OUT_OF_CONTEXT_FILESET ("pa.PACommandNames.create_out_of_context_fileset"),
  PACommandNames_UNSET_OUT_OF_CONTEXT_FILESET ("pa.PACommandNames.unset_out_of_context_fileset"),
  PACommandNames_UNPLACE ("pa.PACommandNames.unplace"),
  PACommandNames_FIND_IN_FILES ("pa.PACommandNames.find_in_files"),
  PACommandNames_REPLACE_IN_FILES ("pa.PACommandNames.replace_in_files"),

  /**
   * Editor folding commands come in expand/collapse pairs for comments, all text, current text and
   * plain folded text, eight constants with eight distinct keys.
   */
  PACommandNames_CHANGE_EDITOR_STYLE ("pa.PACommandNames.change_editor_style"),
  PACommandNames_EDITOR_FIND_USAGES ("pa.PACommandNames.editor_find_usages"),
  PACommandNames_EDITOR_GO_TO_DEFINITION ("pa.PACommandNames.editor_go_to_definition"),
  PACommandNames_INSPECT_SOURCES ("pa.PACommandNames.inspect_sources"),
  PACommandNames_EXPAND_ALL_FOLDED_COMMENTS ("pa.PACommandNames.expand_all_folded_comments"),
  PACommandNames_COLLAPSE_ALL_FOLDED_COMMENTS ("pa.PACommandNames.collapse_all_folded_comments"),
  PACommandNames_EXPAND_ALL_FOLDED_TEXT ("pa.PACommandNames.expand_all_folded_text"),
  PACommandNames_COLLAPSE_ALL_FOLDED_TEXT ("pa.PACommandNames.collapse_all_folded_text"),
  PACommandNames_EXPAND_CURRENT_FOLDED_TEXT ("pa.PACommandNames.expand_current_folded_text"),
  PACommandNames_COLLAPSE_CURRENT_FOLDED_TEXT ("pa.PACommandNames.collapse_current_folded_text"),
  PACommandNames_EXPAND_FOLDED_TEXT ("pa.PACommandNames.expand_folded_text"),
  PACommandNames_COLLAPSE_FOLDED_TEXT ("pa.PACommandNames.collapse_folded_text"),

  /**
   * The GOTO_ constants in this block drop the goto prefix from their keys and end in "_task"
   * instead, e.g. GOTO_RTL_DESIGN resolves through rtl_analysis_task and GOTO_PROJECT_MANAGER
   * through project_setup_task.
   */
  PACommandNames_GOTO_RTL_DESIGN ("pa.PACommandNames.rtl_analysis_task"),
  PACommandNames_GOTO_DATAFLOW_DESIGN ("pa.PACommandNames.dataflow_design_task"),
  PACommandNames_GOTO_NETLIST_DESIGN ("pa.PACommandNames.netlist_planning_task"),
  PACommandNames_GOTO_PROJECT_MANAGER ("pa.PACommandNames.project_setup_task"),
  PACommandNames_GOTO_IMPLEMENTED_DESIGN ("pa.PACommandNames.results_analysis_task"),
  PACommandNames_GOTO_IO_DESIGN ("pa.PACommandNames.io_design_task"),
  PACommandNames_GOTO_PROGRAM_DEBUG ("pa.PACommandNames.program_debug_task"),
   
  /**
   * Unlike the block above, GOTO_QUICK_SYNTH keeps "goto_" in its key, so the key pattern cannot
   * be inferred from the constant prefix.
   */
  PACommandNames_GOTO_QUICK_SYNTH ("pa.PACommandNames.goto_quick_synth"),
  
  PACommandNames_RUN_LINTER ("pa.PACommandNames.run_linter"),
  
  /**
   * SHOW_IO_DESIGN_TASK is the only SHOW_ constant in this block whose key ends in "_task".
   */
  PACommandNames_SHOW_RTL_DESIGN ("pa.PACommandNames.show_rtl_design"),
  PACommandNames_SHOW_NETLIST_DESIGN ("pa.PACommandNames.show_netlist_design"),
  PACommandNames_SHOW_IMPLEMENTED_DESIGN ("pa.PACommandNames.show_implemented_design"),
  PACommandNames_SHOW_IO_DESIGN_TASK ("pa.PACommandNames.show_io_design_task"),
  
  /**
   * One constant per window kind; the key suffix repeats the constant's last word in lowercase,
   * e.g. OPEN_IN_NEW_WINDOW_IPI resolves through open_in_new_window_ipi.
   */
  PACommandNames_OPEN_IN_NEW_WINDOW_PR ("pa.PACommandNames.open_in_new_window_pr"),
  PACommandNames_OPEN_IN_NEW_WINDOW_RTL ("pa.PACommandNames.open_in_new_window_rtl"),
  PACommandNames_OPEN_IN_NEW_WINDOW_IO ("pa.PACommandNames.open_in_new_window_io"),
  PACommandNames_OPEN_IN_NEW_WINDOW_NETLIST ("pa.PACommandNames.open_in_new_window_netlist"),
  PACommandNames_OPEN_IN_NEW_WINDOW_IMPL ("pa.PACommandNames.open_in_new_window_impl"),
  PACommandNames_OPEN_IN_NEW_WINDOW_PD ("pa.PACommandNames.open_in_new_window_pd"),
  PACommandNames_OPEN_IN_NEW_WINDOW_SIM ("pa.PACommandNames.open_in_new_window_sim"),
  PACommandNames_OPEN_IN_NEW_WINDOW_IPI ("pa.PACommandNames.open_in_new_window_ipi"),
  PACommandNames_GENERATE_RTL_KERNEL ("pa.PACommandNames.generate_rtl_kernel"),
  PACommandNames_UPDATE_RUNS_WITH_SW_ONLY_PARAMS ("pa.PACommandNames.update_runs_with_sw_only_params"),

  /**
   * Both VIEW_ constants here insert "layout" into their key, e.g. VIEW_IO_RTL_PLANNING resolves
   * through view_layout_io_rtl, which also drops the word "planning".
   */
  PACommandNames_VIEW_PROJECT_SETUP ("pa.PACommandNames.view_layout_project_setup"),
  PACommandNames_VIEW_IO_RTL_PLANNING ("pa.PACommandNames.view_layout_io_rtl"),
  /**
   * Zoom, pan and fit commands use key suffixes that match their names directly; each is a
   * separate constant with its own text.
   */
  PACommandNames_ZOOM_IN ("pa.PACommandNames.zoom_in"),
  PACommandNames_ZOOM_OUT ("pa.PACommandNames.zoom_out"),
  PACommandNames_ZOOM_FIT ("pa.PACommandNames.zoom_fit"),
  PACommandNames_ZOOM_AREA ("pa.PACommandNames.zoom_area"),
  PACommandNames_PAN_SELECTION ("pa.PACommandNames.pan_selection"),
  PACommandNames_PAN_LEFT ("pa.PACommandNames.pan_left"),
  PACommandNames_PAN_RIGHT ("pa.PACommandNames.pan_right"),
  PACommandNames_FIT_SELECTION ("pa.PACommandNames.fit_selection"),
  PACommandNames_AUTO_FIT_SELECTION ("pa.PACommandNames.auto_fit_selection"),
  PACommandNames_FIT_HIGHLIGHT ("pa.PACommandNames.fit_highlight"),
  PACommandNames_FIT_MARKERS ("pa.PACommandNames.fit_markers"),
  /**
   * The FED_ prefix is kept as "fed_" in the key; the same prefix appears on a later block of net
   * display and routing mode commands.
   */
  PACommandNames_FED_TOGGLE_ROUTING_RESOURCES ("pa.PACommandNames.fed_toggle_routing_resources"),
  PACommandNames_FED_SHOW_DEVICE_LAYERS ("pa.PACommandNames.fed_show_device_layers"),  
  PACommandNames_CREATE_PBLOCKS ("pa.PACommandNames.create_pblocks"),
  PACommandNames_AUTOCREATE_PBLOCKS ("pa.PACommandNames.autocreate_pblocks"),
  PACommandNames_PLACE_PBLOCKS ("pa.PACommandNames.place_pblocks"),
  PACommandNames_AUTOPLACE_PORTS ("pa.PACommandNames.autoplace_ports"),
  PACommandNames_FIX_PORTS ("pa.PACommandNames.fix_ports"),
  PACommandNames_UNFIX_PORTS ("pa.PACommandNames.unfix_ports"),
  /**
   * SET_PART_COMPATIBILITY resolves through make_part_compatible, so the verb in the key differs
   * from the one in the name.
   */
  PACommandNames_SET_PART_COMPATIBILITY ("pa.PACommandNames.make_part_compatible"),
  PACommandNames_MEMORY_BYTE_PLANNER ("pa.PACommandNames.memory_byte_planner"),

  /**
   * CLEAR_PLACEMENT resolves through clear_locs and SCHEMATIC through run_schematic; neither key
   * can be derived from its constant name.
   */
  PACommandNames_CLEAR_PLACEMENT ("pa.PACommandNames.clear_locs"),
  PACommandNames_SCHEMATIC ("pa.PACommandNames.run_schematic"),
  
  
  PACommandNames_SHOW_CONNECTIVITY ("pa.PACommandNames.show_connectivity"),
  PACommandNames_SHOW_HIERARCHY ("pa.PACommandNames.show_hierarchy"),
  /**
   * The timing analysis constants each own a key; REPORT_TIMING_SUMMARY and OPEN_TIMING_SUMMARY
   * differ only in the verb and remain distinct.
   */
  PACommandNames_REPORT_TIMING ("pa.PACommandNames.report_timing"),
  PACommandNames_REPORT_TIMING_SUMMARY ("pa.PACommandNames.report_timing_summary"),
  PACommandNames_OPEN_TIMING_SUMMARY ("pa.PACommandNames.open_timing_summary"),
  PACommandNames_SELECT_CLOCK_PATH ("pa.PACommandNames.select_clock_path"),
  PACommandNames_REPORT_CLOCK_NETWORKS ("pa.PACommandNames.report_clock_networks"),
  PACommandNames_CHECK_TIMING ("pa.PACommandNames.check_timing"),
  PACommandNames_CONFIG_TIMING ("pa.PACommandNames.config_timing"),
  PACommandNames_REPORT_PULSE_WIDTH ("pa.PACommandNames.report_pulse_width"),
  PACommandNames_CREATE_HISTOGRAM ("pa.PACommandNames.create_histogram"),
  PACommandNames_REPORT_CDC ("pa.PACommandNames.report_cdc"),
  PACommandNames_REPORT_CLOCK_INTERACTION ("pa.PACommandNames.report_clock_interaction"),
  PACommandNames_REPORT_DATASHEET ("pa.PACommandNames.report_datasheet"),
  PACommandNames_REPORT_BUS_SKEW ("pa.PACommandNames.report_bus_skew"),
  PACommandNames_REPORT_EXCEPTIONS ("pa.PACommandNames.report_exceptions"),
  PACommandNames_GENERATE_REPORTS ("pa.PACommandNames.generate_reports"),
  PACommandNames_RESET_TIMING ("pa.PACommandNames.reset_timing"),
  PACommandNames_OPEN_LAYER_CONTROL ("pa.PACommandNames.open_layer_control"),

  /**
   * REPORT_DRC here and OPEN_REPORT_DRC further down are separate constants with separate keys.
   */
  PACommandNames_REPORT_DRC ("pa.PACommandNames.report_drc"),
  PACommandNames_REPORT_METHODOLOGY ("pa.PACommandNames.report_methodology"),
  PACommandNames_PIN_PLANNING_2_RTL ("pa.PACommandNames.pin_planning_2_rtl"),
 
  
  PACommandNames_ELF_FILE_ASSOCIATION ("pa.PACommandNames.elf_file_association"),

  /**
   * RUN_NOISE resolves through run_wasso; the key must be used exactly as written, and the missing
   * space before the parenthesis has no effect.
   */
  PACommandNames_RUN_NOISE("pa.PACommandNames.run_wasso"),
  PACommandNames_RUN_SYNTHESIS ("pa.PACommandNames.run_synthesis"),
  PACommandNames_RUN_IMPLEMENTATION ("pa.PACommandNames.run_implementation"),
  /**
   * RUN_BITGEN resolves through run_bitstream and GENERATE_DEVICE_IMAGE through
   * write_device_image, so key and name use different words.
   */
  PACommandNames_RUN_BITGEN ("pa.PACommandNames.run_bitstream"),
  PACommandNames_GENERATE_DEVICE_IMAGE ("pa.PACommandNames.write_device_image"),
  
  /**
   * Settings commands; SYNTH_SETTINGS and IMPL_SETTINGS spell out synthesis and implementation in
   * their keys while the names abbreviate.
   */
  PACommandNames_PROJECT_SETTINGS ("pa.PACommandNames.project_settings"),
  PACommandNames_GENERAL_SETTINGS ("pa.PACommandNames.general_project_settings"),
  PACommandNames_SIMULATION_SETTINGS ("pa.PACommandNames.simulation_settings"),
  PACommandNames_ELABORATION_SETTINGS ("pa.PACommandNames.elaboration_settings"),
  PACommandNames_SYNTH_SETTINGS ("pa.PACommandNames.synthesis_settings"),
  PACommandNames_IMPL_SETTINGS ("pa.PACommandNames.implementation_settings"),
  PACommandNames_PARTITION_SETTINGS ("pa.PACommandNames.partition_settings"),
  PACommandNames_CONFIG_BITSTREAM ("pa.PACommandNames.config_bitstream"),
  /**
   * These two keys join the prefix to the suffix with an underscore, "pa.PACommandNames_", not a
   * dot, so a lookup must match that exact form.
   */
  PACommandNames_BITSTREAM_SETTINGS ("pa.PACommandNames_bitgen_settings"),
  PACommandNames_GENERATE_DEVICE_IMAGE_SETTINGS ("pa.PACommandNames_generate_device_image_settings"),
  /**
   * The three DESIGN_AHEAD constants share a key stem and differ only by the "_synth" and "_impl"
   * endings.
   */
  PACommandNames_DESIGN_AHEAD ("pa.PACommandNames.design_ahead"),
  PACommandNames_DESIGN_AHEAD_SYNTH ("pa.PACommandNames.design_ahead_synth"),
  PACommandNames_DESIGN_AHEAD_IMPL ("pa.PACommandNames.design_ahead_impl"),
  
  /**
   * IP_PACKAGER and IP_PACKAGER_WIZARD at 198 both carry pa.PACommandNames.ip_packager, so both
   * resolve to the same text and a key lookup cannot tell them apart.
   */
  PACommandNames_IP_PACKAGER ("pa.PACommandNames.ip_packager"),
  PACommandNames_EDIT_IN_IP_PACKAGER ("pa.PACommandNames.edit_in_ip_packager"),

  /**
   * Which of the two constants findByKey returns for this shared key depends on
   * HResourceUtils.findByKey, which is given values() in declaration order, with IP_PACKAGER
   * first.
   */
  PACommandNames_IP_PACKAGER_WIZARD ("pa.PACommandNames.ip_packager"),
  
  /**
   * The two partial reconfiguration constants have distinct keys that differ only in the last
   * word.
   */
  PACommandNames_PARTIAL_RECONFIGURATION_WIZARD("pa.PACommandNames.partial_reconfiguration_wizard"),
  PACommandNames_PARTIAL_RECONFIGURATION_VERIFY("pa.PACommandNames.partial_reconfiguration_verify"),
  
  
  /**
   * RTL_NETLIST_WINDOW and NETLIST_WINDOW share view_netlist, so both show the same text and
   * finding by key yields only one of them.
   */
  PACommandNames_RTL_NETLIST_WINDOW ("pa.PACommandNames.view_netlist"),
  PACommandNames_NETLIST_WINDOW ("pa.PACommandNames.view_netlist"),
  PACommandNames_LINTER_WINDOW ("pa.PACommandNames.linter_window"),
  PACommandNames_SYSTEMTREE_WINDOW ("pa.PACommandNames.view_systemtree"),
  PACommandNames_PLATFORM_INTF_WINDOW ("pa.PACommandNames.view_platform_interfaces"),
  PACommandNames_ADDRESS_EDITOR_WINDOW ("pa.PACommandNames.view_addresseditor"),
  /**
   * ADDRESS_MAP_HTML_WINDOW and ISOLATION_EDITOR_HTML_WINDOW share one key, as do the two _BROWSER
   * constants, so the isolation editor constants display the address map text.
   */
  PACommandNames_ADDRESS_MAP_HTML_WINDOW ("pa.PACommandNames.view_address_map_html"),
  PACommandNames_ADDRESS_MAP_HTML_BROWSER ("pa.PACommandNames.view_address_map_html_browser"),
  PACommandNames_ISOLATION_EDITOR_HTML_WINDOW ("pa.PACommandNames.view_address_map_html"),
  PACommandNames_ISOLATION_EDITOR_HTML_BROWSER ("pa.PACommandNames.view_address_map_html_browser"),
  /**
   * The window constants here mostly use a "view_" key suffix, e.g. PLATFORM_SETUP_WINDOW resolves
   * through view_platformsetup with the words run together.
   */
  PACommandNames_PLATFORM_SETUP_WINDOW ("pa.PACommandNames.view_platformsetup"),
  PACommandNames_SIGNAL_TREE_WINDOW ("pa.PACommandNames.view_signal_tree"),
  PACommandNames_NOC_WINDOW ("pa.PACommandNames.view_noc_editor"),
  PACommandNames_MATH_ENGINE_WINDOW ("pa.PACommandNames.view_math_engine"),
  PACommandNames_NDPA_WINDOW ("pa.PACommandNames.view_ndpa"),
  PACommandNames_PBF_PARTITIONS_WINDOW ("pa.PACommandNames.view_pbf"),
  /**
   * The two VORPLEX window constants do not use "view_" and instead keep the window word at the
   * end of the key.
   */
  PACommandNames_VORPLEX_WINDOW ("pa.PACommandNames.vorplex_window"),
  PACommandNames_VORPLEX_AIM_WINDOW ("pa.PACommandNames.vorplex_aim_window"),
  
  /**
   * The VORPLEX report and dialog commands keep their prefix in lowercase in the key, with one key
   * per constant.
   */
  PACommandNames_VORPLEX_REPORT_UNCONNECT_SITE_PIN ("pa.PACommandNames.vorplex_report_unconnect_site_pin"),
  PACommandNames_VORPLEX_FIND_DIALOG ("pa.PACommandNames.vorplex_find_dialog"),
  PACommandNames_VORPLEX_ADD_BEL_ROUTETHRU_DIALOG ("pa.PACommandNames.vorplex_add_bel_routethru_dialog"),

  /**
   * The graphics commands form a set of five; the two TRACE_PIN constants differ only in the up or
   * down ending.
   */
  PACommandNames_VORPLEX_GRAPHICS_DRAW_ALL ("pa.PACommandNames.vorplex_graphics_draw_all"),
  PACommandNames_VORPLEX_GRAPHICS_TRACE_MODE ("pa.PACommandNames.vorplex_graphics_trace_mode"),
  PACommandNames_VORPLEX_GRAPHICS_TRACE_PIN_UP ("pa.PACommandNames.vorplex_graphics_trace_pin_up"),
  PACommandNames_VORPLEX_GRAPHICS_TRACE_PIN_DOWN ("pa.PACommandNames.vorplex_graphics_trace_pin_down"),
  PACommandNames_VORPLEX_GRAPHICS_EXPAND_PINS ("pa.PACommandNames.vorplex_graphics_expand_pins"),

  /**
   * NOC window constants share the "view_noc_" stem; FILESET_WINDOW and SCRATCH_PAD_WINDOW follow
   * the same "view_" form.
   */
  PACommandNames_NOC_OBJECTS_WINDOW ("pa.PACommandNames.view_noc_objects"),
  PACommandNames_NOC_CONNECTIVITY_WINDOW ("pa.PACommandNames.view_noc_connectivity"),
  PACommandNames_FILESET_WINDOW ("pa.PACommandNames.view_filesets"),
  PACommandNames_SCRATCH_PAD_WINDOW ("pa.PACommandNames.view_scratch_pad"),
  
  /**
   * The ECO commands keep "eco_" in each key, and ECO_ENTER_ASSIGN_ROUTING_MODE is distinct from
   * the FED_ENTER_ASSIGN_ROUTING_MODE constant further down.
   */
  PACommandNames_ECO_NAVIGATOR ("pa.PACommandNames.eco_navigator"),
  PACommandNames_ECO_CREATE_NETS ("pa.PACommandNames.eco_create_nets"),
  PACommandNames_ECO_CREATE_CELLS ("pa.PACommandNames.eco_create_cells"),
  PACommandNames_ECO_CREATE_PORTS ("pa.PACommandNames.eco_create_ports"),
  PACommandNames_ECO_CREATE_PINS ("pa.PACommandNames.eco_create_pins"),
  PACommandNames_ECO_PLACE_CELL ("pa.PACommandNames.eco_place_cell"),
  PACommandNames_ECO_UNPLACE_CELL ("pa.PACommandNames.eco_unplace_cell"),
  PACommandNames_ECO_CONNECT_NETS ("pa.PACommandNames.eco_connect_nets"),
  PACommandNames_ECO_CONNECT_NET_TO_TOP_PORT ("pa.PACommandNames.eco_connect_net_to_top_port"),
  PACommandNames_ECO_DISCONNECT_NETS ("pa.PACommandNames.eco_disconnect_nets"),
  PACommandNames_ECO_CONNECT_PROBES ("pa.PACommandNames.eco_connect_probes"),
  PACommandNames_ECO_ROUTE ("pa.PACommandNames.eco_route"),
  PACommandNames_ECO_CHECKS ("pa.PACommandNames.eco_checks"),
  PACommandNames_ECO_OPTIMIZE_DESIGN ("pa.PACommandNames.eco_optimize_design"),
  PACommandNames_ECO_PHYSICAL_OPTIMIZE_DESIGN ("pa.PACommandNames.eco_physical_optimize_design"),
  PACommandNames_ECO_PLACE_DESIGN ("pa.PACommandNames.eco_place_design"),
  PACommandNames_ECO_ROUTE_DESIGN ("pa.PACommandNames.eco_route_design"),
  PACommandNames_ECO_ENTER_ASSIGN_ROUTING_MODE ("pa.PACommandNames.eco_enter_assign_routing_mode"),
  PACommandNames_ECO_WRITE_BITSTREAM ("pa.PACommandNames.eco_write_bitstream"),
  PACommandNames_ECO_WRITE_DEVICE_IMAGE ("pa.PACommandNames.eco_write_device_image"),
  PACommandNames_ECO_WRITE_PROBES ("pa.PACommandNames.eco_write_probes"),
  
  
  /**
   * Constraint and pin windows; TIMING_CONSTRAINTS_WINDOW, further down, uses the shorter
   * view_constraints key and does not collide with these.
   */
  PACommandNames_PHYSICAL_CONSTRAINTS_WINDOW ("pa.PACommandNames.view_physical_constraints"),
  PACommandNames_DEVICE_CONSTRAINTS_WINDOW ("pa.PACommandNames.view_device_constraints"),
  PACommandNames_PACKAGE_PINS_WINDOW ("pa.PACommandNames.view_package_pins"),
  PACommandNames_PORTS_WINDOW ("pa.PACommandNames.view_ports"),
  PACommandNames_HARD_IP_WINDOW ("pa.PACommandNames.view_hard_ips"),
  /**
   * The hard IP connectivity commands come as show, show for selected groups, and hide, each with
   * its own key.
   */
  PACommandNames_SHOW_HARD_IP_CONNECTIVITY ("pa.PACommandNames.show_hard_ip_connectivity"),
  PACommandNames_SHOW_HARD_IP_CONNECTIVITY_FOR_SELECTED_IP_GROUPS ("pa.PACommandNames.show_hard_ip_connectivity_for_selected_ip_groups"),
  PACommandNames_HIDE_HARD_IP_CONNECTIVITY ("pa.PACommandNames.hide_hard_ip_connectivity"),
  
  /**
   * PROBES_WINDOW resolves through view_hardware_debug_probes, a longer key than the name
   * suggests.
   */
  PACommandNames_DEBUG_WINDOW ("pa.PACommandNames.view_debug"),
  PACommandNames_PROBES_WINDOW ("pa.PACommandNames.view_hardware_debug_probes"),
    
  
  /**
   * Hardware windows; MIG_WINDOW, DDRMC_WINDOW and SOFTMC_WINDOW each have their own key, unlike
   * the refresh pair for the latter two further down.
   */
  PACommandNames_HARDWARE_WINDOW ("pa.PACommandNames.view_hardware"), 
  PACommandNames_HARDWARE_SIO_LINKS_WINDOW ("pa.PACommandNames.view_hardware_sio_links"),
  PACommandNames_HARDWARE_SIO_SCANS_WINDOW ("pa.PACommandNames.view_hardware_sio_scans"),
  PACommandNames_HARDWARE_SIO_REAL_TIME_SCANS_WINDOW ("pa.PACommandNames.view_hardware_sio_real_time_scans"),
  PACommandNames_MIG_WINDOW ("pa.PACommandNames.view_mig"),
  PACommandNames_DDRMC_WINDOW ("pa.PACommandNames.view_ddrmc"),
  PACommandNames_SOFTMC_WINDOW ("pa.PACommandNames.view_softmc"),


  /**
   * Simulation windows keep the full "simulation_..._window" wording in their keys, one key per
   * constant.
   */
  PACommandNames_SIMULATION_SCOPE_WINDOW ("pa.PACommandNames.simulation_scope_window"),
  PACommandNames_SIMULATION_OBJECTS_WINDOW ("pa.PACommandNames.simulation_objects_window"),
  PACommandNames_SIMULATION_PROTOCOL_INSTANCES_WINDOW ("pa.PACommandNames.simulation_protocol_instances_window"),
  PACommandNames_SIMULATION_STACKS_WINDOW ("pa.PACommandNames.simulation_stacks_window"),
  PACommandNames_SIMULATION_FRAMES_WINDOW ("pa.PACommandNames.simulation_frames_window"),
  PACommandNames_SIMULATION_LOCALS_WINDOW ("pa.PACommandNames.simulation_locals_window"),
  PACommandNames_SIMULATION_DEFAULT_WAVEFORM_WINDOW ("pa.PACommandNames.simulation_default_waveform_window"),


  /**
   * TIMING_CONSTRAINTS_WINDOW resolves through view_constraints, without the word timing, so a
   * search for a timing key will not find it.
   */
  PACommandNames_TIMING_CONSTRAINTS_WINDOW ("pa.PACommandNames.view_constraints"),
  PACommandNames_CLOCK_REGIONS_WINDOW ("pa.PACommandNames.view_clock_regions"),
  PACommandNames_METRICS_WINDOW ("pa.PACommandNames.view_metrics"),

  PACommandNames_SELECTION_WINDOW ("pa.PACommandNames.view_selection"),
  PACommandNames_HIGHLIGHT_WINDOW ("pa.PACommandNames.view_highlight"),
  PACommandNames_MARK_WINDOW ("pa.PACommandNames.view_mark"),
  PACommandNames_PROPERTIES_WINDOW ("pa.PACommandNames.view_properties"),
  PACommandNames_TCL_CONSOLE_WINDOW ("pa.PACommandNames.view_tcl_console"),
   
  /**
   * Result windows and VIEW_REPORT_ constants each have a key distinct from the matching REPORT_
   * command constant further down, so a report and its view can carry different text.
   */
  PACommandNames_POWER_RESULTS_WINDOW ("pa.PACommandNames.view_power"),
  PACommandNames_TIMING_RESULTS_WINDOW ("pa.PACommandNames.view_timing"),
  PACommandNames_UTILIZATION_RESULTS_WINDOW ("pa.PACommandNames.view_utilization"),
  PACommandNames_INCREMENTAL_REUSE_RESULTS_WINDOW ("pa.PACommandNames.view_incremental_reuse"),
  PACommandNames_VIEW_POWER_OPTIMIZATION ("pa.PACommandNames.view_power_optimization"),
  PACommandNames_VIEW_REPORT_IO ("pa.PACommandNames.view_report_io"),
  PACommandNames_VIEW_REPORT_DESIGN_ANALYSIS ("pa.PACommandNames.view_report_design_analysis"),
  PACommandNames_VIEW_REPORT_CLOCK_UTILIZATION ("pa.PACommandNames.view_report_clock_utilization"),
  PACommandNames_VIEW_REPORT_DFX_SUMMARY ("pa.PACommandNames.view_report_dfx_summary"),
  PACommandNames_VIEW_DFV_HIERARCHY_BROWSER ("pa.PACommandNames.view_dfv_hierarchy_browser"),
  PACommandNames_VIEW_REPORT_QOR_SUGGESTIONS ("pa.PACommandNames.view_report_qor_suggestions"),
  PACommandNames_VIEW_REPORT_QOR_ASSESSMENTS ("pa.PACommandNames.view_report_qor_assessments"),
  PACommandNames_VIEW_REPORT_HFN ("pa.PACommandNames.view_report_hfn"),
  PACommandNames_VIEW_REPORT_DA ("pa.PACommandNames.view_report_da"),
  /**
   * CLOCK_NETWORKS_RESULTS_WINDOW resolves through view_clock_network, singular, while
   * SSN_RESULTS_WINDOW resolves through view_ssnc.
   */
  PACommandNames_CLOCK_NETWORKS_RESULTS_WINDOW ("pa.PACommandNames.view_clock_network"),
  PACommandNames_DRC_RESULTS_WINDOW ("pa.PACommandNames.view_drc"),
  PACommandNames_METHODOLOGY_RESULTS_WINDOW ("pa.PACommandNames.view_methodology"),
  PACommandNames_SSN_RESULTS_WINDOW ("pa.PACommandNames.view_ssnc"),
  PACommandNames_FIND_RESULTS_WINDOW ("pa.PACommandNames.view_find"),
  PACommandNames_FIND_IN_FILES_WINDOW ("pa.PACommandNames.view_find_in_files"),
  /**
   * The run windows and the intelligent runs report each own a key; the report constant ends in
   * "_report" in its key.
   */
  PACommandNames_DESIGN_RUNS_WINDOW ("pa.PACommandNames.view_design_runs"),
  PACommandNames_INTELLIGENT_DESIGN_RUNS_WINDOW ("pa.PACommandNames.view_intelligent_design_runs"),
  PACommandNames_INTELLIGENT_DESIGN_RUNS_REPORT ("pa.PACommandNames.view_intelligent_design_runs_report"),

  /**
   * PARTITION_CONFIGURATION has no _WINDOW suffix but still uses a "view_" key.
   */
  PACommandNames_PARTITION_CONFIGURATION ("pa.PACommandNames.view_partition_configuration"),
  
  PACommandNames_LOG_WINDOW ("pa.PACommandNames.view_log"),
  PACommandNames_MESSAGE_WINDOW ("pa.PACommandNames.view_messages"),
  PACommandNames_REPORTS_WINDOW ("pa.PACommandNames.view_reports"),
  
  PACommandNames_METRIC_RESULTS_WINDOW ("pa.PACommandNames.view_metric_results"),
  PACommandNames_IP_STATUS_RESULTS_WINDOW ("pa.PACommandNames.view_ip_status"),

  /**
   * The three view constants map to keys that begin with "open_" and end with "_view", e.g.
   * CLOCK_RESOURCES_VIEW resolves through open_clock_device_view.
   */
  PACommandNames_CLOCK_RESOURCES_VIEW ("pa.PACommandNames.open_clock_device_view"),
  PACommandNames_DEVICE_VIEW ("pa.PACommandNames.open_device_view"),
  PACommandNames_PACKAGE_VIEW ("pa.PACommandNames.open_package_view"),
   
   
  /**
   * PROJECT_SUMMARY, the two log and journal viewers and OPEN_FILE_WITH each have a key matching
   * their names.
   */
  PACommandNames_PROJECT_SUMMARY ("pa.PACommandNames.project_summary"),

  PACommandNames_VIEW_LOG_FILE ("pa.PACommandNames.view_log_file"),
  PACommandNames_VIEW_JOURNAL_FILE ("pa.PACommandNames.view_journal_file"),
  
  PACommandNames_OPEN_FILE_WITH ("pa.PACommandNames.open_file_with"),
  
  
  // Views
  PACommandNames_SELECT_AREA ("pa.PACommandNames.select_area"),
  /**
   * HIGHLIGHT resolves through highlight_selection and MARK at 355 through mark_selection, while
   * their color variants match their own names.
   */
  PACommandNames_HIGHLIGHT ("pa.PACommandNames.highlight_selection"),
  PACommandNames_HIGHLIGHT_DEFAULT_COLOR ("pa.PACommandNames.highlight_default_color"),
  PACommandNames_HIGHLIGHT_CYCLE_COLORS ("pa.PACommandNames.highlight_cycle_colors"),
  PACommandNames_UNHIGHLIGHT_ALL ("pa.PACommandNames.unhighlight_all"),
  PACommandNames_UNHIGHLIGHT_SELECTION ("pa.PACommandNames.unhighlight_selection"),
  PACommandNames_MARK ("pa.PACommandNames.mark_selection"),
  PACommandNames_MARK_DEFAULT_COLOR ("pa.PACommandNames.mark_default_color"),
  PACommandNames_MARK_CYCLE_COLORS ("pa.PACommandNames.mark_cycle_colors"),
  PACommandNames_UNMARK_SELECTION ("pa.PACommandNames.unmark_selection"),
  /**
   * UNMARK_PATH_SELECTION is separate from UNMARK_SELECTION, with its own key.
   */
  PACommandNames_UNMARK_PATH_SELECTION ("pa.PACommandNames.unmark_path_selection"),
  PACommandNames_UNMARK_ALL ("pa.PACommandNames.unmark_all"),
  /**
   * GOTO_SOURCE and GOTO_INSTANTIATION at 363 share show_source, so both display the same text;
   * GOTO_XDC_SOURCE and GOTO_DEFINITION use their own keys.
   */
  PACommandNames_GOTO_SOURCE ("pa.PACommandNames.show_source"),
  PACommandNames_GOTO_XDC_SOURCE ("pa.PACommandNames.show_xdc_source"),
  /**
   * Because this key matches GOTO_SOURCE, findByKey with show_source can return only one of the
   * two, depending on HResourceUtils and declaration order.
   */
  PACommandNames_GOTO_INSTANTIATION ("pa.PACommandNames.show_source"),
  PACommandNames_GOTO_DEFINITION ("pa.PACommandNames.show_source_defn"),
    
    /**
     * Help commands; the deeper indentation of this block has no effect on the enum, and each key
     * carries a "help_" stem.
     */
    PACommandNames_VIDEO_HELP ("pa.PACommandNames.help_video"),
    PACommandNames_DOC_AND_TUTORIAL_HELP ("pa.PACommandNames.help_doc_and_tutorial"),
    PACommandNames_ANSWER_RECORD_HELP ("pa.PACommandNames.help_answer_record"),
    PACommandNames_LEAVE_FEEDBACK_HELP ("pa.PACommandNames.help_leave_feedback"),
    PACommandNames_WEB_CASE_HELP ("pa.PACommandNames.help_web_case"),
    
    PACommandNames_RELEASE_NOTES_HELP ("pa.PACommandNames.help_release_notes"),
    PACommandNames_WHATS_NEW ("pa.PACommandNames.help_whats_new"),
    PACommandNames_QUICK_HELP ("pa.PACommandNames.help_quick"),
    
    /**
     * The design tools and license commands use keys matching their names.
     */
    PACommandNames_ADD_DESIGN_TOOLS ("pa.PACommandNames.add_design_tools"),
    PACommandNames_LICENSE_MANAGE ("pa.PACommandNames.license_manage"),
    PACommandNames_LICENSE ("pa.PACommandNames.license"),
    
    PACommandNames_ON_THE_WEB ("pa.PACommandNames.on_the_web"),
    PACommandNames_ABOUT ("pa.PACommandNames.help_about"),
   
   /**
    * Template and module definition commands, each with its own key.
    */
   PACommandNames_LANGUAGE_TEMPLATES ("pa.PACommandNames.language_templates"),
   PACommandNames_INSERT_TEMPLATE ("pa.PACommandNames.insert_template"),
   PACommandNames_DEFINE_MODULE ("pa.PACommandNames.define_module"),

   /**
    * The interactive mode constants do not always keep "mode" in their keys, e.g.
    * SET_PBLOCK_SIZE_MODE resolves through set_pblock_size and ADD_PBLOCK_RECT_MODE through
    * add_pblock_rectangle.
    */
   PACommandNames_DRAW_AND_CREATE_PBLOCK_MODE ("pa.PACommandNames.draw_and_create_pblock_mode"),
   PACommandNames_SET_PBLOCK_SIZE_MODE ("pa.PACommandNames.set_pblock_size"),
   PACommandNames_ADD_PBLOCK_RECT_MODE ("pa.PACommandNames.add_pblock_rectangle"),
   PACommandNames_PLACE_PORTS_AREA_MODE ("pa.PACommandNames.place_ports_area_mode"),
   PACommandNames_PLACE_PORTS_BANK_MODE ("pa.PACommandNames.place_ports_bank_mode"),
   PACommandNames_SEQUENTIAL_PLACE_PORTS_MODE ("pa.PACommandNames.sequential_place_ports_mode"),
   
   /**
    * ENFORCE_LEGAL_IO_PLACEMENT resolves through enforce_io_placement, without the word legal.
    */
   PACommandNames_ENFORCE_LEGAL_IO_PLACEMENT ("pa.PACommandNames.enforce_io_placement"),
   
   /**
    * ASSIGN_INSTANCE_MODE resolves through assign_inst_mode, shortening the middle word.
    */
   PACommandNames_ASSIGN_INSTANCE_MODE ("pa.PACommandNames.assign_inst_mode"),
   PACommandNames_BEL_CONST_MODE ("pa.PACommandNames.bel_const_mode"),
   PACommandNames_SITE_CONST_MODE ("pa.PACommandNames.site_const_mode"),
  
   PACommandNames_SHOW_INSTANCE_CONNECTIONS ("pa.PACommandNames.show_instance_connections"),
   PACommandNames_SHOW_CLOCK_CONNECTIONS ("pa.PACommandNames.show_clock_connections"),
   PACommandNames_NEW_PBLOCK ("pa.PACommandNames.new_pblock"),
   PACommandNames_SHOW_LOC_CONSTRAINTS ("pa.PACommandNames.show_loc_constraints"),
   /**
    * SHOW_BUNDLE_NETS resolves through show_bundle, dropping the word nets.
    */
   PACommandNames_SHOW_BUNDLE_NETS ("pa.PACommandNames.show_bundle"),
   PACommandNames_SHOW_IO_NETS ("pa.PACommandNames.show_io_nets"),
   
   /**
    * HIDE_METRICS resolves through hide_all_metrics, TOGGLE_PACKAGE_VIEW through
    * toggle_package_display, and the TOP and BOTTOM view constants through show_top_view and
    * show_bottom_view.
    */
   PACommandNames_HIDE_METRICS ("pa.PACommandNames.hide_all_metrics"),
   PACommandNames_TOGGLE_PACKAGE_VIEW ("pa.PACommandNames.toggle_package_display"),
   PACommandNames_TOP_PACKAGE_VIEW ("pa.PACommandNames.show_top_view"),
   PACommandNames_BOTTOM_PACKAGE_VIEW ("pa.PACommandNames.show_bottom_view"),
   
   /**
    * Run control commands; the two IDR generation constants and VIEW_IDR_REPORTS each carry their
    * own key.
    */
   PACommandNames_RESET_RUNS ("pa.PACommandNames.reset_runs"),
   PACommandNames_TERMINATE_RUNS ("pa.PACommandNames.terminate_runs"),
   PACommandNames_GENERATE_BITSTREAM_IDR ("pa.PACommandNames.generate_bitstream_idr"),
   PACommandNames_GENERATE_DEVICE_IMAGE_IDR ("pa.PACommandNames.generate_device_image_idr"),
   PACommandNames_VIEW_IDR_REPORTS ("pa.PACommandNames.view_idr_reports"),

   /**
    * Step-level run commands and the synthesis and implementation reset pair, each with a distinct
    * key.
    */
   PACommandNames_FORCE_RUN_UP_TO_DATE ("pa.PACommandNames.force_run_up_to_date"),
   PACommandNames_RESET_RUN_TO_PREVIOUS_STEP ("pa.PACommandNames.reset_run_to_previous_step"),
   PACommandNames_LAUNCH_RUN_NEXT_STEP ("pa.PACommandNames.launch_run_next_step"),
   PACommandNames_RESET_SYNTHESIS ("pa.PACommandNames.reset_synthesis"),
   PACommandNames_RESET_IMPLEMENTATION ("pa.PACommandNames.reset_implementation"),
   
   PACommandNames_LAUNCH_RUNS ("pa.PACommandNames.launch_runs"),
   
   /**
    * The three run view constants share the "view_run_" stem and differ only in the last word.
    */
   PACommandNames_VIEW_RUN_LOG ("pa.PACommandNames.view_run_log"),
   PACommandNames_VIEW_RUN_REPORTS ("pa.PACommandNames.view_run_reports"),
   PACommandNames_VIEW_RUN_MESSAGES ("pa.PACommandNames.view_run_messages"),
   
   /**
    * CREATE_PORTS resolves through create_io_ports, which adds "io" to the key.
    */
   PACommandNames_CREATE_PORT_INTERFACE ("pa.PACommandNames.create_port_interface"),   
   PACommandNames_UNASSIGN_FROM_INTERFACE ("pa.PACommandNames.unassign_from_interface"),
   PACommandNames_SET_PROHIBIT ("pa.PACommandNames.set_prohibit"),  
   PACommandNames_CLEAR_PROHIBIT ("pa.PACommandNames.clear_prohibit"),
   PACommandNames_CREATE_PORTS ("pa.PACommandNames.create_io_ports"),
   
   /**
    * Debug core and net commands; MARK_DEBUG_NET and UNMARK_DEBUG_NET are a pair with distinct
    * keys.
    */
   PACommandNames_CREATE_DEBUG_CORE ("pa.PACommandNames.create_debug_core"),
   PACommandNames_CREATE_DEBUG_PORT ("pa.PACommandNames.create_debug_port"),
   PACommandNames_ASSIGN_DEBUG_NET ("pa.PACommandNames.assign_debug_net"),
   PACommandNames_MARK_DEBUG_NET ("pa.PACommandNames.mark_debug_net"),
   PACommandNames_UNMARK_DEBUG_NET ("pa.PACommandNames.unmark_debug_net"),
   PACommandNames_SELECT_DRIVER_PIN ("pa.PACommandNames.select_driver_pin"),
     
   PACommandNames_IMPLEMENT_DEBUG_CORE ("pa.PACommandNames.implement_debug_core"),
   PACommandNames_DEBUG_WIZARD ("pa.PACommandNames.debug_wizard"),
   PACommandNames_PR_PROMOTE_CONFIG ("pa.PACommandNames.pr_promote_config"),
   
   /**
    * The timing constraints wizard and the single create command have separate keys.
    */
   PACommandNames_TIMING_CONSTRAINTS_WIZARD ("pa.PACommandNames.timing_constraints_wizard"),
   PACommandNames_CREATE_TIMING_CONSTRAINT ("pa.PACommandNames.create_timing_constraint"),
   
   /**
    * The XDC constraint commands keep "xdc_" in their keys, one per constraint type.
    */
   PACommandNames_XDC_CREATE_CLOCK ("pa.PACommandNames.xdc_create_clock"),
   PACommandNames_XDC_CREATE_GENERATED_CLOCK ("pa.PACommandNames.xdc_create_generated_clock"),
   /**
    * The rename constant shares xdc_create_generated_clock with XDC_CREATE_GENERATED_CLOCK, so
    * both show the same text and a key lookup cannot separate them.
    */
   PACommandNames_XDC_CREATE_GENERATED_CLOCK_RENAME ("pa.PACommandNames.xdc_create_generated_clock"),
   PACommandNames_XDC_SET_CLOCK_LATENCY ("pa.PACommandNames.xdc_set_clock_latency"),
   PACommandNames_XDC_SET_CLOCK_UNCERTAINTY ("pa.PACommandNames.xdc_set_clock_uncertainty"),
   PACommandNames_XDC_SET_CLOCK_GROUPS ("pa.PACommandNames.xdc_set_clock_groups"),
   PACommandNames_XDC_SET_INPUT_DELAY ("pa.PACommandNames.xdc_set_input_delay"),
   PACommandNames_XDC_SET_OUTPUT_DELAY ("pa.PACommandNames.xdc_set_output_delay"),
   PACommandNames_XDC_SET_DATA_CHECK ("pa.PACommandNames.xdc_set_data_check"),
   PACommandNames_XDC_SET_CASE_ANALYSIS ("pa.PACommandNames.xdc_set_case_analysis"),
   PACommandNames_XDC_SET_FALSE_PATH ("pa.PACommandNames.xdc_set_false_path"),
   PACommandNames_XDC_SET_MULTICYCLE_PATH ("pa.PACommandNames.xdc_set_multicycle_path"),
   PACommandNames_XDC_SET_MAXIMUM_DELAY ("pa.PACommandNames.xdc_set_maximum_delay"),
   PACommandNames_XDC_SET_MINIMUM_DELAY ("pa.PACommandNames.xdc_set_minimum_delay"),
   PACommandNames_XDC_GROUP_PATH ("pa.PACommandNames.xdc_group_path"),
   PACommandNames_XDC_SET_MAX_FANOUT ("pa.PACommandNames.xdc_set_max_fanout"),
   
   /**
    * INPUT_JITTER stands apart from the system jitter constant, with each holding its own key.
    */
   PACommandNames_XDC_SET_INPUT_JITTER ("pa.PACommandNames.xdc_set_input_jitter"),

   PACommandNames_XDC_SET_SYSTEM_JITTER ("pa.PACommandNames.xdc_set_system_jitter"),
   PACommandNames_XDC_SET_EXTERNAL_DELAY ("pa.PACommandNames.xdc_set_external_delay"),
   PACommandNames_XDC_SET_DISABLE_TIMING ("pa.PACommandNames.xdc_set_disable_timing"),
   PACommandNames_XDC_SET_BUS_SKEW ("pa.PACommandNames.xdc_set_bus_skew"),
   PACommandNames_XDC_SET_MAX_TIME_BORROW ("pa.PACommandNames.xdc_set_max_time_borrow"),
   
   /**
    * Source file state commands, with "src_" kept in each key.
    */
   PACommandNames_SRC_ENABLE ("pa.PACommandNames.src_enable"),
   PACommandNames_SRC_DISABLE ("pa.PACommandNames.src_disable"),
   PACommandNames_SRC_REIMPORT ("pa.PACommandNames.src_reimport"),
   PACommandNames_SRC_UPDATE ("pa.PACommandNames.src_update"),
   PACommandNames_SRC_REPLACE_FILE ("pa.PACommandNames.src_replace_file"),
   
   /**
    * The global include pair is split: SET_GLOBAL_INCLUDE here and CLEAR_GLOBAL_INCLUDE further
    * down, with distinct keys.
    */
   PACommandNames_SET_GLOBAL_INCLUDE ("pa.PACommandNames.set_global_include"),
   PACommandNames_ADD_MODULE_TO_BD ("pa.PACommandNames.add_module_to_bd"),
   
   /**
    * Keys here shorten or reword the names, e.g. ENABLE_PARTIAL_RECONFIGURATION resolves through
    * enable_partial_reconfig and CREATE_PARTITION_DEFINITION through create_partition_def.
    */
   PACommandNames_ENABLE_PARTIAL_RECONFIGURATION ("pa.PACommandNames.enable_partial_reconfig"),
   PACommandNames_CREATE_PARTITION_DEFINITION ("pa.PACommandNames.create_partition_def"),
   PACommandNames_CREATE_RECONFIG_MODULE ("pa.PACommandNames.create_reconfig_module"),
   /**
    * The move-to and move-from constants spell out reconfigurable in their keys while the names
    * shorten it.
    */
   PACommandNames_MOVE_TO_RECONFIG_MODULE ("pa.PACommandNames.move_to_reconfigurable_module"),
   PACommandNames_MOVE_FROM_RECONFIG_MODULE ("pa.PACommandNames.move_from_reconfigurable_module"),
   
   PACommandNames_ADD_RECONFIGURABLE_MODULE ("pa.PACommandNames.add_reconfigurable_module"),
   PACommandNames_EDIT_RECONFIGURABLE_MODULE ("pa.PACommandNames.edit_reconfigurable_module"),
  
   PACommandNames_CLEAR_GLOBAL_INCLUDE ("pa.PACommandNames.clear_global_include"),
   
   /**
    * IMPORT_ALL_SRCS and IMPORT_SRC are separate commands with separate keys.
    */
   PACommandNames_IMPORT_ALL_SRCS ("pa.PACommandNames.import_all_srcs"),
   PACommandNames_IMPORT_SRC ("pa.PACommandNames.import_src"),
   
   /**
    * The DCI cascade pair share the "dci_cascade_" stem.
    */
   PACommandNames_DCI_CASCADE_CREATE ("pa.PACommandNames.dci_cascade_create"),
   PACommandNames_DCI_CASCADE_REMOVE_BANKS ("pa.PACommandNames.dci_cascade_remove_banks"),
   
   /**
    * INCREMENTAL_REUSE resolves through report_incremental_reuse and RUN_RTL_RESOURCE_ESTIMATION
    * through run_resource_estimation, without rtl.
    */
   PACommandNames_RESOURCE_UTILIZATION ("pa.PACommandNames.resource_utilization"),
   PACommandNames_INCREMENTAL_REUSE ("pa.PACommandNames.report_incremental_reuse"),
   PACommandNames_RESOURCE_ESTIMATION ("pa.PACommandNames.resource_estimation"),
   PACommandNames_RUN_RTL_RESOURCE_ESTIMATION ("pa.PACommandNames.run_resource_estimation"),
   PACommandNames_REPORT_POWER_OPTIMIZATION ("pa.PACommandNames.report_power_optimization"),
   PACommandNames_POWER_CONSTRAINT_ADVISOR ("pa.PACommandNames.power_constraint_advisor"),

   /**
    * OPEN_REPORT_POWER and OPEN_REPORT_DRC each have keys separate from the REPORT_ constants.
    */
   PACommandNames_OPEN_DESIGN_RUN_REPORTS ("pa.PACommandNames.open_design_run_reports"),
   PACommandNames_OPEN_REPORT_POWER ("pa.PACommandNames.open_report_power"),
   PACommandNames_OPEN_REPORT_DRC ("pa.PACommandNames.open_report_drc"),
   PACommandNames_RUN_NOC_COMPILER ("pa.PACommandNames.run_noc_compiler"),
   
   /**
    * These REPORT_ commands have keys separate from the VIEW_REPORT_ constants above, so the
    * command and its view can show different text.
    */
   PACommandNames_REPORT_HIGH_FANOUT_NETS ("pa.PACommandNames.report_high_fanout_nets"),
   PACommandNames_REPORT_IO ("pa.PACommandNames.report_io"),
   PACommandNames_REPORT_DESIGN_ANALYSIS ("pa.PACommandNames.report_design_analysis"),
   PACommandNames_REPORT_CLOCK_UTILIZATION ("pa.PACommandNames.report_clock_utilization"),
   PACommandNames_REPORT_DFX_SUMMARY ("pa.PACommandNames.report_dfx_summary"),
   /**
    * SHOW_DATAFLOW_PATHS resolves through get_dataflow_paths, using a different verb than the
    * name.
    */
   PACommandNames_SHOW_DATAFLOW_PATHS ("pa.PACommandNames.get_dataflow_paths"),
   PACommandNames_REPORT_QOR_SUGGESTIONS ("pa.PACommandNames.report_qor_suggestions"),
   PACommandNames_REPORT_QOR_ASSESSMENT ("pa.PACommandNames.report_qor_assessment"),

   /**
    * The two download commands share the "download_latest_" stem.
    */
   PACommandNames_DOWNLOAD_LATEST_BOARDS ("pa.PACommandNames.download_latest_boards"),
   PACommandNames_DOWNLOAD_LATEST_EXAMPLE_DESIGNS ("pa.PACommandNames.download_latest_example_designs"),
   
   /**
    * POWER_ESTIMATION and RUN_POWER_ESTIMATION are separate constants with separate keys.
    */
   PACommandNames_POWER_ESTIMATION ("pa.PACommandNames.power_estimation"),
   PACommandNames_RUN_POWER_ESTIMATION ("pa.PACommandNames.run_power_estimation"),
   
   /**
    * OPEN_CONSTRAINT_SET resolves through open_constraint, and NEW_IMPL_DATAFLOW_DESIGN at 535
    * through new_dataflow_impl, with the words reordered.
    */
   PACommandNames_OPEN_CONSTRAINT_SET ("pa.PACommandNames.open_constraint"),
   PACommandNames_OPEN_IO_DESIGN ("pa.PACommandNames.open_io_design"),
   PACommandNames_OPEN_RTL_DESIGN ("pa.PACommandNames.open_rtl_design"),
   PACommandNames_OPEN_DATAFLOW_DESIGN ("pa.PACommandNames.open_dataflow_design"),
   PACommandNames_NEW_DATAFLOW_DESIGN ("pa.PACommandNames.new_dataflow_design"),
   PACommandNames_OPEN_DATAFLOW_SYNTH ("pa.PACommandNames.open_dataflow_synth"),
   PACommandNames_OPEN_DATAFLOW_IMPL ("pa.PACommandNames.open_dataflow_impl"),
   PACommandNames_NEW_IMPL_DATAFLOW_DESIGN ("pa.PACommandNames.new_dataflow_impl"),
   PACommandNames_OPEN_NETLIST_DESIGN ("pa.PACommandNames.open_netlist_design"),
   PACommandNames_OPEN_IMPLEMENTED_DESIGN ("pa.PACommandNames.open_implemented_design"),

   /**
    * The close commands for each design kind have distinct keys; CLOSE_DESIGN is the general one.
    */
   PACommandNames_CLOSE_DESIGN ("pa.PACommandNames.close_design"),  
   PACommandNames_CLOSE_RTL_DESIGN ("pa.PACommandNames.close_rtl_design"),   
   PACommandNames_CLOSE_NETLIST_DESIGN ("pa.PACommandNames.close_netlist_design"),   
   PACommandNames_CLOSE_IMPL_DESIGN ("pa.PACommandNames.close_impl_design"),   
   PACommandNames_CLOSE_IO_DESIGN ("pa.PACommandNames.close_io_design"),   
   PACommandNames_CLOSE_HARDWARE_DESIGN ("pa.PACommandNames.close_hardware_design"),  

   /**
    * The reload commands pair with the close commands above for RTL, netlist, implemented and IO
    * designs.
    */
   PACommandNames_RELOAD_RTL_DESIGN ("pa.PACommandNames.reload_rtl_design"),
   PACommandNames_RELOAD_NETLIST_DESIGN ("pa.PACommandNames.reload_netlist_design"),
   PACommandNames_RELOAD_IMPL_DESIGN ("pa.PACommandNames.reload_impl_design"),
   PACommandNames_RELOAD_IO_DESIGN ("pa.PACommandNames.reload_io_design"),
  
   /**
    * Core and IP commands; OPEN_IP_EXAMPLE_DESIGN resolves through open_ip_example, dropping the
    * word design.
    */
   PACommandNames_CORE_GEN ("pa.PACommandNames.core_gen"),
   PACommandNames_NEW_IP_LOCATION ("pa.PACommandNames.new_ip_location"),
   PACommandNames_OPEN_IP_LOCATION ("pa.PACommandNames.open_ip_location"),
   PACommandNames_CUSTOMIZE_CORE ("pa.PACommandNames.customize_core"),
   PACommandNames_RECUSTOMIZE_CORE ("pa.PACommandNames.recustomize_core"),
   PACommandNames_GENERATE_CORE ("pa.PACommandNames.generate_core"),
   PACommandNames_OUT_OF_CONTEXT_SETTINGS ("pa.PACommandNames.out_of_context_settings"),
   PACommandNames_CHECK_CUSTOMIZE_LICENSE ("pa.PACommandNames.check_customize_license"),
   PACommandNames_UPGRADE_IP ("pa.PACommandNames.upgrade_ip"),
   PACommandNames_COPY_IP ("pa.PACommandNames.copy_ip"),
   PACommandNames_REPORT_IP_STATUS ("pa.PACommandNames.report_ip_status"),
   PACommandNames_COPY_SHARED_LOGIC_FILES ("pa.PACommandNames.copy_shared_logic_files"),
   PACommandNames_OPEN_IP_EXAMPLE_DESIGN ("pa.PACommandNames.open_ip_example"),
   
   /**
    * SHOW_CHANGE_LOG, SHOW_PRODUCT_WEBPAGE, SHOW_ANSWER_RECORD, SHOW_PRODUCT_GUIDE and
    * SHOW_READ_ME each share their key with the matching _SRC constant further down.
    */
   PACommandNames_SHOW_DATA_SHEET ("pa.PACommandNames.show_data_sheet"),
   PACommandNames_SHOW_LICENSE_STATUS ("pa.PACommandNames.show_license_status"),
   PACommandNames_SHOW_CHANGE_LOG ("pa.PACommandNames.show_change_log"),
   PACommandNames_SHOW_PRODUCT_WEBPAGE ("pa.PACommandNames.show_product_webpage"),
   PACommandNames_SHOW_ANSWER_RECORD ("pa.PACommandNames.show_answer_record"),
   PACommandNames_SHOW_PRODUCT_GUIDE ("pa.PACommandNames.show_product_guide"),
   /**
    * These _SRC constants reuse the keys of the constants above them, so both members of each pair
    * display the same text and findByKey cannot tell which was meant.
    */
   PACommandNames_SHOW_CHANGE_LOG_SRC ("pa.PACommandNames.show_change_log"),
   PACommandNames_SHOW_PRODUCT_WEBPAGE_SRC ("pa.PACommandNames.show_product_webpage"),
   PACommandNames_SHOW_ANSWER_RECORD_SRC ("pa.PACommandNames.show_answer_record"),
   PACommandNames_SHOW_PRODUCT_GUIDE_SRC ("pa.PACommandNames.show_product_guide"),
   PACommandNames_SHOW_COMPATIBLE_FAMILIES ("pa.PACommandNames.show_compatible_families"),
   PACommandNames_SHOW_COMPATIBLE_SIMULATORS ("pa.PACommandNames.show_compatible_simulators"),
   PACommandNames_SHOW_READ_ME ("pa.PACommandNames.show_read_me"),
   /**
    * SHOW_READ_ME_SRC shares show_read_me with SHOW_READ_ME, following the same pattern as the
    * other _SRC constants.
    */
   PACommandNames_SHOW_READ_ME_SRC ("pa.PACommandNames.show_read_me"),

   /**
    * CORE_REFRESH resolves through reload_core_library, a key unrelated to the constant's words.
    */
   PACommandNames_CORE_REFRESH ("pa.PACommandNames.reload_core_library"),

   PACommandNames_IP_SETTINGS ("pa.PACommandNames.ip_settings"),
   PACommandNames_UNLINK_CORE ("pa.PACommandNames.unlink_core"),
   PACommandNames_RELINK_CORE ("pa.PACommandNames.relink_core"),
   
   /**
    * TOGGLE_VIEW_NAV resolves through toggle_navigator.
    */
   PACommandNames_TOGGLE_VIEW_NAV ("pa.PACommandNames.toggle_navigator"),
   
   /**
    * The MAKE_ACTIVE constants reorder the words in their keys, e.g. MAKE_ACTIVE_DESIGN resolves
    * through make_design_active.
    */
   PACommandNames_MAKE_ACTIVE_DESIGN ("pa.PACommandNames.make_design_active"),
   PACommandNames_MAKE_ACTIVE_CNSSET ("pa.PACommandNames.make_cnsset_active"),
   PACommandNames_MAKE_ACTIVE_SIMSET ("pa.PACommandNames.make_simset_active"),
   
   /**
    * EXECUTE_XDC resolves through exec_xdc, while EXECUTE_XDC_REGISTER spells execute in full.
    */
   PACommandNames_SET_TARGET_UCF ("pa.PACommandNames.set_target_ucf"),
   PACommandNames_EXECUTE_XDC ("pa.PACommandNames.exec_xdc"),
   PACommandNames_EXECUTE_XDC_REGISTER ("pa.PACommandNames.execute_xdc_register"),
   
   /**
    * File ordering and fileset commands; each move direction has its own key.
    */
   PACommandNames_SWAP_LOCATIONS ("pa.PACommandNames.swap_locations"),
   PACommandNames_SET_AS_TOP ("pa.PACommandNames.set_as_top"),
   PACommandNames_SET_TOP_MODULE ("pa.PACommandNames.set_top_module"),
   PACommandNames_MOVE_TO_SIM_SET ("pa.PACommandNames.move_to_sim_set"),
   PACommandNames_MOVE_TO_DESIGN_SET ("pa.PACommandNames.move_to_design_set"),
   PACommandNames_MOVE_TO_TOP ("pa.PACommandNames.move_to_top"),
   PACommandNames_MOVE_TO_BOTTOM ("pa.PACommandNames.move_to_bottom"),
   PACommandNames_MOVE_TO_UP ("pa.PACommandNames.move_to_up"),
   PACommandNames_MOVE_TO_DOWN ("pa.PACommandNames.move_to_down"),
   PACommandNames_AUTO_FILE_ORDER ("pa.PACommandNames.auto_file_order"),
   PACommandNames_ADD_INCLUDE_FILES ("pa.PACommandNames.add_include_files"),
   PACommandNames_ADD_TO_PROJECT ("pa.PACommandNames.add_to_project"),
   
   /**
    * The platform interface pair shortens interfaces to intf in their keys.
    */
   PACommandNames_ENABLE_PLATFORM_INTERFACES ("pa.PACommandNames.enable_platform_intf"),
   PACommandNames_DISABLE_PLATFORM_INTERFACES ("pa.PACommandNames.disable_platform_intf"),
   
   /**
    * RSB keys often differ from the names: MAKE_PORT_EXTERNAL resolves through
    * connect_to_ext_rsb_port, GROUP_RSB_BLOCKS through group_as_new_block, and CUSTOMIZE_RSB_BLOC
    * through customize_rsb_block.
    */
   PACommandNames_CREATE_RSB_EXTERNAL_PORT ("pa.PACommandNames.create_rsb_port"),
   PACommandNames_MAKE_PORT_EXTERNAL ("pa.PACommandNames.connect_to_ext_rsb_port"),
   /**
    * The key create_new_hierachy and the key connecton_rsb_interfaces two lines down must be
    * matched exactly as spelled here.
    */
   PACommandNames_CREATE_NEW_HIERARCHY ("pa.PACommandNames.create_new_hierachy"),
   PACommandNames_GROUP_RSB_BLOCKS ("pa.PACommandNames.group_as_new_block"),
   PACommandNames_CONNECT_RSB_INTERFACE ("pa.PACommandNames.connecton_rsb_interfaces"),
   PACommandNames_CUSTOMIZE_RSB_BLOC ("pa.PACommandNames.customize_rsb_block"),
   PACommandNames_CUSTOMIZE_RSB_PIN ("pa.PACommandNames.customize_rsb_pin"),
   
   /**
    * The RSB save pair follows the same "_as" pattern as the project and design save pairs.
    */
   PACommandNames_SAVE_RSB_DESIGN ("pa.PACommandNames.save_rsb_design"),
   PACommandNames_SAVE_RSB_DESIGN_AS ("pa.PACommandNames.save_rsb_design_as"),
   
   /**
    * Both rotate constants drop "rsb" from their keys, using rotate_block_left and
    * rotate_block_right.
    */
   PACommandNames_ROTATE_RSB_BLOC_LEFT ("pa.PACommandNames.rotate_block_left"),
   PACommandNames_ROTATE_RSB_BLOCK_RIGHT ("pa.PACommandNames.rotate_block_right"),
   
   /**
    * Pin and unpin commands come in single and all pairs, and the disconnect pair differs only by
    * "hier".
    */
   PACommandNames_PIN_RSB_ON_CANVAS ("pa.PACommandNames.pin_rsb_on_canvas"),
   PACommandNames_UNPIN_RSB_ON_CANVAS ("pa.PACommandNames.unpin_rsb_on_canvas"),
   PACommandNames_PIN_ALL_RSB_ON_CANVAS ("pa.PACommandNames.pin_all_rsb_on_canvas"),
   PACommandNames_UNPIN_ALL_RSB_ON_CANVAS ("pa.PACommandNames.unpin_all_rsb_on_canvas"),
   PACommandNames_DISCONNECT_RSB_PIN ("pa.PACommandNames.disconnect_rsb_pin"),
   PACommandNames_DISCONNECT_RSB_HIER_PIN ("pa.PACommandNames.disconnect_rsb_hier_pin"),
   /**
    * GOTO_IP_INTEGRATOR resolves through system_editor_task, following the "_task" pattern of the
    * other GOTO_ constants.
    */
   PACommandNames_GOTO_IP_INTEGRATOR ("pa.PACommandNames.system_editor_task"),
   
   /**
    * CREATE_NEW_DIAGRAM resolves through create_rsb_system and OPEN_BLOCK_DESIGN through
    * open_rsb_system.
    */
   PACommandNames_CREATE_NEW_DIAGRAM ("pa.PACommandNames.create_rsb_system"),
   PACommandNames_OPEN_BLOCK_DESIGN ("pa.PACommandNames.open_rsb_system"),
   PACommandNames_GENERATE_RSB_DESIGN ("pa.PACommandNames.generate_rsb_system"),
   PACommandNames_PACKAGE_RSB_DESIGN ("pa.PACommandNames.package_rsb_system"),

   /**
    * The address space commands add "_rsb" to the end of every key in this block.
    */
   PACommandNames_AUTO_ASSIGN_ADDRESS ("pa.PACommandNames.auto_assign_address_rsb"),
   PACommandNames_UNASSIGN_ADDRESS ("pa.PACommandNames.unassign_address_rsb"),
   PACommandNames_UNMAP_SEGMENT ("pa.PACommandNames.unmap_segment_rsb"),
   PACommandNames_EXCLUDE_FROM_ADDR_SPACE ("pa.PACommandNames.exclude_from_addr_space_rsb"),
   PACommandNames_INCLUDE_IN_ADDR_SPACE ("pa.PACommandNames.include_in_addr_space_rsb"),

   /**
    * VALIDATE_NOC and VALIDATE_RSB_DESIGN are separate validate commands with their own keys.
    */
   PACommandNames_VALIDATE_NOC ("pa.PACommandNames.validate_noc"),
      
   PACommandNames_VALIDATE_RSB_DESIGN ("pa.PACommandNames.validate_rsb_design"),
   PACommandNames_IMPORT_BD_DESIGN ("pa.PACommandNames.import_bd_design"),

   PACommandNames_OPEN_HIERARCHY_BLOCK ("pa.PACommandNames.open_hierarchy_block"),
   
   /**
    * MAKE_CONNECTION resolves through make_rsb_connection and REGENERATE_LAYOUT through
    * regenerate_rsb_layout.
    */
   PACommandNames_AUTO_CONNECT_PORTS ("pa.PACommandNames.auto_connect_ports"),
   PACommandNames_MAKE_CONNECTION ("pa.PACommandNames.make_rsb_connection"),
       
   PACommandNames_REGENERATE_LAYOUT ("pa.PACommandNames.regenerate_rsb_layout"),
   PACommandNames_CREATE_RSB_PARTITION ("pa.PACommandNames.create_rsb_partition"),
   
   /**
    * Block design creation and export commands, each with a key matching its name.
    */
   PACommandNames_CREATE_TEAM_BD ("pa.PACommandNames.create_team_bd"),
   PACommandNames_CREATE_BLOCK_CONTAINER ("pa.PACommandNames.create_block_container"),
   PACommandNames_EXPORT_BD_TCL ("pa.PACommandNames.export_bd_tcl"),
   
   PACommandNames_DIFF_BD_DESIGNS ("pa.PACommandNames.diff_bd_designs"),
   
   /**
    * EXPORT_FOR_SIMULATION and EXPORT_FOR_SYNTHESIS are distinct from EXPORT_SIMULATION near the
    * top.
    */
   PACommandNames_EXPORT_FOR_SIMULATION ("pa.PACommandNames.export_for_simulation"),
   PACommandNames_EXPORT_FOR_SYNTHESIS ("pa.PACommandNames.export_for_synthesis"),
   PACommandNames_CLOSE_IP_INTEGRATOR ("pa.PACommandNames.close_ip_integrator"),
   
   PACommandNames_SYSTEM_BOARD_INTERFACE ("pa.PACommandNames.system_board_interface"),

   PACommandNames_LITE_TOGGLE_BOARD_WINDOW ("pa.PACommandNames.lite_toggle_board_window"),
   
   /**
    * CONNECT_PREFERRED_BOARD_INTERFACE resolves through connect_rsb_preferred_board.
    */
   PACommandNames_CONNECT_PREFERRED_BOARD_INTERFACE ("pa.PACommandNames.connect_rsb_preferred_board"),
   
   /**
    * Expand and collapse come as single and all pairs; the space inside the parenthesis of
    * REFRESH_RSB_BLOCK has no effect.
    */
   PACommandNames_EXPAND_RSB_BLOCK ("pa.PACommandNames.expand_rsb_block"),
   PACommandNames_COLLAPSE_RSB_BLOCK ("pa.PACommandNames.collapse_rsb_block"),
   PACommandNames_EXPAND_ALL_RSB_BLOCK ("pa.PACommandNames.expand_all_rsb_block"),
   PACommandNames_COLLAPSE_ALL_RSB_BLOCK ("pa.PACommandNames.collapse_all_rsb_block"),
   PACommandNames_REFRESH_RSB_BLOCK ( "pa.PACommandNames.refresh_rsb_block"),
   
   /**
    * HDL and testbench creation commands; VIEW_INST_TEMPL keeps its shortened form in the key.
    */
   PACommandNames_CREATE_TOP_HDL ("pa.PACommandNames.create_top_hdl"),
   PACommandNames_VIEW_INST_TEMPL ("pa.PACommandNames.view_inst_templ"),
   PACommandNames_CREATE_TESTBENCH ("pa.PACommandNames.create_testbench"),

   /**
    * The composite file pair drops "_file" from their keys.
    */
   PACommandNames_GENERATE_COMPOSITE_FILE ("pa.PACommandNames.generate_composite"),
   PACommandNames_RESET_COMPOSITE_FILE ("pa.PACommandNames.reset_composite"),
   
   /**
    * The VSI keys move "vsi" after the verb, e.g. VSI_CREATE_PLATFORM resolves through
    * create_vsi_platform.
    */
   PACommandNames_LAUNCH_SYSGEN_DSP ("pa.PACommandNames.launch_sysgen_dsp"),
   PACommandNames_VSI_CREATE_PLATFORM ("pa.PACommandNames.create_vsi_platform"),
   PACommandNames_VSI_CREATE_SYSTEM ("pa.PACommandNames.create_vsi_system"),
   PACommandNames_VSI_IMPORT_PLATFORM ("pa.PACommandNames.import_vsi_platform"),
   PACommandNames_VSI_IMPORT_TCL ("pa.PACommandNames.import_vsi_tcl"),
   
   PACommandNames_VSI_IMPORT_SYSTEM_CONSTRAINTS ("pa.PACommandNames.import_vsi_system_constraints"),
   PACommandNames_VSI_IMPORT_SYSTEM_YAML ("pa.PACommandNames.import_vsi_system_yaml"),
   
   PACommandNames_VSI_COMPILE_PLATFORM ("pa.PACommandNames.compile_vsi_platform"),
   PACommandNames_VSI_GENERATE_SYSTEM ("pa.PACommandNames.generate_vsi_system"),
   /**
    * Unlike the block above, the VSI_SYSTEM_ keys keep "vsi_system_" first, and LAUNCH_CO_SIM
    * resolves through launch_cosim.
    */
   PACommandNames_VSI_SYSTEM_LAUNCH_SIM ("pa.PACommandNames.vsi_system_launch_sim"),
   PACommandNames_VSI_SYSTEM_LAUNCH_CO_SIM ("pa.PACommandNames.vsi_system_launch_cosim"),
   PACommandNames_VSI_SYSTEM_WRITE_YAML ("pa.PACommandNames.vsi_system_write_yaml"),
   PACommandNames_VSI_SYSTEM_GENERATE_MERGED_YAML ("pa.PACommandNames.vsi_system_generate_merged_yaml"),
   PACommandNames_VSI_BUILD_HARDWARE ("pa.PACommandNames.build_vsi_hardware"),
   PACommandNames_VSI_CREATE_CONTEXT ("pa.PACommandNames.create_vsi_context"),
   PACommandNames_VSI_BUILD_CONTEXT ("pa.PACommandNames.build_vsi_context"),
   PACommandNames_VSI_BUILD_HLS ("pa.PACommandNames.build_vsi_hls"),
   PACommandNames_VSI_BUILD_AIE ("pa.PACommandNames.build_vsi_aie"),
   PACommandNames_VSI_BUILD_ALL ("pa.PACommandNames.build_vsi_all"),
   
   /**
    * The four net display toggles share the "fed_show_" stem and differ only in the net kind.
    */
   PACommandNames_FED_SHOW_FULLY_ROUTED_NETS ("pa.PACommandNames.fed_show_fully_routed_nets"),
   PACommandNames_FED_SHOW_PARTIALLY_ROUTED_NETS ("pa.PACommandNames.fed_show_partially_routed_nets"),
   PACommandNames_FED_SHOW_PARTITION_PIN_NETS ("pa.PACommandNames.fed_show_partition_pin_nets"),
   PACommandNames_FED_SHOW_UNROUTED_NETS ("pa.PACommandNames.fed_show_unrouted_nets"),
   
   /**
    * The routing mode commands form an enter, assign and exit sequence, each with its own key.
    */
   PACommandNames_FED_ENTER_ASSIGN_ROUTING_MODE ("pa.PACommandNames.fed_enter_assign_routing_mode"),
   PACommandNames_FED_ASSIGN_ROUTING ("pa.PACommandNames.fed_assign_routing"),
   PACommandNames_FED_EXIT_ASSIGN_ROUTING_MODE ("pa.PACommandNames.fed_exit_assign_routing_mode"),

   
   /**
    * Cell, net and port editing commands; ADD_NETS_MODE and ADD_NET are separate constants.
    */
   PACommandNames_ADD_CELL ("pa.PACommandNames.add_cell"),
   PACommandNames_DELETE_CELLS ("pa.PACommandNames.delete_cells"),
   
   PACommandNames_ADD_NETS_MODE ("pa.PACommandNames.add_nets_mode"),
   PACommandNames_ADD_NET ("pa.PACommandNames.add_net"),
   PACommandNames_DELETE_NETS ("pa.PACommandNames.delete_nets"),
   PACommandNames_REPORT_NET_ROUTE_STATUS ("pa.PACommandNames.report_net_route_status"),
   
   PACommandNames_ADD_PORT ("pa.PACommandNames.add_port"),
   PACommandNames_DELETE_PORTS ("pa.PACommandNames.delete_ports"),
   
   /**
    * Pin and LUT input commands, each with a key matching its name.
    */
   PACommandNames_CONNECT_PINS_PORTS ("pa.PACommandNames.connect_pins_ports"),
   PACommandNames_UNCONNECT_PINS_PORTS ("pa.PACommandNames.unconnect_pins_ports"),
   PACommandNames_LOCK_LUT_INPUT_PINS ("pa.PACommandNames.lock_lut_input_pins"),
   PACommandNames_REASSIGN_LUT_INPUT_PINS ("pa.PACommandNames.reassign_lut_input_pins"),
   
   PACommandNames_SWAP_INSTANCE_PINS ("pa.PACommandNames.swap_instance_pins"),
   PACommandNames_MOVE_INSTANCE_PIN ("pa.PACommandNames.move_instance_pin"),
   
   PACommandNames_TOGGLE_INVERSION ("pa.PACommandNames.toggle_inversion"),
   
   /**
    * Routing commands; CONNECT_NET and DISCONNECT_NET here are separate from CONNECT_PINS_PORTS
    * above.
    */
   PACommandNames_ROUTE ("pa.PACommandNames.route"),
   PACommandNames_UNROUTE ("pa.PACommandNames.unroute"),
   PACommandNames_UNROUTE_ALL ("pa.PACommandNames.unroute_all"),
   PACommandNames_FIX_ROUTING ("pa.PACommandNames.fix_routing"),
   PACommandNames_UNFIX_ROUTING ("pa.PACommandNames.unfix_routing"),
   PACommandNames_CONNECT_NET ("pa.PACommandNames.connect_net"),
   PACommandNames_DISCONNECT_NET ("pa.PACommandNames.disconnect_net"),
   
   /**
    * Packager wizards and dialogs keep "packager_" in each key.
    */
   PACommandNames_PACKAGER_BUS_INTERFACES_WIZARD ("pa.PACommandNames.packager_bus_interfaces_wizard"),
   PACommandNames_PACKAGER_ADDRESSING_MEMORY_WIZARD ("pa.PACommandNames.packager_addressing_memory_wizard"),
   PACommandNames_PACKAGER_LAYOUT_WIZARD ("pa.PACommandNames.packager_layout_wizard"),
   PACommandNames_PACKAGER_SECURITY_WIZARD ("pa.PACommandNames.packager_security_wizard"),
   PACommandNames_PACKAGER_PARAMETER_IMPORT ("pa.PACommandNames.packager_parameter_import"),
   PACommandNames_PACKAGER_PORT_IMPORT ("pa.PACommandNames.packager_port_import"),
   PACommandNames_PACKAGER_PACKAGE_DIALOG ("pa.PACommandNames.packager_package_dialog"),
   PACommandNames_PACKAGER_ADD_FILE_GROUP ("pa.PACommandNames.packager_add_file_group"),
   PACommandNames_PACKAGER_ADD_BUS_INTERFACE ("pa.PACommandNames.packager_add_bus_interface"),
   PACommandNames_PACKAGER_AUTO_INFER_INTERFACE ("pa.PACommandNames.packager_auto_infer_interface"),
   PACommandNames_PACKAGER_ADD_PARAMETER ("pa.PACommandNames.packager_add_parameter"),

   PACommandNames_PACKAGE_IP_FROM_NODE ("pa.PACommandNames.package_ip_from_node"),
   
   PACommandNames_INTERFACES_VIEW ("pa.PACommandNames.interfaces_view"),
   
   /**
    * Packager create, open and editor commands, each with its own key.
    */
   PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION ("pa.PACommandNames.packager_create_interface_definition"),
   PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION ("pa.PACommandNames.packager_create_parameter_definition"),
   PACommandNames_PACKAGER_OPEN_COMPONENT ("pa.PACommandNames.packager_open_component"),
   
   PACommandNames_PACKAGER_OPEN_BUS_EDITOR ("pa.PACommandNames.packager_open_bus_editor"),
   PACommandNames_PACKAGER_OPEN_PARAMETER_EDITOR ("pa.PACommandNames.packager_open_parameter_editor"),
   
   /**
    * The ten packager step constants are declared in sequence, so values() and ordinal() keep that
    * order among them.
    */
   PACommandNames_PACKAGER_IDENTIFICATION_STEP ("pa.PACommandNames.packager_identification_step"),
   PACommandNames_PACKAGER_COMPATIBILITY_STEP ("pa.PACommandNames.packager_compatibility_step"),
   PACommandNames_PACKAGER_FILE_GROUPS_STEP ("pa.PACommandNames.packager_file_groups_step"),   
   PACommandNames_PACKAGER_PARAMETER_STEP ("pa.PACommandNames.packager_parameter_step"),
   PACommandNames_PACKAGER_PORT_STEP ("pa.PACommandNames.packager_port_step"),
   PACommandNames_PACKAGER_INTERFACE_STEP ("pa.PACommandNames.packager_interface_step"),   
   PACommandNames_PACKAGER_ADDRESS_MEMORY_STEP ("pa.PACommandNames.packager_address_memory_step"),
   PACommandNames_PACKAGER_LAYOUT_STEP ("pa.PACommandNames.packager_layout_step"),
   PACommandNames_PACKAGER_SECURITY_STEP ("pa.PACommandNames.packager_security_step"),
   PACommandNames_PACKAGER_PACKAGE_STEP ("pa.PACommandNames.packager_package_step"),
   
   ///// HW Menu
      
   PACommandNames_ADD_PROBES_TO_WAVEFORM ("pa.PACommandNames.add_probes_to_waveform"),   
   /**
    * Hardware menu commands begin here; the probe commands add probes to the waveform, capture,
    * trigger and VIO views with separate keys.
    */
   PACommandNames_OPEN_WAVEFORM ("pa.PACommandNames.open_waveform"),
   PACommandNames_ADD_PROBES_TO_BASIC_CAPTURE_SETUP ("pa.PACommandNames.add_probes_to_basic_capture_setup"),
   PACommandNames_ADD_PROBES_TO_BASIC_TRIGGER_SETUP ("pa.PACommandNames.add_probes_to_basic_trigger_setup"),
   
   PACommandNames_ADD_PROBES_TO_VIO_WINDOW ("pa.PACommandNames.add_probes_to_vio_window"),
   
   /**
    * Target commands; OPEN_HW_TARGET and OPEN_TARGET are separate constants with distinct keys.
    */
   PACommandNames_OPEN_TARGET_WIZARD ("pa.PACommandNames.open_target_wizard"),
   PACommandNames_OPEN_RECENT_TARGET ("pa.PACommandNames.open_recent_target"),
   
   PACommandNames_OPEN_HW_TARGET ("pa.PACommandNames.open_hw_target"),
   PACommandNames_CLOSE_SERVER ("pa.PACommandNames.close_server"),
   PACommandNames_OPEN_TARGET ("pa.PACommandNames.open_target"),
   PACommandNames_CLOSE_TARGET ("pa.PACommandNames.close_target"),
   PACommandNames_CONFIG_IBERT_GTR ("pa.PACommandNames.config_ibert_gtr"),
   PACommandNames_ADD_XVC_TARGET ("pa.PACommandNames.add_xvc_target"),
   PACommandNames_AUTO_CONNECT_TARGET ("pa.PACommandNames.auto_connect_target"),
   
   /**
    * Device, server and target refresh commands each own a key.
    */
   PACommandNames_PROGRAM_FPGA ("pa.PACommandNames.program_fpga"),
   PACommandNames_VERIFY_DEVICE ("pa.PACommandNames.verify_device"),
   PACommandNames_REFRESH_DEVICE ("pa.PACommandNames.refresh_device"),
   PACommandNames_REFRESH_SERVER ("pa.PACommandNames.refresh_server"),
   PACommandNames_REFRESH_TARGET ("pa.PACommandNames.refresh_target"),
  
   /**
    * Probe naming commands; the three DISPLAY_PROBE constants differ only in the name form.
    */
   PACommandNames_SET_PROBE_CUSTOM_NAME ("pa.PACommandNames.set_probe_custom_name"),
   PACommandNames_EDIT_PROBE_ENUMERATION ("pa.PACommandNames.edit_probe_enumeration"),
   PACommandNames_DISPLAY_PROBE_SHORT_NAME ("pa.PACommandNames.display_probe_short_name"),
   PACommandNames_DISPLAY_PROBE_LONG_NAME ("pa.PACommandNames.display_probe_long_name"),
   PACommandNames_DISPLAY_PROBE_CUSTOM_NAME ("pa.PACommandNames.display_probe_custom_name"),
   
   /**
    * ILA and VMA import and export commands.
    */
   PACommandNames_IMPORT_ILA_DATA ("pa.PACommandNames.import_ila_data"),
   PACommandNames_IMPORT_VMA_FILE ("pa.PACommandNames.import_vma_file"),
   PACommandNames_EXPORT_ILA_DATA ("pa.PACommandNames.export_ila_data"),
   
   /**
    * Trigger commands; auto retrigger comes as an enable and disable pair.
    */
   PACommandNames_RUN_TRIGGER ("pa.PACommandNames.run_trigger"),
   PACommandNames_ENABLE_AUTO_RETRIGGER ("pa.PACommandNames.enable_auto_retrigger"),
   PACommandNames_DISABLE_AUTO_RETRIGGER ("pa.PACommandNames.disable_auto_retrigger"),
   PACommandNames_STOP_TRIGGER ("pa.PACommandNames.stop_trigger"),
   PACommandNames_TRIGGER_IMMEDIATE ("pa.PACommandNames.trigger_immediate"),
   
   /**
    * The space inside the parenthesis of SHOW_BUS_PLOT has no effect on the key.
    */
   PACommandNames_SHOW_BUS_PLOT ( "pa.PACommandNames.show_bus_plot"),
   
   /**
    * Dashboard commands, each with a key matching its name.
    */
   PACommandNames_OPEN_HARDWARE_DASHBOARD ("pa.PACommandNames.open_hardware_dashboard"),
   PACommandNames_CREATE_HARDWARE_DASHBOARDS ("pa.PACommandNames.create_hardware_dashboards"),
   PACommandNames_NEW_HARDWARE_DASHBOARD ("pa.PACommandNames.new_hardware_dashboard"),
   PACommandNames_DEFAULT_HARDWARE_DASHBOARDS ("pa.PACommandNames.default_hardware_dashboards"),
   PACommandNames_RESET_HARDWARE_DASHBOARDS ("pa.PACommandNames.reset_hardware_dashboards"),
   PACommandNames_CLOSE_HARDWARE_DASHBOARDS ("pa.PACommandNames.close_hardware_dashboards"),
   PACommandNames_SAVE_HARDWARE_DASHBOARD ("pa.PACommandNames.save_hardware_dashboard"),
   
   PACommandNames_OPEN_HARDWARE_MANAGER ("pa.PACommandNames.open_hardware_manager"),
   
   /**
    * SIO commands; the PRE_CREATE constants are separate from the plain CREATE constants for both
    * scans and sweeps.
    */
   PACommandNames_CREATE_SIO_LINKS ("pa.PACommandNames.create_sio_links"),
   PACommandNames_AUTO_DETECT_SIO_LINKS ("pa.PACommandNames.auto_detect_sio_links"),
   PACommandNames_CREATE_SIO_LINK_GROUP ("pa.PACommandNames.create_sio_link_group"),
   PACommandNames_APPLY_SIO_LINK_SETTINGS ("pa.PACommandNames.apply_sio_link_settings"),
   PACommandNames_COMMIT_SIO_PROPERTIES ("pa.PACommandNames.commit_sio_properties"),
   PACommandNames_REFRESH_SIO_OBJECTS ("pa.PACommandNames.refresh_sio_objects"),
   PACommandNames_CREATE_SIO_SCAN ("pa.PACommandNames.create_sio_scan"),
   PACommandNames_PRE_CREATE_SIO_SCAN ("pa.PACommandNames.pre_create_sio_scan"),
   PACommandNames_RUN_SIO_SWEEP_OR_SCAN ("pa.PACommandNames.run_sio_sweep_or_scan"),
   PACommandNames_WRITE_SIO_SCAN ("pa.PACommandNames.write_sio_scan"),
   PACommandNames_READ_SIO_SCAN ("pa.PACommandNames.read_sio_scan"),
   PACommandNames_STOP_SIO_SWEEP_OR_SCAN ("pa.PACommandNames.stop_sio_sweep_or_scan"),
   PACommandNames_CREATE_SIO_SWEEP ("pa.PACommandNames.create_sio_sweep"),
   PACommandNames_PRE_CREATE_SIO_SWEEP ("pa.PACommandNames.pre_create_sio_sweep"),
   
   /**
    * DISPLAY_SIO_SCANS and the group decouple command have their own keys.
    */
   PACommandNames_DISPLAY_SIO_SCANS ( "pa.PACommandNames.display_sio_scans"),
   PACommandNames_SIO_GT_GROUP_DECOUPLE_QUAD ("pa.PACommandNames.sio_gt_group_decouple_quad"),
   
   /**
    * VIO refresh, commit and reset commands.
    */
   PACommandNames_REFRESH_VIO_INPUTS ("pa.PACommandNames.refresh_vio_inputs"),
   PACommandNames_REFRESH_VIO_INPUTS_OUTPUTS ("pa.PACommandNames.refresh_vio_inputs_outputs"),
   PACommandNames_COMMIT_VIO_OUTPUTS ("pa.PACommandNames.commit_vio_outputs"),
   
   PACommandNames_RESET_VIO_ACTIVITY ("pa.PACommandNames.reset_vio_activity"),
   PACommandNames_RESET_VIO_OUTPUTS ("pa.PACommandNames.reset_vio_outputs"),
   
   /**
    * Sysmon, HBM and PCIe refresh and reset commands, each with a key matching its name.
    */
   PACommandNames_SET_SYSMON_SENSOR_ALIAS ("pa.PACommandNames.set_sysmon_sensor_alias"),
   PACommandNames_REFRESH_SYSMON ("pa.PACommandNames.refresh_sysmon"),
   
   PACommandNames_REFRESH_HBM ("pa.PACommandNames.refresh_hbm"),
   PACommandNames_REFRESH_HBM_MC ("pa.PACommandNames.refresh_hbm_mc"),
   PACommandNames_REFRESH_PCIE ("pa.PACommandNames.refresh_pcie"),
   PACommandNames_RESET_PCIE ("pa.PACommandNames.reset_pcie"),
   
   /**
    * SET_VIO_VALUE_LED_MODE resolves through reset_vio_value_led_mode and
    * SET_VIO_VALUE_TOGGLE_MODE through set_vio_toggle_mode, so these keys do not follow the names.
    */
   PACommandNames_SET_VIO_VALUE_TEXT_MODE ("pa.PACommandNames.set_vio_value_text_mode"),
   PACommandNames_SET_VIO_VALUE_LED_MODE ("pa.PACommandNames.reset_vio_value_led_mode"),
   PACommandNames_SET_VIO_VALUE_ACTIVE_HIGH_MODE ("pa.PACommandNames.set_vio_value_active_high_mode"),
   PACommandNames_SET_VIO_VALUE_ACTIVE_LOW_MODE ("pa.PACommandNames.set_vio_value_active_low_mode"),
   PACommandNames_SET_VIO_VALUE_TOGGLE_MODE ("pa.PACommandNames.set_vio_toggle_mode"),
   
   /**
    * One radix constant per display base, each with its own key.
    */
   PACommandNames_SET_VIO_BINARY_RADIX ("pa.PACommandNames.set_vio_binary_radix"),
   PACommandNames_SET_VIO_OCTAL_RADIX ("pa.PACommandNames.set_vio_octal_radix"),
   PACommandNames_SET_VIO_HEX_RADIX ("pa.PACommandNames.set_vio_hex_radix"),
   PACommandNames_SET_VIO_UNSIGNED_DECIMAL_RADIX ("pa.PACommandNames.set_vio_unsigned_decimal_radix"),
   PACommandNames_SET_VIO_SIGNED_DECIMAL_RADIX ("pa.PACommandNames.set_vio_signed_decimal_radix"),
   PACommandNames_SET_VIO_ASCII_RADIX ("pa.PACommandNames.set_vio_ascii_radix"),
   
   /**
    * Activity persistence comes in infinite, long and short settings.
    */
   PACommandNames_SET_VIO_INFINITE_ACTIVITY_PERSISTENCE ("pa.PACommandNames.set_vio_infinite_activity_persistence"),
   PACommandNames_SET_VIO_LONG_ACTIVITY_PERSISTENCE ("pa.PACommandNames.set_vio_long_activity_persistence"),
   PACommandNames_SET_VIO_SHORT_ACTIVITY_PERSISTENCE ("pa.PACommandNames.set_vio_short_activity_persistence"),    
   
   /**
    * Auto refresh start and stop pair.
    */
   PACommandNames_START_AUTO_REFRESH ("pa.PACommandNames.start_auto_refresh"),
   PACommandNames_STOP_AUTO_REFRESH ("pa.PACommandNames.stop_auto_refresh"),
   
   /**
    * REFRESH_SOFTMC shares refresh_ddrmc with REFRESH_DDRMC, so both show the same text and a key
    * lookup returns only one of them.
    */
   PACommandNames_REFRESH_DDRMC ("pa.PACommandNames.refresh_ddrmc"),
   PACommandNames_REFRESH_SOFTMC ("pa.PACommandNames.refresh_ddrmc"),
   
   PACommandNames_VIEW_PCIE_DEBUGGER ("pa.PACommandNames.view_pcie_debugger"),
   
   /**
    * Configuration memory commands; ADD and DEL use separate keys.
    */
   PACommandNames_ADD_CONFIG_MEMORY ("pa.PACommandNames.add_config_memory"),
   PACommandNames_PROGRAM_CONFIG_MEMORY ("pa.PACommandNames.program_config_memory"),
   PACommandNames_READBACK_CONFIG_MEMORY ("pa.PACommandNames.readback_config_memory"),
   
   PACommandNames_WRITE_CONFIG_MEMORY_FILE ("pa.PACommandNames.write_config_memory_file"),
   PACommandNames_BOOT_DEVICE ("pa.PACommandNames.boot_device"),
   PACommandNames_DEL_CONFIG_MEMORY ("pa.PACommandNames.del_config_memory"),
   /**
    * BBR and eFUSE programming commands, each with its own key.
    */
   PACommandNames_BBR_PROGRAMMING ("pa.PACommandNames.bbr_programming"),  
   PACommandNames_CLEAR_BBR_KEY ("pa.PACommandNames.clear_bbr_key"),
   PACommandNames_EFUSE_PROGRAMMING ("pa.PACommandNames.efuse_programming"),     
   
   /**
    * The number in each JTAG scan rate constant repeats in its key, e.g. SET_10S_JTAG_SCAN_RATE
    * resolves through set_10s_jtag_scan_rate; SET_MANUAL_JTAG_SCAN has no rate.
    */
   PACommandNames_SET_1S_JTAG_SCAN_RATE ("pa.PACommandNames.set_1s_jtag_scan_rate"),
   PACommandNames_SET_5S_JTAG_SCAN_RATE ("pa.PACommandNames.set_5s_jtag_scan_rate"),  
   PACommandNames_SET_10S_JTAG_SCAN_RATE ("pa.PACommandNames.set_10s_jtag_scan_rate"), 
   PACommandNames_SET_30S_JTAG_SCAN_RATE ("pa.PACommandNames.set_30s_jtag_scan_rate"), 
   PACommandNames_SET_1M_JTAG_SCAN_RATE ("pa.PACommandNames.set_1m_jtag_scan_rate"),  
   PACommandNames_SET_MANUAL_JTAG_SCAN ("pa.PACommandNames.set_manual_jtag_scan"),
   
   /**
    * The tracker time constants follow the same rule, with the number and unit letter in the key.
    */
   PACommandNames_SET_1M_TRACKER_TIME ("pa.PACommandNames.set_1m_tracker_time"),
   PACommandNames_SET_5M_TRACKER_TIME ("pa.PACommandNames.set_5m_tracker_time"),   
   PACommandNames_SET_10M_TRACKER_TIME ("pa.PACommandNames.set_10m_tracker_time"), 
   PACommandNames_SET_20M_TRACKER_TIME ("pa.PACommandNames.set_20m_tracker_time"), 
   
   /**
    * User defined probe creation has its own key.
    */
   PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE ("pa.PACommandNames.create_user_defined_debug_probe"),
   
   /**
    * The SVF device commands; the constant at 922 is spelled as written here and its key is
    * add_selected_device_to_svf, so code must use the constant name exactly.
    */
   PACommandNames_CREATE_HARDWARE_TARGET ("pa.PACommandNames.create_hardware_target"),
   PACommandNames_ADD_XILINX_DEVICE_TO_SVF ("pa.PACommandNames.add_xilinx_device_to_svf"),
   PACommandNames_ADD_NON_XILINX_DEVICE_TO_SVF ("pa.PACommandNames.add_non_xilinx_device_to_svf"),
   PACommandNames_ADD_SELECCTED_DEVICE_TO_SVF ("pa.PACommandNames.add_selected_device_to_svf"),
   
   /**
    * Each HBM max count constant resolves through set_max_points_ plus the same number, e.g.
    * SET_HBM_MAX_COUNT_500 through set_max_points_500.
    */
   PACommandNames_SET_HBM_MAX_COUNT_50 ("pa.PACommandNames.set_max_points_50"),
   PACommandNames_SET_HBM_MAX_COUNT_100 ("pa.PACommandNames.set_max_points_100"),
   PACommandNames_SET_HBM_MAX_COUNT_500 ("pa.PACommandNames.set_max_points_500"),
   PACommandNames_SET_HBM_MAX_COUNT_1000 ("pa.PACommandNames.set_max_points_1000"),
   
   // Simulator
   PACommandNames_SIMULATION_OPEN_RESULTS ("pa.PACommandNames.simulation_open_results"),
   /**
    * Simulator commands begin here; the run constants split into behavioral, functional and
    * timing.
    */
   PACommandNames_SIMULATION_COMPILE_LIBRARIES ("pa.PACommandNames.simulation_compile_libraries"),
   PACommandNames_SIMULATION_RUN ("pa.PACommandNames.simulation_run"),
   PACommandNames_SIMULATION_RUN_BEHAVIORAL ("pa.PACommandNames.simulation_run_behavioral"),
   PACommandNames_SIMULATION_RUN_FUNCTIONAL ("pa.PACommandNames.simulation_run_functional"),
   PACommandNames_SIMULATION_RUN_TIMING ("pa.PACommandNames.simulation_run_timing"),
   
   /**
    * The post synthesis and post implementation run constants cover functional and timing, four
    * keys in all.
    */
   PACommandNames_SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL ("pa.PACommandNames.simulation_run_post_synthesis_functional"),
   PACommandNames_SIMULATION_RUN_POST_SYNTHESIS_TIMING ("pa.PACommandNames.simulation_run_post_synthesis_timing"),
   PACommandNames_SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL ("pa.PACommandNames.simulation_run_post_implementation_functional"),
   PACommandNames_SIMULATION_RUN_POST_IMPLEMENTATION_TIMING ("pa.PACommandNames.simulation_run_post_implementation_timing"),
   
   /**
    * Reset constants mirror the run constants; the key for the post synthesis timing reset is
    * simulation_reset_reset_post_synthesis_timing and must be matched as written.
    */
   PACommandNames_SIMULATION_RESET ("pa.PACommandNames.simulation_reset"),
   PACommandNames_SIMULATION_RESET_BEHAVIORAL ("pa.PACommandNames.simulation_reset_behavioral"),
   PACommandNames_SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL ("pa.PACommandNames.simulation_reset_post_synthesis_functional"),
   PACommandNames_SIMULATION_RESET_POST_SYNTHESIS_TIMING ("pa.PACommandNames.simulation_reset_reset_post_synthesis_timing"),
   PACommandNames_SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL ("pa.PACommandNames.simulation_reset_post_implementation_functional"),
   PACommandNames_SIMULATION_RESET_POST_IMPLEMENTATION_TIMING ("pa.PACommandNames.simulation_reset_post_implementation_timing"),
   /**
    * Relaunch, close and task simulation commands.
    */
   PACommandNames_SIMULATION_RELAUNCH ("pa.PACommandNames.simulation_relaunch"),
   PACommandNames_SIMULATION_CLOSE ("pa.PACommandNames.simulation_close"),
   PACommandNames_SIMULATION_TASK ("pa.PACommandNames.simulation_task"),
   
   // Logic simulator -- live mode
   PACommandNames_SIMULATION_LIVE_RESTART ("pa.PACommandNames.simulation_live_restart"), 
   /**
    * Live mode commands, with restart declared just before this line; each carries
    * "simulation_live_" in its key.
    */
   PACommandNames_SIMULATION_LIVE_RUN_ALL ("pa.PACommandNames.simulation_live_run_all"),
   PACommandNames_SIMULATION_LIVE_RUN_FOR ("pa.PACommandNames.simulation_live_run_for"),
   PACommandNames_SIMULATION_LIVE_RUN ("pa.PACommandNames.simulation_live_run"),
   PACommandNames_SIMULATION_LIVE_STEP ("pa.PACommandNames.simulation_live_step"),
   PACommandNames_SIMULATION_LIVE_BREAK ("pa.PACommandNames.simulation_live_break"),  
   PACommandNames_SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS ("pa.PACommandNames.simulation_live_delete_all_breakpoints"),  
   
   // MIG
   PACommandNames_MIG_PLACE_PORTS ("pa.PACommandNames.mig_place_ports"),
   
   /**
    * The four store commands each own a key.
    */
   PACommandNames_TCL_STORE ("pa.PACommandNames.tcl_store"),  
   PACommandNames_BOARD_STORE ("pa.PACommandNames.board_store"),
   PACommandNames_CED_STORE ("pa.PACommandNames.ced_store"),
   PACommandNames_VIVADO_STORE ("pa.PACommandNames.vivado_store"),
   
   /**
    * LITE commands keep "lite_" in their keys.
    */
   PACommandNames_LITE_IMPLEMENT ("pa.PACommandNames.lite_implement"),
   PACommandNames_LITE_IMPLEMENT_WITH_DEBUG ("pa.PACommandNames.lite_implement_with_debug"),
   PACommandNames_LITE_SETUP_HARDWARE ("pa.PACommandNames.lite_setup_hardware"),
   /**
    * The seven window toggle constants here drop one word of their names in their keys, e.g. the
    * first resolves through toggle_project_explorer_window.
    */
   PACommandNames_TOGGLE_FRANK_PROJECT_EXPLORER_WINDOW ("pa.PACommandNames.toggle_project_explorer_window"),   
   PACommandNames_TOGGLE_FRANK_BUILDS_WINDOW ("pa.PACommandNames.toggle_builds_window"),   
   PACommandNames_TOGGLE_FRANK_RUNS_WINDOW ("pa.PACommandNames.toggle_runs_window"),  
   PACommandNames_TOGGLE_FRANK_OUTLINE_WINDOW ("pa.PACommandNames.toggle_outline_window"),
   PACommandNames_TOGGLE_FRANK_THREADS_WINDOW ("pa.PACommandNames.toggle_threads_window"),
   PACommandNames_TOGGLE_FRANK_VARIABLES_WINDOW ("pa.PACommandNames.toggle_variables_window"),
   PACommandNames_TOGGLE_FRANK_BREAKPOINTS_WINDOW ("pa.PACommandNames.toggle_breakpoints_window"),
  
   /**
    * The dataflow switch commands come as a general switch plus to and from variants.
    */
   PACommandNames_SWITCH_DATAFLOW_DESIGN ("pa.PACommandNames.switch_dataflow_design"),
   PACommandNames_SWITCH_TO_DATAFLOW_DESIGN ("pa.PACommandNames.switch_to_dataflow_design"),
   PACommandNames_SWITCH_FROM_DATAFLOW_DESIGN ("pa.PACommandNames.switch_from_dataflow_design"),   
   /**
    * The space inside the parenthesis of ADDRESS_MAP_NATIVE has no effect.
    */
   PACommandNames_ADDRESS_MAP_NATIVE ( "pa.PACommandNames.address_map_native"),
   
   /**
    * OPEN_DFX_CONFIG is the last command constant before the design states.
    */
   PACommandNames_OPEN_DFX_CONFIG ("pa.PACommandNames.open_dfx_config"),
   
   /**
    * Design state constants use the prefix "pa.DesignState." instead of the command prefix, yet
    * sit in the same enum, so findByKey and findByEnumName search commands and states together.
    */
   DesignState_NONE ("pa.DesignState.none"),
   DesignState_NOT_READY ("pa.DesignState.not_ready"),
   DesignState_READY ("pa.DesignState.ready" ),
   /**
    * Synthesis states cover running, failed, done and stale; the implementation and bitstream
    * groups below follow the same running, failed, done, stale pattern.
    */
   DesignState_SYNTH_RUNNING ("pa.DesignState.synth_running" ),
   DesignState_SYNTH_FAILED ("pa.DesignState.synth_failed"),
   DesignState_SYNTHESIZED ("pa.DesignState.synthesized" ),
   DesignState_SYNTH_STALE ("pa.DesignState.synth_stale" ),
   DesignState_IMPL_RUNNING ("pa.DesignState.impl_running"),
   DesignState_IMPL_FAILED ( "pa.DesignState.impl_failed" ),
   DesignState_IMPLEMENTED ( "pa.DesignState.implemented" ),
   DesignState_IMPL_STALE ("pa.DesignState.impl_stale" ),
   /**
    * SYNTH_IMPL_STALE is a separate state with its own key, not a mix of the two stale states
    * above.
    */
   DesignState_SYNTH_IMPL_STALE ( "pa.DesignState.synth_impl_stale" ),
   DesignState_BITGEN_RUNNING ( "pa.DesignState.bitgen_running" ),
   DesignState_BITGEN_FAILED ( "pa.DesignState.bitgen_failed" ),
   DesignState_BITGEN_DONE ( "pa.DesignState.bitgen_done" ),
   DesignState_BITGEN_STALE( "pa.DesignState.bitgen_stale" ),
   /**
    * The device image states repeat the running, failed, done and stale set under their own keys.
    */
   DesignState_GENERATE_DEVICE_IMAGE_RUNNING( "pa.DesignState.generate_device_image_running" ),
   DesignState_GENERATE_DEVICE_IMAGE_FAILED( "pa.DesignState.generate_device_image_failed" ),
   DesignState_GENERATE_DEVICE_IMAGE_DONE( "pa.DesignState.generate_device_image_done" ),
   DesignState_GENERATE_DEVICE_IMAGE_STALE( "pa.DesignState.generate_device_image_stale" ),
   /**
    * The semicolon ends the constant list; the trailing comma before it is allowed in Java, so new
    * constants can be added above this line without touching the previous one.
    */
   ;


   /**
    * Holds the key passed to the constructor; it is not final because setKey replaces it.
    */
   private String m_key;
   
   /**
    * Enum constructors are private; this one runs once per constant while the class loads, storing
    * the string given in the declaration.
    */
   PAResourceCommand(String resourceKey) { 
      m_key = resourceKey;
   }

   
   /**
    * Returns the current key, which is the declared string unless setKey has changed it.
    */
   public String getKey() {
      return m_key;
   }
   
   /**
    * Each constant exists once per class loader, so this changes the key seen by every later
    * caller of getKey; the declared string is not kept anywhere else in this class, so it cannot
    * be restored from here.
    */
   public void setKey(String key) {
      m_key = key;
   }
   
   /**
    * Passes this constant to HResourceUtils, which produces the text; nothing here reads m_key
    * directly.
    */
   public String getDescription() {
      return HResourceUtils.getDescription(this);
   }
   
   /**
    * Same as the no-argument form, but forwards the line break flag to HResourceUtils.
    */
   public String getDescription(boolean isInsertNewLines) {
      return HResourceUtils.getDescription(this, isInsertNewLines);
   }
   
   /**
    * Overriding toString means string concatenation and String.valueOf show the description
    * instead of name(); name() and valueOf still use the constant name.
    */
   public String toString() {
      return getDescription();
   }
   
   /**
    * Builds the simple class name, a dot and name(), e.g. PACommandNames_EXIT gives
    * "PAResourceCommand.PACommandNames_EXIT"; this is the form findByEnumName is given.
    */
   public String getEnumName() {
      return PAResourceCommand.class.getSimpleName() + "." + name();
   }   
   
   /**
    * values() returns a new array on each call, in declaration order, which HResourceUtils scans
    * for the key; for a key shared by several constants the result depends on that scan.
    */
   static public HResource findByKey(String key) {
      return HResourceUtils.findByKey(PAResourceCommand.values(), key);   
   }
   
   /**
    * Passes a fresh values() array to HResourceUtils along with a string such as the one
    * getEnumName builds.
    */
   static public HResource findByEnumName(String enumName) {
      return HResourceUtils.findByEnumName(PAResourceCommand.values(), enumName);   
   }
   
}
