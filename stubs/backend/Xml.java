// Stand-in for the app's backend server, written for local runs and tests: small JDK DOM helpers.
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The XML is treated generically: an element with element children is a record or a list, an
 * element with only text is a value. XStream writes a field under its (aliased) name and leaves
 * null fields out.
 */
final class Xml {

	private Xml() {
	}

	static Document newDoc() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new document whose root element has the given name. */
	static Element root(String name) {
		Document d = newDoc();
		Element e = d.createElement(name);
		d.appendChild(e);
		return e;
	}

	static Element parse(byte[] data) throws IOException {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			try {
				f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (Exception notSupported) {
				// another DOM implementation on the class path (e.g. inside a Robolectric sandbox)
			}
			Element e = f.newDocumentBuilder().parse(new ByteArrayInputStream(data)).getDocumentElement();
			trim(e);
			return e;
		} catch (Exception e) {
			throw new IOException("Ungültiges XML: " + e.getMessage(), e);
		}
	}

	/** Compact, without declaration: the app joins the lines it reads anyway. */
	static String write(Node n) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(n), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Removes comments and the whitespace between elements. */
	static void trim(Element e) {
		boolean hasElements = !children(e).isEmpty();
		for (Node n = e.getFirstChild(); n != null;) {
			Node next = n.getNextSibling();
			if (n.getNodeType() == Node.COMMENT_NODE
					|| (hasElements && n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().trim().isEmpty())) {
				e.removeChild(n);
			} else if (n instanceof Element) {
				trim((Element) n);
			}
			n = next;
		}
	}

	static List<Element> children(Element e) {
		List<Element> l = new ArrayList<>();
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				l.add((Element) n);
			}
		}
		return l;
	}

	static List<Element> children(Element e, String name) {
		List<Element> l = new ArrayList<>();
		for (Element c : children(e)) {
			if (c.getTagName().equals(name)) {
				l.add(c);
			}
		}
		return l;
	}

	/** The items of a list field, e.g. items(wurf, "verluste") gives its verlust elements. */
	static List<Element> items(Element e, String listName) {
		Element list = child(e, listName);
		return list == null ? new ArrayList<>() : children(list);
	}

	static Element child(Element e, String name) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(name)) {
				return (Element) n;
			}
		}
		return null;
	}

	/** Follows a path like "ohrmarke/omnummer". */
	static Element at(Element e, String path) {
		Element cur = e;
		for (String step : path.split("/")) {
			cur = cur == null ? null : child(cur, step);
		}
		return cur;
	}

	/** Trimmed text at the path, null when missing or empty. */
	static String text(Element e, String path) {
		Element c = at(e, path);
		if (c == null) {
			return null;
		}
		String s = c.getTextContent().trim();
		return s.isEmpty() ? null : s;
	}

	static BigDecimal num(Element e, String path) {
		String s = text(e, path);
		try {
			return s == null ? null : new BigDecimal(s);
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	static int intOf(Element e, String path, int dflt) {
		BigDecimal d = num(e, path);
		return d == null ? dflt : d.intValue();
	}

	/** Equal as text, or as numbers ("5" and "5.0"). */
	static boolean same(String a, String b) {
		if (a == null || b == null) {
			return false;
		}
		if (a.equals(b)) {
			return true;
		}
		try {
			return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/** Sets the text of the first child with that name, creating it; null removes it. */
	static void set(Element e, String name, Object value) {
		Element c = child(e, name);
		if (value == null) {
			if (c != null) {
				e.removeChild(c);
			}
			return;
		}
		if (c == null) {
			c = e.getOwnerDocument().createElement(name);
			e.appendChild(c);
		}
		c.setTextContent(String.valueOf(value));
	}

	static void setIfMissing(Element e, String name, Object value) {
		if (text(e, name) == null && value != null) {
			set(e, name, value);
		}
	}

	static Element add(Element parent, String name) {
		Element c = parent.getOwnerDocument().createElement(name);
		parent.appendChild(c);
		return c;
	}

	/** Appends a deep copy of the element, renamed when asName differs. */
	static Element append(Element parent, Element item, String asName) {
		Element c = (Element) parent.getOwnerDocument().importNode(item, true);
		if (asName != null && !asName.equals(c.getTagName())) {
			c = renamed(c, asName);
		}
		parent.appendChild(c);
		return c;
	}

	/** A copy of the element (same document) under another name. */
	static Element renamed(Element e, String name) {
		Element r = e.getOwnerDocument().createElement(name);
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			r.appendChild(n.cloneNode(true));
		}
		return r;
	}

	/** Replaces the element's content by a deep copy of the other element's content. */
	static void replaceContent(Element e, Element from) {
		while (e.hasChildNodes()) {
			e.removeChild(e.getFirstChild());
		}
		for (Node n = from.getFirstChild(); n != null; n = n.getNextSibling()) {
			e.appendChild(e.getOwnerDocument().importNode(n, true));
		}
	}

	/**
	 * Drops what only the app keeps (pk, pk*, dirty, changed) and all attributes (XStream's class
	 * hints). Call resolveReferences first.
	 */
	static void clean(Element e) {
		while (e.getAttributes().getLength() > 0) {
			e.removeAttribute(e.getAttributes().item(0).getNodeName());
		}
		for (Element c : children(e)) {
			String n = c.getTagName();
			if (n.equals("pk") || n.startsWith("pk") && n.length() > 2 || n.equals("dirty") || n.equals("changed")) {
				e.removeChild(c);
			} else {
				clean(c);
			}
		}
	}

	/**
	 * Replaces XStream's reference="../x" elements by a copy of what they point to. References
	 * always point back to an element written earlier, so document order resolves nested ones.
	 */
	static void resolveReferences(Element root) {
		List<Element> all = new ArrayList<>();
		collect(root, all);
		for (Element e : all) {
			String ref = e.getAttribute("reference");
			if (ref.isEmpty()) {
				continue;
			}
			e.removeAttribute("reference");
			Element target = follow(e, ref);
			if (target != null && !isAncestor(target, e)) {
				replaceContent(e, target);
			}
		}
	}

	private static void collect(Element e, List<Element> all) {
		all.add(e);
		for (Element c : children(e)) {
			collect(c, all);
		}
	}

	private static boolean isAncestor(Node a, Node n) {
		for (Node p = n; p != null; p = p.getParentNode()) {
			if (p == a) {
				return true;
			}
		}
		return false;
	}

	private static Element follow(Element from, String ref) {
		Node cur = ref.startsWith("/") ? from.getOwnerDocument() : from;
		for (String step : ref.split("/")) {
			if (step.isEmpty() || step.equals(".")) {
				continue;
			}
			if (step.equals("..")) {
				cur = cur.getParentNode();
				if (cur == null) {
					return null;
				}
				continue;
			}
			String name = step;
			int index = 1;
			int b = step.indexOf('[');
			if (b > 0) {
				name = step.substring(0, b);
				index = Integer.parseInt(step.substring(b + 1, step.length() - 1));
			}
			Node found = null;
			int k = 0;
			for (Node n = cur.getFirstChild(); n != null && found == null; n = n.getNextSibling()) {
				if (n instanceof Element && ((Element) n).getTagName().equals(name) && ++k == index) {
					found = n;
				}
			}
			if (found == null) {
				return null;
			}
			cur = found;
		}
		return cur instanceof Element ? (Element) cur : null;
	}
}
