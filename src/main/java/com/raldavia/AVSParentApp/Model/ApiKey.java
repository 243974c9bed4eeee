package com.raldavia.AVSParentApp.Model;

/**
 * Answer of School/Gateway. Nothing in the app reads its members.
 */
public class ApiKey {
}
