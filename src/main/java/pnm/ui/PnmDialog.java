package pnm.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

import pnm.util.EngineUtilities;
import pnm.util.Translator;

/**
 * Modal message boxes. The message is a translation key or a literal text.
 */
public final class PnmDialog
{
    private PnmDialog()
    {
    }

    public static void error(Object parent, String msg)
    {
        show(parent, msg, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void info(Object parent, String msg)
    {
        show(parent, msg, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    public static void warning(Object parent, String msg)
    {
        show(parent, msg, "Warning", JOptionPane.WARNING_MESSAGE);
    }

    /**
     * @param parent the owner
     * @param msg the message key or text
     * @param modal ignored: every box is modal
     */
    public static void warning(Object parent, String msg, boolean modal)
    {
        warning(parent, msg);
    }

    /**
     * @return true when the user answers yes
     */
    public static boolean confirm(Object parent, String msg)
    {
        return confirm(parent, msg, "Confirmation");
    }

    /**
     * @return true when the user answers yes
     */
    public static boolean confirm(Object parent, String msg, String title)
    {
        // Closing the box counts as no. The title is shown as given; only the message goes through
        // the translator.
        return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(owner(parent),
            Translator.defaultTranslate(0, msg), title, JOptionPane.YES_NO_OPTION);
    }

    private static void show(Object parent, String msg, String title, int type)
    {
        JOptionPane.showMessageDialog(owner(parent), Translator.defaultTranslate(0, msg), title, type);
    }

    private static Component owner(Object parent)
    {
        // Any parent that is not a component, null included, gives the main window as owner.
        return (parent instanceof Component) ? (Component) parent
            : EngineUtilities.getMainApplicationWindow();
    }
}
