/*
 * Reports whether a test is running, for closing handlers to check.
 */
package css.device.common.util;

public interface TestClosable {
	public boolean isTestRunning();
}
