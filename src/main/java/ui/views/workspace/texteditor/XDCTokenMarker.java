/*
 * Splits each line of XDC or SDC constraint text into colored runs for the editor's syntax
 * highlighter, and registers one shared marker for both the xdc and sdc extensions. markTokensImpl
 * walks a line character by character through a small state machine (plain text, quoted string, $
 * variable) and emits runs with addToken. In plain text, each non-word character ends a word, and
 * doKeyword looks that word up in the keyword map. Two cursors, m_lastOffset and m_lastKeyword,
 * are shared by these methods and split the line into runs. The keyword map is built once, kept
 * statically, and can be grown with command names through addKeywords.
 */
package ui.views.workspace.texteditor;

import com.jidesoft.editor.KeywordMap;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.TokenMarker;

import javax.swing.text.Segment;

import ui.frmwork.cmd.TclCommandsInput;

/**
 * Token Marker for XDC
 *
 */
public class XDCTokenMarker extends TokenMarker {

    /**
     * Shared by every instance and filled lazily by getKeywords; addKeywords writes into it later,
     * so new entries show up in all markers.
     */
    private static KeywordMap ms_xdcKeywords;
    private KeywordMap m_keywords;
    /**
     * Index in the segment array of the first character not yet emitted; each addToken call
     * measures its length from here.
     */
    private int m_lastOffset;
    /**
     * Index where the word now being collected began; doKeyword looks up the text from here up to
     * the delimiter.
     */
    private int m_lastKeyword;
    
    static {
	// Runs on class load, so the map exists before any static call such as addKeywords touches
	// ms_xdcKeywords. A single marker instance serves both registered languages.
	LanguageSpecManager lsm = LanguageSpecManager.getInstance();
	//The real TokenMarker
	XDCTokenMarker tokenMarker = new XDCTokenMarker();
	LanguageSpec tclLanguageSpec = new LanguageSpec("XDC", "xdc", tokenMarker, "_", "#");
	lsm.registerLanguageSpec(tclLanguageSpec);
	tclLanguageSpec = new LanguageSpec("SDC", "sdc", tokenMarker, "_", "#");
	lsm.registerLanguageSpec(tclLanguageSpec);
    }
    
    public XDCTokenMarker() {
        super();
        // Holds the same static map that addKeywords extends.
        m_keywords = getKeywords();
    }   
    
    public byte markTokensImpl(byte token, Segment line, int lineIndex) {
        char[] array = line.array;
        int offset = line.offset;
        // Both cursors begin at the line start, so any text before the first keyword or state
        // change is emitted as one plain run.
        m_lastOffset = Math.max(0, offset);
        m_lastKeyword = Math.max(0, offset);

        int length = line.count + offset;
        // Toggled by each backslash and cleared by the next character, so an odd run of
        // backslashes escapes that character: "\\#" is a comment, "\#" is not.
        boolean backslash = false;
        boolean curlyBrace = false;
        boolean varStart = false;

        loop: for (int i = offset; i < length; i++) {
            int i1 = (i + 1);
            char c = array[i];
            // The backslash itself is never emitted on its own; it stays inside the current run
            // until the next addToken.
            if (c == '\\') {
                backslash = !backslash;
                continue;
            }

            switch (token) {
                case 0:
                    switch (c) {
                        case '#':
                            if (backslash) {
                                backslash = false;
                                continue;
                            }
                            // An unescaped # anywhere in plain text makes the rest of the line a
                            // comment run (id 1) and stops the scan; no word lookup is done for
                            // text before it.
                            addToken(i - m_lastOffset, token);
                            addToken(length - i, (byte) 1);
                            m_lastOffset = length;
                            break loop;
                        case '"':
                            // Flushes any word that ends at the quote before the string starts,
                            // even when the quote is escaped.
                            doKeyword(line, i, c);
                            if (backslash) {
                                backslash = false;
                                continue;
                            }
                            addToken(i - m_lastOffset, token);
                            token = 3;
                            // The string run starts at the opening quote, so the quote is colored
                            // with the string.
                            m_lastOffset = m_lastKeyword = Math.max(0, i);
                            break;
                        case '$':
                            varStart = true;
                            if (backslash) {
                                backslash = false;
                                continue;
                            }
                            // The length check keeps i1 inside the line before peeking; "${a b}"
                            // is then read up to the closing brace instead of the first space.
                            curlyBrace = length-i > 1 && array[i1] == '{';
                            addToken(i - m_lastOffset, token);
                            token = 5;
                            m_lastOffset = m_lastKeyword = Math.max(0, i);
                            break;
                        default:
                            backslash = false;
                            // Letters, digits, '_' and ':' keep a word going, so a name like
                            // "a::b" is looked up whole; any other character ends it.
                            if (!Character.isLetterOrDigit(c) && c != '_' && c != ':') {
                                doKeyword(line, i, c);
                            }
                            break;
                    }
                    break;
                case 5:
                    if (backslash) {
                        backslash = false;
                    }
                    // In braced form only '}' ends the variable, and the brace is part of the run
                    // because the length uses i1.
                    if (curlyBrace) {
                	if (c == '}') {
                	    addToken(i1 - m_lastOffset, token);
                	    token = 0;
                	    m_lastOffset = m_lastKeyword = Math.max(0, i1);
                	    varStart = false;
                	}
                	break;
                    }
                    // A space ends an unbraced variable and is included in its run.
                    if (c == ' ') {
                	addToken(i1 - m_lastOffset, token);
            	        token = 0;
            	        m_lastOffset = m_lastKeyword = Math.max(0, i1);
            	        break;
                    }
                    // Any other non-word character except '(' ends the variable and is included.
                    // For "set x $clk_name;" the '$' at 6 enters state 5, the ';' at 15 ends it,
                    // and addToken(16 - 6 = 10, 5) covers "$clk_name;". Letting '(' pass keeps
                    // "$a(i)" going.
                    if (varStart && !Character.isLetterOrDigit(c) && c != '_' && c != ':' && !(varStart && c == '(')) {
                	addToken(i1 - m_lastOffset, token);
            	        token = 0;
            	        m_lastOffset = m_lastKeyword = Math.max(0, i1);
            	        varStart = false;
                    }
                    break;
                case 4:
                    if (backslash)
                        backslash = false;
                    break;
                case 3:
                    if (backslash) {
                        backslash = false;
                        break;
                    }
                    if (c == '"') {
                        addToken(i1 - m_lastOffset, token);
                        token = 0;
                        m_lastOffset = m_lastKeyword = Math.max(0, i1);
                    }
                    break;
                default:
                    throw new InternalError("Invalid state: " + token);
            }
        }
        // The last word of the line has no delimiter after it, so it is looked up using the line
        // end as its end.
        if (token == 0) {
            doKeyword(line, length, (char) 0);
        }
        
        switch (token) {
            // An unclosed string is emitted as id 10 and the state goes back to 0, so a string
            // never carries over to the next line.
            case 3:
            case 4:
                addToken(length - m_lastOffset, (byte) 10);
                token = 0;
                break;
            // A variable state carries over to the next line only when the line ends with an odd
            // run of backslashes.
            case 5:
                addToken(length - m_lastOffset, token);
                if (!backslash)
                    token = 0;
                break;
            case 7:
                addToken(length - m_lastOffset, token);
                if (!backslash)
                    token = 0;
                break;
            default:
                addToken(length - m_lastOffset, token);
                break;
        }
        return token;
    }
    
    /**
     * Adds all the commands as keywords to be highlighted
     *   
     * @param search
     */
    protected static void addKeywords(String search) {
	// Each returned command name is added with id 8; a null list adds nothing.
	String[] tclCommands =  TclCommandsInput.getCommandList(search);
	if (tclCommands != null) {
	    for (String command : tclCommands) {
		ms_xdcKeywords.add(command, (byte) 8);
	    }
	}
    }

    /**
     * Gets a map of all the known XDC keywords
     * @return keyword map
     */
    public static KeywordMap getKeywords() {
        // Built on first call only; later calls return the same map. Ids used: 6 for Tcl
        // built-ins, 7 for constraint commands and property names, 4 for the literals.
        if (ms_xdcKeywords == null) {
            ms_xdcKeywords = new KeywordMap(false);
           
            String[] keywords = {"array", "catch", "concat", "getenv", "glob", "global", "incr", "join", "lappend", 
        			 "lassign", "lindex", "linsert", "list", "llength", "lrange", "lrepeat", "lreplace",
        			 "lreverse", "lsearch", "lset", "lsort", "name", "proc", "puts", "regexp", "regsub", "set", 
        			 "source", "uniquify"};
            
            for (String tclKw : keywords) {
        	ms_xdcKeywords.add(tclKw, (byte) 6);
            }
                      
            keywords = new String[] {"add_cells_to_pblock", "all_clocks", "all_cpus", "all_dsps", "all_fanin", "all_fanout", 
        			     "all_hsios", "all_inputs", "all_outputs", "all_rams", "all_registers", "all_ffs", "all_latches", 
        			     "assert_property", "assert_same", "create_pblock", "create_clock", "create_generated_clock", "create_property", 
        			     "create_waiver", "create_waiver", "delete_waivers", "get_waivers", "report_waivers",
        			     "write_waivers", "current_design", "current_instance", "delete_pblock", "endgroup", "get_attribute", 
        			     "get_cells", "get_clocks", "get_generated_clocks", "get_hierarchy_separator", "get_iobanks", "get_nets", 
        			     "get_package_pins", "get_param", "get_path_groups", "get_pblocks", "get_pins", "get_ports", 
        			     "get_primitives", "get_property", "get_sites", "get_timing_arcs", "group_path", "filter", "list_attribute", 
        			     "list_attribute_value", "list_param", "list_property", "list_property_value", "make_diff_pair_ports",
        			     "remove_cells_from_pblock", "resize_pblock", "set_attribute", "set_bus_skew", "set_case_analysis", 
        			     "set_clock_gating", "set_clock_gating_check", "set_clock_groups", "set_clock_latency", "set_clock_sense", 
        			     "set_clock_transition", "set_clock_uncertainty", "set_data_check", "set_default_switching_activity", 
        			     "set_disable_timing", "set_external_delay", "set_false_path", "set_hierarchy_separator", "set_input_delay",
        			     "set_input_jitter", "set_load", "set_logic_dc", "set_logic_one", "set_logic_zero", "set_logic_unconnected", 
        			     "set_max_delay", "set_max_time_borrow", "set_max_route_layer", "set_min_delay", "set_operating_conditions", 
        			     "set_package_pin_val", "set_param", "set_parameter", "set_propagated_clock", "set_power_opt", 
        			     "set_switching_activity", "set_system_jitter", "set_units", "set_multicycle_path", "set_output_delay", 
        			     "set_property", "startgroup", "create_debug_core", "create_debug_port", "connect_debug_port",
        			     "get_debug_cores", "get_debug_ports","bel", "loc", "site", "hdpcloc", "is_bel_fixed", "is_site_fixed", 
        			     "is_loc_fixed", "is_fixed", "rpm", "lock_pins", "route", "fixed_route", "is_route_fixed", "crossing_slrs",
        			     "vref"
        };
            
            
            for (String kw : keywords) {
        	ms_xdcKeywords.add(kw, (byte) 7);
            }
                      
            keywords = new String[] {"true", "false", "NULL"};
            for (String kw : keywords) {
        	ms_xdcKeywords.add(kw, (byte) 4);
            }
               
        }
        return ms_xdcKeywords;
    }

    private boolean doKeyword(Segment line, int i, char c) {
        int i1 = i + 1;

	// The word spans m_lastKeyword up to i, not including i. For "set_property x", at the space i
	// = 12, len = 12, the lookup gives 7, addToken(12, 7) runs, and m_lastOffset becomes 12.
	int len = i - m_lastKeyword;
	byte id = m_keywords.lookup(line, m_lastKeyword, len);
	if (id != 0) {
	    // Plain text between the last emitted run and the keyword is flushed as id 0 first, so
	    // runs stay contiguous.
	    if (m_lastKeyword != m_lastOffset) {
		addToken(m_lastKeyword - m_lastOffset, (byte) 0);
	    }
	    addToken(len, id);
	    m_lastOffset = i;
	}
        // Skips the delimiter at i, so the next word starts after it; on an unknown word
        // m_lastOffset stays put and the text joins the next plain run.
        m_lastKeyword = i1;
        return false;
    }

}
