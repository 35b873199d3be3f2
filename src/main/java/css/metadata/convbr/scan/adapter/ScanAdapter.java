/*
 * Adapts the scan configuration screen to a generic field and table data model: values live either
 * in a single per-personality table or in a separate manager for stand-alone fields, and each
 * accessor first asks which table, if any, holds the field and routes the call there. A ScanFrame
 * draws the window and a ScanDependencyMgr applies dependency rules, while an inner event handler
 * forwards every value change to that manager together with the personality number of the changed
 * row. Change notification stays off from construction until handleScreensReady, which switches it
 * on, checks the table shape, runs the startup dependencies and only then launches the frame.
 */
package css.metadata.convbr.scan.adapter;

import css.metadata.convbr.scan.view.ScanFrame;

import java.beans.PropertyVetoException;
import java.io.FileWriter;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import pnm.newgui.common.NewGuiDataEventsListener;
import pnm.newgui.common.NewGuiFieldsManager;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.newgui.common.NewGuiUtilities;
import pnm.newgui.common.NewGuiWindow;
import pnm.newgui.common.PnmFieldsListener;
import pnm.newgui.common.PnmTablesListener;
import pnm.ui.UIConfigField;
import pnm.ui.UITextField;
import pnm.util.PnmLogger;

/**
 * Each personality owns one row of the scan table, found by matching its personality-number
 * column, so most methods take an instance number to pick the row.
 */
public class ScanAdapter extends NewGuiTablesManager implements NewGuiWindow 
{
    // this needs to be the actual number of fields that appear in the window excluding those in the tables
     private static final int TOTAL_NONTABLE_FIELD_COUNT = 10;
    // this needs to be the actual number of tables that appear in the window
    private static final int TOTAL_TABLES_COUNT = 1;
    /**
     * Row count that validateDataCompletness expects the scan table to have; any other count marks
     * the read data as incomplete.
     */
    public static final int SCAN_CONFIG_TABLE_ROWS = 16;
    /**
     * Passed to the dependency manager as the instance of a change to a stand-alone field, since
     * such a field belongs to no table row.
     */
    public static final int PARAM_NOT_APPL = -2;

    // this needs to be the actual name of the table
    public static final String TABLE_NAME_CONFIG_SCAN = "config_scan_table";  
    // this needs to be the actual name of the field that indicates number of the personality
    public static final String PERS_NUMBER = "convBRMCPersonalityNumberScan";

    
    private static final PnmLogger LOG = PnmLogger.getPnmLogger(ScanAdapter.class);
    /**
     * Holds the stand-alone fields; every non-table branch below checks its field list before
     * touching a value.
     */
    private final NewGuiFieldsManager m_NonTableFieldsManager;
    private ScanFrame m_voFrame = null;
    protected ScanDependencyMgr m_scanMgr = null;
    private DataEventsHandler m_eventsHandler;

    //-----------------------------------------------------------------------------------------------------------------
    /**
     * This is the constructor.
     */
    public ScanAdapter()
    {
        // The manager is created with a null first argument and room for exactly one table.
        super(null, TOTAL_TABLES_COUNT);
        LOG.enter("ScanAdapter");

        // Create this adapter's Frame.
        m_voFrame = new ScanFrame(this);
        // The dependency manager must exist before the events handler is registered, because every
        // value callback of the handler calls into it.
        m_scanMgr = new ScanDependencyMgr(this);
        
        m_eventsHandler = new DataEventsHandler();
        // The same handler instance is shared by the table side and the stand-alone field manager,
        // so both kinds of change reach one notification flag and one forwarding path.
        setEventsListener(m_eventsHandler);
        m_NonTableFieldsManager = new NewGuiFieldsManager(m_eventsHandler, TOTAL_NONTABLE_FIELD_COUNT);
        LOG.exit("ScanAdapter");
    }

    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public UIConfigField getControlForField(String fieldName, int instance)
    {
        LOG.enter("getControlForField");
        UIConfigField rField = null;

        // A null table name means the field is not in any table; it is then looked up among the
        // stand-alone fields.
        String sTableName = getTableContainingFieldName(fieldName);

        if (null != sTableName) {
            // this needs to check all fields that are part of a table
            if (sTableName.equals(TABLE_NAME_CONFIG_SCAN)) {
                       
                // retrieve the correct row matching this personality
                int idx = getFirstRowIdxMatchingFieldValue(sTableName, PERS_NUMBER, String.valueOf(instance+1));
                // A negative index means no row carries that personality number yet.
                if (idx > -1)
                {
                    // get the correct field from the row
                    rField = getControlForTableCell(sTableName, idx, fieldName, true);

                    // set name parameter
                    setNameParameter(rField, new String("" + instance));
                }
                // the table row doesn't exist for this personality yet. return dummy field
                else
                {
                    // A read-only placeholder control is returned rather than null, so the caller
                    // always gets something to lay out.
                    rField = new UITextField(fieldName, false, false, true, "FIELD_NOT_FOUND", 4);
                }
            }
        }
        else {
            if (m_NonTableFieldsManager.getFields().contains(fieldName)) { 
                // Stand-alone fields get an empty suffix, so their component name is just the
                // label text.
                rField = (UIConfigField) m_NonTableFieldsManager.createNewGuiManagedDefaultControl(fieldName);
                setNameParameter(rField, new String(""));
            }
            else {
                // A name that is neither in the table nor among the stand-alone fields also gets
                // the placeholder; a table field outside the scan table leaves the result null.
                rField = new UITextField(fieldName, false, false, true, "FIELD_NOT_FOUND", 4);
            }
        }

        LOG.exit("getControlForField", rField);
        return rField;
    }
    
    //-----------------------------------------------------------------------------------------------------------------
    private void setNameParameter(UIConfigField rField, String sSuffix)
    {
        if (rField != null)
        {
            // Controls without a label keep whatever component name they already had.
            if (rField.getLabel() != null)
            {
                // name the component after its label (in order to be self-explaining)
                rField.getComponent().setName(((JLabel)rField.getLabel()).getText() + sSuffix);
            }
        }
    }

    @Override
    public String getFieldValue(String fieldName, int instance)
    {
        String sTableName = getTableContainingFieldName(fieldName);
        String retString = "";
        if (null != sTableName) {
            // For a table field, instance is matched directly against the personality-number
            // column, so instance 1 reads the row whose personality number is "1".
            retString = getFieldValueInRow(sTableName, fieldName, getTableRowId(instance));
        }
        else {
            retString = m_NonTableFieldsManager.getFieldValue(fieldName);
        }
        return retString;
    }

    void setFieldValue(String fieldName, String value, int instance)
    {
        String sTableName = getTableContainingFieldName(fieldName);
        // Entry is logged only for this one field, keeping the log small during bulk updates.
        if ("convBRPersonalityScanState".equals(fieldName))
        {
            LOG.enter("setFieldValue", new Object[]{fieldName, value, Integer.valueOf(instance)});
        }
        if (null != sTableName) {

            // The final true is passed for table cells; stand-alone fields use the field manager's
            // own setter with the same flag.
            super.setFieldValueInRow( sTableName, fieldName, getTableRowId(instance), value, true);
        }
        else if (m_NonTableFieldsManager.getFields().contains(fieldName)) {
            m_NonTableFieldsManager.setFieldValue(fieldName, value, true);
        }
        else {
            LOG.error("setFieldValue - field: " + fieldName + " is not defined for the scan screen");
        }

    }

    /**
     * Writes a stand-alone field without running the change processing that setFieldValue
     * triggers; table fields are refused with an error log and left unchanged.
     */
    void setNonTableFieldValueNoChangeProcessing(String fieldName, String value)
    {
        if (null != getTableContainingFieldName(fieldName)) {
            LOG.error("setFieldValueNoProcessing - table fields not supported! " + fieldName);
            
        }
        else if (m_NonTableFieldsManager.getFields().contains(fieldName)) {
            m_NonTableFieldsManager.setFieldValueNoProcessing(fieldName, value);
        }
        else {
            LOG.error("setFieldValueNoProcessing - field: " + fieldName + " is not defined for the scan screen");
        }

    }

    void setFieldEnumValues(String fieldName, List<String> enumNames, List<Integer> enumIds, int instance)
    {
        String sTableName = getTableContainingFieldName(fieldName);

        // Table fields are skipped on purpose: their enum choices are never replaced here, and no
        // error is logged.
        if (null != sTableName) {
            // Enum values will only be reset for non-table fields.
        }
        else {
            if (m_NonTableFieldsManager.getFields().contains(fieldName)) {
                m_NonTableFieldsManager.setFieldEnumValues(fieldName, enumNames, enumIds, instance);
            }
            else {
                LOG.error("setFieldValue - field: " + fieldName + " is not defined for the scan screen");
            }
        }
    }

    void setFieldEnumId(String fieldName, int enumId, Integer instance, boolean isEnabled, final boolean notify) {
        LOG.enter("setFieldEnumId");

        String sTableName = getTableContainingFieldName(fieldName);
        // The Integer instance is unboxed for getTableRowId, so a table field needs a non-null
        // instance; stand-alone fields ignore the instance entirely.
        if (null != sTableName) {
            super.setCellEnumId(sTableName, fieldName, getTableRowId(instance), enumId, isEnabled, notify);
        }
        else {
            if (m_NonTableFieldsManager.getFields().contains(fieldName)) {
                m_NonTableFieldsManager.setFieldEnumId(fieldName, enumId, isEnabled, notify);
            }
            else {
                LOG.error("setFieldValue - field: " + fieldName + " is not defined for the multichannel screen");
            }
        }
        LOG.exit("setFieldEnumId");
    }

    //-----------------------------------------------------------------------------------------------------------------
    void setFieldEnabledState(String fieldName, boolean isEnabled, Integer instance) {
        LOG.enter("setFieldEnabledState");

        String sTableName = getTableContainingFieldName(fieldName);
        if (null != sTableName) 
        {
            // The unboxing rule of setFieldEnumId applies here too: the instance must be non-null
            // for a table field.
            super.setCellEnabledStatus(sTableName, getTableRowId(instance), fieldName, isEnabled);
        }
        else {
            if (m_NonTableFieldsManager.getFields().contains(fieldName)) {
                m_NonTableFieldsManager.setFieldEnabledState(fieldName, isEnabled);
            }
            else {
                LOG.error("setFieldValue - field: " + fieldName + " is not defined for the scan screen");
            }
        }
        LOG.exit("setFieldEnabledState");
    }

    //-----------------------------------------------------------------------------------------------------------------
    /**
     * Retrieve the id for a row in a table for a given instance of the scan configuration table.
     * 
     * @param instance
     *            the instance number as presented in the Personality Table and
     *            the row name, or instance number, in the table widget.
     * @return the id associated with that row.
     */
    public int getTableRowId(int instance) {
        LOG.enter("getTableRowId", new Object[]{Integer.valueOf(instance)});
      
        // Stays -1 for an instance below 1, so instance 0 or a negative value never reaches the
        // row search.
        int nRow = -1;

        if (1 <= instance) {
            // The search uses the instance as text, so instance 3 finds the first row whose
            // personality number is "3".
            nRow = getFirstRowIdxMatchingFieldValue(TABLE_NAME_CONFIG_SCAN,
                                                    PERS_NUMBER, String.valueOf(instance));
        }

        LOG.exit("getTableRowId", Integer.valueOf(nRow));
        return nRow;
    }

    //-----------------------------------------------------------------------------------------------------------------
    public int getTableNum(String fieldName, int instance) {
        // The field name is not used. The row found for instance is the one whose personality
        // number equals instance, and that same number is read back and parsed; a missing row or
        // non-numeric text makes parseInt throw NumberFormatException.
        return Integer.parseInt(getFieldValue(PERS_NUMBER, instance)); 
    }
    //-----------------------------------------------------------------------------------------------------------------
    // Implementation of NewGuiWindow methods
    //-----------------------------------------------------------------------------------------------------------------

    //-----------------------------------------------------------------------------------------------------------------
    public void showWindow() {
        LOG.enter("ScanAdapter:showWindow");
        if (null != m_voFrame) {
            // A frame already exists, so show it.
            // First, check to see if it is an icon.  Then make sure
            // if that is the case, it is first only restored.
            try {
                // An iconified internal frame is restored first so that show and select act on the
                // visible window.
                if (m_voFrame.isIcon()) {
                    m_voFrame.setIcon(false);
                }
                m_voFrame.show();
                // Selection can be vetoed by a listener; the veto is only logged and the frame
                // stays shown but unselected.
                m_voFrame.setSelected(true);
            }
            catch (PropertyVetoException pve) {
                LOG.error("ScanAdapter:showWindow - UIInternalFrame.setSelected(true) vetoed");
            }
        }
        LOG.exit("ScanAdapter:showWindow");
    }

    //-----------------------------------------------------------------------------------------------------------------
    public void closeWindow() 
    {
        LOG.enter("closeWindow");
        // The frame reference is kept after disposal, so the title and frame getters still return
        // the disposed frame.
        m_voFrame.dispose();
        LOG.exit("closeWindow");
    }
    
    @Override
    public String getWindowName()
    {
        LOG.enter("getWindowName");
        // Only entry is logged here, with no matching exit.
        return m_voFrame.getTitle();
    }
    

    @Override
    public PnmFieldsListener getPnmFieldsListener() {
        LOG.enter("getPnmFieldsListener");
        return m_NonTableFieldsManager.getPnmFieldsListener();
    }

    @Override
    public PnmTablesListener getPnmTablesListener() {
        LOG.enter("getPnmTablesListener");
        // Table events go through the superclass listener while stand-alone field events go
        // through the field manager's listener, so the window exposes two separate listeners.
        return super.getPnmTablesListener();
    }

    @Override
    public JInternalFrame getJInternalFrame() {
        LOG.enter("getJInternalFrame");
        return m_voFrame;
    }

    @Override
    public void applyChanges() {

    }

    @Override
    public Object getWindowId() {
        // With no window id, warning boxes from this window are shown with a null owner id.
        return null;
    }

    @Override
    public void setWindowId(final Object winId) {

    }

    @Override
    public boolean validateOnWrite(final Object[] fieldAddr) {
        // Every write is accepted without checking the field address.
        return true;
    }

    public void showWarningMsgBox(final String msg) {
     NewGuiUtilities.showWarningMsgBox(msg, this.getWindowId());   
    }
    
    /**
     * Checks that the scan table exists, has 16 rows and 3 columns, and that every cell has a
     * callback object; any failure shows one warning and marks the data as incomplete.
     */
    private void validateDataCompletness() {
        final String tableName = "Scanning Selection";
        final String tableId = TABLE_NAME_CONFIG_SCAN;
        // The expected shape is fixed; a table read with 15 rows fails the row check and produces
        // "Scanning Selection table has an unexpected number of records: 15.".
        final int NUM_ROWS = SCAN_CONFIG_TABLE_ROWS;
        final int NUM_COLS = 3;

        NewGuiTablesManager.TableInfo tableInfo = null;

        String sMessage = "";

        tableInfo = getTableInfo(tableId);

        if (null != tableInfo) {
            // make sure number of rows matches expected amount
            if (NUM_ROWS == tableInfo.getNumberOfRows()) {
                // make sure number of columns matches expected amount
                if (NUM_COLS == tableInfo.getNumberOfColumns()) {
                    Object obj = null;

                    // now make sure each row column has data
                    for (int i = 0; i < NUM_ROWS; i++) {
                        for (int j = 0; j < NUM_COLS; j++) {
                            // The arguments go column first, then row, then table id.
                            obj = getCallbackObjForCell(j, i, tableId);

                            // Each empty cell is logged separately, but the message stays the
                            // same, so many empty cells still lead to one warning box.
                            if (null == obj) {
                                sMessage = "Some fields haven't been initialized in the " + tableName
                                        + " table.";
                                LOG.error("validateDataCompleteness - "+ tableName + " callback object is null for row: " + i + ", col: " + j);
                            }
                        }
                    }
                }
                else {
                    sMessage = tableName + " table has an unexpected number of fields.";
                    LOG.error("validateDataCompleteness - " + tableName + " table has an unexpected number of columns: " + tableInfo.getNumberOfColumns());
                }
            }
            else {
                sMessage = tableName + " table has an unexpected number of records: " + tableInfo.getNumberOfRows() + ".";
                LOG.error("validateDataCompleteness - " + tableName + " table has an unexpected number of rows: " + tableInfo.getNumberOfRows());
            }
        }
        else {
            sMessage = tableName + " table has not been created.";
            LOG.error("validateDataCompleteness - " + tableName + " TableInfo is null.");
        }

        // An empty message means every check passed; otherwise the only message box is shown here,
        // after all the loops.
        if (false == "".equals(sMessage)) {
            NewGuiUtilities
                    .showWarningMsgBox(
                                    "Receiver Scan data has not been read properly.\n" + sMessage + "\n"
                                            + "The read data is not complete and not usable.\n"
                                            + "To correct this problem, re-read the configuration.\n\n"
                                            + "Note: This error is often caused by lost network packets.\n"
                                            + "If the problem persists, make sure the connection to the device is properly configured.", this.getWindowId());

            // Clears a completeness status held by the utilities, not by this adapter.
            NewGuiUtilities.setDataCompletenessStatus(false);
        }
    }
    
    @Override
    public void handleScreensReady() {  
        //react to data change events after getConfiguration is complete 
        m_eventsHandler.setNotifyOfFieldChanges(true);
        // Validation runs before the dependency manager reads any values, so the warning about
        // incomplete data appears before the GUI opens.
        validateDataCompletness();
        
        // The two values are fetched before the startup dependencies run, in this order.
        m_scanMgr.getHardwarePlatformValue(); 
        m_scanMgr.getReceiverScanningValue();
        m_scanMgr.runStartupDependencies_BeforeGUI();
        
        // The frame is launched last, after notification is on and the startup dependencies have
        // set their values.
        m_voFrame.launchGui();
    }
    /**
     * Handles any data change events for the data model.
     *
     */
    private class DataEventsHandler implements NewGuiDataEventsListener {

        /**
         * The two flags record that loading of fields and of tables has finished; once both are
         * true, nothing more is done with them.
         */
        private boolean m_bAllFieldsAdded = false;
        private boolean m_bAllTablesAdded = false;
        /**
         * Reported through isFieldChangeNotificationOn; false until handleScreensReady turns it
         * on.
         */
        private boolean notifyOfFieldChanges = false;
        
        public void setNotifyOfFieldChanges(boolean on){
            notifyOfFieldChanges = on;
        }        
        public void allFieldsAdded() {
            m_bAllFieldsAdded = true;
            if (true == m_bAllTablesAdded) {
            }
        }

        public void allTablesAdded() {
            m_bAllTablesAdded = true;
            if (true == m_bAllFieldsAdded) {
            }
        }

        public void dynamicTableRowAdded(String itsParentTableName,
                                         String tableId) { /* nothing */ 
        }

        public void dynamicTableRowRemoved(String itsParentTableName,
                                           String tableId) { /* nothing */
        }

        public void fieldAdded(String fieldId) { /* do nothing */
        }

        public void tableAdded(String tableId) { /* do nothing */
        }

        @Override
        public boolean isFieldChangeNotificationOn()
        {
            return notifyOfFieldChanges;
        }
        
        public void nontableFieldValueSet(String fieldId, String newValue, boolean notify, boolean push) {
            // Stand-alone fields have no personality, so PARAM_NOT_APPL (-2) is passed as the
            // instance.
            m_scanMgr.handleFieldValueChanged( fieldId, newValue, PARAM_NOT_APPL, notify, push);
        }

        public void tableFieldValueSet(String fieldId,   String tableId, int row, String newValue,final boolean notify, boolean push) {

            // Changes in any other table are dropped without reaching the dependency manager.
            if ((null != tableId) && (tableId.equals(TABLE_NAME_CONFIG_SCAN))) 
            {
                // The changed row's own personality-number cell supplies the instance, so a change
                // in the row for personality "4" reaches the manager with instance 4; text that is
                // not a number makes parseInt throw.
                String instanceNumber = getFieldValueInRow(tableId, PERS_NUMBER, row);
                m_scanMgr.handleFieldValueChanged( fieldId, newValue, Integer.parseInt(instanceNumber), notify, push);
            }
        }
    }

    public boolean hasCustomReport() {
        // No custom report is offered, so printCustomReport writes nothing to the destination.
        return false;
    }

    public void printCustomReport(final FileWriter destination) {

    }
}
