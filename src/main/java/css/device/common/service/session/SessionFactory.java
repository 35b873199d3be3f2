/*
 * Creates sessions that turn client tasks into data objects, run them through the service protocol
 * multiplexer on one shared cached thread pool, and report results back through each task's
 * callback action. A session sends tasks immediately until two-way communication starts; from then
 * until the starter task completes, sends are queued and then flushed. Completing the starter
 * launches a listener task that reads serialized real-time objects from a pipe handed to the
 * protocol inside the starter's data object. Terminating cancels that listener, and closing the
 * factory shuts down the pool shared by all sessions.
 */
package css.device.common.service.session;

import css.core.service.DataObject;
import css.core.service.Factory;
import css.core.service.ProtocolMultiplexer;
import css.core.service.RealTimeDataObject;
import css.device.common.service.ServiceProtocolMultiplexer;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;

import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PipedInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import pnm.util.EngineUtilities;

/**
 * Main factory class which create new sessions. Shared thread pool that operate
 * on manager created instances of
 * {@link css.device.common.service.session.Session}.
 */
public enum SessionFactory implements Factory {
    /**
     * Single enum constant, so the factory and its static pool exist once per class loader.
     */
    INSTANCE;
    private final static CssLogger LOG = CssLogger
            .getCssLogger(SessionFactory.class);
    /**
     * Shared thread pool that can be used to perform sent task.
     */
    private final static ExecutorService executor = Executors
            .newCachedThreadPool();

    static {
        // Registers the factory with the platform utilities when the enum class is initialized,
        // before any session can be created.
        CSSUtilities.registerFactory(INSTANCE);
    }

    /**
     * Creates a new session named after the current time.
     * 
     * @return new session
     */
    public Session getSession() {
        // Names the session with a millisecond timestamp in the yyyy-MM-dd'T'HH:mm:ss.SSS pattern,
        // so two sessions created in the same millisecond get the same name.
        return new SessionImpl(SESSION_NAME + DATE_FORMAT
                .format(new Date(System.currentTimeMillis())));
    }

    /**
     * Stops the pool shared by every session: already submitted tasks may still run, new submits
     * are rejected with RejectedExecutionException, and the call waits at most two seconds without
     * forcing running tasks to stop.
     */
    public void close() {
        try {
            executor.shutdown();
            executor.awaitTermination(2l, TimeUnit.SECONDS);
            LOG.info("Session factory has been closed successfully.");
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; the pool stays shut down.
            LOG.info("Awaiting for termination has been interupted", e);
        }
    }

    private final static String SESSION_NAME = "session-";
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSS");
    /**
     * Parameter name under which the starter's operation table is added to the outgoing data
     * object.
     */
    private final static String TRANSLATION_CMD_NAME = "TranslationInfo";
    /**
     * Operation types whose code and sub code are written in reverse column order in that table.
     */
    private final static Set<Operation.Type> SWAPPED_CODE_TYPES = EnumSet.of(
            Operation.Type.ACK, Operation.Type.REALTIME_CODES_PLACE_SWAPPED);

    /**
     * Runs on the pool as the listener loop for two-way communication; its pipe is passed to the
     * protocol as the realTimeDataPipe parameter, and each deserialized object is handed to the
     * listener.
     */
    private class CallbackTask implements Callable<Void> {
        private PipedInputStream pipe = new PipedInputStream();
        private UpdateListener listener;

        private CallbackTask(UpdateListener listener) {
            this.listener = listener;
            LOG.info("Create Callback task"
                    + ((this.listener == null) ? " without listener." : "."));
        }

        @Override
        public Void call() throws Exception {
            ObjectInputStream stream = null;
            try {
                // The ObjectInputStream constructor reads the serialization header from the pipe
                // before the loop starts.
                stream = new ObjectInputStream(pipe) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        // Classes are resolved through the CSS class loader when one is available,
                        // otherwise through the loader of this anonymous stream class, without
                        // initializing them.
                        ClassLoader cssClassLoader = EngineUtilities
                                .getCssClassLoader();
                        if (cssClassLoader == null) {
                            cssClassLoader = getClass().getClassLoader();
                        }
                        return Class.forName(desc.getName(), false,
                                cssClassLoader);
                    }
                };
                RealTimeDataObject data = null;
                // Polls until the thread is interrupted, which happens when setStateAsTerminated
                // cancels the future with cancel(true); an object is read only when bytes are
                // waiting in the pipe.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        if (pipe.available() != 0) {
                            data = (RealTimeDataObject) stream.readObject();
                            LOG.debug("Date arrived [" + data.toString() + "]");
                            // A null listener still drains the pipe; objects are read and dropped.
                            if (listener != null) {
                                listener.updatePerformed(data);
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        // data here still holds the previously read object, or null if none was
                        // read yet.
                        LOG.error(new Object[] {
                                "RealTimeDataObject type must be passed to ObjectInputStream",
                                "\n Data: ", data });
                    } catch (EOFException e) {
                        // End of stream is only logged; the loop keeps polling.
                        LOG.info("End of stream.");
                    } catch (IOException e) {
                        LOG.error("I/O error occurred", e);
                    }
                }
            } finally {
                // Stream and pipe are closed only if the stream was built; if the constructor
                // failed, the pipe is left open.
                if (stream != null) {
                    try {
                        stream.close();
                        pipe.close();
                    } catch (Exception e) {
                        LOG.warn(
                                "I/O error occurred during closing pipe stream");
                    }
                }
            }
            return null;
        }
    }

    /**
     * Wraps one task send: call runs the Action future on the current pool thread, Action sends
     * the converted task, and done converts the reply and notifies the task's callback. Subclasses
     * choose a follow-up callable and what to do with its future.
     */
    private abstract class BackgroundTask<V> implements Callable<Void> {

        private ProtocolMultiplexer protocol;
        private Task task;
        private String sessionName;
        /**
         * Created with the object, so each BackgroundTask sends once; a FutureTask does nothing on
         * a second run.
         */
        private final FutureTask<DataObject> action = new Action();

        public BackgroundTask(ProtocolMultiplexer protocol, Task task,
                String sessionName) {
            this.protocol = protocol;
            this.task = task;
            this.sessionName = sessionName;
        }

        /**
         * Submits the follow-up callable to the shared pool, or returns null when the subclass
         * supplies none.
         */
        private Future<V> invokeCallBack(Callable<V> call) {
            if (call != null) {
                return executor.submit(call);
            } else {
                return null;
            }
        }

        /**
         * Builds the outgoing data object: key is the current time in milliseconds cast to int,
         * keeping its low 32 bits, error 0 and wait index -1. If validation fails the key becomes
         * -21, but the object is still returned and sent.
         */
        private DataObject convert(Task source) {
            DataObject object = new DataObject();
            object.setKey((int) System.currentTimeMillis());
            object.setSessionName(sessionName);
            object.setProtocolKey(source.getProtocolKey());
            object.setError(0);
            object.setWaitIndex(-1);
            fillDataObjectArraysWithCommand(object, source.getCommands());
            if (!object.validate()) {
                object.setKey(-21);
            }
            return object;
        }

        /**
         * Copies the reply back onto clones of the task's commands by position: the i-th parameter
         * value goes to the i-th command, after all parameter types are converted to defaults. The
         * task's own commands stay unchanged; a value of the wrong type makes setValue throw
         * ClassCastException, which done catches.
         */
        private List<Command<?>> convert(DataObject fromService,
                List<Command<?>> source) {
            List<Command<?>> converted = new ArrayList<Command<?>>();
            int i = 0;
            fromService.convertAllTypeToDefault();
            for (Command<?> command : source) {
                Command<?> clone = command.clone();
                clone.setValue(fromService.getParameterValue(i++));
                converted.add(clone);
            }
            return converted;
        }

        /**
         * Writes three parallel arrays in list order, names, type class names and values, so index
         * i describes the i-th command; a null or empty list adds nothing. The starter task
         * overrides this to add more parameters.
         */
        protected void fillDataObjectArraysWithCommand(DataObject object,
                List<Command<?>> commands) {
            if (commands != null && !commands.isEmpty()) {
                int size = commands.size();
                int i = 0;
                String[] names = new String[size];
                String[] types = new String[size];
                Object[] values = new Object[size];
                for (Command<?> command : commands) {
                    names[i] = command.getName();
                    types[i] = command.getType().getName();
                    values[i] = command.getValue();
                    i++;
                }
                object.addParameterNameArray(names);
                object.addParameterTypeArray(types);
                object.addParameterValueArray(values);
            }
        }

        protected abstract Callable<V> getCallBack();

        protected abstract void onCompletion(Future<V> result);

        @Override
        public Void call() throws Exception {
            // Runs the send synchronously, so done below also runs on this pool thread before call
            // returns.
            action.run();
            return null;
        }

        /**
         * The wrapped callable converts the task and passes it to protocol.process, whose returned
         * object becomes this future's result.
         */
        private class Action extends FutureTask<DataObject> {

            public Action() {
                super(new Callable<DataObject>() {
                    @Override
                    public DataObject call() throws Exception {
                        return protocol.process(convert(task));
                    }
                });
            }

            @Override
            protected final void done() {
                // A cancelled send reports nothing, not even to the task's callback.
                if (!isCancelled()) {
                    List<Command<?>> result = new ArrayList<Command<?>>();
                    // Stays -99, with an empty result list, when the reply cannot be read; the
                    // callback in finally still receives it.
                    int error = -99;
                    try {
                        DataObject object = this.get();
                        // The follow-up runs before the reply is converted: for the starter this
                        // launches the listener and flushes queued sends, for termination it marks
                        // the session terminated. It is skipped if get throws, so the starter's
                        // queued sends then stay queued.
                        onCompletion(invokeCallBack(getCallBack()));
                        error = object.getError();
                        // If this throws ClassCastException, error already holds the reply's code
                        // but result stays the empty list.
                        result = convert(object, task.getCommands());
                    } catch (InterruptedException e) {
                        LOG.warn("Task was interrupted.");
                    } catch (CancellationException e) {
                        LOG.warn("Task was canceled: " + e.getMessage());
                    } catch (ExecutionException e) {
                        Throwable cause = e.getCause();
                        LOG.error("Execution exception occurred. Caused by "
                                + cause.toString(), cause);
                    } catch (ClassCastException e) {
                        LOG.warn(
                                "Cannot convert data parameter value to command. "
                                        + e.getMessage());
                    } catch (RejectedExecutionException e) {
                        LOG.warn("Callback invocation has been rejected: "
                                + e.getMessage());
                        // Rethrown after the finally block has notified the callback, so the
                        // callback runs even when the pool refused the follow-up.
                        throw e;
                    } finally {
                        CallbackAction callback = task.getCallbackAction();
                        if (callback != null) {
                            callback.actionPerformed(error, result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-session state: tasks collects submitted futures, delayedTasks holds sends queued between
     * starting two-way communication and establishing its callback, and the lock makes that
     * queueing and the later flush atomic with each other.
     */
    private class SessionImpl implements Session {

        private Set<Future<Void>> tasks = new HashSet<Future<Void>>();
        private String name;
        /**
         * Future of the running listener task; set when the starter completes and cancelled on
         * termination.
         */
        private Future<Void> callback = null;
        private volatile boolean isCollbackEstablished = false;
        private volatile boolean isCommunicationStarted = false;
        private List<BackgroundTask<Void>> delayedTasks = new ArrayList<SessionFactory.BackgroundTask<Void>>();
        private ProtocolMultiplexer protocol = ServiceProtocolMultiplexer
                .getServiceProtocolMultiplexer();
        private volatile boolean isTerminated = false;
        private Lock lock = new ReentrantLock();

        private SessionImpl(String name) {
            LOG.info("Create session " + name);
            this.name = name;
        }

        @Override
        public void send(Task task) {
            Objects.requireNonNull(task, "Task cannot be null");
            // After termination, sends are silently dropped.
            if (!isTerminated) {
                BackgroundTask<Void> sendTask = new BackgroundTask<Void>(
                        protocol, task, name) {
                    @Override
                    protected void onCompletion(Future<Void> result) {
                        // do nothing
                    }

                    @Override
                    protected Callable<Void> getCallBack() {
                        return null;
                    }
                };
                // Queued when two-way communication has started but its callback is not yet
                // established; otherwise submitted at once.
                if (!tryToDelayTask(sendTask)) {
                    tasks.add(executor.submit(sendTask));
                }
            }
        }

        @Override
        public void startTwoWayCommunication(UpdateListener updateListener,
                Set<Operation> keys, Task starter) throws SessionException {
            Objects.requireNonNull(starter, "Task cannot be null");
            // callback is assigned only when the starter finishes, so this rejects a start after
            // an established connection.
            if (callback != null) {
                throw new SessionException(
                        "Two way communication has already been established");
            }
            if (isTerminated) {
                throw new SessionException("Inproper session state");
            }
            // Set before submitting the starter so sends issued from now on are queued until the
            // listener is running.
            isCommunicationStarted = true;
            // The listener task is created here but submitted only after the starter's reply
            // arrives, through getCallBack.
            CallbackTask callbackTask = new CallbackTask(updateListener);
            tasks.add(executor.submit(new BackgroundTask<Void>(protocol,
                    starter, name) {
                // Column layout of each operation row: 0 key, 1 and 2 codes, 3 and 4 copies of 5
                // and 6 via SHIFT, 5 byte lengths, 6 command names, 7 transformation class.
                private static final int KEY_INDEX = 0;
                private static final int OP_CODE_INDEX = 1;
                private static final int SUB_OP_CODE_INDEX = 2;
                private static final int TRANSFORM_CLASS_INDEX = 7;
                private static final int COMMAND_BYTE_LENGHT_INDEX = 5;
                private static final int COMMAND_NAME_INDEX = 6;
                private static final int SHIFT = 2;

                @Override
                protected Callable<Void> getCallBack() {
                    return callbackTask;
                }

                @Override
                protected void onCompletion(Future<Void> result) {
                    establishCallback(result);
                }

                @Override
                protected void fillDataObjectArraysWithCommand(
                        DataObject source, List<Command<?>> commands) {
                    // Adds the operation table only for a non-null, non-empty key set, but always
                    // adds the pipe so the protocol can write real-time objects for the listener.
                    super.fillDataObjectArraysWithCommand(source,
                            commands);
                    if (keys != null && !keys.isEmpty()) {
                        source.addParameter(TRANSLATION_CMD_NAME,
                                Object[][].class);
                        source.setParameterValue(TRANSLATION_CMD_NAME,
                                mapToRowObjects(keys));
                    }
                    source.addParameter("realTimeDataPipe", Object.class);
                    source.setParameterValue("realTimeDataPipe",
                            callbackTask.pipe);
                }

                private Object[][] mapToRowObjects(Set<Operation> keys) {
                    // One eight-column row per operation, in the set's iteration order; columns
                    // without data stay null.
                    Object[][] array = new Object[keys.size()][8];
                    int index = 0;
                    for (Operation operation : keys) {
                        array[index][KEY_INDEX] = operation.getKey();
                        array[index][TRANSFORM_CLASS_INDEX] = operation
                                .getTransformationClass();
                        // For these types the sub code goes to column 1 and the code to column 2,
                        // e.g. code 5 and sub code 9 give column 1 = 9 and column 2 = 5.
                        if (SWAPPED_CODE_TYPES
                                .contains(operation.getType())) {
                            array[index][OP_CODE_INDEX] = operation.getSubCode();
                            array[index][SUB_OP_CODE_INDEX] = operation.getCode();
                        } else {
                            array[index][OP_CODE_INDEX] = operation.getCode();
                            array[index][SUB_OP_CODE_INDEX] = operation.getSubCode();
                        }
                        mapCommandsToRowObj(
                                operation.getCommandsConfigurations(),
                                array[index++]);
                    }
                    return array;
                }

                private void mapCommandsToRowObj(
                        List<CommandConfiguration> configs, Object[] array) {
                    // With no command configurations columns 3 to 6 stay null; otherwise each byte
                    // length is stored as a decimal string, e.g. 4 becomes "4", aligned by index
                    // with the names.
                    int size = configs.size();
                    if (size > 0) {
                        int i = 0;
                        String[] lenghts = new String[size];
                        String[] names = new String[size];
                        // the same arrays are placed at both column offsets
                        array[COMMAND_BYTE_LENGHT_INDEX] = lenghts;
                        array[COMMAND_NAME_INDEX] = names;
                        // 5 - 2 and 6 - 2 give columns 3 and 4, so filling the arrays below fills
                        // both copies.
                        array[COMMAND_BYTE_LENGHT_INDEX
                                - SHIFT] = lenghts;
                        array[COMMAND_NAME_INDEX - SHIFT] = names;
                        for (CommandConfiguration config : configs) {
                            lenghts[i] = Integer
                                    .toString(config.getByteLenght());
                            names[i++] = config.getName();
                        }
                    }
                }
            }));
        }

        @Override
        public void terminateTwoWayCommunication(Task endingTask) {
            // With an ending task, the session is marked terminated only after that task's reply
            // arrives; with null it is terminated at once and nothing is sent.
            if (endingTask != null) {
                tasks.add(executor.submit(new BackgroundTask<Void>(protocol,
                        endingTask, name) {
                    @Override
                    protected void onCompletion(Future<Void> result) {
                        setStateAsTerminated();
                    }

                    @Override
                    protected Callable<Void> getCallBack() {
                        return null;
                    }
                }));
            } else {
                setStateAsTerminated();
            }
        }

        private void setStateAsTerminated() {
            // cancel(true) interrupts the listener thread, ending its polling loop.
            if (callback != null) {
                callback.cancel(true);
            }
            callback = null;
            // Sends still in delayedTasks are not submitted afterwards, since establishCallback
            // skips the flush once terminated.
            isTerminated = true;
            isCollbackEstablished = false;
        }

        /**
         * Checks if task have to be delayed and if so adds it to the list.
         * 
         * @param task
         *            to be checked
         * @return true if task will be delayed, false otherwise.
         */
        private boolean tryToDelayTask(BackgroundTask<Void> task) {
            lock.lock();
            try {
                // No queueing before two-way communication starts or after the listener is
                // established.
                if (isCollbackEstablished || !isCommunicationStarted) {
                    return false;
                }
                delayedTasks.add(task);
                return true;
            } finally {
                lock.unlock();
            }
        }

        /**
         * Runs from the starter's done on a pool thread; holding the lock means a concurrent send
         * is either queued before the flush or sees the established flag and is submitted
         * directly.
         */
        private void establishCallback(Future<Void> callback) {
            lock.lock();
            try {
                isCollbackEstablished = true;
                this.callback = callback;
                // On a terminated session the queued sends are kept but not submitted.
                if (!isTerminated) {
                    for (BackgroundTask<Void> task : delayedTasks) {
                        tasks.add(executor.submit(task));
                    }
                    delayedTasks.clear();
                }
            } finally {
                lock.unlock();
            }
        }

    }

}
