// Stand-in for the host application's XML writer (JDK DOM): nested nodes with attributes.
package com.ur.polyscope.persistence;

import java.io.StringWriter;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PersistWriter {

    private final Document document;
    private final Deque<Element> path = new ArrayDeque<>();

    /**
     * Writes into a new document whose root element is rootNodeName.
     */
    public PersistWriter(String rootNodeName) {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
        Element root = document.createElement(rootNodeName);
        document.appendChild(root);
        path.push(root);
    }

    /**
     * Opens a child node of the current node; it is current until endNode.
     */
    public void startNode(String name) {
        Element child = document.createElement(name);
        path.peek().appendChild(child);
        path.push(child);
    }

    public void endNode() {
        if (path.size() == 1) {
            throw new IllegalStateException("endNode without startNode");
        }
        path.pop();
    }

    public void addAttribute(String name, String value) {
        if (value != null) {
            path.peek().setAttribute(name, value);
        }
    }

    public void addAttribute(String name, boolean value) {
        path.peek().setAttribute(name, Boolean.toString(value));
    }

    public void addAttribute(String name, double value) {
        path.peek().setAttribute(name, Double.toString(value));
    }

    /**
     * Written as comma-separated numbers.
     */
    public void addAttribute(String name, double[] value) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(Double.toString(value[i]));
        }
        path.peek().setAttribute(name, text.toString());
    }

    /**
     * The whole document as indented XML text.
     */
    public String toXml() {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new DOMSource(document), new StreamResult(out));
            return out.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }
}
