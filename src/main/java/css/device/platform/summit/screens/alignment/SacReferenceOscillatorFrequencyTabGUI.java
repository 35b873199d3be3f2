package css.device.platform.summit.screens.alignment;

import css.core.screens.tools.StatusBarListener;
import css.core.util.CssLogger;
import css.core.util.GridBagAdder;
import css.core.util.component.CssJSlider;
import css.core.util.component.GenericListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import pnm.ui.UIInternalFrame;

/**
 * Reference Oscillator (SAC) Tab GUI. Panel GUI elements:
 * <ul>
 * <li> Information: the status of the internal frequency reference oscillator, the transmit
 * frequency
 * <li> Manual adjustment: the oscillator value (slider, one step down / up buttons), Key Up /
 * De-Key of the station to measure its transmit frequency
 * <li> Auto alignment: the frequency of the external reference (5 or 10 MHz), Auto Alignment
 * <li> Save (stores the value in the device), Cancel (leaves the alignment without saving)
 * </ul>
 * A change of the value is told to {@link #m_glRefrenceOscillatorValueChanged}, whose rule sends
 * it to the device.
 */
public class SacReferenceOscillatorFrequencyTabGUI extends JPanel
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(SacReferenceOscillatorFrequencyTabGUI.class);

    /** the oscillator value is a 16-bit number */
    private static final int MIN_VALUE = 0;
    private static final int MAX_VALUE = 65535;
    private static final int[] EXTERNAL_REFERENCES_MHZ = {5, 10};

    private static final String KEY_UP = "Key Up";
    private static final String DE_KEY = "De-Key";
    private static final String NOT_AVAILABLE = "N/A";
    private static final String INSTRUCTIONS = "<html>Key up the station and monitor its transmit frequency with a "
        + "service monitor of .001 PPM accuracy;<br>adjust the oscillator value until the target frequency is "
        + "reached, then save the value to the device.</html>";

    /**
     * The status of the internal frequency reference oscillator (TOC module) as the device
     * reports it.
     */
    public enum SACRefOscStatus
    {
        FAILED(0, "FAILED"),
        OPERATIONAL(1, "OPERATIONAL"),
        WARMING_UP(2, "WARMING UP"),
        NA(15, "NOT PRESENT");

        private final int m_nCode;
        private final String m_sDesc;

        private SACRefOscStatus(int code, String desc)
        {
            m_nCode = code;
            m_sDesc = desc;
        }

        public String getDesc()
        {
            return m_sDesc;
        }

        /**
         * @return the status of a code, NA for an unknown one
         */
        static SACRefOscStatus getByCode(Integer code)
        {
            for (SACRefOscStatus status : values())
            {
                // The null check keeps the unboxing from throwing, so a null code falls through to
                // NA.
                if (code != null && status.m_nCode == code.intValue())
                {
                    return status;
                }
            }
            // Null and unknown codes give NA; for example, code 3 shows "NOT PRESENT".
            return NA;
        }
    }

    /** told when the user changes the oscillator value */
    public GenericListener m_glRefrenceOscillatorValueChanged = new GenericListener();

    /** the value the device holds, to which the screen goes back when a change fails */
    protected int m_nStoredValue = 0;

    private SACRefOscStatus m_status = SACRefOscStatus.NA;
    /**
     * This starts as true to match the first button text, KEY_UP.
     */
    private boolean m_bKeyUp = true;
    private boolean m_bOperational = false;
    /**
     * Auto alignment is assumed supported until updateScreenForHwType says otherwise. Its controls
     * still wait for m_bOperational.
     */
    private boolean m_bAutoAlignmentSupported = true;

    private final JLabel m_statusLbl = new JLabel(NOT_AVAILABLE);
    private final JLabel m_txFrequencyLbl = new JLabel(NOT_AVAILABLE);
    private final JLabel m_valueLbl = new JLabel(NOT_AVAILABLE);
    private final CssJSlider m_slider = new CssJSlider();
    private final JButton m_butLeft = new JButton("<");
    private final JButton m_butRight = new JButton(">");
    private final JButton m_butKeyUpDeKey = new JButton(KEY_UP);
    private final JComboBox<Integer> m_cmbExternalReference = new JComboBox<Integer>();
    private final JButton m_butAutoAlignment = new JButton("Auto Alignment");
    private final JButton m_butSave = new JButton("Save");
    private final JButton m_butCancel = new JButton("Cancel");

    public SacReferenceOscillatorFrequencyTabGUI()
    {
        initComponents();
    }

    /**
     * Does the needed initialisations for this newly created tab.
     *
     * @param window the frame of the alignment screen
     * @param listener the status bar listener of the screen
     */
    public void buildScreen(UIInternalFrame window, StatusBarListener listener)
    {
        LOG.enter("buildScreen", window, listener);
        listener.registerComponent(m_slider, "Drag to change the Reference Oscillator value.");
        listener.registerComponent(m_butLeft, "Click to decrease the Reference Oscillator value by one step.");
        listener.registerComponent(m_butRight, "Click to increase the Reference Oscillator value by one step.");
        listener.registerComponent(m_butKeyUpDeKey, "Click to key up or de-key the station.");
        listener.registerComponent(m_cmbExternalReference, "External frequency reference for the auto alignment.");
        listener.registerComponent(m_butAutoAlignment, "Click to auto-calculate the Reference Oscillator value.");
        listener.registerComponent(m_butSave, "Click to save the Reference Oscillator value to the device.");
        listener.registerComponent(m_butCancel, "Click to leave the alignment without saving the value.");
        // The controls start disabled until the device is reported operational.
        updateScreenSacOperational(false);
        LOG.exit("buildScreen");
    }

    private void initComponents()
    {
        setLayout(new GridBagLayout());
        setName("Reference Oscillator Alignment");

        JPanel infoPanel = new JPanel(new GridBagLayout());
        infoPanel.setBorder(BorderFactory.createTitledBorder("Information"));
        m_statusLbl.setName("Internal Frequency Reference Oscillator Status");
        m_txFrequencyLbl.setName("Transmit Frequency");
        GridBagAdder.add(infoPanel, new JLabel("Internal Frequency Reference Oscillator Status:", SwingConstants.RIGHT),
            0, 0, 0.0, 0.0, 1, 1, GridBagConstraints.EAST, GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(infoPanel, m_statusLbl, 1, 0, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(infoPanel, new JLabel("Transmit Frequency (MHz):", SwingConstants.RIGHT), 0, 1, 0.0, 0.0, 1,
            1, GridBagConstraints.EAST, GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(infoPanel, m_txFrequencyLbl, 1, 1, 1.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);

        JPanel adjustPanel = new JPanel(new GridBagLayout());
        adjustPanel.setBorder(BorderFactory.createTitledBorder("Reference Oscillator Value"));
        m_slider.setMinimum(MIN_VALUE);
        m_slider.setMaximum(MAX_VALUE);
        m_slider.setValue(MIN_VALUE);
        // With a range of 0 to 65535, major ticks fall at 0, 10000, and so on up to 60000.
        m_slider.setMajorTickSpacing(10000);
        m_slider.setMinorTickSpacing(1000);
        m_slider.setPaintTicks(true);
        m_slider.setPreferredSize(new Dimension(400, 43));
        m_slider.setName("Reference Oscillator slider");
        m_slider.setToolTipText("Current Internal Frequency Reference Oscillator Value.");
        // The label follows every change of the slider, including those made by the setters.
        m_slider.addChangeListener(e -> m_valueLbl.setText(Integer.toString(m_slider.getValue())));
        // Values reach the rule through this listener or through step, never through the change
        // listener above.
        m_slider.addActionListener(e -> valueChanged());
        m_valueLbl.setName("Reference Oscillator value");
        m_butLeft.setName("Decrease button");
        m_butLeft.addActionListener(e -> step(-1));
        m_butRight.setName("Increase button");
        m_butRight.addActionListener(e -> step(1));
        m_butKeyUpDeKey.setName("Key Up / De-Key button");
        GridBagAdder.add(adjustPanel, m_valueLbl, 0, 0, 0.0, 0.0, 1, 3, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(adjustPanel, m_butLeft, 0, 1, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(adjustPanel, m_slider, 1, 1, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, 2, 5, 2, 5, 0);
        GridBagAdder.add(adjustPanel, m_butRight, 2, 1, 0.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(adjustPanel, m_butKeyUpDeKey, 0, 2, 0.0, 0.0, 1, 3, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, 6, 5, 2, 5, 0);

        JPanel autoPanel = new JPanel(new GridBagLayout());
        autoPanel.setBorder(BorderFactory.createTitledBorder("Auto Alignment"));
        for (int reference : EXTERNAL_REFERENCES_MHZ)
        {
            m_cmbExternalReference.addItem(reference);
        }
        m_cmbExternalReference.setName("Ext Ref Oscillator Frequency");
        m_butAutoAlignment.setName("Auto Alignment button");
        GridBagAdder.add(autoPanel, new JLabel("Ext Ref Oscillator Frequency"), 0, 0, 0.0, 0.0, 1, 1,
            GridBagConstraints.EAST, GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(autoPanel, m_cmbExternalReference, 1, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(autoPanel, new JLabel("MHz"), 2, 0, 0.0, 0.0, 1, 1, GridBagConstraints.WEST,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
        GridBagAdder.add(autoPanel, m_butAutoAlignment, 3, 0, 1.0, 0.0, 1, 1, GridBagConstraints.EAST,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);

        JPanel buttonPanel = new JPanel();
        m_butSave.setName("Save button");
        m_butCancel.setName("Cancel button");
        buttonPanel.add(m_butSave);
        buttonPanel.add(m_butCancel);

        GridBagAdder.add(this, new JLabel(INSTRUCTIONS), 0, 0, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, 10, 5, 5, 5, 0);
        GridBagAdder.add(this, infoPanel, 0, 1, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, 2, 5, 2, 5, 0);
        GridBagAdder.add(this, adjustPanel, 0, 2, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, 2, 5, 2, 5, 0);
        GridBagAdder.add(this, autoPanel, 0, 3, 1.0, 0.0, 1, 1, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, 2, 5, 2, 5, 0);
        GridBagAdder.add(this, buttonPanel, 0, 4, 1.0, 1.0, 1, 1, GridBagConstraints.NORTH,
            GridBagConstraints.NONE, 2, 5, 2, 5, 0);
    }

    /**
     * Moves the value one step; the step buttons wait for the device to take it.
     */
    private void step(int step)
    {
        // The step starts from the slider's value, not from m_nStoredValue.
        int value = m_slider.getValue() + step;
        // A step past either end is dropped. At 0 the "<" button does nothing and both step
        // buttons stay enabled.
        if (value >= MIN_VALUE && value <= MAX_VALUE)
        {
            // The step buttons are disabled before the rule is told, so a second click cannot send
            // a new value while the device takes the first. In this class only
            // updateScreenSacOperational enables them again.
            m_butLeft.setEnabled(false);
            m_butRight.setEnabled(false);
            // The slider takes the new value before the listeners are told, so they read it
            // through getReferenceOscillatorValue.
            m_slider.setValue(value);
            valueChanged();
        }
    }

    private void valueChanged()
    {
        m_glRefrenceOscillatorValueChanged.notifyGuiListener();
    }

    /**
     * Enables the controls of the alignment, or disables them when the oscillator cannot be
     * aligned (not operational, not in service mode, not on this device).
     */
    public void updateScreenSacOperational(boolean operational)
    {
        LOG.enter("updateScreenSacOperational", operational);
        m_bOperational = operational;
        // Cancel is never in this list, so the alignment can always be left. The auto alignment
        // controls also depend on hardware support, so they are set in updateAutoAlignment.
        for (JComponent component : new JComponent[] {m_slider, m_butLeft, m_butRight, m_butKeyUpDeKey, m_butSave})
        {
            component.setEnabled(operational);
        }
        updateAutoAlignment();
        LOG.exit("updateScreenSacOperational");
    }

    /**
     * As {@link #updateScreenSacOperational(boolean)}, showing a status text.
     */
    public void updateScreenSacOperational(boolean operational, String statusText)
    {
        m_statusLbl.setText(statusText);
        updateScreenSacOperational(operational);
    }

    /**
     * @param autoAlignmentSupported false when the hardware of the station has no external
     *        reference input for the auto alignment
     */
    public void updateScreenForHwType(boolean autoAlignmentSupported)
    {
        LOG.enter("updateScreenForHwType", autoAlignmentSupported);
        m_bAutoAlignmentSupported = autoAlignmentSupported;
        updateAutoAlignment();
        LOG.exit("updateScreenForHwType");
    }

    private void updateAutoAlignment()
    {
        // Both flags must hold. Each of the two update methods calls this, so the order in which
        // they arrive does not matter.
        m_cmbExternalReference.setEnabled(m_bOperational && m_bAutoAlignmentSupported);
        m_butAutoAlignment.setEnabled(m_bOperational && m_bAutoAlignmentSupported);
    }

    /**
     * @param statusCode the status code the device reported
     */
    public void setStatus(Integer statusCode)
    {
        m_status = SACRefOscStatus.getByCode(statusCode);
        m_statusLbl.setText(m_status.getDesc());
    }

    public SACRefOscStatus getStatus()
    {
        return m_status;
    }

    public void setTransmitFrequency(String frequency)
    {
        m_txFrequencyLbl.setText(frequency);
    }

    /**
     * @param value the 16-bit value of the device
     */
    public void setReferenceOscillatorValue(int value)
    {
        // The mask keeps the low 16 bits, so the value always lies in the slider's range. For
        // example, 70000 becomes 4464 and -1 becomes 65535.
        m_slider.setValue(value & MAX_VALUE);
        // The label is set here as well, because it starts as N/A while the slider starts at 0.
        // Setting a value the slider already holds fires no change event, so the change listener
        // would leave N/A showing.
        m_valueLbl.setText(Integer.toString(m_slider.getValue()));
    }

    public Integer getReferenceOscillatorValue()
    {
        return Integer.valueOf(m_slider.getValue());
    }

    /**
     * @return the component of the value; the step buttons follow its state
     */
    public JComponent getRefOscValue()
    {
        return m_slider;
    }

    /**
     * @return the frequency of the external reference in MHz (5 or 10)
     */
    public int getRefOscilatorFreq()
    {
        // The combo holds only Integers. The first item added is selected, so this returns 5 until
        // the user picks 10.
        return (Integer) m_cmbExternalReference.getSelectedItem();
    }

    /**
     * @return true when the button offers to key up the station, false when it offers to
     *         de-key it
     */
    public boolean isKeyUp()
    {
        return m_bKeyUp;
    }

    public void setKeyUp(boolean keyUp)
    {
        m_bKeyUp = keyUp;
        m_butKeyUpDeKey.setText(keyUp ? KEY_UP : DE_KEY);
    }

    public JButton getButKeyUp_DeKey()
    {
        return m_butKeyUpDeKey;
    }

    public JButton getButLeft()
    {
        return m_butLeft;
    }

    public JButton getButRight()
    {
        return m_butRight;
    }

    public JButton getAutoAligmentButton()
    {
        return m_butAutoAlignment;
    }

    public JButton getButSave()
    {
        return m_butSave;
    }

    public JButton getButCancel()
    {
        return m_butCancel;
    }
}
