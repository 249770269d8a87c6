/*
 * Locates an unpacked EPUB's package document. It parses META-INF/container.xml with the JDK DOM
 * parser and returns the full-path attribute of the first rootfile element. A missing or malformed
 * container surfaces as the declared exceptions, and an empty rootfile list as an IOException.
 */
package com.solvidex.epub;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the container of an unpacked EPUB.
 */
public class EpubReader {

    private EpubReader() {
    }

    /**
     * The package document (OPF) path of the book in bookDir, relative to bookDir, as the first
     * rootfile of META-INF/container.xml names it.
     */
    public static String getContentFile(String bookDir) throws SAXException, IOException, ParserConfigurationException {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Required for getElementsByTagNameNS below. The "*" namespace then matches rootfile
        // whatever namespace the container declares.
        factory.setNamespaceAware(true);
        Document container = factory.newDocumentBuilder().parse(new File(bookDir, "META-INF/container.xml"));
        NodeList rootFiles = container.getElementsByTagNameNS("*", "rootfile");
        if (rootFiles.getLength() == 0) {
            throw new IOException("no rootfile in container.xml of " + bookDir);
        }
        // Only the first rootfile is used, and its path is returned as written, relative to
        // bookDir and not resolved against it.
        return ((Element) rootFiles.item(0)).getAttribute("full-path");
    }
}
