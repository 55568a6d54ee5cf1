package com.amazon.aws.gorillaboy;

/**
 * Response wrapping the task returned by an update. All comparisons use that single field.
 */
public class UpdateTaskResponse implements Comparable<UpdateTaskResponse> {
  /**
   * Constant equal to 31 + getName().hashCode(), folded into hashCode.
   */
  private static final int classNameHashCode = internalHashCodeCompute(UpdateTaskResponse.class.getName());
  /**
   * <p>The task returned by the update operation.</p>
   */
  private com.amazon.aws.gorillaboy.Task task;

  @Override
  @Deprecated
  public int compareTo(@Deprecated final UpdateTaskResponse o) {
    // A null argument sorts after this response.
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    final java.lang.Comparable this_task  = getTask();
    final com.amazon.aws.gorillaboy.Task that_task = o.getTask();
    // Skipped when both tasks are the same reference or both null. A null task sorts first.
    if (this_task != that_task) {
      if (this_task == null) {
        return -1;
      }
      if (that_task == null) {
        return 1;
      }

      int taskCompare = this_task.compareTo(that_task);
      if (taskCompare != 0) {
        return taskCompare;
      }
    }

    return 0;
  }

  /**
   * <p>Creates a new Builder for this class.</p>
   *
   * @return A new UpdateTaskResponse.Builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
    return (a == b) || ((a != null) && a.equals(b));
  }

  private static int internalHashCodeCompute(final java.lang.Object... a) {
    return java.util.Arrays.hashCode(a);
  }

  @Override
  public boolean equals(final Object o) {
    // False for null and for other types.
    if (!(o instanceof UpdateTaskResponse)) {
      return false;
    }

    final UpdateTaskResponse that = (UpdateTaskResponse)o;
    return (internalEqualityCheck(this.getTask(), that.getTask()))
      ;
  }

  /**
   * <p>The task returned by the update operation.</p>
   *
   * @return The task returned by the update operation.
   */
  public com.amazon.aws.gorillaboy.Task getTask() {
    return task;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
      classNameHashCode,
      this.getTask()
    );
  }

  /**
   * <p>The task returned by the update operation.</p>
   *
   * @param task The task returned by the update operation.
   */
  public void setTask(final com.amazon.aws.gorillaboy.Task task) {
    this.task = task;
  }

  public static class Builder {
    protected com.amazon.aws.gorillaboy.Task task;

    /**
     * <p>Creates a new UpdateTaskResponse populated from this Builder.</p>
     *
     * @return A new UpdateTaskResponse
     */
    public UpdateTaskResponse build() {
      UpdateTaskResponse value = new UpdateTaskResponse();
      populate(value);
      return value;
    }

    /**
     * Copies the reference, null included, so the response shares the builder's Task object.
     */
    public void populate(final UpdateTaskResponse toPopulate) {
      toPopulate.setTask(this.task);
    }

    /**
     * <p>The task returned by the update operation.</p>
     *
     * @param task The task returned by the update operation.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withTask(final com.amazon.aws.gorillaboy.Task task) {
      this.task = task;
      return this;
    }
  }
}
