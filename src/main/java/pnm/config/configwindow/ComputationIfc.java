package pnm.config.configwindow;

import java.util.Vector;

/**
 * A field dependency named by the metadata: run when one of its input fields changes.
 */
public interface ComputationIfc
{
    /**
     * @param fieldValueList the input fields and their current values: {name1, value1, name2, value2, ...}
     * @param window the configuration window ({@link XWindow}) of the fields
     * @return {Boolean configurable, String value, Integer dependency type (0 value, 1 enum list id,
     *         2 range list id, -2 abort)} for the target field of the dependency
     */
    Object[] compute(Vector<String> fieldValueList, Object window);
}
