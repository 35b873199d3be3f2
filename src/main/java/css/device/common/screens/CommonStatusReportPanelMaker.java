/*
 * Sets up the status report screen purely as data. The constructor fills the superclass fields
 * with the screen name, session type, panel and a 570 by 570 size, and points m_handle at this
 * object. It then fills three rule tables. The listener table ties each trigger, either INI, the
 * generic listener or a named button, to a command key. The command handler table gives each key a
 * list of names and types plus an Integer code, and the updater table gives each key an updater
 * name with string arguments. The integer constants are the keys that join rows across the three
 * tables.
 */
package css.device.common.screens;

import css.core.util.CssLogger;

/**
 * Generic Status Report screen for all devices. Supports viewing Agent and Software 
 *  status, save logs from device (internal and external), and clearing device logs. 
 */

public class CommonStatusReportPanelMaker extends GenericScreenMaker {

   /**
    * Logger used to trace entry to and exit from the constructor.
    */
   private static final CssLogger LOG = CssLogger.getCssLogger(CommonStatusReportPanelMaker.class);

   // Command Handlers Keys
   final int GET_DEVICE_DATE_TIME_KEY = 9;
   /**
    * Keys that join rows across the three rule tables by value. Their numbers do not follow
    * declaration order; for example, FTP_ENG_ERRORLOG_KEY is 35 while the key declared just before
    * it is 36.
    */
   final int GET_STATUS_REPORT_TYPE_KEY = 13;
   final int GET_XFER_TYPE_TABLE_KEY = 14;
   final int GET_ERRORLOG_FILES_TABLE_KEY = 15;
   final int SET_ERRORLOG_BUILD_CMD_KEY = 16;
   final int SET_ERRORLOG_TRANSFER_CMD_KEY = 17;
   final int FTP_ERRORLOG_KEY = 18;
   final int SET_ERRORLOG_IDLE_CMD_KEY = 19;
   final int SET_ERRORLOG_CLEAR_CMD_KEY = 20;
   final int SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY = 21;
   final int SET_ERRORLOG_CLEAR_ENG_CMD_KEY = 22;
   final int SET_ERRORLOG_IDLE_FOR_CLEARED_ENG_CMD_KEY = 23;
   final int INI_CLEARLOG_PROCESS_KEY = 24;
   final int INI_ERRORLOG_PROCESS_KEY = 25;
   final int INI_ENG_ERRORLOG_PROCESS_KEY = 26;
   final int SET_ERRORLOG_ENG_BUILD_CMD_KEY = 30;
   final int SET_ERRORLOG_ENG_TRANSFER_CMD_KEY = 36;   
   final int FTP_ENG_ERRORLOG_KEY = 35;
   /**
    * SAVE_LOG_KEY and SAVE_INTERNAL_LOG_KEY both hold 37, so a rule written with either name
    * refers to the same key.
    */
   final int SAVE_LOG_KEY = 37;
   final int SAVE_INTERNAL_LOG_KEY = 37;
   final int SAVE_EXTERNAL_LOG_KEY = 38;
   final int CLEAR_LOG_KEY = 39;
   final int GET_NUM_OF_ENTRIES = 41;

   /**
    * Creates the CommonStatusReportPanel and its listener, command handler and updater rules.
    */
   public CommonStatusReportPanelMaker() {
      LOG.enter("CommonStatusReportPanelMaker");
      m_screenName = "Status Report Screen";
      m_sessionType = "Status Report";
      // The panel the rules act on. The cast succeeds at run time only if CommonStatusReportPanel
      // implements ScreenInterface.
      m_gui = (ScreenInterface) new CommonStatusReportPanel();

      // Width and height of the screen, both 570, stored in superclass fields.
      m_screenSize_X = 570;
      m_screenSize_Y = 570;

      m_handle = this; // to pickup command handlers defined in this class.

      // Each row has six entries: a trigger name, a command key, a Boolean or null, a name such as
      // isAgentStateIdle or null, a name such as getBuildCmdArguments or null, and a trailing
      // Boolean or null. Rows are grouped by trigger: INI has seven keys, m_genericListener one,
      // and m_refreshBtn eight. The refresh group repeats the INI keys, adds
      // INI_CLEARLOG_PROCESS_KEY, and lists GET_DEVICE_DATE_TIME_KEY after that key instead of
      // first.
      m_guiListenerRulesTable = new Object[][]{
         {"INI", new Integer(GET_DEVICE_DATE_TIME_KEY), null, null, null, null},
         {"INI", new Integer(GET_XFER_TYPE_TABLE_KEY), Boolean.TRUE, "startProcessStatus", null, Boolean.TRUE},
         {"INI", new Integer(GET_ERRORLOG_FILES_TABLE_KEY), Boolean.TRUE, "isDeviceFtpPullProtocolSupported", null, Boolean.TRUE},
         {"INI", new Integer(SET_ERRORLOG_BUILD_CMD_KEY), Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE},
         {"INI", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE},
         {"INI", new Integer(FTP_ERRORLOG_KEY), Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE},
         {"INI", new Integer(SET_ERRORLOG_IDLE_CMD_KEY), null, null, "getIdleCmdArguments", Boolean.FALSE},

         {"m_genericListener", new Integer(SET_ERRORLOG_IDLE_CMD_KEY), null, null, "getIdleCmdArguments", Boolean.FALSE},

         {"m_refreshBtn", new Integer(GET_XFER_TYPE_TABLE_KEY), Boolean.TRUE, "startProcessStatus", null, Boolean.TRUE},
         {"m_refreshBtn", new Integer(GET_ERRORLOG_FILES_TABLE_KEY), Boolean.TRUE, "isDeviceFtpPullProtocolSupported", null, Boolean.TRUE},
         {"m_refreshBtn", new Integer(INI_CLEARLOG_PROCESS_KEY), null, null, "startLogProcessNoProgressBar", Boolean.TRUE},
         {"m_refreshBtn", new Integer(GET_DEVICE_DATE_TIME_KEY), null, null, null, Boolean.TRUE},
         {"m_refreshBtn", new Integer(SET_ERRORLOG_BUILD_CMD_KEY), Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE},
         {"m_refreshBtn", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE},
         {"m_refreshBtn", new Integer(FTP_ERRORLOG_KEY), Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE},
         {"m_refreshBtn", new Integer(SET_ERRORLOG_IDLE_CMD_KEY), null, null, "getIdleCmdArguments", Boolean.FALSE},

         {"m_saveLogBtn", new Integer(SAVE_LOG_KEY), Boolean.TRUE, "setSaveBtnType", null, null},

         {"m_saveExtLogBtn", new Integer(SAVE_EXTERNAL_LOG_KEY), Boolean.TRUE, "writeLogToFile", null, null},

         {"m_saveIntLogBtn", new Integer(INI_CLEARLOG_PROCESS_KEY), Boolean.TRUE, "isFileNameSelected", "startLogProcess", Boolean.TRUE},
         {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_BUILD_CMD_KEY), Boolean.TRUE, "isAgentStateIdle", "getBuildCmdArguments", Boolean.TRUE},
         {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), Boolean.TRUE, "isAgentStateBuildComplete", "getTransferCmdArguments", Boolean.TRUE},
         {"m_saveIntLogBtn", new Integer(FTP_ERRORLOG_KEY), Boolean.TRUE, "isAgentStateTransfering", "getDeviceFilePath", Boolean.TRUE},
         {"m_saveIntLogBtn", new Integer(SET_ERRORLOG_IDLE_CMD_KEY), null, null, "getIdleCmdArguments", null},

         {"m_clearLogBtn", new Integer(INI_CLEARLOG_PROCESS_KEY), Boolean.TRUE, "confirmClearLogs", "startLogProcess", Boolean.TRUE},
         {"m_clearLogBtn", new Integer(SET_ERRORLOG_CLEAR_CMD_KEY), Boolean.TRUE, "isAgentStateIdle", "getClearLogCmdArguments", Boolean.TRUE},
         {"m_clearLogBtn", new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY), Boolean.TRUE, "isAgentStateCleared", "getIdleCmdArguments", null},
      };

      // Each row holds a key, a list of names, a list of type strings of the same length, and an
      // Integer code. For example, the error log files row pairs eight names with eight types, and
      // the last of those types is a single Integer rather than an array. Key 4 has a row here but
      // no named constant and no listener or updater row, and its row matches the
      // INI_CLEARLOG_PROCESS_KEY row except that its second type is String instead of Integer. The
      // save keys 37 and 38 have no row here.
      m_cmdHandlerRulesTable = new Object[][] {
         {new Integer(GET_DEVICE_DATE_TIME_KEY),
          new String[] { "nmaDateTime" },
          new String[] { "Integer" },
          new Integer(1004)},

          {new Integer(GET_XFER_TYPE_TABLE_KEY),
           new String[] {"nmaLogFileXferTypeIndex", "nmaLogFileXferTypeProtocol", "nmaLogFileXferTypeDirection"},
           new String[] {"Integer[]", "Integer[]", "Integer[]"},
           new Integer(1006)},

          {new Integer(GET_ERRORLOG_FILES_TABLE_KEY),
           new String[] {"nmaLogFileDownLoadFileType", "nmaLogFileDownLoadNmae", "nmaLogFileDownLoadParseType", "nmaLogFileDownLoadTranslationFile",
                         "nmaLogFileDownLoadCompression", "nmaLogFileDownLoadXferIndex", "nmaLogFileDownloadFileTypeName", "nmaLogFileDownloadNumOfEntries"},
           new String[] {"Integer[]", "String[]", "Integer[]", "Integer[]", "Integer[]", "Integer[]", "String[]", "Integer"},
           new Integer(1014)},

          {new Integer(4),
           new String[] {"nmaLogFileDownLoadAgentState.instanceId", "nmaLogFileDownLoadAgentState"},
           new String[] {"String", "String"},
           new Integer(1011)},

          {new Integer(INI_CLEARLOG_PROCESS_KEY),
           new String[] {"nmaLogFileDownLoadAgentState.instanceId", "nmaLogFileDownLoadAgentState"},
           new String[] {"String", "Integer"},
           new Integer(1011)},

          {new Integer(SET_ERRORLOG_BUILD_CMD_KEY),
           new String[] {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
           new String[] {"String", "String"},
           new Integer(1010)},

          {new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY),
           new String[] {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
           new String[] {"String", "String"},
           new Integer(1010)},

          {new Integer(FTP_ERRORLOG_KEY),
           new String[] {"destination", "source"},
           new String[] {"String", "String"},
           new Integer(7)},

          {new Integer(SET_ERRORLOG_IDLE_CMD_KEY),
           new String[] {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
           new String[] {"String", "String"},
           new Integer(1010)},

          {new Integer(SET_ERRORLOG_CLEAR_CMD_KEY),
           new String[] {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
           new String[] {"String", "String"},
           new Integer(1010)},

          {new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY),
           new String[] {"nmaLogFileDownLoadFileCommand.instanceId", "nmaLogFileDownLoadFileCommand"},
           new String[] {"String", "String"},
           new Integer(1010)},
      };

      // Each row gives a key, an updater name and a string array of arguments. Every key listed
      // here also has a command handler row, while key 4 and the save keys have none here.
      // INI_CLEARLOG_PROCESS_KEY is the only row with two arguments, -1 and 1.
      m_guiUpdaterRulesTable = new Object[][] {
         {new Integer(GET_DEVICE_DATE_TIME_KEY), "updateScreenDateTime", new String[] {"-1"}},
         {new Integer(GET_XFER_TYPE_TABLE_KEY), "updateScreenDeviceXferTypeTable", new String[] {"-1"}},
         {new Integer(GET_ERRORLOG_FILES_TABLE_KEY), "updateDeviceSupportedErrorLogs", new String[] {"-1"}},
         {new Integer(SET_ERRORLOG_BUILD_CMD_KEY), "buildCmdUpdate", new String[] {"-2"}},
         {new Integer(SET_ERRORLOG_TRANSFER_CMD_KEY), "transferCmdUpdate", new String[] {"-2"}},
         {new Integer(FTP_ERRORLOG_KEY), "ftpGetErrorLogUpdate", new String[] {"-2"}},
         {new Integer(SET_ERRORLOG_IDLE_CMD_KEY), "idleCmdUpdate", new String[] {"-2"}},
         {new Integer(INI_CLEARLOG_PROCESS_KEY), "startProcessUpdate", new String[] {"-1", "1"}},
         {new Integer(SET_ERRORLOG_CLEAR_CMD_KEY), "clearCommandUpdate", new String[] {"-2"}},
         {new Integer(SET_ERRORLOG_IDLE_FOR_CLEARED_CMD_KEY), "clearLogIdleCmdUpdate", new String[] {"-2"}}
      };

      LOG.exit("CommonStatusReportPanelMaker");
   }
}
