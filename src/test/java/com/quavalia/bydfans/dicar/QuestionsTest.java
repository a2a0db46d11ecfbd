/*
 * Exercises the club's Q&A page under app type 3, from listing and searching questions to
 * answering, following up, liking, adopting, rating experts and asking a question. setUp sets the
 * static TApplication.currentActivityType to 3 and tearDown puts it back to 2. openQuestions opens
 * the club at most once per test and checks the Q&A tab. openQuestion finds a question by its
 * title ending and opens its detail. answer and pickFirst drive the answer bar and the menus that
 * return a result. Tests that need their own data copy seeded rows in TestSupport.db() under new
 * ids, and every effect is checked both on screen and in the stored rows.
 */
package com.quavalia.bydfans.dicar;

import static com.quavalia.bydfans.dicar.ClubForumTest.follow;
import static com.quavalia.bydfans.dicar.ClubForumTest.items;
import static com.quavalia.bydfans.dicar.ClubForumTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.TestSupport;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.activity.DiCarSlidingMenuActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQAAskActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQAExpertListActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQAFierceListActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQASearchActivity;
import com.quavalia.bydfans.dicar.activity.question.DiCarQAToAskActivity;
import com.quavalia.bydfans.dicar.activity.question.DicarQAExpertCommentActivity;
import com.quavalia.bydfans.dicar.activity.question.QandAListActivity;
import com.quavalia.bydfans.dicar.view.DiCarQuestionAndAnswerView;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The club's Q&A page (app type 3): menus, a question's answers, answering and adopting. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * Starts out null because JUnit makes a new instance for each test. openQuestions and
     * openQuestion fill it once and reuse it after that.
     */
    private Activity main;
    /**
     * The Q&A page's inner list, set by openQuestions.
     */
    private ListView questions;

    @Before
    public void setUp() {
        TestSupport.backend();
        // The type is static, so it is set before any activity of the test is built.
        TApplication.currentActivityType = 3;
    }

    @After
    public void tearDown() {
        // Restores type 2 so the static value set in setUp does not carry over into later tests.
        TApplication.currentActivityType = 2;
    }

    private void openQuestions() {
        // A test may open the club itself first (as the car-type test does after picking a city),
        // and that same activity is kept.
        if (main == null) main = ClubForumTest.openClub();
        // no tap reaches this page (its tab is hidden and the guide stops at events): check it
        ((RadioGroup) main.findViewById(R.id.group_dicar)).check(R.id.radio_ask);
        View page = ClubForumTest.page(main, DiCarQuestionAndAnswerView.class);
        PullToRefreshListView pull = page.findViewById(R.id.list_q_a_news);
        questions = pull.getRefreshableView();
        // At least two questions must be loaded and no refresh may be running, or a late refresh
        // could replace the rows the caller is about to read.
        TestSupport.waitFor(() -> questions.getAdapter() != null && items(questions).getCount() >= 2 && !pull.isRefreshing());
    }

    private DiCarQADetailActivity openQuestion(String title) {
        // Opens the page only when no club exists yet. Later calls reuse the list already set.
        if (main == null) openQuestions();
        for (int i = 0; i < items(questions).getCount(); i++) {
            // The title view may put text before the title, such as " 20 " on the filtered row
            // checked below, so only the ending is matched.
            if (text(questions, i, R.id.txt_dicar_qa_title).endsWith(title)) {
                questions.performItemClick(items(questions).getView(i, null, questions), i, i);
                return follow(main, DiCarQADetailActivity.class);
            }
        }
        // Fails the test when no row's title ends with the one asked for.
        throw new AssertionError("no question " + title);
    }

    private ListView answers(DiCarQADetailActivity detail) {
        return ((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).getRefreshableView();
    }

    private void answer(DiCarQADetailActivity detail, String text) {
        // The answer button has to show the input bar before edit_message and btn_send are used.
        detail.findViewById(R.id.btn_dicar_qa_get_answer).performClick();
        ((EditText) detail.findViewById(R.id.edit_message)).setText(text);
        detail.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void theMenusListAllQuestionsOrThoseWithAReward() {
        openQuestions();
        // There are two or more questions before any menu filter is applied.
        assertTrue(items(questions).getCount() >= 2);
        RadioGroup menus = ClubForumTest.page(main, DiCarQuestionAndAnswerView.class).findViewById(R.id.group_q_a_dicar_message);
        assertEquals(4, menus.getChildCount());
        // The last of the four menu buttons leaves a single question. Its title text starts with "
        // 20 ".
        menus.getChildAt(3).performClick();
        TestSupport.waitFor(() -> items(questions).getCount() == 1);
        assertEquals(" 20 Which oil for the first service?", text(questions, 0, R.id.txt_dicar_qa_title));
    }

    @Test
    public void theClubSearchOnTheQandAPageFindsAQuestionAndOpensIt() {
        openQuestions();
        // The club search is run with the Q&A page showing, and the result list with a
        // DiCarQaAdapter is returned.
        ListView found = ClubForumTest.searchClub(main, "oil", com.quavalia.bydfans.dicar.adapter.DiCarQaAdapter.class);
        found.performItemClick(items(found).getView(0, null, found), 1, 0);
        // The result list's context is the search activity, which is the one that starts the
        // detail.
        DiCarQADetailActivity detail = follow((Activity) found.getContext(), DiCarQADetailActivity.class);
        TestSupport.waitFor(() -> ClubTexts.of(detail.getWindow().getDecorView()).toString().contains("Which oil for the first service?"));
    }

    @Test
    public void aFoundQuestionStaysWhenTheTextChangesBeforeASecondSearchsReply() throws Exception {
        openQuestions();
        main.findViewById(R.id.img_dicar_search).performClick();
        com.quavalia.bydfans.dicar.activity.SearchPostsActivity search = follow(main, com.quavalia.bydfans.dicar.activity.SearchPostsActivity.class);
        EditText input = search.findViewById(R.id.edit_search);
        input.setText("oil");
        // Action code 4 is EditorInfo.IME_ACTION_SEND. It is sent twice, the same as a double tap
        // on the key.
        input.onEditorAction(4);
        input.onEditorAction(4);
        android.view.ViewGroup content = search.findViewById(R.id.ll_search_content);
        // The Q&A result list is the first child of the search content area.
        ListView qa = (ListView) content.getChildAt(0);
        // sent twice (a double tap), the replies taken one at a time: the text changes once the first search shows its question
        for (int i = 0; i < 100 && qa.getVisibility() != View.VISIBLE; i++) {
            // Runs one main-looper task at a time and stops when the list becomes visible, after
            // at most 100 passes of 100 ms. This leaves the second search's reply still queued.
            Thread.sleep(100);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        // The text changes before the second reply is handled, and then idle runs everything that
        // is still pending.
        input.setText("oils");
        TestSupport.idle();
        // The question found by the first search is still listed.
        assertEquals(1, items(qa).getCount());
    }

    @Test
    public void anotherOwnerAnswersAndTheAskerAdoptsTheAnswer() {
        // A user other than the asker logs in and answers question 2.
        TestSupport.login();
        DiCarQADetailActivity detail = openQuestion("Which oil for the first service?");
        answer(detail, "Bookletoil");
        TestSupport.waitFor(() -> TestSupport.db().where("answer", "qid", "2").size() == 1);

        // demo is the asker of question 2 and is the only one offered "Adopt" on the answer.
        TestSupport.login("demo", "demo123");
        DiCarQADetailActivity mine = openQuestion("Which oil for the first service?");
        ListView list = answers(mine);
        TestSupport.waitFor(() -> items(list).getCount() == 1 && !((PullToRefreshListView) mine.findViewById(R.id.list_qa_dicar_detail)).isRefreshing());
        android.widget.TextView adopt = items(list).getView(0, null, list).findViewById(R.id.txt_dicar_qa_detail_goto_get);
        assertEquals("Adopt", adopt.getText().toString());
        adopt.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first button of the confirm dialog accepts.
        confirm.findViewById(R.id.custom_dialog_btn_1).performClick();
        // Adoption sets the question's status to 2 and the answer's status to true.
        TestSupport.waitFor(() -> TestSupport.db().find("question", 2).optInt("status") == 2);
        assertEquals(true, TestSupport.db().where("answer", "qid", "2").get(0).optBoolean("status"));
    }

    @Test
    public void anAnswerPastedAndTypedOnReadsInTheOrderTyped() {
        TestSupport.login();
        DiCarQADetailActivity detail = openQuestion("Which oil for the first service?");
        detail.findViewById(R.id.btn_dicar_qa_get_answer).performClick();
        EditText message = detail.findViewById(R.id.edit_message);
        ((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newPlainText("answer", "Booklet"));
        // The clipboard text is pasted first and the typed text is committed after it, so it must
        // read "Booklet" then "oil".
        message.onTextContextMenuItem(android.R.id.paste);
        message.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("oil", 1);
        assertEquals("Bookletoil", message.getText().toString());
    }

    @Test
    public void theAnswersPhotoButtonShowsThePictureGrid() {
        TestSupport.login();
        DiCarQADetailActivity detail = openQuestion("Which oil for the first service?");
        detail.findViewById(R.id.btn_dicar_qa_get_answer).performClick();
        detail.findViewById(R.id.btn_photo).performClick();
        android.widget.GridView grid = detail.findViewById(R.id.activity_chat_view_more);
        // One item with a height above zero means the picture grid was laid out, not just filled.
        TestSupport.waitFor(() -> grid.getChildCount() == 1 && grid.getChildAt(0).getHeight() > 0);
    }

    @Test
    public void theAskerFollowsUpOnAnAnswer() throws Exception {
        com.quavalia.bydfans.commentbase.model.UserInfoBean asker = TestSupport.login();
        // Question 3 is owned by the signed-in user, and answer 2 answers it, so the asker sees
        // the follow-up link on that answer.
        TestSupport.db().insert("question", new org.json.JSONObject(TestSupport.db().find("question", 2).toString())
                .put("id", 3).put("title", "Tyrenoise?").put("authorid", asker.getUserId()).put("author", asker.getUserName()));
        TestSupport.db().insert("answer", new org.json.JSONObject(TestSupport.db().find("answer", 1).toString()).put("id", 2).put("qid", "3"));
        DiCarQADetailActivity mine = openQuestion("Tyrenoise?");
        ListView list = answers(mine);
        TestSupport.waitFor(() -> items(list).getCount() == 1 && !((PullToRefreshListView) mine.findViewById(R.id.list_qa_dicar_detail)).isRefreshing());
        android.widget.TextView more = items(list).getView(0, null, list).findViewById(R.id.txt_dicar_detail_answers);
        assertEquals("继续追问", more.getText().toString());
        // The follow-up link opens the input bar, and idle lets it show before its visibility is
        // checked.
        more.performClick();
        TestSupport.idle();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.edit_message).getVisibility());
        ((EditText) mine.findViewById(R.id.edit_message)).setText("Whichbrand?");
        mine.findViewById(R.id.btn_send).performClick();
        // The follow-up is stored as an "append" row tied to answer "2".
        TestSupport.waitFor(() -> TestSupport.db().where("append", "answerid", "2").size() == 1);
        assertEquals("Whichbrand?", TestSupport.db().where("append", "answerid", "2").get(0).optString("content"));
        // Still one answer, so the follow-up did not become a new answer.
        assertEquals(1, TestSupport.db().where("answer", "qid", "3").size());
    }

    @Test
    public void anAnswerersReplyInTheChatCarriesItsPicture() throws Exception {
        com.quavalia.bydfans.commentbase.model.UserInfoBean me = TestSupport.login();
        // Answer 2 is a copy of answer 1 whose author is the signed-in user, which makes the chat
        // offer to answer again.
        TestSupport.db().insert("answer", new org.json.JSONObject(TestSupport.db().find("answer", 1).toString()).put("id", 2).put("authorid", me.getUserId()));
        // The chat activity gets question 1 and answer 2 as beans parsed from the stored rows.
        android.content.Intent open = new android.content.Intent(TApplication.appContext, com.quavalia.bydfans.dicar.activity.question.DiCarDetailChatActivity.class)
                .putExtra(TApplication.appContext.getString(R.string.intent_key_data), com.quavalia.bydfans.commentbase.model.ResponseParser.newInstance(
                        com.quavalia.bydfans.dicar.model.DiCarQABean.class, TestSupport.db().find("question", 1).toString()))
                .putExtra(TApplication.appContext.getString(R.string.intent_key_bean), com.quavalia.bydfans.commentbase.model.ResponseParser.newInstance(
                        com.quavalia.bydfans.dicar.model.AnswerBean.class, TestSupport.db().find("answer", 2).toString()));
        // The static chat mode is set before the activity is built, so its creation sees mode 2.
        com.quavalia.bydfans.dicar.activity.question.DiCarDetailChatActivity.chatMode = 2;
        Activity chat = Robolectric.buildActivity(com.quavalia.bydfans.dicar.activity.question.DiCarDetailChatActivity.class, open).setup().get();
        // my answer offers to answer again, which opens the answer bar
        assertEquals("Answer again", ((android.widget.TextView) chat.findViewById(R.id.btn_dicar_qa_ask_again)).getText().toString());
        chat.findViewById(R.id.btn_dicar_qa_ask_again).performClick();
        assertTrue(chat.findViewById(R.id.edit_message).isShown());

        chat.findViewById(R.id.btn_photo).performClick();
        ((android.widget.GridView) chat.findViewById(R.id.activity_chat_view_more)).performItemClick(null, 0, 0);
        ((android.widget.LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_items)).getChildAt(0).performClick(); // album
        // The album request that the dialog's first item started. Robolectric does not run it, so
        // its result is delivered by hand below.
        android.content.Intent album = shadowOf(chat).getNextStartedActivity();
        java.io.File photo = new java.io.File(chat.getCacheDir(), "dipstick.jpg");
        // Writes a real 40 by 30 JPEG into the cache so that the returned path points at an
        // existing file.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK,
                new android.content.Intent().putExtra(chat.getString(R.string.intent_key_image_path), photo.getPath()));
        ((EditText) chat.findViewById(R.id.edit_message)).setText("Hereitis");
        chat.findViewById(R.id.btn_send).performClick();
        TestSupport.waitFor(() -> TestSupport.db().where("append", "answerid", "2").size() == 1);
        // The stored reply's pictures must name the chosen file.
        assertTrue(TestSupport.db().where("append", "answerid", "2").get(0).optString("pictures").contains("dipstick.jpg"));
        // the next reply can take a picture again
        android.widget.GridView grid = chat.findViewById(R.id.activity_chat_view_more);
        // The grid's last item must open the source dialog again once a picture has been sent.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theTitlesBackArrowClosesAQuestion() {
        TestSupport.login();
        DiCarQADetailActivity detail = openQuestion("How long does a full charge take at home?");
        com.quavalia.bydfans.view.TitleView title = detail.findViewById(R.id.title_view_qa_detail);
        // a tap on the bar itself, with nothing focused, leaves the page open
        title.performClick();
        assertTrue(!detail.isFinishing());
        // The back area of the title bar finishes the detail.
        title.getLl_title_back().performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anOwnerIsNotOfferedToAnswerTheirOwnQuestion() {
        // demo asked this question, so the answer button must not be offered.
        TestSupport.login("demo", "demo123");
        DiCarQADetailActivity mine = openQuestion("How long does a full charge take at home?");
        TestSupport.waitFor(() -> items(answers(mine)).getCount() == 1);
        // Lets any pending visibility change run before the check. The button is expected to be
        // INVISIBLE, not GONE.
        TestSupport.idle();
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.btn_dicar_qa_get_answer).getVisibility());
    }

    @Test
    public void anAnswerIsLikedOncePerOwner() {
        TestSupport.login();
        DiCarQADetailActivity detail = openQuestion("How long does a full charge take at home?");
        ListView list = answers(detail);
        TestSupport.waitFor(() -> items(list).getCount() == 1 && !((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).isRefreshing());
        // The first like raises the count to "3", both in the row and, as checked later, in the
        // answer's goods.
        items(list).getView(0, null, list).findViewById(R.id.txt_dicar_qa_detail_prise_count).performClick();
        TestSupport.waitFor(() -> "3".equals(text(list, 0, R.id.txt_dicar_qa_detail_prise_count)));

        // A second like by the same user is refused with a toast, and the count stays "3" in the
        // database and in the row.
        items(list).getView(0, null, list).findViewById(R.id.txt_dicar_qa_detail_prise_count).performClick();
        TestSupport.waitFor(() -> "已赞过".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", TestSupport.db().find("answer", 1).optString("goods"));
        assertEquals("3", text(list, 0, R.id.txt_dicar_qa_detail_prise_count));
    }

    @Test
    public void theAskMenuListsTheExpertsWithTheirFiguresAndTheWeeksRanking() throws Exception {
        // the expert demo's one answer, not adopted, rated once
        TestSupport.db().insert("appraise", new org.json.JSONObject().put("uid", 9).put("aid", "1").put("expertid", "1").put("qid", "1")
                .put("specialty", "3").put("reply", "2").put("service", "4").put("msg", ""));
        TestSupport.login();
        openQuestions();
        ClubForumTest.page(main, DiCarQuestionAndAnswerView.class).findViewById(R.id.img_go_ask).performClick();
        DiCarQAToAskActivity ask = follow(main, DiCarQAToAskActivity.class);

        ask.findViewById(R.id.txt_dicar_qa_expert).performClick();
        DiCarQAExpertListActivity experts = follow(ask, DiCarQAExpertListActivity.class);
        ListView expertList = ((PullToRefreshListView) experts.findViewById(R.id.list_qa_dicar_expert)).getRefreshableView();
        TestSupport.waitFor(() -> expertList.getAdapter() != null && items(expertList).getCount() == 1);
        assertEquals("demo", text(expertList, 0, R.id.txt_dicar_qa_expert_name));
        // The row reads history 1, this week 0, level 3, speed 2, attitude 4. These are one answer
        // in all, none counted for this week, and the three rated scores in the order specialty,
        // reply, service.
        assertEquals("1 0 3 2 4", text(expertList, 0, R.id.txt_dicar_qa_history_count) + " " + text(expertList, 0, R.id.txt_dicar_qa_week_answers) + " "
                + text(expertList, 0, R.id.txt_dicar_qa_level) + " " + text(expertList, 0, R.id.txt_dicar_qa_speed) + " " + text(expertList, 0, R.id.txt_dicar_qa_attitued));

        ask.findViewById(R.id.txt_dicar_qa_fierce).performClick();
        DiCarQAFierceListActivity ranking = follow(ask, DiCarQAFierceListActivity.class);
        ListView rankList = ((PullToRefreshListView) ranking.findViewById(R.id.list_qa_dicar_fierce)).getRefreshableView();
        TestSupport.waitFor(() -> rankList.getAdapter() != null && items(rankList).getCount() > 0);
        // The only expert also heads the ranking.
        assertEquals("demo", text(rankList, 0, R.id.txt_fierce_name));
    }

    @Test
    public void aRankingRowShownAgainForItsFirstPlaceKeepsThatFaceWhenTheOtherPlacesFaceArrives() throws Exception {
        // Each face address gets a nanoTime suffix, so it is new to this run and no earlier load
        // of the same address can answer it.
        String address = TestSupport.backend();
        TestSupport.db().where("user", "username", "demo").get(0).put("ofUserImage", address + "/img/first" + System.nanoTime() + ".png");
        org.json.JSONObject lina = TestSupport.db().where("user", "username", "lina").get(0).put("ofUserImage", address + "/img/second" + System.nanoTime() + ".png");
        // Answer 2 is by lina, so the ranking has two rows: demo first and lina second.
        TestSupport.db().insert("answer", new org.json.JSONObject(TestSupport.db().find("answer", 1).toString()).put("id", 2).put("authorid", lina.get("id").toString()));
        DiCarQAFierceListActivity ranking = Robolectric.buildActivity(DiCarQAFierceListActivity.class).setup().get();
        ListView rankList = ((PullToRefreshListView) ranking.findViewById(R.id.list_qa_dicar_fierce)).getRefreshableView();
        TestSupport.waitFor(() -> rankList.getAdapter() != null && items(rankList).getCount() == 2);
        View row = items(rankList).getView(0, null, rankList);
        android.widget.ImageView face = row.findViewById(R.id.img_fierce_icon);
        // The placeholder is kept so the wait below can see the row's face being replaced by the
        // loaded one.
        android.graphics.drawable.Drawable placeholder = face.getDrawable();
        TestSupport.waitFor(() -> face.getDrawable() != placeholder);
        android.graphics.Bitmap first = ((android.graphics.drawable.BitmapDrawable) face.getDrawable()).getBitmap();
        // the row is reused for the second place, and for the first again before the second face came
        items(rankList).getView(1, row, rankList);
        items(rankList).getView(0, row, rankList);
        TestSupport.idle();
        // The same Bitmap object must still be shown, so the second place's load did not land on
        // the reused row.
        assertSame(first, ((android.graphics.drawable.BitmapDrawable) face.getDrawable()).getBitmap());
    }

    @Test
    public void anExpertChosenFromTheExpertListIsAsked() {
        TestSupport.login();
        openQuestions();
        ClubForumTest.page(main, DiCarQuestionAndAnswerView.class).findViewById(R.id.img_go_ask).performClick();
        DiCarQAToAskActivity menu = follow(main, DiCarQAToAskActivity.class);
        menu.findViewById(R.id.txt_dicar_qa_expert).performClick();
        DiCarQAExpertListActivity experts = follow(menu, DiCarQAExpertListActivity.class);
        ListView expertList = ((PullToRefreshListView) experts.findViewById(R.id.list_qa_dicar_expert)).getRefreshableView();
        TestSupport.waitFor(() -> expertList.getAdapter() != null && items(expertList).getCount() == 1);
        // Header views shift list positions, so the click position is the first row after the
        // headers.
        int first = expertList.getHeaderViewsCount();
        expertList.performItemClick(items(expertList).getView(0, null, expertList), first, 0);
        DiCarQAAskActivity ask = follow(experts, DiCarQAAskActivity.class);
        // The ask screen names the chosen expert.
        assertTrue(((android.widget.TextView) ask.findViewById(R.id.txt_qa_ask_to)).getText().toString().contains("专家demo"));

        ask.findViewById(R.id.rl_choice_car_type).performClick();
        // The first pickFirst call picks the car type, and the second picks the question type.
        pickFirst(ask);
        ask.findViewById(R.id.rl_choice_question_type).performClick();
        pickFirst(ask);
        ((EditText) ask.findViewById(R.id.et_qa_title_detail)).setText("Expertbrakes?");
        ask.findViewById(R.id.title_txt_right).performClick();
        TestSupport.waitFor(() -> !TestSupport.db().where("question", "title", "Expertbrakes?").isEmpty());
        org.json.JSONObject asked = TestSupport.db().where("question", "title", "Expertbrakes?").get(0);
        // The question is sent to the expert, with to_type 1 and to_uid equal to the first
        // expert's uid.
        assertEquals(1, asked.optInt("to_type"));
        assertEquals(TestSupport.db().all("expert").get(0).opt("uid").toString(), asked.optString("to_uid"));
    }

    /** Picks the first entry of the menu that the ask screen opened for a result. */
    private void pickFirst(DiCarQAAskActivity ask) {
        // Robolectric records the for-result start instead of running it, so the menu is built
        // here from the same intent.
        android.content.Intent request = org.robolectric.Shadows.shadowOf(ask).getNextStartedActivityForResult().intent;
        DiCarSlidingMenuActivity menu = Robolectric.buildActivity(DiCarSlidingMenuActivity.class, request).setup().get();
        ListView entries = menu.findViewById(R.id.listview_menu);
        TestSupport.waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        // The menu's own result intent is handed back to the ask screen, as if the menu had
        // returned normally.
        org.robolectric.Shadows.shadowOf(ask).receiveResult(request, android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(menu).getResultIntent());
    }

    @Test
    public void aQuestionIsAskedWithACarTypeAndAQuestionType() {
        TestSupport.login();
        openQuestions();
        ClubForumTest.page(main, DiCarQuestionAndAnswerView.class).findViewById(R.id.img_go_ask).performClick();
        DiCarQAToAskActivity menu = follow(main, DiCarQAToAskActivity.class);
        menu.findViewById(R.id.txt_dicar_qa_common).performClick();
        DiCarQAAskActivity ask = follow(menu, DiCarQAAskActivity.class);

        ask.findViewById(R.id.title_txt_right).performClick();
        // Sending with no car type chosen shows that toast and stores nothing.
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.rl_choice_car_type).performClick();
        pickFirst(ask);
        ask.findViewById(R.id.rl_choice_question_type).performClick();
        pickFirst(ask);
        // a title typed past its 30 characters keeps the first 30, and the details stay as they were
        EditText title = ask.findViewById(R.id.et_qa_title_detail);
        String details = ((EditText) ask.findViewById(R.id.edit_say_more)).getText().toString();
        // This text is exactly 30 characters long, and the cursor is placed at its end.
        title.setText("Which tyre pressure suits a fu");
        title.setSelection(30);
        // Text committed past the limit is dropped, and the title stays at its 30 characters.
        title.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("ll load?", 1);
        assertEquals("Which tyre pressure suits a fu", title.getText().toString());
        assertEquals(details, ((EditText) ask.findViewById(R.id.edit_say_more)).getText().toString());
        // A short title is then set and sent.
        title.setText("Brakesqueak?");
        ask.findViewById(R.id.title_txt_right).performClick();

        TestSupport.waitFor(() -> !TestSupport.db().where("question", "title", "Brakesqueak?").isEmpty());
        org.json.JSONObject asked = TestSupport.db().where("question", "title", "Brakesqueak?").get(0);
        // "Sedan" and "Charging" are the first entries of the two menus that pickFirst chose.
        assertEquals("Sedan", asked.optString("car_type"));
        assertEquals("Charging", asked.optString("name"));
    }

    private QandAListActivity openCarType(int position) {
        openQuestions();
        // the tap throttle is static and outlives earlier tests: a tap on another key clears it
        com.quavalia.bydfans.util.Throttle.getInstance().isRecentRequest(-1, 0);
        ClubForumTest.page(main, DiCarQuestionAndAnswerView.class).findViewById(R.id.img_q_a_choice).performClick();
        DiCarSlidingMenuActivity menu = follow(main, DiCarSlidingMenuActivity.class);
        ListView types = menu.findViewById(R.id.listview_menu);
        // The car-type menu is expected to hold exactly two entries before one is picked by its
        // position.
        TestSupport.waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
        return follow(menu, QandAListActivity.class);
    }

    @Test
    public void aCarTypeListsItsOwnQuestionsAlsoOnceTheEventsCityPickerWasUsed() {
        main = ClubForumTest.openClub();
        // The city is picked on the events page first, and openCarType then reuses this main
        // activity.
        EventsTest.pickCity(main, EventsTest.openEvents(main), "深圳");
        QandAListActivity list = openCarType(1);
        ListView shown = ((PullToRefreshListView) list.findViewById(R.id.listview_qa_content)).getRefreshableView();
        // The second car type lists only its own single question.
        TestSupport.waitFor(() -> items(shown).getCount() == 1);
        assertTrue(text(shown, 0, R.id.txt_dicar_qa_title).endsWith("Which oil for the first service?"));
    }

    @Test
    public void aQuestionTypeAndThenAllTypesListTheCarTypesQuestionsAgain() {
        QandAListActivity list = openCarType(0);
        PullToRefreshListView pull = list.findViewById(R.id.listview_qa_content);
        // Car type 0 has one question, and the list must have stopped refreshing before the type
        // tab is used.
        TestSupport.waitFor(() -> items(pull.getRefreshableView()).getCount() == 1 && !pull.isRefreshing());
        View typeTab = list.findViewById(R.id.ll_dicar_qa_question_type);
        typeTab.performClick();
        ListView types = org.robolectric.Shadows.shadowOf(list.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_dicar_qa_show_options);
        // the types come in the background: the tab shows them once they are there
        TestSupport.waitFor(() -> { typeTab.performClick(); return types.getAdapter().getCount() == 4; });
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);// Maintenance: none of this car type's
        // The Maintenance type empties the list.
        TestSupport.waitFor(() -> items(pull.getRefreshableView()).getCount() == 0 && !pull.isRefreshing());
        typeTab.performClick();
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);// all types
        // All types brings back the car type's one question.
        TestSupport.waitFor(() -> items(pull.getRefreshableView()).getCount() == 1);
    }

    @Test
    public void theQuestionSearchFindsQuestionsByTitleInAnyCase() {
        QandAListActivity list = openCarType(0);
        list.findViewById(R.id.title_txt_right).performClick();
        DiCarQASearchActivity search = follow(list, DiCarQASearchActivity.class);
        EditText input = search.findViewById(R.id.edit_search);
        // The query is upper case while the title is lower case, and Enter sends it as a key
        // event.
        input.setText("OIL");
        input.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.list_search_content)).getRefreshableView();
        TestSupport.waitFor(() -> found.getAdapter() != null && items(found).getCount() == 1);
        assertTrue(text(found, 0, R.id.txt_dicar_qa_title).endsWith("Which oil for the first service?"));
    }

    @Test
    public void theAskerRatesTheExpertWhoAnsweredAndTheExpertSeesIt() throws Exception {
        com.quavalia.bydfans.commentbase.model.UserInfoBean asker = TestSupport.login();
        // Question 3 is asked by the signed-in user and sent to expert uid "1". Answer 2 to it is
        // marked as an expert answer.
        org.json.JSONObject q = TestSupport.db().insert("question", new org.json.JSONObject(
                TestSupport.db().find("question", 1).toString()).put("id", 3).put("title", "Expertcharge?")
                .put("authorid", asker.getUserId()).put("author", asker.getUserName()).put("to_type", 1).put("to_uid", "1"));
        TestSupport.db().insert("answer", new org.json.JSONObject(TestSupport.db().find("answer", 1).toString())
                .put("id", 2).put("qid", "3").put("expert", 1));
        DiCarQADetailActivity detail = openQuestion("Expertcharge?");
        ListView list = answers(detail);
        TestSupport.waitFor(() -> items(list).getCount() == 1 && !((PullToRefreshListView) detail.findViewById(R.id.list_qa_dicar_detail)).isRefreshing());
        android.widget.TextView rate = items(list).getView(0, null, list).findViewById(R.id.txt_dicar_qa_detail_goto_prise);
        // The rate link appears on an expert's answer to the asker.
        assertEquals(View.VISIBLE, rate.getVisibility());
        assertEquals("Rate", rate.getText().toString());
        rate.performClick();
        DicarQAExpertCommentActivity comment = follow(detail, DicarQAExpertCommentActivity.class);
        ((android.widget.RatingBar) comment.findViewById(R.id.ratingBar_comment_answerd_speed)).setRating(3);
        ((EditText) comment.findViewById(R.id.et_comment_content)).setText("Cleareply");
        comment.findViewById(R.id.btn_comment_submit).performClick();
        // After sending, the finished panel shows and the submit button is hidden.
        TestSupport.waitFor(() -> comment.findViewById(R.id.rl_finish_qa).getVisibility() == View.VISIBLE);
        assertEquals(false, comment.findViewById(R.id.btn_comment_submit).isShown());
        TestSupport.waitFor(() -> !TestSupport.db().all("appraise").isEmpty());
        org.json.JSONObject stored = TestSupport.db().all("appraise").get(0);
        // The rating is stored against answer "2" with the typed message.
        assertEquals(stored.toString(), "2", stored.optString("aid"));
        assertEquals("Cleareply", stored.optString("msg"));

        // once the answer is adopted, the expert sees the rating on it
        TestSupport.db().update("answer", 2, new org.json.JSONObject().put("status", true).put("adopttime", "1797400000"));
        TApplication.userInfo = new com.quavalia.bydfans.commentbase.model.UserInfoBean();// a login sends the ticket held
        // demo is the expert who logs in. openQuestion reuses the same club and list.
        TestSupport.login("demo", "demo123");
        DiCarQADetailActivity expert = openQuestion("Expertcharge?");
        ListView answered = answers(expert);
        TestSupport.waitFor(() -> items(answered).getCount() == 1 && !((PullToRefreshListView) expert.findViewById(R.id.list_qa_dicar_detail)).isRefreshing());
        items(answered).getView(0, null, answered).findViewById(R.id.txt_dicar_qa_detail_goto_prise).performClick();
        DicarQAExpertCommentActivity seen = follow(expert, DicarQAExpertCommentActivity.class);
        TestSupport.waitFor(() -> "Cleareply".equals(((EditText) seen.findViewById(R.id.et_comment_content)).getText().toString()));
        // The expert sees the speed rating of 3 that was stored, with no tolerance allowed.
        assertEquals(3, ((android.widget.RatingBar) seen.findViewById(R.id.ratingBar_comment_answerd_speed)).getRating(), 0);
    }
}
