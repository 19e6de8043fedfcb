package com.app.yuanfenzhishu.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Love Q&A state shared by the category screen and the question screen.
 */
public class YFZSUtil {
    /** Ids of the questions chosen so far. */
    public static List<Integer> selectedQuestion = new ArrayList<Integer>();
    /** How many questions must be chosen; set from the server. */
    public static int need_question_num;
}
