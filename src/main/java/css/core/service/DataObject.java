/*
 * Carries one protocol operation as three parallel lists of parameter names, type names and
 * values, kept in step by index, plus the routing key, command key, session name and error code. A
 * request is built one parameter at a time with addParameter, or by appending whole name, type and
 * value arrays, and its values are then filled by name with setParameterValue.
 * convertAllTypeToDefault walks the lists once and replaces each value through convert. convert
 * switches on the normalised type name and hands off to the private integer and array helpers,
 * which use items to flatten lists, object arrays and byte arrays.
 */
package css.core.service;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * The request and the reply of one protocol operation: named, typed parameters, the protocol
 * key that routes it, the session it belongs to and the error code of the reply (0 = success).
 * The protocols leave raw values (byte[] from FSP, Vector from an SNMP column walk) that
 * {@link #convertAllTypeToDefault()} turns into the declared types.
 */
public class DataObject
{
    /** the error of a value that cannot be converted to its declared type */
    public static final int CONVERSION_ERROR = -9;

    /**
     * Index i of m_names, m_types and m_values describes one parameter; the array adders append to
     * each list separately, so the lengths can differ until validate checks them.
     */
    private final List<String> m_names = new ArrayList<>();
    private final List<String> m_types = new ArrayList<>();
    private final List<Object> m_values = new ArrayList<>();
    private int m_protocolKey;
    /**
     * Stays 0 unless setError or a failed conversion changes it.
     */
    private int m_error;
    private String m_sessionName;
    private int m_key;
    private int m_waitIndex = -1;

    public int getProtocolKey()
    {
        return m_protocolKey;
    }

    public void setProtocolKey(int protocolKey)
    {
        m_protocolKey = protocolKey;
    }

    public int getError()
    {
        return m_error;
    }

    public void setError(int error)
    {
        m_error = error;
    }

    public String getSessionName()
    {
        return m_sessionName;
    }

    public void setSessionName(String sessionName)
    {
        m_sessionName = sessionName;
    }

    public int getKey()
    {
        return m_key;
    }

    public void setKey(int key)
    {
        m_key = key;
    }

    public void setWaitIndex(int waitIndex)
    {
        m_waitIndex = waitIndex;
    }

    /**
     * @return true when every parameter has a name and a type
     */
    public boolean validate()
    {
        // Only names and types are checked for null, values may be null; three names with two
        // values fail the size test.
        return m_names.size() == m_types.size() && m_names.size() == m_values.size()
            && !m_names.contains(null) && !m_types.contains(null);
    }

    public void addParameter(String name, Class<?> type)
    {
        addParameter(name, type, null);
    }

    public void addParameter(String name, Class<?> type, Object value)
    {
        m_names.add(name);
        // Stores the simple name, so Integer.class gives "Integer" and byte[].class gives
        // "byte[]", the spellings convert switches on.
        m_types.add(type.getSimpleName());
        m_values.add(value);
    }

    public void addParameterNameArray(String[] names)
    {
        m_names.addAll(Arrays.asList(names));
    }

    public void addParameterTypeArray(String[] types)
    {
        m_types.addAll(Arrays.asList(types));
    }

    public void addParameterValueArray(Object[] values)
    {
        m_values.addAll(Arrays.asList(values));
    }

    public String[] getParameterNamesArray()
    {
        return m_names.toArray(new String[0]);
    }

    public Object[] getParameterValuesArray()
    {
        return m_values.toArray();
    }

    /**
     * @return the position of the named parameter, -1 when there is none
     */
    public int getIndex(String name)
    {
        // With duplicate names the first one wins, for both reading and setting.
        return m_names.indexOf(name);
    }

    public int getTotalNumOfParameters()
    {
        return m_names.size();
    }

    public Object getParameterValue(int index)
    {
        // The -1 of an unknown name falls in the out-of-range case and yields null.
        return (index >= 0 && index < m_values.size()) ? m_values.get(index) : null;
    }

    public Object getParameterValue(String name)
    {
        return getParameterValue(getIndex(name));
    }

    public void setParameterValue(String name, Object value)
    {
        int index = getIndex(name);
        if (index >= 0)
        {
            // Names added as an array without values leave the value list short; with three names
            // and no values, setting the third pads it to [null, null, value] so the index lines
            // up.
            while (m_values.size() <= index)
            {
                m_values.add(null);
            }
            m_values.set(index, value);
        }
    }

    /**
     * Converts every value to its declared type; sets {@link #CONVERSION_ERROR} when one cannot
     * be converted.
     */
    public void convertAllTypeToDefault()
    {
        // Stops at the shorter of values and types, so a parameter with no type is left raw.
        for (int i = 0; i < m_values.size() && i < m_types.size(); i++)
        {
            if (i < m_names.size() && m_names.get(i) != null && m_names.get(i).endsWith(".instanceId"))
            {
                // an instance suffix such as ".1.2" stays as the rule gave it
                continue;
            }
            try
            {
                m_values.set(i, convert(m_values.get(i), m_types.get(i)));
            }
            catch (ConversionFailureException | NumberFormatException e)
            {
                // The loop goes on, so the failed value stays raw while the rest are still
                // converted.
                m_error = CONVERSION_ERROR;
            }
        }
    }

    private static Object convert(Object value, String type) throws ConversionFailureException
    {
        String simpleType = simpleType(type);
        // Null stays null whatever the type.
        if (value == null || (value instanceof Vector && !simpleType.endsWith("[]")))
        {
            // a column walk asked for as a scalar stays the column
            return value;
        }
        switch (simpleType)
        {
            case "Integer":
            case "int":
                return toInteger(value);
            case "Short":
            case "short":
                // Narrows without a range check: 70000 becomes 4464.
                return Short.valueOf(toInteger(value).shortValue());
            case "Byte":
            case "byte":
                // A byte[] longer than one byte is left as it is; a single 0xFF goes through
                // toInteger as 255 and narrows to -1.
                return (value instanceof byte[] && ((byte[]) value).length > 1)
                    ? value : Byte.valueOf(toInteger(value).byteValue());
            case "String":
                // Decoded with the platform default charset; trim drops spaces and NUL padding at
                // both ends.
                return (value instanceof byte[]) ? new String((byte[]) value).trim() : value.toString();
            case "byte[]":
                return Convert.toPrimitiveByteArray(value);
            case "Byte[]":
                return toByteArray(value);
            case "Integer[]":
                return toIntegerArray(value);
            case "String[]":
                return toStringArray(value);
            // Unknown type names pass the value through without setting an error.
            default:
                return value;
        }
    }

    private static String simpleType(String type)
    {
        switch (type)
        {
            case "[Ljava.lang.Integer;":
                return "Integer[]";
            case "[Ljava.lang.Byte;":
                return "Byte[]";
            case "[Ljava.lang.String;":
                return "String[]";
            case "[B":
                return "byte[]";
            default:
                // Maps Class.getName spellings to simple names: "java.lang.Integer" becomes
                // "Integer", as "[B" above becomes "byte[]".
                return type.startsWith("java.lang.") ? type.substring("java.lang.".length()) : type;
        }
    }

    private static Integer toInteger(Object value) throws ConversionFailureException
    {
        if (value instanceof Integer)
        {
            return (Integer) value;
        }
        if (value instanceof Number)
        {
            // Other numbers narrow with intValue, so a Long beyond the int range wraps.
            return Integer.valueOf(((Number) value).intValue());
        }
        if (value instanceof byte[])
        {
            Integer converted = Convert.toInteger((byte[]) value);
            // An empty array gives null, and more than four bytes would have shifted the high
            // bytes out, so both are refused.
            if (converted == null || ((byte[]) value).length > 4)
            {
                throw new ConversionFailureException("Not an integer field");
            }
            return converted;
        }
        if (value instanceof String)
        {
            // A non-numeric string throws NumberFormatException, which convertAllTypeToDefault
            // also catches.
            return Integer.valueOf(((String) value).trim());
        }
        throw new ConversionFailureException("Not an integer: " + value);
    }

    private static Byte[] toByteArray(Object value) throws ConversionFailureException
    {
        if (value instanceof Byte[])
        {
            return (Byte[]) value;
        }
        byte[] bytes = Convert.toPrimitiveByteArray(value);
        Byte[] boxed = new Byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
        {
            boxed[i] = Byte.valueOf(bytes[i]);
        }
        return boxed;
    }

    private static Integer[] toIntegerArray(Object value) throws ConversionFailureException
    {
        if (value instanceof Integer[])
        {
            return (Integer[]) value;
        }
        List<?> items = items(value);
        Integer[] result = new Integer[items.size()];
        for (int i = 0; i < result.length; i++)
        {
            // Null elements stay null instead of failing.
            result[i] = (items.get(i) == null) ? null : toInteger(items.get(i));
        }
        return result;
    }

    private static String[] toStringArray(Object value) throws ConversionFailureException
    {
        if (value instanceof String[])
        {
            return (String[]) value;
        }
        List<?> items = items(value);
        String[] result = new String[items.size()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = (items.get(i) == null) ? null : items.get(i).toString();
        }
        return result;
    }

    private static List<?> items(Object value)
    {
        if (value instanceof List)
        {
            return (List<?>) value;
        }
        if (value instanceof Object[])
        {
            return Arrays.asList((Object[]) value);
        }
        if (value instanceof byte[])
        {
            List<Integer> bytes = new ArrayList<>();
            for (byte b : (byte[]) value)
            {
                // Bytes are read unsigned, so {0x01, 0xFF} gives [1, 255].
                bytes.add(Integer.valueOf(b & 0xFF));
            }
            return bytes;
        }
        // A single scalar becomes a one-element list; value is not null here because convert
        // returns early on null.
        return List.of(value);
    }
}
