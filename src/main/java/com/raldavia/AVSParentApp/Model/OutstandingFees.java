package com.raldavia.AVSParentApp.Model;

/**
 * Answer of StudentOutStandingFees/previous. Nothing in the app reads its members.
 */
public class OutstandingFees {
}
