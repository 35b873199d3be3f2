/*
 * Shows the known hosts file as a read-only table of host and key type, and rewrites the file
 * without the lines of the selected rows. readKnownHosts loads every line into m_lines, adds a row
 * only for a host entry, and records that line's index in m_rowLines. removeSelectedHosts drops
 * the mapped lines from a copy, writes it back and reloads, so the lists and the table are rebuilt
 * together.
 */
package css.core.screens.security;

import css.core.util.CssLogger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pnm.ui.PnmDialog;
import pnm.util.EngineUtilities;
import pnm.util.path.PathConstants;

/**
 * The "Known Hosts List Management" screen: the SSH known hosts list the program keeps (the
 * file known_hosts in its temporary directory, one "host key-type key" line per host), with
 * the hosts and key types shown and the selected ones removable.
 */
public class KnownHostsScreen extends JDialog
{
    private static final long serialVersionUID = 1L;
    private static final CssLogger LOG = CssLogger.getCssLogger(KnownHostsScreen.class);

    /** the known hosts file */
    public static final String KNOWN_HOSTS_FILE = PathConstants.CSS_TEMPDIR_CHAIN + "known_hosts";

    /**
     * Returning false for every cell keeps the table read-only, so Remove is the only action that
     * changes the list.
     */
    private final DefaultTableModel m_hostsModel = new DefaultTableModel(new Object[] { "Host", "Key Type" }, 0)
    {
        private static final long serialVersionUID = 1L;

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    };
    private final JTable m_hostsTbl = new JTable(m_hostsModel);
    public JButton m_removeBtn = new JButton("Remove");
    public JButton m_closeBtn = new JButton("Close");
    /** the lines of the file, and for each row of the table the line it shows */
    private final List<String> m_lines = new ArrayList<>();
    private final List<Integer> m_rowLines = new ArrayList<>();

    /**
     * Builds the screen from the known hosts file and shows it.
     */
    public KnownHostsScreen()
    {
        super(EngineUtilities.getMainApplicationWindow(), "Known Hosts List Management");
        LOG.enter("KnownHostsScreen");
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(m_hostsTbl), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttons.add(m_removeBtn);
        buttons.add(m_closeBtn);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        m_removeBtn.addActionListener(e -> removeSelectedHosts());
        m_closeBtn.addActionListener(e -> dispose());
        readKnownHosts();
        pack();
        setLocationRelativeTo(EngineUtilities.getMainApplicationWindow());
        setVisible(true);
        LOG.exit("KnownHostsScreen");
    }

    private void readKnownHosts()
    {
        // The three are cleared together so that table row i still matches m_rowLines.get(i) after
        // a reload.
        m_lines.clear();
        m_rowLines.clear();
        m_hostsModel.setRowCount(0);
        File file = new File(KNOWN_HOSTS_FILE);
        try
        {
            // A missing file gives an empty table with no error. A failed read adds no lines,
            // since readAllLines throws before returning anything.
            if (file.exists())
            {
                m_lines.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            }
        }
        catch (IOException e)
        {
            LOG.error("readKnownHosts - cannot read " + file, e);
            PnmDialog.error(this, "unable_to_read_known_hosts_list");
        }
        for (int i = 0; i < m_lines.size(); i++)
        {
            // A blank line splits into one empty word and a comment line starts with #, so both
            // stay in m_lines for the rewrite but get no row. For the lines "# note", "h1 ssh-rsa
            // AAAA" and "", only the second is shown and m_rowLines becomes [1].
            String[] words = m_lines.get(i).trim().split("\\s+");
            if (words.length >= 3 && !words[0].startsWith("#"))
            {
                m_hostsModel.addRow(new Object[] { words[0], words[1] });
                m_rowLines.add(Integer.valueOf(i));
            }
        }
    }

    /**
     * Removes the selected hosts from the file and shows it again.
     */
    private void removeSelectedHosts()
    {
        LOG.enter("removeSelectedHosts");
        int[] rows = m_hostsTbl.getSelectedRows();
        if (rows.length == 0)
        {
            LOG.exit("removeSelectedHosts");
            return;
        }
        List<String> kept = new ArrayList<>(m_lines);
        for (int i = rows.length - 1; i >= 0; i--)
        {
            kept.remove(m_rowLines.get(rows[i]).intValue());
        }
        try
        {
            // Every unselected line, comments and blank lines included, is written back in its
            // order.
            Files.write(new File(KNOWN_HOSTS_FILE).toPath(), kept, StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            LOG.error("removeSelectedHosts - cannot write " + KNOWN_HOSTS_FILE, e);
            PnmDialog.error(this, "unable_to_write_known_hosts_list");
        }
        // Reloading after a failed write too shows the file as it still is.
        readKnownHosts();
        LOG.exit("removeSelectedHosts");
    }
}
