package css.device.common.crossplatform.component.alignment;

import css.core.protocol.fsp.FspRealTimeDataObject;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.device.common.crossplatform.component.DependentField;
import css.device.common.crossplatform.component.PairedRegexFormattedTextField;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentCommandConfiguration;
import css.device.common.crossplatform.component.alignment.fsp.AlignmentOperation;
import css.device.common.crossplatform.component.mode.fsp.DeviceMode;
import css.device.common.screens.component.ChangeObserver;
import css.device.common.screens.component.FrameClosingListener;
import css.device.common.screens.component.ServicePanel;
import css.device.common.service.session.Task;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * <p>The component contains Rx Wireline related controllers.</p>
 * 
 * <p>The internal panel contains a:</p>
 * 
 * <ul>
 *   <li>Peak Audio Level - a text field containing
 *     the current audio out level
 *     <em>plus 4.4 dB</em>. Read only.
 *   </li>
 *   <li> A {@code Current} column contains:
 *     <ul>
 *       <li>Tone On / Tone Off button: switches the 1 kHz test tone of
 *         the station on or off.</li>
 *       <li> Audio Out Level, dBm: a text field containing the current
 *         audio out level. The value in the field can be edited. The
 *         precision is 0.1 dBm, the range is
 *         {@code -20} dBm to {@code 0} dBm (fractions included). When a user
 *         inserts a value into the field, the controller automatically adds
 *         the decimal part ({@code .0}).</li>
 *     </ul>
 *   </li>
 *   <li> A {@code Stored} column contains, {@code Audio Out Level, dBm}: a
 *     text field containing the stored audio out level. The field is not
 *     editable.
 *   </li>
 * </ul>
 * 
 * @param <T> a data type, expected value type
 */
public abstract class RxWirelineComponent<T> 
    extends WirelineServiceInternalPanel<T>
    implements ChangeObserver<DeviceMode> {
    
    private static final long serialVersionUID = -7407555379409965077L;
    private static final CssLogger LOG = CssLogger
                                         .getCssLogger(RxWirelineComponent.class);
    private static final String PEAK_AUDIO_LEVEL_LABEL =
                                "Peak Audio Level";
    private static final String PEAK_AUDIO_LEVEL_TOOL_TIP =
                                 "Specify the peak audio level. "
                               + "The peak is 4.4 dB above Rx Wireline level.";
    private static final String CURRENT_LABEL = "Current";
    private static final String STORED_LABEL = "Stored";
    private static final String DBM_LABEL = "dBm";
    private static final String TONE_ON_LABEL = "Tone On";
    private static final String TONE_ON_TOOL_TIP =
                                 "Click the Tone On button to cause the station "
                               + "generate a 1 kHz test tone.";
    private static final String TONE_ON_MESSAGE =
                                 "Click the Tone On button to cause the station "
                               + "generate a 1 kHz test tone.";
    private static final String TONE_OFF_LABEL = "Tone Off";
    private static final String TONE_OFF_TOOL_TIP =
                                 "Click the Tone Off button to cause the station "
                               + "stop generate a 1 kHz test tone.";
    private static final String TONE_OFF_MESSAGE =
                                 "Click the Tone Off button to cause the station "
                               + "stop generate a 1 kHz test tone.";
    private static final String AUDIO_OUT_LEVEL_TOOL_TIP =
                                 "Specify the base radio audio out level "
                               + "desired for a received RF signal "
                               + "at 60% of the rated system deviation.";
    private static final String AUDIO_OUT_CURRENT_LEVEL_MESSAGE =
                                 "Current Base Radio Audio Out Level "
                               + "Level. Range: -20 to 0 dBm.";
    
    private static final String
    // Only zero (0, 0., 0.0) or a value with a leading dash may be typed
    PERMITTED_INPUT_VALUES = "((0[\\.,]?0?)|(-\\d{0,3}[\\.,]?\\d?))?";
    // Zero, optionally followed by a dot and a zero fraction (0, 0., 0.0)
    private static final String ZERO = "(0{1}((\\.?)|(\\.{1}0?))?)";
    // A single digit (0 or 3-9) plus a dot with a fraction presence
    private static final String DECIMAL_AND_FRACTION =
                                "([03456789]{1}((\\.?)|(\\.{1}\\d?))?)";
    // One or a number from 10 to 19, optionally with a dot and a fraction
    private static final String ONE_AND_FRACTION =
                                "(1{1}((\\.{1}\\d?)"
                              + "|(\\d{1}((\\.{1}\\d?)|(\\.?))?))?)";
    // Two with an optional fraction, or twenty with a zero fraction only
    private static final String TWO_AND_FRACTION =
                                "(2{1}((0{1}((\\.{1}0?)|(\\.?))?)"
                              + "|(\\.{1}\\d?))?)";
    // Any number between 0 and 20 plus a dot with a fraction presence
    private static final String VALUE =
                                "(" + DECIMAL_AND_FRACTION
                              + "|" + ONE_AND_FRACTION
                              + "|" + TWO_AND_FRACTION
                              + ")?";
    // Allowed zero negation (-0, -0. -0.0) plus any number between 0 and 20
    // with a dash precedence and a fraction presence 
    private static final String NEGATIVE_VALUE =
                                "(-{1}(" + DECIMAL_AND_FRACTION
                              + "|" + ONE_AND_FRACTION
                              + "|" + TWO_AND_FRACTION
                              + ")?)";
    // Either zero or a negative value (depending on a dash presence)
    private static final String PERMITTED_VALUES = "(" + ZERO + "|" + NEGATIVE_VALUE + ")?";
    /**
     * This equals the peak for an audio out level of -10.0 (-10.0 + 4.4). The frame closing
     * listener restores it.
     */
    private static final String PEAK_AUDIO_LEVEL_DEFAULT_VALUE = "-5.6";
    
    private T valuePassedFromExternalPanel;
    
    private WirelineDependentTextField peakAudioLevelTextField;
    private JTextField storedAudioOutLevelTextField;
    private PairedRegexFormattedTextField<WirelineDependentTextField>
    currentAudioOutLevelTextField;
    private JButton toneOnButton;
    private JButton toneOffButton;
    private GridBagConstraints toneOnOffButtonGrid;
    
    private static final String UNABLE_TO_SET_WIRELINE_TONE_STATUS_ON_ERROR =
                                "Unable to set Wireline Tone Status On.";
    private static final String UNABLE_TO_SET_WIRELINE_TONE_STATUS_OFF_ERROR =
                                "Unable to set Wireline Tone Status Off.";
    private static final String UNABLE_TO_SET_WIRELINE_1KHZ_TONE_LEVEL_ERROR =
                                "Unable to set Wireline Level.";
    private DeviceMode mode;
    /**
     * The first index holds the high byte of the level and the second holds the low byte.
     */
    private static final int
    TONE_LEVEL_FIRST_INDEX = 0;
    private static final int
    TONE_LEVEL_SECOND_INDEX = 1;
    
    /**
     * These are the bit shift for the high byte (8) and the mask that reads a byte as unsigned.
     * They are protected so subclasses can decode levels the same way.
     */
    protected static final int
    MOVE_COUNTS = Byte.SIZE;
    protected static final int
    BASE_BIT_MASK = 0xFF;
    
    /**
     * Text field showing the peak audio level, which is 4.4 dB above
     * the value of the field it depends on.
     * 
     * @see DependentField
     */
    private static class WirelineDependentTextField
        extends JTextField
        implements DependentField {

        private static final long serialVersionUID = -2578833254540373472L;
        /**
         * The offset is kept as a string so that BigDecimal adds exactly 4.4, with no binary
         * floating-point rounding.
         */
        private final String PEAK_AUDIO_LEVEL_ABOVE = "4.4";
      
        public WirelineDependentTextField(final String initialValue) {
            super(initialValue);
        }
        
        @Override
        public void setDependentText(final String textValue) {
            // For example, "-5.6" gives "-1.2", "-20.0" gives "-15.6", and "0.0" gives "4.4". The
            // text must be a plain number, because BigDecimal throws NumberFormatException on
            // anything else, including a comma separator.
            setText(
                new BigDecimal(textValue)
                .add(new BigDecimal(PEAK_AUDIO_LEVEL_ABOVE))
                .toString());
        }

    }
    
    /**
     * Constructor
     */
    public RxWirelineComponent() {
        
        /* Lay out the components in a grid */
        setLayout(new GridBagLayout());
        /* Initialize a border title */
        setBorder(BorderFactory.createTitledBorder(getBorderTitle()));
        /* Target for the all components */
        final GridBagConstraints controllersPlacement =
            new GridBagConstraints();
        controllersPlacement.fill = GridBagConstraints.HORIZONTAL;
        controllersPlacement.insets = new Insets(6, 5, 2 , 5);
        
        /* First UI row. Initialize the peak audio level label */
        controllersPlacement.gridx = 1;
        controllersPlacement.gridy = 0;
        controllersPlacement.gridwidth = 1;
        controllersPlacement.gridheight = 1;
        add(new ServicePanel.ComponentWrapper(new JLabel(PEAK_AUDIO_LEVEL_LABEL))
            .setToolTipCode(
                 RxWirelineComponent
                 .PEAK_AUDIO_LEVEL_TOOL_TIP)
            .build(),
            controllersPlacement);
        /* Place peak audio level to the right of the label */
        controllersPlacement.gridx = 2;
        /* A Peak Audio Level is always 4.4 dB above the audio out level */
        peakAudioLevelTextField =
            new WirelineDependentTextField(
                RxWirelineComponent.PEAK_AUDIO_LEVEL_DEFAULT_VALUE);
        /* Add a tool tip for the UI component */
        peakAudioLevelTextField.setToolTipText(
            RxWirelineComponent.PEAK_AUDIO_LEVEL_TOOL_TIP);
        // The peak is derived from the current level, so it cannot be edited.
        peakAudioLevelTextField.setEditable(false);
        /* Place the Peak Audio Level text field to the right corner */
        add(peakAudioLevelTextField, controllersPlacement);
        
        /* Second UI row. Initialize the current audio level label */
        controllersPlacement.gridy = 1;
        add(new JLabel(CURRENT_LABEL), controllersPlacement);
        /* Initialize stored audio level label */
        controllersPlacement.gridx = 4;
        add(new JLabel(STORED_LABEL), controllersPlacement);
        
        /* Third UI row. Initialize the tone on / off buttons */
        controllersPlacement.gridy = 2;
        // The wider left inset keeps the tone buttons away from the border. The clone at
        // toneOnOffButtonGrid preserves it.
        controllersPlacement.insets = new Insets(6, 10, 2 , 5);
        controllersPlacement.gridx = 0;
        toneOnButton =
            (JButton)(new ServicePanel.ComponentWrapper<>(
                new JButton(TONE_ON_LABEL))
                    .setToolTipCode(
                          TONE_ON_TOOL_TIP)
                    .build());
        add(toneOnButton, controllersPlacement);
        // The Tone Off button is not added here, so the panel starts with Tone On in the shared
        // cell.
        toneOffButton =
            (JButton)(new ServicePanel.ComponentWrapper<>(
                new JButton(TONE_OFF_LABEL))
                    .setToolTipCode(
                          TONE_OFF_TOOL_TIP)
                    .build());
        // The clone is taken while gridx is 0, gridy is 2 and the left inset is 10. Later changes
        // to controllersPlacement therefore leave the shared cell of the Tone On and Tone Off
        // buttons unchanged.
        toneOnOffButtonGrid =
            (GridBagConstraints)(controllersPlacement.clone());
        
        /* Third UI row. Continue to display the Audio Out component */
        controllersPlacement.insets = new Insets(6, 5, 2, 5);
        controllersPlacement.gridx = 1;
        add(new ServicePanel.ComponentWrapper(new JLabel(getRxValueLabel()))
            .setToolTipCode(
                 RxWirelineComponent
                 .AUDIO_OUT_LEVEL_TOOL_TIP)
            .build(),
            controllersPlacement);
        controllersPlacement.gridx = 2;
        // The input pattern admits partial entries while typing, such as "-" or "-20.". The values
        // pattern limits the result to 0 through -20.0. The peak field follows this field's text.
        currentAudioOutLevelTextField =
            new PairedRegexFormattedTextField<WirelineDependentTextField>(
                // Permitted input pattern
                RxWirelineComponent
                .PERMITTED_INPUT_VALUES,
                // Permitted values pattern
                RxWirelineComponent
                .PERMITTED_VALUES,
                // DependentField
                peakAudioLevelTextField) {
                
                // checkValueConsistency maps partial input to a complete value. "" or "-" yields
                // the default value, "-5." yields "-5.0", "-5.3" is kept, and "-0.0" yields "0.0".
                private static final long serialVersionUID = 1L;
                /**
                 * Regex patterns
                 */
                // A pattern to find a decimal separator (dot or comma)
                private final Pattern DOT = Pattern.compile("[\\.,]");
                // A pattern to detect whether any digit is present
                private final Pattern DECIMAL = Pattern.compile("\\d");
                // Discard minus for a zero number
                private final Pattern DASH_AND_ZERO = Pattern.compile("-?0+[\\.,]{1}0");
                
                /**
                 * The field keeps the current audio out level. The value in the field
                 * can be edited. The precision is 0.1 dBm, the range is -20 dBm to 0 dBm
                 * (fractions included). When a user inserts a value into the field, the
                 * controller automatically adds the decimal part (.0).
                 */
                @Override
                public String checkValueConsistency(final String formattedValue,
                                                    final String defaultValue) {
                    // Return default value if the given formatted value is empty
                    if (formattedValue == null || formattedValue.equals(""))
                        return defaultValue;
                    // Catch a value without digits and return default value
                    final Matcher decimalMatch = DECIMAL.matcher(formattedValue);
                    // The value is allowed to be deleted letter by letter and
                    // hence might keep no digit (e.g. only a dash).
                    // Therefore if no digit is left return the default one.
                    if (!decimalMatch.find()) return defaultValue;
                    // Append an extra 0 after a trailing dot to allow deleting
                    // decimals one by one and keep the dot in the field
                    final Matcher dotMatch = DOT.matcher(formattedValue);
                    // If a dot is found?
                    if (dotMatch.find())
                        // If a dot is at the end of the string?
                        return dotMatch.end() == formattedValue.length() ?
                               // Add one more zero (-0., 0., -0.0)
                               // to allow a user complete a value
                               removeDashForZero(formattedValue + 0) :
                               // If there is something else after the dot return the formatted value
                               removeDashForZero(formattedValue);
                    // Reached only when the value has a digit but no separator. For example, "-5"
                    // becomes "-5.0", and "-0" becomes "-0.0", which removeDashForZero turns into
                    // "0.0".
                    return removeDashForZero(formattedValue + ".0");
                }
                
                // DASH_AND_ZERO matches "-0.0", "00.0" or "-00.0", and each is cut to its last
                // three characters, "0.0". Any value with a nonzero digit is returned unchanged.
                private String removeDashForZero(final String formattedValue) {
                    // Keep only the last three characters ("0.0")
                    return DASH_AND_ZERO.matcher(formattedValue).matches() ?
                           formattedValue.substring(formattedValue.length() - 3) :
                           formattedValue;
                }
                
                /**
                 * Return dot to a user if a comma sign is inserted instead of it.
                 */
                @Override
                protected String formatTakenOverString(final String stringToBeFormatted) {
                    // The comma becomes a dot because BigDecimal, used by setDependentText and
                    // convertWirelineStatusToneLevel, does not accept a comma separator.
                    return stringToBeFormatted.replace(',', '.');
                }

            };
        currentAudioOutLevelTextField.setToolTipText(
            RxWirelineComponent.AUDIO_OUT_LEVEL_TOOL_TIP);
        
        add(currentAudioOutLevelTextField, controllersPlacement);
        controllersPlacement.gridx = 4;
        // The stored field is neither editable nor enabled. Only convertWirelineLevels and
        // persistCurrentValues write to it.
        storedAudioOutLevelTextField = new JTextField();
        storedAudioOutLevelTextField.setEditable(false);
        storedAudioOutLevelTextField.setEnabled(false);
        add(storedAudioOutLevelTextField, controllersPlacement);
        /* Modify insets to display dBm code just to the right of
         * Audio Out Current / Stored boxes. */
        controllersPlacement.insets = new Insets(6, 0, 2, 5);
        controllersPlacement.gridx = 3;
        add(new JLabel(DBM_LABEL), controllersPlacement);
        controllersPlacement.gridx = 5;
        add(new JLabel(DBM_LABEL), controllersPlacement);
        
        /* Create padding */
        controllersPlacement.insets = new Insets(5, 10, 6, 5);
        controllersPlacement.anchor = GridBagConstraints.PAGE_END;
        
        /* Fourth UI row. Initialize empty boxes for padding */
        controllersPlacement.gridy = 3;
        controllersPlacement.gridx = 0;
        // The rigid areas set a minimum width for each of the seven columns. A height of 1 adds
        // almost no vertical space.
        add(Box.createRigidArea(new Dimension(90, 1)), controllersPlacement);
        controllersPlacement.insets = new Insets(5, 5, 6, 5);
        controllersPlacement.gridx = 1;
        add(Box.createRigidArea(new Dimension(140, 1)), controllersPlacement);
        controllersPlacement.gridx = 2;
        add(Box.createRigidArea(new Dimension(60, 1)), controllersPlacement);
        controllersPlacement.gridx = 3;
        add(Box.createRigidArea(new Dimension(20, 1)), controllersPlacement);
        controllersPlacement.gridx = 4;
        add(Box.createRigidArea(new Dimension(60, 1)), controllersPlacement);
        controllersPlacement.gridx = 5;
        add(Box.createRigidArea(new Dimension(20, 1)), controllersPlacement);
        controllersPlacement.gridx = 6;
        add(Box.createRigidArea(new Dimension(130, 1)), controllersPlacement);
        
        /* Add controllers */
        addControllers();
        
    }
    
    private void addControllers() {
        
        /* Add an Action Listener to the Tone On Button */
        toneOnButton.addActionListener(actionEvent ->
            getSession()
            .send(
                Task.of(
                    (status, s) -> {
                        // A status of 0 is treated as success. The buttons swap only then, so
                        // after a failure Tone On stays visible.
                        if (status != 0) {
                            LOG.warn("Cannot set Wireline Tone Status On");
                            new ErrorPopup().display(
                                RxWirelineComponent
                                .UNABLE_TO_SET_WIRELINE_TONE_STATUS_ON_ERROR);
                        }
                        else
                            switchToneState(toneOffButton);
                    },
                    AlignmentOperation.WIRELINE_ALIGNMENT_LINE2_1KHZ_TONE_ON_SET.getKey())));
        /* Add an Action Listener to the Tone Off Button */
        toneOffButton.addActionListener(actionEvent -> setOffStatusTone(false) );
        /* Add a Key Listener to the Current Audio Out Level text field */
        currentAudioOutLevelTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent keyEvent) {
                 if (keyEvent.getKeyCode() == KeyEvent.VK_ENTER)
                     sendToneLevel();
            }
        });
        // Leaving the field commits the value as well, so an edit is sent even without Enter.
        currentAudioOutLevelTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(final FocusEvent e) {
               sendToneLevel();
            }
        });
        
    }
    
    /**
     * The level is sent both on Enter and on focus loss. Pressing Enter and then leaving the field
     * sends the same level again.
     */
    private void sendToneLevel() {
        getSession()
        .send(
            Task.of(
                (status, s) -> {
                    // On failure the field reverts its text, and the dependent peak field is not
                    // recalculated here.
                    if (status != 0) {
                        currentAudioOutLevelTextField.revertText();
                        LOG.warn("Cannot set Wireline Tone level");
                        new ErrorPopup().display(
                            RxWirelineComponent
                            .UNABLE_TO_SET_WIRELINE_1KHZ_TONE_LEVEL_ERROR);
                    }
                    else {
                        // On success the same text is written again with the true flag, as
                        // convertWirelineLevels does for values read from the device.
                        currentAudioOutLevelTextField.setText(
                        currentAudioOutLevelTextField.getText(), true);
                    }
                },
                AlignmentOperation.WIRELINE_ALIGNMENT_LINE2_1KHZ_TONE_LEVEL_SET.getKey(),
                AlignmentCommandConfiguration.WIRELINE_ALIGNMENT_1KHZ_TONE_LEVEL
                    .generate(
                         convertWirelineStatusToneLevel(
                             currentAudioOutLevelTextField.getText())
                     )
            )
        );
    }
    
    /**
     * When toCloseDialogPane is true, the panel switches back to Tone On even if the device
     * reports a failure, because the panel is being left. When it is false, a failure leaves Tone
     * Off in place so the user can try again.
     */
    private void setOffStatusTone(final boolean toCloseDialogPane) {
        getSession()
        .send(
            Task.of(
                (status, s) -> {
                    if (status != 0) {
                        LOG.warn("Cannot set Wireline Tone Status Off");
                        new ErrorPopup().display(
                            RxWirelineComponent
                            .UNABLE_TO_SET_WIRELINE_TONE_STATUS_OFF_ERROR);
                        if (toCloseDialogPane) switchToneState(toneOnButton);
                    } else
                        switchToneState(toneOnButton);
                },
                AlignmentOperation.WIRELINE_ALIGNMENT_LINE2_TONE_OFF_SET.getKey()));
    }
    
    /**
     * Exactly one tone button sits in the shared cell at a time. Both are removed before the
     * chosen one is added, so adding it twice cannot happen. revalidate and repaint are needed
     * because the panel's contents change after layout.
     */
    private void switchToneState(final JButton button) {
        remove(toneOnButton);
        remove(toneOffButton);
        add(button, toneOnOffButtonGrid);
        revalidate();
        repaint();
    }

    /**
     * The buttons stay disabled from here until updateValue receives a mode.
     */
    @Override
    public void init() {
        // Disable the tone buttons until a device mode is received
        setActionComponentsEnabled(false);
    }
    
    @Override
    public void initialize() { }
    
    /**
     * A null mode throws at once. Only the tone buttons follow isServiceable; the editability of
     * the level field is left to setAllComponentsEnabled.
     */
    @Override
    public void updateValue(final DeviceMode data) {
        // Set incoming device mode
        mode = Objects.requireNonNull(data);
        setActionComponentsEnabled(mode.isServiceable());
    }
    
    /**
     * When the panel is deselected with the tone on, the tone is switched off, and the button
     * returns to Tone On even if the command fails.
     */
    @Override
    public StateChangeListener getStateChangeListener() {
        return state -> {
            if (state == StateChangeListener.State.UNSELECTED &&
                shouldTurnOffStatusTone())
                setOffStatusTone(true);
       };
    }

    /**
     * No FSP signal handling
     */
    @Override
    public void decode(final FspRealTimeDataObject data) { }
    
    @Override
    public Set<ServicePanel.StatusBarComponent> getStatusBarComponents() {
        final Set<ServicePanel.StatusBarComponent> components = new HashSet<>();
        components.add(new ServicePanel.StatusBarComponent(
            toneOnButton, TONE_ON_MESSAGE));
        components.add(new ServicePanel.StatusBarComponent(
            toneOffButton, TONE_OFF_MESSAGE));
        components.add(new ServicePanel.StatusBarComponent(
                currentAudioOutLevelTextField,
            AUDIO_OUT_CURRENT_LEVEL_MESSAGE));
        return components;
    }
    
    @Override
    public FrameClosingListener getFrameClosingListener() {
        // Only the peak field, the tone and the mode are reset on closing. The current and stored
        // level fields keep their text.
        return () -> {
            // Reset text to the original value
            peakAudioLevelTextField.setText(
                RxWirelineComponent.PEAK_AUDIO_LEVEL_DEFAULT_VALUE);
            if (shouldTurnOffStatusTone())
                setOffStatusTone(true);
            // Nullify internal variables
            mode = null;
        };
    }
    
    /**
     * Convert the two level {@link Byte}s into a readable number and update
     * Current Audio Out Level text field and Stored Audio Out
     * Level text field with the converted wireline level.
     */
    @Override
    public void convertWirelineLevels(final Byte[] levels) {
        // The two bytes form one unsigned 16-bit number, first byte high and second byte low.
        // Masking with BASE_BIT_MASK stops a negative Byte from sign-extending, so 0xC8 counts as
        // 200 and not -56. For example, {0x00, 0x38} gives 56. The array needs at least two
        // elements, and a null element throws on unboxing.
        final int convertedWirelineStatusLevel =
                  ((RxWirelineComponent.BASE_BIT_MASK & levels[RxWirelineComponent.TONE_LEVEL_FIRST_INDEX])
                      << (RxWirelineComponent.MOVE_COUNTS))
                  + (RxWirelineComponent.BASE_BIT_MASK & levels[RxWirelineComponent.TONE_LEVEL_SECOND_INDEX]);
        // The device value is in tenths of a dB with the sign dropped. For example, 56 becomes 5.6
        // and then "-5.6", and 200 becomes "-20.0". movePointLeft on an integer always leaves one
        // decimal place, so 50 gives "-5.0" and 0 gives "0.0".
        final String inputWirelineValue =
            new BigDecimal(convertedWirelineStatusLevel).movePointLeft(1).negate().toString();
        currentAudioOutLevelTextField.setText(inputWirelineValue, true);
        storedAudioOutLevelTextField.setText(inputWirelineValue);
    }
    
    /**
     * Persist a Current Audio Out Level value without any change
     * to the Stored Audio Out Level text field
     */
    @Override
    public void persistCurrentValues() {
        // The text is copied as it stands, with no parsing or range check.
        storedAudioOutLevelTextField.setText(currentAudioOutLevelTextField.getText());
    }

    protected abstract String getBorderTitle();
    protected abstract String getRxValueLabel();
    
    /**
     * Method inverts and converts current text field value into a {@link Short}.
     * First it converts the input value into a {@link BigDecimal}, moves the point
     * one place to the right, then it negates the value.
     * 
     * @param currentAudioOutLevelTextFieldValue -
     *        A value inserted into the Audio Out Current Level Text field.
     * @return a value converted into a Short, or null for an empty value
     */
    private Short convertWirelineStatusToneLevel(
        final String currentAudioOutLevelTextFieldValue) {
        // This is the inverse of convertWirelineLevels: "-5.6" gives -56, then 56. The accepted
        // range of 0 to -20.0 maps to 0 to 200, which fits in a Short. Text that is not a number
        // makes BigDecimal throw NumberFormatException.
        return currentAudioOutLevelTextFieldValue == null ||
               currentAudioOutLevelTextFieldValue.equals("") ? null :
               new BigDecimal(currentAudioOutLevelTextFieldValue)
                   .movePointRight(1)
                   .negate()
                   .shortValue();
    }
    
    /**
     * Whether the Tone Off button is currently in the panel stands for whether the tone is on. No
     * separate flag is kept.
     */
    private boolean shouldTurnOffStatusTone() {
        boolean toTurnOffStatusLevel = false;
        final Component[] componentsOfInternalPanel = getComponents();
        for (final Component component : componentsOfInternalPanel) 
            if (component.equals(toneOffButton)) {
                toTurnOffStatusLevel = true;
                break;
            }
        return toTurnOffStatusLevel;
    }
    
    private void setActionComponentsEnabled(final boolean isFspServicesEnabled) {
        toneOnButton.setEnabled(isFspServicesEnabled);
        toneOffButton.setEnabled(isFspServicesEnabled);
    }
    
    /**
     * This differs from setActionComponentsEnabled in that it also locks or unlocks editing of the
     * current level field.
     */
    protected void setAllComponentsEnabled(final boolean isFspServicesEnabled) {
        // Enable/disable Tone buttons
        setActionComponentsEnabled(isFspServicesEnabled);
        // Enable/disable Wireline levels field  
        currentAudioOutLevelTextField.setEditable(isFspServicesEnabled);
    }
    
    public T getValuePassedFromExternalPanel() {
        return this.valuePassedFromExternalPanel;
    }
    
    @Override
    public void setValuePassedFromExternalPanel(final T valuePassedFromExternalPanel) {
        this.valuePassedFromExternalPanel = valuePassedFromExternalPanel;
    }

}
