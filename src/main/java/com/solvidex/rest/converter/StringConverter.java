/*
 * Turns a Retrofit response body into a String by reading it line by line, ignoring the requested
 * type; it cannot build request bodies, since toBody returns null.
 */
package com.solvidex.rest.converter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class StringConverter implements Converter {

    @Override
    public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
            String resultString = null;
            try {
                resultString = fromStream(typedInput.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        return resultString;
    }

    @Override
    public TypedOutput toBody(Object object) {
        return null;
    }
    
    /**
     * Decodes with the platform default charset and ends every line, including the last, with the
     * line.separator value. With a separator of \n, the body a\r\nb becomes a\nb\n, and an empty
     * body gives an empty string.
     */
    public static String fromStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String newLine = System.getProperty("line.separator");
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
            out.append(newLine);
        }
        return out.toString();
    }

}
