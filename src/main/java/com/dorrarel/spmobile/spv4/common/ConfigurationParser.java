/*
 * Reads an XML configuration file and copies five known settings into the shared Configuration
 * store. Only direct children of the document's first node are examined. For each one named
 * username, password, hbbetrieb, host or readeradr, the text of its first child is stored under
 * the same key. Other elements are ignored, and any exception is logged rather than thrown, so
 * callers get no signal that parsing stopped.
 */
package com.dorrarel.spmobile.spv4.common;

import android.util.Log;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility class to parse a xml configuration file.
 *
 */
public class ConfigurationParser {

	private String TAG = ConfigurationParser.class.getSimpleName();

	public void parseConfiguration(File config) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities; not every parser supports these features
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				Log.w(TAG, "external entity features not supported", e);
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(config);

			// Nested elements are not searched, so a setting placed deeper than one level below
			// the root is not picked up.
			NodeList config_elements = doc.getFirstChild().getChildNodes();

			for (int i = 0; i < config_elements.getLength(); i++) {
				Node current = config_elements.item(i);

				if (current.getNodeName() != null && current.getNodeName().equals("username")) {
					// An empty element makes getFirstChild return null. The resulting exception
					// ends the loop, and keys stored before it stay in Configuration.
					Configuration.put("username", current.getFirstChild().getTextContent());
				} else if (current.getNodeName() != null && current.getNodeName().equals("password")) {
					Configuration.put("password", current.getFirstChild().getTextContent());
				} else if (current.getNodeName() != null && current.getNodeName().equals("hbbetrieb")) {
					Configuration.put("hbbetrieb", current.getFirstChild().getTextContent());
				} else if (current.getNodeName() != null && current.getNodeName().equals("host")) {
					Configuration.put("host", current.getFirstChild().getTextContent());
				} else if (current.getNodeName() != null && current.getNodeName().equals("readeradr")) {
					Configuration.put("readeradr", current.getFirstChild().getTextContent());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "error parsing configuration file", e);
		}
	}
}
