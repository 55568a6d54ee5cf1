package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * <p>
 * Contains web preferences of a user.
 * </p>
 */
public class WebPreferencesType implements Comparable<WebPreferencesType> {
  /**
   * Seeding the hash with the class name keeps another class with the same field values from
   * hashing alike.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.WebPreferencesType");

  /**
   * <p>
   * Whether the Feedback tutorial should be hidden.
   * </p>
   */
  private boolean hideFeedbackTutorial;

  /**
   * <p>
   * Whether the New User tour should be hidden.
   * </p>
   */
  private String hideNewUserTour;

  /**
   * <p>
   * Whether the Document Feedback tutorial should be hidden.
   * </p>
   */
  private String hideDocumentFeedbackTutorial;

  public static Builder builder() {
    return new Builder();
  }

  /**
   * @return <p>
   *         Whether the Feedback tutorial should be hidden.
   *         </p>
   */
  public boolean isHideFeedbackTutorial() {
    return hideFeedbackTutorial;
  }

  /**
   * @return <p>
   *         Whether the New User tour should be hidden.
   *         </p>
   */
  public String getHideNewUserTour() {
    return hideNewUserTour;
  }

  /**
   * @return <p>
   *         Whether the Document Feedback tutorial should be hidden.
   *         </p>
   */
  public String getHideDocumentFeedbackTutorial() {
    return hideDocumentFeedbackTutorial;
  }

  /**
   * @param hideFeedbackTutorial <p>
   *          Whether the Feedback tutorial should be hidden.
   *          </p>
   */
  public void setHideFeedbackTutorial(boolean hideFeedbackTutorial) {
    this.hideFeedbackTutorial = hideFeedbackTutorial;
  }

  /**
   * @param hideNewUserTour <p>
   *          Whether the New User tour should be hidden.
   *          </p>
   */
  public void setHideNewUserTour(String hideNewUserTour) {
    this.hideNewUserTour = hideNewUserTour;
  }

  /**
   * @param hideDocumentFeedbackTutorial <p>
   *          Whether the Document Feedback tutorial should be hidden.
   *          </p>
   */
  public void setHideDocumentFeedbackTutorial(String hideDocumentFeedbackTutorial) {
    this.hideDocumentFeedbackTutorial = hideDocumentFeedbackTutorial;
  }

  /**
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof WebPreferencesType)) {
      return false;
    }
    WebPreferencesType other = (WebPreferencesType) obj;

    // The boolean is boxed to Boolean for the check, so it is still compared by value.
    return (internalEqualityCheck(isHideFeedbackTutorial(), other.isHideFeedbackTutorial())) && (internalEqualityCheck(getHideNewUserTour(), other.getHideNewUserTour()))
        && (internalEqualityCheck(getHideDocumentFeedbackTutorial(), other.getHideDocumentFeedbackTutorial()));
  }

  /**
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Boxed booleans hash to 1231 for true and 1237 for false. With the flag true and both Strings
    // null the result is ((31 + classNameHashCode) * 31 + 1231) * 961.
    return internalHashCodeCompute(classNameHashCode, isHideFeedbackTutorial(), getHideNewUserTour(), getHideDocumentFeedbackTutorial());
  }

  /**
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated WebPreferencesType obj) {
    // A null argument sorts after this object.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    int cmp;

    // false sorts before true. Equal flags fall through to the String fields, where null sorts
    // first.
    if (!this.isHideFeedbackTutorial() && obj.isHideFeedbackTutorial()) {
      return -1;
    } else if (this.isHideFeedbackTutorial() && !obj.isHideFeedbackTutorial()) {
      return 1;
    }
    if ((cmp = ((getHideNewUserTour()) == (obj.getHideNewUserTour()) ? 0
        : (getHideNewUserTour()) == null ? -1
            : (obj.getHideNewUserTour()) == null ? 1
                : getHideNewUserTour().compareTo(obj.getHideNewUserTour()))) != 0) {
      return cmp;
    }
    if ((cmp = ((getHideDocumentFeedbackTutorial()) == (obj.getHideDocumentFeedbackTutorial()) ? 0
        : (getHideDocumentFeedbackTutorial()) == null ? -1
            : (obj.getHideDocumentFeedbackTutorial()) == null ? 1
                : getHideDocumentFeedbackTutorial().compareTo(obj.getHideDocumentFeedbackTutorial()))) != 0) {
      return cmp;
    }
    return 0;
  }

  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  private static boolean internalEqualityCheck(Object obj, Object other) {
    return obj == other || obj != null && obj.equals(other);
  }

  /**
   * Builder class used to build instances of WebPreferencesType objects
   */
  public static class Builder {
    /**
     * A primitive defaults to false, so populate always writes this flag even when it was never
     * set.
     */
    protected boolean hideFeedbackTutorial;

    protected String hideNewUserTour;

    protected String hideDocumentFeedbackTutorial;

    public Builder withHideFeedbackTutorial(boolean b) {
      hideFeedbackTutorial = b;
      return this;
    }

    public Builder withHideNewUserTour(String i) {
      hideNewUserTour = i;
      return this;
    }

    public Builder withHideDocumentFeedbackTutorial(String i) {
      hideDocumentFeedbackTutorial = i;
      return this;
    }

    /**
     * Copies every field, nulls and the default false included, overwriting what the target held.
     */
    public void populate(WebPreferencesType obj) {
      obj.setHideFeedbackTutorial(hideFeedbackTutorial);
      obj.setHideNewUserTour(hideNewUserTour);
      obj.setHideDocumentFeedbackTutorial(hideDocumentFeedbackTutorial);
    }

    public WebPreferencesType build() {
      WebPreferencesType obj = new WebPreferencesType();
      populate(obj);
      return obj;
    }

  }
}
