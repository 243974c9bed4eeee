/*
 * Starts SchoolServer, builds ApiInterface from ApiClient's Retrofit client, and checks that the
 * quiz, result and subject-list calls come back as filled models. The first quiz's exam id feeds
 * the result calls, so the calls run in that order.
 */
package com.raldavia.AVSParentApp.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldavia.AVSParentApp.Model.Question;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.QuizList;
import com.raldavia.AVSParentApp.Model.SubjectListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void callsGoToTheSettingsServerWithTheirParametersAndComeBackAsModels() throws Exception {
        SchoolServer.start();

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Assumes at least one quiz comes back for this id; the penalty must be exactly 0.5, since
        // the delta is 0.
        QuizList attended = api.quizList("5001").execute().body().getData().get(0);
        assertEquals("11", attended.getSubjectID());
        assertEquals(0.5, attended.getNegativeMarkPenality(), 0);
        QuestionList result = api.getResultData("5001", attended.getExamID()).execute().body();
        List<Integer> results = new ArrayList<>();
        for (Question question : result.getData().getQuelist()) {
            results.add(question.getResult());
        }
        assertEquals(List.of(1, 2, 0), results);
        assertTrue(result.getData().getQuelist().get(0).getAns().get(0).getStatus());
        // Throws NotSerializableException if any object reachable from the result is not
        // Serializable; the bytes themselves are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(result);

        QuestionList none = api.getResultData("5002", attended.getExamID()).execute().body();
        // The cast unboxes the status, so a null status would throw here.
        assertEquals(0, (int) none.getStatus());

        List<String> names = new ArrayList<>();
        for (SubjectListData subject : api.getSubjectList(5001, 362).execute().body().getData()) {
            names.add(subject.getSubjectID() + " " + subject.getSubjectIDName());
        }
        // The second overload takes two extra arguments; names from both calls are gathered in
        // call order, giving three in total.
        for (SubjectListData subject : api.getSubjectList(5001, 363, true, 6).execute().body().getData()) {
            names.add(subject.getSubjectID() + " " + subject.getSubjectIDName());
        }
        assertEquals(List.of("11 Mathematics", "13 English", "31 Mathematics"), names);
    }
}
