/*
 * Serializable test class with no fields, holding a nested serializable class that is also empty.
 */
package gadget;

import java.io.Serializable;

public class Gadget implements Serializable
{
    public static class InnerGadget implements Serializable
    {
    }
}
