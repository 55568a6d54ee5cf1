/*
 * Handler that wraps an activity call. before() replaces the request value with the bean built by
 * ActivityInputDeserializer. after() replaces the reply bean with the Value from
 * ActivityOutputSerializer.
 */
package com.amazon.coral.activity;

import com.amazon.coral.service.Handler;
import com.amazon.coral.service.Job;
import com.amazon.coral.service.Reply;
import com.amazon.coral.service.Request;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.bean.BeanValue;

/*
    Deserializes the request value into a BeanValue before the job runs
    and serializes the reply's BeanValue after it.
 */
public class BeanMarshallingHandler implements Handler {
  private final ActivityInputDeserializer inputDeser;
  private final ActivityOutputSerializer outputSer;

  /**
   * Uses fresh default collaborators; the two-argument constructor lets callers supply their own.
   */
  public BeanMarshallingHandler() {
    this(new ActivityInputDeserializer(), new ActivityOutputSerializer());
  }

  public BeanMarshallingHandler(ActivityInputDeserializer inputDeser,
                                ActivityOutputSerializer outputSer) {
    this.inputDeser = inputDeser;
    this.outputSer = outputSer;
  }

  @Override
  public void before(Job job) {
    Request request = job.getRequest();
    Value value = request.getValue();
    request.setValue(inputDeser.deserialize(job, value));
  }

  @Override
  public void after(Job job) {

    // After a failure the reply is left untouched and not serialized.
    if (job.getFailure() != null) {
      return;// a failure occurred, continue
    }

    Reply reply = job.getReply();
    Value value = reply.getValue();

    // The activity must have put a BeanValue on the reply; anything else stops serialization with
    // an IllegalStateException.
    if (!(value instanceof BeanValue)) {
      throw new IllegalStateException("Reply's value is not of type BeanValue");
    }

    BeanValue beanValue = (BeanValue) value;

    reply.setValue(outputSer.serialize(job, beanValue));
  }
}
