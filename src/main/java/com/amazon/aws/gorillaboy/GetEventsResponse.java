package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Mutable holder for a page of events. equals and hashCode use marker, events, lastEventTime in
 * that order; compareTo and Builder.populate follow the same order, and a new field needs all four
 * updated.
 */
public class GetEventsResponse implements Comparable <GetEventsResponse> {

   private List <Event> events;
   private String lastEventTime;
   private String marker;
   
  /**
   * Compares the current instance with another GetEventsResponse instance in order to provide a
   * standard means of comparison (for sorted collections, etc.)
   * @param other GetEventsResponse instance to be compared with current instance.
   * @return a negative integer, zero, or a positive integer as the current instance is less
   * than, equal to, or greater than other instance.
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  @Override
  @Deprecated
  public int compareTo(@Deprecated final GetEventsResponse other) {
    // A null argument returns -1 instead of throwing, so this instance sorts before null.
    if (other == null) {
      return -1;
    }

    if (other == this) {
      return 0;
    }

    {
      // Marker is compared first, then events, then lastEventTime. Each later field only breaks
      // ties.
      Comparable left = this.getMarker();
      Comparable right = other.getMarker();

      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else {
          int result = left.compareTo(right);

          if (result != 0) {
              return result;
          }
        }
      }
    }

    {
      List left = this.getEvents();
      List right = other.getEvents();

      // Same reference, including both null, skips to the next field.
      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else if (left instanceof Comparable) {
          int result = ((Comparable)left).compareTo(right);

          if (result != 0) {
            return result;
          }
        } else if (!left.equals(right)) {
          // Unequal lists are ordered by hash code, not content. Colliding hash codes leave them
          // at 0 and pass on to lastEventTime.
          int leftCode = left.hashCode();
          int rightCode = right.hashCode();

          if (leftCode < rightCode) {
              return -1;
          } else if (leftCode > rightCode) {
              return 1;
          }
        }
      }
    }

    {
      // lastEventTime is a String, so it sorts by character codes, not by the time it names.
      Comparable left = this.getLastEventTime();
      Comparable right = other.getLastEventTime();

      if (left != right) {
        if (left == null) {
          return -1;
        } else if (right == null) {
          return 1;
        } else {
          int result = left.compareTo(right);

          if (result != 0) {
              return result;
          }
        }
      }
    }
    
    return 0;
  }


  /**
    * Creates new builder for GetEventsResponse instances.
    * @return new {@link Builder} instance for current class.
    */
  public static Builder builder()
  {
    return new Builder();
 }

  /**
   * Builder for GetEventsResponse instances.
   */
  public static class Builder
  {
    
    protected List <Event> events;
    
    protected String lastEventTime;
    
    protected String marker;

    /**
     * Builds new instance which is configured with all the properties set on this builder.
     * @return new configured instance of {@link GetEventsResponse}
    */
    public GetEventsResponse build() {
      // Each build returns a new instance, but the events list reference is shared with the
      // builder and every instance it built.
      GetEventsResponse result = new GetEventsResponse();
      populate(result);
      return result;
    }


   /**
    * Populates properties on specified instance with values configured on this builder.
    * @param instance instance to be populated.
    */
   public void populate(GetEventsResponse instance) {
      // Unset builder fields are written as null, overwriting existing values on the instance.
      instance.setMarker(marker);
      instance.setEvents(events);
      instance.setLastEventTime(lastEventTime);
    }


    /**
     * Configures events property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withEvents(List<Event> value) {
      this.events = value;
      return this;
    }
    
    /**
     * Configures lastEventTime property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withLastEventTime(String value) {
      this.lastEventTime = value;
      return this;
    }
    
    /**
     * Configures marker property with specified value.
     * @return this builder instance to allow for fluent syntax.
     */
    public Builder withMarker(String value) {
      this.marker = value;
      return this;
    }

 
  }

  /**
    * Tests for equality between two instances of GetEventsResponse
    * @param other The instance to be compared to this instance.
    * @return true if current instance is equal to other instance, otherwise, false.
    */
  @Override
  public boolean equals(Object other)
  {
    if (!(other instanceof GetEventsResponse)) {
      return false;
    }

    GetEventsResponse that = (GetEventsResponse)other;
    // instanceof is false for null. The chain stops at the first field that differs.
    return
      internalEqualityCheck(this.getMarker(), that.getMarker()) &&
      internalEqualityCheck(this.getEvents(), that.getEvents()) &&
      internalEqualityCheck(this.getLastEventTime(), that.getLastEventTime());
  }


  /**
   * Gets the events property of this instance.
   * @return The value of the events property.
   */
  public List <Event> getEvents() {
     return this.events;
  }

  /**
   * Gets the lastEventTime property of this instance.
   * @return The value of the lastEventTime property.
   */
  public String getLastEventTime() {
     return this.lastEventTime;
  }

  /**
   * Gets the marker property of this instance.
   * @return The value of the marker property.
   */
  public String getMarker() {
     return this.marker;
  }

  /**
    * Computes hash code for this instance.
    * @return integer based hash code value for this instance.
    */
  @Override
  public int hashCode()
  {
    // With all three fields null this is (31 + classNameHashCode) * 29791. Changing the events
    // list after use as a map key changes this value.
    return internalHashCodeCompute(classNameHashCode, getMarker(), getEvents(), getLastEventTime());
  }

  /**
   * Sets the value of the events property for this instance.
   * @param values The value to set for the events property for this instance.
   */
  public void setEvents(List <Event> values) {
    this.events = values;
  }

  /**
   * Sets the value of the lastEventTime property for this instance.
   * @param values The value to set for the lastEventTime property for this instance.
   */
  public void setLastEventTime(String values) {
    this.lastEventTime = values;
  }

  /**
   * Sets the value of the marker property for this instance.
   * @param values The value to set for the marker property for this instance.
   */
  public void setMarker(String values) {
    this.marker = values;
  }



  /**
   * Equals 31 + the String hash of the name.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetEventsResponse");

  private static int internalHashCodeCompute(Object... data) {
    return Arrays.hashCode(data);
  }
  private static boolean internalEqualityCheck(Object left, Object right) {
    return left == right || (left != null && left.equals(right));
  }



} // end class GetEventsResponse
