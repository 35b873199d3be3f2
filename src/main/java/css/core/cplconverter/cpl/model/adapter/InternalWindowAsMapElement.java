/*
 * Converts between the wrapper list of Window elements and a map keyed by window internal name.
 * This lets the model look windows up by name while the XML stays a plain sequence.
 */
package css.core.cplconverter.cpl.model.adapter;

import css.core.cplconverter.cpl.model.InternalWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps the {@code <Window>} elements of param.xml to the windows by internal name, in file order.
 */
public class InternalWindowAsMapElement extends XmlAdapter<InternalWindowAsMapElement.Windows, Map<String, InternalWindow>>
{
    @Override
    public Map<String, InternalWindow> unmarshal(Windows windows)
    {
        // LinkedHashMap keeps file order; a repeated window name keeps the earlier position but
        // holds the later window.
        Map<String, InternalWindow> map = new LinkedHashMap<>();
        for (InternalWindow window : windows.m_windows)
        {
            map.put(window.getInternalName(), window);
        }
        return map;
    }

    @Override
    public Windows marshal(Map<String, InternalWindow> map)
    {
        Windows windows = new Windows();
        // Keys are not written, since each window carries its own name attribute; order follows
        // the map.
        windows.m_windows.addAll(map.values());
        return windows;
    }

    /**
     * The list of window elements.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Windows
    {
        @XmlElement(name = "Window")
        private List<InternalWindow> m_windows = new ArrayList<>();
    }
}
