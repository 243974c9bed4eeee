package com.raldavia.AVSParentApp.Model;

/**
 * Answer of LMS/OnlineQuizResult/SaveQuizResult. Nothing in the app reads its members.
 */
public class Message {
}
