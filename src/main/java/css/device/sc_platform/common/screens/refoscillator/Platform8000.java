/*
 * Adds an External Frequency Reference Port panel to the reference oscillator screen, with a combo
 * box that shows and sets the device's INPUT or OUTPUT mode. The device's reply arrives through
 * handleExtRefMode and is kept in deviceMode. compareWithLastSelected records a differing user
 * choice in lastSelectedMode, setExtRefMode sends it, and updateExtRefMode commits it or rolls it
 * back. A close, whether by the X button or through saveValueCheck, first passes
 * validateDeviceSetExtRefMode, which stores its outcome in shouldCloseScreen for closeScreen to
 * read.
 */
package css.device.sc_platform.common.screens.refoscillator;

import css.core.screens.tools.StatusBarListener;
import css.core.util.popup.Popup;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import pnm.util.Translator;

public class Platform8000 extends ScRefOscScreen {

    private static final long serialVersionUID = 1L;

    private final String GO_ON_BUTTON_LABEL = "OK";
    private final String GO_BACK_BUTTON_LABEL = "Back";
    private final String EXT_REF_MODE_COMBOBOX_TOOLTIP = "Select a mode which to be set on device";

    private JPanel extRefModePanel;
    private JLabel selectedModeLabel;
    public JComboBox<ExternalRefMode> modeComboBox;

    /**
     * Set while the window-closing handler runs, so that the saveValueCheck triggered by its
     * cancel click skips the mode check the handler has already done.
     */
    volatile boolean m_Xclose = false;

    /**
     * A combo box choice that differs from deviceMode; it is written only by
     * compareWithLastSelected and sent to the device by setExtRefMode.
     */
    private ExternalRefMode lastSelectedMode;
    /**
     * The mode last reported by, or successfully written to, the device; null until
     * handleExtRefMode parses a reply.
     */
    private ExternalRefMode deviceMode;

    /**
     * Outcome of the last validateDeviceSetExtRefMode call; closeScreen hides the window only when
     * this is true.
     */
    private volatile boolean shouldCloseScreen = false;

    public void buildScreen(JDialog dialog, StatusBarListener statusBarListener) {
        super.buildScreen(dialog, statusBarListener);

        // External Reference Mode UI
        extRefModePanel = new JPanel();
        selectedModeLabel = new JLabel();
        modeComboBox = new JComboBox<ExternalRefMode>(ExternalRefMode.values());
        extRefModePanel.setLayout(new GridBagLayout());
        extRefModePanel.setBorder(new TitledBorder("External Frequency Reference Port"));
        selectedModeLabel.setText("Mode");

        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.insets = new Insets(15, 111, 15, 10);
        gridBagConstraints_5.anchor = GridBagConstraints.WEST;

        extRefModePanel.add(selectedModeLabel, gridBagConstraints_5);

        modeComboBox.setPreferredSize(new Dimension(150, 21));
        modeComboBox.setMaximumSize(new Dimension(150, 21));
        modeComboBox.setMinimumSize(new Dimension(150, 21));
        modeComboBox.setToolTipText(EXT_REF_MODE_COMBOBOX_TOOLTIP);

        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 1;
        gridBagConstraints_6.gridy = 0;
        gridBagConstraints_6.insets = new Insets(15, 10, 15, 111);
        gridBagConstraints_6.anchor = GridBagConstraints.EAST;

        extRefModePanel.add(modeComboBox, gridBagConstraints_6);

        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 3;
        gridBagConstraints_7.insets = new Insets(5, 0, 5, 0);
        gridBagConstraints_7.anchor = GridBagConstraints.SOUTH;

        addPanel(extRefModePanel, gridBagConstraints_7);
    }

    public void initialize() {
        glassPane.activate(true);
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LOG.enter("initialize");
        m_progressBar.setStringPainted(true);
        m_progressBar.setString("Updating Reference Oscillator Value, please wait");
        m_progressBar.setValue(0);

        // Clearing the mode state makes a reopened screen start fresh: compareWithLastSelected
        // accepts any selection until the device reports, and closeScreen does nothing until
        // validation passes again.
        deviceMode = null;
        lastSelectedMode = null;
        shouldCloseScreen = false;

        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LOG.exit("initialize");
    }
    
    public void closeScreen() {
        LOG.enter("closeScreen");
        if (shouldCloseScreen) {
            m_window.setVisible(false);
            m_window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        LOG.exit("closeScreen");
    }

    @Override
    public boolean saveValueCheck() {
        boolean ok = true;
        int response = 0;
        LOG.enter("saveValueCheck");

        // The check runs only for a direct cancel click, because the X handler has already
        // validated; a failed check returns false at once, without the save prompt.
        if (false == m_Xclose) {
            if (!validateDeviceSetExtRefMode()) {
                boolean closeRequested = false;
                return false;
            }
        }

        if (m_valueChanged) {
            glassPane.activate(true);
            m_confirmPopup.display(-458860);

            if (m_confirmPopup.getStatus()) {
                // If they click "Yes", save the setting.
                // Close the screen following the save.
                m_saveBtn.doClick();
                m_window.setVisible(false);
                ok = false;
            }
        }

        glassPane.activate(true);
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        LOG.exit("saveValueCheck", Boolean.toString(ok));
        return ok;
    }

    private boolean validateDeviceSetExtRefMode() {
        // While the glass pane is active, both the check and the close are refused, whatever the
        // mode.
        if (glassPane.activ) {
            LOG.warn("Glass pane is still active.");
            shouldCloseScreen = false;
            return false;
        }
        
        // Only a known, non-preferred mode such as OUTPUT asks the user; a null deviceMode passes
        // straight through.
        if (deviceMode != null && !deviceMode.isPreferred()) {
            final String[] options = { GO_ON_BUTTON_LABEL, GO_BACK_BUTTON_LABEL };
            final String messageString = Popup.getMessageString(-458863);
            String title = Translator.defaultTranslate(0,
                "Warning");
            // With custom options the dialog returns the chosen index: 0 for OK, which equals
            // YES_OPTION, 1 for Back, and -1 if dismissed. Only OK allows the close, and Back has
            // the initial focus.
            int result = JOptionPane.showOptionDialog(m_window, messageString,
                title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE,
                null, options, options[1]);
            shouldCloseScreen = result == JOptionPane.YES_OPTION;
            return shouldCloseScreen;
        }
        shouldCloseScreen = true;
        return true;
    }

    public void handleExtRefMode(int sessionStatus, String ajResult) {
        // Success needs status 0 and a reply; a reply that is not exactly INPUT or OUTPUT fails
        // fromString and is reported like a failing status.
        if (sessionStatus == 0 && ajResult != null) {
            ExternalRefMode value = ExternalRefMode.fromString(ajResult);
            if (value != null) {
                deviceMode = value;
                // The deferred Runnable reads deviceMode when it runs, not when it is queued.
                if (SwingUtilities.isEventDispatchThread())
                    modeComboBox.setSelectedItem(deviceMode);
                else {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            modeComboBox.setSelectedItem(deviceMode);
                        }
                    });
                }
            } else {
                LOG.error("Unable to get External Frequency Reference Port from device - command returns: " + ajResult);
                m_errorPopup.display(-458864);
            }
        } else if (sessionStatus == -131087) {
            LOG.warn("Unable to get External Frequency Reference Port from device - time out occurred");
            m_errorPopup.display(sessionStatus);
        } else {
            LOG.error("Unable to get External Frequency Reference Port from device - error code: " + sessionStatus);
            m_errorPopup.display(-458864);
        }
    }

    /**
     * Returns true when there is nothing to send: no device mode yet, or the selection already
     * matches it. For example, with deviceMode INPUT and OUTPUT selected, it stores OUTPUT in
     * lastSelectedMode and returns false.
     */
    public boolean compareWithLastSelected() {
        if (deviceMode == null)
            return true;
        
        ExternalRefMode curSelectedItem = (ExternalRefMode) modeComboBox.getSelectedItem();
        if (!curSelectedItem.equals(deviceMode)) {
            lastSelectedMode = curSelectedItem;
            return false;
        }
        return true;
    }

    /**
     * Locks the window, then returns the device string, for example {"OUTPUT"}. It dereferences
     * lastSelectedMode, so compareWithLastSelected must already have recorded a differing choice.
     */
    public Object[] setExtRefMode() {
        glassPane.activate(true);
        m_window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        return new String[]{lastSelectedMode.toString()};
    }

    public void updateExtRefMode(int sessionStatus) {
        if (0 == sessionStatus) {
            deviceMode = lastSelectedMode;

            releaseWindow();
        } else {
            LOG.error("Unable to set External Frequency Reference Port to the device - error code: " + (sessionStatus == -131087 ? "timeout" : sessionStatus));
            // A timeout keeps its own code; any other failure, for example -5, is reported as
            // -458865.
            int errorCode = (sessionStatus == -131087) ? sessionStatus : -458865;
            if(SwingUtilities.isEventDispatchThread())
                new ReleaseWindowWithError(errorCode).run();
            else
                SwingUtilities.invokeLater(new ReleaseWindowWithError(errorCode));
        }
    }

    /**
     * Restores the combo box to deviceMode, which the failed write left unchanged, then runs the
     * base release and shows the error popup.
     */
    private class ReleaseWindowWithError extends ReleaseWindow {
        private int errorCode;
        ReleaseWindowWithError(final int errorCode) {
            super();
            this.errorCode = errorCode;
        }
        @Override
        public void run() {
            modeComboBox.setSelectedItem(deviceMode);
            super.run();
            m_errorPopup.display(errorCode);
        }
    }

    /**
     * Port modes in which value is both the display text and the exact token exchanged with the
     * device; preferred decides whether a close needs confirmation.
     */
    public enum ExternalRefMode {
        INPUT("INPUT", true), OUTPUT("OUTPUT", false);

        private String value;
        private boolean preferred;

        private ExternalRefMode(String value, boolean preferred) {
            this.value = value;
            this.preferred = preferred;
        }

        public String toString() {
            return value;
        }

        boolean isPreferred() {
            return preferred;
        }
        
        /**
         * The static block fills this map after every constant exists; lookup is case-sensitive,
         * so "input" yields null.
         */
        private static final Map<String, ExternalRefMode> FROM_STRING_TO_ENUM = new HashMap<String, Platform8000.ExternalRefMode>();
        
        static {
            for (ExternalRefMode m : ExternalRefMode.values()) {
                FROM_STRING_TO_ENUM.put(m.value, m);
            }
        }
        
        public static ExternalRefMode fromString(String value) {
            return (ExternalRefMode)FROM_STRING_TO_ENUM.get(value);
        }
    }

    @Override
    protected WindowListener getWindowAdapter() {
        return new CloseScreenWindowHandler();
    }

    class CloseScreenWindowHandler extends WindowAdapter {
        public void windowClosing(WindowEvent e) {
            if (!validateDeviceSetExtRefMode())
                return;

            m_Xclose = true;

            // If something has changed so far...
            if (m_valueChanged) {
                // Polls up to 100 times at 100 ms, about 10 seconds, for the cancel flow to clear
                // m_valueChanged, and then hides the dialog regardless.
                int count = 100;

                // Notify user
                m_cancelBtn.doClick();

                // Wait until popup verification has returned
                while ((m_valueChanged) && (count > 0)) {
                    count--;
                    try {
                        Thread.sleep(100);
                    } catch (Exception er) {
                        LOG.error("windowClosing", er);
                    }
                }
            }
            ((JDialog) e.getSource()).hide();
            m_Xclose = false;
        }
    }
}
