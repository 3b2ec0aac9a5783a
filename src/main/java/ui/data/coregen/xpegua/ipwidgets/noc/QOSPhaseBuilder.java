package ui.data.coregen.xpegua.ipwidgets.noc;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.data.coregen.HACGNocQosParams;

/**
 * The Class QOSPhaseBuilder.
 */
public class QOSPhaseBuilder {
    
    /** The Constant OPEN_BRACE. */
    private static final String OPEN_BRACE = "{";
    
    /** The Constant CLOSE_BRACE. */
    private static final String CLOSE_BRACE = "}";
    
    
    /** The QOS Param Name map */
    private static final HashMap<String,String> QOSPARAMNAMEMAP = new HashMap<String,String>() {
        {
            put("RBW" , "RBW");
            put("read_bw" , "RBW");
            put("WBW" , "WBW");
            put("write_bw" , "WBW");
            put("WOC" , "WOC");
            put("woc", "WOC");
            put("R_AVG_BURST" , "R_AVG_BURST");
            put("read_avg_burst" , "R_AVG_BURST");
            put("W_AVG_BURST" , "W_AVG_BURST");
            put("write_avg_burst" , "W_AVG_BURST");
            put("EXGROUP" , "EXGROUP");
            put("excl_group" , "EXGROUP");
            put("SEPARATE_GROUP" , "SEPARATE_GROUP");
            put("sep_rt_group" , "SEPARATE_GROUP");
            put("HIGH_PRIORITY_ROUTING" , "HIGH_PRIORITY_ROUTING");
            put("high_priority_routing" , "HIGH_PRIORITY_ROUTING");
            put("SOC_BOOT" , "SOC_BOOT");
            put("initial_boot" , "SOC_BOOT");
            
        }};
        
        /** The QOS param name to TCL cmd names */
        private static final HashMap<String,String> QOSPARAM2TCLNAMEMAP = new HashMap<String,String>() {
            {
                put("RBW" , "read_bw");
                put("WBW" , "write_bw");
                put("WOC" , "woc");
                put("R_AVG_BURST" , "read_avg_burst");
                put("W_AVG_BURST" , "write_avg_burst");
                put("EXGROUP" , "excl_group");                
                put("SEPARATE_GROUP" , "sep_rt_group");
                put("HIGH_PRIORITY_ROUTING" , "high_priority_routing");
                put("SOC_BOOT" , "initial_boot");
            }};
    
    /** Boolean to indicate whether this phase is for a streaming node. If it is then unique qos params will be added */
    private boolean m_isStreaming;
    
    /** Boolean to indicate whether this phase is for a soc boot node. If it is then unique qos params will be added */
    private boolean m_isSocBoot;
    
    /**
     * Instantiates a new QOS phase builder.
     */
    public QOSPhaseBuilder() {
        m_isStreaming = false;
        m_isSocBoot = false;
    }
    
    /**
     * Instantiates a new QOS phase builder.
     *
     * @param isStreaming the is streaming
     * @param isSocBoot the is soc boot
     */
    public QOSPhaseBuilder(boolean isStreaming, boolean isSocBoot) {
        m_isStreaming = isStreaming;
        m_isSocBoot = isSocBoot;
    }
    
    /**
     * Append phase info.
     *
     * @param phases the phases
     * @param valueMap the value map
     * @param key the key
     */
    private void appendPhaseInfo (StringBuilder phases, HashMap<String,String> valueMap, String key) {
        // valueMap must not be null; a missing or empty value is left out.
        String value = valueMap.get(key);
        if (value != null && !value.isEmpty()) {
            phases.append(" ").append(key).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE);
        }
    }
    
    /**
     * Append phase info unless the value is "0".
     *
     * @param phases the phases
     * @param valueMap the value map
     * @param key the key
     */
    private void appendConditionalPhaseInfo (StringBuilder phases, HashMap<String,String> valueMap, String key) {
        String value = valueMap.get(key);
        // A value of "0" is treated as unset and left out.
        if (value != null && !value.isEmpty() && !value.equals("0")) {
            phases.append(" ").append(key).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE);
        }
    }
    
    /**
     * Append value if not empty.
     *
     * @param phaseString the phase string
     * @param label the label
     * @param value the value
     */
    private void appendIfNotEmpty(StringBuilder phaseString, String label, String value) {
        appendIfNotEmpty(phaseString, label, value, true);
    }
    
    /**
     * Append value if not empty.
     *
     * @param phaseString the phase string
     * @param label the label
     * @param value the value
     * @param condition the condition
     */
    private void appendIfNotEmpty(StringBuilder phaseString, String label, String value, boolean condition) {
        // value must not be null; an empty value is left out even when the condition holds.
        if (condition && !value.isEmpty()) {
            phaseString.append(label).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE).append(" ");
        }
    }
    
    /**
     * Append QOS param and value.
     *
     * @param phaseString the phase string
     * @param param the param
     * @param value the value
     */
    private void appendParamValue(StringBuilder phaseString, String param, String value) {
        appendParamValue(phaseString, param, value, true);
    }
    
    /**
     * Append QOS param and value.
     *
     * @param phaseString the phase string
     * @param param the param
     * @param value the value
     * @param condition the condition
     */
    private void appendParamValue(StringBuilder phaseString, String param, String value, boolean condition) {
        // Unlike appendIfNotEmpty, an empty value is still written, as "PARAM {}", so the editor
        // can show every field.
        if (condition) {
            phaseString.append(param).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE).append(" ");
        }
    }
    
    /**
     * Gets the start phase.
     *
     * @param nocPhase the noc phase
     * @return the start phase
     */
    private String getStartPhase(String nocPhase) {
        return nocPhase + " " + OPEN_BRACE + " ";
    }
    
    /**
     * Tokenize phases and removes braces and builds into hash map.
     *
     * @param phases the string "PHASE0 { nmu_param { value } nsu_param { value } ...  PHASE1 { nmu_param { value } nsu_param { value } ... : <space> is must to separate {}"
     * @return the hash map with phases with key and key valuepair as a string to reuse by pegua
     */
    public HashMap<String,String> tokenizePhases(String phases) {
        HashMap<String,String> phaseValueMap = new HashMap <String, String>();
        StringTokenizer st = new StringTokenizer(phases);
        String currentPhaseName = null;
        StringBuilder currentPhaseValue = new StringBuilder();
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (OPEN_BRACE.equals(token)) {
                continue;
            } else if (CLOSE_BRACE.equals(token) && currentPhaseName != null) {
                phaseValueMap.put(currentPhaseName, currentPhaseValue.toString());
                currentPhaseName = null;
                currentPhaseValue = new StringBuilder();
                continue; // continue after updating the phase_value can be phase name else property
            } else if (currentPhaseName == null && !CLOSE_BRACE.equals(token)) {
                currentPhaseName = token;
                continue;
            } else {
                // Unknown keys are skipped, but their value token is not consumed and is seen as a
                // token of its own on the next pass.
                String keyName = QOSPARAMNAMEMAP.get(token); 
                if (keyName != null) {
                    // A key at the very end of the input throws NoSuchElementException.
                    String value = st.nextToken();
                    // some times value might be appended with OpenBracket or CloseBracket so remove it
                    value = value.replaceAll("[\\p{Ps}\\p{Pe}]","");
                    // Empty values are dropped, so "RBW {}" adds nothing to the phase.
                    if (!value.isEmpty()) {
                        currentPhaseValue.append(" ").append(keyName).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE);
                    }
                    continue;
                }
            }
        }
        return phaseValueMap;
    }
    
    
    /**
     * Gets the phases converted to the Tcl command form.
     *
     * @param QOSPhases the QOS phases
     * @return the Tcl command phase value
     */
    public String getTclCMDPhaseValue(String QOSPhases) {
        StringBuilder tclPhases = new StringBuilder();
        if (QOSPhases != null && !QOSPhases.isEmpty()) {
            tclPhases.append(" phases { ");
            StringTokenizer st = new StringTokenizer(QOSPhases);
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                // Known keys are renamed to their Tcl names; every other token, including phase
                // names and braces, is copied through as is.
                String keyName = QOSPARAM2TCLNAMEMAP.get(token);
                boolean isAdded = false;
                if (keyName != null && !keyName.isEmpty()) {
                    String value = st.nextToken();
                    // some time value might be appended with OpenBracket or CloseBracket so remove it
                    value = value.replaceAll("[\\p{Ps}\\p{Pe}]","");
                    // An empty value drops both the key and its value, along with the trailing
                    // space.
                    if (!value.isEmpty()) {
                        isAdded = true;
                        tclPhases.append(keyName).append(" ").append(OPEN_BRACE).append(value).append(CLOSE_BRACE);
                    } 
                } else {
                    isAdded = true;
                    tclPhases.append(token);
                }
                if (isAdded) {
                    tclPhases.append(" ");
                }
            }
            tclPhases.append("}");
        }
        return tclPhases.toString();
    }
    
    
    /**
     * Gets the edited phases to a string to be used pegua.
     *
     * @param nocPhases the noc phases
     * @param rbw the rbw
     * @param wbw the wbw
     * @param defaultAvgBurst the default avg burst
     * @return the phases
     */
    public String getPhases(ArrayList<String> nocPhases, String rbw, String wbw, String defaultAvgBurst ) {
        StringBuilder phaseString = new StringBuilder();
        for (String nocPhase : nocPhases) {
            phaseString.append(getStartPhase(nocPhase));
            // This set of conditions must match the one in getPhasesFromQOSParams, so both
            // builders produce the same fields.
            appendParamValue(phaseString, "RBW", rbw, !m_isStreaming); // streaming nodes do not have read maxbw properties in dma bif
            appendParamValue(phaseString, "WBW", wbw);
            // WOC, EXGROUP and SEPARATE_GROUP start empty; only bandwidth and burst have defaults.
            appendParamValue(phaseString, "WOC", "");
            appendParamValue(phaseString, "R_AVG_BURST", defaultAvgBurst, !m_isStreaming); // streaming nodes do not have read_avg_burst_length properties in dma bif
            appendParamValue(phaseString, "W_AVG_BURST", defaultAvgBurst);
            appendParamValue(phaseString, "EXGROUP", "");
            appendParamValue(phaseString, "SEPARATE_GROUP", "");
            appendParamValue(phaseString, "HIGH_PRIORITY_ROUTING", "", m_isStreaming); // non-streaming nodes do not have high priority routing property in bif
            appendParamValue(phaseString, "SOC_BOOT", "", m_isSocBoot); // only boot nodes get this as unique property, non-boot nodes this is not relevant
            phaseString.append(CLOSE_BRACE).append(" "); 
        }
        return phaseString.toString();
    }
    
    /**
     * Gets the phases from qos params.
     *
     * @param nocPhase the noc phase
     * @param qosParams the qos params
     * @return the phases from qos params
     */
    public String getPhasesFromQOSParams(String nocPhase, HACGNocQosParams qosParams) {
        StringBuilder phaseString = new StringBuilder(getStartPhase(nocPhase));
        appendIfNotEmpty(phaseString, "RBW", qosParams.getReadBandWidth(), !m_isStreaming); // streaming nodes do not have read maxbw properties in dma bif
        appendIfNotEmpty(phaseString, "WBW", qosParams.getWriteBandWidth());
        appendIfNotEmpty(phaseString, "WOC", qosParams.getWriteOrderControl());
        appendIfNotEmpty(phaseString, "R_AVG_BURST", qosParams.getReadAvgBurst(), !m_isStreaming); // streaming nodes do not have read_avg_burst_length properties in dma bif
        appendIfNotEmpty(phaseString, "W_AVG_BURST", qosParams.getWriteAvgBurst());
        appendIfNotEmpty(phaseString, "EXGROUP", qosParams.getExclusiveGroup());
        appendIfNotEmpty(phaseString, "SEPARATE_GROUP", qosParams.getSeparateRoutingGroup());
        appendIfNotEmpty(phaseString, "HIGH_PRIORITY_ROUTING", qosParams.getHighPriorityRouting(), m_isStreaming); // non-streaming nodes do not have high priority routing property in bif
        appendIfNotEmpty(phaseString, "SOC_BOOT", qosParams.getSocBoot(), m_isSocBoot); // soc boot only applies to boot nodes
        phaseString.append(CLOSE_BRACE).append(" ");
        return phaseString.toString();
    }
    
    /**
     * Gets the edited phases to a string to be used pegua.
     *
     * @param edits the edits
     * @param phases the phases
     * @return the phases
     */
    public String getPhasesString(HashMap<String,HashMap<String,String> > edits, Deque<String> phases) {
        StringBuilder phasesStringBuilder = new StringBuilder();
        
        Iterator<String> iter = phases.iterator();
        
        while (iter.hasNext()) {
            String phase = iter.next();
            phasesStringBuilder.append(phase + " " + OPEN_BRACE + " ");
            // Every phase in the deque needs an entry in edits; a missing entry gives a null map,
            // which appendPhaseInfo dereferences.
            HashMap<String,String> value = edits.get(phase);
            appendPhaseInfo(phasesStringBuilder, value, "RBW");
            appendPhaseInfo(phasesStringBuilder, value, "WBW");
            appendPhaseInfo(phasesStringBuilder, value, "WOC");
            appendConditionalPhaseInfo(phasesStringBuilder, value, "R_AVG_BURST");
            appendConditionalPhaseInfo(phasesStringBuilder, value, "W_AVG_BURST");
            appendPhaseInfo(phasesStringBuilder, value, "EXGROUP");
            appendPhaseInfo(phasesStringBuilder, value, "SEPARATE_GROUP");
            appendPhaseInfo(phasesStringBuilder, value, "HIGH_PRIORITY_ROUTING");
            appendPhaseInfo(phasesStringBuilder, value, "SOC_BOOT");
            phasesStringBuilder.append(" } ");
        }
        return phasesStringBuilder.toString();
    }

    /**
     * Gets the edited phases from string and adds to the map, to be used pegua.
     *
     * @param propValues the prop values
     * @param deque the deque
     * @return the phases
     */
    public HashMap<String,HashMap<String,String>> getAllPhases(HashMap<String,String> propValues, Deque<String> deque) {
        HashMap<String,HashMap<String,String>> phasesByName = new HashMap<String,HashMap<String,String>>();
        // Reads "PHASES" and falls back to "phases"; throws if "PHASES" is absent, or if it is
        // empty and "phases" is absent.
        String phaseValues = propValues.get("PHASES");
        if (phaseValues.isEmpty()) {
            phaseValues = propValues.get("phases");
        }
        if (!phaseValues.isEmpty()) {
            StringTokenizer st = new StringTokenizer(phaseValues);
            HashMap<String,String> phasePropValues = new HashMap<String,String>();
            String phaseName = new String();
            while(st.hasMoreTokens()) {
                String token = st.nextToken();
                if (token.equals(OPEN_BRACE)) {
                    continue;
                } else if (!phaseName.isEmpty() || phaseName.equals(CLOSE_BRACE)) {
                    if (token.equals(CLOSE_BRACE)) {
                        HashMap<String,String> phaseMap = phasesByName.get(phaseName);
                        // A repeated phase name is not added again: its properties keep
                        // accumulating into the current map, and the name is not reset.
                        if (phaseMap == null && !phaseName.isEmpty()) {
                            // The deque receives the phase names in first-seen order, which
                            // getPhasesString uses for output.
                            deque.add(phaseName);
                            phasesByName.put(phaseName, phasePropValues);
                            phaseName = new String();
                            phasePropValues = new HashMap<String,String>();
                        }
                        continue; // continue after updating the phase_value can be phase name else property
                    } else {
                        if (QOSPARAMNAMEMAP.containsKey(token)) {
                            // Keys are stored under their internal names, so Tcl and internal
                            // spellings share one key.
                            String value = st.nextToken();
                            value = value.replaceAll("[\\p{Ps}\\p{Pe}]","");
                            phasePropValues.put(QOSPARAMNAMEMAP.get(token),value);
                            continue;
                        }
                    }
                } else {
                    phaseName = token;
                    continue;
                }
            }
        }
        return phasesByName;
    }
}
