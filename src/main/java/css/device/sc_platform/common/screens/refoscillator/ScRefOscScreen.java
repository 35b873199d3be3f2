package css.device.sc_platform.common.screens.refoscillator;

import css.core.screens.tools.StatusBarListener;
import css.device.common.service.Serviceable;
import css.core.util.CssConstants;
import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;
import css.core.util.popup.ConfirmationPopup;
import css.core.util.popup.ErrorPopup;
import css.core.util.popup.InfoPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MouseInputAdapter;

/**
 * Abstract base for the reference oscillator alignment screen. Subclasses supply the window
 * listener. The screen moves between ALIGN_STATE and PAUSE_STATE: every accepted adjustment enters
 * PAUSE_STATE, and no further adjustment is accepted until updateRefOscValue returns it to
 * ALIGN_STATE. The value is held in m_refOscValue and always kept within
 * REF_OSC_VALUE_MIN..REF_OSC_VALUE_MAX when an adjustment is accepted.
 */
public abstract class ScRefOscScreen extends JPanel implements
          CssConstants, CssErrorCodes, Serviceable {
  /**
    * default serial version id
    */
  private static final long serialVersionUID = 1L;
  
  /**
   * Minimum Ref Oscillator value
   */
  static final int REF_OSC_VALUE_MIN = -32768;
  /**
   * Maximum Ref Oscillator value
   */
  static final int REF_OSC_VALUE_MAX = 32767;
  /**
   * Minimum Ref Oscillator Frequency value
   */
  static final double REF_OSC_FREQ_MIN = 4.999990000;
  /**
   * Maximum Ref Oscillator Frequency value
   */
  static final double REF_OSC_FREQ_MAX = 5.000010000;
  /**
   * Align Ref Oscillator State.
   */
  static final int ALIGN_STATE = 1;
  /**
   * Pause Ref Oscillator State.
   */
  static final int PAUSE_STATE = 2;
  /**
   * Ideal Reference Oscillator Frequency
   */
  static final double REF_OSC_FREQ_VALUE = 5.0;
  /**
   * Minimum MHz change per step
   */
  static final double MIN_MHZ_PER_STEP = 0.00000000006;
  /**
   * Nominal MHz change per step
   */
  static final double TYPICAL_MHZ_PER_STEP = 0.00000000014;
  /**
   * Maximum MHz change per step
   */
  static final double MAX_MHZ_PER_STEP = 0.00000000031;

  /**
   * JDialog window for this screen 
   */
  protected JDialog m_window = null;
  /**
   * Auto Calculate Button Text
   */
  protected final String AUTOCALC_BUTTON_TEXT = "Auto Calculate";
  /**
   * Save Button Text
   */
  protected final String SAVE_BUTTON_TEXT = "Save";
  /**
   * Cancel Button Text
   */
  protected final String CANCEL_BUTTON_TEXT = "Cancel";
  /**
   * Reference Oscillator Frequency Text Field Status Message.
   */
  protected final String REF_OSC_FREQ_TFLD_STATUS_MSG = "Site Controller Reference Oscillator Frequency reading Range: 4.999990000 to 5.000010000";
  /**
   * Auto Calculate Button Status Message.
   */
  protected final String AUTOCALC_BUTTON_STATUS_MSG = "Click to Auto Calculate the Reference Oscillator value.";
  /**
   * Down Button Status Message.
   */
  protected final String DOWN_BUTTON_STATUS_MSG = "Select the amount to Reference Oscillator value decrement.";
  /**
   * Up Button Status Message.
   */
  protected final String UP_BUTTON_STATUS_MSG = "Select the amount to Reference Oscillator value increment.";
  /**
   * Save Button Status Message.
   */
  protected final String SAVE_BUTTON_STATUS_MSG = "Click the save button to save the set reference oscillator value.";
  /**
   * Range Bar Tooltip Status Message.
   */
  protected final String RANGE_BAR_TOOLTIP = "";
  /**
   * ComboBox Tooltip Status Message.
   */
  protected final String REF_OSC_COMBOBOX_TOOLTIP = "Select a +/- selection value to decrement or increment the Ref Oscillator value.";
  /**
   * Reference Oscillator Frequency Text Field Tooltip Status Message.
   */
  protected final String REF_OSC_FREQ_TFLD_TOOLTIP = "Frequency Measuring Range: 4.999990000 to 5.000010000";
  /**
   * Auto Calculate Button Tooltip Status Message.
   */
  protected final String AUTOCALC_BUTTON_TOOLTIP = "This button will Auto Calculate the reference oscillator value.";
  /**
   * Down Button Tooltip Status Message.
   */
  protected final String DOWN_BUTTON_TOOLTIP = "Decrement Reference Oscillator value by the - selection.";
  /**
   * Up Button Tooltip Status Message.
   */
  protected final String UP_BUTTON_TOOLTIP = "Increment Reference Oscillator value by the + selection.";
  /**
   * Save Button Tooltip Status Message.
   */
  protected final String SAVE_BUTTON_TOOLTIP = "This button will save the current reference oscillator value to the device.";
  /**
   * Cancel Button Tooltip Status Message.
   */
  protected final String CANCEL_BUTTON_TOOLTIP = "This button will cancel set reference oscillator value and exit the screen.";
  
  /**
   * ScRefOscScreen Logger
   */
  protected static final CssLogger LOG = 
    CssLogger.getCssLogger(ScRefOscScreen.class);

  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_oscillatorPanel;
  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_panel1;
  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_panel2;
  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_panel3;
  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_panel4;
  /**
   * panel part of GUI elements contained
   */
  protected JPanel m_panel5;
  /**
   * manualPanel part of GUI elements contained
   */
  protected JPanel m_manualPanel;
  /**
   * textarea part of GUI elements contained
   */
  protected JTextArea m_infoTArea;
  /**
   * progressBar part of GUI elements contained
   */
  protected JProgressBar m_progressBar;
  /**
   * refOscValueLabel part of GUI elements contained
   */
  protected JLabel m_refOscValueLbl;
  /**
   * refOscComboBox part of GUI elements contained
   */
  protected JComboBox m_refOscComboBox;

  /**
   * String array for Reference Oscillator value steps
   */
  String[] c_refOscComboList = {
    "1", 
    "10", 
    "100", 
    "1000", 
    "10000"
  };
    
  /**
   * downBtn part of GUI elements contained 
   */
  public JButton m_downBtn;
    
  /**
   * upBtn part of GUI elements contained
   */
  public JButton m_upBtn;
  /**
   * saveBtn part of GUI elements contained
   */
  public JButton m_saveBtn;
  /**
   * cancelBtn part of GUI elements contained
   */
  public JButton m_cancelBtn;

  /**
   * errorPopup associated with screen
   */
  protected ErrorPopup m_errorPopup = new ErrorPopup();
  /**
   * info popup associated with screen
   */
  private InfoPopup m_infoPopup = new InfoPopup();
  /**
   * glass pane associated with screen
   */
  protected GlassPane glassPane;
  /**
   * confirm panel associated with screen
   */
  protected ConfirmationPopup m_confirmPopup = new ConfirmationPopup();
  /**
   * initial state of screen
   */
  int m_state = ALIGN_STATE;  // Align state
  /**
   * reference oscillator value
   */
  int m_refOscValue = 0;
  /**
   * reference oscillator value delta
   */
  int m_refOscValueDelta = 0;
  
  /**
   * reference oscillator frequency in MHz.
   */
  double m_refOscFreq = 0.0;
  /**
   * previous reference oscillator frequency in MHz.
   */
  double m_refOscFreqPrevious = 0.0;
  /**
   * flag used for checking if value changed for update.
   */
  volatile boolean m_valueChanged = false;

  /**
   * constructor
   */
  public ScRefOscScreen() {
    LOG.enter("ScRefOscScreen");
    LOG.exit("ScRefOscScreen");
  }
  
  /**
   * Add a panel to the grid bag
   *
   * A component already at that position is displaced down by one row
   * @param p_pane the panel to add
   * @param p_constraints the constraints to use with the panel
   */
  public void addPanel(Component p_pane, 
                       GridBagConstraints p_constraints) {
    // Need to check that this place in the grid is not already in use.
    Component def = m_oscillatorPanel.getComponentAt(p_constraints.gridx, 
                                                     p_constraints.gridy);
    // getComponentAt takes pixel coordinates, so the grid indexes are looked up as a point in the
    // panel.
    if (def != null) {
      // we're trying to add a panel in a place that already contains
      // a component so we must be displacing the component
      GridBagConstraints gbc = ((GridBagLayout) m_oscillatorPanel.getLayout()).
          getConstraints(def);
      // GridBagLayout.getConstraints returns a copy, so changing gridy does not alter the
      // displaced component's layout before it is removed.
      gbc.gridy++;
      // The component is removed before the recursive add. Any component already on the next row
      // is pushed down in turn.
      m_oscillatorPanel.remove(def);
      addPanel(def, gbc);
    }
    m_oscillatorPanel.add(p_pane, p_constraints);  
  } // end addPanel
  
  /**
   * buildScreen - builds the user interface for this screen
   * @param p_window       JDialog being used by this Screen
   * @param p_statusBarListener StatusBarListner used by this screen
   */
  public void buildScreen(final JDialog           p_window,
                          final StatusBarListener p_statusBarListener) {
    // set instance variable for use later
    m_window = p_window;
   
    // register the window adapter supplied by the subclass
    m_window.addWindowListener(getWindowAdapter());
    
    // create the panels for this screen
    m_oscillatorPanel = new JPanel();
    m_manualPanel = new JPanel();
    m_panel1 = new JPanel();
    m_infoTArea = new JTextArea();
    m_panel2 = new JPanel();
    m_progressBar = new JProgressBar();
    m_panel3 = new JPanel();
    m_refOscValueLbl = new JLabel();
    m_refOscComboBox = new JComboBox(c_refOscComboList);
    m_downBtn = new JButton();
    m_upBtn = new JButton();
    m_panel5 = new JPanel();
    m_saveBtn = new JButton();
    m_cancelBtn = new JButton();
    
    LOG.enter("buildScreen", new Object[] {p_window, p_statusBarListener});
    m_oscillatorPanel.setLayout(new GridBagLayout());
    m_oscillatorPanel.setPreferredSize(new Dimension(590, 510));
    m_oscillatorPanel.setBorder(new EtchedBorder());
      
    //====================================================================
    // m_manual Adjust Panel Start
    //====================================================================
    m_manualPanel.setLayout(new GridBagLayout());
    m_manualPanel.setBorder(BorderFactory.createTitledBorder("Manual Adjust"));
      
    // Panel1 JtextArea - Instruction
    m_panel1.setLayout(new GridBagLayout());
    
    m_infoTArea.append("1. The Site Controller needs to be powered on for 7 days\n");
    m_infoTArea.append("   to allow the oscillator to stabilize before the oscillator\n");
    m_infoTArea.append("   is adjusted.\n");
    m_infoTArea.append("2. Using a service monitor with a measurement accuracy of .001 PPM,\n");
    m_infoTArea.append("   as provided by a rubidium reference, monitor the selected station");
    m_infoTArea.append("\u00ef\u00bf\u00bds\n   transmit output frequency.\n");
    m_infoTArea.append("3. Once the target frequency has been reached, save the Reference\n");
    m_infoTArea.append("   Oscillator setting to the device by clicking the Save button.\n");
    m_infoTArea.append("4. If a standby controller is present, it also must be aligned.\n");
    
    m_infoTArea.setEditable(false);
    m_infoTArea.setBackground(m_oscillatorPanel.getBackground());
        
    GridBagConstraints cons = new GridBagConstraints();
    cons.gridx = 0;
    cons.gridy = 0;
    m_panel1.add(m_infoTArea,
               cons);    
    
    GridBagConstraints gc1 = new GridBagConstraints();
    gc1.gridx = 0;
    gc1.gridy = 0;
    m_manualPanel.add(m_panel1, gc1);
    
    // Panel2 JProgressBar - Reference Oscillator Value
    m_panel2.setLayout(new GridBagLayout());
        
    // JProgressBar
    m_progressBar.setPreferredSize(new Dimension(410, 25));
    m_progressBar.setMinimumSize(new Dimension(410, 25));
    // The bar uses the same range as the oscillator value, so setValue can be given the value
    // directly.
    m_progressBar.setMinimum(REF_OSC_VALUE_MIN);
    m_progressBar.setMaximum(REF_OSC_VALUE_MAX);
    m_progressBar.setToolTipText(RANGE_BAR_TOOLTIP);      
      
    // Add Progress Bar (m_progressBar) to Panel2
    GridBagConstraints cons2 = new GridBagConstraints();
    cons2.gridx = 0;
    cons2.gridy = 0;
    m_panel2.add(m_progressBar,
               cons2);
      
    // Add Panel2 to Panel m_manualPanel
    GridBagConstraints cons3 = new GridBagConstraints();
    cons3.gridx = 0;
    cons3.gridy = 1;
    cons3.insets = new Insets(5, 0, 5, 0);
    cons3.anchor = GridBagConstraints.NORTH;
    m_manualPanel.add(m_panel2,
                  cons3);
  
    // Panel3 - manual step controls
    m_panel3.setLayout(new GridBagLayout());
        
    // Manual Reference Oscillator Label
    m_refOscValueLbl.setText("+/- Ref Oscillator Value");
      
    // Add Manual Reference Oscillator Label to Panel3
    GridBagConstraints cons4 = new GridBagConstraints();
    cons4.gridx = 0;
    cons4.gridy = 0;
    cons4.insets = new Insets(15, 10, 15, 10);
    cons4.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_refOscValueLbl,
                 cons4);  
      
    // Manual Reference Oscillator Down Button
    m_downBtn.setPreferredSize(new Dimension(42, 30));
    m_downBtn.setMaximumSize(new Dimension(42, 30));
    m_downBtn.setMinimumSize(new Dimension(42, 30));
    m_downBtn.setText("<");
    m_downBtn.setToolTipText(DOWN_BUTTON_TOOLTIP);  
    p_statusBarListener.registerComponent(m_downBtn, DOWN_BUTTON_STATUS_MSG);
      
    // Add Manual Reference Oscillator Down Button to Panel3
    GridBagConstraints cons5 = new GridBagConstraints();
    cons5.gridx = 1;
    cons5.gridy = 0;
    cons5.insets = new Insets(15, 17, 15, 5);
    cons5.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_downBtn,
           cons5);
        
    // Manual Reference Oscillator ComboBox
    m_refOscComboBox.setPreferredSize(new Dimension(75, 21));
    m_refOscComboBox.setMaximumSize(new Dimension(75, 21));
    m_refOscComboBox.setMinimumSize(new Dimension(75, 21));
    m_refOscComboBox.setToolTipText(REF_OSC_COMBOBOX_TOOLTIP);
      
    // Add Manual Reference Oscillator ComboBox to Panel3
    GridBagConstraints cons6 = new GridBagConstraints();
    cons6.gridx = 2;
    cons6.gridy = 0;
    cons6.insets = new Insets(15, 10, 15, 10);
    cons6.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_refOscComboBox,
           cons6);
    
    // Manual Reference Oscillator Up Button
    m_upBtn.setPreferredSize(new Dimension(42, 30));
    m_upBtn.setMaximumSize(new Dimension(42, 30));
    m_upBtn.setMinimumSize(new Dimension(42, 30));
    m_upBtn.setText(">");
    m_upBtn.setToolTipText(UP_BUTTON_TOOLTIP); 
    p_statusBarListener.registerComponent(m_upBtn, UP_BUTTON_STATUS_MSG);
      
    // Add Manual Reference Oscillator Up Button to Panel3
    GridBagConstraints cons7 = new GridBagConstraints();
    cons7.gridx = 3;
    cons7.gridy = 0;
    cons7.insets = new Insets(15, 5, 15, 80);
    cons7.anchor = GridBagConstraints.WEST;
    m_panel3.add(m_upBtn,
                 cons7);
      
    // Add Panel3 to Manual Panel
    GridBagConstraints cons8 = new GridBagConstraints();
    cons8.gridx = 0;
    cons8.gridy = 2;
    cons8.insets = new Insets(5, 0, 5, 0);
    cons8.anchor = GridBagConstraints.NORTH;
    m_manualPanel.add(m_panel3,
                      cons8);  
        
    // Add Manual Panel to Main Panel
    m_oscillatorPanel.add(m_manualPanel, cons8);
    
    //====================================================================
    // m_manual Adjust Panel End
    //====================================================================
      
        
    //====================================================================
    // Footer Panel Start
    //====================================================================
    m_panel5.setLayout(new GridBagLayout());
      
    // Save Button
    m_saveBtn.setPreferredSize(new Dimension(75, 30));
    m_saveBtn.setMaximumSize(new Dimension(75, 30));
    m_saveBtn.setMinimumSize(new Dimension(75, 30));
    m_saveBtn.setText(SAVE_BUTTON_TEXT);
    m_saveBtn.setToolTipText(SAVE_BUTTON_TOOLTIP);
    p_statusBarListener.registerComponent(m_saveBtn, SAVE_BUTTON_STATUS_MSG);
      
    // Add Save Button to Footer Panel
    GridBagConstraints cons9 = new GridBagConstraints();
    cons9.gridx = 0;
    cons9.gridy = 0;
    cons9.insets = new Insets(5, 75, 5, 35);
    cons9.anchor = GridBagConstraints.WEST;
    m_panel5.add(m_saveBtn,
                 cons9);
      
    // Cancel Button
    m_cancelBtn.setPreferredSize(new Dimension(75, 30));
    m_cancelBtn.setBorder(new BevelBorder(BevelBorder.RAISED));
    m_cancelBtn.setMaximumSize(new Dimension(75, 30));
    m_cancelBtn.setText(CANCEL_BUTTON_TEXT);
    m_cancelBtn.setToolTipText(CANCEL_BUTTON_TOOLTIP);
    m_cancelBtn.setMinimumSize(new Dimension(75, 30));
      
    // Add Cancel Button to Footer Panel
    GridBagConstraints cons10 = new GridBagConstraints();
    cons10.gridx = 1;
    cons10.gridy = 0;
    cons10.insets = new Insets(5, 35, 5, 75);
    cons10.anchor = GridBagConstraints.EAST;
    m_panel5.add(m_cancelBtn,
                 cons10);
      
    // Add Footer Panel to Main Panel
    GridBagConstraints cons11 = new GridBagConstraints();
    cons11.gridx = 0;
    cons11.gridy = 4;
    cons11.insets = new Insets(5, 0, 5, 0);
    cons11.anchor = GridBagConstraints.SOUTH;
    m_oscillatorPanel.add(m_panel5,
                          cons11);
      
    // Add Main Panel
    add(m_oscillatorPanel, BorderLayout.NORTH);
    
    // finally set the glass panel
    glassPane = new GlassPane(m_window.getContentPane());
    m_window.setGlassPane(glassPane);
    glassPane.activate(true);
    
  } // End buildscreen()

  /**
  * getWindowAdapter - returns the WindowAdapter
  * 
  * @return WindowAdapter an adapter that handles window events
  */
  protected abstract WindowListener getWindowAdapter();
  
  /**
   * Perform initialization for the screen when it starts. Called by 
   * startScreen. 
   */
  public void initialize() {
    glassPane.activate(true);
    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LOG.enter("initialize");
    
    m_progressBar.setStringPainted(true);
    m_progressBar.setString("Updating Reference Oscillator Value, please wait");
    // 0 lies near the middle of the -32768..32767 range, so the bar starts half full until the
    // device value arrives.
    m_progressBar.setValue(0);
  
    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LOG.exit("initialize");
  } // end initialize()
  
  /**
   * handleStartSession - handles screen actions when session is ready
   * @param p_status StartSession status
   */
  public void handleStartSession(int p_status) {
    LOG.enter("handleStartSession" , new Object[] {Integer.toString(p_status)});  
    // Any nonzero status shows the error and hides the window.
    if (p_status != 0) {
      m_errorPopup.display(-70);
      m_window.hide();
    }
    LOG.exit("handleStartSession");
  } // end handleStartSession()
  
  /**
   * default closeScreen method 
   */
  public void closeScreen() {
    LOG.enter("closeScreen");
    m_window.setVisible(false);
    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    LOG.exit("closeScreen");
  } // end closeScreen()
  
  /**
   * handleRefOscValue - handles update to Ref Osc value
   * @param p_errorCode int error code
   * @param p_value String reference oscillator value returned
   */
  public void handleRefOscValue(int p_errorCode, String p_value)  {
    LOG.enter("handleRefOscValue", new Object[] {Integer.toString(p_errorCode), p_value});
       
    if (p_errorCode != 0)  { 
      // -131087 is handled as a timeout here and in the other handlers. It is shown as its own
      // code rather than mapped to a generic failure.
      if (p_errorCode == -131087) { // timeout
        m_progressBar.setString("Timeout Occurred, please check connection");
        m_errorPopup.display(p_errorCode);
      }
      else {
        m_progressBar.setString("Update fail");
        LOG.error("handleRefOscValue - unable to handle Ref Osc Value");
        m_errorPopup.display(-458856);
      }
    }
    else if (p_value != null) {      
      m_progressBar.setStringPainted(true);
      try {
        m_refOscValue = Integer.parseInt(p_value);
        if (m_refOscValue >=  REF_OSC_VALUE_MIN && m_refOscValue <= REF_OSC_VALUE_MAX) {
          updateRefOscValueBar();
        }
        else {
          m_progressBar.setString("Out of range");
          m_errorPopup.display(-458854);
        }
      } catch (NumberFormatException nfe) {
        m_progressBar.setString("Update fail");
        m_errorPopup.display(-458861);
        LOG.error("handleRefOscValue - run() catch exception", nfe);
      }
    }
    else {
      m_progressBar.setString("Update fail");
      LOG.error("handleRefOscValue - unable to handle Ref Osc Value");
      m_errorPopup.display(-458856);
    }
    // Every path above ends here, so the cursor and input are restored even when the read fails.
    m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    glassPane.activate(false);
    LOG.exit("handleRefOscValue");
  } // end handleRefOscValue()
  
  /**
   * validateRefOscFreq() - validates the measured frequency and calculates
   * the new Ref Osc value from it
   * @return boolean true if the calculation succeeded, false otherwise
   */  
  public boolean validateRefOscFreq() {
    boolean success = false;
    
    LOG.enter("validateRefOscFreq");
    
    try {
      // The test is written as a negation of the in-range test, so a NaN reading also fails it and
      // shows the error.
      if (!(m_refOscFreq >= REF_OSC_FREQ_MIN && m_refOscFreq <= REF_OSC_FREQ_MAX)) {
        m_errorPopup.display(-458855);
      } // end if
      else {
        // While paused, the reading is ignored and false is returned without a popup.
        if (checkPauseState()) {
          m_state = PAUSE_STATE;
          success = calculateRefOsc(m_refOscFreq);
        } 
      } // end else
      
    }
    
    catch (NumberFormatException nfe) {
      LOG.error("validateRefOscFreq", nfe);
      m_errorPopup.display(-458859);
    }
    
    
    LOG.exit("validateRefOscFreq", Boolean.toString(success));
    
    return success;
  } // end validateRefOscFreq()
  
  /**
   * calculateRefOsc - calculates Ref Osc based on defined constants
   * @param p_refOscFreq Ref Osc Freq being measured
   * @return boolean status of calculation, true if good
   */
  protected boolean calculateRefOsc(double p_refOscFreq) {
    boolean success = true;
    int newValue = 0;
    double diff = 0;
    
    LOG.enter("calculateRefOsc", new Object[] {Double.toString(p_refOscFreq)});
      
    try {
      // First pass, or no usable step count from the last pass: assume the typical slope. Example:
      // a reading of 5.0000014 MHz is 0.0000014 above 5.0, and 0.0000014 / 0.00000000014 = 10000
      // steps, so the value drops by 10000.
      if (m_refOscFreqPrevious == 0d ||
          m_refOscValueDelta == 0) {
        
        if (p_refOscFreq > REF_OSC_FREQ_VALUE) {
          // have to subtract from m_refOscValue
          diff = p_refOscFreq - REF_OSC_FREQ_VALUE;
          diff /= TYPICAL_MHZ_PER_STEP;
          newValue = m_refOscValue - (int) Math.round(diff);
        } // end if above 5.0 freq
        else {
          diff = REF_OSC_FREQ_VALUE - p_refOscFreq;
          diff /= TYPICAL_MHZ_PER_STEP;
          newValue = m_refOscValue + (int) Math.round(diff);
        } // end else
        // The stored delta is the step count just computed. Because diff is never negative here,
        // the delta is never negative after this line.
        m_refOscValueDelta = (int) Math.round(diff);
      } // end if no previous value
      else {
        // Slope measured from the last two readings and the step count applied between them.
        // Example: previous 5.0000014, now 5.0000004, delta 10000 gives 0.000001 / 10000 =
        // 0.0000000001 MHz per step. Division by zero cannot happen because a zero delta takes the
        // branch above.
        double mhzPerStep = (m_refOscFreqPrevious - p_refOscFreq) / m_refOscValueDelta;

        // A slope outside MIN..MAX_MHZ_PER_STEP, including any negative slope, falls back to the
        // typical slope.
        if (mhzPerStep < MIN_MHZ_PER_STEP ||
            mhzPerStep > MAX_MHZ_PER_STEP) {
          // assume typical
          if (p_refOscFreq > REF_OSC_FREQ_VALUE) {
            // have to subtract from m_refOscValue
            diff = p_refOscFreq - REF_OSC_FREQ_VALUE;
            diff /= TYPICAL_MHZ_PER_STEP;
            newValue = m_refOscValue - (int) Math.round(diff);
          } // end if above 5.0 freq
          else {
            diff = REF_OSC_FREQ_VALUE - p_refOscFreq;
            diff /= TYPICAL_MHZ_PER_STEP;
            newValue = m_refOscValue + (int) Math.round(diff);
          } // end else
        }
        else {
          // Measured slope in range. Continuing the example, a reading of 5.0000004 gives
          // 0.0000004 / 0.0000000001 = 4000 steps down.
          if (p_refOscFreq > REF_OSC_FREQ_VALUE) {
            // have to subtract from m_refOscValue
            diff = p_refOscFreq - REF_OSC_FREQ_VALUE;
            diff /= mhzPerStep;
            newValue = m_refOscValue - (int) Math.round(diff);
          } // end if above 5.0 freq
          else {
            diff = REF_OSC_FREQ_VALUE - p_refOscFreq;
            diff /= mhzPerStep;
            newValue = m_refOscValue + (int) Math.round(diff);
          } // end else
        }
        m_refOscValueDelta = (int) Math.round(diff);
      }

      // A result outside the 16-bit signed range is rejected. m_refOscValue keeps its old value
      // and the state returns to ALIGN_STATE so the user can try again.
      if (newValue > REF_OSC_VALUE_MAX || newValue < REF_OSC_VALUE_MIN) {
        m_errorPopup.display(-458862);
        success = false;
        m_state = ALIGN_STATE;
      } // end if
      else {
        // update the reference oscillator value to the new value
        m_refOscValue = newValue;
      } // end else
    } // end try
    catch (Exception e) {
      LOG.error("calculateRefOsc - Exception caught calculateRefOsc()", e);
      m_errorPopup.display(-458859);
      success = false;
      m_state = ALIGN_STATE;
    }
    
    // The reading is recorded as the previous frequency on every path, including a rejected or
    // failed calculation. The next call's slope is therefore based on this reading.
    m_refOscFreqPrevious = p_refOscFreq;
    
    LOG.exit("calculateRefOsc", Boolean.toString(success));
    return success;
  } // end calculateRefOsc()
    
  /**
   * setRefOscValue - set reference oscillator value
   * @return Object[] containing the reference oscillator value (Integer)
   */
  public Object[] setRefOscValue() {  
    glassPane.activate(true);
    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    LOG.enter("setRefOscValue");
        
    // Set Value Changed to true
    m_valueChanged = true;
    
    Integer[] args = {new Integer(m_refOscValue)};
    
    LOG.exit("setRefOscValue", args);
    return args;
  } // end setRefOscValue()
    
  /**
   * validateRefOscValueInc - validates the value increment to Ref Osc Value
   * @return boolean true if validation passes, false otherwise
   */
  public boolean validateRefOscValueInc() { 
    // The combo box starts with its first entry selected and is not made editable here. The text
    // is therefore one of c_refOscComboList, and parseInt accepts it.
    String value = m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
    boolean success = true;
    int incBy = 0;
    int newValue = 0;
    
    LOG.enter("validateRefOscValueInc");
    
    // Increment the current value in the Ref Osc value
    incBy = Integer.parseInt(value);
    // The current value is at most REF_OSC_VALUE_MAX and a step is at most 10000, so this sum
    // cannot overflow an int.
    newValue = incBy + m_refOscValue;
        
    // A result equal to the maximum also takes the else branch, where it is clamped to the same
    // value.
    if (newValue < REF_OSC_VALUE_MAX) { 
      if (checkPauseState()) { 
        m_state = PAUSE_STATE;
        m_refOscValue = newValue;
        m_refOscValueDelta += incBy;
      }
      else {
        success = false;
        m_state = ALIGN_STATE;
      }
    } // end if within range
    else {
      // Clamp to the maximum and add only the part actually applied to the delta. Example: value
      // 32760 with step 10 becomes 32767, and the delta grows by 7.
      if (m_refOscValue < REF_OSC_VALUE_MAX) {
        if (checkPauseState()) { 
          m_state = PAUSE_STATE;
          m_refOscValueDelta += (REF_OSC_VALUE_MAX - m_refOscValue);
          m_refOscValue = REF_OSC_VALUE_MAX;
        }
        else {
          success = false;
          m_state = ALIGN_STATE;
        }
      }
      else {
        // Already at the maximum: nothing changes and only an info popup is shown.
        m_infoPopup.display(-458852);
        success = false;
        m_state = ALIGN_STATE;
      }
    } // end else
    LOG.exit("validateRefOscValueInc", Boolean.toString(success));
    
    return success;
  } // end validateRefOscValueInc()
  
  /**
   * validateRefOscValueDec - validates the value decrement to Ref Osc Value 
   * 
   * @return boolean true if validation passes, false otherwise
   */
  public boolean validateRefOscValueDec() {  
    String value = m_refOscComboBox.getItemAt(m_refOscComboBox.getSelectedIndex()).toString();
    boolean success = true;
    int decBy = 0;
    int newValue = 0;
    
    LOG.enter("validateRefOscValueDec");
    
    // Decrement the current value in the Ref Osc value
    decBy = Integer.parseInt(value);
    newValue = m_refOscValue - decBy;
    
    // Mirror of the increment check. A result equal to the minimum is handled by clamping in the
    // else branch.
    if (newValue > REF_OSC_VALUE_MIN) {
      if (checkPauseState()) { 
        m_state = PAUSE_STATE;
        m_refOscValue = newValue;
        m_refOscValueDelta -= decBy;
      }
      else {
        success = false;
        m_state = ALIGN_STATE;
      }
    } // end if within range
    else {
      // In this branch newValue <= REF_OSC_VALUE_MIN always holds, so only the current value
      // decides whether a clamp is possible. Example: value -32760 with step 10 becomes -32768,
      // and the delta shrinks by 8.
      if (newValue <= REF_OSC_VALUE_MIN && m_refOscValue > REF_OSC_VALUE_MIN) {
        if (checkPauseState()) { 
          m_state = PAUSE_STATE;
          m_refOscValueDelta -= (m_refOscValue - REF_OSC_VALUE_MIN);
          m_refOscValue = REF_OSC_VALUE_MIN;
        }
        else {
          success = false;
          m_state = ALIGN_STATE;
        }
      }
      else {
        // Already at the minimum: nothing changes and only an info popup is shown.
        m_infoPopup.display(-458853);
        success = false;
        m_state = ALIGN_STATE;
      }
    } // end else
    LOG.exit("validateRefOscValueDec", Boolean.toString(success));
           
    return success;
  } // end validateRefOscValueDec()
    
  /**
   * updateRefOscValue - updates the Ref Osc value
   * 
   * @param p_errorCode int error code
   */
  public void updateRefOscValue(int p_errorCode) {
    // The state is reset before the error code is checked, so adjustments are accepted again even
    // after a failed update.
    m_state = ALIGN_STATE;
    LOG.enter("updateRefOscValue", new Object[] {Integer.toString(p_errorCode)});
    if (p_errorCode == 0) {
      updateRefOscValueBar();
      // On the event dispatch thread the window is released at once. From any other thread the
      // release is posted to that thread.
      if (SwingUtilities.isEventDispatchThread()) {
        new ReleaseWindow().run();
      } // end if 
      else {
        SwingUtilities.invokeLater(new ReleaseWindow());
      } // end else
    }
    else if (p_errorCode == -131087) { // timeout
      m_progressBar.setStringPainted(true);
      m_progressBar.setString("Timeout Occurred, please check connection");
      m_errorPopup.display(p_errorCode);
      releaseWindow();
    }
    else { 
      m_errorPopup.display(-458856);
      releaseWindow();
    }    
    LOG.exit("updateRefOscValue");
  } // end updateRefOscValue()
  
  /**
   * releases the window on the event dispatch thread
   */
  protected void releaseWindow() {
    // Lets callers release the window from any thread. The Swing calls in ReleaseWindow then
    // always run on the event dispatch thread.
    if (SwingUtilities.isEventDispatchThread()) {
      new ReleaseWindow().run();
    } // end if 
    else {
      SwingUtilities.invokeLater(new ReleaseWindow());
    } // end else
  } // end releaseWindow()
  
  /**
   * release the window
   */
  class ReleaseWindow implements Runnable {
    public void run() {
      // Undoes the blocking set by initialize, setRefOscValue or saveValueCheck: input is accepted
      // again and the cursor is restored.
      glassPane.activate(false);
      m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    } // end run()
  } // end class ReleaseWindow
  
  /**
   * updateRefOscValueBar - updates the Ref Osc value bar
   */
  public void updateRefOscValueBar() {
    LOG.enter("updateRefOscValueBar");
    m_progressBar.setStringPainted(true);
    m_progressBar.setString(String.valueOf(m_refOscValue));
    m_progressBar.setValue(m_refOscValue);
    LOG.exit("updateRefOscValueBar");
  } // end updateRefOscValueBar()
    
  /**
   * handleSaveBtn - handles the save action associated with save button
   * @param p_errorCode int error code
   */
  public void handleSaveBtn(int p_errorCode) {
    LOG.enter("handleSaveBtn", new Object[] {Integer.toString(p_errorCode)});
        
    // On a timeout or failure m_valueChanged stays true, so closing the screen will still ask to
    // save.
    if (p_errorCode == -131087) { // timeout
      m_progressBar.setStringPainted(true);
      m_progressBar.setString("Timeout Occurred, please check connection");
      m_errorPopup.display(p_errorCode);
    }
    else if (p_errorCode != 0) { 
      m_errorPopup.display(-458857);
    }
    else {
      // current value was saved - no changes to be saved
      m_valueChanged = false;
    }
    LOG.exit("handleSaveBtn");
  } // end handleSaveBtn()
    
  /**
   * handleAbortBtn - handles screen closure when abort button is pressed
   * @param p_errorCode int error code
   */
  public void handleAbortBtn(int p_errorCode) {
    LOG.enter("handleAbortBtn", new Object[] {Integer.toString(p_errorCode)});
    
    // Input stays blocked when the window is hidden on timeout or success. Only the other failure
    // path releases it so the user can retry.
    glassPane.activate(true);
    if (p_errorCode == -131087) { // timeout
      m_errorPopup.display(p_errorCode);
      m_window.setVisible(false);
    }
    else if (p_errorCode != 0) { 
      m_errorPopup.display(-458858);
      releaseWindow();
    }
    else {
      m_valueChanged = false;
      m_window.setVisible(false);
    }
    LOG.exit("handleAbortBtn");
  } // end handleAbortBtn()
  
  /**
   * checkPauseState - check for Pause State of Screen
   * @return boolean true if the screen is not in the Pause state, false otherwise
   */
  public boolean checkPauseState() {
    // validate if in pause state
    boolean ok = true;
    
    LOG.enter("checkPauseState");
    
    // Returns true when not paused. Callers enter PAUSE_STATE right after a true result, which
    // allows one adjustment per update cycle.
    if (m_state == PAUSE_STATE) {
      ok = false;
    }
    
    LOG.exit("checkPauseState", Boolean.toString(ok));
    
    return ok;
  } // end checkPauseState()
    
  /**
   * saveValueCheck - asks to save a changed value before closing
   * @return boolean false if the user chose to save and the window was closed, true otherwise
   */
  public boolean saveValueCheck() {
    boolean result = true;
    int answer = 0;
    
    LOG.enter("saveValueCheck");
    
    // Only a changed value triggers the prompt. If the user confirms, the save button's action
    // runs synchronously through doClick, and the window is then hidden whatever that action
    // reports.
    if(m_valueChanged) {
      m_confirmPopup.display(-458860);
      if (m_confirmPopup.getStatus()) {
        m_saveBtn.doClick();
        m_window.setVisible(false);
        result = false;
      }
    }
    
    // Input is blocked and the wait cursor shown on every path, including when no prompt was
    // needed.
    glassPane.activate(true);
    m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    
    LOG.exit("saveValueCheck", Boolean.toString(result));

    return result;
  } // end saveValueCheck()
  
  /**
   * closeScreen - sets screen visible false
   * 
   * @param p_playSound boolean flag, not used here
   */
  public void closeScreen(boolean p_playSound) {
    LOG.enter("closeScreen", new Object[]{Boolean.toString(p_playSound)});
    m_window.setVisible(false);
    LOG.exit("closeScreen");
  } // end closeScreen()

 /**
  * startScreen - starts the screen
  * this is a hook called when screen displayed
  */
  public void startScreen() {
    LOG.enter("startScreen");
    initialize();
    LOG.exit("startScreen");
  } // end startScreen()
  
  /**
   * GlassPane - blocks input to the dialog while active
   */
  protected class GlassPane extends JComponent {
    /**
     * default serial version id
     */
    private static final long serialVersionUID = -1216615652762609867L;
    private Container       contentPane;
    protected boolean activ;

    /**
     * constructor
     * @param p_contentPane passing in content pane as parameter
     */
    public GlassPane(Container p_contentPane) {
      contentPane = p_contentPane;
      GlassPaneMouseListener gpml = new GlassPaneMouseListener();
      addMouseListener(gpml);
      addMouseMotionListener(gpml);
    }
    
    /**
     * activates the glass panel
     * @param p_flag boolean to set flag (true/false) to set to.
     */
    public void activate(boolean p_flag) {
      // glass pane is displayed
      this.activ = p_flag;
      // Showing the glass pane is what blocks input. Its listeners receive every mouse event over
      // the dialog, and redispatching stops while activ is true.
      setVisible(activ);
    }

    /**
     * Constructor that lets the caller specify if the glass pane initially
     * intercepts events.
     * @param p_active parameter to set the property of window glass panel
     */
    protected GlassPane(boolean p_active) {
      // This constructor installs no mouse listeners and leaves contentPane null, so events are
      // not passed on to the content pane.
      this.activ = p_active;
    }
    
    
    private class GlassPaneMouseListener extends MouseInputAdapter {
      public void mouseMoved(MouseEvent e) {
        redispatchMouseEvent(e);
      }

      public void mouseDragged(MouseEvent e) {
        redispatchMouseEvent(e);
      }

      public void mouseClicked(MouseEvent e) {
        redispatchMouseEvent(e);
      }
      
      public void mouseEntered(MouseEvent e) {
        redispatchMouseEvent(e);
      }

      public void mouseExited(MouseEvent e) {
        redispatchMouseEvent(e);
      }

      public void mousePressed(MouseEvent e) {
        redispatchMouseEvent(e);
      }

      public void mouseReleased(MouseEvent e) {
        redispatchMouseEvent(e);
      }
      
      /**
       * While activ is true, the event is dropped here and never reaches the dialog's components.
       */
      private void redispatchMouseEvent(MouseEvent p_e) {
        // events are only passed on while the glass pane is not blocking
        if (activ)
          return;

        // Coordinates are converted from the glass pane to the content pane, and again to the
        // target component below, because each MouseEvent carries coordinates relative to its own
        // source.
        Point glassPanePoint = p_e.getPoint();
        Container container = contentPane;
        Point containerPoint = SwingUtilities.convertPoint(
          GlassPane.this,
            glassPanePoint,
            contentPane);

        if (containerPoint.y < 0) { //we're not in the content pane
          return;
        }
        else {
          //The mouse event is probably over the content pane.
          //Find out exactly which component it's over.  If we don't do 
          //this, then an event targeted at a child of contentPane (such as
          //a JTextField) will go to contentPane, and the JTextField will
          //never receive mouse events, and thus never get focus.
          Component component = 
          SwingUtilities.getDeepestComponentAt(container, 
          containerPoint.x, containerPoint.y);
          if (component != null) {
            Point componentPoint =
              SwingUtilities.convertPoint(
                GlassPane.this,
                glassPanePoint,
                component);
            // A new event is built with the target as source and target-relative coordinates. It
            // keeps the original id, time, modifiers, click count and popup flag.
            component.dispatchEvent(new MouseEvent(component,
              p_e.getID(),
              p_e.getWhen(),
              p_e.getModifiers(),
              componentPoint.x,
              componentPoint.y,
              p_e.getClickCount(),
              p_e.isPopupTrigger()));
          } //end if (component != null) {
        } //end if containerPoint.y >= 0)
      } // end redispatchMouseEvent()
    } // end nested GlassPaneMouseListener class
  }  // end nested GlassPane class  
} // end ScRefOscScreen class
