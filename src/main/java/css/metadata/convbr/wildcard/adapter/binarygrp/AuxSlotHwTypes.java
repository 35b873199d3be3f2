package css.metadata.convbr.wildcard.adapter.binarygrp;

public enum AuxSlotHwTypes
{
	/**
	 * Input and output transistors share the text "Transistor", so use isOutputAux, not toString,
	 * to tell them apart.
	 */
	TRANSISTOR_INPUT("Transistor", false),		//-- for Input entity
	OPTOCOUPLER("Optocoupler", false),			//-- for Input entity
	TRANSISTOR_OUTPUT("Transistor", true),		//-- for Output entity
	RELAY("Relay", true),						//-- for Output entity
	NULL_DEVICE("Null device", true);			//-- for NULL GROUP

	public boolean isOutputAux()
	{
		return m_isOutputAux;
	}

	private boolean m_isOutputAux;
	private final String m_sGuiText;

	private AuxSlotHwTypes(String sGuiText, boolean isOutputAux)
	{
		m_sGuiText = sGuiText;
		m_isOutputAux = isOutputAux;
	}

	@Override
	public String toString()
	{
		return m_sGuiText;
	}

}
