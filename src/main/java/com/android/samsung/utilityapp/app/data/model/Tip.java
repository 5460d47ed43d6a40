package com.android.samsung.utilityapp.app.data.model;

import java.util.Objects;

/**
 * A tip for an app package, created through {@link Builder}.
 */
public class Tip {

  private String id;
  private String title;
  private String message;
  private String packageName;
  private long expiredTimeMillis;
  private long receivedTimeMillis;

  /**
   * Constructor for Builder
   *
   * @param builder The builder used to create this Tip
   */
  private Tip(Builder builder) {
    // Values are copied once here and Tip has no setters, so changing the builder later does not
    // alter a built tip.
    this.id = builder.id;
    this.title = builder.title;
    this.message = builder.message;
    this.packageName = builder.packageName;
    this.expiredTimeMillis = builder.expiredTimeMillis;
    this.receivedTimeMillis = builder.receivedTimeMillis;
  }

  /**
   * A tip built from all six values, as the tip store saves one.
   */
  public Tip(String id, String title, String message, String packageName, long expiredTimeMillis,
      long receivedTimeMillis) {
    this(new Builder(id, message, packageName).setTitle(title)
        .setExpiredTimeMillis(expiredTimeMillis).setReceivedTimeMillis(receivedTimeMillis));
  }

  @Override
  public int hashCode() {
    // Throws NullPointerException when id is null, although equals accepts a null id, so only tips
    // with a non-null id may be hashed.
    return id.hashCode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    // An exact class match is required, so an instance of a subclass never equals a plain Tip.
    if (getClass() != o.getClass()) {
      return false;
    }

    Tip other = (Tip) o;
    // Tips with matching IDs are equal whatever their title, message or times differ, so a set or
    // map keeps one tip per ID.
    return Objects.equals(getId(), other.getId());
  }

  /**
   * Returns the unique ID corresponding to the tip.
   */
  public String getId() {
    return id;
  }

  /**
   * Returns the title of the tip.
   */
  public String getTitle() {
    return title;
  }

  /**
   * Returns the message of the tip.
   */
  public String getMessage() {
    return message;
  }

  /**
   * Returns the package name of app.
   */
  public String getPackageName() {
    return packageName;
  }

  /**
   * Returns the expiry time of the tip in milliseconds.
   */
  public long getExpiredTimeMillis() {
    return expiredTimeMillis;
  }

  /**
   * Returns the time the tip was received, in milliseconds.
   */
  public long getReceivedTimeMillis() {
    return receivedTimeMillis;
  }

  /**
   * Builder class for constructing {@link Tip} objects.
   */
  public static class Builder {

    private String id;
    private String title;
    private String message;
    private String packageName;
    private long expiredTimeMillis;
    private long receivedTimeMillis;

    /**
     * Constructor for the Builder.
     */
    public Builder(String id, String message, String packageName) {
      this.id = id;
      this.message = message;
      this.packageName = packageName;
    }

    /**
     * Creates a {@link Tip} object with the arguments supplied to this builder.
     */
    public Tip build() {
      return new Tip(this);
    }

    /**
     * Sets the title of the tip.
     */
    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    /**
     * Sets the expiry time of the tip in milliseconds.
     */
    public Builder setExpiredTimeMillis(long expiredTimeMillis) {
      this.expiredTimeMillis = expiredTimeMillis;
      return this;
    }

    /**
     * Sets the time the tip was received, in milliseconds.
     */
    public Builder setReceivedTimeMillis(long receivedTimeMillis) {
      this.receivedTimeMillis = receivedTimeMillis;
      return this;
    }
  }
}
