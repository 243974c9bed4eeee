package com.raldavia.AVSParentApp.Model;

/**
 * Answer of the homework submit calls. Nothing in the app reads its members.
 */
public class SubmitHomework {
}
