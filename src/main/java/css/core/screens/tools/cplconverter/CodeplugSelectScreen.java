/*
 * Lets the user pick a compared and a pattern codeplug file, compares them in a background
 * CodeplugDiffDrawer and shows the result as a tree table. compare drops any old result, disables
 * the Compare button and starts the drawer, whose "progress" property moves the progress bar. The
 * drawer answers through actionDone or actionFailed, and both of them remove the unpacked
 * temporary directories and enable the button again. The renderer and the mouse listener share
 * m_adapter, which is null while no result is shown, and then they draw and handle plain cells.
 * One screen is kept in a static field and is rebuilt only after it was closed.
 */
package css.core.screens.tools.cplconverter;

import css.core.screens.tools.cplconverter.component.tree.ComparedCplsTreeTableAdapter;
import css.core.screens.tools.cplconverter.component.tree.TreeTableAdapter;
import css.core.screens.tools.cplconverter.util.CodeplugDiffDrawer;
import css.core.screens.tools.cplconverter.util.DrawerListener;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import pnm.ui.UIInternalFrame;
import pnm.util.EngineUtilities;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * Codeplug diff (Tools menu): the user picks the compared and the pattern codeplug files; the
 * comparison runs in the background with its progress shown, then the table of both codeplug
 * trees shows the items that differ.
 */
public final class CodeplugSelectScreen extends UIInternalFrame implements DrawerListener
{
    private static final long serialVersionUID = 1L;

    private static final CssLogger LOG = CssLogger.getCssLogger(CodeplugSelectScreen.class);

    private static final String COMPARED_LABEL = "css_027.cpl.diff.dialog.compared.label";
    private static final String PATTERN_LABEL = "css_027.cpl.diff.dialog.pattern.label";
    private static final String BROWSE_LABEL = "css_027.cpl.diff.dialog.browse";
    private static final String COMPARE_LABEL = "css_027.cpl.diff.dialog.compare";

    /** the directory the codeplugs are unpacked in, under the temporary directory */
    private static final String TEMP_DIRECTORY = "cpldiff";

    /**
     * Pixels of left padding per tree level in the first column; a row at depth 2 gets a 32-pixel
     * border.
     */
    private static final int INDENT = 16;

    /**
     * Shared by all createAndShow calls, so a second call shows the same screen while it is open.
     */
    private static CodeplugSelectScreen s_screen;

    private final JTextField m_comparedPath = new JTextField(40);
    private final JTextField m_patternPath = new JTextField(40);
    private final JButton m_compareButton = new JButton(Translator.defaultTranslate(3, COMPARE_LABEL));
    private final JProgressBar m_progressBar = new JProgressBar(0, 100);
    private final JTable m_table = new JTable(new DefaultTableModel());
    /**
     * Null before the first result and while a comparison runs; actionDone sets it together with
     * the table model.
     */
    private TreeTableAdapter m_adapter;

    private CodeplugSelectScreen(String screenName)
    {
        super(screenName);
        m_comparedPath.setName("comparedPath");
        m_patternPath.setName("patternPath");
        m_compareButton.setName("compare");
        m_table.setName("result");
        m_progressBar.setStringPainted(true);

        JPanel selection = new JPanel(new GridBagLayout());
        selection.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        addFileRow(selection, 0, COMPARED_LABEL, m_comparedPath);
        addFileRow(selection, 1, PATTERN_LABEL, m_patternPath);
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 2;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        selection.add(m_compareButton, c);
        c.gridx = 1;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;
        selection.add(m_progressBar, c);
        m_compareButton.addActionListener(e -> compare());

        m_table.setDefaultRenderer(Object.class, new DiffCellRenderer());
        m_table.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                int row = m_table.rowAtPoint(e.getPoint());
                // rowAtPoint gives -1 below the last row, so clicks there, clicks on other columns
                // and clicks with no result are ignored.
                if (m_adapter != null && row >= 0 && m_table.columnAtPoint(e.getPoint()) == 0)
                {
                    m_adapter.toggle(row);
                }
            }
        });

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(selection, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(m_table), BorderLayout.CENTER);
        // Disposing marks the frame as closed, which lets createAndShow build a new screen the
        // next time.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(750, 500);
    }

    /**
     * Shows the screen in the workspace, made at the first call and after it was closed.
     *
     * @param screenName the title of the screen
     */
    public static void createAndShow(String screenName)
    {
        // A closed screen cannot be shown again, so it is replaced instead of reused.
        if (s_screen == null || s_screen.isClosed())
        {
            s_screen = new CodeplugSelectScreen(screenName);
        }
        EngineUtilities.getMainApplicationNavigator().updateWorkspace(s_screen, screenName);
    }

    @Override
    public void actionFailed(String errorMessage)
    {
        // The directories are removed before the popup, which waits for the user, so nothing
        // unpacked is left while the error is shown.
        deleteTempDirectories();
        m_compareButton.setEnabled(true);
        new ErrorPopup().display(errorMessage);
    }

    @Override
    public void actionDone(TreeTableAdapter adapter)
    {
        deleteTempDirectories();
        m_compareButton.setEnabled(true);
        // With a null adapter the table keeps the empty model that compare set.
        if (adapter != null)
        {
            m_adapter = adapter;
            m_table.setModel(adapter);
        }
    }

    private void addFileRow(JPanel panel, int row, String labelKey, JTextField pathField)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        panel.add(new JLabel(Translator.defaultTranslate(3, labelKey)), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(pathField, c);
        c.gridx = 2;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        JButton browse = new JButton(Translator.defaultTranslate(3, BROWSE_LABEL));
        browse.addActionListener(e -> {
            // The chooser opens where the path in the field points, so a second browse starts near
            // the file chosen before.
            JFileChooser chooser = new JFileChooser(pathField.getText());
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            {
                pathField.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
        panel.add(browse, c);
    }

    /**
     * Starts the comparison of the chosen files.
     */
    private void compare()
    {
        // Removes whatever an earlier run left in the same directories before the drawer unpacks
        // into them again.
        deleteTempDirectories();
        m_compareButton.setEnabled(false);
        m_adapter = null;
        // The old result is dropped before the run, so the renderer and mouse listener see a null
        // adapter until actionDone.
        m_table.setModel(new DefaultTableModel());
        CodeplugDiffDrawer drawer = new CodeplugDiffDrawer.Builder()
            .setComparedCplPath(m_comparedPath.getText().trim())
            .setPatternCplPath(m_patternPath.getText().trim())
            .setTempDirectory(getTempDirectory())
            .create();
        drawer.addDrawerListener(this);
        drawer.addPropertyChangeListener(e -> {
            if ("progress".equals(e.getPropertyName()))
            {
                // The bar was made with a range of 0 to 100, so the progress values are shown as a
                // percentage.
                m_progressBar.setValue((Integer) e.getNewValue());
            }
        });
        drawer.execute();
    }

    private static String getTempDirectory()
    {
        // The name is appended with no separator added, so where the directory lands depends on
        // how the chain's string ends.
        return PathConstants.CSS_TEMPDIR_CHAIN.toString() + TEMP_DIRECTORY;
    }

    /**
     * Deletes what the drawer unpacked ({@code <temp>-compared}, {@code <temp>-pattern}).
     */
    private static void deleteTempDirectories()
    {
        for (String suffix : new String[] {"-compared", "-pattern"})
        {
            Path dir = new File(getTempDirectory() + suffix).toPath();
            // A directory that the drawer never made, as before the first run, is skipped.
            if (!Files.exists(dir))
            {
                continue;
            }
            try (Stream<Path> paths = Files.walk(dir))
            {
                // Files.walk includes the directory itself; in reverse order each path comes after
                // its children, so every directory is already empty when it is deleted.
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
            catch (IOException e)
            {
                // Only this directory is given up; the loop goes on with the other suffix.
                LOG.warn("Could not delete " + dir, e);
            }
        }
    }

    /**
     * Shows the first column indented by depth with the open state of the row, and the rows of
     * the items that differ in bold red.
     */
    private final class DiffCellRenderer extends DefaultTableCellRenderer
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
        {
            Object text = value;
            if (m_adapter != null && column == 0)
            {
                // Leaves get three spaces so their text lines up with the "- " of expanded and the
                // "+ " of collapsed rows.
                String mark = m_adapter.isLeaf(row) ? "   " : (m_adapter.isExpanded(row) ? "- " : "+ ");
                text = mark + value;
            }
            super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            // Set after the super call, which sets its own border for the focused cell, so this
            // padding replaces that border; depth 3 gives 48 pixels.
            setBorder(BorderFactory.createEmptyBorder(0, (m_adapter != null && column == 0)
                ? m_adapter.getDepth(row) * INDENT : 0, 0, 0));
            // Only a comparison adapter knows which rows differ; with any other adapter no row is
            // marked.
            boolean different = m_adapter instanceof ComparedCplsTreeTableAdapter
                && ((ComparedCplsTreeTableAdapter) m_adapter).isDifferent(row);
            // The super call sets the table's font again for each cell, so deriving bold here does
            // not build up from row to row.
            setFont(different ? getFont().deriveFont(Font.BOLD) : getFont());
            // Selected rows keep the selection colour the super call set, so a different row loses
            // its red while selected.
            if (!isSelected)
            {
                setForeground(different ? java.awt.Color.RED : table.getForeground());
            }
            return this;
        }
    }
}
