/*
 * Shows six power supply meter readings as a two-column table inside a scroll pane and keeps them
 * current from real-time data. m_current holds the latest text for each row, and every change
 * writes the same string into column 1 of the matching table row. buildScreen must run before the
 * other methods, since it installs the table model they write into. realTimeUpdate matches each
 * named entry against six fixed names, decodes its two raw bytes with convertValue and reports
 * whether any name matched. initialize and a failed start-metering response reset every row to
 * Unknown.
 */
package css.device.platform.summit.screens;

import css.core.screens.tools.StatusBarListener;
import css.core.service.RealTimeDataObject;
import css.core.util.CssConstants;
import css.core.util.popup.ErrorPopup;
import css.device.common.util.CommonTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import pnm.util.Audit;

/**
 * SummitPowerSupply metering provides the data such as
 * DC output voltage, DC output current, etc.
 */
public class SummitPowerSupplyPanel extends JPanel implements CssConstants{

    private static final long serialVersionUID = 1L;
    private static final String FILE = "SummitPowerSupplyPanel";

    private ErrorPopup m_errorPopup;

    // Visible components
    private JTable m_table = null;

	/**
	 * Index i here, in m_current and in m_data all describe the same table row, and realTimeUpdate
	 * writes by these indexes.
	 */
	private final String[] m_fields = {"DC Output Voltage (Volts)", 
									   "DC Output Current (Amps)", 
									   "Power Supply Ambient Air Inlet Temp (\u00b0C)",
									   "Power Supply Ambient Air Outlet Temp (\u00b0C)", 
									   "Battery Charger Output Voltage (Volts)", 
									   "Battery Charger Output Current (Amps)"};

    private final String [] m_columnNames = {"Item", "Meter Value"};

    /**
     * Its length drives both reset loops, so it must equal the number of rows in m_data.
     */
    private String [] m_current = {"Unknown","Unknown","Unknown","Unknown","Unknown","Unknown"};

    /**
     * Built from the initial Unknown strings, so later writes to m_current do not change these
     * rows, and the table is updated through setValueAt instead.
     */
    private final Object [][] m_data = { 
            {m_fields[0], m_current[0]},
            {m_fields[1], m_current[1]},
            {m_fields[2], m_current[2]},
            {m_fields[3], m_current[3]},
            {m_fields[4], m_current[4]},
            {m_fields[5], m_current[5]}
    };
    
    /**
     * Constructor and panel creation
     */
    public SummitPowerSupplyPanel () {
        Audit.audit(1009, FILE, "Enter SummitPowerSupplyPanel Constructor");      
        
        // Instantiate our objects
        m_table = new JTable();      
        m_errorPopup = new ErrorPopup();
        Audit.audit(1010, FILE, "Exit SummitPowerSupplyPanel Constructor");
    }

    public void buildScreen(Object mydlg, StatusBarListener m_statusBar) {
        Audit.audit(1009, FILE, "Enter buildScreen");
        setLayout(new GridBagLayout());
        GridBagConstraints gbcPwrSupply = null;

        CommonTableModel myTableModel = new CommonTableModel();
        myTableModel.setDataVector(m_data, m_columnNames);
        m_table.setModel(myTableModel);    
        m_table.setShowHorizontalLines(true);
        m_table.setShowVerticalLines(true);
        m_table.getColumnModel().getColumn(0).setPreferredWidth(200);
        m_table.setName("Power Supply table");
        
        JTableHeader th = m_table.getTableHeader();
        th.setReorderingAllowed(false);
        // Reordering is switched off so that view column 1 stays the value column every setValueAt
        // call targets.
        th.setEnabled(false);
        
        JScrollPane scrollPane = new JScrollPane(m_table);
        scrollPane.setPreferredSize(new Dimension(350, 200));
        
        gbcPwrSupply = new GridBagConstraints();
        gbcPwrSupply.gridx = 0;
        gbcPwrSupply.gridy = 0;
        gbcPwrSupply.anchor = GridBagConstraints.CENTER;
        gbcPwrSupply.fill = GridBagConstraints.BOTH;
        gbcPwrSupply.insets = new Insets(10, 5, 10, 5);
        gbcPwrSupply.weightx = 1.0;
        gbcPwrSupply.weighty = 1.0;
        add(scrollPane, gbcPwrSupply);
        Audit.audit(1010, FILE, "Exit buildScreen");
    }

    public void initialize(){
        Audit.audit(1009, FILE, "Enter initialize");
        // i and row advance together, so slot i is written to row i, column 1.
        for(int i = 0, row = 0; i < m_current.length; i++, row++ ){
            m_current[i] = "Unknown";
            m_table.setValueAt(m_current[i], row, 1);
        }
        Audit.audit(1010, FILE, "Exit initialize");
    }

    public boolean realTimeUpdate(RealTimeDataObject rtdo) {
        Audit.audit(1009, FILE,"Enter realTimeUpdate.");

        boolean found = false;

        // An entry whose name is not one of the six is ignored. An entry whose value is not a byte
        // array or is shorter than two bytes throws, is audited in the catch and skips to the next
        // entry.
        for (int k = 0; k < rtdo.getSize(); k++) {
            try {
                String name = rtdo.getName(k);
                
                // The value is decoded before the name is checked, so an undecodable value is
                // dropped even when its name would match.
                String value = convertValue((byte[]) rtdo.getValue(k));
                if (name.equals("dcOutputVoltage")) {
                    m_current[0] = value;
                    m_table.setValueAt(m_current[0], 0, 1);
                    found = true;
                } else if (name.equals("dcOutputCurrent")){
                    m_current[1] = value;
                    m_table.setValueAt(m_current[1], 1, 1);
                    found = true;
                } else if (name.equals("psAmbientAirInletTemp")) {
                    m_current[2] = value;
                    m_table.setValueAt(m_current[2], 2, 1);
                    found = true;
                } else if (name.equals("psAmbientAirOutletTemp")) {
                    m_current[3] = value;
                    m_table.setValueAt(m_current[3], 3, 1);
                    found = true;
                } else if (name.equals("batteryChargerOutputVoltage")) {
                    m_current[4] = value;
                    m_table.setValueAt(m_current[4], 4, 1);
                    found = true;
                } else if (name.equals("batteryChargerOutputCurrent")) {
                    m_current[5] = value;
                    m_table.setValueAt(m_current[5], 5, 1);
                    found = true;
                } 
            } catch ( Exception e ){
                Audit.audit(1001, FILE, e + " Unable to convert real time update metering value");
            }
        }            
        Audit.audit(1010, FILE,"Exit realTimeUpdate: status = " + found);
        // The metering screen uses false to log the object as not found.
        return found;
    }        

    /**
     * 
     * This method handles the response to the start power supply metering command
     * 
     */
    public void handleStartPowerSupplyMetering( int m_error ){
        Audit.audit(1009, FILE, "Enter handleStartPowerSupplyMetering Error:"+ m_error );
        // A failed start clears every row back to Unknown so no stale reading remains, then shows
        // the error popup.
        if( m_error != 0 ) {
            for(int i = 0, row = 0; i < m_current.length; i++, row++ ){
                m_current[i] = "Unknown";
                m_table.setValueAt(m_current[i], row, 1);
            }

            m_errorPopup.display( -610321 );
            Audit.audit(1002, FILE, "Power Supply Metering Command Error");
        }
        Audit.audit(1010, FILE, "Exit handleStartPowerSupplyMetering");
    }

    /**
     * This method handles the response to the stop power supply metering command
     */
    public void handleStopMetering(int m_error) {
        Audit.audit(1009, FILE, "Enter handleStopMetering(): g_error = " + m_error);
        // A stop failure is only audited, and the displayed values are left as they are.
        if (m_error != 0) {
            Audit.audit(1002, FILE, "Received error " + m_error + " while trying to stop power supply metering");
        }
        Audit.audit(1010, FILE, "Exit handleStopMetering()");
    }
    
    /**
     * Convert two big-endian bytes, in tenths, to a floating point value.
     * @param value the two raw bytes
     * @return converted value
     */
    private String convertValue(byte[] value){
        // Masking with 0xFF turns each signed byte into 0 to 255, so a byte of -1 counts as 255
        // rather than sign-extending.
        int three = (int) (0x00FF & value[0]);
        int four = (int) (0x00FF & value[1]);
        // Forms a big-endian 16-bit value and divides it by 10. For example, bytes 0x01 and 0x2C
        // give 300, shown as 30.0, and readings span 0.0 to 6553.5.
        return String.valueOf((((three << 8) | four) / 10.0));
    }    
}
