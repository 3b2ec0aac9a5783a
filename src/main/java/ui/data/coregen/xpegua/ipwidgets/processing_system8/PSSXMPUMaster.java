/*
 * Master parsed from a descriptor string, holding its trust zone, enabled flag, coherency
 * parameter, display name and a duplicate-free list of subsystem types.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.util.Vector;

public class PSSXMPUMaster {
	
	Vector <String> m_subsystemmType;
	String m_name;
	String m_tz;
	String m_coherentP;
	String m_enabled;
	String m_type;
	String m_displayName;
	
	
	/**
	 * For "M0 :S;0" the name is "M0" (trimmed), tz is "S" (untrimmed) and isEnabled is false;
	 * without ";" the master stays enabled, and without ":" tz stays empty.
	 */
	public PSSXMPUMaster(String name) {
	 String[] s_mastersList = name.split(":");
	
	 m_name =  s_mastersList[0].trim();
	 m_tz="";
	 m_enabled = "1"; // assume always enabled unless the parameter says otherwise
	 if (s_mastersList.length > 1) {
		 String teList[] = s_mastersList[1].split(";");
		 m_tz = teList[0];
		 if (teList.length> 1) {
			m_enabled = teList[1]; 
		 }
	 }	 
	 m_subsystemmType = new Vector <String> ();
	 m_coherentP = "";
	 m_type = "";
	 m_displayName = m_name;
		
	 // m_name holds no colon by now, so this only stores the name again and leaves the coherency
	 // parameter empty.
	 setCoherencyParam(m_name);
	}
	
	
	/**
	 * The parameter is stored only when there are exactly two parts, so "A:B:C" sets the name to
	 * "A" and keeps the old parameter.
	 */
	public void setCoherencyParam(String value) {
		String []vls = value.split(":");
		
		if (vls.length > 0) {
			m_name = vls[0];
			if (vls.length == 2) {
				m_coherentP = vls[1];
			}
		}
		
	}
	
    public void setType(String type) {
    	m_type = type;
    }
	
	public void setDisplayName(String name) {
		 m_displayName = name; 
	}
		
	public String getClassificationType () {
		 return m_type;
	 }
	public boolean isEnabled() {
		return m_enabled.equals("1");
	}
	
	public void setSubsystemType(String type) {
		if (!m_subsystemmType.contains(type)) {
			m_subsystemmType.add(type);
		}
	}
	
	public void clearSubsystemType(String type) {
		m_subsystemmType.remove(type);
	}
	
	public String getCoherencyParam() {
		return m_coherentP;
	}
	
	public Vector <String> getType() {
		return m_subsystemmType;
	}
	
	public String getDisplayName() {
		return m_displayName;
	}
	
	public String getName() {
		return m_name;
	}
	
	public String getTz() {
		return m_tz;
	} 
	
	public void setTz(String tz) {
		m_tz = tz;
	} 
}
