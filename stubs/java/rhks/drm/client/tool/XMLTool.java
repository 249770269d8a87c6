/*
 * Stand-in for rhks.drm.client.tool.XMLTool of the proprietary DRM client library (not served).
 * Parses XML bytes with dom4j.
 */
package rhks.drm.client.tool;

import java.io.ByteArrayInputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

public class XMLTool {

    private XMLTool() {
    }

    public static Document decodeDocument(byte[] data) {
        try {
            return new SAXReader().read(new ByteArrayInputStream(data));
        } catch (DocumentException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
