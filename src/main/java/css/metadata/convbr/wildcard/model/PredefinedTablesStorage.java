/*
 * Holds fixed sets of wildcard table rows as static WcTableData arrays and turns a chosen set into
 * new WildCardTable objects on request. Each public getter passes one array and a one-letter type
 * to createPredefinedWildcardTables. That method builds one WildCardTable per row, fills it from
 * that row, then calls setReferenceValuesFromTable on it, keeping the row order. getDefaultTables
 * picks one of three default arrays from a mode string and falls back to the simulcast-select set.
 * The static row arrays are shared by all calls, while the returned tables are created anew on
 * each call.
 */
package css.metadata.convbr.wildcard.model;

/** Convenience class, which creates and returns pre-created wildcard tables.
 * The predefined table data is kept here, apart from the logic that uses it.
 */
public class PredefinedTablesStorage
{
	final static int NA = 0;

	/**
	 * Five rows. Rows whose first input is TRC Function Tone carry a one-element int list beside
	 * it (1, 2, 3, 8), each within the 1..17 range written in that name. The channel rows give
	 * Channel (1..16) the values 1, 2 and 3 in order, though their name lists hold two entries
	 * against a one-element int list. Dekey LLGT uses the shorter four-argument form with null in
	 * its second slot.
	 */
	private static WcTableData[] TRC_TABLES = new WcTableData[]
	{
		new WcTableData("Monitor",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 1 },
			null,
			new String[] { "Monitor" }, null, null, null, null, null),
		
		new WcTableData("Channel 1",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 2 },
			null,
			new String[] { "Channel (1..16)", "Key from Wireline" }, 
				new int[] { 1 },
				null, null, null, null),
		
		new WcTableData("Dekey LLGT",
			new String[] { "LLGT Detect"}, null,
			new String[] { "Dekey from Wireline" }),
		
		new WcTableData("Channel 2",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 3 },
			null,
			new String[] { "Channel (1..16)", "Key from Wireline" },
				new int[] { 2 },
				null, null, null, null),
		
		new WcTableData("Channel 3",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 8 },
			null,
			new String[] { "Channel (1..16)", "Key from Wireline" },
				new int[] { 3 },
				null, null, null, null),
	};
	
	/**
	 * Ten rows, two of them both named Rx Carrier; the builder neither merges nor checks names, so
	 * both become separate tables in this order. Where a row lists several inputs, its byte list
	 * has one entry fewer: Rx Audio has three inputs with {1, 0}, and WL Audio has two with {0}.
	 * Single-input rows pass null there. The two Rx Carrier rows share event flag 6: the first
	 * sets and clears it, and the second takes Event Flag 6 as an input.
	 */
	private static WcTableData[] PHONEPATCH_TABLES = new WcTableData[]
	{
		new WcTableData("Call Request",
			new String[] { "Input 1"}, new String[] { "Phone Patch PTT ON" },  
			new String[] { "Phone Patch PTT OFF" }),

		new WcTableData("Inhibit",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 6 },
			null,
			new String[] { "Set Output (1..12)" }, new int[] { 1 },
			null, null, null, null),

		new WcTableData("Enable",
			new String[] { "TRC Function Tone (1..17)" }, new int[] { 7 },
			null,
			new String[] { "Clear Output (1..12)" }, new int[] { 1 }, 
			null, null, null, null),

		new WcTableData("PL Strip",
			new String[] { "Input 9" }, new String[] { "TX PL/DPL DISABLE" },
			new String[] { "TX PL/DPL ENABLE" }),
			
		new WcTableData("Monitor",
			new String[] { "Input 10" }, new String[] { "Monitor" },
			new String[] { "Receive Qualifiers NORMAL" }),

		new WcTableData("Rx Audio",
			new String[] { "Warm Reset", "Cold Reset", "RX Qualifiers Met" },
			null, new byte[] { 1, 0 },
			new String[] { "" }, null, 
				new int[] { 3 }, new String[] { "" }, 
				null, new int[] { 2 }),

		new WcTableData("WL Audio",
			new String[] { "Phone Patch PTT", "Analog Wireline PTT" },
			null, new byte[] { 0 },
			new String[] { "" }, null, 
				new int[] { 25 }, new String[] { "" }, 
				null, new int[] { 24 }),

		new WcTableData("Rx Carrier",
			new String[] { "Station Keyed", "Phone Patch PTT", "Analog Wireline PTT" },
			null, new byte[] { 0, 0 },
			new String[] { "Set Event Flag (1..16)" }, new int[] { 6 }, 
				null, new String[] { "Clear Event Flag (1..16)" }, 
				new int[] { 6 }, null),

		new WcTableData("Rx Carrier",
			new String[] { "RX Qualifiers Met", "Event Flag 6" },
			null, new byte[] { 1 },
			new String[] { "Set Output (1..12)" }, new int[] { 2 }, 
				null, new String[] { "Clear Output (1..12)" }, 
				new int[] { 2 }, null),

		new WcTableData("Tx Audio to WL",
			new String[] { "Phone Patch PTT" }, 
			null, null,
			new String[] { "" }, null, 
				new int[] { 44 }, new String[] { "" }, 
				null, new int[] { 45 }),
	};

	/**
	 * Returned by getDefaultTables for mode "1". It has the same five rows as the
	 * simulcast-disabled set, in the same order. The only change is that External PTT names Key
	 * from Wideband and Dekey from Wideband where that set names Wireline. RD STAT-RX ACT sets and
	 * clears output 7, inside the 1..12 range in its name.
	 */
	private static WcTableData[] DEFAULT_TABLES_SIMULCAST_ENABLED = new WcTableData[]
	{
		new WcTableData("In-cabinet RPT",
			new String[] { "Input 6" }, new String[] { "In-cabinet Repeat ON" },
			new String[] { "In-cabinet Repeat OFF" }),

		new WcTableData("Rx Inhibit",
			new String[] { "Input 7" }, new String[] { "RX INHIBIT" }, 
			new String[] { "RX ENABLE" }),
			
		new WcTableData("External PTT",
			new String[] { "Input 5" }, new String[] { "Key from Wideband" },
			new String[] { "Dekey from Wideband" }),
		
		new WcTableData("RD STAT-RX ACT",
			new String[] { "RX Qualifiers Met" },
			null, null,
			new String[] { "Set Output (1..12)" }, new int[] { 7 }, 
				null, new String[] { "Clear Output (1..12)" }, 
				new int[] { 7 }, null),
		
		new WcTableData("Tx Inhibit",
			new String[] { "Input 3" }, new String[] { "TX INHIBIT" },
			new String[] { "TX ENABLE" })
	};
	
	/**
	 * Used for any mode other than "1" or "2", null included. It is the enabled and disabled sets
	 * without the External PTT row, so it yields four tables rather than five.
	 */
	private static WcTableData[] DEFAULT_TABLES_SIMULCAST_SELECT = new WcTableData[]
	{
		new WcTableData("In-cabinet RPT",
			new String[] { "Input 6" }, new String[] { "In-cabinet Repeat ON" },
			new String[] { "In-cabinet Repeat OFF" }),

		new WcTableData("Rx Inhibit",
			new String[] { "Input 7" }, new String[] { "RX INHIBIT" }, 
			new String[] { "RX ENABLE" }),
			
		new WcTableData("RD STAT-RX ACT",
			new String[] { "RX Qualifiers Met" },
			null, null,
			new String[] { "Set Output (1..12)" }, new int[] { 7 }, 
				null, new String[] { "Clear Output (1..12)" }, 
				new int[] { 7 }, null),
		
		new WcTableData("Tx Inhibit",
			new String[] { "Input 3" }, new String[] { "TX INHIBIT" },
			new String[] { "TX ENABLE" })
	};

	/**
	 * Returned for mode "2". Keep it aligned with the enabled set, which differs only in the
	 * External PTT command names; a row added to one but not the other makes the modes differ in
	 * more than those names.
	 */
	private static WcTableData[] DEFAULT_TABLES_SIMULCAST_DISABLED = new WcTableData[]
	{
		new WcTableData("In-cabinet RPT",
			new String[] { "Input 6" }, new String[] { "In-cabinet Repeat ON" },
			new String[] { "In-cabinet Repeat OFF" }),

		new WcTableData("Rx Inhibit",
			new String[] { "Input 7" }, new String[] { "RX INHIBIT" }, 
			new String[] { "RX ENABLE" }),
			
		new WcTableData("External PTT",
			new String[] { "Input 5" }, new String[] { "Key from Wireline" },  
			new String[] { "Dekey from Wireline" }),
		
		new WcTableData("RD STAT-RX ACT",
			new String[] { "RX Qualifiers Met" },
			null, null,
			new String[] { "Set Output (1..12)" }, new int[] { 7 }, 
				null, new String[] { "Clear Output (1..12)" }, 
				new int[] { 7 }, null),
		
		new WcTableData("Tx Inhibit",
			new String[] { "Input 3" }, new String[] { "TX INHIBIT" },  
			new String[] { "TX ENABLE" })
	};

	/**
	 * Twenty-one rows, matching STANDBY_TABLES name for name after the first. Longer rows pass a
	 * name, input names with an int list, and a byte list. They then pass two groups, each a name
	 * list and two int lists, and either group may be null (MAIN/STANDBY4 fills only the second).
	 * Numbers sit at the index of their name: in MAIN STA, Set Output gets 4 and 8, WAIT 30 and
	 * Clear Output 1, with 0 under names without a range. Flag numbers link rows: MAIN/STANDBY17
	 * to 19 set flags 1 to 3, and 20 reads them and sets flag 4. MAIN/STANDBY13 sets flag 8, which
	 * 14 reads and 15 clears.
	 */
	private static WcTableData[] MAIN_TABLES = new WcTableData[]
	{
		new WcTableData("MAIN STA",
			new String[] { "Event Flag 5", "Input 2", "Timer Done 1" }, 
			null, new byte[] { 2, 0 },
			new String[] { "Set Output (1..12)", "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main"}, 
				new int[]    {  4  ,   8,  30, 0, 0, 1, 0 }, 
				null,
			new String[] { "Standby",   "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)", "Clear Output (1..12)"},
				new int[]    {  0,  1,  0, 0,  30,  8,  4 }, null)
, 
		new WcTableData("MAIN/STANDBY2",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 0, 2 },
			new String[] { "Clear Output (1..12)" }, new int[] {  4 }, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY3",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 0, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)", "Clear Output (1..12)" }, 
				new int[] {  0,  1,  0,  0,  30,   4, 8 }, 
				null, null, null, null),


		new WcTableData("MAIN/STANDBY4",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 1, 1 },
			null, null, null,
			new String[] { "Set Output (1..12)", "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {  4  ,   8,  30, 0, 0, 1, 0, 8 }, 
				null),

					
		new WcTableData("MAIN/STANDBY5",
			new String[] { "Event Flag 9", "Output 4", "Event Flag 4" }, 		
			null, new byte[] { 2, 2 },
			new String[] { "Set Output (1..12)", "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {  4  ,   8,  30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
				
					
		new WcTableData("MAIN/STANDBY6",
			new String[] { "Warm Reset", "Cold Reset" },   
			null, new byte[] { 1 },
			new String[] { "Start Timer", "Set Event Flag (1..16)" }, 
				new int[] { 3000, 5 }, new int[] { 1 }, 
				null, null, null),

						
		new WcTableData("MAIN/STANDBY7",
			new String[] { "Output 4", "Event Flag 9" },  		
			null, new byte[] { 2 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {8  ,   30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
							
		new WcTableData("MAIN/STANDBY8",
			new String[] { "Event Flag 9", "Output 4", "Input 2" },   
			null, new byte[] { 0, 2 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] { 8 ,   30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
							
		new WcTableData("MAIN/STANDBY9",
			new String[] { "Event Flag 9", "Output 4", "Input 2" },   
			null, new byte[] { 0, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" }, 
				new int[] { 0, 1, 0, 0, 30, 8 }, 
				null, null, null, null),
	
							
		new WcTableData("MAIN/STANDBY10",
			new String[] { "TRC Function Tone (1..17)", "Output 4", "Event Flag 9" },
				new int[] { 5 }, 
			new byte[] { 0, 0 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] { 8 , 30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY11",
			new String[] { "TRC Function Tone (1..17)", "Output 4", "Event Flag 9" } ,  
				new int[] { 4 }, 
			new byte[] { 0, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" },
				new int[] {  0,  1,  0,  0,  30,  8}, 
				null, null, null, null),

		new WcTableData("MAIN/STANDBY12",
			new String[] { "TRC Function Tone (1..17)" } ,      
				new int[] { 15 }, 
			null,  
			new String[] { "Reset" }, null, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY13",
			new String[] { "TRC Function Tone (1..17)", "Station Keyed", "RX Qualifiers Met" },  
				new int[] { 14 }, 
			new byte[] { 2, 2 },
			new String[] { "Abort Timer", "Set Event Flag (1..16)" }, 
				new int[] {    0   ,               8   },
				new int[] { 2 }, 
				null, null, null),

		new WcTableData("MAIN/STANDBY14",
			new String[] { "Event Flag 8" },
			null, null,
			new String[] { "Start Timer" }, new int[] { 500 }, 
				new int[] { 2 }, 
				null, null, null),


		new WcTableData("MAIN/STANDBY15",
			new String[] { "Timer Done 2" },
			null, null,
			new String[] { 
				"Wireline Tone ON (300..3400 Hz)", "WAIT (10..1000 msec)", "Wireline Tone OFF" , "Clear Event Flag (1..16)" }, 
				new int[] {       950        ,         500           ,                 0            ,              8   },
				null, 
				null, null, null),

		new WcTableData("MAIN/STANDBY16",
			new String[] {"Event Flag 9", "Output 4"},  
			null, new byte[] { 2 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" }, 
				new int[] {  0,  1,  0,  0,  30,  8}, 
				null, null, null, null),

		new WcTableData("MAIN/STANDBY17",
			new String[] { "Battery Overvoltage Alarm", "Exciter Alarm", "Forward Power Alarm" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 1 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 1 }, null),

		new WcTableData("MAIN/STANDBY18",
			new String[] { "PA Alarm", "Reflected Power Alarm", "RX Alarm" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 2 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 2 }, null),
							
		new WcTableData("MAIN/STANDBY19",
			new String[] { "Power Supply Alarm", "XCVR Option Card Alarm" },  
			null, new byte[] { 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 3 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 3 }, null),
							
		new WcTableData("MAIN/STANDBY20",
			new String[] { "Event Flag 1", "Event Flag 2", "Event Flag 3" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 4 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 4 }, null),
							
		new WcTableData("MAIN/STANDBY21",
			new String[] { "Input 8", "Input 4"},  
			null, new byte[] { 2 },
			new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 9 }, 
				null, 
				new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 9 }, null),
	};
	
	/**
	 * Differs from MAIN_TABLES in these rows. The first row is STANDBY STA, whose first group
	 * holds the Standby sequence and whose second holds the Main sequence, the reverse of MAIN
	 * STA. MAIN/STANDBY5 sets only output 4, and MAIN/STANDBY6 starts its timer with 1800 rather
	 * than 3000. The action lists of MAIN/STANDBY8 and 9 are exchanged, and 10 and 11 use tones 4
	 * and 5 instead of 5 and 4. MAIN/STANDBY15 runs tone on, wait, tone off twice, with a 250 wait
	 * between. Edit a shared row in both arrays unless they are meant to differ.
	 */
	private static WcTableData[] STANDBY_TABLES = new WcTableData[]
	{
		new WcTableData("STANDBY STA",
			new String[] { "Event Flag 5", "Input 2", "Timer Done 1" }, 
			null, new byte[] { 2, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)", "Clear Output (1..12)"}, 
				new int[]    {  0,  1,  0, 0,  30,  4,  8}, 
				null,
			new String[] { "Set Output (1..12)", "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main"}, 
				new int[]    {   4 ,   8,  30, 0, 0, 1, 0 }, null)
, 
		new WcTableData("MAIN/STANDBY2",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 0, 2 },
			new String[] { "Clear Output (1..12)" }, new int[] {  4 }, 
				null, null, null, null),
			
		new WcTableData("MAIN/STANDBY3",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 0, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)", "Clear Output (1..12)" }, 
				new int[] {  0,  1,  0,  0,  30,   4, 8 }, 
				null, null, null, null),

		new WcTableData("MAIN/STANDBY4",
			new String[] { "Event Flag 4", "Output 4", "Event Flag 9" }, 			
			null, new byte[] { 1, 1 },
			null, null, null,
			new String[] { "Set Output (1..12)", "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {  4  ,   8,  30, 0, 0, 1, 0, 8 }, 
				null),

		new WcTableData("MAIN/STANDBY5",
			new String[] { "Event Flag 9", "Output 4", "Event Flag 4" }, 		
			null, new byte[] { 2, 2 },
			new String[] { "Set Output (1..12)"}, 
				new int[]   {  4 }, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY6",
			new String[] { "Warm Reset", "Cold Reset" },   
			null, new byte[] { 1 },
			new String[] { "Start Timer", "Set Event Flag (1..16)" }, 
				new int[] { 1800, 5 }, new int[] { 1 }, 
				null, null, null),
						
		new WcTableData("MAIN/STANDBY7",
			new String[] { "Output 4", "Event Flag 9" },  		
			null, new byte[] { 2 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {8  ,   30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
							
		new WcTableData("MAIN/STANDBY8",
			new String[] { "Event Flag 9", "Output 4", "Input 2" },   
			null, new byte[] { 0, 2 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" }, 
				new int[] { 0, 1, 0, 0, 30, 8 }, 
				null, null, null, null),
							
		new WcTableData("MAIN/STANDBY9",
			new String[] { "Event Flag 9", "Output 4", "Input 2" },   
			null, new byte[] { 0, 0 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {8  ,   30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
							
		new WcTableData("MAIN/STANDBY10",
			new String[] { "TRC Function Tone (1..17)", "Output 4", "Event Flag 9" },  
				new int[] { 4 }, 
			new byte[] { 0, 0 },
			new String[] { "Set Output (1..12)", "WAIT (10..1000 msec)", "TX ENABLE", "RX Wireline ENABLE", "Clear Output (1..12)", "Main", "Set Event Flag (1..16)"}, 
				new int[] {8 , 30, 0, 0, 1, 0, 8 }, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY11",
			new String[] { "TRC Function Tone (1..17)", "Output 4", "Event Flag 9" } ,  
				new int[] { 5 }, 
			new byte[] { 0, 0 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" },
				new int[] {  0,  1,  0,  0,  30,  8}, 
				null, null, null, null),

		new WcTableData("MAIN/STANDBY12",
			new String[] { "TRC Function Tone (1..17)" } ,     
				new int[] { 15 }, 
			null,  
			new String[] { "Reset" }, null, 
				null, null, null, null),
				
		new WcTableData("MAIN/STANDBY13",
			new String[] { "TRC Function Tone (1..17)", "Station Keyed", "RX Qualifiers Met" },  
				new int[] { 14 }, 
			new byte[] { 2, 2 },
			new String[] { "Abort Timer", "Set Event Flag (1..16)" }, 
				new int[] {    0   ,               8   },
				new int[] { 2 }, 
				null, null, null),

		new WcTableData("MAIN/STANDBY14",
			new String[] { "Event Flag 8" },
			null, null,
			new String[] { "Start Timer" }, new int[] { 500 }, 
				new int[] { 2 }, 
				null, null, null),


		new WcTableData("MAIN/STANDBY15",
			new String[] { "Timer Done 2" },
			null, null,
			new String[] { 
				"Wireline Tone ON (300..3400 Hz)", "WAIT (10..1000 msec)", "Wireline Tone OFF" , "WAIT (10..1000 msec)", 
				"Wireline Tone ON (300..3400 Hz)", "WAIT (10..1000 msec)", "Wireline Tone OFF", "Clear Event Flag (1..16)" }, 
				new int[] {       950        ,         500           ,                 0            ,               250       ,
				                                        950        ,         500           ,                 0            ,              8   },
				null, 
				null, null, null),

		new WcTableData("MAIN/STANDBY16",
			new String[] { "Event Flag 9", "Output 4" },  
			null, new byte[] { 2 },
			new String[] { "Standby", "Set Output (1..12)", "RX Wireline MUTE", "TX INHIBIT", "WAIT (10..1000 msec)", "Clear Output (1..12)" }, 
				new int[] {  0,  1,  0,  0,  30,  8}, 
				null, null, null, null),

		new WcTableData("MAIN/STANDBY17",
			new String[] { "Battery Overvoltage Alarm", "Exciter Alarm", "Forward Power Alarm" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 1 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 1 }, null),

		new WcTableData("MAIN/STANDBY18",
			new String[] { "PA Alarm", "Reflected Power Alarm", "RX Alarm" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 2 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 2 }, null),
							
		new WcTableData("MAIN/STANDBY19",
			new String[] { "Power Supply Alarm", "XCVR Option Card Alarm" },  
			null, new byte[] { 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 3 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 3 }, null),
							
		new WcTableData("MAIN/STANDBY20",
			new String[] { "Event Flag 1", "Event Flag 2", "Event Flag 3" },  
			null, new byte[] { 1, 1 },
			new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 4 }, 
				null, 
				new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 4 }, null),
							
		new WcTableData("MAIN/STANDBY21",
			new String[] { "Input 8", "Input 4"},  
			null, new byte[] { 2 },
			new String[] { "Clear Event Flag (1..16)" }, 
				new int[]  { 9 }, 
				null, 
				new String[] { "Set Event Flag (1..16)" }, 
				new int[]  { 9 }, null),
	};
	
	/**
	 * @return Array of pre-defined "Phone Patch" wildcard tables
	 */
	public static WildCardTable[] getPhonePatchTables()
	{
		// Builds ten tables from PHONEPATCH_TABLES with type "P". Both Rx Carrier rows come back
		// as separate entries, at indices 7 and 8.
		return createPredefinedWildcardTables(PHONEPATCH_TABLES, "P");
	}

	/**
	 * @return Array of pre-defined "TRC" wildcard tables
	 */
	public static WildCardTable[] getTRCTables()
	{
		// Builds five tables from TRC_TABLES with type "T", in array order, so the first returned
		// table comes from the Monitor row.
		return createPredefinedWildcardTables(TRC_TABLES, "T");
	}

	/**
	 * @return Array of pre-defined "STANDBY" wildcard tables
	 */
	public static WildCardTable[] getStandbyTables()
	{
		// Builds twenty-one tables from STANDBY_TABLES with type "S". The first comes from the
		// STANDBY STA row, and the rest carry the same MAIN/STANDBY names that getMainTables
		// returns.
		return createPredefinedWildcardTables(STANDBY_TABLES, "S");
	}

	/**
	 * @return Array of pre-defined "MAIN" wildcard tables
	 */
	public static WildCardTable[] getMainTables()
	{
		// Builds twenty-one tables from MAIN_TABLES with type "M". A second call builds new
		// WildCardTable objects rather than handing back the first call's array.
		return createPredefinedWildcardTables(MAIN_TABLES, "M");
	}

	/**
	 * @return Array of pre-defined "DEFAULT" wildcard tables
	 */
	public static WildCardTable[] getDefaultTables(String simulcastMode)
	{
		// Every branch passes "D" as the type, so the mode chooses only which row array is used.
		WildCardTable[] tables;
		// Comparing from the literal side keeps a null mode from throwing. Null, or any value
		// other than "1" and "2" such as "0" or "3", falls through to the simulcast-select rows.
		// For example, "2" gives five tables from the disabled set and "3" gives four from the
		// select set.
		if ("1".equals(simulcastMode))
		{
			// SIMULCAST ENABLED
			tables = createPredefinedWildcardTables(DEFAULT_TABLES_SIMULCAST_ENABLED, "D");
		}
		else if ("2".equals(simulcastMode))
		{
			// SIMULCAST DISABLED
			tables = createPredefinedWildcardTables(DEFAULT_TABLES_SIMULCAST_DISABLED, "D");
		}
		else 
		{
			// SIMULCAST SELECT
			tables = createPredefinedWildcardTables(DEFAULT_TABLES_SIMULCAST_SELECT, "D");
		}
		// Assigned in exactly one of the three branches, each of which returns a built array, so
		// it is not null here.
		return tables;
	}

	/**
	 * Converts rows to tables one to one: the result has data.length entries, and the table at
	 * index i is built from data[i] alone, so reordering rows reorders the result. tableType is
	 * passed unchanged to each row's fill call; the callers use the single letters "P", "T", "S",
	 * "M" and "D". An empty data array gives an empty result.
	 */
	private static WildCardTable[] createPredefinedWildcardTables(WcTableData[] data, String tableType)
	{
		WildCardTable[] tables = new WildCardTable[data.length];
		
		for (int i = 0; i < data.length; i++)
		{
			// A fresh table per row, so no two returned entries, and no two calls, share a
			// WildCardTable object.
			WildCardTable table = new WildCardTable();
			// The row writes its contents into the new table. This runs before the next step so
			// that the next step sees the filled table.
			data[i].fillWildCardTable(table, tableType);
			// Called with the table itself as argument and only after the fill, so it is handed
			// the filled contents rather than a blank table; moving it above the fill would change
			// what it receives.
			table.setReferenceValuesFromTable(table);
			
			// Stored at the row's own index, which keeps row order in the result.
			tables[i] = table;
		}
		// Every slot is set by now, because the loop covers indices 0 through data.length - 1.
		return tables;
	}
}
