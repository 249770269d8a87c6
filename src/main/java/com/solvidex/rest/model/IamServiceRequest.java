/*
 * simple-xml model for the text of a ServiceRequest element.
 */
package com.solvidex.rest.model;

import org.simpleframework.xml.Text;

/**
 * Text of the ServiceRequest element of the partner's authentication answer ("true" when the
 * account is known).
 */
public class IamServiceRequest {

    /**
     * Because the text is optional, an empty element still parses and leaves value null.
     */
    @Text(required = false)
    String value;
}
