/*
 * Empty subclass that is serializable through Gadget and adds no fields or behavior.
 */
package gadget;

public class SubGadget extends Gadget
{
}
