/*
 * Wraps a single Task as the result of creating a task, with a Builder for construction. equals,
 * hashCode and compareTo all delegate to the Task's own equals, hashCode and compareTo, so the
 * semantics of this type follow that type's.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateTaskResponse
  implements Comparable<CreateTaskResponse>
{
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateTaskResponse");
  private Task task;
  
  /**
   * Assigning the Task to a raw Comparable requires Task to implement Comparable, and ordering is
   * exactly the Task's ordering. A null argument gives -1, and a null task sorts before a non-null
   * one.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateTaskResponse other_var)
  {
    if (other_var == null) {
      return -1;
    }
    if (other_var == this) {
      return 0;
    }
    Comparable lhsValue = getTask();
    Comparable rhsValue = other_var.getTask();
    int c = 0;
    if (lhsValue != rhsValue)
    {
      if (lhsValue == null) {
        return -1;
      }
      if (rhsValue == null) {
        return 1;
      }
      // This is the only field, so a zero result here falls through to the final return 0.
      c = lhsValue.compareTo(rhsValue);
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }
  
  public static Builder builder()
  {
    return new Builder();
  }
  
  private static boolean internalEqualityCheck(Object lhs, Object rhs)
  {
    return (lhs == rhs) || ((lhs != null) && (lhs.equals(rhs)));
  }
  
  private static int internalHashCodeCompute(Object... objs)
  {
    return Arrays.hashCode(objs);
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof CreateTaskResponse)) {
      return false;
    }
    CreateTaskResponse other = (CreateTaskResponse)obj;
    return internalEqualityCheck(getTask(), other.getTask());
  }
  
  public Task getTask()
  {
    return this.task;
  }
  
  @Override
  public int hashCode()
  {
    // Hash of the seed and the task; a null task adds 0, giving (31 + classNameHashCode) * 31.
    return internalHashCodeCompute(new Object[] {Integer.valueOf(classNameHashCode), getTask() });
  }
  
  public void setTask(Task task)
  {
    this.task = task;
  }
  
  public static class Builder
  {
    protected Task task;
    
    public CreateTaskResponse build()
    {
      CreateTaskResponse ret = new CreateTaskResponse();
      populate(ret);
      return ret;
    }
    
    /**
     * Copies the builder's task, which may be null, onto the given response, replacing any task it
     * already holds.
     */
    public void populate(CreateTaskResponse inst)
    {
      inst.setTask(this.task);
    }
    
    public Builder withTask(Task task)
    {
      this.task = task;
      return this;
    }
  }
}
