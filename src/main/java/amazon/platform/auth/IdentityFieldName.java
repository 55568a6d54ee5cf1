package amazon.platform.auth;

/**
 * IdentityFieldName is a class that represents the field names associated with the different identities
 * within an AuthorizationContext. This pattern is utilized as a standard enum class
 * that does not allow illegal values to be created.
 */
public final class IdentityFieldName
{
 /**
  * Constant for the immediate caller identity field.
  */
 public static final IdentityFieldName ImmedCaller = new IdentityFieldName( "ImmedCaller" );

 /**
  * Private constructor: ImmedCaller is the only instance, so == and equals agree.
  */
 private String fieldName_;

 // Private constructor for singleton enum fields
 private IdentityFieldName(String name)
 {
  fieldName_ = name;
 }

 /**
  * Overrides the behavior of equals so that the listed enum  fields are only equals to themselves.
  *
  * @param otherFieldName
  *            The object to compare for equality. Satisfies Object.equals(Object) interface.
  * @return True if both field names refer to the identical field. False otherwise.
  */
 public boolean equals(Object otherFieldName)
 {
  if (otherFieldName instanceof IdentityFieldName)
  {
   // Compares by name, consistent with hashCode below.
   return fieldName_.equals( ((IdentityFieldName)otherFieldName).fieldName_ );
  }
  return false;
 }

 /**
  * The hashCode for this field name. Satisfies Object.hashCode() contract.
  *
  * @return String hash code for the field name based on the name.
  */
 public int hashCode()
 {
  return fieldName_.hashCode();
 }

 /**
  * Creates a String that represents the name of this field.
  *
  * @return Name of the field
  */
 public String toString()
 {
  return fieldName_;
 }

}
