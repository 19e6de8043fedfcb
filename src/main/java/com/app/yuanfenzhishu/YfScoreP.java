package com.app.yuanfenzhishu;

import com.app.model.protocol.BaseProtocol;

/**
 * How well this user matches the partner: score is the percentage of the partner's questions this
 * user answered as the partner wants.
 */
public class YfScoreP extends BaseProtocol {
    /** The partner's nickname. */
    private String nickname;
    /** The partner has chosen questions. */
    private boolean has_questions;
    /** This user has answered them. */
    private boolean answered;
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
