package css.core.service;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JSpinner;

import css.core.util.CssConstants;
import css.core.util.CssLogger;
import pnm.util.EngineUtilities;

/**
 * Reaches the members of a screen by their dotted names ("m_panel.m_button",
 * "m_window.lockWindow"), as the rule tables name them, and listens to its components.
 */
final class GuiAccess
{
    private static final CssLogger LOG = CssLogger.getCssLogger(GuiAccess.class);
    /** what a call of a void method returns */
    static final Object VOID = new Object();

    private GuiAccess()
    {
    }

    /**
     * @return the object a dotted field path leads to from the root
     */
    static Object getField(Object root, String path) throws ReflectiveOperationException
    {
        Object target = root;
        // Every segment is a field; a null part of the path throws a NullPointerException.
        for (String name : path.split("\\."))
        {
            target = field(target.getClass(), name).get(target);
        }
        return target;
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException
    {
        // Superclasses are searched so inherited private fields are found. A subclass field hides
        // one of the same name.
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Calls the method a dotted path names, in the Swing thread. Among methods of that name and
     * number of parameters it takes the one the arguments fit; when none fits (an error reply
     * has no values), the arguments that do not fit are passed as null, or 0 for a primitive.
     *
     * @return its result, {@link #VOID} for a void method
     */
    static Object call(Object root, String path, Object[] args) throws ReflectiveOperationException
    {
        int dot = path.lastIndexOf('.');
        // Without a dot, the method is looked up on the root itself.
        Object target = (dot < 0) ? root : getField(root, path.substring(0, dot));
        String name = path.substring(dot + 1);
        Method found = null;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            for (Method method : c.getDeclaredMethods())
            {
                // The first match by name and count is kept as a fallback. A later candidate
                // replaces it only when the arguments fit, so the last fitting one is used.
                if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && (found == null || accepts(method.getParameterTypes(), args)))
                {
                    found = method;
                }
            }
        }
        if (found == null)
        {
            throw new NoSuchMethodException(path);
        }
        Method method = found;
        // For a method the arguments fit, fitting changes nothing.
        Object[] fitted = fit(method.getParameterTypes(), args);
        method.setAccessible(true);
        Object result = inSwingThread(() -> method.invoke(target, fitted));
        return (method.getReturnType() == void.class) ? VOID : result;
    }

    private static Object[] fit(Class<?>[] types, Object[] args)
    {
        // The array is cloned so the caller's arguments stay untouched.
        Object[] fitted = args.clone();
        for (int i = 0; i < types.length; i++)
        {
            if (fitted[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(fitted[i]))
            {
                // A boolean gets false. byte, short and long get a zero of their own type; other
                // primitives get Integer 0.
                fitted[i] = !types[i].isPrimitive() ? null : (types[i] == boolean.class) ? Boolean.FALSE : zero(types[i]);
            }
        }
        return fitted;
    }

    private static Object zero(Class<?> type)
    {
        return (type == byte.class) ? Byte.valueOf((byte) 0) : (type == short.class) ? Short.valueOf((short) 0)
            : (type == long.class) ? Long.valueOf(0) : Integer.valueOf(0);
    }

    private static boolean accepts(Class<?>[] types, Object[] args)
    {
        for (int i = 0; i < types.length; i++)
        {
            // Null fits only a reference parameter.
            if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i]))
            {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type)
    {
        if (!type.isPrimitive())
        {
            return type;
        }
        if (type == int.class)
        {
            return Integer.class;
        }
        if (type == boolean.class)
        {
            return Boolean.class;
        }
        if (type == byte.class)
        {
            return Byte.class;
        }
        return (type == short.class) ? Short.class : (type == long.class) ? Long.class : Object.class;
    }

    /**
     * Runs a call in the Swing thread and waits for it.
     */
    static <T> T inSwingThread(Callable<T> call) throws ReflectiveOperationException
    {
        // The arrays let the lambda hand back its result and its failure.
        Object[] result = new Object[1];
        Exception[] failure = new Exception[1];
        Runnable run = () -> {
            try
            {
                result[0] = call.call();
            }
            catch (Exception e)
            {
                failure[0] = e;
            }
        };
        // On the Swing thread the call runs directly, since invokeAndWait throws an Error there.
        if (EventQueue.isDispatchThread())
        {
            run.run();
        }
        else
        {
            try
            {
                EventQueue.invokeAndWait(run);
            }
            catch (InterruptedException e)
            {
                // The interrupt flag is restored, and the call then returns whatever result holds,
                // usually null.
                Thread.currentThread().interrupt();
            }
            catch (InvocationTargetException e)
            {
                // This wraps only what the lambda does not catch, that is an Error.
                failure[0] = e;
            }
        }
        // Reflective failures, including the InvocationTargetException from Method.invoke, pass
        // through unchanged. Others are wrapped.
        if (failure[0] instanceof ReflectiveOperationException)
        {
            throw (ReflectiveOperationException) failure[0];
        }
        if (failure[0] != null)
        {
            throw new InvocationTargetException(failure[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    /**
     * Listens to the actions of a component: anything with addActionListener (buttons,
     * combos, text fields, timers, generic listeners) or the changes of a spinner.
     */
    static void listen(Object component, ActionListener listener)
    {
        // A spinner has no action listeners, so each change is sent as ACTION_PERFORMED with the
        // command "changed".
        if (component instanceof JSpinner)
        {
            ((JSpinner) component).addChangeListener(
                e -> listener.actionPerformed(new ActionEvent(component, ActionEvent.ACTION_PERFORMED, "changed")));
            return;
        }
        try
        {
            // getMethod finds public methods only.
            component.getClass().getMethod("addActionListener", ActionListener.class).invoke(component, listener);
        }
        catch (ReflectiveOperationException e)
        {
            // A component without actions is only logged.
            LOG.error("listen - no actions on " + component);
        }
    }

    /**
     * Sends a request; when it asks for a real-time pipe (a {@link CssConstants#MESSAGE_PIPE}
     * parameter with no value) and there is a consumer, it gets one, read by
     * {@link #readPipe} once the request succeeds.
     *
     * @return the reply
     */
    static DataObject process(ProtocolMultiplexer multiplexer, DataObject request, Consumer<Object> consumer)
    {
        PipedInputStream pipe = null;
        // A pipe is added only when the parameter exists and is empty. A pipe already given is
        // left alone.
        if (consumer != null && request.getIndex(CssConstants.MESSAGE_PIPE) >= 0
            && request.getParameterValue(CssConstants.MESSAGE_PIPE) == null)
        {
            pipe = new PipedInputStream();
            request.setParameterValue(CssConstants.MESSAGE_PIPE, pipe);
        }
        DataObject reply = multiplexer.process(request);
        // A failed or missing reply starts no reader.
        if (pipe != null && reply != null && reply.getError() == 0)
        {
            // the protocol connects its end of the pipe when the session opens
            readPipe(pipe, consumer);
        }
        return reply;
    }

    /**
     * Reads the objects the protocol writes into a pipe and hands each to the consumer in the
     * Swing thread, until the pipe closes.
     */
    static void readPipe(InputStream pipe, Consumer<Object> consumer)
    {
        // The ObjectInputStream constructor blocks until the stream header arrives, so it runs in
        // this thread and process() can return.
        Thread reader = new Thread(() -> {
            try (ObjectInputStream in = new ObjectInputStream(pipe)
            {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
                {
                    // Classes resolve through the CSS class loader when there is one, otherwise
                    // through this class's loader.
                    ClassLoader loader = EngineUtilities.getCssClassLoader();
                    return Class.forName(desc.getName(), false,
                        (loader != null) ? loader : GuiAccess.class.getClassLoader());
                }
            })
            {
                // The loop ends only by an exception, normally when the writer closes the pipe.
                while (true)
                {
                    Object data = in.readObject();
                    // invokeLater keeps the objects in the order they were read.
                    EventQueue.invokeLater(() -> consumer.accept(data));
                }
            }
            catch (IOException | ClassNotFoundException e)
            {
                LOG.debug("readPipe - pipe closed: " + e);
            }
        }, "real-time data");
        // As a daemon, the reader never keeps the JVM alive.
        reader.setDaemon(true);
        reader.start();
    }
}
