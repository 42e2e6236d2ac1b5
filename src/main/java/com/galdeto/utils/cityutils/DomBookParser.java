/*
 * Turns a city XML stream into a list of CityAll and turns such a list back into XML text. parse
 * builds the whole DOM in memory, collects every city element and fills each field through value,
 * which accepts either an attribute or a child element. serialize writes only the child-element
 * form under a cities root, one element per non-null field, so its output parses back to the same
 * values. Neither method keeps state between calls.
 */
package com.galdeto.utils.cityutils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Reads and writes the city files of the assets (location.xml, city_cn_new.xml) with DOM. Each
 * city is a &lt;city&gt; element whose cityCode, cityName, provinceCode, provinceName and type
 * (the product kinds the city has, e.g. "house_new,route") are child elements or attributes:
 * <pre>
 * &lt;cities&gt;
 *     &lt;city&gt;&lt;cityCode&gt;131&lt;/cityCode&gt;&lt;cityName&gt;北京&lt;/cityName&gt;...&lt;/city&gt;
 * &lt;/cities&gt;
 * </pre>
 */
public class DomBookParser implements CityParser {

    private static final String CITY = "city";
    /**
     * Element names in the order serialize pairs them with its values array; a new field must go
     * in the same position in both.
     */
    private static final String[] FIELDS = {"cityCode", "cityName", "provinceCode", "provinceName", "type"};

    @Override
    public List<CityAll> parse(InputStream input) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        Document doc = builder.parse(input);
        // Matches city elements at any depth, in document order; a document with none gives an
        // empty list.
        NodeList cityNodes = doc.getElementsByTagName(CITY);
        List<CityAll> cities = new ArrayList<CityAll>();
        for (int i = 0; i < cityNodes.getLength(); i++) {
            // The cast holds because getElementsByTagName returns only elements.
            Element element = (Element) cityNodes.item(i);
            CityAll city = new CityAll();
            city.setCityCode(value(element, "cityCode"));
            city.setCityName(value(element, "cityName"));
            city.setProvinceCode(value(element, "provinceCode"));
            city.setProvinceName(value(element, "provinceName"));
            city.setType(value(element, "type"));
            cities.add(city);
        }
        return cities;
    }

    /**
     * The attribute of that name, or else the text of the child element of that name; null when
     * the city has neither.
     */
    private static String value(Element element, String name) {
        // An attribute wins over a child of the same name and is returned untrimmed, while child
        // text is trimmed; only direct children are searched, and the first match is used.
        if (element.hasAttribute(name)) {
            return element.getAttribute(name);
        }
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
                return child.getTextContent().trim();
            }
        }
        return null;
    }

    @Override
    public String serialize(List<CityAll> list) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("cities");
        doc.appendChild(root);
        // An empty list gives a document holding only the cities root.
        for (CityAll city : list) {
            Element element = doc.createElement(CITY);
            String[] values = {city.getCityCode(), city.getCityName(), city.getProvinceCode(),
                    city.getProvinceName(), city.getType()};
            for (int i = 0; i < FIELDS.length; i++) {
                // Null fields are left out rather than written empty, so parse reads them back as
                // null instead of empty text.
                if (values[i] != null) {
                    Element field = doc.createElement(FIELDS[i]);
                    field.setTextContent(values[i]);
                    element.appendChild(field);
                }
            }
            root.appendChild(element);
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        // Indentation adds only whitespace between elements, which value skips or trims on
        // reading.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(doc), new StreamResult(writer));
        return writer.toString();
    }
}
