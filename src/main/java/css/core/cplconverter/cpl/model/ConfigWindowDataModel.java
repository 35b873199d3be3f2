package css.core.cplconverter.cpl.model;

import css.core.appservices.mas.MaiConfigurationFile;
import css.core.appservices.mas.VersionObj;
import css.core.cplconverter.MetadataClassLoader;
import css.core.cplconverter.cpl.Loader;
import css.core.cplconverter.cpl.LoadingModelException;
import css.core.cplconverter.cpl.ModelLoader;
import css.core.cplconverter.cpl.ProgressListener;
import css.core.cplconverter.cpl.model.adapter.InternalWindowAsMapElement;
import css.core.cplconverter.cpl.model.field.FieldsConfiguration;
import css.core.io.DiskCache;
import css.core.util.ConvertDeviceNameUtilities;
import css.core.util.CssLogger;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.eclipse.persistence.oxm.annotations.XmlPath;

import pnm.util.PnmZip;
import pnm.util.Translator;
import pnm.util.path.PathConstants;

/**
 * Wrapper for all internal window configurations.
 * 
 * It is used for configuration loading (implemented as root xml node).
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ConfigWindowData")
public class ConfigWindowDataModel extends TreeItemImpl {

	@XmlTransient
	private static final CssLogger LOG = CssLogger.getCssLogger(ConfigWindowDataModel.class);

	@XmlTransient
	private static final String LABEL = "css_027.cpl.diff.model.label.root";
	/**
	 * Device type for this tree.
	 */
	@XmlTransient
	private String deviceType;

	/**
	 * Codeplug path.
	 */
	@XmlTransient
	private String codeplugPath;

	/**
	 * Configuration version.
	 */
	@XmlTransient
	private String version;

	/**
	 * Map of internal windows.
	 */
	@XmlPath(".")
	@XmlJavaTypeAdapter(value = InternalWindowAsMapElement.class)
	private Map<String, InternalWindow> windows = new LinkedHashMap<>();
	
	@XmlTransient
	private Map<String, TreeItemTranslator> TRANSLATORS; 

	/**
	 * Empty constructor.
	 */
	private ConfigWindowDataModel() {
	}

	/**
	 * This is the root node, so it has no internal name.
	 */
	@Override
	public String getInternalName() {
		return null;
	}

	@Override
	public Map<String, ? extends TreeItem> getChildItems() {
		Map<String, TreeItem> childMap = new LinkedHashMap<>();
		TreeItemTranslator translator;
		for (Map.Entry<String, InternalWindow> child : windows.entrySet()) {
			// TRANSLATORS is only filled by loadModelProperties, which load() calls as its last
			// step, so this relies on the model having come through ConfigurationLoader.load().
			// Windows with no translator for their key are returned unchanged, and the
			// LinkedHashMap keeps the XML order of windows.
			if((translator = TRANSLATORS.get(child.getKey())) != null) {
				childMap.put(child.getKey(), translator.translate(child.getValue()));
			}
			else {
				childMap.put(child.getKey(), child.getValue());
			}
		}
		return childMap;
	}

	@Override
	public String getName() {
		// The displayed name is the release version derived from the metadata version of the
		// loaded configuration.
		return VersionObj.metadata2releaseVersion(this.version);
	}

	@Override
	public String getValue() {
		return ConvertDeviceNameUtilities.convertExternalDeviceName(this.deviceType);
	}

	@Override
	public String getLabel() {
		return Translator.defaultTranslate(3, LABEL);
	}

	/**
	 * Only windows takes part, the same as in equals; deviceType, version and codeplugPath are
	 * ignored.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((windows == null) ? 0 : windows.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Two models with the same windows are equal even if they were loaded from different
		// codeplugs or devices.
		ConfigWindowDataModel other = (ConfigWindowDataModel) obj;
		if (windows == null) {
			if (other.windows != null)
				return false;
		} else if (!windows.equals(other.windows))
			return false;
		return true;
	}

	private void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	private void setCodeplugPath(String codeplugPath) {
		this.codeplugPath = codeplugPath;
	}

	public String getCodeplugPath() {
		return this.codeplugPath;
	}

	private void setVersion(String version) {
		this.version = version;
	}

	private void linkFieldsConfig(File metadataRootDir) throws FileNotFoundException, JAXBException {
		for (Map.Entry<String, InternalWindow> entry : windows.entrySet()) {
			InternalWindow value = entry.getValue();
			LOG.debug("Loads internal window configuration from metadata for: " + value.getInternalName());
			FieldsConfiguration fieldConfig = new ModelLoader<FieldsConfiguration>().load(
					FieldsConfiguration.class, new File(metadataRootDir, value.getInternalName() + ".xml"));
			value.injectConfigurations(fieldConfig);
		}
	}
	
	/**
	 * 
	 * Loads model properties file for future model transformation fo current tree.
	 * 
	 * @param loader 
	 */
	private void loadModelProperties(ClassLoader loader) {
		// Runs once per instance; a second call keeps the first result, even if that result was an
		// empty map.
		if(TRANSLATORS != null) {
			return;
		}
		
		InputStream propertiesStream = null;		
		// The map is assigned before reading, so if the properties fail to load it stays empty or
		// partly filled and children are shown untranslated.
		TRANSLATORS = new HashMap<>();
		
		try {
			propertiesStream = getClass().getResourceAsStream("model.properties");
			
			Properties properties = new Properties();
			properties.load(propertiesStream);
			
			TreeItemTranslator translator;
			
			// Each key is a window key as used in windows, and each value is a translator class
			// name resolved through the metadata class loader.
			for(Map.Entry<Object, Object> value : properties.entrySet()) {
				if((translator = loadTranslatorByName(value.getValue().toString(), loader)) != null) {
					TRANSLATORS.put(value.getKey().toString(), translator);
				}
			}
			
		} catch (Exception e) {
			// A ClassCastException from loadTranslatorByName also lands here, which stops the loop
			// and skips the remaining entries.
			LOG.error("Could not load model properties.", e);
		}
		finally {
			if(propertiesStream != null) {
				try {
					propertiesStream.close();
				} catch (IOException e) {
					LOG.warn("Error occurred during closing model properties file");
				}
			}
		}
	}
	
	private TreeItemTranslator loadTranslatorByName(String translatorClassName, ClassLoader loader) {
		TreeItemTranslator translator = null;
		try {
			// Returns null when the class is missing or cannot be instantiated, and the caller
			// then skips that entry.
			translator = (TreeItemTranslator)(loader.loadClass(translatorClassName)).newInstance();
		} catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
			LOG.error("Could not load instance of class " + translatorClassName, e);
		}
		
		return translator;
	}
	
	/**
	 * Utility to load codeplug model from file based on list of loading steps.
	 * 
	 */
	public static class ConfigurationLoader implements Loader<ConfigWindowDataModel> {

		/**
		 * Internal directory name.
		 */
		private final static String WINDOW_TYPES_DIR = "objects";

		/**
		 * Property device type.
		 */
		private final static String DEVICE_TYPE = "deviceType";

		/**
		 * Property metadata version.
		 */
		private final static String METADATA_VERSION = "MetadataVersion";

		/**
		 * Codeplug file path.
		 */
		private String codeplugFilePath;

		/**
		 * Temporarry directory location.
		 */
		private File tmpDir = new File(PathConstants.CSS_TEMPDIR_CHAIN.toString());

		/**
		 * Used to get info about loading progress.
		 */
		private ProgressListener listener = new ProgressListener() {

			@Override
			public boolean nextStepReached() {
				// The default listener never cancels, so loading runs through all steps.
				return true;
			}
		};

		/**
		 * @throws IllegalArgumentException
		 *             - {@code codeplugFilePath} is {@code null}
		 */
		public ConfigurationLoader(String codeplugFilePath) {
			if (codeplugFilePath == null) {
				throw new IllegalArgumentException("File path is null!");
			}
			this.codeplugFilePath = codeplugFilePath;
		}

		/**
		 * Set temporary directory for loading.
		 * 
		 * @param path
		 * @return
		 * @throws IllegalArgumentException
		 *             - {@code path} is {@code null}
		 */
		public ConfigurationLoader setTemporaryDirectory(String path) {
			if (path == null) {
				throw new IllegalArgumentException("Directory path is null!");
			}
			this.tmpDir = new File(path);
			return this;
		}

		@Override
		public void addProgressListener(ProgressListener listener) {
			// This replaces the previous listener rather than adding to it; null is accepted and
			// treated as "continue" by pushProgress.
			this.listener = listener;
		}

		@Override
		public String getDeviceVersion() throws FileNotFoundException, IOException, LoadingModelException {
			// This extracts archive.properties into the working directory, where a later load()
			// will reuse it.
			File tmpRoot = prepareEnv(codeplugFilePath);
			Properties properties = loadProperties(codeplugFilePath, tmpRoot);
			return properties.getProperty(METADATA_VERSION);
		}

		@Override
		public int getNumberOfSteps() {
			return 4;
		}

		@Override
		public ConfigWindowDataModel load() throws FileNotFoundException, JAXBException, IOException,
				LoadingModelException {
			// The four pushProgress calls below match getNumberOfSteps() == 4. A listener
			// returning false makes load() return null, and files already extracted stay in the
			// temp directory.
			File tmpRoot = uncompressCodePlug(codeplugFilePath);
			if (!pushProgress()) {
				return null;
			}

			ConfigWindowDataModel configWindowData = new ModelLoader<ConfigWindowDataModel>().load(
					ConfigWindowDataModel.class, new File(tmpRoot, DataFile.PARAM.name));
			if (!pushProgress()) {
				return null;
			}

			// Must come before uncompressMetadata, which picks the metadata zip by the device type
			// and version read here.
			Properties properties = loadProperties(codeplugFilePath, tmpRoot);
			configWindowData.setDeviceType(properties.getProperty(DEVICE_TYPE));
			configWindowData.setVersion(properties.getProperty(METADATA_VERSION));
			configWindowData.setCodeplugPath(codeplugFilePath);

			if (!pushProgress()) {
				return null;
			}

			File metadataRootDir = uncompressMetadata(properties, tmpRoot);

			if (!pushProgress()) {
				return null;
			}

			// Needs the metadata extracted first, because the field XML files and translator
			// classes come from that directory.
			configWindowData.linkFieldsConfig(findObjectsDir(metadataRootDir, WINDOW_TYPES_DIR));
			configWindowData.loadModelProperties(new MetadataClassLoader(metadataRootDir.toURI().toURL()));
			return configWindowData;
		}

		/**
		 * Call for next processing step if listener is set.
		 * 
		 * @return true when listener allows to process further
		 */
		private boolean pushProgress() {
			// A null listener never stops loading.
			if (listener != null) {
				return listener.nextStepReached();
			}

			return true;
		}

		/**
		 * Returns file by given path.
		 * 
		 * @param path
		 *            - file path
		 * @return file for given path if exists
		 * @throws FileNotFoundException
		 *             - if file is not present
		 * @throws IllegalArgumentException
		 *             - {@code path} is {@code null}
		 */
		private File getFile(String path) throws FileNotFoundException {
			if (path == null) {
				throw new IllegalArgumentException("Xml file path is null");
			}

			File xmlFile = new File(path);

			if (!xmlFile.exists()) {
				throw new FileNotFoundException(path + " file not exist");
			}

			return xmlFile;
		}

		/**
		 * Find directory with winTypes.
		 * 
		 * @param root
		 *            - root directory to find in
		 * @param dirName
		 *            - name of directory to found
		 * @return child directory if is present, <null> o.w.
		 */
		private File findObjectsDir(File root, String dirName) {

			// Filter files from list
			List<File> files = new ArrayList<File>(Arrays.asList(root.listFiles(new FileFilter() {

				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			})));
			File search;
			for (File file : files) {
				// iterate over files until winTypes dir is found
				if (file.getName().equalsIgnoreCase(dirName)) {
					return file;
					// or go deeper in file tree
				} else if ((search = findObjectsDir(file, dirName)) != null) {
					return search;
				}
			}
			return null;
		}

		/**
		 * Prepare directory for further unpacking.
		 * 
		 * @param codeplugPath
		 *            - codeplug file path
		 * @return directory to unpack files from codeplug
		 * @throws FileNotFoundException
		 */
		private File prepareEnv(String codeplugPath) throws FileNotFoundException {
			// The working directory is named after the codeplug file name only, so two codeplugs
			// with the same file name share one directory and its extracted files.
			File file = new File(tmpDir, getFile(codeplugPath).getName());
			if (!file.exists()) {
				// The result of mkdirs is not checked; a failure shows up later as an extraction
				// or read error.
				file.mkdirs();
			}

			return file;
		}

		/**
		 * Load properties from codeplug directory.
		 * 
		 * @param path
		 *            - codeplug path
		 * @param destination
		 *            - directory for decompressing archive file
		 * @return properties from archive file
		 * @throws FileNotFoundException
		 *             - archive file do not exist
		 * @throws IOException
		 *             - error during stream opening
		 * @throws LoadingModelException
		 *             - exception when error during decompression taking place
		 */
		private Properties loadProperties(String path, File destination) throws FileNotFoundException, IOException,
				LoadingModelException {
			File archive = new File(destination, DataFile.ARCHIVE.name);
			Properties properties;

			// An archive.properties already in the directory is reused without re-extracting it.
			// This lets getDeviceVersion and load() share one extraction, but it can also pick up
			// a file left by an earlier same-named codeplug.
			if (!archive.exists()) {
				decompressEntry(path, DataFile.ARCHIVE.pattern, archive.getAbsolutePath());
			}

			FileInputStream fis = null;
			properties = new Properties();

			try {
				fis = new FileInputStream(archive);
				properties.load(fis);

			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						LOG.warn("Error occurred during closing archive properties file");
					}
				}
			}

			return properties;
		}

		/**
		 * Decompression of param.xml file.
		 * 
		 * @param path
		 *            - codeplug path
		 * @return directory to decompressed data
		 * @throws FileNotFoundException
		 *             - archive file do not exist
		 * @throws LoadingModelException
		 *             - exception when error during decompression taking place
		 */
		private File uncompressCodePlug(String path) throws FileNotFoundException, LoadingModelException {
			File decompressRoot = prepareEnv(path);
			String decompressRootPath = decompressRoot.getAbsolutePath();
			// Unlike archive.properties, param.xml is extracted again on every load().
			decompressEntry(path, DataFile.PARAM.pattern, decompressRootPath + File.separatorChar
					+ DataFile.PARAM.name);

			return decompressRoot;
		}

		/**
		 * Decompression of metadata archive.
		 * 
		 * @param properties
		 *            - archive properties
		 * @param metadataRoot
		 *            - where to extract archive data
		 * @return directory with extracted metadata
		 * @throws FileNotFoundException
		 *             - archive file do not exist
		 * @throws LoadingModelException
		 *             - exception when error during decompression taking place
		 */
		private File uncompressMetadata(Properties properties, File metadataRoot) throws FileNotFoundException,
				LoadingModelException {

			MaiConfigurationFile maicf = new MaiConfigurationFile(properties.getProperty(DEVICE_TYPE));
			String metadataZipPath = new DiskCache(maicf.getInternalDeviceName(),
					properties.getProperty(METADATA_VERSION)).getMetadataFile();

			// A null path means no metadata file is known for this device and version, which is
			// reported as a LoadingModelException.
			if (metadataZipPath != null) {
				// The metadata is unpacked into the same directory as param.xml and
				// archive.properties.
				decompress(metadataZipPath, metadataRoot.getAbsolutePath());
				return metadataRoot;
			}
			throw new LoadingModelException("Could not find proper metadata file");
		}

		/**
		 * Decompress to given location by matching pattern.
		 * 
		 * @param zipPath
		 *            - path to zip file
		 * @param pattern
		 *            - match file pattern
		 * @param target
		 *            - path to destination
		 * @throws LoadingModelException
		 *             - exception when error during decompression taking place
		 */
		private void decompressEntry(String zipPath, String pattern, String target) throws LoadingModelException {
			// The pattern is matched against entry names inside the zip, and the matching entry is
			// written to target.
			if (!PnmZip.unzipFile(zipPath, pattern, target)) {
				throw new LoadingModelException("Could not decompress entry " + "(pattern: " + pattern + ") from file "
						+ zipPath);
			}
		}

		/**
		 * Decompression to given location.
		 * 
		 * @param zipPath
		 *            - path to zip
		 * @param targetDir
		 *            - path to destination
		 * @throws LoadingModelException
		 *             - exception when error during decompression taking place
		 */
		private void decompress(String zipPath, String targetDir) throws LoadingModelException {

			if (!PnmZip.unzip(zipPath, targetDir)) {
				throw new LoadingModelException("Could not decompress from file " + zipPath);
			}
		}

		/**
		 * Codeplug files.
		 */
		private enum DataFile {

			/**
			 * Each constant pairs the name the file gets on disk with the pattern used to find it
			 * in the codeplug zip.
			 */
			PARAM("param.xml", ".*param.xml"), METEDATA("metadata.zip", ".*_metadata_.*.zip"), ARCHIVE(
					"archive.properties", ".*archive.properties");

			private String name;

			private String pattern;

			private DataFile(String name, String pattern) {
				this.name = name;
				this.pattern = pattern;
			}
		}
	}

}
