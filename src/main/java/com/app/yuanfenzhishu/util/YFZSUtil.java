package com.app.yuanfenzhishu.util;

import java.util.ArrayList;
import java.util.List;

/** Quiz state shared by the category screen and the question screen. */
public class YFZSUtil {
    public static List<Integer> selectedQuestion = new ArrayList<Integer>();
    /** Set from the server. */
    public static int need_question_num;
}
