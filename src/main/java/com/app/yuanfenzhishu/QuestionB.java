package com.app.yuanfenzhishu;

import java.util.List;

/**
 * One love quiz question with its answers. wanted is the answer the asker wants, given the answer
 * the other user gave; both are indexes into answers, -1 when none. Field names are the JSON keys.
 */
public class QuestionB {
    private int id;
    private int category_id;
    private String question;
    private List<String> answers;
    private int wanted = -1;
    private int given = -1;

    public int getId() {
        return id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public int getWanted() {
        return wanted;
    }

    public void setWanted(int wanted) {
        this.wanted = wanted;
    }

    public int getGiven() {
        return given;
    }

    public void setGiven(int given) {
        this.given = given;
    }
}
