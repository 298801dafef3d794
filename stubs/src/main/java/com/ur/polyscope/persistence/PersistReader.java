// Stand-in for the host application's XML reader (JDK DOM): a cursor over nested nodes and their attributes.
package com.ur.polyscope.persistence;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PersistReader {

    /**
     * Position in the tree: the node, and the next child node to visit.
     */
    private static final class Frame {
        private final Element element;
        private Node nextChild;

        Frame(Element element) {
            this.element = element;
            this.nextChild = nextElement(element.getFirstChild());
        }
    }

    private final Deque<Frame> path = new ArrayDeque<>();

    /**
     * Reads from the given element, which is the current node.
     */
    public PersistReader(Element element) {
        path.push(new Frame(element));
    }

    /**
     * Reads an XML text; its root element is the current node.
     */
    public static PersistReader fromXml(String xml) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            return new PersistReader(root);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new IllegalArgumentException("Not readable XML: " + e.getMessage(), e);
        }
    }

    public String getNodeName() {
        return path.peek().element.getTagName();
    }

    /**
     * True while the current node has child nodes not yet visited.
     */
    public boolean hasMoreNodes() {
        return path.peek().nextChild != null;
    }

    /**
     * Makes the next unvisited child node current.
     */
    public void moveToChildNode() {
        Frame current = path.peek();
        if (current.nextChild == null) {
            throw new IllegalStateException("No more child nodes in " + current.element.getTagName());
        }
        Element child = (Element) current.nextChild;
        current.nextChild = nextElement(child.getNextSibling());
        path.push(new Frame(child));
    }

    /**
     * Returns to the parent node, which continues with its next unvisited child.
     */
    public void moveToParentNode() {
        if (path.size() == 1) {
            throw new IllegalStateException("Already at the first node");
        }
        path.pop();
    }

    /**
     * Null when the attribute is missing.
     */
    public String getStringAttribute(String name) {
        Element element = path.peek().element;
        return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }

    /**
     * False when the attribute is missing.
     */
    public boolean getBooleanAttribute(String name) {
        return Boolean.parseBoolean(getStringAttribute(name));
    }

    public double getDoubleAttribute(String name) {
        try {
            return Double.parseDouble(requiredAttribute(name).trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("Attribute " + name + " is not a number", e);
        }
    }

    /**
     * Reads numbers separated by commas or white space; enclosing brackets are allowed.
     */
    public double[] getDoubleArrayAttribute(String name) {
        String text = requiredAttribute(name).replace('[', ' ').replace(']', ' ').trim();
        if (text.isEmpty()) {
            return new double[0];
        }
        String[] parts = text.split("[,\\s]+");
        double[] values = new double[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                values[i] = Double.parseDouble(parts[i]);
            }
        } catch (NumberFormatException e) {
            throw new IllegalStateException("Attribute " + name + " is not a list of numbers", e);
        }
        return values;
    }

    private String requiredAttribute(String name) {
        String value = getStringAttribute(name);
        if (value == null) {
            throw new IllegalStateException("Missing attribute " + name + " in " + getNodeName());
        }
        return value;
    }

    private static Node nextElement(Node node) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return node;
    }
}
