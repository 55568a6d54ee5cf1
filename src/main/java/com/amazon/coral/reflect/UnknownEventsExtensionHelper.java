/*
 * Creates a fresh instance of an object's exact runtime class through its no-argument instantiator
 * and attaches the same extension instance the source holds, leaving the field unset when the
 * source has none. The source class must declare the extension field, or the read throws
 * IllegalArgumentException.
 */
package com.amazon.coral.reflect;

import com.amazon.coral.reflect.instantiate.ReflectiveInstantiatorFactory;
import com.amazon.coral.value.unknownevents.UnknownEventsExtension;

public class UnknownEventsExtensionHelper {

    public static <K> K newObjectWithUnknownEventsExtensions(K fromObject) {
        ReflectiveInstantiatorFactory factory = new ReflectiveInstantiatorFactory();
        Instantiator instantiator = factory.newInstantiator(fromObject.getClass(), new Class<?>[0]);
        K newObject = (K)instantiator.newInstance();

        UnknownEventsExtension extension = UnknownEventsExtensionInternalHelper.getUnknownEventsExtension(fromObject);

        if(extension != null) {

            UnknownEventsExtensionInternalHelper.setUnknownEventsExtension(newObject, extension);
        }

        return newObject;
    }
}
