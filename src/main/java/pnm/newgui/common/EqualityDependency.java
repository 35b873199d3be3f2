package pnm.newgui.common;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

/**
 * An equality dependency: its target field takes the value of its input field. The metadata uses
 * it to give a custom view's hidden fields the values of fields of other windows that its tables
 * follow (e.g. the wildcard tables of the console keying method).
 */
public class EqualityDependency implements ComputationIfc
{
    @Override
    public Object[] compute(Vector<String> fieldValueList, Object window)
    {
        // Index 1 is the value of the first input pair. When no input is found the value is null,
        // which sets nothing but still enables the target.
        return new Object[] {Boolean.TRUE, (fieldValueList.size() < 2) ? null : fieldValueList.get(1), Integer.valueOf(0)};
    }
}
