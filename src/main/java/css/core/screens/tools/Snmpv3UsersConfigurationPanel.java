package css.core.screens.tools;

import css.core.protocol.snmp.SnmpHandler;
import css.core.util.CssLogger;
import css.core.util.Devices;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import pnm.ui.PnmDialog;

/**
 * The screen of {@link Snmpv3UsersConfigurationScreen}: the SNMPv3 users of the device with
 * their status and security level, and the operation to carry out on the selected one, with
 * the security level of a new user and the old and new passwords.
 */
public class Snmpv3UsersConfigurationPanel extends EthernetScreen
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(Snmpv3UsersConfigurationPanel.class);

    /** the operations, in the order of their codes USM_CREATE_USER to USM_DELETE_USER */
    private static final String[] OPERATIONS = {"Create user", "Update passwords", "Update passwords without the old ones",
        "Delete user"};
    /**
     * Indexed by security level minus 1: level 1 gives TEMPLATE_NO_AUTH_NO_PRIV, level 3 gives
     * TEMPLATE_AUTH_PRIV. The order must follow SECURITY_LEVELS.
     */
    private static final String[] TEMPLATES = {TEMPLATE_NO_AUTH_NO_PRIV, TEMPLATE_AUTH_NO_PRIV, TEMPLATE_AUTH_PRIV};
    private static final String[] COLUMNS = {"User", "Status", "Security level"};

    protected JTable m_usersTable;
    protected DefaultTableModel m_usersModel;
    protected JComboBox<String> m_operationCombo;
    protected JComboBox<String> m_securityLevelCombo;
    protected JPasswordField m_oldAuthPasswordField;
    protected JPasswordField m_oldPrivPasswordField;
    protected JPasswordField m_newAuthPasswordField;
    protected JPasswordField m_newPrivPasswordField;
    protected JButton m_applyBtn;
    /** the users shown: {name, row of the device table, status, security level} */
    private final List<Object[]> m_users = new ArrayList<>();
    /** the operation being sent: {user name, operation, new auth password, new priv password} */
    private Object[] m_operation;
    /**
     * Cleared by isEntryValid and set by handleUserOperation. isApplied reports it so the users
     * can be read again.
     */
    private boolean m_applied;

    @Override
    protected void buildComponents()
    {
        setLayout(new GridBagLayout());
        m_usersModel = new DefaultTableModel(COLUMNS, 0)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isCellEditable(int row, int column)
            {
                // The table is only for picking a user. Edits would put the rows out of step with
                // m_users.
                return false;
            }
        };
        m_usersTable = new JTable(m_usersModel);
        m_usersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_operationCombo = new JComboBox<>(OPERATIONS);
        m_securityLevelCombo = new JComboBox<>(SECURITY_LEVELS);
        m_oldAuthPasswordField = new JPasswordField(20);
        m_oldPrivPasswordField = new JPasswordField(20);
        m_newAuthPasswordField = new JPasswordField(20);
        m_newPrivPasswordField = new JPasswordField(20);
        m_applyBtn = new JButton("Apply");

        JScrollPane scrollPane = new JScrollPane(m_usersTable);
        scrollPane.setPreferredSize(new Dimension(380, 170));
        Insets insets = new Insets(4, 10, 4, 10);
        add(scrollPane, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets, 0, 0));
        Object[][] rows =
        {
            {"Operation:", m_operationCombo},
            {"Security level of a new user:", m_securityLevelCombo},
            {"Old authentication password:", m_oldAuthPasswordField},
            {"Old privacy password:", m_oldPrivPasswordField},
            {"New authentication password:", m_newAuthPasswordField},
            {"New privacy password:", m_newPrivPasswordField},
        };
        for (int i = 0; i < rows.length; i++)
        {
            add(new JLabel((String) rows[i][0]), new GridBagConstraints(0, i + 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
            add((Component) rows[i][1], new GridBagConstraints(1, i + 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
        }
        add(m_applyBtn, new GridBagConstraints(0, rows.length + 1, 2, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0, 0));
        m_statusBarListener.registerComponent(m_usersTable, "The SNMPv3 users of the device; select one");
        m_statusBarListener.registerComponent(m_operationCombo, "The operation on the selected user");
        m_statusBarListener.registerComponent(m_securityLevelCombo, "The security level of a user to create");
        m_statusBarListener.registerComponent(m_applyBtn, "Carry out the operation on the device");
    }

    @Override
    public void initialize()
    {
        // The list and the model are cleared together so that their indexes stay aligned.
        m_users.clear();
        m_usersModel.setRowCount(0);
        clearPasswords();
    }

    private void clearPasswords()
    {
        m_oldAuthPasswordField.setText("");
        m_oldPrivPasswordField.setText("");
        m_newAuthPasswordField.setText("");
        m_newPrivPasswordField.setText("");
    }

    /**
     * Shows the users of the device that this program manages, in its order.
     *
     * @param error 0
     * @param names the user name of each row of the device table
     * @param statuses their status: 0 not present, else a RowStatus
     * @param levels their security level, 1 to 3
     * @param rows the rows of the device table
     */
    public void updateUsers(int error, String[] names, Integer[] statuses, Integer[] levels, String[] rows)
    {
        LOG.enter("updateUsers", error, Arrays.toString(names));
        initialize();
        String deviceType = System.getProperty("css.core.deviceandhwtype", "");
        // Rows follow the fixed user list, not the order of the device. Device users not in the
        // list are skipped, and so are listed users the device lacks.
        for (String user : Devices.is3600Application(deviceType) ? SNMPV3_USERS_FOR_3600 : SNMPV3_USERS)
        {
            // When a name appears twice, only its first row is used.
            int i = Arrays.asList(names).indexOf(user);
            // The columns may come back with different lengths. A user whose values are missing
            // from any column is left out.
            if (i >= 0 && i < statuses.length && i < levels.length && i < rows.length)
            {
                m_users.add(new Object[] {user, rows[i], statuses[i], levels[i]});
                m_usersModel.addRow(new Object[] {user, getStatusName(statuses[i]), getLevelName(levels[i])});
            }
        }
        // Ends the busy state that getUserOperation starts, once the users are read again.
        // handleError ends it when the device refuses.
        setBusy(false);
        LOG.exit("updateUsers");
    }

    private static String getStatusName(Integer status)
    {
        for (Object[] row : m_oUserStatusTable)
        {
            if (row[0].equals(status))
            {
                return (String) row[1];
            }
        }
        // A status not in m_oUserStatusTable is shown as its number. A null status is shown as
        // "null".
        return String.valueOf(status);
    }

    private static String getLevelName(Integer level)
    {
        // A null or out-of-range level shows as empty text. Example: levels 1 to 3 map to
        // SECURITY_LEVELS[0] to [2].
        return (level != null && level.intValue() >= 1 && level.intValue() <= SECURITY_LEVELS.length)
            ? SECURITY_LEVELS[level.intValue() - 1] : "";
    }

    /**
     * Checks the entries for the operation: a selected user, and the passwords its security
     * level needs, each of {@link #MINIMUM_PASSWORD_LENGTH} to {@link #MAXIMUM_PASSWORD_LENGTH}
     * characters.
     *
     * @return true when they are valid; else the error is shown
     */
    public boolean isEntryValid()
    {
        // Cleared on each Apply, so isApplied is true only when an operation is carried out after
        // this check.
        m_applied = false;
        int selected = m_usersTable.getSelectedRow();
        if (selected < 0)
        {
            PnmDialog.error(m_window, "snmpv3_select_user");
            return false;
        }
        // Relies on OPERATIONS following the consecutive codes. Example: index 3 gives
        // USM_CREATE_USER + 3, which is USM_DELETE_USER.
        int operation = m_operationCombo.getSelectedIndex() + USM_CREATE_USER;
        int level = getLevel(selected, operation);
        boolean valid = true;
        // Old passwords are checked only for USM_UPDATE_USER. The variant without old passwords
        // skips them.
        if (operation == USM_UPDATE_USER)
        {
            // Level 2 needs an authentication password, and level 3 needs a privacy password as
            // well. Level 1 needs neither.
            valid = fits(m_oldAuthPasswordField, level >= 2) && fits(m_oldPrivPasswordField, level == 3);
        }
        if (operation != USM_DELETE_USER)
        {
            // The &= keeps a failure from the old-password check.
            valid &= fits(m_newAuthPasswordField, level >= 2) && fits(m_newPrivPasswordField, level == 3);
        }
        if (!valid)
        {
            PnmDialog.error(m_window, "password_length_invalid");
        }
        return valid;
    }

    /**
     * @return the security level of the user after the operation: the chosen one for a new user
     */
    private int getLevel(int selected, int operation)
    {
        // For a new user, combo index 0 is level 1. For any other operation, the level read from
        // the device is used.
        return (operation == USM_CREATE_USER) ? m_securityLevelCombo.getSelectedIndex() + 1
            : ((Integer) m_users.get(selected)[3]).intValue();
    }

    private static boolean fits(JPasswordField field, boolean needed)
    {
        int length = field.getPassword().length;
        // A field that is not needed passes whatever it holds, even empty text or an over-long
        // value.
        return !needed || (length >= MINIMUM_PASSWORD_LENGTH && length <= MAXIMUM_PASSWORD_LENGTH);
    }

    /**
     * @return the values of the operation on the selected user: the operation, the template a
     *         new user is cloned from and the passwords its security level needs, each with the
     *         user's row
     */
    public Object[] getUserOperation()
    {
        // Busy until updateUsers runs after a refresh, or until handleError runs after a refusal.
        setBusy(true);
        int selected = m_usersTable.getSelectedRow();
        Object[] user = m_users.get(selected);
        String row = (String) user[1];
        int operation = m_operationCombo.getSelectedIndex() + USM_CREATE_USER;
        int level = getLevel(selected, operation);
        // Only a new user is cloned. Example: level 3 gives TEMPLATES[2].
        String cloneFrom = (operation == USM_CREATE_USER) ? TEMPLATES[level - 1] : "";
        // Passwords the operation or level does not need are sent as empty strings.
        String oldAuth = (operation == USM_UPDATE_USER && level >= 2) ? new String(m_oldAuthPasswordField.getPassword()) : "";
        String oldPriv = (operation == USM_UPDATE_USER && level == 3) ? new String(m_oldPrivPasswordField.getPassword()) : "";
        String newAuth = (operation != USM_DELETE_USER && level >= 2) ? new String(m_newAuthPasswordField.getPassword()) : "";
        String newPriv = (operation != USM_DELETE_USER && level == 3) ? new String(m_newPrivPasswordField.getPassword()) : "";
        // Keeps the user name and the new passwords so that the session can switch to them after
        // success.
        m_operation = new Object[] {user[0], Integer.valueOf(operation), newAuth, newPriv};
        // Each value is followed by the user's row, in the order of the twelve names of
        // SET_USER_KEY.
        return new Object[] {Integer.valueOf(operation), row, cloneFrom, row, oldAuth, row, oldPriv, row, newAuth, row,
            newPriv, row};
    }

    /**
     * Notes that the device carried out the operation; when it changed the passwords of the
     * session's own user, the session goes on with the new ones.
     */
    public void handleUserOperation(int error)
    {
        LOG.enter("handleUserOperation", error, m_operation[0], m_operation[1]);
        m_applied = true;
        int operation = ((Integer) m_operation[1]).intValue();
        // Only an update of MOTO_ADMIN, the session's own user, changes the session. Creating or
        // deleting it does not.
        if (MOTO_ADMIN.equals(m_operation[0]) && (operation == USM_UPDATE_USER || operation == USM_UPDATE_USER_NO_OLD_PASSWORDS))
        {
            SnmpHandler.getInstance().changeSnmpv3Passwords(MOTO_ADMIN, (String) m_operation[2], (String) m_operation[3]);
        }
        // The passwords are cleared only on success. After a refusal they stay in the fields for
        // another try.
        clearPasswords();
        PnmDialog.info(m_window, "snmpv3_user_operation_done");
        LOG.exit("handleUserOperation");
    }

    /**
     * @return true when the last operation was carried out, so the users are read again
     */
    public boolean isApplied()
    {
        return m_applied;
    }

    @Override
    public void handleError(int error, String method)
    {
        // Only a refused user operation is handled here. All other errors go to the base class.
        if ("handleUserOperation".equals(method))
        {
            LOG.warn("handleError - the device refused the user operation: error " + error);
            // Nothing is read again after a refusal, so the busy state ends here.
            setBusy(false);
            PnmDialog.error(m_window, "snmpv3_user_operation_failed");
        }
        else
        {
            super.handleError(error, method);
        }
    }
}
