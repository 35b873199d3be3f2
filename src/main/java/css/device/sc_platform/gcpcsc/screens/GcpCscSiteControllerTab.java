/*
 * Builds and keeps up to date a Swing panel showing one site controller's number, name and
 * user-requested state, and the state and cause of its controller box, fan and power supply.
 * buildScreen must run first, because it creates the labels, the three-row status table and the
 * request combo box, and records the window that popupError checks. Read results arrive through
 * the update methods as an error code plus one-element arrays, and the conv helpers turn each
 * numeric state and cause code into text. realTimeUpdate does the same for string values and also
 * passes each change to the shared history tab. getScReqState and updateSCReqState wrap a write of
 * the requested state, and the m_userInitiated flag tells code-driven combo box changes apart from
 * the user's own.
 */
package css.device.sc_platform.gcpcsc.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssConstants;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJTable;
import css.core.util.component.GenericListener;
import css.core.util.component.SafeComboBox;
import css.core.util.component.SafeComboBoxTrigger;
import css.core.util.popup.ErrorPopup;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;

/**
 * The status table's rows are fixed by index: row 0 is the controller box, row 1 the fan and row 2
 * the power supply, with columns for name, state and cause.
 */
public class GcpCscSiteControllerTab extends JPanel implements CssConstants
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG =  CssLogger.getCssLogger(GcpCscSiteControllerTab.class);
    /**
     * Shared history tab; realTimeUpdate passes each matched change to it, and writeToFile passes
     * its text block to appendString.
     */
    private GcpCscHistoryTab m_history;
    private JLabel m_scNumberLbl, m_scNameLbl;
    /**
     * Item order matters, because indexes 0, 1 and 2 map to request values 2, 3 and 4 in both
     * updateSCInstanceNumReqState and getScReqState, so adding or reordering items means changing
     * both switches.
     */
    public JComboBox m_scReqStateCbBox;
    private CssJTable m_table;
    /**
     * Last index confirmed by the device, through a read or a successful set; updateSCReqState
     * restores it when a set fails. It stays -1 until the first successful read, and
     * setSelectedIndex(-1) clears the selection.
     */
    private int m_originalIndex = -1;
    /**
     * True while selection changes come from the user. Code that selects an item itself sets this
     * false first, so isSafeSelect returns false for that change, and isSetRequired then reports
     * the false value and clears it.
     */
    private boolean m_userInitiated = true;
    private final String SC_NUMBER          = "Site Controller No: ";
    private final String OBJECT_NAME        = "Site Controller Name: ";
    private final String USER_REQ_SC_STATE  =  "User Requested Site Controller State: ";
    /**
     * Shown in the labels before any data is read, and returned by every conv helper for any code
     * its switch does not list.
     */
    private final String N_A               =  "N/A";
    private final String ENABLED             =  "Enabled";
    private final String USER_DISABLED  =  "User Disabled";
    private final String RESTART          =  "Restart";

    private final String SC_UNKNOWN          =  "Unknown";
    private final String SC_ENABLED          =  "Enabled";
    private final String SC_USER_DISABLED =  "User Disabled";
    private final String SC_RESTART          =  "Restart";
    private final String SC_INITIALIZATION  =  "Initialization";
    private final String SC_CRITICAL_MALFUNCTION      =  "Critical Malfunction";

    private final String FAN_ENABLED             =  "Enabled";
    private final String FAN_CRITICAL_MALFUNCTION  =  "Critical Malfunction";
    private final String FAN_MAJOR_MALFUNCTION      =  "Major Malfunction";

    private final String PS_ENABLED             =  "Enabled";
    private final String PS_CRITICAL_MALFUNCTION  =  "Critical Malfunction";
    private final String PS_MAJOR_MALFUNCTION      =  "Major Malfunction";
    private final String PS_MINOR_MALFUNCTION =  "Minor Malfunction";
    private final String PS_WARNING_MALFUNCTION      =  "Warning Malfunction";

    private final String SC_NO_REASON  = "No Reason";
    private final String SC_USER_REQUESTED  = "User Requested";
    private final String SC_POWER_UP          =  "SC Powerup";
    private final String SC_CORRUPT_NVM   = "NVM is corrupted";

    private final String FAN_NO_REASON  = "No Reason";
    private final String FAN_FAILURE  = "Hardware Failure";

    private final String NO_REASON  = "No Reason";
    private final String PS_FAN_FAILURE =  "PS Fan Failure";
    private final String PS_INPUT_VOLT         =  "Input Voltage Failure";
    private final String PS_BATTERY_TEMP        =  "Excessive Battery Temperature";
    private final String PS_BATTERY_VOLT       =  "Detected Battery Voltage Failure";
    private final String PS28_FAILURE       =  "28 Volt Line Failure";
    private final String PS14_FAILURE       =  "14 Volt Line Failure";
    private final String PS5_FAILURE        =  "5 Volt Line Failure";
    private final String PS_HW_FAILURE = "PS Hardware Failure";

    /**
     * Instance taken from the last successful read; getScReqState prefixes it with a dot, so it
     * must be set before a write is built.
     */
    private Integer m_scInstance;
    /**
     * Set in buildScreen and read by popupError, so buildScreen must run before any update method
     * reports an error.
     */
    private UIInternalFrame m_window;
    public GenericListener m_genericListener;
    private ErrorPopup m_errPopup = new ErrorPopup();

    /**
     * Only stores the history tab and sets the grid-bag layout; no child components exist until
     * buildScreen runs.
     */
    public GcpCscSiteControllerTab(GcpCscHistoryTab history) 
    {
        super();
        LOG.enter("GcpCscSiteControllerTab",history);
        m_history = history;
       
        setLayout(new GridBagLayout());

        LOG.exit("GcpCscSiteControllerTab");
    }
    
    /**
     * Stacks three rows at grid y 0, 1 and 2: the number and name grid, the requested-state row
     * and the status table. It then clears them with initialize and registers the combo box's help
     * text with the status bar listener.
     */
    public void buildScreen(UIInternalFrame window,StatusBarListener barListener) 
    {
        LOG.enter("buildScreen",window,barListener);
        
        m_window = window;
        int x = 0, y = 0, w = 1, h = 1;
        
        // The grid fills in add order, four rows by two columns: number label and value, name
        // label and value, then an untitled status label and a blank cell. The name label is
        // created early but added later, so the add calls alone decide where each label lands.
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout(4, 2));
        JLabel lbl = new JLabel(SC_NUMBER);
        lbl.setToolTipText("Site Controller Identification Number");
        panel.add(lbl);
        m_scNumberLbl = new JLabel(N_A);
        panel.add(m_scNumberLbl);
        lbl = new JLabel(OBJECT_NAME);
        lbl.setToolTipText("Name assigned to the Site Controller");
        JLabel status = new JLabel("");
        status.setToolTipText("Current Status of the Site Controller");
        m_scNameLbl = new JLabel(N_A);
        panel.add(lbl);
        panel.add(m_scNameLbl);
        JLabel blank = new JLabel("");
        panel.add(status);
        panel.add(blank);
        GridBagAdder.add(this, panel, x, y, 0, 0, w, h, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 20, 0, 20, 0);
        
        x = 0;
        y = 1;
        w = 1;
        h = 1;
        panel = new JPanel(new GridLayout(1, 2));
        lbl = new JLabel(USER_REQ_SC_STATE);
        lbl.setToolTipText("Set the state of Conventional Site Controller as per Users Request");
        panel.add(lbl);
        m_genericListener = new GenericListener();
        // The trigger answers whether the combo box may accept a change, and it answers with
        // m_userInitiated, which is false only while code is selecting an item.
        m_scReqStateCbBox = new SafeComboBox(new SafeComboBoxTrigger() 
                            {
                               public boolean isSafeSelect(Object fnum_old, Object fnum_new) 
                               {
                                   LOG.enter("isSafeSelect",fnum_old,fnum_new);
                                   
                                   boolean canContinue = false;
                                   canContinue = m_userInitiated;
                                   
                                   LOG.exit("isSafeSelect",canContinue);
                                   return canContinue;
                               }
                           }, "Confirm Site Controller State change");
        m_scReqStateCbBox.addItem(ENABLED); // Corresponding OID value - 2
        m_scReqStateCbBox.addItem(USER_DISABLED); // Corresponding OID value - 3
        m_scReqStateCbBox.addItem(RESTART); // Corresponding OID value - 4
        panel.add(m_scReqStateCbBox);
        GridBagAdder.add(this, panel, x, y, 0, 0, w, h, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 20, 20, 20, 0);
        
        x = 0;
        y = 2;
        w = 1;
        h = 1;
        // Column 0 holds the fixed row names; columns 1 and 2 start as a single space and are
        // later overwritten with text from the conv helpers.
        Object[][] data = {{"Site Controller"," "," "}, {"Fan"," "," "}, {"Power Supply"," "," "}};
        Object[] columnNames = {"Object Name", "State", "Cause"};
        DefaultTableModel dataModel = new DefaultTableModel( data, columnNames);
        
        m_table = new CssJTable(dataModel);
        // With auto-resize off, the columns keep the widths set below, 120 + 130 + 145 = 395
        // pixels, which is wider than the 350-pixel scroll pane, so the pane can scroll sideways.
        m_table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        m_table.getTableHeader().setReorderingAllowed(false);
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        JScrollPane jsp = new JScrollPane(m_table);
        jsp.setPreferredSize(new Dimension(350,103));
        GridBagAdder.add(this, jsp, x, y, 0, 0, w, h, GridBagConstraints.WEST, GridBagConstraints.BOTH, 0, 20, 0, 20, 0);
        JTextField tf;
        // The editor for cell 0,0 is asked for its component at columns 0, 1 and 2, and each
        // result is cast to JTextField and disabled, so an edit that starts shows a disabled
        // field; the cast requires that editor to be built on a text field.
        tf = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,null,true,0,0);
        tf.setEnabled(false);        
        tf = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,null,true,0,1);
        tf.setEnabled(false);
        tf = (JTextField)m_table.getCellEditor(0,0).getTableCellEditorComponent(m_table,null,true,0,2);
        tf.setEnabled(false);
        
        // Sets a preferred width for each column by index; a column index beyond 2 would keep its
        // default width.
        for (int i =0;i<columnNames.length;i++)
        {
            if (i==0)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(120);
            }
            else if (i==1)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(130);
            }
            else if (i==2)
            {
                m_table.getColumnModel().getColumn(i).setPreferredWidth(145);
            }
        }
        
        initialize();
        
        barListener.registerComponent(m_scReqStateCbBox, "Select State of Conventional Site Controller from the Drop down Combo Box");
        
        LOG.exit("buildScreen");
    }

    /**
     * Returns the screen to its empty state: both labels go back to N/A, the combo box goes to its
     * first item without counting as a user change, and table columns 1 and up go back to a single
     * space while column 0 keeps the row names.
     */
    public void initialize()
    {
        LOG.enter("initialize");

        m_scNameLbl.setText(N_A);
        m_scNumberLbl.setText(N_A);

        // Clearing the flag around the selection keeps isSafeSelect false for this reset, and
        // setting it back straight away keeps isSetRequired from skipping the next user change.
        m_userInitiated = false;
        m_scReqStateCbBox.setSelectedIndex(0);
        m_userInitiated = true;
        
        for(int i = 0;i<m_table.getRowCount();i++)
        {
            for(int k = 1;k<m_table.getColumnCount();k++)
            {
                m_table.setValueAt(" ",i,k);
            }
        }
        
        LOG.exit("initialize");
    }
   
    /**
     * Applies a read of the controller's identity and requested state. Each array is read only at
     * index 0, so each must hold at least one element, and getReqState[0] must be non-null because
     * the switch unboxes it.
     */
    public void updateSCInstanceNumReqState(int errorCode, Integer[] instance,Integer[] getScNum,  Integer[] getReqState, String[] scName)
    {
        LOG.enter("updateSCInstanceNumReqState",Integer.toString(errorCode),instance,getScNum,getReqState,scName);

        if(errorCode == 0)
        {
            m_scNameLbl.setText(scName[0]);
            m_scInstance = instance[0];
            m_scNumberLbl.setText(getScNum[0].toString());
            // The flag is left false after the switch so that the selection made here is not taken
            // as a user request; isSetRequired later returns false once and restores it. A request
            // value outside 2 to 4 leaves the selection unchanged. Example: getReqState[0] = 3
            // selects index 1, and m_originalIndex becomes 1.
            m_userInitiated = false;
            switch(getReqState[0])
            {
                case 2:
                    m_scReqStateCbBox.setSelectedIndex(0);
                    break;
                case 3:
                    m_scReqStateCbBox.setSelectedIndex(1);
                    break;
                case 4:
                    m_scReqStateCbBox.setSelectedIndex(2);
                    break;
            }
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        else
        {
            LOG.error("updateSCInstanceNumReqState - Error in getting Site Controller Number, Instance ID, Name, Req State");
            popupError(-458756);
        }
        
        LOG.exit("updateSCInstanceNumReqState");
    }
    
    /**
     * Tells the caller whether the current combo box value came from the user and so needs
     * writing. A false answer is used up: the flag goes back to true, so the next call returns
     * true unless code changes the selection again in between.
     */
    public boolean isSetRequired()
    {
        LOG.enter("isSetRequired");
        
        boolean isRequired = m_userInitiated;
        
        if(!m_userInitiated)
        {
            m_userInitiated = true;
        }
        
        LOG.exit("isSetRequired",isRequired);
        return isRequired;
    }

    /**
     * Fills row 0 from one read. The state and cause at index 0 must both be non-null; otherwise
     * the table is left unchanged and the same error popup as a failed read is raised.
     */
    public void updateScStateCause(int errorCode,Integer[] getCommonBoxState, Integer[] getCommonBoxCause)
    {
        LOG.enter("updateScStateCause",Integer.toString(errorCode),getCommonBoxState,getCommonBoxCause);

        String state = null;
        String cause = null;
        
        if(errorCode == 0)
        {
            if(getCommonBoxState[0] != null && getCommonBoxCause[0] != null)
            {
                state = convBoxStateNumToName(getCommonBoxState[0]);
                m_table.setValueAt(state, 0, 1);
                cause = convBoxCauseNumToName(getCommonBoxCause[0]);
                m_table.setValueAt(cause, 0, 2);
            }
            else
            {
                LOG.error("updateScStateCause - Error in getting Site Controller State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            LOG.error("updateScStateCause - Error in getting Site Controller State and Cause");
            popupError(-458756);
        }
        
        LOG.exit("updateScStateCause");
    }

    /**
     * Same pattern as updateScStateCause, for row 1 (the fan), using the fan code tables.
     */
    public void updateScFanStateCause(int errorCode,Integer[] getFanState,  Integer[] getFanCause)
    {
        LOG.enter("updateScFanStateCause",Integer.toString(errorCode),getFanState,getFanCause);

        String state = null;
        String cause = null;
        
        if(errorCode == 0)
        {
            if(getFanState[0] != null && getFanCause[0] != null)
            {
                state = convFanStateNumToName(getFanState[0]);
                m_table.setValueAt(state, 1, 1);
                cause = convFanCauseNumToName(getFanCause[0]);
                m_table.setValueAt(cause, 1, 2);
            }
            else
            {
                LOG.error("updateScFanStateCause - Error in getting Fan State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            LOG.error("updateScFanStateCause - Error in getting Fan State and Cause");
            popupError(-458756);
        }

        LOG.exit("updateScFanStateCause");
    }

    /**
     * Same pattern for row 2 (the power supply); its cause helper also logs any cause code it does
     * not know.
     */
    public void updateScPwrSupplyStateCause(int errorCode,Integer[] getPwrSupplyState, Integer[] getPwrSupplyCause)
    {
        LOG.enter("updateScPwrSupplyStateCause",Integer.toString(errorCode),getPwrSupplyState,getPwrSupplyCause);
    
        String state = null;
        String cause = null;
        
        if(errorCode == 0)
        {
            if(getPwrSupplyState[0] != null && getPwrSupplyCause[0] != null)
            {
                state = convPwrSupplyStateNumToName(getPwrSupplyState[0]);
                m_table.setValueAt(state, 2, 1);
                cause = convPwrSupplyCauseNumToName(getPwrSupplyCause[0]);
                m_table.setValueAt(cause, 2, 2);
            }
            else
            {
                LOG.error("updateScPwrSupplyStateCause - Error in getting Power Supply State and Cause");
                popupError(-458756);
            }
        }
        else
        {
            LOG.error("updateScPwrSupplyStateCause - Error in getting Power Supply State and Cause");
            popupError(-458756);
        }
        
        LOG.exit("updateScPwrSupplyStateCause");
    }

    /**
     * Builds the two values for writing the requested state: index 0 is the instance suffix and
     * index 1 is the request value as text. Example: instance 7 with User Disabled selected gives
     * [".7", "3"]. m_scInstance must already be set, and the selection must be one of the three
     * items.
     */
    public Object[] getScReqState()
    {
        LOG.enter("getScReqState");
        
        Integer component = null;
        
        switch (m_scReqStateCbBox.getSelectedIndex())
        {
            case 0:
                component = new Integer(2);
                break;
            case 1:
                component = new Integer(3);
                break;
            case 2:
                component = new Integer(4);
                break;
        }
        
        Object[] temp = new Object[2];
        temp[0] = "."+m_scInstance.toString();
        temp[1] = component.toString();
                        
        LOG.exit("getScReqState",temp);
        return temp;
    }
    
    /**
     * Handles the result of that write. On failure the combo box goes back to the last confirmed
     * index, with the flag cleared so the reverted selection is not taken as a new request; on
     * success the current index becomes the new confirmed one.
     */
    public void updateSCReqState(int errorCode)
    {
        LOG.enter("updateSCReqState",Integer.toString(errorCode));
        
        if(errorCode != 0)
        {
            LOG.error("updateSCReqState - Error in setting User Requested State for Site Controller");
            popupError(-458757);
            m_userInitiated = false;
            m_scReqStateCbBox.setSelectedIndex(m_originalIndex);
        }
        else
        {
            m_originalIndex = m_scReqStateCbBox.getSelectedIndex();
        }
        
        LOG.exit("updateSCReqState");
    }
    
    /**
     * Applies one pushed change. varName is matched by substring against three names, each checked
     * on its own, and each match updates one table row and passes the time stamp, row name, state
     * text and cause text to the history tab.
     */
    public void realTimeUpdate(String timeStamp, String varName, String stateValue, String instance, String causeValue)
    {
        LOG.enter("realTimeUpdate",timeStamp,varName,stateValue,instance,causeValue);

        String state = null;
        String cause = null;
        
        int state1 = -1;
        int cause1 = -1;
        // If a value is not a number, the error is logged and processing goes on. The failed value
        // stays -1, and so does the cause when the state fails first, since the cause is then
        // never parsed; -1 shows as N/A through every conv helper.
        try
        {
            state1 = new Integer(stateValue).intValue();
            cause1 = new Integer(causeValue).intValue();
        }
        catch (NumberFormatException e)
        {
            LOG.error("realTimeUpdate - Number Format Exception while processing the Trap", e);
        }
        
        if(varName.indexOf("scCommonBoxState")!= -1)
        {
            state = convBoxStateNumToName(state1);
            m_table.setValueAt(state, 0, 1);
            cause = convBoxCauseNumToName(cause1);
            m_table.setValueAt(cause, 0, 2);
            
            m_history.updateGcpCscHistoryTable(timeStamp,"Site Controller",state,cause);
        }
        
        if(varName.indexOf("scCommonFanState")!= -1)
        {
            state = convFanStateNumToName(state1);
            m_table.setValueAt(state, 1, 1);
            cause = convFanCauseNumToName(cause1);
            m_table.setValueAt(cause, 1, 2);
            
            m_history.updateGcpCscHistoryTable(timeStamp,"Fan",state,cause);
        }
        
        if(varName.indexOf("scCommonPwrSupplyState")!= -1)
        {
            state = convPwrSupplyStateNumToName(state1);
            m_table.setValueAt(state, 2, 1);
            cause = convPwrSupplyCauseNumToName(cause1);
            m_table.setValueAt(cause, 2, 2);
            
            m_history.updateGcpCscHistoryTable(timeStamp,"Power Supply",state,cause);
        }
        
        LOG.exit("realTimeUpdate");
    }
    
    /**
     * Maps controller box state codes 1 to 6 to text, and any other code gives N/A. Example: 4
     * gives Restart.
     */
    private String convBoxStateNumToName(int state)
    {
        LOG.enter("convBoxStateNumToName",Integer.toString(state));
        
        String name = N_A;
        switch (state)
        {
            case 1:
                name = SC_UNKNOWN;
                break;
            case 2:
                name = SC_ENABLED;
                break;
            case 3:
                name = USER_DISABLED;
                break;
            case 4:
                name = SC_RESTART;
                break;
            case 5:
                name = SC_INITIALIZATION;
                break;
            case 6:
                name = SC_CRITICAL_MALFUNCTION;
                break;
        }
        
        LOG.exit("convBoxStateNumToName", name);
        return name;
    }
    
    
    /**
     * Maps controller box cause codes 1, 2, 3 and 7; codes 4 to 6 and all others give N/A.
     */
    private String convBoxCauseNumToName(int cause)
    {
        LOG.enter("convBoxCauseNumToName",Integer.toString(cause));
        
        String name = N_A;
        switch (cause)
        {
            case 1:
                name = SC_NO_REASON;
                break;
            case 2:
                name = SC_USER_REQUESTED;
                break;
            case 3:
                name = SC_POWER_UP;
                break;
            case 7:
                name = SC_CORRUPT_NVM;
                break;
        }
        
        LOG.exit("convBoxCauseNumToName",name);
        return name;
    }
    
    /**
     * Fan states use only codes 2, 4 and 5; 1, 3 and any other code give N/A.
     */
    private String convFanStateNumToName(int state)
    {
        LOG.enter("convFanStateNumToName",Integer.toString(state));
        
        String name = N_A;
        switch (state)
        {
            case 2:
                name = FAN_ENABLED;
                break;
            case 4:
                name = FAN_CRITICAL_MALFUNCTION;
                break;
            case 5:
                name = FAN_MAJOR_MALFUNCTION;
                break;
        }
        LOG.exit("convFanStateNumToName",name);
        
        return name;
    }
    
    /**
     * Fan causes use codes 1 and 2; any other code gives N/A.
     */
    private String convFanCauseNumToName(int cause)
    {
        LOG.enter("convFanCauseNumToName",Integer.toString(cause));
        
        String name = N_A;
        switch (cause)
        {
            case 1:
                name = FAN_NO_REASON;
                break;
            case 2:
                name = FAN_FAILURE;
                break;
        }
        
        LOG.exit("convFanCauseNumToName",name);
        return name;
    }
    
    /**
     * Power supply states use codes 2 and 4 to 7; other codes, including 1 and 3, give N/A.
     */
    private String convPwrSupplyStateNumToName(int state)
    {
        LOG.enter("convPwrSupplyStateNumToName",Integer.toString(state));
        
        String name = N_A;
        switch (state)
        {
            case 2:
                name = PS_ENABLED;
                break;
            case 4:
                name = PS_CRITICAL_MALFUNCTION;
                break;
            case 5:
                name = PS_MAJOR_MALFUNCTION;
                break;
            case 6:
                name = PS_MINOR_MALFUNCTION;
                break;
            case 7:
                name = PS_WARNING_MALFUNCTION;
                break;
        }
        
        LOG.exit("convPwrSupplyStateNumToName",name);
        
        return name;
    }
    
    /**
     * Power supply causes use codes 1 to 9. Unlike the other helpers, this one also logs an
     * unknown code as an error before returning N/A, so a failed parse in realTimeUpdate (-1) is
     * logged here as well.
     */
    private String convPwrSupplyCauseNumToName(int cause)
    {
        LOG.enter("convPwrSupplyCauseNumToName",Integer.toString(cause));
        
        String name = N_A;
        switch (cause)
        {
            case 1:
                name = NO_REASON;
                break;
            case 2:
                name = PS_FAN_FAILURE;
                break;
            case 3:
                name = PS_INPUT_VOLT;
                break;
            case 4:
                name = PS_BATTERY_TEMP;
                break;
            case 5:
                name = PS_BATTERY_VOLT;
                break;
            case 6:
                name = PS28_FAILURE;
                break;
            case 7:
                name = PS14_FAILURE;
                break;
            case 8:
                name = PS5_FAILURE;
                break;
            case 9:
                name = PS_HW_FAILURE;
                break;
            default:
                LOG.error("convPwrSupplyCauseNumToName - Unexpected cause was received: " + cause);
                break;
        }
        
        LOG.exit("convPwrSupplyCauseNumToName",name);
        return name;
    }
    
    /**
     * Sends a text block to the history tab: a fixed object-name line, the number as shown in its
     * label, the requested state from the combo box, then blank lines. If nothing is selected,
     * string concatenation writes the state as "null".
     */
    public void writeToFile()
    {
        LOG.enter("writeToFile");
        
        String string = null;
        string = "Object Name: Conventional Site Controller\n";
        string += "Conventional Site Controller Number: " + m_scNumberLbl.getText()+ '\n';
        string += USER_REQ_SC_STATE + m_scReqStateCbBox.getSelectedItem() + '\n';
        string += "\n\n";
        m_history.appendString(string);
        
        LOG.exit("writeToFile");
    }
    
    /**
     * Every caller logs the error before calling this. The popup is shown only while the window
     * from buildScreen is visible, so when that window is hidden the error is recorded only in the
     * log.
     */
    private void popupError(int errcode)
    {
        LOG.enter("popupError", Integer.toString(errcode));
        if(m_window.isVisible())
        {
            m_errPopup.display(errcode);
        }
        LOG.exit("popupError");
    }
}
