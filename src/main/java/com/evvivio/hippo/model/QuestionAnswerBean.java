/*
 * Holds one frequently asked question with its answer, keyed by questionid and decoded by Gson.
 */
package com.evvivio.hippo.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 *   常见问题的bean
 */

public class QuestionAnswerBean implements Serializable{

    @Expose
    public String answer;
    @Expose
    public int questionid;
    @Expose
    public String question;
}
