package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in of a device (not the device's code): the objects of its configuration, named as the
 * program's metadata names its configuration fields. The fixture key snmp.configMetadata names
 * the metadata directory of the device's family (e.g. src/main/metadata/hpdbr/objects); each
 * {@code <Field name oid type>} of its windows is an object {name, oid, Byte type}: an OCTET
 * STRING (4) for type="string", else an INTEGER (2).
 */
final class ConfigOids
{
    private ConfigOids()
    {
    }

    /**
     * @param state the device state
     * @param tables the OID tables the agent knows
     * @return those tables and the table of the configuration objects, when the fixture names one
     */
    static Object[][][] withTablesOf(DeviceState state, Object[][][] tables)
    {
        String directory = state.get("snmp.configMetadata");
        File[] files = (directory == null) ? null : new File(directory).listFiles((dir, name) -> name.endsWith(".xml"));
        if (files == null)
        {
            return tables;
        }
        List<Object[]> rows = new ArrayList<>();
        for (File file : files)
        {
            try
            {
                NodeList fields = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("Field");
                for (int i = 0; i < fields.getLength(); i++)
                {
                    Element field = (Element) fields.item(i);
                    if (field.hasAttribute("oid"))
                    {
                        rows.add(new Object[] {field.getAttribute("name"), field.getAttribute("oid"),
                            Byte.valueOf((byte) ("string".equals(field.getAttribute("type")) ? 4 : 2))});
                    }
                }
            }
            catch (Exception e)
            {
                System.err.println("ConfigOids: " + file + ": " + e);
            }
        }
        Object[][][] all = Arrays.copyOf(tables, tables.length + 1);
        all[tables.length] = rows.toArray(new Object[0][]);
        return all;
    }
}
