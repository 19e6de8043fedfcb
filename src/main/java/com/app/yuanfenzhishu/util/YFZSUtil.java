package com.app.yuanfenzhishu.util;

import com.app.yuanfenzhishu.QuestionB;

import java.util.LinkedHashMap;
import java.util.Map;

/** Quiz state shared by the category screen and the question screen. */
public class YFZSUtil {
    /** The chosen questions by id, in the order chosen. */
    public static Map<Integer, QuestionB> selectedQuestion = new LinkedHashMap<Integer, QuestionB>();
    /** Set from the server. */
    public static int need_question_num;
}
