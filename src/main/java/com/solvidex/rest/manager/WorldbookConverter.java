/*
 * A Retrofit Converter that parses XML responses into simple-xml model classes. fromBody feeds the
 * body through NewlineSkippingTypedInput into a fresh Persister in non-strict mode. toBody never
 * serialises anything.
 */
package com.solvidex.rest.manager;

import org.simpleframework.xml.core.Persister;

import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Reads the partner's XML answers (IAM) with simple-xml; leading newlines before the XML
 * declaration are skipped, and elements the model does not name are ignored.
 */
class WorldbookConverter implements Converter {

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            // The cast means only plain classes such as IAM work, not parameterised types. Passing
            // false turns off strict parsing. Any parse error is wrapped in ConversionException,
            // which Retrofit delivers to the callback's failure.
            return new Persister().read((Class<?>) type, new NewlineSkippingTypedInput(body).in(), false);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    /** The partner calls carry no body. */
    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }
}
