/*
 * Lists the channel kinds a binary group can be attached to, each with a serialization id and a
 * direction flag; both channel entries share id 1, so a decoder must also filter by direction to
 * tell them apart.
 */
package css.metadata.convbr.wildcard.adapter.binarygrp;

public enum BinaryGroupEntities
{
	INPUT_CHANNEL(1, false, "Channel Binary Group"),
	OUTPUT_CHANNEL(1, true, "Channel Binary Group"),
	OUTPUT_MULTIPL(2, true, "Multi PL Binary Group"),
	OUTPUT_MULTINAC(3, true, "Multi NAC Binary Group");
	
	private int m_nSerializationId;
	private boolean m_isOutputEntity;
	private String m_sLabel;
	private BinaryGroupEntities(int nSerializationId, boolean isOutputEntity, String sLabel)
	{
		m_nSerializationId = nSerializationId;
		m_isOutputEntity = isOutputEntity;
		m_sLabel = sLabel;
	}
	
	public int getSerializationId()
	{
		return m_nSerializationId;
	}
	
	public String getLabel()
	{
		return m_sLabel;
	}

	public boolean isOutputEntity()
	{
		return m_isOutputEntity;
	}
}
