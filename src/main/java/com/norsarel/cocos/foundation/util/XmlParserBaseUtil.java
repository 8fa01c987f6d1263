/*
 * Reads XML with the standard DOM parser and pulls text, CDATA, attributes and element counts out
 * of the resulting tree. The two getRoot overloads parse either a file given as a directory plus a
 * name, or an open stream. Each returns the root element, or null when configuration, parsing or
 * I/O fails. The file overload closes its own stream; the stream overload leaves closing to the
 * caller. The getSub helpers take an element such as that root and read the first descendant with
 * a given tag name at any depth, not only direct children. The remaining helpers convert the
 * resulting strings to boolean and Integer.
 */
package com.norsarel.cocos.foundation.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlParserBaseUtil {

	private static final String ENCODING = "UTF-8";

	public static Element getRoot(String p_strFilePath, String p_strFileName) {
		Element cRoot = null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document dom = null;
		FileInputStream cInputStream = null;
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			// The two parts are joined with no separator, so the path must end with a slash, for
			// example "/data/cfg/" + "a.xml".
			cInputStream = new FileInputStream(new File(p_strFilePath
					+ p_strFileName));
			dom = builder.parse(cInputStream);
			cRoot = dom.getDocumentElement();
		} catch (ParserConfigurationException p_cException) {
		} catch (FactoryConfigurationError p_cException) {
		} catch (SAXException p_cException) {
			p_cException.printStackTrace();
		} catch (IOException p_cException) {
			p_cException.printStackTrace();
		} finally {
			// Runs whether or not parsing succeeded, so the file stream is closed even when null
			// is returned.
			try {
				if (cInputStream != null) {
					cInputStream.close();
				}
			} catch (IOException p_cException) {
			}
		}
		return cRoot;
	}

	public static Element getRoot(final InputStream p_cInputStream) {
		Element cRoot = null;
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document dom = null;
		try {
			factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			// The stream is read to the end but not closed here.
			dom = builder.parse(p_cInputStream);
			cRoot = dom.getDocumentElement();
		} catch (ParserConfigurationException p_cException) {
		} catch (FactoryConfigurationError p_cException) {
		} catch (SAXException p_cException) {
			p_cException.printStackTrace();
		} catch (IOException p_cException) {
			p_cException.printStackTrace();
		}
		return cRoot;
	}

	public static String getSubElementValue(Element father, String nodeName) {
		NodeList field = father.getElementsByTagName(nodeName);
		if(field != null && field.getLength() > 0) {
			// Only the first child node of the first match is read, so text interrupted by a
			// comment or a nested element yields just its first piece; an empty element gives
			// null.
			Node firstNode = field.item(0).getFirstChild();
			if(firstNode != null){
				return encodeUTF8(firstNode.getNodeValue().trim());
			}
		}
		return null;
	}

	public static String getSubElementCDATAValue(final Element father,
			final String nodeName) {
		String data = null;
		NodeList field = father.getElementsByTagName(nodeName);
		if(field != null && field.getLength() > 0) {
			// Unlike getSubElementValue, the value is neither trimmed nor passed through
			// encodeUTF8, so surrounding whitespace inside the CDATA is kept.
			NodeList cDataNodeList = field.item(0).getChildNodes();
			if(cDataNodeList != null && cDataNodeList.getLength() > 0) {
				data = cDataNodeList.item(0).getNodeValue();
			}
		}
		return data;
	}

	public static String encodeUTF8(final String data) {
		String strData = "";
		try {
			// Converts to bytes with the platform default charset, then decodes them as UTF-8; a
			// null argument throws inside the try and yields the initial empty string.
			strData = new String(data.getBytes(), ENCODING);
		} catch (Exception p_cException) {
		}
		return strData;
	}

	public static String getSubElementCDdataValue(Element father,
			String sonElementName) {
		// Looks up the same first match as getSubElementCDATAValue, but trims the result.
		if ((father.getElementsByTagName(sonElementName).getLength() > 0)
				&& (father.getElementsByTagName(sonElementName).item(0)
						.getChildNodes().item(0) != null))
			return father.getElementsByTagName(sonElementName).item(0)
					.getChildNodes().item(0).getNodeValue().trim();
		return null;
	}

	public static boolean stringToBoolean(String str) {
		// Gives true only for "true" in any letter case; null and every other string give false.
		return Boolean.parseBoolean(str);
	}

	public static Integer stringToInt(String str) {
		// Null passes through as null; text that is not a decimal integer, such as "12a", throws
		// NumberFormatException.
		return null == str ? null : Integer.parseInt(str);
	}

	/**
	 * Reads the attribute from the first match. Returns null when there is no match.
	 */
	public static String getSubElementAttribute(Element father, String nodeName,
			String attributeName) {
		NodeList field = father.getElementsByTagName(nodeName);
		if (null != field && field.getLength() > 0) {
			// Reads the attribute from the first matching descendant and trims its value.
			return field.item(0).getAttributes()
					.getNamedItem(attributeName).getNodeValue().trim();
		} else
			return null;
	}

	public static int getSubElementSize(Element father, String sonString) {
		if (father.getElementsByTagName(sonString) != null) {
			// Counts every descendant with that tag name at any depth, so nested same-named
			// elements are included.
			return father.getElementsByTagName(sonString).getLength();
		}
		return -1;
	}

	public static String getCurrentElementAttribute(Element currentElement,
			String attributeName) {
		// Unlike getSubElementAttribute, this reads the given element itself rather than a
		// descendant, and the value is not trimmed.
		return currentElement.getAttribute(attributeName);
	}
}
