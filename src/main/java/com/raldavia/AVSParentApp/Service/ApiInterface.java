/*
 * Declares the school server's HTTP endpoints as Retrofit calls, with each path resolved against
 * the base URL of the ApiClient client that builds the interface. Each method only returns an
 * unstarted Call, which a screen then runs with execute or enqueue; enqueue callbacks arrive on
 * the main thread through the executor ApiClient sets. GET methods put their arguments in the
 * query string, form posts send them as url-encoded fields, and the JSON posts take a prebuilt
 * JSON String as the body.
 */
package com.raldavia.AVSParentApp.Service;

import com.raldavia.AVSParentApp.Model.ApiKey;
import com.raldavia.AVSParentApp.Model.ChapterList;
import com.raldavia.AVSParentApp.Model.ClassList;
import com.raldavia.AVSParentApp.Model.DetailList;
import com.raldavia.AVSParentApp.Model.Example;
import com.raldavia.AVSParentApp.Model.Logout;
import com.raldavia.AVSParentApp.Model.Message;
import com.raldavia.AVSParentApp.Model.OutstandingFees;
import com.raldavia.AVSParentApp.Model.QuestionList;
import com.raldavia.AVSParentApp.Model.Quiz;
import com.raldavia.AVSParentApp.Model.Scanner;
import com.raldavia.AVSParentApp.Model.StandardSelection;
import com.raldavia.AVSParentApp.Model.SubjectList;
import com.raldavia.AVSParentApp.Model.SubmitHomework;
import com.raldavia.AVSParentApp.Model.Subscription;
import com.raldavia.AVSParentApp.Model.Validation;
import com.raldavia.AVSParentApp.Model.ZoomData;
import com.raldavia.AVSParentApp.Model.ZoomList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("School/Gateway")
    Call<ApiKey> getApiKey(@Query("SchoolID") String schoolId);

    @GET("Zoom/IsZoomEnabled")
    Call<ZoomData> getZoomEnable(@Query("SchoolID") String schoolID);

    /**
     * The body is a String that already holds JSON. ApiClient registers the scalars converter
     * ahead of Gson, so the String is sent unchanged rather than being serialised again as a
     * quoted JSON string. This header replaces the text/plain type that the scalars converter
     * would otherwise give the body.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("StudentHomeWorkDetail/HomeWorkSubmitMultipleFile")
    Call<SubmitHomework> addMultipleUserHomework(@Body String myobj);

    @Headers({
            "Content-Type: application/json"

    })
    @POST("StudentHomeWorkDetail/HomeWorkSubmit")
    Call<SubmitHomework> addUserHomework(@Body String obj);

    @GET("MobileMenuOrganizationWise")
    Call<Example> getOptions(@Query("SchoolID") String SchoolID);

    @GET("LMS/SuggestedSubjectList")
    Call<StandardSelection> getStandardList();

    /**
     * This form sends only the student and material type. The overload below hits the same path
     * and adds the Suggested and SchoolStandardID filters, with suggested sent as true or false.
     */
    @GET("LMS/Material")
    Call<SubjectList> getSubjectList(@Query("StudentID") int studentId, @Query("MaterialType") int materialType);

    @GET("LMS/Material")
    Call<SubjectList> getSubjectList(@Query("StudentID") int studentId, @Query("MaterialType") int materialType, @Query("Suggested") boolean suggested, @Query("SchoolStandardID") int standardId);

    /**
     * The chapter and detail lookups follow the same pattern as getSubjectList: a three-argument
     * form, plus a five-argument overload that adds Suggested and SchoolStandardID.
     */
    @GET("LMS/MaterialChapterDetail")
    Call<ChapterList> getChapterList(@Query("SubjectID") int subjectId, @Query("StudentID") int studentId, @Query("MaterialType") int materialType);

    @GET("LMS/MaterialChapterDetail")
    Call<ChapterList> getChapterList(@Query("SubjectID") int subjectId, @Query("StudentID") int studentId, @Query("MaterialType") int materialType, @Query("Suggested") boolean suggested, @Query("SchoolStandardID") int standardId);

    @GET("LMS/MaterialDetail")
    Call<DetailList> getDetailList(@Query("LmsUploadID") int lmsUploadId, @Query("StudentID") int studentId, @Query("MaterialType") int materialType);

    @GET("LMS/MaterialDetail")
    Call<DetailList> getDetailList(@Query("LmsUploadID") int lmsUploadId, @Query("StudentID") int studentId, @Query("MaterialType") int materialType, @Query("Suggested") boolean suggested, @Query("SchoolStandardID") int standardId);

    /**
     * getHomework and getClasswork call the same path, and the only difference in the request is
     * the extra HomeworkTypeID parameter that getClasswork sends.
     */
    @GET("StudentHomeworkDetail")
    Call<Example> getHomework(@Query("StudentCurrentID") String studentCurrentId, @Query("SchoolSessionID") String schoolSessionId, @Query("Dates") String dates, @Query("SubjectID") String subjectId);

    @GET("StudentOutStandingFees/previous")
    Call<OutstandingFees> getOutstandingfees(@Query("StudentCurrentID") String studentCurrentId);

    @Headers({
            "Content-Type: application/json"
    })
    @POST("Lms/Subscription")
    Call<Subscription> addSubscription(@Body String obj);

    @GET("Zoom/ClassList")
    Call<ZoomList> getZoomList(@Query("StudentCurrentID") String studentCurrentId);

    @GET("StudentHomeworkDetail")
    Call<Example> getClasswork(@Query("StudentCurrentID") String studentCurrentId, @Query("SchoolSessionID") String schoolSessionId, @Query("Dates") String dates, @Query("SubjectID") String subjectId, @Query("HomeworkTypeID") int homeworkTypeId);

    /**
     * These parameters are boxed Integers, and Retrofit leaves out any query parameter whose value
     * is null, so any of these ids can be omitted by passing null. The int parameters used
     * elsewhere always send a number.
     */
    @GET("TodayHomeWorkV1")
    Call<Example> getTodayHomework(@Query("StudentCurrentID") Integer studentCurrentId, @Query("SchoolSessionID") Integer schoolSessionId, @Query("Dates") String dates, @Query("SchoolID") Integer schoolId, @Query("SchoolStandardID") Integer schoolStandardId, @Query("StandardDivisionID") Integer standardDivisionId);

    @FormUrlEncoded
    @POST("Logout/StudentLogout")
    Call<Logout> logoutStatus(@Field("PlayerId") String id, @Field("LogoutStatus") int status);


    @GET("OnlineClass/GetClass")
    Call<ClassList> getClassList(@Query("StudentCurrentID") String studentCurrentId);

    /**
     * Retrofit URL-encodes data, so a scanned value containing characters such as & or = reaches
     * the server as one parameter instead of splitting the query.
     */
    @GET("OnlineClass/WebClass")
    Call<Scanner> getScanResult(@Query("StudentCurrentID") String studentCurrentId,
                                @Query("data") String data);

    /*Online Quiz Module API*/
    @FormUrlEncoded
    @POST("LMS/GetQuiz")
    Call<Quiz> quizList(@Field("StudentCurrentID") String StudentCurrentID);

    @FormUrlEncoded
    @POST("LMS/GetQuizData")
    Call<QuestionList> questionList(@Field("ExamID") int id);

    /**
     * This uses the same raw-JSON String body as the homework posts, so the caller must build
     * valid JSON itself.
     */
    @Headers({
            "Content-Type: application/json"
    })
    @POST("LMS/OnlineQuizResult/SaveQuizResult")
    Call<Message> addUserExam(@Body String results);

    /**
     * All five values go in one form body. Retrofit drops a String field that is null, while the
     * int fields ExamID and OQRID are always sent.
     */
    @FormUrlEncoded
    @POST("LMS/OnlineQuizResult/ExamValidation")
    Call<Validation> startValidation(@Field("StudentCurrentID") String StudentCurrentID,
                                            @Field("ExamID") int ExamID,
                                            @Field("ExamStatus") String ExamStatus,
                                            @Field("PlayerID") String PlayerID,
                                            @Field("OQRID") int OQRID);

    /*Online Quiz Module API*/

    @GET("LMS/OnlineQuizResult/Result")
    Call<QuestionList> getResultData(@Query("StudentCurrentID") String studentCurrentId,
                                     @Query("ExamID") int id);
}
