package css.device.common.tables;

import css.core.util.CssConstants;

/*******************************************************************************
 *
 * 
 * 
 * Contains Translation Information of Command
 * 
 * 
 ******************************************************************************
 */
public class CssTranslationInfoRules implements CssConstants
{
	/**
	 * cssCommandManagerRules
	 */
	/**
	 * Trailer Format : Command Header ,Set ,Get ,Event [{HeaderString },{ Command
	 * PropertyName }]
	 */
	public static final Object[][] cssCommandManagerRules =
		{
		    { new Integer(2000), new Byte((byte)0), new Byte((byte)0), new String[] { "byte[]" }, new String[] { "data" }, null, null },
		    { new Integer(2001), new Byte((byte)2), new Byte((byte)1), null, null,
		    	new String[] { "1", "1", "4" }, new String[] { "sessionType", "sessionId", "port" } },
            { new Integer(2002), new Byte((byte)2), new Byte((byte)1), new String[] { "1", "1", "1" }, 
            	new String[] { "ProtocolConnectionType", "TransmitType", "CrtiMsgSupport" }, new String[] { "1", 
            		"1", "4" }, new String[] { "sessionType", "sessionId", "port" } },
		    { new Integer(2003), new Byte((byte)2), new Byte((byte)3), null, null,
			    new String[] { "1", "1", "4" }, new String[] { "sessionType", "sessionId", "port" } },
		    { new Integer(2004), new Byte((byte)2), new Byte((byte)2), null, null,
			    new String[] { "1", "1", "4" }, new String[] { "sessionType", "sessionId", "port" } },
		    { new Integer(2005), new Byte((byte)2), new Byte((byte)4), null, null,
			    new String[] { "1", "1", "4" }, new String[] { "sessionType", "sessionId", "port" } },

		    { new Integer(2006), new Byte((byte)1), new Byte((byte)1), new String[] { "byte" },
			    new String[] { "sessionId" }, null, null },
		    { new Integer(2007), new Byte((byte)1), new Byte((byte)3), new String[] { "byte" },
			    new String[] { "sessionId" }, null, null },
		    { new Integer(2009), new Byte((byte)1), new Byte((byte)4), new String[] { "byte" },
			    new String[] { "sessionId" }, null, null },

		    { new Integer(2010), new Byte((byte)3), new Byte((byte)2), null, null, null, null },
		    { new Integer(2011), new Byte((byte)3), new Byte((byte)5), null, null, null, null },

		    { new Integer(2012), new Byte((byte)4), new Byte((byte)0), null, null, new String[] { "1" },
			    new String[] { "deviceMode" } },
		    { new Integer(2013), new Byte((byte)5), new Byte((byte)0), null, null, new String[] { "1" },
			    new String[] { "protocolVersion" } },
		    { new Integer(2014), new Byte((byte)6), new Byte((byte)0), null, null, new String[] { "1" },
			    new String[] { "sessionVersion" } },
		    { new Integer(2015), new Byte((byte)7), new Byte((byte)0), null, null, new String[] { "1" },
			    new String[] { "sessionVersion" } },

		    { new Integer(2017), new Byte((byte)0x40), new Byte((byte)0x0), new String[] { "1" },
			    new String[] { "channelNumber" }, new String[] { "1" }, new String[] { "channelNumber" } },

		    { new Integer(2018), new Byte((byte)0x8), new Byte((byte)0x0), null, null, new String[] { "1" },
			    new String[] { "comparatorEnable" } },
		    { new Integer(2019), new Byte((byte)0x8), new Byte((byte)0x1), null, null, new String[] { "1" },
			    new String[] { "comparatorDisable" } },
		    { new Integer(2020), new Byte((byte)0x9), new Byte((byte)0x0), null, null, new String[] { "1" },
			    new String[] { "comparatorState" } }
		};

}
