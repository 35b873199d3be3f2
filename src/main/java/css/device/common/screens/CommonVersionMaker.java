/*
 * Sets up the version screen: its name, its CommonVersion panel, its size and three rule tables.
 * The command rule lists fifteen attribute names with their array types. These are in the same
 * order as the updateVersionParams parameters that follow g_error, and the updater rule names that
 * method. Any change to that method's signature must be matched in both lists.
 */
package css.device.common.screens;

public class CommonVersionMaker extends GenericScreenMaker
{
    private static final String FILE = "CommonVersionMaker";
    
    public CommonVersionMaker()
    {
        
        m_screenName = "Version Screen";
        m_gui = (ScreenInterface) new CommonVersion();
        
        // The screen's preferred width and height, in pixels.
        m_screenSize_X = 730;
        m_screenSize_Y = 510;
        
        m_handle = this;
        
        // The attribute names and their type strings are matched by position; entry k of the first
        // list goes with entry k of the second, so both must change together.
        m_cmdHandlerRulesTable = new Object[][] {
            {
                new Integer(1),
                new String[] {  "nmaVerIndex", // index
                                "nmaVerName", // name
                                "nmaVerString", // version
                                "nmaVerLocationId",
                                "nmaVerType",
                                "nmaVerFilesetId",
                                "nmaVerOpStatus",
                                "nmaVerState",
                                "nmaVerCurIndex", // currentIndex
                                "nmaVerNextIndex",
                                "nmaVerFallBackIndex",
                                "nmaVerSysUpgradeDate",
                                "nmaVerBoxUpgradeDate",
                                "nmaVerActivaionDate",
                                "nmaVerObjId"
                             },
                new String[] {  "Integer[]",
                                "String[]",
                                "String[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "Integer[]",
                                "String[]"
                             },
                new Integer(1006)
            }
        };
        
        // Both listener rows carry the same id, 1, as the command and updater rules, and leave
        // their other fields null.
        m_guiListenerRulesTable = new Object[][] {
            { "INI",
                new Integer(1),
                null,
                null,
                null,
                null
            },
            { "xyz",
                new Integer(1),
                null,
                null,
                null,
                null
            }
        };
        
        // Id 1 is bound to the method name "updateVersionParams", which must stay the same as the
        // method's name in CommonVersion.
        m_guiUpdaterRulesTable = new Object[][] {
            {
                new Integer(1),
                "updateVersionParams",
                new String[] {"-1"}
            }
        };
        
    }
}
