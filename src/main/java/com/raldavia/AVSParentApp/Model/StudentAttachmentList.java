package com.raldavia.AVSParentApp.Model;

/**
 * A file the student submitted: its title and path.
 */
public class StudentAttachmentList {

    private String attachmentTitle;
    /**
     * Both getters return null when the field was never filled.
     */
    private String submitPath;

    public String getAttachmentTitle() {
        return attachmentTitle;
    }

    public String getSubmitPath() {
        return submitPath;
    }
}
