package com.app.yuanfenzhishu;

/** A quiz category; field names are the JSON keys. */
public class CategoryB {
    /**
     * This matches QuestionB.category_id and is the value that getQuestionData(categoryId) takes.
     */
    private int id;
    private String name;
    /** Shown above the category's questions. */
    private String invite_message;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getInvite_message() {
        return invite_message;
    }
}
