package com.app.model.protocol.bean;

/** A profile question asked after registration; id selects the answer type (1 to 23). */
public class RegisterQuestionB {
    private int id;
    /** May hold HTML. */
    private String question;

    public int getId() {
        return id;
    }

    /**
     * If this is set as plain text, any HTML tags show literally.
     */
    public String getQuestion() {
        return question;
    }
}
