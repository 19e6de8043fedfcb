/*
 * Holds one quiz question, its answer texts and two answer indexes that start at -1. The setup
 * screens set wanted and the answer screen sets given.
 */
package com.app.yuanfenzhishu;

import java.util.List;

/** wanted: the asker's wanted answer, given: the other user's; indexes into answers, -1 none. */
public class QuestionB {
    private int id;
    private int category_id;
    private String question;
    private List<String> answers;
    /**
     * -1 never equals a 0-based answer index, so it matches no option.
     */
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
