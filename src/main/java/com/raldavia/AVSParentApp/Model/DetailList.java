package com.raldavia.AVSParentApp.Model;

/**
 * Answer of LMS/MaterialDetail. Nothing in the app reads its members.
 */
public class DetailList {
}
