package com.raldavia.AVSParentApp.Model;

/**
 * Answer of OnlineClass/WebClass. Nothing in the app reads its members.
 */
public class Scanner {
}
