package css.core.cplconverter.cpl;

import java.io.File;
import java.io.FileNotFoundException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.persistence.jaxb.JAXBContextFactory;

/**
 * Reads a model from its XML file with MOXy (the models map elements with its XmlPath).
 *
 * @param <T> the model class
 */
public class ModelLoader<T>
{
    /**
     * @param modelClass the class of the model
     * @param file the XML file
     * @return the model read
     * @throws FileNotFoundException when there is no such file
     * @throws JAXBException when the file does not hold the model
     */
    public T load(Class<T> modelClass, File file) throws FileNotFoundException, JAXBException
    {
        // Checked first, so a missing path or a directory fails as FileNotFoundException and not
        // inside the unmarshaller.
        if (!file.isFile())
        {
            throw new FileNotFoundException(file.getPath() + " file not exist");
        }
        // Built through the MOXy factory so that the models' XmlPath mappings apply. A new context
        // is made on every call.
        JAXBContext context = JAXBContextFactory.createContext(new Class<?>[] {modelClass}, null);
        // Unmarshalling against the class also accepts a root element that the class does not
        // declare as root.
        return context.createUnmarshaller().unmarshal(new StreamSource(file), modelClass).getValue();
    }
}
