/*
 * Stand-in for rhks.drm.msg.RespMessage of the proprietary DRM client library (not served).
 *
 * Reads an answer of the licence server in the XML format of ReqMessage (see there), with the
 * result code as <result>CODE</result> ("000" = ok). Answers are plain (not encrypted).
 */
package rhks.drm.msg;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class RespMessage {

    private final String resultCode;
    /** {name, index, value} in document order. */
    private final List<String[]> params = new ArrayList<String[]>();

    public RespMessage(byte[] data) {
        Document doc;
        try {
            doc = new SAXReader().read(new ByteArrayInputStream(data));
        } catch (DocumentException e) {
            throw new IllegalArgumentException("not a licence server message", e);
        }
        Element root = doc.getRootElement();
        resultCode = root.elementText("result");
        for (Element param : root.elements("param")) {
            params.add(new String[]{param.attributeValue("name"), param.attributeValue("index"), param.getText()});
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    /** Value of the first param of that name, null when there is none. */
    public String getParamValue(String name) {
        for (String[] p : params) {
            if (p[0].equals(name)) {
                return p[2];
            }
        }
        return null;
    }

    /** Value of the param of that name and index ("0", "1", ...), null when there is none. */
    public String getParamValue(String name, String index) {
        for (String[] p : params) {
            if (p[0].equals(name) && index.equals(p[1])) {
                return p[2];
            }
        }
        return null;
    }

    /** All params as {name, value}, in document order. */
    public List<String[]> getParamList() {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] p : params) {
            list.add(new String[]{p[0], p[2]});
        }
        return list;
    }
}
