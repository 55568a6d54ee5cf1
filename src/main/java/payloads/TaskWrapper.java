package payloads;

import feedbackmodel.BaseFeedbackItem;

import lombok.Generated;

public final class TaskWrapper {
    public final BaseFeedbackItem task;

    @Generated
    public TaskWrapper(BaseFeedbackItem task) {
        this.task = task;
    }
}
