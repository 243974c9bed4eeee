package com.raldavia.AVSParentApp.Model;

/**
 * A row of the local exam table: the quiz and its questions as stored for a subject.
 */
public class Exam {

    /**
     * The int fields stay 0 until their setter is called.
     */
    private int id;
    private int eid;
    private int sub_id;
    /**
     * The whole QuizList and QuestionList objects are held here, not only their ids.
     */
    private QuizList quizlist;
    private String exam_name;
    private QuestionList question;

    public void setId(int id) {
        this.id = id;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public void setQuizlist(QuizList quizlist) {
        this.quizlist = quizlist;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public void setQuestion(QuestionList question) {
        this.question = question;
    }
}
