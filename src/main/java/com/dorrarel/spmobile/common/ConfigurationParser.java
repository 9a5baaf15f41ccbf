/*
 * Reads an XML configuration file with the DOM parser and copies the text of the username,
 * password, hbbetrieb, host and readeradr elements found directly under the document's first node
 * into the shared Configuration store. Only those five names are taken; other children, including
 * whitespace text nodes named "#text", are passed over. Any failure is logged and stops the scan,
 * and entries already copied stay in place.
 */
package com.dorrarel.spmobile.common;

import android.util.Log;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM parser for configuration data
 *
 */
public class ConfigurationParser {
    
    private String TAG = "ConfigurationParser";
    
    public void parseConfiguration(File config) {
        try {
            
            DocumentBuilder builder = 
                DocumentBuilderFactory.newInstance().newDocumentBuilder();
            
            Document document = builder.parse(config);
            
            // The children of this first node are the only ones scanned; elements nested deeper
            // are not visited.
            Node root = document.getFirstChild();
            
            NodeList list = root.getChildNodes();
            for (int i = 0; i < list.getLength(); i++) {
                Node n1 = list.item(i);
                if (n1.getNodeName() != null && 
                    n1.getNodeName().equals("username")) {
                    // Takes the text of the element's first child node; an empty element has no
                    // child, so the resulting exception lands in the catch below and no later
                    // element is read.
                    Configuration.put("username", 
                                      n1.getFirstChild().getTextContent());
                } else if (n1.getNodeName() != null && 
                           n1.getNodeName().equals("password")) {
                    Configuration.put("password", 
                                      n1.getFirstChild().getTextContent());
                } else if (n1.getNodeName() != null && 
                           n1.getNodeName().equals("hbbetrieb")) {
                    Configuration.put("hbbetrieb", 
                                      n1.getFirstChild().getTextContent());
                } else if (n1.getNodeName() != null && 
                           n1.getNodeName().equals("host")) {
                    Configuration.put("host", 
                                      n1.getFirstChild().getTextContent());
                } else if (n1.getNodeName() != null && 
                           n1.getNodeName().equals("readeradr")) {
                    Configuration.put("readeradr", 
                                      n1.getFirstChild().getTextContent());
                } 
            }
        } catch (Exception e) {
            Log.e(TAG, "error parsing configuration file", e);
        }
    }
}
