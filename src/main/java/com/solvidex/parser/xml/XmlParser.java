/*
 * Parses a TOC document with a namespace-aware DOM parser and lets a subclass walk the root,
 * calling addToc once per entry. tocList is shared state: it is cleared once a document has been
 * read, and the same list is returned, so a second parse empties and refills the list handed out
 * by the first. The stream is closed even when parsing throws.
 */
package com.solvidex.parser.xml;

import com.solvidex.model.Toc;
import com.solvidex.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads a table of contents document into Toc entries: title, play order (1, 2, ... in
 * document order), depth (1 for the top level) and content url, the target relative to the
 * package document's folder (the form of Pages_Table's page_href, with its #fragment).
 */
public abstract class XmlParser {

    /** The TOC document's path relative to the package document's folder. */
    protected final String tocPath;
    /** The package document's folder. */
    protected final String baseUrl;
    protected final List<Toc> tocList = new ArrayList<Toc>();

    protected XmlParser(String tocPath, String baseUrl) {
        this.tocPath = tocPath;
        this.baseUrl = baseUrl;
    }

    public List<Toc> parse(InputStream in) throws Exception {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Without namespace awareness getLocalName returns null, and none of the subclasses'
            // name checks would match.
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(in);
            tocList.clear();
            parse(document.getDocumentElement());
            return tocList;
        } finally {
            in.close();
        }
    }

    protected abstract void parse(Element root);

    protected void addToc(String title, String href, int depth) {
        Toc toc = new Toc();
        // Trims the title and collapses each whitespace run to one space: " Part\n  One " becomes
        // "Part One".
        toc.setTitle(title.trim().replaceAll("\\s+", " "));
        // Resolves href against the TOC's own folder: tocPath "text/toc.ncx" with href
        // "../ch1.xhtml#s2" gives "ch1.xhtml#s2". normalize returns null when .. climbs above the
        // start, as with tocPath "toc.ncx" and href "../a.xhtml"; in that case href is kept as it
        // is.
        String path = FilenameUtils.normalize(FilenameUtils.getPath(tocPath) + href, true);
        toc.setContentUrl(Utils.decode(path != null ? path : href));
        toc.setDepth(depth);
        // Counts the entries already added, so the first entry gets 1.
        toc.setTocPlayOrder(tocList.size() + 1);
        tocList.add(toc);
    }

    /** The first child element of parent with the given local name, or null. */
    protected static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) {
                return (Element) n;
            }
        }
        return null;
    }
}
