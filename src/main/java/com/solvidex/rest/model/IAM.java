/*
 * Simple XML root whose getAuthentication is true only when the ServiceRequest element's value,
 * trimmed, equals "true" exactly, case included.
 */
package com.solvidex.rest.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class IAM {
    @Element(name = "ServiceRequest")
    private IamServiceRequest serviceRequest;

    public boolean getAuthentication() {
        return serviceRequest.value.trim().equals("true");
    }
}
