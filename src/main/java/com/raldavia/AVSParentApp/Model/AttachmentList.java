package com.raldavia.AVSParentApp.Model;

/**
 * An attachment of a homework. Nothing in the app reads its members.
 */
public class AttachmentList {
}
