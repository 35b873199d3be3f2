/*
 * Shows and edits Rx wireline alignment settings as a Swing panel. Each setting has an editable
 * current field and a disabled stored field, four rows add a tone toggle button, and a save button
 * sits at the bottom. The constructor lays out the components; buildScreen must follow it to
 * attach status-bar texts and tooltips and to hide rows for the IR3600 and MsBR3600 cases. Callers
 * fill the fields through the setters: current-value setters also record the value on the
 * CSSJTextField, and the wireline setter derives the peak audio level by adding 4.4. The
 * save-click state and the four tone-on flags are plain booleans that callers read and set.
 */
package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.component.CSSJTextField;
import css.core.util.component.GenericListener;

import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTextField;

import pnm.ui.UIInternalFrame;

/**
 * Extends JPanel directly, so the whole form is itself the component a screen adds. The three
 * bordered sub-panels and the save button are stacked inside it by the GroupLayout built in
 * initComponents.
 */
public class RxWirelinePanel extends javax.swing.JPanel
{
	//	---------------------------------------------------------------
	//  Constants.
	//	---------------------------------------------------------------
	protected static final String TOOLTIP_PEAK_AUDIO_LEVEL = "Specify the peak audio level. The peak is 4.4 dB above Rx Wireline level.";
	/**
	 * Status-bar text for the current Rx wireline field. buildScreen hands each STAT_ string to
	 * the StatusBarListener together with the matching current field. The ranges in these strings
	 * are text only: no method of this panel checks entered values against them.
	 */
	protected static final String STAT_WIRELINE_LINE1 = "Current Rx Wireline Level. Range: -20 to 0 dBm.";
	/**
	 * Tooltip for the wireline caption label jLabel1. buildScreen puts each TOOLTIP_ constant on a
	 * caption label or on the save button, never on the text field itself.
	 */
	protected static final String TOOLTIP_STAT_WIRELINE_LINE1 = "Specify the Rx wireline level desired for a received RF signal at 60% of the rated system deviation.";
	protected static final String STAT_WIRELINE_LO_BOOST = "Lo Boost Adjust Level. Range: 0 to 6 dB.";
	protected static final String TOOLTIP_WIRELINE_LO_BOOST = "Specify how many dB's the LO Boost level is below the Reference Level.";
	protected static final String STAT_WIRELINE_HI_BOOST = "Hi Boost Adjust Level. Range: 0 to 9 dB.";
	protected static final String TOOLTIP_WIRELINE_HI_BOOST = "Specify how many dB's the Hi Boost level is below the Reference Level.";
	protected static final String STAT_WIRELINE_HI_BOOST_FREQ = "Hi Boost Frequency. Range: 2000 to 3000 Hz.";
	protected static final String TOOLTIP_WIRELINE_HI_BOOST_FREQ = "Specify the frequency used for Base Station to generate a Hi Boost Adjust Level tone.";
	/**
	 * Status tone range is -20 to 0 dB while the alert tone below allows -45 to 0 dB; both are
	 * offsets below the peak audio level shown in the top panel.
	 */
	protected static final String STAT_WIRELINE_STATUS = "Status Tone/ALMT Level Below Peak Audio. Range: -20 to 0 dB.";
	protected static final String TOOLTIP_WIRELINE_STATUS = "Specify the offset that the status tone level is below the peak audio level.";
	protected static final String STAT_WIRELINE_ALERT = "Alert Tone Level Below Peak Audio. Range: -45 to 0 dB.";
	protected static final String TOOLTIP_WIRELINE_ALERT = "Specify the offset that the alert tone level is below the peak audio level.";
	/**
	 * The save button's status-bar text and tooltip are identical strings, so hovering and the
	 * status bar say the same thing.
	 */
	protected static final String STAT_WL_SAVE = "Click the save button to save the set Rx Wireline Levels.";
	protected static final String TOOLTIP_WL_SAVE = "Click the save button to save the set Rx Wireline Levels.";
	
	//	---------------------------------------------------------------
	//  Local Constants
	//	---------------------------------------------------------------
	private static final String PEAK_AUDIO_LEVEL_ABOVE_RX_WIRELINE = "4.4";

	/**
	 * Name given to the read-only peak audio field with setName; that field's caption gets its
	 * text from a literal with the same wording instead.
	 */
	private static final String PEAK_AUDIO_LEVEL_LABEL = "Peak Audio Level";
	/**
	 * Each remaining *_LABEL string is used twice: as a caption's text and as the component name
	 * of the matching current field, so caption and field share one string. Stored fields get a
	 * separate STORED_ name.
	 */
	private static final String RX_WIRELINE_LEVEL_LABEL = "Rx Wireline Level (1kHz)";
	private static final String STORED_RX_WIRELINE_LEVEL_LABEL = "Stored Rx Wireline Level";
	private static final String LO_BOOST_ADJUST_LEVEL_LABEL = "LO Boost Adjust Level";
	private static final String STORED_LO_BOOST_ADJUST_LEVEL_LABEL = "Stored LO Boost Adjust Level";
	private static final String HI_BOOST_ADJUST_LEVEL_LABEL = "Hi Boost Adjust Level";
	private static final String STORED_HI_BOOST_ADJUST_LEVEL_LABEL = "Stored Hi Boost Adjust Level";
	private static final String HI_BOOST_FREQUENCY_LABEL = "Hi Boost Frequency";
	private static final String STORED_HI_BOOST_FREQUENCY_LABEL = "Stored Hi Boost Frequency";
	private static final String STATUS_TONE_ALMT_LEVEL_BELOW_PEAK_AUDIO_LABEL = "Status Tone/ALMT Level Below Peak Audio";
	private static final String STORED_STATUS_TONE_ALMT_LEVEL_BELOW_PEAK_AUDIO_LABEL = "Stored Status Tone/ALMT Level Below Peak Audio";

	/**
	 * Component names for the four tone toggle buttons; they are set with setName and never shown,
	 * since every button displays "Tone On".
	 */
	private static final String TONE_ON_OFF_RX_WIRELINE_BUTTON_ID = "Rx Wireline Tone On/Off";
	private static final String TONE_ON_OFF_LO_BOOST_ADJUST_BUTTON_ID = "LO Boost Adjust Tone On/Off";
	private static final String TONE_ON_OFF_HI_BOOST_ADJUST_BUTTON_ID = "Hi Boost Adjust Tone On/Off";
	private static final String TONE_ON_OFF_STATUS_TONE_BUTTON_ID = "Status Tone Tone On/Off";
	/**
	 * SAVE_LABEL is both the save button's visible text and its component name.
	 */
	private static final String SAVE_LABEL = "Save";
	private static final String TONE_ON_LABEL = "Tone On";

	
	//	---------------------------------------------------------------
	//  Local variables
	//	---------------------------------------------------------------
	private static final long serialVersionUID = 1L;

	/**
	 * Owning alignment screen, set only by the one-argument constructor. buildScreen queries it
	 * for the IR3600 and MsBR3600 checks, so it must be non-null by the time buildScreen runs.
	 */
	private SummitAlignmentScreen	 		m_screen;
	/**
	 * Receives the status-bar texts in buildScreen; when it is null no texts are registered, while
	 * tooltips and row hiding still happen.
	 */
	private StatusBarListener 		 		m_statusBarListener;
	/**
	 * Frame handed to buildScreen; null until then and only returned by getWindow.
	 */
	private UIInternalFrame 		 		m_window;
	/**
	 * Flipped on every save click by btnSaveActionPerformed, not simply set. Callers poll it with
	 * getSaveButtonState and clear it with setSaveButtonState; a second click before they read it
	 * flips it back to false.
	 */
	private boolean 						m_bSaveButtonPush = false;
	/**
	 * Public and created together with the panel, so it already exists before buildScreen;
	 * getGenericListener returns this same instance each time.
	 */
	public  GenericListener 				m_oGenericListener = new GenericListener();
	/**
	 * Tone-on flags, one per tone button. They change only through their setters, and no code in
	 * this panel ties them to the buttons' selected state, so a flag and its button can differ
	 * unless callers keep them aligned.
	 */
	private boolean							isHiBoostOn = false;
	private boolean							isLoBoostOn = false;
	private boolean							isWirelineOn = false;
	private boolean							isStatusOn = false;

	// Variables declaration - do not modify
    private javax.swing.JPanel BelowPeekAudioPanel;
    /**
     * Equalization sub-panel holding the LO boost, Hi boost and Hi boost frequency rows;
     * buildScreen hides it as a whole for IR3600.
     */
    private javax.swing.JPanel RxWirelineEqualizationPanel;
    private javax.swing.JPanel RxWirelineLevelPanel;
    /**
     * Tone toggle buttons, one per tone row. Each keeps its own selected state, separate from the
     * isXxxOn flags.
     */
    private javax.swing.JToggleButton btnHiOnOff;
    private javax.swing.JToggleButton btnLOOnOff;
    private javax.swing.JToggleButton btnRxOnOff;
    /**
     * Save button; its only listener flips m_bSaveButtonPush.
     */
    private javax.swing.JButton btnSave;
    private javax.swing.JToggleButton btnStatusOnOff;
    /**
     * Numbered captions and unit labels; their numbers say nothing about their role, so check
     * initComponents for each one's text. jLabel1, jLabel10, jLabel13, jLabel16 and jLabel21 are
     * the row captions that receive tooltips.
     */
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    /**
     * Caption of the read-only peak audio row; buildScreen gives it the peak tooltip.
     */
    private javax.swing.JLabel m_labelPeakAudioLevel;
    /**
     * The three alert-tone labels here, together with the two alert-tone fields, are exactly the
     * components setVisibleAlertTone shows or hides.
     */
    private javax.swing.JLabel m_lblCurrentAlertTone;
    private javax.swing.JLabel m_lblCurrentAlertToneDB;
    private javax.swing.JLabel m_lblStoredAlertToneDB;
    /**
     * m_txtCurrent* fields are declared as JTextField but created as CSSJTextField in
     * initComponents; the current-value setters rely on that for their casts.
     */
    private javax.swing.JTextField m_txtCurrentAlertTone;
    private javax.swing.JTextField m_txtCurrentHiBoost;
    private javax.swing.JTextField m_txtCurrentHiBoostFreq;
    private javax.swing.JTextField m_txtCurrentLoBoostLevel;
    private javax.swing.JTextField m_txtCurrentRxWirelineLevel;
    private javax.swing.JTextField m_txtCurrentStatusTone;
    /**
     * Peak audio field is non-editable; setPeakAudioLevel is what writes it.
     */
    private javax.swing.JTextField m_txtPeakAudioLevel;
    /**
     * m_txtStored* fields are disabled plain JTextFields, so the user cannot type stored values;
     * only the setStored* methods write them.
     */
    private javax.swing.JTextField m_txtStoredAlertTone;
    private javax.swing.JTextField m_txtStoredHiBoostFreq;
    private javax.swing.JTextField m_txtStoredHiBoostLevel;
    private javax.swing.JTextField m_txtStoredLoBoostLevel;
    private javax.swing.JTextField m_txtStoredRxWirelineLevel;
    private javax.swing.JTextField m_txtStoredStatusTone;
    // End of variables declaration
    
    public RxWirelinePanel() 
    {
    	// Builds the components only. m_screen stays null, so buildScreen on a panel made this way
    	// throws a NullPointerException at its IR3600 check.
    	super();
        initComponents();
    }

    /**
     * Constructor used when buildScreen will follow: initComponents does not touch m_screen, so
     * storing the screen after layout is enough for buildScreen.
     */
    public RxWirelinePanel(SummitAlignmentScreen screen) 
    {
    	super();
        initComponents();
        m_screen = screen;
    }
    
	//-------------------------------------------
	public void buildScreen ( UIInternalFrame w, StatusBarListener statusBarListener ) 
	//-------------------------------------------
	{
		// Frame and listener are stored first; each registration below pairs a STAT_ text with the
		// live component returned by the matching getter.
		setWindow(w);
		m_statusBarListener = statusBarListener;	
		
		// A null listener skips all seven status-bar registrations, but the tooltips and model
		// checks below still run.
		if (null != m_statusBarListener)
		{	
			m_statusBarListener.updateComponent( getCurrentWirelineLine1Component(), STAT_WIRELINE_LINE1, false );
			m_statusBarListener.updateComponent( getCurrentWirelineLoBoostComponent(), STAT_WIRELINE_LO_BOOST, false );
			m_statusBarListener.updateComponent( getCurrentWirelineHiBoostComponent(), STAT_WIRELINE_HI_BOOST, false );
			m_statusBarListener.updateComponent( getCurrentWirelineHiBoostFreqComponent(), STAT_WIRELINE_HI_BOOST_FREQ, false );
			m_statusBarListener.updateComponent( getCurrentWirelineStatusToneComponent(), STAT_WIRELINE_STATUS, false );
			m_statusBarListener.updateComponent( getCurrentWirelineAlertToneComponent(), STAT_WIRELINE_ALERT, false );
			m_statusBarListener.updateComponent( getSaveButton(), STAT_WL_SAVE, false );
		}
		
		// Tooltips go on the caption labels, while the status-bar texts above go on the fields, so
		// the two kinds of help attach to different components of the same row.
		jLabel1.setToolTipText(TOOLTIP_STAT_WIRELINE_LINE1);
		jLabel10.setToolTipText(TOOLTIP_WIRELINE_LO_BOOST);
		jLabel13.setToolTipText(TOOLTIP_WIRELINE_HI_BOOST);
		jLabel16.setToolTipText(TOOLTIP_WIRELINE_HI_BOOST_FREQ);
		jLabel21.setToolTipText(TOOLTIP_WIRELINE_STATUS);
		m_lblCurrentAlertTone.setToolTipText(TOOLTIP_WIRELINE_ALERT);
		m_labelPeakAudioLevel.setToolTipText(TOOLTIP_PEAK_AUDIO_LEVEL);
		btnSave.setToolTipText(TOOLTIP_WL_SAVE);
		
		// Two independent checks: for IR3600 the equalization panel and the alert-tone row are
		// both hidden; for MsBR3600 only the alert-tone row is. If both checks returned true, the
		// alert row would simply be hidden twice.
		if (m_screen.isIR3600())
		{
			setRxWirelineEqualizationPanel(false);
			setVisibleAlertTone(false);
		}
		if (m_screen.isMsBR3600())
		{
			setVisibleAlertTone(false);
		}
	}
	
	/**
	 * Shows or hides the whole equalization sub-panel, which takes its three rows and the LO and
	 * Hi tone buttons with it.
	 */
	protected void setRxWirelineEqualizationPanel (boolean visible)
	{
		getRxWirelineEqualizationPanel().setVisible( visible );
	}
	

	/**
	 * Toggles every part of the alert-tone row: its caption, both dB unit labels, and the current
	 * and stored fields. The Current and Stored headers are shared with the status row and stay
	 * visible.
	 */
	protected void setVisibleAlertTone(boolean visible) 
	{
		this.getLabelCurrentAlertTone().setVisible( visible );
		this.getLabelCurrentAlertToneDB().setVisible( visible );
		this.getLabelStoredAlertToneDB().setVisible( visible );
		this.getCurrentWirelineAlertToneComponent().setVisible(visible);
		this.getStoredWirelineAlertToneComponent().setVisible(visible);
	}

	//--------------------------------------------------
	protected void setWindow(UIInternalFrame w) 
	//--------------------------------------------------
	{
		m_window = w;
	}

	
	//--------------------------------------------------
	protected UIInternalFrame getWindow() 
	//--------------------------------------------------
	{
		// Null until buildScreen has stored a frame.
		return m_window;
	}

	//--------------------------------------------------
	public GenericListener getGenericListener()
	//--------------------------------------------------
	{
		return m_oGenericListener;
	}

	//--------------------------------------------------
	protected JTextField getCurrentWirelineLine1Component()
	//--------------------------------------------------
	{
		// These getters return the live components, so any change made through them shows on
		// screen at once; buildScreen and setVisibleAlertTone reach the fields only through them.
		return m_txtCurrentRxWirelineLevel;
	}

	//--------------------------------------------------
	protected JTextField getStoredWirelineLine1Component()
	//--------------------------------------------------
	{
		return m_txtStoredRxWirelineLevel;
	}

	//--------------------------------------------------
	protected JTextField getCurrentWirelineLoBoostComponent()
	//--------------------------------------------------
	{
		return m_txtCurrentLoBoostLevel;
	}

	//--------------------------------------------------
	protected JTextField getStoredWirelineLoBoostComponent()
	//--------------------------------------------------
	{
		return m_txtStoredLoBoostLevel;
	}

	//--------------------------------------------------
	protected JTextField getCurrentWirelineHiBoostComponent()
	//--------------------------------------------------
	{
		return m_txtCurrentHiBoost;
	}

	//--------------------------------------------------
	protected JTextField getStoredWirelineHiBoostComponent()
	//--------------------------------------------------
	{
		return m_txtStoredHiBoostLevel;
	}

	//--------------------------------------------------
	protected JTextField getCurrentWirelineHiBoostFreqComponent()
	//--------------------------------------------------
	{
		return m_txtCurrentHiBoostFreq;
	}

	//--------------------------------------------------
	protected JTextField getStoredWirelineHiBoostFreqComponent()
	//--------------------------------------------------
	{
		return m_txtStoredHiBoostFreq;
	}

	//--------------------------------------------------
	protected JTextField getCurrentWirelineStatusToneComponent()
	//--------------------------------------------------
	{
		return m_txtCurrentStatusTone;
	}

	//--------------------------------------------------
    protected JLabel getLabelCurrentAlertTone()
	//--------------------------------------------------
	{
		return m_lblCurrentAlertTone;
	}

	//--------------------------------------------------
    protected JLabel getLabelCurrentAlertToneDB()
	//--------------------------------------------------
	{
		return m_lblCurrentAlertToneDB;
	}
	
	//--------------------------------------------------
    protected JLabel getLabelStoredAlertToneDB()
	//--------------------------------------------------
	{
		return m_lblStoredAlertToneDB;
	}

	//--------------------------------------------------
    protected JTextField getStoredWirelineStatusToneComponent()
	//--------------------------------------------------
    {
		return m_txtStoredStatusTone;
    }
	
	//--------------------------------------------------
    protected JTextField getCurrentWirelineAlertToneComponent()
	//--------------------------------------------------
    {
		return m_txtCurrentAlertTone;
    }
	
	//--------------------------------------------------
    protected JTextField getStoredWirelineAlertToneComponent()
	//--------------------------------------------------
    {
		return m_txtStoredAlertTone;
    }
	
	
	//--------------------------------------------------
    public javax.swing.JToggleButton getWirelineButton()
    //--------------------------------------------------
    {
    	// The panel adds no listeners to the tone buttons itself, so any reaction to a press must
    	// be attached through these public getters.
    	return btnRxOnOff;
    }
	
	
	//--------------------------------------------------
    public javax.swing.JToggleButton getLoBoostButton()
    //--------------------------------------------------
    {
    	return btnLOOnOff;
    }
	
	
	//--------------------------------------------------
    public javax.swing.JToggleButton getHiBoostButton()
    //--------------------------------------------------
    {
    	return btnHiOnOff;
    }
	
	
	//--------------------------------------------------
    public javax.swing.JToggleButton getStatusButton()
    //--------------------------------------------------
    {
    	return btnStatusOnOff;
    }
	
	//--------------------------------------------------
    protected javax.swing.JButton getSaveButton()
    //--------------------------------------------------
    {
    	// Used by buildScreen to register the save button's status-bar text.
    	return btnSave;
    }	
	
	//--------------------------------------------------
	public boolean getSaveButtonState()
	//--------------------------------------------------
	{
		// True after an odd number of save clicks since the last reset; for example three clicks
		// with no reset in between give true.
		return m_bSaveButtonPush;
	}
	
	//--------------------------------------------------
	public void setSaveButtonState( boolean pushed )
	//--------------------------------------------------
	{
		// Callers set false after handling a save, so the next click reads as true again.
		m_bSaveButtonPush = pushed;
	}
	
	//--------------------------------------------------
	protected String getCurrentWirelineAlertToneText()
	//--------------------------------------------------
	{
		// Reads the live text of the current alert-tone field even when buildScreen has hidden
		// that row.
		return m_txtCurrentAlertTone.getText();
	}
	
	//--------------------------------------------------
	protected javax.swing.JPanel getRxWirelineEqualizationPanel()
	//--------------------------------------------------
	{
		// Returns the same panel that setRxWirelineEqualizationPanel shows or hides.
		return RxWirelineEqualizationPanel;
	}
	
	
	//--------------------------------------------------
	private void initComponents()
	//--------------------------------------------------
	{//GEN-BEGIN:initComponents
        // Every component is created before any is configured. Current-value fields are built as
        // CSSJTextField, which the setters later cast to, and stored fields as plain JTextField.
        RxWirelineLevelPanel = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        m_txtCurrentRxWirelineLevel = new CSSJTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        m_txtStoredRxWirelineLevel = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        btnRxOnOff = new javax.swing.JToggleButton();
        m_txtPeakAudioLevel = new javax.swing.JTextField();
        m_labelPeakAudioLevel = new javax.swing.JLabel();
        RxWirelineEqualizationPanel = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        m_txtCurrentLoBoostLevel = new CSSJTextField();
        jLabel11 = new javax.swing.JLabel();
        m_txtStoredLoBoostLevel = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        m_txtCurrentHiBoost = new CSSJTextField();
        jLabel14 = new javax.swing.JLabel();
        m_txtStoredHiBoostLevel = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        jLabel16 = new javax.swing.JLabel();
        m_txtCurrentHiBoostFreq = new CSSJTextField();
        jLabel17 = new javax.swing.JLabel();
        m_txtStoredHiBoostFreq = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        btnLOOnOff = new javax.swing.JToggleButton();
        btnHiOnOff = new javax.swing.JToggleButton();
        BelowPeekAudioPanel = new javax.swing.JPanel();
        jLabel19 = new javax.swing.JLabel();
        jLabel20 = new javax.swing.JLabel();
        jLabel21 = new javax.swing.JLabel();
        m_txtCurrentStatusTone = new CSSJTextField();
        jLabel22 = new javax.swing.JLabel();
        m_txtStoredStatusTone = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        m_lblCurrentAlertTone = new javax.swing.JLabel();
        m_txtCurrentAlertTone = new CSSJTextField();
        m_lblCurrentAlertToneDB = new javax.swing.JLabel();
        m_txtStoredAlertTone = new javax.swing.JTextField();
        m_lblStoredAlertToneDB = new javax.swing.JLabel();
        btnStatusOnOff = new javax.swing.JToggleButton();
        btnSave = new javax.swing.JButton();

        // Untitled border that frames the wireline level group; only the equalization panel
        // further down has a titled one.
        RxWirelineLevelPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));

        jLabel1.setText(RX_WIRELINE_LEVEL_LABEL);

        // Eight columns sets the preferred width of each value field, so the current and stored
        // columns in the layouts come out equally wide.
        m_txtCurrentRxWirelineLevel.setColumns(8);
        m_txtCurrentRxWirelineLevel.setName(RX_WIRELINE_LEVEL_LABEL); // NOI18N

        jLabel3.setText("dBm");

        jLabel5.setText("Current");

        jLabel6.setText("Stored");

        m_txtStoredRxWirelineLevel.setColumns(8);
        // Disabled rather than made non-editable, so stored values appear greyed and take no
        // keyboard focus.
        m_txtStoredRxWirelineLevel.setEnabled(false);
        m_txtStoredRxWirelineLevel.setName(STORED_RX_WIRELINE_LEVEL_LABEL); // NOI18N

        jLabel7.setText("dBm");

        // Preferred size 80x23 and minimum width 80 keep all four tone buttons the same width
        // regardless of their text.
        btnRxOnOff.setText("Tone On");
        btnRxOnOff.setMinimumSize(new java.awt.Dimension(80, 0));
        btnRxOnOff.setName(TONE_ON_OFF_RX_WIRELINE_BUTTON_ID); // NOI18N
        btnRxOnOff.setPreferredSize(new java.awt.Dimension(80, 23));

        // Peak audio is derived from the wireline level, so its field is non-editable; unlike the
        // stored fields it stays enabled.
        m_txtPeakAudioLevel.setEditable(false);
        m_txtPeakAudioLevel.setColumns(8);
        m_txtPeakAudioLevel.setName(PEAK_AUDIO_LEVEL_LABEL);

        // Literal caption text; buildScreen later replaces this empty tooltip with
        // TOOLTIP_PEAK_AUDIO_LEVEL.
        m_labelPeakAudioLevel.setText("Peak Audio Level");
        m_labelPeakAudioLevel.setToolTipText("");

        // Horizontal layout: tone button, then a caption column for wireline and peak audio, then
        // a column with the peak field above a Current/Stored sub-grid of fields and dBm labels.
        // The trailing container gap takes up any extra width.
        javax.swing.GroupLayout RxWirelineLevelPanelLayout = new javax.swing.GroupLayout(RxWirelineLevelPanel);
        RxWirelineLevelPanel.setLayout(RxWirelineLevelPanelLayout);
        RxWirelineLevelPanelLayout.setHorizontalGroup(
            RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(RxWirelineLevelPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(btnRxOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(m_labelPeakAudioLevel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(m_txtPeakAudioLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(RxWirelineLevelPanelLayout.createSequentialGroup()
                        .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel5)
                            .addGroup(RxWirelineLevelPanelLayout.createSequentialGroup()
                                .addComponent(m_txtCurrentRxWirelineLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel3)))
                        .addGap(10, 10, 10)
                        .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(RxWirelineLevelPanelLayout.createSequentialGroup()
                                .addComponent(m_txtStoredRxWirelineLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel7))
                            .addComponent(jLabel6))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout: peak audio row, a stretchable gap, the Current/Stored headers, then the
        // wireline row with its tone button, each row baseline-aligned.
        RxWirelineLevelPanelLayout.setVerticalGroup(
            RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, RxWirelineLevelPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtPeakAudioLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_labelPeakAudioLevel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(jLabel6))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineLevelPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtCurrentRxWirelineLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(m_txtStoredRxWirelineLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7)
                    .addComponent(jLabel1)
                    .addComponent(btnRxOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // Titled border for the equalization group; hiding this panel in buildScreen hides the
        // border and title too.
        RxWirelineEqualizationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Rx Wireline Equalization"));

        jLabel8.setText("Current");

        jLabel9.setText("Stored");

        jLabel10.setText(LO_BOOST_ADJUST_LEVEL_LABEL);

        m_txtCurrentLoBoostLevel.setColumns(8);
        m_txtCurrentLoBoostLevel.setName(LO_BOOST_ADJUST_LEVEL_LABEL); // NOI18N

        jLabel11.setText("dB");

        m_txtStoredLoBoostLevel.setColumns(8);
        m_txtStoredLoBoostLevel.setEnabled(false);
        m_txtStoredLoBoostLevel.setName(STORED_LO_BOOST_ADJUST_LEVEL_LABEL); // NOI18N

        jLabel12.setText("dB");

        jLabel13.setText(HI_BOOST_ADJUST_LEVEL_LABEL);

        m_txtCurrentHiBoost.setColumns(8);
        m_txtCurrentHiBoost.setName(HI_BOOST_ADJUST_LEVEL_LABEL); // NOI18N

        jLabel14.setText("dB");

        m_txtStoredHiBoostLevel.setColumns(8);
        m_txtStoredHiBoostLevel.setEnabled(false);
        m_txtStoredHiBoostLevel.setName(STORED_HI_BOOST_ADJUST_LEVEL_LABEL); // NOI18N

        jLabel15.setText("dB");

        jLabel16.setText(HI_BOOST_FREQUENCY_LABEL);

        m_txtCurrentHiBoostFreq.setColumns(8);
        m_txtCurrentHiBoostFreq.setName(HI_BOOST_FREQUENCY_LABEL); // NOI18N

        jLabel17.setText("Hz");

        m_txtStoredHiBoostFreq.setColumns(8);
        m_txtStoredHiBoostFreq.setEnabled(false);
        m_txtStoredHiBoostFreq.setName(STORED_HI_BOOST_FREQUENCY_LABEL); // NOI18N

        jLabel18.setText("Hz");

        // setLabel sets the same button text that setText sets on btnRxOnOff.
        btnLOOnOff.setLabel("Tone On");
        btnLOOnOff.setMinimumSize(new java.awt.Dimension(80, 0));
        btnLOOnOff.setName(TONE_ON_OFF_LO_BOOST_ADJUST_BUTTON_ID); // NOI18N
        btnLOOnOff.setPreferredSize(new java.awt.Dimension(80, 23));

        btnHiOnOff.setLabel("Tone On");
        btnHiOnOff.setMinimumSize(new java.awt.Dimension(80, 0));
        btnHiOnOff.setName(TONE_ON_OFF_HI_BOOST_ADJUST_BUTTON_ID); // NOI18N
        btnHiOnOff.setPreferredSize(new java.awt.Dimension(80, 23));

        // Horizontal layout: both tone buttons share one column, captions the next, then current
        // fields under the Current header, then unit labels and stored fields. The Hi boost
        // frequency row has no tone button of its own.
        javax.swing.GroupLayout RxWirelineEqualizationPanelLayout = new javax.swing.GroupLayout(RxWirelineEqualizationPanel);
        RxWirelineEqualizationPanel.setLayout(RxWirelineEqualizationPanelLayout);
        RxWirelineEqualizationPanelLayout.setHorizontalGroup(
            RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnHiOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnLOOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel13)
                    .addComponent(jLabel10)
                    .addComponent(jLabel16))
                .addGap(18, 18, 18)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(m_txtCurrentHiBoostFreq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_txtCurrentLoBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_txtCurrentHiBoost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                        .addComponent(jLabel11)
                        .addGap(18, 18, 18)
                        .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel9)
                            .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                                .addComponent(m_txtStoredLoBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel12))))
                    .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                        .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel14)
                            .addComponent(jLabel17))
                        .addGap(18, 18, 18)
                        .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                                .addComponent(m_txtStoredHiBoostFreq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel18))
                            .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                                .addComponent(m_txtStoredHiBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel15)))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertical layout: headers, the LO boost row with its button, the Hi boost row with its
        // button, then the Hi boost frequency row.
        RxWirelineEqualizationPanelLayout.setVerticalGroup(
            RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(RxWirelineEqualizationPanelLayout.createSequentialGroup()
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel9)
                    .addComponent(jLabel8))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtCurrentLoBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel11)
                    .addComponent(m_txtStoredLoBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12)
                    .addComponent(jLabel10)
                    .addComponent(btnLOOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(m_txtCurrentHiBoost, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(btnHiOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel13))
                    .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel14)
                        .addComponent(m_txtStoredHiBoostLevel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel15)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(RxWirelineEqualizationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtCurrentHiBoostFreq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel17)
                    .addComponent(m_txtStoredHiBoostFreq, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel18)
                    .addComponent(jLabel16))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Minimum size 551x120 is set only on this status/alert panel; the other two sub-panels
        // set none.
        BelowPeekAudioPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        BelowPeekAudioPanel.setMinimumSize(new java.awt.Dimension(551, 120));

        jLabel19.setText("Current");

        jLabel20.setText("Stored");

        jLabel21.setText(STATUS_TONE_ALMT_LEVEL_BELOW_PEAK_AUDIO_LABEL);

        m_txtCurrentStatusTone.setColumns(8);
        m_txtCurrentStatusTone.setName(STATUS_TONE_ALMT_LEVEL_BELOW_PEAK_AUDIO_LABEL); // NOI18N

        jLabel22.setText("dB");

        m_txtStoredStatusTone.setColumns(8);
        m_txtStoredStatusTone.setEnabled(false);
        m_txtStoredStatusTone.setName(STORED_STATUS_TONE_ALMT_LEVEL_BELOW_PEAK_AUDIO_LABEL); // NOI18N

        jLabel23.setText("dB");

        // The alert-tone components get no setName, unlike the fields and buttons of the other
        // rows.
        m_lblCurrentAlertTone.setText("Alert Tone Level Below Peak Audio");

        m_txtCurrentAlertTone.setColumns(8);

        m_lblCurrentAlertToneDB.setText("dB");

        m_txtStoredAlertTone.setColumns(8);
        m_txtStoredAlertTone.setEnabled(false);

        m_lblStoredAlertToneDB.setText("dB");

        btnStatusOnOff.setLabel("Tone On");
        btnStatusOnOff.setMinimumSize(new java.awt.Dimension(80, 0));
        btnStatusOnOff.setName(TONE_ON_OFF_STATUS_TONE_BUTTON_ID); // NOI18N
        btnStatusOnOff.setPreferredSize(new java.awt.Dimension(80, 23));

        javax.swing.GroupLayout BelowPeekAudioPanelLayout = new javax.swing.GroupLayout(BelowPeekAudioPanel);
        BelowPeekAudioPanel.setLayout(BelowPeekAudioPanelLayout);
        // Horizontal layout: status button, a caption column for the status and alert rows,
        // current fields right-aligned with their dB labels, then stored fields. A fixed 38-pixel
        // gap closes the row instead of a stretchable container gap.
        BelowPeekAudioPanelLayout.setHorizontalGroup(
            BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, BelowPeekAudioPanelLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(btnStatusOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel21)
                    .addComponent(m_lblCurrentAlertTone))
                .addGap(7, 7, 7)
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(BelowPeekAudioPanelLayout.createSequentialGroup()
                        .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(m_txtCurrentStatusTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(m_txtCurrentAlertTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel22)
                            .addComponent(m_lblCurrentAlertToneDB)))
                    .addComponent(jLabel19))
                .addGap(14, 14, 14)
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(BelowPeekAudioPanelLayout.createSequentialGroup()
                        .addComponent(m_txtStoredAlertTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(m_lblStoredAlertToneDB))
                    .addComponent(jLabel20)
                    .addGroup(BelowPeekAudioPanelLayout.createSequentialGroup()
                        .addComponent(m_txtStoredStatusTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel23)))
                .addGap(38, 38, 38))
        );
        // Vertical layout: headers, the status row with its button, then the alert row, ending on
        // a fixed 11-pixel gap.
        BelowPeekAudioPanelLayout.setVerticalGroup(
            BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(BelowPeekAudioPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel20)
                    .addComponent(jLabel19))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtStoredStatusTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel23)
                    .addComponent(jLabel22)
                    .addComponent(btnStatusOnOff, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel21)
                    .addComponent(m_txtCurrentStatusTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(BelowPeekAudioPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(m_txtCurrentAlertTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_txtStoredAlertTone, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(m_lblStoredAlertToneDB)
                    .addComponent(m_lblCurrentAlertToneDB)
                    .addComponent(m_lblCurrentAlertTone))
                .addGap(11, 11, 11))
        );

        // This is the only action listener the panel registers; the tone buttons get none here.
        btnSave.setText(SAVE_LABEL);
        btnSave.setName(SAVE_LABEL); // NOI18N
        btnSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnSaveActionPerformed(evt);
            }
        });

        // The outer layout stacks the three sub-panels and the save button top to bottom. In the
        // horizontal group the trailing parallel group right-aligns the save button under the two
        // full-width panels, and the wireline level panel sits in its own branch with a fixed
        // 14-pixel right gap.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(BelowPeekAudioPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(btnSave)
                            .addComponent(RxWirelineEqualizationPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(RxWirelineLevelPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(14, 14, 14))))
        );
        // Sub-panels keep their preferred heights; only the final container gap, at least 21
        // pixels, grows when the panel is taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(RxWirelineLevelPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(RxWirelineEqualizationPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(BelowPeekAudioPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave)
                .addContainerGap(21, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void btnSaveActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_btnSaveActionPerformed
    {//GEN-HEADEREND:event_btnSaveActionPerformed
    	// Flips the flag rather than setting it true; see m_bSaveButtonPush for why callers must
    	// reset it after each save.
    	setSaveButtonState (!getSaveButtonState());
    }//GEN-LAST:event_btnSaveActionPerformed
    
	//---------------------------------------------------------------------------------
	protected void btnHiOnOffActionPerformed(java.awt.event.ActionEvent evt) 
	//---------------------------------------------------------------------------------
	{                                             
	    // Copies the selected state of the button that fired the event onto btnHiOnOff. The source
	    // must be an AbstractButton or the cast throws ClassCastException; when the source is
	    // btnHiOnOff itself the call changes nothing.
	    javax.swing.AbstractButton abstractButton = (javax.swing.AbstractButton)evt.getSource();
	    btnHiOnOff.setSelected(abstractButton.getModel().isSelected());
	}                                                                   
	
	//---------------------------------------------------------------------------------
	protected void btnLOOnOffActionPerformed(java.awt.event.ActionEvent evt) 
	//---------------------------------------------------------------------------------
	{                                             
	    // Same copy as the Hi boost handler, onto btnLOOnOff.
	    javax.swing.AbstractButton abstractButton = (javax.swing.AbstractButton)evt.getSource();
	    btnLOOnOff.setSelected(abstractButton.getModel().isSelected());
	}                                                                   
	
	//---------------------------------------------------------------------------------
	protected void btnRxOnOffActionPerformed(java.awt.event.ActionEvent evt) 
	//---------------------------------------------------------------------------------
	{                                             
	    // Same copy as the Hi boost handler, onto btnRxOnOff.
	    javax.swing.AbstractButton abstractButton = (javax.swing.AbstractButton)evt.getSource();
	    btnRxOnOff.setSelected(abstractButton.getModel().isSelected());
	}  
	
	
	//---------------------------------------------------------------------------------
	protected void btnStatusOnOffActionPerformed(java.awt.event.ActionEvent evt) 
	//---------------------------------------------------------------------------------
	{                                             
	    // Same copy as the Hi boost handler, onto btnStatusOnOff.
	    javax.swing.AbstractButton abstractButton = (javax.swing.AbstractButton)evt.getSource();
	    btnStatusOnOff.setSelected(abstractButton.getModel().isSelected());
	}                                                                   

	
	
	
	/**
	 * Returns the Hi boost tone flag as last set through setHiBoostOn; false until a caller sets
	 * it.
	 */
	public boolean isHiBoostOn()
	{
		return isHiBoostOn;
	}

	
	public void setHiBoostOn(boolean isHiBoostOn)
	{
		this.isHiBoostOn = isHiBoostOn;
	}

	
	/**
	 * Like the Hi boost flag: false until setLoBoostOn changes it.
	 */
	public boolean isLoBoostOn()
	{
		return isLoBoostOn;
	}

	
	public void setLoBoostOn(boolean isLoBoostOn)
	{
		this.isLoBoostOn = isLoBoostOn;
	}

	
	/**
	 * Like the Hi boost flag: false until setWirelineOn changes it.
	 */
	public boolean isWirelineOn()
	{
		return isWirelineOn;
	}

	
	public void setWirelineOn(boolean isWirelineOn)
	{
		this.isWirelineOn = isWirelineOn;
	}

	
	/**
	 * Like the Hi boost flag: false until setStatusOn changes it.
	 */
	public boolean isStatusOn()
	{
		return isStatusOn;
	}

	
	public void setStatusOn(boolean isStatusOn)
	{
		this.isStatusOn = isStatusOn;
	}


    /**
     * @param currentLoBoostLevel the m_txtCurrentLoBoostLevel to set
     */
    public void setCurrentLoBoostLevel(String currentLoBoostLevel)
    {
    	// Writes the text and then records the same string as the field's stored value on the
    	// CSSJTextField. The cast holds because initComponents creates this field as a
    	// CSSJTextField.
    	m_txtCurrentLoBoostLevel.setText(currentLoBoostLevel);
    	((CSSJTextField)m_txtCurrentLoBoostLevel).setStoredValue(currentLoBoostLevel);
    }

    /**
     * @param storedLoBoostLevel the m_txtStoredLoBoostLevel to set
     */
    public void setStoredLoBoostLevel(String storedLoBoostLevel)
    {
    	// Stored setters only set text; the disabled plain field keeps no separate stored value.
    	m_txtStoredLoBoostLevel.setText(storedLoBoostLevel);
    }

    /**
     * @param currentHiBoostLevel the m_txtCurrentHiBoost to set
     */
    public void setCurrentHiBoostLevel(String currentHiBoostLevel)
    {
    	// Same text-plus-stored-value pattern as the LO boost setter.
    	m_txtCurrentHiBoost.setText(currentHiBoostLevel);
    	((CSSJTextField)m_txtCurrentHiBoost).setStoredValue(currentHiBoostLevel);
    }

    /**
     * @param storedHiBoostLevel the m_txtStoredHiBoostLevel to set
     */
    public void setStoredHiBoostLevel(String storedHiBoostLevel)
    {
    	m_txtStoredHiBoostLevel.setText(storedHiBoostLevel);
    }

    /**
     * @param currentHiBoostFreq the m_txtCurrentHiBoostFreq to set
     */
    public void setCurrentHiBoostFreq(int currentHiBoostFreq)
    {
    	// Both conversions give the same decimal string, for example 2500 becomes "2500", used
    	// once as field text and once as the stored value.
    	m_txtCurrentHiBoostFreq.setText(new Integer(currentHiBoostFreq).toString());
    	String hiBoostFreqText = Integer.toString(currentHiBoostFreq);
    	((CSSJTextField)m_txtCurrentHiBoostFreq).setStoredValue(hiBoostFreqText);
    }

    /**
     * @param storedHiBoostFreq the m_txtStoredHiBoostFreq to set
     */
    public void setStoredHiBoostFreq(int storedHiBoostFreq)
    {
    	// The int is shown as its plain decimal string, e.g. 2000 as "2000"; no Hz unit is added
    	// because the label beside the field carries it.
    	m_txtStoredHiBoostFreq.setText(new Integer(storedHiBoostFreq).toString());
    }

    /**
     * @param currentStatusTone the m_txtCurrentStatusTone to set
     */
    public void setCurrentStatusTone(String currentStatusTone)
    {
    	// Same text-plus-stored-value pattern as the boost setters.
    	m_txtCurrentStatusTone.setText(currentStatusTone);
    	((CSSJTextField)m_txtCurrentStatusTone).setStoredValue(currentStatusTone);
    }

    /**
     * @param storedStatusTone the m_txtStoredStatusTone to set
     */
    public void setStoredStatusTone(String storedStatusTone)
    {
    	m_txtStoredStatusTone.setText(storedStatusTone);
    }

    /**
     * @param currentAlarmTone the m_txtCurrentAlertTone to set
     */
    public void setCurrentAlarmTone(String currentAlarmTone)
    {
    	// Writes text and stored value even while buildScreen keeps the alert row hidden.
    	m_txtCurrentAlertTone.setText(currentAlarmTone);
    	((CSSJTextField)m_txtCurrentAlertTone).setStoredValue(currentAlarmTone);
    }

    /**
     * @param storedAlarmTone the m_txtStoredAlertTone to set
     */
    public void setStoredAlarmTone(String storedAlarmTone)
    {
    	m_txtStoredAlertTone.setText(storedAlarmTone);
    }

    /**
     * @param currentWirelineLevel the m_txtCurrentRxWirelineLevel to set
     */
    public void setCurrentWirelineLevel(String currentWirelineLevel)
    {
    	// Sets text and stored value first, then recomputes the peak audio field. Text that is not
    	// a number therefore makes this call throw after the wireline field has already changed.
    	m_txtCurrentRxWirelineLevel.setText(currentWirelineLevel);
    	((CSSJTextField)m_txtCurrentRxWirelineLevel).setStoredValue(currentWirelineLevel);
    	setPeakAudioLevel(currentWirelineLevel);
    }

    /**
     * @param storedWirelineLevel the m_txtStoredRxWirelineLevel to set
     */
    public void setStoredWirelineLevel(String storedWirelineLevel)
    {
    	m_txtStoredRxWirelineLevel.setText(storedWirelineLevel);
    }
    
    /**
     * Derives the peak audio level as wireline level plus 4.4 dB using BigDecimal, so no binary
     * rounding enters the sum. Example: "-10" gives -5.6 and "-12.75" gives -8.35. A null argument
     * throws NullPointerException at contains, and text BigDecimal cannot parse throws
     * NumberFormatException, leaving the peak field as it was.
     */
    public void setPeakAudioLevel(String peakAudioLevel)
    {
    	// Accepts a decimal comma by turning every comma into a point: "-10,5" becomes "-10.5" and
    	// yields -6.1. Text with a grouping comma such as "1,000.5" becomes "1.000.5" and fails to
    	// parse.
    	if(peakAudioLevel.contains(","))
    		peakAudioLevel=peakAudioLevel.replace(",", ".");
    	BigDecimal intermediate = new BigDecimal(peakAudioLevel);
    	// The offset constant is a string, so BigDecimal holds exactly 4.4. The scale of the sum
    	// is the larger of the two scales, so the result always has at least one decimal place,
    	// e.g. "-20" gives -15.6.
    	intermediate = intermediate.add(new BigDecimal(PEAK_AUDIO_LEVEL_ABOVE_RX_WIRELINE));
    	intermediate.setScale(8,BigDecimal.ROUND_HALF_UP);
    	m_txtPeakAudioLevel.setText(intermediate.toString());
    }
}
