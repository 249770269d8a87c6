/*
 * Walks the navMap of an EPUB 2 NCX document depth-first and hands each navPoint to
 * XmlParser.addToc. A parent is added before its children, so play order follows reading order.
 */
package com.solvidex.parser.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * EPUB 2 table of contents: the navMap of an NCX document, one entry per navPoint
 * (navLabel/text, content@src), nested navPoints one level deeper.
 */
public class XmlNcxParser extends XmlParser {

    public XmlNcxParser(String tocPath, String baseUrl) {
        super(tocPath, baseUrl);
    }

    @Override
    protected void parse(Element root) {
        Element navMap = child(root, "navMap");
        if (navMap != null) {
            parseNavPoints(navMap, 1);
        }
    }

    private void parseNavPoints(Element parent, int depth) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "navPoint".equals(n.getLocalName())) {
                Element navPoint = (Element) n;
                Element label = child(navPoint, "navLabel");
                Element text = label == null ? null : child(label, "text");
                Element content = child(navPoint, "content");
                if (content != null) {
                    // A missing label gives an empty title. A navPoint without content adds
                    // nothing, yet its children are still read at depth + 1, so depths can skip a
                    // level.
                    addToc(text == null ? "" : text.getTextContent(), content.getAttribute("src"), depth);
                }
                parseNavPoints(navPoint, depth + 1);
            }
        }
    }
}
