package com.app.yuanfenzhishu;

import com.app.model.protocol.BaseProtocol;

/** score: the percentage of the partner's questions this user answered as the partner wants. */
public class YfScoreP extends BaseProtocol {
    private String nickname;
    private boolean has_questions;
    private boolean answered;
    /**
     * Per the class note, a percentage: for example, 3 of 4 answered as wanted gives 75.
     */
    private int score;

    public String getNickname() {
        return nickname;
    }

    public boolean isHas_questions() {
        return has_questions;
    }

    public boolean isAnswered() {
        return answered;
    }

    public int getScore() {
        return score;
    }
}
