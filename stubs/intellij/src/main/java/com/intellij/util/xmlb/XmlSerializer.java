// IDEA host stand-in: writes a state bean as <option name=".." value=".."/> elements (maps as
// <option name=".."><map><entry key=".." value=".."/></map></option>; null values left out) and reads them back.
// Property types: strings, booleans, enums, maps of strings.
package com.intellij.util.xmlb;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class XmlSerializer {
    private XmlSerializer() {
    }

    /** Appends the bean's properties to {@code element} (sorted by name). */
    public static void serializeInto(Object bean, Element element) {
        Document document = element.getOwnerDocument();
        Map<String, Accessors> sorted = new TreeMap<String, Accessors>();
        for (Accessors accessors : Accessors.of(bean.getClass())) {
            sorted.put(accessors.name, accessors);
        }
        for (Accessors accessors : sorted.values()) {
            Object value = accessors.read(bean);
            if (value == null) {
                continue;
            }
            Element option = document.createElement("option");
            option.setAttribute("name", accessors.name);
            if (value instanceof Map) {
                Element map = document.createElement("map");
                for (Map.Entry<?, ?> entry : new TreeMap<Object, Object>((Map<?, ?>) value).entrySet()) {
                    Element item = document.createElement("entry");
                    item.setAttribute("key", String.valueOf(entry.getKey()));
                    item.setAttribute("value", String.valueOf(entry.getValue()));
                    map.appendChild(item);
                }
                option.appendChild(map);
            } else {
                option.setAttribute("value", value instanceof Enum ? ((Enum<?>) value).name() : String.valueOf(value));
            }
            element.appendChild(option);
        }
    }

    /** Sets the bean's properties from the <option> children of {@code element}; unknown options are skipped. */
    public static void deserializeInto(Object bean, Element element) {
        Map<String, Accessors> byName = new LinkedHashMap<String, Accessors>();
        for (Accessors accessors : Accessors.of(bean.getClass())) {
            byName.put(accessors.name, accessors);
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            if (!(node instanceof Element) || !"option".equals(node.getNodeName())) {
                continue;
            }
            Element option = (Element) node;
            Accessors accessors = byName.get(option.getAttribute("name"));
            if (accessors == null) {
                continue;
            }
            if (Map.class.isAssignableFrom(accessors.type)) {
                Map<String, String> map = new LinkedHashMap<String, String>();
                NodeList entries = option.getElementsByTagName("entry");
                for (int j = 0; j < entries.getLength(); j++) {
                    Element entry = (Element) entries.item(j);
                    map.put(entry.getAttribute("key"), entry.getAttribute("value"));
                }
                accessors.write(bean, map);
            } else if (option.hasAttribute("value")) {
                accessors.write(bean, convert(option.getAttribute("value"), accessors.type));
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String text, Class<?> type) {
        if (type == String.class) {
            return text;
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, text);
        }
        // Other types, ints and lists among them, fail here, though IntelliJ's serializer reads
        // them.
        throw new IllegalArgumentException("cannot read a " + type.getName() + " from the state file");
    }
}
