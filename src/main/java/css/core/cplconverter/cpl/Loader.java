package css.core.cplconverter.cpl;

import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.bind.JAXBException;

/**
 * Interface to load model in few steps.
 * 
 * @param <T>
 *            - model class
 */
public interface Loader<T> {

	/**
	 * Adds progress listener.
	 * 
	 * @param listener
	 *            to be notifed when next phase is taking place
	 */
	void addProgressListener(ProgressListener listener);

	/**
	 * Returns device version of loaded configuration.
	 * 
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws LoadingModelException
	 *             - exception when error during decompression taking place
	 */
	String getDeviceVersion() throws FileNotFoundException, IOException,
			LoadingModelException;

	/**
	 * 
	 * @return expected number of steps before returns model
	 */
	int getNumberOfSteps();

	/**
	 * Loads model, last step.
	 * 
	 * @return
	 * @throws FileNotFoundException
	 * @throws JAXBException
	 * @throws IOException
	 * @throws LoadingModelException
	 */
	T load() throws FileNotFoundException, JAXBException, IOException,
			LoadingModelException;
}
