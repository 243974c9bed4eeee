package com.raldavia.AVSParentApp.Model;

/**
 * Answer of LMS/OnlineQuizResult/ExamValidation. Nothing in the app reads its members.
 */
public class Validation {
}
