/*
 * Reads two flags by reflection from any object that has public isInputWrapped and isOutputWrapped
 * methods. It renders them as a braced list of qualified WrapperType constant names. Looking the
 * methods up by name means the caller's trait type need not be known at compile time.
 */
package com.amazon.coral.annotation.converters;

import com.amazon.coral.Strings;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.customtrait.IValueConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WrapperTypeFieldConverter implements IValueConverter<Object, String> {
    @Override
    public String convert(Object theWrapperTraits) {
        Class wrapperClazz = theWrapperTraits.getClass();
        try {
            Method isInputWrapped = wrapperClazz.getMethod("isInputWrapped");
            Method isOutputWrapped = wrapperClazz.getMethod("isOutputWrapped");

            // Casting the invoke result to boolean unboxes it; a null result throws a
            // NullPointerException, which the general catch turns into a RuntimeException.
            boolean input = (boolean) isInputWrapped.invoke(theWrapperTraits);
            boolean output = (boolean) isOutputWrapped.invoke(theWrapperTraits);

            List<String> wrapperList = new ArrayList<>();
            if (input) {
                wrapperList.add( String.format("%s.%s", WrapperType.class.getName(), WrapperType.INPUT.name()));
            }
            if (output) {
                wrapperList.add(String.format("%s.%s", WrapperType.class.getName(), WrapperType.OUTPUT.name()));
            }
            //If no wrapping is done, we will default to both request and response wrapping
            if(wrapperList.isEmpty()) {
                wrapperList.add( String.format("%s.%s", WrapperType.class.getName(), WrapperType.INPUT.name()));
                wrapperList.add(String.format("%s.%s", WrapperType.class.getName(), WrapperType.OUTPUT.name()));
            }
            // For example, input true and output false give {WrapperType's getName().INPUT}, with
            // no spaces between entries.
            return String.format("{%s}", Strings.join(",", wrapperList));
        } catch(NoSuchMethodException nse) {
            throw new IllegalArgumentException("source must be a WrapperTraits", nse);
        } catch (Exception theE) {
            throw new RuntimeException("could not read properties off the trait", theE);
        }
    }
}
