package css.test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Test helpers that look into the Swing side as the user sees it: the components of a
 * container, the fields of an object, the dialogs shown; and the user's clicks and choices.
 * The finders walk the tree in the calling thread (call them in the Swing thread).
 */
public final class Components
{
    private Components()
    {
    }

    /**
     * @return the value of the field of that name, declared in the owner's class or a superclass
     */
    public static Object field(Object owner, String name)
    {
        // Walks from the runtime class up to Object, so a field a subclass redeclares is found
        // before the superclass field of the same name.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass())
        {
            try
            {
                Field field = type.getDeclaredField(name);
                // Lets private and protected fields be read from outside their class.
                field.setAccessible(true);
                return field.get(owner);
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
            catch (IllegalAccessException e)
            {
                // Wrapped so callers need no checked access exception.
                throw new IllegalStateException(e);
            }
        }
        // Reached only once every class up to Object lacks the field.
        throw new IllegalArgumentException("no field " + name);
    }

    /**
     * @return the first component of the container's tree that passes the test, null when none
     */
    public static Component first(Container container, Predicate<Component> test)
    {
        // Depth first, in the order of getComponents: a container that passes is returned before
        // its children, and its children are searched before its later siblings.
        for (Component component : container.getComponents())
        {
            // The test sees containers too, so it must not assume a component type.
            if (test.test(component))
            {
                return component;
            }
            if (component instanceof Container)
            {
                Component found = first((Container) component, test);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return the first component of the type in the container's tree, null when none
     */
    public static <T> T find(Container container, Class<T> type)
    {
        // Class.cast passes null through, so a type that is not found gives null, not an
        // exception.
        return type.cast(first(container, type::isInstance));
    }

    /**
     * @return the component of that name in the container's tree, null when none
     */
    public static Component find(Container container, String name)
    {
        // Components without a name never match.
        return first(container, c -> name.equals(c.getName()));
    }

    /**
     * @return the component of that type and name in the container's tree, null when none
     */
    public static <T> T find(Container container, Class<T> type, String name)
    {
        return type.cast(first(container, c -> type.isInstance(c) && name.equals(c.getName())));
    }

    /**
     * @return the button showing that text in the container's tree, null when none
     */
    public static AbstractButton button(Container container, String text)
    {
        // The test passes only buttons, so the cast holds.
        return (AbstractButton) first(container,
            c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
    }

    /**
     * @return the dialog of that title that is showing, null when none is (in the Swing thread)
     */
    public static JDialog showingDialog(String title)
    {
        // getWindows also lists hidden and disposed windows; isShowing keeps to what the user
        // sees.
        for (Window window : Window.getWindows())
        {
            if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle()))
            {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * @return the dialog of that title, once it shows
     */
    public static JDialog dialog(String title) throws Exception
    {
        // The lambda can only capture effectively final locals, so the found dialog is kept in a
        // one-element array.
        JDialog[] dialog = new JDialog[1];
        // The dialog returned is the one from the check that passed.
        Gui.waitFor("the dialog " + title, () -> (dialog[0] = showingDialog(title)) != null);
        return dialog[0];
    }

    /**
     * Clicks as the user does: the test goes on while the click's work runs.
     */
    public static void click(AbstractButton button)
    {
        // Posted, not awaited, so a modal dialog the click opens cannot block the test thread.
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Clicks with the mouse as the user does: where the mouse lands, the button lies on top.
     */
    public static void mouseClick(AbstractButton button) throws Exception
    {
        // The hit test runs in the Swing thread. A button that is not showing lands on null and
        // fails.
        Component landed = Gui.onEdt(() -> {
            Container window = SwingUtilities.getRootPane(button);
            // The button's centre in root pane coordinates: an 80 by 24 button gives (40, 12) in
            // its own coordinates before conversion.
            Point centre = SwingUtilities.convertPoint(button, button.getWidth() / 2, button.getHeight() / 2, window);
            return button.isShowing() ? SwingUtilities.getDeepestComponentAt(window, centre.x, centre.y) : null;
        });
        // Identity check: a glass pane, an overlapping component or a child of the button under
        // the centre fails the click.
        if (landed != button)
        {
            throw new AssertionError("a click on " + button.getText() + " lands on " + landed);
        }
        // The click itself is the same posted doClick; no mouse event is generated.
        click(button);
    }

    /**
     * Selects a tab as the user does.
     */
    public static void select(JTabbedPane tabs, int index) throws Exception
    {
        Gui.onEdt(() -> {
            tabs.setSelectedIndex(index);
            return null;
        });
    }

    /**
     * @return the titles of the tabs
     */
    public static List<String> tabTitles(JTabbedPane tabs) throws Exception
    {
        return Gui.onEdt(() -> {
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++)
            {
                titles.add(tabs.getTitleAt(i));
            }
            return titles;
        });
    }

    /**
     * Answers the file chooser the program shows with a file, as the user does.
     */
    public static void chooseFile(File file) throws Exception
    {
        JFileChooser[] chooser = new JFileChooser[1];
        Gui.waitFor("the file chooser", () -> {
            for (Window window : Window.getWindows())
            {
                // Once a chooser is found, later dialogs are not searched.
                if (chooser[0] == null && window instanceof JDialog && window.isShowing())
                {
                    chooser[0] = find((Container) window, JFileChooser.class);
                }
            }
            return chooser[0] != null;
        });
        // The file is set before approval, so the program reads that file when the chooser is
        // approved.
        Gui.onEdt(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
            return null;
        });
    }

    /**
     * Closes a screen as its frame's close button does, and waits until it is gone.
     */
    public static void close(JInternalFrame frame) throws Exception
    {
        Gui.onEdt(() -> {
            frame.doDefaultCloseAction();
            return null;
        });
        // A close operation that leaves the frame visible makes this time out after 30 seconds.
        Gui.waitFor("the screen closed", () -> !frame.isVisible());
    }

    /**
     * @return the texts of the message boxes shown, once there are at least that many
     */
    public static List<String> messages(int count) throws Exception
    {
        // Messages are collected across checks because takeMessages forgets them. The list can
        // hold more than count.
        List<String> messages = new ArrayList<>();
        Gui.waitFor(count + " message(s)", () -> {
            messages.addAll(Gui.takeMessages());
            return messages.size() >= count;
        });
        return messages;
    }
}
