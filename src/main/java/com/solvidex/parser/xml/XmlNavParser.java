/*
 * Picks the table-of-contents nav of an EPUB 3 navigation document and walks its list depth-first.
 * Each link goes to XmlParser.addToc, which numbers and stores it. A parent is added before its
 * children, so play order follows reading order.
 */
package com.solvidex.parser.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * EPUB 3 table of contents: the nav element with epub:type="toc" of the navigation document
 * (the first nav when none is typed), one entry per li with an a@href, nested ol one level deeper.
 */
public class XmlNavParser extends XmlParser {

    private static final String OPS_NS = "http://www.idpf.org/2007/ops";

    public XmlNavParser(String tocPath, String baseUrl) {
        super(tocPath, baseUrl);
    }

    @Override
    protected void parse(Element root) {
        // Matches nav elements in any namespace, in document order. Local names are only set
        // because XmlParser parses namespace-aware.
        NodeList navs = root.getElementsByTagNameNS("*", "nav");
        Element toc = null;
        for (int i = 0; i < navs.getLength(); i++) {
            Element nav = (Element) navs.item(i);
            // A nav typed toc wins and ends the search. Until one is found, the first nav seen is
            // kept as the fallback.
            if ("toc".equals(nav.getAttributeNS(OPS_NS, "type"))) {
                toc = nav;
                break;
            }
            if (toc == null) {
                toc = nav;
            }
        }
        Element ol = toc == null ? null : child(toc, "ol");
        if (ol != null) {
            parseList(ol, 1);
        }
    }

    private void parseList(Element ol, int depth) {
        for (Node n = ol.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && "li".equals(n.getLocalName())) {
                Element li = (Element) n;
                Element a = child(li, "a");
                // An li with no direct a child, or whose a lacks href, adds no entry. Its nested
                // ol is still walked, one level deeper.
                if (a != null && a.hasAttribute("href")) {
                    addToc(a.getTextContent(), a.getAttribute("href"), depth);
                }
                Element sub = child(li, "ol");
                if (sub != null) {
                    parseList(sub, depth + 1);
                }
            }
        }
    }
}
