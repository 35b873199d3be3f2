package css.core.cplconverter.cpl;

/**
 * Told of each step of a model loading.
 */
public interface ProgressListener
{
    /**
     * @return false to stop the loading
     */
    boolean nextStepReached();
}
