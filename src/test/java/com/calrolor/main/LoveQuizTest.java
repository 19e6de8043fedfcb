/*
 * Drives the love quiz through Robolectric, always entering from a ChatActivity built with a
 * UIDForm naming the partner. One user picks five questions with a wanted answer each, then the
 * partner answers them and reads a percentage score. setQuestions runs as whichever account
 * registered last, since the registering helper leaves the new account current. manAnswersWoman
 * therefore registers the woman second, lets her set questions for the man, then logs in as the
 * man to answer. Results are checked on the screens and in the server account's quizWanted map.
 */
package com.calrolor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.controller.IAppController;
import com.app.model.form.UIDForm;
import com.calrolor.main.activity.ChatActivity;
import com.calrolor.main.activity.YFChooseQuestionActivity;
import com.calrolor.main.activity.YFSetQuestionActivity;
import com.calrolor.main.activity.YFSplashActivity;
import com.calrolor.main.activity.YfAnswerActivity;
import com.calrolor.main.activity.YfCheckAnswerActivity;
import com.calrolor.main.activity.YfScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Account;

/** The love quiz, reached from the chat: one user sets questions, the other answers them. */
public class LoveQuizTest extends AppTestBase {

    /** Opens the screen that a button of the chat with partner starts. */
    private <T extends Activity> T fromChat(String partner, int button, Class<T> cls) throws Exception {
        UIDForm form = new UIDForm();
        form.setUid(partner);
        // The partner's uid travels as a serialized form under EXTRA_FORM, which the quiz screens
        // read to know whose quiz is meant.
        Intent intent = new Intent().putExtra(IAppController.EXTRA_FORM, form);
        // setup() runs the chat through its whole start, so its buttons are wired before the
        // click. open(cls) then picks up the screen that the click started.
        click(Robolectric.buildActivity(ChatActivity.class, intent).setup().get(), button);
        return open(cls);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static View row(Activity a, int list, int i) {
        ListView lv = (ListView) a.findViewById(list);
        // Asks the adapter for a fresh row view with no convertView. Clicks on it still reach the
        // adapter's listeners even though the ListView was never laid out.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** From the chat's button through the intro. */
    private YFSetQuestionActivity setup(String partner) throws Exception {
        YFSplashActivity intro = fromChat(partner, R.id.btn_chat_question, YFSplashActivity.class);
        click(intro, R.id.btn_yf_splash_start);
        assertTrue(intro.isFinishing());
        YFSetQuestionActivity setup = open(YFSetQuestionActivity.class);
        // The category list fills asynchronously from the server; the test expects three
        // categories.
        waitFor(() -> ((ListView) setup.findViewById(R.id.lv_yf_categories)).getCount() == 3);
        return setup;
    }

    /** Opens a category and taps the given answer of each given row. */
    private YFChooseQuestionActivity choose(YFSetQuestionActivity setup, int category, int answer, int... rows)
            throws Exception {
        ((ListView) setup.findViewById(R.id.lv_yf_categories)).performItemClick(null, category, category);
        // Each category holds four questions, so choose waits for all four rows before tapping any
        // of them.
        YFChooseQuestionActivity choose = open(YFChooseQuestionActivity.class);
        waitFor(() -> ((ListView) choose.findViewById(R.id.lv_yf_questions)).getCount() == 4);
        for (int row : rows) {
            // Each tap picks the same answer index in each given row, so one call can only set a
            // single wanted answer for every question it touches.
            tap(choose, row, answer);
        }
        return choose;
    }

    private static void tap(Activity choose, int row, int answer) {
        ((ViewGroup) row(choose, R.id.lv_yf_questions, row).findViewById(R.id.layout_yf_answers))
                .getChildAt(answer).performClick();
    }

    /** The current user wants answer 0 of questions 1 to 4 and answer 1 of question 5. */
    private void setQuestions(String partner) throws Exception {
        YFSetQuestionActivity setup = setup(partner);
        // Category 0 supplies questions 1 to 4 with answer 0, and category 1 supplies row 0 with
        // answer 1. The stored map becomes {1=0, 2=0, 3=0, 4=0, 5=1}.
        click(choose(setup, 0, 0, 0, 1, 2, 3), R.id.btn_top_right);
        click(choose(setup, 1, 1, 0), R.id.btn_top_right);
        // Confirming on the set-up screen submits the five choices; the wait covers the server
        // round trip.
        click(setup, R.id.btn_top_right);
        waitFor(setup::isFinishing);
    }

    /** From the score that the chat opens; answers the next score. */
    private YfScoreActivity answerAll(String woman, int... answers) throws Exception {
        YfScoreActivity before = score(woman);
        // "?" is the score shown before any answers, and the answer button is offered only while a
        // quiz is waiting.
        assertEquals("?", text(before, R.id.txt_yf_score));
        assertTrue(shown(before, R.id.btn_yf_score_answer));
        click(before, R.id.btn_yf_score_answer);
        YfAnswerActivity answer = open(YfAnswerActivity.class);
        ViewGroup options = (ViewGroup) answer.findViewById(R.id.layout_yf_answer_options);
        waitFor(() -> options.getChildCount() > 0);
        for (int i = 0; i < 5; i++) {
            // The title counts the question being shown, 1/5 through 5/5, so each tap must advance
            // to the next one.
            assertEquals("她关心的问题 (" + (i + 1) + "/5)", text(answer, R.id.txt_top_center));
            options.getChildAt(answers[i]).performClick();
        }
        // A second tap on the last answer before the stand-in replies sends nothing more.
        options.getChildAt(answers[4]).performClick();
        YfScoreActivity score = open(YfScoreActivity.class);
        assertTrue(answer.isFinishing());
        return loaded(score);
    }

    private YfScoreActivity score(String partner) throws Exception {
        return loaded(fromChat(partner, R.id.btn_chat_score, YfScoreActivity.class));
    }

    private static YfScoreActivity loaded(YfScoreActivity score) throws Exception {
        // An empty score text means the result has not arrived yet.
        waitFor(() -> text(score, R.id.txt_yf_score).length() > 0);
        return score;
    }

    /** Answers the woman, who has set questions for the man, now logged in. */
    private String manAnswersWoman() throws Exception {
        Account man = registerThroughForm(false);
        Account woman = registerThroughForm(true);
        setQuestions(man.uid);
        loginAs(man);
        return woman.uid;
    }

    @Test
    public void settingQuestionsStoresTheChoiceWithItsAnswers() throws Exception {
        Account man = registerThroughForm(false);
        Account woman = registerThroughForm(true);
        setQuestions(man.uid);
        assertEquals("{1=0, 2=0, 3=0, 4=0, 5=1}", server.findAccount(woman.uid).quizWanted.toString());
        // Reopening set-up shows the saved count, so the five choices outlast the screen.
        assertEquals("已选问题 5 / 5", text(setup(man.uid), R.id.txt_yf_chosen_num));
    }

    @Test
    public void choosingCountsUpToTheNumberNeededAndTooFewAreRefused() throws Exception {
        Account man = registerThroughForm(false);
        registerThroughForm(true);
        YFSetQuestionActivity setup = setup(man.uid);
        assertEquals("已选问题 0 / 5", text(setup, R.id.txt_yf_chosen_num));
        // Four rows of category 0, with answer 2 each, give 4 of the 5 needed.
        YFChooseQuestionActivity first = choose(setup, 0, 2, 0, 1, 2, 3);
        assertEquals("看看我们的生活合不合拍", text(first, R.id.txt_yf_invite_title));
        assertEquals("4 / 5", text(first, R.id.txt_top_center));
        click(first, R.id.btn_top_right);
        assertTrue(first.isFinishing());
        click(setup, R.id.btn_top_right);
        // Confirming with 4 of 5 is refused with a toast and the screen stays open.
        assertEquals("还需要再选1个问题", lastToast());
        assertFalse(setup.isFinishing());

        // Row 0 of category 1 brings the count to 5, so the tap on row 1 is refused with the limit
        // toast and the count stays at 5.
        YFChooseQuestionActivity second = choose(setup, 1, 0, 0, 1);
        assertEquals("已经到达能选问题的上限", lastToast());
        assertEquals("5 / 5", text(second, R.id.txt_top_center));
        // Tapping an already chosen answer again unchooses it, so the count drops back from 5 to
        // 4.
        tap(second, 0, 0);
        assertEquals("4 / 5", text(second, R.id.txt_top_center));
    }

    @Test
    public void answeringAsWantedScoresFullMarks() throws Exception {
        // These answers equal the wanted ones (0, 0, 0, 0, 1), so all five match.
        YfScoreActivity score = answerAll(manAnswersWoman(), 0, 0, 0, 0, 1);
        assertEquals("100%", text(score, R.id.txt_yf_score));
        assertTrue(shown(score, R.id.btn_yf_score_check));
    }

    @Test
    public void allWrongAnswersScoreZeroAndShowInTheAnswers() throws Exception {
        // Every answer differs from the wanted one, so none match and the score is 0%.
        YfScoreActivity score = answerAll(manAnswersWoman(), 1, 1, 1, 1, 0);
        assertEquals("0%", text(score, R.id.txt_yf_score));
        click(score, R.id.btn_yf_score_check);
        YfCheckAnswerActivity check = open(YfCheckAnswerActivity.class);
        waitFor(() -> ((ListView) check.findViewById(R.id.lv_yf_check_answer)).getCount() == 5);
        // Row 4 is the fifth question, where answer 1 was wanted and answer 0 was given.
        View row = row(check, R.id.lv_yf_check_answer, 4);
        assertEquals("约会时谁买单？", text(row, R.id.txt_yf_check_question));
        assertEquals("TA希望：女生", text(row, R.id.txt_yf_check_wanted));
        assertEquals("你的回答：男生", text(row, R.id.txt_yf_check_given));
    }

    @Test
    public void scoreOffersWhatTheStateAllows() throws Exception {
        Account woman = registerThroughForm(true);
        registerThroughForm(false);
        // The man registered last and is current. The woman set no quiz, so her score is unknown
        // and only an invite is offered.
        YfScoreActivity score = score(woman.uid);
        assertEquals("?", text(score, R.id.txt_yf_score));
        assertTrue(shown(score, R.id.btn_yf_score_invite));
        assertFalse(shown(score, R.id.btn_yf_score_answer));
        click(score, R.id.btn_yf_score_invite);
        open(ChatActivity.class);
        // With nothing set to answer, the answer screen shows its empty view.
        YfAnswerActivity answer = fromChat(woman.uid, R.id.btn_chat_answer, YfAnswerActivity.class);
        waitFor(() -> shown(answer, R.id.txt_yf_answer_empty));
    }
}
