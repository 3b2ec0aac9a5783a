/*
 * Enumerates the NoC component kinds. Each kind is bound to an integer ID that is read from
 * nocutilsi when the enum is initialised, and its display name is derived from that ID through
 * nocutilsi.toStr. The classification helpers (isDDR, isHBM, isMaster, isSlave) compare the
 * instance's ID against fixed sets of constants. getType maps a raw ID back to a constant and
 * falls back to COMPERR. getName and toString both return the cached name.
 */
package ui.data.noc;

import ui.data.nocutils.nocutilsi;

public enum NocComponentTypeDef
{
	/**
	 * Each constant's ID comes from a nocutilsi getter that runs once, in declaration order, while
	 * the enum class initialises; an exception in any of them makes the whole enum unusable.
	 */
	NPS( nocutilsi.get_COMP_TYPE_NPS() ), NPS_2(nocutilsi.get_COMP_TYPE_NPS_2()),NPS_DDR(nocutilsi.get_COMP_TYPE_NPS_DDR()),NPS_RPTR(nocutilsi.get_COMP_TYPE_NPS_RPTR()),
	NPS_4X4(nocutilsi.get_COMP_TYPE_NPS_4x4()),NPS_4X2(nocutilsi.get_COMP_TYPE_NPS_4x2()),NPS_2X4(nocutilsi.get_COMP_TYPE_NPS_2x4()),NPS_6(nocutilsi.get_COMP_TYPE_NPS_6()),
	NCRB( nocutilsi.get_COMP_TYPE_NCRB() ), NIDB( nocutilsi.get_COMP_TYPE_NIDB() ),
	PS_NCI_NMU(nocutilsi.get_COMP_TYPE_PS_NCI_NMU()),PS_NCI_NSU(nocutilsi.get_COMP_TYPE_PS_NCI_NSU()),PS_NCI_NMU_2(nocutilsi.get_COMP_TYPE_PS_NCI_NMU_2()),PS_NCI_NSU_2(nocutilsi.get_COMP_TYPE_PS_NCI_NSU_2()),
	PS_CCI_NMU( nocutilsi.get_COMP_TYPE_PS_CCI_NMU() ), PS_CCI_NSU( nocutilsi.get_COMP_TYPE_PS_CCI_NSU() ), 
	PMC_NMU( nocutilsi.get_COMP_TYPE_PMC_NMU() ), PMC_NSU( nocutilsi.get_COMP_TYPE_PMC_NSU() ),
	PS_CCI_NMU_2( nocutilsi.get_COMP_TYPE_PS_CCI_NMU_2() ), PS_CCI_NSU_2( nocutilsi.get_COMP_TYPE_PS_CCI_NSU_2() ), 
	PMC_NMU_2( nocutilsi.get_COMP_TYPE_PMC_NMU_2() ), PMC_NSU_2( nocutilsi.get_COMP_TYPE_PMC_NSU_2() ),
	PS_NMU( nocutilsi.get_COMP_TYPE_PS_NMU() ),PS_NSU( nocutilsi.get_COMP_TYPE_PS_NSU() ),PS_RPU( nocutilsi.get_COMP_TYPE_PS_RPU() ),
	PL_NMU(nocutilsi.get_COMP_TYPE_PL_NMU()), PL_NSU( nocutilsi.get_COMP_TYPE_PL_NSU() ),
	PL_NMU_2(nocutilsi.get_COMP_TYPE_PL_NMU_2()), PL_NSU_2( nocutilsi.get_COMP_TYPE_PL_NSU_2() ),
	ISOC_NMU(nocutilsi.get_COMP_TYPE_ISOC_NMU()),ISOC_NMU_2(nocutilsi.get_COMP_TYPE_ISOC_NMU_2()),
	DPU_NMU(nocutilsi.get_COMP_TYPE_DPU_NMU()), DPU_NSU(nocutilsi.get_COMP_TYPE_DPU_NSU()),LPD_NMU(nocutilsi.get_COMP_TYPE_LPD_NMU()),
	RPU_NMU(nocutilsi.get_COMP_TYPE_RPU_NMU()), RPU_NMU_2(nocutilsi.get_COMP_TYPE_RPU_NMU_2()),
	CPM5_NMU(nocutilsi.get_COMP_TYPE_CPM5_NMU()),CPM5_XBAR_NMU(nocutilsi.get_COMP_TYPE_CPM5_XBAR_NMU()),
	HNIC_NMU(nocutilsi.get_COMP_TYPE_HNIC_NMU()),HNIC_XBAR_NMU(nocutilsi.get_COMP_TYPE_HNIC_XBAR_NMU()),
	CPM5_NSU(nocutilsi.get_COMP_TYPE_CPM5_NSU()),CPM5_XBAR_NSU(nocutilsi.get_COMP_TYPE_CPM5_XBAR_NSU()),
	HNIC_NSU(nocutilsi.get_COMP_TYPE_HNIC_NSU()),HNIC_XBAR_NSU(nocutilsi.get_COMP_TYPE_HNIC_XBAR_NSU()),
	AIE_NMU(nocutilsi.get_COMP_TYPE_AIE_NMU()),AIE_NMU_2(nocutilsi.get_COMP_TYPE_AIE_NMU_2()), AIE_NSU( nocutilsi.get_COMP_TYPE_AIE_NSU() ), AIE_NSU_2( nocutilsi.get_COMP_TYPE_AIE_NSU_2() ), 
	ISP_NMU_2(nocutilsi.get_COMP_TYPE_ISP_NMU_2()), ISP_NSU_2( nocutilsi.get_COMP_TYPE_ISP_NSU_2() ),
	VCU_NMU_2(nocutilsi.get_COMP_TYPE_VCU_NMU_2()), VCU_NSU_2( nocutilsi.get_COMP_TYPE_VCU_NSU_2() ), 
	VPP_NMU_2(nocutilsi.get_COMP_TYPE_VPP_NMU_2()), VPP_NSU_2( nocutilsi.get_COMP_TYPE_VPP_NSU_2() ),
	DDRC( nocutilsi.get_COMP_TYPE_DDRC() ), DDRC_NSU( nocutilsi.get_COMP_TYPE_DDRC_NSU() ),
	DDR_0( nocutilsi.get_COMP_TYPE_DDR_0() ), DDR_1( nocutilsi.get_COMP_TYPE_DDR_1() ),
	DDR_2( nocutilsi.get_COMP_TYPE_DDR_2() ), DDR_3( nocutilsi.get_COMP_TYPE_DDR_3() ),
	DDR5( nocutilsi.get_COMP_TYPE_DDR5() ), DDR5_NSU( nocutilsi.get_COMP_TYPE_DDR5_NSU() ),
	DDR5_0( nocutilsi.get_COMP_TYPE_DDR5_0() ), DDR5_1( nocutilsi.get_COMP_TYPE_DDR5_1() ),
	HBMMC( nocutilsi.get_COMP_TYPE_HBMMC() ), HBMMC_NSU( nocutilsi.get_COMP_TYPE_HBMMC_NSU() ),
	HBMMC_0( nocutilsi.get_COMP_TYPE_HBMMC_0() ), HBMMC_1( nocutilsi.get_COMP_TYPE_HBMMC_1() ),
	HBMMC_2( nocutilsi.get_COMP_TYPE_HBMMC_2() ), HBMMC_3( nocutilsi.get_COMP_TYPE_HBMMC_3() ),
	PCIE_NMU( nocutilsi.get_COMP_TYPE_PCIE_NMU() ), PCIE_NSU( nocutilsi.get_COMP_TYPE_PCIE_NSU() ),
	PCIE_NMU_2( nocutilsi.get_COMP_TYPE_PCIE_NMU_2() ), PCIE_NSU_2( nocutilsi.get_COMP_TYPE_PCIE_NSU_2() ),
	HBM_NMU( nocutilsi.get_COMP_TYPE_HBM_NMU()), HBM_NSU( nocutilsi.get_COMP_TYPE_HBM_NSU() ),
	BLI(nocutilsi.get_COMP_TYPE_BLI()), 
	ME_CORE( nocutilsi.get_COMP_TYPE_ME_CORE() ),  ME_MEMGRP( nocutilsi.get_COMP_TYPE_ME_MEMGRP() ), ME_ARRAYSWITCH( nocutilsi.get_COMP_TYPE_ME_ARRAYSWITCH() ),
	ME_DMA( nocutilsi.get_COMP_TYPE_ME_DMA() ), ME_TILECTRL( nocutilsi.get_COMP_TYPE_ME_TILECTRL() ), ME_SHIMSWITCH( nocutilsi.get_COMP_TYPE_ME_SHIMSWITCH() ),
	MMI_NMU_2(nocutilsi.get_COMP_TYPE_MMI_NMU_2()),
	/**
	 * COMPERR is the constant getType returns for an ID that no constant carries.
	 */
	COMPERR( nocutilsi.get_COMP_TYPE_COMPERR() );
	
	/**
	 * Set once from the nocutilsi getter; every check in this enum compares this value rather than
	 * constant identity.
	 */
	private int m_id;
	/**
	 * Cached from nocutilsi.toStr of the ID. It is public and not final, so getName and toString
	 * return whatever value it holds at call time.
	 */
	public String m_name;
	
	private NocComponentTypeDef( int id )
	{
		m_id = id;
		m_name = nocutilsi.toStr( id );
	}
	public int getID()
	{
		return( m_id );
	}

	/**
	 * Only DDRC, DDR5 and DDR_0 to DDR_3 qualify; DDRC_NSU, DDR5_NSU, DDR5_0 and DDR5_1 do not.
	 * Because the test compares IDs, any constant sharing an ID with a listed one also counts.
	 */
	public boolean isDDR()
	{
		return( m_id == DDRC.m_id || m_id == DDR5.m_id || 
				m_id == DDR_0.m_id || m_id == DDR_1.m_id
				|| m_id == DDR_2.m_id || m_id == DDR_3.m_id );
	}

	/**
	 * True only for HBM_NMU and HBM_NSU; none of the HBMMC constants are included.
	 */
	public boolean isHBM()
	{
		return( m_id == HBM_NMU.m_id || m_id == HBM_NSU.m_id);
	}

	/**
	 * True when the ID matches one of 24 listed constants, and PS_RPU is among them. PS_NCI_NMU_2,
	 * AIE_NMU_2, ISP_NMU_2, VCU_NMU_2 and VPP_NMU_2 are not listed. A newly added type must be put
	 * here explicitly, or it reads as false.
	 */
	public boolean isMaster() {
		return (m_id == PS_NCI_NMU.m_id || m_id == PS_CCI_NMU.m_id || m_id == PMC_NMU.m_id || m_id == PS_CCI_NMU_2.m_id
				|| m_id == PMC_NMU_2.m_id || m_id == PS_NMU.m_id || m_id == PS_RPU.m_id || m_id == PL_NMU.m_id
				|| m_id == PL_NMU_2.m_id || m_id == AIE_NMU.m_id || m_id == PCIE_NMU.m_id || m_id == PCIE_NMU_2.m_id
				|| m_id == DPU_NMU.m_id || m_id == ISOC_NMU.m_id || m_id == ISOC_NMU_2.m_id
				|| m_id == HBM_NMU.m_id || m_id == LPD_NMU.m_id || m_id == RPU_NMU.m_id || m_id == RPU_NMU_2.m_id
				|| m_id == CPM5_NMU.m_id || m_id == CPM5_XBAR_NMU.m_id
				|| m_id == HNIC_NMU.m_id || m_id == HNIC_XBAR_NMU.m_id
				|| m_id == MMI_NMU_2.m_id);
	}

	/**
	 * True when the ID matches one of 18 listed constants. PS_NCI_NSU_2, AIE_NSU_2, ISP_NSU_2,
	 * VCU_NSU_2, VPP_NSU_2, DDR5_NSU and HBMMC_NSU are not listed and so read as false.
	 */
	public boolean isSlave() {
		return (m_id == PS_NCI_NSU.m_id || m_id == PS_CCI_NSU.m_id || m_id == PMC_NSU.m_id
				|| m_id == PS_CCI_NSU_2.m_id
				|| m_id == PMC_NSU_2.m_id || m_id == PS_NSU.m_id || m_id == PL_NSU.m_id || m_id == PL_NSU_2.m_id
				|| m_id == AIE_NSU.m_id || m_id == DDRC_NSU.m_id
				|| m_id == PCIE_NSU.m_id || m_id == PCIE_NSU_2.m_id || m_id == DPU_NSU.m_id
				|| m_id == HBM_NSU.m_id
				|| m_id == CPM5_NSU.m_id || m_id == CPM5_XBAR_NSU.m_id
				|| m_id == HNIC_NSU.m_id || m_id == HNIC_XBAR_NSU.m_id);
	}

	public String getName()
	{
		return( m_name );
	}
	
	/**
	 * Scans values() linearly in declaration order and returns the first constant whose ID equals
	 * id, so if two constants share an ID the earlier one wins. An unmatched ID yields COMPERR,
	 * never null.
	 */
	public static NocComponentTypeDef getType( int id )
	{
		for( NocComponentTypeDef typ: NocComponentTypeDef.values() )
		{
			if( typ.getID() == id )
			{
				return( typ );
			}
		}
		return( COMPERR );
	}
	
	@Override
	public String toString()
	{
		return( m_name );
	}
}
