/*
 * A request body that keeps TypedString's text and changes only the content type.
 */
package com.solvidex.rest.util;

import retrofit.mime.TypedString;

/**
 * XML request body of the licence-server messages (UTF-8, application/xml).
 */
public class TypedXmlString extends TypedString {

    public TypedXmlString(String xml) {
        super(xml);
    }

    @Override
    public String mimeType() {
        // The charset stated here matches the UTF-8 encoding that TypedString uses for the bytes.
        return "application/xml; charset=UTF-8";
    }
}
