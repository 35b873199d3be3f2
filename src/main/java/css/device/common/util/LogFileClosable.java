/*
 * Reports whether a log file is open and closes it.
 */
package css.device.common.util;

public interface LogFileClosable {
	public boolean isFileOpen();
	public void closeFile();
}
