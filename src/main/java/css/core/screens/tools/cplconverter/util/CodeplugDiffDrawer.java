/*
 * Loads two codeplug configurations on a SwingWorker background thread, checks that each reports a
 * supported device version, and builds a tree-table adapter that compares them. Progress runs from
 * 0 to 100 in equal integer shares of a step total, and the total must be set through setSteps
 * before the first push. Each helper does nothing once the worker is cancelled. When the work
 * ends, done() hands the adapter or a translated error message to the single registered
 * DrawerListener. The Builder picks one of four nested subclasses from two flags and copies the
 * paths into it.
 */
package css.core.screens.tools.cplconverter.util;

import css.core.cplconverter.cpl.Loader;
import css.core.cplconverter.cpl.LoadingModelException;
import css.core.cplconverter.cpl.ProgressListener;
import css.core.cplconverter.cpl.model.ConfigWindowDataModel;
import css.core.screens.tools.cplconverter.component.tree.ComparedCplsTreeTableAdapter;
import css.core.screens.tools.cplconverter.component.tree.TreeTableAdapter;
import css.core.util.CssLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingWorker;
import javax.xml.bind.JAXBException;

import pnm.util.Translator;

public abstract class CodeplugDiffDrawer extends SwingWorker<Void, Void> {

    /**
     * Shared by all subclasses; done() logs version rejections as warnings and every other failure
     * as an error.
     */
    private static final CssLogger LOG = CssLogger.getCssLogger(CodeplugDiffDrawer.class);

    private static final String UNSUPPORTED_VERSION_ERROR_KEY =
         "css_027.cpl.diff.dialog.screen.error.unsupported_version";

    private static final String LOADING_MODEL_ERROR_KEY =
         "css_027.cpl.diff.dialog.screen.error.loading_model";

    /**
     * Progress is set to this value after every run, whatever the outcome, and when a cancelled
     * run stops.
     */
    private static final int MIN_PROGRESS_VALUE = 0;

    private static final int MAX_PROGRESS_VALUE = 100;

    // minimal supported codeplug version
    private static final int SUPPORTED_METADATA_VERSION_NUMBER = 21;

    /**
     * Accepts versions such as "R21.05": a capital R, at least one digit, a dot, then anything;
     * "21.05" or "r21.05" fail to match.
     */
    private static final Pattern METADATA_VERSION_PATTERN = Pattern.compile("R\\d+\\..*");

    /**
     * Used to find the first run of digits, which is the major number after the R.
     */
    private static final Pattern DECIMAL_PATTERN = Pattern.compile("\\d+");

    private DrawerListener listener;

    private TreeTableAdapter adapter;

    private boolean isComparedCurrent;

    private boolean isPatternDefault;

    private String comparedPath;

    private String patternPath;

    private String tempDirectoryPath;

    /**
     * Total number of pushes that counts as 100 percent; pushProgress treats zero or a negative
     * value as already complete.
     */
    private int targetSteps;

    /**
     * Only ever increases; nothing in this class sets it back to zero, so a worker instance is
     * meant for a single run.
     */
    private int currentStep;

    /**
     * Private, so only the nested subclasses can extend this class. The no-op listener lets done()
     * call the listener without a null check when none was registered.
     */
    private CodeplugDiffDrawer() {

        listener = new DrawerListener() {
            public void actionFailed(String errorMessage) {
            }
            public void actionDone(TreeTableAdapter adapter) {
            }
        };
        adapter = null;
    }

    /**
     * Must return exactly how many times pushProgress will be called, so that the last push
     * reaches 100.
     */
    protected abstract <T> int calculateSteps(Loader<T> compared, Loader<T> pattern);

    /**
     * Replaces the current listener rather than adding one, so only the last listener passed in is
     * notified.
     */
    public void addDrawerListener(DrawerListener listener) {

        this.listener = listener;
    }

    @Override
    public void done() {

        // Runs on the Swing event thread after doInBackground ends. get() is skipped when
        // cancelled because it would throw CancellationException, and in that case the listener is
        // not called.
        try {
            if (!isCancelled()) {
                get();
                listener.actionDone(adapter);
            }
        } catch (InterruptedException ex) {
            LOG.warn("Execution was interrupted");
        } catch (ExecutionException ex) {
            // get() wraps whatever doInBackground threw. Only UnsupportedModelException gets the
            // unsupported-version message; anything else, such as an IOException or a
            // NumberFormatException from an overlong version number, gets the loading-model
            // message.
            Throwable cause = ex.getCause();
            if (cause instanceof UnsupportedModelException) {
                LOG.warn("Execution exception occurred. Caused by " +
                        cause.toString());

                listener.actionFailed(Translator.defaultTranslate(
                    0,
                    UNSUPPORTED_VERSION_ERROR_KEY));
            } else {
                LOG.error("Execution exception occurred. Caused by " +
                        cause.toString());

                listener.actionFailed(Translator.defaultTranslate(
                    0,
                    LOADING_MODEL_ERROR_KEY));
            }
        } finally {
            // Progress goes back to 0 even after success, so a progress bar bound to this worker
            // empties when the result arrives.
            resetProgress();
        }
    }

    protected <T> void
    checkVersionAndPush(Loader<T>... models)
    throws FileNotFoundException, IOException, UnsupportedModelException,
    LoadingModelException {

        // Pushes one step per loader that passes. For "R21.05" the first digit run is "21", and 21
        // is at least 21, so it passes; "R20.9" yields 20 and is rejected. Both the match and the
        // find are case by case, so a later loader is not checked once one fails.
        if (!isCancelled()) {
            for (Loader<T> m : models) {
                String version = m.getDeviceVersion();
                if (METADATA_VERSION_PATTERN.matcher(version).matches()) {
                    Matcher matcher = DECIMAL_PATTERN.matcher(version);
                    // Cannot fail to find digits, because the pattern above already guarantees at
                    // least one digit after the R.
                    matcher.find();
                    int digit = Integer.parseInt(version.substring(
                        matcher.start(), matcher.end()));

                    if (digit < SUPPORTED_METADATA_VERSION_NUMBER) {
                        throw new UnsupportedModelException(
                            "Unsupported codeplug version");
                    }
                } else {
                    throw new UnsupportedModelException(
                        "Could not match given metadata version: " + version);
                }

                pushProgress();
            }
        }
    }

    protected <T> T
    loadModelAndPush(Loader<T> loader) throws FileNotFoundException, JAXBException,
        IOException, LoadingModelException {

        // Returns null without loading or pushing when the worker is cancelled, so callers must
        // allow for a null model.
        T result = null;
        if (!isCancelled()) {
            result = loader.load();
            pushProgress();
        }

        return result;
    }

    protected void
    createTreeTableAdapter(
        ConfigWindowDataModel compared, ConfigWindowDataModel pattern) {

        // Skipped on cancellation, in which case adapter stays null and done() does not pass it
        // on.
        if (!isCancelled()) {
            adapter = ComparedCplsTreeTableAdapter.create(compared, pattern);
            pushProgress();
        }
    }

    protected void setSteps(int steps) {

        targetSteps = steps;
    }

    protected void resetProgress() {

        setProgress(MIN_PROGRESS_VALUE);
    }

    protected void pushProgress() {

        currentStep++;
        // Integer division comes first: with 7 target steps, step 3 gives 100 / 7 = 14, then 14 *
        // 3 = 42, and step 6 gives 84; the last step is forced to 100 so the truncation does not
        // leave the bar short.
        if (currentStep >= targetSteps) {
        	setProgress(MAX_PROGRESS_VALUE);
        } else {
        	setProgress(MAX_PROGRESS_VALUE / targetSteps * currentStep);
        }
    }

    protected String getComparedPath() {

        return comparedPath;
    }

    protected String getPatternPath() {

        return patternPath;
    }

    protected String getTempDirectoryPath() {

        return tempDirectoryPath;
    }

    /**
     * Lets a Loader report its inner steps into this worker's count. It answers false and drops
     * progress to 0 once the worker is cancelled.
     */
    private class CommonProgressListener implements ProgressListener {

        public boolean nextStepReached() {
            if (!isCancelled()) {
                CodeplugDiffDrawer.this.pushProgress();
                return true;
            } else {
                CodeplugDiffDrawer.this.resetProgress();
                return false;
            }
        }
    }

    private static class ComparedChosenToPatternChosenDrawer extends CodeplugDiffDrawer {

        @Override
        protected Void doInBackground() throws Exception {

            resetProgress();

            // Each loader gets its own temporary directory, made by adding a suffix to the base
            // path, so the two extractions never share a folder.
            Loader<ConfigWindowDataModel> compared = new ConfigWindowDataModel.ConfigurationLoader(getComparedPath())
                .setTemporaryDirectory(getTempDirectoryPath() + "-compared");

            Loader<ConfigWindowDataModel> pattern = new ConfigWindowDataModel.ConfigurationLoader(getPatternPath())
                .setTemporaryDirectory(getTempDirectoryPath() + "-pattern");

            compared.addProgressListener(new CommonProgressListener());
            pattern.addProgressListener(new CommonProgressListener());

            // The total is fixed before the first push. Inner loader steps may be pushed by the
            // listeners attached just above.
            setSteps(calculateSteps(compared, pattern));

            // Version checks happen before either full load, so an unsupported codeplug fails
            // fast.
            checkVersionAndPush(compared, pattern);

            ConfigWindowDataModel comparedModel = loadModelAndPush(compared);
            ConfigWindowDataModel patternModel = loadModelAndPush(pattern);

            createTreeTableAdapter(comparedModel, patternModel);

            if (isCancelled()) {
                resetProgress();
            }

            return null;
        }

        @Override
        protected <T> int calculateSteps(Loader<T> compared, Loader<T> pattern) {

            // The 5 covers the pushes made here: two version checks, two model loads and one
            // adapter build. For example, loaders with 10 and 8 steps give 10 + 8 + 5 = 23.
            return compared.getNumberOfSteps() + pattern.getNumberOfSteps() + 5;
        }
    }

    private static class ComparedChosenToPatternDefaultDrawer extends CodeplugDiffDrawer {

        @Override
        protected Void doInBackground() throws Exception {

            return null;
        }

        @Override
        protected <T> int calculateSteps(Loader<T> compared, Loader<T> pattern) {

            return 0;
        }
    }

    private static class ComparedCurrentToPatternChosenDrawer extends CodeplugDiffDrawer {

        @Override
        protected Void doInBackground() throws Exception {

            return null;
        }

        @Override
        protected <T> int calculateSteps(Loader<T> compared, Loader<T> pattern) {

            return 0;
        }
    }

    private static class ComparedCurrentToPatternDefaultDrawer extends CodeplugDiffDrawer {

        @Override
        protected Void doInBackground() throws Exception {

            return null;
        }

        @Override
        protected <T> int calculateSteps(Loader<T> compared, Loader<T> pattern) {

            return 0;
        }
    }

    public static class Builder {

        private boolean isComparedCurrent;

        private boolean isPatternDefault;

        private String comparedPath;

        private String patternPath;

        private String tempDirectoryPath;

        public Builder() {}

        /**
         * With neither flag set, the default is the chosen-to-chosen drawer. Paths that were never
         * set are copied across as null.
         */
        public CodeplugDiffDrawer create() {

            CodeplugDiffDrawer worker = null;
            if (isComparedCurrent) {
                if (isPatternDefault) {
                    worker = new ComparedCurrentToPatternDefaultDrawer();
                } else {
                    worker = new ComparedCurrentToPatternChosenDrawer();
                }
            } else {
                if (isPatternDefault) {
                    worker = new ComparedChosenToPatternDefaultDrawer();
                } else {
                    worker = new ComparedChosenToPatternChosenDrawer();
                }
            }
            worker.isComparedCurrent = isComparedCurrent;
            worker.isPatternDefault = isPatternDefault;
            worker.comparedPath = comparedPath;
            worker.patternPath = patternPath;
            worker.tempDirectoryPath = tempDirectoryPath;

            return worker;
        }

        public Builder setComparedCplIsCurrent(boolean flag) {

            isComparedCurrent = flag;
            return this;
        }

        public Builder setComparedCplPath(String path) {

            comparedPath = path;
            return this;
        }

        public Builder setPatternCplIsDefault(boolean flag) {

            isPatternDefault = flag;
            return this;
        }

        public Builder setPatternCplPath(String path) {

            patternPath = path;
            return this;
        }

        public Builder setTempDirectory(String path) {

            tempDirectoryPath = path;
            return this;
        }
    }
}
