package com.raldavia.AVSParentApp.Model;

/**
 * Answer of Lms/Subscription. Nothing in the app reads its members.
 */
public class Subscription {
}
