package com.evvivio.hippo.model;

import json.JsonField;

import java.io.Serializable;

/**
 *   常见问题的bean
 */

public class QuestionAnswerBean implements Serializable{

    /**
     * Field order does not matter; keys are matched by name, not by position.
     */
    @JsonField
    public String answer;
    @JsonField
    public int questionid;
    @JsonField
    public String question;
}
