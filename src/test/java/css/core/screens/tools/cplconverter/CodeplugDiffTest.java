/*
 * Opens the codeplug diff screen once for the class and finds its internal frame by its translated
 * title. For each codeplug, a test resource directory is zipped into a temporary .cpl file. The
 * two paths are typed in, compare is clicked, and the test waits for the button, which stays
 * disabled while the comparison runs, to be enabled again. A successful result is checked row by
 * row in the tree-table adapter for its three texts and its different flag. A failure arrives as
 * one dialog whose text is translated from an error key.
 */
package css.core.screens.tools.cplconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static css.test.Components.find;
import static css.test.Components.messages;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import css.core.screens.tools.cplconverter.component.tree.ComparedCplsTreeTableAdapter;
import css.test.Gui;
import css.test.Program;
import pnm.util.Translator;

/**
 * Codeplug diff of the Tools menu: two HPD BR codeplugs (param.xml and archive.properties in a
 * zip) compared against the metadata zip of the cache, and the errors of a codeplug that cannot
 * be compared.
 */
public class CodeplugDiffTest
{
    /**
     * The same translated title opens the screen and finds its frame.
     */
    private static final String SCREEN_NAME = Translator.defaultTranslate(2, "css_027.cpl.diff.dialog.screen.name");

    private static JInternalFrame s_screen;

    @BeforeClass
    public static void showScreen() throws Exception
    {
        Gui.start();
        Gui.onEdt(() -> {
            CodeplugSelectScreen.createAndShow(SCREEN_NAME);
            return null;
        });
        s_screen = Program.frame(SCREEN_NAME);
    }

    @Test
    public void showsTheDifferencesOfTwoCodeplugs() throws Exception
    {
        compare("compared", "pattern");
        JTable table = (JTable) find(s_screen, "result");
        // No dialog at all means the comparison succeeded.
        assertEquals(0, Gui.takeMessages().size());
        assertTrue(table.getModel() instanceof ComparedCplsTreeTableAdapter);
        ComparedCplsTreeTableAdapter adapter = (ComparedCplsTreeTableAdapter) table.getModel();

        // the root and the window that differs are open, the same window is closed
        assertRow(adapter, 0, true, "Release: 7.17", "HPD Base Radio", "HPD Base Radio");
        assertRow(adapter, 1, true, "Window: BR Configuration", "", "");
        assertRow(adapter, 2, true, "RMC Configuration Setting", "Site Subsystem", "Base Radio Standalone");
        assertRow(adapter, 3, true, "Site RMC", "Installed", "Not Installed");
        assertRow(adapter, 4, true, "Site RMC Attenuation (dB)", "6", "32");
        assertRow(adapter, 5, false, "System Gain (dB)", "0", "0");
        // A parameter absent from the compared codeplug is shown with its own text and still
        // counts as different.
        assertRow(adapter, 6, true, "Tx Power Out Requested (W)", "(not in codeplug)", "100");
        assertRow(adapter, 7, false, "Window: BR Channel", "", "");
        assertEquals(8, adapter.getRowCount());

        Gui.onEdt(() -> {
            // Toggling the closed window at row 7 opens it, so the row count grows from 8 to 11
            // with its three child rows.
            adapter.toggle(7);
            return null;
        });
        assertEquals(11, adapter.getRowCount());
        assertRow(adapter, 9, false, "Autocalculate Rx Frequency", "Enabled", "Enabled");
        // A child of a window sits at depth 2, below the window's row.
        assertEquals(2, adapter.getDepth(9));
    }

    @Test
    public void refusesCodeplugsThatCannotBeCompared() throws Exception
    {
        compare("unsupported", "pattern");
        assertEquals(List.of(Translator.defaultTranslate(0, "css_027.cpl.diff.dialog.screen.error.unsupported_version")),
            messages(1));

        // no metadata of that device in the cache
        compare("compared", "nometadata");
        assertEquals(List.of(Translator.defaultTranslate(0, "css_027.cpl.diff.dialog.screen.error.loading_model")),
            messages(1));
        // A failed comparison leaves the result table empty.
        assertEquals(0, ((JTable) find(s_screen, "result")).getRowCount());
    }

    private static void assertRow(ComparedCplsTreeTableAdapter adapter, int row, boolean different, String... texts)
    {
        // Compares the three column texts as one array, so a failure shows all of them together.
        assertArrayEquals(texts, new Object[] {adapter.getValueAt(row, 0), adapter.getValueAt(row, 1),
            adapter.getValueAt(row, 2)});
        // The message names the row, so a failing row can be found among many.
        assertEquals("row " + row + " different", different, adapter.isDifferent(row));
    }

    /** chooses the two codeplugs made from the resource directories and compares them */
    private static void compare(String compared, String pattern) throws Exception
    {
        String comparedPath = codeplug(compared);
        String patternPath = codeplug(pattern);
        JButton button = (JButton) find(s_screen, "compare");
        Gui.onEdt(() -> {
            ((JTextField) find(s_screen, "comparedPath")).setText(comparedPath);
            ((JTextField) find(s_screen, "patternPath")).setText(patternPath);
            button.doClick();
            // Checked inside the same event-thread task as the click, so the button is seen
            // disabled before the comparison can finish; the wait below relies on it being enabled
            // again.
            assertFalse(button.isEnabled());
            return null;
        });
        Gui.waitFor("the comparison", button::isEnabled);
    }

    /** a codeplug file: the files of a resource directory in a zip */
    private static String codeplug(String name) throws Exception
    {
        File dir = new File(CodeplugDiffTest.class.getResource("/cpl/" + name).toURI());
        // Deleted when the JVM exits, since each comparison makes two new files.
        File zip = File.createTempFile(name, ".cpl");
        zip.deleteOnExit();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            // Only the directory's own files are added, each under its bare name, so the zip has
            // no folders.
            for (File file : dir.listFiles())
            {
                out.putNextEntry(new ZipEntry(file.getName()));
                out.write(Files.readAllBytes(file.toPath()));
                out.closeEntry();
            }
        }
        return zip.getAbsolutePath();
    }
}
